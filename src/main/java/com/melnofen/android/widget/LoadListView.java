/*
 * Extends ListView with "load more" paging: when the list is scrolled to its last row and comes to
 * rest, it calls LoadListener.loadMore once. A footer row shows either a loading message or a
 * finish message. The list becomes its own scroll listener through initFooter or
 * enableScrollListener. Its onScroll keeps the position fields current, and onScrollStateChanged
 * checks them. The loading and finished flags gate repeat calls until finishLoading or showLoading
 * sets them again. Scroll events are also passed on to the optional ListScrollListener and
 * OnScrollYListener.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import listeners.ListScrollListener;
import listeners.OnScrollYListener;

public class LoadListView extends ListView implements AbsListView.OnScrollListener {
	public View footerView;
	public int lastVisibleItem;
	public int totalItemCount;
	public boolean loading;
	public LoadListener loadListener;
	public boolean finished = false;
	public TextView footerText = null;
	public String finishText = "";
    public boolean loadDisabled = false;
    public boolean footerAdded;
    public ListScrollListener scrollListener;
    public OnScrollYListener scrollYListener;

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    /**
     * The first call inflates the footer, adds it, and then hides it. Later calls only make it
     * visible again, so a footer shows after the second call.
     */
    public void showFooter() {
        if(!footerAdded) {
            footerView = LayoutInflater.from(getContext()).inflate(R.layout.listview_footer, null);
            footerText = footerView.findViewById(R.id.footer_text);
            footerText.setText(getContext().getResources().getText(R.string.loading));
            addFooterView(footerView);
            footerAdded = true;
            footerView.setVisibility(View.GONE);
        } else {
            if(footerView != null) {
                footerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideFooter() {
        if(footerView != null) footerView.setVisibility(View.GONE);
    }

	/**
	 * Also registers this view as its own scroll listener. Without that, onScroll and
	 * onScrollStateChanged never run and loadMore is never triggered.
	 */
	public void initFooter(int footerResId) {
		footerView = LayoutInflater.from(getContext()).inflate(footerResId, null);
		footerText = footerView.findViewById(R.id.footer_text);
		footerText.setText(getContext().getResources().getText(R.string.loading));
		addFooterView(footerView);
		setOnScrollListener(this);
	}

	/**
	 * Does nothing until a footer exists. Setting finished stops further loadMore calls until
	 * showLoading is called. A null or empty finishText falls back to the no_result string.
	 */
	public void finishLoading() {
		if(footerText == null) return;
		loading = false;
		finished = true;
		if (!TextUtils.isEmpty(finishText))
			footerText.setText(finishText);
		else
			footerText.setText(getContext().getResources().getText(R.string.no_result));
		if (getFooterViewsCount() == 0)
			addFooterView(footerView);
	}
	
	/**
	 * Clears both flags, so the next idle scroll at the bottom can call loadMore again.
	 */
	public void showLoading() {
		if(footerText == null) return;
		loading = false;
		finished = false;
		footerText.setText(getContext().getResources().getText(R.string.loading));
		if (getFooterViewsCount() == 0)
			addFooterView(footerView);
	}

    // Let the parent intercept touches only while the list is scrolled to its top
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // An empty list has no child at index 0. Any exception here is logged and the event still
        // goes to the superclass.
        try {
            if(getFirstVisiblePosition() == 0 &&
                    getChildAt(0).getTop() == 0) {
                 getParent().requestDisallowInterceptTouchEvent(false);
            } else {
                 getParent().requestDisallowInterceptTouchEvent(true);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex, 225);
        }
        return super.onInterceptTouchEvent(e);
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This is one past the last visible index. For example, first 10 plus 5 visible gives 15,
		// which equals totalItemCount 15 at the bottom.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollYListener != null) scrollYListener.onScrollY(t);
    }

    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (totalItemCount == lastVisibleItem
				&& scrollState == SCROLL_STATE_IDLE && !loadDisabled) {
			// The loading flag is set before loadMore runs, so repeated idle events at the bottom
			// cannot start a second load.
			if (!loading && !finished) {
				loading = true;
				if (loadListener != null)
					loadListener.loadMore();
			}
		}
		// The forwarded listener gets every state change, whether or not a load was triggered.
		if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
	}
	
	public void enableScrollListener() {
		setOnScrollListener(this);
	}

	public void setFinishText(String finishText) {
		this.finishText = finishText;
	}

	public void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

    /**
     * Only stores the forwarding target. The list's own AbsListView scroll listener is left as it
     * is.
     */
    public void setOnScrollListener(ListScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        this.scrollYListener = listener;
    }

	public interface LoadListener {
		public void loadMore();
	}
}
