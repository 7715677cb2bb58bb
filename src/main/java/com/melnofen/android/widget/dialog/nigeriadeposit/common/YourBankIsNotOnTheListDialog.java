/*
 * Shows a centred dialog that offers to cancel or to start a bank-transfer deposit for the amount
 * passed to newInstance. Confirm puts the button into a loading state and calls
 * Api.depositWithBankTransfer. The reply handler reads the transfer account, bank and reference,
 * opens InstantTransferDialog with them, and restores the enabled button whatever the outcome.
 * setButtonState and isLoading together decide what the confirm button shows.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.nigeriadeposit.instant_transfer.InstantTransferDialog;
import com.melnofen.androidgsavvggplay.R;

public class YourBankIsNotOnTheListDialog  extends BaseDialogFragment implements View.OnClickListener{
    public AlphaTextView firstButton;
    public LinearLayout confirmButton;
    public LoadingView loadingView;
    public TextView confirmText;
    public String amount;
    public InstantTransferDialog instantTransferDialog;
    /**
     * Final fields with constant initialisers, so they can serve as switch case labels; the values
     * only need to differ from one another.
     */
    public final int disabledState = 3;
    public final int enabledState = 4;
    public final int loadingState = 5;
    /**
     * While true, setButtonState ignores the disabled and enabled states, so it must be reset to
     * false before the button can leave the loading state.
     */
    public boolean  isLoading = false;
    public static YourBankIsNotOnTheListDialog newInstance(String amount) {
        YourBankIsNotOnTheListDialog dialog = new YourBankIsNotOnTheListDialog ();
        Bundle bundle = new Bundle ();
        bundle.putString ("amount", amount);
        dialog.setArguments (bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate (R.layout.dialog_your_bank_is_not_on_the_list, null);
        Bundle arguments = getArguments ();
        amount = arguments.getString ("amount");
        handler.onCallback("yourBankIsNotOnTheListDialog");
        firstButton = (AlphaTextView) view.findViewById (R.id.dialog_normal_first_btn_tv);
        confirmButton = (LinearLayout) view.findViewById (R.id.nigeria_confirm_dialog_btn_ll);
        loadingView = (LoadingView) view.findViewById (R.id.nigeria_confirm_dialog_btn_loading_iv);
        confirmText = (TextView) view.findViewById (R.id.nigeria_confirm_dialog_btn_tv);
        firstButton.setOnClickListener (this);
        confirmButton.setOnClickListener (this);
        // Resets the flag so the enabled state below actually applies to a freshly created view.
        isLoading = false;
        setButtonState(enabledState);
        return view;
    }

    /**
     * The disabled and enabled states both show the instant_transfer text and hide the spinner;
     * they differ only in text colour and whether the button is enabled. Both do nothing while
     * isLoading is set. The loading state always applies.
     */
    public final void setButtonState(int state) {
        switch (state) {
            case disabledState:
                if (isLoading) {
                } else {
                    loadingView.setVisibility(View.GONE);
                    confirmText.setVisibility(View.VISIBLE);
                    confirmText.setText (MyApp.instance.getResources ().getString (R.string.instant_transfer));

                    confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    confirmButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButton.setEnabled(false);
                }
                break;
            case enabledState:
                if (isLoading) {
                } else {
                    loadingView.setVisibility(View.GONE);
                    confirmText.setVisibility(View.VISIBLE);
                    confirmText.setText (MyApp.instance.getResources ().getString (R.string.instant_transfer));

                    confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    confirmButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButton.setEnabled(true);
                }
                break;
            // Shows the spinner, hides the text, swaps the background and disables the button, so
            // further taps are ignored until the reply arrives.
            case loadingState:
                isLoading = true;
                loadingView.setVisibility(View.VISIBLE);
                confirmText.setText (MyApp.instance.getResources ().getString (R.string.loading));
                confirmText.setVisibility(View.GONE);
                confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                confirmButton.setEnabled(false);
                isLoading = true;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId ()) {
            case R.id.dialog_normal_first_btn_tv:
                dismiss();
                break;
            case R.id.nigeria_confirm_dialog_btn_ll:
                setButtonState(loadingState);
                // 充值
                Api.depositWithBankTransfer(handler,String.valueOf (amount),"ApiHandlerDepositWithBankTransfer");
                break;
        }
    }
    public void ApiHandlerDepositWithBankTransfer(Message msg) {
        if (msg.arg1 == Api.API_OK) { // 成功
            MelnofenResponse response = (MelnofenResponse)msg.obj;
            if (response.result == 1) {
                // Missing or blank account, bank or reference values reach InstantTransferDialog
                // as "", never as null.
                JSONObject info = (JSONObject)response.data ;
                if (null != info) {
                    String transfer_account = info.getString ("transfer_account");
                    String transfer_bank = info.getString ("transfer_bank");
                    String reference = info.getString ("reference");
                    instantTransferDialog = InstantTransferDialog.newInstance (String.valueOf (amount),
                            AppUtils.isBlank (transfer_account) ? "" : transfer_account,
                            AppUtils.isBlank (transfer_bank) ? "" : transfer_bank,
                            AppUtils.isBlank (reference)? "":reference);
                    // Opens the transfer dialog only when a fragment manager is available; this
                    // dialog stays open underneath it.
                    if(null != getFragmentManager ())
                        instantTransferDialog.show (getFragmentManager (),"instantTransfer");
                }
                // Every branch of the reply clears isLoading before asking for the enabled state;
                // without that, setButtonState would ignore the call and the spinner would stay.
                isLoading = false;
                setButtonState(enabledState);
            } else {
                isLoading = false;
                setButtonState(enabledState);
            }
        } else {
            isLoading = false;
            setButtonState(enabledState);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The width is 328 dp converted to pixels and the height wraps the content. The window has
        // a transparent background and is centred.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(AppUtils.dpToPx(MyApp.instance,328),  WindowManager.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }
}
