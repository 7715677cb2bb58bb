package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.uitls.ConfigUtils;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.android.widget.FilterPopup;
import com.melnofen.android.widget.HomeMenuPopup;
import com.melnofen.androidgsavvggplay.R;

import router.H5Navigator;
import notice.CallbackHost;
import launcher.WebPageLauncher;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主页 - 运动 - 赛事列表
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {

    public static int savedIndex;
    // cumulative tab offsets, keyed by tab position
    public static HashMap<Integer, Integer> cumulativeOffsets = new HashMap<>();

    public View footerView;
    public MatchFragment matchFragment;
    public LinearLayout contentLayout;
    public LinearLayout lastMenuButton;
    public RelativeLayout layoutCalendar;
    public LinearLayout containerLayout;
    public TextView countView;
    public String currentTag;
    public HomeMenuPopup countryPopup;
    public RelativeLayout dialogLayout;

    public boolean isCountryExpanded;

    public int currentMenuIndex;
    public int lastClickIndex;
    public int pendingPosition;

    public int currentSelectedTab = 0;
    public int navTarget = 0;
    public boolean isFirstLoad2;
    public int pageSize = 1;
    public int pendingDefaultTab;
    public ImageView arrowView2;
    public boolean attached;

    public LinearLayout contentLayout2;

    public ArrayList<CountryInfo.NavMenu> navMenus2 = new ArrayList<>();
    public HashMap<Integer, Integer> positionMap = new HashMap<>();
    public CustomHorizontalScrollView tabScrollView;

    public ArrayList<String> marketGroupNames;
    public RelativeLayout bottomBarLayout;
    public LinearLayout containerTop;
    public ImageView bannerImage;
    public Switch oddsSwitch;
    public TextView balanceText;

    public float maxScrollDistance = 1000.f; //最大的滚动距离
    public View screenAnchor;
    public float scale = 1.0f;
    public String languageCode;

    public FilterPopup filterPopup;
    public String currentUrl;

    public BottomPushBean bottomPushBean = null;
    public boolean bottomNoticeFlagB, bottomNoticeFlagC, bottomNoticeShown, bottomNoticeFlagD;
    public ArrayList<BottomPushBean.ItemBean> bottomPushItems = new ArrayList<>();

    public View rootView;
    public View anchorView;
    public String pendingSid;
    public int defaultTabWidth = 80;
    public ArrayList<String> filterNames;
    public ArrayList<String> filterValues;
    public HashMap<Integer, Integer> tabOffsets;
    public HorizontalScrollView menuScrollView;

    public final void bindViews() {
        layoutCalendar = (RelativeLayout) rootView.findViewById(R.id.rl_sport_tab_container);
        lastMenuButton = (LinearLayout) rootView.findViewById(R.id.ll_show_last_menu);// MenuIcon 点击事件
        lastMenuButton.setOnClickListener(this);

        containerTop = (LinearLayout) rootView.findViewById(R.id.play_screen_container);
        containerTop.setOnClickListener(this);
        bannerImage = (ImageView) rootView.findViewById(R.id.play_screen_collapsed);
        oddsSwitch = (Switch) rootView.findViewById(R.id.teams_expand);
        // The switch starts checked, so the match list starts expanded until the user toggles it.
        oddsSwitch.setChecked(true);
        // Each toggle passes the new state to the match fragment and marks the button as clicked.
        oddsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HomeFragment.getMatchFragment(HomeFragment.this).setExpanded(isChecked);
                HomeFragment.setButtonClickCount(HomeFragment.this, true);
            }
        });
        screenAnchor = rootView.findViewById(R.id.screen_anchor);


        // cumulativeOffsets is static, so it is built once and shared by every instance; it is
        // only rebuilt while key 0 is absent. Each entry is the running sum of positionMap widths,
        // e.g. widths {0:80, 1:120, 2:90} give {0:80, 1:200, 2:290}. A missing positionMap key
        // below its size throws on unboxing.
        if (cumulativeOffsets.get(0) == null) {
            int offset = 0;
            for (int index = 0; index < positionMap.size(); index++) {
                int next = positionMap.get(index);
                offset += next;
                cumulativeOffsets.put(index, offset);
            }
        }

        // Finds the first tab boundary after lastClickIndex. With the offsets above, 150 gives
        // pendingPosition 200-150=50. Exactly 200 gives the next tab's width, 90. On the last
        // boundary, pendingPosition is left unchanged.
        for (int i = 0; i < positionMap.size(); i++) {
            int next = cumulativeOffsets.get(i);
            if (next > lastClickIndex) {
                pendingPosition = cumulativeOffsets.get(i) - lastClickIndex;    // 滚动到下一个位置的偏差值
                break;
            } else if (cumulativeOffsets.get(i) == lastClickIndex) {
                if (i < positionMap.size() - 1) {
                    pendingPosition = positionMap.get(i + 1);
                }
                break;
            }
        }

        // Recomputes pendingPosition after a scroll, but only while newX plus the selected tab is
        // at most the last position minus the scroll offset. Past that point the previous value
        // stays.
        tabScrollView.setOnScrollStateChangedListener(new CustomHorizontalScrollView.ScrollStateListener() {
            @Override
            public void onScrollStateChanged(int newX) {
                HomeFragment fragment = HomeFragment.this;
                if (newX + HomeFragment.getSelectedTab(fragment) <= HomeFragment.getLastPosition(fragment) - HomeFragment.getScrollOffset(fragment)) {
                    for (int index = 0; index < HomeFragment.getPositionMap(fragment).size(); index++) {
                        if ((Integer) HomeFragment.getOffsetMap().get(index) > newX + HomeFragment.getSelectedTab(fragment)) {
                            HomeFragment.setPendingPosition(fragment, (Integer) HomeFragment.getOffsetMap().get(index) - HomeFragment.getSelectedTab(fragment));
                            break;
                        } else if ((Integer) HomeFragment.getOffsetMap().get(index) == newX + HomeFragment.getSelectedTab(fragment)) {
                            // index+1 must be below size-1, so an exact match on either of the
                            // last two entries falls back to the last position rather than adding
                            // the next width.
                            if (index + 1 < HomeFragment.getPositionMap(fragment).size() - 1) {
                                HomeFragment.setPendingPosition(fragment, (Integer) HomeFragment.getPositionMap(fragment).get(index + 1) + newX);
                            } else {
                                HomeFragment.setPendingPosition(fragment, HomeFragment.getLastPosition(fragment));
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The footer is inflated and wired only once. The favourite link's visibility is re-evaluated
     * on every call.
     */
    public final View getFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.sport_team_list_footer, null);
            countView = footerView.findViewById(R.id.tv_favorite);
            contentLayout = footerView.findViewById(R.id.ll_no_team_list);
            countView.setOnClickListener(this);
        }
        // The link shows only when pageSize indexes an existing menu whose sid is "sr:sport:1". An
        // empty or shorter list hides it.
        if (navMenus2 == null || pageSize >= navMenus2.size() || !navMenus2.get(pageSize).getSid().equals("sr:sport:1")) {
            countView.setVisibility(View.INVISIBLE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
        return footerView;
    }

    public void setSelectedSid(String sid) {
        this.currentTag = sid;
        if (countryPopup != null) {
            countryPopup.setSid(currentTag);
        }
    }

    /**
     * Reports the click, clears the shown-flag for the dialog type (1-4), drops the head of the
     * queue and shows the next one. Other dialogType values clear no flag. The handled item is
     * assumed to be at index 0.
     */
    @Override
    public void onPushItem(BottomPushBean.ItemBean bean) {
        if (bean == null)
            return;
        Api.postBottomNoticeClick("" + bean.id, callback, "ApiHandleGetBottomNoticeClick");
        if (bean.dialogType == 1) {
            bottomNoticeFlagD = false;
        } else if (bean.dialogType == 2) {
            bottomNoticeFlagB = false;
        } else if (bean.dialogType == 3) {
            bottomNoticeShown = false;
        } else if (bean.dialogType == 4) {
            bottomNoticeFlagC = false;
        }
        if (bottomPushItems.size() > 0) {
            bottomPushItems.remove(0);
        }
        showNextPushDialog();
    }

    /**
     * Only urlType 1, 2, 3, 4, 5 and 8 navigate. Any other value does nothing.
     */
    public final void openBottomPushUrl(BottomPushBean.ItemBean bean) {
        if (bean.urlType == 1 || bean.urlType == 3 || bean.urlType == 8) {
            WebPageLauncher.launch(getActivity(), bean.url);
        } else if (bean.urlType == 2) {
            H5Navigator.open(getActivity(), "/message.html");
        } else if (bean.urlType == 4) {
            WebPageLauncher.launch(getActivity(), "melnofen://me");
        } else if (bean.urlType == 5) {
            H5Navigator.open(getActivity(), "/transactions.html");
        }
    }

    /**
     * Reloads followed teams, then rebuilds menus and pages from a reset state.
     */
    public void refreshData() {
        isFirstLoad2 = false;
        Api.teamFollowList(callback, "ApiHandleTeamList");

        // navTarget 5 is set by openGifts. A logged-out user is sent back to index 0.
        if (!UserSession.isLogin() && navTarget == 5) {
            navTarget = 0;
            applyIndexSelect(0);
        }
        // pageSize ends as 0, or 1 when the first menu is "BYML", so that entry is skipped.
        pageSize = 0;
        if (navMenus2.size() > pageSize && navMenus2.get(pageSize).getSid().equals("BYML")) {
            pageSize = pageSize + 1;
        }
        if (!UserSession.isLogin()) {
            // A logged-out user cannot stay on the "my teams" tab, so tab 1 is selected instead.
            if (marketGroupNames != null && marketGroupNames.size() > currentSelectedTab && marketGroupNames.get(currentSelectedTab).equals(MyApp.context.getResources().getString(R.string.home_my_teams))) {
                currentSelectedTab = 1;
            }
        }
        // currentTag is cleared before the sport menu is rebuilt, so no earlier sid is reapplied.
        currentTag = "";
        refreshSportMenu();
        buildMenuTabs(true);
        refreshMenuAndPage(true, true);
    }

    public final void showFilterPopup() {
        // The popup and its listeners are created once and reused. Dismissing refreshes the tabs
        // without the filter flag, while selecting sets data mode 1 first.
        if (filterPopup == null) {
            filterPopup = new FilterPopup(getActivity());
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    HomeFragment fragment = HomeFragment.this;
                    HomeFragment.relayTabUpdate(fragment, HomeFragment.getSelectedSportId(fragment), false);
                }
            });

            filterPopup.setOnSelectListener(new FilterPopup.SelectListener() {
                @Override
                public void onSelect(String sort, String url, String languageCode) {
                    HomeFragment.setLastUrl(HomeFragment.this, url);
                    HomeFragment.setSearchKeyword(HomeFragment.this, sort);
                    HomeFragment.setDataMode(HomeFragment.this, 1);
                    HomeFragment fragment = HomeFragment.this;
                    HomeFragment.relayTabUpdate(fragment, HomeFragment.getSelectedSportId(fragment), true);
                }
            });
        }
        filterPopup.setFilterValues(currentUrl, languageCode);
        // navMenus2 must hold an entry at pageSize, or get throws.
        filterPopup.setSportSid(navMenus2.get(pageSize).getSid());
        // Calling this again while the popup is showing closes it.
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            if (getActivity() != null) {
                filterPopup.show(getActivity(), anchorView);
            }
        }
    }

    public void showTabOne() {
        if (!attached) {
            return;
        }
        applyIndexSelect(1);
    }

    public void selectSportTab() {
        if (!attached) {
            return;
        }
        matchFragment.listView.setSelection(0);
        resetMatchSelection();
        // Unlike selectDefaultSport, this needs the fragment attached and sets pendingDefaultTab
        // to 2 before selecting.
        pendingDefaultTab = 2;
        // Only the first "sr:sport:1" menu is selected. If there is none, no tab changes.
        for (int index = 0; index < navMenus2.size(); index++) {
            if (navMenus2.get(index).getSid().equals("sr:sport:1")) {
                selectNavItem(index, false);
                updateTabs(1, true);
                break;
            }
        }
    }

    public void selectDefaultSport() {
        if (matchFragment == null)
            return;

        matchFragment.listView.setSelection(0);
        resetMatchSelection();
        for (int index = 0; index < navMenus2.size(); index++) {
            if (navMenus2.get(index).getSid().equals("sr:sport:1")) {
                selectNavItem(index, false);
                updateTabs(1, true);
                break;
            }
        }
    }

    public void onScaleChanged(float scale) {
        if (!attached) {
            return;
        }
        // A non-positive scale skips the zoom but still selects the default sport.
        // maxScrollDistance drops from its initial 1000 to 100 once any zoom happens.
        if (scale > 0.0f) {
            this.scale = scale;
            maxScrollDistance = 100.f;
            matchFragment.zoomTo(1, scale, maxScrollDistance, 0);
        }
        selectDefaultSport();
    }

    public void openGifts() {
        if (!attached)
            if (getActivity() == null)
                return;
        matchFragment.listView.setSelection(0);
        navTarget = 5;
        startActivity(new Intent(getActivity(), GiftsActivityNew.class));
    }

    public void openTabTwo() {
        if (!attached) {
            return;
        }
        matchFragment.listView.setSelection(0);
        navTarget = 12;
        applyIndexSelect(2);
    }

    public void openPromotions() {
        navTarget = 3;
        WebPageLauncher.launchTitled(getActivity(), "/promotions.html", "Promotions");
    }

    public void selectSportAndLeague(String sportSid, int index, String countryCode, String leagueSid) {
        if (matchFragment == null) {
            return;
        }
        if (!attached) {
            return;
        }
        // A country or league narrows the selection, so the incoming index is replaced by 0.
        if (!CommonUtils.isEmpty(countryCode) || !CommonUtils.isEmpty(leagueSid)) {
            index = 0;
        }

        if (!CommonUtils.isEmpty(countryCode)) {
            this.currentUrl = countryCode;
        }
        if (!CommonUtils.isEmpty(leagueSid)) {
            this.languageCode = leagueSid;
        }
        pendingDefaultTab = index;

        matchFragment.listView.setSelection(0);
        resetMatchSelection();

        // sportSid must be non-null. A true result from buildTabs ends the call before any tab is
        // chosen.
        if (sportSid.equals("sr:sport:1")) {
            buildMenuTabs(true);
            if (buildTabs(true)) {
                return;
            }
        } else {
            buildMenuTabs(false);
            if (buildTabs(false)) {
                return;
            }
        }
        // The default tab is 2, but it is used only for the EPL league. If several names match
        // EPL, the last one wins.
        int tabIndex = 2;
        if (!CommonUtils.isEmpty(leagueSid) && leagueSid.equals(ConfigUtils.getEplSid())) {
            for (int i = 0; i < marketGroupNames.size(); i++) {
                if (marketGroupNames.get(i).equals(MyApp.context.getResources().getString(R.string.epl))) {
                    tabIndex = i;
                }
            }
        }
        // Only the first menu matching sportSid is selected. Leagues other than EPL always land on
        // tab 1.
        for (int index1 = 0; index1 < navMenus2.size(); index1++) {
            if (navMenus2.get(index1).getSid().equals(sportSid)) {
                if (!CommonUtils.isEmpty(leagueSid) && leagueSid.equals(ConfigUtils.getEplSid())) {
                    selectNavItem(index1, false);
                    updateTabs(tabIndex, true);
                } else {
                    selectNavItem(index1, false);
                    updateTabs(1, true);
                }
                break;
            }
        }
    }
}
