package com.melnofen.android.ui.fragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.b_2;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.home_recommend.adapter.HomeRecommendViewPagerAdapter;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ConfigUtils;
import com.melnofen.android.uitls.MenuRepository;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.MenuTab;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.android.widget.dialog.BonusDialog;
import com.melnofen.android.widget.FilterPopupWindow;
import com.melnofen.android.widget.MenuAdapter;
import com.melnofen.androidgsavvggplay.R;
import com.youth.banner.Banner;

import callback.CallbackHost;
import tracking.EventTracker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页fragment
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {

    public Banner bannerView;
    public HorizontalScrollView menuScrollView;
    public HorizontalScrollView hoverHorizontalScroll;
    public LinearLayout hoverSportTabContainer;
    public LinearLayout backTopLayout;
    public TextView hintView;
    public TextView countText;
    public LinearLayout filterMenuContainer;
    public LinearLayout contentLayout2;
    public LinearLayout layoutSportBar;
    public ImageView arrowView2;
    public RelativeLayout dialogLayout;
    public ViewPager recommendPager;
    public LinearLayout layoutBottomMenu;
    public View anchorView;
    public ImageView arrowView;
    public boolean isCountryExpanded;

    public ImageView collapseIconBottom;

    public boolean attached;
    public int selectedIndex = 0;
    public CountryInfo.SuperLeagueVo superLeague;

    // 足球在顶部体育列表中的位置
    public int pageSize = 1;
    public int densityPaddingPx;

    public ArrayList<CountryInfo.NavMenu> navMenus2 = new ArrayList<>();
    /**
     * 顶部推荐滚动菜单容器
     */
    public ArrayList<MenuTab> bottomMenuTabs = new ArrayList<>();
    public HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
    // 每个菜单tab的宽度
    public HashMap<Integer, Integer> sportCountMap = new HashMap<>();
    public ArrayList<String> countryNames2 = new ArrayList<>();
    public ArrayList<String> marketGroupNames;
    public FilterPopupWindow filterPopup2;
    public TextView balanceText;
    public AlphaAnimation bannerFadeAnimation;
    // 我的球队
    public b_2 jsonConfig;
    public int initialPage = 1;
    public boolean bottomNoticeShown;
    public long lastBetTime;
    public BonusDialog adDialog;
    public int currentDayOffset;
    public HashMap<String, BottomPushBean.ItemBean> pushItemMap;
    public CustomView customView;
    public boolean hasPlacedBet;
    public String currentSportId;

    public EventTracker heightCalc;

    public Switch liveSwitch;
    public ImageView arrowImage;
    public boolean buoyKeepVisible;
    public MenuAdapter dateSelector;
    public FilterPopupWindow.DateSelectListener countryListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener menuClickListener;

    public ArrayList<String> leagueList;

    // 菜单滚动偏移量缓存
    public static HashMap<Integer, Integer> width = new HashMap<>();
    public final int maxMatchCount;
    public View bannerHeaderView, sportsHeaderView;//banner头部和体育头部
    public MatchFragment matchFragment;
    public MatchListView2021.MatchListCallback matchListCallback2;//滑动的监听
    public HomeRecommendViewPagerAdapter pagerAdapter;

    public void requestBannerTips() {
        matchFragment.setBannerHeader(getBannerHeaderView());
        matchFragment.setSportsHeader(getSportsHeaderView());
        matchFragment.reset();
        matchFragment.setListCallback(matchListCallback2);

        //顶部的体育列表数据
        navMenus2.clear();
        navMenus2.addAll(MenuRepository.NavMenuStore.getAll());

        // There is no break, so pageSize ends at the last football entry. If no entry has that
        // sid, pageSize keeps its previous value, which starts at 1.
        for (int i = 0; i < navMenus2.size(); i++) {
            String sid = navMenus2.get(i).getSid();
            if (!CommonUtils.isEmpty(sid) && sid.equals("sr:sport:1")) {
                pageSize = i;
            }
        }

        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(this::initNavMenus, 200);

        // dateSelector is rebuilt on every call, but filterPopup2 below is created only once and
        // then reused.
        dateSelector = new MenuAdapter(getContext(), countryNames2, 0);
        dateSelector.setSelection(0);
        dateSelector.setItemClickListener(itemClickListener);
        dateSelector.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPushPopupManager(HomeFragment.this).dismiss();
            }
        });
        dateSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // If the title still shows the first keyword, nothing is chosen and the default
                // style is restored. Otherwise the title keeps the checked style.
                if (getKeywordList(HomeFragment.this).size() > 0) {
                    if (getTitleView(HomeFragment.this).getText().toString().equalsIgnoreCase((String) getKeywordList(HomeFragment.this).get(0))) {
                        setMenuTitleDefault(HomeFragment.this, false);
                    } else {
                        setMenuTitleChecked(HomeFragment.this, false);
                    }
                }
                // This restores full window opacity. It is skipped if the fragment is already
                // detached from its activity.
                if (getActivity() != null) {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(params);
                }
            }
        });

        if (filterPopup2 == null) {
            filterPopup2 = new FilterPopupWindow(getContext(), countryNames2);
            filterPopup2.setSelectedIndex(0);
            filterPopup2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            filterPopup2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            filterPopup2.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDateFilter(HomeFragment.this).dismiss();
                }
            });
            filterPopup2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The title is compared with the literal "Filters", so a localized default
                    // title would always get the checked style.
                    if (getTimeView(HomeFragment.this).getText().toString().equalsIgnoreCase("Filters")) {
                        setFilterTitleDefault(HomeFragment.this, false);
                    } else {
                        setFilterTitleChecked(HomeFragment.this, false);
                    }
                    if (getActivity() != null) {
                        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                        params.alpha = 1.0f;
                        getActivity().getWindow().setAttributes(params);
                    }
                }
            });
            filterPopup2.setDateSelectListener(countryListener);
        }
        // Tabs are rebuilt before the refresh so that the refresh runs against the new tab list.
        buildMenuTabs(true);
        refreshMenuAndPage(true, true);
    }

    /**
     * 展示webview的dialog
     */
    public final void showWebViewDialog(String path, Map<String, String> setting) {
        if (getActivity() != null) {
            // setting must not be null. A null or empty width or height is passed on as "".
            String width = setting.get("width");
            String height = setting.get("height");
            WebViewDialogFragment.newInstance(path, CommonUtils.isEmpty(width) ? "" : width, CommonUtils.isEmpty(height) ? "" : height)
                    .showDialog(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * 获取到底部icon图片
     */
    public final int getJalvedorSportIcon(String sid) {
        // A null or empty sid falls back to the football icon, as does any sport id not listed
        // below.
        if (TextUtils.isEmpty(sid)) {
            return R.mipmap.jalvedor_football;
        } else if (sid.equals("sr:sport:1")) {
            return R.mipmap.jalvedor_football;
        } else if (sid.equals("sr:sport:2")) {
            return R.mipmap.jalvedor_basketball;
        } else if (sid.equals("sr:sport:21")) {
            return R.mipmap.jalvedor_cricket;
        } else if (sid.equals("sr:sport:12")) {
            return R.mipmap.jalvedor_rugby;
        } else if (sid.equals("sr:sport:5")) {
            return R.mipmap.jalvedor_tennis;
        } else if (sid.equals("sr:sport:20")) {
            return R.mipmap.jalvedor_table_tennis;
        } else if (sid.equals("sr:sport:22")) {
            return R.mipmap.jalvedor_darts;
        } else if (sid.equals("sr:sport:4")) {
            return R.mipmap.jalvedor_ice_hockey;
        } else if (sid.equals("sr:sport:23")) {
            return R.mipmap.jalvedor_volleyball;
        } else if (sid.equals("sr:sport:-1")) {
            return R.mipmap.jalvedor_e_football;
        } else if (sid.equals("sr:sport:137")) {
            return R.mipmap.jalvedor_category_e_soccer;
        }
        return R.mipmap.jalvedor_football;
    }

    public void TopShowCountDownTime(Message msg) {
        long nowTime = System.currentTimeMillis();
        // The fade restarts only if more than 1000 ms have passed since lastBetTime. The message
        // itself is not read.
        if ((nowTime - lastBetTime) > 1000) {
            backTopLayout.clearAnimation();
            backTopLayout.setAnimation(bannerFadeAnimation);
            bannerFadeAnimation.reset();
            bannerFadeAnimation.start();
        }
    }

    /**
     * 顶部滚动菜单选中时的图标
     */
    public final int getSelectedColor(String sid) {
        // A null or empty sid falls back to the default category icon, as does any sport id not
        // listed below.
        if (TextUtils.isEmpty(sid)) {
            return R.mipmap.index_category_sport;
        } else if (sid.equals("sr:sport:1")) {
            return R.mipmap.index_category_sport;
        } else if (sid.equals("sr:sport:2")) {
            return R.mipmap.index_category_basketball;
        } else if (sid.equals("sr:sport:21")) {
            return R.mipmap.index_category_cricket;
        } else if (sid.equals("sr:sport:12")) {
            return R.mipmap.index_category_rugby;
        } else if (sid.equals("sr:sport:5")) {
            return R.mipmap.index_category_tennis;
        } else if (sid.equals("sr:sport:20")) {
            return R.mipmap.index_category_table_tennis;
        } else if (sid.equals("sr:sport:22")) {
            return R.mipmap.index_category_darts;
        } else if (sid.equals("sr:sport:4")) {
            return R.mipmap.index_category_ice_hockey;
        } else if (sid.equals("sr:sport:23")) {
            return R.mipmap.index_category_volleyball;
        } else if (sid.equals("sr:sport:-1")) {
            return R.mipmap.index_category_e_footbal;
        } else if (sid.equals("sr:sport:137")) {
            return R.mipmap.index_category_e_soccer;
        }
        return R.mipmap.index_category_sport;
    }

    /**
     * 获取一级菜单滚动的偏移量
     */
    public final int getMenuScrollOffset(int position) {
        int scrollX = 0;
        if (positionMap != null && positionMap.size() > 0) {
            try {
                int total = 0, sum = 0;
                // The static width cache maps an index to the summed widths of tabs 0 through that
                // index, so key position - 1 gives the left edge of the tab at position. It is
                // shared by all instances and is never cleared here.
                Integer cachedWidth = width.get(position - 1);
                if (cachedWidth != null) {
                    total = cachedWidth;
                } else {
                    // positionMap must hold keys 0 to size - 1. A missing key unboxes null and
                    // throws, which lands in the catch below.
                    for (int i = 0; i < positionMap.size(); i++) {
                        sum += positionMap.get(i);
                        // Only widths before position count, so total matches the cached value for
                        // position - 1. Position 0 finds no key -1 and gets a total of 0.
                        if (i < position) {
                            total = sum;
                        }
                        width.put(i, sum);
                    }
                }
                // The first two tabs stay unscrolled while their left edge is still under
                // maxMatchCount. Otherwise the offset is half the left edge: with widths 100, 120
                // and 90 and position 2, total is 220 and scrollX is 110.
                int cut = position < 2 && total < maxMatchCount ? 0 : total;
                scrollX = cut / 2;
                return scrollX;
            } catch (Exception ex) {
                // Errors are counted down and logged only once the counter reaches zero. After
                // that the counter stays at 0, so every later failure is logged.
                currentDayOffset--;
                if (currentDayOffset <= 0) {
                    currentDayOffset = 0;
                    CommonUtils.logError(ex, 209);
                }
            }
        }
        return scrollX;
    }

    /**
     * 请求一键游戏链接
     */
    public final void requestOneTouchGameUrl(String uid) {
        // Empty ids send no request. The result comes back through handler under the
        // "ApiHandleGetOneTouchGameUrl" key.
        if (!CommonUtils.isEmpty(uid)) {
            Api.getOneTouchGameUrl(handler, "ApiHandleGetOneTouchGameUrl", uid);
        }
    }

    // 重置一些参数
    public final void resetMainState() {
        // The notice flag is cleared before polling restarts, so the bottom notice can be shown
        // again.
        bottomNoticeShown = false;
        startNoticePolling();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).resetHome();
        }
    }

    // 构建顶部菜单tab
    public final void buildMenuTabs(boolean normalizeCount) {
        if (marketGroupNames == null) {
            marketGroupNames = new ArrayList<>();
        }
        marketGroupNames.clear();
        marketGroupNames.add(MyApp.instance.getResources().getString(R.string.highlights));
        marketGroupNames.add(MyApp.instance.getResources().getString(R.string.upcoming));
        // Without normalizeCount only Highlights and Upcoming are added, so My Teams always ends
        // up third.
        if (normalizeCount) {
            if (superLeague == null) {
                // With no superLeague data the remote config flags decide the extra tabs. The show
                // events are tracked on every rebuild.
                if (ConfigUtils.isEplEnabled()) {
                    trackEvent("England_Premier_League_Show");
                    marketGroupNames.add(MyApp.instance.getResources().getString(R.string.epl));
                }
                marketGroupNames.add(MyApp.instance.getResources().getString(R.string.countries));
                if (ConfigUtils.isSuperLeagueEnabled()) {
                    trackEvent("Top_Super_League_Show");
                    marketGroupNames.add(MyApp.instance.getResources().getString(R.string.top_5_league));
                }
            } else {
                if (superLeague.isExistPremierLeague()) {
                    trackEvent("England_Premier_League_Show");
                    marketGroupNames.add(MyApp.instance.getResources().getString(R.string.epl));
                }
                marketGroupNames.add(MyApp.instance.getResources().getString(R.string.countries));
                if (superLeague.isExistSuperLeague()) {
                    trackEvent("Top_Super_League_Show");
                    marketGroupNames.add(MyApp.instance.getResources().getString(R.string.top_5_league));
                }
            }
        }
        // My Teams goes right after the first three tabs only for a logged-in user with a
        // non-empty jsonConfig and more than three tabs. For example, Highlights, Upcoming, EPL,
        // Countries, Top 5 becomes Highlights, Upcoming, EPL, My Teams, Countries, Top 5. In every
        // other case, including normalizeCount false, it is added last.
        if (UserSession.isLoggedIn() && jsonConfig != null && jsonConfig.size() > 0 && marketGroupNames.size() > 3) {
            marketGroupNames.add(3, MyApp.instance.getResources().getString(R.string.home_my_teams));
        } else {
            marketGroupNames.add(marketGroupNames.size(), MyApp.instance.getResources().getString(R.string.home_my_teams));
        }
        bottomMenuTabs.clear();
        hoverSportTabContainer.removeAllViews();
        for (int i = 0; i < marketGroupNames.size(); i++) {
            MenuTab tab = new MenuTab(getContext());
            tab.setName(marketGroupNames.get(i));
            // The EPL tab is found by its localized label, so any other tab with the same text
            // would also get the icon.
            if (marketGroupNames.get(i).equals(MyApp.instance.getResources().getString(R.string.epl))) {
                tab.setIcon(R.mipmap.icon_epl_32_default, true, CommonUtils.dpToPx(MyApp.instance, 16), CommonUtils.dpToPx(MyApp.instance, 16));
            }
            // The tag is the tab's index. The click handler and sportCountMap both rely on it.
            tab.setTag(i);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFirstLoad(HomeFragment.this, true);
                    int tag = (Integer) v.getTag();
                    selectMenuTab(HomeFragment.this, tag, true);
                }
            });
            if (i == 0) {
                tab.select();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The tab width is an estimate: 7 dp per character plus 26 dp, with 10 dp more for the
            // first tab. "Highlights" has 10 characters, so it gets 106 dp, or 96 dp if it is not
            // first.
            int dpWidth = i == 0 ? CommonUtils.dpToPx(MyApp.instance, marketGroupNames.get(i).length() * 7 + 26 + 10) :
                    CommonUtils.dpToPx(MyApp.instance, marketGroupNames.get(i).length() * 7 + 26);
            sportCountMap.put((Integer) tab.getTag(), dpWidth);
            hoverSportTabContainer.addView(tab, params);
            bottomMenuTabs.add(tab);
        }
    }

    /**
     * 初始化页面view
     */
    public final void initViews() {
        // bannerHeaderView must already be inflated, since every view here is looked up inside it.
        bannerView = (Banner) bannerHeaderView.findViewById(R.id.banner);
        bannerHeaderView.findViewById(R.id.iv_banner_last).setOnClickListener(this);
        bannerHeaderView.findViewById(R.id.iv_banner_next).setOnClickListener(this);
        anchorView = bannerHeaderView.findViewById(R.id.view_top_menu_anchor);
        menuScrollView = (HorizontalScrollView) bannerHeaderView.findViewById(R.id.home_menu_scroll);
        contentLayout2 = (LinearLayout) bannerHeaderView.findViewById(R.id.home_menu_container);
        hoverHorizontalScroll = (HorizontalScrollView) bannerHeaderView.findViewById(R.id.home_recommend_match_menu_scroll_hs);
        layoutSportBar = (LinearLayout) bannerHeaderView.findViewById(R.id.home_recommend_match_menu_container);
        arrowView2 = (ImageView) bannerHeaderView.findViewById(R.id.home_menu_show);
        dialogLayout = (RelativeLayout) bannerHeaderView.findViewById(R.id.rl_home_menu_show);
        recommendPager = (ViewPager) bannerHeaderView.findViewById(R.id.home_recommend_match_viewpager);
        layoutBottomMenu = (LinearLayout) bannerHeaderView.findViewById(R.id.home_recommend_match_viewpager_rl);
        recommendPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page index is mapped to a sport menu index. A page with no mapping leaves
                // the menus unchanged.
                Integer pos = (Integer) getIdMap(HomeFragment.this).get(position);
                if (pos != null) {
                    // The loop assumes the league and date lists are at least as long as the sport
                    // menu list. Unselected menus are drawn at alpha 128.
                    for (int i = 0; i < getSportMenus(HomeFragment.this).size(); i++) {
                        if (pos != i) {
                            ((RecommendMatchSportMenu) getSportMenus(HomeFragment.this).get(i)).deselect();
                            ((RecommendMatchSportMenu) getSportMenus(HomeFragment.this).get(i)).setData(
                                    getUnselectedSportIcon(HomeFragment.this, (String) getLeagueList(HomeFragment.this).get(i)),
                                    (String) getDateList(HomeFragment.this).get(i), 128);
                        }
                    }
                    // The selected menu is drawn at full alpha, 255. An index past the end of the
                    // menu list is ignored.
                    if (pos < getSportMenus(HomeFragment.this).size()) {
                        ((RecommendMatchSportMenu) getSportMenus(HomeFragment.this).get(pos)).select();
                        ((RecommendMatchSportMenu) getSportMenus(HomeFragment.this).get(pos)).setData(
                                getSelectedSportIcon(HomeFragment.this, (String) getLeagueList(HomeFragment.this).get(pos)),
                                (String) getDateList(HomeFragment.this).get(pos), 255);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dialogLayout.setOnClickListener(this);
        // attached is set before the recommend query starts, so its response handler sees the
        // views as ready.
        attached = true;

        heightCalc.track("listTop");
        Api.queryMatchesRecommend(handler, "ApiHandleMatchQueryRecommend");
    }

}
