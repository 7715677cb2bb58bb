/*
 * Shows a read-only breakdown of four money amounts (withdraw amount, less deductible stake, gross
 * winnings and withholding tax). newInstance puts them into the fragment arguments, and
 * onCreateView reads them back. Each non-zero amount is shown as the national name followed by the
 * formatted value, and zero shows "nil". The close icon dismisses the dialog, onStart stretches
 * the window over the screen with a transparent background, and onDestroy calls a listener set
 * through setOnDismissListener.
 */
package com.melnofen.android.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.SportGameSelfBean;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class GhWithholdingTaxDialog extends DialogFragment implements View.OnClickListener {

    public TextView withdrawAmountText;
    public TextView lessDeductibleStakeText;
    public TextView grossWinningsText;
    public TextView withholdingTaxText;
    public ImageView closeButton;
    /**
     * Called from onDestroy with a null DialogInterface, so the listener must not use its
     * argument.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public ArrayList<SportGameSelfBean> sportGameSelfBeans = new ArrayList<>();

    /**
     * Keeping the values in the arguments bundle rather than in fields keeps them when the system
     * recreates the fragment.
     */
    public static GhWithholdingTaxDialog newInstance(double withdrawAmount, double lessDeductibleStake, double grossWinnings, double withholdingTax) {
        Bundle args = new Bundle();
        GhWithholdingTaxDialog dialog = new GhWithholdingTaxDialog();
        args.putDouble("WITHDRAW_AMOUNT", withdrawAmount);
        args.putDouble("LESS_DEDUCTIBLE_STAKE", lessDeductibleStake);
        args.putDouble("GROSS_WINNINGS", grossWinnings);
        args.putDouble("WITHHOLDING_TAX", withholdingTax);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close icon is the only view registered with this listener.
        if (id == R.id.close_im) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_gh_withholding_tax, null);
        closeButton = view.findViewById(R.id.close_im);
        withdrawAmountText = view.findViewById(R.id.tv_withdraw_amount_value);
        lessDeductibleStakeText = view.findViewById(R.id.tv_less_deductible_stake_value);
        grossWinningsText = view.findViewById(R.id.tv_gross_winnings_value);
        withholdingTaxText = view.findViewById(R.id.tv_withholding_tax_value);

        closeButton.setOnClickListener(this);

        Bundle bundle = getArguments();
        // Bundle.getDouble returns 0.0 for a missing key, so an absent amount also shows "nil".
        if(bundle != null) {
            double withdrawAmount = bundle.getDouble("WITHDRAW_AMOUNT");
            double lessDeductibleStake = bundle.getDouble("LESS_DEDUCTIBLE_STAKE");
            double grossWinnings = bundle.getDouble("GROSS_WINNINGS");
            double withholdingTax = bundle.getDouble("WITHHOLDING_TAX");

            // An exact comparison with 0 decides the text. For example, 12.5 becomes the national
            // name, a space and the formatted 12.5, while 0.0 becomes "nil".
            if(withdrawAmount != 0) {
                withdrawAmountText.setText(String.format("%s %s", UserSession.getNationalName(), AppUtils.formatMoneyDouble(withdrawAmount)));
            } else {
                withdrawAmountText.setText("nil");
            }
            if(lessDeductibleStake != 0) {
                lessDeductibleStakeText.setText(String.format("%s %s", UserSession.getNationalName(), AppUtils.formatMoneyDouble(lessDeductibleStake)));
            } else {
                lessDeductibleStakeText.setText("nil");
            }
            if(grossWinnings != 0) {
                grossWinningsText.setText(String.format("%s %s", UserSession.getNationalName(), AppUtils.formatMoneyDouble(grossWinnings)));
            } else {
                grossWinningsText.setText("nil");
            }
            if(withholdingTax != 0) {
                withholdingTaxText.setText(String.format("%s %s", UserSession.getNationalName(), AppUtils.formatMoneyDouble(withholdingTax)));
            } else {
                withholdingTaxText.setText("nil");
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs however the fragment is destroyed, not only after the close icon.
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        // The height is the screen height plus 60 dp converted to pixels, so the window reaches
        // past the reported screen height. With the transparent background, only what the layout
        // itself draws is visible.
        int height = SystemInfo.getScreenHeight() + DensityUtils.dpToPx(MyApp.instance, 60.0F);
        if (window != null) {
            window.setLayout(width, height);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The listener can be set at any time before destruction, because it is read only in
     * onDestroy.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }
}
