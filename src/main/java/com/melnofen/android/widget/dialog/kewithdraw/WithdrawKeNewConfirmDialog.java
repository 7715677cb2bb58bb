/*
 * Builds a withdrawal confirmation dialog from arguments set by one of three factory methods. Each
 * factory stores amount, fee and payment type, and each adds either an insufficient-balance
 * message or a tips-mode flag. onCreateView reads these arguments, fills the labels and picks the
 * payment method name. It shows or hides rows by country code, fee value and message, and wires
 * close, cancel and confirm to the one clickListener. onStart makes the window 328dp wide and
 * centred, and setButtonState switches the confirm button between idle, disabled and loading
 * looks.
 */
package com.melnofen.android.widget.dialog.kewithdraw;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

public class WithdrawKeNewConfirmDialog extends DialogFragment {

    public LinearLayout confirmButton;
    public LoadingView loadingView;
    public TextView confirmButtonText;
    /**
     * setButtonState acts only on these three codes; any other int falls to its default branch and
     * changes nothing.
     */
    public final int STATE_DISABLED = 3;
    public final int STATE_IDLE = 4;
    public final int STATE_LOADING = 5;
    /**
     * Acts as a latch: STATE_LOADING sets it, and while it is true, idle and disabled requests are
     * ignored; only onCreateView clears it.
     */
    public boolean loading = false;
    public String amount;
    public TextView amountNumber;
    public String info;
    public TextView insufficientInfo;
    public TextView feeNumber;
    public TextView methodName;
    public String transactionFee;
    /**
     * Stays -1 until onCreateView reads "type" from the arguments.
     */
    public int paymentType = -1;
    /**
     * Set per instance by the factory call that created it. Close, cancel and
     * confirm all call it, so it must tell them apart by view id.
     */
    public View.OnClickListener clickListener;
    public TextView amountLabel;
    public TextView feeLabel;
    public TextView titleText;
    public TextView tipsContent2;
    public TextView tipsContent1;
    public boolean showTips;
    public LinearLayout cancelButton;
    public RelativeLayout insufficientBalanceRow;
    public RelativeLayout feeRow;

    /**
     * No "info" or "showTipsDialog" key is stored, so the insufficient-balance row stays hidden
     * and tips mode is off.
     */
    public static WithdrawKeNewConfirmDialog newInstance(String amount, String transactionFee, int type, View.OnClickListener clickListener) {
        WithdrawKeNewConfirmDialog dialog = new WithdrawKeNewConfirmDialog();
        dialog.clickListener = clickListener;
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("transactionFee", transactionFee);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }
    /**
     * A non-empty info shows the insufficient-balance row and turns the amount and fee red.
     */
    public static WithdrawKeNewConfirmDialog newInstanceWithInfo(String amount, String transactionFee, int type,String info, View.OnClickListener clickListener) {
        WithdrawKeNewConfirmDialog dialog = new WithdrawKeNewConfirmDialog();
        dialog.clickListener = clickListener;
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("transactionFee", transactionFee);
        bundle.putInt("type", type);
        bundle.putString("info", info);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Passing true switches the dialog into tips mode at the end of onCreateView.
     */
    public static WithdrawKeNewConfirmDialog newInstanceWithTips(boolean showTips, String amount, String transactionFee, int type, View.OnClickListener clickListener){
        WithdrawKeNewConfirmDialog dialog = new WithdrawKeNewConfirmDialog();
        dialog.clickListener = clickListener;
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putString("transactionFee", transactionFee);
        bundle.putInt("type", type);
        bundle.putBoolean("showTipsDialog",showTips);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ke_withdraw_confirm_new, null);
        // Absent keys read as null for strings, 0 for getInt and false for getBoolean.
        Bundle bundle = getArguments();
        amount = bundle.getString("amount");
        transactionFee = bundle.getString("transactionFee");
        paymentType = bundle.getInt("type");
        info = bundle.getString("info");
        showTips = bundle.getBoolean("showTipsDialog");

        // Taps outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);

        ImageView close = view.findViewById(R.id.iv_withdraw_confirm_close);
        // Close, cancel and confirm all share this listener.
        close.setOnClickListener(clickListener);

        amountNumber = view.findViewById(R.id.confirm_to_withdraw_amount_number);
        feeNumber = view.findViewById(R.id.confirm_to_withdraw_transaction_fee_number);
        methodName = view.findViewById(R.id.confirm_to_withdraw_amount_name_number);

        View rlConfirmToWithdrawAmountName = view.findViewById(R.id.confirm_to_withdraw_amount_name_rl);
        // For country code "tz" in any letter case, the payment method row is hidden.
        if ("tz".equalsIgnoreCase(UserSession.getCountryCode())) {
            rlConfirmToWithdrawAmountName.setVisibility(View.GONE);
        }

        feeRow = view.findViewById(R.id.rl_confirm_to_withdraw_transaction_fee);
        amountLabel = view.findViewById(R.id.confirm_to_withdraw_amount_text);
        feeLabel = view.findViewById(R.id.confirm_to_withdraw_transaction_fee_text);
        titleText = view.findViewById(R.id.card_pin_title_tv);
        tipsContent1 = view.findViewById(R.id.ug_show_tips_dialog_content1);
        tipsContent2 = view.findViewById(R.id.ug_show_tips_dialog_content2);
        cancelButton = view.findViewById(R.id.nigeria_cancel_dialog_btn_l);
        cancelButton.setOnClickListener(clickListener);
        // Types 0 to 3 each pick their own string resource; any other value falls back to
        // R.string.mobile_money.
        if(paymentType == 0){
            methodName.setText(MyApp.instance.getResources().getString(R.string.m_pesa));
        }else if(paymentType == 1){
            methodName.setText(MyApp.instance.getResources().getString(R.string.airtel));
        }else if(paymentType == 2){
            methodName.setText(MyApp.instance.getResources().getString(R.string.text_mtn));
        }else if(paymentType == 3){
            methodName.setText(MyApp.instance.getResources().getString(R.string.yopay));
        }else{
            methodName.setText(MyApp.instance.getResources().getString(R.string.mobile_money));
        }
        insufficientBalanceRow = view.findViewById(R.id.rl_insufficient_balance_info);
        insufficientInfo = view.findViewById(R.id.insufficient_balance_info);
        // Hidden by default, so it shows only when info is non-empty.
        insufficientBalanceRow.setVisibility(View.GONE);
        if(!CommonUtils.isEmpty(info)){
            insufficientBalanceRow.setVisibility(View.VISIBLE);
            amountNumber.setTextColor(getResources().getColor(R.color.odds_red_down));
            feeNumber.setTextColor(getResources().getColor(R.color.odds_red_down));
            String template = "This withdrawal requires additional payment Transaction Fee %s %s. Your balance is insufficient the correct, amount has been matched for you.";

            // The two %s take the national name for the session country and the raw fee string; a
            // fee of "10" gives "...Transaction Fee <name> 10. ...".
            String text = String.format(template, GlobalData.getNationalName(UserSession.getCountryCode()),transactionFee);

            insufficientInfo.setText(text);
        }

        confirmButton = view.findViewById(R.id.nigeria_confirm_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_confirm_dialog_btn_loading_iv);
        confirmButtonText = view.findViewById(R.id.nigeria_confirm_dialog_btn_tv);
        confirmButton.setOnClickListener(clickListener);
        // A null or empty amount shows as "".
        amountNumber.setText(CommonUtils.isEmpty(amount)?"":amount);
        feeNumber.setText(CommonUtils.isEmpty(transactionFee)?"":transactionFee);
        String currency = AppConfig.getCurrency();
        // With an empty currency, both labels keep their text from the layout.
        if (!currency.isEmpty()) {
            amountLabel.setText("Amount(" + currency + ")");
            feeLabel.setText(MyApp.instance.getResources().getString(R.string.transaction_fee) + "(" + currency + ")");
        }

        /**
         * 确认是否是免手续吧
         */
        if (!currency.isEmpty() && !transactionFee.isEmpty() && transactionFee.equalsIgnoreCase("0")) {
            // Reached only when the currency is non-empty and the fee string equals "0"; a fee of
            // "0.00" does not match, so the fee row stays visible.
            feeRow.setVisibility(View.GONE);
            tipsContent2.setVisibility(View.VISIBLE);
            tipsContent2.setText(String.format(MyApp.instance.getResources().getString(R.string.confirm_to_withdraw_content2), currency));
        } else {
            feeRow.setVisibility(View.VISIBLE);
            tipsContent2.setVisibility(View.GONE);
        }
        // Cleared first because STATE_IDLE does nothing while loading is true, as when the view is
        // rebuilt after a loading state.
        loading = false;
        setButtonState(STATE_IDLE);
        // Runs last, so it overrides the method name chosen above with R.string.yopay and the
        // confirm text set by setButtonState with "Accept".
        if(showTips){
            methodName.setText(MyApp.instance.getResources().getString(R.string.yopay));
            tipsContent1.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            titleText.setText("Tips");
            confirmButtonText.setText("Accept");
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 328dp is converted to pixels by dp2px, height wraps the content, and the default
            // window background is replaced with a transparent one.
            window.setLayout(CommonUtils.dp2px(MyApp.instance,328f), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Styles the confirm button for the given state code, and only STATE_IDLE leaves it enabled.
     */
    public final void setButtonState(int state) {
        switch (state) {
            case STATE_LOADING:
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                confirmButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                // The text is set and then hidden, so only loadingView shows; disabling the button
                // blocks repeat confirm taps until the view is rebuilt.
                confirmButtonText.setVisibility(View.GONE);
                confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                confirmButton.setEnabled(false);
                loading = true;
                break;
            case STATE_IDLE:
                // Skipped while loading, so an idle request cannot undo a loading state.
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    confirmButtonText.setText(MyApp.instance.getResources().getString(R.string.confirm));
                    confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    confirmButton.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    confirmButton.setEnabled(true);

                }
                break;
            case STATE_DISABLED:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    confirmButtonText.setText(MyApp.instance.getResources().getString(R.string.confirm));
                    // Differs from idle only in the grey text colour and in leaving the button
                    // disabled.
                    confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    confirmButton.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    confirmButton.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }
}
