package com.melnofen.android.ui.activity;

import scroll.ListScrollListener;
import scroll.OnScrollYListener;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import jalvedor.JalveDorManager;
import app.tracking.EventTracker;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.MarketListManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Match details screen. Most panel state is kept as parity counters and "show"/"hide" strings
 * rather than booleans, so the click listeners below must keep bumping the counters in step with
 * one another.
 */
public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.DismissCallback, LoadListView.LoadListener {

    public RelativeLayout headerLayout;
    public WebView liveWebView;
    public int tabIndex;
    public FrameLayout contentFrame;
    public LinearLayout bodyLayout;
    public LinearLayout firstTabContainer;
    public LinearLayout eventInfoPanel;
    public LinearLayout teamInfoLayout;
    public TextView homeTeamName;
    public HorizontalScrollView menuScrollView;//菜单滚动容器
    public HorizontalScrollView menuScrollView2;//菜单滚动容器2
    public ImageView checkIcon;
    public LinearLayout detailLayout;//详情布局
    public ImageView downArrow;
    public ImageView sortIcon;
    public TextView titleText;
    public RelativeLayout liveLayout;
    public ImageView graphIcon;
    public WebView liveWebView2;
    public WebView hoverWebView;
    public TextView awayTeamName;
    public LinearLayout detailsContainer;//详情布局
    public RecyclerView listView;//列表
    public TextView matchTimeInfo;
    public LinearLayout bottomLayout;
    public TextView statusText;
    public Bundle arguments;
    public TextView homeScoreText;
    public boolean isInPlay;
    public boolean isSecondaryMode;
    public LinearLayout hoverPanel;
    public Switch expandMarketSwitch;
    public TextView awayScoreText;
    public LinearLayout expandAllLayout;
    public String matchId;
    public TextView awayText;
    public TextView oddsStats;
    public TextView eventStats;
    public LinearLayout floatingBar;
    public TextView oddsStats2;
    public TextView eventStats2;
    public LinearLayout menuBarLayout;
    public TextView blackTeamNameText;
    public LinearLayout centerContainer;
    public TextView statusText2;
    public TextView homeScoreText2;
    public ImageView listExpandIcon;
    public TextView awayScoreText2;
    public ImageView listExpandCloseIcon;
    public TextView matchLeagueName;
    public Market market;//玩法类
    public TextView placeholderText;
    public ImageView listExpandIcon2;
    public LinearLayout bottomPanel2;
    public RelativeLayout topBar;
    public LinearLayout scoreContainer;
    public RelativeLayout infoBar;
    public TextView hintLabel;

    public ArrayList<LiveBettingMenu> liveBettingMenus = new ArrayList<>();

    public MarketListManager adapter = null;
    public ArrayList<Market> markets = new ArrayList<>();
    public LoadingView loadingView = null;

    /**
     * Holds either "hide" or "show". Every reader compares with equals, so any other value counts
     * as neither state. "show" means the match tracker is displayed.
     */
    public String hideState = "hide";
    public int scrollOffset = 0;

    public boolean hasMenu = false;

    public boolean hasShownHint = false;
    public boolean isRefreshing = false;

    public ListScrollListener scrollListener = new ListScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // Records the time of the latest user-driven scroll; going idle does not
                    // update it.
                    setLastUpdate(DetailsActivity.this, System.currentTimeMillis());
                    setScrolling(DetailsActivity.this, true);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    setScrolling(DetailsActivity.this, false);
                    // Posted one second after scrolling stops, carrying the current arguments. A
                    // later idle posts another message without removing the earlier one.
                    Message msg = new Message();
                    msg.setData(getArguments(DetailsActivity.this));
                    DetailsActivity.this.handler.sendMessageDelayed(msg, 1000);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Menu selection only follows the list once the scroll offset reaches the screen
            // height minus 136dp. For example, a 2340 px screen at 3x density gives 2340 - 408 =
            // 1932 px.
            if (isScrollSyncEnabled(DetailsActivity.this)) {
                int screenHeight = DisplayUtil.getScreenHeight();
                int tvSportInfoHeight = DensityUtils.dpToPx(DetailsActivity.this, 136.0F);
                if (getScrollOffset() >= screenHeight - tvSportInfoHeight) {
                    // Both directions refresh the same way. The early return when the first
                    // visible item is unchanged keeps setMatchStatus from running on every scroll
                    // callback.
                    if (firstVisibleItem > getLastFirstVisibleItem(DetailsActivity.this)) {
                        refreshMenuSelection(DetailsActivity.this);
                    } else if (firstVisibleItem < getLastFirstVisibleItem(DetailsActivity.this)) {
                        refreshMenuSelection(DetailsActivity.this);
                    } else {
                        return;
                    }
                    setMatchStatus(DetailsActivity.this,firstVisibleItem);
                }
            }
        }
    };

    public int lastPage = 1;

    public View.OnClickListener statsTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.logEvent("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Stats"));
            getStatsContainer(DetailsActivity.this).setVisibility(View.VISIBLE);
            getTimeBar(DetailsActivity.this).setVisibility(View.GONE);
            getSideIcon(DetailsActivity.this).setVisibility(View.GONE);
            getSummaryLayout(DetailsActivity.this).setSelected(false);
            getStatsTabLayout(DetailsActivity.this).setSelected(false);
            // An odd refreshCount means the next toggle opens the panel. Forcing it odd here makes
            // the toggle after a Stats tap always open.
            if (getRefreshCount(DetailsActivity.this) % 2 == 0) {
                setRefreshCount(DetailsActivity.this, getRefreshCount(DetailsActivity.this) + 1);
            }
            if (getStatsData(DetailsActivity.this) != null) {
                // Taps that RapidTapGuard rejects are dropped only after the views above have
                // already changed.
                if (RapidTapGuard.isRapidTap()){
                    return;
                }
                // Passes 0 and 1 on alternate taps, then advances the counter so the next tap
                // passes the other value.
                loadStats(DetailsActivity.this, getStatsToggleCount(DetailsActivity.this) % 2);
                setStatsToggleCount(DetailsActivity.this, getStatsToggleCount(DetailsActivity.this) + 1);
            }
        }
    };
    /**
     * Starts odd, so the first toggle opens the panel. Each toggle adds one after acting, so open
     * and close alternate.
     */
    public int refreshCount = 1;
    public String statsTabState = "hide";
    public String trackerTabState = "hide";

    public View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Menu type 3 drives the stats views; every other type drives the match tracker views.
            if (getMenuType(DetailsActivity.this) == 3) {
                getStatsContainer(DetailsActivity.this).setVisibility(View.GONE);
                getMenuBar(DetailsActivity.this).setSelected(false);
                getFlagIcon(DetailsActivity.this).setVisibility(View.GONE);
                // Bumps an even stats count to odd, so the next Stats tap calls loadStats with 1.
                if (getStatsToggleCount(DetailsActivity.this) % 2 == 0) {
                    setStatsToggleCount(DetailsActivity.this, getStatsToggleCount(DetailsActivity.this) + 1);
                }
                if (getRefreshCount(DetailsActivity.this) % 2 == 1) {
                    openPanel(DetailsActivity.this);
                    statsTabState = "show";
                    getSummaryLayout(DetailsActivity.this).setSelected(true);
                    getStatsTabLayout(DetailsActivity.this).setSelected(true);
                    getSideIcon(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getTimeBar(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getProgressView(DetailsActivity.this).setVisibility(View.GONE);
                    getCommentFragment(DetailsActivity.this).onPanelOpened();
                } else {
                    closePanel(DetailsActivity.this);
                    statsTabState = "hide";
                    getSummaryLayout(DetailsActivity.this).setSelected(false);
                    getStatsTabLayout(DetailsActivity.this).setSelected(false);
                    getSideIcon(DetailsActivity.this).setVisibility(View.GONE);
                    getTimeBar(DetailsActivity.this).setVisibility(View.GONE);
                    getCommentFragment(DetailsActivity.this).onPanelClosed();
                }
                setRefreshCount(DetailsActivity.this,getRefreshCount(DetailsActivity.this) + 1);
            } else {
                if (isEmptyVisible()) {
                    setScrollOffset(DetailsActivity.this, getTrackerToggleCount(DetailsActivity.this) + 1);
                }
                getSummaryLayout(DetailsActivity.this).setSelected(false);
                getToolbar(DetailsActivity.this).setSelected(false);
                getHelpIcon(DetailsActivity.this).setVisibility(View.GONE);
                getTrackerLayout(DetailsActivity.this).setVisibility(View.GONE);
                // Any toggle in this branch leaves the tracker hidden. The odds, score and empty
                // blocks are shown again only when the panel closes.
                hideState = "hide";
                if (getRefreshCount(DetailsActivity.this) % 2 == 1) {
                    openPanel(DetailsActivity.this);
                    trackerTabState = "show";
                    getTrackerTab(DetailsActivity.this).setSelected(true);
                    getTipIcon(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getTimeBar(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getOverlayView(DetailsActivity.this).setVisibility(View.GONE);
                    getCommentFragment(DetailsActivity.this).onPanelOpened();
                    getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                    getOddsBlock(DetailsActivity.this).setVisibility(View.GONE);
                    getScoreBlock(DetailsActivity.this).setVisibility(View.GONE);
                } else {
                    closePanel(DetailsActivity.this);
                    trackerTabState = "hide";
                    getTrackerTab(DetailsActivity.this).setSelected(false);
                    getTipIcon(DetailsActivity.this).setVisibility(View.GONE);
                    getTimeBar(DetailsActivity.this).setVisibility(View.GONE);
                    getCommentFragment(DetailsActivity.this).onPanelClosed();
                    getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getOddsBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getScoreBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                }
                setRefreshCount(DetailsActivity.this,getRefreshCount(DetailsActivity.this) + 1);
            }
        }
    };

    public int retryCount = 0;
    public View.OnClickListener trackerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.logEvent("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Match_Tracker"));
            getTrackerTab(DetailsActivity.this).setSelected(false);
            getTipIcon(DetailsActivity.this).setVisibility(View.GONE);
            getTimeBar(DetailsActivity.this).setVisibility(View.GONE);
            // Same forcing as in the Stats tab: after a tracker tap, the next toggle opens the
            // panel.
            if (getRefreshCount(DetailsActivity.this) % 2 == 0) {
                setRefreshCount(DetailsActivity.this, getRefreshCount(DetailsActivity.this) + 1);
            }
            // An even tracker toggle count shows the tracker; an odd one hides it.
            if (getTrackerToggleCount(DetailsActivity.this) % 2 == 0) {
                getSummaryLayout(DetailsActivity.this).setSelected(true);
                getToolbar(DetailsActivity.this).setSelected(true);
                getHelpIcon(DetailsActivity.this).setVisibility(View.VISIBLE);
                hideState = "show";
            } else {
                getSummaryLayout(DetailsActivity.this).setSelected(false);
                getToolbar(DetailsActivity.this).setSelected(false);
                getHelpIcon(DetailsActivity.this).setVisibility(View.GONE);
                hideState = "hide";
            }
            // Runs before the switch check below, so it happens even when the tracker is turned
            // off.
            setScrollOffset(DetailsActivity.this, getTrackerToggleCount(DetailsActivity.this) + 1);
            // When the country switch is "off", the selection and hideState above have already
            // flipped but the layouts are left as they were. Only the toast message is shown.
            if ("off".equals(AppConfig.getCurrentCountry().getMatchTrackerSwitch().status)) {
                ToastUtils.showToast(AppConfig.getCurrentCountry().getMatchTrackerSwitch().msg);
                return;
            }
            if (!"hide".equals(hideState)) {//matchTracker显示
                getTrackerLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                getPageTitleText(DetailsActivity.this).setVisibility(View.VISIBLE);
                ((LinearLayout) getMarketHeader(DetailsActivity.this).getParent()).setVisibility(View.GONE);
                // The web views stay hidden behind the loading view here. Message 1 in uiHandler
                // is what reveals them.
                if (!isTrackerLoaded(DetailsActivity.this)){
                    getTrackerLoadingView(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getTrackerWebView(DetailsActivity.this).setVisibility(View.GONE);
                    getEventBlock(DetailsActivity.this).setVisibility(View.GONE);
                    getTrackerHoverWebView(DetailsActivity.this).setVisibility(View.GONE);
                    getHoverBlock(DetailsActivity.this).setVisibility(View.GONE);
                    // Loads only for a URN with exactly three colon-separated parts, taking the
                    // third as the id. For example, "a:b:42" gives matchId=42. A blank or
                    // differently shaped URN leaves the loading view showing.
                    if (!MelnofenUtils.isBlank(getEventUrn(DetailsActivity.this)) && getEventUrn(DetailsActivity.this).split(":").length == 3) {
                        String eventId = getEventUrn(DetailsActivity.this).split(":")[2];
                        //预加载比赛追踪页面
                        getTrackerWebView(DetailsActivity.this).loadUrl("file:///android_asset/live.html"+"?matchId="+eventId);
                        getTrackerHoverWebView(DetailsActivity.this).loadUrl("file:///android_asset/liveHover.html"+"?matchId="+eventId);
                        getFloatingTracker(DetailsActivity.this).setVisibility(View.GONE);
                        setSidebarOpen(DetailsActivity.this, true);
                    }
                }
                getOddsBlock(DetailsActivity.this).setVisibility(View.GONE);
                getScoreBlock(DetailsActivity.this).setVisibility(View.GONE);
                int[] location = new int[2];
                getHeaderAnchor(DetailsActivity.this).getLocationInWindow(location);
                // The floating tracker appears once the header anchor is within 79dp of the window
                // top, which is 237 px on a 3x screen.
                if (location[1] <= MelnofenUtils.dpToPx(DetailsActivity.this, 79.0F)) {
                    getFloatingTracker(DetailsActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getFloatingTracker(DetailsActivity.this).setVisibility(View.GONE);
                }
            } else {
                getTrackerLayout(DetailsActivity.this).setVisibility(View.GONE);
                getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                getPageTitleText(DetailsActivity.this).setVisibility(View.VISIBLE);
                ((LinearLayout) getMarketHeader(DetailsActivity.this).getParent()).setVisibility(View.VISIBLE);
                getOddsBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                getScoreBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread. These view changes therefore run on the UI thread.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reveals the loaded web views. Each view is null-checked, so a missing one is
                // skipped rather than failing the whole message.
                case 1:
                    if (getMenuType(DetailsActivity.this) == 3) {
                        // For stats, the views are only revealed when live status is 1; otherwise
                        // they stay as they are.
                        if (getLiveStatus(DetailsActivity.this) == 1) {
                            if (getStatsWebView(DetailsActivity.this) != null) {
                                getStatsWebView(DetailsActivity.this).setVisibility(View.VISIBLE);
                                getDetailBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                            }
                            if (getStatsLoadingView(DetailsActivity.this) != null) {
                                getStatsLoadingView(DetailsActivity.this).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (getTrackerLoadingView(DetailsActivity.this) != null) {
                            getTrackerLoadingView(DetailsActivity.this).setVisibility(View.GONE);
                        }
                        if (getTrackerWebView(DetailsActivity.this) != null) {
                            getTrackerWebView(DetailsActivity.this).setVisibility(View.VISIBLE);
                            getEventBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                        }
                        if (getTrackerHoverWebView(DetailsActivity.this) != null) {
                            getTrackerHoverWebView(DetailsActivity.this).setVisibility(View.VISIBLE);
                            getHoverBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    // Closes activities down to MainActivity.
                    ActivityStack.getInstance().finishUntil(MainActivity.class);
                    break;
            }
        }
    };

    /**
     * -1 is the initial value. The floating tracker below is only shown while lastScrollY still
     * holds it.
     */
    public int lastScrollY = -1;
    public OnScrollYListener scrollPositionWatcher = new OnScrollYListener() {
        @Override
        public void onScrollY(int y) {
            if (getMenuType(DetailsActivity.this) == 3) {
                int[] location = new int[2];
                getStickyMenu(DetailsActivity.this).setVisibility(View.GONE);
                getInfoLayout(DetailsActivity.this).getLocationInWindow(location);
                // The sticky header appears once the info layout comes within 50dp of the window
                // top.
                if (location[1] <= MelnofenUtils.dpToPx(DetailsActivity.this, 50.0F)) {
                    getStickyHeader(DetailsActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getStickyHeader(DetailsActivity.this).setVisibility(View.GONE);
                }
                int[] location2 = new int[2];
                getHeaderAnchor(DetailsActivity.this).getLocationInWindow(location2);
                // When the anchor is above 179dp, both menu views show. Below it, both hide when
                // live status is 1 or refreshCount is even; otherwise only the group layout hides.
                if (location2[1] < MelnofenUtils.dpToPx(DetailsActivity.this, 179.0F)) {
                    if (getLiveStatus(DetailsActivity.this) == 1 || getRefreshCount(DetailsActivity.this) % 2 == 0) {
                        getMenuScrollView(DetailsActivity.this).setVisibility(View.VISIBLE);
                        getGroupLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                    } else {
                        getMenuScrollView(DetailsActivity.this).setVisibility(View.VISIBLE);
                        getGroupLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getLiveStatus(DetailsActivity.this) == 1 || getRefreshCount(DetailsActivity.this) % 2 == 0) {
                        getMenuScrollView(DetailsActivity.this).setVisibility(View.GONE);
                        getGroupLayout(DetailsActivity.this).setVisibility(View.GONE);
                    } else {
                        getMenuScrollView(DetailsActivity.this).setVisibility(View.VISIBLE);
                        getGroupLayout(DetailsActivity.this).setVisibility(View.GONE);
                    }
                }
            } else {
                getStickyHeader(DetailsActivity.this).setVisibility(View.GONE);
                // The sticky menu follows the empty layout reaching 32dp from the top, but only
                // while the tracker is hidden.
                if (!MelnofenUtils.isBlank(hideState) && hideState.equals("hide")) {//matchTracker隐藏
                    int[] location1 = new int[2];
                    getEmptyLayout(DetailsActivity.this).getLocationInWindow(location1);
                    if (location1[1] <= MelnofenUtils.dpToPx(DetailsActivity.this, 32.0F)) {
                        if (!(!MelnofenUtils.isBlank(hideState) && hideState.equals("show"))) {
                            getStickyMenu(DetailsActivity.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        getStickyMenu(DetailsActivity.this).setVisibility(View.GONE);
                    }
                }
                int[] location = new int[2];
                getHeaderAnchor(DetailsActivity.this).getLocationInWindow(location);
                if (location[1] <= MelnofenUtils.dpToPx(DetailsActivity.this, 79.0F)) {
                    if (!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                        if (lastScrollY == -1 && getTrackerWebView(DetailsActivity.this) != null) {
                            // isShowAll suppresses the floating tracker but not the sticky menu.
                            if (!isShowAll(DetailsActivity.this)) {
                                getFloatingTracker(DetailsActivity.this).setVisibility(View.VISIBLE);
                            }
                            getStickyMenu(DetailsActivity.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        getFloatingTracker(DetailsActivity.this).setVisibility(View.GONE);
                        if (!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                            getStickyMenu(DetailsActivity.this).setVisibility(View.GONE);
                        }
                    }
                } else {
                    getFloatingTracker(DetailsActivity.this).setVisibility(View.GONE);
                    if ((!MelnofenUtils.isBlank(hideState) && hideState.equals("show"))
                            || (!MelnofenUtils.isBlank(trackerTabState) && trackerTabState.equals("show"))) {
                        getStickyMenu(DetailsActivity.this).setVisibility(View.GONE);
                    }
                    // Scrolling the anchor back below 79dp clears the show-all flag, so the
                    // floating tracker can reappear on the next pass.
                    setShowAll(DetailsActivity.this, false);
                }
            }
        }
    };

    public boolean isLoadingMarkets = false;

    /**
     * Holds null until a map is set, so readers must handle an empty reference.
     */
    public AtomicReference<HashMap<String,ArrayList<Market>>> marketCache = new AtomicReference<>();

    /**
     * Ticks every second for up to 24 hours. onFinish does nothing, so the local clock simply
     * stops after that.
     */
    public RepeatingTimer clockTimer = new RepeatingTimer(24 * 60 * 60 * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getMatch(DetailsActivity.this).eventClock != null &&
                    !MelnofenUtils.isBlank(getMatch(DetailsActivity.this).eventClock.eventTime)) {
                String time = "";
                // For sr:sport:2 the clock counts down remainingTimeInPeriod; for every other
                // sport it counts up eventTime.
                if ("sr:sport:2".equals(getMatch(DetailsActivity.this).sportId)) {
                    time = getMatch(DetailsActivity.this).eventClock.remainingTimeInPeriod;
                } else {
                    time = getMatch(DetailsActivity.this).eventClock.eventTime;
                }
                String[] timeArr = time.split(":");
                // Only "m:ss" strings are advanced; other shapes skip the edit but still refresh
                // the display. Non-numeric parts make Integer.parseInt throw
                // NumberFormatException.
                if (timeArr.length == 2) {
                    int totalSeconds;
                    if ("sr:sport:2".equals(getMatch(DetailsActivity.this).sportId)) {
                        totalSeconds = Integer.parseInt(timeArr[0]) * 60 + Integer.parseInt(timeArr[1]) - 1;
                    } else {
                        totalSeconds = Integer.parseInt(timeArr[0]) * 60 + Integer.parseInt(timeArr[1]) + 1;
                    }
                    // Stops a countdown at zero. "0:00" gives -1, and the tick returns without
                    // refreshing, leaving "0:00" on screen.
                    if (totalSeconds < 0) {
                        return;
                    }
                    // Counting up "12:59" gives 780 seconds, written as "13:00". Counting down
                    // "3:10" gives 189, written as "3:09". Minutes are neither padded nor wrapped.
                    int min = totalSeconds / 60;
                    int second = totalSeconds - min * 60;
                    if (second < 10) {
                        if ("sr:sport:2".equals(getMatch(DetailsActivity.this).sportId)) {
                            getMatch(DetailsActivity.this).eventClock.remainingTimeInPeriod = min + ":0" + second;
                        } else {
                            getMatch(DetailsActivity.this).eventClock.eventTime = min + ":0" + second;
                        }
                    } else {
                        if ("sr:sport:2".equals(getMatch(DetailsActivity.this).sportId)) {
                            getMatch(DetailsActivity.this).eventClock.remainingTimeInPeriod = min + ":" + second;
                        } else {
                            getMatch(DetailsActivity.this).eventClock.eventTime = min + ":" + second;
                        }
                    }
                }
                updateMatchClock(DetailsActivity.this);
            }
        }

        @Override
        public void onFinish() {

        }
    };

    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // 关闭弹窗后刷新赔率并通知其他订阅者
            DetailsActivity.this.getOddsAdapter().refresh();
            JalveDorManager.notifyOddsChanged();
        }
    };

}
