/*
 * Shows a non-cancelable confirmation box with a title, a message, two buttons and a bottom text
 * view. Clicks on both buttons and on the bottom text all go to the one listener passed in, so
 * that listener must tell them apart by view. Callers set the message and button labels through
 * the setters after construction; the title and bottom views are reached through the public
 * fields.
 */
package com.melnofen.android.widget.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public class NormalDeleteDialog extends Dialog {
    public Context context;
    public View contentView;
    public View.OnClickListener listener;
    public TextView contentTv, bottomTv, titleTv;
    public AlphaTextView firstButtonTv, secondButtonTv;
    public LinearLayout bottomLayout;

    public NormalDeleteDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal_delete, null, false);
        setContentView(contentView);
        contentTv = contentView.findViewById(R.id.dialog_normal_content_tv);
        firstButtonTv = contentView.findViewById(R.id.dialog_normal_first_btn_tv);
        secondButtonTv = contentView.findViewById(R.id.dialog_normal_second_btn_tv);
        bottomLayout = contentView.findViewById(R.id.dialog_normal_bottom_ll);
        bottomTv = contentView.findViewById(R.id.dialog_normal_bottom_tv);
        titleTv = contentView.findViewById(R.id.dialog_normal_title_tv);

        firstButtonTv.setOnClickListener(listener);
        secondButtonTv.setOnClickListener(listener);
        bottomTv.setOnClickListener(listener);

        // Back press and outside taps do not close the dialog, so the caller's listener has to
        // dismiss it.
        setCancelable(false);
        // The window wraps its content and has a transparent background, so only the layout's own
        // box is visible.
        getWindow().setLayout(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * The views exist from the constructor on, so the setters work before or after show().
     */
    public void setContentText(String contentText){
        contentTv.setText(contentText);
    }

    public void setFirstButtonText(String firstText){
        firstButtonTv.setText(firstText);
    }

    public void setSecondButtonText(String secondText){
        secondButtonTv.setText(secondText);
    }
}
