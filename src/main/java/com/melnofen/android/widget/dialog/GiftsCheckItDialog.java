/*
 * Shows a cancelable, wrap-content dialog with a transparent window background whose single button
 * forwards its click to the caller's listener.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.melnofen.androidgsavvggplay.R;

public class GiftsCheckItDialog extends Dialog {
    public Context context;
    public View rootView;
    public View.OnClickListener listener;

    public GiftsCheckItDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_gifts_check_it, null, false);
        setContentView(rootView);
        View checkItOutBtn = rootView.findViewById(R.id.dialog_gifts_check_it_out_tv);
        // The dialog does not dismiss itself on this tap; the listener decides.
        checkItOutBtn.setOnClickListener(listener);
        setCancelable(true);
        // -2 is WRAP_CONTENT for both width and height, so the window is sized by the layout.
        getWindow().setLayout(-2, -2);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
