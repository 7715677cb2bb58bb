/*
 * Shows a centered dialog with an amount, two action buttons and a close icon, and passes each tap
 * on to a TipDialogListener after dismissing itself. newInstance puts the amount and pay type in
 * the arguments Bundle and stores the listener both in a static field and on the instance.
 * onCreate fills the instance copy from the static field when the dialog was rebuilt without
 * newInstance. onCreateView reads the arguments and wires the clicks, and onStart sizes the
 * window. onDestroy clears the static listener unless a newer dialog has replaced it or the
 * activity is only being recreated.
 */
package com.melnofen.android.payment.Dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.androidgsavvggplay.R;

public class YopaymentTipDialog extends DialogFragment {
    public TextView amountTitle;
    public TextView amountValue;
    public LinearLayout leftButton;
    public LinearLayout rightButton;
    public TextView leftButtonText;
    public ImageView closeIcon;
    public String amount;
    public String payType;
    /**
     * Shared by every instance, and the click handlers read this field, so a later newInstance
     * call redirects the taps of any dialog still showing.
     */
    public static TipDialogListener listener;
    /**
     * The listener handed to this instance; onDestroy uses it to tell whether the static field
     * still belongs to this dialog.
     */
    private TipDialogListener ownListener;

    public interface TipDialogListener {
        void onCloseClick();
        void onLeftButtonClick();
        void onRightButtonClick();
    }

    /**
     * The listener is not stored in the Bundle, so only the amount and pay type survive recreation
     * through the arguments.
     */
    public static YopaymentTipDialog newInstance(String amount, String payType, TipDialogListener tipDialogListener) {
        YopaymentTipDialog dialog = new YopaymentTipDialog();
        listener = tipDialogListener;
        dialog.ownListener = tipDialogListener;
        Bundle args = new Bundle();
        args.putString("AMOUNT", amount);
        args.putString("PAYTYPE", payType);
        dialog.setArguments(args);
        return dialog;
    }

    public static TipDialogListener getListener() {
        return  listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A system-recreated dialog is built with the no-argument constructor, so ownListener
        // starts null and takes whatever the static field holds.
        if (ownListener == null) {
            ownListener = listener;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipping the reset during a configuration change keeps the listener for the dialog about
        // to be recreated; comparing with ownListener leaves a newer dialog's listener in place.
        if (listener == ownListener && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            listener = null;
        }
        ownListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_yopayment_change, null);
        amountTitle = rootView.findViewById(R.id.tv_deposit_confirmation_amount_title);
        amountValue = rootView.findViewById(R.id.tv_deposit_confirmation_amount_value);
        leftButton = rootView.findViewById(R.id.ll_left_btn);
        rightButton = rootView.findViewById(R.id.ll_right_btn);
        leftButtonText = rootView.findViewById(R.id.tv_left_btn);
        closeIcon = rootView.findViewById(R.id.iv_deposit_confirmation_close);
        Bundle arguments = getArguments();
        this.amount = arguments.getString("AMOUNT");
        this.payType = arguments.getString("PAYTYPE");
        // Only the country code "ug" replaces the title; for any other code the layout's own title
        // text stays.
        if(CountryPrefs.getCountryCode().equalsIgnoreCase("ug")) {
            amountTitle.setText("Amount(USH)");
        }
        amountValue.setText(amount);
        // "Cancel" is shown unchanged; any other value, e.g. "Card", becomes the deposit-by
        // string, a space, then "Card".
        if(payType.equals("Cancel")){
            leftButtonText.setText(payType);
        } else {
            leftButtonText.setText(MyApp.instance.getResources().getString(R.string.psdk_deposit_by) + " " + payType);
        }
        // Tapping outside the window does not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        setupClickListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // 328 dp is converted to pixels for the screen density, and the height follows the
            // content.
            dialogWindow.setLayout(AppUtils.dpToPx(MyApp.instance, 328.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Each handler dismisses first and then calls the static listener only if one is set, so the
     * callback runs while this dialog is already closing.
     */
    public final void setupClickListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRightButtonClick();
                }
            }
        });
    }
}
