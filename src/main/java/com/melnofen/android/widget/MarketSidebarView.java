/*
 * Shows one market group as a tappable title above a grid of item cells, and lets the user
 * collapse or expand the grid. setData stores the match and group, then calls refresh, which
 * rebuilds the title, the collapsed state and every cell from the group. The group's isUp flag is
 * shared with the title click handler, so a toggle survives the next refresh. Each cell's
 * container carries its item as a tag, and one shared listener posts that item on the event bus
 * when the cell is tapped.
 */
package com.melnofen.android.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.melnofen.android.api.bean.MarketSidebar;
import com.melnofen.android.api.bean.MarketSidebarItem;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class MarketSidebarView extends LinearLayout {

    public RelativeLayout titleContainer;
    public TextView nameView;
    public ImageView anchorView;
    public GridLayout table;
    public View bottomLine;
    public Activity activity;

    public Match match;
    public MarketSidebar sidebar;

    public MarketSidebarView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws; it is kept for the dp-to-pixel
        // conversions used when sizing cells.
        activity = (Activity) context;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.market_sidebar_layout, this);
        titleContainer = findViewById(R.id.market_title_container);
        nameView = findViewById(R.id.market_name);
        anchorView = findViewById(R.id.market_anchor);
        bottomLine = findViewById(R.id.market_bottom_line);
        table = findViewById(R.id.market_table);
        // Toggles the grid and writes the new state back into sidebar.isUp, so setData must have
        // run before the title can be tapped, since sidebar is read here.
        titleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                table.setVisibility(table.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (table.getVisibility() == View.GONE){
                    sidebar.isUp = true;
                    anchorView.setBackground(getResources().getDrawable(R.mipmap.collapsed_bg));
                }else{
                    sidebar.isUp = false;
                    anchorView.setBackground(getResources().getDrawable(R.mipmap.expanded_bg));
                }
            }
        });
    }


    public final void addItemView(View item, int count) {


        // Both specs use UNDEFINED, so GridLayout places each cell in the next free slot in the
        // order added, with weight 1 so cells share spare space.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f));

        // Each cell gets a fixed 79dp width, converted to pixels for this screen's density.
        params.width = AppUtils.dpToPx(activity, 79f);
        params.setGravity(Gravity.FILL);
        table.addView(item, params);
    }

    public void setData(Match match, MarketSidebar group) {
        this.match = match;
        this.sidebar = group;
        refresh();
    }

    public void refresh() {
        nameView.setText(sidebar.marketName);
        // Old cells are removed first, so calling refresh again rebuilds the grid rather than
        // appending to it.
        table.removeAllViews();
        if (sidebar.isUp){
            table.setVisibility(View.GONE);
            anchorView.setBackground(getResources().getDrawable(R.mipmap.collapsed_bg));
        } else{
            anchorView.setBackground(getResources().getDrawable(R.mipmap.expanded_bg));
            table.setVisibility(View.VISIBLE);
        }
        // count is the column count handed to addItemView: 3 by default, and 2 only in the
        // four-item case.
        int count = 3;
        ArrayList<MarketSidebarItem> slidbarItems = sidebar.MarketSlidbarItems;
        // Up to three items fit one row of three columns, exactly four form a 2x2 grid, and more
        // use three columns with size/3+1 rows; for example, 7 items give 7/3+1 = 3 rows. An empty
        // list still sets one row.
        if (slidbarItems.size() <= 3){
            table.setRowCount(1);
            table.setColumnCount(3);
        }else if(slidbarItems.size() == 4){
            table.setRowCount(2);
            table.setColumnCount(2);
            count = 2;
        }else{
            table.setRowCount(slidbarItems.size() / 3 + 1);
            table.setColumnCount(3);

        }

        for (int i = 0; i < slidbarItems.size(); i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.market_linear_item, null);
            TextView name = item.findViewById(R.id.market_sidebar_name);
            RelativeLayout container = item.findViewById(R.id.market_sidebar_container);
            name.setText(slidbarItems.get(i).marketName);

            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = AppUtils.dpToPx(activity,79f);
            layoutParams.height = AppUtils.dpToPx(activity,40f);
            container.setLayoutParams(layoutParams);
            // The item is stored on the container as a tag so the single shared itemClickListener
            // can tell which cell was tapped.
            container.setTag(R.id.tag_market_sidebar_item_id,slidbarItems.get(i));
            container.setOnClickListener(itemClickListener);
            addItemView(item, count);
        }

     }

    /**
     * Posts a Message whose what is ACTION_MARKET_SIDEBAR_POSITION and whose obj is the tapped
     * item; delivery to receivers is left to EventBusUtils.
     */
    public OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MarketSidebarItem sidebarItem = (MarketSidebarItem) v.getTag(R.id.tag_market_sidebar_item_id);

            Message msg = new Message();
            // Sidebar item click event
            msg.what = EventBusAction.ACTION_MARKET_SIDEBAR_POSITION;
            msg.obj = sidebarItem;
            EventBusUtils.sendEvent(msg);
        }
    };
}
