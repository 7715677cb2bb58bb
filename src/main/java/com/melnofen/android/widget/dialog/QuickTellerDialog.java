/*
 * Shows a cancelable, full-width dialog with a close icon and one action button. The close icon
 * cancels the dialog, and the button passes a fixed code string to dial, which shows it in an
 * alert through MessageUtils.showAlert.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.androidgsavvggplay.R;

public class QuickTellerDialog extends Dialog {
    public Context context;

    public View contentView;

    public QuickTellerDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_quickteller, null, false);
        setContentView(contentView);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Display d = ((WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The display width replaces the WRAP_CONTENT width set above, so the dialog spans the
            // screen.
            lp.width = d.getWidth();
            getWindow().setAttributes(lp);
        }

        contentView.findViewById(R.id.dialog_quickteller_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The lambda captures the constructor's context, which dial later casts to Activity.
        contentView.findViewById(R.id.dialog_quickteller_btn_ll).setOnClickListener(v -> onDialButtonClick(context, v));
    }

    private void onDialButtonClick(Context context, View v) {
        dial(context, "*322*00000000*500#");
    }

    /**
     * The cast requires an Activity context; any other Context throws ClassCastException before
     * showAlert runs.
     */
    public void dial(Context context, String number) {
        MessageUtils.showAlert((Activity) context, number);
    }
}
