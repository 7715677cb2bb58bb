/*
 * Builds a scrollable summary of a bet order for sharing. The constructor inflates the
 * share_tickets layout and binds its widgets. setData stores the order and its status string
 * without drawing anything, so refresh() must come after it. refresh() fills the header and
 * amounts from the order, hides optional rows whose amounts are zero, and then appends one
 * inflated row per match record through addMatchRows(). Any exception raised during filling is
 * swallowed, which leaves the view partly filled.
 */
package com.melnofen.android.widget.picture;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.OrderDetails;
import com.melnofen.android.ui.activity.bets.TicketActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.TextTranslator;
import com.melnofen.androidgsavvggplay.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jalvedor.JalveDorHolder;

public class TicketView extends ViewPicture {

    public TextView shareTitle;
    public TextView shareTime;
    public TextView ticketType;
    public TextView ticketStatusName;
    public TextView ticketWinValue;
    public TextView ticketStakeValue;
    public TextView ticketStakeInfo;
    public TextView ticketTotalOdds;
    public TextView ticketMaxBonus;
    public TextView ticketGift;
    public TextView ticketTotalCashout;

    public View winIcon;
    public LinearLayout ticketMatchContainer;
    public RelativeLayout multipleBonusContainer;
    public RelativeLayout cashoutTitleContainer;
    public RelativeLayout giftTitleContainer;

    /**
     * Read only by refresh() and addMatchRows(); null makes refresh() do nothing.
     */
    public OrderDetails orderDetails;
    /**
     * Compared literally with "Unsettled", "Won" and "Void"; any other value takes the default
     * styling, and the translated form is what is displayed.
     */
    public String status;

    public TicketView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void refresh() {
        // Any exception, such as a null matchRecordVos, stops filling at that point without any
        // report.
        try {
            if (orderDetails == null) {
                return;
            }

            // The time shown is the moment of rendering, not a time taken from the order.
            Date date = new Date();
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            shareTime.setText(format.format(date));

            // betType 0 counts singles by the number of match records, and other types count by
            // betsNum. For example, 3 records with betType 0 produce singles_x_d formatted with 3,
            // while 1 record produces plain singles.
            if (this.orderDetails.betType == 0) {
                if (orderDetails.matchRecordVos.size() > 1) {
                    ticketType.setText(String.format(this.getResources().getString(R.string.singles_x_d), this.orderDetails.matchRecordVos.size()));
                } else {
                    ticketType.setText(this.getResources().getString(R.string.singles));
                }
            } else {
                if (orderDetails.betsNum > 1) {
                    ticketType.setText(String.format(this.getResources().getString(R.string.multiple_x_d), orderDetails.betsNum));
                } else {
                    ticketType.setText(this.getResources().getString(R.string.multiple));
                }
            }

            // Unsettled shows "--" instead of a win value. Won shows the icon and rewardAmount
            // plus cashoutAmount. Void shows the stake and leaves shareTitle as it was. Any other
            // status shows reward plus cashout in the muted color.
            if ("Unsettled".equals(status)) {
                ticketStatusName.setTextColor(this.getResources().getColor(R.color.liveBettingMenuSelectedColor));
                ticketWinValue.setTextColor(this.getResources().getColor(R.color.liveBettingMenuSelectedColor));
                ticketWinValue.setText("--");
                winIcon.setVisibility(View.GONE);
                shareTitle.setText(MyApp.instance.getResources().getString(R.string.ticket));
            } else if ("Won".equals(status)) {
                winIcon.setVisibility(View.VISIBLE);
                ticketStatusName.setTextColor(this.getResources().getColor(R.color.blackMatchOddsColor));
                ticketWinValue.setTextColor(this.getResources().getColor(R.color.blackMatchOddsColor));
                // For order type 4, the regular_pop string and a space prefix the won amount.
                if (orderDetails.type == 4) {
                    ticketWinValue.setText(this.getResources().getString(R.string.regular_pop) + " " + AppUtils.formatMoneyFloat(orderDetails.rewardAmount + orderDetails.cashoutAmount));
                } else {
                    ticketWinValue.setText(AppUtils.formatMoneyFloat(orderDetails.rewardAmount + orderDetails.cashoutAmount));
                }

                shareTitle.setText(MyApp.instance.getResources().getString(R.string.wining_ticket));
            } else if ("Void".equals(status)) {
                winIcon.setVisibility(View.GONE);
                ticketStatusName.setTextColor(this.getResources().getColor(R.color.blackMatchOddsColor));
                ticketWinValue.setTextColor(this.getResources().getColor(R.color.blackMatchOddsColor));
                ticketWinValue.setText(AppUtils.formatMoneyFloat(this.orderDetails.baseAmount));
            } else {
                winIcon.setVisibility(View.GONE);
                ticketStatusName.setTextColor(this.getResources().getColor(R.color.liveBettingMenuColor));
                ticketWinValue.setTextColor(this.getResources().getColor(R.color.liveBettingMenuColor));
                ticketWinValue.setText(AppUtils.formatMoneyFloat(orderDetails.rewardAmount + orderDetails.cashoutAmount));
                shareTitle.setText(MyApp.instance.getResources().getString(R.string.ticket));
            }
            ticketStatusName.setText(TextTranslator.INSTANCE.translate(status));

            ticketStakeValue.setText(AppUtils.formatMoneyFloat(this.orderDetails.baseAmount));
            ticketStakeInfo.setText(String.format(MyApp.instance.getResources().getString(R.string.total_stake_s), JalveDorHolder.getInstance().getCurrencyUnit()));
            ticketTotalOdds.setText(AppUtils.formatOddsValue(this.orderDetails.totalOdds));

            // Zero-valued rows are only ever hidden here and never made visible again, so a view
            // reused for another order keeps them hidden.
            if (this.orderDetails.maxBonus == 0) {
                multipleBonusContainer.setVisibility(View.GONE);
            } else {
                ticketMaxBonus.setText(AppUtils.formatOddsValue(this.orderDetails.maxBonus));
            }

            if (this.orderDetails.cashoutAmount == 0) {
                cashoutTitleContainer.setVisibility(View.GONE);
            } else {
                ticketTotalCashout.setText(AppUtils.formatOddsValue(this.orderDetails.cashoutAmount));
            }

            // A coupon is shown as a negative deduction, for example "-" followed by the formatted
            // amount; with no coupon the row is hidden.
            if (this.orderDetails.couponAmount == 0) {
                giftTitleContainer.setVisibility(View.GONE);
                ticketGift.setText("0");
            } else {
                ticketGift.setText("-" + AppUtils.formatMoneyFloat(this.orderDetails.couponAmount));
            }

            // Rows are appended to whatever the container already holds, because it is not cleared
            // first.
            if (orderDetails.matchRecordVos.size() > 0) {
                addMatchRows();
            }
        } catch (Exception exception) {

        }
    }

    /**
     * Called once from the constructor. The layout is inflated with this view as its parent, so it
     * becomes the ScrollView's single allowed direct child; a second call would try to add another
     * child.
     */
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.share_tickets, this);

        shareTitle = findViewById(R.id.share_title);
        shareTime = findViewById(R.id.share_time);
        ticketType = findViewById(R.id.ticket_type);
        ticketStatusName = findViewById(R.id.ticket_status_name);
        ticketWinValue = findViewById(R.id.ticket_win_value);
        ticketStakeValue = findViewById(R.id.ticket_stake_value);
        ticketStakeInfo = findViewById(R.id.ticket_stake_info);
        ticketTotalOdds = findViewById(R.id.ticket_total_odds);
        ticketMaxBonus = findViewById(R.id.ticket_max_bonus);
        ticketGift = findViewById(R.id.ticket_gift);
        ticketTotalCashout = findViewById(R.id.ticket_total_cashout);

        winIcon = findViewById(R.id.win_icon);
        ticketMatchContainer = findViewById(R.id.ticket_match_container);
        multipleBonusContainer = findViewById(R.id.mutiple_bonus_container);
        cashoutTitleContainer = findViewById(R.id.cashout_title_container);
        giftTitleContainer = findViewById(R.id.gift_title_container);
    }

    /**
     * For each record it builds a fresh MatchItemHolder, styles it from the record's status, sport
     * and scores, and adds its root view to ticketMatchContainer in list order.
     */
    public final void addMatchRows() {
        TicketActivity.MatchItemHolder matchHolder;
        for (OrderDetails.MatchRecord record : orderDetails.matchRecordVos) {
            matchHolder = new TicketActivity.MatchItemHolder(getContext());

            // The live clock row appears only for Ongoing records that have an eventClock; sport
            // "sr:sport:2" shows the remaining time in the period and every other sport shows the
            // event time.
            if ("Ongoing".equals(record.orderItemDetail.statusName)) {
                if (record.matchMap.eventClock != null) {
                    if (("sr:sport:2").equals(record.matchMap.sportId)) {
                        matchHolder.liveMatchTimeView.setText(record.matchMap.eventClock.remainingTimeInPeriod);
                    } else {
                        matchHolder.liveMatchTimeView.setText(record.matchMap.eventClock.eventTime);
                    }
                } else {
                    matchHolder.liveContainer.setVisibility(View.GONE);
                }
            } else {
                matchHolder.liveContainer.setVisibility(View.GONE);
            }

            //比赛状态字体显示颜色
            if ("Won".equals(record.orderItemDetail.statusName)) {
                // Won colors the status, pick and outcome texts; Lost and Void recolor only the
                // status; other statuses keep the holder's default colors.
                matchHolder.matchStatusView.setTextColor(this.getResources().getColor(R.color.appOutComesColor));
                matchHolder.matchPickView.setTextColor(this.getResources().getColor(R.color.appOutComesColor));
                matchHolder.matchOutcomeView.setTextColor(this.getResources().getColor(R.color.appOutComesColor));
            } else if ("Lost".equals(record.orderItemDetail.statusName) || "Void".equals(record.orderItemDetail.statusName)) {
                matchHolder.matchStatusView.setTextColor(this.getResources().getColor(R.color.appTextSecondColor));
            }

            matchHolder.matchStatusView.setText(record.orderItemDetail.statusName);

            // A matchName without " vs. " is shown unstyled.
            int vsIndex = record.matchMap.matchName.indexOf(" vs. ");
            SpannableString builder = new SpannableString(record.matchMap.matchName);
            ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#9CA0AB"));
            if (vsIndex >= 0) {
                // The span runs four characters from the match, so only " vs." is greyed and the
                // trailing space is not. For "A vs. B", vsIndex is 1 and the span covers indexes 1
                // to 4.
                builder.setSpan(greySpan, vsIndex, vsIndex + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            matchHolder.matchNameView.setText(builder);

            // Ongoing records show period scores and the details link, tagged with matchMap for
            // its click handling. Not Started records show "N/A". All other records show the final
            // score, titled football_score for "sr:sport:1" and final_score otherwise.
            if ("Ongoing".equals(record.orderItemDetail.statusName)) {
                matchHolder.liveScoreTitleView.setText(getResources().getString(R.string.live_score));

                String scoreText = matchHolder.buildPeriodScoreText(record.matchMap.periodScoreList);
                // An empty score string falls back to the unavailable text in the secondary color.
                if (TextUtils.isEmpty(scoreText)) {
                    matchHolder.liveScoreView.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                    matchHolder.liveScoreView.setText(getResources().getString(R.string.unavailable));
                } else {
                    matchHolder.liveScoreView.setText(scoreText);
                }
                matchHolder.outcomeGoDetailsContainer.setVisibility(View.VISIBLE);
                matchHolder.outcomeGoDetailsContainer.setTag(record.matchMap);
            } else if ("Not Started".equals(record.orderItemDetail.statusName)) {
                if ("sr:sport:1".equals(record.matchMap.sportId)) {
                    matchHolder.liveScoreTitleView.setText(getResources().getString(R.string.football_score));
                } else {
                    matchHolder.liveScoreTitleView.setText(getResources().getString(R.string.final_score));
                }
                matchHolder.liveScoreView.setText("N/A");
                matchHolder.outcomeGoDetailsContainer.setVisibility(View.GONE);
            } else {
                if ("sr:sport:1".equals(record.matchMap.sportId)) {
                    matchHolder.liveScoreTitleView.setText(getResources().getString(R.string.football_score));
                } else {
                    matchHolder.liveScoreTitleView.setText(getResources().getString(R.string.final_score));
                }
                String scoreText = matchHolder.buildScoreText(record.matchMap);
                if (TextUtils.isEmpty(scoreText)) {
                    matchHolder.liveScoreView.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                    matchHolder.liveScoreView.setText(getResources().getString(R.string.unavailable));
                } else {
                    matchHolder.liveScoreView.setText(scoreText);
                }
                matchHolder.outcomeGoDetailsContainer.setVisibility(View.GONE);
            }

            // The pick line passes the pick through replaceTeamNames with the match name, then
            // appends "@" and the odds, narrowed to float for formatting.
            String matchName = matchHolder.replaceTeamNames(record.matchMap.matchName, record.orderItemDetail.pick) + "@" + AppUtils.formatOddsValue((float) record.orderItemDetail.odds);
            matchHolder.matchPickView.setText(matchName);
            matchHolder.matchMarketView.setText(record.orderItemDetail.marketDesc);

            // Records without an outcome description hide the whole outcome row instead of showing
            // an empty label.
            if (TextUtils.isEmpty(record.orderItemDetail.outcomeDesc)) {
                matchHolder.matchOutcomeContainer.setVisibility(View.GONE);
            } else {
                matchHolder.matchOutcomeView.setText(matchHolder.replaceTeamNames(record.matchMap.matchName, record.orderItemDetail.outcomeDesc));
            }
            ticketMatchContainer.addView(matchHolder.rootView);
        }
    }

    /**
     * Only stores the order and status; the caller must call refresh() afterwards for them to
     * appear.
     */
    public void setData(OrderDetails orderDetails, String status) {
        this.orderDetails = orderDetails;
        this.status = status;
    }
}
