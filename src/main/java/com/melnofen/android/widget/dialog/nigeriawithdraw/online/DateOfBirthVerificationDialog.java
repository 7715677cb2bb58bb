/*
 * Walks a user through confirming their date of birth and BVN before a withdrawal to a Nigerian
 * bank account, in a bottom sheet whose height changes with each step. Picking a date uploads the
 * birthday, and typing an 11-digit BVN on the custom keypad uploads the BVN. After each successful
 * upload the stored user info is refreshed and the main button's enabled state is worked out
 * again. In the older flow the button runs BVN verification and, on success, validates the bank
 * account; in the newer flow (isNewVersion) the user-info refresh also asks the server whether the
 * user is new, and the button then either opens the information dialog or validates the bank
 * account. Each server reply arrives in the public method whose name matches the string passed to
 * the Api call, and these handlers share the loading, verification and isNew flags with the click
 * and keypad code.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import input.AmountInputListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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

import app.sport.SportConfig;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.WithdrawNgNewInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.LineTextView;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodViewAddCard;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.melnofen.android.widget.dialog.MessageDialog2;

/**
 * Gets the picked date back through onDateSelected and every tap through onClick; the bank-account
 * values come only from the arguments bundle built by the two factory methods.
 */
public class DateOfBirthVerificationDialog extends BaseDialogFragment implements View.OnClickListener, DateSelectBirthOfBvnVerificationDialog.DateSelectListener{

    private RelativeLayout closeLayout;

    private TextView accountNameValueText;
    private TextView desText;
    private TextView dayText1;
    private TextView dayText2;
    private TextView monthText1;
    private TextView monthText2;
    private TextView yearText1;
    private TextView yearText2;
    private TextView yearText3;
    private TextView yearText4;
    private TextView timeDesText;
    private LinearLayout btnLayout;
    private TextView btnText;
    private LoadingView loadingView;
    private TextView titleDesText;
    private LinearLayout titleDesLayout;
    private LinearLayout verificationLayout;
    private LinearLayout dateOfBirthLayout;
    private RelativeLayout verifiedBvnLayout;
    private InputMethodViewAddCard keyboardInputView;
    private LineTextView bvnLineText;

    /**
     * Button states understood by updateButton; any other value passed to it leaves the button
     * unchanged.
     */
    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;
    /**
     * While true, updateButton ignores the disabled and enabled states, so every path that
     * finishes a request clears it before calling updateButton or refreshButton; otherwise the
     * button would keep its loading look.
     */
    private boolean loading = false;//加载状态
    /**
     * Set when a BVN verification reply or a bank-validation reply arrives with API_OK; every read
     * of it only picks the button label, retry versus verify now.
     */
    private boolean bvnVerified = false;

    /**
     * Heights in dp, converted to pixels by setDialogHeight: normal is the starting height set in
     * onStart, verified follows a successful upload or verification, error leaves room for the
     * message line, keyboard leaves room for the keypad.
     */
    private int normalHeight = 387;
    private int verifiedHeight = 460;
    private int errorHeight = 510;
    private int inputHeight = 543;
    private int keyboardHeight = 567;

    /**
     * Copied from the arguments bundle in onCreateView and passed on to the bank-validation call
     * and the follow-up dialogs.
     */
    private String account;
    private String displayName;
    private String bankNumber;
    private String payAmount;
    private String bankName;
    /**
     * birthday is the last picked date string, bvn the latest keypad text, and userName is filled
     * in by ApiHandleCheckIsNew.
     */
    private String birthday;
    private String bvn;
    private String userName;

    /**
     * isNew stays false until ApiHandleCheckIsNew receives a successful reply, so before then a
     * tap in the newer flow goes to bank validation.
     */
    private boolean isNew;
    private boolean isNewVersion;
    /**
     * birthdayVerified is set by a successful birthday upload; bvnUpdated is set by a successful
     * BVN upload and cleared when the input changes to any other length; bvnPending starts true
     * and is cleared only by a successful BVN verification, after which refreshButton's first
     * branch no longer applies.
     */
    private boolean birthdayVerified = false;
    private boolean bvnUpdated = false;
    private boolean bvnPending = true;

    /**
     * Filled from a successful bank-validation reply and forwarded to the next dialog.
     */
    private String accountName;
    private String fee;
    private String transferRecipientId;

    /**
     * A new picker is created on every tap of the date row, with this dialog as its listener.
     */
    private DateSelectBirthOfBvnVerificationDialog datePickerDialog;

    /**
     * Older-flow factory: no isNewVersion key is written, so Bundle.getBoolean returns false for
     * it in onCreateView.
     */
    public static DateOfBirthVerificationDialog newInstance(String account, String displayName, String bankNumber, String payAmount, String bankName) {
        DateOfBirthVerificationDialog dateOfBirthVerificationDialog = new DateOfBirthVerificationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("displayName", displayName);
        bundle.putString("bankNumber", bankNumber);
        bundle.putString("payAmount", payAmount);
        bundle.putString("bankName", bankName);
        dateOfBirthVerificationDialog.setArguments(bundle);
        return dateOfBirthVerificationDialog;
    }

    /**
     * Same bundle as newInstance plus the flag that selects the newer flow.
     */
    public static DateOfBirthVerificationDialog newInstanceWithVersion(String account, String displayName, String bankNumber, String payAmount, String bankName, boolean isNewVersion) {
        DateOfBirthVerificationDialog dateOfBirthVerificationDialog = new DateOfBirthVerificationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("displayName", displayName);
        bundle.putString("bankNumber", bankNumber);
        bundle.putString("payAmount", payAmount);
        bundle.putString("bankName", bankName);
        bundle.putBoolean("isNewVersion", isNewVersion);

        dateOfBirthVerificationDialog.setArguments(bundle);
        return dateOfBirthVerificationDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_data_of_birth_verification, null);

        // getArguments is used without a null check, so the dialog has to be created through one
        // of the factory methods.
        Bundle bundle = getArguments();
        account = bundle.getString("account");
        bankNumber = bundle.getString("bankNumber");
        displayName = bundle.getString("displayName");
        payAmount = bundle.getString("payAmount");
        bankName = bundle.getString("bankName");
        isNewVersion = bundle.getBoolean("isNewVersion");

        // Tapping outside does not close the dialog; the user closes it through the close row.
        getDialog().setCanceledOnTouchOutside(false);
        handler.onCallback("dateOfBirthVerificationDialog");

        closeLayout = view.findViewById(R.id.close);

        accountNameValueText = view.findViewById(R.id.birth_verification_account_name_value_tv);
        desText = view.findViewById(R.id.birth_verification_des_tv);
        timeDesText = view.findViewById(R.id.birth_verification_time_des_tv);
        dayText1 = view.findViewById(R.id.birth_verification_day_text_1);
        dayText2 = view.findViewById(R.id.birth_verification_day_text_2);
        monthText1 = view.findViewById(R.id.birth_verification_month_text_1);
        monthText2 = view.findViewById(R.id.birth_verification_month_text_2);
        yearText1 = view.findViewById(R.id.birth_verification_year_text_1);
        yearText2 = view.findViewById(R.id.birth_verification_year_text_2);
        yearText3 = view.findViewById(R.id.birth_verification_year_text_3);
        yearText4 = view.findViewById(R.id.birth_verification_year_text_4);
        btnLayout = view.findViewById(R.id.nigeria_birth_verification_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_birth_verification_dialog_btn_loading_iv);
        btnText = view.findViewById(R.id.nigeria_birth_verification_dialog_btn_tv);

        titleDesText = view.findViewById(R.id.birth_verification_title_des_tv);
        titleDesLayout = view.findViewById(R.id.bvn_verification_title_des_ll);
        verificationLayout = view.findViewById(R.id.bvn_verification_layout_ll);
        // Only the plain title line shows at first; the BVN title and verification block are shown
        // by ApiHandleBirthDayUpData in the older flow.
        titleDesText.setVisibility(View.VISIBLE);
        titleDesLayout.setVisibility(View.GONE);
        verificationLayout.setVisibility(View.GONE);

        dateOfBirthLayout = view.findViewById(R.id.date_of_birth_layout_ll);
        verifiedBvnLayout = view.findViewById(R.id.date_of_birth_verified_bvn_rl);

        // The keypad reports to inputEvent; its maximum of 11 matches the length at which
        // onInputChanged uploads the BVN.
        keyboardInputView = view.findViewById(R.id.keyboard_input_view);
        keyboardInputView.setiInputEvent(inputEvent);
        keyboardInputView.setMaxLength(11);

        bvnLineText = view.findViewById(R.id.bvn_line_tv);

        bindClickListeners();

        // The button starts disabled in both flows, labelled continue or verify now; refreshButton
        // enables it later.
        if (isNewVersion) {
            updateButton(stateDisabled, MyApp.instance.getResources().getString(R.string.continue_text));
        }else {
            updateButton(stateDisabled, MyApp.instance.getResources().getString(R.string.verify_now));
        }

        //AccountName
        accountNameValueText.setText(MelnofenUtils.isBlank(displayName) ? "" : displayName);

        return view;
    }

    /**
     * All four tappable areas are routed to onClick, which switches on the view id.
     */
    public void bindClickListeners(){
        closeLayout.setOnClickListener(this);
        verifiedBvnLayout.setOnClickListener(this);
        btnLayout.setOnClickListener(this);
        dateOfBirthLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.close:
                dismiss();
                break;
            // Opens the keypad, grows the sheet to keyboardHeight and hides any earlier message.
            case R.id.date_of_birth_verified_bvn_rl:
                keyboardInputView.setVisibility(View.VISIBLE);
                setDialogHeight(keyboardHeight);
                desText.setVisibility(View.GONE);
                break;
            case R.id.nigeria_birth_verification_dialog_btn_ll:
                // In the newer flow isNew comes from ApiHandleCheckIsNew; new users go straight to
                // the information dialog without bank validation.
                if (isNewVersion) {
                    if (isNew) {//新用户
                        DialogFragment withdrawNgInformationDialog = WithdrawNgInformationDialog.newInstanceWithBankAccount(account, bankNumber, payAmount, bankName, userName);
                        if (getFragmentManager() != null) {
                            withdrawNgInformationDialog.show(getFragmentManager(), "WithdrawNgInformationDialog");
                        }
                    }else {
                        // The reply is handled by
                        // ApiHandleGetPaystackValidateBankAccountAfterBvnVerification; a blank
                        // bank name is sent as an empty string.
                        Api.getPaystackValidateBankAccountAfterBvnVerifition(handler, payAmount, bankNumber, account,
                                MelnofenUtils.isBlank(bankName) ? "" : bankName, "ApiHandleGetPaystackValidateBankAccountAfterBvnVerification");
                    }
                }else {
                    // Older flow: verification starts only when the cached user info holds a BVN,
                    // and this dialog refreshes that cache after each successful upload. The
                    // loading state disables the button until the reply arrives.
                    UserInfo userInfo = UserSession.getUserInfo();
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.bvn)) {
                        updateButton(stateLoading, "");
                        Api.verifyBvn(handler, "ApiHandleBVNVerify");
                    }else {
                        ToastUtils.showToast("Your BVN and Date of Birth can not be changed.");
                    }
                }

                break;
            case R.id.date_of_birth_layout_ll:
                // Hides any message before the picker opens; the chosen date comes back in
                // onDateSelected.
                desText.setVisibility(View.GONE);
                showDatePicker();
                break;

            default:
                break;
        }
    }

    /**
     * The picker is shown only while a fragment manager is available; otherwise the tap does
     * nothing visible.
     */
    private void showDatePicker() {
        datePickerDialog = DateSelectBirthOfBvnVerificationDialog.newInstance();
        datePickerDialog.setOnDateSelectListener(this);
        if (getFragmentManager() != null) {
            datePickerDialog.show(getFragmentManager(), "dateBirthDurPickerDialog");
        }
    }

    @Override
    public void onDateSelected(String time) {
        this.birthday = time;
        try {
            if (!MelnofenUtils.isBlank(time)) {
                String[] times = time.split("/");
                if (times.length >= 3) {
                    char[] date = times[0].toCharArray();
                    dayText1.setText(String.valueOf(date[0]));
                    dayText2.setText(String.valueOf(date[1]));
                    char[] month = times[1].toCharArray();
                    monthText1.setText(String.valueOf(month[0]));
                    monthText2.setText(String.valueOf(month[1]));
                    char[] year = times[2].toCharArray();
                    yearText1.setText(String.valueOf(year[0]));
                    yearText2.setText(String.valueOf(year[1]));
                    yearText3.setText(String.valueOf(year[2]));
                    yearText4.setText(String.valueOf(year[3]));
                }
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 410);
        }

        Api.upDataUserInfo(handler, "birthday", time, "ApiHandleBirthDayUpData");

    }

    /**
     * Applies one of the three button looks. The disabled and enabled looks take effect only when
     * loading is false; the loading look sets loading and replaces the label with the loading
     * text, whatever value is passed.
     */
    private void updateButton(int state, String value) {
        switch (state) {
            case stateDisabled:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    btnText.setText(value);
                    btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    btnLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    btnLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    btnText.setText(value);
                    btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    btnLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    btnLayout.setEnabled(true);
                }
                break;
            case stateLoading:
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                btnText.setText(MyApp.instance.getResources().getString(R.string.loading));
                btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                btnLayout.setBackgroundResource(R.drawable.payment_btn_select);
                btnLayout.setEnabled(false);
                loading = true;
                break;
        }
    }

    /**
     * Reply to bank validation. loading is cleared first so that the enabled retry state takes
     * effect whatever the server answers.
     */
    public void ApiHandleGetPaystackValidateBankAccountAfterBvnVerification(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            loading = false;
            bvnVerified = true;
            updateButton(stateEnabled, MyApp.instance.getResources().getString(R.string.retry));

            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                JSONObject data = (JSONObject) melnofenResponse.data;
                if (data != null) {
                    String amount = data.getString("amount");
                    String accountNumber = data.getString("accountNumber");
                    data.getString("bankCode");
                    String newBankName = data.getString("bankName");

                    transferRecipientId = data.getString("transferRecipientId");
                    accountName = data.getString("accountName");
                    fee = data.getString("fee");

                    // In the newer flow, new users get the information dialog with fee, recipient
                    // id and account name, and this dialog stays open. Everyone else gets the
                    // confirm dialog built from the server's amount, bank name and account number,
                    // and this dialog is dismissed.
                    if (isNewVersion && isNew) {//是新用户
                        DialogFragment withdrawNgInformationDialog = WithdrawNgInformationDialog.newInstanceWithFullDetails(account, bankNumber, payAmount, bankName, userName, fee, transferRecipientId, accountName);
                        if (getFragmentManager() != null) {
                            withdrawNgInformationDialog.show(getFragmentManager(), "WithdrawNgInformationDialog");
                        }
                    }else {//不是新用户
                        DialogFragment withdrawNgConfirmDialog = WithdrawNgConfirmDialog.newInstance(amount, fee, newBankName, accountNumber, accountName, transferRecipientId);
                        if (getFragmentManager() != null) {
                            withdrawNgConfirmDialog.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }

                        dismiss();
                    }
                }
            }else if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                if (getActivity() != null) {
                    MessageDialog2 messageDialog = new MessageDialog2(getActivity(), 1);
                    messageDialog.setMessage(melnofenResponse.info);
                    messageDialog.show();
                }else {
                    ToastUtils.showToast(melnofenResponse.info);
                }
            }

        }else {
            // A failed request re-enables the button so the user can retry.
            loading = false;
            updateButton(stateEnabled, MyApp.instance.getResources().getString(R.string.retry));
        }
    }

    /**
     * Reply to BVN verification; bvnVerified is set for any reply that reaches the server,
     * whatever its result.
     */
    public void ApiHandleBVNVerify(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            bvnVerified = true;
            // On success the cached user is refreshed, the sheet shrinks to verifiedHeight and
            // bank validation is chained. The button stays disabled until that validation reply
            // enables it.
            if (melnofenResponse.result == 1) {
                bvnPending = false;
                loading = false;
                updateButton(stateDisabled, MyApp.instance.getResources().getString(R.string.retry));
                Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleGetUserInfo");

                setDialogHeight(verifiedHeight);
                Api.getPaystackValidateBankAccountAfterBvnVerifition(handler, payAmount, bankNumber, account,
                        MelnofenUtils.isBlank(bankName) ? "" : bankName, "ApiHandleGetPaystackValidateBankAccountAfterBvnVerification");
            }else {
                // Any other result shows the server message in the error colour and grows the
                // sheet to errorHeight. The button stays disabled until a later keypad change or
                // upload calls refreshButton.
                loading = false;
                updateButton(stateDisabled, MyApp.instance.getResources().getString(R.string.retry));
                if (melnofenResponse.result == 1027) {//错误
                    desText.setVisibility(View.VISIBLE);
                    desText.setText(MelnofenUtils.isBlank(melnofenResponse.info) ? "" : melnofenResponse.info);
                    desText.setTextColor(MyApp.instance.getResources().getColor(R.color.login_edit_error_stroke));
                }else {
                    desText.setVisibility(View.VISIBLE);
                    desText.setText(MelnofenUtils.isBlank(melnofenResponse.info) ? "" : melnofenResponse.info);
                    desText.setTextColor(MyApp.instance.getResources().getColor(R.color.login_edit_error_stroke));
                }

                setDialogHeight(errorHeight);

            }
        }else {
            // A failed request re-enables the button as retry.
            loading = false;
            updateButton(stateEnabled, MyApp.instance.getResources().getString(R.string.retry));
        }
    }

    /**
     * Reply to the birthday upload. On success the plain title is hidden and birthdayVerified is
     * set; a failed result shows the server message as a toast.
     */
    public void ApiHandleBirthDayUpData(Message msg) {

        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                titleDesText.setVisibility(View.GONE);

                birthdayVerified = true;

                // Older flow only: reveals the BVN section, sets the verified height and
                // recomputes the button, which still needs an uploaded BVN before it enables.
                if (!isNewVersion) {
                    titleDesLayout.setVisibility(View.VISIBLE);
                    verificationLayout.setVisibility(View.VISIBLE);

                    setDialogHeight(verifiedHeight);
                    if (bvnVerified) {
                        refreshButton(MyApp.instance.getResources().getString(R.string.retry));
                    }else {
                        refreshButton(MyApp.instance.getResources().getString(R.string.verify_now));
                    }
                }

                // Refreshes the cached user in both flows; in the newer flow that reply also
                // triggers the new-user check.
                Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleGetUserInfo");

            }else {
                ToastUtils.showToast(melnofenResponse.info);
            }
        }
    }

    /**
     * Reply to the BVN upload. On success the keypad closes, bvnUpdated is set and the button is
     * recomputed. With the birthday also uploaded and the BVN not yet verified, that enables it.
     */
    public void ApiHandleBVNUpData(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {/* 上传变量修改成功关闭键盘页面 */
                keyboardInputView.setVisibility(View.GONE);
                setDialogHeight(verifiedHeight);
                bvnUpdated = true;
                if (bvnVerified) {
                    refreshButton(MyApp.instance.getResources().getString(R.string.retry));
                }else {
                    refreshButton(MyApp.instance.getResources().getString(R.string.verify_now));
                }
                //刷新当前账户，修改BVN
                Api.getUserInfo(UserSession.getToken(), handler, "ApiHandleGetUserInfo");

            }else {
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    ToastUtils.showToast(melnofenResponse.info);
                }

            }
        }
    }

    /**
     * Listener for the custom keypad: every change updates the masked display and may upload, and
     * the keypad's close key ends entry.
     */
    AmountInputListener inputEvent = new AmountInputListener() {
        @Override
        public void onInputChanged(String text) {
            // bvn keeps the raw digits; only the display line is masked.
            bvn = text;
            try {
                keyboardInputView.setInputValue(text);
                if (!MelnofenUtils.isBlank(text)) {//不为空

                    // The first three digits stay visible and the rest, up to the eighth digit,
                    // becomes stars: "1234" shows "123*", "123456" shows "123***". From nine
                    // digits on, positions 3 to 7 become five stars and the tail stays, so
                    // "12345678901" shows "123*****901".
                    if (text.length() <= 3) {
                        bvnLineText.setText(text);
                    } else if (text.length() <= 4) {
                        StringBuilder stringBuilder = new StringBuilder(text);
                        stringBuilder.replace(3, text.length(), "*");
                        bvnLineText.setText(stringBuilder.toString());
                    } else if (text.length() <= 5) {
                        StringBuilder stringBuilder = new StringBuilder(text);
                        stringBuilder.replace(3, text.length(), "**");
                        bvnLineText.setText(stringBuilder.toString());
                    } else if (text.length() <= 6) {
                        StringBuilder stringBuilder = new StringBuilder(text);
                        stringBuilder.replace(3, text.length(), "***");
                        bvnLineText.setText(stringBuilder.toString());
                    } else if (text.length() <= 7) {
                        StringBuilder stringBuilder = new StringBuilder(text);
                        stringBuilder.replace(3, text.length(), "****");
                        bvnLineText.setText(stringBuilder.toString());
                    } else if (text.length() <= 8) {
                        StringBuilder stringBuilder = new StringBuilder(text);
                        stringBuilder.replace(3, text.length(), "*****");
                        bvnLineText.setText(stringBuilder.toString());
                    } else {
                        StringBuilder stringBuilder = new StringBuilder(text);
                        stringBuilder.replace(3, 8, "*****");
                        bvnLineText.setText(stringBuilder.toString());
                    }

                    // At exactly 11 digits the BVN is uploaded and the reply goes to
                    // ApiHandleBVNUpData. Any other length clears bvnUpdated and recomputes the
                    // button, which disables it in the older flow.
                    if (text.length() == 11) {

                        Api.upDataUserInfo(handler, "bvn", text, "ApiHandleBVNUpData");

                    }else {
                        bvnUpdated = false;
                        if (bvnVerified) {
                            refreshButton(MyApp.instance.getResources().getString(R.string.retry));
                        }else {
                            refreshButton(MyApp.instance.getResources().getString(R.string.verify_now));
                        }
                    }

                }else {//空
                    // Emptying the input clears bvnUpdated and the display but leaves the button
                    // as it was.
                    bvnUpdated = false;
                    bvnLineText.setText("");
                }
            } catch (Exception e) {
                // Any exception while updating the display or uploading is logged and the input is
                // otherwise ignored.
                MelnofenUtils.logException(e, 405);
            }
        }

        @Override
        public void onInputFinished() {//点击关闭按钮

            keyboardInputView.setVisibility(View.GONE);
            setDialogHeight(errorHeight);
            if (bvn != null && bvn.length() == 11) {
                desText.setVisibility(View.GONE);
            }else {
                desText.setVisibility(View.VISIBLE);
                desText.setText(MyApp.instance.getResources().getString(R.string.bvn_errors));
                desText.setTextColor(MyApp.instance.getResources().getColor(R.color.login_edit_error_stroke));
            }

        }
    };

    /**
     * Reply to the new-user check in the newer flow. The button is recomputed with the continue
     * label before the reply is examined, so a failed request still refreshes it; isNew and
     * userName change only when the result is 1.
     */
    public void ApiHandleCheckIsNew(Message msg) {

        refreshButton(MyApp.instance.getString(R.string.continue_text));

        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if(melnofenResponse.result == 1){
                WithdrawNgNewInfo data = (WithdrawNgNewInfo) melnofenResponse.data;
                userName = data.getUserName();
                if (data.isNew()) {
                    isNew = true;
                }else {
                    isNew = false;
                }
            }
        }
    }

    /**
     * Reply to a user-info refresh. A successful reply is stored in the session as JSON and a
     * login event is broadcast. In the newer flow the new-user check follows, and when
     * SportConfig.enabled is true the user info is also shown as a toast.
     */
    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {

            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {

                UserInfo userInfo = (UserInfo) melnofenResponse.data;

                if (userInfo != null) {
                    String language = JSON.toJSONString(userInfo);
                    UserSession.onLogin(language);
                    Message ms = new Message();
                    ms.what = EventBusAction.ACTION_LOGIN;
                    EventBusUtils.sendEvent(ms);

                    if (isNewVersion) {
                        Api.withdrawNgUserIsNew(handler, "ApiHandleCheckIsNew");
                    }

                    if (SportConfig.enabled) {
                        ToastUtils.showToast(userInfo.toString());
                    }
                }
            }
        }

    }

    /**
     * Worked out from the flags. In the older flow the button enables only with the birthday
     * uploaded, an 11-digit BVN uploaded and verification still pending; once verification
     * succeeds it stays disabled. In the newer flow it enables whenever the birthday is uploaded.
     * loading is cleared first so updateButton applies the result.
     */
    private void refreshButton(String value) {
        if (birthdayVerified && bvnUpdated && bvnPending) {
            loading = false;
            updateButton(stateEnabled, value);
        }else {
            loading = false;
            if (isNewVersion) {
                if (birthdayVerified) {
                    updateButton(stateEnabled, value);
                }else {
                    updateButton(stateDisabled, value);
                }
            }else {
                updateButton(stateDisabled, value);
            }
        }
    }

    /**
     * Keeps full screen width and converts the dp height to pixels; getDialog is used without a
     * check, so this must run only while the dialog exists.
     */
    private void setDialogHeight(int height) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(SystemInfo.getScreenWidth(), MelnofenUtils.dpToPx(MyApp.instance, height));
        }
    }

    /**
     * Runs on every start, so the sheet goes back to normalHeight at the bottom of the screen; the
     * transparent background means the window adds no background of its own.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        SystemInfo.getScreenHeight();
        if (window != null) {
            window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, normalHeight));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
