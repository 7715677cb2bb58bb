/*
 * Verifies a one-time code sent by SMS to the mobile number passed in the intent, as one step of a
 * withdrawal. onCreate requests the SMS, and a successful send starts delayed messages on
 * CountdownHandler: one reveals a wait hint after 3 seconds, one reveals the other-ways link after
 * 64 seconds, and one counts down an SMS cooldown. The text watcher spaces out and upper-cases
 * what is typed and enables the verify button from seven formatted characters. The button sends
 * the code without spaces to Api.checkCode, and ApiHandleCheckCode either posts the returned data
 * on the event bus and finishes, or shows the error. OtherWaysDialog callbacks offer resend,
 * call-me, USSD and uplink-SMS routes, each driving its own countdown message on the same handler.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.navigation.LinkNavigator;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import java.lang.ref.WeakReference;

import com.melnofen.android.widget.dialog.OtherWaysDialog;

/**
 * One instance serves as the click listener for its own views and the timeout dialog, and as the
 * listener for OtherWaysDialog callbacks.
 */
public class WithdrawVerifyOtpActivity extends BaseActivity implements View.OnClickListener, OtherWaysDialog.OtherWaysDialogListener  {
    /**
     * Guards the 8305 and 8306 timers so that they are scheduled only after the first successful
     * SMS send, not again after resends.
     */
    private boolean countdownStarted;
    private ImageView backIcon;
    private ImageView closeIcon;
    private TextView hintText;
    /**
     * The same value goes to every sendSms call and to checkCode.
     */
    private int codeType = 8;
    private EditText codeInput;
    /**
     * Both come from the intent in onCreate. Every API call joins areaCode with mobile after
     * stripLeadingZero, while the hint text shows mobile as received.
     */
    private String areaCode;
    private String mobile;
    private ImageView cleanIcon;
    private TextView resendDownTimeText;
    private TextView otherWaysText;
    private TextView otpErrorText;
    private LinearLayout verifyButtonLayout;
    private LoadingView verifyLoadingView;
    private TextView verifyButtonText;
    private ConstraintLayout otpVerifyLayout;
    private TextView termsText;
    private ConstraintLayout uplinkVerifyLayout;
    private TextView receiverCallText;
    private ImageView closeReceiverIcon;
    private LinearLayout mobileInputLayout;
    private LinearLayout termsLayout;
    private OtherWaysDialog otherWaysDialog;
    private NormalDialog timeoutDialog;
    /**
     * Built once per instance from the message key prefix and a fixed literal through
     * CommonUtils.encode. Its only use is as the password extra passed to
     * WithdrawUpLinkSmsActivity.
     */
    private final String password = CommonUtils.encode(MessageUtils.getKeyPrefix() + "aBvH9ToVFByPDym2pVSa7b");

    /**
     * Created in onCreate before the first sendSms call, so every ApiHandle method below can use
     * it without a null check.
     */
    private CountdownHandler countdownHandler;
    private boolean smsRequested;

    /**
     * Result of Api.checkCode, with arg1 == 1 and a MelnofenResponse in obj. Result 1 clears the
     * error and finishes, result 1004 shows the server's info text with an error border, and any
     * other result only restores the normal border and the button.
     */
    public void ApiHandleCheckCode(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse responseData = (MelnofenResponse) msg.obj;

            if(responseData.result == 1) {
                otpErrorText.setVisibility(View.GONE);

                mobileInputLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);

                // A non-blank data string is forwarded as obj of the success event so that a
                // subscriber elsewhere receives it; a blank value still finishes the screen, but
                // posts no event.
                String  value = (String) responseData.data;
                if (!CommonUtils.isBlank(value)){
                    Message message = new Message();
                    Object object = (String) responseData.data;

                    message.what = EventBusAction.ACTION_WITHDRAW_NG_OTP_VERIFY_SUCCESS;
                    message.obj = object;
                    EventBusUtils.sendEvent(message);
                }
                resetVerifyButton();
                finish();
            } else if(responseData.result == 1004) { // error

                // This cancels the hint only while the 3-second 8305 message is still queued. Once
                // it has fired, the 8309 chain keeps updating the hint text.
                if (countdownHandler.hasMessages(8305)) {
                    countdownHandler.removeMessages(8305);
                    resendDownTimeText.setVisibility(View.GONE);
                }

                mobileInputLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
                String errorMsg = responseData.info;
                otpErrorText.setText(errorMsg);
                otpErrorText.setVisibility(View.VISIBLE);

                resetVerifyButton();
            } else {
                mobileInputLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
                resetVerifyButton();
            }
        }
    }

    /**
     * Second step of call-me: after onCallMeClick's phoneVerification succeeds with result 1, it
     * asks Api.letCallUser to call the same joined number, with ApiHandlerCallUser as the
     * callback. Any failure only shows a toast.
     */
    public void ApiHandlePhoneVerification(Message msg) {
        boolean isSuccessful = msg.arg1 == 1;
        if(isSuccessful) {
            MelnofenResponse responseData = (MelnofenResponse) msg.obj;

            if(responseData.result == 1) {
                Api.letCallUser(areaCode + LoginActivity.stripLeadingZero(mobile), "", 1, mApiHandler, "ApiHandlerCallUser");
            } else {
                ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
        }
    }

    /**
     * Each successful send restarts the 8310 cooldown from 60. The first tick is handled at once
     * with 59 and the count reaches 0 about 59 seconds later.
     */
    public void ApiHandleSendSms(Message msg) {
        if (msg.arg1 == 1) {
            Message message = new Message();

            message.obj = 60;
            message.what = 8310;
            countdownHandler.sendMessage(message);

            // The 3-second hint and the 64-second other-ways reveal are tied to the first
            // successful send only; later resends update the cooldown but not these.
            if(!countdownStarted) {
                countdownHandler.sendEmptyMessageDelayed(8305, 3000L);
                countdownHandler.sendEmptyMessageDelayed(8306, 64000L);
                countdownStarted = true;
            }
        }
    }

    /**
     * Shows the server's info text only when the call request was answered with a result other
     * than 1 and a non-null data field.
     */
    public void ApiHandlerCallUser(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse responseData = (MelnofenResponse) msg.obj;

            if(responseData.result != 1 && null != responseData.data) {
                ToastUtils.showToast(responseData.info);
            }
        }
    }


    /**
     * Dialog callback: sended true resends the SMS through ApiHandleSendSms. In both cases it
     * starts an 8308 countdown one second later from the dialog's own getResendSeconds. If that
     * returns 30, the dialog receives updateResendCountdown with 29 down to 0, one per second.
     */
    @Override
    public void onResendStateChanged(boolean sended) {
        smsRequested = true;
        if(sended) {
            Api.sendSms(codeType, areaCode + LoginActivity.stripLeadingZero(mobile), 4, mApiHandler, "ApiHandleSendSms");
        }
        Message message = new Message();
        message.what = 8308;
        message.arg1 = otherWaysDialog.getResendSeconds();
        countdownHandler.sendMessageDelayed(message, 1000L);
    }

    @Override
    public void onDialPhoneClick() {

        if ("ke".equals(UserSession.getCountryCode())){
            MessageUtils.showMessage(this,"254700000000");
        }else if ("ng".equals(UserSession.getCountryCode())){
            MessageUtils.showMessage(this,"23400000000");
        }

    }

    /**
     * Replaces the terms row with the receiver-call notice and its close icon, then starts phone
     * verification. It also starts an 8307 countdown from getCallMeSeconds, which updates the
     * dialog each second and hides the terms row when it runs out.
     */
    @Override
    public void onCallMeClick() {
        termsLayout.setVisibility(View.INVISIBLE);
        receiverCallText.setVisibility(View.VISIBLE);
        closeReceiverIcon.setVisibility(View.VISIBLE);
        Api.phoneVerification(mApiHandler, areaCode + LoginActivity.stripLeadingZero(mobile), 4, "ApiHandlePhoneVerification");

        Message message = new Message();
        message.what = 8307;
        message.arg1 = otherWaysDialog.getCallMeSeconds();
        countdownHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Hands the joined number parts and the encoded password to WithdrawUpLinkSmsActivity. This
     * screen does not finish, so it is still there when the user comes back.
     */
    @Override
    public void onMelnofenClick() {
        Intent intent = new Intent(this, WithdrawUpLinkSmsActivity.class);
        intent.putExtra("area_code", areaCode);
        intent.putExtra("mobile", LoginActivity.stripLeadingZero(mobile));
        intent.putExtra("password", password);
        startActivity(intent);
    }

    /**
     * Starts an 8311 countdown from getUssdSeconds for the dialog's USSD timer, then shows an
     * alert with a fixed code picked by country; other countries get the countdown but no alert.
     */
    @Override
    public void onDialUssdClick() {
        Message message = new Message();
        message.what = 8311;
        message.arg1 = otherWaysDialog.getUssdSeconds();
        countdownHandler.sendMessageDelayed(message, 1000L);

        if ("ke".equals(UserSession.getCountryCode())){
            MessageUtils.showAlert(this,"*852*100#");
        }else if ("ng".equals(UserSession.getCountryCode())){
            MessageUtils.showAlert(this,"*347*89#");
        }
    }

    /**
     * Binds every view field that the rest of the class uses. onCreate uses verifyButtonLayout,
     * hintText and codeInput right after super.onCreate, so they must already be bound by then.
     * The OTP section is shown and the uplink section hidden.
     */
    @Override
    public View initContentView() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_verify_mobile_withdraw, null);

        hintText = root.findViewById(R.id.tv_verify_sms_hint);
        otpVerifyLayout = root.findViewById(R.id.cl_otp_verify);
        otpVerifyLayout.setVisibility(View.VISIBLE);

        mobileInputLayout = root.findViewById(R.id.verify_mobile_ll);
        codeInput = root.findViewById(R.id.verify_mobile_et);
        cleanIcon = root.findViewById(R.id.verify_mobile_clean_iv);
        cleanIcon.setOnClickListener(this);

        resendDownTimeText = root.findViewById(R.id.tv_send_down_time);
        otherWaysText = root.findViewById(R.id.tv_other_ways);
        otherWaysText.setOnClickListener(this);
        otpErrorText = root.findViewById(R.id.tv_otp_code_error);

        verifyButtonLayout = root.findViewById(R.id.verify_btn_ll);
        verifyButtonLayout.setOnClickListener(this);
        verifyLoadingView = root.findViewById(R.id.verify_btn_loading_iv);
        verifyButtonText = root.findViewById(R.id.verify_btn_tv);
        termsText = root.findViewById(R.id.tv_terms_conditions);
        termsText.setOnClickListener(this);

        uplinkVerifyLayout = root.findViewById(R.id.cl_uplink_verify);
        uplinkVerifyLayout.setVisibility(View.GONE);

        receiverCallText = root.findViewById(R.id.tv_receiver_call);

        closeReceiverIcon = root.findViewById(R.id.iv_close_receiver);
        closeReceiverIcon.setOnClickListener(this);
        termsLayout = root.findViewById(R.id.ll_terms_conditions);

        return root;
    }

    /**
     * Title bar with only a back icon. Its click opens the timeout dialog instead of leaving at
     * once.
     */
    private View createTitleView() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_find_account_title, null, false);

        backIcon = root.findViewById(R.id.find_account_back_iv);
        closeIcon = root.findViewById(R.id.find_account_close_iv);
        closeIcon.setVisibility(View.GONE);
        backIcon.setOnClickListener(this);

        return root;
    }

    /**
     * Restores the idle, enabled look after a check completes. The text colour is left to the
     * caller, and afterTextChanged disables the button again after calling this when fewer than
     * seven characters remain.
     */
    private void resetVerifyButton() {
        verifyButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
        verifyButtonLayout.setEnabled(true);
        verifyLoadingView.setVisibility(View.GONE);
        verifyButtonText.setText(getString(R.string.tv_verify));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_account_back_iv:
                // The dialog is created on first use and reused. It gets this activity as its
                // second argument, and the dialog_normal_second_btn_tv case below dismisses it and
                // finishes.
                if(timeoutDialog == null) {
                    timeoutDialog = new NormalDialog(this, this);
                    timeoutDialog.setContentText(getString(R.string.otp_verify_over_time_content));
                    timeoutDialog.showSecondButtonWrap();
                    timeoutDialog.setSecondButtonText(getString(R.string.tv_noted));
                }
                timeoutDialog.show();
                break;
            case R.id.tv_terms_conditions:
                LinkNavigator.openTermsAndConditions();
                break;
            case R.id.tv_other_ways:
                if(otherWaysDialog == null) {
                    otherWaysDialog = new OtherWaysDialog(this);
                    otherWaysDialog.setListener(this);
                    // The cooldown is copied only when the dialog is first created; later opens
                    // reuse the same dialog without refreshing it.
                    otherWaysDialog.setResendCountdown(countdownHandler.getSmsCooldown());
                }
                otherWaysDialog.show();
                break;
            case R.id.verify_mobile_clean_iv:
                codeInput.setText("");
                break;
            case R.id.iv_close_receiver:
                receiverCallText.setVisibility(View.GONE);
                closeReceiverIcon.setVisibility(View.GONE);
                termsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.verify_btn_ll:
                // The button is disabled before the request so that repeated taps cannot send
                // duplicate checks. ApiHandleCheckCode re-enables it through resetVerifyButton.
                verifyButtonLayout.setEnabled(false);
                verifyButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                verifyLoadingView.setVisibility(View.VISIBLE);
                verifyButtonText.setText(getString(R.string.loading));
                verifyButtonText.setTextColor(getResources().getColor(R.color.white));

                String code = codeInput.getText().toString();
                // Spaces inserted by the text watcher are removed, so "A B C D" is sent as "ABCD".
                Api.checkCode(codeType, areaCode + LoginActivity.stripLeadingZero(mobile), code.replaceAll(" ", ""), mApiHandler, "ApiHandleCheckCode");
                break;
            case R.id.dialog_normal_second_btn_tv:
                timeoutDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));

        countdownHandler = new CountdownHandler(this);

        areaCode = getIntent().getStringExtra("area_code");
        mobile = getIntent().getStringExtra("mobile");
        // A missing extra ends the screen at once, and the return keeps sendSms from running with
        // a null number.
        if(TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(mobile)) {
            finish();
            return;
        }

        // Starts disabled because the watcher only runs on edits, and the field is empty at this
        // point.
        verifyButtonLayout.setEnabled(false);
        hintText.setText(String.format(getString(R.string.otp_has_been_sent_to_mobile_via_sms), mobile));
        Api.sendSms(codeType, areaCode + LoginActivity.stripLeadingZero(mobile), 4, mApiHandler, "ApiHandleSendSms");
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Keeps the field as upper-case characters separated by single spaces. The before and
        // after callbacks record the old space count and whether the length changed, and
        // afterTextChanged rebuilds the text and moves the cursor.
        codeInput.addTextChangedListener(new TextWatcher() {
            private StringBuilder num = new StringBuilder();
            private int beforeLength;
            private int afterLength;
            private boolean change;
            private int changeType;           //change type 0：normal 1：delete set true 2： + set true
            private int changePosition = 0;   //change position
            private int gapCount = 0;
            private char[] chars;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                beforeLength = s.length();
                // num is cleared here and refilled with the whole new text in onTextChanged, so
                // afterTextChanged works on the edited text only.
                if (num.length() > 0) {
                    num.delete(0, num.length());
                }

                gapCount = 0;
                int currentValueLength = s.length();
                // itemGroupCount equals the length, and the loop sets gapCount to half the length
                // rounded down for lengths of 2 or more. For formatted text, that is the number of
                // spaces: "A B C" has length 5 and gapCount 2, and lengths 0 and 1 give 0.
                int itemGroupCount = (int) Math.ceil(currentValueLength / 1);
                for (int i = 1; i < itemGroupCount; i++) {
                    if (currentValueLength >= ((i * 2) )  &&
                            currentValueLength <= ((i * 2) + 1)) {
                        gapCount = i;
                        break;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                afterLength = s.length();
                String message = s.toString();
                num.append(message);
                // An edit of equal length, an edit that empties the field, or a flag still set
                // from before all go to the plain upper-case branch. Only a real growth or shrink
                // sets change for reformatting.
                if (afterLength == beforeLength || afterLength < 1 || change == true) {
                    changeType = 0;
                    change = false;
                }else {
                    if (afterLength < beforeLength){
                        changeType = 1;
                        change = true;
                    }else if (afterLength > beforeLength){
                        changeType = 2;
                        change = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (codeInput == null) {
                    return;
                }

                // The listener is detached while setText runs, so that the rewrite does not call
                // back into this watcher recursively.
                codeInput.removeTextChangedListener(this);
                if (change == true) {
                    int index = codeInput.getSelectionEnd();
                    int infoIndex = 0;
                    changePosition = index;
                    int i = 0;
                    // The index is not advanced after a deletion, so runs of several spaces are
                    // all removed.
                    while (i < num.length()) {
                        if (num.charAt(i) == ' ') {
                            num.deleteCharAt(i);
                            continue;
                        }
                        i++;
                    }

                    // Inserting while the builder grows puts one space after each character.
                    // "ABCD" becomes "A B C D", and infoIndex counts the spaces inserted.
                    for (int j = 0; j < num.length(); j++) {
                        if (j == 1 || j == 3 ||j == 5 || j == 7 || j == 9) {
                            num.insert(j, " ");
                            infoIndex++;
                        }
                    }

                    // The cursor moves right by the extra spaces. Typing C after "A B" gives "A
                    // BC" with the cursor at 4; the result is "A B C" with infoIndex 2 against
                    // gapCount 1, so the cursor goes to 5. Deletions that drop spaces leave the
                    // index unchanged.
                    if (infoIndex > gapCount) {
                        changePosition += (infoIndex - gapCount);
                    }

                    chars = new char[num.length()];
                    num.getChars(0, num.length(), chars, 0);
                    String finalMessage = num.toString();
                    if(!CommonUtils.isBlank(finalMessage)){
                        finalMessage = finalMessage.toUpperCase();
                    }
                    // Eleven formatted characters hold six code characters. A seventh typed
                    // character ends up after the last space and is cut off.
                    if(finalMessage.length() > 11){
                        finalMessage = finalMessage.substring(0, 11);
                    }
                    // Keeps the index within the new text so that setSelection gets a valid
                    // position after truncation.
                    if (changePosition > finalMessage.length()) {
                        changePosition = finalMessage.length();
                    } else if (changePosition < 0) {
                        changePosition = 0;
                    }

                    codeInput.setText(finalMessage);
                    Selection.setSelection(codeInput.getText(), changePosition);
                    change = false;
                } else {
                    // Same-length edits are only upper-cased, with the cursor kept where it was.
                    String message = codeInput.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        int selectionStart = codeInput.getSelectionEnd();
                        message = message.toUpperCase();
                        codeInput.setText(message);
                        Selection.setSelection(codeInput.getText(), selectionStart);
                    }
                }
                codeInput.addTextChangedListener(this);

                // The clear icon is shown only while there is text to clear.
                if(codeInput.getText().toString().length() > 0){
                    cleanIcon.setVisibility(View.VISIBLE);
                }else{
                    cleanIcon.setVisibility(View.GONE);
                }

                // Seven formatted characters means four code characters, such as "A B C D".
                // Shorter input also clears any earlier error state, because a new code is being
                // typed.
                if(codeInput.getText().toString().length() >= 7){
                    verifyButtonLayout.setEnabled(true);
                    verifyButtonText.setTextColor(getResources().getColor(R.color.white));
                }else{
                    mobileInputLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
                    resetVerifyButton();
                    otpErrorText.setVisibility(View.GONE);
                    verifyButtonLayout.setEnabled(false);
                    verifyButtonText.setTextColor(getResources().getColor(R.color.color_A7B6C7));
                }
            }
        });
    }

    /**
     * Removes every queued countdown message so that no timer ticks after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A static class holding only a weak reference, so that queued delayed messages do not keep a
     * destroyed activity alive. Each message type is a one-second countdown that decrements the
     * value carried in arg1 or obj and posts itself again until it runs out.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<WithdrawVerifyOtpActivity> activityRef;
        private int resendSeconds;
        private int callSeconds;
        private int otherWaysSeconds;
        private int hintSeconds;
        private int smsCooldown;

        public CountdownHandler(WithdrawVerifyOtpActivity activity) {
            activityRef = new WeakReference<WithdrawVerifyOtpActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, the message is dropped and its countdown chain
            // ends.
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 8305: {
                        // 3秒后显示
                        if (activityRef.get().resendDownTimeText != null) {
                            activityRef.get().resendDownTimeText.setVisibility(View.VISIBLE);
                        }
                        // The hint chain starts at 60 one second after this message. It shows 59
                        // down to 1 and hides at 63 seconds after the send, one second before 8306
                        // reveals the other-ways link.
                        Message message = new Message();
                        message.what = 8309;
                        message.obj = 60;
                        sendMessageDelayed(message, 1000L);
                        break;
                    }
                    case 8306: {
                        if (activityRef.get().otherWaysText != null) {
                            activityRef.get().otherWaysText.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case 8308: {
                        // A message with arg1 1 gives a final update of 0; the next one, with arg1
                        // 0, gives -1 and stops. removeMessages also drops any other 8308 messages
                        // still queued.
                        resendSeconds = msg.arg1 - 1;
                        if (resendSeconds >= 0) {
                            if (activityRef.get().otherWaysDialog != null) {
                                activityRef.get().otherWaysDialog.updateResendCountdown(resendSeconds);
                            }
                            Message message1 = new Message();
                            message1.what = 8308;
                            message1.arg1 = resendSeconds;
                            sendMessageDelayed(message1, 1000L);
                        } else {
                            removeMessages(8308);
                        }
                        break;
                    }
                    case 8307: {
                        callSeconds = msg.arg1 - 1;
                        if (callSeconds >= 0) {
                            if (activityRef.get().otherWaysDialog != null) {
                                activityRef.get().otherWaysDialog.setCallMeSeconds(callSeconds);
                            }
                            Message message1 = new Message();
                            message1.what = 8307;
                            message1.arg1 = callSeconds;
                            sendMessageDelayed(message1, 1000L);
                        } else {
                            removeMessages(8307);
                            // When the call-me countdown ends, the terms row is set to GONE
                            // instead of being restored to visible.
                            if (activityRef.get().termsLayout != null) {
                                activityRef.get().termsLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    case 8311: {
                        // Same pattern as the resend countdown, feeding the dialog's USSD timer.
                        otherWaysSeconds = msg.arg1 - 1;
                        if (otherWaysSeconds >= 0) {
                            if (activityRef.get().otherWaysDialog != null) {
                                activityRef.get().otherWaysDialog.setUssdCountdown(otherWaysSeconds);
                            }
                            Message message1 = new Message();
                            message1.what = 8311;
                            message1.arg1 = otherWaysSeconds;
                            sendMessageDelayed(message1, 1000L);
                        } else {
                            removeMessages(8311);
                        }
                        break;
                    }
                    case 8309: {
                        hintSeconds = (int) msg.obj - 1;
                        if (hintSeconds <= 0) {
                            if (activityRef.get().resendDownTimeText != null) {
                                activityRef.get().resendDownTimeText.setVisibility(View.GONE);
                            }
                            removeMessages(8309);
                        } else {
                            String hintString = MyApp.instance.getResources().getString(R.string.it_may_take_a_while_to_receive_the_sms_thanks_time_s);
                            if (activityRef.get().resendDownTimeText != null) {
                                activityRef.get().resendDownTimeText.setText(String.format(hintString,hintSeconds));
                            }
                            Message message1 = new Message();
                            message1.what = 8309;
                            message1.obj = hintSeconds;
                            sendMessageDelayed(message1, 1000L);
                        }
                        break;
                    }
                    case 8310: {
                        // Unlike the dialog countdowns, this one stops at 0 instead of -1, so
                        // smsCooldown never reads below 0.
                        smsCooldown = (int)msg.obj - 1;
                        if(smsCooldown <= 0) {
                            removeMessages(8310);
                        } else {
                            Message message1 = new Message();
                            message1.what = 8310;
                            message1.obj = smsCooldown;
                            sendMessageDelayed(message1, 1000L);
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Returns 0 before any send has succeeded, because the field starts at its int default. It
         * is read only when the other-ways dialog is first created.
         */
        public int getSmsCooldown() {
            return smsCooldown;
        }
    }

}
