package com.melnofen.android.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.b_2;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.MarketMenu;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.MatchRecommend;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.prediction.widget.MatchListView2021;
import com.melnofen.android.prediction.widget.XLinearLayoutManager;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.android.uitls.RequestParamUtil;
import com.melnofen.android.uitls.SharedPrefs;
import com.melnofen.android.uitls.ToastUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.FilterPopupWindow;
import com.melnofen.android.widget.HomeMenuPopup;
import com.melnofen.android.widget.MatchView;
import com.melnofen.android.widget.MenuTab;
import com.melnofen.android.widget.dialog.BonusDialog;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.melnofen.androidgsavvggplay.R;

import host.CallbackHost;
import navigator.H5Navigator;
import notice.MatchNoticeListener;
import odds.FeaturedOddsManager;
import tracking.EventTracker;
import webpage.WebPageLauncher;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Home screen fragment, registered for event bus delivery through the annotation. The constructor
 * only builds collections and listeners and touches no view. Each listener therefore assumes the
 * views it reaches exist by the time it fires.
 */
@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {

    /**
     * These static fields are shared by every instance, so they outlive a recreated fragment
     * within the same process.
     */
    public static int cachedScrollX;
    public static HashMap<Integer, Integer> cumulativeOffsets = new HashMap<>();
    public static HashMap<Integer, Integer> cumulativeWidthCache = new HashMap<>();
    public LinearLayout topMenuLayout;
    public LinearLayout sportBarLayout;
    public TextView balanceText;
    public boolean menuShown;
    public LinearLayout hoverMenuLayout;
    public boolean bannerReady;
    public boolean firstLoad;
    public RelativeLayout layoutShow;
    public boolean searching;
    public LinearLayout filterLayout;
    public RelativeLayout countryHeader;
    public TextView countText;
    public ArrayList<String> leagueList;
    public int currentDay;
    public LinearLayout menuContainer;
    public int lastPosition;
    public b_2 jsonConfig;
    public RelativeLayout rankLayout;
    public int currentSport;
    public LinearLayout bannerLayout;
    public MatchRecommend matchRecommend;
    public View dividerView;
    public LinearLayout matchLayout;
    public ImageView arrowView;
    public ImageView filterIconTop;
    public TextView dateView;
    public CustomView customView;
    public ImageView collapseIconBottom;
    public int requestPosition;
    public TextView titleView;
    public int scrollRange;
    public TextView subtitleView;
    public FilterPopupWindow filterPopup;
    public TextView hintView;
    public TextView resultText;
    public BonusDialog adDialog;
    public CustomView floatView;
    public HashMap<String, BottomPushBean.ItemBean> pushItemMap;
    public boolean bottomNoticeShown;
    public boolean showPopup1;
    public boolean showPopup3;
    public DownloadPdfDialog downloadDialog;
    public LinearLayout footerLayout;
    public LinearLayout headerLayout;
    public HorizontalScrollView horizontalScroll;
    public int refreshCounter = 0;
    public HashMap<Integer, Integer> positionMap = new HashMap<>();
    public int refreshType = 2;
    public int initialPage = 1;
    public ArrayList<CountryInfo.NavMenu> navMenus = new ArrayList<>();
    public int scrollThreshold = 80;
    public int columnCount = 1;
    public BottomPushBean bottomPush = null;
    public ArrayList<BottomPushBean.ItemBean> pushItems = new ArrayList<>();
    /**
     * Assigned once in the constructor and never changed afterwards.
     */
    public final String cacheKey;
    public ArrayList<Match> matchList;
    public ArrayList<String> countryNames;
    public ArrayList<String> leagueNames;
    public ArrayList<MatchView> matchViews;
    public FeaturedOddsManager matchDataGroup;
    public HashMap<Integer, Integer> idMap;
    public HashMap<Integer, Integer> menuWidths;
    public View.OnClickListener tabClickListener;
    public MatchNoticeListener noticeListener;
    public EventTracker heightCalc;
    public long requestTime;
    public View.OnClickListener clickListener;
    public MatchFragment.MatchCallback matchListener;
    public QuickBetWindow.QuickBetListener quickBetListener;
    public FilterPopupWindow.DateSelectListener countryListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener menuClickListener;
    public final int maxMatchCount;
    public int currentDayOffset;
    public MatchListView2021.MatchListCallback matchListListener;
    public FileOutputStream cacheOutput;
    public BufferedOutputStream cacheWriter;

    public HomeFragment() {
        cacheKey = "HomeFragment_Group1";
        matchList = new ArrayList<>();
        countryNames = new ArrayList<>();
        leagueNames = new ArrayList<>();
        matchViews = new ArrayList<>();
        matchDataGroup = null;
        idMap = new HashMap<>();
        menuWidths = new HashMap<>();
        // Opens match details for a recommended match. The view tag must be an Integer index into
        // the recommended list. A bad tag or out-of-range index is caught and logged with code
        // 200, and the click does nothing.
        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int position = (Integer) view.getTag();
                    HomeFragment.this.trackEvent("Home_Recommend", "" + position);
                    Intent intent = new Intent(HomeFragment.this.getActivity(), DetailsActivity.class);
                    intent.putExtra("producer", ((Match) HomeFragment.getRecommendMatches(HomeFragment.this).get(position)).producer);
                    intent.putExtra("sportId", ((Match) HomeFragment.getRecommendMatches(HomeFragment.this).get(position)).sportId);
                    intent.putExtra("matchId", ((Match) HomeFragment.getRecommendMatches(HomeFragment.this).get(position)).betradarId);
                    HomeFragment.this.startActivity(intent);
                } catch (Exception e) {
                    CommonUtils.logException(e, 200);
                }
            }
        };
        // Forwards live match status and odds pushes to the refresh helper, which may not exist
        // yet, hence the null checks. Bet event and best odds notices are received but ignored.
        noticeListener = new MatchNoticeListener() {
            @Override
            public void onMatchStatus(MatchStatusProto.MatchStatus matchStatus) {
                if (HomeFragment.getRefreshHelper(HomeFragment.this) != null) {
                    HomeFragment.getRefreshHelper(HomeFragment.this).updateMatchStatus(matchStatus, false);
                }
            }

            @Override
            public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList oddsChangeNoticeList) {
                if (HomeFragment.getRefreshHelper(HomeFragment.this) != null) {
                    HomeFragment.getRefreshHelper(HomeFragment.this).updateOdds(oddsChangeNoticeList, false);
                }
            }

            @Override
            public void onBetEvent(BetEventNoticeProto.BetEventNoticeList betEventNoticeList) {
            }

            @Override
            public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList bestOddsChangeNoticeList) {
            }
        };
        heightCalc = new EventTracker();
        requestTime = 0L;
        // Handles the PDF download dialog. The close and first buttons only dismiss it. The second
        // button builds request parameters from the PDF type and filter date, and downloads only
        // when both begin and end dates are set.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.iv_close_dialog) {
                    HomeFragment.getPdfDialog(HomeFragment.this).dismiss();
                } else if (view.getId() == R.id.dialog_normal_first_btn_tv) {
                    HomeFragment.getPdfDialog(HomeFragment.this).dismiss();
                } else if (view.getId() == R.id.dialog_normal_second_btn_tv) {
                    JSONObject jsonObject = new JSONObject();
                    RequestParamUtil.fillParams(jsonObject, HomeFragment.getPdfDialog(HomeFragment.this).getPdfType(),
                            HomeFragment.getFilterDate(HomeFragment.this));
                    // Keys missing from the built parameters fall back to "" for times and false
                    // for popular.
                    String beginTime = jsonObject.has("beginTime") ? jsonObject.optString("beginTime") : "";
                    String endTime = jsonObject.has("endTime") ? jsonObject.optString("endTime") : "";
                    boolean popular = jsonObject.has("popular") ? jsonObject.optBoolean("popular") : false;
                    if (!CommonUtils.isEmpty(HomeFragment.getPdfDialog(HomeFragment.this).getBeginDate())
                            && !CommonUtils.isEmpty(HomeFragment.getPdfDialog(HomeFragment.this).getEndDate())) {
                        HomeFragment fragment = HomeFragment.this;
                        Api.downloadPdfData(fragment.handler, HomeFragment.getPdfDialog(fragment).getBeginDate(),
                                HomeFragment.getPdfDialog(HomeFragment.this).getEndDate(), beginTime, endTime, popular,
                                HomeFragment.getPdfDialog(HomeFragment.this).getLanguage(), "ApiDownloadPdfFile");
                    } else {
                        ToastUtil.show(MyApp.instance.getResources()
                                .getString(R.string.no_network_connection_please_try_again_later));
                    }
                }
            }
        };
        // Receives results from the match list. Tabs are re-enabled both when a request ends and
        // when matches load. The loop is sized by the top tabs and also indexes the bottom tabs,
        // so both lists must stay the same length.
        matchListener = new MatchFragment.MatchCallback() {
            @Override
            public void onRequestFinished() {
                for (int i = 0; i < HomeFragment.getTopTabs(HomeFragment.this).size(); i++) {
                    ((MenuTab) HomeFragment.getTopTabs(HomeFragment.this).get(i)).setEnabled(true);
                    ((MenuTab) HomeFragment.getBottomTabs(HomeFragment.this).get(i)).setEnabled(true);
                }
            }

            @Override
            public void onMatchesLoaded(MatchQuery matchQuery) {
                // A null query leaves tabs, totals and market names untouched.
                if (matchQuery == null) {
                    return;
                }
                for (int i = 0; i < HomeFragment.getTopTabs(HomeFragment.this).size(); i++) {
                    ((MenuTab) HomeFragment.getTopTabs(HomeFragment.this).get(i)).setEnabled(true);
                    ((MenuTab) HomeFragment.getBottomTabs(HomeFragment.this).get(i)).setEnabled(true);
                }
                HomeFragment.setMatchTotal(HomeFragment.this, matchQuery.total);
                // Three or fewer matches always jump to the top. Larger lists jump only when the
                // betting flag is set and the match fragment isn't keeping its position. That jump
                // also clears needScrollTop.
                if (matchQuery.total <= 3) {
                    HomeFragment.getMatchFragment(HomeFragment.this).matchListView.setSelection(0);
                } else if (HomeFragment.isBettingEnabled(HomeFragment.this)
                        && !HomeFragment.getMatchFragment(HomeFragment.this).keepPosition) {
                    HomeFragment.getMatchFragment(HomeFragment.this).matchListView.setSelection(0);
                    HomeFragment.getMatchFragment(HomeFragment.this).needScrollTop = false;
                }
                ArrayList<MarketMenu> marketGroupMenus = matchQuery.marketGroupMenus;
                // rebuild the market names only when the selected sport changed
                if (marketGroupMenus != null && marketGroupMenus.size() > 0
                        && HomeFragment.getMarketLoadedIndex(HomeFragment.this) != HomeFragment.getSelectedIndex(HomeFragment.this)) {
                    HomeFragment.getMarketNames(HomeFragment.this).clear();
                    for (MarketMenu menuBean : matchQuery.marketGroupMenus) {
                        HomeFragment.getMarketNames(HomeFragment.this).add(menuBean.name);
                    }
                    HomeFragment.getMarketPopup(HomeFragment.this).setMarkets(HomeFragment.getMarketNames(HomeFragment.this));
                    HomeFragment.getTitleView(HomeFragment.this).setText((CharSequence) HomeFragment.getMarketNames(HomeFragment.this).get(0));
                    HomeFragment.getSubtitleView(HomeFragment.this).setText((CharSequence) HomeFragment.getMarketNames(HomeFragment.this).get(0));
                    HomeFragment.getTitleView(HomeFragment.this).setTypeface(Typeface.DEFAULT);
                    HomeFragment.getSubtitleView(HomeFragment.this).setTypeface(Typeface.DEFAULT);
                    HomeFragment.getFilterPopup(HomeFragment.this).setMarketNames(HomeFragment.getMarketNames(HomeFragment.this));
                    HomeFragment fragment = HomeFragment.this;
                    HomeFragment.setMarketLoadedIndex(fragment, HomeFragment.getSelectedIndex(fragment));
                }
                // The "My Teams" tab is recognised by its localized name. An empty result always
                // shows the rank layout. The extra empty-state handling runs only when soccer is
                // the selected sport.
                if (((String) HomeFragment.getTabNames(HomeFragment.this).get(HomeFragment.getSelectedTab(HomeFragment.this)))
                        .equals(MyApp.instance.getResources().getString(R.string.home_my_teams))) {
                    if (matchQuery.total <= 0) {
                        if (((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this)
                                .get(HomeFragment.getSelectedIndex(HomeFragment.this))).getSid().equals("sr:sport:1")) {
                            HomeFragment.onMyTeamsEmpty(HomeFragment.this);
                        }
                        HomeFragment.getRankLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                    } else {
                        HomeFragment.getRankLayout(HomeFragment.this).setVisibility(View.GONE);
                    }
                }
            }
        };
        // The current tab is re-requested only when the quick bet reports a change.
        quickBetListener = new QuickBetWindow.QuickBetListener() {
            @Override
            public void onBetChanged(boolean changed) {
                if (changed) {
                    HomeFragment fragment = HomeFragment.this;
                    HomeFragment.requestMatches(fragment, HomeFragment.getSelectedTab(fragment), true);
                }
            }
        };
        // Handles a filter choice from the filter popup. The odds text takes one of four forms.
        // "<x" sets the range 1.0 to x and "> x" sets x to 1000, both in mode 1. The localized
        // "All" text sets mode 0 with zero bounds. Anything else is an exact value, with min and
        // max both x, in mode 2. For example "<1.5" gives 1.0 to 1.5. Text after the prefix, and
        // exact values, must parse as floats, or Float.parseFloat throws NumberFormatException.
        countryListener = new FilterPopupWindow.DateSelectListener() {
            @Override
            public void onFilterSelected(int timeType, long date, String odds, int position) {
                HomeFragment.setTimeFilterType(HomeFragment.this, timeType);
                HomeFragment.setFilterDate(HomeFragment.this, date);
                if (odds.startsWith("<")) {
                    HomeFragment.setMinOdds(HomeFragment.this, 1.0F);
                    HomeFragment.setMaxOdds(HomeFragment.this, Float.parseFloat(odds.substring(1)));
                    HomeFragment.getMatchFragment(HomeFragment.this)
                            .setOddsFilter(1, HomeFragment.getMinOdds(HomeFragment.this), HomeFragment.getMaxOdds(HomeFragment.this), 0.0F);
                } else if (odds.startsWith(">")) {
                    HomeFragment.setMinOdds(HomeFragment.this, Float.parseFloat(odds.substring(1)));
                    HomeFragment.setMaxOdds(HomeFragment.this, 1000.0F);
                    HomeFragment.getMatchFragment(HomeFragment.this)
                            .setOddsFilter(1, HomeFragment.getMinOdds(HomeFragment.this), HomeFragment.getMaxOdds(HomeFragment.this), 0.0F);
                } else if (odds.equals(MyApp.instance.getResources().getString(R.string.filters_all))) {
                    HomeFragment.setMinOdds(HomeFragment.this, 0.0F);
                    HomeFragment.setMaxOdds(HomeFragment.this, 1000.0F);
                    HomeFragment.getMatchFragment(HomeFragment.this).setOddsFilter(0, 0.0F, 0.0F, 0.0F);
                } else {
                    HomeFragment.setMinOdds(HomeFragment.this, Float.parseFloat(odds));
                    HomeFragment.setMaxOdds(HomeFragment.this, Float.parseFloat(odds));
                    HomeFragment.getMatchFragment(HomeFragment.this)
                            .setOddsFilter(2, HomeFragment.getMinOdds(HomeFragment.this), HomeFragment.getMaxOdds(HomeFragment.this),
                                    HomeFragment.getMaxOdds(HomeFragment.this));
                }
                // Builds the filter label, starting from the localized default "Filters" text.
                // Time type 0 keeps that default, 1 means next 6 hours, 2 means next 12 hours, and
                // any other type shows the chosen day as "dd/MM,", for example "05/03,".
                String time = MyApp.instance.getResources().getString(R.string.filters_filters);
                if (timeType != 0) {
                    if (timeType != 1) {
                        if (timeType != 2) {
                            DateFormat sdf = new SimpleDateFormat("dd/MM,");
                            Calendar.getInstance();
                            time = sdf.format(new Date(date));
                        } else {
                            time = MyApp.instance.getResources().getString(R.string.filters_next_12h);
                        }
                    } else {
                        time = MyApp.instance.getResources().getString(R.string.filters_next_6h);
                    }
                }
                // A non-"All" odds choice is appended with a trailing comma. On its own it gives
                // "<1.5,", and after a date it gives "05/03,<1.5,". The default text is replaced
                // rather than extended.
                if (!odds.equals(MyApp.instance.getResources().getString(R.string.filters_all))) {
                    if (time.equals(MyApp.instance.getResources().getString(R.string.filters_filters))) {
                        time = odds + ",";
                    } else {
                        time = time + odds + ",";
                    }
                }
                // The label still equals the default text only when no time filter is set and odds
                // is "All". That decides between the default and active filter styles.
                if (time.equals(MyApp.instance.getResources().getString(R.string.filters_filters))) {
                    HomeFragment.showDefaultFilter(HomeFragment.this, Boolean.FALSE);
                } else {
                    HomeFragment.showActiveFilter(HomeFragment.this, Boolean.FALSE);
                }
                HomeFragment.getFilterTextView(HomeFragment.this).setText(time);
                HomeFragment.getHoverFilterTextView(HomeFragment.this).setText(time);
                // The filter is flagged as changed before the refresh, so the refresh sees the new
                // state.
                HomeFragment.getMatchFragment(HomeFragment.this).setFilterChanged(true);
                HomeFragment fragment = HomeFragment.this;
                HomeFragment.refreshMatches(fragment, HomeFragment.getSelectedTab(fragment));
            }
        };
        // Applies a market chosen from the market popup. The same position is stored as both
        // market index and market tab index. If the hover menu is showing, the betting flag is
        // set, so the next load scrolls the list back to the top.
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                HomeFragment.setMarketIndex(HomeFragment.this, position);
                HomeFragment.setMarketTabIndex(HomeFragment.this, position);
                HomeFragment.getTitleView(HomeFragment.this).setText((CharSequence) HomeFragment.getMarketNames(HomeFragment.this).get(position));
                HomeFragment.getSubtitleView(HomeFragment.this).setText((CharSequence) HomeFragment.getMarketNames(HomeFragment.this).get(position));
                HomeFragment.getMarketPopup(HomeFragment.this).setSelected(position);
                if (HomeFragment.getMarketPopup(HomeFragment.this) != null) {
                    HomeFragment.getMarketPopup(HomeFragment.this).dismiss();
                }
                if (HomeFragment.getHoverMenuLayout(HomeFragment.this).getVisibility() == View.VISIBLE) {
                    HomeFragment.setBettingEnabled(HomeFragment.this, true);
                }
                HomeFragment fragment = HomeFragment.this;
                HomeFragment.refreshMatches(fragment, HomeFragment.getSelectedTab(fragment));
            }
        };
        // Handles clicks on the sport menu and its popup. Every click first toggles the popup: an
        // existing one is dismissed, otherwise a new one is created over the sub menu list. Item
        // clicks then run the branch for the entry's sid and return. Clicks on the show-menu
        // button or popup background skip the item handling and only scroll the top menu to the
        // selected sport.
        menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeFragment.getMenuPopup(HomeFragment.this) != null) {
                    HomeFragment.getMenuPopup(HomeFragment.this).dismiss();
                } else {
                    HomeFragment.setMenuPopup(HomeFragment.this,
                            new HomeMenuPopup(HomeFragment.this.getActivity(), HomeFragment.getSubNavMenus(HomeFragment.this),
                                    HomeFragment.getMenuClickListener(HomeFragment.this)));
                }
                if (view.getId() != R.id.rl_home_menu_show && view.getId() != R.id.popup_bg) {
                    HomeFragment.setFilterVisible(HomeFragment.this, false);
                    // The tag must be an Integer index into the sub menu list. An out-of-range
                    // index or an empty sid skips all item handling.
                    int pos = (Integer) view.getTag();
                    if (HomeFragment.getSubNavMenus(HomeFragment.this) != null
                            && HomeFragment.getSubNavMenus(HomeFragment.this).size() > pos
                            && !CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                            .getSid())) {
                        String sid = ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos)).getSid();
                        // A tracking event is sent only when a JSON payload exists for this sid.
                        JSONObject jsonObject = CommonUtils.getJsonObject(sid, "homeClickTop");
                        if (jsonObject != null) {
                            HomeFragment.trackMenuClick(HomeFragment.this, jsonObject);
                        }
                        // This entry needs a login. When logged out, the login screen opens and
                        // nothing else changes. Otherwise the header is hidden, and the sport is
                        // switched only if this entry was not already selected. Selection is
                        // single-choice: every entry is cleared before this one is set.
                        if (sid.equals("BYML")) {
                            if (!UserSession.isLoggedIn()) {
                                HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                return;
                            }
                            HomeFragment.getScrollTopLayout(HomeFragment.this).setVisibility(View.GONE);
                            HomeFragment.getHeaderLayout(HomeFragment.this).setVisibility(View.GONE);
                            for (int i = 0; i < HomeFragment.getNavMenus(HomeFragment.this).size(); i++) {
                                if (((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this).get(i)).getSid()
                                        .equals(sid)) {
                                    boolean select = ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                            .get(pos)).isSelect();
                                    if (!select) {
                                        for (CountryInfo.NavMenu childItem : (ArrayList<CountryInfo.NavMenu>) HomeFragment.getSubNavMenus(HomeFragment.this)) {
                                            childItem.setSelect(false);
                                        }
                                        ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                .setSelect(!select);
                                        HomeFragment.getMenuPopup(HomeFragment.this).notifyMenuChanged();
                                        HomeFragment.setNeedRefresh(HomeFragment.this, false);
                                        HomeFragment.setSelectedIndex(HomeFragment.this, i);
                                        HomeFragment fragment = HomeFragment.this;
                                        HomeFragment.switchSport(fragment, HomeFragment.getSelectedIndex(fragment), true);
                                    }
                                    break;
                                }
                            }
                        } else if (sid.equalsIgnoreCase("thirdGame")) {
                            if (!UserSession.isLoggedIn()) {
                                HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                            } else {
                                HomeFragment.getLoadingLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                HomeFragment fragment = HomeFragment.this;
                                HomeFragment.openGame(fragment,
                                        ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(fragment).get(pos)).getTargetUrl());
                            }
                        } else {
                            // For casino entries the target URL holds "target,gameId", for example
                            // "path,42", which gives target "path" and gameId "42". Without a
                            // comma both parts stay null and are appended as such.
                            boolean isCasinoGame = sid.equalsIgnoreCase("casinoGame");
                            String target = null;
                            if (isCasinoGame) {
                                StringBuilder jumpUrl = new StringBuilder();
                                String params = ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl();
                                String gameId;
                                if (!CommonUtils.isEmpty(params) && params.contains(",")) {
                                    String[] paramArray = params.split(",");
                                    target = paramArray[0];
                                    gameId = paramArray[1];
                                } else {
                                    gameId = null;
                                }
                                // The random "rd" value makes every generated URL distinct.
                                StringBuilder url = jumpUrl.append(target).append("?gameId=" + gameId)
                                        .append("&country=" + UserSession.getCountryCode()).append("&ost=" + HomeFragment.this.getCasinoUrl())
                                        .append("&isApp=1").append("&httpUrl=" + Api.CASINO_HTTP_URL)
                                        .append("&platform=7").append("&gameServerUrl=" + Api.GAME_SOCKET_HOST)
                                        .append("&rd=" + Math.random());
                                WebPageLauncher.open(HomeFragment.this.getActivity(), url.toString(), "Bangcasino");
                            } else if (sid.equals("E-Football")) {
                                HomeFragment.setFilterVisible(HomeFragment.this, true);
                                HomeFragment.getScrollTopLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                HomeFragment.getHeaderLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                HomeFragment.getMenuIcon(HomeFragment.this)
                                        .setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_allsports));
                                HomeFragment.setNeedRefresh(HomeFragment.this, false);
                                boolean select = ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .isSelect();
                                if (!select) {
                                    for (CountryInfo.NavMenu childItem : (ArrayList<CountryInfo.NavMenu>) HomeFragment.getSubNavMenus(HomeFragment.this)) {
                                        childItem.setSelect(false);
                                    }
                                    ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                            .setSelect(!select);
                                    HomeFragment.getMenuPopup(HomeFragment.this).notifyMenuChanged();
                                    for (int i = 0; i < HomeFragment.getNavMenus(HomeFragment.this).size(); i++) {
                                        if (((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this).get(i)).getSid()
                                                .equals(sid)) {
                                            HomeFragment.setSelectedIndex(HomeFragment.this, i);
                                            HomeFragment.setNeedRefresh(HomeFragment.this, false);
                                            HomeFragment.setPageIndex(HomeFragment.this, 1);
                                            HomeFragment.setSoccerSelected(HomeFragment.this, false);
                                            HomeFragment.updateSportHeader(HomeFragment.this, false, false);
                                            // The page index was already set to 1 a few lines up,
                                            // so this branch changes nothing further.
                                            if (HomeFragment.getSelectedTab(HomeFragment.this) == 0) {
                                                HomeFragment.setPageIndex(HomeFragment.this, 1);
                                            }
                                            HomeFragment fragment = HomeFragment.this;
                                            HomeFragment.switchSport(fragment, HomeFragment.getSelectedIndex(fragment), false);
                                            HomeFragment fragment1 = HomeFragment.this;
                                            HomeFragment.requestMatches(fragment1, HomeFragment.getSelectedTab(fragment1), true);
                                            break;
                                        }
                                    }
                                }
                            } else if (!sid.startsWith("sr:sport")) {
                                HomeFragment.getMenuIcon(HomeFragment.this)
                                        .setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_allsports));
                                HomeFragment.setNeedRefresh(HomeFragment.this, false);
                                if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getSid()) && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getSid().equals("FreeBet")) {
                                    H5Navigator.open(HomeFragment.this.getActivity(), "/activity/FreeBet.html");
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getSid())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getSid().equals("CrazySaturday")) {
                                    // Logged-out clicks store the click time. Logged-in clicks
                                    // store a flag per user id. Neither state affects whether the
                                    // page opens.
                                    if (!UserSession.isLoggedIn()) {
                                        SharedPrefs.putLong("CrazySaturdayUnLoginClick", System.currentTimeMillis());
                                    } else {
                                        UserInfo userInfo = UserSession.getUserInfo();
                                        if (userInfo != null) {
                                            SharedPrefs.putBoolean("CrazySaturdayLoginClick" + userInfo.userId, true);
                                        }
                                    }
                                    // An empty target URL falls back to a fixed lucky wheel page.
                                    if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                            .getTargetUrl())) {
                                        WebPageLauncher.openWithLogin(HomeFragment.this.getActivity(),
                                                ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                        .getTargetUrl(),
                                                ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                        .getName(),
                                                ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                        .isCheckLogin());
                                    } else {
                                        H5Navigator.open(HomeFragment.this.getActivity(), "/activity/luckyWheel.html");
                                    }
                                    HomeFragment.this.refreshSportMenu();
                                    HomeFragment.getMenuPopup(HomeFragment.this).notifyMenuChanged();
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().contains("promotions")) {
                                    // Menu label 3 marks promotions before its page opens.
                                    HomeFragment.setMenuLabel(HomeFragment.this, 3);
                                    WebPageLauncher.open(HomeFragment.this.getActivity(), "/promotions.html", "Promotions");
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getSid())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getSid().equalsIgnoreCase("AviatorPlus")) {
                                    if (!UserSession.isLoggedIn()) {
                                        HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                    } else {
                                        HomeFragment.getLoadingLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                        HomeFragment.openGame(HomeFragment.this, "1000625");
                                    }
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl())
                                        && (((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().contains("casino")
                                        || ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().contains("games"))) {
                                    // Main tab 1 is opened for any target URL containing "casino"
                                    // or "games".
                                    HomeFragment.switchMainTab(HomeFragment.this, 1);
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().contains("gift")) {
                                    if (!UserSession.isLoggedIn()) {
                                        HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                        return;
                                    }
                                    HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), GiftsActivityNew.class));
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().toLowerCase().contains("melnofen://pcode")) {
                                    // The lowercase comparison lets the custom scheme match
                                    // regardless of case.
                                    if (!UserSession.isLoggedIn()) {
                                        HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), LoginActivity.class));
                                        return;
                                    }
                                    Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
                                    intent.putExtra("from", "DIALOG_FROM_PROMOCODE");
                                    // NEW_TASK is needed because the activity is started from the
                                    // application context, not from an activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.instance.startActivity(intent);
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().toLowerCase().contains("melnofen://print")) {
                                    // The PDF dialog is created once and reused. Its click
                                    // listener is reattached on every show, and it is shown only
                                    // while the fragment is attached to an activity.
                                    if (HomeFragment.getPdfDialog(HomeFragment.this) == null) {
                                        HomeFragment.setPdfDialog(HomeFragment.this, DownloadPdfDialog.newInstance());
                                    }
                                    HomeFragment.getPdfDialog(HomeFragment.this).setClickListener(HomeFragment.getPdfClickListener(HomeFragment.this));
                                    if (HomeFragment.this.getActivity() != null) {
                                        HomeFragment.getPdfDialog(HomeFragment.this)
                                                .show(HomeFragment.this.getActivity().getSupportFragmentManager(),
                                                        HomeFragment.getPdfDialog(HomeFragment.this).getClass().getName());
                                    }
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().toLowerCase().contains("prediction")) {
                                    // Menu label 12 marks the prediction section before main tab 2
                                    // opens.
                                    HomeFragment.setMenuLabel(HomeFragment.this, 12);
                                    HomeFragment.switchMainTab(HomeFragment.this, 2);
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().contains("results")) {
                                    WebPageLauncher.open(HomeFragment.this.getActivity(), "/resultSearch.html", "Results");
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getSid())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getSid().equals("Lucky Refund")) {
                                    WebPageLauncher.openWithLogin(HomeFragment.this.getActivity(),
                                            ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                    .getTargetUrl(),
                                            ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                    .getName(), true);
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getSid())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getSid().equalsIgnoreCase("B-Virtuals")) {
                                    // The game id depends on the user's country code. For any code
                                    // not listed here, target stays null from its declaration
                                    // above.
                                    if (UserSession.getCountryCode().equals("ug")) {
                                        target = "6774";
                                    } else if ("gh".equals(UserSession.getCountryCode())) {
                                        target = "6776";
                                    } else if ("ng".equals(UserSession.getCountryCode())) {
                                        target = "6771";
                                    } else if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {
                                        target = "6773";
                                    }
                                    if (!UserSession.isLoggedIn()) {
                                        HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                    } else {
                                        HomeFragment.getLoadingLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                        HomeFragment.openGame(HomeFragment.this, target);
                                    }
                                } else {
                                    WebPageLauncher.openWithLogin(HomeFragment.this.getActivity(),
                                            ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                    .getTargetUrl(),
                                            ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                    .getName(),
                                            ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                                    .isCheckLogin());
                                }
                                // Every entry that reaches here without returning re-requests the
                                // current tab with the flag false.
                                HomeFragment fragment = HomeFragment.this;
                                HomeFragment.requestMatches(fragment, HomeFragment.getSelectedTab(fragment), false);
                            } else {
                                // Picking a real sport resets the market to the first one and
                                // clears the filter before selecting it.
                                HomeFragment.setMarketTabIndex(HomeFragment.this, 0);
                                HomeFragment.setMarketIndex(HomeFragment.this, 0);
                                if (HomeFragment.getMarketPopup(HomeFragment.this) != null) {
                                    HomeFragment.getMarketPopup(HomeFragment.this).setSelected(HomeFragment.getMarketIndex(HomeFragment.this));
                                }
                                HomeFragment.resetFilter(HomeFragment.this, Boolean.FALSE);
                                HomeFragment.getScrollTopLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                HomeFragment.getHeaderLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                boolean select = ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .isSelect();
                                if (!select) {
                                    for (CountryInfo.NavMenu childItem : (ArrayList<CountryInfo.NavMenu>) HomeFragment.getSubNavMenus(HomeFragment.this)) {
                                        childItem.setSelect(false);
                                    }
                                    ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                            .setSelect(!select);
                                    if (HomeFragment.getMenuPopup(HomeFragment.this) != null) {
                                        HomeFragment.getMenuPopup(HomeFragment.this).notifyMenuChanged();
                                    }
                                    for (int i = 0; i < HomeFragment.getNavMenus(HomeFragment.this).size(); i++) {
                                        if (((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this).get(i)).getSid()
                                                .equals(sid)) {
                                            HomeFragment.setSelectedIndex(HomeFragment.this, i);
                                            HomeFragment.setPageIndex(HomeFragment.this, 1);
                                            HomeFragment.setNeedRefresh(HomeFragment.this, false);
                                            if (sid.equals("sr:sport:1")) {
                                                HomeFragment.setSoccerSelected(HomeFragment.this, true);
                                                // A true result from handleSportSelect means the
                                                // selection was fully handled, so no sport switch or
                                                // request follows.
                                                if (HomeFragment.handleSportSelect(HomeFragment.this, true)) {
                                                    return;
                                                }
                                            } else {
                                                HomeFragment.setSoccerSelected(HomeFragment.this, false);
                                                if (HomeFragment.handleSportSelect(HomeFragment.this, false)) {
                                                    return;
                                                }
                                            }
                                            HomeFragment fragment = HomeFragment.this;
                                            HomeFragment.switchSport(fragment, HomeFragment.getSelectedIndex(fragment), false);
                                            HomeFragment fragment1 = HomeFragment.this;
                                            HomeFragment.requestMatches(fragment1, HomeFragment.getSelectedTab(fragment1), true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // choosing Prediction moves the menu selection back to soccer
                    if (HomeFragment.getSubNavMenus(HomeFragment.this) != null
                            && HomeFragment.getSubNavMenus(HomeFragment.this).size() > pos
                            && !CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                            .getSid()) && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                            .getSid().equalsIgnoreCase("Prediction")) {
                        for (int i = 0; i < HomeFragment.getSubNavMenus(HomeFragment.this).size(); i++) {
                            if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(i)).getSid())) {
                                if (((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(i)).getSid()
                                        .equalsIgnoreCase("sr:sport:1")) {
                                    ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(i)).setSelect(true);
                                } else {
                                    ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(i)).setSelect(false);
                                }
                            }
                        }
                        if (HomeFragment.getMenuPopup(HomeFragment.this) != null) {
                            HomeFragment.getMenuPopup(HomeFragment.this).notifyMenuChanged();
                        }
                    }
                    // Ends item handling, so the scroll below runs only for show-button and
                    // background clicks.
                    return;
                }
                HomeFragment.setNeedRefresh(HomeFragment.this, false);
                HomeFragment fragment = HomeFragment.this;
                // A negative scroll offset means the selected menu item has no known position, so
                // no scroll happens.
                if (HomeFragment.getMenuScrollX(fragment, HomeFragment.getSelectedIndex(fragment)) >= 0) {
                    HorizontalScrollView scrollView = HomeFragment.getMenuScrollView(HomeFragment.this);
                    HomeFragment fragment1 = HomeFragment.this;
                    scrollView.smoothScrollTo(HomeFragment.getMenuScrollX(fragment1, HomeFragment.getSelectedIndex(fragment1)),
                            HomeFragment.getMenuScrollView(HomeFragment.this).getScrollY());
                }
            }
        };
        // Integer division of the screen width in pixels, read once at construction. For example
        // 1080 gives 360 and 1081 also gives 360. It does not follow later rotation.
        maxMatchCount = DisplayUtil.getScreenWidth() / 3;
        currentDayOffset = 5;
        // Tracks match list scrolling. Dragging and settling record the last scroll time. Reaching
        // idle shows the back-to-top button once the first visible item is past 30, and posts the
        // scroll bundle to the handler after one second.
        matchListListener = new MatchListView2021.MatchListCallback() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        HomeFragment.setScrollTime(HomeFragment.this, System.currentTimeMillis());
                    }
                } else {
                    try {
                        if (((XLinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 30) {
                            HomeFragment.getToTopButton(HomeFragment.this).setVisibility(View.VISIBLE);
                        }
                        Message msg = new Message();
                        msg.setData(HomeFragment.getScrollBundle(HomeFragment.this));
                        HomeFragment.this.handler.sendMessageDelayed(msg, 1000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(MatchListView2021 myView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollY) {
                int position = myView.getFirstVisiblePosition();
                // -1 means nothing is visible yet, so there is no header position to measure.
                if (position == -1) {
                    return;
                }
                int top = myView.getAdapter().getHeaderLayout().getTop();
                View rv = myView.getRecyclerView();
                if (rv != null) {
                    // pull-to-refresh is only allowed while the list is at its top
                    if (!rv.canScrollVertically(-1)) {
                        HomeFragment.getMatchFragment(HomeFragment.this).getRefreshLayout().setEnabled(true);
                    } else {
                        HomeFragment.getMatchFragment(HomeFragment.this).getRefreshLayout().setEnabled(false);
                    }
                }
                // The header must move up past 318 dp while the banner is visible, otherwise past
                // 144 dp, before the hover menu appears. Without a banner view the 144 dp
                // threshold always applies.
                if (top < -CommonUtils.dp2px(MyApp.instance,
                        HomeFragment.getBannerView(HomeFragment.this) != null
                                ? HomeFragment.getBannerView(HomeFragment.this).getVisibility() == View.VISIBLE ? 318 : 144 : 144.0F)) {
                    // The hover menu appears only at position 0, for a selected index within the
                    // menu list, and never for the BYML entry. While searching, only the hover
                    // scroll row is shown.
                    if (position == 0
                            && HomeFragment.getSelectedIndex(HomeFragment.this) < HomeFragment.getNavMenus(HomeFragment.this).size()
                            && HomeFragment.getNavMenus(HomeFragment.this).get(HomeFragment.getSelectedIndex(HomeFragment.this)) != null
                            && !((CountryInfo.NavMenu) HomeFragment.getNavMenus(HomeFragment.this)
                            .get(HomeFragment.getSelectedIndex(HomeFragment.this))).getSid().equals("BYML")) {
                        if (!HomeFragment.isSearching(HomeFragment.this)) {
                            HomeFragment.getHoverMenuLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                        }
                        HomeFragment.getHoverMenuScroll(HomeFragment.this).setVisibility(View.VISIBLE);
                    }
                } else if (position == 0) {
                    HomeFragment.setBettingEnabled(HomeFragment.this, false);
                    HomeFragment.getHoverMenuLayout(HomeFragment.this).setVisibility(View.GONE);
                    HomeFragment.getHoverMenuScroll(HomeFragment.this).setVisibility(View.GONE);
                }
            }
        };
        // The cache streams start unopened.
        cacheOutput = null;
        cacheWriter = null;
    }
}
