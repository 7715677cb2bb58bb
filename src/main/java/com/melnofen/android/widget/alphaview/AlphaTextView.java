/*
 * Dims a text view to 0.75 alpha on touch down and restores 1.0 on touch up or cancel, as visual
 * press feedback; the three constructors simply call the matching superclass constructors.
 */
package com.melnofen.android.widget.alphaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AlphaTextView extends AppCompatTextView {

    public AlphaTextView(Context context) {
        super(context);
    }

    public AlphaTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move events fall through every branch, so the view stays dimmed until the gesture ends
        // or is cancelled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.75f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setAlpha(1.0f);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            setAlpha(1.0f);
        }

        // Returning the superclass result keeps click and long-click handling unchanged.
        return super.onTouchEvent(event);
    }
}
