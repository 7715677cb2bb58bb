/*
 * Shows a centred, display-wide dialog with a message, a confirm button that can swap to a loading
 * spinner, and a second clickable text line. The caller passes one click listener for both the
 * confirm row and that text line, fills the texts with setContent, and toggles the spinner with
 * setLoading while its own work runs.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public class AirtelDialog extends Dialog {
    public final TextView contentText;

    public final TextView confirmText;
    public final LoadingView loadingView;

    public final AlphaTextView changeOperatorText;

    /**
     * The single listener is shared by the confirm row and the text line, so it has to tell them
     * apart by view id. Only the close icon dismisses the dialog from inside this class.
     */
    public AirtelDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_withdraw_change_operator);
        ImageView dialogClose = findViewById(R.id.iv_dialog_close);

        contentText = findViewById(R.id.tv_content);
        confirmText = findViewById(R.id.ke_continue_dialog_btn_tv);
        loadingView = findViewById(R.id.ke_continue_dialog_btn_loading_iv);
        LinearLayout confirmLayout = findViewById(R.id.ke_continue_dialog_btn_ll);
        changeOperatorText = findViewById(R.id.change_operator_btn_tv);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmLayout.setOnClickListener(listener);
        changeOperatorText.setOnClickListener(listener);
        // Touches outside the window are ignored, so the close icon or the back key are the ways
        // to cancel.
        setCanceledOnTouchOutside(false);
        // Sets the window width to the full display width in pixels and centres it; this must run
        // after setContentView so the window attributes apply to the inflated layout.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);


    }

    /**
     * Shows exactly one of the confirm label and the spinner: true hides the label and shows the
     * spinner, false does the reverse.
     */
    public void setLoading(boolean loading) {
        confirmText.setVisibility(loading ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setContent(String content, String operatorName) {
        contentText.setText(content);
        changeOperatorText.setText(operatorName);
    }
}
