/*
 * Drives a bank-account deposit form. The user picks a bank from a list fetched at start-up, types
 * an account number, and taps a pay button that sends the deposit request. The pay button is
 * enabled only when a bank is chosen and the account number is 12 characters long, and it stays
 * locked in a loading state until a reply handler clears isLoading. Each request passes, as its
 * last argument, the name of the handler method below that processes its reply, and the deposit
 * reply's status decides which follow-up dialog opens. A fraud denial, or any other failed result,
 * falls back to a Flutter deposit or to a USSD or bank-transfer path, and success or a change of
 * method closes the form through eventSubject.
 */
package com.melnofen.android.payment.views.ngfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melnofen.android.api.bean.deposit.ChooseYourBankListInfo;
import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeUssdCodePayDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.bank.SelectABankDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.BankAuthenticationDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardOtpDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPhoneDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.EnterCardPinDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.OneTimeSetupDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.PayPendingDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.KeyboardChangeListener;

import org.greenrobot.eventbus.ThreadMode;

import watcher.AccountNumberWatcher;

/**
 * Acts as the click listener for every tappable view it binds and as the listener the
 * account-number watcher calls on each edit. The public fields hold view references and form state
 * shared among these callbacks and the reply handlers.
 */
public class NGFragmentBangAccount_AddNewCard extends BaseFragment implements View.OnClickListener, AccountNumberWatcher.AccountNumberWatcherListener {
    public RelativeLayout closeLayout;
    /**
     * Created only when an activity is attached while the view is built; onDestroy detaches it
     * only if it exists.
     */
    public KeyboardChangeListener statusHelper;
    public int defaultWidth = 424, defaultHeight = 318;
    public TextView bankNameText;
    public LinearLayout selectBankLayout;
    public LinearLayout accountNumberBankLayout;
    public EditText accountNumberEditText;
    public ImageView selectBankIcon;
    public ImageView accountNumberCleanIcon;
    public TextView accountNumberDesText;
    public TextView accountNumberTitleText;
    public LinearLayout depositButtonLayout;
    public LoadingView depositLoadingView;
    public TextView depositButtonText;

    /**
     * Both are set from the bank-selection result. bankName must be non-null by the time a failed
     * deposit reply arrives, because the fraud and error branches call equals on it.
     */
    public String bankName;
    public String bankCode;
    /**
     * When true, tapping close asks for confirmation through the retain dialog instead of closing
     * at once.
     */
    public boolean hasUnsavedChanges;
    /**
     * Receives a PaymentMessage with msgWhat 0 whenever the form asks to close; while it is null,
     * close requests are dropped.
     */
    public io.reactivex.subjects.PublishSubject<PaymentMessage> eventSubject;

    /**
     * These button states are used as case labels in updateDepositButton, so they must stay
     * compile-time constants.
     */
    public final int stateDisabled = 3, stateEnabled = 4, stateLoading = 5;
    /**
     * True from the moment stateLoading is applied until a reply handler clears it; while true,
     * disabled and enabled updates are ignored.
     */
    public boolean isLoading = false;
    /**
     * True only when the watcher last reported exactly 12 characters.
     */
    public boolean isAccountNumberValid = false;
    /**
     * Set by onActivityResult: true after a backend bank is picked, and false on any other result,
     * even if a bank was chosen before.
     */
    public boolean isBankSelected = false;
    public String accountNumberInput;
    /**
     * Account number with spaces removed, captured when the pay button is tapped and reused for
     * the Flutter fallback request.
     */
    public String accountNumber;
    public int payAmount;
    /**
     * Raw bank list from the deposit-banks reply. It is handed to dialogs and reparsed through
     * toString, so its string form must be a JSON array.
     */
    public ArrayList bankList = new ArrayList();
    /**
     * Raw USSD bank list, passed to the selection dialog as text in the same way as bankList.
     */
    public ArrayList ussdBankList = new ArrayList();
    public SelectABankDialog selectBankDialog;
    /**
     * -1 means no bank has been chosen yet. Afterwards it holds the index returned by the
     * selection dialog, which onActivityResult uses to index bankList.
     */
    public int selectedBankPosition = -1;
    /**
     * These three dialogs are built on first use and the same instance is shown on later calls.
     */
    public NormalDialog retainDialog;
    public DepositFailedDialog errorDialog;
    public SomethingWrongDialog progressDialog;
    /**
     * bankListLayout stays hidden and bankListLoadingLayout stays shown until the bank list reply
     * succeeds.
     */
    public LinearLayout bankListLayout;
    public LinearLayout bankListLoadingLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_add_your_bank_account, null);
        handler.onTextReceived("kNGFragmentBankAccount_AddNewCard");
        closeLayout = view.findViewById(R.id.close);
        if (getActivity() != null) {
            statusHelper = KeyboardChangeListener.create(getActivity());
        }
        bankNameText = view.findViewById(R.id.select_a_bank_text_tv);
        selectBankLayout = view.findViewById(R.id.select_a_bank_ll);
        selectBankIcon = view.findViewById(R.id.select_a_bank_icon_iv);
        accountNumberBankLayout = view.findViewById(R.id.account_number_bank_ll);
        accountNumberEditText = view.findViewById(R.id.account_number_bank_et);
        accountNumberCleanIcon =  view.findViewById(R.id.account_number_clean_iv);
        accountNumberDesText = view.findViewById(R.id.account_number_des_tv);
        accountNumberTitleText = view.findViewById(R.id.account_number_bank_title_text_tv);
        // The watcher, built with 4 and a maximum length of 12, reports each edit back through
        // onAccountNumberChanged.
        AccountNumberWatcher accountNumberWatcher = new AccountNumberWatcher(accountNumberEditText, 4);
        accountNumberWatcher.setMaxLength(12);
        accountNumberWatcher.setListener(this);
        accountNumberEditText.addTextChangedListener(accountNumberWatcher);
        depositButtonLayout = view.findViewById(R.id.nigeria_bank_dialog_btn_ll);
        depositLoadingView = view.findViewById(R.id.nigeria_bank_dialog_btn_loading_iv);
        depositButtonText = view.findViewById(R.id.nigeria_bank_dialog_btn_tv);
        bankListLayout =  view.findViewById(R.id.add_bank_withdraw_layout);
        bankListLoadingLayout =  view.findViewById(R.id.add_bank_withdraw_loading);
        // The form is hidden behind a loading layout until ApiHandlePaystackDepositBanks gets a
        // successful reply.
        bankListLayout.setVisibility(View.GONE);
        bankListLoadingLayout.setVisibility(View.VISIBLE);
        // bindListeners also starts both bank list requests, so these fetches begin as soon as the
        // view is created.
        bindListeners();
        // The button starts disabled. payAmount is converted to text, so an amount of zero shows
        // as "0" rather than being formatted.
        updateDepositButton(stateDisabled, String.valueOf(payAmount));
        // Registration here is paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (statusHelper != null) {
            statusHelper.detach();
        }
    }

    /**
     * Delivered on the main thread. Each posted event is cast to Message, so any event of another
     * type would throw here. Deposit success, including the one this fragment posts itself, and a
     * method change all close the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        switch (msg.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                emitCloseEvent();
                break;
            case EventBusAction.CHANGE_METHOD:
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                emitCloseEvent();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The account number field is also registered for clicks but falls
        // through to default.
        switch (view.getId()) {
            case R.id.close:
                // With unsaved changes and an attached activity, the retain dialog decides whether
                // to close. Otherwise the form closes at once.
                if (hasUnsavedChanges) {
                    if (getActivity() != null) {
                        showRetainDialog();
                    } else {
                        emitCloseEvent();
                    }
                } else {
                    emitCloseEvent();
                }
                break;

            case R.id.select_a_bank_ll:
                // The selection dialog gets both lists as JSON text, the current position so it
                // can mark it, and the amount. Request code 1 here is the one onActivityResult
                // checks for.
                selectBankDialog = SelectABankDialog.newInstance(bankList.toString(), selectedBankPosition, ussdBankList.toString(), payAmount);
                if (getFragmentManager() != null) {
                    selectBankDialog.setTargetFragment(this, 1);
                    selectBankDialog.show(getFragmentManager(), "addSelectBankDialog");
                }
                break;
            case R.id.account_number_clean_iv:
                // Clearing the text resets validity directly and refreshes the button, which then
                // disables it.
                accountNumberEditText.setText("");
                accountNumberCleanIcon.setVisibility(View.GONE);
                isAccountNumberValid = false;
                refreshDepositButton();
                break;
            case R.id.nigeria_bank_dialog_btn_ll:
                String accountNumberBankText = accountNumberEditText.getText().toString().trim();
                // Blank input shows the invalid-account error and sends nothing, leaving the
                // button state unchanged.
                if (MelnofenUtils.isBlank(accountNumberBankText)) {
                    showAccountNumberError(R.drawable.shape_add_your_card_error, View.VISIBLE,R.string.invalid_account_number, R.color.color_f23441);
                    break;
                } else {
                    accountNumber = MelnofenUtils.removeSpaces(accountNumberBankText);
                }
                // The loading state goes on before the request, so the button cannot be tapped
                // again while it is in flight; amount is unused in that state, hence null.
                updateDepositButton(stateLoading, null);
                Api.getPaystackBankDeposit(handler, String.valueOf(payAmount), bankCode, accountNumber, bankName, "ApiHandlePaystackBankDeposit");
                break;
            default:
                break;
        }
    }

    /**
     * Wires every click target to onClick, styles the account field on focus changes, limits its
     * keys, and starts the two bank-list requests. It must run after all view fields are bound,
     * since it dereferences them.
     */
    public void bindListeners() {
        closeLayout.setOnClickListener(this);
        accountNumberEditText.setOnClickListener(this);
        accountNumberCleanIcon.setOnClickListener(this);
        selectBankLayout.setOnClickListener(this);
        depositButtonLayout.setOnClickListener(this);
        accountNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus highlights the field and shows its title; losing focus restores
                // the plain background and a grey title. Both branches hide the description text,
                // so an error from showAccountNumberError disappears on the next focus change.
                if (hasFocus) {
                    accountNumberBankLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_green);
                    accountNumberDesText.setVisibility(View.GONE);
                    accountNumberTitleText.setVisibility(View.VISIBLE);
                    accountNumberTitleText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_10A310));
                    accountNumberEditText.setHint(MyApp.instance.getResources().getString(R.string.digit_10_number));
                } else {
                    accountNumberBankLayout.setBackgroundResource(R.drawable.payment_input_edit_bg);
                    accountNumberEditText.setHint(MyApp.instance.getResources().getString(R.string.digit_10_number));
                    accountNumberDesText.setVisibility(View.GONE);
                    accountNumberTitleText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
                }
            }
        });
        // Only digits and a space are accepted, and a numeric keyboard is requested. The space is
        // stripped by removeSpaces before the number is sent.
        accountNumberEditText.setKeyListener(new DigitsKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                String arrayStr = "0123456789 ";
                char[] clean = arrayStr.toCharArray();
                return clean;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }
        });

        /*获取银行列表*/
        Api.getPaystackDepositBanks(handler, "ApiHandlePaystackDepositBanks");
       /*获取银行 ussd 列表*/
        Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksUssd");
    }
    /**
     * Asks for stateEnabled only when the account number is valid and a bank is selected, and for
     * stateDisabled otherwise. Both requests are ignored while isLoading is true.
     */
    public final void refreshDepositButton() {
        if (isAccountNumberValid && isBankSelected) {
            updateDepositButton(stateEnabled, String.valueOf(payAmount));
        } else {
            updateDepositButton(stateDisabled, String.valueOf(payAmount));
        }
    }

    /**
     * Called by the watcher with the current text. Non-blank text shows the clear icon and is
     * valid only at exactly 12 characters; for example, 11 characters leaves the button disabled.
     * Blank text hides the icon and disables the button directly. Exceptions from these UI updates
     * are logged, not rethrown.
     */
    @Override
    public void onAccountNumberChanged(String accountNumberBankText) {
        accountNumberInput = accountNumberBankText;
        try {
            if (!MelnofenUtils.isBlank(accountNumberBankText)) {
                accountNumberCleanIcon.setVisibility(View.VISIBLE);
                isAccountNumberValid = accountNumberBankText.length() == 12;
                refreshDepositButton();
            } else {
                isAccountNumberValid = false;
                accountNumberCleanIcon.setVisibility(View.GONE);
                updateDepositButton(stateDisabled, String.valueOf(payAmount));
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 374);
        }
    }



    /**
     * Takes four resource ids: a background drawable, a visibility constant, a string and a color.
     * The pay-button path passes the error background, VISIBLE, the invalid-account text and an
     * error color.
     */
    public final void showAccountNumberError( int mBackgroundLayout,int mAccountNumberDes,int mAccountNumberDesText,int mAccountNumberDesTextColor) {
        accountNumberBankLayout.setBackgroundResource(mBackgroundLayout);
        accountNumberDesText.setVisibility(mAccountNumberDes);
        accountNumberDesText.setText(getResources().getString(mAccountNumberDesText));
        accountNumberDesText.setTextColor(getResources().getColor(mAccountNumberDesTextColor));
    }

    /**
     * The first button quits: it dismisses the dialog and closes the form. The second continues:
     * it only dismisses, keeping the entered data.
     */
    public View.OnClickListener retainDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    dismissRetainDialog();
                    emitCloseEvent();
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    dismissRetainDialog();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The dialog is created only when an activity exists. Its only caller checks getActivity
     * first, which this method relies on the first time it runs.
     */
    public final void showRetainDialog() {
        if (retainDialog == null && getActivity() != null) {
            retainDialog = new NormalDialog(getActivity(), retainDialogListener);
            retainDialog.setContentText(getResources().getString(R.string.retain_content_text));
            retainDialog.setFirstButtonText(getResources().getString(R.string.retain_quit_text));
            retainDialog.setSecondButtonText(getResources().getString(R.string.retain_continue_text));
        }
        retainDialog.show();
    }

    public final void dismissRetainDialog() {
        if (retainDialog != null) {
            retainDialog.cancel();
        }
    }

    /**
     * Does nothing without an activity. The message is set only when the dialog is first created,
     * so later calls show the same instance with that first message. A blank message leaves the
     * dialog's own text.
     */
    public final void showErrorDialog(String info) {
        if (getActivity() == null) {
            return;
        }
        if (errorDialog == null) {
            errorDialog = new DepositFailedDialog(getActivity());
            if (!MelnofenUtils.isBlank(info)) {
                errorDialog.setErrorMessage(info);
            }
        }
        errorDialog.show();
    }

    /**
     * Shown for any non-blank deposit status the handlers do not recognise. It does nothing
     * without an activity, and it builds the dialog once and reuses it.
     */
    public final void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new SomethingWrongDialog(getActivity());
        }
        progressDialog.show();
    }


    /**
     * Updates the deposit button for the given state (disabled, enabled or loading).
     * @param state
     * @param amount
     */
    public final void updateDepositButton(int state, String amount) {
        // Calls made before the views are bound are ignored.
        if (depositLoadingView == null || depositButtonText == null || depositButtonLayout == null) {
            return;
        }
        // The disabled and enabled states call equals on amount, so it must be non-null for them.
        // A value of "0" is shown as is; any other value is parsed as a float and formatted with
        // the #,##0 pattern.
        switch (state) {
            case stateDisabled:
                // While isLoading is true, the disabled and enabled states are ignored, so typing
                // cannot re-arm a request that is in flight. Every path that ends a request sets
                // isLoading to false before asking for stateEnabled.
                if (!isLoading) {
                    depositLoadingView.setVisibility(View.GONE);
                    depositButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money),
                            amount.equals("0") ? amount : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0")));
                    depositButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    depositButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    depositButtonLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!isLoading) {
                    depositLoadingView.setVisibility(View.GONE);
                    depositButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money),
                            amount.equals("0") ? amount : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0")));
                    depositButtonText.setTextColor(getResources().getColor(R.color.white));
                    depositButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    depositButtonLayout.setEnabled(true);
                }
                break;
            case stateLoading:
                // Nothing in this method clears isLoading, so every reply path must reset it
                // before stateEnabled can take effect.
                isLoading = true;
                depositLoadingView.setVisibility(View.VISIBLE);
                depositButtonText.setText(getResources().getString(R.string.loading));
                depositButtonText.setTextColor(getResources().getColor(R.color.white));
                depositButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                depositButtonLayout.setEnabled(false);
                isLoading = true;
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the bank-selection dialog's reply: request code 1, set in onClick, with
        // result code 2. Any other result, including a cancel, marks no bank as selected.
        if (1 == requestCode && 2 == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            // The extras carry the bank name, the bank code and the list position. The position
            // indexes bankList after bankList is reparsed from its JSON text.
            bankName = (String) bundle.get("bankName");
            bankCode = (String) bundle.get("bankCode");
            selectedBankPosition = bundle.getInt("mPosition");

            selectBankIcon.setVisibility(View.VISIBLE);
            bankNameText.setText(MelnofenUtils.isBlank(bankName) ? "" : bankName);

            List<ChooseYourBankListInfo> bankListInfos = JSON
                    .parseArray(bankList.toString(), ChooseYourBankListInfo.class);
            // A bank not flagged as backend is paid through the inline web page instead. The
            // amount goes to WebViewActivity, and this form closes without enabling the button.
            if (!bankListInfos.get(selectedBankPosition).isBackend()) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("payAmount", String.valueOf(payAmount));
                intent.putExtra("payChange","bank");
                intent.putExtra("title", "Deposit");
                intent.putExtra("url", Api.H5_HOST +"/ngDepositInline.html");
                startActivity(intent);
                emitCloseEvent();
                return;
            }
            if (getActivity() != null) {
                // The icon is loaded by bank code and only while an activity is attached.
                Glide.with(getActivity()).load(MelnofenUtils.getBankImageUrl(bankCode)).into(selectBankIcon);
            }
            isBankSelected = true;
        } else {
            isBankSelected = false;
        }
        // Runs for both outcomes, so a cancelled or rejected selection disables the button.
        refreshDepositButton();
    }

    /**
     * msgWhat 0 is the close signal for whoever set eventSubject. Without a subscriber nothing
     * happens, and the fragment does not remove itself.
     */
    public final void emitCloseEvent() {
        if (eventSubject != null) {
            PaymentMessage message = new PaymentMessage();
            message.msgWhat = 0;
            eventSubject.onNext(message);
        }
    }
    /*Get deposit bank list*/
    public void ApiHandlePaystackDepositBanks(Message msg) {
        // Only a successful reply with result 1 reveals the form; on any failure the loading
        // layout stays visible. An empty list keeps the previous bankList and shows the server's
        // info text if there is any.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                bankListLayout.setVisibility(View.VISIBLE);
                bankListLoadingLayout.setVisibility(View.GONE);
                ArrayList bankLists = (ArrayList) response.data;
                if (bankLists != null && bankLists.size() > 0) {
                    // The old list object is emptied before the field is pointed at the reply's
                    // list.
                    bankList.clear();
                    bankList = bankLists;
                } else if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                }
            } else {
                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                }
            }
        }
    }
    /*Get bank ussd list*/
    public void ApiHandlerGetPaystackBanksUssd(Message msg) {
        // Replaces ussdBankList only with a non-empty successful reply. Failures are silent and
        // keep the previous list.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList bankUssdList = (ArrayList) response.data;
                if (bankUssdList != null && bankUssdList.size() > 0) {
                    ussdBankList.clear();
                    ussdBankList = bankUssdList;
                }
            }
        }
    }
    /*Paystack bank deposit*/
    public void ApiHandlePaystackBankDeposit(Message msg) {
        // A transport failure, where arg1 is not OK, only unlocks the button. With result 1, the
        // status string picks the next step. Each dialog gets the status, reference, display text
        // and bank name, with blanks turned into empty strings, plus the amount.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject json = (JSONObject) response.data;
                String reference = json.getString("reference");
                String status = json.getString("status");
                String displayText = json.getString("display_text");
                String url = json.getString("url");
                // A blank status opens nothing but still unlocks the button below.
                if (!MelnofenUtils.isBlank(status)){
                    if (status.equalsIgnoreCase("send_pin")) {
                        DialogFragment enterCardPinDialog = EnterCardPinDialog.newInstance(status
                                ,MelnofenUtils.isBlank(reference) ? "" : reference
                                , MelnofenUtils.isBlank(displayText) ? "" : displayText
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_phone")) {
                        DialogFragment enterCardPhoneDialog = EnterCardPhoneDialog.newInstance(status
                                ,MelnofenUtils.isBlank(reference) ? "" : reference
                                , MelnofenUtils.isBlank(displayText) ? "" : displayText
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                        }
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        DialogFragment oneTimeSetupDialog = OneTimeSetupDialog.newInstance(status
                                , MelnofenUtils.isBlank(reference) ? "" : reference
                                , MelnofenUtils.isBlank(displayText) ? "" : displayText
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        DialogFragment enterCardOtpDialog = EnterCardOtpDialog.newInstance(status
                                , MelnofenUtils.isBlank(reference) ? "" : reference
                                , MelnofenUtils.isBlank(displayText) ? "" : displayText
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                        }
                    } else if (status.equalsIgnoreCase("success")) {
                        // Success is broadcast rather than handled here; this fragment's own
                        // onEvent receives it and closes the form.
                        Message msgs = new Message();
                        msgs.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(msgs);
                    } else if (status.equalsIgnoreCase("pending")) {
                        DialogFragment payPendingDialog = PayPendingDialog.newInstance(status
                                , MelnofenUtils.isBlank(reference) ? "" : reference
                                , MelnofenUtils.isBlank(displayText) ? "" : displayText
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                        }
                    } else if (status.equalsIgnoreCase("failed")) {
                        showErrorDialog(displayText);
                    } else if (status.equalsIgnoreCase("open_url")) {
                        // Needs an activity and a non-blank url. The dialog goes on the activity's
                        // fragment manager rather than getFragmentManager.
                        if (getActivity() != null && !MelnofenUtils.isBlank(url)) {
                            if (getActivity() != null && !MelnofenUtils.isBlank(url)) {
                                BankAuthenticationDialog bankAuthenticationDialog = BankAuthenticationDialog
                                        .newInstance(url, MelnofenUtils.isBlank(bankName)
                                                ? "" : bankName, payAmount);
                                bankAuthenticationDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                            }
                        }
                    } else{
                        // Any other non-blank status shows the generic dialog.
                        showProgressDialog();
                    }
                }
                // isLoading is cleared before stateEnabled is requested, because the enabled state
                // is ignored while loading.
                isLoading = false;
                updateDepositButton(stateEnabled, String.valueOf(payAmount));
            } else if (response.result == Api.API_DENIED_BY_FRAUD) {
                // Zenith and Sterling banks fall back to the Flutter deposit
                if (bankName.equals("Zenith Bank") || bankName.equals("Sterling Bank")){
                    // The button stays in loading here. isLoading is cleared later by
                    // ApiHandleGetFlutterBankDeposit or ApiHandlerGetPaystackBanksCard.
                    Api.getFlutterBankDeposit(handler, String.valueOf(payAmount), bankCode,accountNumber,bankName, "ApiHandleGetFlutterBankDeposit");
                } else {
                    // Other fraud-denied banks look for a USSD alternative for the chosen bank,
                    // keeping the button in loading until that reply arrives.
                    Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
                }
            } else if (bankName.equals("Zenith Bank") || bankName.equals("Sterling Bank")){
                // Any other failed result also goes to the USSD lookup, and the button stays in
                // loading until ApiHandlerGetPaystackBanksCard clears it.
                Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
            } else {
                Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
            }
        } else {
            // A transport failure unlocks the button without further requests.
            isLoading = false;
            updateDepositButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /**
     * Receives the USSD bank list fetched after a failed or fraud-denied deposit. If the chosen
     * bank is in it, a dialog offers paying by that bank's USSD code. Otherwise, or when the list
     * is empty or no bank name is set, a bank-transfer deposit is requested. Every outcome clears
     * isLoading and unlocks the button.
     */
    public void ApiHandlerGetPaystackBanksCard(Message msg) {
        if (msg.arg1 == Api.API_OK) {//判断是否可以申请的银行
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList ussdList = (ArrayList) response.data;
                if (ussdList != null && ussdList.size() > 0 && !MelnofenUtils.isBlank(bankName)) {
                    boolean isUssdBank = false;
                    List<ChooseYourBankUssdInfo> listData1 = JSON.parseArray(ussdList.toString(), ChooseYourBankUssdInfo.class);
                    // The loop does not stop at the first match, so every entry with the chosen
                    // bank's name opens its own dialog.
                    for (int i=0; i<listData1.size(); i++){
                        if (listData1.get(i).getBankName().equals(bankName)) { //银行名称
                            String ussdCode = listData1.get(i).getType();
                            // The entry's type is passed as the USSD code, together with the
                            // failure and fraud texts and the whole list as JSON text.
                            DialogFragment changeUssdCodePayDialog = ChangeUssdCodePayDialog.newInstance(payAmount
                                    , ussdCode
                                    , listData1.get(i).getBankName()//bankName
                                    , MyApp.instance.getResources().getString(R.string.failed_to_deposit)
                                    , MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay)
                                    , MyApp.instance.getResources().getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction)
                                    ,ussdList.toString());
                            if (getFragmentManager() != null) {
                                changeUssdCodePayDialog.show(getFragmentManager(), "ChangeUssdCodePayDialog");
                            }
                            isUssdBank = true;
                        }
                    }
                    if (!isUssdBank){
                        // No entry matched the chosen bank, so the deposit switches to a bank
                        // transfer for the same amount.
                        Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                    }
                } else {
                    Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                }
                isLoading = false;
                updateDepositButton(stateEnabled, String.valueOf(payAmount));
            } else {
                isLoading = false;
                updateDepositButton(stateEnabled, String.valueOf(payAmount));
            }
        } else {
            isLoading = false;
            updateDepositButton(stateEnabled, String.valueOf(payAmount));
        }
    }

    /*Flutter bank deposit*/
    public void ApiHandleGetFlutterBankDeposit(Message msg) {
        // Unlike the Paystack handler, this one clears isLoading before dispatching on the status.
        // The status branches otherwise match ApiHandlePaystackBankDeposit, including the
        // broadcast on success and the generic dialog for unknown statuses.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                isLoading = false;
                updateDepositButton(stateEnabled, String.valueOf(payAmount));
                JSONObject json = (JSONObject) response.data;
                String referenceC = json.getString("reference");
                String statusC = json.getString("status");
                String displayTextC = json.getString("display_text");
                String urlC = json.getString("url");
                if (!MelnofenUtils.isBlank(statusC)){
                    if (statusC.equalsIgnoreCase("send_pin")) {
                        DialogFragment enterCardPinDialog = EnterCardPinDialog.newInstance(statusC
                                ,MelnofenUtils.isBlank(referenceC) ? "" : referenceC
                                , MelnofenUtils.isBlank(displayTextC) ? "" : displayTextC
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                        }
                    } else if (statusC.equalsIgnoreCase("send_phone")) {
                        DialogFragment enterCardPhoneDialog = EnterCardPhoneDialog.newInstance(statusC
                                ,MelnofenUtils.isBlank(referenceC) ? "" : referenceC
                                , MelnofenUtils.isBlank(displayTextC) ? "" : displayTextC
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                        }
                    } else if (statusC.equalsIgnoreCase("send_birthday")) {
                        DialogFragment oneTimeSetupDialog = OneTimeSetupDialog.newInstance(statusC
                                , MelnofenUtils.isBlank(referenceC) ? "" : referenceC
                                , MelnofenUtils.isBlank(displayTextC) ? "" : displayTextC
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                        }
                    } else if (statusC.equalsIgnoreCase("send_otp")) {
                        DialogFragment enterCardOtpDialog = EnterCardOtpDialog.newInstance(statusC
                                , MelnofenUtils.isBlank(referenceC) ? "" : referenceC
                                , MelnofenUtils.isBlank(displayTextC) ? "" : displayTextC
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            enterCardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                        }
                    } else if (statusC.equalsIgnoreCase("success")) {
                        Message msgs = new Message();
                        msgs.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(msgs);
                    } else if (statusC.equalsIgnoreCase("pending")) {
                        DialogFragment payPendingDialog = PayPendingDialog.newInstance(statusC
                                , MelnofenUtils.isBlank(referenceC) ? "" : referenceC
                                , MelnofenUtils.isBlank(displayTextC) ? "" : displayTextC
                                , MelnofenUtils.isBlank(bankName) ? "" : bankName
                                , payAmount);
                        if (getFragmentManager() != null) {
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                        }
                    } else if (statusC.equalsIgnoreCase("failed")) {
                        showErrorDialog(displayTextC);
                    } else if (statusC.equalsIgnoreCase("open_url")) {
                        if (getActivity() != null && !MelnofenUtils.isBlank(urlC)) {
                            if (getActivity() != null && !MelnofenUtils.isBlank(urlC)) {
                                BankAuthenticationDialog bankAuthenticationDialog = BankAuthenticationDialog
                                        .newInstance(urlC, MelnofenUtils.isBlank(bankName)
                                                ? "" : bankName, payAmount);
                                bankAuthenticationDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                            }
                        }
                    } else{
                        showProgressDialog();
                    }
                }
            } else {
                // A result other than 1 falls back to the USSD lookup, which leaves the button
                // loading until ApiHandlerGetPaystackBanksCard clears it.
                Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
            }
        } else {
            // A transport failure only unlocks the button.
            isLoading = false;
            updateDepositButton(stateEnabled, String.valueOf(payAmount));
        }
    }


}
