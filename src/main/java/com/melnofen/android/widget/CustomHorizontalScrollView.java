/*
 * Horizontal scroll view that detects when scrolling has come to rest after a touch, by polling
 * its scroll offset through a Handler supplied with setHandler. Lifting a finger posts a check,
 * and each check compares the current offset with the last one seen. The check re-posts itself
 * every scrollDelay milliseconds until the offset stops changing. Without a handler, no checks
 * run.
 */
package com.melnofen.android.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {


    public interface ScrollStateListener {}

    /**
     * Sentinel that no real offset should match, so the first check after release records the
     * position and schedules another check.
     */
    public int scrollTarget = -9999999;

    public int scrollDelay = 50;

    public Handler scrollHandler;
    public Runnable scrollRunnable = new Runnable() {
        public void run() {
            // Example: offsets 300, 420, 420 at successive checks. The first two differ from the
            // stored value and re-post; the third matches and stops polling, about 100 ms after
            // the first check.
            if (getScrollX() == scrollTarget) {
                // has stopped
                if (scrollHandler != null) {
                    scrollHandler.removeCallbacks(scrollRunnable);
                }
            } else {
                // changed
                scrollTarget = getScrollX();
                if (scrollHandler != null) {
                    scrollHandler.postDelayed(scrollRunnable, scrollDelay);
                }
            }
        }
    };

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging cancels any pending check, so polling starts again only on release.
                if(scrollHandler != null) {
                    scrollHandler.removeCallbacks(scrollRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                // check if stopped after delay
                if (scrollHandler != null) {
                    scrollHandler.post(scrollRunnable);
                }
                break;
        }
        // Always passes the event on to HorizontalScrollView, so normal scrolling and flinging are
        // unchanged.
        return super.onTouchEvent(event);
    }


    public void setOnScrollStateChangedListener(CustomHorizontalScrollView.ScrollStateListener scrollStateListener) {
    }

    public void setHandler(Handler handler) {
        this.scrollHandler = handler;
    }

}
