/*
 * Runs the card OTP step of a deposit as a dialog fragment. The user types the one-time code, and
 * a submit call sends it with the stored reference and type status. ApiHandlePaystackSubmit then
 * routes on the returned status to the next dialog, a success event or an error dialog, and
 * dismisses this one. Closing the dialog, or tapping the did-not-receive text, fetches the bank
 * list instead: ApiHandlerGetPaystackBanksOtp opens a USSD payment dialog when the chosen bank
 * appears in it, and otherwise requests a bank transfer that ApiHandlerDepositWithBankTransferCard
 * turns into an instant-transfer dialog. The input listeners and the reply handlers share
 * isSubmitting, the button states and the two window heights.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import app.keyboard.KeyboardHeightHelper;
import app.payment.dialog.DepositFailedDialog;
import app.payment.dialog.SomethingWrongDialog;

import java.util.ArrayList;
import java.util.List;

public class EnterCardOtpDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Length of the resend countdown in milliseconds: 60 * 1000 = 60000 ms, ticked every 1000 ms
     * by resendTimer, which lines up with resendCountdown starting at 60.
     */
    public static int COUNTDOWN_MS = 60 * 1000;
    /**
     * Created only when an activity is attached in onCreateView; released and nulled in both
     * dismiss and onDismiss, so the null check there stops a second release.
     */
    public KeyboardHeightHelper positionHelper;
    public TextView resendTextView;
    public TextView doNotReceiveTextView;
    public ImageView cleanImage;
    public RelativeLayout closeLayout;
    public LinearLayout otpInputLayout;
    public EditText otpEditText;
    public TextView errorTextView;
    public TextView cardOtpTitle;
    public TextView cardOtpDes;
    public LinearLayout confirmButtonLayout;
    public LoadingView buttonLoadingView;
    public TextView buttonText;
    /**
     * reference, typeStatus, displayText, bankName and payAmount are filled from the arguments
     * bundle in onCreateView; reference and typeStatus go into the submit call, and the rest are
     * passed on to whichever dialog comes next.
     */
    public String reference;
    public String typeStatus;
    public String displayText;
    public String bankName;
    public int payAmount;
    public LinearLayout loadingLayout;
    public LinearLayout successLayout;
    public ChangeInstantTransferPayDialog instantTransferDialog;
    /**
     * The three button states must stay compile-time constants (final with literal values),
     * because updateButtonState uses them directly as switch case labels.
     */
    public final int stateIdle = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;
    /**
     * Set only by the loading state; while true, updateButtonState ignores idle and enabled
     * requests. It is cleared when the OTP field is emptied and when a submit reply arrives.
     */
    public boolean isSubmitting = false;

    public DepositFailedDialog errorDialog;
    public SomethingWrongDialog somethingWrongDialog;
    /**
     * Window heights in dp: 275 for the normal layout and 305 when the inline error line is
     * visible, which gives 30 dp more for the red message.
     */
    public int dialogHeight = 275;
    public int errorDialogHeight = 305;

    /**
     * Packs the five values under string keys; onCreateView reads them back with the same keys, so
     * a key renamed in one place only would make that value come back null or 0.
     */
    public static EnterCardOtpDialog newInstance(String typeStatus, String reference, String displayText, String bankName, int payAmount) {
        EnterCardOtpDialog dialog = new EnterCardOtpDialog();
        Bundle bundle = new Bundle();
        bundle.putString("typeStatus", typeStatus);
        bundle.putString("reference", reference);
        bundle.putString("displayText", displayText);
        bundle.putString("bankName", bankName);
        bundle.putInt("payAmount", payAmount);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before anything else is set up; handler comes from BaseDialogFragment and is also
        // the object every Api call below reports back through.
        handler.onCallback("addYourCardOtp");

        View view = inflater.inflate(R.layout.dialog_enter_card_otp, null);
        Bundle bundle = getArguments();
        typeStatus = bundle.getString("typeStatus");
        reference = bundle.getString("reference");
        displayText = bundle.getString("displayText");
        bankName = bundle.getString("bankName");
        // getArguments() is read without a null check, so the dialog relies on being built through
        // newInstance.
        payAmount = bundle.getInt("payAmount");

        // Tapping outside must not close the dialog; the only ways out are the close button, a
        // resend tap or a reply handler calling dismiss.
        getDialog().setCanceledOnTouchOutside(false);

        // The keyboard helper needs an activity; when the fragment is detached the dialog simply
        // stays centred and positionCallback is never wired.
        if (getActivity() != null) {
            positionHelper = new KeyboardHeightHelper(getActivity());
            positionHelper.start();
            positionHelper.setListener(positionCallback);
        }
        closeLayout = view.findViewById(R.id.close);
        otpInputLayout = view.findViewById(R.id.otp_number_ll);
        otpEditText = view.findViewById(R.id.otp_number_et);
        cleanImage = view.findViewById(R.id.otp_number_clean_iv);
        errorTextView = view.findViewById(R.id.otp_number_des_tv);
        cardOtpTitle = view.findViewById(R.id.card_otp_title_tv);
        cardOtpDes = view.findViewById(R.id.card_otp_des_tv);
        resendTextView = view.findViewById(R.id.resend_time_tv);
        doNotReceiveTextView = view.findViewById(R.id.do_not_receive_the_otp);
        loadingLayout = view.findViewById(R.id.otp_data_loading);
        successLayout = view.findViewById(R.id.otp_data_success);
        // Starts with the input content showing and the loading layout hidden; the close and
        // did-not-receive taps swap the two while the bank list loads, and failed replies swap
        // them back.
        successLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        resendTextView.setOnClickListener(this);
        doNotReceiveTextView.setOnClickListener(this);

        confirmButtonLayout = view.findViewById(R.id.nigeria_otp_dialog_btn_ll);
        buttonLoadingView = view.findViewById(R.id.nigeria_otp_dialog_btn_loading_iv);
        buttonText = view.findViewById(R.id.nigeria_otp_dialog_btn_tv);

        // A blank display text keeps whatever description the layout already holds.
        if (!MelnofenUtils.isBlank(displayText)) {
            cardOtpDes.setText(displayText);
        }

        // Listeners are bound before the first updateButtonState call, and both run after every
        // findViewById above, because they use the looked-up views.
        bindListeners();

        // 按钮状态
        updateButtonState(stateIdle);

        // Resend 倒计时
        resendTimer.start();

        // The timer starts only here, after resendTextView has been found, so its onTick can write
        // to the view.
        return view;
    }

    // Moves the dialog above the soft keyboard while it is shown and recenters it when hidden
    public KeyboardHeightHelper.KeyboardHeightListener positionCallback =
            new KeyboardHeightHelper.KeyboardHeightListener() {
                @Override
                public void onKeyboardShown(int nKeyboardHeight) {
                    // getDialog() may be null if the callback fires after the dialog is gone; the
                    // resulting exception is caught and logged instead of crashing.
                    try {
                        Window window = getDialog().getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            // The window sits 40 dp above the keyboard: with a 800 px keyboard and
                            // dpToPx(40) giving 110 px on a 2.75 density screen, y becomes 910 px
                            // from the bottom edge.
                            wlp.y = nKeyboardHeight + MelnofenUtils.dpToPx(MyApp.instance, 40);
                            window.setAttributes(wlp);
                            // Gravity BOTTOM makes y count upward from the bottom edge, so the
                            // offset above is measured from the top of the keyboard.
                            window.setGravity(Gravity.BOTTOM);
                        }
                    } catch (Exception e) {
                        MelnofenUtils.logException(e, 47);
                    }
                }

                @Override
                public void onKeyboardHidden(int nKeyboardHeight) {
                    try {
                        Window window = getDialog().getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            // A 1 px offset, combined with CENTER gravity on the next lines, puts
                            // the window back in the middle of the screen.
                            wlp.y = 1;
                            window.setAttributes(wlp);
                            window.setGravity(Gravity.CENTER);
                        }
                    } catch (Exception e) {
                        MelnofenUtils.logException(e, 48);
                    }
                }
            };

    @Override
    public void onStart() {
        super.onStart();
        // Fixes the window at 328 dp wide by dialogHeight dp high and makes the background
        // transparent, so only the layout's own shape shows; setDialogHeight later changes the
        // height and keeps the width.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328), MelnofenUtils.dpToPx(MyApp.instance, dialogHeight));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    public CountDownTimer resendTimer;
    public int resendCountdown = 60;

    {
        // Built in an instance initializer, so it exists as soon as the fragment is constructed,
        // before any view; it is started in onCreateView and cancelled and nulled in onDismiss.
        resendTimer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once the count has reached 0, a remaining tick restores the clickable dark
                // Resend label, the same as onFinish.
                if (resendCountdown <= 0) {
                    if (resendTextView != null) {
                        resendTextView.setText(MyApp.instance.getResources().getString(R.string.resend));
                        resendTextView.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_32333D));
                        resendTextView.setClickable(true);
                    }
                } else {
                    // The count drops before it is shown, so the first tick displays 59 when the
                    // count started at 60, then 58 and so on; while counting, the label is grey
                    // and not clickable.
                    --resendCountdown;
                    resendTextView.setText(String.format(MyApp.instance.getResources().getString(R.string.resend_second),
                            String.valueOf(resendCountdown)));
                    resendTextView.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_9CA0AB));
                    resendTextView.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                // Final state when the 60 seconds run out: dark Resend text that can be tapped;
                // the null check covers a finish arriving before the view exists.
                if (resendTextView != null) {
                    resendTextView.setText(MyApp.instance.getResources().getString(R.string.resend));
                    resendTextView.setTextColor(MyApp.instance.getResources().getColor(R.color.base_font_color_32333D));
                    resendTextView.setClickable(true);
                }
            }
        };
    }

    /**
     * Maps one of stateIdle, stateEnabled or stateLoading to the button's look and enabled flag;
     * any other value does nothing.
     */
    public final void updateButtonState(int state) {
        switch (state) {
            case stateIdle:
                // Idle is a disabled button with grey Continue text; it only applies when no
                // submit is in flight.
                if (!isSubmitting) {
                    buttonLoadingView.setVisibility(View.GONE);
                    buttonText.setText(getResources().getString(R.string.continue_card_pin));
                    buttonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    confirmButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButtonLayout.setEnabled(false);
                }
                break;
            case stateEnabled:
                // Enabled shows the same Continue text in white and makes the button clickable,
                // again only when no submit is in flight.
                if (!isSubmitting) {
                    buttonLoadingView.setVisibility(View.GONE);
                    buttonText.setText(getResources().getString(R.string.continue_card_pin));
                    buttonText.setTextColor(getResources().getColor(R.color.white));
                    confirmButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    confirmButtonLayout.setEnabled(true);
                }
                break;
            case stateLoading:
                // Loading always applies and sets isSubmitting, which locks out the idle and
                // enabled looks until a reply handler or an emptied field clears it.
                isSubmitting = true;
                buttonLoadingView.setVisibility(View.VISIBLE);
                buttonText.setText(getResources().getString(R.string.loading));
                buttonText.setTextColor(getResources().getColor(R.color.white));
                confirmButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                confirmButtonLayout.setEnabled(false);
                isSubmitting = true;
                break;
            default:
                break;
        }
    }

    /**
     * Wires the clicks for close, clear and confirm, plus focus and text listeners on the OTP
     * field; resend and did-not-receive were wired in onCreateView.
     */
    public void bindListeners() {
        closeLayout.setOnClickListener(this);
        cleanImage.setOnClickListener(this);
        confirmButtonLayout.setOnClickListener(this);
        otpEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus only switches the field border between checked and normal; either way it
                // hides the inline error and resets its text to the default invalid-OTP message.
                if (hasFocus) {
                    otpInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                    errorTextView.setVisibility(View.GONE);
                    errorTextView.setText(getResources().getString(R.string.invalid_otp_number));
                } else {
                    otpInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_normal);
                    errorTextView.setVisibility(View.GONE);
                    errorTextView.setText(getResources().getString(R.string.invalid_otp_number));
                }
            }
        });

        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, counts as input here; the trim and the
                // blank check only happen on confirm in onClick.
                if (s.toString().length() > 0) {
                    cleanImage.setVisibility(View.VISIBLE);
                    // Editing the OTP asks for the enabled state; updateButtonState keeps the
                    // loading look while a submit is still in flight.
                    updateButtonState(stateEnabled);
                    errorTextView.setVisibility(View.GONE);
                    errorTextView.setText(getResources().getString(R.string.invalid_otp_number));
                    otpInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                    // Goes back to the normal height because the inline error has just been
                    // hidden.
                    setDialogHeight(dialogHeight);
                } else {
                    // Clearing isSubmitting first lets the idle look take effect even if a submit
                    // reply has not arrived yet, so an emptied field always shows the disabled
                    // button.
                    isSubmitting = false;
                    updateButtonState(stateIdle);
                    cleanImage.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.GONE);
                    errorTextView.setText(getResources().getString(R.string.invalid_otp_number));
                    otpInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_checked);
                    setDialogHeight(dialogHeight);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps the 328 dp width and changes only the height, given in dp; called with dialogHeight
     * when the error is hidden and with errorDialogHeight when it is shown.
     */
    public final void setDialogHeight(int value) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(MelnofenUtils.dpToPx(MyApp.instance, 328), MelnofenUtils.dpToPx(MyApp.instance, value));
        }
    }

    /**
     * Handles the bank-transfer deposit reply, which is requested only when the USSD route could
     * not be used. On success it opens the instant-transfer dialog and dismisses this one;
     * otherwise it restores the input view.
     */
    public void ApiHandlerDepositWithBankTransferCard(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject jsonData = (JSONObject) response.data;
                if (jsonData != null) {
                    String transferAccount = jsonData.getString("transfer_account");
                    String transferBank = jsonData.getString("transfer_bank");
                    String reference = jsonData.getString("reference");
                    // Blank account, bank or reference values become empty strings before they are
                    // passed on, and the fixed failed-to-get-OTP text goes along to the new
                    // dialog.
                    instantTransferDialog = ChangeInstantTransferPayDialog.newInstance(String.valueOf(payAmount),
                            MelnofenUtils.isBlank(transferAccount) ? "" : transferAccount,
                            MelnofenUtils.isBlank(transferBank) ? "" : transferBank,
                            MelnofenUtils.isBlank(reference) ? "" : reference,
                            MyApp.instance.getResources().getString(R.string.failed_to_get_otp),
                            "");
                    if (getFragmentManager() != null) {
                        instantTransferDialog.show(getFragmentManager(), "ChangeInstantTransfer");
                        // The early return skips the layout restore below, because this dialog is
                        // already being dismissed.
                        dismiss();
                        return;
                    }
                }
            }
        }
        // Reached on an API failure, a non-1 result, null data or a missing fragment manager; it
        // swaps the loading layout back for the input content.
        successLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Handles the bank-list reply started by the close or did-not-receive taps, and chooses
     * between a USSD retry for the current bank and a bank-transfer request.
     */
    public void ApiHandlerGetPaystackBanksOtp(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList jsonArray = (ArrayList) response.data;
                if (jsonArray != null && jsonArray.size() > 0 && !MelnofenUtils.isBlank(bankName)) {
                    // The raw list is turned back into JSON text with toString and parsed again by
                    // fastjson into typed ChooseYourBankUssdInfo entries.
                    List<ChooseYourBankUssdInfo> teamDatas = JSON.parseArray(jsonArray.toString(), ChooseYourBankUssdInfo.class);
                    boolean bankIsExit = false;
                    ChangeUssdCodePayDialog retryPayDialog;
                    for (int i = 0; i < teamDatas.size(); i++) {
                        // Matching uses exact, case-sensitive equals against bankName; each
                        // matching entry opens a USSD pay dialog built with its type and the full
                        // list text, and sets bankIsExit.
                        if (teamDatas.get(i).getBankName().equals(bankName)) {
                            String type = teamDatas.get(i).getType();
                            retryPayDialog = ChangeUssdCodePayDialog.newInstance(payAmount, type,
                                    teamDatas.get(i).getBankName(),
                                    MyApp.instance.getResources().getString(R.string.failed_to_get_otp),
                                    "",
                                    MyApp.instance.getResources().getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction),
                                    jsonArray.toString());
                            if (getFragmentManager() != null) {
                                retryPayDialog.show(getFragmentManager(), "ChangeUssdCodePayDialog");
                            }
                            // dismiss runs even when there is no fragment manager to show the
                            // retry dialog on.
                            dismiss();
                            bankIsExit = true;
                        }
                    }
                    // No exact bank match falls through to a bank-transfer deposit, whose reply is
                    // read by ApiHandlerDepositWithBankTransferCard.
                    if (!bankIsExit) {
                        Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                    }
                } else {
                    // An empty or null list, or a blank bankName, also goes straight to the
                    // bank-transfer request.
                    Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferCard");
                }
            } else {
                // A non-1 result or an API failure restores the input view, so the user can try
                // again.
                successLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        } else {
            successLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    // 验证接口 此处也可以通过card发现下一步的动作
    public void ApiHandlePaystackSubmit(Message msg) {
        // On an API-level failure only the else branch at the end runs: the lock is cleared and
        // the button re-enabled, with no message or layout change.
        if (msg.arg1 == Api.API_OK) {
            // Clears the lock and re-enables the button before reading the result, so the button
            // can be used again on both the success and the error paths.
            isSubmitting = false;
            updateButtonState(stateEnabled);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                JSONObject jsonObject = (JSONObject) response.data;
                String reference = jsonObject.getString("reference");
                String status = jsonObject.getString("status");
                String displayText = jsonObject.getString("display_text");
                String url = jsonObject.getString("url");

                // A blank status opens no next step, but the dialog is still dismissed below.
                if (!MelnofenUtils.isBlank(status)) {
                    // The pin step passes an empty string when the returned reference is blank,
                    // whereas the phone, birthday and OTP steps fall back to this dialog's own
                    // reference.
                    if (status.equalsIgnoreCase("send_pin")) {
                        EnterCardPinDialog enterCardPinDialog = EnterCardPinDialog.newInstance(status,
                                MelnofenUtils.isBlank(reference) ? "" : reference,
                                MelnofenUtils.isBlank(displayText) ? "" : displayText,
                                MelnofenUtils.isBlank(bankName) ? "" : bankName,
                                payAmount);
                        if (getFragmentManager() != null) {
                            enterCardPinDialog.show(getFragmentManager(), "enterCardPinDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_phone")) {
                        EnterCardPhoneDialog sendPhoneDialog = EnterCardPhoneDialog.newInstance(status,
                                MelnofenUtils.isBlank(reference) ? this.reference : reference,
                                MelnofenUtils.isBlank(displayText) ? "" : displayText,
                                MelnofenUtils.isBlank(bankName) ? "" : bankName,
                                payAmount);
                        if (getFragmentManager() != null) {
                            sendPhoneDialog.show(getFragmentManager(), "addYourCardPhone");
                        }
                    } else if (status.equalsIgnoreCase("send_birthday")) {
                        OneTimeSetupDialog verificationDialog = OneTimeSetupDialog.newInstance(status,
                                MelnofenUtils.isBlank(reference) ? this.reference : reference,
                                MelnofenUtils.isBlank(displayText) ? "" : displayText,
                                MelnofenUtils.isBlank(bankName) ? "" : bankName,
                                payAmount);
                        if (getFragmentManager() != null) {
                            verificationDialog.show(getFragmentManager(), "oneTimeSetupDialog");
                        }
                    } else if (status.equalsIgnoreCase("send_otp")) {
                        // A repeated send_otp opens a fresh instance of this same dialog with the
                        // new reference and text, and the current one is dismissed below.
                        EnterCardOtpDialog cardOtpDialog = EnterCardOtpDialog.newInstance(status,
                                MelnofenUtils.isBlank(reference) ? this.reference : reference,
                                MelnofenUtils.isBlank(displayText) ? "" : displayText,
                                MelnofenUtils.isBlank(bankName) ? "" : bankName,
                                payAmount);
                        if (getFragmentManager() != null) {
                            cardOtpDialog.show(getFragmentManager(), "addYourCardOtp");
                        }
                    } else if (status.equalsIgnoreCase("success")) {
                        // Success opens no dialog; it sends a deposit-success event through
                        // EventBusUtils for other screens to handle.
                        Message successEvent = new Message();
                        successEvent.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(successEvent);
                    } else if (status.equalsIgnoreCase("pending")) {
                        PayPendingDialog payPendingDialog = PayPendingDialog.newInstance(status,
                                MelnofenUtils.isBlank(reference) ? "" : reference,
                                MelnofenUtils.isBlank(displayText) ? "" : displayText,
                                MelnofenUtils.isBlank(bankName) ? "" : bankName,
                                payAmount);
                        if (getFragmentManager() != null) {
                            payPendingDialog.show(getFragmentManager(), "payPendingDialog");
                        }
                    } else if (status.equalsIgnoreCase("failed")) {
                        // A failed status shows the deposit-failed dialog with the server's
                        // display text.
                        showErrorDialog(displayText);
                    } else if (status.equalsIgnoreCase("open_url")) {
                        if (getActivity() != null) {
                            // 跳转
                            if (!MelnofenUtils.isBlank(url)) {
                                // The bank authentication dialog is shown on the activity's
                                // fragment manager, not on this fragment's, and only when a
                                // non-blank url came back.
                                if (getActivity() != null && !MelnofenUtils.isBlank(url)) {
                                    BankAuthenticationDialog bankAuthDialog =
                                            BankAuthenticationDialog.newInstance(url, MelnofenUtils.isBlank(bankName) ? "" : bankName, payAmount);
                                    bankAuthDialog.show(getActivity().getSupportFragmentManager(), "bankAuthenticationDialog");
                                }
                            }
                        }
                    } else {
                        // Any status not listed above falls through to the generic something-wrong
                        // dialog.
                        showUnknownStatusDialog();
                    }
                }
                // Every result == 1 reply ends this dialog, whichever branch ran above.
                dismiss();
            } else {
                // A non-1 result shows the server text as a toast and as the red inline error,
                // with the taller window. If that text is blank, nothing visible changes apart
                // from the re-enabled button.
                if (!MelnofenUtils.isBlank(response.info)) {
                    ToastUtils.showToast(response.info);
                    otpInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    errorTextView.setVisibility(View.VISIBLE);
                    setDialogHeight(errorDialogHeight);
                    errorTextView.setText(response.info);
                    errorTextView.setTextColor(getResources().getColor(R.color.color_f23441));
                }
            }
        } else {
            isSubmitting = false;
            updateButtonState(stateEnabled);
        }
    }

    //show error dialog
    public final void showErrorDialog(String message) {
        // The dialog is created once and then reused, and the message is applied only when it is
        // first built. Without an attached activity nothing is shown.
        if (getActivity() != null) {
            if (errorDialog == null) {
                errorDialog = new DepositFailedDialog(getActivity());
                if (!MelnofenUtils.isBlank(message)) {
                    errorDialog.setErrorMessage(message);
                }
            }
            errorDialog.show();
        }
    }

    /**
     * Created once and then reused; it needs an attached activity, like showErrorDialog.
     */
    public final void showUnknownStatusDialog() {
        if (getActivity() != null) {
            if (somethingWrongDialog == null) {
                somethingWrongDialog = new SomethingWrongDialog(getActivity());
            }
            somethingWrongDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.otp_number_clean_iv:
                // Emptying the field fires onTextChanged, which clears isSubmitting and returns
                // the button to idle; focus is then handed back to the field.
                otpEditText.setText("");
                cleanImage.setVisibility(View.GONE);
                otpEditText.setFocusable(true);
                otpEditText.setFocusableInTouchMode(true);
                otpEditText.requestFocus();
                break;
            case R.id.nigeria_otp_dialog_btn_ll:
                otpEditText.setCursorVisible(false);
                otpEditText.setCursorVisible(true);
                // The OTP is trimmed before the blank check, so a field holding only spaces is
                // rejected here even though typing it enabled the button.
                String otp = otpEditText.getText().toString().trim();
                // A blank OTP shows the inline error and the taller window, and no request is
                // sent.
                if (MelnofenUtils.isBlank(otp)) {
                    otpInputLayout.setBackgroundResource(R.drawable.shape_add_your_card_error);
                    errorTextView.setVisibility(View.VISIBLE);
                    errorTextView.setText(getResources().getString(R.string.invalid_otp_number));
                    errorTextView.setTextColor(getResources().getColor(R.color.color_f23441));
                    setDialogHeight(errorDialogHeight);
                    otp = null;
                    break;
                }
                // Switches to loading, which sets isSubmitting, before the request goes out;
                // ApiHandlePaystackSubmit or emptying the field clears it again.
                updateButtonState(stateLoading);
                // 提交verify验证
                Api.getPaystackSubmit(handler, reference, typeStatus, otp, "ApiHandlePaystackSubmit");
                break;
            case R.id.resend_time_tv:
                // Tapping the resend text only dismisses this dialog; no request is sent from
                // here.
                dismiss();
                break;
            case R.id.close:
            case R.id.do_not_receive_the_otp:
                // Close and did-not-receive share this path: the bank list is fetched and the
                // loading layout is shown until ApiHandlerGetPaystackBanksOtp or the deposit
                // handler swaps it back.
                Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksOtp");
                successLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The timer is cancelled only here, so no tick writes to the views of a dialog that is
        // gone; nulling it makes a repeat call skip the cancel.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        if (positionHelper != null) {
            positionHelper.release();
            positionHelper = null;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard helper is released here as well as in onDismiss; the null check after the
        // first release keeps the second path from releasing it again.
        super.dismiss();
        if (positionHelper != null) {
            positionHelper.release();
            positionHelper = null;
        }
    }
}
