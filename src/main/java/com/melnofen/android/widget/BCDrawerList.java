package com.melnofen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.adapter.BCDrawerAdapter;
import com.melnofen.androidgsavvggplay.R;

public class BCDrawerList extends RelativeLayout {
    public RecyclerView recyclerView;
    public BCDrawerAdapter adapter = null;

    public BCDrawerList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BCDrawerList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bcdrawer_list_layout, this);
        recyclerView = findViewById(R.id.rcv_menu_item_list);
    }

    public BCDrawerList(Context context) {
        super(context);
    }
}
