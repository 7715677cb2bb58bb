/*
 * Renders one featured match card: header, team avatars, either the scheduled time and date or the
 * live score and clock, and up to three outcome buttons taken from the first market of the match.
 * initViews inflates and caches the child views. bindMatch and refreshMatchView then copy the
 * bound Match into them, and refreshMatchView also lays out locked placeholders and odds-trend
 * arrows and flashes from OddsChangeManager. A one-second clockTimer advances the clock string
 * stored in match.eventClock, and once elapsedSeconds is above zero it re-runs refreshMatchView on
 * every tick. Tapping an outcome toggles its bet id in JalveDorManager, which calls back every
 * registered view so selection states stay in sync. The view registers on window attach and
 * unregisters on detach, so callbacks only reach attached cards.
 */
package com.melnofen.android.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RepeatingTimer;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;
import animation.MatchAnimationListener;
import app.sport.SportConfig;
import app.tracking.EventTracker;
import jalvedor.JalveDorManager;
import jalvedor.OddsChangeManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

/**
 * Implementing JalveDorListener lets the shared bet manager push add, remove and clear events to
 * this card, but only while it is attached to a window.
 */
public class MatchView extends LinearLayout implements JalveDorManager.JalveDorListener {

    public Activity activity;
    /**
     * initViews fills these three arrays with index 0 as the left slot, 1 as the middle and 2 as
     * the right. Loops over the first market's outcomes index them directly, so that market is
     * expected to carry at most three outcomes.
     */
    public RelativeLayout[] outcomeContainers = new RelativeLayout[3];
    public TextView[] outcomeNameViews = new TextView[3];
    public TextView[] outcomeOddsViews = new TextView[3];
    /**
     * A lock view covers a slot whose odds are unavailable, and setOddsLockVisible chooses its
     * placement from the slot's name text.
     */
    public View[] oddsLockViews = new View[3];
    /**
     * Anchor views carry the up or down trend arrow and stay invisible unless a trend is recorded
     * for an active outcome.
     */
    public View[] oddsAnchorViews = new View[3];
    public TextView tournamentNameView;
    public TextView timeView;
    public TextView dateView;
    public TextView homeNameView;
    public TextView awayNameView;
    public TextView scoreView;
    public TextView liveTimeView;
    public TextView liveX12View;
    public TextView penaltiesView;
    public ImageView homeAvatarView;
    public ImageView awayAvatarView;
    public ImageView popularIconView;
    /**
     * Set by bindMatch and read by nearly every other method and by the clock tick, so bindMatch
     * must run before refresh, selection or click handling.
     */
    public Match match;
    public View marginEndLayout;
    /**
     * Sent as "events_name" in the analytics bundle; empty until setParentName is called.
     */
    public String parentName = "";
    /**
     * Built on the first showMaxOddsTip call and reused after that.
     */
    public NormalDialog oddsTipDialog;
    /**
     * refreshMatchView dereferences this for every outcome of the first market, so it must be set
     * before a refresh that has outcomes to show.
     */
    public OddsChangeManager featuredOddsManager;
    /**
     * These three packed colour ints are the start, end and peak values of the background flash.
     * They are static and non-final, so every card shares them and any change affects all cards.
     */
    public static int oddsHighlightColor = -2099755;
    public static int oddsUpColor = -5513052;
    public static int oddsDownColor = -1586253;

    public void setFeaturedOddsChangeManager(OddsChangeManager featuredOddsChangeManager) {
        this.featuredOddsManager = featuredOddsChangeManager;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Flipped on each sr:sport:1 tick so the minute mark alternates between two colours.
     */
    public Boolean blinkState = false;
    /**
     * Recomputed by bindMatch and refreshMatchView. It is true only when eventClock.eventTime is
     * non-empty, and it gates the per-tick clock step.
     */
    public boolean liveClockActive;
    /**
     * Raised only by incrementElapsed. While it is zero, ticks never refresh the whole card.
     */
    public long elapsedSeconds;
    /**
     * The timer ticks once a second for 24 hours. onFinish does nothing, so the clock stops after
     * that period. It is started from initViews, restarted on attach and cancelled on detach.
     */
    public RepeatingTimer clockTimer = new RepeatingTimer(24 * 3600 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // A card without an Activity, or one whose Activity has been destroyed, stops its own
            // timer here.
            if (activity == null || activity.isDestroyed()) {
                clockTimer.cancel();
            }

            // The refresh runs before the clock step, so the step below sees the liveClockActive
            // value that refreshMatchView just recomputed.
            if (elapsedSeconds > 0) {
                refreshMatchView();
            }

            if (liveClockActive) {
                String minutePart , secondPart;
                // The sr:sport:2 clock reads remainingTimeInPeriod and counts down, and every
                // other sport reads eventTime and counts up. Only a value with exactly two
                // colon-separated parts is advanced, so other shapes are left unchanged;
                // Integer.parseInt throws on a non-numeric part.
                if (match.eventClock != null && !MelnofenUtils.isBlank("sr:sport:2".equals(match.sportId) ? match.eventClock.remainingTimeInPeriod : match.eventClock.eventTime)) {
                    String[] matchTimes = "sr:sport:2".equals(match.sportId) ? match.eventClock.remainingTimeInPeriod.split(":") : match.eventClock.eventTime.split(":");
                    if (matchTimes.length == 2) {
                        int sumSecond;
                        if ("sr:sport:2".equals(match.sportId)) {
                            // Counting down, "10:00" becomes 599 seconds and "00:00" becomes -1,
                            // which takes the branch just below.
                            sumSecond = (Integer.parseInt(matchTimes[0]) * 60 + Integer.parseInt(matchTimes[1])) - 1;
                        } else {
                            sumSecond = (Integer.parseInt(matchTimes[0]) * 60 + Integer.parseInt(matchTimes[1])) + 1;
                        }
                        // Once a countdown passes zero, the status description replaces the clock
                        // text and the tick ends before any producer-specific formatting.
                        if (sumSecond < 0) {
                            liveTimeView.setText(match.matchStatusDescription);
                            return;
                        }

                        // Splits the total back into minutes and seconds and zero-pads each part
                        // below ten. Example: counting up from "09:59" gives 600 seconds, minute
                        // "10" and second "0", which takes the seconds-only padding branch and
                        // stores "10:00". The result is written back into match.eventClock, so the
                        // next tick continues from it.
                        minutePart = String.valueOf(sumSecond / 60);
                        secondPart = String.valueOf(sumSecond - Integer.parseInt(minutePart) * 60);
                        if (Integer.parseInt(minutePart) < 10 && Integer.parseInt(secondPart) < 10) {
                            if ("sr:sport:2".equals(match.sportId)) {
                                match.eventClock.remainingTimeInPeriod = "0" + minutePart + ":0" + secondPart;
                            } else if ("sr:sport:1".equals(match.sportId)) {
                                match.eventClock.eventTime = "0" + minutePart + ":0" + secondPart;
                            } else {
                                match.eventClock.eventTime = "0" + minutePart + ":0" + secondPart;
                            }
                        } else if (Integer.parseInt(minutePart) < 10) {
                            if ("sr:sport:2".equals(match.sportId)) {
                                match.eventClock.remainingTimeInPeriod = "0" + minutePart + ":" + secondPart;
                            } else if ("sr:sport:1".equals(match.sportId)) {
                                match.eventClock.eventTime = "0" + minutePart + ":" + secondPart;
                            } else {
                                match.eventClock.eventTime = "0" + minutePart + ":" + secondPart;
                            }
                        } else if (Integer.parseInt(secondPart) < 10) {
                            if ("sr:sport:2".equals(match.sportId)) {
                                match.eventClock.remainingTimeInPeriod = minutePart + ":0" + secondPart;
                            } else if ("sr:sport:1".equals(match.sportId)) {
                                match.eventClock.eventTime = minutePart + ":0" + secondPart;
                            } else {
                                match.eventClock.eventTime = minutePart + ":0" + secondPart;
                            }
                        } else {
                            if ("sr:sport:2".equals(match.sportId)) {
                                match.eventClock.remainingTimeInPeriod = minutePart + ":" + secondPart;
                            } else {
                                match.eventClock.eventTime = minutePart + ":" + secondPart;
                            }
                        }
                    }
                }

                // Only producer 1 gets its text rewritten here; for other producers the advanced
                // value stays in the model without being shown by the tick.
                if (match.producer == 1 ) {
                    String stoppageTimeFormat = "";
                    // Shows the description, two spaces and the remaining time, and falls back to
                    // an empty prefix when the description is blank.
                    if ("sr:sport:2".equals(match.sportId)) {
                        if (match.eventClock != null && !MelnofenUtils.isBlank(match.eventClock.remainingTimeInPeriod)) {
                            liveTimeView.setText((!MelnofenUtils.isBlank(match.matchStatusDescription) ? match.matchStatusDescription : stoppageTimeFormat) + "  " + match.eventClock.remainingTimeInPeriod);
                        }
                    } else if ("sr:sport:1".equals(match.sportId)) {
                        if (match.eventClock != null && !MelnofenUtils.isBlank(match.eventClock.eventTime)) {
                            // Shows only the minute followed by an apostrophe, and the span covers
                            // just that apostrophe. Example: description "1H" and minute "23" give
                            // "1H 23'", where the apostrophe sits at index 2+2+1 = 5, so the span
                            // runs from 5 to 6. Switching between the current text colour and
                            // white on each tick makes the mark blink.
                            String[] arr = match.eventClock.eventTime.split(":");
                            String result = match.matchStatusDescription + " " + arr[0] + "'";
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(result);
                            ForegroundColorSpan colorSpan = blinkState ? new ForegroundColorSpan(liveTimeView.getCurrentTextColor())
                                    : new ForegroundColorSpan(Color.parseColor("#ffffff"));
                            spannableStringBuilder.setSpan(colorSpan, match.matchStatusDescription.length() + arr[0].length() + 1,
                                    match.matchStatusDescription.length() + arr[0].length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            liveTimeView.setText(spannableStringBuilder);
                        } else {
                            liveTimeView.setText(!MelnofenUtils.isBlank(match.matchStatusDescription) ? match.matchStatusDescription : stoppageTimeFormat);
                        }
                        // Toggled only in this branch, so blinking applies only to sr:sport:1.
                        blinkState = !blinkState;
                    } else {
                        if (match.eventClock != null && !MelnofenUtils.isBlank(match.eventClock.eventTime)) {
                            liveTimeView.setText((!MelnofenUtils.isBlank(match.matchStatusDescription) ? match.matchStatusDescription : stoppageTimeFormat) + "  " + match.eventClock.eventTime);
                        } else {
                            liveTimeView.setText(!MelnofenUtils.isBlank(match.matchStatusDescription) ? match.matchStatusDescription : stoppageTimeFormat);
                        }
                    }
                    // Passes the text already set, plus the announced stoppage minutes, to the
                    // stoppage_time resource format. A value such as "4:00" contributes only its
                    // part before the colon, "4".
                    if ("sr:sport:1".equals(match.sportId) && !MelnofenUtils.isBlank(match.eventClock.stoppageTimeAnnounced)) {
                        String text = liveTimeView.getText().toString();
                        String stoppageTimeAnnounced = "";
                        if (match.eventClock.stoppageTimeAnnounced.contains(":")) {
                            String[] times = match.eventClock.stoppageTimeAnnounced.split(":");
                            stoppageTimeAnnounced = times[0];
                        } else {
                            stoppageTimeAnnounced = match.eventClock.stoppageTimeAnnounced;
                        }
                        String stoppageTimeTips = String.format(MyApp.instance.getResources().getString(R.string.stoppage_time), text, stoppageTimeAnnounced);
                        liveTimeView.setText(stoppageTimeTips);
                    }
                }

            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Only this constructor sets activity, inflates the layout and starts the clock;
     * refreshMatchView and the tick both depend on activity.
     */
    public MatchView(Activity context) {
        super(context);
        this.activity = context;
        initViews();
    }

    /**
     * This inflation constructor inflates no layout and leaves every view field and activity null,
     * so initViews must run before any bind, and onAttachedToWindow starts no timer while activity
     * is null.
     */
    public MatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used as the parameter callback for EventTracker.logEventWithParams. It reads
     * match.marketMenuVo.groupName, so the menu must be present whenever an add is attempted.
     */
    private void fillAnalyticsBundle(Bundle bundle) {
        bundle.putString("events_name", parentName);
        bundle.putString("ball_name", match.marketMenuVo.groupName);
    }

    /**
     * position is the slot index stored as a tag on the container, and it also indexes the first
     * market's outcomes. An outcome already in the manager is removed; any other is added unless
     * the limit is reached. The analytics event is logged on every add attempt, including those
     * refused at the limit.
     */
    public final void onOutcomeClicked(int position) {
        String outcomeID = match.marketList.get(0).markets.get(0).outcomes.get(position).betId;
        if (JalveDorManager.containsBet(outcomeID) == true) {
            JalveDorManager.removeBet(outcomeID);
            updateOutcomeSelection();
        } else {
            EventTracker.logEventWithParams("Home_Page_Recommend_Ball_Bets", this::fillAnalyticsBundle);
            int betCount = JalveDorManager.getCount();
            // With the count already at or above SportConfig.defaultLimit the add is refused and
            // the dialog is shown instead: if the limit were 20 and 20 bets were held, a 21st tap
            // only opens the tip.
            if (betCount >= SportConfig.defaultLimit) {

                showMaxOddsTip();
            } else {
                // The manager also notifies listeners, but repainting here updates this card at
                // once.
                JalveDorManager.addBet(outcomeID, match);
                updateOutcomeSelection();
            }
        }
    }

    @Override
    public void onBetAdded(String matchId, String betId) {
        // JalveDorManager notifies every attached view, so only events for this view's match are
        // handled.
        if (Objects.equals(matchId, this.match.id)) {
            updateOutcomeSelection();
        }
    }

    /**
     * Rewrites team names in the outcome label to "home" and "away" and breaks the label into
     * lines. For a known market, a label that equals a MarketType key is replaced by that type's
     * display value.
     */
    public final void bindOutcomeName(TextView outcomeNameView, String outcomeName) {
        String mString = "";
        int index = 0;
        int iMarketType  = 0;
        String strMarketName ="";
        // a failed market lookup leaves the outcome name empty
        boolean marketInfoRead = true;
        try{
            if(match.marketList!=null&&match.marketList.size()>0)
            {
                strMarketName = getMarketNameTitle();
                if(match.marketList.get(0).m_marketForMarkeTabletView!=null)
                {
                    iMarketType = match.marketList.get(0).m_marketForMarkeTabletView.iMarketType;
                }
            }
        }
        catch (Exception e)
        {
            marketInfoRead = false;
        }
        if (marketInfoRead) {
            try {
                // binarySearch needs a sorted array, so the shared static array is sorted in place
                // first. A negative result means the lowercased market name is absent, and the
                // label then goes through the market-type switch below.
                Arrays.sort(MarketListManager.marketTypeNames);
                index = Arrays.binarySearch(MarketListManager.marketTypeNames, strMarketName.toLowerCase());
            } catch (Exception e) {
                marketInfoRead = false;
            }
        }

        if (marketInfoRead) {
            try {
                // When the away name contains the home name, as with home "City" and away "Man
                // City", the longer away name is replaced first; otherwise "Man City" would become
                // "Man home".
                if(match.awayTeamName.contains(match.homeTeamName))
                {
                    mString = outcomeName.replace(match.awayTeamName, "away")
                            .replace(match.homeTeamName,"home");
                }
                else
                {
                    mString = outcomeName.replace(match.homeTeamName, "home")
                            .replace(match.awayTeamName, "away");
                }

                // A parenthesised part moves to a second line: "home (1.5)" becomes "home
                // \n(1.5)". Without parentheses, ", " becomes ", " plus a newline; a comma with no
                // following space passes the check but is not replaced.
                if (mString.contains("(")) {
                    mString = mString.replace("(", "\n(");
                } else if (mString.contains(", ") || mString.contains(",")) {
                    mString = mString.replace(", ", ", \n");
                }
            } catch (Exception e) {
            }
        }
        // The loop does not break, so if several MarketType keys equal the text, the last one's
        // value is the one shown.
        if (index >= 0 && !MelnofenUtils.isBlank(strMarketName)) {
            boolean isExist = false;
            for (MarketType marketType : MarketType.values()) {
                if (marketType.getMarketNameKey().equals(mString)) {
                    outcomeNameView.setText(marketType.getMarketNameValue());
                    isExist = true;
                }
            }
            if (!isExist) {
                outcomeNameView.setText(mString);
            }
        } else {
            // For unknown or blank market names, type 7 breaks lines after "/" and turns " & "
            // into "&" plus a newline, type 8 breaks only after "/", and any other type shows the
            // text as it is.
            switch (iMarketType) {
                case 7:
                    mString = mString.replace("/", "/\n");
                    mString = mString.replace(" & ","&\n");
                    outcomeNameView.setText(mString);
                    break;
                case 8:
                    mString = mString.replace("/", "/\n");
                    outcomeNameView.setText(mString);
                    break;

                default:
                    outcomeNameView.setText(mString);
                    break;
            }

        }
    }

    public final String formatMatchDate(SimpleDateFormat dateFormat, Date date) {
        // daysBetween is given the current time and the match date. 0 gives "Today" and 1 gives
        // "Tomorrow"; any other count, including negative counts for past dates, gives the short
        // weekday followed by the date in the caller's format (dd/MM from both callers).
        int diffDays = MelnofenUtils.daysBetween(new Date(System.currentTimeMillis()), date);
        if (diffDays == 0) {
            return "Today";
        } else if (diffDays == 1) {
            return "Tomorrow";
        } else {
            String day = MelnofenUtils.getWeekdayShort(date);
            return String.format("%s %s", day, dateFormat.format(date));
        }
    }

    private String getMarketNameTitle() {

        // Prefers the first market group's name and then its first market's name; the empty string
        // means there is no label, and callers hide or skip on it.
        if (match.marketList != null && !match.marketList.isEmpty() && !MelnofenUtils.isBlank(match.marketList.get(0).name)) {
            return match.marketList.get(0).name;
        } else if (match.marketList != null && !match.marketList.isEmpty() && !match.marketList.get(0).markets.isEmpty() && !MelnofenUtils.isBlank(match.marketList.get(0).markets.get(0).name)) {
            return match.marketList.get(0).markets.get(0).name;
        }
        return "";
    }

    @Override
    public void onBetRemoved(String matchId, String betId) {
        if (Objects.equals(matchId, this.match.id)) {
            updateOutcomeSelection();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach means the static manager only calls back
        // cards that are on screen.
        JalveDorManager.addListener(this);
        if (activity != null) {
            // Cancelling before starting restarts the 24-hour period from the moment of attach.
            clockTimer.cancel();
            clockTimer.start();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, neither manager callbacks nor ticks reach the card, and a later attach
        // restores both.
        JalveDorManager.removeListener(this);
        clockTimer.cancel();
    }

    public final void setOddsLockVisible(int index, Boolean visible) {
        // index is a slot from 0 to 2. With a blank name the lock is centred in the container;
        // otherwise it is pinned to the end edge and vertically centred. Callers set the name text
        // before calling, so the placement matches the current label.
        TextView outcomeNameView = outcomeNameViews[index];
        View oddsLockView = oddsLockViews[index];

        if (visible) {
            oddsLockView.setVisibility(VISIBLE);
            if (MelnofenUtils.isBlank(outcomeNameView.getText().toString())) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) oddsLockView.getLayoutParams();
                // The opposite placement rules are removed first so the two layouts never combine
                // on the same params.
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp.removeRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                oddsLockView.setLayoutParams(lp);
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) oddsLockView.getLayoutParams();
                lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                oddsLockView.setLayoutParams(lp);
            }
        } else {
            oddsLockView.setVisibility(GONE);
        }
    }

    /**
     * 更新赛事是否进入加时赛点球大战
     */
    public final void updatePenaltiesStatus(){
        // Only producer 1 with status "Penalties", "AP" or "Awaiting penalties" (in any case)
        // hides the live time and market label and shows the penalties view. Otherwise the
        // penalties view is hidden and the other two keep whatever visibility the caller gave
        // them.
        String penaltiesTitle = activity.getString(R.string.match_penalties_title);
        String apTitle = activity.getString(R.string.match_ap_title);
        if (match.producer==1 && !MelnofenUtils.isBlank(match.matchStatusDescription) && (match.matchStatusDescription.equalsIgnoreCase("Penalties") || match.matchStatusDescription.equalsIgnoreCase("AP") || match.matchStatusDescription.equalsIgnoreCase("Awaiting penalties"))){
            liveTimeView.setVisibility(GONE);
            liveX12View.setVisibility(GONE);
            penaltiesView.setVisibility(VISIBLE);
            String matchStatusString ;
            // "AP" and "Awaiting penalties" get the ap title, and "Penalties" gets the penalties
            // title.
            if(match.matchStatusDescription.equals("AP") || match.matchStatusDescription.equals("Awaiting penalties")){
                matchStatusString = apTitle;
            }else {
                matchStatusString = penaltiesTitle;
            }
            penaltiesView.setText(matchStatusString);
        } else {
            penaltiesView.setVisibility(GONE);
        }

    }

    public void initViews() {
        // Inflates the card into this layout and caches each child, mapping the left, middle and
        // right slot ids to indices 0, 1 and 2. The clock starts at once, but ticks leave match
        // untouched until liveClockActive or elapsedSeconds is set.
        LayoutInflater.from(getContext()).inflate(R.layout.index_featured_match_layout, this);
        marginEndLayout = findViewById(R.id.match_view_margin_end_layout);
        popularIconView = findViewById(R.id.match_popular_icon);
        tournamentNameView = findViewById(R.id.index_featured_match_tournament_name);
        timeView = findViewById(R.id.index_featured_match_time);
        dateView = findViewById(R.id.index_featured_match_date);
        homeNameView = findViewById(R.id.index_featured_match_home_name);
        awayNameView = findViewById(R.id.index_featured_match_away_name);
        homeAvatarView = findViewById(R.id.index_featured_match_home_avatar);
        awayAvatarView = findViewById(R.id.index_featured_match_away_avatar);
        scoreView = findViewById(R.id.index_featured_match_score);
        liveTimeView = findViewById(R.id.index_featured_match_live_time);
        liveX12View = findViewById(R.id.index_featured_match_live_x12);
        penaltiesView = findViewById(R.id.index_featured_match_penalties);
        outcomeContainers[0] = findViewById(R.id.index_featured_match_outcomes_first);
        outcomeNameViews[0] = findViewById(R.id.index_featured_match_outcomes_first_name);
        outcomeOddsViews[0] = findViewById(R.id.index_featured_match_outcomes_first_odds);
        oddsAnchorViews[0] = findViewById(R.id.featured_odds_left_anchor);
        oddsLockViews[0] = findViewById(R.id.featured_odds_left_lock);

        outcomeContainers[1] = findViewById(R.id.index_featured_match_outcomes_second);
        outcomeNameViews[1] = findViewById(R.id.index_featured_match_outcomes_second_name);
        outcomeOddsViews[1] = findViewById(R.id.index_featured_match_outcomes_second_odds);
        oddsAnchorViews[1] = findViewById(R.id.featured_odds_middle_anchor);
        oddsLockViews[1] = findViewById(R.id.featured_odds_middle_lock);

        outcomeContainers[2] = findViewById(R.id.index_featured_match_outcomes_third);
        outcomeNameViews[2] = findViewById(R.id.index_featured_match_outcomes_third_name);
        outcomeOddsViews[2] = findViewById(R.id.index_featured_match_outcomes_third_odds);
        oddsAnchorViews[2] = findViewById(R.id.featured_odds_right_anchor);
        oddsLockViews[2] = findViewById(R.id.featured_odds_right_lock);
        clockTimer.start();
    }

    public void incrementElapsed() {
        // Once this has been called, every tick rebuilds the whole card, so a match must already
        // be bound.
        this.elapsedSeconds++;
    }

    public void bindMatch(Match match, int position, int datalen) {
        // The trailing margin is shown only when position equals datalen, and it is hidden for
        // every other card.
        if (position == datalen) {
            marginEndLayout.setVisibility(View.VISIBLE);
        } else {
            marginEndLayout.setVisibility(View.GONE);
        }
        this.match = match;
        // Reset so a reused card does not keep advancing a previous match's clock; it is set again
        // below only when eventTime is present.
        liveClockActive = false;

        if (match.homeHighLightsHot) {
            popularIconView.setVisibility(VISIBLE);
        } else {
            popularIconView.setVisibility(INVISIBLE);
        }
        tournamentNameView.setText(match.tournamentName);
        homeNameView.setText(match.homeTeamName);
        awayNameView.setText(match.awayTeamName);



        // Producer 3 shows the scheduled time and date, and every other producer shows the score
        // and live time. Both formatters use the device's default locale and time zone.
        if (match.producer == 3) {
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateSdf = new SimpleDateFormat("dd/MM");
            Date date = new Date(match.scheduledTime);

            timeView.setVisibility(VISIBLE);
            dateView.setVisibility(VISIBLE);
            scoreView.setVisibility(GONE);
            liveTimeView.setVisibility(GONE);

            timeView.setText(timeSdf.format(date));
            dateView.setText(formatMatchDate(dateSdf, date));
        } else {
            timeView.setVisibility(GONE);
            dateView.setVisibility(GONE);
            scoreView.setVisibility(VISIBLE);
            liveTimeView.setVisibility(VISIBLE);

            // For example, home score 2 and away score 1 give "2 : 1".
            scoreView.setText(String.format("%s%s%s", match.homeScore, " : ", match.awayScore));

            // With a clock value the tick writes liveTimeView each second; without one, the status
            // description is shown as static text.
            if(match.eventClock!=null&&!TextUtils.isEmpty(match.eventClock.eventTime)){
                liveClockActive = true;
            }else{
                liveTimeView.setText(match.matchStatusDescription);
            }
        }
        updatePenaltiesStatus();

        // Binds only odds text, the slot-index tag and the click listener; names, lock states and
        // trend arrows come from refreshMatchView.
        if (match.marketList != null && match.marketList.size() > 0 && match.marketList.get(0).markets != null && match.marketList.get(0).markets.size() > 0) {
            for (int i = 0, l = match.marketList.get(0).markets.get(0).outcomes.size(); i < l; i++) {
                outcomeOddsViews[i].setText(MelnofenUtils.formatOddsValue(match.marketList.get(0).markets.get(0).outcomes.get(i).odds));
                outcomeContainers[i].setTag(R.id.tag_odds_index, i);
                outcomeContainers[i].setOnClickListener(outcomeClickListener);
            }
            this.updateOutcomeSelection();
        }
    }


    public void showMaxOddsTip() {
        if (oddsTipDialog == null) {
            // The dialog's click handler only dismisses it, the second button is hidden, and the
            // content formats the current SportConfig.defaultLimit into max_odds_size_tip.
            oddsTipDialog = new NormalDialog(getContext(), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    oddsTipDialog.dismiss();
                }
            });
            oddsTipDialog.secondButton.setVisibility(View.GONE);
            oddsTipDialog.setFirstButtonText("OK");
            oddsTipDialog.contentText.setGravity(Gravity.LEFT);
            oddsTipDialog.firstButton.setBackgroundColor(Color.WHITE);
            oddsTipDialog.firstButton.setTextColor(getResources().getColor(R.color.appMainTextColor));
            oddsTipDialog.setContentText(String.format(getResources().getString(R.string.max_odds_size_tip), "" + SportConfig.defaultLimit));
        }
        oddsTipDialog.show();
    }

    public void refreshMatchView() {
        // Returning while the Activity is missing or destroyed keeps Glide.with(activity) from
        // starting a load on it, since Glide rejects destroyed activities.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        liveClockActive = false;
        if (match.homeHighLightsHot) {
            popularIconView.setVisibility(VISIBLE);
        } else {
            popularIconView.setVisibility(INVISIBLE);
        }
        tournamentNameView.setText(match.tournamentName);
        homeNameView.setText(match.homeTeamName);
        awayNameView.setText(match.awayTeamName);
        // The default drawable is shown while loading and again if loading fails.
        // DiskCacheStrategy.ALL caches both the source image and the transformed result.
        com.bumptech.glide.Glide.with(activity).load(match.homeAvatar).placeholder(R.drawable.img_home_team_default)
                .error(R.drawable.img_home_team_default)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(homeAvatarView);
        com.bumptech.glide.Glide.with(activity).load(match.awayAvatar).placeholder(R.drawable.img_away_team_default)
                .error(R.drawable.img_away_team_default)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(awayAvatarView);


        // The first market's group or market name becomes the label, and a blank name hides the
        // label.
        String marketName = getMarketNameTitle();
        if (!MelnofenUtils.isBlank(marketName)) {
            liveX12View.setText(marketName);
            liveX12View.setVisibility(VISIBLE);
        } else {
            liveX12View.setVisibility(GONE);
        }

        if (match.producer == 3) {
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateSdf = new SimpleDateFormat("dd/MM");
            Date date = new Date(match.scheduledTime);

            timeView.setVisibility(VISIBLE);
            dateView.setVisibility(VISIBLE);
            scoreView.setVisibility(GONE);
            liveTimeView.setVisibility(GONE);

            timeView.setText(timeSdf.format(date));
            dateView.setText(formatMatchDate(dateSdf, date));
        } else {
            timeView.setVisibility(GONE);
            dateView.setVisibility(GONE);
            scoreView.setVisibility(VISIBLE);
            liveTimeView.setVisibility(VISIBLE);

            scoreView.setText(String.format("%s%s%s", match.homeScore, " : ", match.awayScore));

            if(match.eventClock!=null&&!TextUtils.isEmpty(match.eventClock.eventTime))
            {
                liveClockActive = true;
            }else
            {
                liveTimeView.setText(match.matchStatusDescription);
                // Unlike bindMatch, this no-clock branch also adds the announced stoppage minutes
                // for sr:sport:1, using the same formatting as the tick.
                if ("sr:sport:1".equals(match.sportId) && match.eventClock != null && !MelnofenUtils.isBlank(match.eventClock.stoppageTimeAnnounced)){
                    String text = liveTimeView.getText().toString();
                    String stoppageTimeAnnounced = "";
                    if (match.eventClock.stoppageTimeAnnounced.contains(":")) {
                        String[] times = match.eventClock.stoppageTimeAnnounced.split(":");
                        stoppageTimeAnnounced = times[0];
                    }else {
                        stoppageTimeAnnounced = match.eventClock.stoppageTimeAnnounced;
                    }
                    String stoppageTimeTips = String.format(MyApp.instance.getResources().getString(R.string.stoppage_time), text, stoppageTimeAnnounced);
                    liveTimeView.setText(stoppageTimeTips);
                }
            }
        }
        updatePenaltiesStatus();
        // This runs before the slots are rebuilt below and only touches outcomes that exist in the
        // first market.
        this.updateOutcomeSelection();


        // With no market list or no outcomes in the first market, locked placeholders are laid
        // out from the menu's outcome count.
        if (match.marketList == null || match.marketList.isEmpty() ||
                match.marketList.get(0).markets == null ||
                match.marketList.get(0).markets.isEmpty() ||
                match.marketList.get(0).markets.get(0).outcomes == null ||
                match.marketList.get(0).markets.get(0).outcomes.isEmpty()) {

            if (match.marketMenuVo != null && match.marketMenuVo.outcomeMenus != null) {
                // With two outcome menus the left and right slots show and the middle is gone. The
                // loop still locks all three slots, with empty odds and hidden arrows.
                if (match.marketMenuVo.outcomeMenus.size() == 2) {
                    outcomeContainers[0].setVisibility(View.VISIBLE);
                    outcomeContainers[1].setVisibility(View.GONE);
                    outcomeContainers[2].setVisibility(View.VISIBLE);
                    for (int i = 0, l = 3; i < l; i++) {
                        outcomeNameViews[i].setVisibility(View.VISIBLE);
                        outcomeNameViews[i].setEnabled(false);
                        outcomeContainers[i].setEnabled(false);
                        outcomeOddsViews[i].setText("");
                        setOddsLockVisible(i, true);
                        oddsAnchorViews[i].setVisibility(View.INVISIBLE);
                    }
                } else if (match.marketMenuVo.outcomeMenus.size() == 3) {
                    outcomeContainers[0].setVisibility(View.VISIBLE);
                    outcomeContainers[1].setVisibility(View.VISIBLE);
                    outcomeContainers[2].setVisibility(View.VISIBLE);
                    for (int i = 0, l = match.marketMenuVo.outcomeMenus.size(); i < l; i++) {
                        String typeBetMenuID = match.marketMenuVo.outcomeMenus.get(i).id;
                        // Among three menus, any menu id with a non-blank name in
                        // SportConfig.betTypeNames hides the middle slot; otherwise all three
                        // slots show.
                        if (!MelnofenUtils.isBlank(SportConfig.betTypeNames.get(typeBetMenuID))) {
                            outcomeContainers[1].setVisibility(View.GONE);
                        }
                        outcomeNameViews[i].setVisibility(View.VISIBLE);
                        outcomeNameViews[i].setEnabled(false);
                        outcomeContainers[i].setEnabled(false);
                        outcomeOddsViews[i].setText("");
                        setOddsLockVisible(i, true);
                        oddsAnchorViews[i].setVisibility(View.INVISIBLE);
                    }
                } else {
                    // For other menu counts, sr:sport:1 locks three slots and every other sport
                    // locks two; a slot beyond that count keeps its earlier visibility.
                    int l = 3;
                    if (!"sr:sport:1".equals(match.sportId)) {
                        if ("sr:sport:2".equals(match.sportId) || "sr:sport:5".equals(match.sportId) || "sr:sport:20".equals(match.sportId)) {
                            l = 2;
                        } else {
                            l = 2;
                        }
                    }
                    for (int i = 0; i < l; i++) {
                        outcomeContainers[i].setVisibility(View.VISIBLE);
                        outcomeNameViews[i].setVisibility(View.VISIBLE);
                        outcomeNameViews[i].setEnabled(false);
                        outcomeContainers[i].setEnabled(false);
                        outcomeOddsViews[i].setText("");
                        setOddsLockVisible(i, true);
                        oddsAnchorViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        if (match.marketList != null && match.marketList.size() > 0 && match.marketList.get(0).markets != null && match.marketList.get(0).markets.size() > 0) {
            for (int i = 0, l = match.marketList.get(0).markets.get(0).outcomes.size(); i < l; i++) {
                outcomeContainers[i].setVisibility(View.VISIBLE);
                bindOutcomeName(outcomeNameViews[i], match.marketList.get(0).markets.get(0).outcomes.get(i).desc);
                ArrayList<Outcome> outcomeList = match.marketList.get(0).markets.get(0).outcomes;
                // A slot is enabled with formatted odds only when both the outcome and the match
                // are active; otherwise it is disabled, its odds are blanked and the lock is
                // shown.
                if (outcomeList.get(i).active && match.active) {
                    outcomeNameViews[i].setVisibility(View.VISIBLE);
                    outcomeNameViews[i].setEnabled(true);
                    outcomeContainers[i].setEnabled(true);
                    outcomeOddsViews[i].setText(MelnofenUtils.formatOddsValue(outcomeList.get(i).odds));
                    setOddsLockVisible(i, false);
                } else {
                    outcomeNameViews[i].setVisibility(View.VISIBLE);
                    outcomeNameViews[i].setEnabled(false);
                    outcomeContainers[i].setEnabled(false);
                    outcomeOddsViews[i].setText("");
                    setOddsLockVisible(i, true);
                }
                outcomeContainers[i].setTag(R.id.tag_odds_index, i);
                outcomeContainers[i].setOnClickListener(outcomeClickListener);
                // -1 means no trend is recorded. A trend of 0 selects the up icon and up colour,
                // and any other value selects down. White arrow variants are used when the outcome
                // is already in the manager.
                if (featuredOddsManager.getOddsTrend(outcomeList.get(i).betId) != -1) {
                    if (outcomeList.get(i).active && match.active) {
                        int trend = featuredOddsManager.getOddsTrend(outcomeList.get(i).betId);
                        if (featuredOddsManager.getOddsTrend(outcomeList.get(i).betId) == -1) {
                            oddsAnchorViews[i].setVisibility(View.INVISIBLE);
                        } else {
                            oddsAnchorViews[i].setVisibility(View.VISIBLE);
                        }
                        oddsAnchorViews[i].setVisibility(View.VISIBLE);
                        if (!JalveDorManager.containsBet(outcomeList.get(i).betId)) {
                            oddsAnchorViews[i].setBackground((featuredOddsManager.getOddsTrend(outcomeList.get(i).betId) == 0) ? activity.getResources().getDrawable(R.drawable.icon_odds_up) : activity.getResources().getDrawable(R.drawable.icon_odds_down));
                        } else {
                            oddsAnchorViews[i].setBackground((featuredOddsManager.getOddsTrend(outcomeList.get(i).betId) == 0) ? activity.getResources().getDrawable(R.drawable.icon_odds_up_white) : activity.getResources().getDrawable(R.drawable.icon_odds_down_white));
                        }
                        // Animations start only while isAnimStar is false. The AlphaAnimation from
                        // 1 to 1 keeps the arrow fully opaque for 5000 ms and gives
                        // MatchAnimationListener its start and end callbacks.
                        if (!outcomeList.get(i).isAnimStar) {
                            AnimationSet outAnim = new AnimationSet(false);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
                            alphaAnimation.setDuration(5000);
                            alphaAnimation.setRepeatMode(Animation.INFINITE);
                            alphaAnimation.setRepeatCount(Animation.ABSOLUTE);
                            outAnim.addAnimation(alphaAnimation);
                            outAnim.setAnimationListener(new MatchAnimationListener(outcomeList.get(i).odds, outcomeOddsViews[i], match, i, this));
                            oddsAnchorViews[i].clearAnimation();
                            oddsAnchorViews[i].setAnimation(outAnim);
                            outAnim.reset();
                            outAnim.start();
                            ObjectAnimator outcomeContainerAnimator;
                            // An unselected slot flashes its background from the highlight colour
                            // to the trend colour and back over 1500 ms. ArgbEvaluator is needed
                            // because plain int interpolation of packed colours would blend across
                            // channels. A selected slot only fades in from 0.9 to 1.0 alpha,
                            // leaving its selected background alone.
                            if (!JalveDorManager.containsBet(outcomeList.get(i).betId)) {
                                if (featuredOddsManager.getOddsTrend(outcomeList.get(i).betId) == 0) {
                                    outcomeContainerAnimator = ObjectAnimator.ofInt(outcomeContainers[i], "backgroundColor", oddsHighlightColor, oddsUpColor, oddsUpColor, oddsUpColor, oddsHighlightColor);
                                } else {
                                    outcomeContainerAnimator = ObjectAnimator.ofInt(outcomeContainers[i], "backgroundColor", oddsHighlightColor, oddsDownColor, oddsDownColor, oddsDownColor, oddsHighlightColor);
                                }
                                outcomeContainerAnimator.setEvaluator(new ArgbEvaluator());
                            } else {
                                outcomeContainerAnimator = ObjectAnimator.ofFloat(outcomeContainers[i], "alpha", 0.9f, 1.0f);
                            }
                            outcomeContainerAnimator.setDuration(1500);
                            outcomeContainerAnimator.setRepeatCount(0);
                            outcomeContainerAnimator.setRepeatMode(ValueAnimator.REVERSE);
                            // Copied into a final local so the listener can capture it. trend is
                            // read before the flash starts, so the value passed back on end is the
                            // one that triggered the flash.
                            final int index = i;
                            outcomeContainerAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // When the flash ends, the trend that started it is handed
                                    // back to the manager together with the outcome's bet id.
                                    featuredOddsManager.resetOddsTrend(outcomeList.get(index).betId, trend);
                                    super.onAnimationEnd(animation);
                                }
                            });
                            outcomeContainerAnimator.start();

                        }

                    } else {
                        // An inactive outcome or match hides the arrow even when a trend is
                        // recorded.
                        oddsAnchorViews[i].setVisibility(View.INVISIBLE);
                    }
                } else {
                    oddsAnchorViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    public void onClear() {
        // Called after the manager drops every bet, so every slot is repainted as unselected.
        this.updateOutcomeSelection();
    }

    public TextView[] getOutComesName() {
        // Returns the field itself, so callers see and can change the same views the card uses.
        return this.outcomeNameViews;
    }

    public TextView[] getOutComesOdds() {
        return this.outcomeOddsViews;
    }

    public Drawable getOutcomeContainersBg() {
        // Supplies the container background drawable and fetches it again on each call, once per
        // slot.
        return UiUtilsKt.getDrawable(R.drawable.match_odds_drawable);
    }

    public TextView getTournamentView() {
        return this.tournamentNameView;
    }

    public void updateOutcomeSelection() {

        if (match.marketList != null && match.marketList.size() > 0 && match.marketList.get(0).markets != null && match.marketList.get(0).markets.size() > 0) {
            for (int i = 0, l = match.marketList.get(0).markets.get(0).outcomes.size(); i < l; i++) {
                // A slot and its name and odds text are selected exactly when the slot's bet id is
                // in the manager.
                if (JalveDorManager.containsBet(match.marketList.get(0).markets.get(0).outcomes.get(i).betId)) {
                    outcomeContainers[i].setSelected(true);
                    outcomeNameViews[i].setSelected(true);
                    outcomeOddsViews[i].setSelected(true);
                } else {
                    outcomeContainers[i].setSelected(false);
                    outcomeNameViews[i].setSelected(false);
                    outcomeOddsViews[i].setSelected(false);
                }
                // Resetting the drawable replaces any plain colour left by the odds-change
                // animator, which animates the container's backgroundColor.
                outcomeContainers[i].setBackground(getOutcomeContainersBg());
            }
        }
    }

    public View.OnClickListener outcomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads back the slot index that bindMatch or refreshMatchView tagged on the
            // container, and those same methods are the only places this listener is attached.
            onOutcomeClicked((Integer) view.getTag(R.id.tag_odds_index));
        }
    };

    @Override
    public void onViewRemoved(View child) {
        // Adds nothing to the superclass handling.
        super.onViewRemoved(child);
    }
}
