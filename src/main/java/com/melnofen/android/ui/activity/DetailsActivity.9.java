package com.melnofen.android.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.MarketSidebarItem;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.PointsRateInfo;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.uitls.RebetUtils;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.UpComingMenu;
import com.melnofen.android.widget.dialog.CashOutDialog;
import com.melnofen.android.widget.MarketListManager;
import com.melnofen.androidgsavvggplay.R;
import adapters.OpenBetAdapter;
import ui.detail.PlayerListAdapter;
import request.MatchRequestHelper;
import follow.FollowDialog;
import sidebar.SidebarDialog;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import app.betting.MatchItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.tracking.EventTracker;

public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.BetWindowCallback, LoadListView.LoadListener {

    public LinearLayout headerLayout;
    public WebView trackerWebView;
    public RelativeLayout bottomBar;
    public View dividerView;
    public LinearLayout menuLayout;
    public LinearLayout liveTopMenuLayout;
    public LinearLayout groupLayout;
    public String sportId;
    public LinearLayout liveSideMenuLayout;
    public boolean isDefaultPrediction;
    public String matchId;
    public Match match;
    public FollowDialog followDialog;
    public TextView liveTournamentText;
    public SidebarDialog sidebarDialog;
    public ImageView collapseIcon;
    public TextView liveHomeTeamText;
    public HorizontalScrollView secondTabScroll;
    public ImageView expandIcon;
    public TextView upcomingHomeTeamText;
    public TextView liveAwayTeamText;
    public TextView upcomingAwayTeamText;
    public WebView liveWebView;
    public WebView upcomingWebView;
    public LinearLayout bottomPanel;
    public TextView statusText;
    public TextView upcomingTournamentText;
    public AlphaAnimation fadeOutAnimation;
    public LinearLayout upcomingPointsLayout;
    public LinearLayout livePointsLayout;
    public TextView upcomingPointsText;
    public TextView livePointsText;
    public boolean isListMode;
    public boolean isSecondaryMode;
    public Switch expandMarketSwitch;
    public TextView oddsText;
    public boolean betsChanged;
    public TextView upcomingShortCodeText;
    public boolean userChanged;
    public TextView liveShortCodeText;
    public LinearLayout scoreLayout;
    public TextView upcomingTournamentTitleText;
    public LinearLayout eventLayout;
    public TextView upcomingShortCodeTitleText;
    public TextView upcomingHomeTeamTitleText;
    public LinearLayout animatedContainer;
    public LinearLayout contentLayout;
    public TextView upcomingAwayTeamTitleText;
    public boolean isFinished;
    public TextView timeText;
    public int screenHeight;
    public TextView liveTournamentTitleText;
    public AlphaAnimation fadeInAnimation;
    public TextView liveShortCodeTitleText;
    public boolean animating;
    public TextView liveHomeTeamTitleText;
    public TextView liveAwayTeamTitleText;
    public View dividerTop;
    public String orderIds;
    public int selectedBetIndex;
    /**
     * 1 selects the live layout and live menus; any other value uses the upcoming ones.
     */
    public int producer = 1;
    public String[] tabTitles = null;
    public ArrayList<LiveBettingMenu> liveTopMenus = new ArrayList<>();
    public ArrayList<LiveBettingMenu> liveSideMenus = new ArrayList<>();
    public ArrayList<UpComingMenu> upcomingMenus = new ArrayList<>();
    public MarketListManager marketManager = null;
    public int step = 1;
    public int selectedTabIndex = 1;
    public MatchRequestHelper filterHelper = null;
    public ArrayList<OpenBet> openBets = new ArrayList<>();
    public int betsPage = 1;
    public OpenBetAdapter openBetAdapter = null;
    public CashOutDialog cashOutDialog = null;
    /**
     * -1 means no follow is pending; it is reset to this after event 73 is handled.
     */
    public int pendingFollowType = -1;
    public boolean firstLoad = true;
    public boolean reloadAfterLogin = false;
    public int pageMode = 1;
    public ArrayList<MatchItem> matchItems = new ArrayList<>();
    public boolean panelShown = false;
    /**
     * Cleared to null when event 1 or 2 arrives, just before the odds are requested again.
     */
    public AtomicReference<HashMap<String, ArrayList<Market>>> marketCache = new AtomicReference<>();

    // Reloads the page data whenever a refresh broadcast arrives
    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            DetailsActivity.this.apiHandler.post(new Runnable() {
                @Override
                public void run() {
                    DetailsActivity.refreshData(DetailsActivity.this);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Extras are read synchronously, before any background work starts, because the worker
        // below and the event handlers read sportId, matchId and producer. A missing "producer"
        // extra falls back to 1, the live layout.
        super.onCreate(bundle);
        sportId = getIntent().getStringExtra("sportId");
        matchId = getIntent().getStringExtra("matchId");
        producer = getIntent().getIntExtra("producer", 1);
        isDefaultPrediction = getIntent().getBooleanExtra("isDefaultPrediction", false);
        // Setup is split: listener and helper registration run on a one-off worker thread, views
        // are built in a runnable posted to the main looper, and the first odds and user-info
        // requests are issued last from the worker.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                try {
                    // The worker waits 100 ms before doing anything. An interrupt only prints the
                    // trace and setup continues.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                WebSocketReceiver.addListener(DetailsActivity.getOddsCallback(DetailsActivity.this));
                DetailsActivity.setFilterHelper(DetailsActivity.this, new MatchRequestHelper());
                Display defaultDisplay = DetailsActivity.this.getWindowManager().getDefaultDisplay();
                DetailsActivity.setScreenHeight(DetailsActivity.this, defaultDisplay.getHeight());
                // View setup has to run on the main thread
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception here is reported and swallowed, so a failure partway
                        // leaves the remaining views, the receiver or the adapters unset without
                        // ending the activity.
                        try {
                            DetailsActivity activity = DetailsActivity.this;
                            activity.setSimpleTitle(activity.getResources().getString(R.string.details));
                            DetailsActivity.this.setDetailsActivityTitleBgColor();
                            DetailsActivity.this.setBackAction(() -> EventTracker.logEvent("Match_Details_Page_Back"));
                            DetailsActivity.this.getWindow()
                                    .setStatusBarColor(DetailsActivity.this.getResources().getColor(R.color.appTitleBackground));
                            DetailsActivity.initViews(DetailsActivity.this);
                            DetailsActivity.refreshData(DetailsActivity.this);
                            // Registering the refresh receiver comes after initViews and the first
                            // refreshData, so a broadcast cannot trigger a refresh before the
                            // views exist.
                            DetailsActivity.setRefreshReceiver(DetailsActivity.this, new RefreshReceiver());
                            DetailsActivity.registerRefreshReceiver(DetailsActivity.this);
                            DetailsActivity.setOpenBetAdapter(DetailsActivity.this, new OpenBetAdapter(DetailsActivity.this));
                            DetailsActivity.getOpenBetAdapter(DetailsActivity.this)
                                    .setData(DetailsActivity.getOpenBets(DetailsActivity.this), Boolean.TRUE);
                            DetailsActivity.getOpenBetAdapter(DetailsActivity.this)
                                    .setOnItemClickListener(DetailsActivity.getBetClickListener(DetailsActivity.this));
                            DetailsActivity.getOpenBetAdapter(DetailsActivity.this).setRebetListener(new OpenBetAdapter.RebetListener() {
                                @Override
                                public void onRebet(String code) {
                                    if (DetailsActivity.getRebetUtils(DetailsActivity.this) == null) {
                                        DetailsActivity.setRebetUtils(DetailsActivity.this, new RebetUtils());
                                    }
                                    DetailsActivity.getRebetUtils(DetailsActivity.this)
                                            .loadBooking(DetailsActivity.this, code, new ApiRetrofitInterface<List<Booking>>() {
                                        @Override
                                        public void onSuccess(@Nullable List<Booking> list) {
                                            Intent intent = new Intent(DetailsActivity.this, JalveDorActivity.class);
                                            intent.putExtra("bookings", (Serializable) list);
                                            DetailsActivity.this.startActivity(intent);
                                        }

                                        @Override
                                        public void onFailed(@NonNull String code, @Nullable String message) {
                                            ToastUtils.show(DetailsActivity.this.getResources()
                                                    .getString(R.string.all_markets_are_not_available));
                                        }
                                    });
                                }
                            });
                            DetailsActivity owner;
                            DetailsActivity.setAdapterHelper(DetailsActivity.this,
                                    new PlayerListAdapter(owner = DetailsActivity.this, DetailsActivity.getItemClickListener(owner)));
                            DetailsActivity.getAdapterHelper(DetailsActivity.this).setData(DetailsActivity.this.matchItems);
                        } catch (Exception e) {
                            MelnofenUtils.reportError(e, 544);
                        }
                    }
                });
                // The producer is sent as a string. Both requests reply through apiHandler under
                // the given tags.
                Api.queryOdds("" + DetailsActivity.getProducer(DetailsActivity.this), DetailsActivity.getSportId(DetailsActivity.this),
                        DetailsActivity.getMatchId(DetailsActivity.this), DetailsActivity.this.apiHandler, "ApiHandleQueryOdds");
                // User info is only requested when a session exists.
                if (UserSession.isLoggedIn()) {
                    Api.getUserInfo(UserSession.getToken(), DetailsActivity.this.apiHandler, "ApiHandleGetUserInfoDetails");
                }
            }
        });
        // This runs on the calling thread right away, so bus events can arrive before the posted
        // view setup has run.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // The whole teardown shares one try. If an early step throws, every later step is skipped,
        // including removing the odds listener and the bus and refresh unregistration.
        try {
            if (filterHelper != null) {
                filterHelper.cancel();
            }
            RepeatingTimer timer = clockTimer;
            if (timer != null) {
                timer.cancel();
                clockTimer = null;
            }
            stopLiveManager();
            MarketListManager manager = marketManager;
            if (manager != null) {
                manager.release();
            }
            // Each WebView is detached from its parent before destroy(), as WebView requires, and
            // blanked with empty HTML and cleared history first. The field is then nulled so later
            // code sees no view.
            View view = liveWebView;
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(liveWebView);
                }
                liveWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                liveWebView.clearHistory();
                liveWebView.destroy();
                liveWebView = null;
            }
            View upcomingView = upcomingWebView;
            if (upcomingView != null) {
                ViewParent parent = upcomingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(upcomingWebView);
                }
                upcomingWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                upcomingWebView.clearHistory();
                upcomingWebView.destroy();
                upcomingWebView = null;
            }
            Handler handler = uiHandler;
            if (handler != null) {
                // A null token removes every pending callback and message, so nothing queued on
                // uiHandler runs against the torn-down views.
                handler.removeCallbacksAndMessages(null);
            }
            WebSocketReceiver.removeListener(oddsCallback);
            View trackerView = trackerWebView;
            if (trackerView != null) {
                ViewParent parent = trackerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(trackerWebView);
                }
                trackerWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                trackerWebView.clearHistory();
                trackerWebView.destroy();
                trackerWebView = null;
            }
            EventBusUtils.unregister(this);
            unregisterRefresh();
        } catch (Exception e) {
            // Cleanup failures are ignored so the activity can still be destroyed
        }
        // Kept outside the try so the framework's destroy always runs, even when cleanup throws.
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        int what = message.what;
        int i = 0;
        // 49 carries a MarketSidebarItem chosen in the sidebar. A null item changes nothing.
        if (what == 49) {
            try {
                MarketSidebarItem item = (MarketSidebarItem) message.obj;
                if (item != null) {
                    // step becomes 2 in list mode and 1 otherwise. This happens even when no tab
                    // matches below.
                    if (isListMode) {
                        step = 2;
                    } else {
                        step = 1;
                    }
                    if (producer == 1) {
                        // The first tab whose name equals the item's group becomes selected, the
                        // group's default market is picked and the sidebar closes. If no name
                        // matches, the selection stays as it was.
                        for (; i < liveTopMenus.size(); i++) {
                            if (liveTopMenus.get(i).getName().equals(item.currentGroupName)) {
                                selectedTabIndex = i;
                                updateLiveTopMenu();
                                updateLiveSideMenu();
                                marketManager.selectGroup(item.currentGroupDefaultIndex);
                                Dialog dialog = sidebarDialog;
                                if (dialog != null && dialog.isShowing()) {
                                    sidebarDialog.cancel();
                                }
                                return;
                            }
                        }
                    } else {
                        for (; i < upcomingMenus.size(); i++) {
                            if (upcomingMenus.get(i).getName().equals(item.currentGroupName)) {
                                selectedTabIndex = i;
                                updateUpcomingTopMenu();
                                updateUpcomingSideMenu();
                                marketManager.selectGroup(item.currentGroupDefaultIndex);
                                Dialog dialog = sidebarDialog;
                                if (dialog != null && dialog.isShowing()) {
                                    sidebarDialog.cancel();
                                }
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed, so a failed selection leaves the screen partly
                // updated.
                e.printStackTrace();
            }
        } else {
            String filter = null;
            // 18 resets the open-bets paging and flags, then reloads bets, user info and odds.
            if (what == 18) {
                betsPage = 1;
                betsChanged = true;
                userChanged = true;
                reloadAfterLogin = true;
                // The bets query sends orderIds when it is not blank and null otherwise, starting
                // at page 1 with a page size of 200.
                Api.queryOpenMyBets(!MelnofenUtils.isBlank(orderIds) ? orderIds : filter, betsPage, 200, apiHandler, "ApiHandleOpenBets");
                Api.getUserInfo(UserSession.getToken(), apiHandler, "ApiHandleGetUserInfoDetails");
                Api.queryOdds("" + producer, sportId, matchId, apiHandler, "ApiHandleQueryOdds");
            } else if (what != 1 && what != 2) {
                if (what == 73) {
                    // Resetting to -1 right after keeps a repeated 73 from applying the same
                    // follow twice.
                    markFollowed(pendingFollowType);
                    pendingFollowType = -1;
                } else if (what == 75) {
                    int size = openBets.size();
                    int selectedBetIndex = this.selectedBetIndex;
                    // Only an index below the list size is used. A stale index after the list
                    // shrinks is simply ignored.
                    if (size > selectedBetIndex) {
                        OpenBet bet = openBets.get(selectedBetIndex);
                        if (bet != null) {
                            bet.setRecommend(false);
                        }
                        BaseAdapter adapter = openBetAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // Events 1 and 2 drop the cached markets so the next odds reply rebuilds them.
                AtomicReference<HashMap<String, ArrayList<Market>>> reference = marketCache;
                if (reference != null) {
                    reference.set(null);
                }
                Api.queryOdds("" + producer, sportId, matchId, apiHandler, "ApiHandleQueryOdds");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.logEvent("Match_Details_Page_Show");
        // The manager only exists after updateMatchHeader has run, so resuming before the first
        // match load skips both calls.
        MarketListManager manager = marketManager;
        if (manager != null) {
            manager.resume();
            resumeUpdates();
        }
    }

    /**
     * Fills the live header when producer is 1 and the upcoming header otherwise. A new
     * MarketListManager replaces the current one on every call. Requires match to be set.
     */
    public final void updateMatchHeader(boolean showMyBets) {
        updateMatchStatus();
        if (producer == 1) {
            PointsRateInfo pointsRateInfo = match.pointsRateInfo;
            // The badge shows only for a positive rate. The rate is scaled to a whole percentage
            // and truncated, e.g. 0.3 gives "30" and 0.155 gives "15".
            if (pointsRateInfo != null && pointsRateInfo.getRate() > 0.0) {
                livePointsLayout.setVisibility(View.VISIBLE);
                livePointsText.setText(String.format(MyApp.instance.getResources().getString(R.string.add_30_points),
                        String.valueOf((int) (match.pointsRateInfo.getRate() * 100.0))));
            } else {
                livePointsLayout.setVisibility(View.GONE);
            }
            RepeatingTimer timer = clockTimer;
            // The clock is restarted only if it already exists; this method never creates it.
            if (timer != null) {
                timer.cancel();
                clockTimer.start();
            }
            liveTournamentText.setText(match.tournamentName);
            liveTournamentTitleText.setText(match.tournamentName);
            // Only the home alias is checked. When it is non-blank, both teams show their aliases
            // as they are.
            if (MelnofenUtils.alwaysTrue() && !MelnofenUtils.isBlank(match.homeTeamNameAlias)) {
                liveHomeTeamText.setText(match.homeTeamNameAlias);
                liveAwayTeamText.setText(match.awayTeamNameAlias);
                liveHomeTeamTitleText.setText(match.homeTeamNameAlias);
                liveAwayTeamTitleText.setText(match.awayTeamNameAlias);
            } else {
                liveHomeTeamText.setText(match.homeTeamName);
                liveAwayTeamText.setText(match.awayTeamName);
                liveHomeTeamTitleText.setText(match.homeTeamName);
                liveAwayTeamTitleText.setText(match.awayTeamName);
            }
            liveShortCodeText.setText(String.valueOf(match.shortCode));
            liveShortCodeTitleText.setText(String.valueOf(match.shortCode));
            marketManager = new MarketListManager(this, match, producer);
            // Scores are filled only for the live layout. The two live tab bars are built after
            // the new manager exists.
            fillScores(false);
            setupFirstTabBar(showMyBets);
            setupSecondTabBar(showMyBets);
        } else {
            PointsRateInfo pointsRateInfo = match.pointsRateInfo;
            if (pointsRateInfo != null && pointsRateInfo.getRate() > 0.0) {
                upcomingPointsLayout.setVisibility(View.VISIBLE);
                upcomingPointsText.setText(String.format(MyApp.instance.getResources().getString(R.string.add_30_points),
                        String.valueOf((int) (match.pointsRateInfo.getRate() * 100.0))));
            } else {
                upcomingPointsLayout.setVisibility(View.GONE);
            }
            RepeatingTimer timer = clockTimer;
            if (timer != null) {
                timer.cancel();
                clockTimer.start();
            }
            upcomingTournamentText.setText(match.tournamentName);
            upcomingTournamentTitleText.setText(match.tournamentName);
            if (MelnofenUtils.alwaysTrue() && !MelnofenUtils.isBlank(match.homeTeamNameAlias)) {
                upcomingHomeTeamText.setText(match.homeTeamNameAlias);
                upcomingAwayTeamText.setText(match.awayTeamNameAlias);
                upcomingHomeTeamTitleText.setText(match.homeTeamNameAlias);
                upcomingAwayTeamTitleText.setText(match.awayTeamNameAlias);
            } else {
                upcomingHomeTeamText.setText(match.homeTeamName);
                upcomingAwayTeamText.setText(match.awayTeamName);
                upcomingHomeTeamTitleText.setText(match.homeTeamName);
                upcomingAwayTeamTitleText.setText(match.awayTeamName);
            }
            upcomingShortCodeText.setText(String.valueOf(match.shortCode));
            upcomingShortCodeTitleText.setText(String.valueOf(match.shortCode));
            marketManager = new MarketListManager(this, match, producer);
            // The upcoming tabs also take the secondary-mode flag.
            setupUpcomingTopTabs(showMyBets, isSecondaryMode);
            setupUpcomingSideTabs(showMyBets, isSecondaryMode);
        }
    }

    /**
     * Runs at most once while panelShown stays false, and never while a fade is already running.
     * panelShown is set when the fade starts and never cleared here.
     */
    public final void startOverlayFadeIn() {
        if (!animating && !panelShown) {
            fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
            fadeInAnimation.setRepeatMode(Animation.INFINITE);
            // A repeat count of 0 plays the 500 ms fade once, from transparent to opaque.
            fadeInAnimation.setRepeatCount(0);
            fadeInAnimation.setDuration(500L);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    DetailsActivity.setAnimating(DetailsActivity.this, false);
                    if (DetailsActivity.getPanelLayout(DetailsActivity.this) != null) {
                        DetailsActivity.getPanelLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    DetailsActivity.setPanelShown(DetailsActivity.this, true);
                    DetailsActivity.setAnimating(DetailsActivity.this, true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    DetailsActivity.setAnimating(DetailsActivity.this, true);
                }
            });
            // Clears any running animation on the container before the fade is attached and
            // restarted from the beginning.
            animatedContainer.clearAnimation();
            animatedContainer.setAnimation(fadeInAnimation);
            fadeInAnimation.reset();
            fadeInAnimation.start();
        }
    }

    /**
     * Rebuilds the live top tabs from scratch. Fixed tabs come first, then the match groups. With
     * My Bets there are 3 fixed tabs and group i sits at index i + 3, so 4 groups give 7 tabs.
     * Without it there are 2 fixed tabs and the offset is 2.
     */
    public final void setupFirstTabBar(boolean showMyBets) {
        liveTopMenus.clear();
        liveTopMenuLayout.removeAllViews();

        if (showMyBets) {
            // Throws if match.groups is null.
            tabTitles = new String[match.groups.length + 3];
            tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
            tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
            tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
            System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
        } else {
            tabTitles = new String[match.groups.length + 2];
            tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_favorite);
            tabTitles[1] = MyApp.instance.getResources().getString(R.string.filters_all);
            System.arraycopy(match.groups, 0, tabTitles, 2, match.groups.length);
        }

        // Tab indexes include the fixed tabs, and selectedTabIndex refers to these positions.
        for (int i = 0; i < tabTitles.length; i++) {
            LiveBettingMenu menu = createLiveMenu(i, tabTitles[i]);
            // Height -1 fills the parent. The width is set from the tab index and title length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.width = dpSize(i, tabTitles[i].length());
            liveTopMenuLayout.addView(menu, params);
            createLiveMenu(i, tabTitles[i]);
            liveTopMenus.add(menu);
        }

        updateLiveTopMenu();
    }

    /**
     * Builds the side tabs from the same titles as the top bar. It overwrites the shared tabTitles
     * field, which ends up holding the same titles, so the call order between the two bars does
     * not change it.
     */
    public final void setupSecondTabBar(boolean showMyBets) {
        liveSideMenus.clear();
        liveSideMenuLayout.removeAllViews();

        if (showMyBets) {
            tabTitles = new String[match.groups.length + 3];
            tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
            tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
            tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
            System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
        } else {
            tabTitles = new String[match.groups.length + 2];
            tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_favorite);
            tabTitles[1] = MyApp.instance.getResources().getString(R.string.filters_all);
            System.arraycopy(match.groups, 0, tabTitles, 2, match.groups.length);
        }

        for (int i = 0; i < tabTitles.length; i++) {
            LiveBettingMenu menu = createLiveMenu(i, tabTitles[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.width = dpSize(i, tabTitles[i].length());
            liveSideMenuLayout.addView(menu, params);
            createLiveMenu(i, tabTitles[i]);
            liveSideMenus.add(menu);
        }

        // Both bars are refreshed so they show the same selected tab.
        updateLiveTopMenu();
        updateLiveSideMenu();
    }
}
