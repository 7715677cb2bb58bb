/*
 * Renders one bet selection row. The constructor inflates the layout and wires clickListener to
 * rightContainer. bind copies an OpenBet.OrderItemBean into the views and picks the period, clock
 * and score layout from the sport id and status name. Only the Ongoing and Not Started branches
 * store the item as rightContainer's tag, and clickListener reads that tag back to open
 * DetailsActivity. flashMark lives on the view and flips on each qualifying bind, so the blinking
 * clock depends on the same view being rebound on each refresh. Views that the matching branch
 * does not touch keep their state from the previous bind.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.OrderDetails;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PD_CreatePredictionInterItemView extends RelativeLayout implements View.OnClickListener {

    public View statusLine;
    public TextView matchNameText;
    public TextView marketNameText;
    public TextView gameTimeText;
    public LinearLayout rightContainer;
    public TextView liveText;
    public TextView periodText;
    public TextView notStartText;

    public TextView liveScoreTitleText;
    public TextView oddsInfoText;
    public TextView outcomeNameText;
    // 赔率
    public TextView oddsText;

    public TextView scoreText;
    public LinearLayout liveContainer;
    public LinearLayout scoreContainer;
    public TextView unavailableText;

    public Context context;
    /**
     * Set by bind before any view is updated, so it holds the last item passed in, even if binding
     * then failed partway.
     */
    public OpenBet.OrderItemBean orderItem = null;
    /**
     * When true, opening the details screen also finishes the current activity through
     * ActivityStack.
     */
    public boolean finishAfterOpen = false;

    /**
     * Starts false and is never reset, so its value depends on how many times the minute-clock
     * branch has run on this instance.
     */
    public boolean flashMark;

    public PD_CreatePredictionInterItemView(Context context, boolean finishAfterOpen) {
        super(context);
        this.context = context;
        this.finishAfterOpen = finishAfterOpen;
        initViews();
    }

    /**
     * Returns the period label of the last PeriodScore, treated as the current period. For
     * example, a list holding entries for periods A and B gives B. A null or empty list gives
     * null, which the callers treat as "no period" through their isEmpty or isBlank checks.
     */
    public String lastPeriod(ArrayList<OrderDetails.PeriodScore> items) {
        if (items == null) return null;
        if (items.size() == 0) return null;
        return items.get(items.size() - 1).period;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.create_prediction_inter_item_view_layout, this);
        statusLine = findViewById(R.id.outcome_status_line);
        gameTimeText = findViewById(R.id.game_times);
        rightContainer = findViewById(R.id.outcome_right_container);
        // rightContainer uses clickListener rather than this view's own onClick, and that listener
        // relies on the tag that bind sets.
        rightContainer.setOnClickListener(clickListener);
        outcomeNameText = findViewById(R.id.outcome_name);
        oddsText = findViewById(R.id.outcome_odds);            // 赔率
        liveText = findViewById(R.id.outcome_live);
        marketNameText = findViewById(R.id.outcome_market_name);
        matchNameText = findViewById(R.id.outcome_match_name);
        unavailableText = findViewById(R.id.outcome_unavailable);
        scoreText = findViewById(R.id.outcome_scroe);
        oddsInfoText = findViewById(R.id.outcome_odds_info);
        liveContainer = findViewById(R.id.outcome_live_container);
        scoreContainer = findViewById(R.id.outcome_score_container);
        liveScoreTitleText = findViewById(R.id.live_score_title);
        periodText = findViewById(R.id.text_period);
        notStartText = findViewById(R.id.not_start);

    }

    /**
     * The status checks are separate ifs on exact strings, so at most one of them matches a given
     * status name. Any exception, such as a missing view or a null field, is caught and logged,
     * and the rest of the binding is skipped.
     */
    public void bind(OpenBet.OrderItemBean item) {
        try {
            orderItem = item;
            outcomeNameText.setText(item.getOutcomeName());
            matchNameText.setText(item.getEventName());
            oddsText.setText(AppUtils.formatOddsValue((float) item.getOdds()));  // 赔率
            marketNameText.setText(item.getMarketName());
            // The period is computed once up front and shared by the Ongoing sport branches below.
            String currentPeriod = lastPeriod(item.getPeriodScores());

            if ("Ongoing".equals(item.getStatusName())) {  // 进行中的比赛
                statusLine.setVisibility(INVISIBLE);
                notStartText.setVisibility(GONE);
                liveText.setVisibility(View.VISIBLE);
                // The tag is what clickListener casts back to the item, so only live and
                // not-started rows can open details.
                rightContainer.setTag(item);
                // With no event clock, binding stops here. Period, clock and score stay as they
                // were, and the later status checks cannot match an Ongoing item anyway.
                if (item.getEventClock() == null) {
                    return;
                }
                // This sport group shows the period label, the remaining time in the period and
                // the overall home:away score.
                if ("sr:sport:2".equals(item.getSportId())
                        || "sr:sport:16".equals(item.getSportId())
                        || "sr:sport:4".equals(item.getSportId())
                ) {

                    if (!TextUtils.isEmpty(currentPeriod)) {
                        periodText.setVisibility(View.VISIBLE);
                        periodText.setText(currentPeriod);
                    }
                    // An empty remaining time hides the clock entirely instead of showing a blank.
                    if (!TextUtils.isEmpty(item.getEventClock().remainingTimeInPeriod)) {
                        String gameTime = String.format("%s", item.getEventClock().remainingTimeInPeriod);
                        gameTimeText.setVisibility(View.VISIBLE);
                        gameTimeText.setText(gameTime);
                    } else {
                        gameTimeText.setVisibility(View.GONE);
                    }
                    if (scoreText != null) {
                        scoreText.setVisibility(View.VISIBLE);
                        scoreText.setText(item.getHomeScore() + ":" + item.getAwayScore());
                    }
                } else if ("sr:sport:1".equals(item.getSportId())
                        || "sr:sport:6".equals(item.getSportId())
                        || "sr:sport:12".equals(item.getSportId())
                ) {

                    // This group needs both a period and an event time. It shows "period
                    // minutes'", with the apostrophe recoloured on each refresh.
                    if (!AppUtils.isBlank(currentPeriod) && !TextUtils.isEmpty(item.getEventClock().eventTime)) {
                        // 每次刷新交替切换分钟标记的颜色，实现闪烁
                        flashMark = !flashMark;

                        if (item.getEventClock() != null && !AppUtils.isBlank(item.getEventClock().eventTime)) {
                            // Only the part of eventTime before the first colon is kept. For
                            // example, period "H2" with eventTime "67:12" gives "H2 67'".
                            String gameTime = currentPeriod + " " + item.getEventClock().eventTime.split(":")[0] + "'";
                            SpannableStringBuilder builder = new SpannableStringBuilder(gameTime);
                            ForegroundColorSpan blackSpan = null;
                            String s = item.getEventClock().eventTime.split(":")[0];

                            // This row's own flag is flipped on every bind. So the apostrophe
                            // alternates between the text's own color and
                            // white from one refresh to the next.
                            if (flashMark) {
                                // Stores the opposite of this row's flag under "m_bFlashMark" in
                                // PrefStore. The span colour itself is chosen from flashMark.
                                PrefStore.putBoolean("m_bFlashMark", false);
                                int c = gameTimeText.getCurrentTextColor();
                                blackSpan = new ForegroundColorSpan(c);
                            } else {
                                PrefStore.putBoolean("m_bFlashMark", true);
                                blackSpan = new ForegroundColorSpan(Color.rgb(255, 255, 255));
                            }
                            // The span covers exactly one character, the apostrophe. With "H2
                            // 67'", start = 2 + 2 + 1 = 5 and end = 6, which is the "'" at index
                            // 5.
                            builder.setSpan(blackSpan, currentPeriod.length() + s.length() + 1, currentPeriod.length() + s.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            gameTimeText.setVisibility(VISIBLE);
                            gameTimeText.setText(builder);
                        }
                    } else {
                        // Without a period or event time the clock is hidden, but the score below
                        // is still shown.
                        if (gameTimeText != null)
                            gameTimeText.setVisibility(View.GONE);
                    }
                    if (scoreText != null) {
                        scoreText.setVisibility(View.VISIBLE);
                        scoreText.setText(item.getHomeScore() + ":" + item.getAwayScore());
                    }



                } else if ("sr:sport:23".equals(item.getSportId())
                        || "sr:sport:20".equals(item.getSportId())
                        || "sr:sport:22".equals(item.getSportId())) {
                    // This group shows the period and a summary of total score plus the last
                    // period's score; periodText is null-checked here, unlike in the other
                    // branches.
                    if (!TextUtils.isEmpty(currentPeriod) && periodText != null) {
                        periodText.setVisibility(View.VISIBLE);
                        periodText.setText(currentPeriod);
                    }
                    if (scoreText != null) {
                        scoreText.setVisibility(View.VISIBLE);
                        scoreText.setText(buildScoreSummaryCopy(item));
                    }
                } else if ("sr:sport:5".equals(item.getSportId())) {
                    if (!TextUtils.isEmpty(currentPeriod)) {
                        periodText.setVisibility(View.VISIBLE);
                        periodText.setText(currentPeriod);
                    }
                    if (scoreText != null) {
                        scoreText.setVisibility(View.VISIBLE);
                        scoreText.setText(buildScoreSummary(item));
                    }
                } else if ("sr:sport:21".equals(item.getSportId())) {
                    // This sport shows only the overall home:away score, with no period or clock.
                    if (scoreText != null) {
                        scoreText.setVisibility(View.VISIBLE);
                        scoreText.setText(item.getHomeScore() + ":" + item.getAwayScore());
                    }
                }
            }
            if ("Not Started".equals(item.getStatusName())) {
                statusLine.setVisibility(INVISIBLE);
                scoreText.setVisibility(GONE);
                notStartText.setVisibility(View.VISIBLE);
                notStartText.setText(MyApp.instance.getResources().getString(R.string.not_start));
                rightContainer.setTag(item);
                liveText.setVisibility(GONE);
                // The schedule time is passed to Date as epoch milliseconds and formatted in the
                // device's default time zone, for example "05/03 19:30".
                Date date = new Date(item.getScheduleTime());
                // A new SimpleDateFormat is created per bind. This is needed because
                // SimpleDateFormat instances are not thread-safe to share.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM HH:mm");
                String gameTime = String.format("%s", format.format(date));
                gameTimeText.setVisibility(View.VISIBLE);
                gameTimeText.setText(gameTime);
            }
            // Finished outcomes colour the status line; Won and Lost use different colour
            // resources.
            if ("Won".equals(item.getStatusName())) {
                statusLine.setVisibility(View.VISIBLE);
                statusLine.setBackgroundColor(context.getResources().getColor(R.color.base_font_color_10A310));
            }
            if ("Lost".equals(item.getStatusName())) {
                statusLine.setVisibility(View.VISIBLE);
                statusLine.setBackgroundColor(context.getResources().getColor(R.color.login_edit_show_or_hide));
            }
            // Void reuses notStartText to show the void label and hides the status line.
            if ("Void".equals(item.getStatusName())) {
                statusLine.setVisibility(INVISIBLE);
                notStartText.setVisibility(VISIBLE);
                notStartText.setText(context.getResources().getString(R.string.void_void));
            }

            // These remaining statuses only replace the live label text; period, clock, score and
            // tag are left as they were.
            if ("Delayed".equals(item.getStatusName())) {  //  延迟
                liveText.setVisibility(View.VISIBLE);
                liveText.setText(context.getResources().getString(R.string.pd_delayed));

            }
            if ("Postponed".equals(item.getStatusName())) {  //  推迟
                liveText.setVisibility(View.VISIBLE);
                liveText.setText(context.getResources().getString(R.string.pd_postponed));
            }
            if ("Interrupted".equals(item.getStatusName())) {  //  中断
                liveText.setVisibility(View.VISIBLE);
                liveText.setText(context.getResources().getString(R.string.pd_interrupted));
            }
            if ("Suspended".equals(item.getStatusName())) {  //  暂停
                liveText.setVisibility(View.VISIBLE);
                liveText.setText(context.getResources().getString(R.string.pd_suspended));
            }
            if ("Ended".equals(item.getStatusName())) {  // 结束
                liveText.setVisibility(View.VISIBLE);
                liveText.setText(context.getResources().getString(R.string.pd_ended));
            }
            if ("Cancelled".equals(item.getStatusName())) {  // 取消
                liveText.setVisibility(View.VISIBLE);
                liveText.setText(context.getResources().getString(R.string.pd_cancelled));
            }

        } catch (Exception e) {
            AppUtils.logException(e, 421);
        }
    }

    /**
     * Joins the overall score and the last period's score with two spaces. For example, home 2,
     * away 1, last period 1 and 0 gives "2:1  1:0". With a null or empty period list, the index is
     * -1 or the call throws, and "" is returned.
     */
    public final String buildScoreSummary(OpenBet.OrderItemBean item) {
        try {
            int beginIndex = item.getPeriodScores().size() - 1;
            OrderDetails.PeriodScore score = item.getPeriodScores().get(beginIndex);
            String matchScore = item.getHomeScore() + ":" + item.getAwayScore();
            String periodScore = score.homeScore + ":" + score.awayScore;
            String resultSummary = matchScore + "  " + periodScore;
            return resultSummary;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the same string as buildScoreSummary and returns "" on the same failures.
     */
    public final String buildScoreSummaryCopy(OpenBet.OrderItemBean item) {
        try {
            int beginIndex = item.getPeriodScores().size() - 1;
            OrderDetails.PeriodScore score = item.getPeriodScores().get(beginIndex);
            String matchScore = item.getHomeScore() + ":" + item.getAwayScore();
            String periodScore = score.homeScore + ":" + score.awayScore;
            String resultSummary = matchScore + "  " + periodScore;
            return resultSummary;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens DetailsActivity for the tagged item, passing producer, sportId and the event id as
     * "matchId". With no tag, the null item throws, and the exception is caught and printed, so
     * nothing opens.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                OpenBet.OrderItemBean item = (OpenBet.OrderItemBean) v.getTag();
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("producer", item.getProducer());
                intent.putExtra("sportId", item.getSportId());
                intent.putExtra("matchId", item.getEventId());
                if (finishAfterOpen) {
                    context.startActivity(intent);
                    // Finishing runs after startActivity, so the details screen is already
                    // requested before the current screen goes.
                    ActivityStack.getInstance().finishCurrent();
                } else {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Empty on purpose in effect: taps handled by this row go through clickListener instead.
     */
    @Override
    public void onClick(View v) {

    }
}
