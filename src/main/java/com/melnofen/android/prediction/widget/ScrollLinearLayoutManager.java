/*
 * Replaces the layout manager's smooth scroll with FastSmoothScroller, which stops with the target
 * item centred in the list instead of just in view. It ignores targets outside the adapter's range
 * and only prints errors from starting the scroll.
 */
package com.melnofen.android.prediction.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends XLinearLayoutManager {

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {//重写构造
        super(context, orientation, reverseLayout);
    }

    public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Out-of-range targets are ignored; with 10 items, any position from 0 to 9 scrolls and 10
        // returns at once.
        if (position < 0 || position >= state.getItemCount()) {
            return;
        }
        try {
            RecyclerView.SmoothScroller smoothScroller = new FastSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 将目标项滚动到可见区域中央，速度为默认的四分之一
    public static class FastSmoothScroller extends LinearSmoothScroller {
        public FastSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Gives the distance between the box centre and the view centre, whatever the snap
            // preference. For example, a box from 0 to 1000 has centre 500 and a view from 1200 to
            // 1400 has centre 1300, which gives -800 and moves the view up to the middle.
            return ((boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2));
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This value is milliseconds per pixel, so multiplying it by 4 makes each scroll take
            // four times as long.
            return super.calculateSpeedPerPixel(displayMetrics) * 4;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return super.getHorizontalSnapPreference();
        }
    }
}
