/*
 * Shows a successful deposit amount and a button that passes message code 0 to the base fragment.
 * A host is expected to call showAmount once the view exists.
 */
package com.melnofen.android.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;

public class PaymentInSuccess extends PaymentBaseFragment {
    public TextView amountText;
    public LinearLayout betNowFrame;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View paymentInSuccess = inflater.inflate(R.layout.payment_in_success, null);
        amountText = paymentInSuccess.findViewById(R.id.tv_payment_successfully_amount);
        betNowFrame = paymentInSuccess.findViewById(R.id.ll_btn_bet_now_frame);

        bindClickListener();
        return paymentInSuccess;
    }

    /**
     * Must run after onCreateView, since it writes to amountText. The amount must parse as a
     * float, and the text is the currency unit, a space, then the amount formatted by
     * formatMoneyFloat.
     */
    public void showAmount(String amount){
        String floatAmountStr = CommonUtils.formatMoneyFloat(Float.parseFloat(amount));
        String currencyUnit = CountryUtil.getCurrencyUnit();
        String successAmount = currencyUnit + " " + floatAmountStr;
        amountText.setText(successAmount);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void bindClickListener(){
        betNowFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 goes to the base class's sendMessageWhat, which decides where the button
                // leads.
                sendMessageWhat(0);
            }
        });
    }
}
