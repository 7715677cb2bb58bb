package input;

import android.view.View;

/**
 * What the stake keypad (InputMethodView) reports: the amount after each key for the item at a
 * position, the done key, and key presses for the key bubble.
 */
public interface InputEventListener {
    void onInputChanged(int position, String amount, int from);

    void onInputFinished(int from);

    default void onKeyPressed(View keyView, String value) {
    }

    default void onKeyReleased(View keyView, String value) {
    }
}
