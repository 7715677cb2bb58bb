/*
 * Hosts a RecyclerView inside a PullRefreshLayout, both inflated from a layout. The adapter field
 * starts null, and setAutoLoadMore, setLoadMoreDataEnable, setEmptyView and setFooterView act on
 * it only when it is set; the two load-more flags are stored either way. scrollTo is turned into a
 * relative scroll of the RecyclerView.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.prediction.adapter.PD_MajorListViewAdapter;
import com.melnofen.android.prediction.adapter.PD_MenuListAdapter;
import com.melnofen.androidgsavvggplay.R;
import com.baoyz.widget.PullRefreshLayout;

public class PDDetailsMajorListView extends RelativeLayout {
    /**
     * Starts null; every method here that uses it checks for null first.
     */
    public PD_MajorListViewAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Wraps the list and supplies the pull-to-refresh gesture.
     */
    public PullRefreshLayout refreshLayout;
    public Boolean autoLoadMore = true;
    public View listViewHeader = null;
    public String unusedTitle = null;
    public PD_MenuListAdapter menuAdapter1 = null;
    public PD_MenuListAdapter menuAdapter2 = null;
    public Boolean loadMoreEnabled = true;

    public interface MajorDetailsCallback {
    }

    public PDDetailsMajorListView(Context context) {
        super(context);
    }

    public PDDetailsMajorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pd_major_listview_layout, this);
        this.refreshLayout = (PullRefreshLayout)this.findViewById(R.id.pd_swipeRefreshLayout);
        refreshLayout.setRefreshStyle(3);
        // The same colour fills all four slots of the progress colour scheme.
        refreshLayout.setColorSchemeColors(new int[]{Color.parseColor("#FFE000"),Color.parseColor("#FFE000"),Color.parseColor("#FFE000"),Color.parseColor("#FFE000")});
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // no refresh callback is attached
            }
        });
        this.recyclerView = (RecyclerView)this.findViewById(R.id.rcv_menu_item_list);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(@NonNull RecyclerView rcv, int dx, int dy) {
                super.onScrolled(rcv, dx, dy);
                dispatchScrolled(dx, dy);
            }
        });
    }

    public final void dispatchScrolled(int dx, int dy) {
    }

    public PDDetailsMajorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the flag and applies it to the adapter's load-more module when an adapter is set.
     */
    public void setAutoLoadMore(Boolean autoLoad) {
        autoLoadMore = autoLoad;
        if (adapter != null) {
            adapter.getLoadMoreModule().setAutoLoadMore(autoLoadMore);
        }

    }

    public void setEmptyView(View view) {
        if (adapter != null) {
            adapter.setEmptyView(view);
        }

    }

    public void setListViewHeader(View header) {
        listViewHeader = header;

    }

    /**
     * Stored even when no adapter is set, and applied at once when one is.
     */
    public void setLoadMoreDataEnable(Boolean enable) {

        loadMoreEnabled = enable;

        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(loadMoreEnabled);
        }

    }

    /**
     * Does nothing while the adapter is null.
     */
    public void setFooterView(View footer) {
        if (adapter != null) {
            adapter.setFooterView(footer);
        }

    }

    /**
     * RecyclerView does not support absolute scrollTo, so the target is turned into a relative
     * scrollBy. For example, at vertical offset 300, scrollTo(0, 500) scrolls by (0, 200); x works
     * the same way with the horizontal offset.
     */
    @Override
    public void scrollTo(int x, int y) {
        this.recyclerView.scrollBy(x - this.recyclerView.computeHorizontalScrollOffset(), y - this.recyclerView.computeVerticalScrollOffset());
    }
}
