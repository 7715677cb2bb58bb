package com.melnofen.android.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The message dialog shown after a withdraw request is submitted.
 */
public class MessageDialog3 extends MessageDialog {

    public MessageDialog3(@NonNull Context context) {
        super(context);
    }
}
