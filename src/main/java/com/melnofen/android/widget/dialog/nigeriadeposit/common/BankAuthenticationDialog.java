/*
 * Asks the user to confirm before a bank URL opens in OpenUrlWebViewDialog, and counts down on the
 * confirm button so the page opens by itself when the count ends. newInstance packs the URL, bank
 * name and amount, and onCreateView reads them back and starts the CountDownTimer. Each tick
 * lowers secondsLeft and rewrites the button text. onDismiss cancels and clears the timer so it
 * cannot open the page after the dialog closes. The confirm button opens the page early, and close
 * only dismisses.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.webview.OpenUrlWebViewDialog;
import com.melnofen.androidgsavvggplay.R;

public class BankAuthenticationDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; 5000 ms at a 1000 ms interval pairs with
     * secondsLeft starting at 5.
     */
    public static int countdownMillis = 5000;


    /**
     * Starts empty, so with no arguments every path that opens the page is skipped.
     */
    public String openUrl = "";
    public String bankName;
    public int payAmount;
    public int secondsLeft = 5;


    public TextView confirmText;
    public RelativeLayout closeLayout;
    public LinearLayout confirmLayout;

    public static BankAuthenticationDialog newInstance(String url, String bankName, int payAmount) {
        BankAuthenticationDialog fragment = new BankAuthenticationDialog();
        Bundle args = new Bundle();
        args.putString("open_url", url);
        args.putString("bankName", bankName);
        args.putInt("payAmount", payAmount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.nigeria_bank_birth_dialog_btn_ll:
                // The page opens only when an activity is attached and the URL is non-blank; a
                // blank bank name is passed as "".
                if (getActivity() != null && !AppUtils.isBlank(openUrl)) {
                    OpenUrlWebViewDialog.newBankInstance(openUrl, AppUtils.isBlank(bankName) ? "" : bankName, payAmount).showSafely(getActivity().getSupportFragmentManager(), "openUrlWebViewDialog");
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bank_authentication, null);
        Bundle arguments = getArguments();
        if (getDialog() != null) {
            // Taps outside the dialog do not cancel it.
            getDialog().setCanceledOnTouchOutside(false);
        }
        if (arguments != null) {
            openUrl = arguments.getString("open_url");
            bankName = arguments.getString("bankName");
            payAmount = arguments.getInt("payAmount");
        }

        closeLayout = view.findViewById(R.id.close);
        confirmLayout = view.findViewById(R.id.nigeria_bank_birth_dialog_btn_ll);
        confirmText = view.findViewById(R.id.nigeria_bank_birth_dialog_btn_tv);

        closeLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);

        // The timer object is built when the fragment is constructed, but it starts counting only
        // here.
        countDownTimer.start();


        return view;
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null check is needed because the field is cleared here after cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    public CountDownTimer countDownTimer = new CountDownTimer(countdownMillis, 1000) {

        public void onTick(long millisUntilFinished) {
            // Once secondsLeft reaches 0, a later tick also opens the page, in case onFinish has
            // not yet done so.
            if (secondsLeft <= 0) {
                if (getActivity() != null && !AppUtils.isBlank(openUrl)) {
                    OpenUrlWebViewDialog.newBankInstance(openUrl, AppUtils.isBlank(bankName) ? "" : bankName, payAmount).showSafely(getActivity().getSupportFragmentManager(), "openUrlWebViewDialog");
                    dismiss();
                }
            } else {
                secondsLeft--;
                // Fills the go_5 format string with the remaining seconds, so the first tick shows
                // 4.
                confirmText.setText(String.format(MyApp.instance.getResources().getString(R.string.go_5), String.valueOf(secondsLeft)));
            }
        }
        // When the timer runs out, it opens the page on the same conditions as the confirm button.
        public void onFinish() {
            if (getActivity() != null && !AppUtils.isBlank(openUrl)) {
                OpenUrlWebViewDialog.newBankInstance(openUrl, AppUtils.isBlank(bankName) ? "" : bankName, payAmount).showSafely(getActivity().getSupportFragmentManager(), "openUrlWebViewDialog");
                dismiss();
            }
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Fixed 328 × 222 dp window, centred, with a transparent background.
                window.setLayout(AppUtils.dpToPx(MyApp.instance, 328f), AppUtils.dpToPx(MyApp.instance, 222f));
                ColorDrawable dr = new ColorDrawable(Color.TRANSPARENT);
                window.setBackgroundDrawable(dr);
                window.setGravity(Gravity.CENTER);
            }
        }
    }
}
