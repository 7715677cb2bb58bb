/*
 * FrameLayout that, when collapsible, treats an upward drag of more than 10 pixels as a request to
 * dismiss and reports it through a DismissListener. The dismiss fires at most once per gesture and
 * consumes only the move event that triggered it. When collapsible is false, every touch passes
 * straight to the normal dispatch.
 */
package com.melnofen.android.widget.custom_notification;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notification2.DismissListener;

public class NotifyContainerView extends FrameLayout {

    public boolean dismissed;
    public float touchStartY;
    public DismissListener dismissListener;
    public boolean collapsible;

    public NotifyContainerView(@NonNull Context context) {
        this(context, null);
    }

    public NotifyContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotifyContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!collapsible) return super.dispatchTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records where the gesture starts and re-arms the one-dismiss-per-gesture flag.
                touchStartY = ev.getY();
                dismissed = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling ends the gesture, so the next one can dismiss again.
                dismissed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dismiss at most once per gesture
                if (dismissed) break;
                float touchY = ev.getY();
                // Y grows downward, so an upward drag lowers it. A start of 100 and a move to 89
                // give 11, which passes the raw-pixel threshold of 10. At least one child must be
                // present.
                if (touchStartY - touchY > 10 && getChildAt(0) != null) {
                    if (dismissListener != null)
                        dismissListener.onDismiss();
                    dismissed = true;
                    // Returning true keeps this move event from the children. Later moves in the
                    // same gesture hit the dismissed check and go through the normal dispatch.
                    return true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    @Nullable
    public Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }
}
