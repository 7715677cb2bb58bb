/*
 * Turns KeyboardChangeListener's single show/hide callback into separate shown and hidden calls on
 * a KeyboardHeightListener. start attaches the change listener once, and close detaches it so a
 * later start can attach again. release also drops the listener.
 */
package app.keyboard;

import android.app.Activity;

/**
 * Reports the soft keyboard opening and closing of an activity to a KeyboardHeightListener.
 */
public class KeyboardHeightHelper implements KeyboardChangeListener.KeyboardChangeCallback {

    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    private final Activity activity;
    private KeyboardChangeListener changeListener;
    private KeyboardHeightListener listener;

    public KeyboardHeightHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // Guards against a repeated start registering a second global-layout listener on the same
        // window.
        if (changeListener == null) {
            changeListener = KeyboardChangeListener.create(activity);
            changeListener.setCallback(this);
        }
    }

    public void setKeyboardHeightListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    public void setListener(KeyboardHeightListener listener) {
        setKeyboardHeightListener(listener);
    }

    public void close() {
        if (changeListener != null) {
            changeListener.detach();
            changeListener = null;
        }
    }

    public void release() {
        close();
        listener = null;
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Changes that arrive while no listener is set are dropped, not buffered.
        if (listener == null) {
            return;
        }
        if (isShow) {
            listener.onKeyboardShown(keyboardHeight);
        } else {
            // KeyboardChangeListener passes 0 as the height whenever the keyboard is hidden.
            listener.onKeyboardHidden(keyboardHeight);
        }
    }
}
