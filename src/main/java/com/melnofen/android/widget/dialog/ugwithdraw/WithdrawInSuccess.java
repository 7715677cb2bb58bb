/*
 * Success screen for a withdrawal that shows the currency unit and formatted amount. setAmount
 * must run before the view is created, because onCreateView reads both fields only once and would
 * otherwise show "null null". The OK frame and the close icon both emit code 0 through close.
 */
package com.melnofen.android.widget.dialog.ugwithdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;

public class WithdrawInSuccess extends WithdrawBaseFragment {

    public String currencyCode;
    public String amountValue;
    public TextView amountText;
    public LinearLayout okButtonFrame;
    public ImageView closeIcon;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.withdraw_in_success, null);
        amountText = view.findViewById(R.id.tv_withdraw_successfully_amount);
        okButtonFrame = view.findViewById(R.id.ll_btn_ok_frame);
        closeIcon = view.findViewById(R.id.close_iv);
        // Read only here, so a later call to setAmount does not change the shown text.
        amountText.setText(currencyCode + " " + amountValue);
        bindListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    public final void bindListeners() {
        okButtonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    public void setAmount(String amount) {
        // Float.parseFloat throws on a null or non-numeric string, and the currency unit is taken
        // from CountryUtil when this method runs, not when the view is shown.
        this.amountValue = AppUtils.formatMoneyFloat(Float.parseFloat(amount));
        this.currencyCode = CountryUtil.getCurrencyUnit();
    }
}
