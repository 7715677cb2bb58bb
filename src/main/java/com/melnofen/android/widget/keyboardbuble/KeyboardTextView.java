/*
 * A text view used as a keyboard key that reports presses and releases to a TouchListener and
 * swaps its background between pressed and normal drawables. A press is reported synchronously on
 * ACTION_DOWN, while the release on ACTION_UP or ACTION_CANCEL is posted as message 1 to a Handler
 * created when the view is attached. Detaching cancels any release still queued, so a view that
 * leaves the window within that delay never calls onRelease.
 */
package com.melnofen.android.widget.keyboardbuble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.melnofen.android.MyApp;
import com.melnofen.androidgsavvggplay.R;

public class KeyboardTextView extends AppCompatTextView {
    public KeyboardTextView(@NonNull Context context) {
        super(context);
    }

    public KeyboardTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created in onAttachedToWindow, so it stays null until the view is first attached; it is
     * created once and reused on later attachments.
     */
    public Handler handler;

    public interface TouchListener {
        void onPress(KeyboardTextView keyBoardTextView);

        void onRelease(KeyboardTextView keyBoardTextView);
    }

    public TouchListener touchListener;

    public KeyboardTextView setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
        return this;
    }

    /**
     * Drops queued release messages (what == 1); does nothing if the view was never attached.
     */
    public final void cancelPendingRelease() {
        if (null != handler) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == handler) {
            // The no-argument Handler binds to the Looper of the thread running
            // onAttachedToWindow, normally the UI thread, so onRelease runs there.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            if (null != KeyboardTextView.this.touchListener) {
                                touchListener.onRelease(KeyboardTextView.this);
                            }
                            break;
                    }
                }
            };
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.onReset();
    }

    public void onReset() {
        cancelPendingRelease();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN must return true so the view keeps receiving the rest of the gesture,
        // including the ACTION_UP or ACTION_CANCEL that ends the press.
        boolean consumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != this.touchListener) {
                    touchListener.onPress(KeyboardTextView.this);
                }
                this.setBackground(MyApp.instance.getDrawable(R.drawable.inputmethod_numkey_press_radius_bg));
                break;
            // A cancelled gesture is handled like a lift: it still posts the release, calls
            // performClick and restores the normal background.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The release is reported through the handler, after this touch event
                handler.sendMessageDelayed(handler.obtainMessage(1), 1);
                // The ending event returns false; the click is raised by the explicit performClick
                // call instead.
                consumed = false;
                performClick();
                this.setBackground(MyApp.instance.getDrawable(R.drawable.inputmethod_numkey_normal_radius_bg));
                break;
            default:
                break;
        }
        return consumed;
    }
}
