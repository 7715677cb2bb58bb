/*
 * A dialog that the back key cannot cancel, inflating the deposit guide layout and sending taps on
 * both of its buttons to one listener from the caller. Its window has a transparent background and
 * is centred at a fixed 328 by 318 dp.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public class DepositGuideDialog extends Dialog {

    public final View contentView;
    /**
     * Both buttons share the constructor's listener, so its onClick must compare the clicked view
     * with firstButton or secondButton, or check their ids, to tell which one was pressed.
     */
    public final AlphaTextView firstButton;
    public final AlphaTextView secondButton;

    public DepositGuideDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog);
        // The layout is inflated with a null parent, so its root's layout params are dropped and
        // the window attributes set below decide the dialog's size.
        contentView = LayoutInflater.from(context).inflate(R.layout.deposit_guide_layout, null, false);
        //不允许用键盘上的返回键取消dialog
        setCancelable(false);

        firstButton = contentView.findViewById(R.id.dialog_normal_first_btn_tv);
        secondButton = contentView.findViewById(R.id.dialog_normal_Second_btn_tv);
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);

        setContentView(contentView);
        if (getWindow() != null) {
            int dialogWidth = DensityUtils.dpToPx(MyApp.instance, 328);
            int dialogHeight = DensityUtils.dpToPx(MyApp.instance, 318);

            // This WRAP_CONTENT layout is replaced a few lines later, when the attributes' width
            // and height are set to the fixed dp sizes; those sizes are the dialog's final size.
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager wm = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.width = dialogWidth;
            attrs.height = dialogHeight;
            attrs.gravity = Gravity.CENTER;
            getWindow().setAttributes(attrs);
        }
    }
}
