/*
 * Builds a fixed-size, centred, non-cancelable dialog with two buttons and an optional message.
 * The constructor inflates the layout and routes both buttons to one caller-supplied listener. It
 * then overrides the window size. setContentText may be called afterwards to replace the layout's
 * default message.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public class RetainDialog extends Dialog {
    public RetainDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.clickListener = clickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_retain_pop, null, false);
        setContentView(rootView);
        firstButton = rootView.findViewById(R.id.dialog_normal_first_btn_tv);
        secondButton = rootView.findViewById(R.id.dialog_normal_Second_btn_tv);
        contentText = rootView.findViewById(R.id.activity_content_text);
        // Both buttons share the listener, so the caller tells them apart by view id.
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);

        // Only the buttons, through the listener, or caller code can close the dialog.
        setCancelable(false);
        if (getWindow() != null) {
            int width = DensityUtils.dpToPx(MyApp.instance, 328.0F);
            int height = DensityUtils.dpToPx(MyApp.instance, 211.0F);
            // The WRAP_CONTENT layout set here is replaced a few lines below, when the attributes
            // are written back with the fixed width and height.
            getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager = (WindowManager) MyApp.instance
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The final window size is 328 by 211 dp, converted to pixels with the application
            // context's density.
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        }
    }

    public Context context;
    public View rootView;
    public AlphaTextView firstButton;
    public AlphaTextView secondButton;
    /**
     * Assigned once in the constructor from the inflated layout.
     */
    public final TextView contentText;
    public View.OnClickListener clickListener;

    public void setContentText(String content) {
        // Null or blank content is ignored, so the previous text stays in place.
        if (contentText != null && !AppUtils.isBlank(content)) {
            contentText.setText(content);
        }
    }
}
