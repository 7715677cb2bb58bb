/*
 * Logs a user in by mobile number and password. onCreate first checks the content providers listed
 * in the country config for a token and, if one has it, hands over to AuthorizeLoginActivity.
 * Otherwise the form checks the number against the country's length and prefix rules and posts the
 * account, hashed password and device id to Api.loginOperate. On success it fetches and stores the
 * user info, and loginFinish then opens the actionFrom link and sets a result. isLoading and the
 * disabled button stop a second send while a request is under way.
 */
package com.melnofen.android.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.databinding.ActivityLoginNewBinding;
import com.melnofen.android.databinding.ActivityLoginTitleBinding;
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

import java.util.List;

/**
 * 手机号加密码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These values are stored in the toggle's tag and passed back to updatePasswordVisibility; any
     * value other than PWD_HIDE shows the password.
     */
    private static final int PWD_HIDE = 4;
    private static final int PWD_SHOW = 5;
    /**
     * Only resultCode 1 returned for this request completes the login in onActivityResult.
     */
    public static final int REQUEST_CODE_AUTHORIZE = 1001;

    private ActivityLoginNewBinding binding;
    private ActivityLoginTitleBinding titleBinding;
    private TextView areaCodeText, tipText, loginText, forgetText, createAccountText, registerText;
    private LinearLayout mobileLayout, passwordLayout, loginButton, pwdToggleLayout;
    private EditText mobileInput, passwordInput;
    private ImageView cleanIv, pwdToggleIv, backIv;
    private LoadingView loadingView;
    /**
     * Country calling code without "+". The account is this code followed by the stripped number,
     * so code 44 and input "0712 345 678" give "44712345678".
     */
    private String areaCode;
    /**
     * Also passed on to registration. A non-empty value other than "casino" is opened as a web URL
     * after login.
     */
    private String actionFrom;
    /**
     * When true, RESULT_OK is set just before finishing.
     */
    private boolean isNeedResult;
    /**
     * Set true when a login request is sent, and false again on a failed reply; success keeps it
     * true until finish.
     */
    private boolean isLoading;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 去掉空格和开头的0
     */
    public static String stripLeadingZero(String mobile) {
        if (mobile == null) {
            return "";
        }
        // Only plain spaces are removed, so "0 0712 34" becomes "0071234" and then "71234" once
        // the loop drops the zeros.
        String number = mobile.replaceAll(" ", "");
        // Drops every leading zero, not just one, so "000" becomes "".
        while (number.startsWith("0")) {
            number = number.substring(1);
        }
        return number;
    }

    /**
     * 本地号码前补0
     */
    public static String addLeadingZero(String mobile) {
        // Both "712" and "0712" give "0712".
        return "0" + stripLeadingZero(mobile);
    }

    /**
     * 去掉开头的0后位数不少于国家配置的手机号位数
     */
    public static boolean isPhoneLengthValid(String mobile) {
        // Counts digits after stripping. With a configured length of 10, "0712345678" has 9 digits
        // left and fails.
        return stripLeadingZero(mobile).length() >= CountryUtil.getRegisterMobileDigits();
    }

    /**
     * 号码开头需符合国家配置的规则(逗号分隔的开头)，没有规则时都通过
     */
    public static boolean isPhonePrefixValid(String mobile) {
        // For example, a rule of "7,8" accepts numbers whose stripped form starts with 7 or 8.
        String rule = CountryUtil.getRegisterMobileRule();
        if (TextUtils.isEmpty(rule)) {
            return true;
        }
        String number = stripLeadingZero(mobile);
        for (String prefix : rule.split(",")) {
            // Each entry is trimmed and matched against the stripped number, so the rule "7, 8"
            // accepts "0812…".
            if (number.startsWith(prefix.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 密码只能是字母、数字和英文符号
     */
    public static boolean isPlaceholderValid(String password) {
        // Accepts one or more printable ASCII characters from 0x21 to 0x7E; an empty string, a
        // space or any non-ASCII letter fails, so "abc 123" is rejected.
        return password != null && password.matches("[\\x21-\\x7E]+");
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // Read once here from the country config and used both for display and for the account
        // sent.
        areaCode = CountryUtil.getCountryCode();
        actionFrom = getIntent().getStringExtra("actionFrom");
        isNeedResult = getIntent().getBooleanExtra("isNeedResult", false);
    }

    @Override
    public View initContentView() {
        binding = ActivityLoginNewBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        areaCodeText = view.findViewById(R.id.login_area_code_tv);
        mobileLayout = view.findViewById(R.id.login_mobile_ll);
        mobileInput = view.findViewById(R.id.login_mobile_et);
        cleanIv = view.findViewById(R.id.login_mobile_clean_iv);
        passwordLayout = view.findViewById(R.id.login_password_ll);
        passwordInput = view.findViewById(R.id.login_password_et);
        pwdToggleLayout = view.findViewById(R.id.ll_login_pwd_show_or_hide_tv);
        pwdToggleIv = view.findViewById(R.id.login_pwd_show_or_hide_tv);
        tipText = view.findViewById(R.id.login_tip_tv);
        forgetText = view.findViewById(R.id.login_forget_password_tv);
        loginButton = view.findViewById(R.id.login_btn_ll);
        loadingView = view.findViewById(R.id.login_btn_loading_iv);
        loginText = view.findViewById(R.id.login_btn_tv);
        createAccountText = view.findViewById(R.id.create_account_tv);

        areaCodeText.setText("+" + areaCode);
        cleanIv.setOnClickListener(this);
        pwdToggleLayout.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        createAccountText.setOnClickListener(this);
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing hides any earlier tip and resets the error background that login() sets.
                cleanIv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                tipText.setVisibility(View.INVISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pwdToggleLayout.setTag(PWD_SHOW);
        // Starts with the password masked, which leaves PWD_SHOW in the tag so the first tap
        // reveals it.
        updatePasswordVisibility(PWD_HIDE);
        addLayoutListener(view, loginText);
        return view;
    }

    /**
     * 创建自定义标题栏
     */
    private View createTitleView() {
        titleBinding = ActivityLoginTitleBinding.inflate(getLayoutInflater());
        View titleView = titleBinding.getRoot();
        backIv = titleView.findViewById(R.id.login_back_iv);
        registerText = titleView.findViewById(R.id.login_register_tv);
        backIv.setOnClickListener(this);
        registerText.setOnClickListener(this);
        return titleView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));
        // Runs on every create and returns at once when the user is already logged in or no
        // country info is loaded.
        checkAuthorizeLogin();
    }

    /**
     * 查询配置中的其他应用是否已登录，已登录则去授权登录
     */
    private void checkAuthorizeLogin() {
        CountryInfo countryInfo = CountryUtil.loadCountryInfo();
        if (countryInfo == null || UserSession.isLoggedIn()) {
            return;
        }
        List<CountryInfo.AuthLogin> authLoginList = countryInfo.getAppPackageVOList();
        for (CountryInfo.AuthLogin authLogin : authLoginList) {
            if (TextUtils.isEmpty(authLogin.uri)) {
                continue;
            }
            // try-with-resources closes the cursor. Any exception from the query or the column
            // reads is logged, and the loop moves on to the next entry.
            try (Cursor cursor = getContentResolver().query(Uri.parse(authLogin.uri), null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Reads the "token" and "secretKey" columns of the first row into the entry,
                    // which is then sent whole as the intent extra.
                    authLogin.token = cursor.getString(cursor.getColumnIndex("token"));
                    authLogin.secretKey = cursor.getString(cursor.getColumnIndex("secretKey"));
                    // The first entry with a non-empty token wins; later entries are not queried.
                    if (!TextUtils.isEmpty(authLogin.token)) {
                        Intent intent = new Intent(this, AuthorizeLoginActivity.class);
                        intent.putExtra("authLogin", authLogin);
                        startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
                        return;
                    }
                }
            } catch (Exception e) {
                MelnofenUtils.logException(e, 140);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks for 1, not RESULT_OK (-1); any other code leaves the form open.
        if (requestCode == REQUEST_CODE_AUTHORIZE && resultCode == 1) {
            loginFinish();
        }
    }

    private void updatePasswordVisibility(int passwordState) {
        updatePasswordVisibility(passwordInput, pwdToggleIv, pwdToggleLayout, passwordState);
    }

    /** Hides or shows the password; the toggle's tag holds the state a next tap asks for. Register shares it. */
    static void updatePasswordVisibility(EditText passwordInput, ImageView pwdToggleIv, View pwdToggleLayout, int passwordState) {
        // Any state other than PWD_HIDE shows the password and stores PWD_HIDE for the next tap.
        if (passwordState == PWD_HIDE) {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdToggleIv.setImageDrawable(passwordInput.getResources().getDrawable(R.mipmap.icon_show_32));
            pwdToggleLayout.setTag(PWD_SHOW);
        } else {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            pwdToggleIv.setImageDrawable(passwordInput.getResources().getDrawable(R.mipmap.icon_hidden_32));
            pwdToggleLayout.setTag(PWD_HIDE);
        }
        // Puts the cursor back at the end of the text after the display change.
        passwordInput.setSelection(passwordInput.getText().toString().length());
    }

    private void updateLoginButton(boolean loading) {
        isLoading = loading;
        // Disabling the button works together with the isLoading check in login() so only one
        // request is sent at a time.
        loginButton.setEnabled(!loading);
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        loginText.setText(getResources().getString(loading ? R.string.loading : R.string.login));
        loginButton.setBackgroundResource(loading ? R.drawable.shape_login_btn_loading_bg : R.drawable.selector_login_btn_bg);
    }

    private void showTip(String tip) {
        tipText.setText(tip);
        tipText.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
        tipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back_iv:
                finish();
                break;
            case R.id.login_register_tv:
            case R.id.create_account_tv:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                registerIntent.putExtra("actionFrom", actionFrom);
                startActivity(registerIntent);
                finish();
                break;
            case R.id.login_mobile_clean_iv:
                mobileInput.setText("");
                break;
            case R.id.ll_login_pwd_show_or_hide_tv:
                updatePasswordVisibility((Integer) v.getTag());
                break;
            case R.id.login_forget_password_tv:
                Intent resetIntent = new Intent(this, ResetPasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("area_code", areaCode);
                bundle.putInt("from", 1);
                resetIntent.putExtras(bundle);
                startActivity(resetIntent);
                break;
            case R.id.login_btn_ll:
                login();
                break;
        }
    }

    /**
     * 手机号和密码都不能为空，手机号需符合国家规则
     */
    private void login() {
        if (isLoading) {
            return;
        }
        String mobile = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The mobile number is trimmed for this check but the password is not, so a password of
        // only spaces gets past it.
        if (TextUtils.isEmpty(mobile.trim()) || TextUtils.isEmpty(password)) {
            showTip(getResources().getString(R.string.login_mobile_and_pwd_tips));
            return;
        }
        // Both rules test the number with spaces and leading zeros removed, and either failure
        // marks the field with the error background.
        if (!isPhoneLengthValid(mobile) || !isPhonePrefixValid(mobile)) {
            mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
            showTip(getResources().getString(R.string.find_valid_mobile));
            return;
        }
        updateLoginButton(true);
        JSONObject object = new JSONObject();
        try {
            object.put("account", areaCode + stripLeadingZero(mobile));
            // The password has a fixed suffix appended and is hashed with
            // MelnofenUtils.md5HashSafe, so only the hash is sent.
            object.put("password", MelnofenUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT"));
            object.put("platform", 7);
            JSONObject deviceObj = new JSONObject();
            // Uses Build.SERIAL as the device id, falling back to ANDROID_ID when it reads
            // "unknown".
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
            // Success needs result 1 and non-null data. The secret key is stored and the token is
            // used to fetch the user info, and the button stays in its loading state until that
            // reply.
            if (response.result == 1 && response.data != null) {
                User user = (User) response.data;
                UserSession.setSecretKey(user.secretKey);
                Api.getUserInfoToSave(user.token, mApiHandler, "ApiHandleGetUserInfo");
                return;
            }
            updateLoginButton(false);
            // 1005 and 1001 each show their own string; any other result shows the server's info
            // text.
            if (response.result == 1005) {
                showTip(getResources().getString(R.string.find_no_mobile));
            } else if (response.result == 1001) {
                showTip(getResources().getString(R.string.login_password_failure));
            } else {
                showTip(response.info);
            }
        } else {
            updateLoginButton(false);
            // Any non-OK reply is treated as a network error and shown in a toast instead of the
            // tip.
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }

    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                // The session is stored as JSON before the login event (what 1) is sent and the
                // "isLogin" flag is saved as 1.
                UserSession.onLogin(JSON.toJSONString((UserInfo) response.data));
                Message userMessage = new Message();
                userMessage.what = 1;
                EventBusUtils.sendEvent(userMessage);
                SpUtils.putInt("isLogin", 1);
                loginFinish();
                return;
            }
        }
        // Any failure here only restores the button; no tip is shown.
        updateLoginButton(false);
    }

    /**
     * 登录完成：带链接的打开链接，需要结果的返回结果
     */
    private void loginFinish() {
        // The web page opens only for a non-empty actionFrom other than "casino".
        if (!TextUtils.isEmpty(actionFrom) && !"casino".equals(actionFrom)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", actionFrom);
            startActivity(intent);
        }
        if (isNeedResult) {
            // RESULT_OK is set only when the caller asked for a result, but the activity finishes
            // in every case.
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
