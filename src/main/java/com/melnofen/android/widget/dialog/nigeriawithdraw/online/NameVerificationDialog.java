/*
 * Shows a bottom-anchored dialog that completes a bank account holder's name: the user types a
 * last name, and the code combines it with the given display name and sends it for validation.
 * Each API call is given the shared handler and a string that matches the name of one of the
 * response methods below, so responses come back through those methods. A passed name check
 * triggers a second account call, whose resolved fields are stored and, in the new-version path,
 * read again after a further is-new check; the result opens a confirmation or information dialog.
 * A failed check either shows the error with the remaining retries or moves on to a date-of-birth
 * dialog. The loading and validated flags connect the text watcher, the click handler and the
 * response methods through applyConfirmButtonState.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.fragment.app.DialogFragment;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.WithdrawNgNewInfo;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;

import app.keyboard.KeyboardHeightHelper;
import com.melnofen.android.widget.dialog.MessageDialog2;

/**
 * Handles clicks for the close area, the clear icon and the confirm button through the single
 * onClick below, which tells them apart by view id.
 */
public class NameVerificationDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout closeLayout;
    public LinearLayout midNameLayout;
    public LinearLayout lastNameLayout;
    public EditText lastNameEdit;
    public TextView errorText;
    public ImageView clearIcon;
    public TextView confirmButtonText;
    public LoadingView loadingView;
    public LinearLayout confirmButtonLayout;
    public TextView accountNameText;
    public TextView firstNameText;
    public TextView midNameText;
    public TextView retryCountText;
    public KeyboardHeightHelper keyboardHelper;

    /**
     * Copied from the fragment arguments in onCreateView; these are the inputs passed on to every
     * API call and to any follow-on dialog.
     */
    public String account;
    public String bankNumber;
    public String displayName;
    public String payAmount;
    public String bankName;
    public boolean isNewVersion;

    /**
     * Filled from the second account-validation response and read later by ApiHandleCheckIsNew, so
     * that method depends on ApiHandleGetPaystackValidateBankAccountName having run first.
     */
    public String transferAmount;
    public String accountNumber;
    public String bankCode;
    public String resolvedBankName;
    public String resolvedRecipientId;
    /**
     * Set from the first validation response and then passed to the second account call and to the
     * dialogs opened in ApiHandleCheckIsNew.
     */
    public String transferRecipientId;
    public String resolvedAccountName;
    public String fee;


    /**
     * These compile-time constants are the case labels in applyConfirmButtonState: verify shows a
     * disabled button, retry an enabled one, and loading a disabled spinner.
     */
    public final int verifyState = 3;
    public final int retryState = 4;
    public final int loadingState = 5;
    /**
     * While true, applyConfirmButtonState ignores verify and retry requests, so every path that
     * re-enables the button must clear this flag first.
     */
    public boolean loading = false;
    /**
     * Becomes true after any successful server reply; from then on the text watcher labels the
     * button "retry" instead of "verify now".
     */
    public boolean validated = false;
    /**
     * Window heights in dp: the expanded height leaves room for the error and retry-count lines,
     * and the default height is used whenever those lines are hidden.
     */
    public int expandedHeight = 424;
    public int defaultHeight = 387;

    /**
     * Leaves isNewVersion out of the arguments, so onCreateView reads false through
     * Bundle.getBoolean's default.
     */
    public static NameVerificationDialog newInstance(String account, String displayName, String bankNumber, String amount, String bankName) {
        NameVerificationDialog dialog = new NameVerificationDialog();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putString("displayName", displayName);
        args.putString("bankNumber", bankNumber);
        args.putString("payAmount", amount);
        args.putString("bankName", bankName);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Same arguments as newInstance plus the isNewVersion flag, which selects the is-new check and
     * the versioned date-of-birth dialog later on.
     */
    public static NameVerificationDialog newInstanceNewVersion(String account, String displayName, String bankNumber, String amount, String bankName,boolean isNewVersion) {
        NameVerificationDialog dialog = new NameVerificationDialog();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putString("displayName", displayName);
        args.putString("bankNumber", bankNumber);
        args.putString("payAmount", amount);
        args.putString("bankName", bankName);
        args.putBoolean("isNewVersion",isNewVersion);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.melnofen.androidgsavvggplay.R.layout.dialog_name_verification, null);

        // Assumes the dialog was built by one of the factory methods; with no arguments set,
        // getArguments returns null and the reads below fail.
        Bundle bundle = getArguments();
        account = bundle.getString("account");
        bankNumber = bundle.getString("bankNumber");
        displayName = bundle.getString("displayName");
        payAmount = bundle.getString("payAmount");
        bankName = bundle.getString("bankName");
        isNewVersion = bundle.getBoolean("isNewVersion");

        handler.onCallback("nameVerificationDialog");

        getDialog().setCanceledOnTouchOutside(false); // 禁止点击外部区域关闭弹窗
        if (getActivity() != null) {
            // The listener is only attached when an activity is present. dismiss() and
            // onDestroyView release it only if it was created.
            keyboardHelper = new KeyboardHeightHelper(getActivity());
            keyboardHelper.start();
            keyboardHelper.setListener(keyboardListener);
        }

        closeLayout = view.findViewById(com.melnofen.androidgsavvggplay.R.id.close);

        accountNameText = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_account_name_value_tv);
        firstNameText = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_first_name_value_tv);
        midNameLayout = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_mid_name_value_ll);
        midNameText = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_mid_name_value_tv);
        lastNameLayout = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_last_name_value_ll);
        lastNameEdit = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_last_name_value_et);
        clearIcon = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_last_name_close_iv);
        errorText = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_des_tv);
        retryCountText = view.findViewById(com.melnofen.androidgsavvggplay.R.id.name_verification_time_des_tv);

        confirmButtonLayout = view.findViewById(com.melnofen.androidgsavvggplay.R.id.nigeria_name_verification_dialog_btn_ll);
        loadingView = view.findViewById(com.melnofen.androidgsavvggplay.R.id.nigeria_name_verification_dialog_btn_loading_iv);
        confirmButtonText = view.findViewById(com.melnofen.androidgsavvggplay.R.id.nigeria_name_verification_dialog_btn_tv);

        bindListeners();
        // Starts with a disabled "verify now" button; the button only becomes clickable after the
        // text watcher first fires.
        applyConfirmButtonState(verifyState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.verify_now));

        // Splits the display name on single spaces and shows only the first two pieces; for "First
        // Middle Last", "First" and "Middle" are shown and "Last" is ignored. A double space
        // produces an empty second piece, which the blank check turns into "".
        if (!MelnofenUtils.isBlank(displayName)) {
            if (displayName.contains(" ")) {
                midNameLayout.setVisibility(View.VISIBLE);
                String[] names = displayName.split(" ");
                if (names.length >= 2) {
                    String firstName = names[0];
                    String midName = names[1];
                    firstNameText.setText(MelnofenUtils.isBlank(firstName) ? "" : firstName);
                    midNameText.setText(MelnofenUtils.isBlank(midName) ? "" : midName);
                }
            } else {
                midNameLayout.setVisibility(View.GONE);
            }
        }
        // Shows only the last four characters of the bank number, or nothing when it is blank.
        accountNameText.setText(MelnofenUtils.isBlank(bankNumber) ? "" : MelnofenUtils.lastFourChars(bankNumber));

        return view;
    }

    /**
     * Must run after the views are looked up, since it dereferences those fields directly.
     */
    public void bindListeners() {
        closeLayout.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        confirmButtonLayout.setOnClickListener(this);

        // 设置焦点和文本变化监听器
        lastNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Both branches hide the error and retry lines, return to the default height and reset
            // the error text to the name-mismatch message; only the field background differs,
            // green when focused.
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastNameLayout.setBackgroundResource(com.melnofen.androidgsavvggplay.R.drawable.payment_input_edit_bg_green);
                    errorText.setVisibility(View.GONE);
                    retryCountText.setVisibility(View.GONE);
                    applyWindowHeight(defaultHeight);
                    errorText.setText(MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.name_not_match));
                } else {
                    lastNameLayout.setBackgroundResource(com.melnofen.androidgsavvggplay.R.drawable.bg_withdraw_edit);
                    errorText.setVisibility(View.GONE);
                    retryCountText.setVisibility(View.GONE);
                    applyWindowHeight(defaultHeight);
                    errorText.setText(MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.name_not_match));
                }
            }
        });

        lastNameEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            // Any edit, including clearing the field, sets loading to false before asking for the
            // retry state, because applyConfirmButtonState ignores that request while loading.
            // Editing while a request is pending therefore re-enables the button. Both branches
            // hide the error lines and keep the green background; they differ only in the clear
            // icon's visibility.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                    loading = false;
                    if (validated) {
                        applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.retry));
                    } else {
                        applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.verify_now));
                    }
                    errorText.setVisibility(View.GONE);
                    retryCountText.setVisibility(View.GONE);
                    errorText.setText(MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.name_not_match));
                    lastNameLayout.setBackgroundResource(com.melnofen.androidgsavvggplay.R.drawable.payment_input_edit_bg_green);
                } else {
                    loading = false;
                    if (validated) {
                        applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.retry));
                    } else {
                        applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.verify_now));
                    }
                    clearIcon.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    retryCountText.setVisibility(View.GONE);
                    errorText.setText(MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.name_not_match));
                    lastNameLayout.setBackgroundResource(com.melnofen.androidgsavvggplay.R.drawable.payment_input_edit_bg_green);
                }
            }

            // Runs after every edit, so an expanded error layout shrinks back to the default
            // height as soon as the user types.
            public void afterTextChanged(Editable s) {
                applyWindowHeight(defaultHeight);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.melnofen.androidgsavvggplay.R.id.close) {
            dismiss();
        } else if (viewId == com.melnofen.androidgsavvggplay.R.id.name_verification_last_name_close_iv) {
            // Clearing the text fires the text watcher, which hides the error lines and re-enables
            // the button; focus is then requested so the user can type again.
            lastNameEdit.setText("");
            clearIcon.setVisibility(View.GONE);
            lastNameEdit.setFocusable(true);
            lastNameEdit.setFocusableInTouchMode(true);
            lastNameEdit.requestFocus();
        } else if (viewId == com.melnofen.androidgsavvggplay.R.id.nigeria_name_verification_dialog_btn_ll) {
            // Hiding and then showing the cursor again leaves it visible; nothing else in the
            // click path depends on it.
            lastNameEdit.setCursorVisible(false);
            lastNameEdit.setCursorVisible(true);
            String lastName = lastNameEdit.getText().toString().trim();
            // Switches the button to loading, which sets loading and disables the button until a
            // response or an edit clears it.
            applyConfirmButtonState(loadingState, "");
            // Joins the display name and the trimmed last name with one space; "First Middle" plus
            // "Last" gives "First Middle Last". A blank display name leaves a leading space, as in
            // " Last".
            String accountName = String.format("%s %s", MelnofenUtils.isBlank(displayName) ? "" : displayName, lastName);
            Api.getPaymentsPaystackValidateBankAccountName(handler, bankNumber, account, accountName, "ApiHandlegetPaymentsPaystackValidateBankAccountName");
        }
    }

    /**
     * On a transport success it first clears loading, then restores the enabled retry button,
     * because the reverse order would be ignored. validate "1" chains the second account call. Any
     * other non-blank validate shows the server message and the remaining tries. When validate is
     * blank, only the button is reset.
     */
    public void ApiHandlegetPaymentsPaystackValidateBankAccountName(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            loading = false;
            applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.retry));
            validated = true;
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) response.data;
                String validate = obj.getString("validate");
                transferRecipientId = obj.getString("transferRecipientId");
                String retryTimes = obj.getString("times");
                String des = obj.getString("msg");
                if (!MelnofenUtils.isBlank(validate)) {
                    if (validate.equals("1")) {
                        Api.getPaystackValidateBankAccount(handler, payAmount,transferRecipientId, "ApiHandleGetPaystackValidateBankAccountName");
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(des);
                        errorText.setTextColor(MyApp.instance.getResources().getColor(com.melnofen.androidgsavvggplay.R.color.color_f23441));
                        retryCountText.setVisibility(View.VISIBLE);
                        // The retry count is inserted into the string resource's format
                        // placeholder; a blank count leaves the placeholder empty.
                        retryCountText.setText(String.format(MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.you_ve_got_s_more_times_to_verify), MelnofenUtils.isBlank(retryTimes) ? "" : retryTimes));
                        applyWindowHeight(expandedHeight);

                        // For users without BVN verification, a blank retry count or "0" ends this
                        // dialog and opens the date-of-birth dialog. Any other count keeps the
                        // user here to try again. BVN-verified users go straight to the
                        // alternative account check.
                        if (!UserSession.getUserInfo().bvnVerified) {
                            if (MelnofenUtils.isBlank(retryTimes)) {
                                // Only the blank-count branch picks the factory by isNewVersion;
                                // the "0" branch always uses the versioned factory and passes the
                                // flag as it stands.
                                DialogFragment dialog = isNewVersion ?
                                        DateOfBirthVerificationDialog.newInstanceWithVersion(account, displayName, bankNumber, payAmount, MelnofenUtils.isBlank(bankName) ? "" : bankName, isNewVersion) :
                                        DateOfBirthVerificationDialog.newInstance(account, displayName, bankNumber, payAmount, MelnofenUtils.isBlank(bankName) ? "" : bankName);
                                // The follow-on dialog is shown only while this fragment still has
                                // a fragment manager, but dismiss runs either way.
                                if (getFragmentManager() != null) {
                                    dialog.show(getFragmentManager(), "dateOfBirthVerificationDialog");
                                }
                                dismiss();
                            } else if (retryTimes.equals("0")) {
                                DialogFragment dialog = DateOfBirthVerificationDialog.newInstanceWithVersion(account, displayName, bankNumber, payAmount, MelnofenUtils.isBlank(bankName) ? "" : bankName, isNewVersion);
                                if (getFragmentManager() != null) {
                                    dialog.show(getFragmentManager(), "dateOfBirthVerificationDialog");
                                }
                                dismiss();
                            }
                        } else {
                            Api.getPaystackValidateBankAccountAfterBvnVerifition(handler, payAmount, bankNumber, account, MelnofenUtils.isBlank(bankName) ? "" : bankName, "ApiHandleGetPaystackValidateBankAccountBvnPass");
                        }
                    }
                }
            } else {
                // A non-success result with a message turns the field red, shows the message and
                // expands the window. A result without a message only leaves the retry button.
                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                    lastNameLayout.setBackgroundResource(com.melnofen.androidgsavvggplay.R.drawable.payment_input_edit_bg_red);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(response.info);
                    errorText.setTextColor(MyApp.instance.getResources().getColor(com.melnofen.androidgsavvggplay.R.color.color_f23441));
                    applyWindowHeight(expandedHeight);

                    String limitExceeded = "Limit exceeded";
                    // Only an exact, case-sensitive "Limit exceeded" message moves the flow on to
                    // the date-of-birth dialog.
                    if (response.info.equals(limitExceeded)) {
                        DialogFragment dateOfBirthVerificationDialog = DateOfBirthVerificationDialog.newInstanceWithVersion(account, displayName, bankNumber, payAmount, MelnofenUtils.isBlank(bankName) ? "" : bankName, isNewVersion);
                        if (getFragmentManager() != null) {
                            dateOfBirthVerificationDialog.show(getFragmentManager(), "dateOfBirthVerificationDialog");
                        }
                        dismiss();
                    }
                }
            }
        } else {
            loading = false;
            applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.retry));
        }
    }

    /**
     * Stores the resolved account details in fields rather than locals because
     * ApiHandleCheckIsNew, reached only in the new-version path, reads them after its own request.
     * The old-version path opens the confirmation dialog at once, passing the recipient id from
     * this response. A null data object leaves the dialog open with the retry button.
     */
    public void ApiHandleGetPaystackValidateBankAccountName(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            loading = false;
            validated = true;
            applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.retry));
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) response.data;
                if (obj != null) {
                    transferAmount = obj.getString("amount");
                    accountNumber = obj.getString("accountNumber");
                    bankCode = obj.getString("bankCode");
                    resolvedBankName = obj.getString("bankName");
                    resolvedRecipientId = obj.getString("transferRecipientId");
                    resolvedAccountName = obj.getString("accountName");
                    fee = obj.getString("fee");

                    if (isNewVersion) {
                        Api.withdrawNgUserIsNew(handler, "ApiHandleCheckIsNew");
                    } else {
                        DialogFragment dialogFragment = WithdrawNgConfirmDialog.newInstance(transferAmount, fee, resolvedBankName, accountNumber, resolvedAccountName, resolvedRecipientId);
                        if (getFragmentManager() != null) {
                            dialogFragment.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }
                        dismiss();
                    }
                }
            } else {
                // Prefers an in-activity message dialog and falls back to a toast when the
                // fragment is detached.
                if (!MelnofenUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), 1);
                        dialog.setMessage(response.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }
            }
        } else {
            loading = false;
            applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.retry));
        }
    }

    /**
     * Here the response data is a WithdrawNgNewInfo rather than a JSON object. A new user gets the
     * information dialog, and this dialog stays open behind it; otherwise the confirmation dialog
     * opens and this one closes. Both pass the recipient id from the first validation. A transport
     * failure or non-success result changes nothing, and the button keeps the retry state set by
     * the previous handler.
     */
    public void ApiHandleCheckIsNew(Message msg){
        if (msg.arg1 == Api.API_OK){
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                WithdrawNgNewInfo dos = (WithdrawNgNewInfo) response.data;
                String userName = dos.getUserName();
                if (dos.isNew()){
                    DialogFragment dialog = WithdrawNgInformationDialog.newInstanceWithFullDetails(bankCode, accountNumber, transferAmount, resolvedBankName, userName,fee,transferRecipientId,resolvedAccountName);
                    if (getFragmentManager() != null){
                        dialog.show(getFragmentManager(),"WithdrawNgInformationDialog");
                    }
                }else {
                    DialogFragment dialogFragment = WithdrawNgConfirmDialog.newInstance(transferAmount, fee, resolvedBankName, accountNumber, resolvedAccountName, transferRecipientId);
                    if (getFragmentManager() != null) {
                        dialogFragment.show(getFragmentManager(), "withdrawNgConfirmDialog");
                    }
                    dismiss();
                }
            }
        }

    }


    /**
     * Response for BVN-verified users; it reads the account details into locals that shadow the
     * fields of the same names, so the stored resolved fields are not updated. It opens the
     * confirmation dialog directly.
     */
    public void ApiHandleGetPaystackValidateBankAccountBvnPass(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            loading = false;
            validated = true;
            applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.retry));
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) response.data;
                if (obj != null) {
                    String amount = obj.getString("amount");
                    String accNumber = obj.getString("accountNumber");
                    String bankCode = obj.getString("bankCode");
                    String bankName = obj.getString("bankName");
                    String transferRecipientId = obj.getString("transferRecipientId");
                    String accountName = obj.getString("accountName");
                    String fee = obj.getString("fee");

                    DialogFragment dialogFragment = WithdrawNgConfirmDialog.newInstance(amount, fee, bankName, accNumber, accountName, transferRecipientId);
                    if (getFragmentManager() != null) {
                        dialogFragment.show(getFragmentManager(), "withdrawNgConfirmDialog");
                    }
                    dismiss();
                }
            } else {
                if (!MelnofenUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), 1);
                        dialog.setMessage(response.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }
            }
        } else {
            loading = false;
            applyConfirmButtonState(retryState, MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.retry));
        }
    }

    /**
     * Keeps the window at full screen width and converts the dp height to pixels; it assumes the
     * dialog exists, because getDialog is dereferenced without a check.
     */
    public final void applyWindowHeight(int heightDp) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(SystemInfo.getScreenWidth(), MelnofenUtils.dpToPx(MyApp.instance, heightDp));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the starting size here rather than in onCreateView, since the dialog window is laid
        // out by the time onStart runs; the transparent background lets the layout's own shape
        // show, and bottom gravity makes it a bottom sheet.
        Window window = getDialog().getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, defaultHeight));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Created with the fragment, so it is already set when onCreateView attaches it to the
     * keyboard helper.
     */
    public KeyboardHeightHelper.KeyboardHeightListener keyboardListener = new KeyboardHeightHelper.KeyboardHeightListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            try {
                Window window = getDialog().getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // With bottom gravity, y is the offset from the bottom edge, so the sheet is
                    // lifted above the keyboard plus a 40 dp gap; for a 600 px keyboard and 40 dp
                    // at 3x density the offset is 600 + 120 = 720 px.
                    lp.y = keyboardHeight + MelnofenUtils.dpToPx(MyApp.instance, 40.0F);
                    window.setAttributes(lp);
                    window.setGravity(Gravity.BOTTOM);
                }
            } catch (Exception e) {
                MelnofenUtils.logException(e,411);
            }
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            try {
                Window window = getDialog().getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Puts the sheet back almost flush with the bottom edge once the keyboard
                    // closes.
                    lp.y = 1;
                    window.setAttributes(lp);
                    window.setGravity(Gravity.BOTTOM);
                }
            } catch (Exception e) {
                MelnofenUtils.logException(e,412);
            }
        }
    };

    /**
     * The text argument is used only by the verify and retry states; the loading state always
     * shows the loading string. Verify and retry do nothing while loading is true, so callers
     * clear loading first when they need the button back.
     */
    public final void applyConfirmButtonState(int state, String text) {
        switch (state) {
            case loadingState:
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                confirmButtonText.setText(MyApp.instance.getResources().getString(com.melnofen.androidgsavvggplay.R.string.loading));
                confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(com.melnofen.androidgsavvggplay.R.color.white));
                confirmButtonLayout.setBackgroundResource(com.melnofen.androidgsavvggplay.R.drawable.shape_login_btn_select);
                loading = true;
                confirmButtonLayout.setEnabled(false);
                break;
            case verifyState:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    confirmButtonText.setText(text);
                    confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(com.melnofen.androidgsavvggplay.R.color.color_b8c4d1));
                    confirmButtonLayout.setBackgroundResource(com.melnofen.androidgsavvggplay.R.drawable.selector_login_btn_bg);
                    confirmButtonLayout.setEnabled(false);
                }
                break;
            case retryState:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    confirmButtonText.setText(text);
                    confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(com.melnofen.androidgsavvggplay.R.color.white));
                    confirmButtonLayout.setBackgroundResource(com.melnofen.androidgsavvggplay.R.drawable.selector_login_btn_bg);
                    confirmButtonLayout.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Releases the keyboard helper after dismissing and nulls the field, so onDestroyView does not
     * release it a second time.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (keyboardHelper != null) {
            keyboardHelper.release();
            keyboardHelper = null;
        }
    }

    /**
     * Releases the helper before the view goes away if dismiss has not already done so, covering
     * teardown that does not go through dismiss.
     */
    @Override
    public void onDestroyView() {
        if (keyboardHelper != null) {
            keyboardHelper.release();
            keyboardHelper = null;
        }
        super.onDestroyView();
    }
}
