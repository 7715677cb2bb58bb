/*
 * Dims an image view to 75% opacity while a touch is held down and restores full opacity when the
 * touch ends or is cancelled, giving press feedback.
 */
package com.melnofen.android.widget.alphaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class AlphaImage extends AppCompatImageView {

    public AlphaImage(Context context) {
        super(context);
    }

    public AlphaImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move events match no branch, so the dimmed alpha stays while the finger drags.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.75f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setAlpha(1.0f);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            setAlpha(1.0f);
        }

        // Delegating to the superclass keeps its normal click handling; the alpha change is only
        // visual.
        return super.onTouchEvent(event);
    }
}
