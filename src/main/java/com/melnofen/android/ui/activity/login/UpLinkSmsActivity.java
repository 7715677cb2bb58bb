/*
 * Runs an SMS verification screen for registration. The user is shown a generated code and a
 * country-specific number to send it to, then the screen confirms the code with the server,
 * registers the account, logs in and loads the user profile. onCreate generates smsCode and reads
 * the account fields from the intent. The verify button starts two things: a 60-second
 * CountdownHandler on the main thread, and a CheckCodePollThread that calls requestCheckCode every
 * 3 seconds. Both share codeVerified, which ends polling. Server replies come back through
 * mApiHandler to methods named by string, in the chain ApiHandleCheckCode, ApiHandleRegister,
 * ApiHandleLogin, ApiHandleGetUserInfo.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import app.sport.SportConfig;

/**
 * Listens for clicks on the back, send, verify, try-other and second send buttons; initContentView
 * wires those that live in the content layout, createTitleView the back button.
 */
public class UpLinkSmsActivity extends BaseActivity implements
        View.OnClickListener {

    public ImageView backIv;
    public ImageView closeIv;

    public TextView smsHintTv;
    public ConstraintLayout otpVerifyLayout;
    public ConstraintLayout uplinkVerifyLayout;
    public TextView sendSmsTv;


    public LoadingView sendSmsLoading;



    //重新发送短信按钮
    public TextView sendSmsBtnTv;
    // 2.the 2 part of verify_send_sms
    public TextView verifyAgainTv;
    public LoadingView verifyAgainLoading;
    // 确认验证按钮
    public TextView verifyAgainBtnTv;
    // the 3 part of verify_send_sms
    public TextView verifyStepThreeTv;
    // 其他验证方式按钮
    public TextView tryOtherBtn;

    //发送短信的父布局
    public LinearLayout sendSmsLayout;
    //验证按钮的父布局
    public LinearLayout verifyAgainLayout;
    //设置的随机随机数字
    public String smsCode;


    /**
     * Filled from intent extras in onCreate; areaCode plus mobile, after stripLeadingZero, forms
     * the account string used by check, register and login.
     */
    public String areaCode;
    public String mobile;
    public String password;
    public String actionFrom;
    public int from;
    /**
     * Shared by the poll thread, the countdown and the check-code callback; once true the poll
     * loop stops at its next check.
     */
    public boolean codeVerified;
    /**
     * Incremented by the poll thread after each 3-second wait and reset to 0 when verification
     * starts.
     */
    public int pollCount;
    /**
     * Set on the first successful check so that late replies from requests still in flight cannot
     * register the account twice.
     */
    private boolean registerRequested;


    /**
     * Built with this activity, which it holds only weakly.
     */
    public CountdownHandler countdownHandler =
            new CountdownHandler(this);
    //airtel 发送短信的文案
    public TextView airtelSmsTv;
    //发送
    public TextView airtelSendBtn;


    /**
     * Finishes the screen only when arg1 is 1 and the server result is 1; every other case shows
     * the failure toast.
     */
    public void ApiHandlePhoneVerification(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            switch (melnofenResponse.result) {
                case 1:
                    finish();
                    break;
                default:
                    ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
        }
    }

    // Counts the verification step down once per second, then triggers a final code check
    public static class CountdownHandler extends Handler {
        public int remainingSeconds;
        /**
         * Weak so a pending delayed message does not keep a closed activity alive; each message
         * returns early once it has been collected.
         */
        public WeakReference<UpLinkSmsActivity> activityRef;

        public CountdownHandler(UpLinkSmsActivity verifyMobileActivity) {
            activityRef = new WeakReference<>(verifyMobileActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            if (activityRef.get() == null) {
                return;
            }
            // Handles only the message code that onClick and this method post, so other messages
            // are ignored.
            if (message.what == 8312) {
                // Each message carries the previous count in arg1. Starting from 60, the messages
                // count down through 59...0, and the one carrying 0 gives -1 and ends the
                // countdown, about 61 seconds after the click.
                remainingSeconds = message.arg1 - 1;
                if (remainingSeconds >= 0) {
                    getVerifyAgainTv(activityRef.get()).setText("Step2: Verifying……" + remainingSeconds + "s");
                    Message message2 = new Message();
                    message2.what = 8312;
                    message2.arg1 = remainingSeconds;
                    // Re-posts with the new count, chaining one message per second.
                    sendMessageDelayed(message2, 1000);
                } else {
                    removeMessages(8312);
                    // Marking the code verified stops the poll thread before the final check, so
                    // only this one last request is made.
                    setCodeVerified(activityRef.get(), true);
                    activityRef.get().requestCheckCode();
                    // Shown after the last request is sent; the button is restored by
                    // ApiHandleCheckCode when the reply is not a success.
                    getVerifyAgainTv(activityRef.get()).setText("Step2: Click to verify");
                }
            }
        }
    }

    /**
     * Static accessors used by the countdown handler and the poll thread to reach the activity's
     * fields.
     */
    public static int getPollCount(UpLinkSmsActivity verifyMobileActivity) {
        return verifyMobileActivity.pollCount;
    }

    public static boolean isCodeVerified(UpLinkSmsActivity verifyMobileActivity) {
        return verifyMobileActivity.codeVerified;
    }

    public static TextView getVerifyAgainTv(UpLinkSmsActivity verifyMobileActivity) {
        return verifyMobileActivity.verifyAgainTv;
    }

    public static void setPollCount(UpLinkSmsActivity verifyMobileActivity, int count) {
        verifyMobileActivity.pollCount = count;
    }

    public static void setCodeVerified(UpLinkSmsActivity verifyMobileActivity, boolean verified) {
        verifyMobileActivity.codeVerified = verified;
    }


    @Override
    public View initContentView() {
        View mCommentRuleView = LayoutInflater.from(this).inflate(R.layout.activity_verify_mobile, null);
        smsHintTv = mCommentRuleView.findViewById(R.id.tv_verify_sms_hint);
        otpVerifyLayout = mCommentRuleView.findViewById(R.id.cl_otp_verify);
        // Only the uplink section of the shared layout is shown; the OTP section stays hidden.
        otpVerifyLayout.setVisibility(View.GONE);
        uplinkVerifyLayout = mCommentRuleView.findViewById(R.id.cl_uplink_verify);
        uplinkVerifyLayout.setVisibility(View.VISIBLE);
        sendSmsLayout = mCommentRuleView.findViewById(R.id.verify_send_sms_ll);
        sendSmsLayout.setOnClickListener(this);


        sendSmsTv = mCommentRuleView.findViewById(R.id.tv_send_sms);
        sendSmsLoading = mCommentRuleView.findViewById(R.id.send_sms_btn_loading_iv);
        sendSmsBtnTv = mCommentRuleView.findViewById(R.id.send_sms_btn_tv);

        verifyAgainTv = mCommentRuleView.findViewById(R.id.tv_verify_again);
        verifyAgainLayout = mCommentRuleView.findViewById(R.id.verify_again_ll);
        verifyAgainLayout.setOnClickListener(this);
        verifyAgainLoading = mCommentRuleView.findViewById(R.id.verify_again_btn_loading_iv);
        verifyAgainBtnTv = mCommentRuleView.findViewById(R.id.verify_again_btn_tv);

        verifyStepThreeTv = mCommentRuleView.findViewById(R.id.tv_verify_step_three);
        tryOtherBtn = mCommentRuleView.findViewById(R.id.tv_try_other_btn);
        tryOtherBtn.setOnClickListener(this);


        airtelSmsTv = mCommentRuleView.findViewById(R.id.tv_send_sms_airtel);
        airtelSendBtn = mCommentRuleView.findViewById(R.id.send_airtel_sms_btn_tv);
        airtelSendBtn.setOnClickListener(this);
        return mCommentRuleView;
    }

    /**
     * Builds the title bar with only the back arrow visible; the close icon is hidden.
     */
    public final View createTitleView() {
        View mTitleView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_title, null, false);
        backIv = mTitleView.findViewById(R.id.find_account_back_iv);
        closeIv = mTitleView.findViewById(R.id.find_account_close_iv);
        closeIv.setVisibility(View.GONE);
        backIv.setOnClickListener(this);
        return mTitleView;
    }

    @Override
    public void onClick(View v) {
        // Stays empty when the country code matches none of the cases below, and is passed as is
        // to showTip.
        String dPhoneNumber = "";
        switch (v.getId()) {
            // Both the try-other and back buttons end at finish().
            case R.id.tv_try_other_btn:
                this.finish();
            case R.id.find_account_back_iv:
                this.finish();
                break;
            case R.id.send_airtel_sms_btn_tv:
                // The second number is only offered when onCreate made this button visible.
                MessageUtils.showTip(this,"0700000004",this.smsCode);
                break;
            case R.id.verify_send_sms_ll:
                // Picks the target number from the session country code, the same mapping onCreate
                // shows in the step text.
                if (!"ke".equals(UserSession.getCountryCode())) {
                    if ("ng".equals(UserSession.getCountryCode())) {
                        dPhoneNumber = "09000000002";
                    }
                    if ("tz".equals(UserSession.getCountryCode())) {
                        dPhoneNumber = "0700000001";
                    }
                    if ("ug".equals(UserSession.getCountryCode())) {
                        dPhoneNumber = "0700000003";
                    }
                }else{
                    dPhoneNumber = "0700000001";
                }
                // Disables the button and shows its spinner to prevent repeated sends while the
                // tip is open.
                sendSmsLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                sendSmsLayout.setEnabled(false);
                sendSmsLoading.setVisibility(View.VISIBLE);
                sendSmsBtnTv.setVisibility(View.GONE);
                // Restores the send button after 10 seconds via HandlerSendLoading
                Message handlerSendLoading = new Message();
                Bundle bl = new Bundle();
                bl.putString("callback", "HandlerSendLoading");
                handlerSendLoading.setData(bl);
                // The Bundle's callback string names HandlerSendLoading, which mApiHandler runs 10
                // seconds later to restore the button.
                mApiHandler.sendMessageDelayed(handlerSendLoading, 10000);
                MessageUtils.showTip(this, dPhoneNumber, smsCode);
                break;
            case R.id.verify_again_ll:
                verifyAgainLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                verifyAgainLayout.setEnabled(false);
                verifyAgainBtnTv.setVisibility(View.GONE);
                verifyAgainLoading.setVisibility(View.VISIBLE);
                // Matches the 60 carried by the first countdown message, so the label starts at
                // the same value the countdown will decrement.
                verifyAgainTv.setText("Step2: Verifying……60s");
                Message message = new Message();
                message.what = 8312;
                message.arg1 = 60;
                countdownHandler.sendMessageDelayed(message, 1000);
                // The flags are reset before the thread starts; otherwise a codeVerified still
                // true from an earlier run would end the new poll loop at once, and a set
                // registerRequested would block registration.
                pollCount = 0;
                codeVerified = false;
                registerRequested = false;
                new CheckCodePollThread().start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));

        // Generated before the step text is built, since every country branch embeds it.
        smsCode = MessageUtils.generateRandomCode();
        // Sets the step-one text per country code; any other code leaves the layout's default text
        // in place.
        if ("ke".equals(UserSession.getCountryCode())) {
            sendSmsTv.setText("Step1: Send " + smsCode + " to 0700000001");
        }else if ("tz".equals(UserSession.getCountryCode())) {
            sendSmsTv.setText("Step1: Send " + smsCode + " to 0700000001");
        }else if ("ng".equals(UserSession.getCountryCode())) {
            sendSmsTv.setText("Step1: Send " + smsCode + " to 09000000002");
        } else if ("ug".equals(UserSession.getCountryCode())) {
            // Only this country also shows the second send row and its button.
            sendSmsTv.setText("Step1: Send " + smsCode + " to 0700000003(MTN)");
            airtelSmsTv.setText("Send " + smsCode + " to 0700000004(Airtel)");
            airtelSmsTv.setVisibility(View.VISIBLE);
            airtelSendBtn.setVisibility(View.VISIBLE);
        }
        areaCode = getIntent().getStringExtra("area_code");
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        actionFrom = getIntent().getStringExtra("actionFrom");
        from = getIntent().getIntExtra("from", 0);
        // All three values are needed for check, register and login; if any is missing or empty
        // the screen closes before the hint text is set.
        if (TextUtils.isEmpty(areaCode)
                || TextUtils.isEmpty(mobile)
                || TextUtils.isEmpty(password)) {
            finish();
            return;
        }
        // The hint template gets the mobile number as its only argument.
        smsHintTv.setText(String.format(MyApp.instance.getResources().getString(R.string.Please_send_an_SMS_via_and_verify), mobile));
    }

    /**
     * Run by mApiHandler after the 10-second delay set in onClick; restores the send button's
     * background, enabled state and label.
     */
    public void HandlerSendLoading(Message msg) {
        sendSmsLayout.setBackgroundResource(R.drawable.selector_verify_btn_bg);
        sendSmsLayout.setEnabled(true);
        sendSmsLoading.setVisibility(View.GONE);
        sendSmsBtnTv.setVisibility(View.VISIBLE);
    }

    /**
     * Only acts on replies with arg1 of 1; other replies leave the UI as it is while polling
     * continues.
     */
    public void ApiHandleCheckCode(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            switch (melnofenResponse.result) {
                case 1:
                    codeVerified = true;
                    // Polling can have several requests in flight, so later success replies stop
                    // here after setting codeVerified.
                    if (registerRequested) {
                        break;
                    }
                    registerRequested = true;
                    verifyAgainLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    verifyAgainLayout.setEnabled(true);
                    verifyAgainBtnTv.setVisibility(View.VISIBLE);
                    verifyAgainLoading.setVisibility(View.GONE);
                    // Registers with the account string, the generated code, the plain password
                    // and the server's check-code data as a string; the reply goes to
                    // ApiHandleRegister.
                    Api.registerOperate(UserSession.getCountryCode(),areaCode + LoginActivity.stripLeadingZero(mobile), this.smsCode, password, (String) melnofenResponse.data,CountryUtil.getDefaultValue(),3, "", mApiHandler, "ApiHandleRegister",null);
                    break;
                default:
                    // A failed check restores the verify button only once verification has ended,
                    // either by the countdown or an earlier success; during polling failures are
                    // silent.
                    if (codeVerified) {
                        verifyAgainLayout.setEnabled(true);
                        verifyAgainLoading.setVisibility(View.GONE);
                        verifyAgainBtnTv.setVisibility(View.VISIBLE);
                        verifyAgainLayout.setBackgroundResource(R.drawable.selector_verify_btn_bg);
                    }
            }
        }
    }

    /**
     * On success sends the register event and logs in with the same credentials; a failed result
     * resets the verify button, and a reply with arg1 other than 1 does nothing.
     */
    public void ApiHandleRegister(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            switch (melnofenResponse.result) {
                case 1:
                    ToastUtils.showToast(getResources().getString(R.string.register_success));
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_REGISTER_SUCCESS;
                    EventBusUtils.sendEvent(message);
                    loginWithCredentials(this);
                    break;
                default:
                    resetVerifyState();
            }
        }
    }

    /**
     * Called from both the poll thread and the countdown's final step; each call sends one check
     * request whose reply goes to ApiHandleCheckCode.
     */
    public void requestCheckCode() {
        Api.checkCode(1, areaCode + LoginActivity.stripLeadingZero(mobile), smsCode ,mApiHandler, "ApiHandleCheckCode");
    }

    /**
     * Builds the login JSON and sends it; the reply is handled by ApiHandleLogin.
     */
    public void loginWithCredentials(Context context) {
        JSONObject jsonObjectLogin = new JSONObject();
        try {
            jsonObjectLogin.put("account", areaCode + LoginActivity.stripLeadingZero(mobile));
            // The password is hashed together with a fixed suffix before sending, so the server
            // compares hashes, not the plain text.
            jsonObjectLogin.put("password", MelnofenUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT"));
            jsonObjectLogin.put("platform", 3);
            JSONObject jsonObjectDevice = new JSONObject();
            String serial = Build.SERIAL;
            // Build.SERIAL reports "unknown" on many devices, in which case the secure ANDROID_ID
            // setting is used as the device id.
            if (serial.equals("unknown")) {
                serial = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
            jsonObjectDevice.put("udid", serial);
            jsonObjectLogin.put("device", jsonObjectDevice);
        } catch (Exception e) {

        }
        // Sent even if building the JSON threw, with whatever fields were put before the
        // exception.
        Api.loginOperate(jsonObjectLogin.toString(), mApiHandler, "ApiHandleLogin");
    }

    /**
     * A result of 1 with a User stores its secret key and requests the profile with its token,
     * returning so the reset below is skipped.
     */
    public void ApiHandleLogin(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse mMelnofenResponse = (MelnofenResponse) msg.obj;
            switch (mMelnofenResponse.result) {
                case 1:
                    if (mMelnofenResponse.data != null) {
                        User user = ((User) mMelnofenResponse.data);
                        UserSession.setSecretKey(user.secretKey);
                        Api.getUserInfoToSave(user.token, mApiHandler, "ApiHandleGetUserInfo");
                        return;
                    }
                    // A success reply without data is treated as a failure and shows the server's
                    // info text.
                    resetVerifyState();
                    ToastUtils.showToast(mMelnofenResponse.info);
                    break;
                // Codes 1005 and 1001 show their own string resources; any other result shows the
                // server's info text.
                case 1005:
                    resetVerifyState();
                    ToastUtils.showToast(getResources().getString(R.string.find_no_mobile));
                    break;
                case 1001:
                    resetVerifyState();
                    ToastUtils.showToast(getResources().getString(R.string.login_password_failure));
                    break;
                default:
                    resetVerifyState();
                    ToastUtils.showToast(mMelnofenResponse.info);
            }
        } else {
            resetVerifyState();
        }
    }

    /**
     * Re-enables the verify button, hides the send spinner and sets the button text back to the
     * verify label.
     */
    public final void resetVerifyState() {
        verifyAgainLayout.setEnabled(true);
        sendSmsLoading.setVisibility(View.GONE);
        verifyAgainBtnTv.setText(getString(R.string.tv_verify));
    }

    /**
     * Last step of the chain: saves the profile, notifies listeners and leaves the registration
     * flow.
     */
    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse mMelnofenResponse = (MelnofenResponse) msg.obj;
            switch (mMelnofenResponse.result) {
                case 1:
                    // A result of 1 with null data falls through to default and only resets the
                    // button.
                    if (mMelnofenResponse.data != null) {
                        UserInfo userInfo = (UserInfo) mMelnofenResponse.data;
                        // The profile is stored as a fastjson string before the login events are
                        // sent.
                        UserSession.onLogin(com.alibaba.fastjson.JSON.toJSONString(userInfo));
                        Message message = new Message();
                        message.what = EventBusAction.ACTION_LOGIN;
                        EventBusUtils.sendEvent(message);
                        Message message2 = new Message();
                        message2.what = EventBusAction.ACTION_REGISTER_SUCCESS_GET_USER_TOKEN_SUCCESS;
                        EventBusUtils.sendEvent(message2);
                        resetVerifyState();
                        // For from equal to 2, a per-token flag is stored as 0 under the key built
                        // from the current session token.
                        if (from == 2) {
                            SpUtils.putInt("isSetPassword" + UserSession.getToken(), 0);
                        }
                        // With an actionFrom URL, the stack is popped to the register screen and a
                        // web view opens that URL; otherwise the register screens and this one are
                        // closed.
                        if (!TextUtils.isEmpty(actionFrom)) {
                            Intent goActivity = new Intent(this, WebViewActivity.class);
                            goActivity.putExtra("url", actionFrom);
                            ActivityStack.getInstance().popToAndStart(RegisterActivity.class, true, goActivity);
                        } else {
                            ActivityStack.getInstance().finishActivityByClass(RegisterActivity.class);
                            ActivityStack.getInstance().finishActivityByClass(VerifyMobileActivity.class);
                            this.finish();
                        }
                        // Shows the profile as a toast only while the sport config flag is on.
                        if (SportConfig.enabled) {
                            ToastUtils.showToast(userInfo.toString());
                        }
                        return;
                    }
                default:
                    resetVerifyState();
            }
        }
    }

    // Polls the code check every 3 seconds until the code is verified
    public class CheckCodePollThread extends Thread {
        public CheckCodePollThread() {
        }

        @Override
        public void run() {
            try {
                // Each pass sends one request, waits 3 seconds, then counts the pass. The loop
                // ends once codeVerified is set by a successful reply or by the countdown's end.
                while (!isCodeVerified(UpLinkSmsActivity.this)) {
                    requestCheckCode();
                    sleep(3000);
                    setPollCount(UpLinkSmsActivity.this, getPollCount(UpLinkSmsActivity.this) + 1);
                }
            } catch (Exception e) {
                // Any exception, an interrupt during sleep included, ends polling and is logged
                // with code 190.
                MelnofenUtils.logException(e, 190);
            }
        }
    }

}
