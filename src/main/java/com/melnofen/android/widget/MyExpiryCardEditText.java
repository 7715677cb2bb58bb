/*
 * Text field for a card expiry date that reshapes pasted text. After the platform handles a
 * context-menu paste, the clipboard's first item is read again, passed through
 * AppUtils.removeSlashes, cut to four characters, passed through AppUtils.insertSlashes, and shown
 * with the cursor at the end. Menu item clicks take the same path.
 */
package com.melnofen.android.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

import com.melnofen.android.uitls.AppUtils;

public class MyExpiryCardEditText extends AppCompatEditText implements MenuItem.OnMenuItemClickListener {

    public final Context context;

    public MyExpiryCardEditText(final Context context) {
        super(context);
        this.context = context;
    }

    public MyExpiryCardEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyExpiryCardEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void cutText() {
        // No extra handling on cut.
    }

    public void pasteText() {
        final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData abc = clipboard.getPrimaryClip();
        if (abc != null && abc.getItemCount() > 0) {
            final CharSequence pasteData = abc.getItemAt(0).getText();
            // If the clipboard content is empty or not text, the platform's own paste result is
            // kept.
            if (!TextUtils.isEmpty(pasteData)) {
                String expiry = pasteData.toString();
                expiry = AppUtils.removeSlashes(expiry);
                // The cut happens between the two helpers, so insertSlashes sees at most four
                // characters; a nine-character result, for example, keeps only its first four.
                if (expiry.length() > 4)
                    expiry = expiry.substring(0, 4);
                expiry = AppUtils.insertSlashes(expiry);
                setText(expiry);
                setSelection(expiry.length());
            }
        }
    }

    public void copyText() {
        // No extra handling on copy.
    }

    @Override
    public boolean onTextContextMenuItem(final int id) {
        // super runs first so the default paste finishes before pasteText replaces it; super's
        // result is returned unchanged.
        final boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                cutText();
                break;
            case android.R.id.copy:
                copyText();
                break;
            case android.R.id.paste:
                pasteText();
                break;
        }
        return consumed;
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Menu item clicks reuse the context-menu id handling.
        return onTextContextMenuItem(item.getItemId());
    }

}
