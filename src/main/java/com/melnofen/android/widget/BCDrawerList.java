/*
 * Drawer view that inflates a layout holding a RecyclerView and shows BCDrawerBean rows through a
 * BCDrawerAdapter. setData creates and attaches the adapter on its first call, then on every call
 * swaps in the given rows and rewires row taps and close-icon taps to the supplied listener.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.adapter.BCDrawerAdapter;
import com.melnofen.android.api.bean.BCDrawerBean;
import com.melnofen.androidgsavvggplay.R;

import java.util.List;

public class BCDrawerList extends RelativeLayout {
    public RecyclerView recyclerView;
    public BCDrawerAdapter adapter = null;

    public BCDrawerList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BCDrawerList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, and the one-argument constructor that delegates here, inflate the
        // layout; the three-argument constructor leaves recyclerView null.
        LayoutInflater.from(context).inflate(R.layout.bcdrawer_list_layout, this);
        recyclerView = findViewById(R.id.rcv_menu_item_list);
    }

    public BCDrawerList(Context context) {
        this(context, null);
    }

    /**
     * Shows the drawer rows. A row tap reports its position; the section close icon reports onClose.
     */
    public void setData(List<BCDrawerBean> items, OnDrawerItemClickListener listener) {
        // The adapter, its layout manager and the child-click id are set up once; later calls
        // reuse them and only replace listeners and data.
        if (adapter == null) {
            adapter = new BCDrawerAdapter();
            adapter.addChildClickViewIds(R.id.iv_bcd_item_section_close);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
        // Listeners are reassigned on every call, so the latest listener wins, and listener must
        // not be null because the lambdas call it on tap. Any registered child click, which here
        // is only the section close icon, maps to onClose whatever its position.
        adapter.setOnItemClickListener((a, view, position) -> listener.onItemClick(position));
        adapter.setOnItemChildClickListener((a, view, position) -> listener.onClose());
        adapter.setList(items);
    }

    public interface OnDrawerItemClickListener {
        void onItemClick(int postion);

        void onClose();
    }
}
