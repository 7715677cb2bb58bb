/*
 * Runs a bottom-anchored withdrawal dialog where the user picks a bank, types a 10-digit account
 * number on an in-dialog keypad, and confirms, which starts a chain of server requests.
 * onCreateView reads the arguments, binds the views, hides the content behind a loading layout and
 * requests the bank list. Each Api call passes the name of one of this class's ApiHandle methods
 * as a string, and that method handles the response. Keypad input, pastes and the bank result from
 * SelectBankWithdrawDialog set accountNumberValid and bankSelected, and refreshConfirmButton
 * enables the button only when both hold. Confirming without a stored validationCode opens
 * WithdrawVerifyOtpActivity. The OTP success event then stores the code and sends the account-name
 * lookup or the Paystack validation, whose handlers open NameVerificationDialog or
 * WithdrawNgConfirmDialog.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import input.AmountInputListener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.payment.WithdrawVerifyOtpActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodViewAddCard;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.MyAddCardEditText;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import com.melnofen.android.widget.dialog.MessageDialog;

/**
 * Dialog for entering withdrawal bank account details (NG).
 * Allows user to select bank, enter account number, and confirm.
 */
public class AddBankWithdrawDialog extends BaseDialogFragment implements View.OnClickListener, MyAddCardEditText.PasteListener {

    // UI Components
    public RelativeLayout closeLayout;
    /**
     * The view fields are bound in onCreateView from dialog_add_bank_withdraw_account and stay
     * null until then, so methods that touch them rely on onCreateView having run.
     * accountNumberLayout stays hidden until the account-number prompt is tapped.
     */
    public LinearLayout accountNumberLayout;
    public TextView accountNumberSelectText;
    public TextView accountNumberBankText;
    public LinearLayout selectBankLayout;
    public TextView selectBankText;
    public ImageView selectBankIcon;
    public LinearLayout accountNumberBankLayout;
    public MyAddCardEditText accountNumberEditText;
    public ImageView accountNumberCleanIcon;
    public TextView accountNumberDesc;
    public InputMethodViewAddCard keyboardInputView;
    public LinearLayout confirmButtonLayout;
    public LoadingView confirmLoadingView;
    public TextView confirmButtonText;
    public LinearLayout contentLayout;
    public LinearLayout loadingLayout;

    // Dialog height constants (in dp)
    public int expandedHeightDp = 424;
    /**
     * Window heights in dp. expandedHeightDp applies while the keypad view is visible, and
     * collapsedHeightDp applies at start and whenever the keypad is hidden. setDialogHeight
     * converts them to pixels.
     */
    public int collapsedHeightDp = 318;

    // Button state constants
    public final int stateDisabled = 3;
    /**
     * These are button states for updateConfirmButton. They are final with constant initializers,
     * so they are constant expressions, which lets them serve as case labels in its switch.
     */
    public final int stateEnabled = 4;
    public final int stateLoading = 5;

    // State
    public boolean loading = false;
    /**
     * loading gates updateConfirmButton: stateLoading sets it, and it must be cleared before a
     * later enabled or disabled update takes effect. accountNumberValid is true only for exactly
     * 10 digits, and bankSelected only after a successful bank pick.
     */
    public boolean accountNumberValid = false;
    public boolean bankSelected = false;
    /**
     * The amount from newInstance. It is shown on the button and sent as a string to the
     * validation and name-check steps.
     */
    public int payAmount;

    /**
     * Holds the raw keypad or pasted text, without the grouping applied to the text shown in the
     * EditText.
     */
    public String accountNumber;
    /**
     * Set from the bank selection result. bankCode goes into every account request and into the
     * bank icon URL.
     */
    public String bankName, bankCode;
    /**
     * When both are blank, confirming goes to the account-name lookup; otherwise it goes to the
     * Paystack new-validate request.
     */
    public String bankAccountName, depositUserName;
    /**
     * Decides which WithdrawNgConfirmDialog factory is used once the account has been validated.
     */
    public boolean autoMatchesAmount;
    /**
     * The EditText text with spaces removed, captured on confirm. It is the account number sent in
     * every request.
     */
    public String validatedAccountNumber;
    /**
     * The OTP result from the verification event. Any keypad edit, paste, bank tap or field tap
     * clears it, so the next confirm asks for OTP again.
     */
    public String validationCode;

    /**
     * Filled from the bank list response. Its toString is the string the selection dialog
     * receives.
     */
    public ArrayList bankList = new ArrayList<>();
    /**
     * Index of the chosen bank, -1 until one is picked. It is passed to the selection dialog each
     * time that dialog opens.
     */
    public int selectedBankPosition = -1;

    /**
     * A new dialog is created on each bank tap. Its result comes back through onActivityResult
     * because it targets this fragment with request code 1.
     */
    public SelectBankWithdrawDialog selectBankDialog;

    /**
     * Creates a new instance of AddBankWithdrawDialog.
     *
     * @param payAmount Withdrawal amount
     * @param bankAccountName Bank account name
     * @param depositUserName Deposit username
     * @param autoMatchesAmount Whether to auto-match amount
     * @return dialog instance
     */
    public static AddBankWithdrawDialog newInstance(int payAmount, String bankAccountName, String depositUserName, boolean autoMatchesAmount) {
        // The values go into the argument Bundle, which the fragment manager keeps across fragment
        // recreation. onCreateView reads them back with the same keys;
        // isAutomaticallyMatchesAmount fills autoMatchesAmount.
        final AddBankWithdrawDialog dialog = new AddBankWithdrawDialog();
        final Bundle args = new Bundle();
        args.putInt("payAmount", payAmount);
        args.putString("bankAccountName", bankAccountName);
        args.putString("depositUserName", depositUserName);
        args.putBoolean("isAutomaticallyMatchesAmount", autoMatchesAmount);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Handles online withdrawal Paystack banks API response.
     */
    public void ApiHandleGetOnlineWithdrawPaystackBanks(Message msg) {
        // The content is shown whatever the outcome. Only arg1 == 1 carries a response in obj.
        // Otherwise no banks are loaded.
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // On success with a non-empty list, the whole response list replaces bankList. An empty
        // list, or a result other than 1, keeps the previous list and only toasts the server's
        // info text, if it is not blank.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse result = (MelnofenResponse) msg.obj;
            if (result.result == 1) {
                final ArrayList data = (ArrayList) result.data;
                if (data != null && data.size() > 0) {
                    bankList.clear();
                    bankList = data;
                } else {
                    if (!MelnofenUtils.isBlank(result.info)) {
                        ToastUtils.showToast(result.info);
                    }
                }
            } else {
                if (!MelnofenUtils.isBlank(result.info)) {
                    ToastUtils.showToast(result.info);
                }
            }
        }
    }

    /**
     * Handles payments bank account name API response.
     */
    public void ApiHandleGetPaymentsBankAccountName(Message msg) {
        // Handles the account-name lookup response. Every branch clears loading before asking for
        // the enabled state, because stateEnabled does nothing while loading is true.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse result = (MelnofenResponse) msg.obj;

            if (result.result == 1) {
                loading = false;
                updateConfirmButton(stateEnabled, String.valueOf(payAmount));
                // data is expected to be a fastjson JSONObject. A blank or missing displayName
                // leaves the button enabled and opens nothing.
                final JSONObject data = (JSONObject) result.data;
                if (data != null) {
                    final String displayName = data.getString("displayName");
                    if (!MelnofenUtils.isBlank(displayName)) {
                        // The verification dialog gets the bank code, the returned name, the
                        // validated number, the amount as a string, and the bank name or an empty
                        // string when none is set.
                        final DialogFragment nameVerificationDialog = NameVerificationDialog.newInstance(
                                bankCode,
                                displayName,
                                validatedAccountNumber,
                                String.valueOf(payAmount),
                                MelnofenUtils.isBlank(bankName) ? "" : bankName);
                        // getFragmentManager returns null once the fragment is detached; in that
                        // case the dialog is built but not shown.
                        if (getFragmentManager() != null) {
                            nameVerificationDialog.show(getFragmentManager(), "nameVerificationDialog");
                        }
                    }
                }
            } else {
                // Server-side failure: the info text goes to a MessageDialog while an activity is
                // attached, otherwise to a toast. Blank info shows nothing.
                loading = false;
                updateConfirmButton(stateEnabled, String.valueOf(payAmount));
                if (!MelnofenUtils.isBlank(result.info)) {
                    if (getActivity() != null) {
                        final MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.setMessage(result.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(result.info);
                    }
                }
            }
        } else {
            // arg1 is not API_OK, so there is no response to read. Only the button is restored,
            // and no message is shown.
            loading = false;
            updateConfirmButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * Handles Paystack new validate bank account API response.
     */
    public void ApiHandleGetPaystackNewValidateBankAccount(Message msg) {
        // Handles the Paystack new-validate response. Error display and the button reset follow
        // the same pattern as the account-name handler.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse result = (MelnofenResponse) msg.obj;

            if (result.result == 1) {
                loading = false;
                // The button returns to enabled here, before any follow-up request below is sent.
                updateConfirmButton(stateEnabled, String.valueOf(payAmount));
                final JSONObject data = (JSONObject) result.data;

                if (data != null) {
                    // validate decides the next step. "1" calls getPaystackValidateBankAccount
                    // with the returned transferRecipientId, and any other non-blank value falls
                    // back to the account-name lookup. A blank or missing validate ends the chain
                    // with the button enabled.
                    final String validate = data.getString("validate");
                    final String transferRecipientId = data.getString("transferRecipientId");
                    if (!MelnofenUtils.isBlank(validate)) {
                        if (validate.equals("1")) {
                            Api.getPaystackValidateBankAccount(handler, String.valueOf(payAmount),
                                    transferRecipientId,
                                    "ApiHandleGetPaystackValidateBankAccount");
                        } else {
                            Api.getPaymentsBankAccountName(handler,
                                    validatedAccountNumber,
                                    bankCode,
                                    "ApiHandleGetPaymentsBankAccountName");
                        }
                    }
                }
            } else {
                loading = false;
                updateConfirmButton(stateEnabled, String.valueOf(payAmount));
                if (!MelnofenUtils.isBlank(result.info)) {
                    if (getActivity() != null) {
                        final MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.setMessage(result.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(result.info);
                    }
                }
            }
        } else {
            loading = false;
            updateConfirmButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * Handles Paystack validate bank account API response.
     */
    public void ApiHandleGetPaystackValidateBankAccount(Message msg) {
        // This is the last step before confirmation. loading is cleared on every API_OK response,
        // whatever the result code.
        if (msg.arg1 == Api.API_OK) {
            loading = false;
            updateConfirmButton(stateEnabled, String.valueOf(payAmount));
            MelnofenResponse result = (MelnofenResponse) msg.obj;
            if (result.result == 1) {
                final JSONObject data = (JSONObject) result.data;
                if (data != null) {
                    // These locals shadow the accountNumber and bankName fields, so the confirm
                    // dialog gets the server's values and the fields keep theirs.
                    final String amount = data.getString("amount");
                    final String accountNumber = data.getString("accountNumber");
                    data.getString("bankCode");
                    final String bankName = data.getString("bankName");
                    final String transferRecipientId = data.getString("transferRecipientId");
                    final String actualName = data.getString("accountName");
                    final String fee = data.getString("fee");

                    // When autoMatchesAmount is true, newInstanceWithInfo is used. It takes the
                    // same six values plus the literal "failed"; otherwise plain newInstance is
                    // used.
                    if (autoMatchesAmount) {
                        final DialogFragment withdrawNgConfirmDialog = WithdrawNgConfirmDialog.newInstanceWithInfo(amount,
                                fee, bankName, accountNumber, actualName, transferRecipientId, "failed");
                        if (getFragmentManager() != null) {
                            withdrawNgConfirmDialog.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }
                    } else {
                        final DialogFragment withdrawNgConfirmDialog = WithdrawNgConfirmDialog.newInstance(amount,
                                fee, bankName, accountNumber, actualName, transferRecipientId);
                        if (getFragmentManager() != null) {
                            withdrawNgConfirmDialog.show(getFragmentManager(), "withdrawNgConfirmDialog");
                        }
                    }
                }
            } else {
                if (!MelnofenUtils.isBlank(result.info)) {
                    if (getActivity() != null) {
                        final MessageDialog dialog = new MessageDialog(getActivity());
                        dialog.setMessage(result.info);
                        dialog.show();
                    } else {
                        ToastUtils.showToast(result.info);
                    }
                }
            }
        } else {
            loading = false;
            updateConfirmButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * Sets the description state with given parameters.
     */
    public final void setDescriptionState(int layoutId, int descVisibility, int text, int descColor) {
        // For the digit_10_number text, the description is always hidden and its color is left as
        // it was, whatever descVisibility and descColor say. Any other text applies both. The
        // background and the text itself are set in both branches.
        if (text == R.string.digit_10_number) {
            accountNumberBankLayout.setBackgroundResource(layoutId);
            accountNumberDesc.setVisibility(View.GONE);
            accountNumberDesc.setText(MyApp.instance.getResources().getString(text));
        } else {
            accountNumberBankLayout.setBackgroundResource(layoutId);
            accountNumberDesc.setVisibility(descVisibility);
            accountNumberDesc.setText(MyApp.instance.getResources().getString(text));
            accountNumberDesc.setTextColor(MyApp.instance.getResources().getColor(descColor));
        }
    }

    /**
     * Sets the dialog height in dp.
     */
    public final void setDialogHeight(int heightDp) {
        // The width is always the full screen width. The height argument is in dp and is converted
        // with dpToPx, for example 424 for expandedHeightDp while the keypad is open. getDialog()
        // must be non-null here.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(SystemInfo.getScreenWidth(), MelnofenUtils.dpToPx(MyApp.instance, heightDp));
        }
    }

    /**
     * Updates confirm button state and text.
     */
    public final void updateConfirmButton(int state, String amount) {
        // Only the disabled and enabled cases read amount, which is why callers may pass null
        // together with stateLoading.
        switch (state) {
            case stateDisabled:
                // This is skipped while loading, so a disabled update cannot hide the spinner of a
                // request that is still running.
                if (!loading) {
                    confirmLoadingView.setVisibility(View.GONE);
                    // A non-zero amount is parsed as a float and formatted with "#,##0", so
                    // "12500" appears as 12,500 in the pay-money string, while "0" is inserted as
                    // is. amount must be numeric here.
                    confirmButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_pay_ngn_money),
                            !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                    confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    confirmButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButtonLayout.setEnabled(false);
                }
                break;
            // Marks loading, shows the spinner and the loading text, and keeps the layout
            // disabled, so further taps do nothing until some path clears loading.
            case stateLoading:
                loading = true;
                confirmLoadingView.setVisibility(View.VISIBLE);
                confirmButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                confirmButtonLayout.setEnabled(false);
                loading = true;
                break;
            // Shows the same text as the disabled state, but in white and with the layout
            // clickable.
            case stateEnabled:
                if (!loading) {
                    confirmLoadingView.setVisibility(View.GONE);
                    confirmButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.string_withdraw_pay_ngn_money),
                            !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                    confirmButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    confirmButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButtonLayout.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Disables virtual keyboard for EditText.
     */
    public final void disableSoftKeyboard(MyAddCardEditText editText) {
        // Keeps the system keyboard away so the account number is entered only through the
        // in-dialog keypad view. getDialog() and its window must exist when this runs.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // setShowSoftInputOnFocus(false) is looked up and invoked on the EditText through
        // reflection. If that fails, the exception is logged with code 1, and only the
        // window-level hidden mode set above remains.
        try {
            Class<EditText> widgetEditText = EditText.class;
            Method method = widgetEditText.getMethod("setShowSoftInputOnFocus",
                    new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e1) {
            MelnofenUtils.logException(e1, 1);
        }
    }

    /**
     * Sets up click listeners for UI elements.
     */
    public void setupListeners() {
        // All these click targets go to onClick, which tells them apart by view id.
        closeLayout.setOnClickListener(this);
        accountNumberEditText.setOnClickListener(this);
        accountNumberCleanIcon.setOnClickListener(this);
        selectBankLayout.setOnClickListener(this);
        confirmButtonLayout.setOnClickListener(this);
        accountNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // The key listener accepts only digits and space, yet it reports a plain text input type
        // instead of a number type.
        accountNumberEditText.setKeyListener(new DigitsKeyListener() {

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }

            @Override
            public char[] getAcceptedChars() {

                char[] numberChars = "0123456789 ".toCharArray(); //" " (empty space) is for space bar.
                return numberChars;
            }
        });

        // This request is sent last. Its handler switches contentLayout and loadingLayout, which
        // onCreateView binds before it calls this method.
        Api.getOnlineWithdrawPaystackBanks(handler, "ApiHandleGetOnlineWithdrawPaystackBanks");
    }

    /**
     * Amount input listener for account number entry.
     */
    public AmountInputListener inputListener = new AmountInputListener() {

        @Override
        public void onInputFinished() {
            // Runs when the keypad reports that input is finished: the keypad hides and the window
            // shrinks back to collapsedHeightDp.
            keyboardInputView.setVisibility(View.GONE);
            setDialogHeight(collapsedHeightDp);
            // Exactly 10 characters gets the normal style; anything else, including blank input,
            // gets the error style and the invalid text. The button state is not changed here.
            if (!MelnofenUtils.isBlank(accountNumber)) {
                if (accountNumber.length() == 10) {
                    setDescriptionState(R.drawable.shape_add_your_card_normal, View.GONE, R.string.digit_10_number, R.color.base_font_color_9CA0AB);
                    accountNumberBankText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                } else {
                    setDescriptionState(R.drawable.shape_add_your_card_error, View.VISIBLE, R.string.invalid_account_number, R.color.color_f23441);
                    accountNumberBankText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
                }
            } else {
                setDescriptionState(R.drawable.shape_add_your_card_error, View.VISIBLE, R.string.invalid_account_number, R.color.color_f23441);
                accountNumberBankText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
            }
        }

        @Override
        public void onInputChanged(String input) {
            // Every change replaces accountNumber and drops any OTP code, so a changed number has
            // to be verified again.
            accountNumber = input;
            clearValidationCode();
            try {
                accountNumberBankText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                keyboardInputView.setInputValue(input);
                // Empty input clears the field, hides the clear icon, and clears loading so that
                // the disabled state actually applies.
                if (MelnofenUtils.isBlank(input)) {
                    accountNumberValid = false;
                    accountNumberEditText.setText("");
                    accountNumberCleanIcon.setVisibility(View.GONE);

                    loading = false;
                    updateConfirmButton(stateDisabled, String.valueOf(payAmount));
                } else {
                    accountNumberCleanIcon.setVisibility(View.VISIBLE);
                    // The field shows the groupByFour form with the cursor at its end, while
                    // accountNumber keeps the raw input. Validity is judged on the raw input:
                    // 0123456789 is valid, while 9 digits are not.
                    String _text = MelnofenUtils.groupByFour(input);
                    accountNumberEditText.setText(_text);
                    accountNumberEditText.setSelection(_text.length());
                    accountNumberValid = input.length() == 10;
                    refreshConfirmButton();
                }
            } catch (Exception e) {
                // Exceptions from formatting or view updates are logged with code 2; accountNumber
                // and the cleared code stay as set above.
                MelnofenUtils.logException(e, 2);
            }
        }
    };

    /**
     * Blanking the code makes the next confirm start from the OTP step again.
     */
    public final void clearValidationCode() {
        validationCode = "";
    }

    public final void refreshConfirmButton() {
        // The enabled state needs both flags. loading is cleared first in either branch so that
        // the update is not ignored, which also removes any spinner on screen.
        if (accountNumberValid && bankSelected) {
            loading = false;
            updateConfirmButton(stateEnabled, String.valueOf(payAmount));
        } else {
            loading = false;
            updateConfirmButton(stateDisabled, String.valueOf(payAmount));
        }
    }

    @Override
    public void dismiss() {
        // The bus is unregistered both here and in onDestroyView, so this fragment stops receiving
        // events on either exit path.
        super.dismiss();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPasted(String text) {
        // A paste also drops any OTP code. Non-blank text is stored with its spaces, and validity
        // is counted after the spaces are removed.
        clearValidationCode();
        if (!MelnofenUtils.isBlank(text)) {
            accountNumber = text;
            // A paste is valid only at exactly 10 digits, like typed input.
            accountNumberValid = MelnofenUtils.removeSpaces(text).length() == 10;
            // The pasted text is also passed to the keypad view with setInputValue.
            keyboardInputView.setInputValue(text);
        } else {
            // A blank paste marks the number invalid and clears the keypad value.
            accountNumberValid = false;
            keyboardInputView.setInputValue("");
        }
        refreshConfirmButton();
    }

    /**
     * Handles activity result from bank selection dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one set on SelectBankWithdrawDialog in onClick, and result code 2
        // marks a chosen bank. The extras carry bankName, bankCode and mPosition.
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && 2 == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            bankName = (String) bundle.get("bankName");
            bankCode = (String) bundle.get("bankCode");
            selectedBankPosition = bundle.getInt("mPosition");
            selectBankIcon.setVisibility(View.VISIBLE);

            selectBankText.setText(MelnofenUtils.isBlank(bankName) ? "" : bankName);

            String listStr = bankList.toString();
            JSON.parseArray(listStr, ChooseYourBankListInfo.class);

            // The bank icon is loaded only while an activity is attached; bankSelected is set
            // either way.
            if (getActivity() != null) {
                Glide.with(getActivity()).load(MelnofenUtils.getBankImageUrl(bankCode)).into(selectBankIcon);
            }

            bankSelected = true;
        } else {
            // Any other result, such as a different code or missing data, clears bankSelected even
            // if an earlier pick is still shown, so the button becomes disabled.
            bankSelected = false;
        }
        refreshConfirmButton();
    }

    /**
     * Handles click events for UI elements.
     */
    @Override
    public void onClick(View v) {
        // Branches on the view id; the ids come from the layout bound in onCreateView.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;

            case R.id.select_a_bank_ll:
                // Opening the bank list drops any OTP code, so changing the bank needs
                // verification again.
                clearValidationCode();

                selectBankDialog = SelectBankWithdrawDialog.newInstance(bankList.toString(), selectedBankPosition);
                if (getFragmentManager() != null) {
                    // Setting this fragment as the target with request code 1 lets the selection
                    // dialog report back through onActivityResult. Without a fragment manager,
                    // nothing is shown.
                    selectBankDialog.setTargetFragment(this, 1);
                    selectBankDialog.show(getFragmentManager(), "addSelectBankDialog");
                }
                break;

            case R.id.account_number_bank_et:
                clearValidationCode();

                // Tapping the field opens the keypad, shows the checked style and grows the window
                // to expandedHeightDp.
                keyboardInputView.setVisibility(View.VISIBLE);
                setDescriptionState(R.drawable.shape_add_your_card_checked, View.VISIBLE, R.string.digit_10_number, R.color.base_font_color_9CA0AB);
                setDialogHeight(expandedHeightDp);
                accountNumberBankText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                break;

            case R.id.account_number_clean_iv:
                // Clears both the keypad value and the field. This branch does not change
                // accountNumberValid or the button directly.
                keyboardInputView.setInputValue("");
                accountNumberEditText.setText("");
                accountNumberCleanIcon.setVisibility(View.GONE);
                break;

            case R.id.nigeria_bank_dialog_btn_ll:
                // The number is read from the field, not from accountNumber, and its spaces are
                // removed, so grouped text such as "0123 4567 89" is sent as 0123456789.
                final String accountNum = accountNumberEditText.getText().toString().trim();
                if (!MelnofenUtils.isBlank(accountNum)) {
                    validatedAccountNumber = MelnofenUtils.removeSpaces(accountNum);
                    accountNumberBankText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                } else {
                    // A blank field shows the error style and leaves before the loading state, so
                    // the button stays as it was.
                    setDescriptionState(R.drawable.shape_add_your_card_error, View.VISIBLE, R.string.invalid_account_number, R.color.color_f23441);
                    accountNumberBankText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
                    break;
                }

                // From here the button shows the spinner, and each later path that restores it
                // clears loading first.
                updateConfirmButton(stateLoading, null);
                // Without a stored code, OTP is needed. For a user with a username,
                // WithdrawVerifyOtpActivity starts with the area code and the normalized username
                // as the mobile number, and onEvent sends the request after OTP succeeds.
                if (MelnofenUtils.isBlank(validationCode)) {
                    final UserInfo userInfo = UserSession.getUserInfo();
                    final String areaCode = CountryUtil.getCountryCode();

                    if (userInfo != null && getActivity() != null) {
                        if (!MelnofenUtils.isBlank(userInfo.username)) {
                            final Intent intent = new Intent(getActivity(), WithdrawVerifyOtpActivity.class);
                            final Bundle bundle = new Bundle();
                            bundle.putString("area_code", areaCode);
                            bundle.putString("mobile", MelnofenUtils.normalizePhoneNumber(userInfo.username));
                            intent.putExtras(bundle);
                            startActivity(intent);

                            // The activity handles OTP, so the button is restored right away.
                            // loading has to be false first, or stateEnabled is ignored.
                            loading = false;
                            updateConfirmButton(stateEnabled, String.valueOf(payAmount));
                        } else {
                            // A user whose username is blank goes straight to a request, and
                            // validationCode is still blank at that point.
                            if (MelnofenUtils.isBlank(bankAccountName) && MelnofenUtils.isBlank(depositUserName)) {
                                Api.getPaymentsBankAccountName(handler,
                                        validatedAccountNumber,
                                        bankCode,
                                        "ApiHandleGetPaymentsBankAccountName");
                            } else {
                                Api.getPaystackNewValidateBankAccount(handler,
                                        validatedAccountNumber,
                                        bankCode,
                                        validationCode,
                                        "ApiHandleGetPaystackNewValidateBankAccount");
                            }
                        }
                    }
                } else {
                    // A code stored from an earlier OTP success is reused, so a request is sent
                    // directly. The choice between the two requests is the same as in onEvent.
                    if (MelnofenUtils.isBlank(bankAccountName) && MelnofenUtils.isBlank(depositUserName)) {
                        Api.getPaymentsBankAccountName(handler,
                                validatedAccountNumber,
                                bankCode,
                                "ApiHandleGetPaymentsBankAccountName");
                    } else {
                        Api.getPaystackNewValidateBankAccount(handler,
                                validatedAccountNumber,
                                bankCode,
                                validationCode,
                                "ApiHandleGetPaystackNewValidateBankAccount");
                    }
                }
                // Runs on every path that got past the blank check, including the OTP launch: the
                // keypad closes and the window returns to collapsedHeightDp.
                keyboardInputView.setVisibility(View.GONE);
                setDialogHeight(collapsedHeightDp);
                break;

            case R.id.account_number_bank_layout_account_number:
                clearValidationCode();

                // Tapping the account-number prompt swaps it for the input row and opens the
                // keypad, as tapping the field does.
                accountNumberSelectText.setVisibility(View.GONE);
                accountNumberLayout.setVisibility(View.VISIBLE);
                keyboardInputView.setVisibility(View.VISIBLE);
                setDescriptionState(R.drawable.shape_add_your_card_checked, View.VISIBLE, R.string.digit_10_number, R.color.base_font_color_9CA0AB);
                setDialogHeight(expandedHeightDp);
                accountNumberBankText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                break;

            default:
                break;
        }
    }

    /**
     * Creates and configures the dialog view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This call on the inherited handler comes before setupListeners passes handler to the
        // first Api request.
        handler.onCallback("AddBankWithdrawDialog");
        final View view = inflater.inflate(R.layout.dialog_add_bank_withdraw_account, null);

        // The arguments are read unchecked, so the dialog must be created through newInstance.
        Bundle bundle = getArguments();
        payAmount = bundle.getInt("payAmount");
        bankAccountName = bundle.getString("bankAccountName");
        depositUserName = bundle.getString("depositUserName");
        autoMatchesAmount = bundle.getBoolean("isAutomaticallyMatchesAmount");
        // Taps outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);

        // Initialize UI components
        closeLayout = view.findViewById(R.id.close);
        selectBankText = view.findViewById(R.id.select_a_bank_text_tv);
        selectBankLayout = view.findViewById(R.id.select_a_bank_ll);
        selectBankIcon = view.findViewById(R.id.select_a_bank_icon_iv);
        accountNumberBankLayout = view.findViewById(R.id.account_number_bank_ll);
        accountNumberEditText = view.findViewById(R.id.account_number_bank_et);
        // Pastes into the field come back through onPasted.
        accountNumberEditText.setPasteListener(this);
        accountNumberCleanIcon = view.findViewById(R.id.account_number_clean_iv);
        accountNumberDesc = view.findViewById(R.id.account_number_des_tv);
        keyboardInputView = view.findViewById(R.id.keyboard_input_view);
        // Keypad changes and completion arrive through inputListener. The 10-character limit
        // matches the exactly-10 validity check.
        keyboardInputView.setiInputEvent(inputListener);
        keyboardInputView.setMaxLength(10);

        confirmButtonLayout = view.findViewById(R.id.nigeria_bank_dialog_btn_ll);
        confirmLoadingView = view.findViewById(R.id.nigeria_bank_dialog_btn_loading_iv);
        confirmButtonText = view.findViewById(R.id.nigeria_bank_dialog_btn_tv);

        contentLayout = view.findViewById(R.id.add_bank_withdraw_layout);
        loadingLayout = view.findViewById(R.id.add_bank_withdraw_loading);
        // The content stays hidden behind the loading layout until the bank list response arrives.
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        accountNumberSelectText = view.findViewById(R.id.account_number_bank_layout_account_number);
        accountNumberBankText = view.findViewById(R.id.account_number_bank_text);
        accountNumberLayout = view.findViewById(R.id.account_number_bank_layout_ll);

        // The input row starts hidden behind the prompt text, and tapping the prompt opens it.
        accountNumberSelectText.setOnClickListener(this);
        accountNumberSelectText.setVisibility(View.VISIBLE);
        accountNumberLayout.setVisibility(View.GONE);
        // Called once accountNumberEditText is bound, since it changes that field.
        disableSoftKeyboard(accountNumberEditText);

        // setupListeners sends the bank list request, so it runs only after all views are bound.
        // The button then starts disabled, showing the amount.
        setupListeners();
        updateConfirmButton(stateDisabled, String.valueOf(payAmount));

        // Registered last; dismiss and onDestroyView unregister it.
        EventBusUtils.register(this);
        return view;
    }

    /**
     * Handles EventBus events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {
        // Every event this subscriber receives is cast to Message, and msg.what selects the
        // action; other values fall through.
        Message msg = (Message) o;

        switch (msg.what) {
            case EventBusAction.ACTION_WITHDRAW_NG_OTP_VERIFY_SUCCESS:
                updateConfirmButton(stateLoading, null);
                // msg.obj carries the OTP code. Storing it lets later confirms skip OTP until an
                // edit, paste or tap clears it.
                validationCode = (String) msg.obj;

                // Uses the same request choice as the confirm path: both names blank means the
                // account-name lookup, otherwise the Paystack new-validate request with the code.
                if (MelnofenUtils.isBlank(bankAccountName) && MelnofenUtils.isBlank(depositUserName)) {
                    Api.getPaymentsBankAccountName(handler,
                            validatedAccountNumber,
                            bankCode,
                            "ApiHandleGetPaymentsBankAccountName");
                } else {
                    Api.getPaystackNewValidateBankAccount(handler,
                            validatedAccountNumber,
                            bankCode,
                            validationCode,
                            "ApiHandleGetPaystackNewValidateBankAccount");
                }
                break;

            // The withdrawal has finished elsewhere, so this dialog closes itself.
            case EventBusAction.ACTION_NG_WITHDRAW_SUCCESS:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        // The window is set up on each start: animation style, full screen width,
        // collapsedHeightDp height, a transparent background, and bottom gravity.
        super.onStart();
        Window window = getDialog().getWindow();
        final int width = SystemInfo.getScreenWidth();
        final int height = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setLayout(width, MelnofenUtils.dpToPx(MyApp.instance, collapsedHeightDp));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
