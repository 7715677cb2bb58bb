/*
 * A bottom-anchored dialog where the user picks a bank and types an account number to pay the
 * fixed amount passed to newInstance. onCreateView reads the arguments and looks up the views,
 * then setupListeners fires two bank-list requests; each Api call names, as its last string, the
 * method here that handles its response. Submit sends Api.getPaystackBankDeposit, and the returned
 * status picks a follow-up dialog or broadcasts success, while refusals lead to a second deposit
 * endpoint or a bank-list lookup. The flags isLoading, isAccountValid and isBankSelected decide
 * the submit button's look through updateSubmitButton, and EventBus events close the dialog.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.bank;

import watcher.AccountNumberWatcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeUssdCodePayDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.BankAuthenticationDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardOtpDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPhoneDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPinDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.OneTimeSetupDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.PayPendingDialog;
import com.melnofen.androidgsavvggplay.R;

import app.keyboard.KeyboardChangeListener;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ngeria deposit Add your bank account
 */
public class AddYourBankAccountDialog extends BaseDialogFragment implements View.OnClickListener, AccountNumberWatcher.AccountNumberWatcherListener, KeyboardChangeListener.KeyboardChangeCallback {

    private int dialogWidth = 424;
    /**
     * Height in dp, turned into pixels in onStart; the window's width is the full screen width
     * instead.
     */
    private int dialogHeight = 318;
    private RelativeLayout closeLayout;
    private TextView selectBankText;
    private LinearLayout selectBankLayout, bankListLayout, bankListLoading;
    private LinearLayout accountNumberBankLayout;
    private EditText accountNumberEdit;
    private ImageView accountNumberClean, selectBankIcon;

    private TextView accountNumberTitle, accountNumberDesc, submitText;
    private LinearLayout submitButton;

    /**
     * Button states passed to updateSubmitButton; only their being distinct case labels matters.
     */
    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;

    /**
     * True from the moment submit enters the loading state until a response handler clears it;
     * while true, updateSubmitButton ignores enable and disable requests, so handlers set it false
     * before asking for a new state.
     */
    private boolean isLoading = false;
    /**
     * Set by onAccountNumberChanged when the reported text is exactly 12 characters long.
     */
    private boolean isAccountValid = false;
    /**
     * Set when a bank comes from the arguments or from a result code 2 in onActivityResult; any
     * other activity result clears it.
     */
    private boolean isBankSelected = false;
    /**
     * Read from the "mIsRetainPop" argument; when true, the close button asks for confirmation
     * before dismissing.
     */
    private boolean retainOnClose;

    private int payAmount;
    private String bankName;
    private String bankCode;
    /**
     * Trimmed text of the edit field with spaces removed, filled only on submit and sent with both
     * deposit requests.
     */
    private String accountNumber;
    private String accountNumberInput;

    private LoadingView submitLoading;
    /**
     * Raw list from the deposit-banks response. Its text form goes to SelectABankDialog and is
     * parsed again in onActivityResult, so selectedPosition has to be a valid index into it.
     */
    private ArrayList bankList = new ArrayList();
    /**
     * Raw list from the bank-list response handled by ApiHandlerGetPaystackBanksUssd, passed as
     * text to SelectABankDialog.
     */
    private ArrayList ussdBankList = new ArrayList();
    private KeyboardChangeListener keyboardListener;
    private NormalDialog confirmDialog;
    private SelectABankDialog selectBankDialog;
    /**
     * -1 means no bank chosen; any other value from the arguments makes onCreateView treat the
     * bank name and code arguments as a preselection.
     */
    private int selectedPosition = -1;
    /**
     * Both error dialogs are built on first use and reused afterwards.
     */
    private SomethingWrongDialog networkErrorDialog;
    private DepositFailedDialog failDialog;

    /**
     * Packs the arguments under the keys onCreateView reads back. isRetainPopup is unboxed by
     * putBoolean, so a null value throws a NullPointerException here.
     */
    public static AddYourBankAccountDialog newInstance(int payAmount, Boolean isRetainPopup, String mBankName, String mBankCode, int mPosition) {
        AddYourBankAccountDialog pFragment = new AddYourBankAccountDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("payAmount", payAmount);
        bundle.putInt("mPosition", mPosition);
        bundle.putBoolean("mIsRetainPop", isRetainPopup);
        bundle.putString("bankName", mBankName);
        bundle.putString("bankCode", mBankCode);
        pFragment.setArguments(bundle);
        return pFragment;
    }

    /**
     * Show account number error tips
     * @param drawableBgId  Background
     * @param visibility Show hide
     * @param resourceStringId text
     * @param textColorId font color
     */
    private void showAccountError(int drawableBgId, int visibility, int resourceStringId, int textColorId){
        accountNumberBankLayout.setBackgroundResource(drawableBgId);
        accountNumberDesc.setVisibility((visibility));
        // Resource lookups need the fragment attached to a context, so this is only called from
        // click handling.
        accountNumberDesc.setText(getResources().getString(resourceStringId));
        accountNumberDesc.setTextColor(getResources().getColor(textColorId));
    }

    /**
     * Handles the response of the Flutter bank deposit request
     */
    public void ApiHandleGetFlutterBankDeposit(Message msg){
        // Reached only after the first deposit request was refused by fraud checks for one of the
        // two bank names tested there. A transport failure just re-enables the button, with no
        // message.
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse response =  (MelnofenResponse)msg.obj;
            // Unlike the first deposit handler, this one re-enables the button before dispatching
            // on the status, so it is usable again while a follow-up dialog is open.
            if (response.result ==1) {
                isLoading = false;
                updateSubmitButton(stateEnabled, String.valueOf(payAmount));
                // fastjson's getString returns null for a missing key, which is why each value is
                // checked with isBlank and replaced by "" before it is passed on.
                JSONObject dataObj = (JSONObject) response.data;
                String reference = dataObj.getString("reference");
                String status = dataObj.getString("status");
                String displayText = dataObj.getString("display_text");
                String url = dataObj.getString("url");

                // A blank status shows nothing; the button has already been re-enabled, so the
                // user can submit again.
                if (!MelnofenUtils.isBlank(status)) {
                    // Statuses are matched ignoring case. Each input-step status opens its own
                    // dialog, built with the same five values: status, reference, display text,
                    // bank name and amount.
                    if (status.equalsIgnoreCase("send_pin")) {
                        EnterCardPinDialog enterCardPinDialog = EnterCardPinDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        // When the fragment is detached there is no manager, and the step dialog
                        // is silently not shown.
                        if (getFragmentManager() != null) {
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                        }
                    }else if (status.equalsIgnoreCase("send_phone")) {
                        EnterCardPhoneDialog enterCardPhoneDialog = EnterCardPhoneDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                        }
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        OneTimeSetupDialog oneTimeSetupDialog = OneTimeSetupDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        EnterCardOtpDialog enterCardOtpDialog = EnterCardOtpDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                        }
                    } else if (status.equalsIgnoreCase("success")) {
                        // This dialog subscribes to the same event in onEvent, so broadcasting
                        // success also closes it.
                        Message cMessage = new Message();
                        cMessage.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(cMessage);
                    } else if (status.equalsIgnoreCase("pending")) {
                        PayPendingDialog payPendingDialog = PayPendingDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                        }
                    } else if (status.equalsIgnoreCase("failed")) {
                        showFailDialog(displayText);
                    } else if (status.equalsIgnoreCase("open_url")) {
                        // Needs both an attached activity and a non-blank URL; otherwise nothing
                        // is shown. The authentication dialog uses the activity's support manager,
                        // not getFragmentManager.
                        if (getActivity() != null) {
                            if (!MelnofenUtils.isBlank(url)) {
                                if (getActivity() != null) {
                                    if (!MelnofenUtils.isBlank(url)) {
                                        BankAuthenticationDialog bankAuthenticationDialog = BankAuthenticationDialog.
                                                newInstance(url, MelnofenUtils.isBlank(bankName)?"":bankName, payAmount);
                                                bankAuthenticationDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                                    }
                                }
                            }
                        }
                    } else {
                        // Any status not listed above shows the generic error dialog.
                        showNetworkError();
                    }
                }

            } else {
                // Any result other than 1 asks for the bank list, and
                // ApiHandlerGetPaystackBanksCard then picks a USSD dialog or a bank-transfer
                // deposit and re-enables the button.
                Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
            }
        }else{
            isLoading = false;
            updateSubmitButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * Handles the response of the Paystack bank deposit request
     * @param msg Back message
     */
    public void ApiHandlePaystackBankDeposit(Message msg){
        // Handles the request made by the submit button. Result 1 dispatches on status in the same
        // way as the second endpoint's handler; fraud refusal and other codes move to other
        // requests and leave the button loading until their handler resets it.
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse response =  (MelnofenResponse)msg.obj;
            if(response.result  == 1){
                JSONObject dataObj = (JSONObject) response.data;
                String reference = dataObj.getString("reference");
                String status = dataObj.getString("status");
                String displayText = dataObj.getString("display_text");
                String url = dataObj.getString("url");

                if (!MelnofenUtils.isBlank(status)) {
                    if (status.equalsIgnoreCase("send_pin")) {
                        EnterCardPinDialog enterCardPinDialog = EnterCardPinDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                        }
                    }else if (status.equalsIgnoreCase("send_phone")) {
                        EnterCardPhoneDialog enterCardPhoneDialog = EnterCardPhoneDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                        }
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        OneTimeSetupDialog oneTimeSetupDialog = OneTimeSetupDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        EnterCardOtpDialog enterCardOtpDialog = EnterCardOtpDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                        }
                    } else if (status.equalsIgnoreCase("success")) {
                        Message cMessage = new Message();
                        cMessage.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(cMessage);
                    } else if (status.equalsIgnoreCase("pending")) {
                        PayPendingDialog payPendingDialog = PayPendingDialog.
                                newInstance(
                                        status, MelnofenUtils.isBlank(reference)?"":reference
                                        ,MelnofenUtils.isBlank(displayText)?"":displayText
                                        ,MelnofenUtils.isBlank(bankName)?"":bankName
                                        , payAmount);
                        if (getFragmentManager() != null) {
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                        }
                    } else if (status.equalsIgnoreCase("failed")) {
                        showFailDialog(displayText);
                    } else if (status.equalsIgnoreCase("open_url")) {
                        if (getActivity() != null) {
                            if (!MelnofenUtils.isBlank(url)) {
                                if (getActivity() != null) {
                                    if (!MelnofenUtils.isBlank(url)) {
                                        BankAuthenticationDialog bankAuthenticationDialog = BankAuthenticationDialog.
                                                newInstance(url, MelnofenUtils.isBlank(bankName)?"":bankName, payAmount);
                                        bankAuthenticationDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                                    }
                                }
                            }
                        }
                    } else {
                        showNetworkError();
                    }
                }
                // On success the button is re-enabled only after any follow-up dialog has been
                // created.
                isLoading = false;
                updateSubmitButton(stateEnabled, String.valueOf(payAmount));
            }else if(response.result  == Api.API_DENIED_BY_FRAUD){
                if(bankName.equals("Zenith Bank") || bankName.equals("Sterling Bank")){
                    Api.getFlutterBankDeposit(handler, String.valueOf(payAmount),bankCode,accountNumber,bankName, "ApiHandleGetFlutterBankDeposit");
                }else{
                    Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
                }
            }else  {
                if(bankName.equals("Zenith Bank") || bankName.equals("Sterling Bank")){
                    Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
                }else{
                    Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
                }
            }
        }else{
            isLoading = false;
            updateSubmitButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * Returns a list of supported banks available
     * @param msg Back message
     */
    public void ApiHandlePaystackDepositBanks(Message msg){
        // Fills bankList for the bank picker. Only result 1 swaps the loading view for the list
        // layout, so on failure the loading view stays visible.
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse response =  (MelnofenResponse)msg.obj;
            if(response.result  == 1){
                bankListLayout.setVisibility(View.VISIBLE);
                bankListLoading.setVisibility(View.GONE);
                ArrayList data = (ArrayList) response.data;
                if(data != null && data.size() >0){
                    // The old list is emptied and the field then points to the response list
                    // itself. An empty response keeps the previous list and shows the server's
                    // info text, if there is any.
                    bankList.clear();
                    bankList = (ArrayList) data;
                }else {
                    if (!MelnofenUtils.isBlank(response.info)) {
                        ToastUtils.showToast(response.info);
                    }
                }
            }else {
                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                }
            }
        }

    }

    /**
     *API query returns all bank information
     * @param msg Information returned
     */
    public void ApiHandlerGetPaystackBanksCard(Message msg){
        // Fallback after a refused deposit. With a non-empty list and a known bank name, the list
        // is parsed into typed entries and compared by exact bank name. For example, if bankName
        // matches an entry whose type is "X", a USSD dialog opens with "X" as the pay mode; with
        // no match, an empty list or a blank name, a bank-transfer deposit for the same amount is
        // requested instead.
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse response =  (MelnofenResponse)msg.obj;
            if(response.result  == 1){
                ArrayList data = (ArrayList) response.data;
                if(data != null && data.size() >0 && !MelnofenUtils.isBlank(bankName)){

                    List<ChooseYourBankUssdInfo> offLineBankList = JSON.parseArray(data.toString(), ChooseYourBankUssdInfo.class);
                    boolean isUssdPay = false;
                    // The loop does not stop at the first match, so each entry with the same name
                    // opens its own dialog.
                    for (int i = 0; i < offLineBankList.size(); i++) {
                        if(offLineBankList.get(i).getBankName().equals(bankName)){
                            isUssdPay = true;
                            String payMode = offLineBankList.get(i).getType();
                            ChangeUssdCodePayDialog changeUssdCodePayDialog = ChangeUssdCodePayDialog.newInstance(
                                    payAmount, payMode,
                                    offLineBankList.get(i).getBankName(), MyApp.instance.getResources().getString(R.string.failed_to_deposit),
                                    MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay),
                                    MyApp.instance.getResources().getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction),
                                    data.toString()
                            );
                            if (getFragmentManager() != null) {
                                changeUssdCodePayDialog.show(getFragmentManager(), "ChangeUssdCodePayDialog");
                            }
                        }
                    }

                    if (!isUssdPay) {
                        Api.depositWithBankTransfer(handler,String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                    }
                }else{
                    Api.depositWithBankTransfer(handler,String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                }
                // The button is re-enabled in every branch here, whichever request or dialog came
                // next.
                isLoading = false;
                updateSubmitButton(stateEnabled, String.valueOf(payAmount));
            } else {
                isLoading = false;
                updateSubmitButton(stateEnabled, String.valueOf(payAmount));
            }
        }else{
            isLoading = false;
            updateSubmitButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     *API query returns all bank information
     * @param msg Information returned
     */
    public void ApiHandlerGetPaystackBanksUssd(Message msg){
        // Keeps the list for the bank picker. Any failure or empty list is ignored, and the
        // earlier list, at first empty, stays.
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse response =  (MelnofenResponse)msg.obj;
            if(response.result  == 1){
                ArrayList data = (ArrayList) response.data;
                if(data != null && data.size() >0){
                    ussdBankList.clear();
                    ussdBankList = (ArrayList) data;
                }
            }
        }
    }

    /**
     * Cancellation pop up
     */
    private void cancelConfirmDialog(){
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
    }

    /**
     * The first button closes the confirmation and this dialog too; the second closes only the
     * confirmation, so the user stays on the form.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv://quit
                    cancelConfirmDialog();
                    dismiss();
                    break;
                case R.id.dialog_normal_second_btn_tv://continue
                    cancelConfirmDialog();
                    break;
                default:
            }
        }
    };

    /**
     * payAmount is a whole-number string; "0" is shown as-is, and any other value is parsed as a
     * float and formatted with grouping, so "25000" becomes "25,000" inside the pay label. The
     * loading case ignores the amount, which lets submit pass null.
     */
    private void updateSubmitButton(int state, String payAmount){
        switch (state) {
            case stateDisabled://Submit button disabled
                // While a request is pending the loading look is kept; this is what makes
                // isLoading a lock on the button.
                if(!isLoading){
                    submitLoading.setVisibility(View.GONE);
                    submitText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), !payAmount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payAmount), "#,##0") : "0"));
                    submitText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    submitButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButton.setEnabled(false);
                }
                break;
            case stateEnabled://Submit button enabled
                if(!isLoading){
                    submitLoading.setVisibility(View.GONE);
                    submitText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), !payAmount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payAmount), "#,##0") : "0"));
                    submitText.setTextColor(getResources().getColor(R.color.white));
                    submitButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButton.setEnabled(true);
                }
                break;
            case stateLoading:
                // Setting the flag makes later enable or disable calls no-ops until a response
                // handler clears it.
                isLoading = true;
                submitLoading.setVisibility(View.VISIBLE);
                submitText.setText(getResources().getString(R.string.loading));
                submitText.setTextColor(getResources().getColor(R.color.white));
                submitButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                submitButton.setEnabled(false);
                isLoading = true;
                break;
        }
    }

    /**
     * Must run after every view is looked up in onCreateView, because the handler for the first
     * request below changes bankListLayout and bankListLoading.
     */
    public void setupListeners() {
        closeLayout.setOnClickListener(this);
        accountNumberEdit.setOnClickListener(this);
        accountNumberClean.setOnClickListener(this);
        selectBankLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Both focus branches hide the description text, so an error shown by showAccountError
        // disappears as soon as focus changes.
        accountNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountNumberBankLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                    accountNumberDesc.setVisibility(View.GONE);
                    accountNumberTitle.setVisibility(View.VISIBLE);
                    accountNumberTitle.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                    accountNumberEdit.setHint(MyApp.instance.getResources().getString(R.string.digit_10_number));
                } else {
                    accountNumberBankLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
                    accountNumberEdit.setHint(MyApp.instance.getResources().getString(R.string.digit_10_number));
                    accountNumberDesc.setVisibility(View.GONE);
                    accountNumberTitle.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
                }
            }
        });

        // Two list requests: the first fills bankList and reveals the list layout, the second
        // fills ussdBankList; both lists go to SelectABankDialog.
        Api.getPaystackDepositBanks(handler, "ApiHandlePaystackDepositBanks");
        Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksUssd");
    }

    /**
     * Submit is enabled only when the account number has its full length and a bank is chosen.
     * While a request is pending, the loading state is kept.
     */
    private void refreshSubmitState(){
        if (isLoading) {
            return;
        }
        // For example, 12 characters and a chosen bank enable the button; 11 characters, or no
        // bank, disable it.
        if (isAccountValid && isBankSelected) {
            isLoading = false;
            updateSubmitButton(stateEnabled, String.valueOf(payAmount));
        } else {
            isLoading = false;
            updateSubmitButton(stateDisabled, String.valueOf(payAmount));
        }
    }

    /**
     * The dialog is created once and reused. The error text is applied on every show. A blank
     * text keeps the message already set on the dialog.
     */
    private void showFailDialog(String displayText){
        if (getActivity() != null) {
            if (failDialog == null) {
                failDialog = new DepositFailedDialog(getActivity());
            }
            if (!MelnofenUtils.isBlank(displayText)) {
                failDialog.setErrorMessage(displayText);
            }
            failDialog.show();
        }
    }

    /**Generic error pop up*/
    private void showNetworkError(){
        // Does nothing when the fragment is detached; otherwise the same dialog instance is shown
        // again.
        if (getActivity() != null) {
            if (networkErrorDialog == null) {
                networkErrorDialog = new SomethingWrongDialog(getActivity());
            }
            networkErrorDialog.show();
        }
    }

    /**Cancellation reminder pop up*/
    private void showCloseConfirm(){
        // Built once with its texts. Callers must check getActivity() first: without an activity
        // no dialog is built, and show would then be called on null.
        if (confirmDialog == null) {
            if (getActivity() != null) {
                confirmDialog = new NormalDialog(getActivity(), dialogClickListener);
                confirmDialog.setContentText(getResources().getString(R.string.retain_content_text));
                confirmDialog.setFirstButtonText(getResources().getString(R.string.retain_quit_text));
                confirmDialog.setSecondButtonText(getResources().getString(R.string.retain_continue_text));
            }
        }
        confirmDialog.show();
    }

    @Override
    public void dismiss() {
        // Both dismiss and onCancel unregister from EventBus and detach the keyboard listener, so
        // the clean-up runs whichever way the dialog closes.
        super.dismiss();
        EventBusUtils.unregister(this);
        if (keyboardListener != null) {
            keyboardListener.detach();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        EventBusUtils.unregister(this);
        if (keyboardListener != null) {
            keyboardListener.detach();
        }
    }

    /**
     * Called by the AccountNumberWatcher with the current text. The account counts as valid only
     * at exactly 12 characters, the same maximum length set on the watcher. Empty text disables
     * the button directly and clears isLoading, which also ends a pending loading look.
     */
    @Override
    public void onAccountNumberChanged(String accountNumber) {
        try{
            accountNumberInput = accountNumber;
            if (!MelnofenUtils.isBlank(accountNumber)) {
                accountNumberClean.setVisibility(View.VISIBLE);
                isAccountValid = accountNumber.length() == 12;
                refreshSubmitState();
            } else {
                isAccountValid = false;
                accountNumberClean.setVisibility(View.GONE);
                isLoading = false;
                updateSubmitButton(stateDisabled, String.valueOf(payAmount));
            }
        }catch (Exception e) {
            // Any exception is only logged, so the button keeps its previous state.
            MelnofenUtils.logException(e, 374);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && 2 == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            bankName = (String) bundle.get("bankName");
            bankCode = (String) bundle.get("bankCode");
            selectedPosition = bundle.getInt("mPosition");

            selectBankIcon.setVisibility(View.VISIBLE);
            if (MelnofenUtils.isBlank(bankName)) {
                selectBankText.setText("");
            } else {
                selectBankText.setText(bankName);
            }
            // bankList is parsed again so the chosen entry can be checked. An entry whose
            // isBackend is false sends the user to the web deposit page with the amount, and this
            // dialog is closed; the return skips refreshSubmitState.
            List<ChooseYourBankListInfo> bankListBackend = JSON.parseArray(bankList.toString(), ChooseYourBankListInfo.class);
            if(!bankListBackend.get(selectedPosition).isBackend()){
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("payAmount", String.valueOf(payAmount));
                intent.putExtra("payChange", "bank");
                intent.putExtra("title", "Deposit");
                intent.putExtra("url", Api.H5_HOST + "/ngDepositInline.html");
                startActivity(intent);
                dismiss();
                return;
            }

            // The bank icon is loaded from the URL built for the bank code, only while an activity
            // is attached.
            if (getActivity() != null) {
                com.bumptech.glide.Glide.with(getActivity()).load(MelnofenUtils.getBankImageUrl(bankCode)).into(selectBankIcon);
            }
            isBankSelected = true;
        } else {
            isBankSelected = false;
        }

        refreshSubmitState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close://close
                // The confirmation is shown only when retainOnClose is true and an activity
                // exists; in every other case the dialog closes straight away.
                if (retainOnClose) {
                    if (getActivity() != null) {
                        showCloseConfirm();
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;

            case R.id.select_a_bank_ll://select a bank
                // The lists are passed as text with the current position so the picker can mark
                // it. The target fragment and request code 1 route the picker's result back to
                // onActivityResult.
                selectBankDialog = SelectABankDialog.newInstance(bankList.toString(), selectedPosition, ussdBankList.toString(), payAmount);
                if (getFragmentManager() != null) {
                    selectBankDialog.setTargetFragment(AddYourBankAccountDialog.this, 1);
                    selectBankDialog.show(getFragmentManager(), "addSelectBankDialog");
                }

                break;
            case R.id.account_number_clean_iv:
                // The button is disabled directly rather than through refreshSubmitState, because
                // the number is known to be empty.
                accountNumberEdit.setText("");
                accountNumberClean.setVisibility(View.GONE);
                isAccountValid = false;
                isLoading = false;
                updateSubmitButton(stateDisabled, String.valueOf(payAmount));
                break;
            case R.id.nigeria_bank_dialog_btn_ll://Submit button
                // Blank input shows the error styling and stops; otherwise spaces are removed
                // before the number is stored and sent.
                String accountNumberText = accountNumberEdit.getText().toString().trim();
                if(!MelnofenUtils.isBlank(accountNumberText)) {
                    accountNumber = MelnofenUtils.removeSpaces(accountNumberText);
                }else{
                    showAccountError(R.drawable.shape_add_your_card_error, View.VISIBLE, R.string.invalid_account_number,R.color.color_f23441);
                    break;
                }
                // Enters the loading state before the request, so further taps cannot submit twice
                // until a handler resets the button.
                updateSubmitButton(stateLoading,null);
                Api.getPaystackBankDeposit(handler, String.valueOf(payAmount),bankCode,accountNumber,bankName, "ApiHandlePaystackBankDeposit");
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the amount, the preselected position and the close-confirmation flag from the
        // arguments set by newInstance. The dialog cannot be closed by touching outside it.
        View view = inflater.inflate(R.layout.dialog_add_your_bank_account, null);
        Bundle bundle = getArguments();
        payAmount = bundle.getInt("payAmount");
        selectedPosition = bundle.getInt("mPosition");
        retainOnClose = bundle.getBoolean("mIsRetainPop");
        handler.onCallback("addYourBankAccountDialog");
        getDialog().setCanceledOnTouchOutside(false);

        closeLayout = view.findViewById(R.id.close);
        if (getActivity() != null) {
            keyboardListener = KeyboardChangeListener.create(getActivity());
            keyboardListener.setCallback(AddYourBankAccountDialog.this);
        }

        //bank
        selectBankText = view.findViewById(R.id.select_a_bank_text_tv);
        selectBankLayout = view.findViewById(R.id.select_a_bank_ll);
        selectBankIcon = view.findViewById(R.id.select_a_bank_icon_iv);

        //The account number
        accountNumberBankLayout = view.findViewById(R.id.account_number_bank_ll);
        accountNumberEdit = view.findViewById(R.id.account_number_bank_et);
        accountNumberClean = view.findViewById(R.id.account_number_clean_iv);
        accountNumberDesc = view.findViewById(R.id.account_number_des_tv);
        accountNumberTitle = view.findViewById(R.id.account_number_bank_title_text_tv);
        // A max length of 12 keeps input within the length onAccountNumberChanged treats as valid.
        AccountNumberWatcher accountNumberWatcher = new AccountNumberWatcher(accountNumberEdit, 4);
        accountNumberWatcher.setMaxLength(12);
        accountNumberWatcher.setListener(AddYourBankAccountDialog.this);
        accountNumberEdit.addTextChangedListener(accountNumberWatcher);

        //submit button
        submitButton = view.findViewById(R.id.nigeria_bank_dialog_btn_ll);
        submitLoading = view.findViewById(R.id.nigeria_bank_dialog_btn_loading_iv);
        submitText = view.findViewById(R.id.nigeria_bank_dialog_btn_tv);

        //Bank list layout and its loading view
        bankListLayout = view.findViewById(R.id.add_bank_withdraw_layout);
        bankListLoading = view.findViewById(R.id.add_bank_withdraw_loading);
        // The list stays hidden behind its loading view until ApiHandlePaystackDepositBanks gets
        // result 1.
        bankListLayout.setVisibility(View.GONE);
        bankListLoading.setVisibility(View.VISIBLE);

        // The order matters: listeners and requests come after all views are found, then the
        // button starts disabled, then the EventBus subscription begins.
        setupListeners();
        updateSubmitButton(stateDisabled, String.valueOf(payAmount));
        EventBusUtils.register(this);

        // A position other than -1 preselects the bank from the arguments and marks it chosen;
        // refreshSubmitState is not called here, so the button stays disabled until the account
        // number becomes valid.
        if(selectedPosition != -1){
            bankName = bundle.getString("bankName");
            bankCode = bundle.getString("bankCode");

            selectBankIcon.setVisibility(View.VISIBLE);
            if (MelnofenUtils.isBlank(bankName)) {
                selectBankText.setText("");
            } else {
                selectBankText.setText(bankName);
            }
            if (getActivity() != null) {
                com.bumptech.glide.Glide.with(getActivity()).load(MelnofenUtils.getBankImageUrl(bankCode)).into(selectBankIcon);
            }
            isBankSelected = true;
        }
        return view;
    }

    /**
     * Runs on the main thread and casts every event to Message, so only Message events may be
     * posted to this subscriber. Deposit success, either success action or a change of method
     * closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        switch (msg.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                dismiss();
                break;
            case EventBusAction.CHANGE_METHOD:
                dismiss();
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        try {
            if (getDialog() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            if (isShow) {
                params.y = keyboardHeight;
            } else {
                params.y = 1;
            }

            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }catch (Exception e) {
            MelnofenUtils.logException(e, 379);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int baseWidth = SystemInfo.getScreenWidth();
        int baseHeight = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setLayout(baseWidth, MelnofenUtils.dpToPx(MyApp.instance, dialogHeight));

            Drawable dw = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(dw);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
