package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.androidgsavvggplay.R;

/**
 * Tells the user a cash-out went through, with the amount (currency included) it paid
 * (dialog_cashout_suc). The button closes it.
 */
public class CashOutSuccessDialog extends Dialog {

    public CashOutSuccessDialog(@NonNull Context context, String cashOutValue) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_cashout_suc);
        TextView amountText = findViewById(R.id.cashout_suc_amount);
        amountText.setText(cashOutValue);
        findViewById(R.id.cashout_suc_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
