package com.melnofen.android.widget.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The message dialog of the withdraw verification screens; callers pass type 1.
 */
public class MessageDialog2 extends MessageDialog {
    public MessageDialog2(@NonNull Context context, int type) {
        super(context);
    }
}
