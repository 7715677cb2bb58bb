/*
 * Shows one order's bets in a list. onCreate reads the order id from the intent and calls
 * Api.getBetDetails, whose reply goes to ApiHandleBetDetails. That handler adds the parsed bets to
 * the bets list and refreshes the adapter that initContentView gave that list. Two listeners
 * handed to the adapter act on the same list: one flips a bet's cash-out section, and the other
 * opens the tapped selection's match in DetailsActivity. The nested holders inflate a selection
 * row and a cash-out row, and the selection holder also formats scores and team names.
 */
package com.melnofen.android.ui.activity.bets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.BetDetails;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.OrderDetails;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import adapters.BetDetailsAdapter;

/**
 * A ticket's details (activity_ticket_details), opened from bet history with the order id and its
 * status name: each bet of the order with its selections, scores and cash-outs.
 */
public class TicketActivity extends BaseActivity {

    /**
     * Filled by ApiHandleBetDetails and toggled by cashoutClickListener; both then call
     * notifyDataSetChanged on the adapter that was given this list.
     */
    public ArrayList<BetDetails> bets = new ArrayList<>();
    /**
     * Holds -1 when the intent has no "orderId" extra, and that value is still passed to
     * getBetDetails.
     */
    public int orderId;
    public String statusName;
    public ListView listView;
    public BetDetailsAdapter adapter;
    public RelativeLayout loadingFooter;

    // Invoked by name through mApiHandler
    public void ApiHandleBetDetails(Message message) {
        // Only an API_OK reply changes anything; on any other arg1 the loading footer stays
        // visible.
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            // A result other than 1, or data that is not a JSONObject, adds no bets, but the list
            // is still refreshed and the footer still hidden.
            if (response.result == 1 && response.data instanceof JSONObject) {
                // Appends to whatever bets are already held rather than replacing them.
                bets.addAll(BetDetails.parserBets(((JSONObject) response.data).toJSONString()));
            }
            adapter.notifyDataSetChanged();
            loadingFooter.setVisibility(View.GONE);
        }
    }

    public View.OnClickListener cashoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Expects the view's tag to be the bet's index in bets; a missing tag throws
            // NullPointerException when it is unboxed.
            int id = (Integer) view.getTag();
            // Flips the flag, so one tap opens the bet's cash-out section and the next tap closes
            // it.
            bets.get(id).openCashout = !bets.get(id).openCashout;
            adapter.notifyDataSetChanged();
        }
    };

    public View.OnClickListener matchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tag that is not a MatchMap, including null, makes the tap do nothing.
            if (!(view.getTag() instanceof OrderDetails.MatchMap)) {
                return;
            }
            OrderDetails.MatchMap map = (OrderDetails.MatchMap) view.getTag();
            Intent intent = new Intent(TicketActivity.this, DetailsActivity.class);
            intent.putExtra("producer", map.producer);
            intent.putExtra("sportId", map.sportId);
            intent.putExtra("matchId", map.matchId);
            startActivity(intent);
        }
    };

    /**
     * ApiHandleBetDetails uses adapter and loadingFooter, so this must run before any reply
     * arrives.
     */
    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ticket_details, null);
        listView = view.findViewById(R.id.listview);
        loadingFooter = view.findViewById(R.id.live_betting_loading_footer);
        adapter = new BetDetailsAdapter(this);
        adapter.setItems(bets);
        adapter.setCashoutClickListener(cashoutClickListener);
        adapter.setBetClickListener(matchClickListener);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra("orderId", -1);
        statusName = getIntent().getStringExtra("statusName");
        setSimpleTitle(getResources().getString(R.string.bet_details));
        // The string must stay equal to the name of the handler method ApiHandleBetDetails.
        Api.getBetDetails(orderId, mApiHandler, "ApiHandleBetDetails");
    }

    /**
     * One selection of a ticket (ticket_match_item).
     */
    public static class MatchItemHolder {
        public final View rootView;
        public final TextView matchNameView;
        public final TextView matchStatusView;
        public final TextView matchPickView;
        public final TextView matchMarketView;
        public final View matchOutcomeContainer;
        public final TextView matchOutcomeView;
        public final TextView gameTimeView;
        public final View liveContainer;
        public final TextView liveMatchTimeView;
        public final TextView liveScoreTitleView;
        public final TextView liveScoreView;
        public final View outcomeGoDetailsContainer;

        public MatchItemHolder(Context context) {
            // Inflated with no parent, so the root's XML layout params are not applied until the
            // row is added to a parent.
            rootView = LayoutInflater.from(context).inflate(R.layout.ticket_match_item, null);
            matchNameView = rootView.findViewById(R.id.ticket_match_name);
            matchStatusView = rootView.findViewById(R.id.tv_match_status);
            matchPickView = rootView.findViewById(R.id.ticket_match_pick);
            matchMarketView = rootView.findViewById(R.id.ticket_match_market);
            matchOutcomeContainer = rootView.findViewById(R.id.ticket_match_outcome_container);
            matchOutcomeView = rootView.findViewById(R.id.ticket_match_outcome);
            gameTimeView = rootView.findViewById(R.id.game_times);
            liveContainer = rootView.findViewById(R.id.ticket_live_container);
            liveMatchTimeView = rootView.findViewById(R.id.ticket_live_match_time);
            liveScoreTitleView = rootView.findViewById(R.id.live_score_title);
            liveScoreView = rootView.findViewById(R.id.ticket_live_score);
            outcomeGoDetailsContainer = rootView.findViewById(R.id.ticket_outcome_go_details);
        }

        /**
         * "home:away", or "" when the match has no score yet.
         */
        public String buildScoreText(OrderDetails.MatchMap map) {
            // && binds tighter than ||, so this returns "" for a null map, or for an empty status
            // together with a 0:0 score. For example, status "" at 0:0 gives "", a non-empty
            // status at 0:0 gives "0:0", and status "" at 1:0 gives "1:0".
            if (map == null || TextUtils.isEmpty(map.matchStatusDescription) && map.homeScore == 0 && map.awayScore == 0) {
                return "";
            }
            return map.homeScore + ":" + map.awayScore;
        }

        /**
         * The period scores, e.g. "1:0 2:1"; "" for none.
         */
        public String buildPeriodScoreText(ArrayList<OrderDetails.PeriodScore> periodScores) {
            StringBuilder builder = new StringBuilder();
            if (periodScores != null) {
                for (OrderDetails.PeriodScore score : periodScores) {
                    // The separator goes before every entry except the first, so there is never a
                    // leading or trailing space; a null or empty list gives "".
                    if (builder.length() > 0) {
                        builder.append(" ");
                    }
                    builder.append(score.homeScore).append(":").append(score.awayScore);
                }
            }
            return builder.toString();
        }

        /**
         * Puts "Home" and "Away" for the two team names of "home vs. away" in the text.
         */
        public String replaceTeamNames(String matchName, String text) {
            if (TextUtils.isEmpty(matchName) || TextUtils.isEmpty(text)) {
                // A null text gives "". An empty text, or an empty matchName, returns the text as
                // it is.
                return text == null ? "" : text;
            }
            // Splits on " vs " or " vs. ", so "Lions vs. Tigers" gives ["Lions", "Tigers"]. Any
            // other separator, or more than two parts, leaves the text unchanged.
            String[] teams = matchName.split(" vs\\.? ");
            if (teams.length == 2) {
                // Every occurrence is replaced, home name first; with "Lions vs Tigers", the text
                // "Lions or draw" becomes "Home or draw".
                text = text.replace(teams[0].trim(), "Home").replace(teams[1].trim(), "Away");
            }
            return text;
        }
    }

    /**
     * One cash-out row of a bet (cashout_log): time, stake used and amount cashed out.
     */
    public static class CashoutLogHolder {
        public final View rootView;
        public final TextView timeView;
        public final TextView stakeUsedView;
        public final TextView cashoutView;

        public CashoutLogHolder(Context context) {
            // Inflated with no parent, so the row's XML layout params wait until the adapter
            // attaches it.
            rootView = LayoutInflater.from(context).inflate(R.layout.cashout_log, null);
            timeView = rootView.findViewById(R.id.cashout_log_time);
            stakeUsedView = rootView.findViewById(R.id.cashout_log_stake_used);
            cashoutView = rootView.findViewById(R.id.cashout_log_cashout);
        }
    }
}
