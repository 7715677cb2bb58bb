/*
 * Text field for card numbers that rewrites pasted text. After the platform handles a context-menu
 * action, a paste is redone from the clipboard's first item: spaces are stripped, the result is
 * passed through AppUtils.groupByFour and shown, and an optional PasteListener receives the
 * stripped string. Menu item clicks go through the same path.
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

public class MyAddCardEditText extends AppCompatEditText implements MenuItem.OnMenuItemClickListener {

    public final Context context;

    public PasteListener pasteListener;

    public MyAddCardEditText(final Context context) {
        super(context);
        this.context = context;
    }

    public MyAddCardEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyAddCardEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void cutText() {
        // No extra handling on cut.
    }

    public void pasteText() {
        final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData abc = clipboard.getPrimaryClip();
        // If the clipboard is empty or its first item has no text, the field keeps whatever the
        // platform's own paste left.
        if (abc != null && abc.getItemCount() > 0) {
            final CharSequence pasteData = abc.getItemAt(0).getText();
            if (!TextUtils.isEmpty(pasteData)) {
                String digits = AppUtils.removeSpaces(pasteData.toString());
                String text = AppUtils.groupByFour(digits);
                // The formatted text replaces whatever the default paste inserted, and the cursor
                // moves to its end.
                setText(text);
                setSelection(text.length());
                if (pasteListener != null) {
                    // The listener receives the string with spaces removed, not the grouped text
                    // shown in the field.
                    pasteListener.onPasted(digits);
                }
            }
        }
    }

    public void copyText() {
        // No extra handling on copy.
    }

    @Override
    public boolean onTextContextMenuItem(final int id) {
        // super runs first so the platform finishes its own cut, copy or paste before the hooks
        // adjust the result; super's return value is passed back unchanged.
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

    public interface PasteListener {

        void onPasted(String pastedText);
    }

    public MyAddCardEditText setPasteListener(PasteListener pasteListener) {
        this.pasteListener = pasteListener;
        return this;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Routes the menu item through the same id handling as the text context menu.
        return onTextContextMenuItem(item.getItemId());
    }
}
