/*
 * Takes a new password during account recovery and either submits it or hands it to the SMS step.
 * Input must be 6 to 16 characters and pass LoginActivity.isPlaceholderValid before Next acts.
 * With fromType 1 it calls Api.findPassword with the reference code, full number and a salted MD5
 * hash. On success, a logged-out user is signed in through loginWithPassword, ApiHandleLogin,
 * Api.getUserInfoToSave and ApiHandleGetUserInfo, which stores the session and returns to
 * MainActivity. For other fromType values it forwards the area code, mobile and plain password to
 * FindAccountForSendSmsActivity. initArgs needs an area code, a mobile number and a non-zero
 * "from" extra.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import org.json.JSONObject;

public class FindAccountForPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Visibility states; the tag on pwdToggleLayout always holds the state the next toggle click
     * should apply.
     */
    private static final int NEW_PWD_HIDE = 4;
    private static final int NEW_PWD_SHOW = 5;
    private final int stateDisabled = 1;
    private final int stateEnabled = 2;
    private final int stateLoading = 3;
    /**
     * Only the stateLoading branch of updateNextButton sets this; the login and user-info handlers
     * clear it.
     */
    private boolean isLoading = false;
    private LinearLayout passwordLayout;
    private ImageView backIv, closeIv;
    private EditText passwordInput;
    /**
     * referenceCode comes from the "codeReference" extra and may be empty; mobile is stored as
     * received and is only stripped when it is joined to the area code.
     */
    private String areaCode, referenceCode, mobile;
    private TextView nextText, tipText;
    private ImageView cleanIv;
    private LinearLayout nextButton;
    private LoadingView loadingView;
    private int fromType;
    private LinearLayout pwdToggleLayout;
    private ImageView pwdToggleIv;

    /**
     * Callback for Api.findPassword. Result 1 records "isSetPassword" plus the current token as 1,
     * then either logs in with the new password or, if a session already exists, goes straight
     * back to MainActivity. Failures re-enable the button and hide the spinner directly instead of
     * going through updateNextButton.
     */
    public void ApiHandleFindPassword(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                SpUtils.putInt("isSetPassword"+ UserSession.getToken(), 1);
                ToastUtils.showToast(getResources().getString(R.string.set_password_success));
                if (!UserSession.isLoggedIn()) {
                    loginWithPassword(this);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.reset_password_and_login_successful));
                    ActivityStack.getInstance().popTo(MainActivity.class, false);
                }
            } else {
                nextButton.setEnabled(true);
                loadingView.setVisibility(View.GONE);
                ToastUtils.showToast(response.info);
            }


        } else {
            nextButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }

    /**
     * Callback for the login request sent by loginWithPassword. On result 1 with user data, it
     * stores the secret key and chains Api.getUserInfoToSave with the returned token; the return
     * skips the flag reset, so isLoading stays set until ApiHandleGetUserInfo answers. Result 1005
     * shows the no-mobile tip and 1001 the wrong-password tip.
     */
    public void ApiHandleLogin(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            switch (response.result) {
                case 1:
                    if (response.data != null) {
                        User user = (User) response.data;
                        UserSession.setSecretKey(user.secretKey);
                        Api.getUserInfoToSave(user.token, mApiHandler, "ApiHandleGetUserInfo");
                        return;
                    }
                    isLoading = false;
                    ToastUtils.showToast(response.info);
                    break;

                case 1005:
                    isLoading = false;
                    tipText.setText(getResources().getString(R.string.find_no_mobile));
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
                    break;
                case 1001:
                    isLoading = false;
                    tipText.setText(getResources().getString(R.string.login_password_failure));
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
                    break;
                default:
                    isLoading = false;
                    ToastUtils.showToast(response.info);
                    break;
            }
        } else {
            isLoading = false;
            nextButton.setEnabled(true);
            loadingView.setVisibility(View.GONE);
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }

    /**
     * Completes the login chain: the UserInfo is serialized with fastjson into
     * UserSession.onLogin, an ACTION_LOGIN event is posted, "isLogin" is set to 1, and the stack
     * unwinds to MainActivity. A non-OK arg1 matches neither branch, so nothing changes.
     */
    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                UserSession.onLogin(JSON.toJSONString((UserInfo) response.data));
                Message userMessage = new Message();
                userMessage.what = EventBusAction.ACTION_LOGIN;
                EventBusUtils.sendEvent(userMessage);
                isLoading = false;
                SpUtils.putInt("isLogin", 1);
                ToastUtils.showToast(getResources().getString(R.string.reset_password_and_login_successful));
                ActivityStack.getInstance().popTo(MainActivity.class, false);
            } else {
                isLoading = false;
                nextButton.setEnabled(true);
                loadingView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same shape as the mobile check, but the tip text is always the password rule and only its
     * colour, visibility and the field background vary. For example, five characters give the
     * error tip and error background even when the field has no focus.
     */
    private void validatePassword(boolean isKeepTip) {
        if (TextUtils.isEmpty(passwordInput.getText())) {
            tipText.setText(getResources().getString(R.string.verify_password));
            if (isKeepTip) {
                tipText.setVisibility(View.VISIBLE);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_edit_focus);
            } else {
                tipText.setVisibility(View.INVISIBLE);
                passwordLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
            }
            tipText.setTextColor(getResources().getColor(R.color.appTextSecondColor));
        } else if (passwordInput.getText().length() < 6 || passwordInput.getText().length() > 16 || !LoginActivity.isPlaceholderValid(passwordInput.getText().toString())) {
            passwordLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
            tipText.setText(getResources().getString(R.string.verify_password));
            tipText.setVisibility(View.VISIBLE);
            tipText.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
        } else {
            tipText.setText(getResources().getString(R.string.verify_password));
            if (isKeepTip) {
                passwordLayout.setBackgroundResource(R.drawable.shape_login_edit_focus);
                tipText.setVisibility(View.VISIBLE);
            } else {
                passwordLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
                tipText.setVisibility(View.INVISIBLE);
            }

            tipText.setTextColor(getResources().getColor(R.color.appTextSecondColor));

        }
    }

    /**
     * HIDE masks the text with dots and shows the "show" icon; SHOW reveals plain text and shows
     * the "hidden" icon. Each branch stores the opposite state in the tag for the next click. The
     * cursor is moved to the end because swapping the transformation method can move it.
     */
    private void updatePasswordVisibility(int passwordState) {
        switch (passwordState) {
            case NEW_PWD_HIDE:
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().toString().length());
                pwdToggleIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_show_32));
                pwdToggleLayout.setTag(NEW_PWD_SHOW);
                break;
            case NEW_PWD_SHOW:
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().toString().length());
                pwdToggleIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_hidden_32));
                pwdToggleLayout.setTag(NEW_PWD_HIDE);
                break;
        }
    }

    private void updateNextButton(int state) {
        switch (state) {
            case stateDisabled:
                if (!isLoading) {
                    loadingView.setVisibility(View.GONE);
                    nextText.setText(getResources().getString(R.string.find_next));
                    nextText.setTextColor(getResources().getColor(R.color.login_btn_no_check));
                    nextButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    nextButton.setEnabled(false);
                }
                break;
            case stateEnabled:
                if (!isLoading) {
                    loadingView.setVisibility(View.GONE);
                    nextText.setText(getResources().getString(R.string.find_next));
                    nextText.setTextColor(getResources().getColor(R.color.white));
                    nextButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    nextButton.setEnabled(true);
                }
                break;
            case stateLoading:
                nextText.setText(getResources().getString(R.string.loading));
                loadingView.setVisibility(View.VISIBLE);
                nextText.setTextColor(getResources().getColor(R.color.white));
                nextButton.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                nextButton.setEnabled(false);
                isLoading = true;
                break;

        }
    }

    /**
     * A missing intent or bundle finishes at once. Otherwise an empty area code, an empty mobile
     * or a "from" of 0 also finishes the screen.
     */
    @Override
    public void initArgs() {
        super.initArgs();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        } else {
            areaCode = bundle.getString("area_code","");
            referenceCode = bundle.getString("codeReference","");
            mobile = bundle.getString("mobile","");
            fromType = bundle.getInt("from",0);

        }
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(mobile) || fromType == 0) {
            finish();
        }
    }

    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_for_password, null);
        passwordLayout = (LinearLayout) contentView.findViewById(R.id.find_account_new_password_ll);
        passwordInput = (EditText) contentView.findViewById(R.id.find_account_new_password_et);
        cleanIv = (ImageView) contentView.findViewById(R.id.find_account_new_password_clean_iv);
        pwdToggleLayout = (LinearLayout) contentView.findViewById(R.id.ll_login_pwd_show_or_hide_tv);
        pwdToggleIv = (ImageView) contentView.findViewById(R.id.login_pwd_show_or_hide_tv);
        tipText = (TextView) contentView.findViewById(R.id.find_account_new_password_tip_tv);
        nextButton = (LinearLayout) contentView.findViewById(R.id.find_account_new_password_next_btn_ll);
        loadingView = (LoadingView) contentView.findViewById(R.id.find_account_new_password_next_btn_loading_iv);
        nextText = (TextView) contentView.findViewById(R.id.find_account_new_password_next_btn_tv);
        updateNextButton(stateDisabled);
        cleanIv.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        pwdToggleLayout.setOnClickListener(this);
        bindListeners();
        // Passes nextText here, where the mobile screen passes the whole button layout.
        addLayoutListener(contentView, nextText);
        // The masked state is applied on start, and that call sets the tag to SHOW again.
        pwdToggleLayout.setTag(NEW_PWD_SHOW);
        updatePasswordVisibility(NEW_PWD_HIDE);
        return contentView;
    }

    private void bindListeners() {
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                validatePassword(hasFocus);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The visibility toggle stays visible whether or not there is text; only the clear
                // icon depends on it.
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    cleanIv.setVisibility(View.GONE);
                    pwdToggleIv.setVisibility(View.VISIBLE);
                } else {
                    cleanIv.setVisibility(View.VISIBLE);
                    pwdToggleIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String passWord = s.toString();
                // Only the length range 6 to 16 enables the button; the isPlaceholderValid check
                // runs on the Next click.
                if (passWord.length() < 6 || passWord.length() > 16) {
                    updateNextButton(stateDisabled);
                } else {
                    updateNextButton(stateEnabled);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));
    }

    private View createTitleView() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_title, null, false);
        backIv = (ImageView) titleView.findViewById(R.id.find_account_back_iv);
        closeIv = (ImageView) titleView.findViewById(R.id.find_account_close_iv);
        backIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        return titleView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login_pwd_show_or_hide_tv:
                // The tag is an Integer state set in initContentView, so the cast holds for every
                // click.
                updatePasswordVisibility((Integer) v.getTag());
                break;
            case R.id.find_account_back_iv:
                finish();
                break;
            case R.id.find_account_close_iv:
                // A logged-out user goes back to LoginActivity when it is still on the stack,
                // otherwise to MainActivity; a logged-in user always returns to MainActivity.
                if (!UserSession.isLoggedIn()) {
                    if (ActivityStack.getInstance().findActivity(LoginActivity.class) != null) {
                        ActivityStack.getInstance().popTo(LoginActivity.class, false);
                    } else {
                        ActivityStack.getInstance().popTo(MainActivity.class, false);
                    }
                } else {
                    ActivityStack.getInstance().popTo(MainActivity.class, false);
                }
                break;
            case R.id.find_account_new_password_next_btn_ll:
                // Repeats the full rule, including isPlaceholderValid, because the watcher enabled
                // the button on length alone.
                if (passwordInput.getText().length() < 6 || passwordInput.getText().length() > 16 || !LoginActivity.isPlaceholderValid(passwordInput.getText().toString())) {
                    validatePassword(false);
                } else {
                    validatePassword(false);
                    if (fromType == 1) {
                        // The password is hashed with md5HashSafe over the text plus a fixed
                        // suffix, the same composition loginWithPassword uses, so the later login
                        // sends the hash that was just set.
                        Api.findPassword(referenceCode, areaCode + LoginActivity.stripLeadingZero(mobile), MelnofenUtils.md5HashSafe(passwordInput.getText().toString() + "YOUR_PASSWORD_SALT"), mApiHandler, "ApiHandleFindPassword");
                    } else {
                        // Other flows carry the plain password to the SMS screen, together with
                        // the same area code, mobile and "from" values.
                        Intent sendSmsIntent = new Intent(FindAccountForPasswordActivity.this, FindAccountForSendSmsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("area_code", areaCode);
                        bundle.putString("mobile", mobile);
                        bundle.putString("password", passwordInput.getText().toString());
                        bundle.putInt("from", fromType);
                        sendSmsIntent.putExtras(bundle);
                        startActivity(sendSmsIntent);
                    }
                }
                break;
            case R.id.find_account_new_password_clean_iv:
                passwordInput.setText("");
                break;
        }
    }

    /**
     * Builds the login JSON: the account is the area code plus the stripped mobile, the password
     * hash matches the one just submitted, platform is 7, and device.udid identifies the phone.
     * Any exception while building is caught and ignored, and the request is still sent with
     * whatever fields were set.
     */
    public void loginWithPassword(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", areaCode + LoginActivity.stripLeadingZero(mobile));
            object.put("password", MelnofenUtils.md5HashSafe(passwordInput.getText().toString() + "YOUR_PASSWORD_SALT"));
            object.put("platform", 7);
            JSONObject deviceObj = new JSONObject();
            String uuId = Build.SERIAL;
            // Build.SERIAL reports "unknown" when the serial is not available, so ANDROID_ID from
            // the given context's content resolver is used instead.
            if (uuId.equals("unknown")) {
                try {
                    uuId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            deviceObj.put("udid", uuId);
            object.put("device", deviceObj);
        } catch (Exception e) {
        }
        Api.loginOperate(object.toString(), mApiHandler, "ApiHandleLogin");
    }
}
