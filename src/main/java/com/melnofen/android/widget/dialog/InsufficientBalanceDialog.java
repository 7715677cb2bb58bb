/*
 * Centered dialog that tells the user their balance is too low, with a close button and a deposit
 * button whose click goes to the caller's listener. Its text, layout and loading views are public,
 * so the caller fills and toggles them after construction.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

public class InsufficientBalanceDialog extends Dialog {
    public TextView balanceView,titleView,depositButtonText;
    public LoadingView loadingView;
    public LinearLayout depositButtonLayout;

    public InsufficientBalanceDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.pd_dialog_insufficient_balance);

        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        balanceView = findViewById(R.id.tv_insufficient_balance);
        titleView = findViewById(R.id.tv_insufficient_title);
        depositButtonLayout = findViewById(R.id.deposit_now_btn_ll);
        loadingView = findViewById(R.id.deposit_btn_loading_iv);
        depositButtonText = findViewById(R.id.deposit_btn_tv);
        // This class adds no dismiss to the deposit tap; closing after a deposit is up to the
        // listener.
        depositButtonLayout.setOnClickListener(listener);

        // Outside taps do not cancel the dialog, so it closes through the close button or back
        // key.
        setCanceledOnTouchOutside(false);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the window width to the full display width in pixels, read through the dialog
        // window's own manager.
        p.width = d.getWidth();
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
    }
}
