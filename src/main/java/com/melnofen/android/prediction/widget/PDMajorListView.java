/*
 * Hosts a pull-to-refresh layout around a RecyclerView of MatchItem rows, and sends refresh,
 * row-click and load-more events to a MajorListListener and scroll deltas to a ScrollListener.
 * Only the two-argument constructor inflates the layout and wires these views. The setData family
 * stores the items, tag, listener and menu adapters, then calls bindData. The first bindData call
 * builds and configures the adapter, and later calls only swap the keyword and data. Most
 * adapter-facing setters do nothing until that first bind has happened.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.betting.MatchItem;
import app.ui.LoadMoreFooterView;

import com.melnofen.android.prediction.activity.PD_TransparentDialogActivity;
import com.melnofen.android.prediction.adapter.PD_MajorListViewAdapter;
import com.melnofen.android.prediction.adapter.PD_MenuListAdapter;
import com.melnofen.androidgsavvggplay.R;
import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class PDMajorListView extends RelativeLayout {
    /**
     * Assigned only by the two-argument constructor, so stopRefresh needs an instance built that
     * way.
     */
    public PullRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ArrayList<MatchItem> items;
    public MajorListListener listener;
    public Boolean autoLoadMore = true;
    /**
     * Added as the adapter header only when bindData first creates the adapter, so
     * setListViewHeader has to be called before the first data bind.
     */
    public View listViewHeader = null;
    /**
     * Passed to the adapter constructor on the first bind and through setKeyword on each later
     * bind.
     */
    public String dataTag = null;

    /**
     * Null until the first bindData call; the setters below check for null and return early until
     * then.
     */
    public PD_MajorListViewAdapter headerMenuAdapter;
    public PD_MenuListAdapter leftMenuAdapter = null;
    public PD_MenuListAdapter rightMenuAdapter = null;
    public ScrollListener scrollListener;
    /**
     * Kept here so that a value set before the adapter exists is still applied when bindData
     * creates it.
     */
    public Boolean loadMoreEnabled = true;

    public interface ScrollListener {
        /**
         * This class always passes 0 for oldScrollX and oldScrollY; only dx and dy carry values.
         */
        void onScroll(PDMajorListView list, int dx, int dy, int oldScrollX, int oldScrollY);
    }

    /**
     * Each callback is skipped while no listener has been set.
     */
    public interface MajorListListener {
        void onRefresh();
        void onFirstRegionClick(int position);
        void onBetRegionClick(int position);
        void onFoldClick(int position);
        void onLoadMore2();
    }

    public PDMajorListView(Context context) {
        super(context);
    }

    public PDMajorListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This constructor runs when the view is inflated from XML; it must run for recyclerView
        // and refreshLayout to be non-null.
        LayoutInflater.from(context).inflate(R.layout.pd_major_listview_layout, this);

        refreshLayout = (PullRefreshLayout) findViewById(R.id.pd_swipeRefreshLayout);

        refreshLayout.setRefreshStyle(3);
        refreshLayout.setColorSchemeColors((Color.parseColor("#FFE000")), (Color.parseColor("#FFE000")),
                (Color.parseColor("#FFE000")), (Color.parseColor("#FFE000")));

        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener, the pull gesture is ignored; the caller ends the spinner
                // through stopRefresh.
                if (listener == null)
                    return;

                listener.onRefresh();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rcv_menu_item_list);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the deltas on through onScrollChanged.
                onScrollChanged(dx, dy);
            }
        });

    }

    /**
     * Like the one-argument constructor, this one inflates nothing, so methods that touch
     * recyclerView or refreshLayout need the two-argument form.
     */
    public PDMajorListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void scrollToItem(int index) {
        recyclerView.scrollToPosition(index);
    }

    public void setData(ArrayList<MatchItem> a_items, MajorListListener listener) {
        setDataWithTag(a_items, listener, null);
    }

    public void setDataWithTag(ArrayList<MatchItem> a_items, MajorListListener listener, String tag) {
        setDataWithMenus(a_items, listener, tag, null, null);
    }

    /**
     * The menu adapters are handed to the list adapter only inside bindData's creation branch, so
     * passing different ones after the first bind does not reach the existing adapter.
     */
    public void setDataWithMenus(ArrayList<MatchItem> a_items, MajorListListener listener,
                                 String tag, PD_MenuListAdapter leftAdapter, PD_MenuListAdapter rightAdapter) {

        this.items = a_items;
        this.dataTag = tag;
        this.listener = listener;

        leftMenuAdapter = leftAdapter;
        rightMenuAdapter = rightAdapter;

        bindData(items);
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * loadMoreEnd marks that no further pages exist, whereas completeLoadMore marks only the
     * current page as finished so loading can trigger again.
     */
    public void endLoadMore() {
        if (headerMenuAdapter == null)
            return;
        headerMenuAdapter.getLoadMoreModule().loadMoreEnd();
    }

    public void completeLoadMore() {
        if (headerMenuAdapter == null)
            return;
        headerMenuAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * Keeps the current listener, tag and menu adapters and rebinds only the item list.
     */
    public void updateData(ArrayList<MatchItem> a_items) {
        this.items = a_items;
        bindData(items);
    }

    /**
     * The value is stored even before the adapter exists, but it is forwarded to the load-more
     * module only when the adapter already exists.
     */
    public void setAutoLoadMore(Boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        if (headerMenuAdapter == null)
            return;
        headerMenuAdapter.getLoadMoreModule().setAutoLoadMore(autoLoadMore);
    }

    /**
     * Silently dropped if called before the first data bind.
     */
    public void setEmptyView(View view) {
        if (headerMenuAdapter == null)
            return;
        headerMenuAdapter.setEmptyView(view);
    }

    public void setFooterView(View view) {
        if (headerMenuAdapter == null)
            return;
        headerMenuAdapter.setFooterView(view);
    }

    public void setLoadMoreDataEnable(Boolean enableLoadMore) {
        loadMoreEnabled = enableLoadMore;
        if (headerMenuAdapter == null)
            return;
        headerMenuAdapter.getLoadMoreModule().setEnableLoadMore(loadMoreEnabled);
    }

    public void clearEmptyView() {
        if (headerMenuAdapter == null)
            return;
        headerMenuAdapter.removeEmptyView();
    }

    public void clearFooterViews() {
        if (headerMenuAdapter == null)
            return;
        headerMenuAdapter.removeAllFooterView();
    }

    /**
     * The first call creates the adapter, registers the click and load-more handlers, attaches it
     * to recyclerView and adds the header. Each later call updates the keyword and the data
     * instead. Both paths end in notifyDataSetChanged.
     */
    public final void bindData(ArrayList<MatchItem> a_items) {

        if (headerMenuAdapter == null) {
            headerMenuAdapter = new PD_MajorListViewAdapter(R.layout.pd_major_listview_item_layout, a_items, dataTag);

            // Only views with these four ids produce onItemChildClick callbacks; the branches
            // below match the same ids in order, and each returns once handled.
            headerMenuAdapter.addChildClickViewIds(R.id.ll_pdli_first_region, R.id.ll_pdli_bet_region,
                    R.id.iv_pdud_header_fold, R.id.ll_share_container);

            headerMenuAdapter.setMenuAdapters(leftMenuAdapter, rightMenuAdapter);

            headerMenuAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                    if (view.getId() == R.id.ll_pdli_first_region ) {
                        if (listener != null)
                            listener.onFirstRegionClick(position);
                        return;
                    }

                    if (view.getId() == R.id.ll_pdli_bet_region ) {
                        if (listener != null)
                            listener.onBetRegionClick(position);
                        return;
                    }

                    if (view.getId() == R.id.iv_pdud_header_fold ) {
                        if (listener != null)
                            listener.onFoldClick(position);
                        return;
                    }

                    // The share region opens PD_TransparentDialogActivity directly rather than
                    // calling the listener. It passes "from" = "share" and the item's recommendId
                    // and iUserID as "Id" and "userId".
                    if (view.getId() == R.id.ll_share_container ) {
                        try {
                            // position is used directly as an index into items. Any failure here, such as
                            // a bad index or an activity that cannot start, is caught and only
                            // printed.
                            MatchItem currentItem = items.get(position);
                            Intent intent = new Intent(getContext(), PD_TransparentDialogActivity.class);
                            intent.putExtra("from", "share");
                            int Id = currentItem.recommendId;
                            int userId = currentItem.iUserID;
                            intent.putExtra("Id", Id);
                            intent.putExtra("userId", userId);

                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return;
                    }
                }
            });

            // The adapter is attached before the header and load-more setup; those calls then act
            // on an adapter that is already on screen.
            recyclerView.setAdapter(headerMenuAdapter);

            headerMenuAdapter.removeAllHeaderView();
            // The header is added only here, so a header set after the first bind is not shown.
            headerMenuAdapter.addHeaderView(listViewHeader);

            headerMenuAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreFooterView());
            headerMenuAdapter.getLoadMoreModule().setEnableLoadMore(loadMoreEnabled);
            // When the rows do not fill the screen, the load-more footer does not start loading
            // more pages.
            headerMenuAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
            // Tapping the "no more data" footer does nothing.
            headerMenuAdapter.getLoadMoreModule().setEnableLoadMoreEndClick(false);

            // Header and footer stay visible when the empty view is shown.
            headerMenuAdapter.setHeaderWithEmptyEnable(true);
            headerMenuAdapter.setFooterWithEmptyEnable(true);

            headerMenuAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load-more goes through requestLoadMore and reaches the listener as
                    // onLoadMore2.
                    requestLoadMore();
                }
            });
            headerMenuAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        } else {
            headerMenuAdapter.setKeyword(dataTag);
            headerMenuAdapter.setNewData(a_items);
        }

        headerMenuAdapter.notifyDataSetChanged();
    }

    public final void requestLoadMore() {
        if (this.listener != null)
            this.listener.onLoadMore2();
    }

    /**
     * idx indexes items, while adapter positions count header rows first. For example, with one
     * header, idx 2 refreshes adapter position 3. Indexes outside items are ignored.
     */
    public void refreshItem(int idx) {
        if (headerMenuAdapter == null)
            return;

        if (idx < 0 || idx >= items.size())
            return;

        headerMenuAdapter.notifyItemChanged(idx + headerMenuAdapter.getHeaderLayoutCount());
    }

    public void setListViewHeader(View v) {
        this.listViewHeader = v;
    }

    /**
     * Turns an absolute target into a relative scroll. With a vertical offset of 300, scrollTo(0,
     * 500) becomes scrollBy(0 - horizontalOffset, 200).
     */
    @Override
    public void scrollTo(int x, int y) {
        recyclerView.scrollBy(x - recyclerView.computeHorizontalScrollOffset(),
                y - recyclerView.computeVerticalScrollOffset());
    }

    public final void onScrollChanged(int dx, int dy) {
        // Does nothing while no scroll listener is set.
        if (scrollListener != null)
            scrollListener.onScroll(this, dx, dy, 0, 0);
    }

}
