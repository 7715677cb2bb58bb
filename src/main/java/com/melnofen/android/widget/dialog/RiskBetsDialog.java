/*
 * Shows a risk-bet amount and hint in a default-themed dialog that closes when its button is
 * tapped. The constructor fills the text views from the entry, wires the button, and sizes the
 * window. The caller gets no callback when the button is pressed.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.api.bean.RiskBetEntry;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

public class RiskBetsDialog extends Dialog {


    public RiskBetsDialog(@NonNull Context context, RiskBetEntry entry) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_risk_bets, null);
        setContentView(rootView);
        final TextView tv_betCashAmount = rootView.findViewById(R.id.risk_cash_amount);
        final LinearLayout buttonLl = rootView.findViewById(R.id.risk_btn_ll);
        final LoadingView loadingView = rootView.findViewById(R.id.risk_btn_loading_iv);
        final TextView btnText = rootView.findViewById(R.id.risk_btn_tv);
        final TextView tv_betTip = rootView.findViewById(R.id.risk_hint_tv);
        // With a null entry, the amount and hint keep the layout's default text.
        if (entry != null) {
            // The amount is shown as the currency unit, a dot, then the amount. For example, a
            // unit "U" and an amount of 50 give "U.50".
            tv_betCashAmount.setText(CountryUtil.getCurrencyUnit() + "." + entry.getAmount());
            tv_betTip.setText(entry.getTips());
        }
        // The button only dismisses the dialog. Because cancelable is never changed, the back key
        // can also close it.
        buttonLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (getWindow() != null) {
            // The window is full width, with its height fitted to the content. It is centred over
            // a transparent background so the layout's own shape shows.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

}
