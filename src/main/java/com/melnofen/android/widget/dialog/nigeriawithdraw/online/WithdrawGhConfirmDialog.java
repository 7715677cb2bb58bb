/*
 * Confirms a withdrawal: it shows the amount, fee and a channel label from its arguments, with an
 * optional fee notice, and on confirm sends the request through Api.withdrawGhana. The request is
 * tied to this dialog through handler and a method name string, so the reply arrives in
 * ApiHandleGetWithdrawGhana. That method clears requesting before calling updateButtonState,
 * because updateButtonState ignores normal and disabled requests while requesting is true. It then
 * shows a message dialog, posts a success event on the success codes, and dismisses.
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

import com.melnofen.android.widget.dialog.MessageDialog;
import com.melnofen.android.widget.dialog.MessageDialog3;

public class WithdrawGhConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    //取消按钮
    public AlphaTextView cancelButton;
    //确认按钮
    public LinearLayout confirmButton;
    public LoadingView loadingView;
    public TextView confirmText;
    public TextView amountText;
    public TextView transactionFeeText;
    public TextView channelNameText;
    // 取款信息提示，余额不足 或 免手续费次数
    public RelativeLayout balanceInfoLayout;
    public TextView balanceInfoText;

    public String info;

    /**
     * Button states; they must stay final with constant initializers because updateButtonState
     * uses them as case labels.
     */
    public final int stateDisabled =3;
    public final int stateNormal =4;
    public final int stateLoading =5;

    public String amount;
    public String transactionFee;
    public String channel; // 用于区分通道

    /**
     * 标识当前是否正在请求
     */
    public boolean requesting = false;

    /**
     * Holds the type argument, which picks the channel label in onCreateView; bundle.getInt gives
     * 0 when the key is absent.
     */
    public int channelType = -1;

    /**
     * type selects the channel label and info selects the notice: "have" shows the fee-free
     * notice, any other non-blank text shows the insufficient-balance notice, and blank shows
     * none.
     */
    public static WithdrawGhConfirmDialog newInstance(String amount, String transactionFee, int type, String info, String channel){
        WithdrawGhConfirmDialog fragment = new WithdrawGhConfirmDialog();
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
     * 取款请求结果处理（Api 按方法名回调）
     */
    public void ApiHandleGetWithdrawGhana(Message message){
        // Any arg1 other than API_OK is ignored, leaving the dialog open with requesting still
        // true and the button in its loading state.
        if(message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;

            switch (response.result){
                // Results 1 and 20007 take the success path: a MessageDialog3 with the server
                // info, or with no message set if info is blank, then the
                // ACTION_GH_WITHDRAWAL_SUCCESS event.
                case 1:
                case 20007:

                    // requesting must be cleared first, or updateButtonState would skip the
                    // stateNormal change.
                    requesting = false;
                    updateButtonState(stateNormal);

                    if (!MelnofenUtils.isBlank(response.info) && getActivity()!=null) {
                        MessageDialog3 dialog = new MessageDialog3(getActivity());
                        dialog.setMessage(response.info);
                        dialog.show();
                    } else if (getActivity()!=null) {
                        new MessageDialog3(getActivity()).show();
                    }

                    Message msg = new Message();
                    msg.what = EventBusAction.ACTION_GH_WITHDRAWAL_SUCCESS;
                    EventBusUtils.sendEvent(msg);

                    break;
                // Every other result shows the server info in a MessageDialog, or as a toast once
                // the fragment has no activity; blank info shows nothing.
                default:
                    requesting = false;
                    updateButtonState(stateNormal);

                    if(!MelnofenUtils.isBlank(response.info)){
                        if (getActivity()!=null){
                            MessageDialog dialog = new MessageDialog(getActivity());
                            dialog.setMessage(response.info);
                            dialog.show();
                        }else {
                            ToastUtils.showToast(response.info);
                        }
                    }
                    break;

            }

            // Reached for every result once arg1 is API_OK, so the dialog closes after either
            // path.
            dismiss();

        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.dialog_normal_first_btn_tv: //点取消
                dismiss();
                break;
            case R.id.nigeria_confirm_dialog_btn_ll:
                // Setting stateLoading disables the button, so a second tap cannot send the
                // request again while it runs.
                updateButtonState(stateLoading);
                Api.withdrawGhana(handler,amount, channel,"ApiHandleGetWithdrawGhana");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gh_withdraw_confirm,null);
        Bundle bundle =  getArguments();
        amount = bundle.getString("amount");
        transactionFee = bundle.getString("transactionFee");
        channelType = bundle.getInt("type");
        info = bundle.getString("info");
        channel = bundle.getString("channel");
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);

        handler.onCallback("withdrawKeConfirmDialog");

        amountText = view.findViewById(R.id.confirm_to_withdraw_amount_number);
        transactionFeeText = view.findViewById(R.id.confirm_to_withdraw_transaction_fee_number);
        channelNameText = view.findViewById(R.id.confirm_to_withdraw_amount_name_number);

        // Type 1 and 2 pick their own labels; every other value, including the 0 returned when
        // type is absent, shows the third.
        switch (channelType) {

            case 1:
                channelNameText.setText("Tigo");
                break;
            case 2:
                channelNameText.setText("Vodafone");
                break;
            default:
                channelNameText.setText("MTN");
                break;

        }
        balanceInfoLayout = view.findViewById(R.id.rl_insufficient_balance_info);
        balanceInfoText = view.findViewById(R.id.insufficient_balance_info);

        balanceInfoLayout.setVisibility(View.GONE);
        if (!MelnofenUtils.isBlank(info)){

            // info is compared exactly, so "Have" or " have" falls to the insufficient-balance
            // text.
            if (info.equals("have")) {
                balanceInfoLayout.setVisibility(View.VISIBLE);
                amountText.setTextColor(getResources().getColor(R.color.odds_red_down));
                transactionFeeText.setTextColor(getResources().getColor(R.color.odds_red_down));
                balanceInfoText.setTextColor(getResources().getColor(R.color.color_424250));
                balanceInfoText.setText("You can only enjoy a fee-free withdrawal three a day, Please confirm whether to withdraw.");
            } else {
               balanceInfoLayout.setVisibility(View.VISIBLE);
                amountText.setTextColor(getResources().getColor(R.color.odds_red_down));
                transactionFeeText.setTextColor(getResources().getColor(R.color.odds_red_down));
                // With a fee of "1.5" the notice reads "...Transaction Fee GHS 1.5..."; a null fee
                // is formatted as the text null.
                String str = "This withdrawal requires additional payment Transaction Fee GHS %s. Your balance is insufficient the correct, amount has been matched for you.";
                String report = String.format(str,transactionFee);
                balanceInfoText.setText(report);
            }
        }
        cancelButton = view.findViewById(R.id.dialog_normal_first_btn_tv);
        confirmButton = view.findViewById(R.id.nigeria_confirm_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_confirm_dialog_btn_loading_iv);
        confirmText = view.findViewById(R.id.nigeria_confirm_dialog_btn_tv);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Blank amount or fee is shown as empty text.
        amountText.setText(MelnofenUtils.isBlank(amount) ? "" : amount);
        transactionFeeText.setText(MelnofenUtils.isBlank(transactionFee) ? "" : transactionFee);

        // Starts unlocked so updateButtonState(stateNormal) is applied and the button is enabled.
        requesting = false;
        updateButtonState(stateNormal);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Window size is set in onStart, once the dialog window exists: 328dp wide, height
            // fitting the content, centred.
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 更新进度状态
     */
    public final void updateButtonState(int state){
        // While requesting is true, stateNormal and stateDisabled do nothing; only stateLoading
        // sets the flag, and only callers clear it, as the reply handler and onCreateView do.
        switch (state){
            case stateNormal:
                if (requesting){
                    break;
                }
                loadingView.setVisibility(View.GONE);
                confirmText.setText(MyApp.instance.getResources().getString(R.string.confirm));
                confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                confirmButton.setEnabled(true);
                break;
            // stateDisabled keeps the normal label but greys the text and disables the button.
            case stateDisabled:
                if (requesting){
                    break;
                }
                loadingView.setVisibility(View.GONE);
                confirmText.setText(MyApp.instance.getResources().getString(R.string.confirm));
                confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                confirmButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                confirmButton.setEnabled(false);
                break;
            // stateLoading hides the label and shows the spinner in its place.
            case stateLoading:
                requesting = true;
                loadingView.setVisibility(View.VISIBLE);
                confirmText.setText(MyApp.instance.getResources().getString(R.string.loading));
                confirmText.setVisibility(View.GONE);
                confirmText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                confirmButton.setEnabled(false);
                requesting = true;
                break;
        }
    }
}
