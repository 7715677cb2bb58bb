/*
 * Shows a withdrawal confirmation dialog built from fragment arguments (amount, fee, network type
 * and channel). On confirm it calls Api.withdrawGhana with the amount and channel, and names
 * ApiHandleGetWithdrawGhana as the response method. setButtonState controls how the confirm button
 * looks. The submitting flag, shared with the response handler and the tip listener, blocks the
 * idle state until one of them clears it. Server results are reported through a MessageDialog
 * created on first use (or a toast when no activity is attached) and through event bus messages,
 * and the confirmation dialog dismisses itself after any API_OK response.
 */
package com.melnofen.android.widget.dialog.ghwithdraw;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import com.melnofen.android.widget.dialog.MessageDialog;

public class WithdrawGhNewConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private String amount;
    private String transactionFee;
    private String channel;
    private int withdrawType = -1;
    private String info;

    private TextView amountView;
    private TextView transactionFeeView;
    private TextView amountNameView;

    private RelativeLayout insufficientBalanceLayout;
    private TextView insufficientBalanceInfo;


    private LinearLayout btnLayout;
    private LoadingView btnLoading;
    private TextView btnText;
    /**
     * Button states passed to setButtonState; only these three values are handled there, and any
     * other value does nothing.
     */
    private final int STATE_DISABLED = 3;
    private final int STATE_IDLE = 4;
    private final int STATE_LOADING = 5;
    /**
     * Set true by STATE_LOADING. While it is true, STATE_IDLE and STATE_DISABLED requests are
     * ignored, so every path that wants the button back clears this first.
     */
    private boolean submitting = false;
    private MessageDialog tipDialog;
    /**
     * Click handler given to the tip MessageDialog. Any click resets the confirm button to idle.
     * The continue button also closes the tip and posts ACTION_GH_URL_TRANSACTIONS on the event
     * bus, while the close icon only closes the tip.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitting = false;
            setButtonState(STATE_IDLE);
            int id = v.getId();
            if (id == R.id.ke_continue_dialog_btn_ll) {
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                Message msg = new Message();
                msg.what = EventBusAction.ACTION_GH_URL_TRANSACTIONS;
                EventBusUtils.sendEvent(msg);
            } else if (id == R.id.iv_dialog_close) {
                tipDialog.dismiss();
            }
        }
    };

    /**
     * Handles the withdrawGhana response. Only arg1 == Api.API_OK is acted on, and any other arg1
     * value is ignored here. For API_OK, msg.obj is cast to MelnofenResponse and its result code
     * picks the branch.
     */
    public void ApiHandleGetWithdrawGhana(Message msg) {
        switch (msg.arg1) {
            case Api.API_OK:
                MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
                switch (melnofenResponse.result) {
                    // Results 1 and 20007 are both handled as success. The tip shows the server
                    // info text, or a null message when info is blank, and
                    // ACTION_GH_WITHDRAWAL_SUCCESS is posted. Without an attached activity no tip
                    // is shown, because the MessageDialog is built from the activity.
                    case 1:
                    case 20007:
                        submitting = false;
                        setButtonState(STATE_IDLE);
                        String s = melnofenResponse.info;
                        if (!MelnofenUtils.isBlank(s) && getActivity() != null) {
                            showTip(s);
                        } else if (getActivity() != null) {
                            showTip(null);
                        }
                        Message msg1 = new Message();
                        msg1.what = EventBusAction.ACTION_GH_WITHDRAWAL_SUCCESS;
                        EventBusUtils.sendEvent(msg1);
                        break;
                    // Result 2011 opens the deposit dialog with the server text instead of the
                    // tip.
                    case 2011:
                        WithdrawGhNewConfirmDialog.this.showDepositDialog(melnofenResponse.info);
                        submitting = false;
                        setButtonState(STATE_IDLE);
                        break;
                    // Any other result shows non-blank server info as a tip, or as a toast when no
                    // activity is attached; blank info shows nothing.
                    default:
                        submitting = false;
                        setButtonState(STATE_IDLE);
                        String serverInfo = melnofenResponse.info;
                        if (!MelnofenUtils.isBlank(serverInfo)) {
                            if(getActivity() != null){
                                showTip(serverInfo);
                            }else {
                                ToastUtils.showToast(serverInfo);
                            }
                        }
                        break;
                }
                // Runs for every API_OK result, after the tip or toast has been requested.
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gh_withdraw_confirm_new, null);
        Bundle arguments = getArguments();
        amount = arguments.getString("amount");
        transactionFee = arguments.getString("transactionFee");
        withdrawType = arguments.getInt("type");
        info = arguments.getString("info");
        channel = arguments.getString("channel");
        Dialog dialog = getDialog();
        // Tapping outside does not close it; only the close icon or a response dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        handler.onCallback("withdrawGhNewConfirmDialog");

        ImageView iv_close = view.findViewById(R.id.iv_withdraw_confirm_close);
        iv_close.setOnClickListener(this);

        amountView = view.findViewById(R.id.confirm_to_withdraw_amount_number);
        transactionFeeView = view.findViewById(R.id.confirm_to_withdraw_transaction_fee_number);
        amountNameView = view.findViewById(R.id.confirm_to_withdraw_amount_name_number);
        // Type 1 labels the network Tigo and 2 labels it Vodafone. Any other value, including 0
        // from a missing key, labels it MTN.
        if (withdrawType == 1) {
            amountNameView.setText("Tigo");
        } else if (withdrawType == 2) {
            amountNameView.setText("Vodafone");
        } else {
            amountNameView.setText("MTN");
        }


        insufficientBalanceLayout = view.findViewById(R.id.rl_insufficient_balance_info);
        insufficientBalanceInfo = view.findViewById(R.id.insufficient_balance_info);
        // The insufficient balance row starts hidden, and nothing in this class shows it.
        insufficientBalanceLayout.setVisibility(View.GONE);

        btnLayout = view.findViewById(R.id.nigeria_confirm_dialog_btn_ll);
        btnLoading = view.findViewById(R.id.nigeria_confirm_dialog_btn_loading_iv);
        btnText = view.findViewById(R.id.nigeria_confirm_dialog_btn_tv);
        btnLayout.setOnClickListener(this);
        // A blank amount or fee is shown as empty text rather than null.
        amountView.setText(MelnofenUtils.isBlank(amount) ? "" : amount);
        transactionFeeView.setText(!MelnofenUtils.isBlank(transactionFee) ? transactionFee : "");
        // Clearing submitting first lets the idle state apply, so the button starts enabled.
        submitting = false;
        setButtonState(STATE_IDLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_withdraw_confirm_close) {
            dismiss();
        } else if (id == R.id.nigeria_confirm_dialog_btn_ll) {
            setButtonState(STATE_LOADING);
            Api.withdrawGhana(handler, amount, channel, "ApiHandleGetWithdrawGhana");
        }
    }

    /**
     * Applies one of the three button states. STATE_LOADING always applies and sets submitting;
     * the other two apply only while submitting is false.
     */
    private void setButtonState(int state) {
        switch (state) {
            case STATE_DISABLED:
                if (!submitting) {
                    btnLoading.setVisibility(View.GONE);
                    btnText.setText(MyApp.instance.getResources().getString(R.string.confirm));
                    btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    btnLayout.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    btnLayout.setEnabled(false);
                }
                break;
            case STATE_IDLE:
                if (submitting) {
                    break;
                } else {
                    btnLoading.setVisibility(View.GONE);
                    btnText.setText(MyApp.instance.getResources().getString(R.string.confirm));
                    btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    btnLayout.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    btnLayout.setEnabled(true);
                }
                break;
            // Shows the spinner, hides the label and disables the layout until a response or a tip
            // click restores idle.
            case STATE_LOADING:
                submitting = true;
                btnLoading.setVisibility(View.VISIBLE);
                btnText.setText(MyApp.instance.getResources().getString(R.string.loading));
                btnText.setVisibility(View.GONE);
                btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                btnLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                btnLayout.setEnabled(false);
                submitting = true;
                break;

        }
    }

    /**
     * Creates the MessageDialog once, with the current activity and the shared listener, and
     * reuses it after that. The message is replaced on each call and the dialog is shown only if
     * it is not already visible, so repeated results update a single tip.
     */
    private void showTip(String msg) {
        if (tipDialog == null) {
            tipDialog = new MessageDialog(getActivity(), listener);
        }
        tipDialog.setMessage(msg);
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }
}
