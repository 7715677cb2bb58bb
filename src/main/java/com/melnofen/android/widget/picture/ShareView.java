/*
 * Fills the share picture with a time-stamped header and one row per bet-slip item, hiding the
 * divider under the last row. Each row shows a live badge when its match's producer equals 1, the
 * outcome text with team names rewritten as Home and Away, a sport icon beside it, and the
 * formatted odds. Every refresh appends its rows to itemContainer.
 */
package com.melnofen.android.widget.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.api.bean.JalveDorItem;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jalvedor.JalveDorManager;

/**
 * Share image content for bet-slip items. Match, outcome and market are looked up in
 * JalveDorManager by betId. bookingCode and jalveDorItems are assigned directly and must be set
 * before refresh.
 */
public class ShareView extends ViewPicture{
    public TextView timeText;
    public TextView bookingCodeText;
    public LinearLayout itemContainer;
    public String bookingCode;
    /**
     * Read by position; the last index decides which row hides its divider.
     */
    public ArrayList<JalveDorItem> jalveDorItems;

    public ShareView(Context context){
        super(context);
        initViews();
    }

    @Override
    public void refresh() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        timeText.setText(simpleDateFormat.format(date));
        bookingCodeText.setText(bookingCode);
        for(int i = 0; i < jalveDorItems.size(); i++){
            // For two items, index 0 passes true and index 1 passes false.
            View view = createItemView(jalveDorItems.get(i),i == jalveDorItems.size() - 1 ? false : true);
            itemContainer.addView(view);
        }
    }

    public final View createItemView(JalveDorItem item, boolean isShowLine){
        Match match = JalveDorManager.getMatchMap().get(item.betId);
        Outcome outcome = JalveDorManager.findOutcome(item.betId);
        Market market = JalveDorManager.findMarket(item.betId);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_jalvedor_share_item, null);
        TextView matchTeam = view.findViewById(R.id.listview_jalvedor_match_team);
        TextView live = view.findViewById(R.id.listview_jalvedor_live);
        // Only producer value 1 shows the live label; every other value hides it.
        if(match.producer == 1){
            live.setVisibility(View.VISIBLE);
        }
        else{
            live.setVisibility(View.GONE);
        }
        TextView teamChoose = view.findViewById(R.id.lisview_jalvedor_outcome_name);
        TextView teamName = view.findViewById(R.id.listview_jalvedor_home_team);
        TextView odds = view.findViewById(R.id.listview_jalvedor_odds);
        View line = view.findViewById(R.id.jalvedor_line);
        // Without an outcome, the match name, team text, icon and odds stay as the layout defines
        // them.
        if(outcome != null){
            matchTeam.setText(match.name);
            teamName.setText(replaceTeamNames(match, outcome.desc));
            // The icon sits to the left of the outcome text at its intrinsic size.
            Drawable icon = getResources().getDrawable(sportIcon(match.sportId));
            teamName.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            odds.setText(AppUtils.formatOddsValue(outcome.odds));
        }
        // A null market leaves the market text at its layout default.
        if(market != null){
            teamChoose.setText(market.name);
        }
        if(!isShowLine){
           line.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Replaces every occurrence of the home team name with Home, then of the away name with Away;
     * with home Lions, away Hawks and "Lions or draw", the result is "Home or draw". A null match
     * returns the text unchanged.
     */
    public final String replaceTeamNames(Match match, String oldDesc){
        String desc = oldDesc;
        if(match == null){
            return desc;
        }
        // Empty names are skipped because replacing an empty string would insert the word between
        // every character.
        if(!TextUtils.isEmpty(match.homeTeamName)){
            desc = desc.replace(match.homeTeamName, "Home");
        }
        if(!TextUtils.isEmpty(match.awayTeamName)){
            desc = desc.replace(match.awayTeamName, "Away");
        }
        return desc;
    }

    /**
     * Compares the id by exact string equality in a fixed order, and the first match wins.
     */
    public final int sportIcon(String sportId) {
        if (sportId.equals("sr:sport:1")) {
            return R.mipmap.jalvedor_football;
        }
        if (sportId.equals("sr:sport:2")) {
            return R.mipmap.jalvedor_basketball;
        }
        if(sportId.equals("sr:sport:21")){
            return R.mipmap.jalvedor_cricket;
        }
        if(sportId.equals("sr:sport:12")){
            return R.mipmap.jalvedor_rugby;
        }
        if(sportId.equals("sr:sport:5")){
            return R.mipmap.jalvedor_tennis;
        }
        if(sportId.equals("sr:sport:20")){
            return R.mipmap.jalvedor_table_tennis;
        }
        if(sportId.equals("sr:sport:4")){
            return R.mipmap.jalvedor_ice_hockey;
        }
        if(sportId.equals("sr:sport:23")){
            return R.mipmap.jalvedor_volleyball;
        }
        if(sportId.equals("sr:sport:22")){
            return R.mipmap.jalvedor_darts;
        }
        // Any id not listed falls back to the football icon.
        return R.mipmap.jalvedor_football;
    }

    public final void initViews(){
        // Inflated into this view from the constructor, so the header and container fields are set
        // before refresh.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_view, this);
        timeText = findViewById(R.id.jalvedor_share_time);
        bookingCodeText = findViewById(R.id.jalvedor_share_booking_code);
        itemContainer = findViewById(R.id.jalvedor_share_item_container);
    }

}
