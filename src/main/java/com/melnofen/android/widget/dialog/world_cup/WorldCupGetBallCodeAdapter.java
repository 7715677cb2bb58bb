/*
 * Shows a list of lucky-code entries as cards, each with a reward title, a matching background and
 * the entry's code. onCreateViewHolder inflates the item layout, and ViewHolder looks up the
 * frame, title and code views once per inflated view. onBindViewHolder then reads the entry at the
 * given position and fills those cached views. The list is held by reference and read on every
 * bind and count, so any change to it only shows after a notify call on the adapter.
 */
package com.melnofen.android.widget.dialog.world_cup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.WorldCupGetBallCodeEntry;
import com.melnofen.androidgsavvggplay.R;

import java.util.List;

public class WorldCupGetBallCodeAdapter extends RecyclerView.Adapter<WorldCupGetBallCodeAdapter.ViewHolder> {

    public final Context context;
    /**
     * A null list gives a count of zero, so RecyclerView never asks to bind a row from it.
     */
    public List<WorldCupGetBallCodeEntry> entries;

    public WorldCupGetBallCodeAdapter(Context context, List<WorldCupGetBallCodeEntry> entries, ItemClickCallback callback) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        WorldCupGetBallCodeEntry entry = entries.get(i);
        // periodType picks the title and background: 1 is daily, 2 is weekly and 3 is mega. Any
        // other value sets neither, so a recycled holder keeps the title and background of the
        // entry it showed before.
        int type = entry.periodType;
        if (type == 1){
            viewHolder.getTitleView().setText(context.getResources().getString(R.string.daily_reward));
            viewHolder.getFrame().setBackground(context.getResources().getDrawable(R.drawable.dialog_word_cup_get_ball_code_daily_bg));
        }else if (type == 2){
            viewHolder.getTitleView().setText(context.getResources().getString(R.string.weekly_reward));
            viewHolder.getFrame().setBackground(context.getResources().getDrawable(R.drawable.dialog_word_cup_get_ball_code_weekly_bg));
        }else if (type == 3){
            viewHolder.getTitleView().setText(context.getResources().getString(R.string.mega_reward));
            viewHolder.getFrame().setBackground(context.getResources().getDrawable(R.drawable.dialog_word_cup_get_ball_code_mega_bg));
        }
        // The code text is set for every type, so it is always refreshed on a recycled holder.
        viewHolder.getCodeView().setText(entry.code);
        viewHolder.bindItemClick(entry,i,null);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so the item's XML layout params resolve against the RecyclerView.
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_cup_get_ball_code,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return entries != null ? entries.size() : 0;
    }

    /**
     * Caches the three child views so that each bind avoids repeated findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout frame;
        public final TextView titleView;
        public final TextView codeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.ll_wc_item_frame);
            titleView = itemView.findViewById(R.id.tv_wc_item_title);
            codeView = itemView.findViewById(R.id.tv_wc_item_content_code);
        }

        public LinearLayout getFrame() {
            return frame;
        }

        public TextView getCodeView() {
            return codeView;
        }

        public TextView getTitleView() {
            return titleView;
        }


        /**
         * A new listener is set on every bind and replaces the one left on the frame by the entry
         * this holder showed before.
         */
        public void bindItemClick(WorldCupGetBallCodeEntry entry, int position, ItemClickCallback callback) {
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }

    public interface ItemClickCallback {
    }
}
