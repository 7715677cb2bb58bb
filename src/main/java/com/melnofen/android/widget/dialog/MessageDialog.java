package com.melnofen.android.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melnofen.androidgsavvggplay.R;

/**
 * A ConfirmDialog showing a server message. With a click listener, the OK button reports to it
 * instead of closing the dialog itself.
 */
public class MessageDialog extends ConfirmDialog {

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    public MessageDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        contentView.findViewById(R.id.dialog_confirm_ok_atv).setOnClickListener(listener);
    }

    public void setMessage(String message) {
        setContentText(message);
    }
}
