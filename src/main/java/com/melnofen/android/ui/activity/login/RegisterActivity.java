/*
 * Registers a new account from a mobile number, a password and an SMS or voice code, then logs
 * straight in and closes. Taps go through onClick, and each Api call carries a handler name that
 * matches the public method receiving its reply through mApiHandler. Registering is a chain of
 * calls. register checks the inputs and asks the server to check the code, ApiHandleCheckCode
 * sends the registration and ApiHandleRegister starts loginAfterRegister. ApiHandleLogin then
 * fetches the user info, ApiHandleGetUserInfo stores the session and claims the free bet, and
 * ApiHandlerFreeBet opens any page and finishes. The register button stays in its loading state
 * from register until some step fails, and for session country "ug" a RegisterForm adds fields
 * whose data goes with the registration.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.FreeBetData;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.databinding.ActivityLoginTitleBinding;
import com.melnofen.android.databinding.ActivityRegisterNewBinding;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import org.json.JSONObject;

import app.navigation.LinkNavigator;
import kotlin.Unit;

/**
 * 手机号、密码和短信验证码注册，乌干达另需填写实名信息
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values passed to LoginActivity.updatePasswordVisibility. The toggle's tag holds the state
     * that the next tap asks for.
     */
    private static final int PWD_HIDE = 4;
    private static final int PWD_SHOW = 5;

    private ActivityRegisterNewBinding binding;
    private ActivityLoginTitleBinding titleBinding;
    private TextView areaCodeText, tipText, sendCodeText, voiceCodeText, upLinkText, termsText, registerText, loginText;
    private LinearLayout mobileLayout, passwordLayout, codeLayout, registerButton, pwdToggleLayout;
    private EditText mobileInput, passwordInput, codeInput;
    private ImageView cleanIv, pwdToggleIv, backIv;
    private LoadingView loadingView;
    /**
     * Set only when the session country is "ug". Every use checks it for null, so other countries
     * register without extra data.
     */
    private RegisterForm registerForm;
    /**
     * Created only after an SMS send succeeds, and cancelled in onDestroy so its ticks stop
     * touching this screen's views once it is destroyed.
     */
    private CountDownTimer smsTimer;
    /**
     * Dialling code without the plus sign. It is shown with "+" and put in front of the number by
     * getAccount.
     */
    private String areaCode;
    /**
     * Passed on to the login and uplink screens. Unless it is "casino", it is also the page opened
     * after registering (see ApiHandlerFreeBet).
     */
    private String actionFrom;
    /**
     * True while the register chain is in flight. register returns early on it, so a second tap
     * cannot start a second chain.
     */
    private boolean isLoading;

    @Override
    public void initArgs() {
        super.initArgs();
        areaCode = CountryUtil.getCountryCode();
        actionFrom = getIntent().getStringExtra("actionFrom");
    }

    @Override
    public View initContentView() {
        binding = ActivityRegisterNewBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        areaCodeText = view.findViewById(R.id.register_area_code_tv);
        mobileLayout = view.findViewById(R.id.register_mobile_ll);
        mobileInput = view.findViewById(R.id.register_mobile_et);
        cleanIv = view.findViewById(R.id.register_mobile_clean_iv);
        passwordLayout = view.findViewById(R.id.register_password_ll);
        passwordInput = view.findViewById(R.id.register_password_et);
        pwdToggleLayout = view.findViewById(R.id.ll_login_pwd_show_or_hide_tv);
        pwdToggleIv = view.findViewById(R.id.login_pwd_show_or_hide_tv);
        codeLayout = view.findViewById(R.id.register_code_ll);
        codeInput = view.findViewById(R.id.register_code_et);
        sendCodeText = view.findViewById(R.id.register_send_code_tv);
        voiceCodeText = view.findViewById(R.id.register_voice_code_tv);
        upLinkText = view.findViewById(R.id.register_uplink_tv);
        tipText = view.findViewById(R.id.register_tip_tv);
        termsText = view.findViewById(R.id.tv_terms_conditions);
        registerButton = view.findViewById(R.id.register_btn_ll);
        loadingView = view.findViewById(R.id.register_btn_loading_iv);
        registerText = view.findViewById(R.id.register_btn_tv);

        areaCodeText.setText("+" + areaCode);
        cleanIv.setOnClickListener(this);
        pwdToggleLayout.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        voiceCodeText.setOnClickListener(this);
        upLinkText.setOnClickListener(this);
        termsText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // The extra form exists only for "ug". Its callback hides the warning tip and returns
        // Unit.INSTANCE, as the Kotlin function type requires.
        if ("ug".equals(UserSession.getCountryCode())) {
            registerForm = new RegisterForm(view.findViewById(R.id.layout_register_ug), () -> {
                tipText.setVisibility(View.INVISIBLE);
                return Unit.INSTANCE;
            });
        }
        // The field is first set hidden while the tag already says PWD_SHOW, so the first tap on
        // the toggle asks to reveal the password.
        pwdToggleLayout.setTag(PWD_SHOW);
        updatePasswordVisibility(PWD_HIDE);
        addLayoutListener(view, registerText);
        return view;
    }

    /**
     * 创建自定义标题栏，右侧是去登录
     */
    private View createTitleView() {
        titleBinding = ActivityLoginTitleBinding.inflate(getLayoutInflater());
        View titleView = titleBinding.getRoot();
        backIv = titleView.findViewById(R.id.login_back_iv);
        loginText = titleView.findViewById(R.id.login_register_tv);
        loginText.setText(getResources().getString(R.string.login));
        backIv.setOnClickListener(this);
        loginText.setOnClickListener(this);
        return titleView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is built after the content. Its back and login taps share onClick with the
        // form.
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }

    /**
     * Account id used by every server call: the area code followed by the typed number after
     * LoginActivity.stripLeadingZero.
     */
    private String getAccount() {
        return areaCode + LoginActivity.stripLeadingZero(mobileInput.getText().toString());
    }

    private void updatePasswordVisibility(int passwordState) {
        LoginActivity.updatePasswordVisibility(passwordInput, pwdToggleIv, pwdToggleLayout, passwordState);
    }

    /**
     * The only place isLoading is set. Each failing step of the chain calls it with false, so the
     * button becomes usable again.
     */
    private void updateRegisterButton(boolean loading) {
        isLoading = loading;
        registerButton.setEnabled(!loading);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        registerText.setText(getResources().getString(loading ? R.string.loading : R.string.register));
        registerButton.setBackgroundResource(loading ? R.drawable.shape_login_btn_loading_bg : R.drawable.selector_login_btn_bg);
    }

    /**
     * The tip always uses the warning colour. Once shown, it stays until new text replaces it or
     * the ug form's callback hides it.
     */
    private void showTip(String tip) {
        tipText.setText(tip);
        tipText.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * 手机号需符合国家规则
     */
    private boolean checkMobile() {
        // Only one check runs per call. A failure turns the box red, and a later pass turns it
        // back to normal.
        String mobile = mobileInput.getText().toString();
        if (!LoginActivity.isPhoneLengthValid(mobile) || !LoginActivity.isPhonePrefixValid(mobile)) {
            mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
            showTip(getResources().getString(R.string.find_valid_mobile));
            return false;
        }
        mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_iv:
                finish();
                break;
            case R.id.login_register_tv:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("actionFrom", actionFrom);
                startActivity(loginIntent);
                finish();
                break;
            case R.id.register_mobile_clean_iv:
                mobileInput.setText("");
                break;
            case R.id.ll_login_pwd_show_or_hide_tv:
                // The toggle's current tag is passed as the state to apply.
                updatePasswordVisibility((Integer) v.getTag());
                break;
            case R.id.tv_terms_conditions:
                LinkNavigator.openTermsAndConditions();
                break;
            case R.id.register_send_code_tv:
                if (checkMobile()) {
                    // The button stays disabled until the reply arrives. On success it stays off
                    // through the 60-second countdown; on failure it comes back at once.
                    sendCodeText.setEnabled(false);
                    Api.sendSms(1, getAccount(), 4, mApiHandler, "ApiHandleSendSms");
                }
                break;
            case R.id.register_voice_code_tv:
                // Voice codes take no button lock. The reply goes to ApiHandlePhoneVerification,
                // which goes on to ApiHandlerCallUser.
                if (checkMobile()) {
                    Api.phoneVerification(mApiHandler, getAccount(), 4, "ApiHandlePhoneVerification");
                }
                break;
            case R.id.register_uplink_tv:
                if (checkMobile() && checkPassword()) {
                    // Registers by an upstream SMS instead. The number without its leading zero,
                    // the password, the origin and from=2 are handed to UpLinkSmsActivity.
                    Intent intent = new Intent(this, UpLinkSmsActivity.class);
                    intent.putExtra("area_code", areaCode);
                    intent.putExtra("mobile", LoginActivity.stripLeadingZero(mobileInput.getText().toString()));
                    intent.putExtra("password", passwordInput.getText().toString());
                    intent.putExtra("actionFrom", actionFrom);
                    intent.putExtra("from", 2);
                    startActivity(intent);
                }
                break;
            case R.id.register_btn_ll:
                register();
                break;
        }
    }

    /**
     * 密码6到16位，只能是字母、数字和英文符号
     */
    private boolean checkPassword() {
        String password = passwordInput.getText().toString();
        if (password.length() < 6 || password.length() > 16 || !LoginActivity.isPlaceholderValid(password)) {
            passwordLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
            showTip(getResources().getString(R.string.verify_password));
            return false;
        }
        passwordLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
        return true;
    }

    private void register() {
        // Checks stop at the first failure, so one tip shows at a time. If the mobile check fails,
        // the password is not checked.
        if (isLoading || !checkMobile() || !checkPassword()) {
            return;
        }
        // Only emptiness is checked here. Whether the code is right is decided by the server, and
        // the answer comes to ApiHandleCheckCode.
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            codeLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
            showTip(getResources().getString(R.string.otp_is_incorrect));
            return;
        }
        if (registerForm != null && !registerForm.validateAll(true)) {
            return;
        }
        // From here the button stays loading until a later step fails or the activity finishes.
        updateRegisterButton(true);
        Api.checkCode(1, getAccount(), codeInput.getText().toString().trim(), mApiHandler, "ApiHandleCheckCode");
    }

    /**
     * 获取短信
     */
    public void ApiHandleSendSms(Message msg) {
        // Success needs both a transport OK and result 1. The timer runs 60000 ms in 1000 ms ticks
        // and shows whole seconds left (30000 ms left shows "30s"). It then re-enables the button
        // as "resend".
        if (msg.arg1 == Api.API_OK && ((MelnofenResponse) msg.obj).result == 1) {
            ToastUtils.showToast(getResources().getString(R.string.find_account_send_sms_success));
            smsTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeText.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    sendCodeText.setEnabled(true);
                    sendCodeText.setText(getResources().getString(R.string.resend));
                }
            }.start();
        } else {
            sendCodeText.setEnabled(true);
            // A server refusal shows the server's message. A transport failure only re-enables the
            // button, with no tip.
            if (msg.arg1 == Api.API_OK) {
                showTip(((MelnofenResponse) msg.obj).info);
            }
        }
    }

    /**
     * 语音验证码
     */
    public void ApiHandlePhoneVerification(Message msg) {
        if (msg.arg1 == Api.API_OK && ((MelnofenResponse) msg.obj).result == 1) {
            // Once the number passes verification, the server is asked to call the user. Only a
            // failure of that call is reported, in ApiHandlerCallUser.
            Api.letCallUser(getAccount(), "", 1, mApiHandler, "ApiHandlerCallUser");
        } else {
            ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
        }
    }

    public void ApiHandlerCallUser(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result != 1) {
                ToastUtils.showToast(response.info);
            }
        }
    }

    /**
     * 检验验证码，通过后注册
     */
    public void ApiHandleCheckCode(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // On result 1, the check's returned data, cast to String, goes into registerOperate.
            // This branch returns early so the button stays loading.
            if (response.result == 1) {
                codeLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
                // The ug form's fields are sent as a JSON object string; other countries send an
                // empty string.
                String extJson = registerForm == null ? "" : new JSONObject(registerForm.getFormData()).toString();
                Api.registerOperate(UserSession.getCountryCode(), getAccount(), codeInput.getText().toString().trim(),
                        passwordInput.getText().toString(), (String) response.data, CountryUtil.getDefaultValue(), 3,
                        extJson, mApiHandler, "ApiHandleRegister", null);
                return;
            }
            codeLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
            // Result 1004 shows the local wrong-code text and any other refusal shows the server's
            // info. A transport failure only resets the button below.
            showTip(response.result == 1004 ? getResources().getString(R.string.otp_is_incorrect) : response.info);
        }
        updateRegisterButton(false);
    }

    /**
     * 注册结果，成功后自动登录
     */
    public void ApiHandleRegister(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // Success shows a toast, broadcasts a message with what 14 and logs in with the same
            // account and password, keeping the button loading.
            if (response.result == 1) {
                ToastUtils.showToast(getResources().getString(R.string.register_success));
                Message message = new Message();
                message.what = 14;
                EventBusUtils.sendEvent(message);
                loginAfterRegister();
                return;
            }
            showTip(response.info);
        }
        updateRegisterButton(false);
    }

    /**
     * Builds the login request from the fields still on screen, so it depends on the mobile and
     * password inputs being unchanged since register.
     */
    public void loginAfterRegister() {
        JSONObject object = new JSONObject();
        try {
            object.put("account", getAccount());
            // The password is sent as md5HashSafe of the typed text plus a fixed suffix, not as
            // typed.
            object.put("password", MelnofenUtils.md5HashSafe(passwordInput.getText().toString() + "YOUR_PASSWORD_SALT"));
            object.put("platform", 7);
            JSONObject deviceObj = new JSONObject();
            // Build.SERIAL reads "unknown" on devices that withhold it. In that case the Secure
            // ANDROID_ID becomes the device id.
            String uuId = Build.SERIAL;
            if (uuId.equals("unknown")) {
                uuId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            deviceObj.put("udid", uuId);
            object.put("device", deviceObj);
        } catch (Exception e) {
        }
        Api.loginOperate(object.toString(), mApiHandler, "ApiHandleLogin");
    }

    public void ApiHandleLogin(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                User user = (User) response.data;
                // The secret key is stored before the user-info request, which is made with the
                // login token.
                UserSession.setSecretKey(user.secretKey);
                Api.getUserInfoToSave(user.token, mApiHandler, "ApiHandleGetUserInfo");
                return;
            }
            showTip(response.info);
        } else {
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
        updateRegisterButton(false);
    }

    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                // The user info is saved as a JSON string, messages with what 1 and 72 are
                // broadcast and isLogin is set to 1, all before the free bet is claimed.
                UserSession.onLogin(JSON.toJSONString((UserInfo) response.data));
                Message message = new Message();
                message.what = 1;
                EventBusUtils.sendEvent(message);
                Message registerMessage = new Message();
                registerMessage.what = 72;
                EventBusUtils.sendEvent(registerMessage);
                SpUtils.putInt("isLogin", 1);
                Api.submitFreeBet(mApiHandler, "ApiHandlerFreeBet");
                return;
            }
        }
        // Any failure here only resets the button, without a tip.
        updateRegisterButton(false);
    }

    /**
     * 注册送的免费投注，有活动页则打开活动页
     */
    public void ApiHandlerFreeBet(Message msg) {
        // actionFrom doubles as a page to open, except for the value "casino". An activity URL
        // from a successful free-bet reply replaces it.
        String url = "casino".equals(actionFrom) ? null : actionFrom;
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null && !TextUtils.isEmpty(((FreeBetData) response.data).getActivityUrl())) {
                url = ((FreeBetData) response.data).getActivityUrl();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
        // The screen reports OK and finishes whether the free-bet call worked or not, since by now
        // the account is registered and logged in.
        setResult(RESULT_OK);
        finish();
    }
}
