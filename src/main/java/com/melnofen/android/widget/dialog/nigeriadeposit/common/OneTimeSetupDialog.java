/*
 * Collects a birth date for one step of a card deposit, submits it with the stored reference and
 * status, and then opens whichever dialog the server's returned status names. The values from
 * newInstance are read back in onCreateView. The submit button moves between disabled, enabled and
 * loading through setSubmitState, and the shared submitting flag holds the loading look until a
 * response or a picked date clears it. A second path, started from the resend link, fetches a bank
 * list and opens a USSD dialog when an entry's name equals bankName; otherwise it requests a bank
 * transfer account and opens the transfer dialog. While either request runs, the loading layout
 * replaces the content layout.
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
import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeInstantTransferPayDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeUssdCodePayDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

/**
 * Dialog fragment that handles clicks on its own views and receives dates from
 * DateBirthDurPickerDialog through onDateSelected.
 */
public class OneTimeSetupDialog extends BaseDialogFragment implements View.OnClickListener, DateBirthDurPickerDialog.OnDateSelectedListener {
    /**
     * Both are read from the arguments in onCreateView. bankName is matched against the bank list
     * in the USSD path, and both values are passed on to whichever dialog opens next.
     */
    public String bankName;
    public int payAmount;
    public RelativeLayout closeLayout;
    public LinearLayout birthNumberLayout;
    public TextView birthNumberText;
    public ImageView cleanImage;
    public TextView birthErrorText;
    public TextView birthTitleText;
    public TextView birthDescText;
    public LinearLayout submitButtonLayout;
    public LoadingView submitLoadingView;
    public TextView btnText;

    /**
     * The resend link is the only view given a listener outside bindClickListeners.
     */
    public TextView resendOtpText;
    /**
     * These two layouts swap visibility: loading is shown while a bank lookup runs, and content is
     * shown again when it ends without leaving.
     */
    public LinearLayout otpLoadingLayout;
    public LinearLayout otpSuccessLayout;

    /**
     * typeStatus and reference are sent with the date on submit. reference is also the fallback
     * when a response carries a blank reference.
     */
    public String typeStatus;
    public String reference;
    /**
     * Shown in birthDescText only when not blank, so the layout's own text stays otherwise.
     */
    public String displayText;

    /**
     * Set by onDateSelected. Submit reads the text view rather than this field.
     */
    public String birthdayNumber;

    /**
     * Both dialogs are created on first use and reused after that.
     */
    public SomethingWrongDialog loadingDialog;
    public DepositFailedDialog errorDialog;
    public DateBirthDurPickerDialog birthDatePickerDialog;//添加日期选择器


    /**
     * These are the only values setSubmitState acts on. Any other int leaves the button unchanged.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateSubmitting = 5;
    public ChangeInstantTransferPayDialog instantTransferDialog;//银行卡转账dialog

    /**
     * Puts every value into the arguments Bundle. onCreateView reads them back with the same key
     * strings, so a key changed here must also change there.
     */
    public static OneTimeSetupDialog newInstance(String typeStatus, String reference, String displayText, String bankName, int payAmount) {
        OneTimeSetupDialog frag = new OneTimeSetupDialog();
        Bundle bundle = new Bundle();
        bundle.putString("typeStatus", typeStatus);
        bundle.putString("reference", reference);
        bundle.putString("displayText", displayText);
        bundle.putString("bankName", bankName);
        bundle.putInt("payAmount", payAmount);
        frag.setArguments(bundle);
        return frag;
    }
    /**
     * Does nothing when the fragment is not attached to an activity. Only the unrecognised-status
     * branch of ApiHandlePaystackSubmit calls it.
     */
    public final void showLoadingDialog() {
        if (getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = new SomethingWrongDialog(getActivity());
            }
            loadingDialog.show();
        }
    }
    /**
     * Handles the response to the submit request. On every outcome it clears submitting before
     * asking for the enabled state.
     */
    public void ApiHandlePaystackSubmit(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            // This must come before setSubmitState, because stateEnabled is ignored while
            // submitting is true.
            submitting = false;
            setSubmitState(stateEnabled);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // A result of 1 means the server accepted the date. Any other result is shown as an
            // error under the input.
            if (response.result == 1) {
                JSONObject object = (JSONObject) response.data;
                // Each branch below uses this reference when it is not blank and falls back to the
                // reference this dialog was opened with.
                String reference = object.getString("reference");//如果没有套用全局
                String status = object.getString("status");
                String displayText = object.getString("display_text");
                String url = object.getString("url");
                // A blank status opens nothing, but the dialog is still dismissed below.
                if (!MelnofenUtils.isBlank(status)) {
                    if (status.equalsIgnoreCase("send_pin")) {
                        // For example, "send_pin" with a blank reference opens EnterCardPinDialog
                        // with this dialog's own reference, its bankName and the same payAmount.
                        EnterCardPinDialog enterCardPinDialog =
                                EnterCardPinDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? this.reference : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        EnterCardOtpDialog enterCardOtpDialog = EnterCardOtpDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? this.reference : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            enterCardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                        }
                    } else if (status.equalsIgnoreCase("send_phone")) {
                        EnterCardPhoneDialog addYourCardPhone = EnterCardPhoneDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? this.reference : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            addYourCardPhone.show(getFragmentManager(), "addYourCardPhone");
                        }
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        // This opens a new instance of this same dialog with the new reference and
                        // text. The current one is dismissed afterwards.
                        OneTimeSetupDialog oneTimeSetupDialog = OneTimeSetupDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? this.reference : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                        }
                    } else if (status.equalsIgnoreCase("success")) {
                        Message resultMessage = new Message();
                        resultMessage.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(resultMessage);
                    } else if (status.equalsIgnoreCase("pending")) {
                        // Unlike the other branches, a blank reference here becomes "" rather than
                        // this dialog's reference.
                        PayPendingDialog payPendingDialog = PayPendingDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                        if (getFragmentManager() != null) {
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                        }
                    } else if (status.equalsIgnoreCase("failed")) {
                        // The failure dialog is attached to the activity, so it stays visible
                        // after dismiss below.
                        showErrorDialog(displayText);
                    } else if (status.equalsIgnoreCase("open_url")) {
                        // The url must be non-blank and an activity must be present. The bank page
                        // dialog goes on the activity's fragment manager.
                        if (getActivity() != null) {
                            if (!MelnofenUtils.isBlank(url)) {
                                if (getActivity() != null && !MelnofenUtils.isBlank(url)) {
                                    BankAuthenticationDialog bankAuthenticationDialog = BankAuthenticationDialog.newInstance(url, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                                    bankAuthenticationDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                                }
                            }
                        }
                    }else {
                        // Any status not matched above only shows the loading dialog.
                        showLoadingDialog();
                    }
                }
                // Runs for every accepted response, after the next dialog has been shown.
                dismiss();
            } else {
                // A blank info leaves the screen unchanged apart from the re-enabled button.
                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                    birthNumberLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    birthErrorText.setVisibility(View.VISIBLE);
                    birthErrorText.setText(response.info);
                    birthErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                }
            }
        } else {
            // A failed request only resets the button and shows no message.
            submitting = false;
            setSubmitState(stateEnabled);
        }

    }
    //银行卡转账
    public void ApiHandlerDepositWithBankTransferCard(Message msg){
        // Handles the bank transfer request made from the USSD path. On success with data it opens
        // the transfer dialog with the amount as a string and returns, which skips the layout
        // restore at the end. Every other case, including a missing fragment manager, falls
        // through to show the content again.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject data = (JSONObject) response.data;
                if (data != null) {
                    String transferAccount = data.getString("transfer_account");
                    String transferBank = data.getString("transfer_bank");
                    String reference = data.getString("reference");
                    instantTransferDialog = ChangeInstantTransferPayDialog.newInstance(String.valueOf(payAmount), MelnofenUtils.isBlank(transferAccount) ? "" : transferAccount, MelnofenUtils.isBlank(transferBank) ? "" : transferBank, MelnofenUtils.isBlank(reference) ? "" : reference, MyApp.instance.getResources().getString(R.string.failed_to_deposit), MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay));
                    if (getFragmentManager() != null) {
                        instantTransferDialog.show(getFragmentManager(), "ChangeInstantTransfer");
                        dismiss();//关闭当前
                        return;
                    }

                }
            }
        }
        // The content comes back only when this dialog stays open.
        otpSuccessLayout.setVisibility(View.VISIBLE);
        otpLoadingLayout.setVisibility(View.GONE);
    }
    //USSD 弹窗逻辑
    public void ApiHandlerGetPaystackBanksOneTime(Message msg) {
        // Handles the bank list request from the resend link and chooses between a USSD dialog and
        // a bank transfer.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // The raw list is serialised with toString and parsed into ChooseYourBankUssdInfo
                // entries. The same string is also handed to the USSD dialog.
                ArrayList getableArray = (ArrayList) response.data;
                // An empty or null list, or a blank bankName, skips the USSD search and goes
                // straight to bank transfer.
                if (getableArray != null && getableArray.size() > 0 && !MelnofenUtils.isBlank(bankName)) {
                    List<ChooseYourBankUssdInfo> chooseYourBankUssdInfos = JSON.parseArray(getableArray.toString(),
                            ChooseYourBankUssdInfo.class);
                    boolean notDialUssd = true;
                    // The loop does not break, so each entry whose name equals bankName exactly
                    // (case-sensitive) opens its own dialog.
                    for (int i = 0; i < chooseYourBankUssdInfos.size(); i++) {
                        if (chooseYourBankUssdInfos.get(i).getBankName().equals(bankName)) {//当前选择的bankname是否在list中存在
                            String ussdType = chooseYourBankUssdInfos.get(i).getType();
                            ChangeUssdCodePayDialog ussdCodePayDialog = ChangeUssdCodePayDialog.newInstance(payAmount, ussdType, chooseYourBankUssdInfos.get(i).getBankName(), MyApp.instance.getResources().getString(R.string.failed_to_deposit), MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay), MyApp.instance.getResources().getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction), getableArray.toString());
                            if (getFragmentManager() != null) {
                                ussdCodePayDialog.show(getFragmentManager(), "ChangeUssdCodePayDialog");
                            }
                            dismiss();//关闭当前
                            notDialUssd = false;
                        }
                    }
                    //未找到Ussd拨号
                    if (notDialUssd) {
                        // When no name matched, a transfer is requested instead. The loading
                        // layout stays until ApiHandlerDepositWithBankTransferCard runs.
                        Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                    }
                } else {//没有ussd这条路
                    Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                }
            } else {
                // A rejected or failed list request only restores the content layout.
                otpSuccessLayout.setVisibility(View.VISIBLE);
                otpLoadingLayout.setVisibility(View.GONE);
            }
        } else {
            otpSuccessLayout.setVisibility(View.VISIBLE);
            otpLoadingLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void onDateSelected(String dateStr) {
        //处理选择返回的日期//
        birthdayNumber = dateStr;
        birthNumberText.setText(dateStr);
        submitting = false;
        setSubmitState(stateEnabled);
    }
    /**
     * info is applied only when the dialog is first created. Later calls reuse it with the message
     * it was given then.
     */
    public final void showErrorDialog(String info) {
        if (getActivity() != null) {
            if (errorDialog == null) {
                errorDialog = new DepositFailedDialog(getActivity());
                if (!MelnofenUtils.isBlank(info)){
                    errorDialog.setErrorMessage(info);
                }
            }
            errorDialog.show();
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in bindClickListeners and onCreateView.
        switch (v.getId()) {
            case R.id.close:
            // Starts the bank lookup and shows loading until ApiHandlerGetPaystackBanksOneTime
            // restores the content or dismisses.
            case R.id.do_not_receive_the_otp: //点击重新获取信息
                Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksOneTime");
                otpSuccessLayout.setVisibility(View.GONE);
                otpLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bank_birth_number_clean_iv:
                // This clears the shown text, so the next submit finds it blank.
                birthNumberText.setText("");//清空
                cleanImage.setVisibility(View.GONE);//隐藏
                break;
            case R.id.nigeria_bank_birth_dialog_btn_ll://提交数据
                // This local shadows the field, and the text shown on screen is what gets sent.
                String birthdayNumber = birthNumberText.getText().toString().trim();
                if (MelnofenUtils.isBlank(birthdayNumber)) {
                    birthNumberLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    birthErrorText.setVisibility(View.VISIBLE);
                    birthErrorText.setText(getResources().getString(R.string.invalid_birthday_number));
                    birthErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                    // A blank entry shows the error and is not submitted.
                    break;
                }
                // The loading state is set before the request, so the button stays disabled while
                // it is in flight.
                setSubmitState(stateSubmitting);
                // Sends the reference, the status and the date. The response goes to
                // ApiHandlePaystackSubmit, the method whose name matches the last argument.
                Api.getPaystackSubmit(handler, reference, typeStatus, birthdayNumber, "ApiHandlePaystackSubmit");
                break;
            case R.id.bank_birth_number_ll://生日选择
                showBirthDatePicker();
                break;
        }
    }
    //显示日期选择dialog
    public final void showBirthDatePicker() {
        // 创建 DateBirthDurPickerDialog 的实例
        birthDatePickerDialog = DateBirthDurPickerDialog.newInstance();
        // 设置监听器，用于处理选择的日期
        birthDatePickerDialog.setListener(this);
        // 显示对话框
        if (getFragmentManager() != null) {
            // The date returns through onDateSelected, because this dialog was set as the listener
            // above. Without a fragment manager, no picker appears.
            birthDatePickerDialog.show(getFragmentManager(), "dateBirthDurPickerDialog");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is used unchecked, so the dialog must be built through newInstance.
        View view = inflater.inflate(R.layout.dialog_one_time_setup, null);
        Bundle bundle = getArguments();
        typeStatus = bundle.getString("typeStatus");
        reference = bundle.getString("reference");
        displayText = bundle.getString("displayText");
        bankName = bundle.getString("bankName");
        payAmount = bundle.getInt("payAmount");
        getDialog().setCanceledOnTouchOutside(false);
        handler.onCallback("oneTimeSetupDialog");

        closeLayout = view.findViewById(R.id.close);
        birthNumberLayout = view.findViewById(R.id.bank_birth_number_ll);
        birthNumberText = view.findViewById(R.id.bank_birth_number_et);
        cleanImage = view.findViewById(R.id.bank_birth_number_clean_iv);
        birthErrorText = view.findViewById(R.id.bank_birth_number_des_tv);
        birthTitleText = view.findViewById(R.id.bank_birth_title_tv);
        birthDescText = view.findViewById(R.id.bank_birth_des_tv);
        submitButtonLayout = view.findViewById(R.id.nigeria_bank_birth_dialog_btn_ll);
        submitLoadingView = view.findViewById(R.id.nigeria_bank_birth_dialog_btn_loading_iv);
        btnText = view.findViewById(R.id.nigeria_bank_birth_dialog_btn_tv);
        resendOtpText = view.findViewById(R.id.do_not_receive_the_otp);
        resendOtpText.setOnClickListener(this);
        otpLoadingLayout = view.findViewById(R.id.otp_data_loading);
        otpSuccessLayout = view.findViewById(R.id.otp_data_success);
        // The dialog opens with content shown and loading hidden.
        otpSuccessLayout.setVisibility(View.VISIBLE);
        otpLoadingLayout.setVisibility(View.GONE);
        if (!MelnofenUtils.isBlank(displayText)) {
            birthDescText.setText(displayText);
        }

        bindClickListeners();
        // The button starts disabled, and only a picked date or a submit response enables it.
        setSubmitState(stateDisabled);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Fixes the window at 328 by 260 dp, centred. The transparent background leaves only the
        // inflated layout drawn.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328), MelnofenUtils.dpToPx(MyApp.instance, 260));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * This is true from stateSubmitting until a response or date selection clears it. While it is
     * true, disabled and enabled requests change nothing.
     */
    public boolean submitting = false;

    //状态管理
    public final void setSubmitState(int state) {
        // Sets the button's text, colour, background and enabled flag for one of the three states.
        // For example, after submit sets stateSubmitting, a call with stateEnabled leaves the
        // loading look in place unless submitting was set to false first.
        switch (state) {
            case stateDisabled://不可点击状态
                if (!submitting) {

                    submitLoadingView.setVisibility(View.GONE);
                    btnText.setText(getResources().getString(R.string.continue_card_pin));
                    btnText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    submitButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButtonLayout.setEnabled(false);
                }
                break;
            case stateEnabled://可点击状态
                if (!submitting) {

                    submitLoadingView.setVisibility(View.GONE);
                    btnText.setText(getResources().getString(R.string.continue_card_pin));
                    btnText.setTextColor(getResources().getColor(R.color.white));
                    submitButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitButtonLayout.setEnabled(true);
                }
                break;
            case stateSubmitting:
                submitting = true;
                submitLoadingView.setVisibility(View.VISIBLE);
                btnText.setText(getResources().getString(R.string.loading));
                btnText.setTextColor(getResources().getColor(R.color.white));
                submitButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                submitButtonLayout.setEnabled(false);
                submitting = true;
                break;
        }
    }


    /**
     * Must run after the findViewById calls in onCreateView, because it uses those fields.
     */
    public void bindClickListeners() {
        closeLayout.setOnClickListener(this);
        cleanImage.setOnClickListener(this);
        submitButtonLayout.setOnClickListener(this);
        birthNumberLayout.setOnClickListener(this);
    }
}
