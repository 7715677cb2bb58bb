/*
 * Binds a list of LoseCashBackItemEntry rows into a RecyclerView. onCreateViewHolder inflates one
 * row layout, and the ViewHolder looks up its frame, title and content views once at creation.
 * onBindViewHolder then fills the title and content from the entry at the given position and calls
 * bind, which attaches a click listener to the row frame.
 */
package com.melnofen.android.widget.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.LoseCashBackItemEntry;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class RcvLcbAdapter extends RecyclerView.Adapter<RcvLcbAdapter.ViewHolder> {
    public final Context context;
    /**
     * May be null; getItemCount then reports 0, so onBindViewHolder, which indexes the list
     * directly, is not reached for an empty or missing list.
     */
    public ArrayList<LoseCashBackItemEntry> items;
    public RcvLcbAdapter(Context context, ArrayList<LoseCashBackItemEntry> items, ItemListener itemListener) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and stays below getItemCount, so get cannot go out
        // of range while the list is unchanged.
        LoseCashBackItemEntry item = items.get(position);
        holder.titleView.setText(item.title);
        holder.contentView.setText(item.content);
        // Passes null as the listener; bind does not read it.
        holder.bind(item, position, null);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the row's layout params from
        // the RecyclerView, while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recv_lcb_item_layou, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public interface ItemListener {
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout frame;
        public final TextView contentView;
        public final TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.ll_lcb_item_frame);
            contentView = itemView.findViewById(R.id.tv_lcb_item_content);
            titleView = itemView.findViewById(R.id.tv_lcb_item_title);
        }

        public void bind(LoseCashBackItemEntry item, int position, ItemListener itemListener) {
            // Item clicks are intentionally ignored
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }
}
