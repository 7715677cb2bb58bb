/*
 * Collects a card number, expiry date, CVV and, when no name is supplied, a holder name in a
 * bottom-anchored dialog, then submits a card deposit for the amount passed in the arguments.
 * onCreateView reads the arguments, binds the views and attaches focus listeners and text
 * watchers; each watcher updates a validity flag and calls checkPayButtonState, which enables the
 * pay button only when all four flags are true. onClick checks the fields again, puts the button
 * into a loading state and starts a request, and each Api call carries the name of one of the
 * public handler methods below, where the reply is handled. Those handlers route the returned
 * status to follow-up dialogs, or on a fraud denial to a bank-list, bank-transfer or web-page
 * fallback. The fragment registers with EventBus in onCreateView, unregisters in dismiss and
 * onCancel, and closes itself on success or method-change events.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.cards;

import watcher.AccountNumberWatcher;
import watcher.ExpiryDateFormatWatcher;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.keyboard.KeyboardChangeListener;
import app.payment.dialog.ConfirmDepositDialog;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.api.bean.deposit.PaystackCreateOrder;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeInstantTransferPayDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeUssdCodePayDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.BankAuthenticationDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardOtpDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPhoneDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPinDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.OneTimeSetupDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.PayPendingDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import tips.CvvTipsDialog;

import org.greenrobot.eventbus.ThreadMode;

public class AddYourCardDialog extends BaseDialogFragment implements View.OnClickListener, AccountNumberWatcher.AccountNumberWatcherListener, KeyboardChangeListener.KeyboardChangeCallback, ExpiryDateFormatWatcher.ExpiryDateListener {
    /**
     * Packs the eight values into the argument bundle under the keys onCreateView reads back; the
     * amount goes under "cardList". The Boolean parameters are unboxed by putBoolean, so passing
     * null for isRetainPop or isFromFlutter throws a NullPointerException here, before the dialog
     * exists.
     */
    public static AddYourCardDialog newInstance(int money, String accountName, String paymentUserName, String method, Boolean isRetainPop, Boolean isFromFlutter, String bankName, String depositType) {
        AddYourCardDialog addYourCardDialog = new AddYourCardDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("cardList", money);
        bundle.putString("bankAccountName", accountName);
        bundle.putString("depositUserName", paymentUserName);
        bundle.putString("pay_method", method);
        bundle.putBoolean("mIsRetainPop", isRetainPop);
        bundle.putBoolean("mIsFromFlutter", isFromFlutter);
        bundle.putString("mBankName", bankName);
        bundle.putString("mDepositType", depositType);
        addYourCardDialog.setArguments(bundle);
        return addYourCardDialog;
    }
    RelativeLayout closeLayout; // 关闭按钮
    LinearLayout accountNumberCardLayout;
    EditText accountNumberInput; // 银行卡号输入
    TextView accountNumberText;
    ImageView accountNumberClearIcon; // 清除
    TextView accountNumberErrorText; // 错误提示
    LinearLayout accountNumberLayout;
    LinearLayout cardHolderNameLayout;
    LinearLayout cardHolderCardLayout;
    TextView cardHolderCardText;
    EditText cardHolderNameInput;
    TextView cardHolderNameText;
    ImageView cardHolderNameClearIcon;
    TextView cardHolderNameDesc;
    EditText expiryInput;
    LinearLayout expiryLayout;
    TextView expiryErrorText;
    TextView expiryTitleText;
    EditText cvvInput;
    LinearLayout cvvLayout;
    TextView cvvErrorText;
    TextView cvvTitleText;
    LinearLayout payButtonLayout;
    LoadingView payLoadingView;
    TextView payButtonText;
    LinearLayout changeMethodLayout;
    ImageView cvvTipsIcon;
    /**
     * One of the four flags checkPayButtonState requires. It starts true and every assignment in
     * this class sets it to true again, including when the holder name is cleared or left blank.
     */
    boolean cardHolderValid = true;
    /**
     * Set by onAccountNumberChanged when the text is non-blank and does not begin with a space,
     * and reset to false by the card-number clear icon.
     */
    boolean cardNumberValid = false;
    private KeyboardChangeListener keyboardChangeListener;
    private int money;
    private String bankAccountName;
    private String depositUserName;
    private String payMethod;
    /**
     * Filled from the create-order reply in the non-backend path; the email and amount below are
     * set from the same reply.
     */
    private String paystackRef;
    private String paystackEmail;
    private int paystackAmount;
    /**
     * Reset to false before each submit and set true once the status reply reaches a final result,
     * either a success or the retry limit.
     */
    private boolean statusResolved;
    /**
     * Reset to 0 on each submit and on a successful status reply; the status handler treats a
     * result of 0 as final only once this has reached 10.
     */
    private int retryCount = 0;
    private long countdownMillis = 30000L;
    /**
     * Built by this field initializer, so it covers 30000 ms in 1000 ms ticks. The status handler
     * and dismiss cancel it and set it to null, so any later use has to check for null first.
     */
    private CountDownTimer statusTimer = new StatusCountDownTimer(countdownMillis, 1000L);
    /**
     * When true, the close button asks for confirmation through the retain dialog instead of
     * closing at once.
     */
    private boolean retainPopup;
    private boolean fromFlutter;
    private String bankName;
    /**
     * While true, updatePayButton ignores the disabled and enabled states, so the button keeps its
     * loading look. Every path that wants to leave the loading state clears this first.
     */
    private boolean loading = false;
    /**
     * When false, a successful card-deposit reply also submits the typed holder name; the name
     * handler sets it back to true once the reply data is "1".
     */
    private boolean holderNameResolved = true;
    private NormalDialog retainDialog;
    private PendingDepositDialog pendingDialog;
    private DepositFailedDialog failedDialog;
    private SomethingWrongDialog infoDialog;
    private String depositType;
    private ChangeInstantTransferPayDialog transferDialog;
    CvvTipsDialog cvvTipsDialog;
    /**
     * Heights in dp, converted to pixels in setWindowHeight and onStart: 338 after the CVV field
     * is tapped, 301 otherwise.
     */
    private int cvvWindowHeight = 338;
    private int dialogWindowHeight = 301;
    private boolean expiryValid = false;
    private boolean cvvValid = false;
    /**
     * Codes understood by updatePayButton; any other value leaves the button unchanged.
     */
    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;

    /**
     * Shows the card field as active when it gains focus and puts the window back to
     * dialogWindowHeight, which undoes the taller height set by tapping the CVV field. Both
     * branches set the same hint.
     */
    public class CardNumberFocusListener implements View.OnFocusChangeListener {
        public CardNumberFocusListener() {
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                AddYourCardDialog.this.accountNumberCardLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                AddYourCardDialog.this.accountNumberText.setVisibility(View.VISIBLE);
                AddYourCardDialog.this.accountNumberText.setTextColor(AddYourCardDialog.this.getResources().getColor(R.color.base_font_color_10A310));
                AddYourCardDialog.this.accountNumberInput.setHint(MyApp.instance.getResources().getString(R.string.visa_mastercard_verve));
                AddYourCardDialog addYourCardDialog = AddYourCardDialog.this;
                addYourCardDialog.setWindowHeight(addYourCardDialog.dialogWindowHeight);
                return;
            }
            // On focus loss only the border and label colour go back to normal; the label stays
            // visible.
            AddYourCardDialog.this.accountNumberCardLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
            AddYourCardDialog.this.accountNumberText.setTextColor(AddYourCardDialog.this.getResources().getColor(R.color.base_font_color_9CA0AB));
            AddYourCardDialog.this.accountNumberInput.setHint(MyApp.instance.getResources().getString(R.string.visa_mastercard_verve));
        }
    }

    /**
     * Counts down from millisInFuture in countDownInterval steps; both callbacks are empty, so the
     * timer does nothing of its own and is only ever cancelled, in the status handler and in
     * dismiss.
     */
    public class StatusCountDownTimer extends CountDownTimer {
        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        public StatusCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }

    /**
     * Highlights the holder-name field on focus and greys it on blur, like the card-number
     * listener but without changing the window height.
     */
    public class CardHolderNameFocusListener implements View.OnFocusChangeListener {
        public CardHolderNameFocusListener() {
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                AddYourCardDialog.this.cardHolderNameLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                AddYourCardDialog.this.cardHolderCardText.setTextColor(AddYourCardDialog.this.getResources().getColor(R.color.base_font_color_10A310));
                AddYourCardDialog.this.cardHolderCardText.setVisibility(View.VISIBLE);
                AddYourCardDialog.this.cardHolderNameInput.setHint(MyApp.instance.getResources().getString(R.string.holder_s_name));
                return;
            }
            AddYourCardDialog.this.cardHolderNameLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
            AddYourCardDialog.this.cardHolderCardText.setTextColor(AddYourCardDialog.this.getResources().getColor(R.color.base_font_color_9CA0AB));
            AddYourCardDialog.this.cardHolderNameInput.setHint(MyApp.instance.getResources().getString(R.string.holder_s_name));
        }
    }

    /**
     * Shows the clear icon only while the trimmed holder name is non-blank, then recomputes the
     * pay button from all four validity flags.
     */
    public class CardHolderNameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public CardHolderNameWatcher() {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!MelnofenUtils.isBlank(editable.toString().trim())) {
                AddYourCardDialog.this.cardHolderValid = true;
                AddYourCardDialog.this.cardHolderNameClearIcon.setVisibility(View.VISIBLE);
            } else {
                AddYourCardDialog.this.cardHolderValid = true;
                AddYourCardDialog.this.cardHolderNameClearIcon.setVisibility(View.GONE);
            }
            AddYourCardDialog.this.checkPayButtonState();
        }
    }

    /**
     * Highlights the expiry field while it has focus; the text itself is validated in
     * onExpiryChanged, not here.
     */
    public class ExpiryFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                AddYourCardDialog.this.expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                AddYourCardDialog.this.expiryTitleText.setTextColor(AddYourCardDialog.this.getResources().getColor(R.color.base_font_color_10A310));
                AddYourCardDialog.this.expiryTitleText.setVisibility(View.VISIBLE);
                AddYourCardDialog.this.expiryInput.setHint(MyApp.instance.getResources().getString(R.string.mm_yy));
                return;
            }
            AddYourCardDialog.this.expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
            AddYourCardDialog.this.expiryTitleText.setTextColor(AddYourCardDialog.this.getResources().getColor(R.color.base_font_color_9CA0AB));
            AddYourCardDialog.this.expiryInput.setHint(MyApp.instance.getResources().getString(R.string.mm_yy));
        }
    }

    /**
     * Highlights the CVV field while it has focus; the taller window for this field is set from
     * onClick when the field is tapped, not on focus.
     */
    public class CvvFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                AddYourCardDialog.this.cvvLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                AddYourCardDialog.this.cvvTitleText.setTextColor(AddYourCardDialog.this.getResources().getColor(R.color.base_font_color_10A310));
                AddYourCardDialog.this.cvvTitleText.setVisibility(View.VISIBLE);
                AddYourCardDialog.this.cvvInput.setHint(MyApp.instance.getResources().getString(R.string.digits));
                return;
            }
            AddYourCardDialog.this.cvvLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
            AddYourCardDialog.this.cvvTitleText.setTextColor(AddYourCardDialog.this.getResources().getColor(R.color.base_font_color_9CA0AB));
            AddYourCardDialog.this.cvvInput.setHint(MyApp.instance.getResources().getString(R.string.digits));
        }
    }

    public class CvvWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            // Hides the CVV error as soon as the text changes, so the message left by a failed
            // submit disappears on the first keystroke.
            AddYourCardDialog.this.cvvErrorText.setVisibility(View.GONE);
        }

        public CvvWatcher() {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Because && binds tighter than ||, this reads as (non-blank and trimmed length 3) or
            // trimmed length 4. For example "123" and "1234" set the flag, while "12" clears it.
            if (!MelnofenUtils.isBlank(editable.toString().trim()) && editable.toString().trim().length() == 3 || editable.toString().trim().length() == 4) {
                AddYourCardDialog.this.cvvValid = true;
            } else {
                AddYourCardDialog.this.cvvValid = false;
            }
            AddYourCardDialog.this.checkPayButtonState();
        }
    }

    /**
     * Requests focus at once and asks the input method to show the keyboard 10 ms later through
     * the view's message queue; if the fragment has lost its context by then, nothing is shown.
     */
    private void showKeyboard(final EditText editText) {
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AddYourCardDialog.this.getContext() != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) AddYourCardDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, 0);
                    }
                }
            }
        }, 10);
    }

    /**
     * Dereferences the view fields, so it has to run after they are bound in onCreateView. The CVV
     * field gets both a click listener, which enlarges the window, and a focus listener, which
     * only restyles it.
     */
    public void initListeners() {
        this.closeLayout.setOnClickListener(this);
        this.cvvInput.setOnClickListener(this);
        this.cvvTipsIcon.setOnClickListener(this);
        this.payButtonLayout.setOnClickListener(this);
        this.accountNumberInput.setOnFocusChangeListener(new CardNumberFocusListener());
        this.cardHolderNameInput.addTextChangedListener(new CardHolderNameWatcher());
        this.cardHolderNameInput.setOnFocusChangeListener(new CardHolderNameFocusListener());
        this.expiryInput.setOnFocusChangeListener(new ExpiryFocusListener());
        this.cvvInput.setOnFocusChangeListener(new CvvFocusListener());
        this.cvvInput.addTextChangedListener(new CvvWatcher());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent; the window size and gravity are applied separately in onStart
        // and setWindowHeight.
        View view = inflater.inflate(R.layout.dialog_add_your_card, null);
        // The arguments are expected to come from newInstance; a fragment created without them
        // fails on the first read below.
        Bundle bundle = getArguments();
        this.money = bundle.getInt("cardList");
        this.bankAccountName = bundle.getString("bankAccountName");
        this.depositUserName = bundle.getString("depositUserName");
        this.payMethod = bundle.getString("pay_method");
        this.retainPopup = bundle.getBoolean("mIsRetainPop");
        this.fromFlutter = bundle.getBoolean("mIsFromFlutter");
        this.bankName = bundle.getString("mBankName");
        this.depositType = bundle.getString("mDepositType");
        // Touches outside the window do not cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        this.handler.onCallback("addYourCard");

        this.closeLayout = view.findViewById(R.id.close);
        // The keyboard listener needs a host activity; without one, onKeyboardChange is not called
        // and dismiss skips the detach.
        if (getActivity() != null) {
            this.keyboardChangeListener = KeyboardChangeListener.create(getActivity());
            this.keyboardChangeListener.setCallback(this);
        }

        this.accountNumberCardLayout = view.findViewById(R.id.account_number_card_ll);
        this.accountNumberInput = view.findViewById(R.id.account_number_card_et);
        this.accountNumberClearIcon = view.findViewById(R.id.account_number_clean_iv);
        this.accountNumberErrorText = view.findViewById(R.id.account_number_card_des_error_tv);
        this.accountNumberText = view.findViewById(R.id.account_number_card_text);
        this.accountNumberLayout = view.findViewById(R.id.account_number_card_layout_ll);
        this.accountNumberClearIcon.setOnClickListener(this);
        this.cardHolderNameLayout = view.findViewById(R.id.card_holder_name_ll);
        this.cardHolderCardLayout = view.findViewById(R.id.card_holder_card_layout_ll);
        this.cardHolderCardText = view.findViewById(R.id.card_holder_card_text);
        this.cardHolderNameInput = view.findViewById(R.id.card_holder_name_et);
        this.cardHolderNameText = view.findViewById(R.id.card_holder_name_tv);
        this.cardHolderNameClearIcon = view.findViewById(R.id.card_holder_name_clean_iv);
        this.cardHolderNameDesc = view.findViewById(R.id.card_holder_name_des_tv);
        this.cardHolderNameClearIcon.setOnClickListener(this);
        // The card number watcher reports changes through onAccountNumberChanged and caps input at 24
        // characters.
        AccountNumberWatcher accountNumberWatcher = new AccountNumberWatcher(this.accountNumberInput, 4);
        accountNumberWatcher.setListener(this);
        accountNumberWatcher.setMaxLength(24);
        this.accountNumberInput.addTextChangedListener(accountNumberWatcher);
        this.expiryInput = view.findViewById(R.id.expiry_number_et);
        this.expiryLayout = view.findViewById(R.id.expiry_number_ll);
        this.expiryErrorText = view.findViewById(R.id.expiry_date_des_tv);
        this.expiryTitleText = view.findViewById(R.id.expiry_number_title_tv);
        // Reports each change through onExpiryChanged, which validates the month and moves focus
        // to the CVV field once the date is complete.
        ExpiryDateFormatWatcher expiryDateFormatWatcher = new ExpiryDateFormatWatcher(this.expiryInput, 2);
        expiryDateFormatWatcher.setListener(this);
        this.expiryInput.addTextChangedListener(expiryDateFormatWatcher);

        this.cvvInput = view.findViewById(R.id.cvv_number_et);
        this.cvvLayout = view.findViewById(R.id.cvv_number_ll);
        this.cvvErrorText = view.findViewById(R.id.cvv_date_des_tv);
        this.cvvTitleText = view.findViewById(R.id.cvv_number_title_tv);
        this.payButtonLayout = view.findViewById(R.id.nigeria_pay_dialog_btn_ll);
        this.payLoadingView = view.findViewById(R.id.nigeria_pay_dialog_btn_loading_iv);
        this.payButtonText = view.findViewById(R.id.nigeria_pay_dialog_btn_tv);
        this.changeMethodLayout = view.findViewById(R.id.nigeria_pay_dialog_btn_change_ll);
        this.changeMethodLayout.setOnClickListener(this);
        // The change-method button is shown only when the deposit type is exactly
        // "RegisterNewerDeposit".
        if (!MelnofenUtils.isBlank(this.depositType) && this.depositType.equals("RegisterNewerDeposit")) {
            this.changeMethodLayout.setVisibility(View.VISIBLE);
        } else {
            this.changeMethodLayout.setVisibility(View.GONE);
        }
        this.cvvTipsIcon = view.findViewById(R.id.cvv_tips_iv);
        initListeners();
        // The button starts disabled but already shows the amount.
        updatePayButton(this.stateDisabled, String.valueOf(this.money));
        // Registration lets onEvent close this dialog on success or method-change events; dismiss
        // and onCancel undo it.
        EventBusUtils.register(this);
        // With no known name the holder field stays editable; otherwise it becomes a read-only
        // grey text showing the bank account name, or the deposit user name when the first is
        // blank.
        if (MelnofenUtils.isBlank(this.bankAccountName) && MelnofenUtils.isBlank(this.depositUserName)) {
            this.cardHolderNameText.setVisibility(View.GONE);
            this.cardHolderNameInput.setVisibility(View.VISIBLE);
            this.cardHolderValid = true;
            this.holderNameResolved = true;
        } else {
            this.cardHolderCardLayout.setVisibility(View.VISIBLE);
            this.cardHolderCardText.setVisibility(View.VISIBLE);
            this.cardHolderCardText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
            this.cardHolderNameLayout.setBackgroundResource(R.drawable.shape_card_holder_bg_gray);
            this.cardHolderNameLayout.setClickable(false);
            this.cardHolderNameInput.setVisibility(View.GONE);
            this.cardHolderNameText.setVisibility(View.VISIBLE);
            if (!MelnofenUtils.isBlank(this.bankAccountName)) {
                this.cardHolderNameText.setText(this.bankAccountName);
            } else if (!MelnofenUtils.isBlank(this.depositUserName)) {
                this.cardHolderNameText.setText(this.depositUserName);
            }
            this.cardHolderValid = true;
            this.holderNameResolved = true;
        }
        // Starts with the card field styled as focused and the keyboard raised, matching what
        // CardNumberFocusListener does on focus.
        this.accountNumberCardLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
        this.accountNumberText.setVisibility(View.VISIBLE);
        this.accountNumberText.setTextColor(getResources().getColor(R.color.base_font_color_10A310));
        this.accountNumberInput.setHint(MyApp.instance.getResources().getString(R.string.visa_mastercard_verve));
        setWindowHeight(this.dialogWindowHeight);
        showKeyboard(this.accountNumberInput);
        // Action ids 1 to 5 are the platform's IME_ACTION_NONE, GO, SEARCH, SEND and NEXT; each
        // moves focus on to the expiry field. IME_ACTION_DONE (6) is not matched and gets the
        // default handling.
        this.accountNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == 1 || i == 2 || i == 3 || i == 4 || i == 5) {
                    AddYourCardDialog.this.expiryInput.requestFocus();
                    AddYourCardDialog.this.cvvInput.clearFocus();
                    return true;
                }
                return false;
            }
        });
        // 关闭键盘
        this.cvvInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the action after hiding the keyboard; ids outside 1 to 5
                // fall through to the default handling.
                if (i == 1 || i == 2 || i == 3 || i == 4 || i == 5) {
                    AddYourCardDialog.this.hideKeyboard(textView);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears loading before the update because updatePayButton ignores the disabled state
            // while loading is true.
            case R.id.account_number_clean_iv:
                this.accountNumberInput.setText("");
                this.accountNumberClearIcon.setVisibility(View.GONE);
                this.cardNumberValid = false;
                this.loading = false;
                updatePayButton(this.stateDisabled, String.valueOf(this.money));
                break;
            // Same as the card clear icon, except the holder flag stays true, so the pay button is
            // disabled here but the next change to another valid field can enable it again.
            case R.id.card_holder_name_clean_iv:
                this.cardHolderNameInput.setText("");
                this.cardHolderNameClearIcon.setVisibility(View.GONE);
                this.cardHolderValid = true;
                this.loading = false;
                updatePayButton(this.stateDisabled, String.valueOf(this.money));
                break;
            // With retainPopup set, the confirmation dialog is used only while attached to an
            // activity; otherwise the dialog closes at once.
            case R.id.close:
                if (!this.retainPopup) {
                    dismiss();
                    break;
                } else if (getActivity() != null) {
                    showRetainDialog();
                    break;
                } else {
                    dismiss();
                    break;
                }
            // Tapping the CVV field enlarges the window to cvvWindowHeight; the card field's focus
            // listener shrinks it back.
            case R.id.cvv_number_et:
                this.cvvLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                setWindowHeight(this.cvvWindowHeight);
                break;
            case R.id.cvv_tips_iv:
                showCvvTipsDialog();
                break;
            // Posts an event with what 39 for other subscribers, then closes this dialog.
            case R.id.nigeria_pay_dialog_btn_change_ll:
                Message message = new Message();
                message.what = 39;
                EventBusUtils.sendEvent(message);
                dismiss();
                break;
            // Checks card number, expiry and CVV in that order; the first failure marks its field
            // red and returns without sending anything.
            case R.id.nigeria_pay_dialog_btn_ll:
                String cardNumberText = this.accountNumberInput.getText().toString().trim();
                if (MelnofenUtils.isBlank(cardNumberText)) {
                    this.accountNumberCardLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    this.accountNumberErrorText.setVisibility(View.VISIBLE);
                    this.accountNumberErrorText.setText(getResources().getString(R.string.invalid_card_number));
                    this.accountNumberErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                    return;
                }
                String cardNumber = MelnofenUtils.removeSpaces(cardNumberText);
                String expiry = this.expiryInput.getText().toString().trim();
                // Requires more than four characters, so "12/2" is rejected while "12/25" passes
                // on to the month check.
                if (MelnofenUtils.isBlank(expiry) || expiry.length() <= 4) {
                    this.expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    this.expiryErrorText.setVisibility(View.VISIBLE);
                    this.expiryErrorText.setText(getResources().getString(R.string.invalid_expiry));
                    this.expiryErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                    return;
                }
                // Text without a slash leaves both month and year null; the month check is then
                // skipped and the null values are passed on.
                String[] split = expiry.split("/");
                String expiryMonth = split.length >= 2 ? split[0] : null;
                String expiryYear = split.length >= 2 ? split[1] : null;
                // A month above 12 is rejected, e.g. "13/25" parses to 13 and shows the expiry
                // error.
                if (!MelnofenUtils.isBlank(expiryMonth) && Integer.parseInt(expiryMonth) > 12) {
                    this.expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    this.expiryErrorText.setVisibility(View.VISIBLE);
                    this.expiryErrorText.setText(getResources().getString(R.string.invalid_expiry));
                    this.expiryErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                    return;
                }
                // Only presence is checked here; the 3-or-4 length rule acts through cvvValid and
                // the pay button state.
                String cvv = this.cvvInput.getText().toString().trim();
                if (MelnofenUtils.isBlank(cvv)) {
                    this.cvvLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    this.cvvErrorText.setVisibility(View.VISIBLE);
                    this.cvvErrorText.setText(getResources().getString(R.string.please_enter_the_cvv));
                    this.cvvErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                    return;
                }
                // Disables the button with a spinner until a reply handler or a field edit
                // re-enables it, and starts this attempt with a fresh retry count and an
                // unresolved status.
                updatePayButton(this.stateLoading, null);
                this.retryCount = 0;
                this.statusResolved = false;
                // "backend" sends the card details with the amount; any other method only creates
                // an order for the amount, and the card fields are not sent.
                if (this.payMethod.equals("backend")) {
                    Api.getPaystackCardDeposit(this.handler, String.valueOf(this.money), cardNumber, expiryMonth, expiryYear, cvv, "ApiHandlePaystackCardDeposit");
                } else {
                    Api.paystackCreateOrder(this.handler, String.valueOf(this.money), "ApiHandlePaystackCreateOrder");
                }
                break;
            default:
                return;
        }
    }

    /**
     * Three states: disabled and enabled show the formatted amount, loading shows a spinner. The
     * first two do nothing while loading is true, and the loading state sets it. The amount is
     * read only for the first two, so the loading call may pass null.
     */
    private void updatePayButton(int state, String amount) {
        if (state != this.stateDisabled) {
            if (state != this.stateEnabled) {
                if (state == this.stateLoading) {
                    this.loading = true;
                    this.payLoadingView.setVisibility(View.VISIBLE);
                    this.payButtonText.setText(getResources().getString(R.string.loading));
                    this.payButtonText.setTextColor(getResources().getColor(R.color.white));
                    this.payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                    this.payButtonLayout.setEnabled(false);
                    this.loading = true;
                }
            } else if (!this.loading) {
                this.payLoadingView.setVisibility(View.GONE);
                // An amount of "0" is shown as "0"; any other is parsed and grouped, e.g. "25000"
                // is shown as 25,000 in the pay-amount text.
                this.payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
                this.payButtonText.setTextColor(getResources().getColor(R.color.white));
                this.payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                this.payButtonLayout.setEnabled(true);
            }
        } else if (!this.loading) {
            this.payLoadingView.setVisibility(View.GONE);
            this.payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), !amount.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0") : "0"));
            this.payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
            this.payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
            this.payButtonLayout.setEnabled(false);
        }
    }

    /**
     * Called by the card number watcher; a blank value or one starting with a space counts as no
     * card number. Exceptions are logged rather than thrown.
     */
    @Override
    public void onAccountNumberChanged(String s) {
        try {
            if (MelnofenUtils.isBlank(s) || s.startsWith(" ")) {
                this.accountNumberClearIcon.setVisibility(View.GONE);
                this.cardNumberValid = false;
                this.loading = false;
                updatePayButton(this.stateDisabled, String.valueOf(this.money));
            } else {
                this.accountNumberClearIcon.setVisibility(View.VISIBLE);
                this.cardNumberValid = true;
                checkPayButtonState();
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 292);
        }
    }

    /**
     * Hides the keyboard through the window token of the given view, here the CVV field when its
     * editor action fires.
     */
    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the bottom-anchored dialog above the keyboard: with bottom gravity the window's y is
     * its offset from the bottom edge, so an 800 px keyboard gives y = 800, and a hidden keyboard
     * puts it back to 1.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboradHeight) {
        try {
            if (getDialog() != null) {
                Window window = getDialog().getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    if (isShow) {
                        layoutParams.y = keyboradHeight;
                    } else {
                        layoutParams.y = 1;
                    }
                    window.setAttributes(layoutParams);
                    window.setGravity(Gravity.BOTTOM);
                }
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 291);
        }
    }

    /**
     * A five-character value such as "08/27" counts as complete, and a valid month then moves
     * focus to the CVV field. Shorter text marks the expiry invalid and restores the focused
     * border.
     */
    @Override
    public void onExpiryChanged(String expiredate) {
        try {
            this.expiryErrorText.setVisibility(View.GONE);
            if (!MelnofenUtils.isBlank(expiredate)) {
                if (expiredate.length() == 5) {
                    this.expiryValid = true;
                    if (expiredate.contains("/")) {
                        String[] split = expiredate.split("/");
                        String month = split.length >= 2 ? split[0] : null;
                        if (!MelnofenUtils.isBlank(month)) {
                            // On a month above 12 the error shows and the method returns before
                            // checkPayButtonState, so expiryValid stays true from the line above
                            // and the button keeps its previous state.
                            if (Integer.parseInt(month) > 12) {
                                this.expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                                this.expiryErrorText.setVisibility(View.VISIBLE);
                                this.expiryErrorText.setText(getResources().getString(R.string.invalid_expiry));
                                this.expiryErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                                return;
                            }
                            this.cvvInput.requestFocus();
                            this.expiryInput.clearFocus();
                        }
                    }
                } else {
                    this.expiryValid = false;
                    this.expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                }
                checkPayButtonState();
                return;
            }
            // Blank text disables the button directly, clearing loading first so the disabled
            // state is applied.
            this.expiryValid = false;
            this.loading = false;
            updatePayButton(this.stateDisabled, String.valueOf(this.money));
        } catch (Exception e) {
            MelnofenUtils.logException(e, 293);
        }
    }

    /**
     * The only place that enables the button from the four flags. It clears loading first, so a
     * field edit while a request is pending replaces the loading look with enabled or disabled.
     */
    private void checkPayButtonState() {
        if (this.cardNumberValid && this.expiryValid && this.cvvValid && this.cardHolderValid) {
            this.loading = false;
            updatePayButton(this.stateEnabled, String.valueOf(this.money));
            return;
        }
        this.loading = false;
        updatePayButton(this.stateDisabled, String.valueOf(this.money));
    }

    /**
     * Expects every posted event to be an android.os.Message; the two deposit-success actions and
     * the method-change action close this dialog, and others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        int what = ((Message) event).what;
        if (what == EventBusAction.ACTION_NG_DEPOSITE_SUCCESS) {
            dismiss();
        } else if (what == EventBusAction.CHANGE_METHOD) {
            dismiss();
        } else if (what == EventBusAction.ACTION_DEPOSITE_SUCCESS) {
            dismiss();
        }
    }

    /**
     * The dialog is built once. The error text is applied on every show; a blank text keeps the
     * message already set.
     */
    private void showFailedDialog(String error) {
        if (getActivity() != null) {
            if (this.failedDialog == null) {
                this.failedDialog = new DepositFailedDialog(getActivity());
            }
            if (!MelnofenUtils.isBlank(error)) {
                this.failedDialog.setErrorMessage(error);
            }
            this.failedDialog.show();
        }
    }

    /**
     * Built on first use and reused afterwards; nothing is shown when the fragment is detached.
     */
    private void showPendingDialog() {
        if (getActivity() != null) {
            if (this.pendingDialog == null) {
                this.pendingDialog = new PendingDepositDialog(getActivity());
            }
            this.pendingDialog.show();
        }
    }

    /**
     * Same lazy build and reuse as the pending dialog, with the dialog's own default message.
     */
    private void showErrorDialog() {
        if (getActivity() != null) {
            if (this.infoDialog == null) {
                this.infoDialog = new SomethingWrongDialog(getActivity());
            }
            this.infoDialog.show();
        }
    }

    /**
     * Same lazy build and reuse; opened from the tips icon next to the CVV field.
     */
    private void showCvvTipsDialog() {
        if (getActivity() != null) {
            if (this.cvvTipsDialog == null) {
                this.cvvTipsDialog = new CvvTipsDialog(getActivity());
            }
            this.cvvTipsDialog.show();
        }
    }

    /**
     * Built once, with the quit text on the first button and the continue text on the second;
     * retainClickListener handles both.
     */
    private void showRetainDialog() {
        if (this.retainDialog == null && getActivity() != null) {
            this.retainDialog = new NormalDialog(getActivity(), this.retainClickListener);
            this.retainDialog.setContentText(getResources().getString(R.string.retain_content_text));
            this.retainDialog.setFirstButtonText(getResources().getString(R.string.retain_quit_text));
            this.retainDialog.setSecondButtonText(getResources().getString(R.string.retain_continue_text));
        }
        this.retainDialog.show();
    }


    /**
     * Re-applied on every start: full screen width, 301 dp high, transparent background and bottom
     * gravity, with the popup animation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int screenWidth = SystemInfo.getScreenWidth();
        int screenHeight = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            window.setLayout(screenWidth, MelnofenUtils.dpToPx(MyApp.instance, this.dialogWindowHeight));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Keeps full width and changes only the height, given in dp; e.g. cvvWindowHeight 338 becomes
     * dpToPx of 338 for the current density.
     */
    private void setWindowHeight(int i) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(SystemInfo.getScreenWidth(), MelnofenUtils.dpToPx(MyApp.instance, i));
        }
    }

    /**
     * cancel() runs the retain dialog's cancel path; a dialog that was never built is skipped.
     */
    private void cancelRetainDialog() {
        Dialog dialog = this.retainDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }


    /**
     * Cleanup after the base dismiss: leaves EventBus, stops and drops the status timer, and
     * detaches the keyboard listener.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBusUtils.unregister(this);
        if (this.statusTimer != null) {
            this.statusTimer.cancel();
            this.statusTimer = null;
        }
        if (this.keyboardChangeListener != null) {
            this.keyboardChangeListener.detach();
        }
    }

    /**
     * The cancel path unregisters and detaches the keyboard listener as dismiss does.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        EventBusUtils.unregister(this);
        if (this.keyboardChangeListener != null) {
            this.keyboardChangeListener.detach();
        }
    }

    /**
     * Reply to the backend card deposit. With result 1 the status in the data is compared
     * case-insensitively: the four send_ statuses and pending open a follow-up dialog, success
     * posts the deposit-success event, failed and unknown statuses show error dialogs, and
     * open_url starts bank authentication. A blank status does nothing more.
     */
    public void ApiHandlePaystackCardDeposit(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1) {
                // Re-enables the button before routing, so it is usable again behind any follow-up
                // dialog.
                this.loading = false;
                updatePayButton(this.stateEnabled, String.valueOf(this.money));
                // With the holder name not yet resolved, the typed name is sent alongside; its
                // reply lands in the user-name handler.
                if (!this.holderNameResolved) {
                    Api.paystackDepositDepositUserName(this.handler, this.cardHolderNameInput.getText().toString().trim(), "ApiHandlePaystackDepositDepositUserName");
                }
                // The data is read as a fastjson JSONObject, whose getString gives null for a
                // missing key; the dialogs below receive "" in place of blank values.
                JSONObject jsonObject = (JSONObject) melnofenResponse.data;

                String reference = jsonObject.getString("reference");
                String status = jsonObject.getString("status");
                String displayText = jsonObject.getString("display_text");
                String url = jsonObject.getString("url");
                if (!MelnofenUtils.isBlank(status)) {
                    if (status.equalsIgnoreCase("send_pin")) {
                        // Each follow-up dialog gets the status, reference, display text, bank
                        // name and amount, and is shown only while this fragment still has a
                        // fragment manager.
                        DialogFragment dialog = EnterCardPinDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(this.bankName) ? "" : this.bankName, this.money);
                        if (getFragmentManager() != null) {
                            dialog.show(getFragmentManager(), "enterCardPinDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_phone")) {
                        DialogFragment dialog2 = EnterCardPhoneDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(this.bankName) ? "" : this.bankName, this.money);
                        if (getFragmentManager() != null) {
                            dialog2.show(getFragmentManager(), "addYourCardPhone");
                        }
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        DialogFragment dialog3 = OneTimeSetupDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(this.bankName) ? "" : this.bankName, this.money);
                        if (getFragmentManager() != null) {
                            dialog3.show(getFragmentManager(), "oneTimeSetupDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        DialogFragment dialog4 = EnterCardOtpDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(this.bankName) ? "" : this.bankName, this.money);
                        if (getFragmentManager() != null) {
                            dialog4.show(getFragmentManager(), "addYourCardOtp");
                        }
                    } else if (status.equalsIgnoreCase("success")) {
                        // This fragment is subscribed too, so the event also closes it through
                        // onEvent.
                        Message message2 = new Message();
                        message2.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(message2);
                    } else if (status.equalsIgnoreCase("pending")) {
                        DialogFragment dialog5 = PayPendingDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, MelnofenUtils.isBlank(this.bankName) ? "" : this.bankName, this.money);
                        if (getFragmentManager() != null) {
                            dialog5.show(getFragmentManager(), "payPendingDialog");
                        }
                    } else if (status.equalsIgnoreCase("failed")) {
                        // A blank display text keeps the failed dialog's previous message.
                        showFailedDialog(displayText);
                    } else if (status.equalsIgnoreCase("open_url")) {
                        if (getActivity() != null && !MelnofenUtils.isBlank(url)) {
                            // Needs a non-blank url and a host activity, and uses the activity's
                            // support fragment manager rather than this fragment's.
                            DialogFragment authenticationDialog = BankAuthenticationDialog.newInstance(url, MelnofenUtils.isBlank(this.bankName) ? "" : this.bankName, this.money);
                            authenticationDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                        }
                    } else {
                        showErrorDialog();
                    }
                }
            } else if (melnofenResponse.result != Api.API_DENIED_BY_FRAUD) {
                this.loading = false;
                updatePayButton(this.stateEnabled, String.valueOf(this.money));
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    if (getActivity() != null) {
                        SomethingWrongDialog wrongDialog = new SomethingWrongDialog(getActivity());
                        wrongDialog.setMessage(melnofenResponse.info);
                        wrongDialog.show();
                    } else {
                        ToastUtils.showToast(melnofenResponse.info);
                    }
                }
            } else if (this.fromFlutter) {
                if (!MelnofenUtils.isBlank(this.bankName)) {
                    Api.getPaystackBanks(this.handler, "ApiHandlerGetPaystackBanksCard");
                } else {
                    Api.depositWithBankTransfer(this.handler, String.valueOf(this.money), "ApiHandlerDepositWithBankTransferCard");
                }
            } else {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("payAmount", String.valueOf(this.money));
                intent.putExtra("title", "Deposit");
                intent.putExtra("url", Api.H5_HOST + "/ngFlutterInline.html");
                startActivity(intent);
                this.loading = false;
                updatePayButton(this.stateEnabled, String.valueOf(this.money));
            }
        } else {
            this.loading = false;
            updatePayButton(this.stateEnabled, String.valueOf(this.money));
        }
    }

    /**
     * Looks the bank name up in the returned list by exact, case-sensitive match. Every matching
     * entry opens its own USSD dialog, so a duplicated name opens more than one. An empty list, a
     * blank bank name or no match falls back to the bank-transfer request.
     */
    public void ApiHandlerGetPaystackBanksCard(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1) {
                ArrayList arrayList = (ArrayList) melnofenResponse.data;
                if (arrayList == null || arrayList.size() <= 0 || MelnofenUtils.isBlank(this.bankName)) {
                    Api.depositWithBankTransfer(this.handler, String.valueOf(this.money), "ApiHandlerDepositWithBankTransferCard");
                } else {
                    // The list is turned into text and parsed back with fastjson so each entry
                    // becomes a typed bank object; the same text is handed to the USSD dialog.
                    List<ChooseYourBankUssdInfo> banks = JSON.parseArray(arrayList.toString(), ChooseYourBankUssdInfo.class);
                    int found = 0;
                    for (int i = 0; i < banks.size(); i++) {
                        if (banks.get(i).getBankName().equals(this.bankName)) {
                            String type = banks.get(i).getType();
                            DialogFragment ussdDialog = ChangeUssdCodePayDialog.newInstance(this.money, type, banks.get(i).getBankName(), MyApp.instance.getResources().getString(R.string.failed_to_deposit), MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay), MyApp.instance.getResources().getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction), arrayList.toString());
                            if (getFragmentManager() != null) {
                                ussdDialog.show(getFragmentManager(), "ChangeUssdCodePayDialog");
                            }
                            found = 1;
                        }
                    }
                    if (found == 0) {
                        Api.depositWithBankTransfer(this.handler, String.valueOf(this.money), "ApiHandlerDepositWithBankTransferCard");
                    }
                }
                // The button is re-enabled on every path, even when the bank-transfer request has
                // just been sent.
                this.loading = false;
                updatePayButton(this.stateEnabled, String.valueOf(this.money));
                return;
            }
            this.loading = false;
            updatePayButton(this.stateEnabled, String.valueOf(this.money));
            return;
        }
        this.loading = false;
        updatePayButton(this.stateEnabled, String.valueOf(this.money));
    }

    /**
     * Re-enables the button first; with result 1 and data present it opens the instant-transfer
     * dialog with the returned account, bank and reference, each blank value replaced by "". Any
     * other result shows nothing.
     */
    public void ApiHandlerDepositWithBankTransferCard(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            this.loading = false;
            updatePayButton(this.stateEnabled, String.valueOf(this.money));
            if (melnofenResponse.result == 1) {
                JSONObject jsonObject = (JSONObject) melnofenResponse.data;
                if (jsonObject != null) {
                    String transferAccount = jsonObject.getString("transfer_account");
                    String transferBank = jsonObject.getString("transfer_bank");
                    String reference = jsonObject.getString("reference");
                    this.transferDialog = ChangeInstantTransferPayDialog.newInstance(String.valueOf(this.money), MelnofenUtils.isBlank(transferAccount) ? "" : transferAccount, MelnofenUtils.isBlank(transferBank) ? "" : transferBank, MelnofenUtils.isBlank(reference) ? "" : reference, MyApp.instance.getResources().getString(R.string.failed_to_deposit), MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay));
                    if (getFragmentManager() != null) {
                        this.transferDialog.show(getFragmentManager(), "ChangeInstantTransfer");
                    }
                }
            }
        } else {
            this.loading = false;
            updatePayButton(this.stateEnabled, String.valueOf(this.money));
        }
    }

    /**
     * With result 1 it stops the timer and closes the dialog. With result 0 and at least 10
     * retries it stops the timer and ends on the info text: "prending" shows the pending dialog
     * and posts the success event, "failed" shows the failed dialog, anything else a generic
     * error. Other cases, and failed calls, change nothing.
     */
    public void ApiHandlerDepositCheckStatus(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1) {
                this.statusResolved = true;
                this.retryCount = 0;
                if (this.statusTimer != null) {
                    this.statusTimer.cancel();
                    this.statusTimer = null;
                }
                this.loading = false;
                updatePayButton(this.stateEnabled, String.valueOf(this.money));
                dismiss();
            } else if (melnofenResponse.result == 0 && this.retryCount >= 10) {
                this.statusResolved = true;
                if (this.statusTimer != null) {
                    this.statusTimer.cancel();
                    this.statusTimer = null;
                }
                // The posted success event reaches this fragment's onEvent as well, which closes
                // it behind the pending dialog.
                if (melnofenResponse.info.equals("prending")) {
                    showPendingDialog();
                    Message message2 = new Message();
                    message2.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                    EventBusUtils.sendEvent(message2);
                } else if (melnofenResponse.info.equals("failed")) {
                    // An empty message keeps whatever text the failed dialog already holds.
                    showFailedDialog("");
                } else {
                    showErrorDialog();
                }
                this.loading = false;
                updatePayButton(this.stateEnabled, String.valueOf(this.money));
            }
        }
    }

    /**
     * Keeps the reference, email and amount from the order object when the call succeeds with
     * data; the button is re-enabled on every path.
     */
    public void ApiHandlePaystackCreateOrder(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1 && melnofenResponse.data != null) {
                PaystackCreateOrder order = (PaystackCreateOrder) melnofenResponse.data;
                this.paystackRef = order.getRef();
                this.paystackEmail = order.getEmail();
                this.paystackAmount = order.getAmount();
                this.loading = false;
                updatePayButton(this.stateEnabled, String.valueOf(this.money));
                return;
            }
            this.loading = false;
            updatePayButton(this.stateEnabled, String.valueOf(this.money));
            return;
        }
        this.loading = false;
        updatePayButton(this.stateEnabled, String.valueOf(this.money));
    }

    /**
     * Reply to the holder-name submission. Data "1" locks the name: the input is hidden and its
     * trimmed text copied into the read-only label, which still works because a hidden view keeps
     * its text. Another result with info text shows it in a confirm dialog, or as a toast when
     * detached.
     */
    public void ApiHandlePaystackDepositDepositUserName(Message message) {
        if (message.arg1 == Api.API_OK) {
            this.loading = false;
            updatePayButton(this.stateEnabled, String.valueOf(this.money));
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1) {
                String nameResult = (String) melnofenResponse.data;
                if (!MelnofenUtils.isBlank(nameResult) && nameResult.equals("1")) {
                    LinearLayout linearLayout = this.cardHolderCardLayout;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    TextView textView = this.cardHolderCardText;
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        this.cardHolderCardText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
                    }
                    LinearLayout linearLayout2 = this.cardHolderNameLayout;
                    if (linearLayout2 != null) {
                        linearLayout2.setClickable(false);
                        this.cardHolderNameLayout.setBackgroundResource(R.drawable.shape_card_holder_bg_gray);
                    }
                    EditText editText = this.cardHolderNameInput;
                    if (editText != null) {
                        editText.setVisibility(View.GONE);
                    }
                    ImageView imageView = this.cardHolderNameClearIcon;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                    TextView textView2 = this.cardHolderNameText;
                    if (textView2 != null) {
                        textView2.setVisibility(View.VISIBLE);
                        this.cardHolderNameText.setText(this.cardHolderNameInput.getText().toString().trim());
                    }
                    // Both flags end true, so a later successful deposit reply does not send the
                    // name again.
                    this.cardHolderValid = true;
                    this.holderNameResolved = true;
                }
            } else if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                if (getActivity() != null) {
                    ConfirmDepositDialog confirmDepositDialog = new ConfirmDepositDialog(getActivity());
                    confirmDepositDialog.setContentText(melnofenResponse.info);
                    confirmDepositDialog.show();
                } else {
                    ToastUtils.showToast(melnofenResponse.info);
                }
            }
        } else {
            this.loading = false;
            updatePayButton(this.stateEnabled, String.valueOf(this.money));
        }
    }

    /**
     * The first button closes the retain dialog and this one; the second closes only the retain
     * dialog and keeps the card form open.
     */
    private final View.OnClickListener retainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.dialog_normal_first_btn_tv) {
                cancelRetainDialog();
                dismiss();
            } else if (id == R.id.dialog_normal_second_btn_tv) {
                cancelRetainDialog();
            }
        }
    };
}
