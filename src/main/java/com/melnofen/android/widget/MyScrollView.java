/*
 * Vertical scroll view that reports its new vertical scroll offset to one optional listener on
 * every scroll change.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import listeners.OnScrollYListener;

public class MyScrollView extends ScrollView {

    public OnScrollYListener scrollYListener;

    public MyScrollView(Context context) {
        super(context);

    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scroll changes are handled only by ScrollView; t is the new
        // vertical offset in pixels.
        if (scrollYListener != null){
            scrollYListener.onScrollY(t);
        }

    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        // A new listener replaces the old one, and null stops the callbacks.
        this.scrollYListener = listener;


    }
}
