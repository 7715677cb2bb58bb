/*
 * Shows a withdrawal confirmation dialog filled from its arguments bundle: amount, fee, bank,
 * account number and name, and an optional warning when info is non-blank. Tapping the confirm
 * button puts it into a loading state and sends a Paystack withdraw request with the shared
 * handler and the callback name ApiHandleGetPaystackWithdraw. That method reads the response,
 * reopens the button, shows a message dialog or toast, posts a success event when needed and
 * closes the dialog. The submitting flag ties these together: the loading state sets it, and the
 * enabled and disabled states change nothing while it is true.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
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

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import com.melnofen.android.widget.dialog.MessageDialog2;
import com.melnofen.android.widget.dialog.MessageDialog3;

/**
 * Dialog fragment that acts as its own click listener for the cancel and confirm views.
 */
public class WithdrawNgConfirmDialog extends BaseDialogFragment implements View.OnClickListener {


    public AlphaTextView firstBtnTv;
    public LinearLayout confirmBtnLl;
    public LoadingView confirmBtnLoadingIv;
    public TextView confirmBtnTv;
    public AlphaTextView secondBtnTv;
    public RelativeLayout insufficientBalanceLayout;
    public TextView insufficientBalanceInfo;

    /**
     * These values are the cases accepted by updateButtonState; any other value falls through its
     * switch and changes nothing.
     */
    public final int STATE_DISABLED = 3;// 禁用状态
    public final int STATE_ENABLED = 4;// 启用状态
    public final int STATE_LOADING = 5;// 加载中状态
    /**
     * Set by STATE_LOADING and cleared by the response handler and onCreateView; while true,
     * updateButtonState ignores STATE_ENABLED and STATE_DISABLED.
     */
    public boolean submitting = false;// 当前是否正在提交请求
    public TextView amountNumberView;
    public TextView transactionFeeNumberView;
    public TextView bankNumberView;
    public TextView accountNumberView;
    public TextView amountNameView;
    /**
     * Copied from the arguments in onCreateView; only amount and transferRecipientId are sent with
     * the request, and the rest are for display.
     */
    public String amount;
    public String transactionFee;
    public String bank;
    public String accountNumber;
    public String accountName;
    public String info;
    public String transferRecipientId;

    /**
     * Puts no info key, so onCreateView reads info as null and keeps the insufficient-balance
     * block hidden.
     */
    public static WithdrawNgConfirmDialog newInstance(String amount, String transactionFee, String bank, String accountNumber, String accountName, String transferRecipientId) {
        WithdrawNgConfirmDialog withdrawConfirmDialog = new WithdrawNgConfirmDialog();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("transactionFee", transactionFee);
        args.putString("bank", bank);
        args.putString("accountNumber", accountNumber);
        args.putString("accountName", accountName);
        args.putString("transferRecipientId", transferRecipientId);
        withdrawConfirmDialog.setArguments(args);
        return withdrawConfirmDialog;
    }
    /**
     * Same as newInstance, plus info; a non-blank info turns on the warning block and red amount
     * and fee text.
     */
    public static WithdrawNgConfirmDialog newInstanceWithInfo(String amount, String transactionFee, String bank, String accountNumber, String accountName, String transferRecipientId, String info) {
        WithdrawNgConfirmDialog withdrawConfirmDialog = new WithdrawNgConfirmDialog();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("transactionFee", transactionFee);
        args.putString("bank", bank);
        args.putString("accountNumber", accountNumber);
        args.putString("accountName", accountName);
        args.putString("transferRecipientId", transferRecipientId);
        args.putString("info", info);
        withdrawConfirmDialog.setArguments(args);
        return withdrawConfirmDialog;
    }


    /**
     * 提现返回
     *
     * @param msg
     */
    public void ApiHandleGetPaystackWithdraw(Message msg) {
        // Any non-OK arg1 leaves the dialog open so the user can retry.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            // Results 1 and 20007 take the success path, 2011 goes to showDepositDialog, and any
            // other result is shown as an error.
            switch (melnofenResponse.result) {
                case 1:
                case 20007:
                    // submitting must be cleared first, or updateButtonState would skip the
                    // enabled branch and leave the button disabled.
                    submitting = false;
                    updateButtonState(STATE_ENABLED);
                    // With blank info, a MessageDialog3 is shown without a custom message; both
                    // branches show nothing if the fragment has no activity.
                    if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                        if (getActivity() != null) {
                            MessageDialog3 messageDialog = new MessageDialog3(getActivity());
                            messageDialog.setMessage(melnofenResponse.info);
                            messageDialog.show();
                        }
                    } else {
                        if (getActivity() != null)
                            new MessageDialog3(getActivity()).show();
                    }
                    // The success event is posted whether or not a dialog could be shown.
                    Message sendMsg = new Message();
                    sendMsg.what = EventBusAction.ACTION_NG_WITHDRAW_SUCCESS;
                    EventBusUtils.sendEvent(sendMsg);
                    break;
                case 2011:
                    showDepositDialog(melnofenResponse.info);
                    submitting = false;
                    updateButtonState(STATE_ENABLED);
                    break;
                default:
                    submitting = false;
                    updateButtonState(STATE_ENABLED);
                    // A blank error info shows nothing; with no activity, a toast takes the place
                    // of the dialog.
                    if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                        if (getActivity() != null) {
                            MessageDialog2 messageDialog = new MessageDialog2(getActivity(), 1);
                            messageDialog.setMessage(melnofenResponse.info);
                            messageDialog.show();
                        } else {
                            ToastUtils.showToast(melnofenResponse.info);
                        }
                    }
                    break;
            }
            // Runs after every OK response, so success, 2011 and errors all close this dialog.
            dismiss();
        } else {
            submitting = false;
            // STATE_LOADING hid the label, and STATE_ENABLED does not show it again, so it is made
            // visible here before the dialog is reused.
            confirmBtnTv.setVisibility(View.VISIBLE);
            updateButtonState(STATE_ENABLED);
        }
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The loading state disables confirmBtnLl, so further taps are ignored until the response
        // handler enables it again.
        if (vId == R.id.nigeria_confirm_dialog_btn_ll) {
            updateButtonState(STATE_LOADING);
            Api.getPaystackWithdraw(handler, amount,transferRecipientId, "ApiHandleGetPaystackWithdraw");
        } else if (vId == R.id.dialog_normal_first_btn_tv) {
            dismiss();
        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        handler.onCallback("withdrawNgConfirmDialog");
        // Inflated without a parent; the window size is set in onStart instead.
        View view = inflater.inflate(R.layout.dialog_ng_withdraw_confirm, null);
        // Arguments must have been set by one of the factory methods, because getArguments returns
        // null otherwise and the reads below would throw.
        Bundle arguments = getArguments();
        amount = arguments.getString("amount");
        transactionFee = arguments.getString("transactionFee");
        bank = arguments.getString("bank");
        accountNumber = arguments.getString("accountNumber");
        accountName = arguments.getString("accountName");
        transferRecipientId = arguments.getString("transferRecipientId");
        info = arguments.getString("info");
        getDialog().setCanceledOnTouchOutside(false);//点击对话框外部时不取消对话框
        amountNumberView = view.findViewById(R.id.confirm_to_withdraw_amount_number);
        transactionFeeNumberView = view.findViewById(R.id.confirm_to_withdraw_transaction_fee_number);
        bankNumberView = view.findViewById(R.id.confirm_to_withdraw_bank_number);
        accountNumberView = view.findViewById(R.id.confirm_to_withdraw_account_number_number);
        amountNameView = view.findViewById(R.id.confirm_to_withdraw_amount_name_number);

        insufficientBalanceLayout = view.findViewById(R.id.rl_insufficient_balance_info);
        insufficientBalanceInfo = view.findViewById(R.id.insufficient_balance_info);
        // Hidden by default; only the non-blank check below can show it.
        insufficientBalanceLayout.setVisibility(View.GONE);
        // The text of info is never shown; it only switches the warning on, and the message is
        // built from transactionFee.
        if(!MelnofenUtils.isBlank(info)){
            insufficientBalanceLayout.setVisibility(View.VISIBLE);
            amountNumberView.setTextColor(getResources().getColor(R.color.odds_red_down));
            transactionFeeNumberView.setTextColor(getResources().getColor(R.color.odds_red_down));
            // For example, a transactionFee of "100" gives "...additional transaciton fee of
            // NGN100 but your balance...".
            String format = String.format("This withdrawal requires an additional transaciton fee of NGN%s but your balance is not sufficient. The system automatically matches the best withdrawal amount for you.", transactionFee);
            insufficientBalanceInfo.setText(format);
        }else {
            insufficientBalanceLayout.setVisibility(View.GONE);
        }

        firstBtnTv = view.findViewById(R.id.dialog_normal_first_btn_tv);
        confirmBtnLl = view.findViewById(R.id.nigeria_confirm_dialog_btn_ll);
        confirmBtnLoadingIv = view.findViewById(R.id.nigeria_confirm_dialog_btn_loading_iv);
        confirmBtnTv = view.findViewById(R.id.nigeria_confirm_dialog_btn_tv);
        secondBtnTv = view.findViewById(R.id.dialog_normal_second_btn_tv);

        firstBtnTv.setOnClickListener(this);
        confirmBtnLl.setOnClickListener(this);
        // Blank values are shown as an empty string.
        amountNumberView.setText(MelnofenUtils.isBlank(amount) ? "" : amount);
        transactionFeeNumberView.setText(MelnofenUtils.isBlank(transactionFee) ? "" : transactionFee);
        bankNumberView.setText(MelnofenUtils.isBlank(bank) ? "" : bank);
        accountNumberView.setText(MelnofenUtils.isBlank(accountNumber) ? "" : accountNumber);
        amountNameView.setText(MelnofenUtils.isBlank(accountName) ? "" : accountName);

        // Resets the flag each time the view is created so the button starts enabled.
        submitting = false;
        updateButtonState(STATE_ENABLED);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width is 328dp converted to pixels, height wraps the content, and the transparent
            // background leaves only the layout's own drawing visible.
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(Gravity.CENTER);
        }
    }


    /**
     * 更新按钮
     *
     * @param state
     */
    public final void updateButtonState(int state) {
        // There is no default branch, so an unknown state leaves the button as it is.
        switch (state) {
            // Grey text and a disabled button; skipped while a request is in flight.
            case STATE_DISABLED:
                if (!submitting) {
                    confirmBtnLoadingIv.setVisibility(View.GONE);
                    confirmBtnTv.setText(MyApp.instance.getResources().getString(R.string.confirm));
                    confirmBtnTv.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    confirmBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmBtnLl.setEnabled(false);
                }
                break;
            // White "confirm" text and a clickable button; skipped while submitting is true.
            case STATE_ENABLED:
                if (!submitting) {
                    confirmBtnLoadingIv.setVisibility(View.GONE);
                    confirmBtnTv.setText(MyApp.instance.getResources().getString(R.string.confirm));
                    confirmBtnTv.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    confirmBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmBtnLl.setEnabled(true);
                }
                break;
            // Runs whatever submitting is, so a loading call always shows the spinner; the label
            // is hidden, so the loading view is what the user sees.
            case STATE_LOADING:
                submitting = true;
                confirmBtnLoadingIv.setVisibility(View.VISIBLE);
                confirmBtnTv.setText(MyApp.instance.getResources().getString(R.string.loading));
                confirmBtnTv.setVisibility(View.GONE);
                confirmBtnTv.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmBtnLl.setBackgroundResource(R.drawable.shape_login_btn_select);
                confirmBtnLl.setEnabled(false);
                submitting = true;
                break;
        }
    }

}
