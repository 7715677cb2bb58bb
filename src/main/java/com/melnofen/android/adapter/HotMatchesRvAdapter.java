/*
 * Shows a ranked list of top matches, one row per TopMatchesBean, in the order of the given list.
 * Binding sets the odds-trend icon from the level, highlights the first three ranks, toggles two
 * tags from producer and bet, fills in the heat, tournament and team text, and numbers each row
 * from its position. Tapping a row logs a tracking event and opens DetailsActivity with the
 * match's producer, sport id and match id. The adapter reaches each view through static accessors
 * on the view holder.
 */
package com.melnofen.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.EventTracker;

import com.melnofen.android.api.bean.TopMatchesBean;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class HotMatchesRvAdapter extends RecyclerView.Adapter<HotMatchesRvAdapter.TopMatchViewHolder> {

    public ArrayList<TopMatchesBean> matches;
    public Context context;

    public HotMatchesRvAdapter(Context context, ArrayList<TopMatchesBean> matches) {
        this.matches = matches;
        this.context = context;
    }

    @NonNull
    @Override
    public TopMatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_ten_item_layout, parent, false);

        return new TopMatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopMatchViewHolder holder, int position) {


        TopMatchesBean online = matches.get(position);

        int level = online.getLevel();
        if (level == 1) {// up=1, down=2, no change=0
            TopMatchViewHolder.getNoChangeIcon(holder).setVisibility(View.VISIBLE);
            TopMatchViewHolder.getNoChangeIcon(holder).setImageResource(R.mipmap.odds_up);
        } else if (level == 2) {
            TopMatchViewHolder.getNoChangeIcon(holder).setVisibility(View.VISIBLE);
            TopMatchViewHolder.getNoChangeIcon(holder).setImageResource(R.mipmap.odds_down);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row text stays aligned
            // whether or not a trend icon shows.
            TopMatchViewHolder.getNoChangeIcon(holder).setVisibility(View.INVISIBLE);
        }

        // Positions 0 to 2, shown as ranks 1 to 3, get bold red text. Every other row is reset to
        // normal weight and the base font colour, which a recycled row needs after it has shown a
        // top rank.
        if (position < 3) {
            //前3名需要加粗显示
            TopMatchViewHolder.getRankText(holder).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TopMatchViewHolder.getRankText(holder).setTextColor(context.getResources().getColor(R.color.color_FF5B4C));

        } else {
            TopMatchViewHolder.getRankText(holder).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            TopMatchViewHolder.getRankText(holder).setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
        }

        // A producer of exactly 1 shows the live tag; any other value hides it with GONE.
        if (online.getProducer() == 1) {
            TopMatchViewHolder.getLiveTag(holder).setVisibility(View.VISIBLE);
        } else {
            TopMatchViewHolder.getLiveTag(holder).setVisibility(View.GONE);
        }

        // Only a bet value of 1 shows the purchased tag.
        if (online.getBet() == 1) {
            TopMatchViewHolder.getPurchasedTag(holder).setVisibility(View.VISIBLE);
        } else {
            TopMatchViewHolder.getPurchasedTag(holder).setVisibility(View.GONE);
        }

        TopMatchViewHolder.getHeatText(holder).setText(String.valueOf(online.getHeat()));
        TopMatchViewHolder.getTournamentName(holder).setText(online.getTournamentName());
        TopMatchViewHolder.getTeamName(holder).setText(online.getName());
        // Ranks are one-based: position 0 shows "1" and position 9 shows "10".
        TopMatchViewHolder.getRankText(holder).setText(String.valueOf(position + 1));

        // A new listener is set on each bind and captures this row's bean, so a recycled row opens
        // the match it currently shows.
        TopMatchViewHolder.getMatchItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.logEvent("Search_Page_Top10_Matches");
                Intent intent = new Intent(context, DetailsActivity.class);
                // DetailsActivity receives producer and sportId unchanged, and the bean's Betradar
                // id under the key matchId.
                intent.putExtra("producer", online.getProducer());
                intent.putExtra("sportId", online.getSportId());
                intent.putExtra("matchId", online.getBetradarId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor. The adapter keeps that same reference, so
        // changes to the list appear after a notify call.
        return matches.size();
    }

    /**
     * A static nested class, so it holds no reference to the adapter, and all click wiring happens
     * in onBindViewHolder.
     */
    public static class TopMatchViewHolder extends RecyclerView.ViewHolder {

        public final TextView tournamentName;
        public final TextView teamName;
        public final ImageView sportTypeIcon;
        public final TextView rankText;
        public final ImageView noChangeIcon;
        public final TextView heatText;
        public final TextView purchasedTag;
        public final TextView liveTag;
        public final RelativeLayout matchItemLayout;

        /**
         * Looks up each child view once, so binding never has to search the layout again.
         */
        public TopMatchViewHolder(View itemView) {
            super(itemView);

            tournamentName = itemView.findViewById(R.id.tournamentName_text);
            teamName = itemView.findViewById(R.id.TeamName_text);
            sportTypeIcon = itemView.findViewById(R.id.sport_type_im);
            rankText = itemView.findViewById(R.id.top_num);
            noChangeIcon = itemView.findViewById(R.id.no_change_im);
            heatText = itemView.findViewById(R.id.hot_num_text);
            purchasedTag = itemView.findViewById(R.id.purchased_text);
            liveTag = itemView.findViewById(R.id.live_tag);
            matchItemLayout = itemView.findViewById(R.id.rl_hot_matches_item);


        }

        /**
         * Each static accessor returns the matching field of the holder passed in.
         */
        public static TextView getHeatText(TopMatchViewHolder holder) {
            return holder.heatText;
        }

        public static TextView getLiveTag(TopMatchViewHolder holder) {
            return holder.liveTag;
        }

        public static ImageView getNoChangeIcon(TopMatchViewHolder holder) {
            return holder.noChangeIcon;
        }

        public static TextView getPurchasedTag(TopMatchViewHolder holder) {
            return holder.purchasedTag;
        }

        public static RelativeLayout getMatchItemLayout(TopMatchViewHolder holder) {
            return holder.matchItemLayout;
        }

        public static TextView getTeamName(TopMatchViewHolder holder) {
            return holder.teamName;
        }

        public static TextView getRankText(TopMatchViewHolder holder) {
            return holder.rankText;
        }

        public static TextView getTournamentName(TopMatchViewHolder holder) {
            return holder.tournamentName;
        }
    }

}
