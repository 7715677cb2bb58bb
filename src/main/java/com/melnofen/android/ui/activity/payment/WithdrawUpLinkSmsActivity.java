/*
 * Verifies a phone number for a withdrawal: the user sends an SMS containing a random code, and
 * the screen then checks with the server until the code is confirmed. The code is made in
 * onCreate. The send button shows the message through MessageUtils and stays disabled for ten
 * seconds, until a delayed HandlerSendLoading message re-enables it. The verify button starts a
 * 60-second countdown on CountdownHandler and a background VerifyPollThread that calls
 * requestCheckCode every three seconds while verified is false. On success, ApiHandleCheckCode
 * posts the token on the event bus and closes both this screen and WithdrawVerifyOtpActivity.
 */
package com.melnofen.android.ui.activity.payment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import java.lang.ref.WeakReference;

public class WithdrawUpLinkSmsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private ImageView closeIv;
    private TextView hintTv;
    private ConstraintLayout otpVerifyLayout;
    private TextView sendSmsHintTv;
    private LinearLayout sendSmsLayout;
    private LoadingView sendSmsLoading;
    private TextView sendSmsBtnTv;
    private TextView countdownTv;
    private LinearLayout verifyAgainLayout;
    private LoadingView verifyLoading;
    private TextView verifyBtnTv;
    private TextView stepThreeTv;
    private TextView tryOtherBtnTv;
    private String areaCode;
    private String mobile;
    private String password;
    private String verifyCode;
    /**
     * Counts poll iterations and is reset to 0 each time verification starts.
     */
    private int countdown;
    /**
     * Ends the poll loop. It is set by a successful check or by the countdown running out, and
     * cleared when verification starts.
     */
    private boolean verified;
    private int checkType = 8;
    private ConstraintLayout uplinkVerifyLayout;

    private CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * Static, and holds the activity only weakly, so delayed countdown ticks do not keep a
     * finished activity alive.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<WithdrawUpLinkSmsActivity> activityRef;
        private int remainingSeconds;

        public CountdownHandler(WithdrawUpLinkSmsActivity activity) {
            this.activityRef = new WeakReference<WithdrawUpLinkSmsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick with what 8312 carries the previous count in arg1; it shows one less and
            // reschedules itself a second later. Starting from 60, the ticks show 59 down to 0,
            // and the tick carrying 0 gives -1 and ends the countdown about 61 seconds after the
            // tap.
            if (activityRef.get() != null && msg.what == 8312) {
                remainingSeconds = msg.arg1 - 1;
                if (remainingSeconds >= 0) {
                    activityRef.get().countdownTv
                            .setText(String.format(MyApp.instance.getString(R.string.step_2_verifying_d_s), remainingSeconds));
                    Message countdown = new Message();
                    countdown.what = 8312;
                    countdown.arg1 = remainingSeconds;
                    sendMessageDelayed(countdown, 1000);
                } else {
                    // Removes any other pending tick, for example one left from an earlier start.
                    removeMessages(8312);
                    // Stops the poll loop and then makes one final check. Setting verified also
                    // lets a failed final reply re-enable the verify button.
                    activityRef.get().verified = true;
                    activityRef.get().requestCheckCode();
                    activityRef.get().countdownTv
                            .setText(MyApp.instance.getResources().getString(R.string.step_2_click_to_verify));
                }
            }
        }
    }

    /**
     * Arrives 10 seconds after the send button is pressed and restores that button.
     */
    public void HandlerSendLoading(Message msg) {
        sendSmsLayout.setBackgroundResource(R.drawable.selector_verify_btn_bg);
        sendSmsLayout.setEnabled(true);
        sendSmsLoading.setVisibility(View.GONE);
        sendSmsBtnTv.setVisibility(View.VISIBLE);
    }

    /**
     * arg1 is compared with the literal 1. On result 1 it restores the verify button, posts any
     * non-blank token as ACTION_WITHDRAW_NG_OTP_VERIFY_SUCCESS, and closes this screen and
     * WithdrawVerifyOtpActivity.
     */
    public void ApiHandleCheckCode(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                verified = true;
                verifyAgainLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                verifyAgainLayout.setEnabled(true);
                verifyBtnTv.setVisibility(View.VISIBLE);
                verifyLoading.setVisibility(View.GONE);
                String token = (String) response.data;
                if (!MelnofenUtils.isBlank(token)) {
                    //send token
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_WITHDRAW_NG_OTP_VERIFY_SUCCESS;
                    message.obj = token;
                    EventBusUtils.sendEvent(message);
                }
                finish();
                ActivityStack.getInstance().finishActivityByClass(WithdrawVerifyOtpActivity.class);
            } else {
                // A failed check re-enables the button only once polling has stopped. Failures
                // during polling leave the loading state showing.
                if (verified) {
                    verifyAgainLayout.setEnabled(true);
                    verifyLoading.setVisibility(View.GONE);
                    verifyBtnTv.setVisibility(View.VISIBLE);
                    verifyAgainLayout.setBackgroundResource(R.drawable.selector_verify_btn_bg);
                }
            }
        }
    }

    private View createTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_find_account_title, null, false);
        backIv = view.findViewById(R.id.find_account_back_iv);
        closeIv = view.findViewById(R.id.find_account_close_iv);
        // Only the back button is used on this screen, so the close icon is hidden and not wired.
        closeIv.setVisibility(View.GONE);
        backIv.setOnClickListener(this);
        return view;
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_verify_mobile, null);
        hintTv = view.findViewById(R.id.tv_verify_sms_hint);
        otpVerifyLayout = view.findViewById(R.id.cl_otp_verify);
        // This screen reuses the verify layout, showing only the uplink section.
        otpVerifyLayout.setVisibility(View.GONE);
        uplinkVerifyLayout = view.findViewById(R.id.cl_uplink_verify);
        uplinkVerifyLayout.setVisibility(View.VISIBLE);
        sendSmsLayout = view.findViewById(R.id.verify_send_sms_ll);
        sendSmsLayout.setOnClickListener(this);
        sendSmsHintTv = view.findViewById(R.id.tv_send_sms);
        sendSmsLoading = view.findViewById(R.id.send_sms_btn_loading_iv);
        sendSmsBtnTv = view.findViewById(R.id.send_sms_btn_tv);
        countdownTv = view.findViewById(R.id.tv_verify_again);
        verifyAgainLayout = view.findViewById(R.id.verify_again_ll);
        verifyAgainLayout.setOnClickListener(this);
        verifyLoading = view.findViewById(R.id.verify_again_btn_loading_iv);
        verifyBtnTv = view.findViewById(R.id.verify_again_btn_tv);
        stepThreeTv = view.findViewById(R.id.tv_verify_step_three);
        tryOtherBtnTv = view.findViewById(R.id.tv_try_other_btn);
        tryOtherBtnTv.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the try-other button and the back button leave this screen.
            case R.id.tv_try_other_btn:
                finish();
                // falls through
            case R.id.find_account_back_iv:
                finish();
                break;
            case R.id.verify_send_sms_ll:
                sendSmsLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                sendSmsLayout.setEnabled(false);
                sendSmsLoading.setVisibility(View.VISIBLE);
                sendSmsBtnTv.setVisibility(View.GONE);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("callback", "HandlerSendLoading");
                message.setData(bundle);
                // 10 * 1000 ms, so the send button comes back after 10 seconds whether or not
                // anything was sent.
                mApiHandler.sendMessageDelayed(message, 10 * 1000);
                MessageUtils.showTip(this, "09000000000", verifyCode + "*8");
                break;
            case R.id.verify_again_ll:
                verifyAgainLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                verifyAgainLayout.setEnabled(false);
                verifyBtnTv.setVisibility(View.GONE);
                verifyLoading.setVisibility(View.VISIBLE);
                // Shown at once, because the first handler tick arrives only after a second.
                countdownTv.setText("Step2: Verifying\u2026\u202660s");
                Message countdown = new Message();
                countdown.what = 8312;
                countdown.arg1 = 60;
                countdownHandler.sendMessageDelayed(countdown, 1000);
                // Each start resets the state and launches a fresh poll thread. The button is
                // disabled until a reply re-enables it, which keeps two threads from running at
                // once.
                this.countdown = 0;
                verified = false;
                VerifyPollThread thread = new VerifyPollThread();
                thread.start();
                break;
        }
    }

    /**
     * Checks once immediately and then every three seconds until verified is set. The API request
     * is therefore made from this background thread.
     */
    private class VerifyPollThread extends Thread {
        @Override
        public void run() {
            try {
                while (!verified) {
                    requestCheckCode();
                    Thread.sleep(3000);
                    countdown++;
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during sleep, is logged with code 334 and
                // ends polling.
                MelnofenUtils.logException(e, 334);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));
        // Generated once per activity instance and shown in the step-one hint, so every send and
        // every check uses the same code.
        verifyCode = MessageUtils.generateRandomCode();
        sendSmsHintTv.setText("Step1: Send " + verifyCode + " to 09000000000");
        areaCode = getIntent().getStringExtra("area_code");
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        // If any of the three intent extras is missing or empty, the screen closes immediately.
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            finish();
        } else {
            hintTv.setText("Please send an SMS via and verify");
        }
    }

    /**
     * Sends the area code joined to the mobile number after LoginActivity.stripLeadingZero,
     * together with the generated code. The reply goes to ApiHandleCheckCode.
     */
    public void requestCheckCode() {
        Api.checkCode(checkType, areaCode + LoginActivity.stripLeadingZero(mobile),
                verifyCode, mApiHandler, "ApiHandleCheckCode");
    }
}
