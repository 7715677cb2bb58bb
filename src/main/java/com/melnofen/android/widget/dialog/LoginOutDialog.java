/*
 * Asks a yes-or-no question in a non-cancelable dialog whose yes and no views both call the one
 * listener passed in.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melnofen.androidgsavvggplay.R;

public class LoginOutDialog extends Dialog {

    public Context context;
    public View contentView;
    public View.OnClickListener clickListener;


    public LoginOutDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_login_out, null, false);
        setContentView(contentView);

        // The shared listener must tell the two views apart by id and must dismiss the dialog
        // itself, since back and outside taps are disabled below.
        contentView.findViewById(R.id.dialog_login_out_yes_btn_tv).setOnClickListener(clickListener);
        contentView.findViewById(R.id.dialog_login_out_no_btn_tv).setOnClickListener(clickListener);

        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

}
