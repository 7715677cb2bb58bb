/*
 * Shows the withdraw-success page with the amount and currency, and an OK button that sends code
 * 999 so the host closes the dialog. The amount arrives as a String through onAmountEvent,
 * possibly before the view exists. showAmount stores the formatted text and the currency, and
 * onCreateView applies them when they are present.
 */
package com.melnofen.android.widget.dialog.ghwithdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;

import container.PageSwitcher;


public class WithdrawGhInSuccess extends DialogFragment {

    public TextView amountView;
    public LinearLayout okButtonFrame;

    /**
     * Null until showAmount runs; onCreateView uses that to decide whether to fill the amount
     * view.
     */
    public String amountText;
    public String currency;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.withdraw_gh_in_success, null);
        amountView = rootView.findViewById(R.id.tv_withdraw_successfully_amount);
        okButtonFrame = rootView.findViewById(R.id.ll_btn_ok_frame);
        // Only set when an amount arrived before the view was created.
        if (amountText != null) {
            amountView.setText(currency + " " + amountText);
        }

        setupListeners();
        return rootView;
    }

    public final void setupListeners(){
        okButtonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ask the host dialog to close
                PageSwitcher.of(WithdrawGhInSuccess.this).send(999, null);
            }
        });

        PageSwitcher eventRegistry = PageSwitcher.of(this);
        if (eventRegistry != null) {
            try {
                eventRegistry.setListener(this::onAmountEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a String payload is taken as the amount; other payloads are ignored.
     */
    private void onAmountEvent(Object tracker, int pageIndex, Object pageState) {
        if (pageState instanceof String) {
            String amount = (String) pageState;
            showAmount(amount);
        }
    }

    public void showAmount(String amount) {
        // Float.parseFloat throws on a null or non-numeric amount, so the display is updated only
        // for a parseable value.
        amountText = CommonUtils.formatMoneyFloat(Float.parseFloat(amount));
        // The currency unit is read when the amount arrives, and is shown before the amount,
        // separated by a space.
        currency = CountryUtil.getCurrencyUnit();
        // Before onCreateView the view is null, and the stored values are applied when it is
        // created.
        if (amountView != null) {
            amountView.setText(currency + " " + amountText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
