/*
 * Text field for a card security code that trims pasted text. After the platform handles a
 * context-menu paste, the field is reset from the clipboard's first item, cut to three characters,
 * with the cursor at the end. Cut and copy get no extra handling, and menu item clicks take the
 * same path.
 */
package com.melnofen.android.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

public class MyCVVCardEditText extends AppCompatEditText implements MenuItem.OnMenuItemClickListener{

    public final Context context;

    public MyCVVCardEditText(final Context context) {
        super(context);
        this.context = context;
    }

    public MyCVVCardEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyCVVCardEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void cutText() {
        // No extra handling on cut.
    }

    public void pasteText() {
        final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData abc = clipboard.getPrimaryClip();
        if(abc != null && abc.getItemCount() > 0) {
            final CharSequence pasteData = abc.getItemAt(0).getText();
            // If the clipboard content is empty or not text, the platform's own paste result stays
            // in place.
            if (!TextUtils.isEmpty(pasteData)) {
                String text = pasteData.toString();
                // Only the first three characters are kept, so "12345" becomes "123"; shorter text
                // is used as it is.
                if (text.length() > 3) {
                    text = text.substring(0,3);
                }
                setText(text);
                setSelection(text.length());
            }
        }
    }

    public void copyText() {
        // No extra handling on copy.
    }

    @Override
    public boolean onTextContextMenuItem(final int id) {
        // super runs first so the default paste completes before pasteText overwrites it; super's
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
