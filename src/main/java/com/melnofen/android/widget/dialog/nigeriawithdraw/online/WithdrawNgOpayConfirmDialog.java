/*
 * Confirms a wallet withdrawal before sending it. onCreateView copies the arguments into fields
 * and fills the summary rows. A tap on the confirm button switches it to its loading state and
 * fires the withdraw request, passing the name of ApiHandleGetOpayWithdraw as the callback. That
 * callback shows a MessageDialog2 with the outcome, posts a success event when the result code
 * allows, and dismisses. The submitting flag links setButtonState and the callback: while it is
 * true, requests to show the button as enabled or disabled are ignored, so the flag must be
 * cleared first.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import com.melnofen.android.widget.dialog.MessageDialog2;

public class WithdrawNgOpayConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    public ImageView closeIcon;
    public String amount;
    public String transactionFee;
    public String info;
    public String bankName;
    public String accountNumber;
    public String accountName;
    public TextView accountNumberText;
    public boolean isPalmPay;
    public RelativeLayout balanceInfoLayout;
    public TextView balanceInfoText;
    public TextView amountText;
    public TextView feeText;
    public TextView bankText;
    public TextView accountNameText;
    public String transferRecipientId;
    public AlphaTextView secondButton;
    public LinearLayout buttonLayout;
    public LoadingView loadingView;
    public TextView buttonText;
    /**
     * Codes passed to setButtonState; any other value falls through its switch and changes
     * nothing.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;
    /**
     * True from the moment the confirm button enters the loading state until the callback clears
     * it; while true, setButtonState ignores stateEnabled and stateDisabled.
     */
    public boolean submitting = false;

    /**
     * Stores only amount, transactionFee, info and isPalmPay. The bank, accountNumber, accountName
     * and transferRecipientId keys read in onCreateView read as null unless a caller adds them to
     * the arguments bundle.
     */
    public static WithdrawNgOpayConfirmDialog newInstance(String amount, String transactionFee, String info, boolean isPalmPay) {
        WithdrawNgOpayConfirmDialog dialog = new WithdrawNgOpayConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("transactionFee", transactionFee);
        bundle.putString("info", info);
        bundle.putBoolean("isPalmPay", isPalmPay);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ng_opay_withdraw_confirm, null);
        // getArguments is used without a null check, so the dialog must be created with an
        // arguments bundle, as newInstance does.
        Bundle bundle = getArguments();
        amount = bundle.getString("amount");
        transactionFee = bundle.getString("transactionFee");
        info = bundle.getString("info");
        bankName = bundle.getString("bank");
        accountNumber = bundle.getString("accountNumber");
        accountName = bundle.getString("accountName");
        isPalmPay = bundle.getBoolean("isPalmPay");
        transferRecipientId = bundle.getString("transferRecipientId");
        // Taps outside the dialog do not close it; the back key is not affected by this call.
        getDialog().setCanceledOnTouchOutside(false);
        handler.onCallback("mWithdrawNgOpayConfirmDialog");
        closeIcon = view.findViewById(R.id.iv_ng_confirm_close);
        closeIcon.setOnClickListener(this);
        amountText = view.findViewById(R.id.confirm_to_withdraw_amount_number);
        feeText = view.findViewById(R.id.confirm_to_withdraw_transaction_fee_number);
        bankText = view.findViewById(R.id.confirm_to_withdraw_bank_number);
        accountNumberText = view.findViewById(R.id.confirm_to_withdraw_account_number_number);
        accountNameText = view.findViewById(R.id.confirm_to_withdraw_account_name);
        balanceInfoLayout = view.findViewById(R.id.rl_insufficient_balance_info);
        balanceInfoText = view.findViewById(R.id.insufficient_balance_info);

        balanceInfoLayout.setVisibility(View.GONE);

        // Amount and fee are drawn in the odds_red_down colour whether or not the
        // insufficient-balance notice is shown.
        amountText.setTextColor(getResources().getColor(R.color.odds_red_down));
        feeText.setTextColor(getResources().getColor(R.color.odds_red_down));
        // The notice shows only when info is exactly "matching", with the fee inserted into the
        // text, so a fee of "50" reads "...Transaction Fee NGN 50. ..."; any other or blank info
        // keeps it hidden.
        if (!AppUtils.isBlank(info) && info.equals("matching")) {
            balanceInfoLayout.setVisibility(View.VISIBLE);
            String message = String.format("This withdrawal requires additional payment Transaction Fee NGN %s. Your balance is insufficient the correct, amount has been matched for you.", transactionFee);
            balanceInfoText.setText(message);
        } else {
            balanceInfoLayout.setVisibility(View.GONE);
        }

        TextView textView = view.findViewById(R.id.tv_pay_other_method);
        textView.setOnClickListener(this);

        buttonLayout = view.findViewById(R.id.nigeria_confirm_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_confirm_dialog_btn_loading_iv);
        buttonText = view.findViewById(R.id.nigeria_confirm_dialog_btn_tv);
        secondButton = view.findViewById(R.id.dialog_normal_second_btn_tv);
        buttonLayout.setOnClickListener(this);

        // A blank amount or fee shows as empty text rather than the literal null.
        amountText.setText(AppUtils.isBlank(amount) ? "" : amount);
        feeText.setText(AppUtils.isBlank(transactionFee) ? "" : transactionFee);
        // With no bank argument, as for a dialog built only through newInstance, the label falls
        // back to the palmpay or opay string resource chosen by isPalmPay.
        if (!AppUtils.isBlank(bankName)) {
            bankText.setText(bankName);
        } else{
            if (isPalmPay) {
                bankText.setText(MyApp.instance.getString(R.string.palmpay));
            } else {
                bankText.setText(MyApp.instance.getString(R.string.opay));
            }
        }
        accountNameText.setText(AppUtils.isBlank(accountName) ? "" : accountName);

        // The account-number row shows the session user's username, not the accountNumber
        // argument; with no session user it shows "--".
        UserInfo user = UserSession.getUserInfo();
        if (user != null) {
            accountNumberText.setText(AppUtils.isBlank(user.username) ? "" : user.username);
        } else {
            accountNumberText.setText("--");
        }

        // Cleared before setButtonState so that stateEnabled is applied and the confirm button
        // starts enabled with white text.
        submitting = false;
        setButtonState(stateEnabled);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width is fixed at 328 dp converted to pixels and height follows the content; the
            // transparent background removes the default window frame so only the inflated layout
            // is drawn.
            window.setLayout(AppUtils.dpToPx(MyApp.instance, 328), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    // Invoked by name as the callback of the withdraw request.
    public void ApiHandleGetOpayWithdraw(Message msg) {
        // Only arg1 == 1 is handled; any other value leaves the dialog open with the button
        // enabled again.
        if (msg.arg1 == Api.API_OK) {
            // msg.obj is cast without a check, so the request must deliver a MelnofenResponse
            // here.
            MelnofenResponse resultMsg = (MelnofenResponse) msg.obj;
            // Result codes 1 and 20007 are both handled as success; any other code takes the
            // failure branch.
            if (resultMsg.result == 1 || resultMsg.result == 20007) { // success
                // submitting is reset before setButtonState, otherwise stateEnabled would be
                // ignored and the button would stay in loading.
                submitting = false;
                setButtonState(stateEnabled);
                // The success dialog is built with 0 and the failure one with 1. With no attached
                // activity, the success case shows nothing, while a failure with text falls back
                // to a toast.
                if (!AppUtils.isBlank(resultMsg.info) && getActivity() != null) {
                    MessageDialog2 dialog = new MessageDialog2(getActivity(), 0);
                    dialog.setMessage(resultMsg.info);
                    dialog.show();
                } else {
                    if (getActivity() != null) {
                        new MessageDialog2(getActivity(), 0).show();
                    }
                }
                // The success event is posted even when no dialog could be shown, so listeners
                // hear of the withdrawal regardless of the activity state.
                Message result = new Message();
                result.what = EventBusAction.ACTION_NG_WITHDRAW_SUCCESS;
                EventBusUtils.sendEvent(result);
            } else { // failed
                submitting = false;
                setButtonState(stateEnabled);
                // A failure with blank info shows neither a dialog nor a toast.
                if (!AppUtils.isBlank(resultMsg.info)) {
                    if (getActivity() != null) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), 1);
                        dialog.setMessage(resultMsg.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(resultMsg.info);
                    }
                }
            }
            // Reached on every API_OK response, after the outcome has been shown.
            dismiss();
        } else {
            submitting = false;
            setButtonState(stateEnabled);
        }
    }

    @Override
    public void onClick(View view) {
        // The close icon and the other-method link both only dismiss; neither sends a request.
        switch (view.getId()) {
            case R.id.iv_ng_confirm_close:
                dismiss();
                break;
            case R.id.tv_pay_other_method:
                dismiss();
                break;
            case R.id.nigeria_confirm_dialog_btn_ll:
                // Entering the loading state first disables the button and sets submitting, so a
                // second tap before the response cannot send a second request.
                setButtonState(stateLoading);
                if (isPalmPay) {
                    // The string must match the callback method's name exactly. Only the amount is
                    // sent, and isPalmPay picks which withdraw call is used.
                    Api.palmpayWithdraw(handler, amount, "ApiHandleGetOpayWithdraw");
                } else {
                    Api.opayWithdraw(handler, amount, "ApiHandleGetOpayWithdraw");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a state code to the button's look. The disabled and enabled cases do nothing while
     * submitting is true, and only stateLoading sets it, so a caller leaving the loading state
     * must clear submitting first.
     */
    public final void setButtonState(int state) {
        switch (state) {
            case stateDisabled:
                if (!submitting) {
                    loadingView.setVisibility(View.GONE);
                    buttonText.setVisibility(View.VISIBLE);
                    buttonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    buttonLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!submitting) {
                    loadingView.setVisibility(View.GONE);
                    buttonText.setVisibility(View.VISIBLE);
                    buttonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    buttonLayout.setEnabled(true);
                }
                break;
            case stateLoading:
                submitting = true;
                buttonLayout.setSelected(true);
                buttonLayout.setEnabled(false);
                loadingView.setVisibility(View.VISIBLE);
                buttonText.setVisibility(View.GONE);
                submitting = true;
                break;
            default:
                break;
        }
    }
}
