/*
 * Binds a list of MenuItem2 entries into block-style menu chips, each showing a title on a
 * background drawable. The drawable depends on whether the item is selected: a yellow rounded
 * background when selected, grey otherwise. A tap on the title reports the row position to the
 * MenuBlockItemClickListener. Items are set through setItems without any adapter notification.
 */
package com.melnofen.android.prediction.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import app.betting.MenuItem2;

public class PD_MenuListBlockAdapter extends RecyclerView.Adapter<PD_MenuListBlockAdapter.ViewHolder> {

    public final Context context;
    public final MenuBlockItemClickListener listener;
    /**
     * Null until setItems is called. getItemCount maps null to 0.
     */
    public ArrayList<MenuItem2> items;

    public PD_MenuListBlockAdapter(Context context, MenuBlockItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.pd_menu_list_block_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MenuItem2 item = items.get(position);
        ViewHolder.getTitle(holder).setText(item.strMenuTitle);
        // Each bind sets one of the two drawables, so a recycled chip never keeps the other
        // state's background.
        if (item.isSelected) {
            ViewHolder.getBackground(holder).setBackgroundResource(R.drawable.pd_yellow_radius_14_bg);
        } else {
            ViewHolder.getBackground(holder).setBackgroundResource(R.drawable.pd_grey_radius_14_bg);
        }



        // Only the title view receives the click, not the background layout.
        ViewHolder.getTitle(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the reference only. The caller must refresh the adapter for the change to show.
     */
    public void setItems(ArrayList<MenuItem2> items) {
        this.items = items;
    }

    /**
     * Caches the title and the background container found in pd_menu_list_block_item_layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final LinearLayout background;

        public static LinearLayout getBackground(ViewHolder vh) {
            return vh.background;
        }

        public static TextView getTitle(ViewHolder vh) {
            return vh.title;
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_pd_menu_item_title);
            background = itemView.findViewById(R.id.ll_pd_menu_item_bg);
        }
    }

    /**
     * Called with the adapter position of the tapped chip title.
     */
    public interface MenuBlockItemClickListener{
        public void onItemClick(int position);
    }

    public static MenuBlockItemClickListener getListener(PD_MenuListBlockAdapter adapter) {return adapter.listener;}
}
