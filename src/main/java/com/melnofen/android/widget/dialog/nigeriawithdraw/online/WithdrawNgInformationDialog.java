/*
 * Collects a name, email, address and BVN in a dialog anchored to the bottom of the screen, checks
 * each field as it changes, and submits them before opening a withdrawal confirmation dialog. A
 * static factory packs the withdrawal details into the fragment arguments. onCreateView copies
 * them into fields and binds the views, and onStart sizes the window and subscribes the validation
 * and click streams that onStop disposes. Validation results and requests share the submitting
 * flag through updateSubmitState, which keeps the button loading while a request runs. A submit
 * runs up to three requests in a row: the info upload, the is-new check and, for some bank
 * withdrawals, a bank-account validation.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.WithdrawNgNewInfo;
import com.melnofen.android.payment.views.materialedittext.MaterialEditText;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.MessageDialog2;
import com.melnofen.androidgsavvggplay.R;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

/**
 * Each Api call receives a string that matches the name of the method below that handles that
 * step, so renaming one of those methods means changing the string passed to the matching call.
 */
public class WithdrawNgInformationDialog extends BaseDialogFragment {
    public ImageView backImageView;
    public ImageView closeImageView;
    public MaterialEditText nameEditText;
    public LinearLayout nameLayout;
    public MaterialEditText emailEditText;
    public LinearLayout emailLayout;
    public MaterialEditText addressEditText;
    public LinearLayout addressLayout;
    public MaterialEditText bvnEditText;
    public LinearLayout bvnLayout;
    public LinearLayout submitButtonLayout;
    public LoadingView loadingView;
    public TextView submitButtonText;

    /**
     * These fields are copied from the arguments in onCreateView, and each factory fills only some
     * keys. Missing strings read as null, withdrawType as 0 and autoMatchAmount as false. For
     * example, newInstanceWithBankAccount sets no withdrawType, so it reads as 0 and the bank path
     * is taken after the is-new check.
     */
    public String account;
    public String bankNumber;
    public String payAmount;
    public String bankName;
    public String userName;
    public String fee;
    public String transferRecipientId;
    public String accountName;
    public int withdrawType; // 0: bank account, 1 and others: OPay
    public String withdrawTypeName;

    /**
     * On the bank path, true makes the is-new handler open the confirm dialog from the stored
     * fields instead of validating the bank account.
     */
    public boolean autoMatchAmount;

    /**
     * This flag is true from a submit click until a reply handler clears it, and while it is true
     * updateSubmitState ignores states 1 and 2.
     */
    public boolean submitting;
    public TextView emailErrorText;
    public TextView bvnErrorText;
    public TextView addressErrorText;

    /**
     * The handles are kept so onStop can dispose them, and they are replaced with new
     * subscriptions on every onStart.
     */
    public Disposable submitSubscription;
    public Disposable closeSubscription;
    public Disposable backSubscription;


    /**
     * This holds the single subscription over all four field validators, and its combined value
     * enables or disables the submit button.
     */
    public Disposable validationSubscription;

    /**
     * Needs the views bound in onCreateView, which holds because onStart, the only caller here,
     * runs after the view is created.
     */
    public final void setupClickListeners() {
        // clicks are throttled to one per 3 seconds
        //submit button
        submitSubscription = RxView.clicks(submitButtonLayout)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // The field texts are read at click time, not taken from the validation
                        // stream. updateSubmitState(0) shows the loading view and disables the
                        // button before the request goes out.
                        submitting = true;
                        String name = nameEditText.getText().toString();
                        String email = emailEditText.getText().toString();
                        String address = addressEditText.getText().toString();
                        String bvn = bvnEditText.getText().toString();
                        updateSubmitState(0);
                        // The last argument names ApiHandlerSubmitUserMessage, which receives the
                        // reply to this upload.
                        Api.submitUserPaymentInformationData(handler, name, email, address, bvn, "ApiHandlerSubmitUserMessage");

                    }
                });

        backSubscription = RxView.clicks(backImageView)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Back and close behave the same way: both only dismiss, leaving
                        // submitting and the button state as they are.
                        dismiss();
                    }
                });

        closeSubscription = RxView.clicks(closeImageView)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        dismiss();
                    }
                });
    }

    /**
     * The whole string must be one or more ASCII digits, so "" gives false, "0123" gives true and
     * "12a" gives false. A null argument would throw a NullPointerException from matches.
     */
    public final boolean isDigitsOnly(String bvnNumber) {
        return bvnNumber.matches("[0-9]+");
    }

    /**
     * Builds one validator per field from its focus stream and its text stream. RxBinding emits
     * the current focus and text on subscribe, so combineLatest runs each validator once right
     * away and again on every change. Border states are 2 for red (invalid), 1 for green (valid
     * and focused) and 0 for neutral (valid, not focused).
     */
    public final void setupInputValidation() {
        Observable<Boolean> nameValid = Observable.combineLatest(
                RxView.focusChanges(nameEditText),
                com.jakewharton.rxbinding2.widget.RxTextView.textChanges(nameEditText),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // A name is valid when it is non-empty, so spaces alone count as valid
                        // because TextUtils.isEmpty only checks the length.
                        boolean isValid = !TextUtils.isEmpty(text.toString());
                        if (!isValid) setLayoutState(nameLayout, 2);
                        else {
                            if (hasFocus) {
                                setLayoutState(nameLayout, 1);
                            } else {
                                setLayoutState(nameLayout, 0);
                            }
                        }
                        return isValid;
                    }
                });

        Observable<Boolean> emailValid = Observable.combineLatest(
                RxView.focusChanges(emailEditText),
                com.jakewharton.rxbinding2.widget.RxTextView.textChanges(emailEditText),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // The email result only sets the border and the error text. Both branches
                        // return true, so the email never keeps the submit button disabled.
                        if (!CommonUtils.isValidEmail(text.toString())) {
                            setLayoutState(emailLayout, 2);
                            emailErrorText.setVisibility(View.VISIBLE);
                        } else {
                            if (hasFocus) {
                                setLayoutState(emailLayout, 1);
                            } else {
                                setLayoutState(emailLayout, 0);
                            }
                            emailErrorText.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });

        Observable<Boolean> addressValid = Observable.combineLatest(
                RxView.focusChanges(addressEditText),
                com.jakewharton.rxbinding2.widget.RxTextView.textChanges(addressEditText),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // An empty address is invalid whatever the focus. The 15-character minimum
                        // is checked only while the field has focus. For example, "12 Main Street"
                        // has 14 characters and is red and false while focused, but once focus
                        // leaves it turns neutral and counts as valid.
                        boolean isValid = !TextUtils.isEmpty(text.toString());

                        if (!isValid) {
                            setLayoutState(addressLayout, 2);
                            addressErrorText.setVisibility(View.VISIBLE);
                            isValid = false;
                        } else {
                            if (hasFocus) {
                                if (text.toString().length() < 15) {
                                    setLayoutState(addressLayout, 2);
                                    addressErrorText.setVisibility(View.VISIBLE);
                                    isValid = false;
                                } else {
                                    setLayoutState(addressLayout, 1);
                                    addressErrorText.setVisibility(View.GONE);
                                }
                            } else {

                                setLayoutState(addressLayout, 0);
                                addressErrorText.setVisibility(View.GONE);
                            }
                        }
                        return isValid;
                    }
                });

        Observable<Boolean> bvnValid = Observable.combineLatest(
                RxView.focusChanges(bvnEditText),
                com.jakewharton.rxbinding2.widget.RxTextView.textChanges(bvnEditText),
                new io.reactivex.functions.BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence text) {
                        // A non-empty value with a non-digit, such as "12a", turns red whatever
                        // the focus. Digit-only or empty text has its 11-character length checked
                        // only while focused. Without focus the border goes neutral and isValid
                        // keeps the isDigitsOnly result, so "12345" counts as valid, and an empty
                        // field counts as invalid while showing no error text.
                        boolean isValid = isDigitsOnly(text.toString());

                        if (!isValid && !text.toString().isEmpty()) {
                            setLayoutState(bvnLayout, 2);
                            bvnErrorText.setVisibility(View.VISIBLE);
                            isValid = false;
                        } else {
                            if (hasFocus) {
                                if (text.toString().length() != 11) {
                                    setLayoutState(bvnLayout, 2);
                                    bvnErrorText.setVisibility(View.VISIBLE);
                                    isValid = false;
                                } else {
                                    setLayoutState(bvnLayout, 1);
                                    bvnErrorText.setVisibility(View.GONE);
                                }
                            } else {
                                setLayoutState(bvnLayout, 0);
                                bvnErrorText.setVisibility(View.GONE);
                            }
                        }
                        return isValid;
                    }
                });

        // combineLatest emits only after all four validators have produced a value, then on every
        // later change to any of them. The button is enabled only when all four are true. For
        // example, if the address is "" while the other fields pass, the result is false and state
        // 2 disables the button.
        validationSubscription = Observable.combineLatest(nameValid, emailValid, addressValid, bvnValid, new Function4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean s1, Boolean s2, Boolean s3, Boolean s4) {
                return s1 && s2 && s3 && s4;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean input) {
                // Maps true to state 1 (enabled) and false to state 2 (disabled).
                updateSubmitState(input ? 1 : 2);
            }
        });
    }


    /**
     * Builds an instance for a non-bank withdrawal, and withdrawType later picks the confirm
     * dialog. A value of 1 passes false to WithdrawNgOpayConfirmDialog, and any other non-zero
     * value passes true. Passing 0 sends the is-new handler down the bank path instead.
     */
    public static WithdrawNgInformationDialog newInstanceWithWithdrawType(String payAmount, String fee, String userName, int withdrawType, String withdrawTypeName) {
        WithdrawNgInformationDialog dialog = new WithdrawNgInformationDialog();
        Bundle args = new Bundle();
        args.putString("payAmount", payAmount);
        args.putString("userName", userName);
        args.putString("fee", fee);
        args.putInt("withdrawType", withdrawType);
        args.putString("withdrawTypeName", withdrawTypeName);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * This bank variant sets no fee, recipient id or auto-match flag, and the is-new handler
     * decides between the validation request and the confirm dialog from the transferRecipientId
     * left unset here.
     */
    public static WithdrawNgInformationDialog newInstanceWithBankAccount(String account, String bankNumber, String payAmount, String bankName, String userName) {
        WithdrawNgInformationDialog dialog = new WithdrawNgInformationDialog();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putString("bankNumber", bankNumber);
        args.putString("payAmount", payAmount);
        args.putString("bankName", bankName);
        args.putString("userName", userName);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Adds the fee, recipient id and account name to the bank variant. A non-blank recipient id
     * lets the is-new handler open the confirm dialog directly. The account name goes under
     * "account_name", the key onCreateView reads.
     */
    public static WithdrawNgInformationDialog newInstanceWithFullDetails(String account, String bankNumber, String payAmount, String bankName, String userName, String fee, String transferRecipientId, String accountName) {
        WithdrawNgInformationDialog dialog = new WithdrawNgInformationDialog();
        Bundle args = new Bundle();
        args.putString("account", account);
        args.putString("bankNumber", bankNumber);
        args.putString("payAmount", payAmount);
        args.putString("bankName", bankName);
        args.putString("userName", userName);
        args.putString("fee", fee);
        args.putString("transferRecipientId", transferRecipientId);
        args.putString("account_name", accountName);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Leaves out account and stores the auto-match flag. With the flag true, the is-new handler
     * calls WithdrawNgConfirmDialog.newInstanceWithInfo and passes the "failed" marker.
     */
    public static WithdrawNgInformationDialog newInstanceWithAutoMatch(String bankNumber, String payAmount, String bankName, String userName, String fee, String transferRecipientId, String accountName, boolean isAutomaticallyMatchesAmount) {
        WithdrawNgInformationDialog dialog = new WithdrawNgInformationDialog();
        Bundle args = new Bundle();
        args.putString("bankNumber", bankNumber);
        args.putString("payAmount", payAmount);
        args.putString("bankName", bankName);
        args.putString("userName", userName);
        args.putString("fee", fee);
        args.putString("transferRecipientId", transferRecipientId);
        args.putString("account_name", accountName);
        args.putBoolean("isAutomaticallyMatchesAmount", isAutomaticallyMatchesAmount);

        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the window size set in onStart decides the
        // dialog's dimensions.
        View view = inflater.inflate(R.layout.dialog_ng_opay_withdraw_information, null);

        // Needs arguments, which every factory above sets. An instance created with the plain
        // constructor would have none, and the next line would throw.
        Bundle args = getArguments();
        this.account = args.getString("account");
        this.bankNumber = args.getString("bankNumber");
        this.payAmount = args.getString("payAmount");
        this.bankName = args.getString("bankName");
        this.userName = args.getString("userName");
        this.fee = args.getString("fee");
        this.transferRecipientId = args.getString("transferRecipientId");
        this.accountName = args.getString("account_name");
        // Bundle.getInt returns 0 and getBoolean returns false for absent keys, which gives the
        // bank path and no auto-match by default.
        this.withdrawType = args.getInt("withdrawType");
        this.withdrawTypeName = args.getString("withdrawTypeName");
        this.autoMatchAmount = args.getBoolean("isAutomaticallyMatchesAmount");

        backImageView = view.findViewById(R.id.withdraw_information_back_iv);
        closeImageView = view.findViewById(R.id.withdraw_information_close_iv);
        nameLayout = view.findViewById(R.id.ll_withdraw_information_name);
        nameEditText = view.findViewById(R.id.withdraw_information_name);

        // Prefilling the name from the caller lets the name validator pass without typing.
        if (!CommonUtils.isBlank(userName)) {
            nameEditText.setText(userName);
        }

        emailLayout = view.findViewById(R.id.ll_withdraw_information_email);
        emailEditText = view.findViewById(R.id.withdraw_information_email);
        emailErrorText = view.findViewById(R.id.tv_email_error_msg);

        addressLayout = view.findViewById(R.id.ll_withdraw_information_address);
        addressEditText = view.findViewById(R.id.withdraw_information_address);
        addressErrorText = view.findViewById(R.id.tv_address_error_msg);

        bvnLayout = view.findViewById(R.id.ll_withdraw_information_bvn);
        bvnEditText = view.findViewById(R.id.withdraw_information_bvn);
        bvnEditText.setText("00000000000");
        bvnErrorText = view.findViewById(R.id.tv_bvn_error_msg);

        submitButtonLayout = view.findViewById(R.id.withdraw_information_btn_ll);
        loadingView = view.findViewById(R.id.withdraw_btn_loading_iv);
        submitButtonText = view.findViewById(R.id.withdraw_information_btn_tv);
        handler.onCallback("WithdrawNgInformationDialog");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window spans the full screen width and 409 dp converted to pixels in height, with a
        // transparent background so only the layout's own drawable shows, anchored to the bottom.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        int width = SystemInfo.getScreenWidth();
        SystemInfo.getScreenHeight();
        if (window != null) {
            window.setLayout(width, CommonUtils.dpToPx(MyApp.instance, 409.0F));
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }

        // Subscribing here pairs each subscription with the dispose in onStop, so the dialog
        // subscribes again when it is restarted. Validation is set up first, so the button
        // reflects the fields before clicks are wired.
        setupInputValidation();
        setupClickListeners();
    }

    /**
     * State 0 means loading and disabled, 1 enabled, and 2 disabled with the label visible, and
     * any other value does nothing. Case 0 sets submitting itself, so callers do not have to.
     */
    public final void updateSubmitState(int state) {
        switch (state) {
            case 0:
                submitting = true;
                loadingView.setVisibility(View.VISIBLE);
                submitButtonText.setVisibility(View.GONE);
                submitButtonLayout.setBackgroundResource(R.drawable.payment_btn_select);
                submitButtonLayout.setEnabled(false);
                return;
            case 1:
                // While a request is in flight, validation results must not re-enable the button
                // or hide the loading view, so states 1 and 2 are ignored until submitting is
                // cleared. Within this class the submit, is-new and Paystack validation handlers
                // set it back to false.
                if (submitting) return;
                loadingView.setVisibility(View.GONE);
                submitButtonText.setVisibility(View.VISIBLE);
                submitButtonLayout.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                submitButtonLayout.setEnabled(true);
                return;
            case 2:
                if (submitting) return;
                loadingView.setVisibility(View.GONE);
                submitButtonText.setVisibility(View.VISIBLE);
                submitButtonLayout.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                submitButtonLayout.setEnabled(false);
                return;

        }
    }

    /**
     * Maps 0, 1 and 2 to the neutral, green and red input backgrounds. A null layout or any other
     * value leaves the layout unchanged.
     */
    public final void setLayoutState(LinearLayout layout, int state) {
        if (layout == null) return;
        switch (state) {
            case 0:
                layout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.bg_withdraw_edit));
                return;
            case 1:
                layout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                return;
            case 2:
                layout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                return;
        }
    }

    /**
     * The first reply is handled here. With API_OK and result 1 it starts the is-new check and
     * leaves submitting true, so the button keeps loading. Any other outcome, whether a failed
     * call or another result, clears submitting and re-enables the button without showing a
     * message.
     */
    public void ApiHandlerSubmitUserMessage(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {

                // The string names ApiHandleCheckIsNew, the next step.
                Api.withdrawNgUserIsNew(this.handler, "ApiHandleCheckIsNew");
                return;
            }
        }
        submitting = false;
        updateSubmitState(1);

    }

    /**
     * The second reply picks what follows by withdrawType and, for bank withdrawals, by
     * autoMatchAmount and transferRecipientId. For example, with withdrawType 0, autoMatchAmount
     * false and a blank recipient id, the bank-account validation request is sent, while a
     * non-blank id opens WithdrawNgConfirmDialog.newInstance. On these success paths this dialog
     * stays open and submitting stays true.
     */
    public void ApiHandleCheckIsNew(Message msg) {
        if (msg.arg1 == Api.API_OK) {

            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                WithdrawNgNewInfo ngInfo = (WithdrawNgNewInfo) response.data;

                if (withdrawType == 0) {

                    if (autoMatchAmount) {
                        DialogFragment dialogFragment = WithdrawNgConfirmDialog.newInstanceWithInfo(payAmount, fee, bankName, bankNumber, accountName, transferRecipientId, "failed");
                        // The confirm dialog is shown only when a fragment manager is available.
                        if (getFragmentManager() != null) {
                            dialogFragment.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }
                    } else if (CommonUtils.isBlank(transferRecipientId)) {
                        // A blank bankName is sent as "", and the reply goes to
                        // ApiHandleGetPaystackValidateBankAccountAfterBvnVerification.
                        Api.getPaystackValidateBankAccountAfterBvnVerifition(this.handler, payAmount, bankNumber, account, CommonUtils.isBlank(bankName) ? "" : bankName, "ApiHandleGetPaystackValidateBankAccountAfterBvnVerification");
                    } else {
                        DialogFragment dialogFragment = WithdrawNgConfirmDialog.newInstance(payAmount, fee, bankName, bankNumber, accountName, transferRecipientId);
                        if (getFragmentManager() != null) {
                            dialogFragment.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }
                    }

                } else if (withdrawType == 1) {
                    // withdrawType 1 passes false as the last argument, and the else branch below
                    // passes true for every other non-zero type.
                    DialogFragment dialogFragment = WithdrawNgOpayConfirmDialog.newInstance(payAmount, fee, "withdrawType", false);
                    if (getFragmentManager() != null) {
                        dialogFragment.show(getFragmentManager(), "mWithdrawNgOpayConfirmDialog");
                    }
                } else {
                    DialogFragment dialogFragment = WithdrawNgOpayConfirmDialog.newInstance(payAmount, fee, "withdrawType", true);
                    if (getFragmentManager() != null) {
                        dialogFragment.show(getFragmentManager(), "mWithdrawNgOpayConfirmDialog");
                    }
                }
                return;
            }
        }
        submitting = false;
        updateSubmitState(1);
    }

    /**
     * The third reply is handled here. On API_OK, submitting is cleared and the button re-enabled
     * before the result is checked, so the button is usable again whatever the result. With result
     * 1, the confirm dialog is built from the values in the reply rather than from this dialog's
     * fields.
     */
    public void ApiHandleGetPaystackValidateBankAccountAfterBvnVerification(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            submitting = false;
            updateSubmitState(1);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject accountObject = (JSONObject) response.data;
                if (accountObject != null) {
                    // Fastjson getString returns null for a key that is absent, so a missing value
                    // reaches the confirm dialog as null.
                    String amount = accountObject.getString("amount");
                    String account_number = accountObject.getString("accountNumber");
                    accountObject.getString("bankCode");
                    String bank_name = accountObject.getString("bankName");
                    String transferRecipient = accountObject.getString("transferRecipientId");
                    String accountName = accountObject.getString("accountName");
                    String fee = accountObject.getString("fee");


                    DialogFragment dialogFragment = WithdrawNgConfirmDialog.newInstance(amount, fee, bank_name, account_number, accountName, transferRecipient);
                    if (getFragmentManager() != null) {
                        dialogFragment.show(getFragmentManager(), "withdrawNgConfirmDialog");
                    }

                    // Dismissing after show leaves the confirm dialog in place of this one.
                    dismiss();
                }
            } else if (!CommonUtils.isBlank(response.info)) {
                // The server's info text goes into a MessageDialog2 when an activity is attached,
                // and into a toast otherwise.
                if (getActivity() != null) {
                    MessageDialog2 dialog2 = new MessageDialog2(getActivity(), 1);
                    dialog2.setMessage(response.info);
                    dialog2.show();
                } else {
                    ToastUtils.showToast(response.info);
                }

            }
        } else {
            submitting = false;
            updateSubmitState(1);
        }
    }

    /**
     * Disposing all four subscriptions stops click and validation callbacks from touching views
     * while the dialog is stopped, and onStart creates them again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (backSubscription != null) {
            backSubscription.dispose();
        }
        if (submitSubscription != null) {
            submitSubscription.dispose();
        }
        if (closeSubscription != null) {
            closeSubscription.dispose();
        }
        if (validationSubscription != null) {
            validationSubscription.dispose();
        }
    }
}
