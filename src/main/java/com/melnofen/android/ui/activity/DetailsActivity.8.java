package com.melnofen.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.bet.QuickBetWindow;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.MatchDetailsEuroHelper;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadListView;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.comment.CommentFragment;
import com.melnofen.android.match.utils.JalveDorStakeView;
import com.melnofen.androidgsavvggplay.R;
import ui.detail.PlayerListAdapter;
import jalvedor.JalveDorManager;
import config.LogConfig;
import observable.EventObservable;
import observer.CountdownSubject;
import popup.Navigator;
import app.tracking.EventTracker;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * This is the match details screen. It shows header, clock and score views, the outcome list, the
 * comment fragment and notice polling for one event. It is told when the quick-bet window is
 * dismissed and when the list loads more rows.
 */
public class DetailsActivity extends BaseActivityOptimization implements QuickBetWindow.DismissCallback, LoadListView.LoadListener {
    public RelativeLayout headerLayout;
    public WebView liveWebView;
    public ImageView closeIcon;
    public LinearLayout eventLayout;
    public RelativeLayout containerLayout;
    public LinearLayout marketsContainer;
    public View liveCommentIcon;
    public LinearLayout eventInfoPanel;
    public LinearLayout betLayout;
    public LinearLayout detailLayout;
    public Navigator adHelper;
    public String eventId;
    public TextView statusText;
    public Match match;
    public HorizontalScrollView menuScrollView2;
    public HorizontalScrollView liveMenuScrollView;
    public ImageView collapseIcon;
    public ImageView arrowIcon3;
    public ImageView downArrow;
    public TextView homeTeamText;
    public ImageView marketIndicatorIcon;
    public ImageView arrowIcon2;
    public TextView awayNameText;
    public ImageView preMarketIndicatorIcon;
    public ImageView liveHomeMatchIcon;
    public TextView clockText;
    public WebView detailWebView;
    public ImageView liveAwayMatchIcon;
    public LinearLayout hoverPanel;
    public TextView firstHalfScoreText;
    public TextView matchTimeText2;
    public AlphaAnimation blinkAnimation;
    public ImageView awayIcon;
    public Bundle arguments;
    public RelativeLayout detailsBaseLayout;
    public JalveDorStakeView jalvedorTracker;
    public MatchDetailsEuroHelper matchHeader;
    public Switch expandMarketSwitch;
    public TextView blackFollowText;
    public View headerView;
    public LinearLayout groupLayout;
    public TextView calendarText;
    public LinearLayout headerContainer;
    public LinearLayout blackTeamContainer3;
    public TextView reminderText;
    public TextView halfText;
    public LinearLayout awayLayout;
    public TextView drawText;
    public TextView awayText;
    public TextView infoText;
    public LinearLayout backTopLayout;
    public LinearLayout bottomPanel1;
    public TextView awayTeamAlt;
    public boolean animating;
    public LinearLayout layoutOne;
    public TextView bettingMenu;
    public LinearLayout floatingBar;
    public TextView blackTeamNameText;
    public TextView blackShortCodeText;
    public LinearLayout bottomContainer;
    public boolean isFinished;
    public TextView blackHomeTeamText;
    public PlayerListAdapter adapterHelper;
    public TextView homeScoreText;
    public TextView awayScoreText;
    public TextView awayTeamText2;
    public ImageView awayFlag;
    public View dividerView;
    public TextView matchTimeText;
    public TextView favoriteTipText;
    public LinearLayout layoutMain;
    public CommentFragment commentFragment;
    /**
     * A value of 1 selects the live clock in updateMatchStatus. Any other value shows the
     * scheduled time, and 3 also qualifies for reminders.
     */
    public int pageIndex = 1;
    public LoadListView listView2 = null;
    /**
     * This pattern formats the scheduled time in updateMatchStatus. SimpleDateFormat keeps
     * internal state, so this instance suits a single thread only.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm");
    public LinearLayout emptyStateLayout = null;
    public LoadingView loadingView = null;
    /**
     * Toggled by updateMatchStatus to alternate the minute-mark colour.
     */
    public Boolean blinkState = Boolean.FALSE;
    public ArrayList<OpenBet> openBets = new ArrayList<>();
    public int selectedIndex = -1;
    /**
     * Holds the active polling subscription, and is null whenever no notice polling is running.
     */
    public CountdownSubject<Long> noticeTimer = null;

    @Override
    public View initContentView() {
        // Inflating with a null root means the root layout params in the XML are not applied until
        // the view is attached by the caller.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_details, null);
        this.jalvedorTracker = new JalveDorStakeView(contentView.findViewById(R.id.cl_jalvedor), "Match_Details_Page_Jalvedor");
        this.backTopLayout = (LinearLayout) contentView.findViewById(R.id.back_top_ll);
        this.infoText = (TextView) contentView.findViewById(R.id.pre_details_match_reminder_live_hover);
        this.marketIndicatorIcon = (ImageView) contentView.findViewById(R.id.market_indicator_icon_hover);
        this.preMarketIndicatorIcon = (ImageView) contentView.findViewById(R.id.market_indicator_icon_hover_pre);
        this.closeIcon = (ImageView) contentView.findViewById(R.id.live_tracker_webview_hover_close);
        this.statusText = (TextView) contentView.findViewById(R.id.details_white_follow_hover);
        this.reminderText = (TextView) contentView.findViewById(R.id.pre_details_match_reminder_hover);
        this.blackFollowText = (TextView) contentView.findViewById(R.id.details_black_follow_hover);
        contentView.findViewById(R.id.ll_details_white_tab_stats_hover).setOnClickListener(view -> registerPageListener(view));
        this.bottomContainer = (LinearLayout) contentView.findViewById(R.id.tracker_web_hover_container);
        // The WebView is created in code and fills the hover container, because the layout has no
        // WebView of its own here.
        this.detailWebView = new WebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        detailWebView.setLayoutParams(layoutParams);
        bottomContainer.addView(detailWebView);

        this.eventLayout = (LinearLayout) contentView.findViewById(R.id.details_score_container_hover);
        this.firstHalfScoreText = (TextView) contentView.findViewById(R.id.details_first_half_score_hover);

        this.detailsBaseLayout = contentView.findViewById(R.id.details_base);
        this.listView2 = contentView.findViewById(R.id.details_outcomes_container);
        // The list shows its footer from the start, before any data has loaded.
        this.listView2.showFooter();
        this.bottomPanel1 = (LinearLayout) contentView.findViewById(R.id.details_live_close_ll);

        this.layoutOne = (LinearLayout) contentView.findViewById(R.id.ll_layout_1);
        this.floatingBar = (LinearLayout) contentView.findViewById(R.id.ll_layout_2);

        this.emptyStateLayout = contentView.findViewById(R.id.details_loading);
        this.dividerView = contentView.findViewById(R.id.favorite_tip_image);
        this.favoriteTipText = (TextView) contentView.findViewById(R.id.favorite_tip_text);

        this.headerLayout = contentView.findViewById(R.id.live_tracker_webview_hover_ll);

        this.marketsContainer = (LinearLayout) contentView.findViewById(R.id.ll_scroll_layout);

        this.eventInfoPanel = (LinearLayout) contentView.findViewById(R.id.sport_select_group_container_hover);
        this.menuScrollView2 = contentView.findViewById(R.id.details_menu_container_hover);
        this.groupLayout = contentView.findViewById(R.id.details_menu_container_hover_ll);

        this.detailLayout = (LinearLayout) contentView.findViewById(R.id.sport_select_group_container_hover_live);
        this.liveMenuScrollView = contentView.findViewById(R.id.details_menu_container_hover_live);

        this.loadingView = (LoadingView) contentView.findViewById(R.id.details_loading_view);

        this.headerContainer = (LinearLayout) contentView.findViewById(R.id.details_white_team_container_hover);
        // An empty listener still makes the container clickable, so taps on this overlay are
        // consumed instead of reaching the views beneath it.
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.halfText = (TextView) contentView.findViewById(R.id.details_name_white_hover);
        this.drawText = (TextView) contentView.findViewById(R.id.shortCode_white_hover);
        this.awayText = (TextView) contentView.findViewById(R.id.details_white_home_team_hover);
        this.downArrow = (ImageView) contentView.findViewById(R.id.pre_match_home_match_icon_hover);
        this.arrowIcon2 = (ImageView) contentView.findViewById(R.id.pre_match_away_match_icon_hover);
        this.awayTeamAlt = (TextView) contentView.findViewById(R.id.details_white_away_team_hover);
        this.bettingMenu = (TextView) contentView.findViewById(R.id.details_match_time_hover);
        this.awayLayout = (LinearLayout) contentView.findViewById(R.id.ll_match_tracker_live_hover);
        this.awayLayout.setOnClickListener(trackerClickListener);
        this.containerLayout = (RelativeLayout) contentView.findViewById(R.id.ll_details_white_tab_comment_live_hover);
        this.betLayout = (LinearLayout) contentView.findViewById(R.id.ll_details_white_tab_comment_hover);
        this.liveCommentIcon = contentView.findViewById(R.id.details_white_comment_icon_live_hover);
        containerLayout.setOnClickListener(toggleClickListener);

        this.blackTeamContainer3 = (LinearLayout) contentView.findViewById(R.id.details_black_team_container_hover);
        // As above, this makes the container clickable so it swallows taps without acting on them.
        blackTeamContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.blackTeamNameText = (TextView) contentView.findViewById(R.id.details_name_hover);
        this.blackShortCodeText = (TextView) contentView.findViewById(R.id.shortCode_hover);
        this.blackHomeTeamText = (TextView) contentView.findViewById(R.id.details_home_team_hover);

        this.liveHomeMatchIcon = (ImageView) contentView.findViewById(R.id.live_match_home_match_icon_hover);
        this.liveAwayMatchIcon = (ImageView) contentView.findViewById(R.id.live_match_away_match_icon_hover);
        this.homeScoreText = (TextView) contentView.findViewById(R.id.score_home_team_hover);
        this.awayScoreText = (TextView) contentView.findViewById(R.id.score_away_team_hover);
        this.awayTeamText2 = (TextView) contentView.findViewById(R.id.details_away_team_hover);
        this.matchTimeText = (TextView) contentView.findViewById(R.id.details_time_hover);

        initHeaderView();
        this.matchHeader = new MatchDetailsEuroHelper(this, contentView, headerView);
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the tracker hover turns show-all on before hiding the hover layout.
                DetailsActivity.setShowAll(DetailsActivity.this, true);
                DetailsActivity.getTrackerHoverLayout(DetailsActivity.this).setVisibility(View.GONE);
            }
        });
        marketsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the markets strip scrolls the outcome list back to its first row, the
                // same as the back-to-top button.
                DetailsActivity.getListView(DetailsActivity.this).smoothScrollToPosition(0);
            }
        });
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logTagEvent("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Follow"));
                DetailsActivity.followMatch(DetailsActivity.this);
            }
        });
        this.reminderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logTagEvent("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Match_Reminder"));
                DetailsActivity.requestMatchReminder(DetailsActivity.this, false);
            }
        });
        this.infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logTagEvent("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Match_Reminder"));
                DetailsActivity.requestMatchReminder(DetailsActivity.this, true);
            }
        });

        this.blackFollowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logTagEvent("Match_Details_Page_Tag1", bundle -> bundle.putString("tag1_name", "Follow"));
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
        // Scroll callbacks are enabled before both the Y-position listener and the plain scroll
        // listener are attached.
        this.listView2.enableScrollListener();
        this.listView2.setOnScrollYListener(scrollPositionWatcher);
        this.listView2.setOnScrollListener(scrollListener);
        this.backTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailsActivity.getListView(DetailsActivity.this).smoothScrollToPosition(0);
            }
        });
        Bundle bundle = new Bundle();
        this.arguments = bundle;
        // The callback name is stored in the arguments bundle for later use with this activity's
        // arguments.
        bundle.putString("callback", "TopShowCountDownTime");
        // The animation fades from fully opaque to transparent over 800 ms. With a repeat count of
        // 0 it plays once.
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
                // The hasOdds flag is cleared as soon as the fade begins, before the panel
                // disappears.
                DetailsActivity.setHasOdds(DetailsActivity.this, false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel layout may be null, so it is hidden only when present.
                if (DetailsActivity.getPanelLayout(DetailsActivity.this) != null) {
                    DetailsActivity.getPanelLayout(DetailsActivity.this).setVisibility(View.GONE);
                }
            }
        });

        // The fragment is built from the eventId field as it stands at this point in inflation.
        this.commentFragment = CommentFragment.newInstance(this.eventId);
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // add can then be lost on restore. The fragment is tagged with its class name so it can be
        // found again.
        getSupportFragmentManager().beginTransaction().add(R.id.details_pre_live_comment_show_container, this.commentFragment, this.commentFragment.getClass().getName()).commitAllowingStateLoss();
        return contentView;
    }

    public final void showMatchReminder(boolean z) {
        boolean contains = false;
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            ArrayList<String> eventIds = userInfo.eventIds;
            if (eventIds != null && eventIds.size() > 0) {
                for (String next : eventIds) {
                    // A null match or a blank betradarId never matches, so contains stays false. A
                    // null or empty eventIds list also leaves it false.
                    if (this.match != null && !MelnofenUtils.isBlank(this.match.betradarId) && next.equals(this.match.betradarId)) {
                        contains = true;
                    }
                }
            }
        }
        // The reminder popup opens only if there are open bets, pageIndex is 3, or the user
        // already has this match's betradarId among their event ids. Otherwise a toast explains
        // why it is refused.
        if (this.openBets.size() > 0 || this.pageIndex == 3 || contains) {
            this.adHelper = new Navigator(this, this.reminderClickListener);
            // z only chooses the popup text. true reminds when the game is won, and false reminds
            // at the start of the game.
            if (z) {
                this.adHelper.setMessage(MyApp.instance.getResources().getString(R.string.select_here_to_add_match_remind_then_we_will_remind_you_when_you_won_the_game));
            } else {
                this.adHelper.setMessage(MyApp.instance.getResources().getString(R.string.select_here_to_add_match_remind_then_we_will_remind_you_at_the_begining_of_the_game));
            }
            this.adHelper.show();
        } else {
            ToastUtils.showToast("The bet should be completed first before the live match reminder function can be activated.");
        }
    }

    // Polls the latest notice message every 10 seconds
    public final void startNoticeTimer() {
        // Any running timer is disposed first, so calling this twice never leaves two polling
        // subscriptions issuing duplicate requests.
        if (this.noticeTimer != null) {
            this.noticeTimer.dispose();
            this.noticeTimer = null;
        }

        this.noticeTimer = EventObservable.interval(10L, TimeUnit.SECONDS)
                .subscribeWith(new CountdownSubject<Long>() {

                    @Override
                    public void onStart() {
                        if (LogConfig.enabled) {
                            Log.i("TIMER", "Starting interval..");
                        }
                        // A request is sent from onStart as well as on each tick, so the notice is
                        // fetched without waiting for the first 10-second tick.
                        Api.noticeLatestMsg(DetailsActivity.getEventId(DetailsActivity.this), DetailsActivity.this.apiHandler, "ApiHandleNoticeLatestMsg");
                    }

                    @Override
                    public void onNext(Long time) {
                        if (LogConfig.enabled) {
                            Log.i("TIMER", "Next tick is: " + time);
                        }
                        Api.noticeLatestMsg(DetailsActivity.getEventId(DetailsActivity.this), DetailsActivity.this.apiHandler, "ApiHandleNoticeLatestMsg");
                    }

                    @Override
                    public void onComplete() {
                        if (LogConfig.enabled) {
                            Log.i("TIMER", "Interval complete ");
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors are only printed, and nothing here restarts polling. After an
                        // error no further ticks arrive until startNoticeTimer is called again.
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Nulling the field after dispose makes this safe to call repeatedly and keeps the null check
     * in startNoticeTimer accurate.
     */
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
        // pageIndex 1 shows the running clock and status. Any other value shows the scheduled
        // kick-off time instead.
        if (pageIndex == 1) {
            if ("sr:sport:2".equals(this.match.sportId)) {
                // The text is updated only when the clock exists and the status or remaining time
                // is non-blank. Otherwise the previous text stays on screen. The two values are
                // joined by two spaces, and a blank one becomes "".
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
                    // Only the part of eventTime before the first ':' is shown, plus a minute
                    // mark. For example, "23:45" becomes "23'".
                    String msg = this.match.matchStatusDescription + " " + this.match.eventClock.eventTime.split(":")[0] + "'";
                    SpannableStringBuilder spanString = new SpannableStringBuilder(msg);
                    ForegroundColorSpan span;
                    // Alternating between the view's own text colour and #EDEEF0 on each call
                    // makes the minute mark blink.
                    if (blinkState) {
                        span = new ForegroundColorSpan(clockText.getCurrentTextColor());

                        span = new ForegroundColorSpan(matchTimeText.getCurrentTextColor());
                    } else {
                        span = new ForegroundColorSpan(Color.parseColor("#EDEEF0"));
                    }
                    // The range covers exactly one character, the apostrophe after the minute. For
                    // example, "1st half" (8 chars) with minute "23" gives "1st half 23'", and the
                    // span covers 8+2+1=11 to 12. The start and end must track how msg is built in
                    // the line above.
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
                // blinkState flips on every call in this branch, even when there is no clock, so
                // the blink phase depends on how often this method is called.
                blinkState = !blinkState;
            } else if (this.match.eventClock != null && !MelnofenUtils.isBlank(this.match.eventClock.eventTime)) {
                clockText.setText((MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription) + "  " + this.match.eventClock.eventTime);
                matchTimeText.setText((MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription) + "  " + this.match.eventClock.eventTime);
            } else {
                clockText.setText(MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription);
                matchTimeText.setText(MelnofenUtils.isBlank(this.match.matchStatusDescription) ? "" : this.match.matchStatusDescription);
            }
        } else {
            // scheduledTime is read as epoch milliseconds. The text is the short weekday from
            // getWeekdayShort followed by the "dd/MM HH:mm" pattern, e.g. "05/10 18:30".
            Date matchDate = new Date(this.match.scheduledTime);
            matchTimeText2.setText(String.format("%s %s", MelnofenUtils.getWeekdayShort(matchDate), this.dateFormat.format(matchDate)));
            bettingMenu.setText(String.format("%s %s", MelnofenUtils.getWeekdayShort(matchDate), this.dateFormat.format(matchDate)));
        }
    }
}
