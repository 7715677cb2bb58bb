/*
 * Reformats an EditText after each edit by stripping spaces, regrouping the characters with a
 * space every groupSize characters, and cutting the result to maxLength. It writes the result back
 * with the cursor at the end, then passes it to the listener. The formatting flag makes the nested
 * callback that setText fires return at once. maxLength starts with no limit until setMaxLength is
 * called.
 */
package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits typed into an account or card number field with a space every groupSize
 * characters, keeps the grouped text within maxLength and reports it to the listener.
 */
public class AccountNumberWatcher implements TextWatcher {

    public interface AccountNumberWatcherListener {
        void onAccountNumberChanged(String accountNumber);
    }

    private final EditText editText;
    private final int groupSize;
    private int maxLength = Integer.MAX_VALUE;
    private AccountNumberWatcherListener listener;
    private boolean formatting;

    public AccountNumberWatcher(EditText editText, int groupSize) {
        this.editText = editText;
        this.groupSize = groupSize;
    }

    public void setListener(AccountNumberWatcherListener listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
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
        String raw = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            // A space goes before every group except the first: with groupSize 4, "12345678"
            // becomes "1234 5678".
            if (i > 0 && i % groupSize == 0) {
                grouped.append(' ');
            }
            grouped.append(raw.charAt(i));
        }
        // Cutting can leave a trailing space. For example, maxLength 5 on "1234 5678" gives "1234
        // ", and trim turns it into "1234".
        String text = grouped.length() > maxLength ? grouped.substring(0, maxLength).trim() : grouped.toString();
        // The text is written back only when it changed, so input that is already grouped keeps
        // the cursor where the user left it.
        if (!text.equals(s.toString())) {
            formatting = true;
            editText.setText(text);
            editText.setSelection(text.length());
            formatting = false;
        }
        if (listener != null) {
            listener.onAccountNumberChanged(text);
        }
    }
}
