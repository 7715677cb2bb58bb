/*
 * Wraps a RecyclerView inflated from a layout and passes list work to a MatchAdapter2021 given
 * through setAdapterWithLoadMore. That method stores the adapter and connects its item clicks, its
 * child clicks on two view ids and its load-more requests to one MatchListListener. Scroll events
 * from the RecyclerView go to an optional MatchScrollListener. The header, footer, empty-view and
 * load-more methods do nothing until an adapter is set, but autoLoadMore and loadMoreEnabled are
 * kept in fields so values set earlier are applied when bindAdapter runs. Both listeners are read
 * when each event arrives, so they can be set before or after the adapter.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melnofen.android.adapter.MatchAdapter2021;
import com.melnofen.android.prediction.adapter.PD_MenuListAdapter;
import com.melnofen.androidgsavvggplay.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

public class MatchListView2021 extends RelativeLayout {
    /**
     * Set only by setAdapterWithLoadMore and null until then, so the adapter-dependent methods
     * below do nothing before that call.
     */
    public MatchAdapter2021 adapter;
    /**
     * Receives item clicks, child clicks and load-more requests; while it is null those events are
     * dropped.
     */
    public MatchListListener itemListener;
    /**
     * Applied to the load-more module in bindAdapter, and right away by setAutoLoadMore once an
     * adapter exists.
     */
    public Boolean autoLoadMore = true;
    public View listViewHeader = null;
    public String unusedTitle = null;
    public PD_MenuListAdapter menuAdapter1 = null;
    public PD_MenuListAdapter menuAdapter2 = null;
    /**
     * Also gates setLoadMoreView: while this is false, a new load-more view is not installed.
     */
    public Boolean loadMoreEnabled = true;

    public RecyclerView recyclerView;
    /**
     * Optional; both scroll callbacks check it for null on every event.
     */
    public MatchScrollListener scrollListener;

    public interface MatchListListener {
        void onLoadMore();

        void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, View view, int position);

        void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    public interface MatchScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
        /**
         * dispatchScrolled passes 0 for oldScrollX and oldScrollY, so implementations only get
         * useful values in dx and dy.
         */
        void onScrolled(MatchListView2021 listView, int dx, int dy, int oldScrollX, int oldScrollY);
    }

    public MatchListView2021(Context context) {
        // Delegates to the two-argument constructor so the layout is inflated and the scroll
        // listener attached.
        this(context, null);
    }

    /**
     * A View can have only one parent, and Android throws when a view that is still attached
     * elsewhere is added, so the view is detached from its current parent first. Nothing happens
     * when no adapter is set.
     */
    public void addFooterView(View view) {
        if (this.adapter != null) {
            ViewGroup v = (ViewGroup) view.getParent();
            if (v != null) {
                v.removeView(view);
            }

            this.adapter.addFooterView(view);
        }

    }

    public void addHeaderView(View view) {
        if (this.adapter != null) {
            adapter.addHeaderView(view);
        }

    }

    /**
     * Sets the adapter on the RecyclerView and registers forwarding listeners, but does not store
     * it in the adapter field; setAdapterWithLoadMore does that so the other methods can see it.
     */
    public final void bindAdapter(MatchAdapter2021 adapter, BaseLoadMoreView loadMoreView) {
        this.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adp, @NonNull View view, int position) {
                if (itemListener != null) {
                    itemListener.onItemClick(adp, view, position);
                }

            }
        });

        // Child clicks are reported only for views with these ids; the child click listener below
        // forwards them to itemListener.
        adapter.addChildClickViewIds(new int[]{R.id.tv_predictions_num});
        adapter.addChildClickViewIds(new int[]{R.id.home_highlights_ad_img});
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            public void onItemChildClick(@NonNull BaseQuickAdapter adp, @NonNull View view, int position) {
                if (itemListener != null) {
                    itemListener.onItemChildClick(adp, view, position);
                }

            }
        });

        adapter.getLoadMoreModule().setLoadMoreView(loadMoreView);
        // With this set to false, the load-more trigger does not fire when the first page does not
        // fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setAutoLoadMore(this.autoLoadMore);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                if (itemListener != null) {
                    itemListener.onLoadMore();
                }

            }
        });
        // Uses the value last passed to setLoadMoreDataEnable, or the default true.
        adapter.getLoadMoreModule().setEnableLoadMore(this.loadMoreEnabled);

    }

    public void setScrollListener(MatchScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    /**
     * Returns -1 when the position cannot be read: a null layout manager or one that is not a
     * LinearLayoutManager throws, and the exception is printed and swallowed. LinearLayoutManager
     * itself also returns -1 when no item is visible.
     */
    public int getFirstVisiblePosition() {
       int nRetPosit = -1;
        try {
            LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();
            nRetPosit = llm.findFirstVisibleItemPosition();

        } catch (Exception e)
        {
                e.printStackTrace();
        }
        return nRetPosit;
    }

    /**
     * Counts headers added through the adapter; 0 before an adapter is set.
     */
    public int getHeaderViewsCount() {
        return this.adapter != null ? this.adapter.getHeaderLayoutCount() : 0;
    }

    public void removeAllFooterViews() {
        if (this.adapter != null) {
            this.adapter.removeAllFooterView();
        }

    }

    public void removeFooterView(View v) {
        if (this.adapter != null) {
           this.adapter.removeFooterView(v);
        }

    }

    public void removeHeaderView(View v) {
        if (this.adapter != null) {
            this.adapter.removeHeaderView(v);
        }
    }

    /**
     * Inflates the layout into this view and finds the RecyclerView. Change animations are turned
     * off so that an updated item redraws in place, without a cross-fade.
     */
    public MatchListView2021(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_listview_layout, this);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.rcv_menu_item_list);
        ((SimpleItemAnimator)this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Scroll state changes go straight to scrollListener, while scroll deltas go through
        // dispatchScrolled.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(@NonNull RecyclerView rcv, int newState) {
                super.onScrollStateChanged(rcv, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(rcv, newState);
                }
            }

            public void onScrolled(@NonNull RecyclerView rcv, int dx, int dy) {
                super.onScrolled(rcv, dx, dy);
                dispatchScrolled(dx, dy);
            }
        });
    }

    /**
     * Called for each scroll step; dx and dy are the pixels moved since the previous callback, and
     * the last two arguments are fixed at 0.
     */
    public final void dispatchScrolled(int dx, int dy) {
        if (this.scrollListener != null)
            this.scrollListener.onScrolled(this, dx, dy, 0, 0);
    }

    public MatchListView2021(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null adapter is ignored and any adapter set earlier stays in place.
     */
    public void setAdapterWithLoadMore(MatchAdapter2021 _adapter, BaseLoadMoreView loadMoreView) {
        if (_adapter == null) {

        } else {
            adapter = _adapter;
            bindAdapter(_adapter, loadMoreView);
        }
    }

    /**
     * Marks that no more pages exist, so the load-more trigger stops firing; loadMoreComplete2
     * instead ends one page load and lets the next request fire.
     */
    public void loadMoreEnd2() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    public void loadMoreComplete2() {
        if (adapter != null) {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Stores the flag so a later bindAdapter uses it, and applies it at once when an adapter is
     * present.
     */
    public void setAutoLoadMore(Boolean autoLoad) {
        autoLoadMore = autoLoad;
        if (adapter != null) {
            adapter.getLoadMoreModule().setAutoLoadMore(autoLoadMore);
        }

    }

    public MatchAdapter2021 getAdapter() {
        return adapter;
    }

    /**
     * Unlike getFirstVisiblePosition, this catches nothing, so a null or non-linear layout manager
     * throws from here.
     */
    public int getLastVisiblePosition() {
        LinearLayoutManager llm = (LinearLayoutManager)recyclerView.getLayoutManager();
        return llm.findLastVisibleItemPosition();
    }

    public RecyclerView getRecyclerView() {
        if (recyclerView != null) {
            return recyclerView;
        } else {
            return null;
        }
    }

    /**
     * Pixel offset of the visible area from the top of the list, as computed by the layout
     * manager.
     */
    public int getScrollOffsetY() {
        return this.recyclerView.computeVerticalScrollOffset();
    }

    /**
     * Animates instead of jumping; setSelection also goes through here, so it scrolls smoothly
     * too.
     */
    public void scrollToPosition(int position) {
        this.recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Scrolls the list contents instead of this container; RecyclerView then reports the movement
     * to its scroll listener, which passes it on through dispatchScrolled.
     */
    @Override
    public void scrollBy(int dx, int dy) {
        recyclerView.scrollBy(dx, dy);
    }

    public void setEmptyView(View view) {
        if (adapter != null) {
            adapter.setEmptyView(view);
        }

    }

    public void setFooterView(View footer) {
        if (adapter != null) {
            adapter.setFooterView(footer);
        }
    }


    public void setListViewHeader(View header) {
        listViewHeader = header;

    }

    /**
     * Works like setAutoLoadMore: the flag is stored for a later bindAdapter and applied at once
     * if an adapter is set.
     */
    public void setLoadMoreDataEnable(Boolean enable) {

        loadMoreEnabled = enable;

        if (adapter != null) {
            adapter.getLoadMoreModule().setEnableLoadMore(loadMoreEnabled);
        }

    }

    /**
     * Ignored when load-more is disabled or no adapter is set, and the view passed then is not
     * remembered; bindAdapter installs its own view argument whatever this flag is.
     */
    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        if (loadMoreEnabled && adapter != null) {
            adapter.getLoadMoreModule().setLoadMoreView(loadMoreView);
        }
    }

    /**
     * Sets the single listener that also receives child clicks and load-more requests, not only
     * item clicks.
     */
    public void setOnItemClickListener(MatchListListener listener) {
        this.itemListener = listener;
    }

    public void setSelection(int position) {
        scrollToPosition(position);
    }

}
