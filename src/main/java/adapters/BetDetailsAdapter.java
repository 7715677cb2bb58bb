/*
 * Binds a list of bet tickets to list rows. Each row shows the ticket's status, stake, total odds,
 * an optional cashout section and one nested row per match. getView reuses a recycled row through
 * the ViewHolder kept in the view's tag and sets the ticket-level fields. It then clears and
 * rebuilds the cashout and match containers through addCashoutLogRows and addMatchRows. The items
 * list and the two click listeners are shared fields set by the caller, and getView attaches
 * whatever listener a field holds when the row is bound, so listeners must be set before binding.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.BetDetails;
import com.melnofen.android.api.bean.OrderDetails;
import com.melnofen.android.ui.activity.bets.TicketActivity;
import com.melnofen.android.uitls.FormatUtils;
import com.melnofen.androidgsavvggplay.R;

import jalvedor.JalveDorHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BetDetailsAdapter extends BaseAdapter {

    public Context context;
    /**
     * getView reads rows from this list on every call. setItems only swaps the reference and does
     * not notify the list view, so the caller has to trigger a redraw.
     */
    public ArrayList<BetDetails> items = new ArrayList<>();

    /**
     * Attached to the total cashout text of rows that have a cashout log object. Each of those
     * views carries its row position as the tag, so this one listener can tell which ticket was
     * tapped.
     */
    public View.OnClickListener cashoutClickListener = null;
    /**
     * Attached to the details container of each Ongoing match row, and shared by all of them.
     */
    public View.OnClickListener betClickListener = null;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups. One instance
     * lives in each row's tag.
     */
    public class ViewHolder {
        public TextView ticketTypeView;
        public TextView statusView;
        public TextView winValueView;
        public TextView stakeValueView;
        public TextView stakeInfoView;
        public TextView totalOddsView;
        public TextView totalCashoutView;
        public LinearLayout cashoutContainer;
        public LinearLayout matchContainer;
        public RelativeLayout cashoutTitleContainer;
        public View winIcon;

        public static View getWinIcon(ViewHolder holder) {
            return holder.winIcon;
        }

        public static void setWinIcon(ViewHolder holder, View winIcon) {
            holder.winIcon = winIcon;
        }
    }

    public BetDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shortcut the match-row code uses to read colours and strings from the adapter's context.
     */
    public final Resources getResources(){
        return context.getResources();
    }



    public void setItems(ArrayList<BetDetails> items) {
        this.items = items;
    }

    public void setCashoutClickListener(View.OnClickListener cashoutClickListener) {
        this.cashoutClickListener = cashoutClickListener;
    }

    public void setBetClickListener(View.OnClickListener betClickListener) {
        this.betClickListener = betClickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a ticket when setItems
        // replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout, looks up every child once and stores the holder in its
        // tag. A recycled row just reads the holder back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_bet_details_item, null);
            holder = new ViewHolder();
            holder.ticketTypeView = (TextView) convertView.findViewById(R.id.ticket_type);
            holder.statusView = (TextView) convertView.findViewById(R.id.ticket_status_name);
            holder.winValueView = (TextView) convertView.findViewById(R.id.ticket_win_value);
            holder.stakeValueView = (TextView) convertView.findViewById(R.id.ticket_stake_value);
            holder.stakeInfoView = (TextView) convertView.findViewById(R.id.ticket_stake_info);
            holder.totalOddsView = (TextView) convertView.findViewById(R.id.ticket_total_odds);
            holder.totalCashoutView = (TextView) convertView.findViewById(R.id.ticket_total_cashout);
            holder.cashoutContainer = (LinearLayout) convertView.findViewById(R.id.cashout_container);
            holder.matchContainer = (LinearLayout) convertView.findViewById(R.id.ticket_match_container);
            // Instance call to the static setter; it has the same effect as
            // ViewHolder.setWinIcon(holder, ...).
            holder.setWinIcon(holder, convertView.findViewById(R.id.win_icon));
            holder.cashoutTitleContainer= (RelativeLayout) convertView.findViewById(R.id.ticket_cashout_title_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BetDetails betDetails = items.get(position);
        // Every ticket gets the multiple label, whatever its content.
        holder.ticketTypeView.setText(context.getResources().getString(R.string.multiple));
        // Unsettled: win value shows "--" and the win icon is hidden
        if ("Unsettled".equals(betDetails.statusName)) {
            holder.statusView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            holder.winValueView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            holder.winValueView.setText(String.valueOf("--"));
            ViewHolder.getWinIcon(holder).setVisibility(View.GONE);
            holder.statusView.setText(MyApp.instance.getResources().getText(R.string.unsettled));
        } else if ("Won".equals(betDetails.statusName)) {
            ViewHolder.getWinIcon(holder).setVisibility(View.VISIBLE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.blackMatchOddsColor));
            holder.winValueView.setTextColor(context.getResources().getColor(R.color.blackMatchOddsColor));
            holder.winValueView.setText(FormatUtils.formatMoneyFloat((float)betDetails.winAmount));
            holder.statusView.setText(betDetails.statusName);
        } else {
            ViewHolder.getWinIcon(holder).setVisibility(View.GONE);
            holder.statusView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            holder.winValueView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            holder.winValueView.setText("0.00");
            holder.statusView.setText(betDetails.statusName);
        }

        holder.stakeValueView.setText(FormatUtils.formatMoneyFloat((float)betDetails.stakeTotal));
        // The currency unit from JalveDorHolder fills the placeholder of the total_stake_s string.
        holder.stakeInfoView.setText(
                String.format(context.getResources().getString(R.string.total_stake_s), JalveDorHolder.getInstance().getCurrencyUnit()));

        holder.totalOddsView.setText(FormatUtils.formatOddsValue((float) betDetails.totalOdds));
        if (betDetails.betCashoutLogObjVo == null) {
            // no cashout: hide the cashout title and log container
            holder.cashoutTitleContainer.setVisibility(View.GONE);
            holder.totalCashoutView.setText("0");
            holder.cashoutContainer.setVisibility(View.GONE);
        } else {
            holder.cashoutTitleContainer.setVisibility(View.VISIBLE);
            holder.totalCashoutView.setText(FormatUtils.formatOddsValue(betDetails.betCashoutLogObjVo.totalCashOutAmount));
            // Stores the row position so the shared cashoutClickListener can find the ticket in
            // items.
            holder.totalCashoutView.setTag(position);
            holder.totalCashoutView.setOnClickListener(cashoutClickListener);

            // Log rows are rebuilt only when openCashout is true. Otherwise the container is just
            // hidden.
            if (betDetails.openCashout) {
                // Clearing first keeps a recycled row from stacking a new set of log rows under
                // the old ones.
                holder.cashoutContainer.removeAllViews();
                addCashoutLogRows(betDetails, holder);
                holder.cashoutContainer.setVisibility(View.VISIBLE);
            } else {
                holder.cashoutContainer.setVisibility(View.GONE);
            }
        }

        // Match rows are rebuilt from scratch for the same reason, since the container is reused
        // across tickets.
        holder.matchContainer.removeAllViews();
        addMatchRows(betDetails, holder, position);

        return convertView;
    }

    /*
    Adds a header row, one row per cashout log entry, a total row and the remaining stake row.
     */
    public final void addCashoutLogRows(BetDetails betDetails, ViewHolder holder) {
        // Nothing is added when there is no log object or its list is empty. The caller still
        // makes the container visible in that case.
        if (betDetails.betCashoutLogObjVo != null
            && betDetails.betCashoutLogObjVo.betCashoutLogVoList.size() > 0) {

            // This first holder is added before any of its texts are set.
            TicketActivity.CashoutLogHolder logHolder = new TicketActivity.CashoutLogHolder(context);
            holder.cashoutContainer.addView(logHolder.rootView);

            for (OrderDetails.CashoutLog cashoutLog: betDetails.betCashoutLogObjVo.betCashoutLogVoList) {
                logHolder = new TicketActivity.CashoutLogHolder(context);

                // A new formatter is built for each entry, using the device's default time zone,
                // so a time prints as day/month hour:minute, e.g. 05/03 14:07.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm");
                // cts is passed to Date unscaled, so it is taken as milliseconds since the epoch.
                // scheduleTime in addMatchRows is instead multiplied by 1000.
                Date date = new Date(cashoutLog.cts);
                logHolder.timeView.setText(sdf.format(date));
                logHolder.stakeUsedView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
                logHolder.stakeUsedView.setText(FormatUtils.formatMoneyFloat(cashoutLog.stakeUsed));
                logHolder.cashoutView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
                logHolder.cashoutView.setText(FormatUtils.formatMoneyFloat(cashoutLog.cashOutAmount));
                holder.cashoutContainer.addView(logHolder.rootView);
            }
            // The total row reuses the log row layout. The time column holds the total label, and
            // both amounts are in bold. With two log entries the container ends up with six
            // children: the first holder, two entries, this row and the two summary rows below.
            logHolder = new TicketActivity.CashoutLogHolder(context);
            logHolder.timeView.setText(context.getResources().getString(R.string.total));
            logHolder.stakeUsedView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            logHolder.stakeUsedView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            logHolder.stakeUsedView.setText(FormatUtils.formatMoneyFloat(betDetails.betCashoutLogObjVo.totalStakeUsed));
            logHolder.cashoutView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            logHolder.cashoutView.setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            logHolder.cashoutView.setText(FormatUtils.formatMoneyFloat(betDetails.betCashoutLogObjVo.totalCashOutAmount));
            holder.cashoutContainer.addView(logHolder.rootView);

            // cashout_log_total is inflated twice. This first copy keeps its layout title and
            // shows the remaining stake. The second copy has its title replaced so it shows the
            // remaining possible win.
            View cashoutTotalContainer = LayoutInflater.from(context)
                    .inflate(R.layout.cashout_log_total, null);
            TextView reamainingView = (TextView) cashoutTotalContainer.findViewById(R.id.cashout_log_remaining);
            reamainingView.setText(FormatUtils.formatMoneyFloat(betDetails.betCashoutLogObjVo.totalRemainingStake));
            holder.cashoutContainer.addView(cashoutTotalContainer);

            View cashoutTotalPssWinViewContainer = LayoutInflater.from(context)
                    .inflate(R.layout.cashout_log_total, null);
            TextView tvTotalRemaining = (TextView) cashoutTotalPssWinViewContainer.findViewById(R.id.cashout_log_remaining_title);
            tvTotalRemaining.setText(getResources().getString(R.string.total_remaining_poss_win));
            TextView reamainingPossWinView = (TextView) cashoutTotalPssWinViewContainer.findViewById(R.id.cashout_log_remaining);
            reamainingPossWinView.setText(FormatUtils.formatMoneyFloat(betDetails.betCashoutLogObjVo.possibleWinAmount));
            holder.cashoutContainer.addView(cashoutTotalPssWinViewContainer);
        }
    }



    /*  BetDetails Items */
    public final void addMatchRows(BetDetails betDetails, ViewHolder holder, final int ticketIndex) {
        // Each BetItem gets a freshly built MatchItemHolder, so nothing carries over from earlier
        // binds. matchResultVo is read without a null check, so every item needs one.
        for (BetDetails.BetItem matchBetItem: betDetails.betItems) {
            TicketActivity.MatchItemHolder matchItemHolder = new TicketActivity.MatchItemHolder(context);

            // Live clock text is shown only for Ongoing items that have an eventClock. An Ongoing
            // item without one falls through to the scheduled-time branch.
            if ("Ongoing".equals(matchBetItem.statusName) && matchBetItem.matchResultVo.eventClock != null) {
                // For sportId "sr:sport:2" the remaining time in the period is shown; every other
                // sport shows the event time.
                if ("sr:sport:2".equals(matchBetItem.matchResultVo.sportId)) {
                    matchItemHolder.liveMatchTimeView.setText(matchBetItem.matchResultVo.eventClock.remainingTimeInPeriod);
                } else {
                    matchItemHolder.liveMatchTimeView.setText(matchBetItem.matchResultVo.eventClock.eventTime);
                }
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM HH:mm");
                // scheduleTime is in seconds. Multiplying by 1000L in long arithmetic gives
                // milliseconds without int overflow, e.g. 1700000000 becomes 1700000000000.
                Date date = new Date(matchBetItem.matchResultVo.scheduleTime * 1000L);
                matchItemHolder.gameTimeView.setVisibility(View.VISIBLE);
                matchItemHolder.gameTimeView.setText(sdf.format(date));
                // Only this branch hides the live container; the live branch above leaves its
                // visibility as the layout sets it.
                matchItemHolder.liveContainer.setVisibility(View.GONE);
            }

            // Won colours the status, pick and outcome texts, while the other cases colour only
            // the status text. Any status not listed here, Ongoing included, gets color_FF5B4C.
            if("Won".equals(matchBetItem.statusName)){
                matchItemHolder.matchStatusView.setTextColor(getResources().getColor(R.color.appOutComesColor));
                matchItemHolder.matchPickView.setTextColor(getResources().getColor(R.color.appOutComesColor));
                matchItemHolder.matchOutcomeView.setTextColor(getResources().getColor(R.color.appOutComesColor));
            }else if("Lost".equals(matchBetItem.statusName)){
                matchItemHolder.matchStatusView.setTextColor(getResources().getColor(R.color.appTextSecondColor));
            }else if ("Void".equals(matchBetItem.statusName)
                    || "Not Started".equals(matchBetItem.statusName)){
                matchItemHolder.matchStatusView.setTextColor(getResources().getColor(R.color.base_font_color_32333D));
            }else{
                matchItemHolder.matchStatusView.setTextColor(getResources().getColor(R.color.color_FF5B4C));
            }

            matchItemHolder.matchStatusView.setText(matchBetItem.statusName);
            // Grays the four characters " vs." starting at the separator. For "A vs. B" the index
            // is 1 and the span covers positions 1 to 4. A matchName without " vs. " is shown
            // unstyled.
            int startIndex = matchBetItem.matchResultVo.matchName.indexOf(" vs. ");
            SpannableString spanString = new SpannableString(matchBetItem.matchResultVo.matchName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#9CA0AB"));
            if (startIndex >= 0) {
                spanString.setSpan(colorSpan, startIndex, startIndex + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            matchItemHolder.matchNameView.setText(spanString);

            // Ongoing rows show the period-by-period score and make the details container
            // clickable. The other two branches hide that container.
            if ("Ongoing".equals(matchBetItem.statusName)) {
                matchItemHolder.liveScoreTitleView.setText(getResources().getString(R.string.live_score));

                String liveScoreText = matchItemHolder.buildPeriodScoreText(matchBetItem.matchResultVo.periodScoreList);
                // A null or empty score string shows the unavailable text in the secondary colour
                // instead.
                if (TextUtils.isEmpty(liveScoreText)) {
                    matchItemHolder.liveScoreView.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                    matchItemHolder.liveScoreView.setText(getResources().getString(R.string.unavailable));
                } else {
                    matchItemHolder.liveScoreView.setText(liveScoreText);
                }
                matchItemHolder.outcomeGoDetailsContainer.setVisibility(View.VISIBLE);
                matchItemHolder.outcomeGoDetailsContainer.setTag(ticketIndex);
                matchItemHolder.outcomeGoDetailsContainer.setOnClickListener(betClickListener);
                matchItemHolder.outcomeGoDetailsContainer.setTag(matchBetItem.matchResultVo);
            } else if ("Not Started".equals(matchBetItem.statusName)) {
                // Not Started rows have no score yet. The title depends on whether sportId is
                // "sr:sport:1", and the value is a fixed N/A.
                if ("sr:sport:1".equals(matchBetItem.matchResultVo.sportId)) {
                    matchItemHolder.liveScoreTitleView.setText(getResources().getString(R.string.football_score));
                } else {
                    matchItemHolder.liveScoreTitleView.setText(getResources().getString(R.string.final_score));
                }
                matchItemHolder.liveScoreView.setText("N/A");
                matchItemHolder.outcomeGoDetailsContainer.setVisibility(View.GONE);
            } else {

                if ("sr:sport:1".equals(matchBetItem.matchResultVo.sportId)) {
                    matchItemHolder.liveScoreTitleView.setText(getResources().getString(R.string.football_score));
                } else {
                    matchItemHolder.liveScoreTitleView.setText(getResources().getString(R.string.final_score));
                }
                // All remaining states build the score text from the whole match result rather
                // than from the period list.
                String liveScoreText = matchItemHolder.buildScoreText(matchBetItem.matchResultVo);
                if (TextUtils.isEmpty(liveScoreText)) {
                    matchItemHolder.liveScoreView.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                    matchItemHolder.liveScoreView.setText(getResources().getString(R.string.unavailable));
                } else {
                    matchItemHolder.liveScoreView.setText(liveScoreText);
                }
                matchItemHolder.outcomeGoDetailsContainer.setVisibility(View.GONE);
            }

            // Odds, market and outcome are set the same way for every status before the row joins
            // the ticket's match container.
            matchItemHolder.matchPickView.setText(FormatUtils.formatOddsValue(matchBetItem.odds));
            matchItemHolder.matchMarketView.setText(matchBetItem.marketName);
            matchItemHolder.matchOutcomeView.setText(matchBetItem.outcomeName);

            holder.matchContainer.addView(matchItemHolder.rootView);
        }
    }
}
