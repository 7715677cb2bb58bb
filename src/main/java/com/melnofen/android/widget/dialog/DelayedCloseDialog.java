package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melnofen.androidgsavvggplay.R;

/**
 * Full-screen notice shown over the web page after registering there. The page closes it after a
 * delay.
 */
public class DelayedCloseDialog extends Dialog {

    public DelayedCloseDialog(@NonNull Context context) {
        super(context, R.style.activeDialog);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_freebet_register, null, false));
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
