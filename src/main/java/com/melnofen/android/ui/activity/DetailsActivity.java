/*
 * Shows one match's details and markets and keeps them current. onCreate reads sportId, matchId
 * and producer from the intent and, on a background thread, registers noticeListener for pushed
 * notices and requests the match. ApiHandleQueryOdds stores the Match, builds oddsChangeManager
 * and the special outcomes, then either asks for the user's open-bet count or, when signed out,
 * builds the screen right away. Every path reaches updateMatchHeader, which rebuilds the tab
 * strips; most of their highlight methods end in loadMarketList, which fills currentMarkets from
 * the per-group marketCache and binds listView2. isInPlay and isSecondaryMode record which leading
 * tabs exist, and endPage and selectedTabIndex record the selected tab.
 */
package com.melnofen.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.SpecialBetVAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.MarketSidebar;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.bet.QuickBetWindow;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.melnofen.android.prediction.activity.PD_CreateActivity;
import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.RebetUtils;
import com.melnofen.android.uitls.MatchDetailsEuroHelper;
import com.melnofen.android.uitls.RequestValidator;
import com.melnofen.android.widget.LiveBettingMenu;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.UpComingMenu;
import com.melnofen.android.widget.comment.CommentFragment;
import com.melnofen.android.widget.dialog.CashOutDialog;
import com.melnofen.android.widget.MarketListManager;
import com.melnofen.androidgsavvggplay.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import adapters.OpenBetAdapter;
import app.betting.FollowUser;
import app.betting.MatchItem;
import dialog.MatchReminderDialog;
import jalvedor.OddsChangeManager;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableOnSubscribe;
import listeners.ListScrollListener;
import listeners.OnScrollYListener;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView;
import jalvedor.JalveDorManager;
import app.tracking.EventTracker;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.android.uitls.RepeatingTimer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.uitls.SpUtils;
import io.reactivex.disposables.Disposable;
import java.util.Iterator;
import com.bumptech.glide.request.RequestOptions;
import listener.MatchNoticeListener;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.melnofen.android.uitls.CommonUtils;
import org.json.JSONArray;
import org.json.JSONException;
import ui.detail.PlayerListAdapter;
import android.net.Uri;
import app.links.DeepLinkRouter;
import request.MatchRequestHelper;
import android.animation.LayoutTransition;
import android.graphics.Color;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import androidx.annotation.NonNull;
import com.melnofen.android.prediction.activity.PD_UserDetailActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.NetworkUtils;
import com.melnofen.android.uitls.PrefStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import java.io.File;
import app.sport.SportConfig;
import io.reactivex.ObservableEmitter;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.match.utils.JalveDorStakeView;
import com.google.gson.internal.LinkedTreeMap;
import follow.FollowDialog;
import maputil.MapUtils;
import io.reactivex.functions.Function;
import sidebar.SidebarDialog;
import io.reactivex.Observer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import config.DebugConfig;
import io.reactivex.Observable;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import android.app.Dialog;
import android.os.Looper;
import android.view.Display;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import androidx.annotation.Nullable;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.MarketSidebarItem;
import com.melnofen.android.api.bean.PointsRateInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.api.service.ApiRetrofitInterface;
import com.melnofen.android.recevier.WebSocketReceiver;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.annotation.SuppressLint;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

/**
 * Implements QuickBetWindow.DismissCallback, answered by onDismissed, and
 * LoadListView.LoadListener, answered by loadMore. createUpComingMenu makes this activity the
 * list's load listener only in the tab layouts that contain the prediction tab. Fields are public,
 * and the static accessors near the end read and write them for the anonymous listeners. An
 * accessor's name does not always match the field it touches, so read its body before relying on
 * the name.
 */
public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.DismissCallback, LoadListView.LoadListener {


    public RelativeLayout liveHeaderLayout;
    public LinearLayout bottomTabLayout;
    public WebView animationWebView;
    public int headerHeight;
    public RelativeLayout commentContainer;
    public FrameLayout fragmentContainer;
    public View tabIndicator;
    public LinearLayout oddsTabLayout;
    public ImageView backButton;
    public View dividerView;
    public LinearLayout statsTabLayout;
    public RelativeLayout videoContainer;
    public LinearLayout lineupTabLayout;
    public LinearLayout scoreLayout;
    public View shadowView;
    public LinearLayout predictionTabLayout;
    public TextView awayScoreText;
    public LinearLayout marketFilterLayout;
    /**
     * Intent extra "matchId". onCreate copies it into eventId. Api.queryOdds receives this value,
     * while the notices, the comments and the tracker pages use eventId.
     */
    public String matchId;
    public LinearLayout commentTabLayout;
    public MatchReminderDialog navigator;
    /**
     * Read by isFavoriteOnly and handed to MarketListManager.bindMarkets. Nothing in this class
     * assigns it, so here it keeps its default of false.
     */
    public boolean isFavorite;
    /**
     * Intent extra "sportId", passed unchanged to every Api.queryOdds call made from this
     * activity.
     */
    public String sportId;
    public LinearLayout analysisTabLayout;
    public TextView homeScoreText;
    public ImageView homeLogoImage;
    /**
     * Set only in ApiHandleQueryOdds, from the odds reply. Most methods here read its fields
     * without a null check, so they may run only after the first odds reply has arrived.
     */
    public Match match;
    public HorizontalScrollView tabScrollView;
    public ImageView awayLogoImage;
    public HorizontalScrollView marketScrollView;
    public ImageView homeFollowIcon;
    public TextView homeTeamText;
    public HorizontalScrollView periodScrollView;
    public ImageView shareButton;
    public ImageView awayFollowIcon;
    public TextView awayTeamText;
    public LinearLayout periodLayout;
    public ImageView reminderButton;
    public ImageView liveIcon;
    public TextView scoreText;
    public RelativeLayout headerLayout;
    public ImageView favoriteButton;
    public ImageView videoIcon;
    public TextView matchTimeText;
    public WebView statsWebView;
    public ImageView refreshButton;
    public ImageView animationIcon;
    public TextView periodText;
    public WebView lineupWebView;
    public LinearLayout liveTabLayout;
    public ImageView expandIcon;
    public TextView leagueText;
    public RelativeLayout webContainer;
    public LinearLayout upcomingTabLayout;
    public RecyclerView specialBetRecyclerView;
    public TextView homeCornerText;
    public LinearLayout oddsLayout;
    public LinearLayout emptyLayout;
    public LinearLayout specialBetLayout;
    public TextView awayCornerText;
    public LinearLayout marketLayout;
    public LinearLayout errorLayout;
    public LinearLayout specialBetEmptyLayout;
    public TextView homeCardText;
    public TextView marketCountText;
    /**
     * Rebuilt on every startOverlayFadeIn call that gets past its guard. The listener it carries
     * drives the animating and panelShown flags.
     */
    public AlphaAnimation fadeInAnimation;
    public ImageView specialBetArrow;
    public Bundle savedState;
    public ImageView collapseIcon;
    public SpecialBetVAdapter specialBetAdapter;
    public TextView awayCardText;
    public TextView venueText;
    public RelativeLayout scoreboardLayout;
    public LinearLayout headerInfoLayout;
    /**
     * Read through isShowAll and written through setShowAll. The floating tracker's close button
     * sets it true, which keeps the floater hidden while the header stays scrolled up. Scrolling
     * the header back below 79 dp sets it false again.
     */
    public boolean isCollapsed;
    public MatchDetailsEuroHelper euroHelper;
    public LinearLayout teamsLayout;
    public Switch oddsSwitch;
    public TextView homeRankText;
    public LinearLayout switchLayout;
    public TextView awayRankText;
    public TextView homeFormText;
    public LinearLayout formLayout;
    public boolean isLive;
    public TextView awayFormText;
    /**
     * Read through isTrackerLoaded and set through setSidebarOpen. trackerClickListener sets it
     * true once it has started loading both tracker pages, so later taps only toggle visibility
     * and do not reload the pages.
     */
    public boolean isStarted;
    public TextView homeHalfScoreText;
    public View headerDivider;
    public LinearLayout halfScoreLayout;
    public TextView awayHalfScoreText;
    public LinearLayout eventLayout;
    public TextView eventText;
    public TextView homeShotsText;
    public LinearLayout shotsLayout;
    public TextView awayShotsText;
    public RelativeLayout titleBar;
    public TextView homePossessionText;
    public TextView titleText;
    public LinearLayout predictionLayout;
    public LinearLayout marketContainer;
    public TextView awayPossessionText;
    public TextView subtitleText;
    public boolean isPredictionLoaded;
    public LinearLayout liveContainer;
    public TextView homeAttackText;
    public LinearLayout statsLayout;
    public int predictionCount;
    public LinearLayout upcomingContainer;
    public TextView awayAttackText;
    public LinearLayout lineupLayout;
    public AlphaAnimation fadeOutAnimation;
    public TextView homeDangerousAttackText;
    public LinearLayout analysisLayout;
    /**
     * Written through setScrolling. It is true while the market list is being dragged or flung and
     * false once the list comes to rest.
     */
    public boolean isPaused;
    /**
     * Created and registered during onCreate's main-thread setup, and unregistered in onDestroy
     * through unregisterRefresh.
     */
    public RefreshReceiver refreshReceiver;
    public TextView awayDangerousAttackText;
    public TextView homeSubstitutionText;
    public TextView awaySubstitutionText;
    public ImageView homeJerseyImage;
    public TextView homeFoulText;
    public ImageView awayJerseyImage;
    public View loadingMask;
    public TextView awayFoulText;
    public TextView countdownText;
    public TextView statusText;
    public Market selectedMarket;
    public TextView homeOffsideText;
    public ImageView collapseButton;
    /**
     * Written through setSelectedGroup with the index of the last recommendation whose bet region
     * was tapped.
     */
    public int selectedPosition;
    public LinearLayout headerContainer;
    public CommentFragment commentFragment;
    public LinearLayout footerContainer;
    public RelativeLayout upcomingLayout;
    public ImageView homeFollowImage;
    public TextView awayOffsideText;
    public LinearLayout finishedLayout;
    public ImageView awayFollowImage;
    /**
     * Read through getLiveStatus. uiHandler and scrollPositionWatcher compare it with 1. No code
     * in this class changes it from 1.
     */
    public int matchType = 1;
    /**
     * Titles of the tab strip that was built last. buildLiveTabs, buildUpcomingTabs,
     * setupFirstTabBar and setupSecondTabBar each replace it. loadMarketList looks up marketCache
     * with tabTitles[selectedTabIndex], so these titles must equal the cache keys.
     * ApiHandleQueryOdds localizes the group titles with the same six replacements that
     * loadMarketList applies to its keys.
     */
    public String[] tabTitles = null;
    public ArrayList<LiveBettingMenu> liveMenuCache = new ArrayList<>();
    public ArrayList<UpComingMenu> upcomingMenus = new ArrayList<>();
    public ArrayList<UpComingMenu> upcomingMenuCache = new ArrayList<>();
    public MarketListManager marketListManager = null;
    public ArrayList<Market> markets = new ArrayList<>();
    public int sportType = 1;
    public int marketPage = 1;
    public LinearLayout loadMoreLayout = null;
    public String visibilityState = "hide";
    public int selectedTab = 0;
    /**
     * Returned and cleared by consumeRefreshFlag, so a true value is reported to one caller only.
     */
    public Boolean isRefreshing = Boolean.FALSE;
    /**
     * Created on the first rebet request from an open bet row, then reused.
     */
    public RebetUtils rebetHelper = null;
    public DisposableObserver<Long> tickSource = null;
    public boolean isFirstResume = true;
    public boolean isCommentShown = false;

    public TextView nameText;
    public LinearLayout betLayout;
    public LinearLayout floatingBar;
    /**
     * Created lazily by updateQuickBetWindow when the first selection is added, and kept for the
     * rest of the activity's life.
     */
    public QuickBetWindow quickBetWindow = null;
    /**
     * Replaced on each accepted odds reply in ApiHandleQueryOdds. noticeListener drops pushed
     * status and odds notices while this is still null.
     */
    public OddsChangeManager oddsChangeManager = null;
    /**
     * Becomes true once the signed-in user's open bets include this match. hasOpenBetsTab returns
     * it. It therefore decides whether the tab strips start with the my_bets tab, and so which tab
     * index each list appears at.
     */
    public boolean isInPlay;
    /**
     * toggleFavorite stores the toggled market's specifiers here.
     */
    public String matchStatus;

    /**
     * Cleared by every successful open bets reply. Nothing in this class sets it true.
     */
    public boolean firstLoad = false;
    /**
     * Written through setLastUpdate when the market list starts a touch scroll or a fling.
     * TopShowCountDownTime compares it with the current time.
     */
    public long lastRefreshTime;

    /**
     * Open bets for this match. ApiHandleOpenBets fills it with real bets filtered to this match.
     * ApiHandleOpenBetsNumByEventId fills it with empty placeholders, as many as the reply counts.
     * The badge on tab 0 shows its size.
     */
    public ArrayList<OpenBet> openBets = new ArrayList<OpenBet>();

    /**
     * Callback contract handed to OddsChangeManager through matchStateListener. The implementation
     * below treats onAction as the match having finished. It treats onMatchStateChanged(true) as
     * the match counting as started.
     */
    public interface MatchActionListener {

        void onAction();

        void onMatchStateChanged(boolean started);
    }

    /**
     * Given to each new OddsChangeManager in ApiHandleQueryOdds, which calls back into it.
     */
    public MatchActionListener matchStateListener = new MatchActionListener() {
        public void onAction() {
            // getMatchState returns producer, so the finished handling runs only when the screen
            // was opened with producer 1.
            if (getMatchState(DetailsActivity.this) == 1) {
                setMatchEnded(DetailsActivity.this, true);
                if (getMatchClock(DetailsActivity.this) != null) {
                    // Stops the per-second clock, so the finished text written next is not
                    // overwritten by updateMatchStatus on the next tick.
                    getMatchClock(DetailsActivity.this).cancel();
                }
                getMatchStatusText(DetailsActivity.this).setText(getResources().getString(R.string.finished));
                getTitleStatusText(DetailsActivity.this).setText(getResources().getString(R.string.finished));
                // Empties both currentMarkets and match.marketList and pauses marketManager, so no
                // further odds can be shown or picked for a finished match.
                getCurrentMarkets(DetailsActivity.this).clear();
                getMatch(DetailsActivity.this).marketList.clear();
                getMarketListManager(DetailsActivity.this).pause();
                getFinishedLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                // After 5000 ms, uiHandler handles what 2 by calling ActivityStack.finishUntil
                // with MainActivity. This happens five seconds after the finished banner appears.
                getRefreshHandler(DetailsActivity.this).sendEmptyMessageDelayed(2, 5000L);
            }
        }

        public void onMatchStateChanged(boolean changed) {
            // true clears isFinished. false checks how close the current time is to the scheduled
            // kick-off.
            if (changed) {
                setMatchEnded(DetailsActivity.this, false);
            } else {
                // Within five minutes of the scheduled kick-off: tell the user and refresh shortly
                long elapsed = System.currentTimeMillis() - getMatch(DetailsActivity.this).scheduledTime;
                // Example: with scheduledTime 12:00:00 and the current time 12:03:00, elapsed is
                // 180000. That lies inside the open range (-300000, 300000), so the toast shows
                // and what 2 follows after 5 s. At 12:06:00, elapsed is 360000 and nothing
                // happens.
                if (-300000L < elapsed && elapsed < 300000L) {
                    ToastUtils.showToast("The match has started.");
                    getRefreshHandler(DetailsActivity.this).sendEmptyMessageDelayed(2, 5000L);

                }
            }
        }
    };


    /**
     * Page number that queryOpenBets sends with the open bets query. ApiHandleOpenBets clears
     * openBets before appending only when this is 1.
     */
    public int currentPage = 1;
    /**
     * Order ids taken from the "orders" field of the open bets count reply. When not blank, they
     * are sent as the filter on later open bets queries; otherwise null is sent.
     */
    public String orderIds;

    /**
     * Consumed once by handleRecommendResponse. While it is true, the first non-empty page resets
     * it to false and, unless isSecondaryMode is already set, advances endPage by one.
     */
    public boolean hasOpenBets = false;
    public View footerView;
    public CashOutDialog cashOutDialog = null;

    /**
     * Only written through setPendingRefreshAction; -1 is its resting value.
     */
    public int pendingRefreshAction = -1;

    /**
     * Handles taps inside open bet rows. The tapped view's tag is the row's OpenBet.
     */
    public View.OnClickListener openBetClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            OpenBet openBet = (OpenBet) view.getTag();
            // setPageCount stores the row position in selectedBetIndex. The create-prediction
            // success event in onEvent later uses it to clear that bet's recommend flag.
            setPageCount(DetailsActivity.this, openBet.getPosition());
            switch (view.getId()) {
                case R.id.bet_cashout:
                    // One CashOutDialog is kept while it is open. Its dismiss listener clears the
                    // field, so the next cash-out tap builds a new dialog.
                    if (getCashOutDialog(DetailsActivity.this) == null) {
                        setDialog(DetailsActivity.this, new CashOutDialog(DetailsActivity.this));
                        getCashOutDialog(DetailsActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Only a successful cash out changes the bet list, so only then is
                                // the list fetched again.
                                if (getCashOutDialog(DetailsActivity.this).isCashOutSucceeded()) {
                                    queryOpenBets();
                                }
                                setDialog(DetailsActivity.this, null);
                            }
                        });
                    }
                    getCashOutDialog(DetailsActivity.this).showCashOut(openBet);

                    break;
                // Both the active and the unavailable create-strategy buttons open
                // PD_CreateActivity with the tapped OpenBet.
                case R.id.tv_creat_strategy:
                case R.id.tv_creat_strategy_unavailable:
                    Intent intent = new Intent(DetailsActivity.this, PD_CreateActivity.class);
                    intent.putExtra(PD_CreateActivity.openBetExtraKey, openBet);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Formats the pre-match kick-off time in updateMatchStatus, after the short weekday. For
     * example, 14 June at 19:30 becomes 14/06 19:30.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm");
    public View.OnClickListener strategyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int id = view.getId();
            // The tag is read as an index into followItems. Each case checks it against the list
            // size first, because the list may have been refilled since the row was bound.
            int index = (Integer) view.getTag();
            MatchItem item;
            switch (id) {

                case R.id.ll_pdli_first_region:
                    //查看发推人用户中心
                    if (index < followItems.size()) {
                        item = followItems.get(index);
                        // Builds the FollowUser that openUserDetail turns into the iUserID,
                        // sAvatar and sNickname extras of PD_UserDetailActivity.
                        FollowUser matchUser = new FollowUser();
                        matchUser.strNickName = item.strNickName;
                        matchUser.iUserID = item.iUserID;
                        matchUser.strAvatarUrl = item.strAvatar;
                        showUserProfile(DetailsActivity.this, matchUser);
                    }
                    break;

                case R.id.ll_pdli_bet_region:
                    //查看推荐详情
                    if (index < followItems.size()) {
                        item = followItems.get(index);
                        // Records which recommendation was opened, in selectedPosition, before
                        // PD_DetailActivity starts.
                        setSelectedGroup(DetailsActivity.this, index);

                        Intent intent = new Intent(DetailsActivity.this, PD_DetailActivity.class);
                        intent.putExtra(PD_DetailActivity.RECOMMEND_ID, item.recommendId);
                        // FOCUS_USER_ID is sent as a string. Concatenating with "" turns an int id
                        // such as 1024 into "1024".
                        intent.putExtra(PD_DetailActivity.FOCUS_USER_ID, item.iUserID + "");
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public int groupIndex = 1;
    public LoadingView loadingView = null;
    public boolean expanded = true;

    public boolean betsVisible = false;

    public View.OnClickListener reminderClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the dialog's second button acts. It adds a reminder through
                // RequestValidator.isValidParams with a title, the match name, a host chosen by
                // country code, and a start and end time.
                case R.id.match_reminder_second_btn_ll: {
                    // With no match loaded there is nothing to name or time, so the tap is ignored
                    // and the dialog stays open.
                    if (getMatch(DetailsActivity.this) == null) {
                        break;
                    }
                    // The reminder covers two hours from the scheduled start
                    if (MelnofenUtils.alwaysTrue() && !MelnofenUtils.isBlank(getMatch(DetailsActivity.this).homeTeamNameAlias)) {
                        // The country code "ug" selects JUMP_BETSURE_HOST; every other code,
                        // including an unexpected one, gets JUMP_MELNOFEN_HOST. The end time is the
                        // scheduled time plus 7200000 ms, which is 2 × 3600 × 1000, so two hours.
                        RequestValidator.isValidParams(DetailsActivity.this, MyApp.instance.getResources().getString(R.string.melnofen_match_reminder),
                                String.format(MyApp.instance.getResources().getString(R.string.home_vs_away_name), getMatch(DetailsActivity.this).homeTeamNameAlias, getMatch(DetailsActivity.this).awayTeamNameAlias),
                                UserSession.getCountryCode().equals("ug")?Api.JUMP_BETSURE_HOST : Api.JUMP_MELNOFEN_HOST, getMatch(DetailsActivity.this).scheduledTime, getMatch(DetailsActivity.this).scheduledTime + 7200000L);
                    } else {
                        // The same request, using the full team names when no home alias is set.
                        RequestValidator.isValidParams(DetailsActivity.this, MyApp.instance.getResources().getString(R.string.melnofen_match_reminder),
                                String.format(MyApp.instance.getResources().getString(R.string.home_vs_away_name), getMatch(DetailsActivity.this).homeTeamName, getMatch(DetailsActivity.this).awayTeamName),
                                UserSession.getCountryCode().equals("ug")?Api.JUMP_BETSURE_HOST : Api.JUMP_MELNOFEN_HOST, getMatch(DetailsActivity.this).scheduledTime, getMatch(DetailsActivity.this).scheduledTime + 7200000L);
                    }
                    // reminderDialogOf returns reminderDialog. showMatchReminder created that
                    // dialog with this listener, so it exists whenever this button can be tapped.
                    reminderDialogOf(DetailsActivity.this).dismiss();
                }
                break;
                default:
                    break;
            }
        }

    };

    /**
     * Follow and unfollow buttons of the FollowDialog opened by showFollowDialog. The last
     * argument of Api.teamFollow is the name of the method in this class that handles the reply,
     * such as homeTeamFollow; that method updates match and the dialog.
     */
    public View.OnClickListener followClickListenerA = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_follow_container: {
                    // Drops a tap that comes too soon after the previous one, so a double tap
                    // cannot send both a follow and an unfollow.
                    if (RapidTapGuard.isRapidTap()) {
                        return;
                    }
                    // Signed-out users are sent to LoginActivity instead, and no request is made.
                    if (UserSession.isLoggedIn()) {
                        // The alias is sent as the team name when it is present, otherwise the
                        // full name. match.homeFollow decides between following and cancelling,
                        // and the reply handler flips it.
                        if (MelnofenUtils.alwaysTrue() && !MelnofenUtils.isBlank(getMatch(DetailsActivity.this).homeTeamNameAlias)) {
                            if (!getMatch(DetailsActivity.this).homeFollow) {
                                Api.teamFollow(getMatch(DetailsActivity.this).homeTeamId, getMatch(DetailsActivity.this).homeTeamNameAlias, true, handler, "homeTeamFollow");
                            } else {
                                Api.teamFollow(getMatch(DetailsActivity.this).homeTeamId, getMatch(DetailsActivity.this).homeTeamNameAlias, false, handler, "homeTeamFollowCancel");
                            }
                        } else {
                            if (!getMatch(DetailsActivity.this).homeFollow) {
                                Api.teamFollow(getMatch(DetailsActivity.this).homeTeamId, getMatch(DetailsActivity.this).homeTeamName, true, handler, "homeTeamFollow");
                            } else {
                                Api.teamFollow(getMatch(DetailsActivity.this).homeTeamId, getMatch(DetailsActivity.this).homeTeamName, false, handler, "homeTeamFollowCancel");
                            }
                        }
                    } else {
                        Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;

                // Mirror of the home case for the away team, with replies going to awayTeamFollow
                // or awayTeamFollowCancel.
                case R.id.away_follow_container: {
                    if (RapidTapGuard.isRapidTap()) {
                        return;
                    }
                    if (UserSession.isLoggedIn()) {
                        if (MelnofenUtils.alwaysTrue() && !MelnofenUtils.isBlank(getMatch(DetailsActivity.this).awayTeamNameAlias)) {
                            if (!getMatch(DetailsActivity.this).awayFollow) {
                                Api.teamFollow(getMatch(DetailsActivity.this).awayTeamId, getMatch(DetailsActivity.this).awayTeamNameAlias, true, handler, "awayTeamFollow");
                            } else {
                                Api.teamFollow(getMatch(DetailsActivity.this).awayTeamId, getMatch(DetailsActivity.this).awayTeamNameAlias, false, handler, "awayTeamFollowCancel");
                            }
                        } else {
                            if (!getMatch(DetailsActivity.this).awayFollow) {
                                Api.teamFollow(getMatch(DetailsActivity.this).awayTeamId, getMatch(DetailsActivity.this).awayTeamName, true, handler, "awayTeamFollow");
                            } else {
                                Api.teamFollow(getMatch(DetailsActivity.this).awayTeamId, getMatch(DetailsActivity.this).awayTeamName, false, handler, "awayTeamFollowCancel");
                            }
                        }
                    } else {
                        Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                }
                break;
            }
        }
    };

    /**
     * Behaves like followClickListenerA, but is handed to the SidebarDialog built in
     * showMarketSidebar and is returned by getMarketClickListener.
     */
    public View.OnClickListener followClickListenerB = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_follow_container: {
                    if (RapidTapGuard.isRapidTap()) {
                        return;
                    }
                    if (UserSession.isLoggedIn()) {
                        if (MelnofenUtils.alwaysTrue() && !MelnofenUtils.isBlank(getMatch(DetailsActivity.this).homeTeamNameAlias)) {
                            if (!getMatch(DetailsActivity.this).homeFollow) {
                                Api.teamFollow(getMatch(DetailsActivity.this).homeTeamId, getMatch(DetailsActivity.this).homeTeamNameAlias, true, handler, "homeTeamFollow");
                            } else {
                                Api.teamFollow(getMatch(DetailsActivity.this).homeTeamId, getMatch(DetailsActivity.this).homeTeamNameAlias, false, handler, "homeTeamFollowCancel");
                            }
                        } else {
                            if (!getMatch(DetailsActivity.this).homeFollow) {
                                Api.teamFollow(getMatch(DetailsActivity.this).homeTeamId, getMatch(DetailsActivity.this).homeTeamName, true, handler, "homeTeamFollow");
                            } else {
                                Api.teamFollow(getMatch(DetailsActivity.this).homeTeamId, getMatch(DetailsActivity.this).homeTeamName, false, handler, "homeTeamFollowCancel");
                            }
                        }
                    } else {
                        Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;

                case R.id.away_follow_container: {
                    if (RapidTapGuard.isRapidTap()) {
                        return;
                    }
                    if (UserSession.isLoggedIn()) {
                        if (MelnofenUtils.alwaysTrue() && !MelnofenUtils.isBlank(getMatch(DetailsActivity.this).awayTeamNameAlias)) {
                            if (!getMatch(DetailsActivity.this).awayFollow) {
                                Api.teamFollow(getMatch(DetailsActivity.this).awayTeamId, getMatch(DetailsActivity.this).awayTeamNameAlias, true, handler, "awayTeamFollow");
                            } else {
                                Api.teamFollow(getMatch(DetailsActivity.this).awayTeamId, getMatch(DetailsActivity.this).awayTeamNameAlias, false, handler, "awayTeamFollowCancel");

                            }
                        } else {
                            if (!getMatch(DetailsActivity.this).awayFollow) {
                                Api.teamFollow(getMatch(DetailsActivity.this).awayTeamId, getMatch(DetailsActivity.this).awayTeamName, true, handler, "awayTeamFollow");
                            } else {
                                Api.teamFollow(getMatch(DetailsActivity.this).awayTeamId, getMatch(DetailsActivity.this).awayTeamName, false, handler, "awayTeamFollowCancel");

                            }
                        }
                    } else {
                        Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                }
                break;
            }
        }
    };
    public WebView liveWebView;
    public int tabIndex;
    public FrameLayout contentFrame;
    public LinearLayout statsLoadingView;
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
    public ImageView graphIcon;
    public WebView liveWebView2;
    public WebView hoverWebView;
    public TextView awayTeamName;
    public LinearLayout detailsContainer;//列表
    public TextView matchTimeInfo;
    public LinearLayout trackerLoadingView;
    public Bundle arguments;
    public boolean isSecondaryMode;
    public LinearLayout hoverPanel;
    public Switch expandMarketSwitch;
    public LinearLayout expandAllLayout;
    public TextView awayText;
    public TextView oddsStats;
    public TextView eventStats;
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
    /**
     * toggleFavorite stores the last toggled market here, so ApiHandleFavorite can read its new
     * favorite flag.
     */
    public Market market;//玩法类
    public TextView placeholderText;
    public ImageView listExpandIcon2;
    public LinearLayout bottomPanel2;
    public RelativeLayout topBar;
    public LinearLayout scoreContainer;
    public RelativeLayout infoBar;
    public TextView hintLabel;

    public MarketListManager adapter = null;

    /**
     * "show" while the match tracker panel is open, "hide" otherwise. trackerClickListener and
     * toggleClickListener write it. scrollPositionWatcher and loadMarketList read it to choose
     * between the sticky tab strip and emptyLayout.
     */
    public String hideState = "hide";
    /**
     * Parity counter for the tracker tab: an even value means the next trackerClickListener tap
     * opens the tracker. setTrackerState also overwrites it with its state argument, and
     * toggleClickListener adds one to it while emptyLayout is visible.
     */
    public int trackerToggleCount = 0;

    /**
     * Set true on the first setTrackerState(1), after the pre-match page load has started.
     * isScrollSyncEnabled returns it, so the menu sync in scrollListener runs only after that.
     */
    public boolean hasMenu = false;

    public boolean hasShownHint = false;

    /**
     * Attached to listView2 in initContentView. Touch scrolls and flings record the start time.
     * Coming to rest schedules the back-to-top blink. onScroll keeps the side menu in step with
     * the list once hasMenu is set.
     */
    public ListScrollListener scrollListener = new ListScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // Dragging and flinging both count as scrolling: the start time goes into
                // lastRefreshTime and isPaused is set.
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    setLastUpdate(DetailsActivity.this, System.currentTimeMillis());
                    setScrolling(DetailsActivity.this, true);
                    break;
                // At rest, a message carrying the arguments bundle is posted to handler with a
                // 1000 ms delay. The bundle's "callback" entry names TopShowCountDownTime, the
                // method below that starts the blink.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    setScrolling(DetailsActivity.this, false);
                    Message msg = new Message();
                    msg.setData(getArguments(DetailsActivity.this));
                    DetailsActivity.this.handler.sendMessageDelayed(msg, 1000);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Runs only after hasMenu is set, which happens once the stats panel has been opened.
            if (isScrollSyncEnabled(DetailsActivity.this)) {
                int screenHeight = DisplayUtil.getScreenHeight();
                // 136 dp converted to pixels; on a density-3 screen this is 408 px.
                int tvSportInfoHeight = DensityUtils.dpToPx(DetailsActivity.this, 136.0F);
                // Example: a 2000 px screen minus the 408 px above gives a threshold of 1592 px.
                // The sync starts once getScrollOffset reaches that value.
                if (getScrollOffset() >= screenHeight - tvSportInfoHeight) {
                    // Only a change in the first visible row refreshes the side menu. If it is the
                    // same row as last time, the method returns without doing anything.
                    if (firstVisibleItem > getLastFirstVisibleItem(DetailsActivity.this)) {
                        refreshMenuSelection(DetailsActivity.this);
                    } else if (firstVisibleItem < getLastFirstVisibleItem(DetailsActivity.this)) {
                        refreshMenuSelection(DetailsActivity.this);
                    } else {
                        return;
                    }
                    // setMatchStatus stores the first visible row in selectedIndex for the next
                    // comparison.
                    setMatchStatus(DetailsActivity.this,firstVisibleItem);
                }
            }
        }
    };

    public int lastPage = 1;

    /**
     * Stats tab in the header. It shows the stats frame, clears the comment tab's selected state,
     * and alternates the stats web view between shown and hidden through setTrackerState.
     */
    public View.OnClickListener statsTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Stats"));
            getStatsContainer(DetailsActivity.this).setVisibility(View.VISIBLE);
            getTimeBar(DetailsActivity.this).setVisibility(View.GONE);
            getCommentCloseIcon(DetailsActivity.this).setVisibility(View.GONE);
            getCommentTab(DetailsActivity.this).setSelected(false);
            commentIconOf(DetailsActivity.this).setSelected(false);
            // An even refreshCount means the comment panel was opened last. Making it odd resets
            // toggleClickListener, so its next tap opens the panel again.
            if (getRefreshCount(DetailsActivity.this) % 2 == 0) {
                setRefreshCount(DetailsActivity.this, getRefreshCount(DetailsActivity.this) + 1);
            }
            // getStatsData returns detailWebView, which exists from initHeaderView until
            // onDestroy.
            if (getStatsData(DetailsActivity.this) != null) {
                if (RapidTapGuard.isRapidTap()){
                    return;
                }
                // The state passed is the count's parity before the increment, so taps alternate.
                // With count 1, state 1 shows the panel and the count becomes 2; the next tap
                // passes state 0.
                loadStats(DetailsActivity.this, getStatsToggleCount(DetailsActivity.this) % 2);
                setStatsToggleCount(DetailsActivity.this, getStatsToggleCount(DetailsActivity.this) + 1);
            }
        }
    };
    /**
     * Parity switch for the comment panel, starting at 1. An odd value means the next
     * toggleClickListener tap opens the panel; an even value means it closes it. Each toggle adds
     * one, and the stats and tracker taps turn an even value odd.
     */
    public int refreshCount = 1;
    public String statsTabState = "hide";
    /**
     * "show" while the live comment panel is open, in the non-stats branch of toggleClickListener.
     * scrollPositionWatcher hides the sticky strip while this is "show".
     */
    public String trackerTabState = "hide";

    /**
     * Opens or closes the comment panel according to refreshCount's parity. It serves the header's
     * comment tabs and the sticky header's comment tab, and first closes whichever of the stats or
     * tracker panels is open.
     */
    public View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getMenuType returns selectedMenuIndex, which is written only through
            // setSelectedMenuIndex. Menu type 3 uses the stats branch; every other value uses the
            // tracker branch.
            if (getMenuType(DetailsActivity.this) == 3) {
                getStatsContainer(DetailsActivity.this).setVisibility(View.GONE);
                getStatsTab(DetailsActivity.this).setSelected(false);
                getStatsCloseIcon(DetailsActivity.this).setVisibility(View.GONE);
                // Making statsToggleCount odd means the next stats tap passes state 1 and shows
                // the stats again.
                if (getStatsToggleCount(DetailsActivity.this) % 2 == 0) {
                    setStatsToggleCount(DetailsActivity.this, getStatsToggleCount(DetailsActivity.this) + 1);
                }
                // openPanel fades animatedContainer in and then shows layoutOne. closePanel plays
                // blinkAnimation on layoutOne, which hides it when the animation ends.
                if (getRefreshCount(DetailsActivity.this) % 2 == 1) {
                    openPanel(DetailsActivity.this);
                    statsTabState = "show";
                    getCommentTab(DetailsActivity.this).setSelected(true);
                    commentIconOf(DetailsActivity.this).setSelected(true);
                    getCommentCloseIcon(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getTimeBar(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getProgressView(DetailsActivity.this).setVisibility(View.GONE);
                    // The comment fragment's barrage is paused while the panel is open and resumed
                    // when it closes.
                    getCommentFragment(DetailsActivity.this).pauseBarrage();
                } else {
                    closePanel(DetailsActivity.this);
                    statsTabState = "hide";
                    getCommentTab(DetailsActivity.this).setSelected(false);
                    commentIconOf(DetailsActivity.this).setSelected(false);
                    getCommentCloseIcon(DetailsActivity.this).setVisibility(View.GONE);
                    getTimeBar(DetailsActivity.this).setVisibility(View.GONE);
                    getCommentFragment(DetailsActivity.this).resumeBarrage();
                }
                setRefreshCount(DetailsActivity.this,getRefreshCount(DetailsActivity.this) + 1);
            } else {
                // Adds one only while emptyLayout is visible, which reverses the direction of the
                // next tracker tap.
                if (isEmptyVisible()) {
                    setTrackerToggleCount(DetailsActivity.this, getTrackerToggleCount(DetailsActivity.this) + 1);
                }
                getCommentTab(DetailsActivity.this).setSelected(false);
                getToolbar(DetailsActivity.this).setSelected(false);
                getTrackerCloseIcon(DetailsActivity.this).setVisibility(View.GONE);
                getTrackerLayout(DetailsActivity.this).setVisibility(View.GONE);
                hideState = "hide";
                // An odd count opens the comment panel and hides the tab strip and score rows
                // under it. An even count closes the panel and shows them again.
                if (getRefreshCount(DetailsActivity.this) % 2 == 1) {
                    openPanel(DetailsActivity.this);
                    trackerTabState = "show";
                    getLiveCommentTab(DetailsActivity.this).setSelected(true);
                    getTipIcon(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getTimeBar(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getOverlayView(DetailsActivity.this).setVisibility(View.GONE);
                    getCommentFragment(DetailsActivity.this).pauseBarrage();
                    getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                    // getOddsBlock is firstTabContainer, the header tab strip; getScoreBlock is
                    // statsLayout, the period score rows.
                    getOddsBlock(DetailsActivity.this).setVisibility(View.GONE);
                    getScoreBlock(DetailsActivity.this).setVisibility(View.GONE);
                } else {
                    closePanel(DetailsActivity.this);
                    trackerTabState = "hide";
                    getLiveCommentTab(DetailsActivity.this).setSelected(false);
                    getTipIcon(DetailsActivity.this).setVisibility(View.GONE);
                    getTimeBar(DetailsActivity.this).setVisibility(View.GONE);
                    getCommentFragment(DetailsActivity.this).resumeBarrage();
                    getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getOddsBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getScoreBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                }
                setRefreshCount(DetailsActivity.this,getRefreshCount(DetailsActivity.this) + 1);
            }
        }
    };

    /**
     * Parity counter for the stats tab. statsTabClickListener passes its parity to setTrackerState
     * and then adds one.
     */
    public int statsToggleCount = 0;
    /**
     * Match tracker tab, attached to the header, the hover header and the live tracker hide
     * button. It flips hideState according to trackerToggleCount's parity, then shows either the
     * tracker pages or the market area.
     */
    public View.OnClickListener trackerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Match_Tracker"));
            getLiveCommentTab(DetailsActivity.this).setSelected(false);
            getTipIcon(DetailsActivity.this).setVisibility(View.GONE);
            getTimeBar(DetailsActivity.this).setVisibility(View.GONE);
            // Same reset as in the stats tab: an even refreshCount is made odd, so the next
            // comment tap opens the panel.
            if (getRefreshCount(DetailsActivity.this) % 2 == 0) {
                setRefreshCount(DetailsActivity.this, getRefreshCount(DetailsActivity.this) + 1);
            }
            // An even count opens the tracker. The count is incremented afterwards, so the next
            // tap closes it.
            if (getTrackerToggleCount(DetailsActivity.this) % 2 == 0) {
                getCommentTab(DetailsActivity.this).setSelected(true);
                getToolbar(DetailsActivity.this).setSelected(true);
                getTrackerCloseIcon(DetailsActivity.this).setVisibility(View.VISIBLE);
                hideState = "show";
            } else {
                getCommentTab(DetailsActivity.this).setSelected(false);
                getToolbar(DetailsActivity.this).setSelected(false);
                getTrackerCloseIcon(DetailsActivity.this).setVisibility(View.GONE);
                hideState = "hide";
            }
            setTrackerToggleCount(DetailsActivity.this, getTrackerToggleCount(DetailsActivity.this) + 1);
            // When the country's tracker switch is off, only the message is shown. hideState and
            // the count have already flipped at this point.
            if ("off".equals(AppConfig.getCurrentCountry().getMatchTrackerSwitch().status)) {
                ToastUtils.showToast(AppConfig.getCurrentCountry().getMatchTrackerSwitch().msg);
                return;
            }
            // Showing the tracker hides emptyLayout and the market header row. getMarketHeader
            // returns the expand switch, and its parent LinearLayout is that row.
            if (!"hide".equals(hideState)) {//matchTracker显示
                getTrackerLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                getPageTitleText(DetailsActivity.this).setVisibility(View.VISIBLE);
                ((LinearLayout) getMarketHeader(DetailsActivity.this).getParent()).setVisibility(View.GONE);
                // The tracker pages load only once. Until uiHandler's what 1 arrives, 3 s after a
                // page finishes loading, only the loading view shows.
                if (!isTrackerLoaded(DetailsActivity.this)){
                    getTrackerLoadingView(DetailsActivity.this).setVisibility(View.VISIBLE);
                    getTrackerWebView(DetailsActivity.this).setVisibility(View.GONE);
                    getEventBlock(DetailsActivity.this).setVisibility(View.GONE);
                    getTrackerHoverWebView(DetailsActivity.this).setVisibility(View.GONE);
                    getTrackerHoverContainer(DetailsActivity.this).setVisibility(View.GONE);
                    // The eventId URN must have three colon-separated parts, and the third is
                    // passed on. For example, "sr:match:42" loads live.html?matchId=42 and
                    // liveHover.html?matchId=42.
                    if (!MelnofenUtils.isBlank(getEventUrn(DetailsActivity.this)) && getEventUrn(DetailsActivity.this).split(":").length == 3) {
                        String eventId = getEventUrn(DetailsActivity.this).split(":")[2];
                        //预加载比赛追踪页面
                        getTrackerWebView(DetailsActivity.this).loadUrl("file:///android_asset/live.html"+"?matchId="+eventId);
                        getTrackerHoverWebView(DetailsActivity.this).loadUrl("file:///android_asset/liveHover.html"+"?matchId="+eventId);
                        getFloatingTracker(DetailsActivity.this).setVisibility(View.GONE);
                        // setSidebarOpen sets isStarted, the loaded flag checked above.
                        setSidebarOpen(DetailsActivity.this, true);
                    }
                }
                getOddsBlock(DetailsActivity.this).setVisibility(View.GONE);
                getScoreBlock(DetailsActivity.this).setVisibility(View.GONE);
                int[] location = new int[2];
                getHeaderAnchor(DetailsActivity.this).getLocationInWindow(location);
                // The floating tracker appears only when the header has scrolled up to within 79
                // dp of the window top. Otherwise the tracker inside the header is in view.
                if (location[1] <= MelnofenUtils.dpToPx(DetailsActivity.this, 79.0F)) {
                    getFloatingTracker(DetailsActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getFloatingTracker(DetailsActivity.this).setVisibility(View.GONE);
                }
            } else {
                // Closing restores emptyLayout, the market header row, the tab strip and the score
                // rows.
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
     * Handler for delayed UI steps: what 1 reveals web views after their page has finished, and
     * what 2 leaves the screen. onDestroy removes all its pending messages, so neither runs after
     * the activity is gone.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getMenuType(DetailsActivity.this) == 3) {
                        // In the stats branch, the web view is revealed only when matchType is 1.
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
                        // Tracker branch. Each web view is null-checked because onDestroy sets
                        // them to null.
                        if (getTrackerLoadingView(DetailsActivity.this) != null) {
                            getTrackerLoadingView(DetailsActivity.this).setVisibility(View.GONE);
                        }
                        if (getTrackerWebView(DetailsActivity.this) != null) {
                            getTrackerWebView(DetailsActivity.this).setVisibility(View.VISIBLE);
                            getEventBlock(DetailsActivity.this).setVisibility(View.VISIBLE);
                        }
                        if (getTrackerHoverWebView(DetailsActivity.this) != null) {
                            getTrackerHoverWebView(DetailsActivity.this).setVisibility(View.VISIBLE);
                            getTrackerHoverContainer(DetailsActivity.this).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Sent 5000 ms after the match finishes or starts; it calls
                // ActivityStack.finishUntil with MainActivity.
                case 2:
                    ActivityStack.getInstance().finishUntil(MainActivity.class);
                    break;
            }
        }
    };

    /**
     * Compared with -1 in scrollPositionWatcher before the floating tracker may show. Nothing in
     * this class changes it.
     */
    public int lastScrollY = -1;
    /**
     * Installed on listView2 through setOnScrollYListener. It shows or hides the sticky header,
     * the sticky tab strip and the floating tracker, depending on where the header and the tab
     * strip sit in the window.
     */
    public OnScrollYListener scrollPositionWatcher = new OnScrollYListener() {
        @Override
        public void onScrollY(int y) {
            if (getMenuType(DetailsActivity.this) == 3) {
                int[] location = new int[2];
                // In the stats layout the sticky tab strip is always hidden. The sticky header
                // appears once infoLayout is within 50 dp of the window top.
                getStickyMenu(DetailsActivity.this).setVisibility(View.GONE);
                getInfoLayout(DetailsActivity.this).getLocationInWindow(location);
                if (location[1] <= MelnofenUtils.dpToPx(DetailsActivity.this, 50.0F)) {
                    getStickyHeader(DetailsActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getStickyHeader(DetailsActivity.this).setVisibility(View.GONE);
                }
                int[] location2 = new int[2];
                getHeaderAnchor(DetailsActivity.this).getLocationInWindow(location2);
                // Within 179 dp of the top, the hover menu row and the group layout both show.
                // Further down, both hide when matchType is 1 or refreshCount is even; otherwise
                // the menu row stays and the group layout hides.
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
                // Tracker layout: the sticky header is never used here.
                getStickyHeader(DetailsActivity.this).setVisibility(View.GONE);
                // While the tracker is closed, the sticky tab strip follows emptyLayout and
                // appears once emptyLayout reaches 32 dp from the window top.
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
                // When the header is within 79 dp of the top: with the tracker open, the floating
                // tracker and the sticky strip show unless the user closed the floater
                // (isCollapsed); with the tracker closed, the floater hides.
                if (location[1] <= MelnofenUtils.dpToPx(DetailsActivity.this, 79.0F)) {
                    if (!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                        if (lastScrollY == -1 && getTrackerWebView(DetailsActivity.this) != null) {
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
                    // When the header is back in view, the floater hides, and the sticky strip
                    // hides if either panel flag is "show". isCollapsed is reset, so a closed
                    // floater can reappear on the next scroll up.
                    getFloatingTracker(DetailsActivity.this).setVisibility(View.GONE);
                    if ((!MelnofenUtils.isBlank(hideState) && hideState.equals("show"))
                            || (!MelnofenUtils.isBlank(trackerTabState) && trackerTabState.equals("show"))) {
                        getStickyMenu(DetailsActivity.this).setVisibility(View.GONE);
                    }
                    setShowAll(DetailsActivity.this, false);
                }
            }
        }
    };

    /**
     * Set false at the start of each loadMarketList, and set true there when the selected tab is
     * the my_favorite tab. It is only ever written in this class.
     */
    public boolean isLoadingMarkets = false;

    /**
     * Moves the in-progress match clock on locally between server updates, by one second per
     * onTick. It is constructed with 24 × 60 × 60 × 1000 = 86400000, one day in milliseconds, and
     * 1000. updateMatchHeader cancels and restarts it; onDestroy cancels it and sets the field to
     * null.
     */
    public RepeatingTimer clockTimer = new RepeatingTimer(24 * 60 * 60 * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs only while the server has supplied an eventTime. Without one, the text stays as
            // updateMatchStatus last wrote it.
            if (getMatch(DetailsActivity.this).eventClock != null &&
                    !MelnofenUtils.isBlank(getMatch(DetailsActivity.this).eventClock.eventTime)) {
                String time = "";
                // For sport sr:sport:2 the clock shows remainingTimeInPeriod, which counts down.
                // Every other sport shows eventTime, which counts up.
                if ("sr:sport:2".equals(getMatch(DetailsActivity.this).sportId)) {
                    time = getMatch(DetailsActivity.this).eventClock.remainingTimeInPeriod;
                } else {
                    time = getMatch(DetailsActivity.this).eventClock.eventTime;
                }
                String[] timeArr = time.split(":");
                // Only mm:ss values are advanced. Any other shape skips the step but still
                // refreshes the display.
                if (timeArr.length == 2) {
                    int totalSeconds;
                    if ("sr:sport:2".equals(getMatch(DetailsActivity.this).sportId)) {
                        // Count-down example: "0:09" gives 9 - 1 = 8 seconds, written back as
                        // "0:08".
                        totalSeconds = Integer.parseInt(timeArr[0]) * 60 + Integer.parseInt(timeArr[1]) - 1;
                    } else {
                        // Count-up example: "12:59" gives 12 × 60 + 59 + 1 = 780 seconds, which is
                        // 13 minutes and 0 seconds, written back as "13:00".
                        totalSeconds = Integer.parseInt(timeArr[0]) * 60 + Integer.parseInt(timeArr[1]) + 1;
                    }
                    // A count-down at "0:00" gives -1. The clock stops there, and the display is
                    // not refreshed.
                    if (totalSeconds < 0) {
                        return;
                    }
                    int min = totalSeconds / 60;
                    int second = totalSeconds - min * 60;
                    // Seconds under 10 get a leading zero, so the value stays mm:ss and parses the
                    // same way on the next tick. Minutes are not padded.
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
                // updateMatchClock calls updateMatchStatus. For sr:sport:1 on pageIndex 1, that
                // also flips blinkState.
                updateMatchClock(DetailsActivity.this);
            }
        }

        // Nothing happens when the one-day total runs out.
        @Override
        public void onFinish() {

        }
    };

    /**
     * Passed to QuickBetWindow in updateQuickBetWindow.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // 关闭弹窗后刷新赔率并通知其他订阅者
            DetailsActivity.this.getOddsAdapter().refresh();
            JalveDorManager.notifyOddsChanged();
        }
    };

    public ImageView commentCloseIcon;
    public View commentIcon;
    public View dividerBottom;
    public View liveCommentIcon;
    public MatchDetailsEuroHelper matchHeader;
    public RelativeLayout commentTab;
    public RelativeLayout containerLayout;
    public LinearLayout betMarketsMenu;
    public ImageView collapseArrow;
    public TextView dateText;
    public TextView infoText;
    public TextView halfText;
    public LinearLayout awayLayout;
    public ImageView arrowIcon2;
    public ImageView liveAwayAvatarBack;
    public TextView reminderText;
    public TextView emptyText;
    public ImageView backIcon;
    public ImageView awayIcon;
    public LinearLayout bookingsContainer;
    public ImageView bookingsIcon;
    public LinearLayout liveMatchContainer;
    public ImageView liveHomeMatchIcon;
    public LinearLayout liveShadowLayout;
    public ImageView liveAwayMatchIcon;
    public LinearLayout liveShadowLayout2;
    public RelativeLayout liveCommentTab;
    public LinearLayout animatedContainer;
    public LinearLayout trackerHoverContainer;

    /**
     * Starts as the producer intent extra. Branches across the class test it against 1 and 3; for
     * example, loadPredictionPage runs only for 3. ApiHandleQueryOdds sets it to 1 when producer 3
     * returns an inactive match.
     */
    public int pageIndex = 1;
    public ArrayList<LiveBettingMenu> liveMenus = new ArrayList<LiveBettingMenu>();
    public ArrayList<LiveBettingMenu> liveBettingMenus = new ArrayList<LiveBettingMenu>();
    /**
     * Tab views of the strip inside the list header (firstTabContainer). Index 0 carries the count
     * badge.
     */
    public ArrayList<UpComingMenu> upComingMenus = new ArrayList<UpComingMenu>();
    /**
     * Tab views of the sticky strip (eventInfoPanel), built with the same titles as upComingMenus.
     */
    public ArrayList<UpComingMenu> upComingMenusCopy = new ArrayList<UpComingMenu>();
    /**
     * Only ever written, by the open bet and prediction handlers.
     */
    public int lastLoadedPage = 1;
    /**
     * Index of the highlighted tab. getPageIndex returns it, and setPageIndex writes it together
     * with selectedTabIndex. The open bet and prediction handlers move it when leading tabs are
     * inserted, so that All stays selected: All is index 1 with no leading tabs, 2 with my_bets
     * inserted, and 3 with both my_bets and prediction_tab. A value of 0 is left alone.
     */
    public int endPage = 1;
    /**
     * The market list. initContentView finds it, initHeaderView adds the header and the footer to
     * it, and every accessor named for a list view returns it.
     */
    public LoadListView listView2 = null;
    public LinearLayout emptyStateLayout = null;
    /**
     * Same value as matchId, set in onCreate. The comment fragment, the notice polling and the
     * tracker pages use it.
     */
    public String eventId;
    /**
     * The list handed to SpecialBetVAdapter when the adapter is first created. ApiHandleQueryOdds
     * clears and refills this list on every reply.
     */
    public ArrayList<Match.SpecialOutcome> specialOutcomes = new ArrayList<Match.SpecialOutcome>();
    /**
     * Recommendations for the prediction tab. Page 1 of each load replaces the list and later
     * pages append to it. onCreate gives it to PlayerListAdapter.
     */
    public ArrayList<MatchItem> followItems = new ArrayList<MatchItem>();
    /**
     * Consumed like hasOpenBets by the open bet handlers. Nothing in this class sets it true.
     */
    public boolean hasMyBets;
    public boolean finished;

    // Forwards pushed match notices to the odds adapter once it exists.
    public MatchNoticeListener noticeListener = new MatchNoticeListener() {
        @Override
        public void onMatchStatus(MatchStatusProto.MatchStatus status) {
            // Notices that arrive before the first odds reply find no manager and are dropped.
            if (DetailsActivity.getOddsChangeManager(DetailsActivity.this) != null) {
                DetailsActivity.getOddsChangeManager(DetailsActivity.this).onMatchStatus(status, false);
            }
        }

        @Override
        public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList list) {
            if (DetailsActivity.getOddsChangeManager(DetailsActivity.this) != null) {
                DetailsActivity.getOddsChangeManager(DetailsActivity.this).onOddsChange(list, false);
            }
        }

        @Override
        public void onConnected() {
            // After a reconnect, the header and tabs are rebuilt through refreshDetails, which
            // calls resetState.
            DetailsActivity.refreshDetails(DetailsActivity.this);
        }

        // Bet event and best odds notices are ignored on this screen.
        @Override
        public void onBetEvent(BetEventNoticeProto.BetEventNoticeList list) {}

        @Override
        public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList list) {}
    };

    /**
     * Adds the Stats tag name to an analytics bundle; registerPageListener uses it for the hover
     * header's stats tab.
     */
    public static void addStatsTagName(Bundle bundle) {
        bundle.putString("tag1_name", "Stats");
    }

    // Leading tabs depend on open bets and predictions; the match's market groups follow.
    public final void buildLiveTabs(boolean hasOpenBets, boolean hasPrediction) {
        // Fills the header strip firstTabContainer and the upComingMenus list. Earlier tabs are
        // removed first, so repeated calls do not stack tabs.
        upComingMenus.clear();
        firstTabContainer.removeAllViews();
        // The title order is fixed: my_bets, prediction_tab, my_favorite, filters_all, then
        // match.groups. Each leading tab appears only when its flag is set. match.groups must not
        // be null.
        if (hasOpenBets || hasPrediction) {
            if (hasOpenBets && hasPrediction) {
                // Example: groups {Main, Goals} with both flags give 6 titles, from my_bets at 0
                // to Goals at 5. With neither flag there are 4 titles, with my_favorite at 0.
                tabTitles = new String[match.groups.length + 4];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.prediction_tab);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[3] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 4, match.groups.length);
            } else if (hasOpenBets) {
                tabTitles = new String[match.groups.length + 3];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
            } else {
                tabTitles = new String[match.groups.length + 3];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.prediction_tab);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
            }
        } else {
            tabTitles = new String[match.groups.length + 2];
            tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_favorite);
            tabTitles[1] = MyApp.instance.getResources().getString(R.string.filters_all);
            System.arraycopy(match.groups, 0, tabTitles, 2, match.groups.length);
        }

        // Each tab's tag is its index, which the click handler writes into endPage and
        // selectedTabIndex.
        for (int i = 0; i < tabTitles.length; i++) {
            UpComingMenu menu = createUpComingMenu(i, tabTitles[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            // The width is set explicitly from dpSize, so a longer title gets a wider tab.
            params.width = dpSize(i, tabTitles[i].length());
            firstTabContainer.addView(menu, params);
            createUpComingMenu(i, tabTitles[i]);
            upComingMenus.add(menu);
        }
        // Highlights endPage, starts loadMarketList, and scrolls the header strip towards the
        // highlighted tab.
        updateUpcomingTopMenu();
    }

    public void ApiHandleFavorite(Message msg) {
        // Reply to the add or remove favorite request sent by toggleFavorite. market.favorite was
        // flipped before the request, so true here means an add succeeded. A reply other than
        // API_OK shows nothing.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (market.favorite) {
                    ToastUtils.showToast(getString(R.string.favorite_add_success));
                } else {
                    ToastUtils.showToast(getString(R.string.favorite_cancel_success));
                }
            } else {
                // If the server refuses, its message is shown. The local favorite flag stays as
                // toggled.
                ToastUtils.showToast(response.info);
            }
        }
    }

    public void ApiHandleGetUserInfoDetails(Message msg) {
        // Stores the fresh user info as JSON in UserSession. showMatchReminder later reads
        // eventIds from it.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Object data = response.data;
                if (data instanceof UserInfo) {
                    UserInfo info = (UserInfo) data;
                    UserSession.onLogin(JSON.toJSONString(info));
                }
            }
        }
    }

    public void ApiHandleNoticeLatestMsg(Message msg) {
        // Reply to the poll started by startNoticeTimer. data is the latest notice id, as a
        // string.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            Object data = response.data;
            if (data instanceof String) {
                int modelsId = Integer.parseInt((String) data);
                // Example: with 5 stored under "modelsId" + eventId, a reply of 7 shows the
                // comment indicators and stops polling. A reply of 5, or of 0, keeps polling.
                if (SpUtils.getInt2("modelsId" + eventId, 0) != modelsId && modelsId != 0) {
                    commentIcon.setVisibility(View.VISIBLE);
                    dividerBottom.setVisibility(View.VISIBLE);
                    liveCommentIcon.setVisibility(View.VISIBLE);
                    stopNoticeTimer();
                }
            }
        }
    }

    public void ApiHandleOpenBets(Message msg) {
        // Reply to the open bets query. On success it keeps only the bets that include this match
        // and rebuilds the header with a my_bets tab. Every failure or empty result falls back to
        // resetState.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                firstLoad = false;
                Object data = response.data;
                if (data instanceof ArrayList) {
                    ArrayList<OpenBet> bets = (ArrayList<OpenBet>) data;
                    // Page 1 replaces the list; later pages append to it.
                    if (currentPage == 1) {
                        openBets.clear();
                    }
                    if (bets.size() > 0) {
                        openBets.addAll(bets);
                        // Keep only the bets that contain this match.
                        Iterator<OpenBet> iterator = openBets.iterator();
                        while (iterator.hasNext()) {
                            OpenBet bet = (OpenBet) iterator.next();
                            boolean match = false;
                            for (int i = 0; i < bet.getOrderItem().size(); i++) {
                                // Without a loaded match or a betradarId, no bet can match. Every
                                // bet is then removed and resetState follows.
                                if (this.match == null || MelnofenUtils.isBlank(this.match.betradarId)) {
                                    continue;
                                }
                                String id = bet.getOrderItem().get(i).getEventId();
                                // A bet is kept when any of its order items has this match's
                                // betradarId as its event id.
                                if (id.equals(this.match.betradarId)) {
                                    match = true;
                                }
                            }
                            if (!match) {
                                iterator.remove();
                            }
                        }

                        if (openBets.size() > 0) {
                            // An endPage of 0 keeps the first tab selected. Otherwise All is
                            // selected, which is index 2 once my_bets leads.
                            if (endPage != 0) {
                                if (hasMyBets) {
                                    hasMyBets = false;
                                    if (!isInPlay) {
                                        endPage += 1;
                                    }
                                } else {
                                    lastLoadedPage = 2;
                                    endPage = 2;
                                }
                            }
                            // isInPlay marks the my_bets tab as present; hasOpenBetsTab returns
                            // it.
                            isInPlay = true;
                            // The header is rebuilt first, so the badge below goes on the newly
                            // built tab 0.
                            updateMatchHeader(true);
                            buildSidebar();
                            reportMatchView();
                            // pageIndex 1 badges the live strips; any other value badges the
                            // header and sticky upcoming strips.
                            if (pageIndex == 1) {
                                liveTopMenus.get(0).setEventNum(openBets.size());
                                liveSideMenus.get(0).setEventNum(openBets.size());
                            } else {
                                upComingMenus.get(0).setEventNum(openBets.size());
                                upComingMenusCopy.get(0).setEventNum(openBets.size());
                            }
                            // Replaces the loading view with the list.
                            if (emptyStateLayout != null) {
                                listView2.setVisibility(View.VISIBLE);
                                emptyStateLayout.setVisibility(View.GONE);
                            }
                            // Predictions load after the bet tabs exist. loadPredictionPage does
                            // nothing unless pageIndex is 3.
                            loadPredictionPage();
                        } else {
                            resetState();
                        }
                    } else {
                        resetState();
                    }
                }
            } else {
                resetState();
            }
        } else {
            resetState();
        }
    }

    public void ApiHandleOpenBetsNumByEventId(Message msg) {
        // Reply to the open bet count request sent from ApiHandleQueryOdds. It carries only a
        // count and the order ids, so the list is filled with placeholders.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Object data = response.data;
                if (data instanceof JSONObject) {
                    JSONObject json = (JSONObject) data;
                    int count = 0;
                    // A missing orderNum counts as 0, which leads to resetState below.
                    if (json.getInteger("orderNum") != null) {
                        count = json.getInteger("orderNum");
                    }
                    // Kept as the filter for later open bets queries.
                    if (json.getString("orders") != null) {
                        orderIds = json.getString("orders");
                    }
                    // Only the count is known here, so placeholder bets fill the list.
                    openBets.clear();
                    // Example: orderNum 3 puts three empty OpenBet objects in the list, so the
                    // badge shows 3.
                    for (int i = 0; i < count; i++) {
                        openBets.add(new OpenBet());
                    }

                    if (openBets.size() > 0) {
                        if (endPage != 0) {
                            if (hasMyBets) {
                                hasMyBets = false;
                                if (!isInPlay) {
                                    endPage += 1;
                                }
                            } else {
                                lastLoadedPage = 2;
                                endPage = 2;
                            }
                        }
                        isInPlay = true;
                        updateMatchHeader(true);
                        buildSidebar();
                        reportMatchView();
                        if (pageIndex == 1) {
                            liveTopMenus.get(0).setEventNum(openBets.size());
                            liveSideMenus.get(0).setEventNum(openBets.size());
                        } else {
                            upComingMenus.get(0).setEventNum(openBets.size());
                            upComingMenusCopy.get(0).setEventNum(openBets.size());
                        }
                        if (emptyStateLayout != null) {
                            listView2.setVisibility(View.VISIBLE);
                            emptyStateLayout.setVisibility(View.GONE);
                        }
                        loadPredictionPage();
                    } else {
                        resetState();
                    }
                } else {
                    resetState();
                }
            } else {
                resetState();
            }
        } else {
            resetState();
        }
    }

    public void ApiHandleQueryOdds(Message msg) {
        // Reply to Api.queryOdds. A Match payload replaces match. Then the avatars, comment tabs,
        // group titles, odds manager and special outcomes are set up, and the open bet check
        // decides how the tabs are built. Any other payload, or a failed call, changes nothing.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            Object data = response.data;
            if (data instanceof Match) {
                match = (Match) data;
                // An inactive match from producer 3 is not shown here; the else branch below asks
                // again with pageIndex 1.
                if (match.active || match.producer != 3) {
                    // Team avatars load only for popular matches. pageIndex 3 fills the pre-match
                    // icons of the header and the sticky header; other values fill the live icons.
                    if (pageIndex == 3) {
                        if (match.popular) {
                            collapseArrow.setVisibility(View.VISIBLE);
                            downArrow.setVisibility(View.VISIBLE);
                            // Glide loads the avatar circle-cropped, and shows the default home
                            // image while loading and on failure.
                            com.bumptech.glide.Glide.with(this)
                                    .load(match.homeAvatar)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.drawable.img_home_team_default)
                                    .error(R.drawable.img_home_team_default)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(collapseArrow);
                            com.bumptech.glide.Glide.with(this)
                                    .load(match.homeAvatar)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.drawable.img_home_team_default)
                                    .error(R.drawable.img_home_team_default)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(downArrow);
                            awayLogoImage.setVisibility(View.VISIBLE);
                            liveAwayAvatarBack.setVisibility(View.VISIBLE);
                            com.bumptech.glide.Glide.with(this)
                                    .load(match.awayAvatar)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.drawable.img_away_team_default)
                                    .error(R.drawable.img_away_team_default)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(awayLogoImage);
                            com.bumptech.glide.Glide.with(this)
                                    .load(match.awayAvatar)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .placeholder(R.drawable.img_away_team_default)
                                    .error(R.drawable.img_away_team_default)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(liveAwayAvatarBack);
                        }
                    } else if (match.popular) {
                        expandIcon.setVisibility(View.VISIBLE);
                        liveHomeMatchIcon.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(this)
                                .load(match.homeAvatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.img_home_team_default)
                                .error(R.drawable.img_home_team_default)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(expandIcon);
                        com.bumptech.glide.Glide.with(this)
                                .load(match.homeAvatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.img_home_team_default)
                                .error(R.drawable.img_home_team_default)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(liveHomeMatchIcon);
                        arrowIcon2.setVisibility(View.VISIBLE);
                        liveAwayMatchIcon.setVisibility(View.VISIBLE);
                        com.bumptech.glide.Glide.with(this)
                                .load(match.awayAvatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.img_away_team_default)
                                .error(R.drawable.img_away_team_default)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(arrowIcon2);
                        com.bumptech.glide.Glide.with(this)
                                .load(match.awayAvatar)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .placeholder(R.drawable.img_away_team_default)
                                .error(R.drawable.img_away_team_default)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(liveAwayMatchIcon);
                    }

                    // Comment tabs and notice polling are on only for tournament sr:tournament:16
                    // when the worldCupSwitch preference is set. Otherwise they are hidden and any
                    // running poll is stopped.
                    if (!MelnofenUtils.isBlank(match.tournamentId) && match.tournamentId.equals("sr:tournament:16") && SpUtils.getBoolean2("worldCupSwitch", false)) {
                        commentTab.setVisibility(View.VISIBLE);
                        containerLayout.setVisibility(View.VISIBLE);
                        trackerHoverContainer.setVisibility(View.VISIBLE);
                        liveCommentTab.setVisibility(View.VISIBLE);
                        startNoticeTimer();
                    } else {
                        commentTab.setVisibility(View.GONE);
                        containerLayout.setVisibility(View.GONE);
                        trackerHoverContainer.setVisibility(View.GONE);
                        liveCommentTab.setVisibility(View.GONE);
                        stopNoticeTimer();
                    }

                    // Replace the server's group keys with localized titles.
                    if (match.groups != null && match.groups.length > 0) {
                        // Replaces the six known group keys with localized titles; any other group
                        // name stays as received. loadMarketList applies the same mapping to its
                        // cache keys, so the titles still find their markets.
                        for (int i = 0; i < match.groups.length; i++) {
                            if (match.groups[i].equals("Main")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_main);
                            } else if (match.groups[i].equals("Goals")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_goals);
                            } else if (match.groups[i].equals("Combo")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_combo);
                            } else if (match.groups[i].equals("Corner")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_corner);
                            } else if (match.groups[i].equals("Half")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_half);
                            } else if (match.groups[i].equals("Bookings")) {
                                match.groups[i] = MyApp.instance.getResources().getString(R.string.details_bookings);
                            }
                        }
                    }

                    // The tracker icons and the layout switch apply only to sport sr:sport:1.
                    // Other sports hide all of them.
                    if ("sr:sport:1".equals(match.sportId)) {
                        awayIcon.setVisibility(View.VISIBLE);
                        backIcon.setVisibility(View.VISIBLE);
                        // pageIndex 1 shows the live shadow layouts and hides the pre-match ones;
                        // other values do the opposite.
                        if (pageIndex == 1) {
                            liveLayout.setVisibility(View.GONE);
                            liveMatchContainer.setVisibility(View.GONE);
                            liveShadowLayout.setVisibility(View.VISIBLE);
                            liveShadowLayout2.setVisibility(View.VISIBLE);
                        } else {
                            liveLayout.setVisibility(View.VISIBLE);
                            liveMatchContainer.setVisibility(View.VISIBLE);
                            liveShadowLayout.setVisibility(View.GONE);
                            liveShadowLayout2.setVisibility(View.GONE);
                        }
                    } else {
                        awayIcon.setVisibility(View.GONE);
                        backIcon.setVisibility(View.GONE);
                        liveLayout.setVisibility(View.GONE);
                        liveMatchContainer.setVisibility(View.GONE);
                        liveShadowLayout.setVisibility(View.GONE);
                        liveShadowLayout2.setVisibility(View.GONE);
                    }

                    match.genBetId();
                    // The manager is created before setSpecialOutcomes, which needs it on its
                    // first call. The third argument is true only when pageIndex is 1.
                    oddsChangeManager = new OddsChangeManager(matchStateListener, match, pageIndex == 1);

                    // Flags the last special outcome as the end item.
                    if (match.specialOutcomeList.size() > 0) {
                        match.specialOutcomeList.get(match.specialOutcomeList.size() - 1).isEndItem = true;
                    }

                    // The field list is refilled in place; it is the list the special-bet adapter
                    // was created with.
                    specialOutcomes.clear();
                    specialOutcomes.addAll(match.specialOutcomeList);
                    setSpecialOutcomes(specialOutcomes);

                    // Signed-in users first get the open bet count, whose handler builds the tabs.
                    // Signed-out users get the no-bets build straight away.
                    if (UserSession.isLoggedIn()) {
                        if (match != null && !MelnofenUtils.isBlank(match.betradarId)) {
                            Api.getOpenBetsNumByEventId(match.betradarId, stateDisabled, "ApiHandleOpenBetsNumByEventId");
                        }
                    } else {
                        // The same steps as resetState, except that lastLoadedPage and endPage are
                        // not reset.
                        isInPlay = false;
                        updateMatchHeader(false);
                        buildSidebar();
                        reportMatchView();
                        if (emptyStateLayout != null) {
                            listView2.setVisibility(View.VISIBLE);
                            emptyStateLayout.setVisibility(View.GONE);
                        }
                        loadPredictionPage();
                    }

                    // The reminder and info texts are used only for sport sr:sport:1.
                    if (!"sr:sport:1".equals(match.sportId)) {
                        infoText.setVisibility(View.GONE);
                        reminderText.setVisibility(View.GONE);
                        dateText.setVisibility(View.GONE);
                        emptyText.setVisibility(View.GONE);
                    }

                    // Hands the prepared match to MatchDetailsEuroHelper.
                    matchHeader.setMatch(match);
                } else {
                    // An inactive match from producer 3 is queried again as live.
                    pageIndex = 1;
                    // The theme is applied again for pageIndex 1 and the same match is requested
                    // again; the answer comes back to this method.
                    applyLiveTheme();
                    Api.queryOdds(pageIndex + "", sportId, matchId, stateDisabled, "ApiHandleQueryOdds");
                }
            }
        }
    }

    public final void buildUpcomingTabs(boolean hasOpenBets, boolean hasPrediction) {
        // Sticky-strip counterpart of buildLiveTabs, with the same titles and widths. It adds the
        // tabs to eventInfoPanel and upComingMenusCopy, then highlights them through
        // updateUpcomingSideMenu, which does not reload the markets.
        upComingMenusCopy.clear();
        eventInfoPanel.removeAllViews();
        if (hasOpenBets || hasPrediction) {
            if (hasOpenBets && hasPrediction) {
                tabTitles = new String[match.groups.length + 4];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.prediction_tab);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[3] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 4, match.groups.length);
            } else if (hasOpenBets) {
                tabTitles = new String[match.groups.length + 3];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_bets);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
            } else {
                tabTitles = new String[match.groups.length + 3];
                tabTitles[0] = MyApp.instance.getResources().getString(R.string.prediction_tab);
                tabTitles[1] = MyApp.instance.getResources().getString(R.string.my_favorite);
                tabTitles[2] = MyApp.instance.getResources().getString(R.string.filters_all);
                System.arraycopy(match.groups, 0, tabTitles, 3, match.groups.length);
            }
        } else {
            tabTitles = new String[match.groups.length + 2];
            tabTitles[0] = MyApp.instance.getResources().getString(R.string.my_favorite);
            tabTitles[1] = MyApp.instance.getResources().getString(R.string.filters_all);
            System.arraycopy(match.groups, 0, tabTitles, 2, match.groups.length);
        }

        for (int i = 0; i < tabTitles.length; i++) {
            UpComingMenu menu = createUpComingMenu(i, tabTitles[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.width = dpSize(i, tabTitles[i].length());
            eventInfoPanel.addView(menu, params);
            createUpComingMenu(i, tabTitles[i]);
            upComingMenusCopy.add(menu);
        }
        updateUpcomingSideMenu();
    }
	/**
	 * Clock text in the list header. fillScores may append stoppage time to it, and
	 * matchStateListener writes the finished text into it.
	 */
	public TextView clockText;
	public TextView firstHalfScoreLeft;
	public TextView firstHalfScoreRight;
	public TextView awayTeamText2;
	public ImageView trackerCloseIcon;
	public TextView balanceText;

	/**
	 * Builds the period score rows twice from match.periodScores: once in statsLayout in the list
	 * header and once in eventLayout in the sticky header. The sport id picks the layout. isGoAway
	 * decides whether the last period counts towards the periods-won totals; updateMatchHeader
	 * passes false.
	 */
	public final void fillScores(boolean isGoAway) {
		//填充比分信息
		homeScoreText2.setText(!CommonUtils.isBlank(match.homeScore) ? match.homeScore : "0");
		awayScoreText2.setText(!CommonUtils.isBlank(match.awayScore) ? match.awayScore : "0");
		homeScoreText.setText(!CommonUtils.isBlank(match.homeScore) ? match.homeScore : "0");
		awayScoreText.setText(!CommonUtils.isBlank(match.awayScore) ? match.awayScore : "0");

		// With no period scores, only the totals above are written and any existing rows stay.
		if (!CommonUtils.isBlank(match.periodScores)) {
			try {
				// Both containers are cleared first, so a repeated call rebuilds the rows instead
				// of appending.
				statsLayout.removeAllViews();
				eventLayout.removeAllViews();
				// A malformed string throws JSONException, which is caught at the end.
				JSONArray periodScores = new JSONArray(match.periodScores);
				// Sport sr:sport:5: one row per period, plus a leading row with the number of
				// periods each side has won.
				if ("sr:sport:5".equals(match.sportId)) {
					clockText.setVisibility(View.VISIBLE);
					balanceText.setVisibility(View.VISIBLE);

					//统计双方赢得的局数
					int home = 0;
					int away = 0;

					for (int i = 0; i < periodScores.length(); i++) {
						View itemView = LayoutInflater.from(this)
								.inflate(R.layout.details_score_view, null);
						// The row title is "period" when present, otherwise the first word of
						// "periodDescription"; for example "Overtime period" gives "Overtime".
						// With neither, the layout's own text stays.
						if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
							((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
									"period"));
						} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
							((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
						}

						((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
								"homeScore"));
						((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
								"awayScore"));
						// The last period in the array is drawn in the highlight color.
						if (i == periodScores.length() - 1) {
							((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
						}
						// A period counts for home only if home scored more; a tie counts for
						// away. Example: with isGoAway false and periods 6-4, 3-6, 2-1, the last
						// is skipped, giving 1-1. With isGoAway true the result is 2-1.
						if (!isGoAway) {
							if (i != periodScores.length() - 1) {
								if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
										"awayScore")) {
									home++;
								} else {
									away++;
								}
							}
						} else {
							if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
								home++;
							} else {
								away++;
							}
						}
						statsLayout.addView(itemView);
					}
					// The periods-won row is added at index 0, ahead of the period rows.
					View itemView = LayoutInflater.from(this)
							.inflate(R.layout.details_score_view, null);
					((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
							R.string.period_title_match));
					((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
					((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
					statsLayout.addView(itemView, 0);

					// The same rows are built again for eventLayout, because a view can have only
					// one parent.
					int home2 = 0;
					int away2 = 0;
					for (int i = 0; i < periodScores.length(); i++) {
						View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
								null);
						if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
							((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
									"period"));
						} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
							((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
						}
						((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
								"homeScore"));
						((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
								"awayScore"));
						if (i == periodScores.length() - 1) {
							((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
						}
						if (isGoAway) {
							if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
								home2++;
							} else {
								away2++;
							}
						} else {
							if (i != periodScores.length() - 1) {
								if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
										"awayScore")) {
									home2++;
								} else {
									away2++;
								}
							}
						}

						eventLayout.addView(itemView2);

					}

					View itemView3 = LayoutInflater.from(this)
							.inflate(R.layout.details_score_view, null);
					((TextView) itemView3.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
							R.string.period_title_match));
					((TextView) itemView3.findViewById(R.id.score_home_team)).setText(home2 + "");
					((TextView) itemView3.findViewById(R.id.score_away_team)).setText(away2 + "");
					eventLayout.addView(itemView3, 0);

				} else if (!"sr:sport:20".equals(match.sportId) && !"sr:sport:23".equals(match.sportId)) {
					// Sport sr:sport:2: period rows, plus placeholder rows for periods not yet
					// played.
					if ("sr:sport:2".equals(match.sportId)) {
						clockText.setVisibility(View.VISIBLE);
						balanceText.setVisibility(View.VISIBLE);
						if (match.totalPeriodNumber == 2) { //2节制
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								int homeScore = periodScores.optJSONObject(i).optInt("homeScore");
								int awayScore = periodScores.optJSONObject(i).optInt("awayScore");
								statsLayout.addView(itemView);
							}
							// With one period played, a placeholder second-period row shows the
							// score_separator string for both teams.
							if (periodScores.length() == 1) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
										R.string.period_title_2q));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								statsLayout.addView(itemView);
							}

							// Copy of the rows for eventLayout.
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								int homeScore = periodScores.optJSONObject(i).optInt("homeScore");
								int awayScore = periodScores.optJSONObject(i).optInt("awayScore");
								eventLayout.addView(itemView);
							}
							if (periodScores.length() == 1) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
										R.string.period_title_2q));
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								eventLayout.addView(itemView2);
							}
						} else {//4节制
							//前两节比分之和为半场比分
							int home = 0;
							int away = 0;
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								// Example: quarters 20-18 and 22-25 give a half row of 42-43.
								// Later quarters are not added to it.
								if (i == 0 || i == 1) {
									home += periodScores.optJSONObject(i).optInt("homeScore");
									away += periodScores.optJSONObject(i).optInt("awayScore");
								}
								statsLayout.addView(itemView);

							}
							// Placeholder rows pad the table to four quarters: one quarter played
							// adds quarters 2 to 4, two played add 3 and 4, and three played add
							// 4.
							if (periodScores.length() == 1) {
								for (int i = 0; i < 3; i++) {
									View itemView = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 2)));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									statsLayout.addView(itemView);
								}
							}
							if (periodScores.length() == 2) {
								for (int i = 0; i < 2; i++) {
									View itemView = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 3)));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									statsLayout.addView(itemView);
								}
							}
							if (periodScores.length() == 3) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
										.getString(R.string.period_title_q), String.valueOf(4)));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								statsLayout.addView(itemView);
							}
							// The half row uses the plain text color rather than the highlight
							// color.
							View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
							((TextView) itemView.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
									R.string.period_title_half));
							((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
							((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
							// Inserted at index 2, after the first two quarters, giving the order
							// Q1, Q2, half, Q3, Q4.
							statsLayout.addView(itemView, 2);

							// The same table again for eventLayout.
							int home2 = 0;
							int away2 = 0;
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								if (i == 0 || i == 1) {
									home2 += periodScores.optJSONObject(i).optInt("homeScore");
									away2 += periodScores.optJSONObject(i).optInt("awayScore");
								}

								eventLayout.addView(itemView2);

							}

							if (periodScores.length() == 1) {
								for (int i = 0; i < 3; i++) {
									View itemView2 = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 2)));
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									eventLayout.addView(itemView2);
								}
							}
							if (periodScores.length() == 2) {
								for (int i = 0; i < 2; i++) {
									View itemView2 = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 3)));
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									eventLayout.addView(itemView2);
								}
							}
							if (periodScores.length() == 3) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
										.getString(R.string.period_title_q), String.valueOf(4)));
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								eventLayout.addView(itemView2);
							}
							View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
							((TextView) itemView2.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
									R.string.period_title_half));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setText(home2 + "");
							((TextView) itemView2.findViewById(R.id.score_away_team)).setText(away2 + "");
							eventLayout.addView(itemView2, 2);
						}
					} else if (!"sr:sport:16".equals(match.sportId) && !"sr:sport:4".equals(match.sportId)) {
						if (!"sr:sport:16".equals(match.sportId) && !"sr:sport:4".equals(match.sportId)) {
							// Sport sr:sport:22 uses the same periods-won layout as sr:sport:5.
							if ("sr:sport:22".equals(match.sportId)) {
								clockText.setVisibility(View.VISIBLE);
								balanceText.setVisibility(View.VISIBLE);
								int home = 0;
								int away = 0;

								for (int i = 0; i < periodScores.length(); i++) {
									View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
											null);
									if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
										((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
												"period"));
									} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
										((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
									}
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
											"homeScore"));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
											"awayScore"));
									if (i == periodScores.length() - 1) {
										((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
										((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
										((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
									}
									// isGoAway true counts every period; false skips the last.
									// Ties again go to away.
									if (isGoAway) {
										if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
											home++;
										} else {
											away++;
										}
									} else {
										if (i != periodScores.length() - 1) {
											if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
													"awayScore")) {
												home++;
											} else {
												away++;
											}
										}
									}

									statsLayout.addView(itemView);
								}
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
								((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
										R.string.period_title_match));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
								statsLayout.addView(itemView, 0);

								int home2 = 0;
								int away2 = 0;
								for (int i = 0; i < periodScores.length(); i++) {
									View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
											null);
									if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
										((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
												"period"));
									} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
										((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
									}
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
											"homeScore"));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
											"awayScore"));
									if (i == periodScores.length() - 1) {
										((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
										((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
										((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
												.getColor(R.color.color_FF5B4C));
									}
									if (isGoAway) {
										if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
											home2++;
										} else {
											away2++;
										}
									} else {
										if (i != periodScores.length() - 1) {
											if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
													"awayScore")) {
												home2++;
											} else {
												away2++;
											}
										}
									}

									eventLayout.addView(itemView2);
								}

								View itemView3 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
								((TextView) itemView3.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
										R.string.period_title_match));
								((TextView) itemView3.findViewById(R.id.score_home_team)).setText(home2 + "");
								((TextView) itemView3.findViewById(R.id.score_away_team)).setText(away2 + "");
								eventLayout.addView(itemView3, 0);
							} else if (!"sr:sport:12".equals(match.sportId) && !"sr:sport:1".equals(match.sportId)
									&& !"sr:sport:6".equals(match.sportId) && !"sr:sport:137".equals(match.sportId)) {
								// Sport sr:sport:21 shows no period rows, only the clock.
								if ("sr:sport:21".equals(match.sportId)) {
									statsLayout.setVisibility(View.GONE);
									eventLayout.setVisibility(View.GONE);
									clockText.setVisibility(View.VISIBLE);
									balanceText.setVisibility(View.VISIBLE);
								} else {
									// Any sport not matched by the ids tested above uses the
									// periods-won layout.
									clockText.setVisibility(View.VISIBLE);
									balanceText.setVisibility(View.VISIBLE);
									int home = 0;
									int away = 0;

									for (int i = 0; i < periodScores.length(); i++) {
										View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
												null);
										if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
											((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
													"period"));
										} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
											((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
										}
										((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
												"homeScore"));
										((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
												"awayScore"));
										if (i == periodScores.length() - 1) {
											((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
											((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
											((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
										}
										if (isGoAway) {
											if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
												home++;
											} else {
												away++;
											}
										} else {
											if (i != periodScores.length() - 1) {
												if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
														"awayScore")) {
													home++;
												} else {
													away++;
												}
											}
										}

										statsLayout.addView(itemView);
									}
									View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
											R.string.period_title_match));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
									statsLayout.addView(itemView, 0);
									clockText.setVisibility(View.VISIBLE);
									balanceText.setVisibility(View.VISIBLE);

									int home2 = 0;
									int away2 = 0;
									for (int i = 0; i < periodScores.length(); i++) {
										View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
												null);
										if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
											((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
													"period"));
										} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
											((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
										}
										((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
												"homeScore"));
										((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
												"awayScore"));
										if (i == periodScores.length() - 1) {
											((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
											((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
											((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
													.getColor(R.color.color_FF5B4C));
										}
										if (isGoAway) {
											if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt("awayScore")) {
												home2++;
											} else {
												away2++;
											}
										} else {
											if (i != periodScores.length() - 1) {
												if (periodScores.optJSONObject(i).optInt("homeScore") > periodScores.optJSONObject(i).optInt(
														"awayScore")) {
													home2++;
												} else {
													away2++;
												}
											}
										}

										eventLayout.addView(itemView2);
									}

									View itemView3 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
									((TextView) itemView3.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
											R.string.period_title_match));
									((TextView) itemView3.findViewById(R.id.score_home_team)).setText(home2 + "");
									((TextView) itemView3.findViewById(R.id.score_away_team)).setText(away2 + "");
									eventLayout.addView(itemView3, 0);
								}
							} else {
								// Sports sr:sport:12, 1, 6 and 137 show no period rows; the
								// first-half score labels are used instead.
								statsLayout.setVisibility(View.GONE);
								eventLayout.setVisibility(View.GONE);
								// For sr:sport:1 with announced stoppage time, the minutes before
								// any colon are added to the current clock text; for example
								// "3:00" adds 3.
								if ("sr:sport:1".equals(match.sportId) && !CommonUtils.isBlank(match.eventClock.stoppageTimeAnnounced)) {
									String s = clockText.getText().toString();
									String m;
									if (match.eventClock.stoppageTimeAnnounced.contains(":")) {
										m = match.eventClock.stoppageTimeAnnounced.split(":")[0];
									} else {
										m = match.eventClock.stoppageTimeAnnounced;
									}
									String time = String.format(MyApp.instance.getResources().getString(R.string.stoppage_time), s, m);
									clockText.setText(time);
								}
								clockText.setVisibility(View.VISIBLE);
								balanceText.setVisibility(View.VISIBLE);

								// With a single period, the first-half labels are hidden.
								// Otherwise both labels show period 0's score through
								// details_first_half_score.
								if (periodScores.length() == 1) {
									firstHalfScoreLeft.setVisibility(View.GONE);
									firstHalfScoreRight.setVisibility(View.GONE);
								} else {
									firstHalfScoreLeft.setVisibility(View.VISIBLE);
									firstHalfScoreRight.setVisibility(View.VISIBLE);
									for (int i = 0; i < periodScores.length(); i++) {
										if (i == 0) {
											firstHalfScoreLeft.setText(String.format(
													MyApp.instance.getResources().getString(R.string.details_first_half_score),
													periodScores.optJSONObject(i).optString("homeScore"),
													periodScores.optJSONObject(i).optString("awayScore")));
											firstHalfScoreRight.setText(String.format(
													MyApp.instance.getResources().getString(R.string.details_first_half_score),
													periodScores.optJSONObject(i).optString("homeScore"),
													periodScores.optJSONObject(i).optString("awayScore")));
										}
									}
								}
								if (periodScores.length() == 1) {
									firstHalfScoreLeft.setVisibility(View.GONE);
									firstHalfScoreRight.setVisibility(View.GONE);
								} else {
									firstHalfScoreLeft.setVisibility(View.VISIBLE);
									firstHalfScoreRight.setVisibility(View.VISIBLE);
									for (int i = 0; i < periodScores.length(); i++) {
										if (i == 0) {
											firstHalfScoreLeft.setText(String.format(
													MyApp.instance.getResources().getString(R.string.details_first_half_score),
													periodScores.optJSONObject(i).optString("homeScore"),
													periodScores.optJSONObject(i).optString("awayScore")));
											firstHalfScoreRight.setText(String.format(
													MyApp.instance.getResources().getString(R.string.details_first_half_score),
													periodScores.optJSONObject(i).optString("homeScore"),
													periodScores.optJSONObject(i).optString("awayScore")));
										}
									}
								}
							}
						} else {
							clockText.setVisibility(View.VISIBLE);
							balanceText.setVisibility(View.VISIBLE);
							int home = 0;
							int away = 0;
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								if (i == 0 || i == 1) {
									home += periodScores.optJSONObject(i).optInt("homeScore");
									away += periodScores.optJSONObject(i).optInt("awayScore");
								}
								statsLayout.addView(itemView);

							}
							if (periodScores.length() == 1) {
								for (int i = 0; i < 3; i++) {
									View itemView = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 2)));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									statsLayout.addView(itemView);
								}
							}
							if (periodScores.length() == 2) {
								for (int i = 0; i < 2; i++) {
									View itemView = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 3)));
									((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									statsLayout.addView(itemView);
								}
							}
							if (periodScores.length() == 3) {
								View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
										.getString(R.string.period_title_q), String.valueOf(4)));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								statsLayout.addView(itemView);
							}
							View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
							((TextView) itemView.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
									R.string.period_title_half));
							((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
							((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
							statsLayout.addView(itemView, 2);

							int home2 = 0;
							int away2 = 0;
							for (int i = 0; i < periodScores.length(); i++) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
											"period"));
								} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
									((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
								}
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
										"homeScore"));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
										"awayScore"));
								if (i == periodScores.length() - 1) {
									((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
									((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
											.getColor(R.color.color_FF5B4C));
								}
								if (i == 0 || i == 1) {
									home2 += periodScores.optJSONObject(i).optInt("homeScore");
									away2 += periodScores.optJSONObject(i).optInt("awayScore");
								}

								eventLayout.addView(itemView2);

							}

							if (periodScores.length() == 1) {
								for (int i = 0; i < 3; i++) {
									View itemView2 = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 2)));
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									eventLayout.addView(itemView2);
								}
							}
							if (periodScores.length() == 2) {
								for (int i = 0; i < 2; i++) {
									View itemView2 = LayoutInflater.from(this).inflate(
											R.layout.details_score_view, null);
									((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
									((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
											.getResources().getString(R.string.period_title_q), String.valueOf(i + 3)));
									((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
											.getString(R.string.score_separator));
									eventLayout.addView(itemView2);
								}
							}
							if (periodScores.length() == 3) {
								View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
										null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
										.getString(R.string.period_title_q), String.valueOf(4)));
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
										R.string.score_separator));
								eventLayout.addView(itemView2);
							}
							View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
							((TextView) itemView2.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
									R.color.color_383943));
							((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
									R.string.period_title_half));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setText(home2 + "");
							((TextView) itemView2.findViewById(R.id.score_away_team)).setText(away2 + "");
							eventLayout.addView(itemView2, 2);
						}
					} else {
						// Sports sr:sport:16 and 4: four columns with a half row, like the
						// four-quarter layout. The placeholder titles come from
						// period_title_2period, period_title_3period and period_title_4period, and
						// from period_title_period with 3rd or 4th.
						clockText.setVisibility(View.VISIBLE);
						balanceText.setVisibility(View.VISIBLE);
						int home = 0;
						int away = 0;
						for (int i = 0; i < periodScores.length(); i++) {
							View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
									null);
							if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
								((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
										"period"));
							} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
								((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
							}
							((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
									"homeScore"));
							((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
									"awayScore"));
							if (i == periodScores.length() - 1) {
								((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
								((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
								((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
							}
							if (i == 0 || i == 1) {
								home += periodScores.optJSONObject(i).optInt("homeScore");
								away += periodScores.optJSONObject(i).optInt("awayScore");
							}
							statsLayout.addView(itemView);

						}
						// With one period played, three placeholder rows for the 2nd, 3rd and 4th
						// periods.
						if (periodScores.length() == 1) {
							for (int i = 0; i < 3; i++) {
								View itemView = LayoutInflater.from(this).inflate(
										R.layout.details_score_view, null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								if (i == 0) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(R.string.period_title_2period);
								} else if (i == 1) {
									((TextView) itemView.findViewById(R.id.score_title)).setText(R.string.period_title_3period);
								} else {
									((TextView) itemView.findViewById(R.id.score_title)).setText(R.string.period_title_4period);
								}
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								statsLayout.addView(itemView);
							}
						}
						if (periodScores.length() == 2) {
							for (int i = 0; i < 2; i++) {
								View itemView = LayoutInflater.from(this).inflate(
										R.layout.details_score_view, null);
								((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
										.getResources().getString(R.string.period_title_period), i == 0 ? "3rd" : "4th"));
								((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								statsLayout.addView(itemView);
							}
						}
						if (periodScores.length() == 3) {
							View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
									null);
							((TextView) itemView.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
							((TextView) itemView.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
									.getString(R.string.period_title_period), "4th"));
							((TextView) itemView.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
									R.string.score_separator));
							((TextView) itemView.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
									R.string.score_separator));
							statsLayout.addView(itemView);
						}
						View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
						((TextView) itemView.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
								R.string.period_title_half));
						((TextView) itemView.findViewById(R.id.score_home_team)).setText(home + "");
						((TextView) itemView.findViewById(R.id.score_away_team)).setText(away + "");
						// Half row inserted after the first two periods.
						statsLayout.addView(itemView, 2);

						int home2 = 0;
						int away2 = 0;
						for (int i = 0; i < periodScores.length(); i++) {
							View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
									null);
							if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
								((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
										"period"));
							} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
								((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
							}
							((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
									"homeScore"));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
									"awayScore"));
							if (i == periodScores.length() - 1) {
								((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
								((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
										.getColor(R.color.color_FF5B4C));
							}
							if (i == 0 || i == 1) {
								home2 += periodScores.optJSONObject(i).optInt("homeScore");
								away2 += periodScores.optJSONObject(i).optInt("awayScore");
							}

							eventLayout.addView(itemView2);

						}

						if (periodScores.length() == 1) {
							for (int i = 0; i < 3; i++) {
								View itemView2 = LayoutInflater.from(this).inflate(
										R.layout.details_score_view, null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								if (i == 0) {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(R.string.period_title_2period);
								} else if (i == 1) {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(R.string.period_title_3period);
								} else {
									((TextView) itemView2.findViewById(R.id.score_title)).setText(R.string.period_title_4period);
								}
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								eventLayout.addView(itemView2);
							}
						}
						if (periodScores.length() == 2) {
							for (int i = 0; i < 2; i++) {
								View itemView2 = LayoutInflater.from(this).inflate(
										R.layout.details_score_view, null);
								((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
								((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance
										.getResources().getString(R.string.period_title_period), i == 0 ? "3rd" : "4th"));
								((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources()
										.getString(R.string.score_separator));
								eventLayout.addView(itemView2);
							}
						}
						if (periodScores.length() == 3) {
							View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
									null);
							((TextView) itemView2.findViewById(R.id.score_separator)).setVisibility(View.INVISIBLE);
							((TextView) itemView2.findViewById(R.id.score_title)).setText(String.format(MyApp.instance.getResources()
									.getString(R.string.period_title_period), "4th"));
							((TextView) itemView2.findViewById(R.id.score_home_team)).setText(MyApp.instance.getResources().getString(
									R.string.score_separator));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setText(MyApp.instance.getResources().getString(
									R.string.score_separator));
							eventLayout.addView(itemView2);
						}
						View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
						((TextView) itemView2.findViewById(R.id.score_title)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(getResources().getColor(
								R.color.color_383943));
						((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
								R.string.period_title_half));
						((TextView) itemView2.findViewById(R.id.score_home_team)).setText(home2 + "");
						((TextView) itemView2.findViewById(R.id.score_away_team)).setText(away2 + "");
						eventLayout.addView(itemView2, 2);
					}
				} else {
					// Sports sr:sport:20 and 23: period rows at a fixed width. The leading row
					// shows the overall match score rather than counted periods.
					clockText.setVisibility(View.VISIBLE);
					balanceText.setVisibility(View.VISIBLE);
					for (int i = 0; i < periodScores.length(); i++) {
						View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view,
								null);
						LinearLayout container = itemView.findViewById(R.id.ll_container);
						ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
						// Each column is 41 dp wide.
						layoutParams.width = DensityUtils.dp2px(this, 41.0F);
						container.setLayoutParams(layoutParams);
						if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
							((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
									"period"));
						} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
							((TextView) itemView.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
						}
						((TextView) itemView.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
								"homeScore"));
						((TextView) itemView.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
								"awayScore"));
						if (i == periodScores.length() - 1) {
							((TextView) itemView.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
						} else {
							int homeScore = periodScores.optJSONObject(i).optInt("homeScore");
							int awayScore = periodScores.optJSONObject(i).optInt("awayScore");
						}
						statsLayout.addView(itemView);
					}
					View itemView = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
					LinearLayout container = itemView.findViewById(R.id.ll_container);
					ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
					layoutParams.width = DensityUtils.dp2px(this, 41.0F);
					container.setLayoutParams(layoutParams);
					((TextView) itemView.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
							R.string.period_title_match));
					((TextView) itemView.findViewById(R.id.score_home_team)).setText(match.homeScore);
					((TextView) itemView.findViewById(R.id.score_away_team)).setText(match.awayScore);
					// The leading row shows match.homeScore and match.awayScore as given, without
					// the "0" fallback used for the totals above.
					statsLayout.addView(itemView, 0);

					for (int i = 0; i < periodScores.length(); i++) {
						View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view,
								null);
						LinearLayout container2 = itemView2.findViewById(R.id.ll_container);
						ViewGroup.LayoutParams layoutParams2 = container2.getLayoutParams();
						layoutParams2.width = DensityUtils.dp2px(this, 41.0F);
						container2.setLayoutParams(layoutParams2);
						if (!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("period"))) {
							((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString(
									"period"));
						} else if(!CommonUtils.isBlank(periodScores.optJSONObject(i).optString("periodDescription"))){
							((TextView) itemView2.findViewById(R.id.score_title)).setText(periodScores.optJSONObject(i).optString("periodDescription").split(" ")[0]);
						}
						((TextView) itemView2.findViewById(R.id.score_home_team)).setText(periodScores.optJSONObject(i).optString(
								"homeScore"));
						((TextView) itemView2.findViewById(R.id.score_away_team)).setText(periodScores.optJSONObject(i).optString(
								"awayScore"));
						if (i == periodScores.length() - 1) {
							((TextView) itemView2.findViewById(R.id.score_home_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView2.findViewById(R.id.score_away_team)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
							((TextView) itemView2.findViewById(R.id.score_separator)).setTextColor(MyApp.instance.getResources()
									.getColor(R.color.color_FF5B4C));
						} else {
							int homeScore = periodScores.optJSONObject(i).optInt("homeScore");
							int awayScore = periodScores.optJSONObject(i).optInt("awayScore");
						}
						eventLayout.addView(itemView2);
					}
					View itemView2 = LayoutInflater.from(this).inflate(R.layout.details_score_view, null);
					LinearLayout container2 = itemView2.findViewById(R.id.ll_container);
					ViewGroup.LayoutParams layoutParams2 = container2.getLayoutParams();
					layoutParams2.width = DensityUtils.dp2px(this, 41.0F);
					container2.setLayoutParams(layoutParams2);
					((TextView) itemView2.findViewById(R.id.score_title)).setText(MyApp.instance.getResources().getString(
							R.string.period_title_match));
					((TextView) itemView2.findViewById(R.id.score_home_team)).setText(match.homeScore);
					((TextView) itemView2.findViewById(R.id.score_away_team)).setText(match.awayScore);
					eventLayout.addView(itemView2, 0);
				}
			} catch (JSONException e) {
				// Parse errors are logged with code 238. Rows built before the error stay.
				CommonUtils.logException(e, 238);
			}
		}
	}

    public View startButton;
    public LinearLayout detailBlock;
    public LinearLayout marketsContainer;
    public boolean pollingEnabled;
    public LinearLayout filterContainer;
    public TextView drawText;
    /**
     * Prefix of the key that reportMatchView passes to filterHelper. Nothing in this class changes
     * it from 1.
     */
    public int position = 1;
    public String[] strings = null;
    public ArrayList<LiveBettingMenu> mAllList = new ArrayList<>();
    public ArrayList<LiveBettingMenu> livemenus = new ArrayList<LiveBettingMenu>();

    /**
     * Shows or hides the special-bet list. expanded starts true, so the first tap collapses the
     * list and shows the collapsed arrow.
     */
    public final void toggleExpanded() {
        if (expanded) {
            bookingsIcon.setImageResource(R.mipmap.icon_collapsed_32);
            listView.setVisibility(View.GONE);
        } else {
            bookingsIcon.setImageResource(R.mipmap.icon_collapsed_32_up);
            listView.setVisibility(View.VISIBLE);
        }
        expanded = !expanded;
    }

    /**
     * Starts filterHelper with the key position + "#" + betradarId; for example, betradarId X with
     * position 1 gives "1#X". filterHelper is created on onCreate's background thread and stopped
     * in onDestroy.
     */
    public final void reportMatchView() {
        if (match != null && !MelnofenUtils.isBlank(match.betradarId)) {
            String key = position + "#" + match.betradarId;
            filterHelper.start(key);
        }
    }

    /**
     * Adds a market to favorites or removes it. Signed-out users are routed to the login deep
     * link. The flag is flipped before the request, so the list updates at once and
     * ApiHandleFavorite reads the new state.
     */
    public void toggleFavorite(final Market market) {
        if (!UserSession.isLoggedIn()) {
            DeepLinkRouter.handleUri(this, Uri.parse("melnofen://login"));
            return;
        }
        this.market = market;
        matchStatus = market.specifiers;
        if (market.favorite) {
            market.favorite = false;
            // Removing also drops the market's outcome from marketManager before the list
            // refreshes.
            marketManager.removeOutcomeItem(market.id, market.specifiers);
            Api.removeFavoriteMarket(match.sportId, market.id, market.specifiers,
                    stateDisabled, "ApiHandleFavorite");
        } else {
            market.favorite = true;
            // Blank ids are sent as empty strings when adding. The local variable named matchId
            // holds the sport id.
            String matchId = MelnofenUtils.isBlank(match.sportId) ? "" : match.sportId;

            String marketId = MelnofenUtils.isBlank(market.id) ? "" : market.id;

            String specifiers = MelnofenUtils.isBlank(market.specifiers) ? "" : market.specifiers;
            Api.addFavoriteMarket(matchId,
                    marketId,
                    specifiers,
                    stateDisabled, "ApiHandleFavorite");
        }
        // Redraws the list with the new favorite flag.
        marketManager.refresh();
    }

    /**
     * Marks a recommendation as followed after a bet is placed from its detail page. Out-of-range
     * indexes, including -1, are ignored. Only follow type 0 changes, to 1.
     */
    public final void markFollowed(int index) {
        if (index < 0 || index >= followItems.size()) return;
        MatchItem item = followItems.get(index);
        if (item.iFollowType == 0 && adapterHelper != null) {
            item.iFollowType = 1;
            adapterHelper.notifyDataSetChanged();
        }
    }

    /**
     * Builds one tab of the live strips, tagged with its index. Tapping a different tab moves the
     * selection, refreshes both live strips, and shows or hides the stake view; the my_bets tab
     * may also reload the open bets.
     */
    public final LiveBettingMenu createLiveMenu(int tag, final String name) {
        LiveBettingMenu menu = new LiveBettingMenu(this);
        menu.setName(name);
        menu.setTag(Integer.valueOf(tag));
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag2", bundle -> bundle.putString("tag2_name", name));
                int selectedTab = (Integer) view.getTag();
                // getPageIndex returns endPage, so tapping the tab that is already selected does
                // nothing.
                if (getPageIndex(DetailsActivity.this) != selectedTab) {
                    // setPageIndex writes both endPage and selectedTabIndex. updateLiveTopMenu
                    // then calls loadMarketList, which reads selectedTabIndex.
                    setPageIndex(DetailsActivity.this, selectedTab);
                    refreshLiveMenus(DetailsActivity.this);
                    refreshLiveContent(DetailsActivity.this);
                    // With my_bets leading, tab 0 is my_bets and tab 1 is my_favorite. Without it,
                    // tab 0 is my_favorite.
                    if (hasOpenBetsTab(DetailsActivity.this)) {
                        if (getPageIndex(DetailsActivity.this) != 0 && getPageIndex(DetailsActivity.this) != 1) {
                            stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        } else {
                            if (getPageIndex(DetailsActivity.this) == 0) {
                                stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.GONE);
                                // Open bets are fetched again, from page 1 in pages of 200, only
                                // after a placed wager has set betsChanged or userChanged.
                                if (needsOpenBetsReload(DetailsActivity.this) || isOpenBetsStale(DetailsActivity.this)) {
                                    DetailsActivity.setPageIndexCount(DetailsActivity.this, 1);
                                    Api.queryOpenMyBets(!MelnofenUtils.isBlank(orderIdsOf(DetailsActivity.this)) ? orderIdsOf(DetailsActivity.this) : null,
                                            getBetsPage(DetailsActivity.this), 200, stateDisabled, "ApiHandleOpenBets");
                                }
                            } else if (getPageIndex(DetailsActivity.this) == 1) {
                                // my_favorite needs a session. The login screen opens, but the
                                // stake view is still shown.
                                if (!UserSession.isLoggedIn()) {
                                    Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                                    DetailsActivity.this.startActivity(intent);
                                }

                                stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            }
                            else {
                                stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Without my_bets, every tab shows the stake view, and tab 0, my_favorite,
                        // needs a session.
                        stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        if (getPageIndex(DetailsActivity.this) == 0) {
                            if (!UserSession.isLoggedIn()) {
                                Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                                DetailsActivity.this.startActivity(intent);
                            }

                        }
                    }
                }
            }

        });
        return menu;
    }

    /**
     * Upcoming-strip counterpart of createLiveMenu. Besides the stake view, it switches
     * listView2's footer and load listener, so paging through loadMore is on only for the
     * prediction tab.
     */
    public final UpComingMenu createUpComingMenu(int tag, final String name) {
        UpComingMenu menu = new UpComingMenu(this);
        menu.setName(name);
        menu.setTag(Integer.valueOf(tag));
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag2", bundle -> bundle.putString("tag2_name", name));
                int selectedTab = (Integer) view.getTag();
                if (getPageIndex(DetailsActivity.this) != selectedTab) {
                    setPageIndex(DetailsActivity.this, selectedTab);
                    refreshUpcomingMenus(DetailsActivity.this);
                    refreshUpcomingContent(DetailsActivity.this);
                    // No leading tabs: tab 0 is my_favorite and needs a session, and paging is
                    // off.
                    if (!hasOpenBetsTab(DetailsActivity.this) && !hasPredictionTab(DetailsActivity.this)) {
                        if (getPageIndex(DetailsActivity.this) == 0) {
                            if (!UserSession.isLoggedIn()) {
                                Intent intent = new Intent(DetailsActivity.this, LoginActivity.class);
                                DetailsActivity.this.startActivity(intent);
                            }

                        }
                        stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        getLoadListView(DetailsActivity.this).hideFooter();
                        getLoadListView(DetailsActivity.this).setLoadListener(null);
                    } else if (hasOpenBetsTab(DetailsActivity.this) && hasPredictionTab(DetailsActivity.this)) {
                        // Both leading tabs: beyond tabs 0 and 1, tab 2 (my_favorite) needs a
                        // session, and every such tab hides the paging footer and shows the stake
                        // view.
                        if (getPageIndex(DetailsActivity.this) != 0 && getPageIndex(DetailsActivity.this) != 1) {
                            if (getPageIndex(DetailsActivity.this) == 2) {
                                if (!UserSession.isLoggedIn()) {
                                    Intent loginIntent = new Intent(DetailsActivity.this, LoginActivity.class);
                                    DetailsActivity.this.startActivity(loginIntent);
                                }

                                getLoadListView(DetailsActivity.this).hideFooter();
                                getLoadListView(DetailsActivity.this).setLoadListener(null);
                                stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            }
                            else {
                                getLoadListView(DetailsActivity.this).hideFooter();
                                getLoadListView(DetailsActivity.this).setLoadListener(null);
                                stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (getPageIndex(DetailsActivity.this) == 1) {
                                // Prediction tab: the footer is shown and this activity becomes
                                // the load listener.
                                getLoadListView(DetailsActivity.this).showFooter();
                                getLoadListView(DetailsActivity.this).setLoadListener(DetailsActivity.this);
                            } else {
                                getLoadListView(DetailsActivity.this).hideFooter();
                                getLoadListView(DetailsActivity.this).setLoadListener(null);
                                // my_bets tab: the open bets are reloaded when a wager has changed
                                // them.
                                if (needsOpenBetsReload(DetailsActivity.this) || isOpenBetsStale(DetailsActivity.this)) {
                                    DetailsActivity.setPageIndexCount(DetailsActivity.this, 1);
                                    final String orderIdFilter = !MelnofenUtils.isBlank(orderIdsOf(DetailsActivity.this)) ? orderIdsOf(DetailsActivity.this) : null;
                                    Api.queryOpenMyBets(orderIdFilter, getBetsPage(DetailsActivity.this), 200, stateDisabled,
                                            "ApiHandleOpenBets");
                                }
                            }
                            stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.GONE);
                        }
                    } else if (hasOpenBetsTab(DetailsActivity.this)) {
                        // my_bets only: tab 0 is my_bets and tab 1 is my_favorite.
                        if (getPageIndex(DetailsActivity.this) == 0) {
                            stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.GONE);
                            if (needsOpenBetsReload(DetailsActivity.this) || isOpenBetsStale(DetailsActivity.this)) {
                                DetailsActivity.setPageIndexCount(DetailsActivity.this, 1);
                                final String orderIdFilter = !MelnofenUtils.isBlank(orderIdsOf(DetailsActivity.this)) ? orderIdsOf(DetailsActivity.this) : null;
                                Api.queryOpenMyBets(orderIdFilter, getBetsPage(DetailsActivity.this), 200, stateDisabled,
                                        "ApiHandleOpenBets");
                            }
                        } else if (getPageIndex(DetailsActivity.this) == 1) {
                            if (!UserSession.isLoggedIn()) {
                                Intent loginIntent = new Intent(DetailsActivity.this, LoginActivity.class);
                                DetailsActivity.this.startActivity(loginIntent);
                            }

                            stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        }
                        else {
                            stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                        }
                        getLoadListView(DetailsActivity.this).hideFooter();
                        getLoadListView(DetailsActivity.this).setLoadListener(null);
                    } else {
                        // prediction_tab only: tab 0 is the prediction tab and shows the paging
                        // footer.
                        if (getPageIndex(DetailsActivity.this) == 0) {
                            getLoadListView(DetailsActivity.this).showFooter();
                            stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.GONE);
                        }
                        else if (getPageIndex(DetailsActivity.this) == 1) {
                            if (!UserSession.isLoggedIn()) {
                                Intent loginIntent = new Intent(DetailsActivity.this, LoginActivity.class);
                                DetailsActivity.this.startActivity(loginIntent);
                            }
                            stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            getLoadListView(DetailsActivity.this).hideFooter();
                            getLoadListView(DetailsActivity.this).setLoadListener(null);
                        }

                        else {
                            stakeViewOf(DetailsActivity.this).getRootView().setVisibility(View.VISIBLE);
                            getLoadListView(DetailsActivity.this).hideFooter();
                            getLoadListView(DetailsActivity.this).setLoadListener(null);
                        }
                        // In the prediction-only layout, the load listener is set after every
                        // branch, whether the footer was shown or hidden.
                        getLoadListView(DetailsActivity.this).setLoadListener(DetailsActivity.this);
                    }
                }
            }
        });
        return menu;
    }

    /**
     * Returns isRefreshing and resets it to false.
     */
    public final boolean consumeRefreshFlag() {
        boolean flag = isRefreshing;
        isRefreshing = false;
        return flag;
    }

    /**
     * Called when LoadListView reaches the end: the next prediction page is requested, and onError
     * steps groupIndex back if the request fails.
     */
    @Override
    public void loadMore() {
        groupIndex++;
        loadPredictionPage();
    }

    // Approximate scroll offset of the load list, measured from its second child row.
    public int getScrollOffset() {
        // Returns 0 when fewer than two rows are laid out.
        View row = listView2.getChildAt(1);
        if (row == null) {
            return 0;
        }
        // Example: last visible position 10, row height 120 px and row top -30 give 10 × 120 + 30
        // = 1230 px.
        int pos = listView2.getLastVisiblePosition();
        int itemHeight = row.getHeight();
        int rowTop = row.getTop();
        return (pos * itemHeight) - rowTop;
    }
    public boolean liveEntrySlideIn = false;

    public LinearLayout liveLayout;
    public ImageView liveMarketIndicatorIcon;
    public TextView blackFollowText2;
    public TextView preFollowText;
    public LinearLayout listLayout;
    public TextView dateLabel;
    public LinearLayout blackPointsContainer;
    public TextView blackPointsText;
    public TextView clockLabel;

    public TextView homeTeamBottom;

    public TextView awayNameText;
    public LinearLayout infoLayout;
    public LinearLayout bottomBarLayout;


    public LinearLayout blackTeamContainer2;
    public TextView oddsLabel;
    public ImageView statsCloseIcon;
    public RelativeLayout statsTab;
    public ImageView liveCommentCloseIcon;
    public RelativeLayout bottomBar;
    public RelativeLayout bottomBar2;
    public TextView statOffInfoText;
    public TextView expandText;
    public View headerView;
    public RecyclerView listView;
    public ImageView closeIcon;
    public TextView hintText;
    public LinearLayout footerLayout;
    public ImageView statusIcon;
    public ImageView badgeIcon;
    public ImageView markerIcon;
    public int selectedIndex = -1;
    public DisposableObserver<Long> countdownSubject = null;
    public RelativeLayout liveTrackerHide;
    public View loadingDivider;
    public AlphaAnimation blinkAnimation;

    /**
     * Inflates the list header, binds its views, creates the stats and tracker web views and wires
     * the header buttons. It then adds the header and the null-market footer to listView2.
     * listView2 must already be set, which is why initContentView calls this after finding it.
     */
    public final void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.details_listview_header, null);

        blackFollowText2 = headerView.findViewById(R.id.details_black_follow);
        dateText = headerView.findViewById(R.id.pre_details_match_reminder_live);
        collapseIcon = headerView.findViewById(R.id.market_indicator_icon);
        liveMarketIndicatorIcon = headerView.findViewById(R.id.market_indicator_icon_live);
        liveLayout = headerView.findViewById(R.id.shadow_linear_layout_pre);
        liveMatchContainer = headerView.findViewById(R.id.shadow_linear_layout_pre2);
        liveShadowLayout = headerView.findViewById(R.id.shadow_linear_layout_live);
        liveShadowLayout2 = headerView.findViewById(R.id.shadow_linear_layout_live2);
        footerLayout = headerView.findViewById(R.id.ll_special_bet_container);
        bookingsContainer = headerView.findViewById(R.id.ll_special_bet_container_parent);

        ImageView helpIcon = headerView.findViewById(R.id.iv_special_bet_help); // closeIcon is the tracker's close, whose listener initContentView sets after this
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpUrl = PrefStore.getString("africanCupJumpUrl", "");
                if (!AppUtils.isBlank(jumpUrl)) {
                    String fullUrl = Api.LINK_HOST + jumpUrl;
                    DeepLinkRouter.openWebWithTitle(DetailsActivity.this, fullUrl, "Back");
                }
            }
        });
        bookingsIcon = headerView.findViewById(R.id.iv_special_bet_collapse);
        listView = headerView.findViewById(R.id.rv_special_bet_list);
        bookingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSpecialBetList(DetailsActivity.this);
            }
        });


        emptyText = headerView.findViewById(R.id.pre_details_match_reminder);
        preFollowText = headerView.findViewById(R.id.pre_details_follow);
        statsLayout = headerView.findViewById(R.id.details_score_container);
        // Chained assignment: both fields refer to the same view, and the methods use either name.
        nameText = liveTournamentText = headerView.findViewById(R.id.details_name);

        titleText = upcomingTournamentText = headerView.findViewById(R.id.details_name_white);
        contentFrame = headerView.findViewById(R.id.web_view_frame_layout);
        listLayout = upcomingPointsLayout = headerView.findViewById(R.id.details_white_points_container);
        dateLabel = upcomingPointsText = headerView.findViewById(R.id.details_points_white);
        blackPointsContainer = livePointsLayout = headerView.findViewById(R.id.details_black_points_container);
        blackPointsText = livePointsText = headerView.findViewById(R.id.details_points_black);
        awayTeamText2 = upcomingShortCodeText = headerView.findViewById(R.id.shortCode_white);
        clockLabel = liveShortCodeText = headerView.findViewById(R.id.shortCode);
        homeScoreText2 = headerView.findViewById(R.id.score_home_team);
        awayScoreText2 = headerView.findViewById(R.id.score_away_team);
        checkIcon = headerView.findViewById(R.id.details_white_tab_icon);
        homeTeamText = liveHomeTeamText = headerView.findViewById(R.id.details_home_team);
        expandIcon = headerView.findViewById(R.id.live_match_home_match_icon);
        arrowIcon2 = headerView.findViewById(R.id.live_match_away_match_icon);
        awayTeamText = liveAwayTeamText = headerView.findViewById(R.id.details_away_team);
        clockText = headerView.findViewById(R.id.details_time);
        firstHalfScoreLeft = headerView.findViewById(R.id.details_first_half_score);
        // Header tab strip that buildLiveTabs fills.
        firstTabContainer = headerView.findViewById(R.id.sport_select_group_container);
        emptyLayout = headerView.findViewById(R.id.pre_details_tab_container);

        menuScrollView = headerView.findViewById(R.id.details_menu_container);
        homeTeamBottom = upcomingHomeTeamText = headerView.findViewById(R.id.details_white_home_team);

        collapseArrow = headerView.findViewById(R.id.pre_match_home_match_icon);

        awayLogoImage = headerView.findViewById(R.id.pre_match_away_match_icon);


        awayNameText = upcomingAwayTeamText = headerView.findViewById(R.id.details_white_away_team);
        matchTimeText2 = headerView.findViewById(R.id.details_match_time);
        infoLayout = headerView.findViewById(R.id.details_white_team_container);
        bottomBarLayout = headerView.findViewById(R.id.details_white_team_container_top);


        blackTeamContainer = headerView.findViewById(R.id.details_black_team_container);
        blackTeamContainer2 = headerView.findViewById(R.id.details_black_team_container2);

        hoverPanel = headerView.findViewById(R.id.details_white_tab);
        // LayoutTransition.CHANGING also animates size changes of the container's children, not
        // only additions and removals.
        hoverPanel.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        detailsContainer = headerView.findViewById(R.id.details_container);
        detailsContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        oddsLabel = hintText = headerView.findViewById(R.id.details_white_tab_stats);
        statsCloseIcon = headerView.findViewById(R.id.details_white_close_icon);
        statsTab = headerView.findViewById(R.id.ll_details_white_tab_stats);
        statsTab.setTag(1);
        // The stats tab and both comment tabs use the listeners defined above.
        statsTab.setOnClickListener(statsTabClickListener);
        commentTab = headerView.findViewById(R.id.ll_details_white_tab_comment);
        commentIcon = headerView.findViewById(R.id.details_white_comment_icon);
        commentCloseIcon = headerView.findViewById(R.id.details_white_close_icon_comment);
        commentTab.setTag(1);
        commentTab.setOnClickListener(toggleClickListener);
        liveCommentTab = headerView.findViewById(R.id.ll_details_white_tab_comment_live);
        dividerBottom = headerView.findViewById(R.id.details_white_comment_icon_live);
        liveCommentCloseIcon = headerView.findViewById(R.id.details_white_close_icon_comment_live);
        liveCommentTab.setTag(1);

        liveCommentTab.setOnClickListener(toggleClickListener);
        bottomBar = headerView.findViewById(R.id.details_pre_live_comment_show_container);
        detailBlock = headerView.findViewById(R.id.ll_web_container);
        // The stats web view is created in code and added to the header container, filling it.
        // applyLiveTheme applies configureWebView to it later.
        detailWebView = new WebView(this);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置WebView的布局参数
        detailWebView.setLayoutParams(layoutParams1);
        detailBlock.addView(detailWebView);
        statsLoadingView = headerView.findViewById(R.id.details_webview_loading);
        bottomBar2 = headerView.findViewById(R.id.details_live_tracker_show);
        bottomPanel2 = headerView.findViewById(R.id.ll_web_container_header);
        // The header tracker web view, likewise created in code.
        liveWebView = new WebView(this);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置WebView的布局参数
        liveWebView.setLayoutParams(layoutParams2);
        bottomPanel2.addView(liveWebView);

        liveTrackerHide = headerView.findViewById(R.id.live_tracker_hide);
        liveTrackerHide.setTag("hide");
        // The hide button, the tracker tab and the hover tracker tab all use trackerClickListener.
        liveTrackerHide.setOnClickListener(trackerClickListener);
        trackerLoadingView = headerView.findViewById(R.id.details_live_webview_loading);
        trackerCloseIcon = headerView.findViewById(R.id.iv_match_tracker_live_close_icon);
        containerLayout = headerView.findViewById(R.id.ll_match_tracker_live);
        awayIcon = headerView.findViewById(R.id.iv_match_tracker_live);

        containerLayout.setOnClickListener(trackerClickListener);

        filterContainer = headerView.findViewById(R.id.details_stat_off);
        filterContainer.setBackgroundColor(Color.parseColor("#1C1E24"));
        // setTrackerState writes the tracker-off message here.
        statOffInfoText = trackerMessageText = headerView.findViewById(R.id.details_stat_off_info);

        expandAllLayout = (LinearLayout) headerView.findViewById(R.id.ll_expand_all);
        expandText = (TextView) headerView.findViewById(R.id.tv_expand);

        expandMarketSwitch = (Switch) headerView.findViewById(R.id.details_expand_market);
        // Checked before the listener is attached, so this initial state fires no callback.
        expandMarketSwitch.setChecked(true);
        // Expands or collapses every market through marketManager's adapter and switches the
        // label. Nothing happens before the first header build has created marketManager.
        expandMarketSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (getMarketAdapter(DetailsActivity.this) != null) {
                    getMarketAdapter(DetailsActivity.this).setAllDirection(isChecked);
                    if (isChecked) {
                        getExpandText(DetailsActivity.this).setText(MyApp.instance.getResources().getString(R.string.close_all));
                    } else {
                        getExpandText(DetailsActivity.this).setText(MyApp.instance.getResources().getString(R.string.expand_all));
                    }
                }
            }
        });
        // Reminder request with won false, worded for the start of the game.
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> {
                    bundle.putString("tag1_name", "Match_Reminder");
                });
                onMatchReminderClicked(DetailsActivity.this, false);
            }
        });
        // Reminder request with won true.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> {
                    bundle.putString("tag1_name", "Match_Reminder");
                });
                onMatchReminderClicked(DetailsActivity.this, true);
            }
        });
        // Both market indicator icons open the market sidebar.
        collapseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarketIndicatorClicked(DetailsActivity.this);
            }
        });
        liveMarketIndicatorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMarketIndicatorClicked(DetailsActivity.this);
            }
        });
        // Both follow texts open the follow dialog.
        blackFollowText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> {
                    bundle.putString("tag1_name", "Follow");
                });
                onFollowClicked(DetailsActivity.this);
            }
        });
        preFollowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> {
                    bundle.putString("tag1_name", "Follow");
                });
                onFollowClicked(DetailsActivity.this);
            }
        });
        // The switch is already checked, so this setChecked fires no callback.
        expandMarketSwitch.setChecked(true);
        // The header scrolls with the list, as its first row.
        listView2.addHeaderView(headerView);
        // The footer is added only once, even if this method runs again.
        if (loadingDivider == null) {
            loadingDivider = getLayoutInflater().inflate(R.layout.null_market_outcome, null);
            listView2.addFooterView(loadingDivider);
        }
    }

    public final void setSpecialOutcomes(final ArrayList<Match.SpecialOutcome> outcomes) {
        // An empty or null list hides the special-bet container. A non-empty list does not change
        // the container's visibility here.
        if (outcomes == null || outcomes.size() == 0) {
            footerLayout.setVisibility(View.GONE);
        }

        // The adapter and its link to oddsChangeManager are built once, and oddsChangeManager must already be
        // set when that happens.
        if (specialBetAdapter == null) {
            // The adapter is built once; later calls only notify it.
            specialBetAdapter = new SpecialBetVAdapter(R.layout.special_list_item, outcomes);
            specialBetAdapter.addChildClickViewIds(R.id.rl_special_list_item_container);
            specialBetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (view.getId() == R.id.rl_special_list_item_container) {
                        // When the slip already holds SportConfig.defaultLimit or more selections,
                        // the limit dialog shows and nothing is added.
                        if (JalveDorManager.getCount() >= SportConfig.defaultLimit) {
                            showMaxOddsDialog();
                            return;
                        }

                        final Match.SpecialOutcome outcome = outcomes.get(position);
                        // The slip key combines producer, event id, market id, specifiers and
                        // outcome id, so one tap toggles exactly one outcome.
                        String betKey = JalveDorManager.makeBetKey(outcome.producer + "",
                                outcome.eventId, outcome.marketId + "", outcome.specifiers,
                                outcome.outcomeId);

                        // Tapping a selected outcome removes it; otherwise it is added. Either way
                        // the odds list and the other listeners are refreshed.
                        if (JalveDorManager.containsBet(betKey)) {
                            JalveDorManager.removeBet(betKey);
                            getOddsAdapter().refresh();
                            JalveDorManager.notifyOddsChanged();
                            // A removal may close the quick bet window; adding the first selection
                            // opens it.
                            updateQuickBetWindow(false);
                        } else {
                            JalveDorManager.addBet(betKey, getMatch(DetailsActivity.this));
                            getOddsAdapter().refresh();
                            JalveDorManager.notifyOddsChanged();
                            updateQuickBetWindow(true);
                        }

                        getSpecialAdapter(DetailsActivity.this).notifyDataSetChanged();
                    }
                }
            });

            // oddsChangeManager must not be null here; ApiHandleQueryOdds creates it just before
            // this call.
            oddsChangeManager.setSpecialOutcomes(outcomes, specialBetAdapter);
            specialBetAdapter.setOddsTracker(oddsChangeManager);
            listView.setAdapter(specialBetAdapter);
        }

        // Notifies on every call, including the first.
        specialBetAdapter.notifyDataSetChanged();
    }

    /**
     * WebViewClient for the stats and tracker web views.
     */
    public class DetailsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // 3000 ms after any page finishes loading, uiHandler's what 1 hides the loading views
            // and shows the web views.
            getHandler(DetailsActivity.this).sendEmptyMessageDelayed(1, 3000);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Shared settings for the stats and tracker web views: zoom, wide viewport, UTF-8 text,
     * automatic images and JavaScript.
     */
    public final void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);

        // With a network the default cache policy applies. Offline, cached pages are used even
        // when they are stale.
        if (NetworkUtils.isNetworkAvailable(this)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        File cacheDir = getCacheDir();
        // DOM storage and database storage are enabled when the cache directory is available.
        if (cacheDir != null) {
            cacheDir.getAbsolutePath();
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
        }
        settings.setJavaScriptEnabled(true);
        // 禁止新开窗口
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Installs DetailsWebViewClient, so each finished page triggers uiHandler's what 1.
        webView.setWebViewClient(new DetailsWebViewClient());
    }

    /**
     * Opens the prediction user's profile.
     */
    public final void openUserDetail(FollowUser followUser) {
        Intent intent = new Intent(this, PD_UserDetailActivity.class);
        intent.putExtra("iUserID", followUser.iUserID);
        intent.putExtra("sAvatar", followUser.strAvatarUrl);
        intent.putExtra("sNickname", followUser.strNickName);
        startActivity(intent);
    }


    /**
     * Called by name through the "callback" entry of the arguments bundle, 1000 ms after the list
     * stops. It blinks the back-to-top container only if more than 1000 ms have passed since the
     * last scroll began.
     */
    public void TopShowCountDownTime(Message message) {
        // Example: a fling that starts at 0 ms and stops at 400 ms posts the call for 1400 ms.
        // 1400 > 1000, so the blink plays.
        if (System.currentTimeMillis() - lastRefreshTime > 1000L) {
            Log.e("SportActivity", "scroll end to hide back top ");
            animatedContainer.clearAnimation();
            animatedContainer.setAnimation(blinkAnimation);
            blinkAnimation.reset();
            blinkAnimation.start();
        }
    }
    public LinearLayout contentLayout;
    public LinearLayout groupLayout;
    public LinearLayout blackTeamContainer;
    public TextView halfText2;

    public WebView detailWebView;


    /**
     * Rebuilds the screen without a my_bets tab. It clears isInPlay, selects index 1 (All when no
     * leading tab is shown), rebuilds the header and sidebar, starts reporting and loads
     * predictions.
     */
    public final void resetState() {
        isInPlay = false;
        lastLoadedPage = 1;
        endPage = 1;
        updateMatchHeader(false);
        buildSidebar();
        reportMatchView();
        if (emptyStateLayout != null) {
            listView2.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
        }
        loadPredictionPage();
    }

    /**
     * Keeps the quick bet window open only while exactly one selection is in the slip. Errors
     * while showing or dismissing are logged with code 239.
     */
    public void updateQuickBetWindow(boolean slideIn) {
        try {
            if (slideIn) {
                // The window is created once and gets both dismiss hooks: dismissListener, and
                // this activity's onDismissed.
                if (quickBetWindow == null) {
                    quickBetWindow = new QuickBetWindow();
                    quickBetWindow.setActivityAndDismissListener(this, dismissListener);
                    quickBetWindow.setDismissCallback(this);
                }

                // Example: the first selection (count 1) opens the window, and a second (count 2)
                // closes it. Removing one to get back to 1 leaves the window as it is.
                if (JalveDorManager.getCount() == 1) {
                    quickBetWindow.showByTag(getSupportFragmentManager(), "quick_window");
                } else {
                    if (quickBetWindow != null
                            && quickBetWindow.getDialog() != null && quickBetWindow.getDialog().isShowing()) {
                        quickBetWindow.dismiss();
                    }
                }
            } else {
                // On a removal, any count other than 1 closes an open window.
                if (JalveDorManager.getCount() != 1) {
                    if (quickBetWindow != null && quickBetWindow != null
                            && quickBetWindow.getDialog() != null && quickBetWindow.getDialog().isShowing()) {
                        quickBetWindow.dismiss();
                    }
                }
            }

        } catch (Exception e) {
            AppUtils.logException(e, 239);
        }
    }

    /**
     * Redraws the special-bet list if its adapter exists.
     */
    public void refreshSpecialBets() {
        if (specialBetAdapter != null) {
            specialBetAdapter.notifyDataSetChanged();
        }
    }
    public HorizontalScrollView liveMenuScrollView;
    /**
     * Intent extra. When true, the first non-empty prediction page selects the prediction tab
     * instead of All, at index 1 after my_bets or at 0 otherwise, and the flag is cleared.
     */
    public boolean isDefaultPrediction;
    /**
     * Flipped on each sr:sport:1 clock update in updateMatchStatus, to blink the minute mark.
     */
    public Boolean blinkState = Boolean.FALSE;
    public SidebarDialog betMenuAdapter;
    public RebetUtils loadListener = null;
    public TextView trackerMessageText;
    public TextView hoverTimeText;
    public ImageView homeFlag;
    public RelativeLayout detailsBaseLayout;
    /**
     * The follow dialog most recently opened by showFollowDialog. Follow replies update it when it
     * is set.
     */
    public FollowDialog bettingHelper;
    public TextView favoriteTipText;

    // Fills the recommendation list from a prediction response and updates the tabs.
    public final void handleRecommendResponse(MelnofenResponse response, int filterType) {
        // Accepts only a successful list payload; anything else changes nothing.
        if (response != null && response.result == 1 && response.data instanceof ArrayList) {
            // Page 1 replaces the list; later pages append to it.
            if (groupIndex == 1) {
                followItems.clear();
            }
            ArrayList<LinkedTreeMap<String, Object>> list = (ArrayList<LinkedTreeMap<String, Object>>) response.data;
            for (int index = 0; index < list.size(); index++) {
                LinkedTreeMap<String, Object> item = list.get(index);
                MatchItem matchItem = new MatchItem();
                matchItem.isBigWinner = filterType == 2;
                // MapUtils reads dotted paths into the nested Gson maps and returns the given
                // default when a value is missing.
                matchItem.iUserID = MapUtils.getInt(item, "recommendUser.id", 0);
                matchItem.strAvatar = MapUtils.getString(item, "recommendUser.headPortrait", "");
                matchItem.strNickName = MapUtils.getString(item, "recommendUser.userAlias", "");
                matchItem.iWinsInARow = MapUtils.getInt(item, "recommendUser.winStreakAmount", 0);
                matchItem.strWinningRate = MapUtils.getString(item, "recommendUser.winProbability", "");
                matchItem.longRecentTotalProfile = MapUtils.getDouble(item, "recommendUser.recentTotalProfile", 0.0);
                matchItem.iFollowType = MapUtils.getInt(item, "followTypeOne", 0);
                int betType = 0;
                int commissionFlag = -1;
                if (item.get("recommend") != null) {
                    matchItem.strAmount = MapUtils.getNumberString(item, "recommend.amount", "");
                    matchItem.strDescrption = MapUtils.getString(item, "recommend.describe", "");
                    matchItem.recommendId = MapUtils.getInt(item, "recommend.id", 0);
                    // filterType picks the weight field: 1 reads weight, 2 weightTwo, 3
                    // weightThree, and any other value gives 0. loadPredictionPage passes 3.
                    matchItem.iWeight = filterType == 1 ? MapUtils.getInt(item, "recommend.weight", Integer.valueOf(0)).intValue() : (filterType == 2 ? MapUtils.getInt(item, "recommend.weightTwo", Integer.valueOf(0)).intValue() : (filterType == 3 ? MapUtils.getInt(item, "recommend.weightThree", Integer.valueOf(0)).intValue() : 0));
                    betType = MapUtils.getInt(item, "recommend.betType", 0);
                    matchItem.dTotalOdds = MapUtils.getDouble(item, "recommend.odds", 0.0);
                    commissionFlag = MapUtils.getInt(item, "recommend.isCommission", 0);
                }
                ArrayList<LinkedTreeMap<String, Object>> matchList = (ArrayList<LinkedTreeMap<String, Object>>) item.get("matchResultVos");
                if (matchList != null && matchList.size() > 0) {
                    // betType 0 is titled singles. Any other value uses multiple_x_d with the
                    // number of matches; for example, three matches fill in 3. The sport id and
                    // the names come from the first match.
                    matchItem.strBetTitle = betType == 0 ? MyApp.instance.getResources().getString(R.string.singles) : String.format(MyApp.instance.getResources().getString(R.string.multiple_x_d), Integer.valueOf(matchList.size()));
                    matchItem.strSportID = MapUtils.getStringOrEmpty(matchList.get(0), "sportId");
                    String home = MapUtils.getStringOrEmpty(matchList.get(0), "homeTeamName");
                    String away = MapUtils.getStringOrEmpty(matchList.get(0), "awayTeamName");
                    // When both team names are present the title is "Home vs Away"; otherwise it
                    // is the match name.
                    if (home.length() > 0 && away.length() > 0) {
                        matchItem.strSportName = home + " vs " + away;
                    } else {
                        matchItem.strSportName = MapUtils.getStringOrEmpty(matchList.get(0), "matchName");
                    }
                }
                // Gson parses JSON numbers as Double, so fireNum is rounded; for example, 12.6
                // becomes 13.
                matchItem.iHotNum = (int) Math.round(((Double) item.get("fireNum")).doubleValue());
                // isCommission 0 tags the item Commission Free. Without a recommend object the
                // flag stays -1 and there is no tag.
                matchItem.strNoCommissionTag = commissionFlag == 0 ? "Commission Free" : null;
                matchItem.isFollowBet = MapUtils.getInt(item, "isFocus", Integer.valueOf(0)).intValue() == 1;
                followItems.add(matchItem);
            }
            if (followItems.size() > 0) {
                // An endPage of 0 keeps the first tab. Otherwise All is selected: index 3 with the
                // my_bets and prediction tabs, index 2 with prediction only. isDefaultPrediction
                // selects the prediction tab instead, at index 1 or 0, once.
                if (endPage != 0) {
                    if (hasOpenBets) {
                        hasOpenBets = false;
                        if (!isSecondaryMode) {
                            endPage++;
                        }
                    } else if (isInPlay) {
                        lastLoadedPage = 3;
                        if (isDefaultPrediction) {
                            isDefaultPrediction = false;
                            endPage = 1;
                        } else {
                            endPage = 3;
                        }
                    } else {
                        lastLoadedPage = 2;
                        if (isDefaultPrediction) {
                            isDefaultPrediction = false;
                            endPage = 0;
                        } else {
                            endPage = 2;
                        }
                    }
                }
                // The prediction tab now exists; hasPlayerTab and hasPredictionTab return this
                // flag.
                isSecondaryMode = true;
                // Page 1 rebuilds both upcoming strips with the prediction tab. Later pages only
                // refresh the adapter.
                if (groupIndex == 1) {
                    buildLiveTabs(isInPlay, true);
                    buildUpcomingTabs(isInPlay, isSecondaryMode);
                } else {
                    adapterHelper.notifyDataSetChanged();
                }
            } else {
                // With no recommendations, the next tab build leaves out the prediction tab.
                isSecondaryMode = false;
            }
            try {
                // Badges for pageIndex 3: my_bets at 0 and predictions at 1 when both exist,
                // otherwise whichever exists at 0. Errors, such as a strip with too few tabs, are
                // printed and ignored.
                if (pageIndex == 3) {
                    if (isSecondaryMode || isInPlay) {
                        if (isSecondaryMode && isInPlay) {
                            upComingMenus.get(0).setEventNum(openBets.size());
                            upComingMenusCopy.get(0).setEventNum(openBets.size());
                            upComingMenus.get(1).setEventNum(followItems.size());
                            upComingMenusCopy.get(1).setEventNum(followItems.size());
                        } else if (isSecondaryMode) {
                            upComingMenus.get(0).setEventNum(followItems.size());
                            upComingMenusCopy.get(0).setEventNum(followItems.size());
                        } else {
                            upComingMenus.get(0).setEventNum(openBets.size());
                            upComingMenusCopy.get(0).setEventNum(openBets.size());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A page holds 36 entries; fewer means the last page was reached.
            if (groupIndex != 1) {
                // Later pages: a short page ends paging, and a full page lets LoadListView load
                // again.
                if (list.size() < 36) {
                    listView2.hideFooter();
                } else {
                    listView2.finishLoading();
                }
            } else if (list.size() < 36) {
                listView2.hideFooter();
            }
        }
    }

    /**
     * Sets colors and web views for the current pageIndex. pageIndex 3 configures the stats web
     * view and resets the tracker state to 0. Any other value configures both tracker web views.
     */
    public final void applyLiveTheme() {
        if (pageIndex == 3) {
            oddsLabel.setTextColor(getResources().getColor(R.color.appTextSecondColor));
            loadingView.setRingColor(getResources().getColor(R.color.loadingViewWhite));
            dividerView.setBackground(getResources().getDrawable(R.mipmap.no_favorite_white));
            favoriteTipText.setTextColor(getResources().getColor(R.color.appTextSecondColor));
            hoverPanel.setVisibility(View.VISIBLE);
            // setTrackerState(0) hides the stats panel and shows the hover menu row.
            setTrackerState(0);
            configureWebView(detailWebView);
            expandText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
            expandAllLayout.setBackgroundColor(getResources().getColor(R.color.liveBettingTitleColor));
            bottomBar.setBackgroundColor(Color.WHITE);
        } else {
            loadingView.setRingColor(getResources().getColor(R.color.loadingViewWhite));
            dividerView.setBackground(getResources().getDrawable(R.mipmap.no_favorite_white));
            favoriteTipText.setTextColor(getResources().getColor(R.color.appTextSecondColor));
            configureWebView(liveWebView);
            configureWebView(liveWebView2);
            expandText.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
            expandAllLayout.setBackgroundColor(getResources().getColor(R.color.liveBettingTitleColor));
            bottomBar.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Shows the loading view and fetches page 1 of the user's open bets, in pages of 200, filtered
     * by orderIds when known. It runs at startup through refreshData and after a cash out.
     */
    public void queryOpenBets() {
        if (emptyStateLayout != null) {
            listView2.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
        currentPage = 1;
        String orderIdValue = !AppUtils.isBlank(orderIds) ? orderIds : null;
        Api.queryOpenMyBets(orderIdValue, currentPage, 200, apiHandler, "ApiHandleOpenBets");
    }

    /**
     * Registers refreshReceiver for the local INTENT_ODDS_CHANGED broadcast. unregisterRefresh
     * undoes this in onDestroy.
     */
    public final void registerOddsReceiver() {
        IntentFilter intentFilter = new IntentFilter("INTENT_ODDS_CHANGED");
        LocalBroadcastManager.getInstance(MyApp.instance).registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Reply to following the away team: sets the flag, adds one to the away count and updates the
     * open follow dialog.
     */
    public void awayTeamFollow(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                match.awayFollow = true;
                ++match.awayFollowCount;
                if (bettingHelper != null) {
                    bettingHelper.setAwayFollowed(true);
                    // The second argument is true only when both counts are zero.
                    if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
                    } else {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
                    }
                    bettingHelper.showAwayFollowResult(true);
                }
            }
        }
    }

    /**
     * Reply to unfollowing the away team: clears the flag and subtracts one from the away count.
     */
    public void awayTeamFollowCancel(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                match.awayFollow = false;
                --match.awayFollowCount;
                if (bettingHelper != null) {
                    bettingHelper.setAwayFollowed(false);
                    if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
                    } else {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
                    }
                    bettingHelper.showAwayFollowResult(false);
                }
            }
        }
    }

    /**
     * Requests one page of recommendations, only when pageIndex is 3. The request runs on an IO
     * thread, and handleRecommendResponse handles the reply on the main thread with filter type 3.
     */
    public final void loadPredictionPage() {
        if (pageIndex == 3) {
            String token = UserSession.getToken();
            // 36 items per page; handleRecommendResponse ends paging when fewer arrive.
            int size = 36;
            int group = groupIndex;
            String cid = match != null ? match.id : "";
            // Sends the match id, or an empty string when no match is loaded, together with page
            // groupIndex.
            PredictionApi.getPredictionRecords(token, 3, group, size, cid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MelnofenResponse>() {
                        @Override
                        public void onSubscribe(Disposable dub) {
                        }

                        @Override
                        public void onNext(MelnofenResponse response) {
                            handleRecommendResponse(response, 3);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Step back to the previous page so it can be requested again
                            if (getGroupIndex(DetailsActivity.this) > 1) {
                                setGroupIndex(DetailsActivity.this, getGroupIndex(DetailsActivity.this) - 1);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Highlights endPage in the live header strip, reloads the markets and scrolls the strip
     * towards the highlighted tab.
     */
    public final void updateLiveTopMenu() {
        int offset = 0;
        for (int index = 0; index < liveTopMenus.size(); index++) {
            if (endPage == index) {
                liveTopMenus.get(index).setActive(true);
            } else {
                liveTopMenus.get(index).setActive(false);
            }
            // offset sums the widths of the tabs before the selected one. Right after a rebuild
            // the tabs have not been laid out yet, so their widths are 0.
            if (index < endPage) {
                offset += liveTopMenus.get(index).getWidth();
            }
        }
        loadMarketList();
        // For the first two tabs, an offset under a third of the screen width scrolls back to 0.
        // From index 2 onwards, the full offset is used.
        int target = endPage < 2 ? (offset >= SystemInfo.getScreenWidth() / 3 ? offset : 0) : offset;
        // The strip scrolls to half the offset. Example: tab widths 200 and 150 px with endPage 2
        // give 350, so the strip scrolls to 175 px. endPage 1 with a 200 px first tab on a 1080 px
        // screen stays at 0, because 200 < 360.
        menuScrollView.smoothScrollTo(target / 2, menuScrollView.getScrollY());
    }

    /**
     * Same highlight and scroll for the live side strip in the sticky header.
     */
    public final void updateLiveSideMenu() {
        int offset = 0;
        for (int index = 0; index < liveSideMenus.size(); index++) {
            if (endPage == index) {
                liveSideMenus.get(index).setActive(true);
            } else {
                liveSideMenus.get(index).setActive(false);
            }
            if (index < endPage) {
                offset += liveSideMenus.get(index).getWidth();
            }
        }
        loadMarketList();
        int target = endPage < 2 ? (offset >= SystemInfo.getScreenWidth() / 3 ? offset : 0) : offset;
        liveMenuScrollView.smoothScrollTo(target / 2, liveMenuScrollView.getScrollY());
    }

    /**
     * Same for the upcoming header strip, scrolling menuScrollView.
     */
    public final void updateUpcomingTopMenu() {
        int offset = 0;
        for (int index = 0; index < upComingMenus.size(); index++) {
            if (endPage == index) {
                upComingMenus.get(index).setActive(true);
            } else {
                upComingMenus.get(index).setActive(false);
            }
            if (index < endPage) {
                offset += upComingMenus.get(index).getWidth();
            }
        }
        loadMarketList();
        int target = endPage < 2 ? (offset >= SystemInfo.getScreenWidth() / 3 ? offset : 0) : offset;
        menuScrollView.smoothScrollTo(target / 2, menuScrollView.getScrollY());
    }

    /**
     * Same for the sticky upcoming strip, without reloading the markets.
     */
    public final void updateUpcomingSideMenu() {
        int offset = 0;
        for (int index = 0; index < upComingMenusCopy.size(); index++) {
            if (endPage == index) {
                upComingMenusCopy.get(index).setActive(true);
            } else {
                upComingMenusCopy.get(index).setActive(false);
            }
            if (index < endPage) {
                offset += upComingMenusCopy.get(index).getWidth();
            }
        }
        int target = endPage < 2 ? (offset >= SystemInfo.getScreenWidth() / 3 ? offset : 0) : offset;
        menuScrollView2.smoothScrollTo(target / 2, menuScrollView2.getScrollY());
    }

    /**
     * Shows the stats panel for state 1 and hides it for any other value. The first time it opens,
     * the pre-match page starts loading. From then on every call reloads the markets.
     */
    public final void setTrackerState(int state) {
        // trackerToggleCount mirrors the tracker state, 1 showing the tracker panel and anything else
        // hiding it.
        trackerToggleCount = state;
        contentFrame.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        statsTab.setSelected(state == 1);
        statsCloseIcon.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        detailWebView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        detailBlock.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        // The hover menu row and the group layout do the opposite of the panel: they are hidden
        // while it is open.
        menuScrollView2.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        groupLayout.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        // The Stats label is bold while the panel is open.
        hintText.getPaint().setFakeBoldText(state == 1);
        if (state == 1 && !hasMenu) {
            if (!"off".equals(AppConfig.getCurrentCountry().getMatchTrackerSwitch().status)) {
                statsLoadingView.setVisibility(View.VISIBLE);
                // The web view and block shown above are hidden again here while the page loads,
                // and statsLoadingView is shown in their place.
                detailWebView.setVisibility(View.GONE);
                detailBlock.setVisibility(View.GONE);
                // The third part of the eventId URN; for example, "sr:match:42" loads
                // prematch.html?matchId=42.
                String match = eventId.split(":")[2];
                detailWebView.loadUrl("file:///android_asset/prematch.html?matchId=" + match);
            }
            // hasMenu is set even when the tracker switch is off, so this page is not requested
            // again by later calls.
            hasMenu = true;
        }
        if (hasMenu) {
            // Closing shows the header menu row and hides the loading view and the tracker-off
            // notice.
            if (state == 0) {
                menuScrollView.setVisibility(View.VISIBLE);
                statsLoadingView.setVisibility(View.GONE);
                filterContainer.setVisibility(View.GONE);
            } else if ("off".equals(AppConfig.getCurrentCountry().getMatchTrackerSwitch().status)) {
                // With the tracker off, the web view stays hidden, the country's message shows,
                // and the list scrolls back to the top.
                detailWebView.setVisibility(View.GONE);
                detailBlock.setVisibility(View.GONE);
                filterContainer.setVisibility(View.VISIBLE);
                trackerMessageText.setText(AppConfig.getCurrentCountry().getMatchTrackerSwitch().getMsg());
                listView2.scrollTo(listView2.getScrollX(), 0);
            } else if (detailWebView.getVisibility() == View.GONE) {
                // While the page is still loading, the loading view shows until uiHandler's what 1
                // reveals the page.
                statsLoadingView.setVisibility(View.VISIBLE);
            }
            // The markets reload only once the panel has been opened at least once.
            loadMarketList();
        }
    }

    /**
     * Builds a new follow dialog on each call, using followClickListenerA and the match's names,
     * counts and flags. Exceptions are reported with code 431.
     */
    public final void showFollowDialog() {
        try {
            bettingHelper = new FollowDialog(this, followClickListenerA);
            if (AppUtils.alwaysTrue() && !AppUtils.isBlank(match.homeTeamNameAlias)) {
                bettingHelper.setHomeTeamName(match.homeTeamNameAlias);
                bettingHelper.setAwayTeamName(match.awayTeamNameAlias);
            } else {
                bettingHelper.setHomeTeamName(match.homeTeamName);
                bettingHelper.setAwayTeamName(match.awayTeamName);
            }
            if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
            } else {
                bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
            }
            bettingHelper.setHomeFollowed(match.homeFollow);
            bettingHelper.setAwayFollowed(match.awayFollow);
            bettingHelper.show();
        } catch (Exception e) {
            AppUtils.reportException(e, 431);
        }
    }

    /**
     * Reply to following the home team: sets the flag and adds one to the home count.
     */
    public void homeTeamFollow(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                match.homeFollow = true;
                ++match.homeFollowCount;
                if (bettingHelper != null) {
                    bettingHelper.setHomeFollowed(true);
                    if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
                    } else {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
                    }
                    bettingHelper.showHomeFollowResult(true);
                }
            }
        }
    }

    /**
     * Reply to unfollowing the home team: clears the flag and subtracts one from the home count.
     */
    public void homeTeamFollowCancel(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                match.homeFollow = false;
                --match.homeFollowCount;
                if (bettingHelper != null) {
                    bettingHelper.setHomeFollowed(false);
                    if (match.homeFollowCount == match.awayFollowCount && match.homeFollowCount == 0) {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, true);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, true);
                    } else {
                        bettingHelper.setHomeFollowCount(match.homeFollowCount, false);
                        bettingHelper.setAwayFollowCount(match.awayFollowCount, false);
                    }
                    bettingHelper.showHomeFollowResult(false);
                }
            }
        }
    }

    /**
     * Opens the market sidebar with followClickListenerB and the sections built by buildSidebar.
     * Both fields keep the dialog, so onEvent can close it.
     */
    public final void showMarketSidebar() {
        betMenuAdapter = sidebarDialog = new SidebarDialog(this, followClickListenerB, match, marketSidebarList);
        betMenuAdapter.show();
    }
    public MatchReminderDialog reminderDialog;
    public ImageView marketIndicatorIcon;
    public ImageView preMarketIndicatorIcon;
    public TextView firstHalfScoreText;
    public TextView matchTimeText2;
    public TextView blackFollowText;
    public TextView calendarText;
    public LinearLayout blackTeamContainer3;
    public LinearLayout backTopLayout;
    public LinearLayout bottomPanel1;
    public TextView awayTeamAlt;
    public boolean animating;
    public LinearLayout layoutOne;
    public TextView blackShortCodeText;
    public boolean isFinished;
    public TextView blackHomeTeamText;
    public LinearLayout layoutMain;
    public DisposableObserver<Long> noticeTimer = null;

    /**
     * Inflates the activity layout, binds the hover header and the list, then calls
     * initHeaderView. Fields assigned both here and in initHeaderView, such as containerLayout,
     * arrowIcon2 and awayTeamText2, end up holding the header's view. Listeners set here stay on
     * the hover views.
     */
    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_details, null);
        // The stake view wraps cl_jalvedor with the Match_Details_Page_Jalvedor tag;
        // stopLiveManager uses it.
        this.stakeView = new JalveDorStakeView(contentView.findViewById(R.id.cl_jalvedor), "Match_Details_Page_Jalvedor");
        this.backTopLayout = this.animatedContainer = (LinearLayout) contentView.findViewById(R.id.back_top_ll);
        this.infoText = (TextView) contentView.findViewById(R.id.pre_details_match_reminder_live_hover);
        this.marketIndicatorIcon = (ImageView) contentView.findViewById(R.id.market_indicator_icon_hover);
        this.preMarketIndicatorIcon = (ImageView) contentView.findViewById(R.id.market_indicator_icon_hover_pre);
        this.closeIcon = (ImageView) contentView.findViewById(R.id.live_tracker_webview_hover_close);
        this.statusText = (TextView) contentView.findViewById(R.id.details_white_follow_hover);
        this.reminderText = (TextView) contentView.findViewById(R.id.pre_details_match_reminder_hover);
        this.blackFollowText = (TextView) contentView.findViewById(R.id.details_black_follow_hover);
        // The hover stats tab only logs the analytics event.
        contentView.findViewById(R.id.ll_details_white_tab_stats_hover).setOnClickListener(view -> registerPageListener(view));
        this.trackerHoverContainer = (LinearLayout) contentView.findViewById(R.id.tracker_web_hover_container);
        // Hover tracker web view, created in code and added to its container.
        this.liveWebView2 = new WebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        liveWebView2.setLayoutParams(layoutParams);
        trackerHoverContainer.addView(liveWebView2);

        this.eventLayout = (LinearLayout) contentView.findViewById(R.id.details_score_container_hover);
        this.firstHalfScoreText = (TextView) contentView.findViewById(R.id.details_first_half_score_hover);

        this.detailsBaseLayout = contentView.findViewById(R.id.details_base);
        this.listView2 = contentView.findViewById(R.id.details_outcomes_container);
        // The list starts with its footer shown.
        this.listView2.showFooter();
        this.finishedLayout = this.bottomPanel1 = (LinearLayout) contentView.findViewById(R.id.details_live_close_ll);

        this.layoutOne = (LinearLayout) contentView.findViewById(R.id.ll_layout_1);
        this.floatingBar = (LinearLayout) contentView.findViewById(R.id.ll_layout_2);

        this.emptyStateLayout = contentView.findViewById(R.id.details_loading);
        this.dividerView = contentView.findViewById(R.id.favorite_tip_image);
        this.favoriteTipText = (TextView) contentView.findViewById(R.id.favorite_tip_text);

        this.headerLayout = contentView.findViewById(R.id.live_tracker_webview_hover_ll);

        this.marketsContainer = (LinearLayout) contentView.findViewById(R.id.ll_scroll_layout);

        this.eventInfoPanel = (LinearLayout) contentView.findViewById(R.id.sport_select_group_container_hover);
        this.overlayView = contentView.findViewById(R.id.no_favorite_container);
        this.menuScrollView2 = contentView.findViewById(R.id.details_menu_container_hover);
        this.groupLayout = contentView.findViewById(R.id.details_menu_container_hover_ll);

        // detailLayout and liveSideMenuLayout refer to the same view.
        this.detailLayout = this.liveSideMenuLayout = (LinearLayout) contentView.findViewById(R.id.sport_select_group_container_hover_live);
        this.liveTopMenuLayout = (LinearLayout) contentView.findViewById(R.id.live_details_top);
        this.liveMenuScrollView = contentView.findViewById(R.id.details_menu_container_hover_live);

        this.loadingView = (LoadingView) contentView.findViewById(R.id.details_loading_view);

        this.headerContainer = (LinearLayout) contentView.findViewById(R.id.details_white_team_container_hover);
        // The empty click listener makes the sticky header clickable, so taps on it do not reach
        // the views behind it.
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.halfText = this.upcomingTournamentTitleText = (TextView) contentView.findViewById(R.id.details_name_white_hover);
        this.drawText = this.upcomingShortCodeTitleText = (TextView) contentView.findViewById(R.id.shortCode_white_hover);
        this.awayText = this.upcomingHomeTeamTitleText = (TextView) contentView.findViewById(R.id.details_white_home_team_hover);
        this.downArrow = (ImageView) contentView.findViewById(R.id.pre_match_home_match_icon_hover);
        // initHeaderView reassigns arrowIcon2 later, so only liveAwayAvatarBack keeps this hover
        // view.
        this.arrowIcon2 = this.liveAwayAvatarBack = (ImageView) contentView.findViewById(R.id.pre_match_away_match_icon_hover);
        this.awayTeamAlt = this.upcomingAwayTeamTitleText = (TextView) contentView.findViewById(R.id.details_white_away_team_hover);
        this.hoverTimeText = (TextView) contentView.findViewById(R.id.details_match_time_hover);
        this.awayLayout = (LinearLayout) contentView.findViewById(R.id.ll_match_tracker_live_hover);
        this.backIcon = (ImageView) contentView.findViewById(R.id.iv_match_tracker_live_hover);
        this.awayLayout.setOnClickListener(trackerClickListener);
        // initHeaderView reassigns containerLayout later. The toggleClickListener attached just
        // below stays on this hover view.
        this.containerLayout = (RelativeLayout) contentView.findViewById(R.id.ll_details_white_tab_comment_live_hover);
        this.betLayout = (LinearLayout) contentView.findViewById(R.id.ll_details_white_tab_comment_hover);
        this.liveCommentIcon = contentView.findViewById(R.id.details_white_comment_icon_live_hover);
        containerLayout.setOnClickListener(toggleClickListener);

        this.blackTeamContainer3 = (LinearLayout) contentView.findViewById(R.id.details_black_team_container_hover);
        blackTeamContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.blackTeamNameText = this.liveTournamentTitleText = (TextView) contentView.findViewById(R.id.details_name_hover);
        this.blackShortCodeText = this.liveShortCodeTitleText = (TextView) contentView.findViewById(R.id.shortCode_hover);
        this.blackHomeTeamText = this.liveHomeTeamTitleText = (TextView) contentView.findViewById(R.id.details_home_team_hover);

        this.liveHomeMatchIcon = (ImageView) contentView.findViewById(R.id.live_match_home_match_icon_hover);
        this.liveAwayMatchIcon = (ImageView) contentView.findViewById(R.id.live_match_away_match_icon_hover);
        this.homeScoreText = (TextView) contentView.findViewById(R.id.score_home_team_hover);
        this.awayScoreText = (TextView) contentView.findViewById(R.id.score_away_team_hover);
        this.awayTeamText2 = this.liveAwayTeamTitleText = (TextView) contentView.findViewById(R.id.details_away_team_hover);
        this.matchTimeText = (TextView) contentView.findViewById(R.id.details_time_hover);

        // Needs listView2, which was found above.
        initHeaderView();
        // Built after initHeaderView, so headerView already exists.
        this.matchHeader = new MatchDetailsEuroHelper(this, contentView, headerView);
        // Closing the floating tracker sets isCollapsed, so scrolling does not reopen it until the
        // header comes back into view.
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.setShowAll(DetailsActivity.this, true);
                DetailsActivity.getTrackerHoverLayout(DetailsActivity.this).setVisibility(View.GONE);
            }
        });
        // Tapping the scroll layout, like the back-to-top button below, scrolls the list to the
        // top.
        marketsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.getListView(DetailsActivity.this).smoothScrollToPosition(0);
            }
        });
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Follow"));
                DetailsActivity.followMatch(DetailsActivity.this);
            }
        });
        this.reminderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Match_Reminder"));
                DetailsActivity.requestMatchReminder(DetailsActivity.this, false);
            }
        });
        this.infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Match_Reminder"));
                DetailsActivity.requestMatchReminder(DetailsActivity.this, true);
            }
        });

        this.blackFollowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Follow"));
                DetailsActivity.followMatch(DetailsActivity.this);
            }
        });
        this.marketIndicatorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsActivity.onMarketIndicatorClicked(DetailsActivity.this);
            }
        });
        this.preMarketIndicatorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsActivity.onMarketIndicatorClicked(DetailsActivity.this);
            }
        });
        // Enables the scroll reports that feed scrollPositionWatcher; scrollListener handles the
        // scroll states.
        this.listView2.enableScrollListener();
        this.listView2.setOnScrollYListener(scrollPositionWatcher);
        this.listView2.setOnScrollListener(scrollListener);
        this.backTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsActivity.getListView(DetailsActivity.this).smoothScrollToPosition(0);
            }
        });
        // The bundle names TopShowCountDownTime, the method the delayed idle message asks for.
        Bundle bundle = new Bundle();
        this.arguments = bundle;
        bundle.putString("callback", "TopShowCountDownTime");
        // Fades from opaque to transparent over 800 ms; a repeat count of 0 plays it once.
        this.blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        this.blinkAnimation.setRepeatMode(Animation.INFINITE);
        this.blinkAnimation.setRepeatCount(0);
        this.blinkAnimation.setDuration(800L);

        this.blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // setHasOdds clears panelShown, so startOverlayFadeIn can run again.
                DetailsActivity.setHasOdds(DetailsActivity.this, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the animation ends, layoutOne is hidden, which completes closePanel.
                if (DetailsActivity.getPanelLayout(DetailsActivity.this) != null) {
                    DetailsActivity.getPanelLayout(DetailsActivity.this).setVisibility(View.GONE);
                }
            }
        });

        // Comment fragment for eventId, added to the header's comment container.
        this.commentFragment = CommentFragment.newInstance(this.eventId);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.details_pre_live_comment_show_container, this.commentFragment, this.commentFragment.getClass().getName()).commitAllowingStateLoss();
        return contentView;
    }

    /**
     * Opens the reminder dialog when the user has open bets on this match, pageIndex is 3, or the
     * match is among the user's eventIds. Otherwise a toast explains that a bet must come first.
     */
    public final void showMatchReminder(boolean won) {
        boolean contains = false;
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            ArrayList<String> eventIds = userInfo.eventIds;
            if (eventIds != null && eventIds.size() > 0) {
                for (String next : eventIds) {
                    if (this.match != null && !MelnofenUtils.isBlank(this.match.betradarId) && next.equals(this.match.betradarId)) {
                        contains = true;
                    }
                }
            }
        }
        if (this.openBets.size() > 0 || this.pageIndex == 3 || contains) {
            this.reminderDialog = new MatchReminderDialog(this, this.reminderClickListener);
            // won only chooses the popup text. true reminds when the game is won, and false reminds
            // at the start of the game.
            if (won) {
                this.reminderDialog.setMessage(MyApp.instance.getResources().getString(R.string.select_here_to_add_match_remind_then_we_will_remind_you_when_you_won_the_game));
            } else {
                this.reminderDialog.setMessage(MyApp.instance.getResources().getString(R.string.select_here_to_add_match_remind_then_we_will_remind_you_at_the_begining_of_the_game));
            }
            this.reminderDialog.show();
        } else {
            ToastUtils.showToast("The bet should be completed first before the live match reminder function can be activated.");
        }
    }

    // Polls the latest notice message every 10 seconds
    public final void startNoticeTimer() {
        if (this.noticeTimer != null) {
            this.noticeTimer.dispose();
            this.noticeTimer = null;
        }

        this.noticeTimer = Observable.interval(10L, TimeUnit.SECONDS)
                .subscribeWith(new DisposableObserver<Long>() {

                    @Override
                    public void onStart() {
                        if (DebugConfig.DEBUG) {
                            Log.i("TIMER", "Starting interval..");
                        }
                        Api.noticeLatestMsg(DetailsActivity.getEventId(DetailsActivity.this), DetailsActivity.this.apiHandler, "ApiHandleNoticeLatestMsg");
                    }

                    @Override
                    public void onNext(Long time) {
                        if (DebugConfig.DEBUG) {
                            Log.i("TIMER", "Next tick is: " + time);
                        }
                        Api.noticeLatestMsg(DetailsActivity.getEventId(DetailsActivity.this), DetailsActivity.this.apiHandler, "ApiHandleNoticeLatestMsg");
                    }

                    @Override
                    public void onComplete() {
                        if (DebugConfig.DEBUG) {
                            Log.i("TIMER", "Interval complete ");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                });
    }

    public final void stopNoticeTimer() {
        if (this.noticeTimer != null) {
            this.noticeTimer.dispose();
            this.noticeTimer = null;
        }
    }

    @Override
    public void onDismissed(boolean hasOdds) {
        getOddsAdapter().refresh();
        JalveDorManager.notifyOddsChanged();
    }

    public final void updateMatchStatus() {
        if (pageIndex == 1) {
            if ("sr:sport:2".equals(this.match.sportId)) {
                if (this.match.eventClock != null && (!MelnofenUtils.isBlank(this.match.eventClock.remainingTimeInPeriod) || !MelnofenUtils.isBlank(this.match.matchStatusDescription))) {
                    clockText.setText(
                            (MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription) + "  " +
                                    (MelnofenUtils.isBlank(this.match.eventClock.remainingTimeInPeriod) ? "" : this.match.eventClock.remainingTimeInPeriod));

                    matchTimeText.setText(
                            (MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription) + "  " +
                                    (MelnofenUtils.isBlank(this.match.eventClock.remainingTimeInPeriod) ? "" : this.match.eventClock.remainingTimeInPeriod));
                }

            } else if ("sr:sport:1".equals(this.match.sportId)) {
                if (this.match.eventClock != null && !MelnofenUtils.isBlank(this.match.eventClock.eventTime)) {
                    String msg = this.match.matchStatusDescription + " " + this.match.eventClock.eventTime.split(":")[0] + "'";
                    SpannableStringBuilder spanString = new SpannableStringBuilder(msg);
                    ForegroundColorSpan span;
                    if (blinkState) {
                        span = new ForegroundColorSpan(clockText.getCurrentTextColor());

                        span = new ForegroundColorSpan(matchTimeText.getCurrentTextColor());
                    } else {
                        span = new ForegroundColorSpan(Color.parseColor("#EDEEF0"));
                    }
                    spanString.setSpan(span,
                            this.match.matchStatusDescription.length() + this.match.eventClock.eventTime.split(":")[0].length() + 1,
                            this.match.matchStatusDescription.length() + this.match.eventClock.eventTime.split(":")[0].length() + 2,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    clockText.setText(spanString);
                    matchTimeText.setText(spanString);
                } else {
                    clockText.setText(MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription);
                    matchTimeText.setText(MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription);
                }
                blinkState = !blinkState;
            } else if (this.match.eventClock != null && !MelnofenUtils.isBlank(this.match.eventClock.eventTime)) {
                clockText.setText((MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription) + "  " + this.match.eventClock.eventTime);
                matchTimeText.setText((MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription) + "  " + this.match.eventClock.eventTime);
            } else {
                clockText.setText(MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription);
                matchTimeText.setText(MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription);
            }
        } else {
            Date matchDate = new Date(this.match.scheduledTime);
            matchTimeText2.setText(String.format("%s %s", MelnofenUtils.getWeekdayShort(matchDate), this.dateFormat.format(matchDate)));
            hoverTimeText.setText(String.format("%s %s", MelnofenUtils.getWeekdayShort(matchDate), this.dateFormat.format(matchDate)));
        }
    }
    public WebView trackerWebView;
    public LinearLayout menuLayout;
    public LinearLayout liveTopMenuLayout;
    public LinearLayout liveSideMenuLayout;
    public FollowDialog followDialog;
    public TextView liveTournamentText;
    public SidebarDialog sidebarDialog;
    public TextView liveHomeTeamText;
    public HorizontalScrollView secondTabScroll;
    public TextView upcomingHomeTeamText;
    public TextView liveAwayTeamText;
    public TextView upcomingAwayTeamText;
    public WebView upcomingWebView;
    public LinearLayout bottomPanel;
    public TextView upcomingTournamentText;
    public LinearLayout upcomingPointsLayout;
    public LinearLayout livePointsLayout;
    public TextView upcomingPointsText;
    public TextView livePointsText;
    public boolean isListMode;
    public TextView oddsText;
    public boolean betsChanged;
    public TextView upcomingShortCodeText;
    public boolean userChanged;
    public TextView liveShortCodeText;
    public TextView upcomingTournamentTitleText;
    public TextView upcomingShortCodeTitleText;
    public TextView upcomingHomeTeamTitleText;
    public TextView upcomingAwayTeamTitleText;
    public TextView timeText;
    public int screenHeight;
    public TextView liveTournamentTitleText;
    public TextView liveShortCodeTitleText;
    public TextView liveHomeTeamTitleText;
    public TextView liveAwayTeamTitleText;
    public int selectedBetIndex;
    public int producer = 1;
    public ArrayList<LiveBettingMenu> liveTopMenus = new ArrayList<>();
    public ArrayList<LiveBettingMenu> liveSideMenus = new ArrayList<>();
    public MarketListManager marketManager = null;
    public int step = 1;
    public int selectedTabIndex = 1;
    public int betsPage = 1;
    public OpenBetAdapter openBetAdapter = null;
    public int pendingFollowType = -1;
    public boolean reloadAfterLogin = false;
    public int pageMode = 1;
    public ArrayList<MatchItem> matchItems = new ArrayList<>();
    public boolean panelShown = false;
    public AtomicReference<HashMap<String, ArrayList<Market>>> marketCache = new AtomicReference<>();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        sportId = getIntent().getStringExtra("sportId");
        matchId = getIntent().getStringExtra("matchId");
        eventId = matchId; // the match's URN (sr:match:N): the comments, the notices and the trackers ask by it
        pageIndex = producer = getIntent().getIntExtra("producer", 1);
        isDefaultPrediction = getIntent().getBooleanExtra("isDefaultPrediction", false);
        ExecutorService setupExecutor = Executors.newSingleThreadExecutor();
        setupExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                WebSocketReceiver.addMatchListener(DetailsActivity.getOddsCallback(DetailsActivity.this));
                DetailsActivity.setFilterHelper(DetailsActivity.this, new MatchRequestHelper());
                Display defaultDisplay = DetailsActivity.this.getWindowManager().getDefaultDisplay();
                DetailsActivity.setScreenHeight(DetailsActivity.this, defaultDisplay.getHeight());
                // View setup has to run on the main thread
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DetailsActivity activity = DetailsActivity.this;
                            activity.setSimpleTitle(activity.getResources().getString(R.string.details));
                            DetailsActivity.this.setDetailsActivityTitleBgColor();
                            DetailsActivity.this.setBackListener(() -> EventTracker.logEvent("Match_Details_Page_Back"));
                            DetailsActivity.this.getWindow()
                                    .setStatusBarColor(DetailsActivity.this.getResources().getColor(R.color.appTitleBackground));
                            DetailsActivity.initViews(DetailsActivity.this);
                            DetailsActivity.refreshData(DetailsActivity.this);
                            DetailsActivity.setRefreshReceiver(DetailsActivity.this, new RefreshReceiver());
                            DetailsActivity.registerRefreshReceiver(DetailsActivity.this);
                            DetailsActivity.setOpenBetAdapter(DetailsActivity.this, new OpenBetAdapter(DetailsActivity.this));
                            DetailsActivity.getOpenBetAdapter(DetailsActivity.this)
                                    .setData(DetailsActivity.getOpenBets(DetailsActivity.this), Boolean.TRUE);
                            DetailsActivity.getOpenBetAdapter(DetailsActivity.this)
                                    .setClickListener(DetailsActivity.getBetClickListener(DetailsActivity.this));
                            DetailsActivity.getOpenBetAdapter(DetailsActivity.this).setItemListener(new OpenBetAdapter.OpenBetListener() {
                                @Override
                                public void onBetSelected(String code) {
                                    if (DetailsActivity.getRebetUtils(DetailsActivity.this) == null) {
                                        DetailsActivity.setRebetUtils(DetailsActivity.this, new RebetUtils());
                                    }
                                    DetailsActivity.getRebetUtils(DetailsActivity.this)
                                            .tryToRebet(DetailsActivity.this, code, new ApiRetrofitInterface<List<Booking>>() {
                                        @Override
                                        public void onSuccess(@Nullable List<Booking> list) {
                                            Intent intent = new Intent(DetailsActivity.this, JalveDorActivity.class);
                                            intent.putExtra("bookings", (Serializable) list);
                                            DetailsActivity.this.startActivity(intent);
                                        }

                                        @Override
                                        public void onFailed(@NonNull String code, @Nullable String message) {
                                            ToastUtils.showToast(DetailsActivity.this.getResources()
                                                    .getString(R.string.all_markets_are_not_available));
                                        }
                                    });
                                }
                            });
                            DetailsActivity owner;
                            DetailsActivity.setAdapterHelper(DetailsActivity.this,
                                    new PlayerListAdapter(owner = DetailsActivity.this, DetailsActivity.getItemClickListener(owner)));
                            DetailsActivity.getAdapterHelper(DetailsActivity.this).setItems(DetailsActivity.this.followItems);
                        } catch (Exception e) {
                            MelnofenUtils.reportError(e, 544);
                        }
                    }
                });
                Api.queryOdds("" + DetailsActivity.getProducer(DetailsActivity.this), DetailsActivity.getSportId(DetailsActivity.this),
                        DetailsActivity.getMatchId(DetailsActivity.this), DetailsActivity.this.apiHandler, "ApiHandleQueryOdds");
                if (UserSession.isLoggedIn()) {
                    Api.getUserInfo(UserSession.getToken(), DetailsActivity.this.apiHandler, "ApiHandleGetUserInfoDetails");
                }
            }
        });
        setupExecutor.shutdown();
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        try {
            if (filterHelper != null) {
                filterHelper.stop();
            }
            RepeatingTimer timer = clockTimer;
            if (timer != null) {
                timer.cancel();
                clockTimer = null;
            }
            stopNoticeTimer();
            stopLiveManager();
            MarketListManager manager = marketManager;
            if (manager != null) {
                manager.stopListening();
            }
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
            View upcomingView = detailWebView;
            if (upcomingView != null) {
                ViewParent parent = upcomingView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(detailWebView);
                }
                detailWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                detailWebView.clearHistory();
                detailWebView.destroy();
                detailWebView = null;
            }
            Handler handler = uiHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            WebSocketReceiver.removeMatchListener(noticeListener);
            View trackerView = liveWebView2;
            if (trackerView != null) {
                ViewParent parent = trackerView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(liveWebView2);
                }
                liveWebView2.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                liveWebView2.clearHistory();
                liveWebView2.destroy();
                liveWebView2 = null;
            }
            EventBusUtils.unregister(this);
            unregisterRefresh();
        } catch (Exception e) {
            // Cleanup failures are ignored so the activity can still be destroyed
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message message) {
        int what = message.what;
        int i = 0;
        if (what == EventBusAction.ACTION_MARKET_SIDEBAR_POSITION) {
            try {
                MarketSidebarItem item = (MarketSidebarItem) message.obj;
                if (item != null) {
                    if (isListMode) {
                        step = 2;
                    } else {
                        step = 1;
                    }
                    if (producer == 1) {
                        for (; i < liveTopMenus.size(); i++) {
                            if (liveTopMenus.get(i).getName().equals(item.currentGroupName)) {
                                selectedTabIndex = i;
                                updateLiveTopMenu();
                                updateLiveSideMenu();
                                marketManager.scrollToMarket(item.currentGroupDefaultIndex);
                                Dialog dialog = sidebarDialog;
                                if (dialog != null && dialog.isShowing()) {
                                    sidebarDialog.cancel();
                                }
                                return;
                            }
                        }
                    } else {
                        for (; i < upComingMenus.size(); i++) {
                            if (upComingMenus.get(i).getName().equals(item.currentGroupName)) {
                                selectedTabIndex = i;
                                updateUpcomingTopMenu();
                                updateUpcomingSideMenu();
                                marketManager.scrollToMarket(item.currentGroupDefaultIndex);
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
                e.printStackTrace();
            }
        } else {
            String filter = null;
            if (what == EventBusAction.ACTION_WAGER_SUCCESS) {
                betsPage = 1;
                betsChanged = true;
                userChanged = true;
                reloadAfterLogin = true;
                Api.queryOpenMyBets(!MelnofenUtils.isBlank(orderIds) ? orderIds : filter, betsPage, 200, apiHandler, "ApiHandleOpenBets");
                Api.getUserInfo(UserSession.getToken(), apiHandler, "ApiHandleGetUserInfoDetails");
                Api.queryOdds("" + producer, sportId, matchId, apiHandler, "ApiHandleQueryOdds");
            } else if (what != EventBusAction.ACTION_LOGIN && what != EventBusAction.ACTION_LOGIN_OUT) {
                if (what == EventBusAction.ACTION_PD_DETAIL_ACTIVITY_BET_SUCCESS) {
                    markFollowed(pendingFollowType);
                    pendingFollowType = -1;
                } else if (what == EventBusAction.ACTION_CREATE_A_PREDICTION_SUCCESS) {
                    int size = openBets.size();
                    int selectedBetIndex = this.selectedBetIndex;
                    if (size > selectedBetIndex) {
                        OpenBet bet = openBets.get(selectedBetIndex);
                        if (bet != null) {
                            bet.setRecommend(false);
                        }
                        BaseAdapter adapter = openBetsAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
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
        MarketListManager manager = marketManager;
        if (manager != null) {
            manager.stopped = false;
            manager.refresh();
        }
    }

    public final void updateMatchHeader(boolean showMyBets) {
        updateMatchStatus();
        if (producer == 1) {
            PointsRateInfo pointsRateInfo = match.pointsRateInfo;
            if (pointsRateInfo != null && pointsRateInfo.getRate() > 0.0) {
                livePointsLayout.setVisibility(View.VISIBLE);
                livePointsText.setText(String.format(MyApp.instance.getResources().getString(R.string.add_30_points),
                        String.valueOf((int) (match.pointsRateInfo.getRate() * 100.0))));
            } else {
                livePointsLayout.setVisibility(View.GONE);
            }
            RepeatingTimer timer = clockTimer;
            if (timer != null) {
                timer.cancel();
                clockTimer.start();
            }
            liveTournamentText.setText(match.tournamentName);
            liveTournamentTitleText.setText(match.tournamentName);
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
            buildLiveTabs(showMyBets, isSecondaryMode);
            buildUpcomingTabs(showMyBets, isSecondaryMode);
        }
    }

    public final void startOverlayFadeIn() {
        if (!animating && !panelShown) {
            fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
            fadeInAnimation.setRepeatMode(Animation.INFINITE);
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
            animatedContainer.clearAnimation();
            animatedContainer.setAnimation(fadeInAnimation);
            fadeInAnimation.reset();
            fadeInAnimation.start();
        }
    }

    public final void setupFirstTabBar(boolean showMyBets) {
        liveTopMenus.clear();
        liveTopMenuLayout.removeAllViews();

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
            liveTopMenuLayout.addView(menu, params);
            createLiveMenu(i, tabTitles[i]);
            liveTopMenus.add(menu);
        }

        updateLiveTopMenu();
    }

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

        updateLiveTopMenu();
        updateLiveSideMenu();
    }
    public int selectedMenuIndex;
    public LinearLayout summaryLayout;
    public ImageView arrowIcon;
    public ImageView likeIcon;
    public RelativeLayout liveTrackerLayout;
    public TextView totalText;
    public com.melnofen.android.match.utils.JalveDorStakeView stakeView;
    public View overlayView;
    public TextView firstHalfScoreLeft2;
    public TextView firstHalfScoreRight2;
    public LinearLayout comingSoonLayout;
    public int displayState;
    public ui.detail.PlayerListAdapter adapterHelper;
    public ImageView likeOutlineIcon;
    public int currentTabIndex;
    public ImageView liveCollapseIcon;
    public ImageView liveExpandIcon;
    public ArrayList<Market> currentMarkets = new ArrayList<>();
    public request.MatchRequestHelper filterHelper = null;
    public ArrayList<MarketSidebar> marketSidebarList = new ArrayList<MarketSidebar>();
    public adapters.OpenBetAdapter openBetsAdapter = null;
    public int currentMarketIndex = 0;

    public class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            DetailsActivity.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshDetails(DetailsActivity.this);
                    stopLiveManager(); // the Betslip badge shows the slip's count (it pulses when the count grew)
                }
            });
        }
    }

    public final void buildSidebar() {
        marketSidebarList.clear();
        for (int i = 0; i < match.groups.length; i++) {
            MarketSidebar sidebarItem = new MarketSidebar();
            sidebarItem.isUp = false;
            sidebarItem.parentIndex = i;

            sidebarItem.marketName = match.groups[i];
            marketSidebarList.add(sidebarItem);
        }

        for (int i = 0; i < marketSidebarList.size(); i++) {
            ArrayList<MarketSidebarItem> subItems = new ArrayList<MarketSidebarItem>();
            for (int j = 0; j < match.marketList.size(); j++) {
                // These markets get a single sidebar entry by their own name instead of one per sub-market
                if (!MelnofenUtils.isBlank(match.marketList.get(j).name) &&
                        (match.marketList.get(j).name.toLowerCase().equals("1x2 & total") ||
                                match.marketList.get(j).name.toLowerCase().equals("double chance & total") ||
                                (match.marketList.get(j).name.toLowerCase().indexOf("handicap") > 0) ||
                                match.marketList.get(j).name.toLowerCase().equals("1st half - total bookings") ||
                                match.marketList.get(j).name.toLowerCase().equals("correct score") ||
                                match.marketList.get(j).name.toLowerCase().equals("handicap") ||
                                match.marketList.get(j).name.toLowerCase().equals("2nd half - handicap") ||
                                match.marketList.get(j).name.toLowerCase().equals("1st half - handicap") ||
                                match.marketList.get(j).name.toLowerCase().equals("over/under") ||
                                (match.marketList.get(j).name.toLowerCase().equals("1st half - total")) ||
                        (match.marketList.get(j).name.toLowerCase().equals("2nd half - total")))) {
                    if (match.marketList.get(j).groups != null && match.marketList.get(j).groups.length > 0 && marketSidebarList.get(i).marketName.equals(match.marketList.get(j).groups[0])) {
                        boolean containsOutcome = false;
                        for (int k = 0; k < match.marketList.get(j).markets.size(); k++) {
                            if (match.marketList.get(j).markets.get(k).outcomes.size() > 0) {
                                containsOutcome = true;
                            }
                        }
                        if (containsOutcome) {
                            MarketSidebarItem marketSidebarItem = new MarketSidebarItem();
                            marketSidebarItem.defaultIndex = j;
                            marketSidebarItem.currentGroupDefaultIndex = subItems.size();
                            marketSidebarItem.marketName = match.marketList.get(j).name;
                            marketSidebarItem.currentGroupName = match.marketList.get(j).groups[0];
                            subItems.add(marketSidebarItem);
                        }
                    }
                } else {
                    for (int k = 0; k < match.marketList.get(j).markets.size(); k++) {
                        if (match.marketList.get(j).groups != null && match.marketList.get(j).groups.length > 0 && marketSidebarList.get(i).marketName.equals(match.marketList.get(j).groups[0])) {
                            if (match.marketList.get(j).markets.get(k).outcomes.size() > 0) {
                                MarketSidebarItem marketSidebarItem = new MarketSidebarItem();
                                marketSidebarItem.defaultIndex = j;
                                marketSidebarItem.currentGroupDefaultIndex = subItems.size();
                                marketSidebarItem.marketName = match.marketList.get(j).markets.get(k).name;
                                marketSidebarItem.currentGroupName = match.marketList.get(j).groups[0];
                                subItems.add(marketSidebarItem);
                            }
                        }
                    }
                }
            }

            marketSidebarList.get(i).MarketSlidbarItems = subItems;
        }
    }

    @SuppressLint("CheckResult")
    public final void loadMarketList() {
        if (RapidTapGuard.isRapidTapWithin(100)) {
            return;
        }
        isLoadingMarkets = false;
        if (match.marketList.size() == 0) return;

        Observable.create(new ObservableOnSubscribe<ArrayList<Market>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ArrayList<Market>> emitter) {
                try {
                    // Markets are grouped by tab name once and cached for later tab switches
                    if (getMarketCache(DetailsActivity.this).get() == null) {
                        getMarketCache(DetailsActivity.this).set(new HashMap<>());
                        HashMap<String, ArrayList<Market>> marketsMap = getMarketCache(DetailsActivity.this).get();
                        if (marketsMap.size() == 0) {
                            ArrayList<Market> allMarketsList = new ArrayList<>();
                            marketsMap.put("All", allMarketsList);

                            for (Market market : getMatch(DetailsActivity.this).marketList) {
                                if (market.markets.size() > 0) {
                                    allMarketsList.add(market);
                                    String[] groups = market.groups;
                                    if (groups != null) {
                                        for (String group : groups) {
                                            // These six raw group names are replaced by localized
                                            // strings before being used as keys, so their tab
                                            // titles must use the same strings. Any other group
                                            // name is used as it arrives.
                                            if (group.equals("Main")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_main);
                                            } else if (group.equals("Goals")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_goals);
                                            } else if (group.equals("Combo")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_combo);
                                            } else if (group.equals("Half")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_half);
                                            } else if (group.equals("Corner")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_corner);
                                            } else if (group.equals("Bookings")) {
                                                group = MyApp.instance.getResources()
                                                        .getString(com.melnofen.androidgsavvggplay.R.string.details_bookings);
                                            }
                                            ArrayList<Market> marketList = marketsMap.get(group);
                                            if (marketList == null) {
                                                marketList = new ArrayList<Market>();
                                                marketsMap.put(group, marketList);
                                            }
                                            marketList.add(market);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    MelnofenUtils.logException(e, 231);
                }

                HashMap<String, ArrayList<Market>> mapHolder = getMarketCache(DetailsActivity.this).get();
                getCurrentMarkets(DetailsActivity.this).clear();

                int tabIndex = getSelectedTabIndex(DetailsActivity.this);
                boolean openBetsTab = hasOpenBetsTab(DetailsActivity.this);
                boolean playerTab = hasPlayerTab(DetailsActivity.this);
                if (tabIndex > 1 && (!openBetsTab || !playerTab || tabIndex > 3)
                        && (!openBetsTab && !playerTab || tabIndex > 2)) {

                    ArrayList<Market> selectedMarkets = mapHolder.get(getTabTitles(DetailsActivity.this)[getSelectedTabIndex(DetailsActivity.this)]);
                    if (selectedMarkets != null) {
                        getCurrentMarkets(DetailsActivity.this).addAll(selectedMarkets);
                    }
                } else {
                    if (!hasOpenBetsTab(DetailsActivity.this) && !hasPlayerTab(DetailsActivity.this)) {
                        if (getSelectedTabIndex(DetailsActivity.this) == 0) {
                            setLoadingMarkets(DetailsActivity.this, true);
                        }
                    } else if (hasOpenBetsTab(DetailsActivity.this) && hasPlayerTab(DetailsActivity.this)) {
                        if (getSelectedTabIndex(DetailsActivity.this) == 2) {
                            setLoadingMarkets(DetailsActivity.this, true);
                        }
                    } else if (hasOpenBetsTab(DetailsActivity.this)) {
                        if (getSelectedTabIndex(DetailsActivity.this) == 1) {
                            setLoadingMarkets(DetailsActivity.this, true);
                        }
                    } else {
                        if (getSelectedTabIndex(DetailsActivity.this) == 1) {
                            setLoadingMarkets(DetailsActivity.this, true);
                        }
                    }

                    ArrayList<Market> allTabMarkets = mapHolder.get("All");
                    if (allTabMarkets != null) {
                        getCurrentMarkets(DetailsActivity.this).addAll(allTabMarkets);
                    }
                }

                emitter.onNext(getCurrentMarkets(DetailsActivity.this));
                emitter.onComplete();
            }
        }).map(new Function<ArrayList<Market>, ArrayList<Market>>() {
            @Override
            public ArrayList<Market> apply(ArrayList<Market> list) {
                return list;
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<Market>>() {
                    @Override
                    public void accept(ArrayList<Market> list) {
                        if (hasOpenBetsTab(DetailsActivity.this) && hasPlayerTab(DetailsActivity.this)
                                && (getSelectedTabIndex(DetailsActivity.this) == 0
                                || getSelectedTabIndex(DetailsActivity.this) == 1)
                                || (hasOpenBetsTab(DetailsActivity.this) || hasPlayerTab(DetailsActivity.this))
                                && getSelectedTabIndex(DetailsActivity.this) == 0) {
                            if (hasOpenBetsTab(DetailsActivity.this) && hasPlayerTab(DetailsActivity.this)) {
                                if (getSelectedTabIndex(DetailsActivity.this) == 0) {
                                    getMarketListView(DetailsActivity.this).setAdapter(getOpenBetsAdapter(DetailsActivity.this));
                                    getOpenBetsAdapter(DetailsActivity.this).notifyDataSetChanged();
                                    if (getMatchStatus(DetailsActivity.this) == 3) {
                                        if (getDisplayMode(DetailsActivity.this) != 1) {
                                            getInfoLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if(!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                                            getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                                            getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                        } else {
                                            getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                            getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    getMarketListView(DetailsActivity.this).setAdapter(getAdapterHelper(DetailsActivity.this));
                                    getAdapterHelper(DetailsActivity.this).notifyDataSetChanged();
                                }
                            } else if (hasOpenBetsTab(DetailsActivity.this)) {
                                getMarketListView(DetailsActivity.this).setAdapter(getOpenBetsAdapter(DetailsActivity.this));
                                getOpenBetsAdapter(DetailsActivity.this).notifyDataSetChanged();
                                if (getMatchStatus(DetailsActivity.this) == 3) {
                                    if (getDisplayMode(DetailsActivity.this) != 1) {
                                        getInfoLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if(!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                                        getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                                        getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                    } else {
                                        getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                        getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                getMarketListView(DetailsActivity.this).setAdapter(getAdapterHelper(DetailsActivity.this));
                                getAdapterHelper(DetailsActivity.this).notifyDataSetChanged();
                            }
                            getEmptyStateLayout(DetailsActivity.this).setVisibility(View.GONE);
                            if (getOverlay(DetailsActivity.this) != null) {
                                getOverlay(DetailsActivity.this).setVisibility(View.GONE);
                            }
                        } else {
                            getMarketListManager(DetailsActivity.this).bindMarkets(list, getMarketListView(DetailsActivity.this),
                                    isFavoriteOnly(DetailsActivity.this), (getSelectedTabIndex(DetailsActivity.this) == 1),
                                    getOverlay(DetailsActivity.this));
                            if (getMatchStatus(DetailsActivity.this) == 3) {
                                if (getDisplayMode(DetailsActivity.this) != 1) {
                                    getInfoLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                }
                            } else {
                                if(!MelnofenUtils.isBlank(hideState) && hideState.equals("show")) {
                                    getEmptyLayout(DetailsActivity.this).setVisibility(View.GONE);
                                    getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                } else {
                                    getEmptyLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                                    getBlackTeamContainer2(DetailsActivity.this).setVisibility(View.VISIBLE);
                                }
                            }
                            getEmptyStateLayout(DetailsActivity.this).setVisibility(View.GONE);
                        }
                    }
                });

    }

    public static LinearLayout getBlackTeamContainer(DetailsActivity activity) {
        return activity.blackTeamContainer;
    }

    public static LinearLayout getComingSoonLayout(DetailsActivity activity) {
        return activity.comingSoonLayout;
    }

    public static LinearLayout getBlackTeamContainer3(DetailsActivity activity) {
        return activity.blackTeamContainer3;
    }

    public static LinearLayout getLiveMatchContainer(DetailsActivity activity) {
        return activity.liveMatchContainer;
    }

    public static RelativeLayout getLiveHeaderLayout(DetailsActivity activity) {
        return activity.liveHeaderLayout;
    }

    public static LinearLayout getInfoLayout(DetailsActivity activity) {
        return activity.infoLayout;
    }

    public static LinearLayout getEmptyStateLayout(DetailsActivity activity) {
        return activity.emptyStateLayout;
    }

    public static void setCashOutDialog(DetailsActivity activity, CashOutDialog dialog) {
        activity.cashOutDialog = dialog;
    }

    public static View.OnClickListener getMarketClickListener(DetailsActivity activity) {
        return activity.followClickListenerB;
    }

    public static void setRefreshCount(DetailsActivity activity, int refreshCount) {
        activity.refreshCount = refreshCount;
    }

    public static RelativeLayout getBottomBar(DetailsActivity activity) {
        return activity.bottomBar;
    }

    public static void setPageIndex(DetailsActivity activity, int pageIndex) {
        activity.endPage = activity.selectedTabIndex = pageIndex; // the tapped tab (pageIndex is the producer)
    }

    public static ImageView getLikeOutlineIcon(DetailsActivity activity) {
        return activity.likeOutlineIcon;
    }

    public static void setCurrentPage(DetailsActivity activity, int currentPage) {
        activity.currentPage = currentPage;
    }

    public static ImageView getLiveCollapseIcon(DetailsActivity activity) {
        return activity.liveCollapseIcon;
    }

    public static void setLoadingMarkets(DetailsActivity activity, boolean loading) {
        activity.isLoadingMarkets = loading;
    }

    public static ImageView getLiveExpandIcon(DetailsActivity activity) {
        return activity.liveExpandIcon;
    }

    public static void setHasMenu(DetailsActivity activity, boolean hasMenu) {
        activity.hasMenu = hasMenu;
    }

    public static View getCommentIcon(DetailsActivity activity) {
        return activity.commentIcon;
    }

    public static void setSelectedMenuIndex(DetailsActivity activity, int index) {
        activity.selectedMenuIndex = index;
    }

    public static View getDividerBottom(DetailsActivity activity) {
        return activity.dividerBottom;
    }

    public static void setAnimating(DetailsActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public static ui.detail.PlayerListAdapter getAdapterHelper(DetailsActivity activity) {
        return activity.adapterHelper;
    }

    public static void setBetsVisible(DetailsActivity activity, boolean betsVisible) {
        activity.betsVisible = betsVisible;
    }

    public static ImageView getAwayIcon(DetailsActivity activity) {
        return activity.awayIcon;
    }

    public static void setLastRefreshTime(DetailsActivity activity, long lastRefreshTime) {
        activity.lastRefreshTime = lastRefreshTime;
    }

    public static Bundle getArgumentsBundle(DetailsActivity activity) {
        return activity.arguments;
    }

    public static CommentFragment getCommentFragment(DetailsActivity activity) {
        return activity.commentFragment;
    }

    public static void setDisplayState(DetailsActivity activity, int displayState) {
        activity.displayState = displayState;
    }

    public static LinearLayout getFloatingBar(DetailsActivity activity) {
        return activity.floatingBar;
    }

    public static LinearLayout getFooterLayout(DetailsActivity activity) {
        return activity.footerLayout;
    }

    public static void setCurrentTabIndex(DetailsActivity activity, int currentTabIndex) {
        activity.currentTabIndex = currentTabIndex;
    }

    public static com.melnofen.android.match.utils.JalveDorStakeView getStakeView(DetailsActivity activity) {
        return activity.stakeView;
    }

    public static LinearLayout getFilterContainer(DetailsActivity activity) {
        return activity.filterContainer;
    }

    public static void setAdapterHelper(DetailsActivity activity, ui.detail.PlayerListAdapter adapterHelper) {
        activity.adapterHelper = adapterHelper;
    }

    public static LinearLayout getEmptyLayout(DetailsActivity activity) {
        return activity.emptyLayout;
    }

    public static MatchReminderDialog getReminderDialog(DetailsActivity activity) {
        return activity.reminderDialog;
    }

    public static void setHasShownHint(DetailsActivity activity, boolean shown) {
        activity.hasShownHint = shown;
    }

    public static LinearLayout getBlackTeamContainer2(DetailsActivity activity) {
        return activity.blackTeamContainer2;
    }

    public static LinearLayout getBottomLayout(DetailsActivity activity) {
        return activity.trackerLoadingView;
    }

    public static void setPendingRefreshAction(DetailsActivity activity, int pendingRefreshAction) {
        activity.pendingRefreshAction = pendingRefreshAction;
    }

    public static String getOrderIds(DetailsActivity activity) {
        return activity.orderIds;
    }

    public static void setGroupIndex(DetailsActivity activity, int groupIndex) {
        activity.groupIndex = groupIndex;
    }

    public static View.OnClickListener getTabClickListener(DetailsActivity activity) {
        return activity.statsTabClickListener;
    }

    public static boolean isHintShown(DetailsActivity activity) {
        return activity.hasShownHint;
    }

    public static void setFilterHelper(DetailsActivity activity, request.MatchRequestHelper filterHelper) {
        activity.filterHelper = filterHelper;
    }

    public static void registerPageListener(View view) {
        EventTracker.logEventWithParams("Match_Details_Page_Tag1", bundle -> addStatsTagName(bundle));
    }

    public static CashOutDialog getCashOutDialog(DetailsActivity activity) {
        return activity.cashOutDialog;
    }

    public static int getGroupIndex(DetailsActivity activity) {
        return activity.groupIndex;
    }

    public static void setCurrentMarketIndex(DetailsActivity activity, int currentMarketIndex) {
        activity.currentMarketIndex = currentMarketIndex;
    }

    public static AtomicReference<HashMap<String, ArrayList<Market>>> getMarketCache(DetailsActivity activity) {
        return activity.marketCache;
    }

    public static void setRefreshReceiver(DetailsActivity activity, RefreshReceiver receiver) {
        activity.refreshReceiver = receiver;
    }

    public static int getRefreshCount(DetailsActivity activity) {
        return activity.refreshCount;
    }

    public static View getOverlay(DetailsActivity activity) {
        return activity.overlayView;
    }

    public static void setOpenBetsAdapter(DetailsActivity activity, adapters.OpenBetAdapter adapter) {
        activity.openBetsAdapter = adapter;
    }

    public static SpecialBetVAdapter getSpecialBetAdapter(DetailsActivity activity) {
        return activity.specialBetAdapter;
    }

    public static void setLoadListener(DetailsActivity activity, RebetUtils loadListener) {
        activity.loadListener = loadListener;
    }

    public static ArrayList<Market> getCurrentMarkets(DetailsActivity activity) {
        return activity.currentMarkets;
    }

    public Handler handler = apiMessageHandler, apiHandler = apiMessageHandler, stateDisabled = apiMessageHandler;
    public static Match getMatch(DetailsActivity a) { return a.match; }
    public static LoadListView getLoadListView(DetailsActivity a) { return a.listView2; }
    public static LoadListView getListView(DetailsActivity a) { return a.listView2; }
    public static LoadListView getMarketListView(DetailsActivity a) { return a.listView2; }
    public static int getPageIndex(DetailsActivity a) { return a.endPage; }
    public static com.melnofen.android.match.utils.JalveDorStakeView stakeViewOf(DetailsActivity a) { return a.stakeView; }
    public static boolean hasOpenBetsTab(DetailsActivity a) { return a.isInPlay; }
    public static boolean hasPlayerTab(DetailsActivity a) { return a.isSecondaryMode; }
    public static boolean hasPredictionTab(DetailsActivity a) { return a.isSecondaryMode; }
    public static int getSelectedTabIndex(DetailsActivity a) { return a.selectedTabIndex; }
    public static String[] getTabTitles(DetailsActivity a) { return a.tabTitles; }
    public static String orderIdsOf(DetailsActivity a) { return a.orderIds; }
    public static int getBetsPage(DetailsActivity a) { return a.betsPage; }
    public static void setPageIndexCount(DetailsActivity a, int page) { a.betsPage = page; }
    public static boolean needsOpenBetsReload(DetailsActivity a) { return a.betsChanged; }
    public static boolean isOpenBetsStale(DetailsActivity a) { return a.userChanged; }
    public static int getMatchState(DetailsActivity a) { return a.producer; }
    public static int getMatchStatus(DetailsActivity a) { return a.producer; }
    public static void setMatchEnded(DetailsActivity a, boolean ended) { a.isFinished = ended; }
    public static RepeatingTimer getMatchClock(DetailsActivity a) { return a.clockTimer; }
    public static TextView getMatchStatusText(DetailsActivity a) { return a.clockText; }
    public static TextView getTitleStatusText(DetailsActivity a) { return a.hoverTimeText; }
    public static MarketListManager getMarketListManager(DetailsActivity a) { return a.marketManager; }
    public static adapters.MarketAdapter getMarketAdapter(DetailsActivity a) { return a.marketManager != null ? a.marketManager.adapter : null; }
    public static LinearLayout getFinishedLayout(DetailsActivity a) { return a.finishedLayout; }
    public static Handler getRefreshHandler(DetailsActivity a) { return a.uiHandler; }
    public static Handler getHandler(DetailsActivity a) { return a.uiHandler; }
    public static MatchReminderDialog reminderDialogOf(DetailsActivity a) { return a.reminderDialog; }
    public static void setPageCount(DetailsActivity a, int position) { a.selectedBetIndex = position; }
    public static void setDialog(DetailsActivity a, CashOutDialog dialog) { a.cashOutDialog = dialog; }
    public static void showUserProfile(DetailsActivity a, FollowUser user) { a.openUserDetail(user); }
    public static void setSelectedGroup(DetailsActivity a, int index) { a.selectedPosition = index; }
    public static void setLastUpdate(DetailsActivity a, long time) { a.lastRefreshTime = time; }
    public static void setScrolling(DetailsActivity a, boolean scrolling) { a.isPaused = scrolling; }
    public static Bundle getArguments(DetailsActivity a) { return a.arguments; }
    public static boolean isScrollSyncEnabled(DetailsActivity a) { return a.hasMenu; }
    public static int getLastFirstVisibleItem(DetailsActivity a) { return a.selectedIndex; }
    public static void setMatchStatus(DetailsActivity a, int firstVisibleItem) { a.selectedIndex = firstVisibleItem; }
    public static void refreshMenuSelection(DetailsActivity a) { a.updateLiveSideMenu(); }
    public static int getMenuType(DetailsActivity a) { return a.selectedMenuIndex; }
    public static int getLiveStatus(DetailsActivity a) { return a.matchType; }
    public static int getDisplayMode(DetailsActivity a) { return a.producer; }
    public static int getProducer(DetailsActivity a) { return a.producer; }
    public static int getStatsToggleCount(DetailsActivity a) { return a.statsToggleCount; }
    public static void setStatsToggleCount(DetailsActivity a, int count) { a.statsToggleCount = count; }
    public static int getTrackerToggleCount(DetailsActivity a) { return a.trackerToggleCount; }
    public static void setTrackerToggleCount(DetailsActivity a, int count) { a.trackerToggleCount = count; }
    public static void loadStats(DetailsActivity a, int state) { a.setTrackerState(state); }
    public static WebView getStatsData(DetailsActivity a) { return a.detailWebView; }
    public static WebView getStatsWebView(DetailsActivity a) { return a.detailWebView; }
    public static FrameLayout getStatsContainer(DetailsActivity a) { return a.contentFrame; }
    public static RelativeLayout getStatsTab(DetailsActivity a) { return a.statsTab; }
    public static ImageView getStatsCloseIcon(DetailsActivity a) { return a.statsCloseIcon; }
    public static RelativeLayout getCommentTab(DetailsActivity a) { return a.commentTab; }
    public static View commentIconOf(DetailsActivity a) { return a.commentIcon; }
    public static ImageView getCommentCloseIcon(DetailsActivity a) { return a.commentCloseIcon; }
    public static RelativeLayout getTimeBar(DetailsActivity a) { return a.bottomBar; }
    public static LinearLayout getProgressView(DetailsActivity a) { return a.statsLoadingView; }
    public static LinearLayout getStatsLoadingView(DetailsActivity a) { return a.statsLoadingView; }
    public static LinearLayout getDetailBlock(DetailsActivity a) { return a.detailBlock; }
    public static RelativeLayout getToolbar(DetailsActivity a) { return a.containerLayout; }
    public static ImageView getTrackerCloseIcon(DetailsActivity a) { return a.trackerCloseIcon; }
    public static RelativeLayout getTrackerLayout(DetailsActivity a) { return a.bottomBar2; }
    public static RelativeLayout getLiveCommentTab(DetailsActivity a) { return a.liveCommentTab; }
    public static ImageView getTipIcon(DetailsActivity a) { return a.liveCommentCloseIcon; }
    public static View getOverlayView(DetailsActivity a) { return a.overlayView; }
    public static LinearLayout getOddsBlock(DetailsActivity a) { return a.firstTabContainer; }
    public static LinearLayout getScoreBlock(DetailsActivity a) { return a.statsLayout; }
    public static TextView getPageTitleText(DetailsActivity a) { return a.titleText; }
    public static Switch getMarketHeader(DetailsActivity a) { return a.expandMarketSwitch; }
    public static TextView getExpandText(DetailsActivity a) { return a.expandText; }
    public static boolean isTrackerLoaded(DetailsActivity a) { return a.isStarted; }
    public static void setSidebarOpen(DetailsActivity a, boolean loaded) { a.isStarted = loaded; }
    public static LinearLayout getTrackerLoadingView(DetailsActivity a) { return a.trackerLoadingView; }
    public static WebView getTrackerWebView(DetailsActivity a) { return a.liveWebView; }
    public static LinearLayout getEventBlock(DetailsActivity a) { return a.bottomPanel2; }
    public static WebView getTrackerHoverWebView(DetailsActivity a) { return a.liveWebView2; }
    public static LinearLayout getTrackerHoverContainer(DetailsActivity a) { return a.trackerHoverContainer; }
    public static String getEventUrn(DetailsActivity a) { return a.eventId; }
    public static String getEventId(DetailsActivity a) { return a.eventId; }
    public static String getMatchId(DetailsActivity a) { return a.matchId; }
    public static String getSportId(DetailsActivity a) { return a.sportId; }
    public static RelativeLayout getFloatingTracker(DetailsActivity a) { return a.headerLayout; }
    public static RelativeLayout getTrackerHoverLayout(DetailsActivity a) { return a.headerLayout; }
    public static View getHeaderAnchor(DetailsActivity a) { return a.headerView; }
    public static LinearLayout getStickyMenu(DetailsActivity a) { return a.eventInfoPanel; }
    public static LinearLayout getStickyHeader(DetailsActivity a) { return a.headerContainer; }
    public static HorizontalScrollView getMenuScrollView(DetailsActivity a) { return a.menuScrollView2; }
    public static LinearLayout getGroupLayout(DetailsActivity a) { return a.groupLayout; }
    public static boolean isShowAll(DetailsActivity a) { return a.isCollapsed; }
    public static void setShowAll(DetailsActivity a, boolean showAll) { a.isCollapsed = showAll; }
    public static void updateMatchClock(DetailsActivity a) { a.updateMatchStatus(); }
    public static OddsChangeManager getOddsChangeManager(DetailsActivity a) { return a.oddsChangeManager; }
    public static void refreshDetails(DetailsActivity a) { a.resetState(); }
    public static void closePanel(DetailsActivity a) { a.layoutOne.startAnimation(a.blinkAnimation); }
    public static void openPanel(DetailsActivity a) { a.startOverlayFadeIn(); }
    public static void refreshLiveMenus(DetailsActivity a) { a.updateLiveTopMenu(); }
    public static void refreshLiveContent(DetailsActivity a) { a.updateLiveSideMenu(); }
    public static void refreshUpcomingMenus(DetailsActivity a) { a.updateUpcomingTopMenu(); }
    public static void refreshUpcomingContent(DetailsActivity a) { a.updateUpcomingSideMenu(); }
    public static LinearLayout getPanelLayout(DetailsActivity a) { return a.layoutOne; }
    public static void setHasOdds(DetailsActivity a, boolean shown) { a.panelShown = shown; }
    public static void setPanelShown(DetailsActivity a, boolean shown) { a.panelShown = shown; }
    public static boolean isFavoriteOnly(DetailsActivity a) { return a.isFavorite; }
    public static SpecialBetVAdapter getSpecialAdapter(DetailsActivity a) { return a.specialBetAdapter; }
    public static void toggleSpecialBetList(DetailsActivity a) { a.toggleExpanded(); }
    public static void onMatchReminderClicked(DetailsActivity a, boolean won) { a.showMatchReminder(won); }
    public static void requestMatchReminder(DetailsActivity a, boolean won) { a.showMatchReminder(won); }
    public static void onFollowClicked(DetailsActivity a) { a.showFollowDialog(); }
    public static void followMatch(DetailsActivity a) { a.showFollowDialog(); }
    public static void onMarketIndicatorClicked(DetailsActivity a) { a.showMarketSidebar(); }
    public static MatchNoticeListener getOddsCallback(DetailsActivity a) { return a.noticeListener; }
    public static void setScreenHeight(DetailsActivity a, int height) { a.screenHeight = height; }
    public static void initViews(DetailsActivity a) { a.applyLiveTheme(); }
    public static void refreshData(DetailsActivity a) { a.queryOpenBets(); }
    public static void registerRefreshReceiver(DetailsActivity a) { a.registerOddsReceiver(); }
    public static adapters.OpenBetAdapter getOpenBetAdapter(DetailsActivity a) { return a.openBetsAdapter; }
    public static adapters.OpenBetAdapter getOpenBetsAdapter(DetailsActivity a) { return a.openBetsAdapter; }
    public static void setOpenBetAdapter(DetailsActivity a, adapters.OpenBetAdapter adapter) { a.openBetsAdapter = adapter; }
    public static ArrayList<OpenBet> getOpenBets(DetailsActivity a) { return a.openBets; }
    public static View.OnClickListener getBetClickListener(DetailsActivity a) { return a.openBetClickListener; }
    public static View.OnClickListener getItemClickListener(DetailsActivity a) { return a.strategyClickListener; }
    public static RebetUtils getRebetUtils(DetailsActivity a) { return a.rebetHelper; }
    public static void setRebetUtils(DetailsActivity a, RebetUtils utils) { a.rebetHelper = utils; }
    public RelativeLayout liveLayout3;
    public RelativeLayout hoverLayout2;
    public AlphaAnimation bannerAnim;
    public View separatorView;
    public View spacerView;
    public int matchStatus2;


    public final int dpSize(int type, int adjustment) {
        return MelnofenUtils.dpToPx(this, adjustment * 6 + (type == 0 ? 38 : 26));
    }

    public MarketListManager getOddsAdapter() {
        return marketManager;
    }

    public final void unregisterRefresh() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    public boolean isEmptyVisible() {
        return emptyLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * This only clamps the stake held by stakeView. stakeView must be assigned before
     * any refresh broadcast arrives, or this throws NullPointerException.
     */
    public final void stopLiveManager() {
        stakeView.updateSlipCount();

    }
}
