package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's window and tells the callback when the soft keyboard opens or closes,
 * with its height in pixels (0 when closed).
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardChangeCallback {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View contentView;
    private KeyboardChangeCallback callback;
    private boolean shown;

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setCallback(KeyboardChangeCallback callback) {
        this.callback = callback;
    }

    public void detach() {
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        int height = screenHeight - visible.bottom;
        // Less than a seventh of the screen is the navigation bar, not a keyboard.
        boolean isShow = height > screenHeight / 7;
        if (isShow != shown && callback != null) {
            shown = isShow;
            callback.onKeyboardChange(isShow, isShow ? height : 0);
        }
    }
}
