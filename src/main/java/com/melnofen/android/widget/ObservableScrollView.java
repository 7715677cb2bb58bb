/*
 * Horizontal scroll view that adds no behaviour to HorizontalScrollView: onScrollChanged only
 * calls the superclass, and setOnScrollViewListener makes no callbacks to the listener it is
 * given.
 */
package com.melnofen.android.widget;

import inviteCodeContainer.ScrollViewListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {
    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollViewListener(ScrollViewListener mScrollViewListener){
        // The listener is not kept.
    }
}
