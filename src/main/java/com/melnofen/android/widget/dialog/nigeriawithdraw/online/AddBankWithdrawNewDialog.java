/*
 * Collects a bank and an account number for a withdrawal in a dialog pinned to the bottom of the
 * screen, then runs a chain of server checks that ends in a withdrawal request or a confirmation
 * dialog. Digits are typed on a custom keyboard view whose listener writes them into the edit
 * text, where a text watcher regroups them with spaces; Rx subscriptions made in onStart watch
 * that field and the buttons and drive the submit button through applySubmitState. The bank choice
 * comes back from a child selection dialog through onActivityResult. On submit, a phone OTP screen
 * is opened first unless a verification code is already held; the code arrives through EventBus
 * and the Api calls resume from there. Each Api call passes a string equal to the name of the
 * method in this class that handles its reply, so the replies chain: a new-style validation leads
 * either to the Paystack validation and withdrawal, or to an account-name lookup shown in a name
 * verification dialog.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import input.AmountInputListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.views.materialedittext.MaterialEditText;
import com.melnofen.android.ui.activity.payment.WithdrawVerifyOtpActivity;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.widget.InputMethodViewAddCard;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import com.melnofen.android.widget.dialog.MessageDialog2;
import com.melnofen.android.widget.dialog.MessageDialog3;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

/**
 * Dialog fragment for adding a withdrawal bank account; the Rx disposables are created in onStart
 * and disposed in onStop, and the EventBus registration is made in onCreateView and dropped in
 * dismiss or onDestroyView.
 */
public class AddBankWithdrawNewDialog extends BaseDialogFragment {
    /**
     * Kept so onStop can dispose each subscription; onStart creates a new set every time, so
     * without disposal a restart would stack duplicate click and input handlers.
     */
    public Disposable selectBankDisposable;
    public Disposable closeDisposable;
    public Disposable backDisposable;
    public Disposable submitDisposable;
    public Disposable accountNumberDisposable;
    public Disposable inputDisposable;

    public TextView bankNameTextView;
    public LinearLayout selectBankLayout;
    public ImageView selectBankIconView;
    public LinearLayout accountNumberLayout;
    public MaterialEditText accountNumberEditText;
    public RelativeLayout closeLayout;
    public LinearLayout submitButtonLayout;
    public LoadingView loadingView;
    public TextView submitButtonText;
    public InputMethodViewAddCard keyboardInputView;
    public ImageView backImageView;
    public TextView accountNumberDescText;

    /**
     * Recreated on every bank-row click, with this dialog as its target fragment so the choice
     * returns through onActivityResult with request code 1.
     */
    public SelectBankWithdrawNewDialog selectBankDialog;

    /**
     * bankName and bankCode come only from the selection result; accountNumber is the edit text
     * with spaces removed, set at submit time and reused by the OTP event path.
     */
    public String bankName;
    public String accountNumber;
    public String bankCode;
    public String accountName;
    /**
     * accountName and depositUserName come from the arguments; when both are blank the flow asks
     * the server for the account holder name instead of validating directly.
     */
    public String depositUserName;
    /**
     * Blank means no OTP has been confirmed yet; it is cleared whenever the account digits or the
     * bank change, so a changed account needs a new OTP.
     */
    public String verificationCode;
    /**
     * Raw digits from the keyboard view, without spaces; read by onInputFinished to decide the
     * hint.
     */
    public String inputAccountNumber;
    /**
     * Whole amount from the arguments; it is turned into text for every submit-button label and
     * sent to the Paystack validation call.
     */
    public int payAmount;
    /**
     * -1 until a bank is chosen; handed back to the selection dialog so it can mark the current
     * choice.
     */
    public int selectedBankPosition = -1;
    /**
     * When true the validated withdrawal is shown in a confirmation dialog; when false the
     * withdrawal request is sent straight away.
     */
    public boolean automaticallyMatchesAmount;

    /**
     * Values for applySubmitState; only these three are handled there, any other value changes
     * nothing.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;

    /**
     * Set only by the loading state; while true the enabled and disabled states are ignored, so
     * callers reset it to false before asking for either.
     */
    public boolean isLoading = false;
    /**
     * Written by both the keyboard listener and the focus/text observer, so whichever ran last
     * decides.
     */
    public boolean isAccountValid = false;
    public boolean isBankSelected = false;

    /**
     * Replaced wholesale by the bank list reply; passed to the selection dialog as its toString
     * text.
     */
    public ArrayList bankList = new ArrayList();

    /**
     * Receives edits from the custom keyboard view, which is capped at 10 digits in onCreateView.
     */
    public AmountInputListener inputEventListener = new AmountInputListener() {
        @Override
        public void onInputChanged(String data) {
            inputAccountNumber = data;
            // A new account number invalidates any OTP code already confirmed for the old one.
            clearVerificationCode();
            try {
                accountNumberEditText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));

                // Feeds the value back so the keyboard view and the field stay in step.
                keyboardInputView.setInputValue(data);
                if (!AppUtils.isBlank(data)) {
                    // The grouped text goes into the field and the cursor is moved to its end;
                    // setText also runs the spacing text watcher.
                    String formattedNumber = AppUtils.groupByFour(data);
                    accountNumberEditText.setText(formattedNumber);
                    accountNumberEditText.setSelection(formattedNumber.length());

                    // Only exactly 10 digits count: "123456789" leaves the button disabled,
                    // "1234567890" enables it once a bank is chosen.
                    isAccountValid = data.length() == 10;
                    refreshSubmitState();
                } else {
                    isAccountValid = false;
                    accountNumberEditText.setText("");
                    // isLoading is reset first, otherwise applySubmitState would ignore the
                    // disabled state during a pending request.
                    isLoading = false;
                    applySubmitState(stateDisabled, String.valueOf(payAmount));
                }

            } catch (Exception e) {
                AppUtils.logException(e, 2);
            }
        }

        @Override
        public void onInputFinished() {
            // Runs when typing ends; hides the keyboard and shows the normal hint for 10 digits,
            // otherwise the red invalid-number hint and grey text.
            keyboardInputView.setVisibility(View.GONE);

            if (!AppUtils.isBlank(inputAccountNumber)) {
                if (inputAccountNumber.length() == 10) {
                    showAccountNumberHint(R.drawable.bg_withdraw_edit, View.GONE, R.string.digit_10_number, R.color.color_BBC2CA);
                    accountNumberEditText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                } else {
                    showAccountNumberHint(R.drawable.payment_input_edit_bg_red, View.VISIBLE, R.string.invalid_account_number, R.color.color_f23441);
                    accountNumberEditText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
                }
            } else {
                showAccountNumberHint(R.drawable.payment_input_edit_bg_red, View.VISIBLE, R.string.invalid_account_number, R.color.color_f23441);
                accountNumberEditText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
            }
        }
    };

    /**
     * Arguments are read back in onCreateView; note the bankAccountName key is stored in the
     * accountName field.
     */
    public static AddBankWithdrawNewDialog newInstance(int payAmount, String bankAccountName, String
            depositUserName, boolean isAutomaticallyMatchesAmount) {
        AddBankWithdrawNewDialog dialog = new AddBankWithdrawNewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("payAmount", payAmount);
        bundle.putString("bankAccountName", bankAccountName);
        bundle.putString("depositUserName", depositUserName);
        bundle.putBoolean("isAutomaticallyMatchesAmount", isAutomaticallyMatchesAmount);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Bank list reply; an empty or missing list keeps the previous bankList and only shows the
     * server message, if any.
     */
    public void ApiHandleGetOnlineWithdrawPaystackBanks(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                ArrayList arrayList = (ArrayList) response.data;
                if (arrayList == null || arrayList.size() <= 0) {
                    if (!AppUtils.isBlank(response.info)) {
                        ToastUtils.showToast(response.info);
                    }
                } else {
                    // The new list replaces the old reference, so the clear affects only the list
                    // being dropped.
                    bankList.clear();
                    bankList = arrayList;
                }
            } else {
                if (!AppUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                }
            }
        }
    }

    /**
     * Account-name lookup reply; every outcome re-enables the submit button, and a non-blank
     * displayName opens the name verification dialog.
     */
    public void ApiHandleGetPaymentsBankAccountName(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                isLoading = false;
                applySubmitState(stateEnabled, String.valueOf(payAmount));
                JSONObject jsonObject = (JSONObject) response.data;
                if (jsonObject != null) {
                    String accountBankName = jsonObject.getString("displayName");
                    if (!AppUtils.isBlank(accountBankName)) {
                        // The verification dialog receives the bank code, server display name,
                        // stripped account number, amount and bank name, with an empty name when
                        // none is selected.
                        DialogFragment verificationDialog = NameVerificationDialog.newInstanceNewVersion(bankCode, accountBankName,
                                accountNumber, String.valueOf(payAmount),
                                AppUtils.isBlank(bankName) ? "" : bankName, true);
                        // getFragmentManager is null once this fragment is detached, so the dialog
                        // is simply not shown then.
                        if (getFragmentManager() != null) {
                            verificationDialog.show(getFragmentManager(), "nameVerificationDialog");
                        }
                    }
                }
            } else {
                // Server refusal: the message goes into a dialog while an activity is attached,
                // otherwise into a toast.
                isLoading = false;
                applySubmitState(stateEnabled, String.valueOf(payAmount));

                if (!AppUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        MessageDialog2 confirmDialog = new MessageDialog2(getActivity(), 1);
                        confirmDialog.setMessage(response.info);
                        confirmDialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }
            }
        } else {
            // Transport failure: only the button is restored, nothing is shown to the user.
            isLoading = false;
            applySubmitState(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * First check after submit or OTP; the reply field validate picks the next call, and nothing
     * follows when it is blank.
     */
    public void ApiHandleGetPaystackNewValidateBankAccount(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                isLoading = false;
                applySubmitState(stateEnabled, String.valueOf(payAmount));
                JSONObject jsonObject = (JSONObject) response.data;
                if (jsonObject != null) {
                    String validate = jsonObject.getString("validate");
                    String transferRecipientId = jsonObject.getString("transferRecipientId");
                    if (!AppUtils.isBlank(validate)) {
                        // "1" means the account passed, so the Paystack check continues with the
                        // recipient id from this reply.
                        if (validate.equals("1")) {
                            Api.getPaystackValidateBankAccount(handler, String.valueOf(payAmount), transferRecipientId,
                                    "ApiHandleGetPaystackValidateBankAccount");
                        } else {
                            // Any other non-blank value falls back to looking up the account
                            // holder name.
                            Api.getPaymentsBankAccountName(handler, accountNumber, bankCode,
                                    "ApiHandleGetPaymentsBankAccountName");
                        }
                    }
                }
            } else {
                isLoading = false;
                applySubmitState(stateEnabled, String.valueOf(payAmount));
                if (!AppUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        MessageDialog2 confirmDialog = new MessageDialog2(getActivity(), 1);
                        confirmDialog.setMessage(response.info);
                        confirmDialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }
            }
        } else {
            isLoading = false;
            applySubmitState(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * Paystack validation reply; the button is restored before reading the body, so the withdrawal
     * call below runs with the button enabled.
     */
    public void ApiHandleGetPaystackValidateBankAccount(Message message) {
        if (message.arg1 == Api.API_OK) {
            isLoading = false;
            applySubmitState(stateEnabled, String.valueOf(payAmount));

            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1) {
                JSONObject jsonObject = (JSONObject) response.data;
                if (jsonObject != null) {
                    String amount = jsonObject.getString("amount");
                    String accountNumber = jsonObject.getString("accountNumber");
                    // The bank code in the reply is read but its value is not kept.
                    jsonObject.getString("bankCode");
                    String theBankName = jsonObject.getString("bankName");
                    String transferRecipientId = jsonObject.getString("transferRecipientId");
                    String theAccountName = jsonObject.getString("accountName");
                    String fee = jsonObject.getString("fee");

                    // The amount, fee and recipient come from this reply, not from payAmount, so
                    // the confirmation or withdrawal uses server values.
                    if (automaticallyMatchesAmount) {
                        DialogFragment withdrawNgConfirmDialog = WithdrawNgConfirmDialog.newInstanceWithInfo(amount, fee,
                                theBankName, accountNumber, theAccountName, transferRecipientId, "failed");
                        if (getFragmentManager() != null) {
                            withdrawNgConfirmDialog.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }
                    } else {
                        // Without auto-matching the withdrawal is requested at once; its reply
                        // goes to ApiHandleGetPaystackWithdraw.
                        Api.getPaystackWithdraw(handler, amount,
                                transferRecipientId, "ApiHandleGetPaystackWithdraw");
                    }
                }
            } else {
                if (!AppUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        MessageDialog2 confirmDialog = new MessageDialog2(getActivity(), 1);
                        confirmDialog.setMessage(response.info);
                        confirmDialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }
            }
        } else {
            isLoading = false;
            applySubmitState(stateEnabled, String.valueOf(payAmount));
        }
    }


    /**
     * Withdrawal reply; on any server answer this dialog dismisses itself, while a transport
     * failure leaves it open with isLoading untouched.
     */
    public void ApiHandleGetPaystackWithdraw(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            // Both 1 and 20007 are handled as success; a message dialog is shown with the server
            // text if there is any.
            if (response.result == 1 ||
                    response.result == 20007) {
                isLoading = false;
                if (!AppUtils.isBlank(response.info) && getActivity() != null) {
                    MessageDialog3 confirmDialog = new MessageDialog3(getActivity());
                    confirmDialog.setMessage(response.info);
                    confirmDialog.show();
                } else {
                    if (getActivity() != null) {
                        MessageDialog3 confirmDialog = new MessageDialog3(getActivity());
                        confirmDialog.show();
                    }
                }

                // The success event reaches every registered subscriber, including onEvent here,
                // which dismisses this dialog too.
                Message msg = new Message();
                msg.what = EventBusAction.ACTION_NG_WITHDRAW_SUCCESS;
                EventBusUtils.sendEvent(msg);
            } else if (response.result == 2011) {
                showDepositDialog(response.info);
                isLoading = false;
            } else {
                isLoading = false;
                if (!AppUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        MessageDialog2 confirmDialog = new MessageDialog2(getActivity(), 1);
                        confirmDialog.setMessage(response.info);
                        confirmDialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }
            }
            dismiss();
        }
    }

    /**
     * For the 10-digit hint only the background and text are applied and the description stays
     * hidden, so visibility and colorId are ignored for that resource.
     */
    public final void showAccountNumberHint(int bgResId, int visibility, int resId, int colorId) {
        if (resId == R.string.digit_10_number) {
            accountNumberLayout.setBackgroundResource(bgResId);
            accountNumberDescText.setVisibility(View.GONE);
            accountNumberDescText.setText(MyApp.instance.getResources().getString(resId));
        } else {
            accountNumberLayout.setBackgroundResource(bgResId);
            accountNumberDescText.setVisibility(visibility);
            accountNumberDescText.setText(MyApp.instance.getResources().getString(resId));
            accountNumberDescText.setTextColor(MyApp.instance.getResources().getColor(colorId));
        }
    }

    /**
     * Each click stream uses throttleFirst, so after one click further clicks in the next 3
     * seconds are dropped, which keeps double taps from opening two dialogs or sending two
     * requests.
     */
    public final void bindClickListeners() {
        selectBankDisposable = RxView.clicks(selectBankLayout).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Changing the bank also invalidates the confirmed OTP code.
                clearVerificationCode();

                // Passes the current list text and the previously chosen position.
                selectBankDialog = SelectBankWithdrawNewDialog.newInstance(bankList.toString(), selectedBankPosition);
                if (getFragmentManager() != null) {
                    // Request code 1 is the value onActivityResult checks for.
                    selectBankDialog.setTargetFragment(AddBankWithdrawNewDialog.this, 1);
                    selectBankDialog.show(getFragmentManager(), "addSelectBankDialog");
                }
            }
        });

        closeDisposable = RxView.clicks(closeLayout).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                dismiss();
            }
        });

        backDisposable = RxView.clicks(backImageView).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                dismiss();
            }
        });

        // Submit: strips spaces, then either opens the OTP screen or calls the validation or name
        // lookup, depending on verificationCode and the two name fields.
        submitDisposable = RxView.clicks(submitButtonLayout).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // For example "1234 5678 90" becomes "1234567890", the form the Api calls expect.
                accountNumber = accountNumberEditText.getText().toString().replaceAll(" ", "");
                // Nothing happens at all when there is no code and either no user info or no
                // attached activity.
                if (AppUtils.isBlank(verificationCode)) {
                    UserInfo userInfo = UserSession.getUserInfo();
                    String area = AppConfig.getCountryCode();
                    if (userInfo != null) {
                        if (getActivity() != null) {
                            // Without a verification code the user first confirms an OTP sent to the phone
                            if (!AppUtils.isBlank(userInfo.username)) {
                                // The OTP screen gets the country code and the normalised phone;
                                // its success comes back as ACTION_WITHDRAW_NG_OTP_VERIFY_SUCCESS
                                // in onEvent.
                                Intent intent = new Intent(getActivity(), WithdrawVerifyOtpActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("area_code", area);
                                bundle.putString("mobile", AppUtils.normalizePhoneNumber(userInfo.username));
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // The button is re-enabled because the request continues only
                                // after the OTP event.
                                isLoading = false;
                                applySubmitState(stateEnabled, String.valueOf(payAmount));
                            } else {
                                // A user with no username skips the OTP step and goes straight to
                                // the server checks.
                                if (AppUtils.isBlank(accountName) && AppUtils.isBlank(depositUserName)) {
                                    Api.getPaymentsBankAccountName(handler,
                                            accountNumber, bankCode, "ApiHandleGetPaymentsBankAccountName");
                                } else {
                                    Api.getPaystackNewValidateBankAccount(handler,
                                            accountNumber, bankCode, verificationCode, "ApiHandleGetPaystackNewValidateBankAccount");
                                }
                            }
                        }
                    }
                } else {
                    // A code is already held, so the account is checked without a new OTP.
                    if (AppUtils.isBlank(accountName) && AppUtils.isBlank(depositUserName)) {
                        Api.getPaymentsBankAccountName(handler,
                                accountNumber, bankCode, "ApiHandleGetPaymentsBankAccountName");
                    } else {
                        Api.getPaystackNewValidateBankAccount(handler,
                                accountNumber, bankCode, verificationCode, "ApiHandleGetPaystackNewValidateBankAccount");
                    }
                }
            }
        });

        accountNumberDisposable = RxView.clicks(accountNumberEditText).debounce(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
            }
        });
    }

    // 3: disabled, 4: enabled, 5: loading
    public final void applySubmitState(int flag, String pictureUrl) {
        // The second argument is the amount as text; "0" is shown as is, anything else is parsed
        // and grouped, e.g. "25000" is shown as "25,000" in the label.
        switch (flag) {
            case stateDisabled:
                // Ignored while a request is loading, so a late input event cannot re-enable or
                // relabel the button mid-request.
                if (!isLoading) {
                    loadingView.setVisibility(View.GONE);
                    submitButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_pay_ngn_money),
                            pictureUrl.equals("0") ? "0" : AppUtils.formatFloatWithPattern(Float.parseFloat(pictureUrl), "#,##0")));
                    submitButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    submitButtonLayout.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    submitButtonLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!isLoading) {
                    loadingView.setVisibility(View.GONE);
                    submitButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_pay_ngn_money),
                            pictureUrl.equals("0") ? "0" : AppUtils.formatFloatWithPattern(Float.parseFloat(pictureUrl), "#,##0")));
                    submitButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    submitButtonLayout.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                    submitButtonLayout.setEnabled(true);
                }
                break;
            // The loading case never reads the second argument, which is why onEvent can pass null
            // here.
            case stateLoading:
                isLoading = true;
                loadingView.setVisibility(View.VISIBLE);
                submitButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                submitButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                submitButtonLayout.setBackgroundResource(R.drawable.payment_btn_select);
                submitButtonLayout.setEnabled(false);
                isLoading = true;
                break;
        }
    }

    /**
     * Restricts the field to digits and spaces, installs the spacing watcher and starts the bank
     * list request.
     */
    public void setupInputAndFetchBanks() {
        // The accepted set includes the space so the watcher's separators are not rejected.
        accountNumberEditText.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            public char[] getAcceptedChars() {
                return "0123456789 ".toCharArray();
            }
        });

        addAccountNumberFormatter();

        // The reply is handled by ApiHandleGetOnlineWithdrawPaystackBanks.
        Api.getOnlineWithdrawPaystackBanks(handler, "ApiHandleGetOnlineWithdrawPaystackBanks");
    }

    /**
     * Combines focus and text of the account field; RxBinding emits the current value of each on
     * subscribe, so a first result is produced straight away.
     */
    public final void observeAccountInput() {
        inputDisposable = Observable.combineLatest(
                RxView.focusChanges(accountNumberEditText),
                RxTextView.textChanges(accountNumberEditText), new BiFunction<Boolean, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(Boolean hasFocus, CharSequence chars) {
                        boolean isValid = false;
                        // 10 digits plus 2 separating spaces
                        if (!chars.toString().isEmpty()) {
                            // Twelve characters is the spaced form of 10 digits, e.g. "1234 5678
                            // 90"; the green border needs the field focused as well.
                            if (chars.length() >= 12) {
                                if (hasFocus) {
                                    isValid = true;
                                    applyInputBackground(accountNumberLayout, 1);
                                } else {
                                    applyInputBackground(accountNumberLayout, 0);
                                }
                            } else {
                                applyInputBackground(accountNumberLayout, 0);
                            }
                        } else {
                            applyInputBackground(accountNumberLayout, 0);
                        }
                        // This overwrites the keyboard listener's value, so losing focus marks the
                        // account invalid even with 10 digits.
                        isAccountValid = isValid;
                        return isValid;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isValid) {
                        // The button is enabled only when the text is valid and a bank name is
                        // set.
                        applySubmitState(isValid && !AppUtils.isBlank(bankName) ? stateEnabled : stateDisabled,
                                String.valueOf(payAmount));
                    }
                });
    }

    /**
     * Blanking the code makes the next submit ask for an OTP again.
     */
    public final void clearVerificationCode() {
        verificationCode = "";
    }

    /**
     * State 0 is the normal border, 1 green, 2 red; other states and a null layout leave the
     * background as it was.
     */
    public final void applyInputBackground(LinearLayout layout, int state) {
        if (layout == null) {
            return;
        }

        switch (state) {
            case 0:
                layout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.bg_withdraw_edit));
                break;
            case 1:
                layout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                break;
            case 2:
                layout.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                break;
        }
    }

    /**
     * Resets isLoading so the chosen state is always applied, then enables the button only with
     * both a bank and a valid account.
     */
    public final void refreshSubmitState() {
        if (isBankSelected && isAccountValid) {
            isLoading = false;
            applySubmitState(stateEnabled, String.valueOf(payAmount));
        } else {
            isLoading = false;
            applySubmitState(stateDisabled, String.valueOf(payAmount));
        }
    }

    @Override
    public void dismiss() {
        // EventBus is unregistered here and in onDestroyView, so whichever runs first ends event
        // delivery.
        super.dismiss();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    /**
     * Results from the bank selection dialog arrive here through the target fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result 2 and data counts as a choice; any other result clears
        // isBankSelected, even if a bank was chosen before.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            Bundle bundle = data.getExtras();
            bankName = (String) bundle.get("bankName");
            bankCode = (String) bundle.get("bankCode");
            // Stored so the next selection dialog opens at this bank.
            selectedBankPosition = bundle.getInt("mPosition");
            selectBankIconView.setVisibility(View.VISIBLE);
            bankNameTextView.setText(AppUtils.isBlank(bankName) ? "" : bankName);

            JSONArray.parseArray(bankList.toString(), ChooseYourBankListInfo.class);

            if (getActivity() != null) {
                // The bank logo is loaded from a URL built from the bank code.
                Glide.with(getActivity()).load(AppUtils.getBankImageUrl(bankCode)).into(selectBankIconView);
            }

            isBankSelected = true;
            if (!AppUtils.isBlank(accountName)) {
                // This interim enabled state depends on accountName, but refreshSubmitState below
                // sets the final one from the bank and account flags.
                submitButtonLayout.setEnabled(true);
            } else {
                submitButtonLayout.setEnabled(false);
            }
        } else {
            isBankSelected = false;
        }
        refreshSubmitState();
    }

    /**
     * Sizes the window to full screen width by 387dp at the bottom with a transparent background,
     * then subscribes the input observer and click handlers.
     */
    @Override
    public void onStart() {
        super.onStart();
        // getDialog is expected to be non-null here because this fragment is shown as a dialog.
        Window window = getDialog().getWindow();
        int screenWidth = SystemInfo.getScreenWidth();
        SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setLayout(screenWidth, AppUtils.dpToPx(MyApp.instance, 387.0F));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        // Subscriptions are made on every start, and the click and input subscriptions are
        // disposed in onStop so a restart does not add a second set.
        observeAccountInput();
        bindClickListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
        if (selectBankDisposable != null) {
            selectBankDisposable.dispose();
        }
        if (closeDisposable != null) {
            closeDisposable.dispose();
        }
        if (backDisposable != null) {
            backDisposable.dispose();
        }
        if (inputDisposable != null) {
            inputDisposable.dispose();
        }
        if (accountNumberDisposable != null) {
            accountNumberDisposable.dispose();
        }
    }

    /**
     * Reads the arguments, binds the views, wires the keyboard view, starts the bank request,
     * disables the button and registers for EventBus.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_bank_new, null);
        handler.onCallback("AddBankWithdrawNewDialog");

        // Arguments are assumed present, as newInstance always sets them.
        Bundle bundle = getArguments();
        payAmount = bundle.getInt("payAmount");
        accountName = bundle.getString("bankAccountName");
        depositUserName = bundle.getString("depositUserName");
        automaticallyMatchesAmount = bundle.getBoolean("isAutomaticallyMatchesAmount");

        getDialog().setCanceledOnTouchOutside(false);
        closeLayout = view.findViewById(R.id.close);
        backImageView = view.findViewById(R.id.iv_withdraw_add_back);
        bankNameTextView = view.findViewById(R.id.select_a_bank_text_tv);
        selectBankLayout = view.findViewById(R.id.select_a_bank_ll);
        selectBankIconView = view.findViewById(R.id.select_a_bank_icon_iv);
        accountNumberLayout = view.findViewById(R.id.account_number_bank_ll);
        accountNumberEditText = view.findViewById(R.id.account_number_bank_et);
        accountNumberDescText = view.findViewById(R.id.account_number_des_tv);

        keyboardInputView = view.findViewById(R.id.keyboard_input_view);
        // The keyboard listener feeds the field; the 10-digit cap matches the validity checks.
        keyboardInputView.setiInputEvent(inputEventListener);
        keyboardInputView.setMaxLength(10);
        submitButtonLayout = view.findViewById(R.id.nigeria_bank_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_bank_dialog_btn_loading_iv);
        submitButtonText = view.findViewById(R.id.nigeria_bank_dialog_btn_tv);

        setupInputAndFetchBanks();

        // The button starts disabled with the amount label until a bank and account are given.
        applySubmitState(stateDisabled, String.valueOf(payAmount));
        EventBusUtils.register(this);
        return view;
    }

    /**
     * Every EventBus object is cast to Message, so posting any other type to this subscriber
     * throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {
        Message message = (Message) o;
        switch (message.what) {
            // Withdrawal succeeded, possibly from this dialog's own reply.
            case EventBusAction.ACTION_NG_WITHDRAW_SUCCESS:
                dismiss();
                break;
            case EventBusAction.ACTION_WITHDRAW_NG_OTP_VERIFY_SUCCESS:
                // OTP confirmed; the message carries the verification code
                applySubmitState(stateLoading, null);
                // The code is stored so later submits skip the OTP screen until the account or
                // bank changes.
                verificationCode = (String) message.obj;
                // Same choice as on submit: name lookup when both names are blank, otherwise
                // validation using the code.
                if (AppUtils.isBlank(accountName) && AppUtils.isBlank(depositUserName)) {
                    Api.getPaymentsBankAccountName(handler,
                            accountNumber, bankCode, "ApiHandleGetPaymentsBankAccountName");
                } else {
                    Api.getPaystackNewValidateBankAccount(handler, accountNumber,
                            bankCode, verificationCode, "ApiHandleGetPaystackNewValidateBankAccount");
                }
                break;
            default:
                break;
        }
    }

    // Reformats the account number with a space after every four digits
    public final void addAccountNumberFormatter() {
        // Works in three steps per edit: beforeTextChanged counts old spaces, onTextChanged copies
        // the new text, and afterTextChanged rebuilds it as 4-4-2 digit groups and restores the
        // cursor.
        accountNumberEditText.addTextChangedListener(new TextWatcher() {
            // State shared across the three callbacks of a single edit.
            public char[] chars;
            public int lengthBefore = 0;
            public int lengthAfter = 0;
            // True only between onTextChanged and afterTextChanged of an edit that needs
            // regrouping.
            public boolean needScrollTextView = false;
            public int index = 0;
            public StringBuffer stringBuffer = new StringBuffer();
            public int spaceLengthBefore = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The buffer is emptied before each edit, so it holds only the text after that
                // edit.
                lengthBefore = charSequence.length();
                if (stringBuffer.length() > 0) {
                    stringBuffer.delete(0, stringBuffer.length());
                } else if (stringBuffer.length() > 12) {
                    stringBuffer.delete(stringBuffer.length(), stringBuffer.length());
                }
                // The old space count is later compared with the new one to shift the cursor past
                // inserted spaces.
                int spaceLength = 0;
                for (int tempIndex = 0; tempIndex < charSequence.length(); tempIndex++) {
                    if (charSequence.charAt(tempIndex) == ' ') {
                        spaceLength = spaceLength + 1;
                    }
                }
                spaceLengthBefore = spaceLength;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lengthAfter = charSequence.length();
                // The full new text is copied, not just the changed part.
                stringBuffer.append(charSequence.toString());
                // The !needScrollTextView test stops recursion: the setText in afterTextChanged
                // fires these callbacks again while the flag is still true, so the nested call
                // clears it and does no regrouping.
                if (lengthAfter != lengthBefore && lengthAfter > 3 && !needScrollTextView) {
                    needScrollTextView = true;
                } else {
                    needScrollTextView = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (needScrollTextView) {
                    // The cursor before regrouping, moved forward below by the number of spaces
                    // added.
                    index = accountNumberEditText.getSelectionEnd();
                    int i = 0;
                    // All spaces are removed first; i advances only when no character was deleted,
                    // so adjacent spaces are all removed.
                    while (i < stringBuffer.length()) {
                        if (stringBuffer.charAt(i) == ' ') {
                            stringBuffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }

                    // The loop bound grows as spaces are inserted; "1234567890" gets a space at 4
                    // and at 9, giving "1234 5678 90", while "1234" is too short to reach index 4
                    // and stays unspaced.
                    int spaceLengthAfter = 0;
                    for (int j = 0; j < stringBuffer.length(); j++) {
                        if (j == 4 || j == 9) {
                            stringBuffer.insert(j, ' ');
                            spaceLengthAfter = spaceLengthAfter + 1;
                        }
                    }
                    // E.g. "1234" plus a typed "5" gives "12345" with cursor 5; one space is
                    // added, so the cursor moves to 6, the end of "1234 5".
                    if (spaceLengthAfter > spaceLengthBefore) {
                        index = index + (spaceLengthAfter - spaceLengthBefore);
                    }
                    chars = new char[stringBuffer.length()];
                    stringBuffer.getChars(0, stringBuffer.length(), chars, 0);
                    String str = stringBuffer.toString();
                    // The cursor is clamped to the text so setSelection never gets an index out of
                    // range.
                    if (index > str.length()) {
                        index = str.length();
                    } else if (index < 0) {
                        index = 0;
                    }

                    // Replacing the text also runs this watcher again, which the flag above turns
                    // into a no-op.
                    accountNumberEditText.setText(str);
                    Selection.setSelection(accountNumberEditText.getText(), index);
                    needScrollTextView = false;
                }
            }
        });

    }
}
