/*
 * A PopupWindow listing possible win amounts from PossibleWinItemData rows, sized to the item
 * count and capped at three fifths of the screen height. The constructor inflates the layout, sets
 * a first list height and attaches PossibleWinAdapter, and setItems swaps data in that same
 * adapter. showAbove and showBelow set the window height, re-measure the list row by row with
 * measureListHeight, apply the cap again and place the window at an anchor. Tapping the popup_bg
 * area dismisses it.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.PossibleWinItemData;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import adapters.PossibleWinAdapter;

/**
 * 可能赢取的金额弹层
 */
public class PossibleWinPopup extends PopupWindow {

    public ArrayList<PossibleWinItemData> items = null;
    public ListView listView = null;
    public PossibleWinAdapter adapter = null;

    public PossibleWinPopup(Context context,ArrayList<PossibleWinItemData> items) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        this.items = items;

        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.possible_win_popmenu_layout, null);
        listView = (ListView) mView.findViewById(R.id.listview);

        mView.findViewById(R.id.popup_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //再做一次判断
        ViewGroup.LayoutParams listLayoutParams= listView.getLayoutParams();
        // items must not be null. Example: 5 items test 200dp against the cap; if under it the
        // list gets 180dp (5 × 36), otherwise exactly 3/5 of the screen.
        int finalMaxHeight = DensityUtils.dpToPx(context,items.size()*40);
        if(finalMaxHeight>(DisplayUtil.getScreenHeight()*3/5)){
            listLayoutParams.height = (DisplayUtil.getScreenHeight()*3/5);
        }else{
            listLayoutParams.height = DensityUtils.dpToPx(context,items.size()*36);
        }
        listView.setLayoutParams(listLayoutParams);
        setContentView(mView);
        setOutsideTouchable(true);
        adapter = new PossibleWinAdapter(context);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the list height to the sum of the row heights plus one divider between each pair of
     * rows, and the width to the widest row. Three 40px rows with a 2px divider give 124px; an
     * empty adapter gives 0 × 0, and no adapter leaves the params as they were.
     */
    public static void measureListHeight(ListView listView){
        Adapter adapter = listView.getAdapter();
        if(adapter==null){
            return;
        }
        int totalHeight = 0;
        int maxWidth = 0;
        for(int i=0; i<adapter.getCount(); i++){
            // Each row is built fresh, with no convertView, and measured at its natural size.
            View listItem = adapter.getView(i,null,listView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
            int lw = listItem.getMeasuredWidth();
            if(lw>maxWidth){maxWidth = lw;}
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = (totalHeight+listView.getDividerHeight()*Math.max(0, adapter.getCount()-1));
        params.width = maxWidth;
        listView.setLayoutParams(params);
    }

    /**
     * Only the adapter is refreshed; the list size is recomputed on the next showAbove or
     * showBelow.
     */
    public void setItems(ArrayList<PossibleWinItemData> items) {
        this.items = items;
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The popup height is (items + 1) × 20dp, so 4 items give 100dp, capped at 3/5 of the screen. Its bottom edge sits at the
     * anchor's top, 28dp right of the anchor's left edge.
     */
    public void showAbove(View anchor) {
        //获取需要在其上方显示的控件的位置信息
        int height = Math.min(MelnofenUtils.dpToPx(MyApp.instance,(items.size()+ 1)*20), DisplayUtil.getScreenHeight()*3/5);
        setHeight(height);
        // Replaces the list height set in the constructor, then applies the 3/5-screen cap again.
        measureListHeight(listView);
        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        if(listParams.height>(DisplayUtil.getScreenHeight()*3/5)){
            listParams.height = (DisplayUtil.getScreenHeight()*3/5);
            listView.setLayoutParams(listParams);
        }
        int[] location = new int[2];
        //获得anchor控件的位置信息
        anchor.getLocationOnScreen(location);

        // 在控件上方显示.
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]+MelnofenUtils.dpToPx(MyApp.instance,28),location[1] -height);
    }

    /**
     * Sized the same way as showAbove, but offset 25dp instead of 28dp; its y is likewise the
     * anchor's top minus the popup height.
     */
    public void showBelow(View anchor) {
        //获取需要在其上方显示的控件的位置信息
        int height = Math.min(MelnofenUtils.dpToPx(MyApp.instance,(items.size()+ 1)*20), DisplayUtil.getScreenHeight()*3/5);
        setHeight(height);
        measureListHeight(listView);
        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        if(listParams.height>(DisplayUtil.getScreenHeight()*3/5)){
            listParams.height = (DisplayUtil.getScreenHeight()*3/5);
            listView.setLayoutParams(listParams);
        }
        int[] location = new int[2];
        //获得anchor控件的位置信息
        anchor.getLocationOnScreen(location);
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]+MelnofenUtils.dpToPx(MyApp.instance,25),location[1]  - height);
    }
}
