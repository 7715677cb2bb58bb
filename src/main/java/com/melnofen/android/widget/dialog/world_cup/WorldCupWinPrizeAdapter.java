/*
 * Lists prize winners, each DataBean giving a user name and a code, and shows the row flagged isMe
 * with its own layout. getItemViewType maps isMe to 1 and all other rows to 0. RecyclerView passes
 * that type to onCreateViewHolder to choose the layout, and it reuses each holder only for rows of
 * the same type. Binding fills the name and code in the same way for both layouts.
 */
package com.melnofen.android.widget.dialog.world_cup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.WorldCupWinPrizeEntry;
import com.melnofen.androidgsavvggplay.R;

import java.util.List;

public class WorldCupWinPrizeAdapter extends RecyclerView.Adapter<WorldCupWinPrizeAdapter.ViewHolder> {

    public final Context context;
    public List<WorldCupWinPrizeEntry.DataBean> prizes;

    public WorldCupWinPrizeAdapter(Context context, List<WorldCupWinPrizeEntry.DataBean> prizes, WinPrizeItemClickCallback callback) {
        this.context = context;
        this.prizes = prizes;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        getItemViewType(i);
        WorldCupWinPrizeEntry.DataBean entry = prizes.get(i);
        if (entry.isMe){
            viewHolder.getUserNameView().setText(entry.userName);
            viewHolder.getCodeView().setText(entry.code);
            viewHolder.bindItemClick(entry,i,null);
        }else {
            viewHolder.getUserNameView().setText(entry.userName);
            viewHolder.getCodeView().setText(entry.code);
            viewHolder.bindItemClick(entry,i,null);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,int viewType) {
        View view;
        // View type 1 (the isMe row) gets its own layout, and every other type falls back to the
        // shared one.
        if (viewType == 1){
            view = LayoutInflater.from(context).inflate(R.layout.item_word_cup_win_prize_is_me,viewGroup,false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_word_cup_win_prize,viewGroup,false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so neither getItemViewType nor onBindViewHolder is called
        // with it.
        return prizes != null ? prizes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For winners ordered [other, me, other], this returns 0, 1 and 0, and only the middle row
        // is built from the isMe layout.
        if(prizes.get(position).isMe){
            return 1;
        }else {
            return 0;
        }
    }

    /**
     * Both item layouts must contain these ids. Otherwise findViewById returns null, and binding
     * then fails when it calls setText.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout frame;
        public final TextView codeView;
        public final TextView userNameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.ll_wp_item_frame);
            codeView = itemView.findViewById(R.id.tv_wc_item_content_code);
            userNameView = itemView.findViewById(R.id.tv_user_name_wp);
        }

        public TextView getUserNameView() {
            return userNameView;
        }

        public TextView getCodeView() {
            return codeView;
        }

        /**
         * Replaces the listener that the previous bind left on the frame.
         */
        public void bindItemClick(WorldCupWinPrizeEntry.DataBean entry, int position, WinPrizeItemClickCallback callback) {
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }

    public interface WinPrizeItemClickCallback {
    }
}
