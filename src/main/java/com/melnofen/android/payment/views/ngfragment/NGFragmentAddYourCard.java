/*
 * Runs a card-payment form inside a fragment: card number, holder name, expiry and CVV each keep
 * their own validity flag, and every edit feeds updateSubmitState, which drives the pay button
 * through applyPayState. The loading flag freezes the button while a request runs, and each result
 * handler clears it before restoring the button. A pay click checks the fields in order and then
 * sends either a card deposit or a create-order request; each request carries a string that
 * matches the name of one of the ApiHandle methods here, which read msg.arg1 for transport status
 * and msg.obj for the response. A card deposit response picks a follow-up dialog by its status
 * text, and a fraud denial switches to a web page, a bank list or a bank transfer. Outcomes reach
 * the host through the subject from getResultObservable and through the event bus, whose success
 * events come back into onEvent.
 */
package com.melnofen.android.payment.views.ngfragment;

import watcher.AccountNumberWatcher;
import watcher.ExpiryDateFormatWatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.api.bean.deposit.PaystackCreateOrder;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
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

import app.payment.dialog.ConfirmDepositDialog;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.PendingDepositDialog;
import app.payment.dialog.SomethingWrongDialog;

import app.keyboard.KeyboardChangeListener;

import tips.CvvTipsDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.subjects.PublishSubject;

/**
 * One fragment acts as the click listener for every view it binds, and as the listener for the
 * card number formatter, the expiry formatter and keyboard changes. Most state sits in public
 * fields, so outside code can read or set it directly between calls.
 */
public class NGFragmentAddYourCard extends BaseFragment implements View.OnClickListener, AccountNumberWatcher.AccountNumberWatcherListener, KeyboardChangeListener.KeyboardChangeCallback, ExpiryDateFormatWatcher.ExpiryDateListener {

    /**
     * Whole amount in the deposit currency. onCreateView resets it to 0 and setupDeposit replaces
     * it, so setupDeposit has to run after the view exists, or its value is overwritten.
     */
    public int amount;
    /**
     * Preferred holder name; holderNameAlt is shown only when this one is blank. When either is
     * non-blank, the name field becomes fixed text and counts as valid.
     */
    public String holderName;
    public String holderNameAlt;
    /**
     * Only the exact value "backend" sends card details straight to the card deposit API on a pay
     * click. Any other value, the empty default included, only creates an order.
     */
    public String depositChannel;
    /**
     * When true, the close button asks for confirmation through the retain dialog before it emits
     * a result. Both setup paths shown here set it to false.
     */
    public boolean showQuitConfirm;
    /**
     * Read only after a fraud denial: true goes to the bank list or bank transfer path, false
     * opens a web page inside the app.
     */
    public boolean useWebDeposit;
    /**
     * Non-blank means that a fraud denial fetches the bank list and looks for this exact name. It
     * is also passed to the status dialogs, with empty text when blank.
     */
    public String bankName;

    public RelativeLayout closeButton;

    public int firstRequestCode = 338;
    public int secondRequestCode = 301;

    /**
     * 输入框布局
     */
    public LinearLayout cardNumberLayout, accountNumberCardLayout, cardHolderCardLayout, cardHolderNameLayout, expiryLayout, cvvLayout;

    /**
     * 卡类型和描述内容
     */
    public TextView cardHolderCardText, cardHolderNameText, cardHolderNameErrorText, expiryTitle, expiryErrorText, cvvTitle, cvvErrorText, accountNumberLabel;

    /**
     * 输入框
     */
    public EditText cardNumberInput, cardHolderNameInput, expiryInput, cvvInput;

    /**
     * 删除按钮和CVV提示图标
     */
    public ImageView cardNumberCleanIcon, cardHolderNameCleanIcon, cvvTipsIcon;

    /**
     * 银行卡号错误文本
     */
    public TextView cardNumberErrorText;


    /**
     * 输入状态标识
     */
    public boolean cardNumberValid = false;
    public boolean cardHolderValid = false;
    public boolean expiryValid = false;
    public boolean cvvValid = false;
    /**
     * True once the holder name is shown as fixed text, whether from setup or from the server's
     * reply to a typed name. A successful card deposit sends the typed name only while this is
     * false.
     */
    public boolean holderPrefilled = false;

    /**
     * 立即支付按钮状态
     */
    public final int stateDisabled = 3;
    /**
     * These three codes are case labels in applyPayState, so they must stay final with constant
     * initializers. Only their being distinct matters there.
     */
    public final int stateEnabled = 4;
    public final int stateLoading = 5;

    /**
     * 支付按钮
     */
    public LinearLayout payButtonLayout;
    public LoadingView payButtonLoading;
    public TextView payButtonText;
    /**
     * While true, applyPayState ignores the disabled and enabled requests, so field edits cannot
     * undo the spinner. Every result handler and the clean actions set it back to false before
     * they apply a state.
     */
    public boolean loading = false;

    /**
     * 变更支付方式
     */
    public LinearLayout changePayMethodLayout;

    /**
     * 新用户充值场景标志
     */
    public String depositScene;

    /**
     * Created only by getResultObservable. Until then, emitResult and the forwarding from the
     * fraud dialog do nothing, so a host that never asks for the observable gets no results.
     */
    public io.reactivex.subjects.PublishSubject<PaymentMessage> resultSubject;

    /**
     * paystack服务端返回付费ID和邮箱地址
     */
    public String paystackRef;
    public String paystackEmail;
    /**
     * Kept apart from amount; it holds whatever the create-order response returns.
     */
    public int paystackAmount;

    /**
     * 弹窗
     */
    public ChangeInstantTransferPayDialog instantTransferDialog;
    /**
     * These dialogs are built on first use and then reused, so text set on an earlier show can
     * carry over to the next one.
     */
    public PendingDepositDialog pendingDialog;
    public DepositFailedDialog failedDialog;

    /**
     * 退出弹窗
     */
    public NormalDialog retainDialog;

    /**
     * 充值结果弹窗
     */
    public SomethingWrongDialog paymentDialog;


    public CvvTipsDialog cvvTipsDialog;

    /**
     * pollDone and pollCount are reset on each pay click. Status results set pollDone and count
     * each result of 0, stopping at ten.
     */
    public boolean pollDone;
    public int pollCount = 0;
    /**
     * Read by the pollTimer initializer further down. Field initializers run in the order they are
     * written, so this line must stay above pollTimer, or the timer would be built with a length
     * of 0.
     */
    public long pollTimeoutMillis = 30000;



    /**
     * 浸入式键盘监听
     */
    public KeyboardChangeListener keyboardObserver;

    /**
     * Expects the views from onCreateView to exist, since it updates the button and the holder
     * fields. A string that is not a plain integer, such as "500.00", makes Integer.valueOf throw;
     * the stack trace is printed and amount keeps its last value.
     */
    public void setupDeposit(String amount, String holderName, String holderNameAlt, String channel) {
        try {
            this.amount = Integer.valueOf(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.holderName = holderName;
        this.holderNameAlt = holderNameAlt;
        this.depositChannel = channel;
        this.showQuitConfirm = false;
        this.useWebDeposit = false;
        this.bankName = "";
        this.depositScene = "";
        // Forces the button to disabled with the new amount even if every field already holds
        // valid input. It becomes enabled again on the next field change that passes
        // updateSubmitState, unless a request is loading.
        applyPayState(stateDisabled, String.valueOf(this.amount));

        // A known name is set as the text, and the field then shows the fixed text instead of
        // the name input, as onCreateView does.
        if (!MelnofenUtils.isBlank(this.holderName)) {
            cardHolderNameText.setText(this.holderName);
        } else if (!MelnofenUtils.isBlank(this.holderNameAlt)) {
            cardHolderNameText.setText(this.holderNameAlt);
        }
        // When both names are blank, the holder views keep whatever onCreateView or the server's
        // name reply set up.
        if (!MelnofenUtils.isBlank(this.holderName) || !MelnofenUtils.isBlank(this.holderNameAlt)) {
            cardHolderCardLayout.setVisibility(View.VISIBLE);
            cardHolderCardText.setVisibility(View.VISIBLE);
            cardHolderCardText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
            cardHolderNameLayout.setBackgroundResource(R.drawable.shape_card_holder_bg_gray);
            cardHolderNameLayout.setClickable(false);
            cardHolderNameInput.setVisibility(View.GONE);
            cardHolderNameText.setVisibility(View.VISIBLE);
            // A fixed name counts as valid input, so only card number, expiry and CVV remain to
            // gate the button.
            cardHolderValid = true;
            holderPrefilled = true;
        }
    }


    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {


    }

    /**
     * Called with the formatted expiry text after each edit. Only a five-character value with a
     * slash, such as "07/26", gets a month check and moves focus on to the CVV field.
     */
    @Override
    public void onExpiryChanged(String date) {

        try {
            // Any edit hides an error from an earlier check or pay click, before the new text is
            // judged.
            expiryErrorText.setVisibility(View.GONE);

            if (!MelnofenUtils.isBlank(date)) {

                // Example: "07/26" splits into "07" and "26", month 7 lies within 1 to 12, so
                // focus moves to the CVV field.
                if (date.length() == 5) {

                    expiryValid = true;
                    if (date.contains("/")) {
                        // 截取月份
                        String[] dateParts = date.split("/");

                        String month = null, year = null;
                        // String.split drops trailing empty parts, so text such as "0726/" gives
                        // one part. month stays null, and neither the month check nor the focus
                        // move runs.
                        if (dateParts.length >= 2) {
                            month = dateParts[0];
                            year = dateParts[1];
                        }

                        // 检查月份是否有效
                        if (!MelnofenUtils.isBlank(month)) {

                            // 解析月份为整数
                            int monthInt = Integer.parseInt(month);

                            // Months of 0 and of 13 and above are rejected here and submit state is
                            // left as it was. A non-numeric month throws from the parse above and ends up
                            // in the catch below.
                            if (monthInt < 1 || monthInt > 12) {
                                expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                                expiryErrorText.setVisibility(View.VISIBLE);
                                expiryErrorText.setText(getResources().getString(R.string.invalid_expiry));
                                expiryErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                                return;
                            }

                            // Focus jumps ahead only after a full, in-range month, so a typed CVV
                            // does not cut off an expiry that is still being entered.
                            cvvInput.requestFocus();
                            expiryInput.clearFocus();
                        }
                    }

                } else {
                    // Shorter text is not yet an expiry; the field keeps its normal outline and
                    // counts as invalid.
                    expiryValid = false;
                    expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                }

                updateSubmitState();

            } else {
                // A cleared field also clears loading, so the button drops to disabled at once,
                // even while a request is still running.
                expiryValid = false;
                loading = false;
                applyPayState(stateDisabled, String.valueOf(amount));
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 293);
        }
    }


    /**
     * Any non-blank value that does not start with a space counts as valid. Length and digits are
     * left to the pay click and to the server.
     */
    @Override
    public void onAccountNumberChanged(String cardNumber) {

        try {
            if (!MelnofenUtils.isBlank(cardNumber) && !cardNumber.startsWith(" ")) {
                cardNumberCleanIcon.setVisibility(View.VISIBLE);
                cardNumberValid = true;
                updateSubmitState();
            } else {
                cardNumberCleanIcon.setVisibility(View.GONE);
                cardNumberValid = false;
                // Clearing loading first lets the disabled state through even during a request.
                loading = false;
                applyPayState(stateDisabled, String.valueOf(amount));
            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 292);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        handler.onTextReceived("kNGFragmentAddYourCard");

        // Inflating with a null parent means that layout attributes on the layout's root element
        // get no parent to apply to.
        View fragmentView = inflater.inflate(R.layout.ngfragment_add_your_card, null);

        getArguments();

        // Puts the deposit fields back to defaults on every view creation. That is why
        // setupDeposit has to come after this method for its values to count.
        this.amount = 0;
        this.holderName = "";
        this.holderNameAlt = "";
        this.depositChannel = "";
        this.showQuitConfirm = false;
        this.useWebDeposit = false;
        this.bankName = "";
        this.depositScene = "";

        this.closeButton = fragmentView.findViewById(R.id.close);



        // 浸入式键盘监听
        if (getActivity() != null) {
            // Registered only while attached to an activity. onDestroy detaches it only when it
            // was created.
            this.keyboardObserver = KeyboardChangeListener.create(getActivity());
            this.keyboardObserver.setCallback(this);
        }


        //银行卡号输入框
        this.cardNumberLayout = fragmentView.findViewById(R.id.account_number_card_ll);
        this.cardNumberInput = fragmentView.findViewById(R.id.account_number_card_et);
        this.cardNumberCleanIcon = fragmentView.findViewById(R.id.account_number_clean_iv);
        this.cardNumberErrorText = fragmentView.findViewById(R.id.account_number_card_des_error_tv);
        this.accountNumberLabel = fragmentView.findViewById(R.id.account_number_card_text);
        this.accountNumberCardLayout = fragmentView.findViewById(R.id.account_number_card_layout_ll);
        // Each clean icon and the change-method row route clicks to onClick, which tells them
        // apart by view id.
        this.cardNumberCleanIcon.setOnClickListener(this);

        this.cardHolderNameLayout = fragmentView.findViewById(R.id.card_holder_name_ll);
        this.cardHolderCardLayout = fragmentView.findViewById(R.id.card_holder_card_layout_ll);
        this.cardHolderCardText = fragmentView.findViewById(R.id.card_holder_card_text);
        this.cardHolderNameInput = fragmentView.findViewById(R.id.card_holder_name_et);
        this.cardHolderNameText = fragmentView.findViewById(R.id.card_holder_name_tv);
        this.cardHolderNameCleanIcon = fragmentView.findViewById(R.id.card_holder_name_clean_iv);
        this.cardHolderNameErrorText = fragmentView.findViewById(R.id.card_holder_name_des_tv);
        this.cardHolderNameCleanIcon.setOnClickListener(this);

		/*用银行卡声明对象对EditText进行格式化处理*/
        AccountNumberWatcher accountNumberWatcher = new AccountNumberWatcher(cardNumberInput, 4);
        accountNumberWatcher.setListener(this);
        accountNumberWatcher.setMaxLength(24);  //设置总长度
        cardNumberInput.addTextChangedListener(accountNumberWatcher);

        this.expiryInput = fragmentView.findViewById(R.id.expiry_number_et);
        this.expiryLayout = fragmentView.findViewById(R.id.expiry_number_ll);
        this.expiryErrorText = fragmentView.findViewById(R.id.expiry_date_des_tv);
        this.expiryTitle = fragmentView.findViewById(R.id.expiry_number_title_tv);

        // Reports changes through onExpiryChanged.
        ExpiryDateFormatWatcher expiryDateFormatWatcher = new ExpiryDateFormatWatcher(this.expiryInput, 2);
        expiryDateFormatWatcher.setListener(this);
        expiryInput.addTextChangedListener(expiryDateFormatWatcher);

        //cvv输入框
        this.cvvInput = fragmentView.findViewById(R.id.cvv_number_et);
        this.cvvLayout = fragmentView.findViewById(R.id.cvv_number_ll);
        this.cvvErrorText = fragmentView.findViewById(R.id.cvv_date_des_tv);
        this.cvvTitle = fragmentView.findViewById(R.id.cvv_number_title_tv);

        // 支付按钮
        this.payButtonLayout = fragmentView.findViewById(R.id.nigeria_pay_dialog_btn_ll);
        this.payButtonLoading = fragmentView.findViewById(R.id.nigeria_pay_dialog_btn_loading_iv);
        this.payButtonText = fragmentView.findViewById(R.id.nigeria_pay_dialog_btn_tv);
        this.changePayMethodLayout = fragmentView.findViewById(R.id.nigeria_pay_dialog_btn_change_ll);
        this.changePayMethodLayout.setOnClickListener(this);

        // The change-method row shows only for the scene text "RegisterNewerDeposit"; any other
        // value, including blank, hides it.
        if (!MelnofenUtils.isBlank(depositScene) && depositScene.equals("RegisterNewerDeposit")) {
            changePayMethodLayout.setVisibility(View.VISIBLE);
        } else {
            changePayMethodLayout.setVisibility(View.GONE);
        }

        this.cvvTipsIcon = fragmentView.findViewById(R.id.cvv_tips_iv);

        // 绑定点击事件
        bindListeners();
        // amount is 0 at this point, so the button text shows "0" without going through the number
        // format.
        applyPayState(stateDisabled, String.valueOf(this.amount));

        /**
         * 注册EventBus用于接收支付结果
         */
        EventBusUtils.register(this);

        /**
         * 判断持卡人是否为空,为空的话显示新的输入框,不为空的话显示文本框
         */
        if (MelnofenUtils.isBlank(this.holderName) && MelnofenUtils.isBlank(this.holderNameAlt)) {
            this.cardHolderNameText.setVisibility(View.GONE);
            this.cardHolderNameInput.setVisibility(View.VISIBLE);
            cardHolderValid = false;
            this.holderPrefilled = false;
        } else {
            this.cardHolderCardLayout.setVisibility(View.VISIBLE);
            this.cardHolderCardText.setVisibility(View.VISIBLE);
            this.cardHolderCardText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
            this.cardHolderNameLayout.setBackgroundResource(R.drawable.shape_card_holder_bg_gray);
            this.cardHolderNameLayout.setClickable(false);
            this.cardHolderNameInput.setVisibility(View.GONE);
            this.cardHolderNameText.setVisibility(View.VISIBLE);
            if (!MelnofenUtils.isBlank(this.holderName)) {
                this.cardHolderNameText.setText(this.holderName);
            } else if (!MelnofenUtils.isBlank(this.holderNameAlt)) {
                this.cardHolderNameText.setText(this.holderNameAlt);
            }

            cardHolderValid = true;
            this.holderPrefilled = true;
        }

        // The card number field starts in its focused look, because it receives focus and the
        // keyboard just below.
        this.cardNumberLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_green);
        this.accountNumberLabel.setVisibility(View.VISIBLE);
        this.accountNumberLabel.setTextColor(getResources().getColor(R.color.base_font_color_10A310));
        cardNumberInput.setHint(MyApp.instance.getResources().getString(R.string.card_number));

        // The keyboard opens a moment after focus is requested; focusAndShowKeyboard explains the
        // delay.
        focusAndShowKeyboard(cardNumberInput);


        cardNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                // Done is not in this list, so a Done key returns false and the system default
                // handling runs. The listed actions skip the holder name field and go straight to
                // the expiry field.
                if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
                    expiryInput.requestFocus();
                    cvvInput.clearFocus();
                    handle = true;
                }
                return handle;
            }
        });

        cvvInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_NONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT) {
                    // The CVV is the last field, so its keyboard actions close the keyboard rather
                    // than moving focus.
                    hideKeyboard(v);
                    handle = true;
                }
                return handle;
            }
        });

        return fragmentView;
    }

    /**
     * Must run after onCreateView has assigned every view it touches, or the listener calls would
     * dereference null fields.
     */
    public void bindListeners() {
        closeButton.setOnClickListener(this);



        cvvInput.setOnClickListener(this);
        cvvTipsIcon.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);

        // Each field's focus listener follows the same pattern. On focus it shows a green outline,
        // a green label and a hint; on blur the colours go back, and the label hides only when the
        // field is empty, so filled fields keep their caption.
        cardNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardNumberLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_green);
                    accountNumberLabel.setVisibility(View.VISIBLE);
                    accountNumberLabel.setTextColor(getResources().getColor(R.color.base_font_color_10A310));
                    cardNumberInput.setHint(MyApp.instance.getResources().getString(R.string.visa_mastercard_verve));
                } else {
                    cardNumberLayout.setBackgroundResource(R.drawable.payment_input_edit_bg);
                    accountNumberLabel.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    if (cardNumberInput.getText().toString().length() == 0) {
                        accountNumberLabel.setVisibility(View.GONE);
                    }
                    cardNumberInput.setHint(MyApp.instance.getResources().getString(R.string.card_number));
                }
            }
        });

        cardHolderNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity uses trimmed text, so a name made only of spaces, such as "   ", is
                // invalid and hides the clean icon.
                if (!MelnofenUtils.isBlank(s.toString().trim())) {
                    cardHolderValid = true;
                    cardHolderNameCleanIcon.setVisibility(View.VISIBLE);
                } else {
                    cardHolderValid = false;
                    cardHolderNameCleanIcon.setVisibility(View.GONE);
                }

                // Each edit of the holder name rechecks all four flags, so the button follows the
                // name as it is typed.
                updateSubmitState();
            }
        });

        cardHolderNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardHolderNameLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_green);
                    cardHolderCardText.setTextColor(getResources().getColor(R.color.base_font_color_10A310));
                    cardHolderCardText.setVisibility(View.VISIBLE);
                    cardHolderNameInput.setHint(MyApp.instance.getResources().getString(R.string.holder_s_name));
                } else {
                    cardHolderNameLayout.setBackgroundResource(R.drawable.payment_input_edit_bg);
                    cardHolderCardText.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    if (cardHolderNameInput.getText().toString().length() == 0) {
                        cardHolderCardText.setVisibility(View.GONE);
                    }
                    cardHolderNameInput.setHint(MyApp.instance.getResources().getString(R.string.card_holder));
                }
            }
        });

        expiryInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    expiryLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_green);
                    expiryTitle.setTextColor(getResources().getColor(R.color.base_font_color_10A310));
                    expiryTitle.setVisibility(View.VISIBLE);
                    expiryInput.setHint(MyApp.instance.getResources().getString(R.string.mm_yy));
                } else {
                    expiryLayout.setBackgroundResource(R.drawable.payment_input_edit_bg);
                    expiryTitle.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    if (expiryInput.getText().toString().length() == 0) {
                        expiryTitle.setVisibility(View.GONE);
                    }
                    expiryInput.setHint(MyApp.instance.getResources().getString(R.string.expiry));
                }
            }
        });

        cvvInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cvvLayout.setBackgroundResource(R.drawable.payment_input_edit_bg_green);
                    cvvTitle.setTextColor(getResources().getColor(R.color.base_font_color_10A310));
                    cvvTitle.setVisibility(View.VISIBLE);
                    cvvInput.setHint(MyApp.instance.getResources().getString(R.string.digits));
                } else {
                    cvvLayout.setBackgroundResource(R.drawable.payment_input_edit_bg);
                    cvvTitle.setTextColor(getResources().getColor(R.color.base_font_color_9CA0AB));
                    if (cvvInput.getText().length() == 0) {
                        cvvTitle.setVisibility(View.GONE);
                    }
                    cvvInput.setHint(MyApp.instance.getResources().getString(R.string.cvv));
                }
            }
        });

        cvvInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any CVV edit hides the "please enter" error from an earlier pay click before the
                // new text is judged.
                cvvErrorText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!MelnofenUtils.isBlank(s.toString().trim()) && s.toString().trim().length() == 3 || s.toString().trim().length() == 4) {
                    cvvValid = true;
                } else {
                    cvvValid = false;
                }
                // The CVV flag is recomputed from the trimmed text after every edit, and then the
                // button follows all four flags.
                updateSubmitState();
            }
        });
    }

    /**
     * Closes the soft keyboard for the window of the given view; nothing happens if the input
     * method service is not available.
     */
    public final void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Leaves loading as it is, so a field change while a request is running keeps the spinner.
     */
    public final void updateSubmitState() {

        // The button enables only when all four flags are true. Any one false flag, such as an
        // empty CVV, keeps it disabled.
        if (cardNumberValid && expiryValid && cvvValid && cardHolderValid) {
            applyPayState(stateEnabled, String.valueOf(amount));
        } else {
            applyPayState(stateDisabled, String.valueOf(amount));
        }
    }

    /**
     * amount is the text shown on the button and is read only for the disabled and enabled codes.
     * Loading passes null and never reads it. Exactly "0" is shown as is, and anything else is
     * parsed as a float and grouped, so "12500" becomes "12,500". A non-numeric string would make
     * parseFloat throw.
     */
    public final void applyPayState(int stateCode, String amount) {

        switch (stateCode) {
            case stateDisabled:
                if (!loading) {
                    payButtonLoading.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), amount.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0")));
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!loading) {
                    payButtonLoading.setVisibility(View.GONE);
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), amount.equals("0") ? "0" : MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0")));
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
                break;
            case stateLoading:
                // Entering loading is the only place that sets the flag to true. Leaving it is up
                // to the callers, who clear the flag and then ask for enabled or disabled.
                loading = true;
                payButtonLoading.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                loading = true;
                break;
        }
    }

    /**
     * Each bus event is cast to an Android Message and sorted by its what value. All three listed
     * actions end the flow through emitResult; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message message = (Message) event;
        switch (message.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                emitResult();
                break;
            case EventBusAction.CHANGE_METHOD:
                emitResult();
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                emitResult();
                break;
        }
    }


    /**
     * Handles the reply to the card deposit request sent on a pay click. On result 1 it re-enables
     * the button, sends the typed holder name if none was fixed, and then picks a step from the
     * status text: one of the PIN, phone, birthday, OTP or pending dialogs, a success event, the
     * failed dialog, the bank page, or the fraud dialog for unknown text. A blank status does
     * nothing more.
     */
    public void ApiHandlePaystackCardDeposit(android.os.Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                loading = false;
                applyPayState(stateEnabled, String.valueOf(amount));

                if (!this.holderPrefilled) {
                    // Only a name the user typed is sent; its reply arrives in
                    // ApiHandlePaystackDepositDepositUserName, which may lock the field as fixed
                    // text.
                    Api.paystackDepositDepositUserName(handler, cardHolderNameInput.getText().toString().trim(), "ApiHandlePaystackDepositDepositUserName");
                }

                // A missing key yields null from the JSON object's getString. Each value is
                // blank-checked below and replaced by empty text before it reaches a dialog.
                JSONObject jsonObject = (JSONObject) response.data;

                String reference = jsonObject.getString("reference");
                String status = jsonObject.getString("status");
                String displayText = jsonObject.getString("display_text");
                String url = jsonObject.getString("url");

                if (!MelnofenUtils.isBlank(status)) {

                    // Status matching ignores case, so "SEND_PIN" and "send_pin" open the same PIN
                    // dialog. Each dialog gets the status, the reference, the display text, the
                    // bank name and the amount.
                    if (status.equalsIgnoreCase("send_pin")) {

                        DialogFragment enterCardPinDialog = EnterCardPinDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, !MelnofenUtils.isBlank(bankName) ? bankName : "", amount);
                        if (getFragmentManager() != null) {
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                        }

                    } else if (status.equalsIgnoreCase("send_phone")) {

                        DialogFragment enterCardPhoneDialog = EnterCardPhoneDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, !MelnofenUtils.isBlank(bankName) ? bankName : "", amount);
                        if (getFragmentManager() != null) {
                            enterCardPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                        }

                    } else if (status.equalsIgnoreCase("send_birthday")) {

                        DialogFragment oneTimeSetupDialog = OneTimeSetupDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, !MelnofenUtils.isBlank(bankName) ? bankName : "", amount);
                        if (getFragmentManager() != null) {
                            oneTimeSetupDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                        }

                    } else if (status.equalsIgnoreCase("send_otp")) {

                        DialogFragment enterCardOtpDialog = EnterCardOtpDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, !MelnofenUtils.isBlank(bankName) ? bankName : "", amount);
                        if (getFragmentManager() != null) {
                            enterCardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                        }

                    } else if (status.equalsIgnoreCase("success")) {

                        // Success does not emit a result directly. The posted event returns
                        // through onEvent, which calls emitResult.
                        Message eventbusMessage = new Message();
                        eventbusMessage.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(eventbusMessage);

                    } else if (status.equalsIgnoreCase("pending")) {

                        DialogFragment payPendingDialog = PayPendingDialog.newInstance(status, MelnofenUtils.isBlank(reference) ? "" : reference, MelnofenUtils.isBlank(displayText) ? "" : displayText, !MelnofenUtils.isBlank(bankName) ? bankName : "", amount);
                        if (getFragmentManager() != null) {
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                        }

                    } else if (status.equalsIgnoreCase("failed")) {

                        showFailedDialog(displayText);

                    } else if (status.equalsIgnoreCase("open_url")) {

                        // The bank page opens only when the fragment is attached and the response
                        // has a URL; without either, the status is dropped with no message.
                        if (getActivity() != null && !MelnofenUtils.isBlank(url)) {
                            DialogFragment bankAuthenticationDialog = BankAuthenticationDialog.newInstance(url, !MelnofenUtils.isBlank(bankName) ? bankName : "", amount);
                            bankAuthenticationDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                        }

                    } else {

                        // Any status text not listed above gets the generic dialog with its
                        // default message, since null skips setMessage.
                        showFraudDialog(null);
                    }

                }

            } else if (response.result == Api.API_DENIED_BY_FRAUD) {

                // Here loading stays on: the button is restored later by whichever handler
                // receives the bank list or bank transfer reply.
                if (useWebDeposit) {

                    if (!MelnofenUtils.isBlank(bankName)) {
                        Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCard");
                    } else {
                        Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransferCard");
                    }

                } else {
                    // Without the web deposit flag, the amount goes to an in-app web page with
                    // fixed title and page path, and the button is enabled again at once.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("payAmount", String.valueOf(amount));
                    intent.putExtra("title", "Deposit");
                    intent.putExtra("url", Api.H5_HOST + "/ngFlutterInline.html");
                    startActivity(intent);
                    loading = false;
                    applyPayState(stateEnabled, String.valueOf(amount));
                }

            } else {

                // Any other result restores the button. A non-blank info text is shown in the
                // fraud dialog when attached, or as a toast otherwise; a blank one shows nothing.
                loading = false;
                applyPayState(stateEnabled, String.valueOf(amount));
                if (!MelnofenUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        showFraudDialog(response.info);
                    } else {
                        ToastUtils.showToast(response.info);
                    }

                }
            }
        } else {
            // A transport failure only restores the button, with no message to the user.
            loading = false;
            applyPayState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * Handles the create-order reply sent on a pay click when the channel is not "backend". On
     * success it keeps the returned ref, email and amount in fields. Every branch ends with the
     * button enabled, and nothing is shown.
     */
    public void ApiHandlePaystackCreateOrder(android.os.Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                PaystackCreateOrder paystackCreateOrder = (PaystackCreateOrder) response.data;

                this.paystackRef = paystackCreateOrder.getRef();
                this.paystackEmail = paystackCreateOrder.getEmail();
                this.paystackAmount = paystackCreateOrder.getAmount();
                loading = false;
                applyPayState(stateEnabled, String.valueOf(amount));

            } else {
                loading = false;
                applyPayState(stateEnabled, String.valueOf(amount));
            }
        } else {
            loading = false;
            applyPayState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * Handles the reply to the typed holder name. When the data is exactly the string "1", the
     * field is locked as fixed text, valid and prefilled, so later deposits skip sending the name
     * again.
     */
    public void ApiHandlePaystackDepositDepositUserName(android.os.Message msg) {
        if (msg.arg1 == Api.API_OK) {
            loading = false;
            applyPayState(stateEnabled, String.valueOf(amount));

            MelnofenResponse response = (MelnofenResponse) msg.obj;

            if (response.result == 1) {

                String depositUserName = (String) response.data;

                if (!MelnofenUtils.isBlank(depositUserName)) {
                    if (depositUserName.equals("1")) {
                        if (this.cardHolderCardLayout != null) {
                            this.cardHolderCardLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.cardHolderCardText != null) {
                            this.cardHolderCardText.setVisibility(View.VISIBLE);
                            this.cardHolderCardText.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
                        }
                        if (this.cardHolderNameLayout != null) {
                            this.cardHolderNameLayout.setClickable(false);
                            this.cardHolderNameLayout.setBackgroundResource(R.drawable.shape_card_holder_bg_gray);
                        }
                        if (this.cardHolderNameInput != null) {
                            this.cardHolderNameInput.setVisibility(View.GONE);
                        }
                        if (this.cardHolderNameCleanIcon != null) {
                            this.cardHolderNameCleanIcon.setVisibility(View.GONE);
                        }
                        if (this.cardHolderNameText != null) {
                            this.cardHolderNameText.setVisibility(View.VISIBLE);
                            // The input is only hidden above, not cleared, so its trimmed text can
                            // still be copied into the fixed text view here.
                            this.cardHolderNameText.setText(this.cardHolderNameInput.getText().toString().trim());
                        }

                        cardHolderValid = true;
                        this.holderPrefilled = true;
                    }
                }

            } else {
                // A non-result-1 reply with info opens a confirm dialog when attached, or a toast
                // otherwise; the typed name stays editable.
                if (!MelnofenUtils.isBlank(response.info)) {
                    if (getActivity() != null) {
                        ConfirmDepositDialog confirmDepositDialog = new ConfirmDepositDialog(getActivity());
                        confirmDepositDialog.setContentText(response.info);
                        confirmDepositDialog.show();
                    } else {
                        ToastUtils.showToast(response.info);
                    }
                }
            }

        } else {
            loading = false;
            applyPayState(stateEnabled, String.valueOf(amount));
        }
    }


    /**
     * Status check result. Result 1 stops polling and emits the result. Result 0 after at least
     * ten checks stops polling and shows a dialog chosen by the info text. Any other case leaves
     * poll state untouched, apart from counting each result 0.
     */
    public void ApiHandlerDepositCheckStatus(android.os.Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;

            if (response.result == 1) {

                pollDone = true;
                pollCount = 0;
                if (pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer = null;
                }

                loading = false;
                applyPayState(stateEnabled, String.valueOf(amount));

                emitResult();

            } else if (response.result == 0 && ++pollCount >= 10) {

                pollDone = true;
                if (pollTimer != null) {
                    pollTimer.cancel();
                    pollTimer = null;
                }

                // The info text is compared against the exact literal "prending". That branch
                // shows the pending dialog and also posts the success event, which reaches
                // emitResult through onEvent.
                if (response.info.equals("prending")) {
                    showPendingDialog();
                    Message eventbusMessage = new Message();
                    eventbusMessage.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                    EventBusUtils.sendEvent(eventbusMessage);
                } else if (response.info.equals("failed")) {
                    // Empty text keeps whatever message the failed dialog already holds.
                    showFailedDialog("");
                } else {
                    showFraudDialog(null);
                }

                loading = false;
                applyPayState(stateEnabled, String.valueOf(amount));

            }
        }
    }

    /**
     * Handles the bank transfer reply after a fraud denial. It always restores the button first.
     * On result 1 with data, it fills the instant transfer dialog from the transfer_account,
     * transfer_bank and reference values plus two fixed strings, and keeps the dialog in a field.
     */
    public void ApiHandlerDepositWithBankTransferCard(android.os.Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;


            loading = false;
            applyPayState(stateEnabled, String.valueOf(amount));

            if (response.result == 1) {
                JSONObject jsonObject = (JSONObject) response.data;

                if (jsonObject != null) {

                    String accountNumber = jsonObject.getString("transfer_account");
                    String accountName = jsonObject.getString("transfer_bank");
                    String reference = jsonObject.getString("reference");

                    // accountName holds the transfer_bank value; each missing value is passed as
                    // empty text.
                    instantTransferDialog = ChangeInstantTransferPayDialog.newInstance(String.valueOf(amount), MelnofenUtils.isBlank(accountNumber) ? "" : accountNumber, MelnofenUtils.isBlank(accountName) ? "" : accountName, MelnofenUtils.isBlank(reference) ? "" : reference, MyApp.instance.getResources().getString(R.string.failed_to_deposit), MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay));
                    if (getFragmentManager() != null) {
                        instantTransferDialog.show(getFragmentManager(), "ChangeInstantTransfer");
                    }

                }


            }


        } else {
            loading = false;
            applyPayState(stateEnabled, String.valueOf(amount));
        }
    }



    /**
     * Handles the bank list after a fraud denial. Each entry whose bank name equals bankName opens
     * a USSD dialog, so two matching entries give two dialogs. No match, an empty list or a blank
     * bankName falls back to a bank transfer request.
     */
    public void ApiHandlerGetPaystackBanksCard(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {

                ArrayList bankList = (ArrayList) response.data;

                if (bankList != null && bankList.size() > 0 && !MelnofenUtils.isBlank(bankName)) {

                    // The raw list is turned into text and parsed again into typed entries. The
                    // same text is also passed whole to the USSD dialog.
                    List<ChooseYourBankUssdInfo> ussdInfoList = JSON.parseArray(bankList.toString(), ChooseYourBankUssdInfo.class);
                    boolean hasSelectBank = false;

                    for (int i = 0; i < ussdInfoList.size(); i++) {
                        if (ussdInfoList.get(i).getBankName().equals(bankName)) {
                            String type = ussdInfoList.get(i).getType();

                            DialogFragment changeUssdCodePayDialog = ChangeUssdCodePayDialog.newInstance(amount, type, ussdInfoList.get(i).getBankName(), MyApp.instance.getResources().getString(R.string.failed_to_deposit), MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay), MyApp.instance.getResources().getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction), bankList.toString());
                            if (getFragmentManager() != null) {
                                changeUssdCodePayDialog.show(getFragmentManager(), "ChangeUssdCodePayDialog");
                            }

                            hasSelectBank = true;
                        }
                    }

                    if (!hasSelectBank) {
                        Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransferCard");
                    }

                } else {
                    Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransferCard");
                }

                // loading is cleared right after a fallback transfer request is sent, so that
                // request's reply finds the button already enabled.
                loading = false;
                applyPayState(stateEnabled, String.valueOf(amount));
            } else {
                loading = false;
                applyPayState(stateEnabled, String.valueOf(amount));
            }

        } else {
            loading = false;
            applyPayState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * Sends one message with msgWhat 0 to whoever subscribed. It does nothing when the subject was
     * never created, and a second call sends a second message.
     */
    public final void emitResult() {

        if (this.resultSubject != null) {
            PaymentMessage message = new PaymentMessage();
            message.msgWhat = 0;
            resultSubject.onNext(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Creates the subject on first call and returns the same one after that. A publish subject
     * passes on only items sent after subscription, so the host should subscribe before any result
     * can be emitted.
     */
    public Observable<PaymentMessage> getResultObservable() {
        if (this.resultSubject == null) {
            this.resultSubject = PublishSubject.create();
        }

        return this.resultSubject;
    }

    /**
     * Focus is requested at once, but the keyboard opens 10 ms later through the view's queue. The
     * delayed step checks getContext, since the fragment may have detached during the delay.
     */
    public final void focusAndShowKeyboard(EditText input) {
        input.requestFocus();
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(input, 0);
                    }
                }
            }
        }, 10);
    }

    /**
     * Undoes what onCreateView and construction set up: the bus registration, the poll timer and
     * the keyboard observer. A second destroy would only find the timer already null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);

        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }

        if (keyboardObserver != null) {
            keyboardObserver.detach();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // The confirmation appears only when showQuitConfirm is set and an activity
                // exists; otherwise close emits the result at once.
                if (showQuitConfirm) {
                    if (getActivity() != null) {
                        showRetainDialog();
                    } else {
                        emitResult();
                    }
                } else {
                    emitResult();
                }
                break;
            case R.id.account_number_clean_iv:
                // Clearing the text also resets the flags here, and loading is cleared so the
                // disabled state is not skipped during a request.
                cardNumberInput.setText("");
                cardNumberCleanIcon.setVisibility(View.GONE);
                cardNumberValid = false;
                loading = false;
                applyPayState(stateDisabled, String.valueOf(amount));
                break;
            case R.id.card_holder_name_clean_iv:
                // The empty text fires the holder name watcher, which already marks the field
                // invalid. The lines after it also clear loading so the disabled look applies.
                cardHolderNameInput.setText("");
                cardHolderNameCleanIcon.setVisibility(View.GONE);
                cardHolderValid = false;
                loading = false;
                applyPayState(stateDisabled, String.valueOf(amount));
                break;
            case R.id.cvv_number_et:
                // Touching the CVV field gives it the checked outline, separate from the focus
                // listener's green outline.
                cvvLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                break;
            case R.id.cvv_tips_iv:
                showCvvTips();
                break;
            case R.id.nigeria_pay_dialog_btn_ll:

                // Checks run in order: card number, then expiry, then month range, then CVV. The
                // first failure marks its field in red and returns without any request.
                String accountNumberCard = cardNumberInput.getText().toString().trim();

                if (!MelnofenUtils.isBlank(accountNumberCard)) {

                    // Spaces from the grouping are stripped before sending, so "4084 0840 8408
                    // 4081" is sent as "4084084084084081".
                    accountNumberCard = MelnofenUtils.removeSpaces(accountNumberCard);

                    String expiryCard = expiryInput.getText().toString().trim();

                    // Needs more than four characters, such as "07/26". "07/2" fails here and
                    // shows the invalid expiry error.
                    if (!MelnofenUtils.isBlank(expiryCard) && expiryCard.length() > 4) {

                        String month = null, year = null;

                        String[] dateParts = expiryCard.split("/");
                        if (dateParts.length >= 2) {
                            month = dateParts[0];
                            // month and year are sent as typed, so "07/26" sends "07" and "26".
                            year = dateParts[1];
                        }

                        if (!MelnofenUtils.isBlank(month)) {

                            int monthInt = Integer.parseInt(month);

                            if (monthInt < 1 || monthInt > 12) {
                                expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                                expiryErrorText.setVisibility(View.VISIBLE);
                                expiryErrorText.setText(getResources().getString(R.string.invalid_expiry));
                                expiryErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                                return;
                            }
                        }


                        String cvvCard = cvvInput.getText().toString().trim();

                        if (!MelnofenUtils.isBlank(cvvCard)) {

                            // The spinner starts before the request is sent, and poll state is
                            // reset so that status results count from zero for this attempt.
                            applyPayState(stateLoading, null);
                            pollCount = 0;
                            pollDone = false;

                            if (depositChannel.equals("backend")) {

                                // Only this path sends card number, expiry and CVV; the
                                // create-order path sends the amount alone.
                                Api.getPaystackCardDeposit(handler, String.valueOf(amount), accountNumberCard, month, year, cvvCard, "ApiHandlePaystackCardDeposit");

                            } else {
                                Api.paystackCreateOrder(handler, String.valueOf(amount), "ApiHandlePaystackCreateOrder");
                            }

                        } else {
                            cvvLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                            cvvErrorText.setVisibility(View.VISIBLE);
                            cvvErrorText.setText(getResources().getString(R.string.please_enter_the_cvv));
                            cvvErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                            return;
                        }

                    } else {
                        expiryLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                        expiryErrorText.setVisibility(View.VISIBLE);
                        expiryErrorText.setText(getResources().getString(R.string.invalid_expiry));
                        expiryErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                        return;
                    }

                } else {
                    cardNumberLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    cardNumberErrorText.setVisibility(View.VISIBLE);
                    cardNumberErrorText.setText(getResources().getString(R.string.invalid_card_number));
                    cardNumberErrorText.setTextColor(getResources().getColor(R.color.color_f23441));
                    return;
                }

                break;
            case R.id.nigeria_pay_dialog_btn_change_ll:
                // Posts a bus message with what set to 39, then ends this form through emitResult.
                Message eventbusMessage = new Message();
                eventbusMessage.what = 39;
                EventBusUtils.sendEvent(eventbusMessage);
                emitResult();
                break;
        }
    }

    /**
     * Built once per fragment and shown again on later taps; nothing happens while detached.
     */
    public final void showCvvTips() {
        if (getActivity() != null) {
            if (cvvTipsDialog == null) {
                cvvTipsDialog = new CvvTipsDialog(getActivity());
            }
            cvvTipsDialog.show();
        }
    }

    /**
     * The dialog is built once. A non-blank message is applied on every call; a blank one keeps
     * the current text.
     */
    public final void showFailedDialog(String response) {
        if (getActivity() != null) {
            if (failedDialog == null) {
                failedDialog = new DepositFailedDialog(getActivity());
            }
            if (!MelnofenUtils.isBlank(response)) {
                failedDialog.setErrorMessage(response);
            }
            failedDialog.show();
        }
    }

    /**
     * Created once and reused; it has no message of its own.
     */
    public final void showPendingDialog() {
        if (getActivity() != null) {
            if (pendingDialog == null) {
                pendingDialog = new PendingDepositDialog(getActivity());
            }
            pendingDialog.show();
        }
    }

    /**
     * Builds the dialog once and subscribes to its results once, forwarding each one to the host's
     * subject when that exists. A null or empty message leaves the dialog's current text.
     */
    public final void showFraudDialog(String message) {
        if (getActivity() != null) {

            if (paymentDialog == null) {
                paymentDialog = new SomethingWrongDialog(getActivity(), true);

                paymentDialog.getResults().subscribe(new Observer<PaymentMessage>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(PaymentMessage paymentMessage) {
                        if (resultSubject != null) {
                            resultSubject.onNext(paymentMessage);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            if (message != null && !message.isEmpty()) {
                paymentDialog.setMessage(message);
            }

            paymentDialog.show();
        }
    }

    public final void showRetainDialog() {

        // Built only when attached. onClick reaches this method only when getActivity is non-null,
        // so the show below finds a built dialog.
        if (retainDialog == null && getActivity() != null) {
            retainDialog = new NormalDialog(getActivity(), retainClickListener);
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
     * The first button quits and emits the result; the second only closes the dialog so the user
     * stays on the form.
     */
    public View.OnClickListener retainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    dismissRetainDialog();
                    emitResult();
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    dismissRetainDialog();
                    break;
            }
        }
    };

    /**
     * Built once at construction with pollTimeoutMillis and a 1000 ms step, so the field order
     * above matters. The status handler and onDestroy cancel it and set it to null, and nothing
     * here rebuilds it.
     */
    public CountDownTimer pollTimer = new CountDownTimer(pollTimeoutMillis, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {


        }

        @Override
        public void onFinish() {


        }
    };
}
