package com.melnofen.android.ui.fragment;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.prediction.fragment.PD_HomeFragment;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.ConfigUtils;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.RequestParamUtil;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.FilterPopupWindow;
import com.melnofen.android.widget.MenuTab;
import com.melnofen.android.widget.PushPopupManager;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.android.widget.SportMenu;
import com.melnofen.android.widget.custom_notification.CustomNotification;
import com.melnofen.android.widget.dialog.BonusDialog;
import com.melnofen.androidgsavvggplay.R;
import com.youth.banner.Banner;

import push.CallbackHost;
import push.PushPopupDialog;
import push.PushBannerDialog;
import push.PushMiddleDialog;
import push.PushFloatDialog;
import listener.WebSocketListener;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {
    /**
     * Static, so these values outlive any single fragment instance.
     */
    public static int cachedScrollX;
    public static HashMap<Integer, Integer> cumulativeWidthCache = new HashMap<>();
    public LinearLayout recommendMenuLayout;
    public TextView leftTabText;
    public View bottomDivider;
    public View headerDivider;
    public LinearLayout menuLayout;
    public View bannerHeaderView;
    public boolean hasLoadedBanner;
    public ArrayList<String> marketGroupNames;
    public CountryInfo.SuperLeagueVo superLeague;
    public String currentTag;
    public PD_HomeFragment predictionFragment;
    public MatchFragment matchFragment;
    public boolean isSwitchEnable;
    public boolean isFirstLoad2;
    public LinearLayout filterLayout;
    public TextView filterTextTop;
    public ImageView bannerImage2;
    public ImageView filterIconTop;
    public Banner banner;
    public int pendingDefaultTab;
    public CustomView customView;
    public int lastSportId;
    public int hotCount;
    public LinearLayout sortByContainer;
    public int lastPosition;
    public TextView balanceText;
    public int businessIndex;
    public long lastClickTime2;
    public TextView resultText;
    public BonusDialog adDialog;
    public HashMap<String, BottomPushBean.ItemBean> pushItemMap;
    public boolean bottomNoticeShown;
    public boolean bottomNoticeFlagB;
    public LinearLayout layoutSportBar;
    public boolean bottomNoticeFlagC;
    public String languageCode;
    public boolean bottomNoticeFlagD;
    public String currentUrl;
    public CustomHorizontalScrollView tabScrollView;
    public LinearLayout bottomLayout;
    public RelativeLayout headerLayout;
    public int sportIndex = 0;
    public ArrayList<SportMenu> sportMenus = new ArrayList<>();
    public ArrayList<RecommendMatchSportMenu> recommendSportMenus = new ArrayList<>();
    public int pageSize = 1;
    public ArrayList<CountryInfo.NavMenu> navMenus2 = new ArrayList<>();
    public ArrayList<MenuTab> topMenuTabs = new ArrayList<>();
    public int currentSelectedTab = 0;
    public HashMap<Integer, Integer> positionMap = new HashMap<>();
    public HashMap<Integer, Integer> sportCountMap = new HashMap<>();
    public float maxScrollDistance = 1000.0F;
    public float scale = 1.0F;
    public int refreshType = 2;
    public int columnCount = 1;
    public int scrollThreshold = 80;
    public int initialPage = 1;
    public BottomPushBean bottomPushBean = null;
    public ArrayList<BottomPushBean.ItemBean> bottomPushItems = new ArrayList<>();
    public v6.b_2 dialogHelper = null;
    public ArrayList<String> countryNames;
    public ArrayList<String> leagueList;
    public View.OnClickListener tabClickListener;
    public WebSocketListener noticeListener;
    public QuickBetWindow.QuickBetListener quickBetListener;
    public FilterPopupWindow.DateSelectListener countryListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener menuClickListener;
    public final int maxMatchCount;
    public int hotType;

    public final void requestMatchList(int position) {
        // pageSize indexes navMenus2 as the selected sport here and in selectNavItem. All three
        // branches clear the list and reset paging. Only My Teams on a non-BYML sport sets the
        // footer and odds range.
        if (navMenus2.get(pageSize).getSid().equals("sr:sport:1") && currentSelectedTab == 0) {
            matchFragment.clearMatchList();
            matchFragment.resetLoadMore();
        } else if (marketGroupNames.get(position).equals(MyApp.context.getResources().getString(R.string.home_my_teams))
                && !navMenus2.get(pageSize).getSid().equals("BYML")) {
            matchFragment.clearMatchList();
            matchFragment.resetLoadMore();
            matchFragment.setFooterView(getFooterView());
            matchFragment.setOddsRange(0, scale, maxScrollDistance, maxScrollDistance);
        } else {
            matchFragment.clearMatchList();
            matchFragment.resetLoadMore();
            matchFragment.updateHeader(null, false, isFirstLoad2);
        }
        JSONObject param = new JSONObject();
        try {
            param.put("highLight", false);
            param.put("myTeams", false);
            param.put("isBetsMayLike", false);
            param.put("dataGroup", true);
            // My Teams groups by hotCount, every other tab by lastSportId.
            param.put("groupIndex", marketGroupNames.get(position).equals(MyApp.context.getResources().getString(R.string.home_my_teams)) ? hotCount : lastSportId);
            param.put("timeZone", CommonUtils.getTimeZone());
            param.put("page", 1);
            param.put("pageSize", 20);
            param.put("sortType", refreshType);
            param.put("minOdds", "" + scale);
            param.put("maxOdds", "" + maxScrollDistance);
            param.put("sportCategoryId", currentUrl);
            param.put("tournamentId", languageCode);
            param.put("producer", 3);
            param.put("position", 17);
            param.put("searchCount", true);
            param.put("showMarket", true);
            // Tab 2 gets no time range from RequestParamUtil.
            if (position != 2) {
                RequestParamUtil.putTimeRange(param, pendingDefaultTab, lastClickTime2);
            }
            // Tab 0 is decided by position alone, so it never reaches the My Teams or league
            // checks below, even if its name matches.
            if (position == 0) {
                param.put("highLight", true);
            } else if (marketGroupNames.get(position).equals(MyApp.context.getResources().getString(R.string.home_my_teams))) {
                // My Teams sorts by columnCount instead of refreshType and clears the time range
                // set above.
                param.put("sortType", columnCount);
                param.put("myTeams", true);
                param.put("beginTime", "");
                param.put("endTime", "");
            } else if (marketGroupNames.get(position).equals(MyApp.context.getResources().getString(R.string.epl))) {
                param.put("tournamentId", ConfigUtils.getEplTournamentId());
            } else if (marketGroupNames.get(position).equals(MyApp.context.getResources().getString(R.string.top_5_league))) {
                param.put("tournamentId", ConfigUtils.getTop5LeagueTournamentIds());
            }
            // The sport checks run after the tab checks so they override them. BYML turns off
            // highLight and myTeams even on tab 0, and E-Football replaces any tournament-based
            // sportCategoryId with fixed categories under sportId "sr:sport:1".
            if (navMenus2.get(pageSize).getSid().equals("BYML")) {
                param.put("isBetsMayLike", true);
                param.put("highLight", false);
                param.put("myTeams", false);
                param.put("beginTime", "");
                param.put("endTime", "");
            } else if (navMenus2.get(pageSize).getSid().equals("E-Football")) {
                param.put("excludedCategoryIds", new ArrayList());
                param.put("sportCategoryId", "sr:category:1033,sr:category:2246,sr:category:2123");
                param.put("beginTime", "");
                param.put("endTime", "");
                param.put("sportId", "sr:sport:1");
            } else {
                param.put("sportId", navMenus2.get(pageSize).getSid());
            }
        } catch (Exception e) {
        }
        // A failing put is swallowed and the request still goes out with whatever keys were set
        // before it. Only tab 0 passes true.
        matchFragment.loadMatches(param, position == 0);
    }

    public final void cancelPendingRequest() {
        // Nulled after dispose so a second call does nothing.
        if (dialogHelper != null) {
            dialogHelper.dispose();
            dialogHelper = null;
        }
    }

    public void refreshSportMenu() {
        // Called before the view or data exist, so any missing piece makes it a no-op.
        if (this.sportMenus == null || layoutSportBar == null || navMenus2 == null || getContext() == null) {
            return;
        }
        // Clearing first keeps a rebuild from adding duplicate menus.
        this.sportMenus.clear();
        layoutSportBar.removeAllViews();
        for (int i = 0; i < navMenus2.size(); i++) {
            SportMenu sportMenu = new SportMenu(getContext());
            if (!CommonUtils.isEmpty(navMenus2.get(i).getSid())) {
                sportMenu.setData(navMenus2.get(i).getIcon(), navMenus2.get(i).getName());
            }
            // CrazySaturday badge. Logged in: 0 once this user has clicked it, since the key
            // includes userId. Otherwise currentTag parsed as an int when non-empty, else the
            // user's lotteryChance. Logged out: a red dot unless the stored click time is on the
            // same day.
            if (navMenus2.get(i).getSid().equals("CrazySaturday")) {
                if (UserSession.isLoggedIn()) {
                    int lotteryChanceCount = 0;
                    UserInfo info = UserSession.getUserInfo();
                    boolean isClicked = (info != null) && SharedPrefs.getBoolean("CrazySaturdayLoginClick" + info.userId, false);
                    if (isClicked) {
                        lotteryChanceCount = 0;
                    } else {
                        if (CommonUtils.isEmpty(currentTag)) {
                            lotteryChanceCount = info != null ? info.lotteryChance : 0;
                        } else {
                            lotteryChanceCount = Integer.parseInt(currentTag);
                        }
                    }
                    sportMenu.setBadgeCount(lotteryChanceCount);
                } else {
                    boolean isToday = CommonUtils.isSameDay(System.currentTimeMillis() + "", SharedPrefs.getLong("CrazySaturdayUnLoginClick", 0) + "");
                    if (!isToday) {
                        sportMenu.showRedDot();
                    }
                }
            }
            layoutSportBar.addView(sportMenu);
            sportMenus.add(sportMenu);

            // The index is kept in the tag so the shared listener can find the menu entry at click
            // time.
            sportMenu.setTag(Integer.valueOf(i));
            sportMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i2 = (Integer) view.getTag();
                    HomeFragment.setFilterVisible(HomeFragment.this, false);
                    // Menus whose sid is neither "sr:sport..." nor "E-Football" take the
                    // switchSport(..., true) path and skip the tab and data resets below.
                    if (!((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this).get(i2)).getSid().startsWith("sr:sport")
                            && !((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this).get(i2)).getSid().equals("E-Football")) {
                        HomeFragment.switchSport(HomeFragment.this, i2, true);
                    } else {
                        HomeFragment.setSlideCount(HomeFragment.this, 0);
                        HomeFragment.setMenuIndex(HomeFragment.this, 0);
                        if (HomeFragment.getPushPopupManager(HomeFragment.this) != null) {
                            HomeFragment.getPushPopupManager(HomeFragment.this).update(HomeFragment.getPushPriority(HomeFragment.this));
                        }
                        HomeFragment.setDataMode(HomeFragment.this, Boolean.FALSE);
                        if (((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this).get(i2)).getSid().equals("sr:sport:1")) {
                            HomeFragment.setFootballSelected(HomeFragment.this, true);
                            // A true result from handleSportSelect ends the click before any
                            // switch happens.
                            if (HomeFragment.handleSportSelect(HomeFragment.this, true)) {
                                return;
                            }
                        } else {
                            if (((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this).get(i2)).getSid().equals("E-Football")) {
                                HomeFragment.setFilterVisible(HomeFragment.this, true);
                            }
                            HomeFragment.setFootballSelected(HomeFragment.this, false);
                            if (HomeFragment.handleSportSelect(HomeFragment.this, false)) {
                                return;
                            }
                        }
                        // Reads the previously selected sport, since switchSport has not run yet.
                        if (!((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this)
                                .get(HomeFragment.getSelectedSportId(HomeFragment.this))).getSid().equals("sr:sport:1")
                                && HomeFragment.getCurrentSelectedTab(HomeFragment.this) == 0) {
                            HomeFragment.setCurrentSelectedTab(HomeFragment.this, 1);
                        }
                        HomeFragment.switchSport(HomeFragment.this, i2, false);
                        HomeFragment.setLastUrl(HomeFragment.this, null);
                        HomeFragment.setSearchKeyword(HomeFragment.this, null);
                        HomeFragment.setCurrentSelectedTab(HomeFragment.this, 1);
                        HomeFragment fragment = HomeFragment.this;
                        HomeFragment.refreshDataMode(fragment, HomeFragment.getCurrentSelectedTab(fragment), true);
                    }
                }
            });
        }
        // Reapplies the current selection to the freshly built views.
        selectNavItem(this.pageSize, false);
    }

    public void HandleUpdateSuperPremier(Message msg) {
        // Only arg1 == 1 carries a SuperLeagueVo in obj; other messages are ignored.
        if (msg.arg1 == 1) {
            superLeague = (CountryInfo.SuperLeagueVo) msg.obj;
            this.buildMenuTabs(true);
            refreshMenuAndPage(true, false);
        }
    }

    public final void refreshMenuAndPage(boolean z2, boolean z3) {
        // updateTabs runs only when buildTabs actually rebuilt the tab row.
        if (!this.buildTabs(z2)) {
            updateTabs(currentSelectedTab, z3);
        }
    }

    public final void showNextPushDialog() {
        // Each call moves one item forward: it stamps a new notification id in initialPage and a
        // higher priority in scrollThreshold, so later notices get distinct ids and outrank
        // earlier ones. Parked items recurse until one can be shown or the list is empty; an empty
        // list does nothing.
        if (bottomPushItems.size() > 0) {
            initialPage++;
            Activity activity = ActivityStack.getInstance().getTopActivity();
            scrollThreshold++;
            BottomPushBean.ItemBean bottomPushItem = bottomPushItems.get(0);
            // Items not meant for the current tab or screen are parked and the next one is tried
            if (cachedScrollX == 0) {
                // The scope rules depend on the static cachedScrollX set by applyIndexSelect. At
                // 0, scope 3 is always parked and scope 2 only off MainActivity. At 1 the roles
                // swap. At 2 neither branch runs, so every scope is shown.
                if (bottomPushItem.scope == 3) {
                    pushItemMap.put(bottomPushItem.title, bottomPushItem);
                    bottomPushItems.remove(0);
                    showNextPushDialog();
                    return;
                } else if (bottomPushItem.scope == 2) {
                    if (!(activity instanceof MainActivity)) {
                        pushItemMap.put(bottomPushItem.title, bottomPushItem);
                        bottomPushItems.remove(0);
                        showNextPushDialog();
                        return;
                    }
                }
            } else if (cachedScrollX == 1) {
                if (bottomPushItem.scope == 2) {
                    pushItemMap.put(bottomPushItem.title, bottomPushItem);
                    bottomPushItems.remove(0);
                    showNextPushDialog();
                    return;
                } else if (bottomPushItem.scope == 3) {
                    if (!(activity instanceof MainActivity)) {
                        pushItemMap.put(bottomPushItem.title, bottomPushItem);
                        bottomPushItems.remove(0);
                        showNextPushDialog();
                        return;
                    }
                }
            }
            int disappearType = bottomPushItem.disappear;
            CustomNotification notification = new CustomNotification<>().setNotificationId(initialPage).setCancelable(true);
            if (disappearType == 1) {
                notification.setPersistent(true);
            } else if (disappearType == 2) {
                // showTime is in seconds; 4 gives 4000 ms. Zero falls back to 3000 ms for
                // disappear type 2 and 5000 ms for any type other than 1 and 2. Type 1 stays until
                // dismissed.
                notification.setDuration(bottomPushItem.showTime != 0 ? bottomPushItem.showTime * 1000 : 3000);
            } else {
                notification.setDuration(bottomPushItem.showTime != 0 ? bottomPushItem.showTime * 1000 : 5000);
            }

            int dialogType = bottomPushItem.dialogType;
            if (dialogType == 1) {
                CallbackHost<Void> dialog = new PushPopupDialog(activity, bottomPushItem, new PushPopupDialog.ActionListener() {
                    @Override
                    public void onConfirm(BottomPushBean.ItemBean item) {
                        HomeFragment.handlePushClick(HomeFragment.this, item);
                        HomeFragment.setShowPopup1(HomeFragment.this, false);
                    }

                    @Override
                    public void onCancel(BottomPushBean.ItemBean item) {
                        HomeFragment.setShowPopup1(HomeFragment.this, false);
                    }
                });
                dialog.setItemSelectListener(this);
                notification.setPriority(scrollThreshold).setDismissOnClick(true).setContentView(dialog).show();
                bottomNoticeFlagD = true;
            } else if (dialogType == 2) {
                CallbackHost<Void> dialog = new PushBannerDialog(activity, bottomPushItem, new PushBannerDialog.ActionListener() {
                    @Override
                    public void onConfirm(BottomPushBean.ItemBean item) {
                        HomeFragment.handlePushClick(HomeFragment.this, item);
                        HomeFragment.setMenuShown(HomeFragment.this, false);
                    }

                    @Override
                    public void onCancel(BottomPushBean.ItemBean item) {
                        HomeFragment.setMenuShown(HomeFragment.this, false);
                    }
                });
                dialog.setItemSelectListener(this);
                notification.setPriority(scrollThreshold).setDismissOnClick(true).setContentView(dialog).show();
                bottomNoticeFlagB = true;
            } else if (dialogType == 4) {
                // Shown at most once every 24 hours per item
                long lastShownTime = SharedPrefs.getLong("HOME_MIDDLE_TRANSPARENT_IN_A_DAY_IS_SHOW" + bottomPushItem.id, 0);
                long currentTime = System.currentTimeMillis();
                // Integer division of milliseconds into whole hours, so 23h59m counts as 23 and is
                // skipped. A first run reads 0 and always passes. When skipped, nothing else is
                // shown for this call.
                if ((currentTime - lastShownTime) / 3600000L >= 24L) {
                    // The time is stored before the dialog is built, so the 24-hour window starts
                    // even if showing fails afterward.
                    SharedPrefs.putLong("HOME_MIDDLE_TRANSPARENT_IN_A_DAY_IS_SHOW" + bottomPushItem.id, currentTime);
                    CallbackHost<Void> dialog = new PushMiddleDialog(activity, bottomPushItem, new PushMiddleDialog.ActionListener() {
                        @Override
                        public void onConfirm(BottomPushBean.ItemBean item) {
                            HomeFragment.handlePushClick(HomeFragment.this, item);
                            HomeFragment.setBannerReady(HomeFragment.this, false);
                        }

                        @Override
                        public void onCancel(BottomPushBean.ItemBean item) {
                            HomeFragment.setBannerReady(HomeFragment.this, false);
                        }
                    });
                    dialog.setItemSelectListener(this);
                    notification.setPriority(scrollThreshold).setDismissOnClick(true).setContentView(dialog).show();
                    bottomNoticeFlagC = true;
                }
            } else if (dialogType == 3) {
                CallbackHost<Void> dialog = new PushFloatDialog(activity, bottomPushItem, new PushFloatDialog.ActionListener() {
                    @Override
                    public void onConfirm(BottomPushBean.ItemBean item) {
                        HomeFragment.handlePushClick(HomeFragment.this, item);
                        HomeFragment.setShowPopup3(HomeFragment.this, false);
                    }

                    @Override
                    public void onCancel(BottomPushBean.ItemBean item) {
                        HomeFragment.setShowPopup3(HomeFragment.this, false);
                    }
                });
                dialog.setItemSelectListener(this);
                notification.setPriority(scrollThreshold).setDismissOnClick(true).setContentView(dialog).show();
                bottomNoticeShown = true;
            }
        }
    }

    public final boolean buildTabs(boolean isSwitchLang) {
        topMenuTabs.clear();
        // topMenuTabs is already cleared. Returning true tells refreshMenuAndPage to skip
        // updateTabs.
        if (bottomLayout == null) {
            return true;
        }
        bottomLayout.removeAllViews();
        int totalWidth = 0;
        for (int i = 0; i < marketGroupNames.size(); i++) {
            MenuTab tabView = new MenuTab(getContext());
            tabView.setName(marketGroupNames.get(i));
            if (marketGroupNames.get(i).equals(MyApp.context.getResources().getString(R.string.epl))) {
                tabView.setIcon(R.mipmap.icon_epl_32_default, true,
                        CommonUtils.dp2px(MyApp.context, 16f), CommonUtils.dp2px(MyApp.context, 16f));
            }
            tabView.setTag(i);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment.setFirstLoad(HomeFragment.this, true);
                    int clickedTabIndex = (Integer) view.getTag();
                    HomeFragment fragment = HomeFragment.this;
                    fragment.reportPageView(String.format("Home_%s", HomeFragment.getTabNames(fragment).get(clickedTabIndex)));
                    HomeFragment.setLastUrl(HomeFragment.this, null);
                    HomeFragment.setSearchKeyword(HomeFragment.this, null);
                    HomeFragment.refreshDataMode(HomeFragment.this, clickedTabIndex, true);
                }
            });

            // Tab 0 is always drawn selected here, whatever currentSelectedTab holds.
            if (i == 0) {
                tabView.select();
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1);
            // Width is estimated from name length, not measured: 7 dp per character plus 34 dp for
            // the first tab and 23 dp for others. "EPL" at index 2 gives 3*7+23 = 44 dp. Per-index
            // widths go in positionMap and their sum in lastPosition.
            int tabWidth = CommonUtils.dp2px(MyApp.context, marketGroupNames.get(i).length() * 7 + (i == 0 ? 34 : 23));
            totalWidth += tabWidth;
            positionMap.put((Integer) tabView.getTag(), tabWidth);
            bottomLayout.addView(tabView, lp);
            topMenuTabs.add(tabView);
        }
        lastPosition = totalWidth;
        // Runs before the clamp below, so an out-of-range index reports "Home_Highlights" instead
        // of a tab name.
        if (currentSelectedTab < marketGroupNames.size()) {
            reportPageView(String.format("Home_%s", marketGroupNames.get(currentSelectedTab)));
        } else {
            reportPageView("Home_Highlights");
        }
        // The clamp is skipped on a language switch. With an empty list the index becomes -1.
        if (!isSwitchLang) {
            if (currentSelectedTab > marketGroupNames.size() - 1) {
                currentSelectedTab = marketGroupNames.size() - 1;
            }
        }
        return false;
    }

    public void buildRecommendMenus(int i) {
        this.recommendSportMenus.clear();
        this.recommendMenuLayout.removeAllViews();
        for (int i2 = 0; i2 < this.countryNames.size(); i2++) {
            RecommendMatchSportMenu recommendMatchSportMenu = new RecommendMatchSportMenu(getContext());
            // The selected entry uses full alpha 255 and the selected icon. The others use 128 and
            // the jalvedor icon.
            if (i2 == i) {
                recommendMatchSportMenu.select();
                recommendMatchSportMenu.setData(getSelectedSportIcon(this.leagueList.get(i2)), this.countryNames.get(i2), 255);
            } else {
                recommendMatchSportMenu.unselect();
                recommendMatchSportMenu.setData(getJalvedorSportIcon(this.leagueList.get(i2)), this.countryNames.get(i2), 128);
            }
            this.recommendMenuLayout.addView(recommendMatchSportMenu);
            this.recommendSportMenus.add(recommendMatchSportMenu);
            recommendMatchSportMenu.setTag(i2);
            recommendMatchSportMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = (Integer) view.getTag();
                    // A tag with no page mapping falls back to page 0.
                    Integer num2 = (Integer) HomeFragment.getRecommendIndexMap(HomeFragment.this).get(num);
                    HomeFragment.getViewPager(HomeFragment.this).setCurrentItem(num2 != null ? num2.intValue() : 0, true);
                }
            });
        }
    }

    public final void applyIndexSelect(int idx) {
        // cachedScrollX is static, so the value is shared by every instance and read by
        // showNextPushDialog. Index 1 stores 0, the same as index 0.
        if (idx == 0) {
            matchFragment.onReselected();
            HomeFragment.cachedScrollX = 0;
        } else if (idx == 2) {
            predictionFragment.onReselected();
            HomeFragment.cachedScrollX = 2;
        } else if (idx == 1) {
            HomeFragment.cachedScrollX = 0;
            dispatchToActivity();
        }
    }

    public void loadTips() {
        Api.getTipDialogContent("banner,tips", handler, "ApiHandleTipGroup");
        requestBannerTips();
    }

    public final View getBannerHeaderView() {
        // Inflated once and reused on later calls.
        if (bannerHeaderView == null) {
            bannerHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_banner_header, null);
        }
        return bannerHeaderView;
    }

    public final View getSportsHeaderView() {
        // Inflated and bound once. Later calls return the same view, and the fields keep pointing
        // into it.
        if (bottomDivider != null) {
            return bottomDivider;
        }

        bottomDivider = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_sports_header, null);
        headerLayout = bottomDivider.findViewById(R.id.rl_screen_container);
        tabScrollView = bottomDivider.findViewById(R.id.sport_tab_scroll);
        tabScrollView.setHandler(handler);
        bottomLayout = bottomDivider.findViewById(R.id.ll_sport_tab_container);
        filterLayout = bottomDivider.findViewById(R.id.ll_match_filter_container);
        filterLayout.setOnClickListener(this);
        filterIconTop = bottomDivider.findViewById(R.id.iv_match_filter_icon);
        filterTextTop = bottomDivider.findViewById(R.id.tv_match_filter_text);
        bannerImage2 = bottomDivider.findViewById(R.id.iv_match_filter_collapsed);
        sortByContainer = bottomDivider.findViewById(R.id.ll_sort_by_container);
        balanceText = bottomDivider.findViewById(R.id.tv_sort_by_time);
        balanceText.setOnClickListener(this);
        resultText = bottomDivider.findViewById(R.id.tv_sort_by_league);
        resultText.setOnClickListener(this);
        menuLayout = bottomDivider.findViewById(R.id.ll_teams_expand);
        leftTabText = bottomDivider.findViewById(R.id.play_screen);
        return bottomDivider;
    }

    public String getCasinoUrl() {
        String str = ConfigUtils.getConfig().getCasinoTargetUrl();
        if (CommonUtils.isEmpty(str)) {
            return null;
        }
        // Drops the last two characters, so a 10-character value yields its first 8. A value
        // shorter than two characters throws StringIndexOutOfBoundsException.
        return str.substring(0, str.length() - 2);
    }

    public final void requestUserConfig() {
        Api.getConfigUtils(handler, "ApiHandleConfigUtils");
        // Bonus status and jalvedor bonus are only requested for a logged-in user. Replies reach
        // handler under the given tags.
        if (UserSession.isLoggedIn()) {
            Api.getUserExistNewBonusStatus(handler, "ApiHandleConfigUtilsNewBonusExist");
            Api.getJalvedorBonus(handler, "ApiHandlegetGetJalvedorBonus");
        }
    }

}
