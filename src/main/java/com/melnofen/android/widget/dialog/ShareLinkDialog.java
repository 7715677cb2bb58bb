/*
 * Full-width bottom dialog that shows a share link. Tapping the share-link view copies the link to
 * the clipboard, and the close view dismisses the dialog. The four platform buttons are wired
 * directly to the caller's listener, so all sharing happens in the caller, which must tell the
 * buttons apart by view.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.androidgsavvggplay.R;

public class ShareLinkDialog extends Dialog {

    public final TextView shareLinkTv;
    public TextView shareLinkView;

    public ShareLinkDialog(@NonNull Context context, View.OnClickListener listener, String shareLink) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_share_new);
        shareLinkTv = findViewById(R.id.share_link_tv);
        shareLinkTv.setText(shareLink);

        shareLinkView = findViewById(R.id.share_link);

        shareLinkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The copied link is the constructor argument captured by this listener, so it
                // stays the same even if shareLinkTv's text changes later.
                if (MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) != null) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(shareLink);
                    ToastUtils.showToast("Copyed Successfully");
                }
            }
        });

        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.share_whatsapp).setOnClickListener(listener);
        findViewById(R.id.share_facebook).setOnClickListener(listener);
        findViewById(R.id.share_twitter).setOnClickListener(listener);
        findViewById(R.id.share_telegram).setOnClickListener(listener);

        // Outside touches are ignored; the close view and a back press still close the dialog.
        this.setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // The display comes from the window's own WindowManager. Its width in pixels replaces
            // the style's width, and the gravity pins the dialog to the bottom.
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = display.getWidth();
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
        }
    }

}
