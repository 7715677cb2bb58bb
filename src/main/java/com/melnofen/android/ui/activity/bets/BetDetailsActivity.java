/*
 * Shows the bets of one order in a list. onCreate reads the order id from the launching intent and
 * asks Api.getBetDetails to deliver the reply to ApiHandleBetDetails through mApiHandler.
 * initContentView binds the adapter to the shared bets list and wires up the header and both click
 * listeners. The reply handler appends parsed bets to that same list and refreshes the adapter, so
 * it relies on adapter, numBetsText and loadingFooter already being set. Row clicks either toggle
 * a bet's cashout panel in place or open the match details screen.
 */
package com.melnofen.android.ui.activity.bets;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BetDetails;
import com.melnofen.android.api.bean.OrderDetails;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import adapters.BetDetailsAdapter;

public class BetDetailsActivity extends BaseActivity {
    // Invoked by name through mApiHandler
    public void ApiHandleBetDetails(Message message) {
        // A failed reply is ignored: the list stays empty and the loading footer stays visible.
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse apiBaseModel = (MelnofenResponse) message.obj;
            // The payload is cast to JSONObject and written back out as a JSON string so that parserBets
            // can read it.
            ArrayList<BetDetails> parsedBets = BetDetails.parserBets(((JSONObject) apiBaseModel.data).toJSONString());
            if (parsedBets.size() > 0) {
                // The header count comes from the num field of the first parsed bet, not from the
                // list size.
                this.numBetsText.setText(getResources().getString(R.string.number_of_bet, Integer.valueOf(parsedBets.get(0).num)));
                this.bets.addAll(parsedBets);
            }
            this.adapter.notifyDataSetChanged();
            // The footer is hidden even when nothing was parsed.
            this.loadingFooter.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter holds this same list through setItems, so every change here needs
     * notifyDataSetChanged. Each reply appends without clearing, so a second reply would add its
     * bets again.
     */
    public ArrayList<BetDetails> bets = new ArrayList<>();
    public int orderId;
    public ListView listView;
    public BetDetailsAdapter adapter;
    public TextView numBetsText;
    public RelativeLayout loadingFooter;

    public View.OnClickListener cashoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag must be an Integer index into bets. Flipping openCashout and notifying the
            // adapter redraws that row expanded or collapsed.
            int id = (Integer) view.getTag();
            bets.get(id).openCashout = !bets.get(id).openCashout;
            adapter.notifyDataSetChanged();
        }
    };

    public View.OnClickListener matchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag must be an OrderDetails.MatchMap. Its sport and match ids go to
            // DetailsActivity, and producer is always 1.
            OrderDetails.MatchMap map = (OrderDetails.MatchMap) view.getTag();
            Intent intent = new Intent(BetDetailsActivity.this, DetailsActivity.class);
            intent.putExtra("producer", 1);
            intent.putExtra("sportId", map.sportId);
            intent.putExtra("matchId", map.matchId);
            startActivity(intent);
        }
    };

    public final View createHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.header_bet_details, null);
        this.numBetsText = (TextView) view.findViewById(R.id.num_bets);
        return view;
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bet_details, null);
        this.listView = (ListView) view.findViewById(R.id.listview);
        this.adapter = new BetDetailsAdapter(this);
        this.adapter.setItems(this.bets);
        this.adapter.setCashoutClickListener(this.cashoutClickListener);
        this.adapter.setBetClickListener(this.matchClickListener);
        // The header is added before setAdapter, which older ListView versions require.
        this.listView.addHeaderView(createHeaderView());
        this.listView.setAdapter(this.adapter);
        this.loadingFooter = (RelativeLayout) view.findViewById(R.id.live_betting_loading_footer);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSimpleTitle(getResources().getString(R.string.bet_details));
        // A missing extra yields -1, which is passed to the API unchanged.
        orderId = getIntent().getIntExtra("orderId", -1);
        Api.getBetDetails(orderId, mApiHandler, "ApiHandleBetDetails");
    }
}
