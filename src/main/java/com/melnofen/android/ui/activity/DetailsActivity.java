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
import com.melnofen.android.extra.utils.TrackHelper;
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

import adapters.ListController;

import adapters.OpenBetAdapter;

import app.betting.FollowUser;
import app.betting.MatchItem;

import navigation.Navigator;

import jalvedor.OddsChangeManager;

import panels.PanelController;

import popups.PopupHelper;

import sections.SectionController;

import timing.TickSource;

/**
 * Match details screen. It receives quick-bet window callbacks and load-more events from
 * LoadListView. Most state is held in public fields that the accessor helpers below read and
 * write.
 */
public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.BetWindowCallback, LoadListView.LoadListener {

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
    public String matchId;
    public LinearLayout commentTabLayout;
    public Navigator navigator;
    public boolean isFavorite;
    public String sportId;
    public LinearLayout analysisTabLayout;
    public TextView homeScoreText;
    public ImageView homeLogoImage;
    public Match match;
    public HorizontalScrollView tabScrollView;
    public PanelController panelController;
    public ImageView awayLogoImage;
    public HorizontalScrollView marketScrollView;
    public SectionController sectionController;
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
    public AlphaAnimation fadeInAnimation;
    public ImageView specialBetArrow;
    public Bundle savedState;
    public ImageView collapseIcon;
    public SpecialBetVAdapter specialBetAdapter;
    public TextView awayCardText;
    public TextView venueText;
    public RelativeLayout scoreboardLayout;
    public TrackHelper trackHelper;
    public LinearLayout headerInfoLayout;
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
    public boolean isPaused;
    public RefreshReceiver refreshReceiver;
    public TextView awayDangerousAttackText;
    public ListController listController;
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
    public int selectedPosition;
    public LinearLayout headerContainer;
    public RelativeLayout liveLayout;
    public CommentFragment commentFragment;
    public LinearLayout footerContainer;
    public RelativeLayout upcomingLayout;
    public ImageView homeFollowImage;
    public TextView awayOffsideText;
    public RelativeLayout finishedLayout;
    public ImageView awayFollowImage;
    public int matchType = 1;
    public String[] tabTitles = null;
    public ArrayList<LiveBettingMenu> liveMenus = new ArrayList<>();
    public ArrayList<LiveBettingMenu> liveMenuCache = new ArrayList<>();
    public ArrayList<UpComingMenu> upcomingMenus = new ArrayList<>();
    public ArrayList<UpComingMenu> upcomingMenuCache = new ArrayList<>();
    public MarketListManager marketListManager = null;
    public ArrayList<Market> markets = new ArrayList<>();
    public int sportType = 1;
    public int marketPage = 1;
    public LinearLayout loadMoreLayout = null;
    public PopupHelper popupHelper = null;
    public String visibilityState = "hide";
    public int selectedTab = 0;
    public Boolean isRefreshing = Boolean.FALSE;
    public ArrayList<Match.SpecialOutcome> specialOutcomes = new ArrayList<>();
    public RebetUtils rebetHelper = null;
    public TickSource<Long> tickSource = null;
    public boolean isFirstResume = true;
    public boolean isCommentShown = false;

    public TextView nameText;
    public LinearLayout betLayout;
    public LinearLayout floatingBar;
    public QuickBetWindow quickBetWindow = null;
    public OddsChangeManager betAdapter = null;
    public boolean isInPlay;
    public String matchStatus;


    public ArrayList<MarketSidebar> marketSidebarList = new ArrayList<>();

    public boolean firstLoad = false;
    public long lastRefreshTime;

    public ArrayList<OpenBet> openBets = new ArrayList<OpenBet>();

    public interface MatchActionListener {

        void onAction();

        void onMatchStateChanged(boolean started);
    }

    /**
     * Reacts to the match finishing or starting. Both methods assume getMatch returns a match,
     * because they read its fields without a null check.
     */
    public MatchActionListener matchStateListener = new MatchActionListener() {
        public void onAction() {
            // Only match state 1 counts as a finish here. Any other state leaves the screen
            // untouched.
            if (getMatchState(DetailsActivity.this) == 1) {
                setMatchEnded(DetailsActivity.this, true);
                // The clock may never have been created, so it is stopped only if present.
                if (getMatchClock(DetailsActivity.this) != null) {
                    getMatchClock(DetailsActivity.this).stop();
                }
                // Both the body status label and the title-bar label show "finished", so neither
                // is left with a stale status.
                getMatchStatusText(DetailsActivity.this).setText(getResources().getString(R.string.finished));
                getTitleStatusText(DetailsActivity.this).setText(getResources().getString(R.string.finished));
                // Both market lists are cleared: the screen's current list and the one held by the
                // match. The market manager is then paused so it does not refill them after the
                // finish.
                getCurrentMarkets(DetailsActivity.this).clear();
                getMatch(DetailsActivity.this).marketList.clear();
                getMarketListManager(DetailsActivity.this).pause();
                getFinishedLayout(DetailsActivity.this).setVisibility(View.VISIBLE);
                // Message 2 is posted after 5000 ms. This is the same delayed message the kick-off
                // branch below sends.
                getRefreshHandler(DetailsActivity.this).sendEmptyMessageDelayed(2, 5000L);
            }
        }

        // If true, the ended flag is cleared. If false, the scheduled time is checked against now.
        public void onMatchStateChanged(boolean changed) {
            if (changed) {
                setMatchEnded(DetailsActivity.this, false);
            } else {
                // Within five minutes of the scheduled kick-off: tell the user and refresh shortly
                long elapsed = System.currentTimeMillis() - getMatch(DetailsActivity.this).scheduledTime;
                // 300000 ms is 5 × 60 × 1000, so five minutes. Both bounds are exclusive. For
                // example, a start two minutes away gives elapsed = -120000, which is inside the
                // window. Exactly five minutes either side shows nothing.
                if (-300000L < elapsed && elapsed < 300000L) {
                    ToastUtils.showToast("The match has started.");
                    getRefreshHandler(DetailsActivity.this).sendEmptyMessageDelayed(2, 5000L);

                }
            }
        }
    };


    public int currentPage = 1;
    public String orderIds;

    public OpenBetAdapter openBetsAdapter = null;

    public boolean hasOpenBets = false;
    public View footerView;
    public CashOutDialog cashOutDialog = null;

    public int pendingRefreshAction = -1;

    /**
     * Handles taps on open-bet rows. The tag must be an OpenBet, since it is cast without a check.
     * Its position is stored before the switch so both branches see it.
     */
    public View.OnClickListener openBetClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            OpenBet openBet = (OpenBet) view.getTag();
            setPageCount(DetailsActivity.this, openBet.getPosition());
            switch (view.getId()) {
                case R.id.bet_cashout:
                    // The cash-out dialog is built lazily and reused while it exists. The dismiss
                    // listener is attached only at creation.
                    if (getCashOutDialog(DetailsActivity.this) == null) {
                        setDialog(DetailsActivity.this, new CashOutDialog(DetailsActivity.this));
                        getCashOutDialog(DetailsActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The success flag must be read before the field is set to null
                                // just below. On success the open bets are queried again so the
                                // list reflects the cash-out.
                                if (getCashOutDialog(DetailsActivity.this).isCashOutSucceeded()) {
                                    queryOpenBets();
                                }
                                // Dropping the dialog on every dismiss means the next cash-out tap
                                // builds a fresh one.
                                setDialog(DetailsActivity.this, null);
                            }
                        });
                    }
                    getCashOutDialog(DetailsActivity.this).showCashOut(openBet);

                    break;
                case R.id.tv_creat_strategy:
                // The available and unavailable strategy views both open the create screen with
                // the same bet.
                case R.id.tv_creat_strategy_unavailable:
                    Intent intent = new Intent(DetailsActivity.this, PD_CreateActivity.class);
                    intent.putExtra(PD_CreateActivity.openBetExtraKey, openBet);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Refresh broadcast receiver. handleRefresh is posted to the handler rather than called
     * directly, so it runs as a later task after onReceive has returned.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            handler.post(new Runnable() {

                @Override
                public void run() {
                    handleRefresh(DetailsActivity.this);
                }
            });

        }

    }

    public LoadListView listView = null;
    /**
     * Formats day/month with a 24-hour time, e.g. "07/03 19:45". It has no year and no seconds.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm");
    /**
     * Handles taps on prediction list items. The view tag must be an Integer index into
     * followItems. An index at or past the end of the list is ignored, so a tag from a longer list
     * does nothing.
     */
    public View.OnClickListener strategyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int id = view.getId();
            int index = (Integer) view.getTag();
            MatchItem item;
            switch (id) {

                case R.id.ll_pdli_first_region:
                    //查看发推人用户中心
                    if (index < followItems.size()) {
                        item = followItems.get(index);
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
                        // The tapped index is recorded before the detail screen is opened.
                        setSelectedGroup(DetailsActivity.this, index);

                        Intent intent = new Intent(DetailsActivity.this, PD_DetailActivity.class);
                        intent.putExtra(PD_DetailActivity.RECOMMEND_ID, item.recommendId);
                        // The user ID is passed as a string; + "" converts the numeric ID.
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
    public ArrayList<MatchItem> followItems = new ArrayList<>();
    public LoadingView loadingView = null;
    public boolean expanded = true;

    public boolean betsVisible = false;

    /**
     * Reminder button handler. It does nothing if no match is loaded. The reminder title uses the
     * team name aliases when the home alias is not blank; otherwise it uses the full names.
     */
    public View.OnClickListener reminderClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.match_reminder_second_btn_ll: {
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
                        // This is the same call with the full team names, used when the home alias
                        // is blank.
                        RequestValidator.isValidParams(DetailsActivity.this, MyApp.instance.getResources().getString(R.string.melnofen_match_reminder),
                                String.format(MyApp.instance.getResources().getString(R.string.home_vs_away_name), getMatch(DetailsActivity.this).homeTeamName, getMatch(DetailsActivity.this).awayTeamName),
                                UserSession.getCountryCode().equals("ug")?Api.JUMP_BETSURE_HOST : Api.JUMP_MELNOFEN_HOST, getMatch(DetailsActivity.this).scheduledTime, getMatch(DetailsActivity.this).scheduledTime + 7200000L);
                    }
                    // Dismissed after either branch has run. It is skipped only when there is no
                    // match.
                    getRefreshHelper(DetailsActivity.this).dismiss();
                }
                break;
                default:
                    break;
            }
        }

    };

    /**
     * Follow or unfollow toggle for the home and away teams. Rapid repeat taps are dropped before
     * anything else. A logged-out user is sent to the login screen instead. The current homeFollow
     * or awayFollow flag decides whether a follow or a cancel request is sent.
     */
    public View.OnClickListener followClickListenerA = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_follow_container: {
                    if (RapidTapGuard.isRapidTap()) {
                        return;
                    }
                    if (UserSession.isLoggedIn()) {
                        // The alias is sent when it is not blank; otherwise the full team name is
                        // sent. Each request carries its own tag string, distinct per team and
                        // direction, so the four possible responses can be told apart.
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

    /**
     * Handles the same two ids with the same logic as followClickListenerA. A change to one should
     * be made to the other, or the two follow buttons will behave differently depending on which
     * listener is attached.
     */
    public View.OnClickListener followClickListenerB = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_follow_container: {
                    // Dropped before the login check, so a rapid second tap cannot open the login
                    // screen twice.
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

}
