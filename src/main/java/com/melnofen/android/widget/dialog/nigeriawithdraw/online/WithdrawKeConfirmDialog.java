/*
 * Confirmation dialog for a withdrawal. The factory methods pack the amount, fee, type and
 * optional info into the fragment arguments and keep the click listener in a static field.
 * onCreateView reads them back, fills the text views, shows an insufficient-balance notice when
 * info is non-blank, and wires both buttons to the shared listener. setButtonState switches the
 * confirm button between disabled, enabled and loading looks, and the loading flag blocks the
 * first two while a request runs. ApiHandleGetPaystackWithdraw takes the response message, resets
 * the button, shows a result dialog, posts a success event on success and closes the dialog.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import com.melnofen.android.widget.dialog.MessageDialog;
import com.melnofen.android.widget.dialog.MessageDialog3;

public class WithdrawKeConfirmDialog extends DialogFragment {

    /**
     * Static, so each newInstance or newInstanceWithInfo call replaces the listener for every
     * instance of this dialog. It is not stored in the arguments bundle.
     */
    public static View.OnClickListener clickListener;
    /**
     * These codes are passed to setButtonState. Because they are final ints set to constants, they
     * can serve as switch case labels.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;
    public AlphaTextView firstButton;
    public AlphaTextView secondButton;
    public LinearLayout confirmButtonLayout;
    public LoadingView loadingView;
    public TextView confirmButtonText;
    public TextView insufficientBalanceInfo;
    /**
     * While true, setButtonState ignores the disabled and enabled requests. Only stateLoading sets
     * it, and callers clear it directly before asking for stateEnabled.
     */
    public boolean loading = false;
    public String amount;
    public String transactionFee;
    public String extraInfo;
    public TextView amountText;
    public TextView transactionFeeText;
    public TextView paymentMethodText;

    /**
     * Stays -1 until onCreateView reads "type". A value of 0 shows M-Pesa, and any other value
     * shows Airtel.
     */
    public int withdrawType = -1;

    public RelativeLayout insufficientBalanceLayout;

    /**
     * No "info" key is stored here, so getString returns null for extraInfo in onCreateView.
     */
    public static WithdrawKeConfirmDialog newInstance(String amount, String transactionFee, int type, View.OnClickListener clickListener) {
        WithdrawKeConfirmDialog dialog = new WithdrawKeConfirmDialog();
        WithdrawKeConfirmDialog.clickListener = clickListener;
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("transactionFee", transactionFee);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The info text only acts as a switch: when it is non-blank, the insufficient-balance notice
     * and red amounts are shown, but the text itself is never displayed.
     */
    public static WithdrawKeConfirmDialog newInstanceWithInfo(String amount, String transactionFee,int type,String info, View.OnClickListener clickListener) {
        WithdrawKeConfirmDialog dialog = new WithdrawKeConfirmDialog();
        WithdrawKeConfirmDialog.clickListener = clickListener;
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("transactionFee", transactionFee);
        bundle.putInt("type", type);
        bundle.putString("info", info);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Acts only when arg1 is 1, and then msg.obj must be a MelnofenResponse. The dialog is
     * dismissed after either outcome.
     */
    public void ApiHandleGetPaystackWithdraw(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse melnofenReponse = (MelnofenResponse) msg.obj;

            // A result of either 1 or 20007 takes the success branch.
            if (melnofenReponse.result == 1 || melnofenReponse.result == 20007) {
                loading = false;
                setButtonState(stateEnabled);
                // Without an attached activity no dialog is shown, but the success event below is
                // still sent.
                if (!MelnofenUtils.isBlank(melnofenReponse.info) && null != getActivity()) {
                    MessageDialog3 dialog = new MessageDialog3(getActivity());
                    dialog.setMessage(melnofenReponse.info);
                    dialog.show();
                } else {
                    if (null != getActivity()) {
                        new MessageDialog3(getActivity()).show();
                    }
                }
                // Posted after either success dialog, or with no dialog at all, so subscribers
                // always hear of a successful withdrawal.
                Message eventMsg = new Message();
                eventMsg.what = EventBusAction.ACTION_NG_WITHDRAW_SUCCESS;
                EventBusUtils.sendEvent(eventMsg);
            } else {
                loading = false;
                setButtonState(stateEnabled);
                // On failure with blank info nothing is shown. Otherwise a MessageDialog is shown,
                // falling back to a toast when the fragment has no activity.
                if (!MelnofenUtils.isBlank(melnofenReponse.info)) {
                    if (null != getActivity()) {
                        MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.setMessage(melnofenReponse.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(melnofenReponse.info);
                    }
                }
            }
            // Reached from both branches. When arg1 is not 1 the method does nothing, so the
            // dialog stays open and the button keeps its current state.
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root layout's layout_ attributes are not applied. The window
        // size is set in onStart instead.
        View rootView = inflater.inflate(R.layout.dialog_ke_withdraw_confirm, null);
        // The arguments must come from one of the factory methods; the bundle is read without a
        // null check.
        final Bundle bundle = getArguments();
        amount = bundle.getString("amount");
        transactionFee = bundle.getString("transactionFee");
        withdrawType = bundle.getInt("type");
        extraInfo = bundle.getString("info");

        // Prevents an outside tap from closing the dialog while a withdrawal is being confirmed.
        getDialog().setCanceledOnTouchOutside(false);

        //amount stuff
        amountText = rootView.findViewById(R.id.confirm_to_withdraw_amount_number);
        transactionFeeText = rootView.findViewById(R.id.confirm_to_withdraw_transaction_fee_number);
        paymentMethodText = rootView.findViewById(R.id.confirm_to_withdraw_amount_name_number);
        if (withdrawType == 0) {
            paymentMethodText.setText("M-Pesa");
        } else {
            paymentMethodText.setText("Airtel");
        }

        //insufficient balance notice
        insufficientBalanceLayout = rootView.findViewById(R.id.rl_insufficient_balance_info);
        insufficientBalanceInfo = rootView.findViewById(R.id.insufficient_balance_info);
        insufficientBalanceLayout.setVisibility(View.GONE);
        // Example: a fee of "25" produces the message "...Transaction Fee KSH 25. ...". The amount
        // and fee also turn red in this case.
        if (!MelnofenUtils.isBlank(extraInfo)) {
            insufficientBalanceLayout.setVisibility(View.VISIBLE);
            amountText.setTextColor(getResources().getColor(R.color.odds_red_down));
            transactionFeeText.setTextColor(getResources().getColor(R.color.odds_red_down));
            String info = String.format("This withdrawal requires additional payment Transaction Fee KSH %s. Your balance is insufficient the correct, amount has been matched for you.", transactionFee);
            insufficientBalanceInfo.setText(info);
        }


        //first button
        firstButton = rootView.findViewById(R.id.dialog_normal_first_btn_tv);
        //confirm button
        confirmButtonLayout = rootView.findViewById(R.id.nigeria_confirm_dialog_btn_ll);
        loadingView = rootView.findViewById(R.id.nigeria_confirm_dialog_btn_loading_iv);
        confirmButtonText = rootView.findViewById(R.id.nigeria_confirm_dialog_btn_tv);

        secondButton = rootView.findViewById(R.id.dialog_normal_second_btn_tv);


        // The confirm click is attached to the surrounding layout rather than confirmButtonText.
        // Disabling that layout therefore stops the listener from firing.
        firstButton.setOnClickListener(clickListener);
        confirmButtonLayout.setOnClickListener(clickListener);
        // A blank amount or fee is shown as an empty string.
        amountText.setText(MelnofenUtils.isBlank(amount) ? "" : amount);
        transactionFeeText.setText(MelnofenUtils.isBlank(transactionFee) ? "" : transactionFee);

        // Clearing the flag first ensures the stateEnabled branch is not skipped.
        loading = false;
        setButtonState(stateEnabled);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The width is 328 dp converted to pixels for the app's screen density, and the height
            // follows the content.
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only the inflated layout visible behind the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    public final void setButtonState(int state) {
        switch (state) {
            case stateDisabled:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    confirmButtonText.setText(MyApp.instance.getResources().getString(R.string.confirm));
                    confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    confirmButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButtonLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    confirmButtonText.setText(MyApp.instance.getResources().getString(R.string.confirm));
                    confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    confirmButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButtonLayout.setEnabled(true);
                }
                break;
            // Sets loading unconditionally, then shows the spinner and disables the layout so
            // repeated taps cannot reach the listener. Later disabled or enabled calls are ignored
            // until loading is cleared.
            case stateLoading:
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                confirmButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                confirmButtonText.setVisibility(View.GONE);
                confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                confirmButtonLayout.setEnabled(false);
                loading = true;
                break;
        }
    }


}
