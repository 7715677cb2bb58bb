/*
 * Renders one match row of a recommended bet: the tournament, the team names, the odds and market
 * of the first listed outcome, and either a live layout with clock and score or a countdown layout
 * before kick-off. Each constructor calls initViews, which inflates the layout and looks up every
 * child view once. bind then stores the current time, time offset and match, fills the shared
 * text, and routes by match status and scheduled time to the live branch or to bindNotStarted,
 * which reads the stored time and offset back. After the layout is chosen, the bet's issue status
 * can override the status line, icon and time label. Tapping the right-hand container opens
 * DetailsActivity for the match kept as that container's tag.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.betting.RecommendResult.RecommendDetail;

import maputil.MapUtils;

public class PD_OpenBetOutcomeView extends RelativeLayout implements View.OnClickListener {
    /**
     * The context passed to the constructor; getOwnerContext returns it, and the click listener
     * starts the details screen from it.
     */
    public Context context;
    public View statusLine;
    public ImageView statusIcon;
    public LinearLayout rightContainer;
    public TextView tournamentNameText;
    public TextView oddsText;
    public TextView descText;
    public TextView liveText;
    public TextView marketNameText;
    public TextView homeNameText;
    public TextView awayNameText;
    public TextView scoreText;
    public TextView gameTimeText;
    public TextView periodText;

    /**
     * Set by bind and read by bindNotStarted as the "now" for the countdown, so bind must run
     * before any countdown is shown.
     */
    public long currentTime;
    /**
     * Added to the scheduled kick-off time before it is compared with currentTime, both when
     * choosing a layout and when formatting the countdown.
     */
    public long timeOffset;
    public ImageView sportIcon;
    public LinearLayout notStartContainer;
    public LinearLayout matchNameContainer;
    public TextView nameNotStart;
    public TextView startTimeText;
    public TextView awayNameNotStart;
    public TextView homeNameNotStart;
    public TextView scoreNotStart;

    /**
     * The match from the last bind call; the click handler reads the container's tag instead of
     * this field.
     */
    public RecommendDetail.RecommendMatch outcome = null;

    public PD_OpenBetOutcomeView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PD_OpenBetOutcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Assigned in initViews to the right-hand container only, so taps reach it only while that
     * container is visible, which is the live layout.
     */
    public View.OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                // The tag is the RecommendMatch that bind set. A null tag throws here; the
                // exception is printed and the click does nothing.
                RecommendDetail.RecommendMatch b = (RecommendDetail.RecommendMatch) v.getTag();
                // The extras pass the match's producer, its sport id, and its betradar id under
                // the key "matchId".
                Intent i = new Intent(getContext(), DetailsActivity.class);
                i.putExtra("producer", b.getProducer());
                i.putExtra("sportId", b.getSportId());
                i.putExtra("matchId", b.getBetradarId());
                getOwnerContext(PD_OpenBetOutcomeView.this).startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Called from both constructors before any bind; every view field below is null until this has
     * run.
     */
    public final void initViews() {
        // Inflating with this view as the parent attaches the layout's children here, so the
        // findViewById calls below search the new children.
        LayoutInflater.from(getContext()).inflate(R.layout.pd_open_bet_outcome_item_layout, this);
        statusLine = findViewById(R.id.outcome_status_line);
        gameTimeText = (TextView) findViewById(R.id.game_times);
        rightContainer = (LinearLayout) findViewById(R.id.outcome_right_container);
        // The handler is the itemClickListener field, not this class's own onClick.
        rightContainer.setOnClickListener(this.itemClickListener);
        tournamentNameText = (TextView) findViewById(R.id.outcome_name);
        oddsText = (TextView) findViewById(R.id.outcome_odds);
        descText = (TextView) findViewById(R.id.outcome_desc);
        liveText = (TextView) findViewById(R.id.outcome_live);
        marketNameText = (TextView) findViewById(R.id.outcome_market_name);
        homeNameText = (TextView) findViewById(R.id.outcome_match_name_home);
        awayNameText = (TextView) findViewById(R.id.outcome_match_name_away);
        statusIcon = (ImageView) findViewById(R.id.pd_details_order_status);
        scoreText = (TextView) findViewById(R.id.outcome_scroe);
        periodText = (TextView) findViewById(R.id.text_period);

        sportIcon = (ImageView) findViewById(R.id.sport_icon);
        notStartContainer = (LinearLayout) findViewById(R.id.outcome_not_start_container);
        matchNameContainer = (LinearLayout) findViewById(R.id.outcome_match_name_container);
        homeNameNotStart = (TextView) findViewById(R.id.outcome_match_name_home_not_start);
        scoreNotStart = (TextView) findViewById(R.id.outcome_scroe_not_start);
        awayNameNotStart = (TextView) findViewById(R.id.outcome_match_name_away_not_start);
        nameNotStart = (TextView) findViewById(R.id.outcome_name_not_start);
        startTimeText = (TextView) findViewById(R.id.outcome_start_time);

    }

    /**
     * Static helper that returns the context given when the view was built, which may differ from
     * getContext().
     */
    public static Context getOwnerContext(PD_OpenBetOutcomeView v) {
        return v.context;
    }

    /**
     * Required by the OnClickListener interface; nothing in this class registers this view as a
     * listener, so taps are handled by itemClickListener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Switches the row to the countdown layout: the right-hand container, score and live label are
     * hidden, the status line becomes invisible, and the not-started container is shown. The d
     * argument is not read here.
     */
    public final void bindNotStarted(RecommendDetail.RecommendMatch outcome, boolean ifBeHidden, RecommendDetail.RecommendBet d) {
        rightContainer.setVisibility(GONE);
        statusLine.setVisibility(INVISIBLE);
        scoreText.setVisibility(GONE);
        notStartContainer.setVisibility(VISIBLE);
        // Tagging the container keeps the click listener's match current even though the container
        // is hidden in this layout.
        rightContainer.setTag(outcome);
        liveText.setVisibility(GONE);
        // Reads the currentTime and timeOffset fields, not arguments, so the values from the most
        // recent bind apply; a non-numeric scheduled time throws NumberFormatException, which
        // bind's catch logs.
        long remainingSeconds = Long.valueOf(outcome.getScheduledTime()) + timeOffset;
        String remainingCountdown = MelnofenUtils.formatCountdown(remainingSeconds, currentTime);

        // When true the row shows the tournament name, sport icon and team names at 11sp; when
        // false it shows the hidden-match icon and text at 13sp and collapses the match-name
        // container. Both cases show the same countdown text.
        if (ifBeHidden == true) {
            matchNameContainer.setVisibility(VISIBLE);
            sportIcon.setImageDrawable(MyApp.instance.getResources().getDrawable(MapUtils.getSportIconRes(outcome.getSportId())));
            nameNotStart.setText(outcome.getTournamentName());
            homeNameNotStart.setText(outcome.getHomeTeamName());
            awayNameNotStart.setText(outcome.getAwayTeamName());
            nameNotStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            startTimeText.setText(String.format(MyApp.instance.getResources().getString(R.string.countdown_till_the_creator_s_outcome_display_06_35),
                    remainingCountdown));
        } else {
            // The team names are still set in this branch, but the container that holds them is
            // collapsed.
            matchNameContainer.setVisibility(GONE);
            sportIcon.setImageDrawable(MyApp.instance.getResources().getDrawable(R.mipmap.icon_hidden_32));
            homeNameNotStart.setText(outcome.getHomeTeamName());
            awayNameNotStart.setText(outcome.getAwayTeamName());
            nameNotStart.setText(MyApp.instance.getResources().getString(R.string.the_match_is_hidden));
            nameNotStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            startTimeText.setText(String.format(MyApp.instance.getResources().getString(R.string.countdown_till_the_creator_s_outcome_display_06_35),
                    remainingCountdown));
        }

    }

    /**
     * Kept per row, not shared between rows; the live clock branch reads and flips it.
     */
    public boolean m_bFlashMark;

    /**
     * Any exception thrown while binding, including from bindNotStarted, is caught below and
     * logged, leaving the row partly filled.
     */
    public void bind(long currentTime, RecommendDetail.RecommendMatch outcome, RecommendDetail.RecommendBet d, boolean ifBeHidden, long timeOffset) {

        try {
            // These three fields must be stored first, because bindNotStarted reads currentTime
            // and timeOffset from them rather than from its arguments.
            this.outcome = outcome;
            this.currentTime = currentTime;
            this.timeOffset = timeOffset;

            tournamentNameText.setText(outcome.getTournamentName());

            homeNameText.setText(outcome.getHomeTeamName());
            awayNameText.setText(outcome.getAwayTeamName());


            // Only the first outcome of the first variant of the first market is shown; if any of
            // these lists is null or empty, the odds, market and description keep whatever text
            // the row had before.
            List<RecommendDetail.RecommendMatch.MatchMarket> matchMarkets = outcome.getMarketList();
            if (matchMarkets != null && matchMarkets.size() > 0) {
                RecommendDetail.RecommendMatch.MatchMarket matchMarket = matchMarkets.get(0);
                List<RecommendDetail.RecommendMatch.MatchMarket.MarketVariant> marketVariants = matchMarket.getMarkets();
                if (marketVariants != null && marketVariants.size() > 0) {
                    RecommendDetail.RecommendMatch.MatchMarket.MarketVariant marketVariant = marketVariants.get(0);
                    List<RecommendDetail.RecommendMatch.MatchMarket.MarketVariant.MarketOutcome> marketOutcomes = marketVariant.getOutcomes();
                    if (marketOutcomes != null && marketOutcomes.size() > 0) {
                        double odds = marketOutcomes.get(0).getOdds();
                        // The odds are narrowed to float before formatting and prefixed with "@".
                        oddsText.setText("@" + MelnofenUtils.formatOddsValue((float) odds));
                        marketNameText.setText(marketOutcomes.get(0).getMarketName());
                        descText.setText(marketOutcomes.get(0).getDesc());
                    }
                }
            }
            // For these nine statuses the row's layout depends on time alone; "not_started", a
            // blank status and any other value all go to the countdown layout below.
            if (!MelnofenUtils.isBlank(outcome.getMatchStatus()) && ("live".equals(outcome.getMatchStatus())
                    || "suspended".equals(outcome.getMatchStatus())
                    || "ended".equals(outcome.getMatchStatus())
                    || "closed".equals(outcome.getMatchStatus())
                    || "cancelled".equals(outcome.getMatchStatus())
                    || "abandoned".equals(outcome.getMatchStatus())
                    || "unknown".equals(outcome.getMatchStatus())
                    || "postponed".equals(outcome.getMatchStatus())
                    || "interrupted".equals(outcome.getMatchStatus()))) {
                // A match still due to start shows the countdown even with a live-type status. For
                // example, scheduled 1,000,000 plus offset 5,000 against current time 1,004,000
                // gives 1,005,000 > 1,004,000, so the countdown is used.
                if (Long.valueOf(outcome.getScheduledTime()) + timeOffset> currentTime) {
                    bindNotStarted(outcome, ifBeHidden, d);
                } else {
                    // Live layout: the clickable right-hand container and live label are shown and
                    // the countdown container is hidden.
                    rightContainer.setVisibility(VISIBLE);
                    statusLine.setVisibility(INVISIBLE);
                    notStartContainer.setVisibility(GONE);
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.index_category_live));
                    rightContainer.setTag(outcome);
                    // Clock and score are written only for sport ids sr:sport:2 and sr:sport:1;
                    // for other sports these views keep their previous state.
                    if (outcome.getEventClock() != null) {
                        if ("sr:sport:2".equals(outcome.getSportId())) {
                            if (!TextUtils.isEmpty(null)) {
                                periodText.setVisibility(View.VISIBLE);
                                periodText.setText(null);
                            }

                            String durationTime = null;
                            // The remaining time in the period is shown as given, and the time
                            // label is hidden when it is empty.
                            if (!TextUtils.isEmpty(outcome.getEventClock().getRemainingTimeInPeriod())) {
                                durationTime = String.format("%s", outcome.getEventClock().getRemainingTimeInPeriod());
                                gameTimeText.setVisibility(View.VISIBLE);
                                gameTimeText.setText(durationTime);
                            } else {
                                gameTimeText.setVisibility(View.GONE);
                            }

                            if (scoreText != null) {
                                scoreText.setVisibility(VISIBLE);
                                scoreText.setText(outcome.getHomeScore() + ":" + outcome.getAwayScore());
                            }
                        } else if ("sr:sport:1".equals(outcome.getSportId())) {

                            // An empty event time hides the time label but still shows the score
                            // below.
                            if (!TextUtils.isEmpty(outcome.getEventClock().getEventTime())) {

                                // This row's own flag is flipped on every bind, so the minute mark
                                // alternates colour between successive binds.
                                m_bFlashMark = !m_bFlashMark;
                                if (outcome.getEventClock() != null && !MelnofenUtils.isBlank(outcome.getEventClock().getEventTime())) {
                                    // Only the part before the first colon is used; for "37:12"
                                    // the label becomes " 37'".
                                    String[] eventTime = outcome.getEventClock().getEventTime().split(":");

                                    String tmp = " ";
                                    tmp += eventTime[0];
                                    tmp += "'";
                                    SpannableStringBuilder cs = new SpannableStringBuilder(tmp);
                                    ForegroundColorSpan colorSpan;
                                    if (m_bFlashMark) {
                                        //set flag and mark value
                                        SpUtils.putBoolean("m_bFlashMark", false);
                                        colorSpan = new ForegroundColorSpan(gameTimeText.getCurrentTextColor());
                                    } else {
                                        SpUtils.putBoolean("m_bFlashMark", true);
                                        colorSpan = new ForegroundColorSpan(Color.rgb(255, 255, 255));
                                    }
                                    // The span covers the single character after the leading space
                                    // and minutes, which is the apostrophe: for "37" it runs from
                                    // index 3 to 4 of " 37'". It takes the label's current colour
                                    // on one bind and white on the next.
                                    cs.setSpan(colorSpan, eventTime[0].length() + 1, eventTime[0].length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    gameTimeText.setVisibility(View.VISIBLE);
                                    gameTimeText.setText(cs);
                                }
                            } else {
                                if (gameTimeText != null) {
                                    gameTimeText.setVisibility(View.GONE);
                                }
                            }
                            if (scoreText != null) {
                                scoreText.setVisibility(VISIBLE);
                                scoreText.setText(outcome.getHomeScore() + ":" + outcome.getAwayScore());
                            }
                        }
                    }
                    // Resets the not-started name size to 11sp, the same size the visible-match
                    // countdown branch uses.
                    nameNotStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                }
                // This runs after either layout branch, so the status label reappears even when
                // the countdown layout hid liveText. A "live" status matches no branch and keeps
                // the live label set above.
                if ("suspended".equals(outcome.getMatchStatus())) {
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.pd_suspended));
                } else if ("ended".equals(outcome.getMatchStatus())) {
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.pd_ended));
                } else if ("closed".equals(outcome.getMatchStatus())) {
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.pd_closed));
                } else if ("cancelled".equals(outcome.getMatchStatus())) {
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.pd_cancelled));
                } else if ("abandoned".equals(outcome.getMatchStatus())) {
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.pd_abandoned));
                } else if ("unknown".equals(outcome.getMatchStatus())) {
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.pd_unknown));
                } else if ("postponed".equals(outcome.getMatchStatus())) {
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.pd_postponed));
                } else if ("interrupted".equals(outcome.getMatchStatus())) {
                    liveText.setVisibility(VISIBLE);
                    liveText.setText(context.getResources().getString(R.string.pd_interrupted));
                }
            } else if ("not_started".equals(outcome.getMatchStatus())) {
                bindNotStarted(outcome, ifBeHidden, d);
            } else {
                // Any status not covered above, including null or blank, is treated as not
                // started.
                bindNotStarted(outcome, ifBeHidden, d);
            }


            // Issue status 1 or 2 overrides the layout chosen above: it shows a coloured status
            // line and icon, hides the period and live labels, and replaces the clock with the
            // kick-off time.
            if (1 == d.getIssueStatus()) {
                statusLine.setVisibility(VISIBLE);
                statusLine.setBackgroundColor(context.getResources().getColor(R.color.base_font_color_10A310));
                statusIcon.setBackground(MyApp.instance.getResources().getDrawable(R.mipmap.icon_selected_32));
                statusIcon.setVisibility(View.VISIBLE);
                periodText.setVisibility(GONE);
                liveText.setVisibility(GONE);
                // The scheduled time is used as epoch milliseconds without timeOffset and
                // formatted in the device's default time zone, so it may differ from the
                // countdown's basis by the offset.
                Date startdate = new Date(Long.valueOf(outcome.getScheduledTime()));
                String time = String.format("%s", new SimpleDateFormat("dd/MM HH:mm").format(startdate));
                gameTimeText.setVisibility(View.VISIBLE);
                gameTimeText.setText(time);
            } else if (2 == d.getIssueStatus()) {
                statusLine.setVisibility(VISIBLE);
                statusLine.setBackgroundColor(context.getResources().getColor(R.color.login_edit_show_or_hide));
                statusIcon.setBackground(MyApp.instance.getResources().getDrawable(R.mipmap.icon_back_36));
                statusIcon.setVisibility(View.VISIBLE);
                periodText.setVisibility(GONE);
                liveText.setVisibility(GONE);
                Date startdate = new Date(Long.valueOf(outcome.getScheduledTime()));
                String time = String.format("%s", new SimpleDateFormat("dd/MM HH:mm").format(startdate));
                gameTimeText.setVisibility(View.VISIBLE);
                gameTimeText.setText(time);
            } else {
                statusLine.setVisibility(GONE);
                statusIcon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // The exception is passed to the utility logger together with the number 421.
            MelnofenUtils.logException(e, 421);
        }

    }


}
