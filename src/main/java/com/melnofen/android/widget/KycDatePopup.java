/*
 * A PopupWindow listing date options from NgKycDateBean items under a title, with areas that close
 * it on tap. The constructor inflates the layout, binds the items through KycDateAdapter and
 * forwards row clicks to the caller's listener, so selection handling stays with the caller.
 * setDateTitle restyles the header, and showAtView fixes the height and places the window directly
 * above an anchor.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.NgKycDateBean;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import adapters.KycDateAdapter;

public class KycDatePopup extends PopupWindow {

    public ArrayList<NgKycDateBean> items = null;
    public ListView listView = null;
    public KycDateAdapter adapter = null;
    public LinearLayout fewerLayout;
    public TextView titleView;
    public String title;

    public KycDatePopup(Context context,ArrayList<NgKycDateBean> items,AdapterView.OnItemClickListener onItemClickListener) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take key focus from the window beneath.
        setFocusable(false);
        this.items = items;

        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.ng_kyc_date_popmenu_layout, null);
        listView = mView.findViewById(R.id.listview);
        titleView = mView.findViewById(R.id.date_title_tv);
        fewerLayout = mView.findViewById(R.id.ng_kyc_date_fewer_ll);

        // Both the fewer bar and, below, the popup_bg area close the popup.
        fewerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mView.findViewById(R.id.popup_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(mView);
        setOutsideTouchable(true);
        adapter = new KycDateAdapter(context);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        adapter.notifyDataSetChanged();
    }
    /*
     * 设置日期选择的标题
     * */
    public void setDateTitle(String title,boolean hasNextOption){
        // The title is stored even when blank, but a blank title leaves the previous text in
        // place; the colour is always set, from hasNextOption.
        this.title = title;
        if(!MelnofenUtils.isBlank(title)){
            titleView.setText(title);
        }

        if(hasNextOption){
            titleView.setTextColor(MyApp.instance.getResources().getColor(R.color.login_btn_no_check));
        }else{
            titleView.setTextColor(MyApp.instance.getResources().getColor(R.color.color_292A33));
        }

    }

    public void showAtView(View view) {
        // The fixed 296dp height doubles as the upward offset: with a height of 888px and an
        // anchor top at y=1200, the popup's top lands at 312 and its bottom on the anchor's top
        // edge.
        int height = MelnofenUtils.dpToPx(MyApp.instance,296);
        setHeight(height);
        //获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        //获得anchor控件的位置信息
        view.getLocationOnScreen(location);
        // 在控件上方显示.
        showAtLocation(view, Gravity.NO_GRAVITY, (location[0]),location[1]  - height);
    }
}
