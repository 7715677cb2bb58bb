/*
 * Builds a shareable picture of an open bet: a header with the current time and the booking code,
 * followed by one inflated row per order item. setData stores the booking code and item list, and
 * refresh later writes them into the views that initViews finds in the constructor. Only the last
 * row has its divider hidden.
 */
package com.melnofen.android.widget.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OpenBetShareView extends ViewPicture{
    public TextView timeText;
    public TextView bookingCodeText;
    public LinearLayout itemContainer;
    public String bookingCode;
    /**
     * Must be set through setData before refresh, which calls size() on it.
     */
    public List<OpenBet.OrderItemBean> items;

    public OpenBetShareView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void refresh() {
        Date date = new Date();
        // Prints day, month, year, hours and minutes, each zero padded, in the default locale and
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        timeText.setText(simpleDateFormat.format(date));
        bookingCodeText.setText(bookingCode);
        for(int i = 0; i < items.size(); i++){
            // For three items, indices 0 and 1 pass true and index 2 passes false, so only the
            // final row loses its divider.
            View view = createItemView(items.get(i),i == items.size() - 1 ? false : true);
            itemContainer.addView(view);
        }
    }

    public final View createItemView(OpenBet.OrderItemBean item, boolean isShowLine){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_jalvedor_share_item, null);
        TextView matchTeam = view.findViewById(R.id.listview_jalvedor_match_team);
        TextView teamChoose = view.findViewById(R.id.lisview_jalvedor_outcome_name);
        TextView teamName = view.findViewById(R.id.listview_jalvedor_home_team);
        TextView odds = view.findViewById(R.id.listview_jalvedor_odds);
        View line = view.findViewById(R.id.jalvedor_line);
        TextView live = view.findViewById(R.id.listview_jalvedor_live);
        // The live badge appears only for the exact status string Ongoing; any other status,
        // including null, hides it.
        if("Ongoing".equals(item.getStatusName())){
            live.setVisibility(View.VISIBLE);
        }
        else {
            live.setVisibility(View.GONE);
        }
        matchTeam.setText(item.getEventName());
        odds.setText(item.getOdds() + "");
        teamChoose.setText(item.getMarketName());
        teamName.setText(item.getOutcomeName());
        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height as the others.
        if(!isShowLine){
            line.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Inflates the layout into this view, so the three lookups search its children; it runs from
     * the constructor, so the fields are non-null before refresh.
     */
    public final void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_view_openbet, this);
        timeText = findViewById(R.id.jalvedor_share_time);
        bookingCodeText = findViewById(R.id.jalvedor_share_booking_code);
        itemContainer = findViewById(R.id.jalvedor_share_item_container);
    }

    public void setData(String bookingCode, List<OpenBet.OrderItemBean> list){
        this.bookingCode = bookingCode;
        this.items = list;
    }
}
