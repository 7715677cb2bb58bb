package com.melnofen.android.ui.activity;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.melnofen.androidgsavvggplay.R;

/**
 * NIN verification prompt that MainActivity opens through GlobalDialogActivity ("DIALOG_FROM_NIN")
 * while OxoConfig says the account is not verified.
 */
public class NinDialog extends Dialog {

    public NinDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.nin_dialog);
    }
}
