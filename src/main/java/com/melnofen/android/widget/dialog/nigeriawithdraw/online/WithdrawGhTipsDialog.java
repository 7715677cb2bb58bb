/*
 * Shows a withdrawal notice without sending any request: the amount and fee from its arguments,
 * the net amount after the fee, and the type argument's number in the fee-free count text.
 * onCreateView reads the arguments, fills the texts and, only when amount and fee are both
 * non-blank, computes the net amount and shows the notice with it. Both wired buttons just dismiss
 * the dialog, and onStart sizes the centred window.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import java.math.BigDecimal;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public class WithdrawGhTipsDialog extends DialogFragment implements View.OnClickListener {

    //取消按钮
    public AlphaTextView firstButton;
    public AlphaTextView secondButton;

    public LinearLayout confirmButtonLayout;

    public LoadingView loadingView;
    public TextView confirmText;
    public TextView amountText;
    public TextView transactionFeeText;
    public TextView netAmountText;


    public TextView balanceInfoText;
    public RelativeLayout balanceInfoLayout;

    public TextView feeFreeNumText;

    public String amount;
    public String transactionFee;

    public String channel; // 用于区分通道

    /**
     * 标识当前是否正在请求
     */
    public boolean requesting = false;

    /**
     * Holds the type argument, which onCreateView prints as is in feeFreeNumText; 0 when the key
     * is absent.
     */
    public int channelType = -1;

    public String info;

    /**
     * amount and transactionFee must be decimal text when both are non-blank, since onCreateView
     * parses them to subtract.
     */
    public static WithdrawGhTipsDialog newInstance(String amount, String transactionFee, int type, String info, String channel){
        WithdrawGhTipsDialog fragment = new WithdrawGhTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("amount",amount);
        bundle.putString("transactionFee",transactionFee);
        bundle.putInt("type",type);
        bundle.putString("info",info);
        bundle.putString("channel",channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cancel and confirm both simply close the dialog; no callback is made.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.dialog_normal_first_btn_tv:
                dismiss();
                break;
            case R.id.nigeria_confirm_dialog_btn_ll:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gh_withdraw_tips,null);
        Bundle bundle =  getArguments();
        amount = bundle.getString("amount");
        transactionFee = bundle.getString("transactionFee");
        channelType = bundle.getInt("type");
        info = bundle.getString("info");
        channel = bundle.getString("channel");
        // Taps outside the window do not close it.
        getDialog().setCanceledOnTouchOutside(false);

        amountText = view.findViewById(R.id.confirm_to_withdraw_amount_number);
        transactionFeeText = view.findViewById(R.id.confirm_to_withdraw_transaction_fee_number);
        netAmountText = view.findViewById(R.id.confirm_to_withdraw_amount_name_number);
        feeFreeNumText = view.findViewById(R.id.fee_free_num_tv);


        balanceInfoLayout = view.findViewById(R.id.rl_insufficient_balance_info);
        balanceInfoText = view.findViewById(R.id.insufficient_balance_info);

        // Hidden by default and shown only when a net amount can be computed below.
        balanceInfoLayout.setVisibility(View.GONE);

        firstButton = view.findViewById(R.id.dialog_normal_first_btn_tv);
        confirmButtonLayout = view.findViewById(R.id.nigeria_confirm_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_confirm_dialog_btn_loading_iv);
        confirmText = view.findViewById(R.id.nigeria_confirm_dialog_btn_tv);
        secondButton = view.findViewById(R.id.dialog_normal_second_btn_tv);

        firstButton.setOnClickListener(this);
        confirmButtonLayout.setOnClickListener(this);

        amountText.setText(MelnofenUtils.isBlank(amount) ? "" : amount);
        transactionFeeText.setText(MelnofenUtils.isBlank(transactionFee) ? "" : transactionFee);

        // Each value goes through Double.toString into BigDecimal before subtracting: "100" minus
        // "2.5" gives 97.5, "50" minus "0" gives 50, and text that is not a number throws
        // NumberFormatException here.
        if (!MelnofenUtils.isBlank(amount) && !MelnofenUtils.isBlank(transactionFee)) {
            BigDecimal netAmountDou = BigDecimal.valueOf(Double.parseDouble(amount))
                    .subtract(BigDecimal.valueOf(Double.parseDouble(transactionFee)));
            // stripTrailingZeros alone turns 100 into 1E+2; toPlainString prints it back as 100.
            String netAmounts = netAmountDou.stripTrailingZeros().toPlainString();
            netAmountText.setText(netAmounts);

            balanceInfoLayout.setVisibility(View.VISIBLE);
            // The notice quotes the net amount, not the gross one; with 97.5 it reads "...amount
            // GHS 97.5 requires...".
            String report = "Your withdrawal amount GHS %s requires at least one bet to make a free withdrawal otherwise, a withdrawal fee will be charged.";
            String infoStr = String.format(report,netAmounts);
            balanceInfoText.setText(infoStr);
        }

        // Prints the type argument itself, so type 2 shows "2".
        feeFreeNumText.setText(String.valueOf(channelType));


        requesting = false;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 328dp wide, height fitting the content, centred, with a transparent window
            // background.
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

}
