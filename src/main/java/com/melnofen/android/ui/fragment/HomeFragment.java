/*
 * Runs the home screen of a sports match app. It inflates the layout, nests a MatchFragment inside
 * a PD_HomeFragment, and wires banners, a sport bar, market tabs, filter popups and floats to
 * them. Server calls go out through Api with a callback name, and the reply is handed to the
 * method named by that string, which updates fields and views. Choosing a sport sets pageSize to
 * an index into navMenus2, buildMenuTabs and buildTabs rebuild both tab rows from
 * marketGroupNames, and updateTabs with requestMatchList turns sport and tab into a match query.
 * Bottom push notices queue in bottomPushItems and show one at a time.
 */
package com.melnofen.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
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
import com.melnofen.android.webview.WebViewDialogFragment;
import com.melnofen.android.widget.CustomHorizontalScrollView;
import com.melnofen.android.widget.CustomView;
import com.melnofen.android.widget.FilterPanel;
import com.melnofen.android.widget.FilterPopupWindow;
import com.melnofen.android.widget.HomeMenuPopup;
import com.melnofen.android.widget.MatchView;
import com.melnofen.android.widget.MenuAdapter;
import com.melnofen.android.widget.MenuTab;
import com.melnofen.android.widget.RecommendMatchSportMenu;
import com.melnofen.android.widget.SportMenu;
import com.melnofen.android.widget.dialog.BonusDialog;
import com.melnofen.android.widget.dialog.DownloadPdfDialog;
import com.youth.banner.Banner;
import navigation.H5Navigator;
import callback.CallbackHost;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import odds.FeaturedOddsManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MarketMenu;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.UserInfo;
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
import com.melnofen.androidgsavvggplay.R;
import notice.MatchNoticeListener;
import app.tracking.EventTracker;
import launcher.WebPageLauncher;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.json.JSONObject;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.GiftActivityBean;
import com.melnofen.android.api.bean.Group;
import com.melnofen.android.api.bean.NewRegisterShowFloatBean;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ConfigPrefs;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.ConfigUtils;
import com.bumptech.glide.Glide;
import com.melnofen.android.widget.dialog.MessageDialog;
import com.melnofen.android.uitls.AppConfig;
import helper.TrackingHelper;
import java.util.Iterator;
import java.util.Map;
import android.util.Log;
import androidx.fragment.app.FragmentTransaction;
import com.melnofen.android.adapter.imagesAdapter;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.ImageBannerBean;
import com.melnofen.android.uitls.ClickGuard;
import com.melnofen.android.uitls.PdfStorage;
import com.melnofen.android.widget.bottomview.MFTDialogFragment;
import com.melnofen.android.widget.SportFilterPopup;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.widget.PushPopupManager;
import com.melnofen.android.widget.custom_notification.CustomNotification;
import push.PushPopupDialog;
import push.PushBannerDialog;
import push.PushMiddleDialog;
import push.PushFloatDialog;
import okhttp3.WebSocketListener;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.PopupWindow;
import com.melnofen.android.uitls.MenuRepository;
import android.widget.CompoundButton;
import com.melnofen.android.widget.FilterPopup;
import android.os.SystemClock;
import android.view.animation.Animation;
import androidx.annotation.Nullable;
import com.melnofen.android.api.cache.CacheManager;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.ScreenUtils;
import router.FragmentRouter;
import socket.SocketMessageListener;
import com.melnofen.android.payment.model.PaymentModel;
import com.melnofen.android.ui.activity.GHCompliancePolicyRequirementsDialogActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import push.PushListener;
import okhttp3.WebSocketListener;
import app.tracking.EventTracker;

@BindEventBus
public class HomeFragment extends BaseFragment implements View.OnClickListener, CallbackHost.ItemSelectListener, WebViewDialogFragment.DismissListener {
    /**
     * Static, so every instance shares this value. applyIndexSelect stores the chosen mode here: 0
     * for the match list and for mode 1, and 2 for prediction. showNextPushDialog reads 0 and 1 to
     * decide which push scopes it parks instead of showing.
     */
    public static int cachedScrollX;
    public static HashMap<Integer, Integer> cumulativeWidthCache = new HashMap<>();
    /**
     * Running totals of tab widths, keyed by tab index: with positionMap widths of 80, 90 and 100
     * px it holds 80, 170 and 270. bindViews fills it once, while entry 0 is still missing, and
     * the scroll listeners read it through getOffsetMap. Because it is static, the first fill is
     * kept for later instances.
     */
    public static HashMap<Integer, Integer> cumulativeOffsets = new HashMap<>();
    public LinearLayout containerLayout;
    public View bannerHeaderView;
    public LinearLayout recommendSportBar;
    public TextView dateView;
    public View footerView;
    public View recommendDivider;
    public ImageView arrowView;
    public boolean recommendShown;
    public LinearLayout countryLayout;
    public TextView filterText;
    public boolean recommendLoaded;
    public Switch oddsSwitch;
    public LinearLayout recommendContainer;
    public View dividerView;
    public LinearLayout lastMenuButton;
    public boolean pushShown;
    public CustomHorizontalScrollView tabScrollView;
    public View headerDivider;
    public boolean pushLoaded;
    public LinearLayout menuLayout;
    public boolean firstLoad;
    public RelativeLayout recommendHeader;
    public LinearLayout dateLayout;
    public boolean menuScrolled;
    public LinearLayout recommendTabContainer;
    public LinearLayout layoutBottomMenu;
    public RelativeLayout bottomBarLayout;
    public boolean recommendEmpty;
    public TextView countText;
    /**
     * Country menu popup, built on the first tap of the menu show button from navMenus and
     * menuClickListener; isHomeMenuShown records whether it is open.
     */
    public HomeMenuPopup countryPopup;
    public ImageView arrowImage;
    /**
     * Group names of the recommended matches, one per group in reply order. leagueList holds the
     * sport or tournament id at the same index, and buildRecommendMenus and the pager listener
     * pair the two lists.
     */
    public ArrayList<String> countryNames;
    public Switch hoverOddsSwitch;
    public int currentMenuIndex;
    public View bottomDivider;
    public LinearLayout hoverLastMenuButton;
    public MenuAdapter menuAdapter;
    /**
     * 0 while matches are sorted by time and 1 while sorted by league. The sort buttons compare
     * against it, so a second tap on the active sort sends no new request.
     */
    public int sortMode;
    /**
     * Banners from the last tip reply. bannerIndex is the one the arrow buttons moved to, and the
     * red packet reply opens the link of the banner at that index.
     */
    public ArrayList<BannerData> bannerList;
    public int bannerIndex;
    /**
     * Set by HandleUpdateSuperPremier. While it is null, buildMenuTabs decides on the EPL and top
     * league tabs from ConfigUtils flags instead.
     */
    public CountryInfo.SuperLeagueVo superLeague;
    /**
     * followList from the team list reply. When it is non-empty and the user is logged in,
     * buildMenuTabs places the My Teams tab at index 3 instead of last.
     */
    public JSONArray jsonConfig;
    public RelativeLayout layoutCustom;
    /**
     * Sent as groupIndex for every tab except My Teams; selectNavItem resets it to 0 on each sport
     * change.
     */
    public int lastSportId;
    public RelativeLayout hoverView;
    public LinearLayout hoverSportTabContainer;
    /**
     * Last recommend reply. It is replaced by an empty MatchRecommend when the reply data has
     * another type, which empties the recommend strip.
     */
    public MatchRecommend matchRecommend;
    public String referCode;
    public int currentPage;
    public PD_HomeFragment predictionFragment;//banner头部和体育头部
    public MatchFragment matchFragment;
    public boolean predictionShown;
    public View anchorView;
    public boolean hotLoaded;
    public LinearLayout balanceLayout;
    public TextView balanceText;
    public ImageView depositIcon;
    public ImageView withdrawIcon;
    public LinearLayout adLayout;
    public Banner banner;
    public ImageView adImage;
    public int headerHeight;
    public TextView resultText;
    public CustomView floatView;
    public int menuHeight;
    public ImageView noticeLogo;
    public int tabWidth;
    public LinearLayout noticeLayout;
    public int screenWidth;
    public int scrollY;
    public TextView noticeText;
    public int screenHeight;
    public long lastClickTime;
    public TextView hintView;
    public FilterPanel filterPanel;
    public LinearLayout backTopLayout;
    public FilterPopupWindow filterPopup;
    public TextView bonusText;
    public TextView productNameText;
    public BonusDialog bonusDialog;
    public String pushUrl;
    public Bundle savedBundle;
    public long lastRefreshTime;
    public CustomView floatPalmPayView;
    /**
     * Set in onCreateView to the guide close layout.
     */
    public LinearLayout footerLayout;
    //需要弹出的弹窗
    public HashMap<String, BottomPushBean.ItemBean> pushItemMap;
    public HorizontalScrollView menuScrollView;
    public AlphaAnimation fadeAnimation;
    public boolean bannerLoaded;
    public boolean menuLoaded;
    public LinearLayout contentLayout;
    public boolean adShown;
    public ImageView bannerImage;
    public String searchKeyword;
    public boolean downloading;//download pdf dialog
    public RelativeLayout headerLayout;
    public String userName;
    public HomeRecommendViewPagerAdapter recommendAdapter;
    public CustomHorizontalScrollView hoverSportTabScroll;
    public DownloadPdfDialog downloadDialog;
    public ViewPager recommendPager;
    public LinearLayout containerTop;
    public RelativeLayout emptyStateLayout;
    public LinearLayout recommendLayout;
    public RelativeLayout bannerLayout;
    public boolean headerCollapsed;
    public HorizontalScrollView sportBarScrollView;
    public int selectedMenuIndex = 0;
    public boolean menuExpanded = false;
    public ArrayList<SportMenu> sportMenus = new ArrayList<>();
    public ArrayList<RecommendMatchSportMenu> recommendSportMenus = new ArrayList<>();
    public int columnCount = 1;
    public ArrayList<CountryInfo.NavMenu> navMenus = new ArrayList<>();
    public ArrayList<MenuTab> menuTabs = new ArrayList<>();
    public ArrayList<MenuTab> hoverMenuTabs = new ArrayList<>();
    /**
     * groupIndex sent for the My Teams tab; selectNavItem resets it to 0 on each sport change.
     */
    public int hotCount = 0;
    public HashMap<Integer, Integer> tabOffsets;
    public HashMap<Integer, Integer> tabWidths;
    public ArrayList<String> leagueNames = new ArrayList<>();
    public float animationDuration = 1000.0F;
    public float headerAlpha = 1.0F;
    public int matchType = 2;
    public int currentDayOffset = 1;
    public int lastPosition = -1;
    public ArrayList<CountryInfo.NavMenu> hoverNavMenus = new ArrayList<>();
    /**
     * Not a scroll limit: this is the priority given to each push notification.
     * ApiHandleGetBottomNotice resets it to 80, and showNextPushDialog adds 1 for each item it
     * looks at, so the first item shown after a reply gets 81 and the next gets 82.
     */
    public int scrollThreshold = 80;
    public int pageIndex = 1;
    public BottomPushBean bottomPushBean = null;
    public ArrayList<BottomPushBean.ItemBean> pushItems = new ArrayList<>();
    public task.TaskHandle pendingTask = null;
    // Handles clicks inside the first-bonus ad dialog
    public View.OnClickListener adDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case com.melnofen.androidgsavvggplay.R.id.dialog_Register_Present_Bonus:
                    H5Navigator.openUrl(HomeFragment.this.getActivity(),
                            String.format(Api.LINK_HOST + "/activity/firstBonus.html?confId=%s",
                            HomeFragment.getSearchKeyword(HomeFragment.this)));
                    if (HomeFragment.getSportMenu(HomeFragment.this) != null) {
                        HomeFragment.getSportMenu(HomeFragment.this).dismiss();
                    }
                    break;
                case com.melnofen.androidgsavvggplay.R.id.dialog_ad_close_iv:
                    if (HomeFragment.getSportMenu(HomeFragment.this) != null) {
                        HomeFragment.getSportMenu(HomeFragment.this).dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Null until assigned.
     */
    public String pageName;
    public ArrayList<Match> matches;
    public ArrayList<String> marketGroupNames;
    public ArrayList<String> leagueList;
    public ArrayList<MatchView> matchViews;
    public FeaturedOddsManager featuredOddsManager;
    /**
     * Tab index to tab width in px, written by buildTabs for the tabs it adds to bottomLayout.
     * getMenuScrollOffset and bindViews sum these widths, so they expect an entry for every index
     * from 0 to size minus 1.
     */
    public HashMap<Integer, Integer> positionMap = new HashMap<Integer, Integer>();

    /**
     * Maps a match's index in matchList to the index of its recommend group, filled in
     * ApiHandleMatchQueryRecommend. The pager's page listener uses it to highlight the group of
     * the page being shown.
     */
    public HashMap<Integer, Integer> idMap;
    public View.OnClickListener menuClickListener;
    public selection.SelectionListener selectionListener;
    public change.ChangeListener changeListener;
    public long lastScrollTime;
    public View.OnClickListener tabClickListener;
    public MatchFragment.MatchCallback matchCallback;
    public QuickBetWindow.QuickBetListener quickBetListener;
    public FilterPopupWindow.DateSelectListener dateSelectListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnClickListener hoverClickListener;
    /**
     * Set in onCreateView; 0 until then.
     */
    public int densityPaddingPx;
    public int currentScrollX;
    public MatchListView2021.MatchListCallback matchListListener;
    public FileOutputStream fileOutputStream;
    public BufferedOutputStream bufferedOutputStream;
    public LinearLayout topMenuLayout;
    public LinearLayout sportBarLayout;
    public boolean menuShown;
    public LinearLayout hoverMenuLayout;
    public boolean bannerReady;
    public RelativeLayout layoutShow;
    public boolean searching;
    public LinearLayout filterLayout;
    public RelativeLayout countryHeader;
    public int currentDay;
    public LinearLayout menuContainer;
    public RelativeLayout rankLayout;
    public int currentSport;
    public LinearLayout matchLayout;
    public ImageView filterIconTop;
    public CustomView customView;
    public ImageView collapseIconBottom;
    public int requestPosition;
    public TextView titleView;
    public int scrollRange;
    public TextView subtitleView;
    public BonusDialog adDialog;
    public boolean bottomNoticeShown;
    public boolean showPopup1;
    public boolean showPopup3;
    public HorizontalScrollView horizontalScroll;
    public int refreshCounter = 0;
    /**
     * sortType sent by requestMatchList: 2 after the time sort button and 3 after the league sort
     * button.
     */
    public int refreshType = 2;
    /**
     * Notification id counter. showNextPushDialog raises it once for each item it looks at, so
     * each notification gets a new id.
     */
    public int initialPage = 1;
    public BottomPushBean bottomPush = null;
    /**
     * Same string as the group under which onCreateView registers the prediction fragment with
     * FragmentRouter.
     */
    public final String cacheKey;
    /**
     * All recommended matches of all groups, in reply order. MatchView tags and the detail click
     * listener index into this list.
     */
    public ArrayList<Match> matchList;
    /**
     * Created for each recommend reply that has at least one match, and handed to every MatchView
     * built from that reply.
     */
    public FeaturedOddsManager matchDataGroup;
    /**
     * Despite its name, maps a recommend group index to the matchList index of the group's first
     * match: groups of 3 and 2 matches give {0: 0, 1: 3}. The pager opens on the favourite group's
     * entry, and the group buttons jump to their own entry.
     */
    public HashMap<Integer, Integer> menuWidths;
    /**
     * Receives socket pushes. onCreate registers it and onDestroy unregisters it, so it only lives
     * as long as the fragment.
     */
    public SocketMessageListener noticeListener;
    public EventTracker heightCalc;
    public long requestTime;
    public View.OnClickListener clickListener;
    public MatchFragment.OnMatchListener matchListener;
    public FilterPopupWindow.DateSelectListener countryListener;
    /**
     * One third of the screen width in px, for example 360 on a 1080 px screen.
     * getMenuScrollOffset leaves the first two tabs unscrolled while the width before them stays
     * under this value.
     */
    public final int maxMatchCount;
    public FileOutputStream cacheOutput;
    public BufferedOutputStream cacheWriter;

    /**
     * Only builds listeners and collections. Their bodies touch views and child fragments that
     * exist only after onCreateView, so they expect to run after it.
     */
    public HomeFragment() {
        cacheKey = "HomeFragment_Group1";
        matchList = new ArrayList<>();
        countryNames = new ArrayList<>();
        leagueList = new ArrayList<>();
        leagueNames = new ArrayList<>();
        matchViews = new ArrayList<>();
        matchDataGroup = null;
        idMap = new HashMap<>();
        menuWidths = new HashMap<>();
        // Click on a recommended match. The view's tag is its index in matchList, set when
        // ApiHandleMatchQueryRecommend builds the MatchView. It opens DetailsActivity with the
        // match's producer, sport id and match id. Any exception, such as an index past the end of
        // the list, is only logged with code 200.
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
        // Forwards socket match status and odds changes to the refresh helper, each with false as
        // the second argument, and skips them while the helper is null. Bet events and best odds
        // changes are ignored.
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
        // Tracker used by initViews, which calls track("listTop") before the recommend query.
        heightCalc = new EventTracker();
        requestTime = 0L;
        // Button handler for the PDF download dialog: the close button and the first button
        // dismiss it, and the second starts the download. selectNavItem installs it with
        // setPrintable.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.iv_close_dialog) {
                    HomeFragment.getPdfDialog(HomeFragment.this).dismiss();
                } else if (view.getId() == R.id.dialog_normal_first_btn_tv) {
                    HomeFragment.getPdfDialog(HomeFragment.this).dismiss();
                } else if (view.getId() == R.id.dialog_normal_second_btn_tv) {
                    // fillParams writes beginTime, endTime and popular from the dialog's PDF type
                    // and the filter date. Any key it leaves out becomes an empty string or false
                    // in the lines below.
                    JSONObject jsonObject = new JSONObject();
                    RequestParamUtil.fillParams(jsonObject, HomeFragment.getPdfDialog(HomeFragment.this).getPdfType(),
                            HomeFragment.getFilterDate(HomeFragment.this));
                    String beginTime = jsonObject.has("beginTime") ? jsonObject.optString("beginTime") : "";
                    String endTime = jsonObject.has("endTime") ? jsonObject.optString("endTime") : "";
                    boolean popular = jsonObject.has("popular") ? jsonObject.optBoolean("popular") : false;
                    // Both dialog dates must be set, and the reply then reaches
                    // ApiDownloadPdfFile. With either date empty, only a toast is shown.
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
        // Callbacks from MatchFragment. An automatic updateTabs disables every tab while its
        // request runs, and both callbacks enable them again. The bottom list is indexed by the
        // top list's positions, so both lists must hold one tab per market group name.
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
                // A null query returns at once and changes nothing, not even the disabled tabs.
                if (matchQuery == null) {
                    return;
                }
                for (int i = 0; i < HomeFragment.getTopTabs(HomeFragment.this).size(); i++) {
                    ((MenuTab) HomeFragment.getTopTabs(HomeFragment.this).get(i)).setEnabled(true);
                    ((MenuTab) HomeFragment.getBottomTabs(HomeFragment.this).get(i)).setEnabled(true);
                }
                HomeFragment.setMatchTotal(HomeFragment.this, matchQuery.total);
                // With 3 or fewer matches, the list always jumps to the top. With more, it jumps
                // only when the betting flag is on and the list is not told to keep its position.
                // That flag is set by the market popup while the hover bar shows, and the pending
                // scroll to top is cleared afterwards.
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
                    // The new names replace the old ones in place. Both title views show the first
                    // name in the default typeface, and the filter popup gets the same list.
                    // Recording the sport index last stops the next reply for the same sport from
                    // resetting the user's market choice.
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
                // On the My Teams tab, an empty result shows the rank layout and, for soccer, also
                // calls onMyTeamsEmpty. Any result with matches hides the rank layout.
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
        // Reports from the quick bet window. Only a change re-requests the current tab, passing
        // true.
        quickBetListener = new QuickBetWindow.QuickBetListener() {
            @Override
            public void onBetChanged(boolean changed) {
                if (changed) {
                    HomeFragment fragment = HomeFragment.this;
                    HomeFragment.requestMatches(fragment, HomeFragment.getSelectedTab(fragment), true);
                }
            }
        };
        // Applies the filter popup's choice. The odds text has four forms. "<x" keeps odds from
        // 1.0 to x (mode 1), and ">x" keeps x to 1000 (mode 1). The localized All text clears the
        // filter (mode 0), and a bare number keeps only that value (mode 2). For "<1.5" that gives
        // min 1.0 and max 1.5. Any other text fails in parseFloat with NumberFormatException.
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
                // The label starts as the default Filters text. Time type 0 leaves it unchanged,
                // types 1 and 2 use the next 6 or next 12 hours text, and any other type shows the
                // chosen date as day/month with a trailing comma, as the pattern gives.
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
                // A non-All odds choice is appended with a trailing comma. A date plus "<1.5"
                // reads the date followed by "<1.5,", while odds alone replace the default text
                // entirely.
                if (!odds.equals(MyApp.instance.getResources().getString(R.string.filters_all))) {
                    if (time.equals(MyApp.instance.getResources().getString(R.string.filters_filters))) {
                        time = odds + ",";
                    } else {
                        time = time + odds + ",";
                    }
                }
                // A label still equal to the default text means no filter, so the default style is
                // used; any other label gets the active style. The top and hover filter texts get
                // the same label before the list refreshes.
                if (time.equals(MyApp.instance.getResources().getString(R.string.filters_filters))) {
                    HomeFragment.showDefaultFilter(HomeFragment.this, Boolean.FALSE);
                } else {
                    HomeFragment.showActiveFilter(HomeFragment.this, Boolean.FALSE);
                }
                HomeFragment.getFilterTextView(HomeFragment.this).setText(time);
                HomeFragment.getHoverFilterTextView(HomeFragment.this).setText(time);
                HomeFragment.getMatchFragment(HomeFragment.this).setFilterChanged(true);
                HomeFragment fragment = HomeFragment.this;
                HomeFragment.refreshMatches(fragment, HomeFragment.getSelectedTab(fragment));
            }
        };
        // Market chosen in the market popup. The position is stored both as the market index and
        // as the market tab index, so the titles, the popup selection and the next request all
        // agree.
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
                // While the hover bar shows, this flag is raised so that onMatchesLoaded jumps the
                // list to the top when the new market data arrives.
                if (HomeFragment.getHoverMenuLayout(HomeFragment.this).getVisibility() == View.VISIBLE) {
                    HomeFragment.setBettingEnabled(HomeFragment.this, true);
                }
                HomeFragment fragment = HomeFragment.this;
                HomeFragment.refreshMatches(fragment, HomeFragment.getSelectedTab(fragment));
            }
        };
        // Handles both the country menu button and the items of the HomeMenuPopup it creates. Any
        // tap first toggles the popup: an existing popup is dismissed, and otherwise a new one is
        // created.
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
                // Only item views carry a tag. The show button and the popup background skip to
                // the scroll code at the end, while for items the tag is the index into the sub
                // nav menu list.
                if (view.getId() != R.id.rl_home_menu_show && view.getId() != R.id.popup_bg) {
                    HomeFragment.setFilterVisible(HomeFragment.this, false);
                    int pos = (Integer) view.getTag();
                    // Out-of-range positions and entries without a sid, such as the group headers
                    // added by initNavMenus, do nothing here.
                    if (HomeFragment.getSubNavMenus(HomeFragment.this) != null
                            && HomeFragment.getSubNavMenus(HomeFragment.this).size() > pos
                            && !CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                            .getSid())) {
                        String sid = ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos)).getSid();
                        // A tracking record configured for this sid under homeClickTop is
                        // reported; null means none is configured.
                        JSONObject jsonObject = CommonUtils.getJsonObject(sid, "homeClickTop");
                        if (jsonObject != null) {
                            HomeFragment.trackMenuClick(HomeFragment.this, jsonObject);
                        }
                        // BYML requires login, and the early return leaves the menu untouched for
                        // a logged-out user. When logged in, the top scroll and header hide. If
                        // the item is not already selected, it becomes the only selected entry,
                        // and the matching index in navMenus is switched to with true.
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
                            // casinoGame builds a game URL from a target URL of the form page,id.
                            // "lobby,42" gives "lobby?gameId=42", followed by the country, the
                            // casino host, the app flag, platform 7, the server hosts and a random
                            // rd that changes on every tap. Without a comma, both parts stay null.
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
                                    // The click is recorded for the badge: the time when logged
                                    // out, or a per-user flag when logged in. refreshSportMenu,
                                    // called just after, reads these to drop the red dot or the
                                    // badge.
                                    if (!UserSession.isLoggedIn()) {
                                        SharedPrefs.putLong("CrazySaturdayUnLoginClick", System.currentTimeMillis());
                                    } else {
                                        UserInfo userInfo = UserSession.getUserInfo();
                                        if (userInfo != null) {
                                            SharedPrefs.putBoolean("CrazySaturdayLoginClick" + userInfo.userId, true);
                                        }
                                    }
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
                                    HomeFragment.setMenuLabel(HomeFragment.this, 3);
                                    WebPageLauncher.open(HomeFragment.this.getActivity(), "/promotions.html", "Promotions");
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getSid())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getSid().equalsIgnoreCase("AviatorPlus")) {
                                    // This sid needs login and opens a fixed game id.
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
                                    // The promo code dialog activity is started from the
                                    // application object, which needs FLAG_ACTIVITY_NEW_TASK
                                    // because it is not an activity context.
                                    if (!UserSession.isLoggedIn()) {
                                        HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), LoginActivity.class));
                                        return;
                                    }
                                    Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
                                    intent.putExtra("from", "DIALOG_FROM_PROMOCODE");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApp.instance.startActivity(intent);
                                } else if (!CommonUtils.isEmpty(((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this)
                                        .get(pos)).getTargetUrl())
                                        && ((CountryInfo.NavMenu) HomeFragment.getSubNavMenus(HomeFragment.this).get(pos))
                                        .getTargetUrl().toLowerCase().contains("melnofen://print")) {
                                    // The PDF dialog is created once and reused, and its click
                                    // listener is set again before each show.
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
                                    // The virtuals entry picks a game id by country code; any
                                    // other code leaves target as null.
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
                                HomeFragment fragment = HomeFragment.this;
                                HomeFragment.requestMatches(fragment, HomeFragment.getSelectedTab(fragment), false);
                            } else {
                                // A sport entry starts with the first market and a cleared filter,
                                // and shows the top scroll and header that BYML hides.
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
                                            // Soccer and other sports differ only in the flag. A
                                            // true result from handleSportSelect ends the click
                                            // before the switch and request below.
                                            if (sid.equals("sr:sport:1")) {
                                                HomeFragment.setSoccerSelected(HomeFragment.this, true);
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
                        // Group header entries have an empty sid and are skipped, so only real
                        // items change their selection.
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
                    // Item taps end here, so the scroll below runs only for the show button and
                    // the background.
                    return;
                }
                HomeFragment.setNeedRefresh(HomeFragment.this, false);
                HomeFragment fragment = HomeFragment.this;
                // A negative offset means no scroll; otherwise the menu bar scrolls smoothly to
                // the selected sport.
                if (HomeFragment.getMenuScrollX(fragment, HomeFragment.getSelectedIndex(fragment)) >= 0) {
                    HorizontalScrollView scrollView = HomeFragment.getMenuScrollView(HomeFragment.this);
                    HomeFragment fragment1 = HomeFragment.this;
                    scrollView.smoothScrollTo(HomeFragment.getMenuScrollX(fragment1, HomeFragment.getSelectedIndex(fragment1)),
                            HomeFragment.getMenuScrollView(HomeFragment.this).getScrollY());
                }
            }
        };
        maxMatchCount = DisplayUtil.getScreenWidth() / 3;
        // Retry budget of getMenuScrollOffset. Each failure uses one, and logging starts only once
        // the budget reaches 0, so the first four failures stay silent.
        currentDayOffset = 5;
        // Scroll callbacks for a MatchListView2021: they drive the to-top button, pull to refresh
        // and the hover tab bar.
        matchListListener = new MatchListView2021.MatchListCallback() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A drag or settle stamps the time of the last scroll. When the list goes idle,
                // the to-top button appears once the first visible item is past 30, and a message
                // carrying the scroll bundle is sent one second later. A layout manager of another
                // type throws, and the exception is only printed.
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
                // -1 means no row is laid out yet, so nothing is measured.
                int position = myView.getFirstVisiblePosition();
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
                // The hover bar appears once the header top has moved more than 318 dp above the
                // list, or 144 dp when no banner is visible; at density 3 that is 954 or 432 px.
                // It appears only on the first row, for an in-range sport other than BYML, and its
                // menu layout stays hidden while searching.
                if (top < -CommonUtils.dp2px(MyApp.instance,
                        HomeFragment.getBannerView(HomeFragment.this) != null
                                ? HomeFragment.getBannerView(HomeFragment.this).getVisibility() == View.VISIBLE ? 318 : 144 : 144.0F)) {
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
                    // Back above the threshold on the first row, the betting flag is cleared and
                    // the hover bar hides.
                    HomeFragment.setBettingEnabled(HomeFragment.this, false);
                    HomeFragment.getHoverMenuLayout(HomeFragment.this).setVisibility(View.GONE);
                    HomeFragment.getHoverMenuScroll(HomeFragment.this).setVisibility(View.GONE);
                }
            }
        };
        cacheOutput = null;
        cacheWriter = null;
    }
    /**
     * Tabs of the main bar, filled by buildTabs in marketGroupNames order. The hover bar's
     * bottomMenuTabs are filled by buildMenuTabs in the same order, and updateTabs indexes both
     * lists with the same i.
     */
    public ArrayList<MenuTab> topMenuTabs = new ArrayList<>();
    /**
     * 顶部推荐滚动菜单容器
     */
    public ArrayList<MenuTab> bottomMenuTabs = new ArrayList<>();
    /**
     * Index of the selected tab in marketGroupNames. updateTabs changes it, and buildTabs clamps
     * it to the list.
     */
    public int currentSelectedTab = 0;
    /**
     * Sent as sportCategoryId. It is set from a country code in selectSportAndLeague and handed to
     * the filter popup.
     */
    public String currentUrl;
    public boolean isLoaded;
    /**
     * ApiHandleGetBottomNotice accepts a reply only while this is false or forceBottomNotice is
     * true.
     */
    public boolean bottomNoticeLoaded;
    public boolean forceBottomNotice;
    /**
     * True when the hover tab bar was showing at the last tab change; the back-to-top button
     * clears it.
     */
    public boolean hasLoadedBanner;
    public RelativeLayout guideLayout;
    public LinearLayout footerLayout2;
    public LinearLayout sortByContainer;
    public LinearLayout gameLoadingLayout;
    public TextView labelText;
    /**
     * confId from the bonus configuration reply.
     */
    public String pendingUrl;
    /**
     * Queue of push items. Index 0 is the one being shown, and onPushItem removes it.
     */
    public ArrayList<BottomPushBean.ItemBean> bottomPushItems = new ArrayList<>();
    /**
     * Set while a tip buoy is shown in customView. The new-register float hides the view only
     * while this is false.
     */
    public boolean buoyShown;
    /**
     * Set while the new-register float wants customView visible. The tip handler hides the view
     * only while this is false.
     */
    public boolean buoyKeepVisible;

    public int scrollOffset;

    /**
     * Selects market tab clickedIndex in both tab rows and lays out the controls for it. With
     * isAutoTab true, the tabs are disabled and requestMatchList runs, and matchListener enables
     * the tabs again. The Countries tab only opens the filter popup, and My Teams needs login;
     * both return before currentSelectedTab changes.
     */
    public final void updateTabs(int clickedIndex, boolean isAutoTab) {
        // Clicking any tab but EPL puts the default 16 dp icon back on the EPL tab in both rows;
        // clicking EPL itself gets the 20 dp icon further down.
        if (!this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.epl))) {
            for (int i = 0; i < this.marketGroupNames.size(); i++) {
                if (this.marketGroupNames.get(i).equals(MyApp.instance.getResources().getString(R.string.epl))) {
                    this.bottomMenuTabs.get(i).setIcon(R.mipmap.icon_epl_32_default, true, CommonUtils.dp2px(MyApp.instance, 16.0f), CommonUtils.dp2px(MyApp.instance, 16.0f));
                    this.topMenuTabs.get(i).setIcon(R.mipmap.icon_epl_32_default, true, CommonUtils.dp2px(MyApp.instance, 16.0f), CommonUtils.dp2px(MyApp.instance, 16.0f));
                }
            }
        }
        // A tracking record configured for this tab name under homeClickMiddle is reported.
        JSONObject json = CommonUtils.getJsonObject(this.marketGroupNames.get(clickedIndex), "homeClickMiddle");
        if (json != null)
            reportActionRecord(json);
        if (this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.countries))) {
            // Countries leaves the selected tab unchanged, marks only its bottom tab active, hides
            // bannerLayout and shows the filter popup. No match request follows.
            this.bannerLayout.setVisibility(View.GONE);
            for (int i = 0; i < this.topMenuTabs.size(); i++)
                if (clickedIndex == i) {
                    (this.bottomMenuTabs.get(i)).setActive(true);
                } else {
                    (this.bottomMenuTabs.get(i)).setActive(false);
                }
            showFilterPopup();
            return;
        }

        if (this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.home_my_teams))) {
            // A logged-out user is sent to login and nothing else changes.
            if (!UserSession.isLogin()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
        } else if (this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.epl))) {
            trackEvent("England_Premier_League_Click");
            this.bottomMenuTabs.get(clickedIndex).setIcon(R.mipmap.icon_epl_40, false, CommonUtils.dp2px(MyApp.instance, 20.0f), CommonUtils.dp2px(MyApp.instance, 20.0f));
            this.topMenuTabs.get(clickedIndex).setIcon(R.mipmap.icon_epl_40, false, CommonUtils.dp2px(MyApp.instance, 20.0f), CommonUtils.dp2px(MyApp.instance, 20.0f));
        } else if (this.marketGroupNames.get(clickedIndex).startsWith("Top")) {
            trackEvent("Top_Super_League_Click");
        }
        this.currentSelectedTab = clickedIndex;
        // bottomBarLayout holds the hover tab bar. While it shows, hasLoadedBanner is set, and the
        // match fragment either refreshes its content for an automatic tab or just shows its tabs.
        // Otherwise its tabs hide.
        if (this.bottomBarLayout.getVisibility() == View.VISIBLE) {
            this.hasLoadedBanner = true;
            if (isAutoTab)
                this.matchFragment.refreshContent();
            else {
                this.matchFragment.setTabsVisible(true);
            }
        } else {
            this.hasLoadedBanner = false;
            this.matchFragment.hideTabs();
        }
        for (int i = 0; i < this.topMenuTabs.size(); i++) {
            if (isAutoTab) {
                ((MenuTab) this.topMenuTabs.get(i)).setEnabled(false);
                ((MenuTab) this.bottomMenuTabs.get(i)).setEnabled(false);
            }
            if (clickedIndex == i) {
                ((MenuTab) this.topMenuTabs.get(i)).setActive(true);
                ((MenuTab) this.bottomMenuTabs.get(i)).setActive(true);
            } else {
                ((MenuTab) this.topMenuTabs.get(i)).setActive(false);
                ((MenuTab) this.bottomMenuTabs.get(i)).setActive(false);
            }
        }

        // Both bars scroll to the same offset: the hover bar jumps there and the main bar
        // animates.
        int scrollX = getMenuScrollOffset(clickedIndex);

        this.hoverSportTabScroll.scrollTo(scrollX, this.hoverSportTabScroll.getScrollY());
        this.tabScrollView.smoothScrollTo(scrollX, this.tabScrollView.getScrollY());
        // My Teams swaps the filter, date and sort controls for the expand switches; every other
        // tab shows the reverse set.
        if (this.marketGroupNames.get(clickedIndex).equals(MyApp.instance.getResources().getString(R.string.home_my_teams))) {
            this.sortByContainer.setVisibility(View.GONE);
            this.containerLayout.setVisibility(View.GONE);
            this.footerLayout2.setVisibility(View.VISIBLE);
            this.menuLayout.setVisibility(View.VISIBLE);
            this.filterLayout.setVisibility(View.GONE);
            this.dateLayout.setVisibility(View.GONE);
        } else {
            this.menuLayout.setVisibility(View.GONE);
            this.footerLayout2.setVisibility(View.GONE);
            this.sortByContainer.setVisibility(View.VISIBLE);
            this.containerLayout.setVisibility(View.VISIBLE);
            this.footerLayout2.setVisibility(View.GONE);
            this.menuLayout.setVisibility(View.GONE);
            this.filterLayout.setVisibility(View.VISIBLE);
            this.dateLayout.setVisibility(View.VISIBLE);
        }
        if (isAutoTab) {
            requestMatchList(clickedIndex);
        }
    }

    /**
     * Handles the recommend reply. Groups are flattened into matchList while idMap records each
     * match's group and menuWidths records each group's first match. Groups of 3 and 2 matches
     * give idMap entries 0 to 2 pointing at 0, entries 3 and 4 pointing at 1, and menuWidths {0:
     * 0, 1: 3}. The pager views and group buttons are then rebuilt, and the pager opens on the
     * favourite group.
     */
    public void ApiHandleMatchQueryRecommend(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // A failed result leaves the earlier lists and views as they were.
            if (response.result != 1) {
                return;
            }
            if (response.data instanceof MatchRecommend) {
                this.matchRecommend = (MatchRecommend) response.data;
            } else {
                this.matchRecommend = new MatchRecommend();
            }
            // Index of the group flagged as favourite. The last flagged group wins, and it stays 0
            // when no group is flagged.
            int favoriteMatchIndex = 0;
            int index = 0;

            this.matchList.clear();
            this.countryNames.clear();
            this.leagueList.clear();
            if (this.matchRecommend.groupList != null && this.matchRecommend.groupList.size() > 0) {
                for (int i = 0; i < this.matchRecommend.groupList.size(); i++) {
                    ArrayList<Match> subList = this.matchRecommend.groupList.get(i).matchVoList;
                    // A group without a match list still adds its name and id below, so
                    // countryNames and leagueList stay aligned with group indices.
                    if (subList != null) {
                        if (this.matchRecommend.groupList.get(i).favorite)
                            favoriteMatchIndex = i;
                        this.menuWidths.put(Integer.valueOf(i), Integer.valueOf(index));
                        for (Match match : subList) {
                            // Each match gets a MarketMenu copying its group's name, tournament,
                            // week and favourite flag, so the match carries its group with it.
                            MarketMenu menu = new MarketMenu();
                            menu.groupName = ((Group) this.matchRecommend.groupList.get(i)).groupName;
                            menu.tournamentId = ((Group) this.matchRecommend.groupList.get(i)).tournamentId;
                            menu.week = ((Group) this.matchRecommend.groupList.get(i)).week;
                            menu.favorite = ((Group) this.matchRecommend.groupList.get(i)).favorite;
                            match.marketMenuVo = menu;
                            match.supportSubMarket = AppConfig.subMarketMap.containsKey(menu.id);
                            // A missing id is filled from the match's other id field.
                            if (CommonUtils.isEmpty(match.id))
                                match.id = match.betradarId;
                            match.genBetId();
                            this.idMap.put(Integer.valueOf(index), Integer.valueOf(i));
                            match.homeHighLightsHot = true;
                            index++;
                        }
                        this.matchList.addAll(subList);
                    }
                    String leagueName = ((Group) this.matchRecommend.groupList.get(i)).groupName;
                    this.countryNames.add(leagueName);
                    // The E-Football group gets the id "sr:sport:-1", which the icon lookups map
                    // to the e-football icons; other groups use their tournament id.
                    if (!CommonUtils.isEmpty(leagueName) && leagueName.equalsIgnoreCase("E-Football")) {
                        this.leagueList.add("sr:sport:-1");
                    } else {
                        this.leagueList.add(((Group) this.matchRecommend.groupList.get(i)).tournamentId);
                    }

                }

            }

            this.matchViews.clear();
            // Before initViews has bound the pager, the lists are filled but no views are built.
            if (recommendPager == null) {
                return;
            }
            // A new adapter is created over matchViews for every reply, after the old views were
            // cleared.
            this.recommendAdapter = new HomeRecommendViewPagerAdapter(matchViews);
            recommendPager.setAdapter(recommendAdapter);
            if (this.matchList.size() > 0) {
                layoutBottomMenu.setVisibility(View.VISIBLE);
                this.matchDataGroup = new FeaturedOddsManager(this.matchViews, this.matchList);
                this.matchDataGroup.setMatches(this.matchList);
            } else {
                layoutBottomMenu.setVisibility(View.GONE);
            }
            for (int i = 0; i < this.matchList.size(); i++) {
                // Only valid matches get a view. Its tag stays the index in matchList, which
                // tabClickListener reads.
                if ((this.matchList.get(i)).valid) {
                    (this.matchList.get(i)).genBetId();
                    MatchView matchView = new MatchView(getActivity());
                    matchView.bind(this.matchList.get(i), i, this.matchList.size() - 1);
                    matchView.setTag(i);
                    matchView.setFeaturedOddsChangeManager(this.matchDataGroup);
                    matchView.setOnClickListener(this.tabClickListener);
                    matchView.render();
                    this.matchViews.add(matchView);
                }
            }
            buildRecommendMenus(favoriteMatchIndex);

            // start on the first match of the favourite group
            index = 0;
            // A favourite group without an entry leaves the pager on page 0.
            if (this.menuWidths.get(Integer.valueOf(favoriteMatchIndex)) != null)
                index = this.menuWidths.get(Integer.valueOf(favoriteMatchIndex));
            recommendPager.setCurrentItem(index);
            recommendAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Stores the bonus configuration. Tip status, rate and amount limits go to ConfigPrefs, event
     * 77 announces them, and status 1 shows the bonus dialog with the given image. All five
     * integer keys must be present, because unboxing a missing one throws.
     */
    public void ApiHandleConfigUtils(Message msg) {
        if ((msg.arg1 == 1)) {
            MelnofenResponse urlResponse = (MelnofenResponse) msg.obj;
            Object data = urlResponse.data;
            if (data instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject item = (com.alibaba.fastjson.JSONObject) data;
                int rate = item.getInteger("rate");
                int status = item.getInteger("status");
                int tipstatus = item.getInteger("tipstatus");
                int min = item.getInteger("min");
                int max = item.getInteger("max");
                String img = item.getString("img");

                this.pendingUrl = item.getString("confId");

                ConfigPrefs.setTipStatus(tipstatus == 1);
                ConfigPrefs.setRate(rate);
                ConfigPrefs.setMinAmount(min);
                ConfigPrefs.setMaxAmount(max);
                Message message = new Message();
                message.what = 77;
                EventBusUtils.sendEvent(message);

                if (status == 1 && getActivity() != null) {
                    // The dialog is built once and reused, and a dialog already showing is not
                    // shown again.
                    if (adDialog == null) {
                        adDialog = new BonusDialog(getActivity(), dialogClickListener, img);
                    }
                    if (!adDialog.isShowing()) {
                        adDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Controls the new-register float, which shares customView with the tip buoy. The bean becomes
     * the view's tag so a click knows its target. When show is true the view becomes visible and
     * buoyKeepVisible is set; otherwise the view hides only if no tip buoy is shown.
     */
    public void ApiHandleNewRegisterShowFloat(Message paramMessage) {
        if (paramMessage.arg1 == 1) {
            MelnofenResponse localMelnofenResponse = (MelnofenResponse) paramMessage.obj;
            if (localMelnofenResponse.result == 1) {
                Object localObject = localMelnofenResponse.data;
                if ((localObject instanceof NewRegisterShowFloatBean)) {
                    localObject = (NewRegisterShowFloatBean) localObject;
                    customView.setTag(localObject);
                    if ((getActivity() != null) && (((NewRegisterShowFloatBean) localObject).show)) {
                        customView.setVisibility(View.VISIBLE);
                        buoyKeepVisible = true;
                        Glide.with(getActivity()).load(((NewRegisterShowFloatBean) localObject).icon).into(customView);
                        return;
                    }
                    if (buoyShown == false) {
                        customView.setVisibility(View.GONE);
                    }
                    buoyKeepVisible = false;
                    return;
                }
            }
        }
    }

    /**
     * Stores the followed teams and rebuilds both tab rows so My Teams lands in its place, without
     * sending a new match request.
     */
    public void ApiHandleTeamList(Message paramMessage) {
        if (paramMessage.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) paramMessage.obj;
            if ((response.result == 1) && ((response.data instanceof com.alibaba.fastjson.JSONObject))) {
                jsonConfig = (((com.alibaba.fastjson.JSONObject) response.data).getJSONArray("followList"));
                buildMenuTabs(true);
                refreshMenuAndPage(true, false);
            }
        }
    }

    /**
     * Receives the PDF bytes and asks for storage write permission with request code 8. On a
     * grant, it posts the bytes to the handler with the callback DownloadSavePDF; a denial drops
     * them.
     */
    public void ApiDownloadPdfFile(Message msg) {

        if (msg.arg1 == 1) {
            byte[] response_bytes = (byte[]) msg.obj;
            //1.判断权限
            PermissionUtils.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 8, new PermissionUtils.Callback() {
                @Override
                public void onResult(int requestCode, int result, String message) {
                    if (requestCode == 8) {
                        if (result == 1) {
                            Message msg = new Message();
                            msg.obj = response_bytes;
                            Bundle data = new Bundle();
                            data.putString("callback", "DownloadSavePDF");
                            msg.setData(data);
                            HomeFragment.this.handler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Updates the two bonus flags from a list of at least two entries: type 0 sets the first flag
     * and any other type sets the second. Event 79 goes out only when a flag changed, for example
     * when the first goes from false to true while the second stays the same.
     */
    public void ApiHandleConfigUtilsNewBonusExist(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.data instanceof ArrayList) {
                com.alibaba.fastjson.JSONObject first = (com.alibaba.fastjson.JSONObject) ((ArrayList) response.data).get(0);
                boolean oldFirstExist = ConfigPrefs.isFirstBonusExist();
                boolean oldSecondExist = ConfigPrefs.isSecondBonusExist();
                int firstType = first.getInteger("type");
                int firstExist = first.getInteger("isExist");
                if (firstType == 0) {
                    ConfigPrefs.setFirstBonusExist(firstExist == 1);
                } else {
                    ConfigPrefs.setSecondBonusExist(firstExist == 1);
                }
                com.alibaba.fastjson.JSONObject second = (com.alibaba.fastjson.JSONObject) ((ArrayList) response.data).get(1);
                int secondType = second.getInteger("type");
                int secondExist = second.getInteger("isExist");
                if (secondType == 0) {
                    ConfigPrefs.setFirstBonusExist(secondExist == 1);
                } else {
                    ConfigPrefs.setSecondBonusExist(secondExist == 1);
                }
                boolean newFirstExist = ConfigPrefs.isFirstBonusExist();
                boolean newSecondExist = ConfigPrefs.isSecondBonusExist();
                if (newFirstExist != oldFirstExist || newSecondExist != oldSecondExist) {
                    Message message = new Message();
                    message.what = 79;
                    EventBusUtils.sendEvent(message);
                }
            }
        }
    }

    /**
     * Fills the push queue. A reply is accepted only before the first notice load or when forced.
     * Top items are tagged as dialog type 1, middle ones as 2 (or 4 when urlType is 8), and bottom
     * ones as 3; they are appended in that order and shown one at a time.
     */
    public void ApiHandleGetBottomNotice(Message msg) {
        if (msg.arg1 == 1) {
            Object data = ((MelnofenResponse) msg.obj).data;
            if (data instanceof BottomPushBean && (!this.bottomNoticeLoaded || this.forceBottomNotice)) {
                this.bottomPushBean = (BottomPushBean) data;
                this.scrollThreshold = 80;
                for (int i = 0; i < this.bottomPushBean.top.size(); i++) {
                    this.bottomPushBean.top.get(i).dialogType = 1;
                }
                for (int i = 0; i < this.bottomPushBean.middle.size(); i++) {
                    if (this.bottomPushBean.middle.get(i).urlType != 8) {
                        this.bottomPushBean.middle.get(i).dialogType = 2;
                    } else {
                        this.bottomPushBean.middle.get(i).dialogType = 4;
                    }
                }
                for (int i = 0; i < this.bottomPushBean.bottom.size(); i++) {
                    this.bottomPushBean.bottom.get(i).dialogType = 3;
                }
                this.bottomPushItems.addAll(this.bottomPushBean.top);
                this.bottomPushItems.addAll(this.bottomPushBean.middle);
                this.bottomPushItems.addAll(this.bottomPushBean.bottom);
                if (this.bottomPushItems.size() == 0) {
                    // nothing new: move the kept items back into the queue
                    Iterator<Map.Entry<String, BottomPushBean.ItemBean>> iterator = this.pushItemMap.entrySet().iterator();
                    // These items are queued again but not shown now; a later showNextPushDialog
                    // call reaches them.
                    while (iterator.hasNext()) {
                        BottomPushBean.ItemBean item = iterator.next().getValue();
                        this.bottomPushItems.add(item);
                        iterator.remove();
                    }
                } else {
                    showNextPushDialog();
                }
            }
        }
    }

    public void ApiHandleGetBottomNoticeClick(Message msg) {
        if (msg.arg1 == 1) {
            boolean isJson = ((MelnofenResponse) msg.obj).data instanceof JSONObject;
        }
    }

    /**
     * On success, stores the country configuration, refreshes the country menu and hides
     * emptyStateLayout; a failed call shows it instead. In either case the guide may then show.
     */
    public void ApiHandleGetCountryList(Message msg) {
        if (msg.arg1 == 1) {
            this.emptyStateLayout.setVisibility(View.GONE);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (response.data instanceof CountryInfo) {
                    ConfigUtils.setCountryInfo((CountryInfo) response.data);
                    refreshCountryMenu();
                }
            }
        } else {
            this.emptyStateLayout.setVisibility(View.VISIBLE);
        }
        // The guide shows once 24 whole hours have passed since the stored time, or always in
        // debug mode; 47 hours 59 minutes counts as 47. Showing the guide stores the new time.
        long lastShowTime = SharedPrefs.getLong("OLD_HOME_GUIDE_ITEM_TIME", 0);
        long currentTimeMillis = System.currentTimeMillis();
        TrackingHelper.log("OLD_HOME_GUIDE_ITEM_TIME");
        // show the guide again at most once every 24 hours
        if (AppConfig.debugMode || (currentTimeMillis - lastShowTime) / 3600000L >= 24L) {
            TrackingHelper.log("OLD_HOME_GUIDE_ITEM_TIME2");
            SharedPrefs.putLong("OLD_HOME_GUIDE_ITEM_TIME", currentTimeMillis);
            this.guideLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the game URL from the reply, whose data is a JSON string with a url key, with
     * isDemo=false and a random rd appended: a url ending in ?a=1 becomes
     * ?a=1&isDemo=false&rd=0.37. The loading layout hides on every outcome.
     */
    public void ApiHandleGetOneTouchGameUrl(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                String url = JSON.parseObject((String) response.data).getString("url");
                String cacheBuster = "&rd=" + Math.random();
                WebPageLauncher.open(getActivity(), url + "&isDemo=false" + cacheBuster, "Acmeplay");
                this.gameLoadingLayout.setVisibility(View.GONE);
            } else {
                this.gameLoadingLayout.setVisibility(View.GONE);
            }
        } else {
            this.gameLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the red packet info. With result 1, dbstatus "0" opens the saved cash bag link, or
     * sends event 20 when none is saved; any other dbstatus opens the link of the banner at
     * bannerIndex. Result 30004 also takes the cash bag path. Other results show the reply's info
     * in a dialog, or as a toast when there is no activity.
     */
    public void ApiHandleGetRedPacketBaseInfo(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            int result = response.result;
            if (result == 1) {
                if (response.data instanceof com.alibaba.fastjson.JSONObject) {
                    String dbStatus = ((com.alibaba.fastjson.JSONObject) response.data).getString("dbstatus");
                    if (!CommonUtils.isEmpty(dbStatus) && dbStatus.equals("0")) {
                        String cashBag = SharedPrefs.getString("cashBag", "");
                        if (!CommonUtils.isEmpty(cashBag)) {
                            openCashBag(cashBag, CommonUtils.getUrlParams(cashBag));
                        } else {
                            Message message = new Message();
                            message.what = 20;
                            EventBusUtils.sendEvent(message);
                        }
                    } else if (this.bannerList != null && this.bannerList.size() > this.bannerIndex
                            && !TextUtils.isEmpty(this.bannerList.get(this.bannerIndex).getAppTargetUrl())) {
                        BannerData banner = this.bannerList.get(this.bannerIndex);
                        WebPageLauncher.open(getActivity(), banner.getAppTargetUrl(),
                                !CommonUtils.isEmpty(banner.getSubject()) ? banner.getSubject() : "");
                    }
                }
            } else if (result == 30004) {
                String cashBag = SharedPrefs.getString("cashBag", "");
                if (!CommonUtils.isEmpty(cashBag)) {
                    openCashBag(cashBag, CommonUtils.getUrlParams(cashBag));
                } else {
                    Message message = new Message();
                    message.what = 20;
                    EventBusUtils.sendEvent(message);
                }
            } else if (!CommonUtils.isEmpty(response.info)) {
                if (getActivity() != null) {
                    MessageDialog dialog = new MessageDialog(getActivity());
                    dialog.setMessage(response.info);
                    dialog.show();
                } else {
                    ToastUtil.show(response.info);
                }
            }
        }
    }

    /**
     * Stores the gift activity parsed from the reply's text and announces it with event 77.
     */
    public void ApiHandleGiftActivity(Message msg) {
        if (msg.arg1 == 1) {
            ConfigPrefs.setGiftActivity(GiftActivityBean.parseJsonString(((MelnofenResponse) msg.obj).data.toString()));
            Message message = new Message();
            message.what = 77;
            EventBusUtils.sendEvent(message);
        }
    }

    /**
     * This deposit float handler only sets visibility. The next handler also shows or hides the
     * float content itself, and the ShowDialog handler shows the content and hides the view on
     * failure.
     */
    public void ApiHandleIsShowFloatWithPalmPayDeposit(Message msg) {
        if (msg.arg1 == 1) {
            if (((MelnofenResponse) msg.obj).result == 1) {
                this.floatPalmPayView.setVisibility(View.VISIBLE);
            } else {
                this.floatPalmPayView.setVisibility(View.GONE);
            }
        } else {
            this.floatPalmPayView.setVisibility(View.GONE);
        }
    }

    /**
     * Used after login events: success shows the view and its float content, and a failed call or
     * result hides both.
     */
    public void ApiHandleIsShowFloatWithPalmPayDeposit2(Message msg) {
        if (msg.arg1 == 1) {
            if (((MelnofenResponse) msg.obj).result == 1) {
                this.floatPalmPayView.setVisibility(View.VISIBLE);
                showPalmPayDepositFloat(true);
            } else {
                hidePalmPayDepositFloat();
                this.floatPalmPayView.setVisibility(View.GONE);
            }
        } else {
            hidePalmPayDepositFloat();
            this.floatPalmPayView.setVisibility(View.GONE);
        }
    }

    /**
     * Used by event 96 at most once a day. Success shows the float content without changing the
     * view's visibility here.
     */
    public void ApiHandleIsShowFloatWithPalmPayDepositShowDialog(Message msg) {
        if (msg.arg1 == 1) {
            if (((MelnofenResponse) msg.obj).result == 1) {
                showPalmPayDepositFloat(false);
            } else {
                this.floatPalmPayView.setVisibility(View.GONE);
            }
        } else {
            this.floatPalmPayView.setVisibility(View.GONE);
        }
    }
    public Banner bannerView;
    public TextView filterTextTop;
    public String currentTag;
    public LinearLayout bottomLayout;
    public PushListener dialogHelper = null;
    public Switch liveSwitch;
    public boolean bottomNoticeFlagB;
    public boolean bottomNoticeFlagC;
    public boolean bottomNoticeFlagD;

    /**
     * Handles banner and tip content: banner2 entries feed the image banner, and the tips choose
     * the floating buoy shown in customView.
     */
    public void ApiHandleTipGroup(Message message) {
        if (message.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse)message.obj;
            if (response.result == 1 && response.data instanceof HomeGroupTipData) {
                HomeGroupTipData homeInfo = (HomeGroupTipData)response.data;
                BannerData buoyInfo;
                if (homeInfo.getActivitys() != null && homeInfo.getActivitys().getBanner2() != null && homeInfo.getActivitys().getBanner2().size() > 0) {
                    this.bannerList = homeInfo.getActivitys().getBanner2();
                    // Each banner becomes an image entry marked as not failed, which the click
                    // handler below checks.
                    ArrayList<ImageBannerBean> imageBanner = new ArrayList<>();

                    for(int i = 0; i < this.bannerList.size(); ++i) {
                        ImageBannerBean imageBannerBeanInfo = new ImageBannerBean();
                        imageBannerBeanInfo.strImgUrl = ((BannerData)this.bannerList.get(i)).getShowUrl();
                        imageBannerBeanInfo.isLoadFailed = false;
                        imageBanner.add(imageBannerBeanInfo);
                    }

                    if (imageBanner.size() > 0) {
                        // Rounded 12 dp corners, a rectangle indicator 3 dp wide when normal and
                        // 12 dp when selected and 2 dp high, and auto looping every 3.5 seconds.
                        this.bannerView.setBannerRound(CommonUtils.dp2px(MyApp.appContext, 12.0F));
                        this.bannerView.setAdapter(new imagesAdapter(imageBanner, this.getActivity()));
                        this.bannerView.setIndicator(new RectangleIndicator(this.getActivity()));
                        this.bannerView.setIndicatorSelectedColorRes(com.melnofen.androidgsavvggplay.R.color.white);
                        this.bannerView.setIndicatorNormalColorRes(com.melnofen.androidgsavvggplay.R.color.color_white);
                        this.bannerView.setIndicatorHeight(CommonUtils.dp2px(MyApp.appContext, 2.0F));
                        this.bannerView.setIndicatorWidth(CommonUtils.dp2px(MyApp.appContext, 3.0F), CommonUtils.dp2px(this.getActivity(), 12.0F));
                        this.bannerView.setIndicatorRadius(CommonUtils.dp2px(MyApp.appContext, 2.0F));
                        this.bannerView.setLoopTime(3500L);
                        this.bannerView.isAutoLoop(true);
                        this.bannerView.setOnBannerListener(new OnBannerListener() {
                            // Banner clicks are routed by subject and target URL. A tile whose
                            // image failed reloads the adapter instead, and fast repeated clicks
                            // are ignored.
                            public void OnBannerClick(Object data, int position) {
                                if ((data instanceof ImageBannerBean) && ((ImageBannerBean)data).isLoadFailed) {
                                    HomeFragment.getBannerView(HomeFragment.this).getAdapter().notifyDataSetChanged();
                                } else {
                                    if (!ClickGuard.isFastClick()) {
                                        // The clicked position is recorded before routing.
                                        HomeFragment.setPageIndex(HomeFragment.this, position);
                                        HomeFragment.this.logEventValue("Home_Banner", "" + position);
                                        if (!CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject())&& ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject().toLowerCase().contains("cash bag")) {
                                            // For cash bag, a logged-in user triggers a red packet
                                            // status request, and its reply decides what opens. A
                                            // logged-out user gets the saved cash bag link, or
                                            // event 20 when none is saved.
                                            if (UserSession.isLoggedIn()) {
                                                HomeFragment.this.logEvent("banner_jump_cash_bag");
                                                Api.getRedPacketBaseInfo(HomeFragment.this.handler, "ApiHandleGetRedPacketBaseInfo");
                                            } else {
                                                String url = SharedPrefs.getString("cashBag", "");
                                                if (!CommonUtils.isEmpty(url)) {
                                                    CommonUtils.openUrl(url);
                                                } else {
                                                    Message eventMsg = new Message();
                                                    eventMsg.what = 20;
                                                    EventBusUtils.sendEvent(eventMsg);
                                                }
                                            }
                                        } else if (!CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject())&& ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject().toLowerCase().contains("lucky refund")) {
                                            if (UserSession.isLoggedIn()) {
                                                if (!TextUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl())) {
                                                    WebPageLauncher.open(HomeFragment.this.getActivity(), ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl(), !CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) ? ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject() : "");
                                                    return;
                                                }
                                            } else {
                                                HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), LoginActivity.class));
                                            }
                                        } else if ((CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) || !((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject().equalsIgnoreCase("Fantastic League Football")) && (CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl()) || (!((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl().contains("B-Virtuals") && !((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl().contains("b_virtuals")))) {
                                            if (!CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) && ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject().equalsIgnoreCase("AviatorPlus")) {
                                                if (!UserSession.isLoggedIn()) {
                                                    HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                                } else {
                                                    HomeFragment.getSearchLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                                    HomeFragment.openThirdPartyGame(HomeFragment.this, "1000625");
                                                }
                                            } else if (!CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl()) && ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl().toLowerCase().contains("lotterydraw")) {
                                                if (UserSession.isLoggedIn()) {
                                                    WebPageLauncher.open(HomeFragment.this.getActivity(), ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl(), !CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) ? ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject() : "");
                                                } else {
                                                    Intent intent = new Intent(HomeFragment.this.getActivity(), LoginActivity.class);
                                                    intent.putExtra("actionFrom", ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl());
                                                    HomeFragment.this.startActivity(intent);
                                                }
                                            } else if ("thirdGame".equalsIgnoreCase(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject())) {
                                                if (!UserSession.isLoggedIn()) {
                                                    HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                                } else {
                                                    HomeFragment.getSearchLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                                    HomeFragment.openThirdPartyGame(HomeFragment.this, ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl());
                                                }
                                            } else if ("casinoGame".equalsIgnoreCase(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject())) {
                                                String gameId = null;
                                                String httpUrl = ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getTargetUrl();
                                                String url = null;
                                                // Target URL holds "<game page>,<game id>"
                                                if (!CommonUtils.isEmpty(httpUrl) && httpUrl.contains(",")) {
                                                    // The part before the comma becomes the path and the
                                                    // part after it becomes the gameId parameter.
                                                    String[] httpSplit = httpUrl.split(",");
                                                    gameId = httpSplit[0];
                                                    url = httpSplit[1];
                                                }

                                                StringBuilder urlFull = new StringBuilder();
                                                urlFull.append(gameId).append("?gameId=" + url).append("&country=" + UserSession.getCountry()).append("&ost=" + HomeFragment.this.getCasinoUrl()).append("&isApp=1").append("&httpUrl=" + Api.CASINO_HTTP_URL).append("&platform=7").append("&gameServerUrl=" + Api.GAME_SOCKET_HOST).append("&rd=" + Math.random());
                                                WebPageLauncher.open(HomeFragment.this.getActivity(), urlFull.toString(), "Bangcasino");
                                            } else if (!TextUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl())) {
                                                WebPageLauncher.open(HomeFragment.this.getActivity(), ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getAppTargetUrl(), !CommonUtils.isEmpty(((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject()) ? ((BannerData)HomeFragment.getBannerList(HomeFragment.this).get(position)).getSubject() : "");
                                            }
                                        } else {
                                            String buoyGameId = null;
                                            // The virtuals game id depends on the country code; an
                                            // unlisted code leaves it null.
                                            if (UserSession.getCountry().equals("ug")) {
                                                buoyGameId = "6774";
                                            } else if ("gh".equals(UserSession.getCountry()))
                                                buoyGameId = "6776";
                                            else if ("ng".equals(UserSession.getCountry())) {
                                                buoyGameId = "6771";
                                            } else if ("ke".equals(UserSession.getCountry())) {
                                                buoyGameId = "6773";
                                            }

                                            if (!UserSession.isLoggedIn()) {
                                                HomeFragment.this.startActivity(new Intent(HomeFragment.this.getContext(), LoginActivity.class));
                                            } else {
                                                HomeFragment.getSearchLayout(HomeFragment.this).setVisibility(View.VISIBLE);
                                                HomeFragment.openThirdPartyGame(HomeFragment.this, buoyGameId);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        this.bannerView.setDatas(imageBanner);
                        this.bannerView.start();
                    }
                }

                // Chooses the buoy from the tips. The first tip is used when there is no stored
                // active list, when the first tip's activity id is 0, or when the first capsule's
                // id is -1.
                if (homeInfo.getActivitys() != null && homeInfo.getActivitys().getTips() != null && homeInfo.getActivitys().getTips().size() > 0) {
                    buoyInfo = null;
                    String activeList = SharedPrefs.getString("pollBuoyActiveList", "");
                    if (TextUtils.isEmpty(activeList)) {
                        if (homeInfo.getActivitys().getTips().size() > 0) {
                            buoyInfo = (BannerData)homeInfo.getActivitys().getTips().get(0);
                        }
                    } else if (((BannerData)homeInfo.getActivitys().getTips().get(0)).getActivityId() == 0 || homeInfo.getActivitys().getCapsule() != null && homeInfo.getActivitys().getCapsule().size() > 0 && ((BannerData)homeInfo.getActivitys().getCapsule().get(0)).getActivityId() == -1) {
                        buoyInfo = (BannerData)homeInfo.getActivitys().getTips().get(0);
                    } else {
                        // Pick the first tip not shown yet; once all were shown, start over
                        for(BannerData tipInfo : homeInfo.getActivitys().getTips()) {
                            // The stored list is split on anything but digits and minus signs, so
                            // "12,35" gives 12 and 35, tips 12 and 35 are passed over, and tip 40
                            // is chosen. When every tip is in the list, the list is cleared and
                            // the first tip is used.
                            if (!Arrays.asList(activeList.split("[^0-9-]+")).contains("" + tipInfo.getActivityId())) {
                                buoyInfo = tipInfo;
                                break;
                            }
                        }

                        if (buoyInfo == null) {
                            SharedPrefs.putString("pollBuoyActiveList", "");
                            buoyInfo = (BannerData)homeInfo.getActivitys().getTips().get(0);
                        }
                    }

                    // The tip becomes the view's tag for the click handler. The view hides only
                    // when the new-register float does not need it.
                    this.customView.setTag(buoyInfo);
                    if (this.getActivity() != null && buoyInfo != null) {
                        this.buoyShown = true;
                        this.customView.setVisibility(View.VISIBLE);
                        Glide.with(this.getActivity()).load(buoyInfo.getShowUrl()).into(this.customView);
                    } else {
                        if (!this.buoyKeepVisible) {
                            this.customView.setVisibility(View.GONE);
                        }

                        this.buoyShown = false;
                    }
                } else {
                    if (!this.buoyKeepVisible) {
                        this.customView.setVisibility(View.GONE);
                    }

                    this.buoyShown = false;
                }
            }
        }
    }

    /**
     * Stores the two bonus values read from keys "0" and "1", and sends event 79 only when either
     * value changed. Both keys must be present.
     */
    public void ApiHandlegetGetJalvedorBonus(Message message) {
        if (message.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse)message.obj;
            if (response.result == 1 && response.data instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject bonusJson = (com.alibaba.fastjson.JSONObject)response.data;
                double oldBonusA = ConfigPrefs.getBonusA();
                double oldBonusB = ConfigPrefs.getBonusB();
                double newBonusA = bonusJson.getDouble("0");
                double newBonusB = bonusJson.getDouble("1");
                ConfigPrefs.setBonusA(newBonusA);
                ConfigPrefs.setBonusB(newBonusB);
                if (oldBonusA != newBonusA || oldBonusB != newBonusB) {
                    Message message1 = new Message();
                    message1.what = 79;
                    EventBusUtils.sendEvent(message1);
                }
            }
        }

    }

    /**
     * Opens the lottery draw web dialog with this fragment as its dismiss listener, so onDismiss
     * checks the deposit float again. It also stamps the time that event 96 uses for its
     * once-a-day check.
     */
    public final void showLotteryDraw(boolean whether) {
        if (this.getActivity() != null) {
            WebViewDialogFragment.newInstance(Api.LINK_HOST + "/lottery-draw?type=app", "", "", this, true).showDialog(this.getActivity().getSupportFragmentManager(), "");
            SharedPrefs.putLong("isShowFloatWithPalmPayDepositShowDialog", System.currentTimeMillis());
        }

    }

    /**
     * Shows the favourites dialog just as the favourite button does, but without its one-second
     * guard.
     */
    public final void showMftDialog() {
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        MFTDialogFragment dialog = MFTDialogFragment.newInstance();
        dialog.setQuickBetListener(this.quickBetListener);
        dialog.show(transaction, "MFTDialogFragment");
    }

    /**
     * Restarts bottom notice loading. The four shown flags are cleared, any running poll is
     * disposed so only one runs, and one fetch goes out at once. Logged-in users then poll; each
     * tick fetches only while none of four state flags is set, and timer errors are only logged.
     */
    public final void startNoticePolling() {
        this.bottomNoticeShown = false;
        this.bottomNoticeFlagB = false;
        this.bottomNoticeFlagD = false;
        this.bottomNoticeFlagC = false;
        if (this.dialogHelper != null) {
            this.dialogHelper.dispose();
            this.dialogHelper = null;
        }

        Api.getBottomNotice(this.handler, "ApiHandleGetBottomNotice");
        if (UserSession.isLoggedIn()) {
            // Poll the bottom notice every 30 seconds while logged in
            this.dialogHelper = r6.h_2.y(30L, TimeUnit.SECONDS).M(d7.a_2.b()).C(u6.a_2.a()).J(new w6.e_2<Long>() {
                public void accept(Long aLong) {
                    if (!HomeFragment.isTabsInitialized(HomeFragment.this) && !HomeFragment.isMenuShown(HomeFragment.this) && !HomeFragment.isSubscribed(HomeFragment.this) && !HomeFragment.isBannerReady(HomeFragment.this)) {
                        Api.getBottomNotice(HomeFragment.this.handler, "ApiHandleGetBottomNotice");
                    }

                }
            }, new w6.e_2<Throwable>() {
                public void accept(Throwable throwable) {
                    String throwMsg = throwable.toString();
                    Log.i("TIMER", "Timer Exception:" + throwMsg);
                }
            });
        }

    }

    /**
     * Writes the PDF bytes on a worker thread, so the main thread does not block, to a new file
     * named by the current time in ms plus .pdf. Null or empty bytes are ignored, and mkdir
     * creates only the last missing folder.
     */
    public void DownloadSavePDF(Message message) {
        final byte[] bytes = (byte[])message.obj;
        if (bytes != null && bytes.length > 0) {
            File path = PdfStorage.getPdfDir();
            if (!path.exists()) {
                path.mkdir();
            }

            String fileName = System.currentTimeMillis() + ".pdf";
            final File pdfFile = new File(path, fileName);
            (new Thread(new Runnable() {
                public void run() {
                    boolean saved = false;
                    FileOutputStream fileStream = null;
                    BufferedOutputStream bufferStream = null;
                    try {
                        fileStream = new FileOutputStream(pdfFile);
                        bufferStream = new BufferedOutputStream(fileStream);
                        // Both streams are closed in finally even after an exception, and only a
                        // completed write posts DownloadSuccessTip to the handler.
                        bufferStream.write(bytes);
                        bufferStream.flush();
                        saved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        try {
                            if (bufferStream != null) {
                                bufferStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            if (fileStream != null) {
                                fileStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (saved) {
                            Message message1 = new Message();
                            Bundle data = new Bundle();
                            data.putString("callback", "DownloadSuccessTip");
                            message1.setData(data);
                            HomeFragment.this.handler.sendMessage(message1);
                        }
                    }

                }
            })).start();
        }

    }

    /**
     * Confirms the save and closes the PDF dialog when one exists.
     */
    public void DownloadSuccessTip(Message message) {
        ToastUtil.show("Download Success!");
        if (this.downloadDialog != null) {
            this.downloadDialog.dismiss();
        }
    }
    public LinearLayout recommendMenuLayout;
    public TextView leftTabText;
    public boolean isSwitchEnable;
    public boolean isFirstLoad2;
    public ImageView bannerImage2;
    public int pendingDefaultTab;
    public int businessIndex;
    public long lastClickTime2;
    public LinearLayout layoutSportBar;
    public String languageCode;
    public int sportIndex = 0;

    // 足球在顶部体育列表中的位置
    public int pageSize = 1;
    /**
     * Sport bar entries, reloaded from the menu store by requestBannerTips. pageSize, despite its
     * name, is the index of the selected entry in this list: requestBannerTips sets it to the
     * soccer entry, refreshData to 0 or 1, and selectNavItem to the tapped entry.
     */
    public ArrayList<CountryInfo.NavMenu> navMenus2 = new ArrayList<>();
    // 每个菜单tab的宽度
    public HashMap<Integer, Integer> sportCountMap = new HashMap<>();
    /**
     * Sent as maxOdds, with scale sent as minOdds; by default they are 1000 and 1.0, and
     * onScaleChanged sets 100 and its own scale.
     */
    public float maxScrollDistance = 1000.0F;
    public float scale = 1.0F;
    public int hotType;

    /**
     * Builds and sends the match query for market tab position and the sport at pageSize. The list
     * is cleared first: soccer on tab 0 just resets, My Teams for any sport but BYML also sets the
     * team footer and odds range, and other cases refresh the header. Tab rules are written before
     * sport rules, so the sport rules win: BYML turns highLight off even on tab 0.
     */
    public final void requestMatchList(int position) {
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
            // My Teams sends hotCount as groupIndex and the other tabs send lastSportId.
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
            // Tab 2 sends no time range; the other tabs use pendingDefaultTab and lastClickTime2.
            if (position != 2) {
                RequestParamUtil.putTimeRange(param, pendingDefaultTab, lastClickTime2);
            }
            // Tab 0 is the highlights query. My Teams switches the sort to columnCount, sets
            // myTeams and clears the time range, and the EPL and Top 5 tabs narrow tournamentId to
            // configured ids.
            if (position == 0) {
                param.put("highLight", true);
            } else if (marketGroupNames.get(position).equals(MyApp.context.getResources().getString(R.string.home_my_teams))) {
                param.put("sortType", columnCount);
                param.put("myTeams", true);
                param.put("beginTime", "");
                param.put("endTime", "");
            } else if (marketGroupNames.get(position).equals(MyApp.context.getResources().getString(R.string.epl))) {
                param.put("tournamentId", ConfigUtils.getEplTournamentId());
            } else if (marketGroupNames.get(position).equals(MyApp.context.getResources().getString(R.string.top_5_league))) {
                param.put("tournamentId", ConfigUtils.getTop5LeagueTournamentIds());
            }
            if (navMenus2.get(pageSize).getSid().equals("BYML")) {
                param.put("isBetsMayLike", true);
                param.put("highLight", false);
                param.put("myTeams", false);
                param.put("beginTime", "");
                param.put("endTime", "");
            } else if (navMenus2.get(pageSize).getSid().equals("E-Football")) {
                // E-Football is queried as soccer limited to three category ids, with no time
                // range.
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
        // The second argument is true only for the highlights tab.
        matchFragment.loadMatches(param, position == 0);
    }

    /**
     * Disposes the notice poll, if one is running; onDestroy calls it.
     */
    public final void cancelPendingRequest() {
        if (dialogHelper != null) {
            dialogHelper.dispose();
            dialogHelper = null;
        }
    }

    /**
     * Rebuilds the sport bar from navMenus2, one SportMenu per entry, then selects pageSize
     * without requesting matches. If the list, the bar view or the context is missing, the rebuild
     * is skipped.
     */
    public void refreshSportMenu() {
        if (this.sportMenus == null || layoutSportBar == null || navMenus2 == null || getContext() == null) {
            return;
        }
        this.sportMenus.clear();
        layoutSportBar.removeAllViews();
        for (int i = 0; i < navMenus2.size(); i++) {
            SportMenu sportMenu = new SportMenu(getContext());
            // An entry without a sid gets no icon or name, but it still gets a view, so view
            // positions match navMenus2.
            if (!CommonUtils.isEmpty(navMenus2.get(i).getSid())) {
                sportMenu.setData(navMenus2.get(i).getIcon(), navMenus2.get(i).getName());
            }
            // The CrazySaturday entry shows a badge when logged in and a red dot when logged out.
            // A logged-in user who already clicked sees 0; otherwise a non-empty currentTag is
            // parsed as the count, falling back to the user's lotteryChance. A logged-out user
            // sees the dot unless the stored click time is today.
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

            sportMenu.setTag(Integer.valueOf(i));
            // Taps on entries that are neither sr:sport ids nor E-Football go straight to
            // switchSport with true. Sports reset the slide count and menu index, update the push
            // popup and set the football flag. Unless handleSportSelect consumes the tap, they
            // then switch sport, clear the stored URL and keyword, and load tab 1.
            sportMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i2 = (Integer) view.getTag();
                    HomeFragment.setFilterVisible(HomeFragment.this, false);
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
        selectNavItem(this.pageSize, false);
    }

    /**
     * Stores the super league info from the message and rebuilds both tab rows without a match
     * request.
     */
    public void HandleUpdateSuperPremier(Message msg) {
        if (msg.arg1 == 1) {
            superLeague = (CountryInfo.SuperLeagueVo) msg.obj;
            this.buildMenuTabs(true);
            refreshMenuAndPage(true, false);
        }
    }

    /**
     * buildTabs returns true only when its container is not inflated, and updateTabs is then
     * skipped. z2 is passed to buildTabs, and z3 is passed on as isAutoTab, so z3 true also sends
     * the match request.
     */
    public final void refreshMenuAndPage(boolean z2, boolean z3) {
        if (!this.buildTabs(z2)) {
            updateTabs(currentSelectedTab, z3);
        }
    }

    /**
     * Shows the head of bottomPushItems. The item stays in the queue while it is shown; onPushItem
     * removes it and calls this method again. Items that fail the scope checks are parked in
     * pushItemMap, keyed by title, and the next item is tried by recursion.
     */
    public final void showNextPushDialog() {
        if (bottomPushItems.size() > 0) {
            initialPage++;
            // The dialog is attached to the top activity, which may not be MainActivity.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            scrollThreshold++;
            BottomPushBean.ItemBean bottomPushItem = bottomPushItems.get(0);
            // Items not meant for the current tab or screen are parked and the next one is tried
            if (cachedScrollX == 0) {
                // Mode 0 always parks scope 3, and parks scope 2 unless the top activity is
                // MainActivity; mode 1 does the reverse. Any other mode shows every scope.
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
            // disappear 1 keeps the notification until it is dismissed. Type 2 and other values
            // close after showTime seconds, defaulting to 3 s and 5 s respectively, so showTime 4
            // gives 4000 ms.
            int disappearType = bottomPushItem.disappear;
            CustomNotification notification = new CustomNotification<>().setNotificationId(initialPage).setCancelable(true);
            if (disappearType == 1) {
                notification.setPersistent(true);
            } else if (disappearType == 2) {
                notification.setDuration(bottomPushItem.showTime != 0 ? bottomPushItem.showTime * 1000 : 3000);
            } else {
                notification.setDuration(bottomPushItem.showTime != 0 ? bottomPushItem.showTime * 1000 : 5000);
            }

            int dialogType = bottomPushItem.dialogType;
            // Each dialog type uses its own view and shown flag. This fragment is the item
            // listener, so a click reaches onPushItem. Any other dialog type shows nothing and
            // leaves the item at the head of the queue.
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
                // The key includes the item id, so each item has its own daily limit. The time is
                // stored before showing, and an item skipped here is dropped from the queue before
                // the next one is tried.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastShownTime) / 3600000L >= 24L) {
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
                } else {
                    bottomPushItems.remove(0);
                    showNextPushDialog();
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

    /**
     * Builds the main tab row in bottomLayout from marketGroupNames and records tab widths for
     * scrolling. It returns true only when bottomLayout is missing, after clearing topMenuTabs;
     * otherwise it returns false.
     */
    public final boolean buildTabs(boolean isSwitchLang) {
        topMenuTabs.clear();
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
                    // A tap marks first load, reports a page view named after the tab, clears the
                    // stored URL and keyword, and loads that tab.
                    HomeFragment.setFirstLoad(HomeFragment.this, true);
                    int clickedTabIndex = (Integer) view.getTag();
                    HomeFragment fragment = HomeFragment.this;
                    fragment.reportPageView(String.format("Home_%s", HomeFragment.getTabNames(fragment).get(clickedTabIndex)));
                    HomeFragment.setLastUrl(HomeFragment.this, null);
                    HomeFragment.setSearchKeyword(HomeFragment.this, null);
                    HomeFragment.refreshDataMode(HomeFragment.this, clickedTabIndex, true);
                }
            });

            if (i == 0) {
                tabView.select();
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, -1);
            // Width estimate per tab: 7 dp per character, plus 34 dp for the first tab and 23 dp
            // for the others, so "Upcoming" at index 1 gets 79 dp. The sum becomes lastPosition,
            // the right edge used by the scroll listeners.
            int tabWidth = CommonUtils.dp2px(MyApp.context, marketGroupNames.get(i).length() * 7 + (i == 0 ? 34 : 23));
            totalWidth += tabWidth;
            positionMap.put((Integer) tabView.getTag(), tabWidth);
            bottomLayout.addView(tabView, lp);
            topMenuTabs.add(tabView);
        }
        lastPosition = totalWidth;
        // Reports a page view for the selected tab, or for Highlights when the index is past the
        // end of the list.
        if (currentSelectedTab < marketGroupNames.size()) {
            reportPageView(String.format("Home_%s", marketGroupNames.get(currentSelectedTab)));
        } else {
            reportPageView("Home_Highlights");
        }
        // Unless isSwitchLang is true, an index past the end is clamped to the last tab, so 5 with
        // four names becomes 3.
        if (!isSwitchLang) {
            if (currentSelectedTab > marketGroupNames.size() - 1) {
                currentSelectedTab = marketGroupNames.size() - 1;
            }
        }
        return false;
    }

    /**
     * Rebuilds the group buttons above the recommend pager, one per group name, with button i
     * selected. A tap moves the pager to that group's first match through the recommend index map,
     * or to page 0 when there is no entry.
     */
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
                    Integer num2 = (Integer) HomeFragment.getRecommendIndexMap(HomeFragment.this).get(num);
                    HomeFragment.getViewPager(HomeFragment.this).setCurrentItem(num2 != null ? num2.intValue() : 0, true);
                }
            });
        }
    }

    /**
     * Selects the home mode. 0 reselects the match list and 2 the prediction fragment, while 1
     * hands the activity to ActivityStack's finishAll. Modes 0 and 1 store 0 in cachedScrollX and
     * mode 2 stores 2; other values do nothing.
     */
    public final void applyIndexSelect(int idx) {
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

    /**
     * Requests banner and tips content, answered in ApiHandleTipGroup, then sets up the headers
     * and menus.
     */
    public void loadTips() {
        Api.getTipDialogContent("banner,tips", handler, "ApiHandleTipGroup");
        requestBannerTips();
    }

    /**
     * Inflated once with no parent and reused; initViews reads its children.
     */
    public final View getBannerHeaderView() {
        if (bannerHeaderView == null) {
            bannerHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_banner_header, null);
        }
        return bannerHeaderView;
    }

    /**
     * Inflates the sports header once. It also becomes rootView, which bindViews reads, so it must
     * run before bindViews; requestBannerTips calls it before posting initNavMenus.
     */
    public final View getSportsHeaderView() {
        if (bottomDivider != null) {
            return bottomDivider;
        }

        bottomDivider = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_sports_header, null);
        rootView = bottomDivider;
        headerLayout = bottomDivider.findViewById(R.id.rl_screen_container);
        tabScrollView = bottomDivider.findViewById(R.id.sport_tab_scroll);
        tabScrollView.setHandler(handler);
        bottomLayout = bottomDivider.findViewById(R.id.ll_sport_tab_container);
        filterLayout = bottomDivider.findViewById(R.id.ll_match_filter_container);
        filterLayout.setOnClickListener(this);
        filterIconTop = bottomDivider.findViewById(R.id.iv_match_filter_icon);
        filterTextTop = bottomDivider.findViewById(R.id.tv_match_filter_text);
        bannerImage2 = bottomDivider.findViewById(R.id.iv_match_filter_collapsed);
        // The filter collapse icon is kept under two field names, and the theme methods update it
        // through bannerImage2.
        matchFilterCollapsedIcon = bannerImage2;
        sortByContainer = bottomDivider.findViewById(R.id.ll_sort_by_container);
        balanceText = bottomDivider.findViewById(R.id.tv_sort_by_time);
        balanceText.setOnClickListener(this);
        resultText = bottomDivider.findViewById(R.id.tv_sort_by_league);
        resultText.setOnClickListener(this);
        menuLayout = bottomDivider.findViewById(R.id.ll_teams_expand);
        leftTabText = bottomDivider.findViewById(R.id.play_screen);
        countTextBottom = leftTabText;
        return bottomDivider;
    }

    /**
     * Returns the casino target URL from config without its last two characters, so "host12" gives
     * "host"; an empty config value gives null. A one-character value throws in substring.
     */
    public String getCasinoUrl() {
        String str = ConfigUtils.getConfig().getCasinoTargetUrl();
        if (CommonUtils.isEmpty(str)) {
            return null;
        }
        return str.substring(0, str.length() - 2);
    }

    /**
     * The config reply goes to ApiHandleConfigUtils whether or not the user is logged in.
     */
    public final void requestUserConfig() {
        Api.getConfigUtils(handler, "ApiHandleConfigUtils");
        // Bonus status and jalvedor bonus are only requested for a logged-in user. Replies reach
        // handler under the given tags.
        if (UserSession.isLoggedIn()) {
            Api.getUserExistNewBonusStatus(handler, "ApiHandleConfigUtilsNewBonusExist");
            Api.getJalvedorBonus(handler, "ApiHandlegetGetJalvedorBonus");
        }
    }
    public HorizontalScrollView hoverHorizontalScroll;
    public LinearLayout filterMenuContainer;
    public LinearLayout contentLayout2;
    public ImageView arrowView2;
    public RelativeLayout dialogLayout;
    public boolean isCountryExpanded;
    public boolean attached;
    public int selectedIndex = 0;
    public ArrayList<String> countryNames2 = new ArrayList<>();
    public FilterPopupWindow filterPopup2;
    public AlphaAnimation bannerFadeAnimation;
    public long lastBetTime;
    public boolean hasPlacedBet;
    public String currentSportId;
    public MenuAdapter dateSelector;

    // 菜单滚动偏移量缓存
    public static HashMap<Integer, Integer> width = new HashMap<>();
    public View sportsHeaderView;
    public MatchListView2021.MatchListCallback matchListCallback2;//滑动的监听
    public HomeRecommendViewPagerAdapter pagerAdapter;

    /**
     * Sets up the list. It installs the headers in matchFragment and resets it, reloads navMenus2
     * and points pageSize at the soccer entry, and posts initNavMenus to run 200 ms later. It then
     * builds the market and filter popups and finally rebuilds both tab rows with a match request.
     */
    public void requestBannerTips() {
        matchFragment.setBannerHeader(getBannerHeaderView());
        matchFragment.setSportsHeader(getSportsHeaderView());
        matchFragment.reset();
        matchFragment.setListCallback(matchListCallback2);

        //顶部的体育列表数据
        navMenus2.clear();
        navMenus2.addAll(MenuRepository.NavMenuStore.getAll());

        // The last sr:sport:1 entry wins; without one, pageSize keeps its old value.
        for (int i = 0; i < navMenus2.size(); i++) {
            String sid = navMenus2.get(i).getSid();
            if (!CommonUtils.isEmpty(sid) && sid.equals("sr:sport:1")) {
                pageSize = i;
            }
        }

        // The Handler is bound to the calling thread's looper, so this method must run on a thread
        // with a looper, normally the main one.
        new Handler().postDelayed(this::initNavMenus, 200);

        // The market selector popup; picking an item goes to itemClickListener.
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
                // On dismiss, the title style shows whether the first market is chosen, and the
                // window alpha goes back to 1.0.
                if (getKeywordList(HomeFragment.this).size() > 0) {
                    if (getTitleView(HomeFragment.this).getText().toString().equalsIgnoreCase((String) getKeywordList(HomeFragment.this).get(0))) {
                        setMenuTitleDefault(HomeFragment.this, false);
                    } else {
                        setMenuTitleChecked(HomeFragment.this, false);
                    }
                }
                if (getActivity() != null) {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(params);
                }
            }
        });

        // The filter popup is built once; later calls reuse it, and only the tab rows are rebuilt.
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
                    // A label still reading Filters gets the default style; any other label gets
                    // the checked style.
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
        buildMenuTabs(true);
        refreshMenuAndPage(true, true);
    }

    /**
     * 展示webview的dialog
     */
    public final void showWebViewDialog(String path, Map<String, String> setting) {
        // Width and height are read from setting and sent as empty strings when missing; the map
        // itself must not be null.
        if (getActivity() != null) {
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
        // Icon for an unselected recommend button, by sport id. Empty and unknown ids use the
        // football icon, and "sr:sport:-1" is the E-Football group id set by the recommend
        // handler.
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

    /**
     * Fades the back-to-top layout over 800 ms unless lastBetTime falls within the last second.
     * The animation is reset before starting, so a repeated message restarts the fade.
     */
    public void TopShowCountDownTime(Message msg) {
        long nowTime = System.currentTimeMillis();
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
        // Despite its name, returns the selected icon resource for a sport id, with the same ids
        // and fallback as getJalvedorSportIcon.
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
        // Returns half the width of all tabs before position: with widths of 80, 90 and 100 px and
        // position 2, the sum is 170 and the offset is 85. The static width cache holds running
        // sums, and a miss for position minus 1 fills it for every tab. Positions 0 and 1 stay at
        // 0 while the sum is under maxMatchCount.
        int scrollX = 0;
        if (positionMap != null && positionMap.size() > 0) {
            try {
                int total = 0, sum = 0;
                Integer cachedWidth = width.get(position - 1);
                if (cachedWidth != null) {
                    total = cachedWidth;
                } else {
                    for (int i = 0; i < positionMap.size(); i++) {
                        sum += positionMap.get(i);
                        if (i < position) {
                            total = sum;
                        }
                        width.put(i, sum);
                    }
                }
                int cut = position < 2 && total < maxMatchCount ? 0 : total;
                scrollX = cut / 2;
                return scrollX;
            } catch (Exception ex) {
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
        // An empty uid sends nothing, so a virtuals tap in an unlisted country opens no game.
        if (!CommonUtils.isEmpty(uid)) {
            Api.getOneTouchGameUrl(handler, "ApiHandleGetOneTouchGameUrl", uid);
        }
    }

    // 重置一些参数
    public final void resetMainState() {
        // Clears the float flag, restarts notice polling and lets MainActivity reset its home
        // state.
        bottomNoticeShown = false;
        startNoticePolling();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).resetHome();
        }
    }

    // 构建顶部菜单tab
    public final void buildMenuTabs(boolean normalizeCount) {
        // Names the market tabs: Highlights and Upcoming, then, with normalizeCount, the optional
        // EPL, Countries and optional Top 5. My Teams goes to index 3 when the user is logged in,
        // has followed teams and there are more than three names; otherwise it goes last.
        // Highlights, Upcoming, EPL, Countries with follows puts My Teams before Countries.
        if (marketGroupNames == null) {
            marketGroupNames = new ArrayList<>();
        }
        marketGroupNames.clear();
        marketGroupNames.add(MyApp.instance.getResources().getString(R.string.highlights));
        marketGroupNames.add(MyApp.instance.getResources().getString(R.string.upcoming));
        if (normalizeCount) {
            if (superLeague == null) {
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
        if (UserSession.isLoggedIn() && jsonConfig != null && jsonConfig.size() > 0 && marketGroupNames.size() > 3) {
            marketGroupNames.add(3, MyApp.instance.getResources().getString(R.string.home_my_teams));
        } else {
            marketGroupNames.add(marketGroupNames.size(), MyApp.instance.getResources().getString(R.string.home_my_teams));
        }
        // The hover row is rebuilt to match. Widths are 7 dp per character plus 26 dp, with 10 dp
        // more for the first tab, so "Highlights" gets 106 dp.
        bottomMenuTabs.clear();
        hoverSportTabContainer.removeAllViews();
        for (int i = 0; i < marketGroupNames.size(); i++) {
            MenuTab tab = new MenuTab(getContext());
            tab.setName(marketGroupNames.get(i));
            if (marketGroupNames.get(i).equals(MyApp.instance.getResources().getString(R.string.epl))) {
                tab.setIcon(R.mipmap.icon_epl_32_default, true, CommonUtils.dpToPx(MyApp.instance, 16), CommonUtils.dpToPx(MyApp.instance, 16));
            }
            tab.setTag(i);
            // A tap marks first load and selects the tab with true.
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
        // Needs bannerHeaderView already inflated by getBannerHeaderView. Binds the banner, menu
        // and recommend views, marks the fragment attached so the public entry points start
        // working, then requests the recommended matches.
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
                // Maps the page to its group through idMap and restyles the group buttons. The
                // others are dimmed to alpha 128 with the unselected icon, and the page's group
                // gets 255 with the selected icon. A page without an entry changes nothing.
                Integer pos = (Integer) getIdMap(HomeFragment.this).get(position);
                if (pos != null) {
                    for (int i = 0; i < getSportMenus(HomeFragment.this).size(); i++) {
                        if (pos != i) {
                            ((RecommendMatchSportMenu) getSportMenus(HomeFragment.this).get(i)).deselect();
                            ((RecommendMatchSportMenu) getSportMenus(HomeFragment.this).get(i)).setData(
                                    getUnselectedSportIcon(HomeFragment.this, (String) getLeagueList(HomeFragment.this).get(i)),
                                    (String) getDateList(HomeFragment.this).get(i), 128);
                        }
                    }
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
        // From here on, showTabOne, selectSportTab and the other guarded entry points run.
        attached = true;

        heightCalc.track("listTop");
        Api.queryMatchesRecommend(handler, "ApiHandleMatchQueryRecommend");
    }

    public static int savedIndex;
    public RelativeLayout layoutCalendar;
    public TextView countView;
    public int lastClickIndex;
    public int pendingPosition;
    public int navTarget = 0; //最大的滚动距离
    public View screenAnchor;

    public View rootView;
    public String pendingSid;
    public int defaultTabWidth = 80;
    public ArrayList<String> filterNames;
    public ArrayList<String> filterValues;

    /**
     * Binds the sport tab controls in rootView, so getSportsHeaderView must have run first. It
     * also fills cumulativeOffsets once and works out how far the last-menu button should move.
     */
    public final void bindViews() {
        layoutCalendar = (RelativeLayout) rootView.findViewById(R.id.rl_sport_tab_container);
        lastMenuButton = (LinearLayout) rootView.findViewById(R.id.ll_show_last_menu);// MenuIcon 点击事件
        lastMenuButton.setOnClickListener(this);

        containerTop = (LinearLayout) rootView.findViewById(R.id.play_screen_container);
        containerTop.setOnClickListener(this);
        bannerImage = (ImageView) rootView.findViewById(R.id.play_screen_collapsed);
        oddsSwitch = (Switch) rootView.findViewById(R.id.teams_expand);
        oddsSwitch.setChecked(true);
        // The switch starts checked; toggling it expands or collapses the match list and counts
        // the click.
        oddsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HomeFragment.getMatchFragment(HomeFragment.this).setExpanded(isChecked);
                HomeFragment.setButtonClickCount(HomeFragment.this, true);
            }
        });
        screenAnchor = rootView.findViewById(R.id.screen_anchor);


        if (cumulativeOffsets.get(0) == null) {
            int offset = 0;
            for (int index = 0; index < positionMap.size(); index++) {
                int next = positionMap.get(index);
                offset += next;
                cumulativeOffsets.put(index, offset);
            }
        }

        // pendingPosition is the distance from lastClickIndex to the next tab edge: with offsets
        // of 80, 170 and 270 and lastClickIndex 100, it is 70. Landing exactly on an edge uses the
        // next tab's width instead, except after the last tab.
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

        // When the main bar stops, and newX plus getSelectedTab is within lastPosition minus
        // scrollOffset, pendingPosition becomes the gap to the first offset past that point. An
        // exact hit uses the next tab's width plus newX, or lastPosition near the end.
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
     * Inflates the team list footer once. The favourite button is visible only while soccer is
     * selected, and INVISIBLE keeps its space in the layout.
     */
    public final View getFooterView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.sport_team_list_footer, null);
            countView = footerView.findViewById(R.id.tv_favorite);
            contentLayout = footerView.findViewById(R.id.ll_no_team_list);
            countView.setOnClickListener(this);
        }
        if (navMenus2 == null || pageSize >= navMenus2.size() || !navMenus2.get(pageSize).getSid().equals("sr:sport:1")) {
            countView.setVisibility(View.INVISIBLE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
        return footerView;
    }

    /**
     * Stores the sid in currentTag, which refreshSportMenu also parses as the badge count, and
     * passes it to the country popup when one exists.
     */
    public void setSelectedSid(String sid) {
        this.currentTag = sid;
        if (countryPopup != null) {
            countryPopup.setSid(currentTag);
        }
    }

    /**
     * Called when a push dialog is clicked. It posts the click, clears the shown flag for the
     * item's dialog type, drops the head of the queue and shows the next item, so it relies on the
     * head being the clicked item. A null bean does nothing.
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
     * urlType 1, 3 and 8 open the item's own URL; 2 opens messages, 4 the account deep link and 5
     * transactions; other types do nothing.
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
     * Refreshes after a login change. It requests followed teams and drops navTarget 5 for a
     * logged-out user. It selects the first sport entry, or the second when the first is BYML, and
     * moves a logged-out user from My Teams to Upcoming. It then clears currentTag and rebuilds
     * the menus with a match request.
     */
    public void refreshData() {
        isFirstLoad2 = false;
        Api.teamFollowList(callback, "ApiHandleTeamList");

        if (!UserSession.isLogin() && navTarget == 5) {
            navTarget = 0;
            applyIndexSelect(0);
        }
        pageSize = 0;
        // A BYML first entry is skipped, so selection starts at index 1.
        if (navMenus2.size() > pageSize && navMenus2.get(pageSize).getSid().equals("BYML")) {
            pageSize = pageSize + 1;
        }
        if (!UserSession.isLogin()) {
            if (marketGroupNames != null && marketGroupNames.size() > currentSelectedTab && marketGroupNames.get(currentSelectedTab).equals(MyApp.context.getResources().getString(R.string.home_my_teams))) {
                currentSelectedTab = 1;
            }
        }
        currentTag = "";
        refreshSportMenu();
        buildMenuTabs(true);
        refreshMenuAndPage(true, true);
    }

    /**
     * Toggles the country and league filter popup, which is built once. Dismissal relays a tab
     * update with false, and a choice stores the sort and URL, switches to data mode 1 and relays
     * with true. The popup is preset with the current values and the selected sport.
     */
    public final void showFilterPopup() {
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
        filterPopup.setSportSid(navMenus2.get(pageSize).getSid());
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            if (getActivity() != null) {
                filterPopup.show(getActivity(), anchorView);
            }
        }
    }

    /**
     * Does nothing until initViews has run.
     */
    public void showTabOne() {
        if (!attached) {
            return;
        }
        applyIndexSelect(1);
    }

    /**
     * Jumps to soccer on the Upcoming tab with a new request, and pendingDefaultTab 2 picks the
     * time range. Without a soccer entry, only the reset happens.
     */
    public void selectSportTab() {
        if (!attached) {
            return;
        }
        matchFragment.listView.setSelection(0);
        resetMatchSelection();
        pendingDefaultTab = 2;
        for (int index = 0; index < navMenus2.size(); index++) {
            if (navMenus2.get(index).getSid().equals("sr:sport:1")) {
                selectNavItem(index, false);
                updateTabs(1, true);
                break;
            }
        }
    }

    /**
     * Like selectSportTab, but without the attached check and without changing pendingDefaultTab;
     * resetMatchSelection still checks attached itself.
     */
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

    /**
     * A positive scale becomes minOdds and maxOdds drops to 100, so 1.5 keeps odds from 1.5 to
     * 100; zero or a negative scale leaves the odds unchanged. Soccer on Upcoming is then
     * selected.
     */
    public void onScaleChanged(float scale) {
        if (!attached) {
            return;
        }
        if (scale > 0.0f) {
            this.scale = scale;
            maxScrollDistance = 100.f;
            matchFragment.zoomTo(1, scale, maxScrollDistance, 0);
        }
        selectDefaultSport();
    }

    /**
     * The guard returns only when the fragment is not attached and has no activity. Otherwise
     * navTarget 5 is stored, which refreshData clears for a logged-out user.
     */
    public void openGifts() {
        if (!attached)
            if (getActivity() == null)
                return;
        matchFragment.listView.setSelection(0);
        navTarget = 5;
        startActivity(new Intent(getActivity(), GiftsActivityNew.class));
    }

    /**
     * Stores navTarget 12 and shows the prediction fragment.
     */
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

    /**
     * Opens a sport, optionally narrowed by country or league. Either one forces time range index
     * 0 and is stored as sportCategoryId or tournamentId. Soccer gets the full tab set and other
     * sports only the basic tabs. An EPL league opens on the EPL tab; anything else opens on
     * Upcoming.
     */
    public void selectSportAndLeague(String sportSid, int index, String countryCode, String leagueSid) {
        if (matchFragment == null) {
            return;
        }
        if (!attached) {
            return;
        }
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
        // 2 is only a starting value. It is used only when the league is EPL, where it takes the
        // EPL tab's index, and it stays 2 if there is no EPL tab.
        int tabIndex = 2;
        if (!CommonUtils.isEmpty(leagueSid) && leagueSid.equals(ConfigUtils.getEplSid())) {
            for (int i = 0; i < marketGroupNames.size(); i++) {
                if (marketGroupNames.get(i).equals(MyApp.context.getResources().getString(R.string.epl))) {
                    tabIndex = i;
                }
            }
        }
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

    /**
     * Tag of the match fragment nested in the prediction fragment.
     */
    private static final String FRAGMENT_TAG_MATCH = "MatchFragment_In_HomeFragment";
    /**
     * what value of the event sent when no cash bag link is saved; other code paths use the
     * literal 20.
     */
    private static final int PALMPAY_VALUE = 20;
    public LinearLayout changeLoadingLayout;
    public boolean pendingShow;
    /**
     * 64 dp in px, set in onCreateView; it is the step used by getPageOffset.
     */
    public int hoverCollapseHeight;
    public View menuAnchorView;
    public ImageView matchFilterCollapsedIcon;
    public String countryCode;
    public Bundle savedState;
    public ViewPager viewPager;
    public HorizontalScrollView horizontalScrollView;
    /**
     * Tracks whether the country popup is open; each tap of the show button flips it.
     */
    public boolean isHomeMenuShown = false;
    public ArrayList<String> topTabs;
    public HashMap<Integer, Integer> tabOffsetMap;

    /**
     * Routes clicks for every view registered with this fragment, by view id. An id without a case
     * throws IllegalStateException, so any new clickable view needs its own case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_favorite:
                // Favorites page
                // Prevent duplicate dialog if opened within 1 second
                long currentTime = SystemClock.uptimeMillis();
                // lastClickTime uses uptime, so a change of the wall clock does not affect this
                // guard.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;

                    // 创建新的 Fragment 事务
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

                    // 显示 DialogFragment
                    MFTDialogFragment dialog = MFTDialogFragment.newInstance();
                    dialog.setQuickBetListener(quickBetListener);
                    dialog.show(transaction, "MFTDialogFragment");
                }
                break;
            case R.id.back_top_ll:
                // Scroll to top button
                hasLoadedBanner = false;
                // hasLoadedBanner is cleared and the list jumps to its first row.
                matchFragment.listView.setSelection(0);
                break;
            case R.id.ll_show_hover_last_menu:
                // Scroll both tab bars to the last menu position, hover bar first
                int _to = lastClickIndex;
                hoverSportTabScroll.smoothScrollTo(_to, hoverSportTabScroll.getScrollY());
                hoverSportTabScroll.updateScrollState();
                tabScrollView.smoothScrollTo(_to, tabScrollView.getScrollY());
                tabScrollView.updateScrollState();

                break;
            case R.id.ll_show_last_menu:
                // Scroll both tab bars to the last menu position, non-hover bar first
                int _to2 = lastClickIndex;
                tabScrollView.smoothScrollTo(_to2, tabScrollView.getScrollY());
                tabScrollView.updateScrollState();
                hoverSportTabScroll.smoothScrollTo(_to2, hoverSportTabScroll.getScrollY());
                hoverSportTabScroll.updateScrollState();

                break;
            case R.id.play_screen_container:
                // The market selector exists only after requestBannerTips; before that, the tap is
                // ignored.
                if (dateSelector == null) {
                    return;
                }
                if (getActivity() != null) {
                    dateSelector.showPopup(getActivity(), headerDivider);
                    applyGreenTabTheme(Boolean.TRUE);
                }
                break;
            case R.id.play_screen_hover_container:
                if (getActivity() != null) {
                    dateSelector.showPopup(getActivity(), headerDivider);
                    applyGreenTabTheme(Boolean.TRUE);
                }
                break;
            case R.id.ll_match_filter_container:
                // Filter popup trigger (non-hover area)
                if (filterPopup2.isShowing()) {
                    // The arrow shows the open icon while dismissing and the closed icon while
                    // showing, and the green theme marks the filter as active.
                    matchFilterCollapsedIcon.setImageDrawable(MyApp.appContext.getResources().getDrawable(R.drawable.icon_collapsed_open));
                    filterPopup2.dismiss();
                } else {
                    matchFilterCollapsedIcon.setImageDrawable(MyApp.appContext.getResources().getDrawable(R.drawable.icon_collapsed));
                    if (getActivity() != null) {
                        filterPopup2.showPopup(this.getActivity(), headerDivider, false);
                    }
                    applyGreenFilterTheme(Boolean.TRUE);
                }
                break;
            case R.id.ll_match_filter_container_hover:
                // Filter popup trigger (hover area)
                if (filterPopup2.isShowing()) {
                    collapseIconBottom.setImageDrawable(MyApp.appContext.getResources().getDrawable(R.drawable.icon_collapsed_open));
                    filterPopup2.dismiss();
                } else {
                    if (getActivity() != null) {
                        filterPopup2.showPopup(this.getActivity(), headerDivider, false);
                    }
                    applyGreenFilterTheme(Boolean.TRUE);
                }
                break;
            case R.id.reload_btn:
                // Retries the country list through the cache manager; the reply again reaches
                // ApiHandleGetCountryList.
                CacheManager.getSystemInfoData_CM(handler, "ApiHandleGetCountryList");
                break;
            case R.id.rl_home_menu_show:
                // Country list popup trigger
                if (countryPopup == null) {
                    countryPopup = new HomeMenuPopup(getActivity(), navMenus, menuClickListener);
                }
                // isHomeMenuShown flips with each tap. Opening refreshes the menu entries and
                // anchors the popup below menuAnchorView.
                if (isHomeMenuShown) {
                    isHomeMenuShown = false;
                    countryPopup.dismiss();
                } else {
                    isHomeMenuShown = true;
                    countryPopup.refreshMenus();
                    if (getActivity() != null) {
                        countryPopup.showBelow(menuAnchorView);
                    }

                }
                break;

            case R.id.float_palm_pay_cv:
                // float button
                if (getActivity() != null) {
                    // This fragment is the dismiss listener, so closing the dialog rechecks the
                    // deposit float.
                    WebViewDialogFragment.newInstance(Api.LINK_HOST + "/lottery-draw?type=app","","",this,true).showDialog(getActivity().getSupportFragmentManager(), "");
                }
                break;

            case R.id.rl_new_home_guide_item:
                // New homepage guidance switch
                MainActivity homeActivity = (MainActivity) ActivityStack.getInstance().findActivity(MainActivity.class);

                if (homeActivity != null) {

                    homeActivity.switchTab(5);
                }
                SharedPrefs.putBoolean("switchToTheNewHomePage", true);
                break;
            case R.id.ll_new_home_guide_item_close:
                // New homepage guidance close
                emptyStateLayout.setVisibility(View.GONE);
                break;
            case R.id.float_ad_cv:
                // The tag was set by the tip handler or the new-register handler and decides the
                // target. Cash bag needs the red packet status when logged in; otherwise the saved
                // link opens, or event 20 is sent when none is saved.
                if (view.getTag() instanceof BannerData) {
                    BannerData item = (BannerData) view.getTag();

                    if (!CommonUtils.isEmpty(item.getSubject()) && item.getSubject().toLowerCase().contains("cash bag")) {
                        if (!UserSession.isLoggedIn()) {
                            String cashBagUrl = SharedPrefs.getString("cashBag", "");
                            if (!CommonUtils.isEmpty(cashBagUrl)) {
                                CommonUtils.openLink(cashBagUrl);
                            } else {
                                Message msg = new Message();
                                msg.what = PALMPAY_VALUE;
                                EventBusUtils.sendEvent(msg);
                            }
                        } else {
                            reportEvent("banner_jump_cash_bag");
                            Api.getRedPacketBaseInfo(handler, "ApiHandleGetRedPacketBaseInfo");
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.getAppTargetUrl())) {
                            WebPageLauncher.open(getActivity(), item.getAppTargetUrl(), CommonUtils.isEmpty(item.getSubject()) ? "" : item.getSubject());
                        }
                    }
                } else if (view.getTag() instanceof NewRegisterShowFloatBean) {
                    NewRegisterShowFloatBean item = (NewRegisterShowFloatBean) view.getTag();
                    if (!TextUtils.isEmpty(item.appTargetUrl)) {
                        // The new-register float's target is a path on the link host.
                        WebPageLauncher.open(getActivity(), Api.LINK_HOST + item.appTargetUrl, CommonUtils.isEmpty(item.subject) ? "" : item.subject);
                    }
                }
                break;
            case R.id.iv_banner_last:
                // Last banner
                if (bannerList != null) {
                    bannerView.stop();
                    // Steps back with wrap-around, so index 0 of 4 banners goes to 3. The loop
                    // stops during the jump and restarts afterwards.
                    if (bannerList != null && bannerIndex == 0) {
                        bannerIndex = bannerList.size() - 1;
                    } else {
                        bannerIndex--;
                    }

                    bannerView.setCurrentItem(bannerIndex);
                    bannerView.start();
                }
                break;
            case R.id.iv_banner_next:
                // Next banner
                if (bannerList != null) {
                    bannerView.stop();
                    // Steps forward with wrap-around, so index 3 of 4 banners goes to 0.
                    if (bannerIndex == bannerList.size() - 1) {
                        bannerIndex = 0;
                    } else {
                        bannerIndex++;
                    }

                    bannerView.setCurrentItem(bannerIndex);
                    bannerView.start();
                }
                break;
            case R.id.tv_sort_by_time:
            case R.id.tv_sort_by_time_hover:
                // Switching to time sort greys the time buttons in both bars and clears the league
                // ones. It then sets sortType 2 and resets the list's sort state before a new
                // request; tapping the active sort does nothing.
                if (sortMode != 0) {
                    resultText.setBackground(null);
                    hintView.setBackground(null);

                    bonusText.setBackground(getResources().getDrawable(R.drawable.pd_grey_radius_bg));
                    balanceText.setBackground(getResources().getDrawable(R.drawable.pd_grey_radius_bg));
                    refreshType = 2;
                    sortMode = 0;
                    matchFragment.resetSortState();
                    requestMatchList(currentSelectedTab);
                }

                break;

            case R.id.tv_sort_by_league:
            case R.id.tv_sort_by_league_hover:
                // League sort mirrors the time sort with sortType 3, but does not reset the list's
                // sort state.
                if (sortMode !=1) {
                    bonusText.setBackground(null);
                    balanceText.setBackground(null);

                    resultText.setBackground(getResources().getDrawable(R.drawable.pd_grey_radius_bg));
                    hintView.setBackground(getResources().getDrawable(R.drawable.pd_grey_radius_bg));
                    refreshType = 3;
                    sortMode = 1;
                    requestMatchList(currentSelectedTab);
                }

                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * initData runs before the socket listener is registered, and onDestroy removes the listener
     * again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        WebSocketReceiver.register(noticeListener);
    }

    /**
     * Inflates the home layout with no parent, binds the hover bar, floats and guide, installs the
     * prediction and match fragments, and sends the first country list and team list requests.
     * pushItemMap is recreated here, so parked pushes do not survive a new view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        headerDivider = inflater.inflate(R.layout.fragment_home, null);
        pushItemMap = new HashMap<>();
        handler.setOwner(getClass().getName());
        // 10 dp in px, which is 30 at density 3.
        densityPaddingPx = DensityUtils.dp2px(MyApp.appContext, 10f);
        customView = (CustomView) headerDivider.findViewById(R.id.float_ad_cv);
        customView.setOnClickListener(this);

        emptyStateLayout = (RelativeLayout) headerDivider.findViewById(R.id.rl_new_home_guide_item);
        footerLayout = (LinearLayout) headerDivider.findViewById(R.id.ll_new_home_guide_item_close);
        emptyStateLayout.setOnClickListener(this);
        footerLayout.setOnClickListener(this);


        // PalmPay floating button initialization
        floatPalmPayView = (CustomView) headerDivider.findViewById(R.id.float_palm_pay_cv);
        floatPalmPayView.setOnClickListener(this);

        bottomBarLayout = (RelativeLayout) headerDivider.findViewById(R.id.rl_sport_tab_hover_container);

        //滑动到最后时,悬浮的按钮
        hoverLastMenuButton = (LinearLayout) headerDivider.findViewById(R.id.ll_show_hover_last_menu);
        hoverLastMenuButton.setOnClickListener(this);
        hoverSportTabScroll = (CustomHorizontalScrollView) headerDivider.findViewById(R.id.sport_tab_hover_scroll);
        hoverSportTabScroll.setHandler(handler);
        hoverSportTabContainer = (LinearLayout) headerDivider.findViewById(R.id.ll_sport_tab_hover_container);

        bannerLayout = (RelativeLayout) headerDivider.findViewById(R.id.rl_screen_hover_container);

        containerLayout = (LinearLayout) headerDivider.findViewById(R.id.play_screen_hover_container);
        containerLayout.setOnClickListener(this);
        countText = (TextView) headerDivider.findViewById(R.id.play_screen_hover);
        arrowImage = (ImageView) headerDivider.findViewById(R.id.play_screen_hover_collapsed);
        // The hover arrow is kept under two names, and the theme methods use bannerImageBottom.
        bannerImageBottom = arrowImage;

        dateLayout = (LinearLayout) headerDivider.findViewById(R.id.ll_match_filter_container_hover);
        dateLayout.setOnClickListener(this);

        arrowView = (ImageView) headerDivider.findViewById(R.id.iv_match_filter_icon_hover);
        dateView = (TextView) headerDivider.findViewById(R.id.tv_match_filter_text_hover);
        collapseIconBottom = (ImageView) headerDivider.findViewById(R.id.iv_match_filter_collapsed_hover);
        // Screen anchor view for dropdown menu positioning
        dividerView = headerDivider.findViewById(R.id.screen_anchor_hover);
        filterMenuContainer = (LinearLayout) headerDivider.findViewById(R.id.ll_sort_by_container_hover);

        balanceText = (TextView) headerDivider.findViewById(R.id.tv_sort_by_time_hover);
        balanceText.setOnClickListener(this);
        hintView = (TextView) headerDivider.findViewById(R.id.tv_sort_by_league_hover);
        hintView.setOnClickListener(this);
        footerLayout2 = (LinearLayout) headerDivider.findViewById(R.id.ll_teams_hover_expand);
        liveSwitch = (Switch) headerDivider.findViewById(R.id.teams_expand_hover);
        changeLoadingLayout = (LinearLayout) headerDivider.findViewById(R.id.ll_change_loading);
        gameLoadingLayout = changeLoadingLayout;
        liveSwitch.setChecked(true);
        // Unless isLogged returns true, the hover switch sets the teams expansion on the match
        // list and mirrors its state to the other switch.
        liveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!HomeFragment.isLogged(HomeFragment.this)) {
                    HomeFragment.getMatchFragment(HomeFragment.this).setTeamsExpanded(isChecked);
                    HomeFragment.getToggleSwitch(HomeFragment.this).setChecked(isChecked);
                }
            }
        });
        hoverSportTabScroll.setOnScrollStateChangedListener(new CustomHorizontalScrollView.ScrollStateListener() {
            @Override
            public void onScrollStateChanged(int dx) {
                // Work out the tab offset the hover bar should settle on after scrolling by dx
                int currentPosition = HomeFragment.getSelectedTab(HomeFragment.this);
                // lastPosition is the row's right edge, and the bar only settles while the point
                // reached stays inside it. The first offset past that point gives the gap stored
                // as pendingPosition. An exact hit gives the next tab's width plus dx, or
                // lastPosition for the last tabs.
                int threshold = HomeFragment.getLastPosition(HomeFragment.this) - HomeFragment.getScrollOffset(HomeFragment.this);

                if (currentPosition + dx <= threshold) {
                    for (int i = 0; i < HomeFragment.getPositionMap(HomeFragment.this).size(); i++) {
                        int match = ((Integer) HomeFragment.getOffsetMap().get(i)).intValue();
                        int compare = currentPosition + dx;
                        if (match > compare) {
                            HomeFragment.setPendingPosition(HomeFragment.this,
                                    ((Integer) HomeFragment.getOffsetMap().get(i)).intValue() - HomeFragment.getSelectedTab(HomeFragment.this));
                            break;
                        } else if (((Integer) HomeFragment.getOffsetMap().get(i)).intValue() == compare) {
                            int next = i + 1;

                            if (next < HomeFragment.getPositionMap(HomeFragment.this).size() - 1) {
                                HomeFragment.setPendingPosition(HomeFragment.this,
                                        ((Integer) HomeFragment.getPositionMap(HomeFragment.this).get(next)).intValue() + dx);
                                break;
                            } else {
                                HomeFragment.setPendingPosition(HomeFragment.this, HomeFragment.getLastPosition(HomeFragment.this));
                                break;
                            }

                        }

                    }
                }
            }
        });

        backTopLayout = (LinearLayout) headerDivider.findViewById(R.id.back_top_ll);
        countryHeader = (RelativeLayout) headerDivider.findViewById(R.id.home_no_network);
        headerDivider.findViewById(R.id.reload_btn).setOnClickListener(this);
        backTopLayout = (LinearLayout) headerDivider.findViewById(R.id.back_top_ll);
        backTopLayout.setOnClickListener(this);

        // Screen width minus 36 dp, which is 1080 - 108 = 972 px at density 3.
        currentMenuIndex = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(getActivity(), 36f);


        // Messages carrying this bundle are handed to TopShowCountDownTime, which fades the
        // back-to-top layout.
        savedState = new Bundle();
        savedState.putString("callback", "TopShowCountDownTime");

        // Full fade from opaque to clear over 800 ms with no repeat; its end hides the layout
        // returned by getFooterLayout.
        bannerFadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        bannerFadeAnimation.setRepeatMode(-1);
        bannerFadeAnimation.setRepeatCount(0);
        bannerFadeAnimation.setDuration(500 + 300L);
        bannerFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (HomeFragment.getFooterLayout(HomeFragment.this) != null) {
                    HomeFragment.getFooterLayout(HomeFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The prediction fragment goes into frame_home under the same group string as cacheKey,
        // and the match fragment is nested inside it, so the match list is shown within the
        // prediction screen.
        predictionFragment = (PD_HomeFragment) FragmentRouter.with(this)
                .container(R.id.frame_home)
                .group("HomeFragment_Group1")
                .tag("PD_HomeFragment")
                .show(PD_HomeFragment.class);
        matchFragment = (MatchFragment) FragmentRouter.withParent(predictionFragment)
                .tag(FRAGMENT_TAG_MATCH)
                .show(MatchFragment.class);
        matchFragment.setOnMatchListener(matchListener);
        matchFragment.setExtraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeFragment.relayC3(HomeFragment.this);
            }
        });
        // Page type 1, sport index 0 and the TODAY_PRE_BET category set the match fragment's
        // starting query before mode 0 is selected.
        matchFragment.setPageType(1);
        matchFragment.setSportIndex(0);
        matchFragment.setMatchCategory("TODAY_PRE_BET");
        // applyIndexSelect(0) needs matchFragment, so it must follow the router calls.
        applyIndexSelect(0);
        // 64 dp in px; getPageOffset multiplies it by the number of sport entries past the second.
        hoverCollapseHeight = DensityUtils.dp2px(MyApp.appContext, 64f);
        // First data requests: the country list through the cache manager, and the followed teams.
        CacheManager.getSystemInfoData_CM(handler, "ApiHandleGetCountryList");
        Api.teamFollowList(handler, "ApiHandleTeamList");

        return headerDivider;
    }

    /**
     * The banner is destroyed to stop its loop, the notice poll is disposed, and the socket
     * listener registered in onCreate is removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy banner
        if (bannerView != null) {
            bannerView.destroy();
        }
        // Cancel all pending requests
        cancelPendingRequest();
        WebSocketReceiver.unregister(noticeListener);
    }

    /**
     * Called when a web dialog opened with this fragment as its listener closes. A logged-in user
     * gets a fresh deposit float check, and anyone else loses the float.
     */
    @Override
    public void onDismiss() {
        if (UserSession.isLoggedIn()) {
            Api.isShowFloatWithPalmPayDeposit(handler, "ApiHandleIsShowFloatWithPalmPayDeposit");
        } else {
            floatPalmPayView.setVisibility(View.GONE);
        }
    }
    public boolean hasBadgeCount;
    public boolean isFirstLoad;
    public TextView countTextBottom;
    public ImageView bannerImageBottom;
    public boolean eFootballSelected;
    public int modeIndex = 0;

    /**
     * Every event on the bus is cast to Message, so any other posted type throws
     * ClassCastException. what 1 and 2 reload tips and floats and then refreshData; 90 restarts
     * notice polling unless isCountryExpanded is set; 93 reloads recommendations; 91 redraws the
     * match views; 95, 96 and 37 recheck the deposit float; 97 sets the badge flag; 72 marks first
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message message = (Message) event;
        if (message.what == 1 || message.what == 2) {
            Api.getTipDialogContent("banner,tips", apiHandler, "ApiHandleTipGroup");
            Api.newRegisterShowFloat(apiHandler, "ApiHandleNewRegisterShowFloat");
            // 检查是否展示PalmPay充值浮窗
            if (UserSession.isLogin()) {
                // isCountryExpanded records the login state seen here and gates the restart on
                // event 90.
                isCountryExpanded = true;
                Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit2");
            } else {
                isCountryExpanded = false;
                floatPalmPayView.setVisibility(View.GONE);
            }

            if (UserSession.isLogin()) {
                PaymentModel.setCurrency(UserSession.getAccessToken());
            }
            refreshData();
        } else if (message.what == 90) {
            if (!isCountryExpanded) {
                isCountryExpanded = false;
                this.startNoticePolling();
            }

        } else if (message.what == 93) {
            Api.queryMatchesRecommend(apiHandler, "ApiHandleMatchQueryRecommend");
            Api.newRegisterShowFloat(apiHandler, "ApiHandleNewRegisterShowFloat");
            if (UserSession.isLogin()) {
                Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit");
            } else {
                floatPalmPayView.setVisibility(View.GONE);
            }
        } else if (message.what == 91) {
            for (MatchView matchView : this.matchViews) {
                matchView.refresh();
            }
        } else if (message.what == 95) {
            if (UserSession.isLogin()) {
                Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit");
            } else {
                floatPalmPayView.setVisibility(View.GONE);
            }
        } else if (message.what == 96) {
            if (UserSession.isLogin()) {
                // At most once per 24 whole hours since the lottery dialog time stamped by
                // showLotteryDraw: 30 elapsed hours passes, 23 does not.
                long oldLoginTime = SharedPrefs.getLong("isShowFloatWithPalmPayDepositShowDialog", 0);
                long currentLoginTime = System.currentTimeMillis();
                long time = currentLoginTime - oldLoginTime;
                // at most once every 24 hours
                if (time / (1000 * 60 * 60) >= 24) {
                    Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDepositShowDialog");
                }
            } else {
                floatPalmPayView.setVisibility(View.GONE);
            }
        } else if (message.what == 37) {

            if (UserSession.isLogin()) {
                Api.getGiftActivity(apiHandler, "ApiHandleGiftActivity");
            }

            if (UserSession.isLogin()) {
                Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit");
            } else {
                floatPalmPayView.setVisibility(View.GONE);
            }

        } else if (message.what == 97) {
            // The count arrives as an Integer in obj, and any positive count sets the badge flag.
            int count = (int) message.obj;
            if (count > 0) {
                hasBadgeCount = true;
            } else hasBadgeCount = false;
        } else if (message.what == 72) {
            isFirstLoad = true;
        }
    }

    /**
     * When the fragment becomes visible for a user with country code gh, kycPassV1 0 opens the
     * compliance screen every time. Value 2 opens it at most once per 24 hours, with the time
     * stored in SB_KYC_POP_TIME, and other values do nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo != null && UserSession.getCountryCode().equalsIgnoreCase("gh")) {
                if (userInfo.kycPassV1 == 0) {
                    startActivity(new Intent(getActivity(), GHCompliancePolicyRequirementsDialogActivity.class));
                } else if (userInfo.kycPassV1 == 2) {
                    long spTime = SharedPrefs.getLong("SB_KYC_POP_TIME", 0);
                    long currentTime = System.currentTimeMillis();
                    long time = currentTime - spTime;
                    if (time / (1000 * 60 * 60) >= 24) {
                        SharedPrefs.putLong("SB_KYC_POP_TIME", currentTime);
                        startActivity(new Intent(getActivity(), GHCompliancePolicyRequirementsDialogActivity.class));
                    }
                }
            }
        }
    }

    /**
     * The gift activity is requested again on every resume for a logged-in user, and
     * ApiHandleGiftActivity stores it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLogin()) {
            Api.getGiftActivity(apiHandler, "ApiHandleGiftActivity");
        }
    }

    /**
     * Opens a sport by sid, and a null sid goes to selectDefaultSport. Soccer rebuilds the full
     * tab set; other sids rebuild the basic set, and E-Football also sets eFootballSelected. The
     * matching entry is then selected on Upcoming with a request.
     */
    public void selectNavBySid(String activityCode) {
        if (null == activityCode) {
            this.selectDefaultSport();
        } else {
            if (matchFragment != null) {
                matchFragment.listView.setSelection(0);
                resetMatchSelection();
                if (activityCode.equals("sr:sport:1")) {
                    buildMenuTabs(true);
                    refreshMenuAndPage(true, false);
                } else {
                    if (activityCode.equals("E-Football")) {
                        eFootballSelected = true;
                    }

                    buildMenuTabs(false);
                    if (buildTabs(false)) return;
                }

                for (int i = 0; i < navMenus2.size(); i++) {
                    CountryInfo.NavMenu navMenu = navMenus2.get(i);
                    if (navMenu.getSid().equals(activityCode)) {
                        selectNavItem(i, false);
                        updateTabs(1, true);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Resets to match mode and highlights the pageSize entry in the sport bar; it does nothing
     * before initViews has run.
     */
    public void resetMatchSelection() {
        if (!attached) return;
        matchFragment.listView.setSelection(0);
        modeIndex = 0;
        applyIndexSelect(modeIndex);
        for (int i = 0; i < sportMenus.size(); i++) {
            if (i != pageSize) {
                sportMenus.get(i).deselect();
            }
        }

        if (pageSize < sportMenus.size())
            sportMenus.get(pageSize).select();
    }

    /**
     * Runs 200 ms after requestBannerTips. It adds group headers to the country menu, shows the
     * total live count on MainActivity, binds the views, requests tips and floats, and builds the
     * sport bar.
     */
    public final void initNavMenus() {
        ArrayList<CountryInfo.NavMenu> navMenuStore = MenuRepository.NavMenuStore.getMenus(); //country nav data
        if (ConfigUtils.getConfigCache() != null) {
            if (navMenuStore != null && navMenuStore.size() > 0) {
                this.navMenus = navMenuStore; // config cache nav
                //process group: insert a header row before each level
                ArrayList<Integer> groupPositionList = new ArrayList<>();
                // A header goes before the first entry and before each level change, with
                // rowColumns 1 against 5 for items. Levels 1, 1, 2, 2, 3 record positions 0, 2 and
                // 4, and adding the count of headers already inserted puts the headers at 0, 3 and
                // 6.
                ArrayList<String> groupNameList = new ArrayList<>();
                if (!navMenus.isEmpty()) {
                    groupPositionList.add(0);
                    groupNameList.add(navMenus.get(0).getLevelName());
                }

                int currentLevel = 1;
                for (int i = 0; i < navMenus.size(); i++) {
                    if (currentLevel != navMenus.get(i).getLevel()) {
                        currentLevel = navMenus.get(i).getLevel();
                        groupPositionList.add(i);
                        groupNameList.add(navMenus.get(i).getLevelName());
                    }
                    this.navMenus.get(i).setRowColumns(5);
                }

                for (int i = 0; i < groupPositionList.size(); i++) {
                    CountryInfo.NavMenu groupNavMenu = new CountryInfo.NavMenu();
                    groupNavMenu.setRowColumns(1);
                    groupNavMenu.setLevelName(groupNameList.get(i));
                    int positionIndex = groupPositionList.get(i) + i;
                    navMenus.add(positionIndex, groupNavMenu);
                }
            }
        }

        MainActivity mainActive = (MainActivity) ActivityStack.getInstance().getActivity(MainActivity.class);
        // The live counts for all keys are summed, stored as CurrentLiveNum and shown on
        // MainActivity; every value must parse as an integer.
        if (ConfigUtils.getLiveNumbers() != null) {
            com.alibaba.fastjson.JSONObject liveNumbers = (com.alibaba.fastjson.JSONObject) ConfigUtils.getLiveNumbers();
            int sum = 0;
            for (String key : liveNumbers.keySet()) {
                String tempValue = liveNumbers.getString(key);
                int tempCount = Integer.valueOf(tempValue);
                sum += tempCount;
            }
            SharedPrefs.putInt("CurrentLiveNum", sum);
            mainActive.getLiveNumView().setVisibility(View.VISIBLE);
            mainActive.getLiveNumView().setText(sum + "");
        }
        // bindViews needs rootView from getSportsHeaderView and initViews needs the banner header;
        // requestBannerTips set up both before posting this method.
        bindViews();
        initViews();
        Api.getTipDialogContent("banner,tips", apiHandler, "ApiHandleTipGroup");
        Api.newRegisterShowFloat(apiHandler, "ApiHandleNewRegisterShowFloat");
        // 检查是否展示PalmPay充值浮窗
        if (UserSession.isLogin()) {
            Api.isShowFloatWithPalmPayDeposit(apiHandler, "ApiHandleIsShowFloatWithPalmPayDeposit");
        } else {
            floatPalmPayView.setVisibility(View.GONE);
        }

        refreshSportMenu();
    }

    /**
     * Clears the match selection and opens soccer on Upcoming; any exception is logged with code
     * 431.
     */
    public void selectDefaultSport2() {
        try {
            if (matchFragment != null) {
                matchFragment.clearSelection();
            }

            for (int i = 0; i < navMenus2.size(); i++) {
                CountryInfo.NavMenu navMenu = navMenus2.get(i);
                String sId = navMenu.getSid();
                if (!CommonUtils.isEmpty(sId)) {
                    if (sId.equals("sr:sport:1")) {
                        pageSize = i;
                    }
                }
            }
            currentSelectedTab = 1;
            selectNavItem(pageSize, false);
            updateTabs(currentSelectedTab, true);
        } catch (Exception e) {
            CommonUtils.logError(e, 431);
        }
    }

    /**
     * Moves from tab 0 to tab 1 with a request, only when isFirstLoad2 is false; any other tab
     * stays as it is.
     */
    public void advanceTabIndex() {
        if (!isFirstLoad2 && currentSelectedTab < 1)
            updateTabs(++currentSelectedTab, true);
    }

    /**
     * Marks the filter controls of both bars as active in green. collapsed picks the closed arrow;
     * otherwise the open arrow is used.
     */
    public final void applyGreenFilterTheme(Boolean collapsed) {
        filterTextTop.setTextColor(0xFF10A310);
        filterIconTop.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_green_32));
        dateView.setTextColor(0xFF10A310);
        arrowView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_green_32));
        if (collapsed) {
            bannerImage2.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_green));
            collapseIconBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_green));
        } else {
            bannerImage2.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open_green));
            collapseIconBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open_green));
        }
    }

    /**
     * Default dark style for the same filter controls, with the same arrow rule.
     */
    public final void applyBlackFilterTheme(Boolean collapsed) {
        filterTextTop.setTextColor(0xFF292A33);
        filterIconTop.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_black_32));
        dateView.setTextColor(0xFF292A33);
        arrowView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_filter_black_32));
        if (collapsed) {
            bannerImage2.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed));
            collapseIconBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed));
        } else {
            bannerImage2.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open));
            collapseIconBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open));
        }
    }

    /**
     * Green active style for the market selector texts and arrows of both bars.
     */
    public final void applyGreenTabTheme(Boolean collapsed) {
        countText.setTextColor(0xFF10A310);
        countTextBottom.setTextColor(0xFF10A310);
        if (collapsed) {
            bannerImage.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_green));
            bannerImageBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_green));
        } else {
            bannerImage.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open_green));
            bannerImageBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open_green));
        }
    }

    /**
     * Default dark style for the market selector texts and arrows.
     */
    public final void applyBlackTabTheme(Boolean collapsed) {
        countTextBottom.setTextColor(0xFF292A33);
        countText.setTextColor(0xFF292A33);
        if (collapsed) {
            bannerImage.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed));
            bannerImageBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed));
        } else {
            bannerImage.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open));
            bannerImageBottom.setImageDrawable(MyApp.instance.getResources().getDrawable(R.drawable.icon_collapsed_open));
        }
    }

    /**
     * Acts on a tap on sport bar entry index. Sport entries, BYML and E-Football become the
     * selection: pageSize, country menu flags, sport bar highlight and menu scroll are updated,
     * group index, hot count, market and style are reset, and matches are requested when
     * isFromWeb. Every other entry only opens its target and returns, keeping the current
     * selection.
     */
    public final void selectNavItem(int index, boolean isFromWeb) {
        if (navMenus2 != null && !navMenus2.isEmpty()) {
            String targetUrl2;
            eFootballSelected = false;
            // BYML needs login and hides the calendar and header; a logged-out user is sent to
            // login before anything changes.
            if (navMenus2.get(index).getSid().equals("BYML")) {
                if (!UserSession.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    layoutCalendar.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.GONE);
                }
            } else if (navMenus2.get(index).getSid().equals("E-Football")) {
                eFootballSelected = true;
                layoutCalendar.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
            } else if (navMenus2.get(index).getSid().equalsIgnoreCase("thirdGame")) {
                if (!UserSession.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    filterMenuContainer.setVisibility(View.VISIBLE);
                    targetUrl2 = navMenus2.get(index).getTargetUrl();
                    requestOneTouchGameUrl(targetUrl2);
                    return;
                }
            } else if (navMenus2.get(index).getSid().equalsIgnoreCase("casinoGame")) {
                // target url holds "<gamePage>,<gameId>"
                String targetUrl3 = navMenus2.get(index).getTargetUrl();
                String gameType = null, gameId = null;
                if (!CommonUtils.isEmpty(targetUrl3) && targetUrl3.contains(",")) {
                    String[] split = targetUrl3.split(",");
                    gameType = split[0];
                    gameId = split[1];
                }
                // Same URL shape as the other casino paths: page?gameId=id followed by country,
                // casino host, app flag, platform 7, hosts and a random rd.
                targetUrl2 = gameType + "?gameId=" + gameId;
                targetUrl2 += "&country=" + UserSession.getCountryCode();
                targetUrl2 += "&ost=" + getCasinoUrl();
                targetUrl2 += "&isApp=1";
                targetUrl2 += "&httpUrl=" + Api.CASINO_HTTP_URL;
                targetUrl2 += "&platform=" + 7;
                targetUrl2 += "&gameServerUrl=" + Api.GAME_SOCKET_HOST;
                targetUrl2 += "&rd=" + Math.random();

                WebPageLauncher.open(getActivity(), targetUrl2, "Bangcasino");
                return;
            } else {
                // Reports a tracking record configured for the sid under homeClickTop.
                JSONObject clickObj = CommonUtils.getJsonObject(navMenus2.get(index).getSid(), "homeClickTop");
                if (null != clickObj) {
                    reportActionRecord(clickObj);
                }


                // Non-sport entries are matched in order and the first hit wins. FreeBet and
                // CrazySaturday use the entry's URL when present and fall back to fixed pages.
                if (!navMenus2.get(index).getSid().startsWith("sr:sport")) {
                    if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equals("FreeBet")) {
                        if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl())) {
                            WebPageLauncher.openWithLogin(getActivity(), navMenus2.get(index).getTargetUrl(), navMenus2.get(index).getName(), navMenus2.get(index).isCheckLogin());
                        } else {
                            H5Navigator.open(getActivity(), "/activity/FreeBet.html");
                        }
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equals("CrazySaturday")) {
                        if (!UserSession.isLogin()) {
                            SharedPrefs.putLong("CrazySaturdayUnLoginClick", System.currentTimeMillis()); // 用户未登录 点击时间
                        } else {
                            UserInfo userInfo = UserSession.getUserInfo();
                            if (userInfo != null) {
                                SharedPrefs.putBoolean("CrazySaturdayLoginClick" + userInfo.userId, true);
                            }
                        }
                        if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl())) {
                            WebPageLauncher.openWithLogin(getActivity(), navMenus2.get(index).getTargetUrl(), navMenus2.get(index).getName(), navMenus2.get(index).isCheckLogin());
                        } else {
                            H5Navigator.open(getActivity(), "/activity/luckyWheel.html");
                        }
                        refreshSportMenu();
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("promotions")) {
                        modeIndex = 3;
                        WebPageLauncher.open(getActivity(), "/promotions.html", "Promotions");
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equalsIgnoreCase("AviatorPlus")) {
                        if (!UserSession.isLogin()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        } else {
                            filterMenuContainer.setVisibility(View.VISIBLE);
                            requestOneTouchGameUrl("1000625");
                        }
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && (navMenus2.get(index).getTargetUrl().toLowerCase().contains("casino") || navMenus2.get(index).getTargetUrl().toLowerCase().contains("games"))) {
                        applyIndexSelect(1);

                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("melnofen://pcode")) {
                        if (!UserSession.isLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            return;
                        }

                        Intent intent = new Intent(MyApp.instance, GlobalDialogActivity.class);
                        intent.putExtra("from", "DIALOG_FROM_PROMOCODE");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.instance.startActivity(intent);
                        return;

                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("melnofen://print")) {
                        if (downloadDialog == null) downloadDialog = DownloadPdfDialog.newInstance();
                        downloadDialog.setPrintable(clickListener);
                        if (getActivity() != null)
                            downloadDialog.show(getActivity().getSupportFragmentManager(), downloadDialog.getClass().getName());

                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("prediction")) {
                        modeIndex = 12;
                        applyIndexSelect(2);
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("gift")) {
                        if (!UserSession.isLogin()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        } else {
                            startActivity(new Intent(getActivity(), GiftsActivityNew.class));
                        }
                        return;
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getTargetUrl()) && navMenus2.get(index).getTargetUrl().toLowerCase().contains("results")) {

                        WebPageLauncher.open(getActivity(), "/resultSearch.html", "Results");
                        return;

                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equals("Lucky Refund")) {
                        WebPageLauncher.openWithLogin(getActivity(), navMenus2.get(index).getTargetUrl(), navMenus2.get(index).getName(), true);
                    } else if (!CommonUtils.isEmpty(navMenus2.get(index).getSid()) && navMenus2.get(index).getSid().equalsIgnoreCase("B-Virtuals")) {
                        if (!UserSession.isLogin()) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            return;
                        } else {
                            filterMenuContainer.setVisibility(View.VISIBLE);
                            String id;
                            // Game id by country code. An unlisted code leaves it null, and
                            // requestOneTouchGameUrl then sends nothing.
                            if (UserSession.getCountryCode().equals("ug")) {
                                id = "6774";
                            } else if ("gh".equals(UserSession.getCountryCode())) {
                                id = "6776";
                            } else if ("ng".equals(UserSession.getCountryCode())) {
                                id = "6771";
                            } else if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {
                                id = "6773";
                            } else
                                id = null;
                            requestOneTouchGameUrl(id);
                        }
                        return;
                    } else {
                        WebPageLauncher.openWithLogin(getActivity(), navMenus2.get(index).getTargetUrl(), navMenus2.get(index).getName(), navMenus2.get(index).isCheckLogin());
                    }
                    return;
                }
                // Sports show the calendar and header that BYML hides.
                layoutCalendar.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
            }
            pageSize = index;
            // navMenus entries are flagged by matching sid, so the country popup marks the same
            // sport.
            if (!this.navMenus.isEmpty())
                for (CountryInfo.NavMenu navMenu : navMenus) {
                    if (!CommonUtils.isEmpty(navMenu.getSid()) && navMenu.getSid().equals(navMenus2.get(pageSize).getSid())) {
                        navMenu.setSelect(true);
                    } else navMenu.setSelect(false);
                }

            for (int i = 0; i < sportMenus.size(); i++) {
                if (index != i) {
                    sportMenus.get(i).deselect();
                }
            }

            if (index < sportMenus.size())
                sportMenus.get(index).select();

            // getPageOffset is 0 for the first three entries and 64 dp for each entry after that,
            // so entry 4 scrolls 128 dp.
            if (getPageOffset(index) >= 0) {
                this.menuScrollView.smoothScrollTo(getPageOffset(index), menuScrollView.getScrollY());
            }
            // A new sport starts on group 0, hot count 0 and the first market, with the market
            // selector in its default style.
            lastSportId = 0;
            hotCount = 0;
            if (dateSelector != null) {
                dateSelector.setPosition(0);
            }

            applyBlackTabTheme(false);
            if (isFromWeb) {
                requestMatchList(currentSelectedTab);
            }
        }
    }
    public static int lastTabIndex;
    public TextView titleText;
    public TextView hintText;
    public boolean loading;
    public LinearLayout tabContainer;
    public boolean countryExpanded;
    public boolean badgeShown;
    public RelativeLayout calendarLayout;
    public RelativeLayout collapsedLayout;
    public boolean filterSelected;
    public boolean scrolled;
    public int currentScrollY;
    public int bannerHeight;
    public int bottomItemIndex;
    public TextView rightTabText;
    public LinearLayout layoutTabMenu;
    public TextView dateText;
    public LinearLayout cateMenu;
    public HashMap<String, BottomPushBean.ItemBean> bottomPushMap;
    public HorizontalScrollView sportScroll;
    public boolean noticeShown;
    public boolean popupShown;
    public ImageView sportArrow;
    public boolean buoyHidden;
    public LinearLayout indicatorLayout;
    public HorizontalScrollView hoverSportScroll;
    public int currentIndex = -1;
    public ArrayList<String> leagueIds;
    public View.OnClickListener sportClickListener;
    public WebSocketListener mNoticeCallback;
    public EventTracker eventTracker;
    public FilterPopupWindow.FilterListener filterListener;
    public View.OnClickListener filterClickListener;
    /**
     * Starts at 0 until assigned.
     */
    public int bottomDisplayLimit;
    public int pushIndex;
    public FileOutputStream pdfFileStream;
    public BufferedOutputStream pdfBufferStream;

    public static RelativeLayout getEmptyStateLayout(HomeFragment fragment) {
        return fragment.emptyStateLayout;
    }

    public static void callOnMatchResult(HomeFragment fragment, Boolean result) {
        fragment.onMatchResult(result);
    }

    // Callback target of Api.postActionRecord, looked up by name
    public static void ApiHandleActionRecord(Message message) {}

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

    public static void callSelectTopTab(HomeFragment fragment, int index, boolean flag) {
        fragment.selectTopTab(index, flag);
    }

    public static LinearLayout getCateMenu(HomeFragment fragment) {
        return fragment.cateMenu;
    }

    public static RelativeLayout getCollapsedLayout(HomeFragment fragment) {
        return fragment.collapsedLayout;
    }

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

    public static ArrayList getBottomMenuTabs(HomeFragment fragment) {
        return fragment.bottomMenuTabs;
    }

    /**
     * Returns the static cumulativeOffsets, which is the same map for every instance.
     */
    public static HashMap getOffsetMap() {
        return cumulativeOffsets;
    }

    public static View.OnClickListener getMenuClickListener(HomeFragment fragment) {
        return fragment.menuClickListener;
    }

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

    public static void setDownloadDialog(HomeFragment fragment, DownloadPdfDialog dialog) {
        fragment.downloadDialog = dialog;
    }

    public static int getDensityPaddingPx(HomeFragment fragment) {
        return fragment.densityPaddingPx;
    }

    public static void setPdfFileStream(HomeFragment fragment, FileOutputStream stream) {
        fragment.pdfFileStream = stream;
    }

    public static LinearLayout getTabContainer(HomeFragment fragment) {
        return fragment.tabContainer;
    }

    /**
     * Writes the static cachedScrollX through an instance, so every instance sees the new value.
     */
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

    public static void callToggleHover(HomeFragment fragment, boolean first, boolean second) {
        fragment.toggleHover(first, second);
    }

    public static ArrayList getCountryNames(HomeFragment fragment) {
        return fragment.countryNames;
    }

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

    public static int callGetPageOffset(HomeFragment fragment, int pageIndex) {
        return fragment.getPageOffset(pageIndex);
    }

    public static TextView getCountText(HomeFragment fragment) {
        return fragment.countText;
    }

    public static int callFindTopTabIndex(HomeFragment fragment, String key) {
        return fragment.findTopTabIndex(key);
    }

    public static ArrayList getRecommendSportMenus(HomeFragment fragment) {
        return fragment.recommendSportMenus;
    }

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
     * Passes the current activity to ActivityStack's finishAll; applyIndexSelect(1) uses this.
     */
    public final void dispatchToActivity() {
        ActivityStack.Companion.finishAll(getActivity());
    }

    /**
     * Horizontal offset for sport entry pageIndex: 0 up to index 2, then 64 dp for each entry past
     * 2, so index 3 gives 64 dp.
     */
    public final int getPageOffset(int pageIndex) {
        if (pageIndex > 2) {
            return hoverCollapseHeight * (pageIndex - 2);
        }
        return 0;
    }

    public void openResultSearch() {
        WebPageLauncher.open(getActivity(), "/resultSearch.html", "Results");
    }

    /**
     * The reply goes to the static ApiHandleActionRecord, which ignores it.
     */
    public final void reportActionRecord(JSONObject json) {
        Api.postActionRecord(json, apiHandler, "ApiHandleActionRecord");
    }
}
