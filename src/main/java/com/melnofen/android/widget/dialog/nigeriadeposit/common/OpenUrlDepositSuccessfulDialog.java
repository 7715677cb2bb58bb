/*
 * Shown after a deposit made through a bank URL, offering two actions. The second button opens the
 * transactions web page, closes the dialog and posts the deposit-success event. The first fetches
 * the bank list and opens a USSD payment dialog when an entry's name equals bankName; otherwise it
 * requests a bank transfer account and opens the transfer dialog. The loading layout replaces the
 * content while these requests run, and the arguments from newInstance are read in onCreateView.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeInstantTransferPayDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeUssdCodePayDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import app.navigation.LinkNavigator;

/**
 * openurl 点击open 并支付成功
 */

public class OpenUrlDepositSuccessfulDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * bankName is compared with each bank list entry, and payAmount is passed on to the next
     * dialog in each path.
     */
    public String bankName;
    public int payAmount;
    public AlphaTextView firstButton;
    public AlphaTextView secondButton;
    public LinearLayout loadingLayout;
    public LinearLayout successLayout;

    /**
     * Holds the transfer dialog opened by ApiHandlerDepositWithBankTransferCard.
     */
    public ChangeInstantTransferPayDialog transferDialog;//银行卡转账dialog

    /**
     * onCreateView reads these same keys, so they must stay in step.
     */
    public static OpenUrlDepositSuccessfulDialog newInstance(String bankName,int payAmount) {
        OpenUrlDepositSuccessfulDialog frag = new OpenUrlDepositSuccessfulDialog();
        Bundle bundle = new Bundle();
        bundle.putString("bankName", bankName);
        bundle.putInt("payAmount", payAmount);
        frag.setArguments(bundle);
        return frag;
    }
    //银行卡转账
    public void ApiHandlerDepositWithBankTransferCard(Message msg){
        // The content layout is restored before the response is checked, so it comes back on every
        // outcome. On success with data, the transfer dialog opens and this one dismisses. When
        // there is no fragment manager, this dialog stays open.
        successLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                if (data != null) {
                    String transferAccount = data.getString("transfer_account");
                    String transferBank = data.getString("transfer_bank");
                    String reference = data.getString("reference");
                    // Blank account, bank or reference values become "". The amount is passed as
                    // its decimal string, such as 5000 to "5000".
                    transferDialog = ChangeInstantTransferPayDialog.newInstance(String.valueOf(payAmount), MelnofenUtils.isBlank(transferAccount) ? "" : transferAccount, MelnofenUtils.isBlank(transferBank) ? "" : transferBank, MelnofenUtils.isBlank(reference) ? "" : reference,MyApp.instance.getResources().getString(R.string.failed_to_deposit),MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay));
                    if (getFragmentManager() != null) {
                        transferDialog.show(getFragmentManager(), "ChangeInstantTransfer");
                        dismiss();//关闭当前
                    }

                }
            }
        }
    }
    //USSD 弹窗逻辑
    public void ApiHandlerGetPaystackBanksOneTime(Message msg) {
        // Handles the bank list request from the first button, choosing a USSD dialog or a bank
        // transfer.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList getableArray = (ArrayList) response.data;
                if (getableArray != null && getableArray.size() > 0 && !MelnofenUtils.isBlank(bankName)) {
                    // The list is serialised with toString, parsed into ChooseYourBankUssdInfo
                    // entries, and passed whole to the USSD dialog.
                    List<ChooseYourBankUssdInfo> chooseYourBankUssdInfos = JSON.parseArray(getableArray.toString(),
                            ChooseYourBankUssdInfo.class);
                    boolean notDialUssd = true;
                    // There is no break, so every entry whose name equals bankName exactly opens a
                    // dialog and calls dismiss.
                    for (int i = 0; i < chooseYourBankUssdInfos.size(); i++) {
                        if (chooseYourBankUssdInfos.get(i).getBankName().equals(bankName)) {//当前选择的bankname是否在list中存在
                            String ussdType = chooseYourBankUssdInfos.get(i).getType();
                            ChangeUssdCodePayDialog ussdCodePayDialog = ChangeUssdCodePayDialog.newInstance(payAmount,ussdType, chooseYourBankUssdInfos.get(i).getBankName(),MyApp.instance.getResources().getString(R.string.failed_to_deposit),MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay),MyApp.instance.getResources().getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction), getableArray.toString());
                            if (getFragmentManager() != null) {
                                ussdCodePayDialog.show(getFragmentManager(), "ChangeUssdCodePayDialog");
                            }
                            dismiss();//关闭当前
                            notDialUssd = false;
                        }
                    }
                    //未找到Ussd拨号
                    if (notDialUssd){
                        // With no match, a transfer is requested and loading stays until
                        // ApiHandlerDepositWithBankTransferCard runs.
                        Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                    }
                } else {//没有ussd这条路
                    // An empty or null list, or a blank bankName, goes straight to the bank
                    // transfer request.
                    Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                }
            } else {
                // A rejected or failed list request only brings the content back.
                successLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            successLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the two buttons have this listener.
        switch (v.getId()) {
            case R.id.dialog_normal_first_btn_tv:
                // Loading is shown until one of the two handlers above restores the content or
                // dismisses the dialog.
                Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksOneTime");
                successLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.dialog_normal_Second_btn_tv:
                // The page opens before dismiss. The success event is posted last, after this
                // dialog has closed.
                LinkNavigator.openWebPage(getActivity(), "/transactions.html");
                dismiss();
                Message message = new Message();
                message.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(message);
                break;

        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is used unchecked, so this dialog must be built through newInstance.
        View view = inflater.inflate(R.layout.dialog_deposit_successful, null);
        Bundle bundle = getArguments();
        bankName = bundle.getString("bankName");
        payAmount = bundle.getInt("payAmount");
        getDialog().setCanceledOnTouchOutside(false);
        handler.onCallback("OpenUrlDepositSuccessfulDialog");

        firstButton = view.findViewById(R.id.dialog_normal_first_btn_tv);
        secondButton = view.findViewById(R.id.dialog_normal_Second_btn_tv);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        loadingLayout = view.findViewById(R.id.otp_data_loading);
        successLayout = view.findViewById(R.id.otp_data_success);
        // The dialog opens with content shown and loading hidden.
        successLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Fixes the window at 328 by 200 dp, centred, with a transparent background behind the
        // layout.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328), MelnofenUtils.dpToPx(MyApp.instance, 200));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

}
