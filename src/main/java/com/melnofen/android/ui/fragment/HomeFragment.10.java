package com.melnofen.android.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.b_2;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchRecommend;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.home_recommend.adapter.HomeRecommendViewPagerAdapter;
import com.melnofen.android.prediction.fragment.PD_HomeFragment;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.FilterPopupWindow;
import com.melnofen.android.widget.HomeMenuPopup;
import com.melnofen.android.widget.MatchView;
import com.melnofen.android.widget.MenuAdapter;
import com.melnofen.android.widget.MenuTab;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.android.widget.dialog.BonusDialog;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.youth.banner.Banner;

import callback.CallbackHost;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

import odds.FeaturedOddsManager;
import push.PushListener;
import socket.WebSocketListener;
import tracker.EventTracker;
import web.WebPageLauncher;

/**
 * This is the home screen fragment. It handles clicks on its own views, item selection from
 * CallbackHost, and the dismissal of WebViewDialogFragment.
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {
    /**
     * This static field keeps its value across instances and recreations of the fragment, unlike
     * the instance tab indexes below.
     */
    public static int lastTabIndex;
    /**
     * This map and cumulativeWidthCache are static, so every HomeFragment instance shares them and
     * they outlive any single instance. Data written by one fragment is still there after the
     * fragment is recreated, until someone clears it. HashMap is not synchronized, so writes from
     * more than one thread need outside locking.
     */
    public static HashMap<Integer, Integer> cumulativeOffsets = new HashMap<>();
    /**
     * This is shared like cumulativeOffsets. Keep it and the per-instance tabWidths distinct; the
     * two are not linked by the shown code.
     */
    public static HashMap<Integer, Integer> cumulativeWidthCache = new HashMap<>();
    public LinearLayout sportBarLayout;
    public TextView titleText;
    public View headerDivider;
    public boolean isFirstLoad;
    public TextView hintText;
    public boolean loading;
    public Switch oddsSwitch;
    public LinearLayout contentLayout;
    public LinearLayout tabContainer;
    public boolean attached;
    public View bannerHeaderView;
    public boolean bannerLoaded;
    public boolean countryExpanded;
    public RelativeLayout bottomBarLayout;
    public RelativeLayout bannerLayout;
    public boolean badgeShown;
    public LinearLayout filterLayout;
    public RelativeLayout calendarLayout;
    public boolean buoyShown;
    public TextView countText;
    public HomeMenuPopup countryPopup;
    public ArrayList<String> leagueList;
    public int hotCount;
    public LinearLayout menuLayout;
    public int currentMenuIndex;
    public ArrayList<BannerData> bannerList;
    public CountryInfo.SuperLeagueVo superLeague;
    public int lastPosition;
    public b_2 jsonConfig;
    public RelativeLayout emptyStateLayout;
    public int lastSportId;
    public RelativeLayout collapsedLayout;
    public LinearLayout footerLayout;
    public MatchRecommend matchRecommend;
    public String currentUrl;
    public int hoverCollapseHeight;
    public PD_HomeFragment predictionFragment;
    public MatchFragment matchFragment;
    public boolean filterSelected;
    public View bottomDivider;
    public boolean scrolled;
    public LinearLayout backTopLayout;
    public TextView balanceText;
    public ImageView arrowView;
    public Banner banner;
    public ImageView filterIconTop;
    public int currentScrollY;
    public TextView filterTextTop;
    public int headerHeight;
    public ImageView collapseIconBottom;
    public int bannerHeight;
    public int bottomItemIndex;
    public TextView leftTabText;
    public int densityPaddingPx;
    public long lastBetTime;
    public TextView rightTabText;
    public MenuAdapter dateSelector;
    public LinearLayout layoutTabMenu;
    public FilterPopupWindow filterPopup;
    public TextView dateText;
    public TextView resultText;
    public BonusDialog adDialog;
    public String languageCode;
    public Bundle savedState;
    public long lastClickTime;
    public LinearLayout cateMenu;
    public HashMap<String, BottomPushBean.ItemBean> bottomPushMap;
    public HorizontalScrollView sportScroll;
    public boolean noticeShown;
    public boolean pushShown;
    public boolean popupShown;
    public ImageView sportArrow;
    public String pendingUrl;
    public boolean buoyHidden;
    public String currentTag;
    public HomeRecommendViewPagerAdapter recommendAdapter;
    public DownloadPdfDialog downloadDialog;
    public ViewPager recommendPager;
    public LinearLayout indicatorLayout;
    public RelativeLayout headerLayout;
    public boolean downloading;
    public HorizontalScrollView hoverSportScroll;
    /**
     * The cached horizontal scroll position starts at 0 and is only changed through
     * setCachedScrollX.
     */
    public int cachedScrollX = 0;
    public boolean isHomeMenuShown = false;
    /**
     * This field and the other list fields initialized here are never null after construction.
     * Fields without an initializer, such as matchList and leagueIds, stay null until assigned.
     */
    public ArrayList<RecommendMatchSportMenu> recommendSportMenus = new ArrayList<>();
    /**
     * The initial page starts at 1, not 0. Readers that assume a zero-based first page will be off
     * by one until setInitialPage changes it.
     */
    public int initialPage = 1;
    public ArrayList<CountryInfo.NavMenu> navMenus = new ArrayList<>();
    public ArrayList<MenuTab> topMenuTabs = new ArrayList<>();
    public ArrayList<MenuTab> bottomMenuTabs = new ArrayList<>();
    /**
     * Starts on the first tab (index 0) and is changed through setCurrentSelectedTab.
     */
    public int currentSelectedTab = 0;
    public HashMap<Integer, Integer> positionMap = new HashMap<>();
    public ArrayList<String> countryNames = new ArrayList<>();
    /**
     * Starts at 1000 and can be replaced through setMaxScrollDistance. A value of 0 would make any
     * division by it undefined, so keep it positive.
     */
    public float maxScrollDistance = 1000.0F;
    /**
     * Starts at 1.0 and is only changed through setScale.
     */
    public float scale = 1.0F;
    /**
     * Starts at -1, which matches no list position, until setCurrentIndex stores a real one.
     */
    public int currentIndex = -1;
    public ArrayList<CountryInfo.NavMenu> hoverNavMenus = new ArrayList<>();
    public int scrollThreshold = 80;
    public int pageSize = 1;
    public BottomPushBean bottomPushBean = null;
    public ArrayList<BottomPushBean.ItemBean> bottomPushItems = new ArrayList<>();
    public PushListener dialogHelper = null;
    /**
     * A blank final field, so every constructor must assign it exactly once. Code that compiles
     * cannot leave it unassigned, and it cannot be reassigned later.
     */
    public final String cacheKey;
    /**
     * This has no initializer, so getMatchList returns null until something assigns the list.
     */
    public ArrayList<Match> matchList;
    public ArrayList<String> leagueIds;
    public ArrayList<String> marketGroupNames;
    public ArrayList<MatchView> matchViews;
    public FeaturedOddsManager matchDataGroup;
    /**
     * This is the per-instance width map. getTabWidths hands out this same map object, so callers
     * that change it change this fragment's state.
     */
    public HashMap<Integer, Integer> tabWidths;
    /**
     * This is the per-instance offset map, separate from the static cumulativeOffsets that
     * getOffsetMap returns.
     */
    public HashMap<Integer, Integer> tabOffsets;
    public View.OnClickListener sportClickListener;
    public WebSocketListener mNoticeCallback;
    public EventTracker eventTracker;
    public long lastClickTime2;
    public View.OnClickListener menuClickListener;
    public MatchFragment.MatchListener matchListener;
    public QuickBetWindow.QuickBetListener quickBetListener;
    public FilterPopupWindow.FilterListener filterListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener filterClickListener;
    /**
     * A blank final field, like cacheKey. Every constructor must set it, and its value is fixed
     * for the life of the instance.
     */
    public final int bottomDisplayLimit;
    public int pushIndex;
    public MatchListView2021.ItemListener matchListListener;
    /**
     * When pdfBufferStream wraps this stream, close or flush the buffered stream first. Closing
     * this one first can lose bytes still held in the buffer.
     */
    public FileOutputStream pdfFileStream;
    /**
     * Set through setPdfBufferStream from outside the class. Whoever assigns it owns closing it;
     * nothing shown here closes either stream.
     */
    public BufferedOutputStream pdfBufferStream;

    /**
     * The static pass-throughs below take the fragment as their first argument and read, write or
     * call one member with no checks. A null fragment therefore throws NullPointerException.
     * Values pass through unchanged.
     */
    public static RelativeLayout getEmptyStateLayout(HomeFragment fragment) {
        return fragment.emptyStateLayout;
    }

    /**
     * The result is passed boxed. Whether null is accepted depends on onMatchResult.
     */
    public static void callOnMatchResult(HomeFragment fragment, Boolean result) {
        fragment.onMatchResult(result);
    }

    // Callback target of Api.postActionRecord, looked up by name
    public static void ApiHandleActionRecord(Message message) {}

    /**
     * This returns the live map rather than a copy. The raw HashMap type drops the Integer key and
     * value types, so callers get unchecked casts.
     */
    public static HashMap getTabOffsets(HomeFragment fragment) {
        return fragment.tabOffsets;
    }

    public static void callOnMenuResult(HomeFragment fragment, Boolean result) {
        fragment.onMenuResult(result);
    }

    public static HashMap getTabWidths(HomeFragment fragment) {
        return fragment.tabWidths;
    }

    public static void callOnPushResult(HomeFragment fragment, Boolean result) {
        fragment.onPushResult(result);
    }

    public static Bundle getSavedState(HomeFragment fragment) {
        return fragment.savedState;
    }

    public static HomeMenuPopup getCountryPopup(HomeFragment fragment) {
        return fragment.countryPopup;
    }

    /**
     * Forwards both arguments unchanged to selectTopTab; the flag's meaning is defined there.
     */
    public static void callSelectTopTab(HomeFragment fragment, int index, boolean flag) {
        fragment.selectTopTab(index, flag);
    }

    public static LinearLayout getCateMenu(HomeFragment fragment) {
        return fragment.cateMenu;
    }

    public static RelativeLayout getCollapsedLayout(HomeFragment fragment) {
        return fragment.collapsedLayout;
    }

    /**
     * Forwards to selectBottomTab with the same argument order as callSelectTopTab.
     */
    public static void callSelectBottomTab(HomeFragment fragment, int index, boolean flag) {
        fragment.selectBottomTab(index, flag);
    }

    public static Banner getBanner(HomeFragment fragment) {
        return fragment.banner;
    }

    public static Switch getOddsSwitch(HomeFragment fragment) {
        return fragment.oddsSwitch;
    }

    public static void callRefreshBuoy(HomeFragment fragment) {
        fragment.refreshBuoy();
    }

    public static BufferedOutputStream getPdfBufferStream(HomeFragment fragment) {
        return fragment.pdfBufferStream;
    }

    public static long getLastBetTime(HomeFragment fragment) {
        return fragment.lastBetTime;
    }

    public static void callScrollToSport(HomeFragment fragment, int index) {
        fragment.scrollToSport(index);
    }

    public static int getInitialPage(HomeFragment fragment) {
        return fragment.initialPage;
    }

    /**
     * This is the live list with its type argument erased. Adding or removing here changes
     * bottomMenuTabs directly.
     */
    public static ArrayList getBottomMenuTabs(HomeFragment fragment) {
        return fragment.bottomMenuTabs;
    }

    /**
     * This is the one accessor without a fragment argument, because it returns the static
     * cumulativeOffsets shared by all instances.
     */
    public static HashMap getOffsetMap() {
        return cumulativeOffsets;
    }

    public static View.OnClickListener getMenuClickListener(HomeFragment fragment) {
        return fragment.menuClickListener;
    }

    /**
     * This is the live topMenuTabs list with its type argument erased; changes land on this
     * fragment.
     */
    public static ArrayList getTopMenuTabs(HomeFragment fragment) {
        return fragment.topMenuTabs;
    }

    public static DownloadPdfDialog getDownloadDialog(HomeFragment fragment) {
        return fragment.downloadDialog;
    }

    public static int getBottomItemIndex(HomeFragment fragment) {
        return fragment.bottomItemIndex;
    }

    public static FileOutputStream getPdfFileStream(HomeFragment fragment) {
        return fragment.pdfFileStream;
    }

    public static int getCurrentSelectedTab(HomeFragment fragment) {
        return fragment.currentSelectedTab;
    }

    public static ArrayList getNavMenus(HomeFragment fragment) {
        return fragment.navMenus;
    }

    public static ArrayList getLeagueList(HomeFragment fragment) {
        return fragment.leagueList;
    }

    public static HorizontalScrollView getSportScroll(HomeFragment fragment) {
        return fragment.sportScroll;
    }

    /**
     * This replaces the field without closing the stream already stored there. Close the old one
     * first if it is still open.
     */
    public static void setPdfBufferStream(HomeFragment fragment, BufferedOutputStream stream) {
        fragment.pdfBufferStream = stream;
    }

    public static ImageView getSportArrow(HomeFragment fragment) {
        return fragment.sportArrow;
    }

    public static void setCurrentMenuIndex(HomeFragment fragment, int value) {
        fragment.currentMenuIndex = value;
    }

    public static ArrayList getHoverNavMenus(HomeFragment fragment) {
        return fragment.hoverNavMenus;
    }

    public static void setLastSportId(HomeFragment fragment, int value) {
        fragment.lastSportId = value;
    }

    public static boolean isDownloading(HomeFragment fragment) {
        return fragment.downloading;
    }

    public static void setInitialPage(HomeFragment fragment, int value) {
        fragment.initialPage = value;
    }

    public static boolean isCountryExpanded(HomeFragment fragment) {
        return fragment.countryExpanded;
    }

    public static void setCurrentTag(HomeFragment fragment, String tag) {
        fragment.currentTag = tag;
    }

    public static boolean isFilterSelected(HomeFragment fragment) {
        return fragment.filterSelected;
    }

    public static void setPendingUrl(HomeFragment fragment, String url) {
        fragment.pendingUrl = url;
    }

    public static int getCurrentIndex(HomeFragment fragment) {
        return fragment.currentIndex;
    }

    /**
     * This overwrites the stored dialog reference without dismissing a dialog that is already
     * showing.
     */
    public static void setDownloadDialog(HomeFragment fragment, DownloadPdfDialog dialog) {
        fragment.downloadDialog = dialog;
    }

    public static int getDensityPaddingPx(HomeFragment fragment) {
        return fragment.densityPaddingPx;
    }

    /**
     * Like setPdfBufferStream, this overwrites the stored stream without closing the previous one.
     */
    public static void setPdfFileStream(HomeFragment fragment, FileOutputStream stream) {
        fragment.pdfFileStream = stream;
    }

    public static LinearLayout getTabContainer(HomeFragment fragment) {
        return fragment.tabContainer;
    }

    public static void setCachedScrollX(HomeFragment fragment, int value) {
        fragment.cachedScrollX = value;
    }

    public static ArrayList getBannerList(HomeFragment fragment) {
        return fragment.bannerList;
    }

    public static void setDownloading(HomeFragment fragment, boolean value) {
        fragment.downloading = value;
    }

    public static String getLanguageCode(HomeFragment fragment) {
        return fragment.languageCode;
    }

    public static void setCountryExpanded(HomeFragment fragment, boolean value) {
        fragment.countryExpanded = value;
    }

    public static ViewPager getRecommendPager(HomeFragment fragment) {
        return fragment.recommendPager;
    }

    public static void setScrolled(HomeFragment fragment, boolean value) {
        fragment.scrolled = value;
    }

    public static LinearLayout getIndicatorLayout(HomeFragment fragment) {
        return fragment.indicatorLayout;
    }

    public static void setFilterSelected(HomeFragment fragment, boolean value) {
        fragment.filterSelected = value;
    }

    public static LinearLayout getContentLayout(HomeFragment fragment) {
        return fragment.contentLayout;
    }

    public static void setHomeMenuShown(HomeFragment fragment, boolean value) {
        fragment.isHomeMenuShown = value;
    }

    public static boolean isNoticeShown(HomeFragment fragment) {
        return fragment.noticeShown;
    }

    public static void setCurrentIndex(HomeFragment fragment, int value) {
        fragment.currentIndex = value;
    }

    public static boolean isPushShown(HomeFragment fragment) {
        return fragment.pushShown;
    }

    public static void setLastClickTime(HomeFragment fragment, long time) {
        fragment.lastClickTime = time;
    }

    public static boolean isPopupShown(HomeFragment fragment) {
        return fragment.popupShown;
    }

    public static void setLastPosition(HomeFragment fragment, int value) {
        fragment.lastPosition = value;
    }

    public static boolean isBuoyHidden(HomeFragment fragment) {
        return fragment.buoyHidden;
    }

    public static void setNoticeShown(HomeFragment fragment, boolean value) {
        fragment.noticeShown = value;
    }

    public static BonusDialog getAdDialog(HomeFragment fragment) {
        return fragment.adDialog;
    }

    public static void setPushShown(HomeFragment fragment, boolean value) {
        fragment.pushShown = value;
    }

    public static FilterPopupWindow getFilterPopup(HomeFragment fragment) {
        return fragment.filterPopup;
    }

    public static void setPopupShown(HomeFragment fragment, boolean value) {
        fragment.popupShown = value;
    }

    public static TextView getBalanceText(HomeFragment fragment) {
        return fragment.balanceText;
    }

    public static void setBuoyHidden(HomeFragment fragment, boolean value) {
        fragment.buoyHidden = value;
    }

    public static TextView getFilterTextTop(HomeFragment fragment) {
        return fragment.filterTextTop;
    }

    public static void setMaxScrollDistance(HomeFragment fragment, float value) {
        fragment.maxScrollDistance = value;
    }

    public static MatchFragment getMatchFragment(HomeFragment fragment) {
        return fragment.matchFragment;
    }

    public static void setScale(HomeFragment fragment, float value) {
        fragment.scale = value;
    }

    public static View.OnClickListener getFilterClickListener(HomeFragment fragment) {
        return fragment.filterClickListener;
    }

    public static void setHeaderHeight(HomeFragment fragment, int value) {
        fragment.headerHeight = value;
    }

    public static HashMap getPositionMap(HomeFragment fragment) {
        return fragment.positionMap;
    }

    public static void setBannerHeight(HomeFragment fragment, int value) {
        fragment.bannerHeight = value;
    }

    public static float getMaxScrollDistance(HomeFragment fragment) {
        return fragment.maxScrollDistance;
    }

    /**
     * This overwrites the stored popup without dismissing one that is already showing.
     */
    public static void setCountryPopup(HomeFragment fragment, HomeMenuPopup popup) {
        fragment.countryPopup = popup;
    }

    public static float getScale(HomeFragment fragment) {
        return fragment.scale;
    }

    public static void setCurrentScrollY(HomeFragment fragment, int value) {
        fragment.currentScrollY = value;
    }

    public static FeaturedOddsManager getMatchDataGroup(HomeFragment fragment) {
        return fragment.matchDataGroup;
    }

    public static void setLastBetTime(HomeFragment fragment, long time) {
        fragment.lastBetTime = time;
    }

    public static int getHotCount(HomeFragment fragment) {
        return fragment.hotCount;
    }

    public static void setCurrentSelectedTab(HomeFragment fragment, int value) {
        fragment.currentSelectedTab = value;
    }

    public static int getHeaderHeight(HomeFragment fragment) {
        return fragment.headerHeight;
    }

    /**
     * The two flags are passed in the same order toggleHover takes them. Swapping them at a call
     * site compiles without error.
     */
    public static void callToggleHover(HomeFragment fragment, boolean first, boolean second) {
        fragment.toggleHover(first, second);
    }

    public static ArrayList getCountryNames(HomeFragment fragment) {
        return fragment.countryNames;
    }

    /**
     * Returns handleBackTop's result unchanged, so callers see exactly what that method decides.
     */
    public static boolean callHandleBackTop(HomeFragment fragment, boolean flag) {
        return fragment.handleBackTop(flag);
    }

    public static MenuAdapter getDateSelector(HomeFragment fragment) {
        return fragment.dateSelector;
    }

    public static void callSelectSport(HomeFragment fragment, int index) {
        fragment.selectSport(index);
    }

    public static TextView getTitleText(HomeFragment fragment) {
        return fragment.titleText;
    }

    /**
     * This lets outside code compute page offsets with the same rule as getPageOffset, with no
     * second copy of the formula.
     */
    public static int callGetPageOffset(HomeFragment fragment, int pageIndex) {
        return fragment.getPageOffset(pageIndex);
    }

    public static TextView getCountText(HomeFragment fragment) {
        return fragment.countText;
    }

    /**
     * Returns whatever findTopTabIndex returns for a key that matches no tab; no default is added
     * here.
     */
    public static int callFindTopTabIndex(HomeFragment fragment, String key) {
        return fragment.findTopTabIndex(key);
    }

    public static ArrayList getRecommendSportMenus(HomeFragment fragment) {
        return fragment.recommendSportMenus;
    }

    /**
     * This is the bottom-tab counterpart of callFindTopTabIndex, with the same pass-through of the
     * not-found result.
     */
    public static int callFindBottomTabIndex(HomeFragment fragment, String key) {
        return fragment.findBottomTabIndex(key);
    }

    public static ArrayList getMatchList(HomeFragment fragment) {
        return fragment.matchList;
    }

    public static void callOpenUrl(HomeFragment fragment, String url) {
        fragment.openUrl(url);
    }

    public static ArrayList getLeagueIds(HomeFragment fragment) {
        return fragment.leagueIds;
    }

    public static void callShowLoading(HomeFragment fragment, boolean show) {
        fragment.showLoading(show);
    }

    public static ArrayList getMarketGroupNames(HomeFragment fragment) {
        return fragment.marketGroupNames;
    }

    public static void callShowBottomPush(HomeFragment fragment, BottomPushBean.ItemBean bean) {
        fragment.showBottomPush(bean);
    }

    public static RelativeLayout getHeaderLayout(HomeFragment fragment) {
        return fragment.headerLayout;
    }

    /**
     * This goes through reportActionRecord, so the reply arrives on apiHandler under the
     * ApiHandleActionRecord name.
     */
    public static void callReportActionRecord(HomeFragment fragment, JSONObject json) {
        fragment.reportActionRecord(json);
    }

    public static RelativeLayout getBannerLayout(HomeFragment fragment) {
        return fragment.bannerLayout;
    }

    public static void callOnBannerResult(HomeFragment fragment, Boolean result) {
        fragment.onBannerResult(result);
    }

    /**
     * getActivity() returns null while the fragment is not attached, so call this only between
     * attach and detach. Despite the method name, the call finishes every activity that
     * ActivityStack holds for this activity.
     */
    public final void dispatchToActivity() {
        ActivityStack.Companion.finishAll(getActivity());
    }

    /**
     * Pages 0 to 2 sit above the collapsing area and get no offset. Each page after index 2 adds
     * one hoverCollapseHeight. For example, with hoverCollapseHeight 120, page 3 gives 120 and
     * page 5 gives 360. A negative index also returns 0.
     */
    public final int getPageOffset(int pageIndex) {
        if (pageIndex > 2) {
            // If hoverCollapseHeight has not been set yet it is still 0, so every page gets offset
            // 0.
            return hoverCollapseHeight * (pageIndex - 2);
        }
        return 0;
    }

    /**
     * This needs an attached fragment for the same reason as dispatchToActivity. The page path is
     * relative, so the launcher decides which host it is resolved against.
     */
    public void openResultSearch() {
        WebPageLauncher.open(getActivity(), "/resultSearch.html", "Results");
    }

    public final void reportActionRecord(JSONObject json) {
        // The third argument must stay equal to the name of the static ApiHandleActionRecord
        // method above. Renaming either one breaks the callback without a compile error, because
        // the link is only this string.
        Api.postActionRecord(json, apiHandler, "ApiHandleActionRecord");
    }
}
