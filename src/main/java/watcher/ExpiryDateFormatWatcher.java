/*
 * Rewrites an expiry field after each edit by removing non-digits, keeping at most twice
 * slashAfter digits, and inserting a slash once there are more than slashAfter digits. It puts the
 * text back with the cursor at the end, then passes it to the listener. A formatting flag stops
 * the nested callback that setText triggers.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a card expiry field as "MM/YY": digits only, a slash after the first slashAfter digits,
 * and reports the formatted text to the listener.
 */
public class ExpiryDateFormatWatcher implements TextWatcher {

    public interface ExpiryDateListener {
        void onExpiryChanged(String expiryDate);
    }

    private final EditText editText;
    private final int slashAfter;
    private ExpiryDateListener listener;
    private boolean formatting;

    public ExpiryDateFormatWatcher(EditText editText, int slashAfter) {
        this.editText = editText;
        this.slashAfter = slashAfter;
    }

    public void setListener(ExpiryDateListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > slashAfter * 2) {
            digits = digits.substring(0, slashAfter * 2);
        }
        // With slashAfter 2, "12" stays "12", so a slash typed right after two digits is removed
        // again.
        String text = digits.length() > slashAfter ? digits.substring(0, slashAfter) + "/" + digits.substring(slashAfter) : digits;
        if (!text.equals(s.toString())) {
            formatting = true;
            editText.setText(text);
            editText.setSelection(text.length());
            formatting = false;
        }
        if (listener != null) {
            listener.onExpiryChanged(text);
        }
    }
}
