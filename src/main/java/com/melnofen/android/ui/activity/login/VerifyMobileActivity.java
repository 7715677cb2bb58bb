/*
 * Runs the OTP step of phone registration. It reads the area code and number from the launching
 * intent and requests an SMS code at once. It checks what the user types, registers with a random
 * hashed password, then logs in with that password and saves the user profile. Each server reply
 * lands in one of the ApiHandle methods, and each success starts the next call in the chain. A
 * static CountdownHandler runs second-by-second countdowns that reveal hints, the other-ways link
 * and the other-ways dialog timers. The OtherWaysDialog callbacks start resends, voice calls, USSD
 * and the uplink screen.
 */
package com.melnofen.android.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.ShadowRelativeLayout;
import com.melnofen.android.widget.dialog.OtherWaysDialog;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import app.navigation.LinkNavigator;
import app.sport.SportConfig;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 选择验证的方式
 */
@SuppressLint("NonConstantResourceId")
public class VerifyMobileActivity extends BaseActivity implements View.OnClickListener, OtherWaysDialog.OtherWaysDialogListener {

    public TextView hintText;
    public LinearLayout mobileLayout;
    /**
     * Despite its name, this holds the OTP the user types: the verify click sends its text, with
     * spaces removed, as the code to Api.checkCode.
     */
    public EditText mobileEdit;
    public ImageView cleanIcon;
    public ImageView backIcon;
    public ImageView closeIcon;
    public TextView verifyButtonText;
    public LinearLayout verifyButtonLayout;
    public LoadingView loadingView;
    public TextView errorText;
    public TextView sendDownTimeText;
    public TextView otherWaysText;
    public TextView receiverCallText;
    public ImageView closeReceiverIcon;
    public TextView termsText;

    public ConstraintLayout otpLayout;
    public ConstraintLayout uplinkLayout;

    public NormalDialog overTimeDialog;

    public OtherWaysDialog otherWaysDialog;

    public LinearLayout termsLayout;
    public ShadowRelativeLayout receiverCallLayout;

    /**
     * Filled from the "area_code" extra in onCreate; prefixed to the number stripped of its
     * leading zero to form the account string sent to every API call here.
     */
    public String areaCode;
    public String mobile;
    public String actionFrom;
    /**
     * Read from the "from" extra; a value of 2 makes ApiHandleGetUserInfo store a zero
     * "isSetPassword" flag for the new session.
     */
    public int fromType;

    /**
     * Created in onCreate and cleared in onDestroy; every timed message posted by this screen goes
     * through it.
     */
    public CountdownHandler countdownHandler;

    /**
     * Ensures the 3 s hint and 19 s other-ways reveal are scheduled once per screen, even when the
     * SMS is resent.
     */
    public boolean smsTimerStarted;
    public boolean registered;

    /**
     * A per-instance random password, md5-hashed, fixed for the life of this activity; the same
     * value goes to registration, to the automatic login and to UpLinkSmsActivity, so all of them
     * use one credential.
     */
    public final String password = CommonUtils.md5HashSafe(MessageUtils.generateRandomCode() + "aBvH9ToVFByPDym2pVSa7b");

    @Override
    public View initContentView() {
        // Binds the views that onCreate uses right after super.onCreate, so these lookups must be
        // done before that point.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_verify_mobile, null);

        hintText = view.findViewById(R.id.tv_verify_sms_hint);
        otpLayout = view.findViewById(R.id.cl_otp_verify);
        // The OTP section starts visible and the uplink section hidden; nothing else in this class
        // shows the uplink section.
        otpLayout.setVisibility(View.VISIBLE);
        mobileLayout = view.findViewById(R.id.verify_mobile_ll);
        mobileEdit = view.findViewById(R.id.verify_mobile_et);
        cleanIcon = view.findViewById(R.id.verify_mobile_clean_iv);
        cleanIcon.setOnClickListener(this);

        sendDownTimeText = view.findViewById(R.id.tv_send_down_time);
        otherWaysText = view.findViewById(R.id.tv_other_ways);
        otherWaysText.setOnClickListener(this);
        errorText = view.findViewById(R.id.tv_otp_code_error);
        verifyButtonLayout = view.findViewById(R.id.verify_btn_ll);
        verifyButtonLayout.setOnClickListener(this);
        loadingView = view.findViewById(R.id.verify_btn_loading_iv);
        verifyButtonText = view.findViewById(R.id.verify_btn_tv);
        termsText = view.findViewById(R.id.tv_terms_conditions);
        termsText.setOnClickListener(this);

        uplinkLayout = view.findViewById(R.id.cl_uplink_verify);
        uplinkLayout.setVisibility(View.GONE);
        receiverCallText = view.findViewById(R.id.tv_receiver_call);
        closeReceiverIcon = view.findViewById(R.id.iv_close_receiver);
        closeReceiverIcon.setOnClickListener(this);

        termsLayout = view.findViewById(R.id.ll_terms_conditions);
        receiverCallLayout = view.findViewById(R.id.srl_receiver_call_me);

        return view;
    }

    /**
     * 创建自定义标题栏
     */
    public final View createTitleView() {
        // Builds the title bar; only the back icon is active, and its click goes to onClick, which
        // asks for confirmation instead of leaving at once.
        View titleView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_title, null, false);
        backIcon = titleView.findViewById(R.id.find_account_back_iv);
        closeIcon = titleView.findViewById(R.id.find_account_close_iv);
        closeIcon.setVisibility(View.GONE);
        backIcon.setOnClickListener(this);
        return titleView;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bound views from initContentView are needed below, so super.onCreate must run first.
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));
        // The handler holds this activity only through a weak reference, so pending countdown
        // messages do not keep a finished screen alive.
        countdownHandler = new CountdownHandler(this);
        //获取手机号
        areaCode = getIntent().getStringExtra("area_code");
        mobile = getIntent().getStringExtra("mobile");
        actionFrom = getIntent().getStringExtra("actionFrom");
        fromType = getIntent().getIntExtra("from", 0);
        // Without both extras no account string can be built, so the screen closes; the return is
        // needed because finish does not stop this method.
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(mobile)) {
            finish();
            return;
        }
        // Verify stays disabled until the watcher sees at least seven characters.
        verifyButtonLayout.setEnabled(false);
        hintText.setText(String.format(getResources().getString(R.string.otp_has_been_sent_to_s_via_sms), mobile));
        // Only the "ke" and "ng" country codes get a caller message; any other code leaves the
        // layout's own text.
        if (UserSession.getCountryCode().equals("ke")) {
            receiverCallText.setText(getResources().getString(R.string.you_will_receive_a_call_from_2130));
        } else if (UserSession.getCountryCode().equals("ng")) {
            receiverCallText.setText(getResources().getString(R.string.you_will_receive_a_call_from_6239));
        }

        // The first code is requested as soon as the screen opens; on success ApiHandleSendSms
        // starts the timers.
        Api.sendSms(1, areaCode + LoginActivity.stripLeadingZero(mobile), 4, mApiHandler, "ApiHandleSendSms");

        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Reformats the code as single characters separated by spaces, uppercases it, keeps the
        // cursor in place, and toggles the clear icon and verify button.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            public StringBuilder builder = new StringBuilder();

            public int beforeLength;
            public int afterLength;
            public int cursor = 0;
            public int spaceCount = 0;
            public int changeType = STATUS_DEFAULT;
            public boolean selfChange;
            private static final int STATUS_DEFAULT = 0;
            public char[] chars;
            private static final int STATUS_DELETE = 1;
            private static final int STATUS_ADD = 2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the old length and estimates how many spaces the old text held, so
                // afterTextChanged can tell whether reformatting added spaces.
                beforeLength = s.length();
                if (builder.length() > 0) {
                    builder.delete(0, builder.length());
                }
                //2的原因是空格有一个位置是在1
                int size = 2;
                spaceCount = 0;
                int length = s.length();
                //重新计算出有多少个空格
                int spaceCountNew = (int) Math.ceil(length / 1);
                // The loop picks i where 2i ≤ length ≤ 2i+1, giving floor(length / 2) for lengths
                // of 2 and up and 0 for length 0 or 1. For example, "1 2 3" (length 5) gives 2,
                // matching its two spaces.
                for (int i = 1; i < spaceCountNew; ++i) {
                    if (length >= i * size && length <= (i * size) + 1) {
                        spaceCount = i;
                        break;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The builder gets the whole new text, which afterTextChanged then strips and
                // re-spaces.
                afterLength = s.length();
                builder.append(s.toString());
                // selfChange here means that the length changed and a reformat is due. An edit
                // that leaves the length unchanged, or empties the field, only uppercases the
                // text.
                if (afterLength == beforeLength || afterLength < 1 || selfChange) {
                    selfChange = false;
                    changeType = STATUS_DEFAULT;
                } else if (afterLength < beforeLength) {
                    selfChange = true;
                    changeType = STATUS_DELETE;
                } else if (afterLength > beforeLength) {
                    selfChange = true;
                    changeType = STATUS_ADD;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mobileEdit == null) {
                    return;
                }
                // The listener is removed while setText runs and added back afterwards; without
                // this the watcher would react to its own edits.
                mobileEdit.removeTextChangedListener(this);
                if (!selfChange) {
                    String textToUppercase = mobileEdit.getText().toString();
                    if (!TextUtils.isEmpty(textToUppercase)) {
                        int selectionEnd = mobileEdit.getSelectionEnd();
                        textToUppercase = textToUppercase.toUpperCase();
                        mobileEdit.setText(textToUppercase);
                        Selection.setSelection(mobileEdit.getText(), selectionEnd);
                    }
                } else {
                    //首先保存好光标当前的位置
                    cursor = mobileEdit.getSelectionEnd();
                    //删除所有空格
                    int index = 0;
                    while (index < builder.length()) {
                        if (builder.charAt(index) == ' ') {
                            builder.deleteCharAt(index);
                            continue;
                        }
                        index++;
                    }
                    //根据空格位置插入空格符
                    int spaceCountNew = 0;
                    // The loop bound grows as spaces go in, so "123456" becomes "1 2 3 4 5 6" (11
                    // chars). A seventh char would give "1 2 3 4 5 67", which the 11-char cut
                    // below trims back to six characters.
                    for (int i = 0; i < builder.length(); ++i) {
                        if ((i == 1) || (i == 3) || (i == 5) || (i == 7) || (i == 9)) {
                            builder.insert(i, " ");
                            spaceCountNew++;
                        }
                    }
                    //新增了空格时光标也要后移
                    if (spaceCountNew > spaceCount) {
                        // Example: "1 2" (spaceCount 1) plus a typed "3" gives "1 23" with the
                        // cursor at 4; re-spacing gives "1 2 3" with two spaces, so the cursor
                        // moves to 5, past the new char.
                        cursor += spaceCountNew - spaceCount;
                    }
                    chars = new char[builder.length()];
                    builder.getChars(0, builder.length(), chars, 0);
                    String str = builder.toString();
                    if (!CommonUtils.isBlank(str)) {
                        str = str.toUpperCase();
                    }
                    // Caps the field at six code characters in spaced form.
                    if (str.length() > 11) {
                        str = str.substring(0, 11);
                    }
                    // After a deletion the text can shrink below the old cursor: deleting the "3"
                    // of "1 2 3" leaves the cursor at 4 while "1 2" has length 3, so the cursor is
                    // clamped.
                    if (cursor > str.length()) {
                        cursor = str.length();
                    } else if (cursor < 0) {
                        cursor = 0;
                    }
                    mobileEdit.setText(str);
                    //把光标位置放到指定的位置
                    Selection.setSelection(mobileEdit.getText(), cursor);
                    selfChange = false;
                }
                mobileEdit.addTextChangedListener(this);
                // Read after the listener is back on, so these checks see the reformatted text.
                if (mobileEdit.getText().toString().length() > 0) {
                    cleanIcon.setVisibility(View.VISIBLE);
                } else {
                    cleanIcon.setVisibility(View.GONE);
                }
                // Seven characters in spaced form are four code characters ("1 2 3 4").
                if (mobileEdit.getText().toString().length() >= 7) {
                    verifyButtonLayout.setEnabled(true);
                    verifyButtonText.setTextColor(getResources().getColor(R.color.white));
                } else {
                    mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
                    // resetVerifyButton enables the button, so the setEnabled(false) after it must
                    // stay last or a short code could be submitted.
                    resetVerifyButton();
                    errorText.setVisibility(View.GONE);
                    verifyButtonLayout.setEnabled(false);
                    verifyButtonText.setTextColor(getResources().getColor(R.color.color_A7B6C7));
                }
            }
        });
    }

    /**
     * 重置验证按钮状态
     */
    public final void resetVerifyButton() {
        // Restores the idle look after the loading state set by the verify click. Every failure
        // branch of the check, register, login and profile replies calls it, so the button never
        // stays stuck on loading.
        verifyButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
        verifyButtonLayout.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        verifyButtonText.setText(getString(R.string.tv_verify));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending countdown message, which ends each self-reposting chain in
        // CountdownHandler.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回图标
            case R.id.find_account_back_iv:
                // The dialog is built once and reused; its second button is wired back to this
                // listener and handled under dialog_normal_second_btn_tv.
                if (overTimeDialog == null) {
                    overTimeDialog = new NormalDialog(this, this);
                    overTimeDialog.setContentText(getString(R.string.otp_verify_over_time_content));
                    overTimeDialog.hideFirstButton();
                    overTimeDialog.setSecondButtonText(getString(R.string.tv_noted));
                }
                overTimeDialog.show();
                break;
            case R.id.verify_mobile_clean_iv:
                mobileEdit.setText("");
                break;
            // Leaving the screen happens only here, after the user confirms the dialog opened by
            // the back icon.
            case R.id.dialog_normal_second_btn_tv:
                overTimeDialog.dismiss();
                finish();
                break;
            case R.id.tv_terms_conditions:
                LinkNavigator.openTermsAndConditions();
                break;
            case R.id.tv_other_ways:
                // The dialog's resend countdown is seeded from the SMS countdown only when the
                // dialog is first created; later openings keep the dialog's own state.
                if (otherWaysDialog == null) {
                    otherWaysDialog = new OtherWaysDialog(this);
                    otherWaysDialog.setListener(this);
                    otherWaysDialog.setResendCountdown(countdownHandler.getSmsCountdown());
                }
                otherWaysDialog.show();
                break;
            case R.id.verify_btn_ll:
                // Disables the button and shows the loading state until a reply handler calls
                // resetVerifyButton or the flow moves on.
                verifyButtonLayout.setEnabled(false);
                verifyButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                loadingView.setVisibility(View.VISIBLE);
                verifyButtonText.setText(getString(R.string.loading));
                verifyButtonText.setTextColor(getResources().getColor(R.color.white));
                String code = mobileEdit.getText().toString();
                // The account is the area code joined to the number without its leading zero; the
                // code is sent without the display spaces.
                Api.checkCode(1, areaCode + LoginActivity.stripLeadingZero(mobile), code.replaceAll(" ", ""), mApiHandler, "ApiHandleCheckCode");
                break;
            case R.id.iv_close_receiver:
                // Closing the call banner restores the terms row; the call countdown does the same
                // when it runs out.
                termsLayout.setVisibility(View.VISIBLE);
                receiverCallLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Counts down by reposting one message per second with the next value, until the value runs
     * out or the activity is gone. Values travel in obj for the hint and SMS timers, and in arg1
     * for the dialog timers.
     */
    @SuppressLint("HandlerLeak")
    public static class CountdownHandler extends Handler {

        public int hintCountdown;
        public int smsCountdown;
        public int callCountdown;
        public int resendCountdown;
        public int ussdCountdown;

        public WeakReference<VerifyMobileActivity> activityRef;

        public CountdownHandler(VerifyMobileActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the activity has been collected, the message is dropped and no repost follows, so
            // that chain ends.
            if (activityRef.get() != null) {
                // Fires 3 s after the first SMS success; starting from 15, the hint below shows 14
                // down to 1 seconds and then hides.
                if (msg.what == SHOW_SEND_DOWN_TIME) {
                    activityRef.get().sendDownTimeText.setVisibility(View.VISIBLE);
                    Message message = new Message();
                    message.what = UPDATE_SEND_DOWN_TIME;
                    message.obj = 15;
                    sendMessageDelayed(message, 1000);
                } else if (msg.what == SHOW_OTHER_WAYS) {
                    activityRef.get().otherWaysText.setVisibility(View.VISIBLE);
                } else if (msg.what == UPDATE_OTHER_WAYS_CALL) {
                    // The dialog timers use ≥ 0, so the dialog sees 0 before the chain stops. When
                    // the call timer passes zero, the receiver-call banner gives way to the terms
                    // row.
                    callCountdown = msg.arg1 - 1;
                    if (callCountdown >= 0) {
                        activityRef.get().otherWaysDialog.setCallMeSeconds(callCountdown);
                        Message message = new Message();
                        message.what = UPDATE_OTHER_WAYS_CALL;
                        message.arg1 = callCountdown;
                        sendMessageDelayed(message, 1000);
                    } else {
                        removeMessages(UPDATE_OTHER_WAYS_CALL);
                        activityRef.get().termsLayout.setVisibility(View.VISIBLE);
                        activityRef.get().receiverCallLayout.setVisibility(View.GONE);
                    }
                } else if (msg.what == UPDATE_OTHER_WAYS_RESEND) {
                    // Posted only from onResendStateChanged, which also needs the dialog, so
                    // otherWaysDialog exists here.
                    resendCountdown = msg.arg1 - 1;
                    if (resendCountdown >= 0) {
                        activityRef.get().otherWaysDialog.updateResendCountdown(resendCountdown);
                        Message message = new Message();
                        message.what = UPDATE_OTHER_WAYS_RESEND;
                        message.arg1 = resendCountdown;
                        sendMessageDelayed(message, 1000);
                    } else {
                        removeMessages(UPDATE_OTHER_WAYS_RESEND);
                    }
                } else if (msg.what == UPDATE_SEND_DOWN_TIME) {
                    // With ≤ 0 the last value shown is 1: a message carrying 1 yields 0 and hides
                    // the text.
                    hintCountdown = (int) msg.obj - 1;
                    if (hintCountdown <= 0) {
                        activityRef.get().sendDownTimeText.setVisibility(View.GONE);
                        removeMessages(UPDATE_SEND_DOWN_TIME);
                    } else {
                        activityRef.get().sendDownTimeText.setText(String.format(MyApp.instance.getResources().getString(R.string.it_may_take_a_while_to_receive_the_sms_thanks_time_s), hintCountdown));
                        Message message = new Message();
                        message.what = UPDATE_SEND_DOWN_TIME;
                        message.obj = hintCountdown;
                        sendMessageDelayed(message, 1000);
                    }
                } else if (msg.what == UPDATE_SMS) {
                    // This chain changes no view; it only keeps smsCountdown current for
                    // getSmsCountdown. Starting from 60, it counts 59 down to 0.
                    smsCountdown = (int) msg.obj - 1;
                    if (smsCountdown <= 0) {
                        removeMessages(UPDATE_SMS);
                    } else {
                        Message message = new Message();
                        message.what = UPDATE_SMS;
                        message.obj = smsCountdown;
                        sendMessageDelayed(message, 1000);
                    }
                } else if (msg.what == UPDATE_OTHER_WAYS_USSD) {
                    // Posted only from onDialUssdClick, so the dialog exists; it counts down to 0
                    // inclusive.
                    ussdCountdown = msg.arg1 - 1;
                    if (ussdCountdown >= 0) {
                        activityRef.get().otherWaysDialog.setUssdCountdown(ussdCountdown);
                        Message message = new Message();
                        message.what = UPDATE_OTHER_WAYS_USSD;
                        message.arg1 = ussdCountdown;
                        sendMessageDelayed(message, 1000);
                    } else {
                        removeMessages(UPDATE_OTHER_WAYS_USSD);
                    }
                }
            }
        }

        /**
         * Read once, when OtherWaysDialog is first created, to seed its resend countdown.
         */
        public int getSmsCountdown() {
            return smsCountdown;
        }
    }

    /**
     * Distinct what values shared by the activity and CountdownHandler to tell the timer messages
     * apart.
     */
    private static final int SHOW_SEND_DOWN_TIME = 8305;
    private static final int SHOW_OTHER_WAYS = 8306;
    private static final int UPDATE_OTHER_WAYS_CALL = 8307;
    private static final int UPDATE_OTHER_WAYS_RESEND = 8308;
    private static final int UPDATE_SEND_DOWN_TIME = 8309;
    private static final int UPDATE_SMS = 8310;
    private static final int UPDATE_OTHER_WAYS_USSD = 8311;

    /**
     * 检验OTP结果
     */
    public void ApiHandleCheckCode(Message msg) {
        // On a correct code, registration starts at once, using the code, the hashed password and
        // the value the check returned in response.data. Result 1004 marks the code as wrong; any
        // other outcome just restores the button.
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                errorText.setVisibility(View.GONE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
                // response.data is cast to String here; that value and the same code and password
                // are what registration receives.
                Api.registerOperate(UserSession.getCountryCode(), areaCode + LoginActivity.stripLeadingZero(mobile),
                        mobileEdit.getText().toString().replaceAll(" ", ""), password,
                        (String) response.data, CountryUtil.getDefaultValue(), 3,
                        "", mApiHandler, "ApiHandleRegister", null);
            } else if (response.result == 1004) {
                // Within the first 3 s the pending hint reveal is cancelled so it does not appear
                // next to the error. If the hint countdown is already running, it is left as is.
                if (countdownHandler.hasMessages(SHOW_SEND_DOWN_TIME)) {
                    countdownHandler.removeMessages(SHOW_SEND_DOWN_TIME);
                    sendDownTimeText.setVisibility(View.GONE);
                }
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
                errorText.setText(getResources().getString(R.string.otp_is_incorrect));
                errorText.setVisibility(View.VISIBLE);
                resetVerifyButton();
            } else {
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
                resetVerifyButton();
            }
        } else {
            resetVerifyButton();
        }
    }

    /**
     * 注册结果
     */
    public void ApiHandleRegister(Message msg) {
        // On success, posts the register event and logs in right away with the same account and
        // password. The button stays in its loading state through login and the profile fetch.
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                registered = true;
                ToastUtils.showToast(getResources().getString(R.string.register_success));
                Message updateMessage = new Message();
                updateMessage.what = EventBusAction.ACTION_REGISTER_SUCCESS;
                EventBusUtils.sendEvent(updateMessage);
                loginAfterRegister(this);
            } else {
                resetVerifyButton();
            }
        } else {
            resetVerifyButton();
        }
    }

    /**
     * phone verification
     */
    public void ApiHandlePhoneVerification(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result != 1) {
                ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
            } else {
                // Only after the server accepts the voice verification request is the call itself
                // requested; its reply goes to ApiHandlerCallUser.
                Api.letCallUser(areaCode + LoginActivity.stripLeadingZero(mobile), "", 1, mApiHandler, "ApiHandlerCallUser");
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
        }
    }

    /**
     * 获取短信
     */
    public void ApiHandleSendSms(Message msg) {
        // Each successful send, resends included, posts a fresh SMS countdown from 60. The hint
        // and other-ways reveals are scheduled only on the first success.
        if (msg.arg1 == 1) {
            Message message = new Message();
            message.obj = 60;
            message.what = UPDATE_SMS;
            countdownHandler.sendMessage(message);
            if (!smsTimerStarted) {
                //发送验证码成功开始轮询
                countdownHandler.sendEmptyMessageDelayed(SHOW_SEND_DOWN_TIME, 3000L);
                countdownHandler.sendEmptyMessageDelayed(SHOW_OTHER_WAYS, 19000L);
                smsTimerStarted = true;
            }
        }
    }

    /**
     * 登录结果
     */
    public void ApiHandleLogin(Message msg) {
        if (msg.arg1 == 1) {
            final MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                User user = (User) response.data;
                // The secret key is stored before the profile request so the session holds it when
                // ApiHandleGetUserInfo runs.
                UserSession.setSecretKey(user.secretKey);
                Api.getUserInfoToSave(user.token, mApiHandler, "ApiHandleGetUserInfo");
            } else if (response.result == 1005) {
                resetVerifyButton();
                ToastUtils.showToast(getResources().getString(R.string.find_no_mobile));
            } else if (response.result == 1001) {
                resetVerifyButton();
                ToastUtils.showToast(getResources().getString(R.string.login_password_failure));
            } else {
                resetVerifyButton();
                ToastUtils.showToast(response.info);
            }
        } else {
            resetVerifyButton();
        }
    }

    /**
     * 登录成功后保存用户信息回调
     */
    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == 1) {
            final MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                //这里保存用户信息
                UserInfo userInfo = (UserInfo) response.data;
                // The profile is saved before the login events go out, so anything reacting to
                // them finds the session filled in.
                UserSession.onLogin(JSON.toJSONString(userInfo));
                Message message = new Message();
                message.what = EventBusAction.ACTION_LOGIN;
                EventBusUtils.sendEvent(message);
                Message closeMessage = new Message();
                closeMessage.what = EventBusAction.ACTION_REGISTER_SUCCESS_GET_USER_TOKEN_SUCCESS;
                EventBusUtils.sendEvent(closeMessage);
                // The key includes UserSession.getToken(), which is read after onLogin has saved
                // the new profile.
                if (fromType == 2) {
                    SpUtils.putInt("isSetPassword" + UserSession.getToken(), 0);
                }
                resetVerifyButton();
                // With a target URL, ActivityStack receives RegisterActivity and a WebViewActivity
                // intent for that URL. Without one, RegisterActivity and this screen are both
                // closed.
                if (!TextUtils.isEmpty(actionFrom)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", actionFrom);
                    ActivityStack.getInstance().popToAndStart(RegisterActivity.class, true, intent);
                } else {
                    ActivityStack.getInstance().finishActivityByClass(RegisterActivity.class);
                    finish();
                }
                if (SportConfig.enabled) {
                    ToastUtils.showToast(userInfo.toString());
                }
            } else {
                resetVerifyButton();
            }
        } else {
            resetVerifyButton();
        }
    }

    @Override
    public void onResendStateChanged(boolean isResend) {
        // The resend countdown starts in both cases; a new SMS is sent only when isResend is true,
        // and that reply again goes to ApiHandleSendSms.
        if (isResend) {
            //重新发送验证码
            Api.sendSms(1, areaCode + LoginActivity.stripLeadingZero(mobile), 4, mApiHandler, "ApiHandleSendSms");
        }
        Message message = new Message();
        message.what = UPDATE_OTHER_WAYS_RESEND;
        message.arg1 = otherWaysDialog.getResendSeconds();
        countdownHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void onDialPhoneClick() {
        // Only "ke" and "ng" have a number to show; any other country code does nothing.
        if ("ke".equals(UserSession.getCountryCode())) {
            MessageUtils.showMessage(this, "254700000000");
        } else if ("ng".equals(UserSession.getCountryCode())) {
            MessageUtils.showMessage(this, "23400000000");
        }
    }

    @Override
    public void onCallMeClick() {
        // Shows the incoming-call banner in place of the terms row until the call countdown runs
        // out or the close icon is tapped.
        termsLayout.setVisibility(View.GONE);
        receiverCallLayout.setVisibility(View.VISIBLE);

        Api.phoneVerification(mApiHandler, areaCode + LoginActivity.stripLeadingZero(mobile), 4, "ApiHandlePhoneVerification");

        // The first tick comes after 1 s, with the dialog's own call seconds as the start value.
        Message message = new Message();
        message.what = UPDATE_OTHER_WAYS_CALL;
        message.arg1 = otherWaysDialog.getCallMeSeconds();
        countdownHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void onMelnofenClick() {
        //uplink
        Intent intent = new Intent(this, UpLinkSmsActivity.class);
        // Passes the same account details, the same hashed password and the same return target, so
        // the uplink screen can finish this registration.
        intent.putExtra("area_code", areaCode);
        // The number is passed already stripped of its leading zero, while this screen stripped it
        // only when building account strings.
        intent.putExtra("mobile", LoginActivity.stripLeadingZero(mobile));
        intent.putExtra("password", password);
        intent.putExtra("actionFrom", actionFrom);
        intent.putExtra("from", fromType);
        startActivity(intent);
    }

    @Override
    public void onDialUssdClick() {
        // The USSD countdown starts before the code is shown and runs whatever the country, though
        // only "ke" and "ng" get a code.
        Message message = new Message();
        message.what = UPDATE_OTHER_WAYS_USSD;
        message.arg1 = otherWaysDialog.getUssdSeconds();
        countdownHandler.sendMessageDelayed(message, 1000);

        if ("ke".equals(UserSession.getCountryCode())) {
            MessageUtils.showAlert(this, "*852*100#");
        } else if ("ng".equals(UserSession.getCountryCode())) {
            MessageUtils.showAlert(this, "*347*89#");
        }
    }

    public void ApiHandlerCallUser(Message msg) {
        if (msg.arg1 == 1) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // A toast appears only when the call request failed and the response carries data;
            // success is silent.
            if (response.result != 1 && response.data != null) {
                ToastUtils.showToast(response.info);
            }
        }
    }

    /**
     * 注册成功后自动登录
     */
    public void loginAfterRegister(Context context) {
        // Builds the login body from the same account string and per-instance password used for
        // registration.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", areaCode + LoginActivity.stripLeadingZero(mobile));
            jsonObject.put("password", password);
            jsonObject.put("platform", 3);
            JSONObject device = new JSONObject();
            String serial = Build.SERIAL;
            // The device id is the hardware serial, or ANDROID_ID when the serial reads "unknown".
            device.put("udid", serial.equals("unknown") ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : serial);
            jsonObject.put("device", device);
        } catch (Exception ignore) {
        }
        // A JSON error above is swallowed, so login still goes out with whatever fields were set
        // before it; the reply goes to ApiHandleLogin.
        Api.loginOperate(jsonObject.toString(), mApiHandler, "ApiHandleLogin");
    }
}
