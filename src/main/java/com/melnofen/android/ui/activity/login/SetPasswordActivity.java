/*
 * Lets a signed-in user change their password by entering the old password, a new one and a
 * confirmation, then sending all three to Api.updatePassword as salted MD5 hashes. initContentView
 * inflates the layout and wires the clicks and visibility toggles. onCreate relies on those views
 * being bound already; it adds text watchers and focus listeners that require a length of 6 to 16
 * characters and enable submit only when all three validity flags are true. Replies come back
 * through mApiHandler to the ApiHandle methods named by string: ApiHandleFindPassword either
 * records the change and returns to MainActivity or restores the button and shows the server's
 * message. ApiHandleLogin chains a login reply into a user-info request that ApiHandleGetUserInfo
 * turns into a stored session.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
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
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

/**
 * Implements View.OnClickListener so one onClick serves every clickable view registered in
 * initContentView, choosing the action by view id.
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener {
    // Salt appended to passwords before hashing
    private static final String SIGN_KEY = "YOUR_PASSWORD_SALT";

    /**
     * Each of the three password fields has a row layout, an EditText, a clear icon, a visibility
     * icon and a clickable wrapper around that icon. The wrapper's tag holds the toggle state that
     * the next tap applies.
     */
    public EditText confirmPasswordEt;
    public EditText newPasswordEt;

    public EditText oldPasswordEt;
    public LinearLayout newPasswordToggleLl;
    public LinearLayout confirmPasswordToggleLl;
    public LinearLayout oldPasswordLl;
    public LinearLayout confirmPasswordLl;
    public LinearLayout newPasswordLl;

    /**
     * These are the values stored as wrapper tags and passed to the update...Visibility methods;
     * any other value makes those methods do nothing. They are final ints with constant
     * initializers, which makes them constant expressions and lets them serve as switch case
     * labels.
     */
    public final int STATE_HIDDEN = 4;
    public final int STATE_SHOWN = 5;
    public TextView newPasswordTipsTv;
    public TextView oldPasswordTipsTv;
    /**
     * Each flag is true while its field's length is between 6 and 16 inclusive, and is changed
     * only in that field's afterTextChanged. Submit is enabled only when a field turns valid and
     * the other two flags are already true.
     */
    public boolean newPasswordValid;
    public boolean oldPasswordValid;
    public boolean confirmPasswordValid;
    public ImageView newPasswordCleanIv;
    public ImageView confirmPasswordCleanIv;
    public ImageView oldPasswordCleanIv;
    public ImageView newPasswordToggleIv;
    public ImageView confirmPasswordToggleIv;
    public ImageView oldPasswordToggleIv;
    /**
     * The clickable layout, spinner and label together form the submit button. onClick puts them
     * into the loading look, and the failure paths of the ApiHandle methods put them back.
     */
    public LoadingView submitLoadingIv;
    public LinearLayout submitBtnLl;
    public TextView submitBtnTv;
    public LinearLayout oldPasswordToggleLl;
    public TextView forgetPasswordTv;


    /**
     * Inflates with a null parent and binds every view into the fields above. Each toggle wrapper
     * is tagged STATE_SHOWN and then passed through update...Visibility(STATE_HIDDEN), which masks
     * the text and leaves the tag at STATE_SHOWN, so the first tap reveals the password.
     */
    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_set_password, null);
        oldPasswordLl = (LinearLayout) contentView.findViewById(R.id.set_password_ll_old);
        oldPasswordEt = (EditText) contentView.findViewById(R.id.set_password_et_old);
        oldPasswordCleanIv = (ImageView) contentView.findViewById(R.id.password_clean_iv_old);
        oldPasswordToggleIv = (ImageView) contentView.findViewById(R.id.login_pwd_show_or_hide_tv_old);
        oldPasswordToggleLl = (LinearLayout) contentView.findViewById(R.id.ll_login_pwd_show_or_hide_tv_old);

        newPasswordLl = (LinearLayout) contentView.findViewById(R.id.set_password_ll);
        newPasswordEt = (EditText) contentView.findViewById(R.id.set_password_et);
        newPasswordCleanIv = (ImageView) contentView.findViewById(R.id.password_clean_iv);
        newPasswordToggleIv = (ImageView) contentView.findViewById(R.id.login_pwd_show_or_hide_tv);
        newPasswordToggleLl = (LinearLayout) contentView.findViewById(R.id.ll_login_pwd_show_or_hide_tv);

        confirmPasswordLl = (LinearLayout) contentView.findViewById(R.id.set_password_ll_new);
        confirmPasswordEt = (EditText) contentView.findViewById(R.id.set_password_et_new);
        // This flag starts true while the old and new flags start false. Submit can therefore
        // enable once the old and new fields are typed to valid lengths, and the confirm field
        // lowers the flag only when its own text changes to an out-of-range length.
        confirmPasswordValid = true;
        confirmPasswordCleanIv = (ImageView) contentView.findViewById(R.id.password_clean_iv_new);
        confirmPasswordToggleIv = (ImageView) contentView.findViewById(R.id.login_pwd_show_or_hide_tv_new);
        confirmPasswordToggleLl = (LinearLayout) contentView.findViewById(R.id.ll_login_pwd_show_or_hide_tv_new);
        newPasswordTipsTv = (TextView) contentView.findViewById(R.id.tv_new_password_tips);
        oldPasswordTipsTv = (TextView) contentView.findViewById(R.id.tv_old_password_tips);
        forgetPasswordTv = (TextView) contentView.findViewById(R.id.tv_forget_password);
        forgetPasswordTv.setOnClickListener(this);
        oldPasswordCleanIv.setOnClickListener(this);
        oldPasswordToggleLl.setTag(STATE_SHOWN);
        oldPasswordToggleLl.setOnClickListener(this);
        updateOldPasswordVisibility(STATE_HIDDEN);

        newPasswordCleanIv.setOnClickListener(this);
        newPasswordToggleLl.setTag(STATE_SHOWN);
        newPasswordToggleLl.setOnClickListener(this);
        updateNewPasswordVisibility(STATE_HIDDEN);

        confirmPasswordCleanIv.setOnClickListener(this);
        confirmPasswordToggleLl.setTag(STATE_SHOWN);
        confirmPasswordToggleLl.setOnClickListener(this);
        updateConfirmPasswordVisibility(STATE_HIDDEN);


        submitBtnLl = (LinearLayout) contentView.findViewById(R.id.set_password_btn_ll);
        submitBtnLl.setOnClickListener(this);
        submitLoadingIv = (LoadingView) contentView.findViewById(R.id.password_btn_loading_iv);
        submitBtnTv = (TextView) contentView.findViewById(R.id.password_btn_tv);

        // The size 16 is read as dp because setStyledHint passes the dip flag, so hints keep that
        // size whatever text size the fields use.
        setStyledHint(oldPasswordEt, "Enter your old password", 16);
        setStyledHint(confirmPasswordEt, "Text the new password again", 16);
        setStyledHint(newPasswordEt, "Enter new password", 16);

        return contentView;
    }

    @Override
    public void onClick(View view) {
        // For the toggle cases the wrapper's tag is cast to Integer and unboxed into the int
        // parameter. The tag is set before the listener is attached, so it is never null here. For
        // example, a tag of 5 (STATE_SHOWN) reveals the text and stores 4, so the next tap hides
        // it again.
        switch (view.getId()) {
            case R.id.tv_forget_password:
                startActivity(new Intent(SetPasswordActivity.this, ResetPasswordActivity.class));
                break;
            case R.id.ll_login_pwd_show_or_hide_tv:
                Integer state = (Integer) view.getTag();
                updateNewPasswordVisibility(state);
                break;
            case R.id.ll_login_pwd_show_or_hide_tv_new:
                Integer stateNew = (Integer) view.getTag();
                updateConfirmPasswordVisibility(stateNew);
                break;
            case R.id.ll_login_pwd_show_or_hide_tv_old:
                Integer stateOld = (Integer) view.getTag();
                updateOldPasswordVisibility(stateOld);
                break;
            // Setting empty text fires the field's watchers: the clear icon hides, and because
            // length 0 is below 6, the field's valid flag drops and submit disables.
            case R.id.password_clean_iv:
                newPasswordEt.setText("");
                break;
            case R.id.password_clean_iv_new:
                confirmPasswordEt.setText("");
                break;
            case R.id.password_clean_iv_old:
                oldPasswordEt.setText("");
                break;
            case R.id.find_account_back_iv:
                finish();
                break;

            // Both texts are read before the button changes. Disabling the button keeps a second
            // request from starting while one is pending. The button stays in the loading look
            // until a handler restores it or the screen is popped.
            case R.id.set_password_btn_ll:
                String oldPassword = oldPasswordEt.getText().toString();
                String newPassword = newPasswordEt.getText().toString();
                submitBtnLl.setEnabled(false);
                submitBtnLl.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                submitLoadingIv.setVisibility(View.VISIBLE);
                submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                submitBtnTv.setText(getString(R.string.loading));
                // Each argument is md5HashSafe of the field's text with SIGN_KEY appended, so the
                // raw passwords are not passed to the Api. The final string matches the name of
                // ApiHandleFindPassword below, which takes the reply as a Message; keep the two in
                // step when renaming.
                Api.updatePassword(AppUtils.md5HashSafe(oldPassword + SIGN_KEY),
                        AppUtils.md5HashSafe(newPassword + SIGN_KEY),
                        AppUtils.md5HashSafe(confirmPasswordEt.getText().toString() + SIGN_KEY), mApiHandler, "ApiHandleFindPassword");
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the hint in a SpannableString and covers its whole length with an AbsoluteSizeSpan
     * whose true flag reads textSize as dp, then copies it into an immutable SpannedString. A null
     * or empty hint leaves the field's current hint untouched. The span lets the hint size differ
     * from the typed text size.
     */
    public static void setStyledHint(EditText view, String hint, @Dimension int textSize) {
        if (!TextUtils.isEmpty(hint)) {
            SpannableString spannableString = new SpannableString(hint);
            spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), 0,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannedString spannedString = new SpannedString(spannableString);
            view.setHint(spannedString);
        }
    }

    /**
     * 更新密码的显示状态
     */
    public final void updateNewPasswordVisibility(int state) {
        // STATE_HIDDEN masks characters with PasswordTransformationMethod and shows the icon
        // offering to reveal. STATE_SHOWN switches to HideReturnsTransformationMethod, which shows
        // typed characters, and shows the icon offering to hide. Each branch stores the opposite
        // state in the wrapper's tag, so onClick only has to pass the tag back.
        switch (state) {
            case STATE_HIDDEN:
                //隐藏密码
                newPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end. The length comes from the current text, so the index is always in range.
                newPasswordEt.setSelection(newPasswordEt.getText().toString().length());
                newPasswordToggleIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_show_32));
                newPasswordToggleLl.setTag(STATE_SHOWN);
                break;
            case STATE_SHOWN:
                //显示密码
                newPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                newPasswordEt.setSelection(newPasswordEt.getText().toString().length());

                newPasswordToggleIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_hidden_32));
                newPasswordToggleLl.setTag(STATE_HIDDEN);
                break;
        }
    }


    /**
     * 更新密码的显示状态
     */
    public final void updateOldPasswordVisibility(int state) {
        // Same toggle as the new-password field, applied to the old-password field, its icon and
        // its wrapper tag.
        switch (state) {
            case STATE_HIDDEN:
                //隐藏密码
                oldPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                oldPasswordEt.setSelection(oldPasswordEt.getText().toString().length());
                oldPasswordToggleIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_show_32));
                oldPasswordToggleLl.setTag(STATE_SHOWN);
                break;
            case STATE_SHOWN:
                //显示密码
                oldPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                oldPasswordEt.setSelection(oldPasswordEt.getText().toString().length());
                oldPasswordToggleIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_hidden_32));
                oldPasswordToggleLl.setTag(STATE_HIDDEN);
                break;
        }
    }


    /**
     * 更新密码的显示状态
     */
    public final void updateConfirmPasswordVisibility(int state) {
        // Same toggle again for the confirmation field, which has its own icon and wrapper tag.
        switch (state) {
            case STATE_HIDDEN:
                //隐藏密码
                confirmPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEt.setSelection(confirmPasswordEt.getText().toString().length());
                confirmPasswordToggleIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_show_32));
                confirmPasswordToggleLl.setTag(STATE_SHOWN);
                break;
            case STATE_SHOWN:
                //显示密码
                confirmPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEt.setSelection(confirmPasswordEt.getText().toString().length());
                confirmPasswordToggleIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_hidden_32));
                confirmPasswordToggleLl.setTag(STATE_HIDDEN);
                break;
        }
    }

    /**
     * Every view used below is bound by initContentView, so this work must come after
     * super.onCreate. Submit starts disabled with grey text until the watchers decide otherwise.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        submitBtnLl.setEnabled(false);
        submitBtnTv.setTextColor(getResources().getColor(R.color.color_A7B6C7));
        // onTextChanged shows the clear icon only when the field has text; the visibility toggle
        // stays visible either way.
        newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(newPasswordEt.getText())) {

                    newPasswordCleanIv.setVisibility(View.GONE);
                    newPasswordToggleIv.setVisibility(View.VISIBLE);
                } else {

                    newPasswordCleanIv.setVisibility(View.VISIBLE);
                    newPasswordToggleIv.setVisibility(View.VISIBLE);
                }
            }

            // For example, 5 characters sets newPasswordValid false and greys out submit, while 6
            // sets it true and enables submit only if the old and confirm flags are also true. Any
            // edit hides the tip line, so the rule shown on focus loss, or a red server message,
            // disappears once the user types.
            @Override
            public void afterTextChanged(Editable editable) {
                String data = editable.toString();
                int length = data.length();
                if (length < 6 || length > 16) {
                    newPasswordValid = false;
                    submitBtnLl.setEnabled(false);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.color_A7B6C7));
                } else {
                    newPasswordValid = true;
                    if (newPasswordValid && oldPasswordValid && confirmPasswordValid) {
                        submitBtnLl.setEnabled(true);
                        submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        submitBtnLl.setEnabled(false);
                        submitBtnTv.setTextColor(getResources().getColor(R.color.color_A7B6C7));
                    }
                }
                newPasswordTipsTv.setVisibility(View.GONE);

            }
        });
        // Same pattern for the old-password field. Its afterTextChanged hides oldPasswordTipsTv,
        // which also clears the server message shown there for result 1002.
        oldPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(oldPasswordEt.getText())) {

                    oldPasswordCleanIv.setVisibility(View.GONE);
                    oldPasswordToggleIv.setVisibility(View.VISIBLE);
                } else {

                    oldPasswordCleanIv.setVisibility(View.VISIBLE);
                    oldPasswordToggleIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String data = editable.toString();
                int length = data.length();
                if (length < 6 || length > 16) {
                    oldPasswordValid = false;
                    submitBtnLl.setEnabled(false);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.color_A7B6C7));
                } else {
                    oldPasswordValid = true;
                    if (newPasswordValid && oldPasswordValid && confirmPasswordValid) {
                        submitBtnLl.setEnabled(true);
                        submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        submitBtnLl.setEnabled(false);
                        submitBtnTv.setTextColor(getResources().getColor(R.color.color_A7B6C7));
                    }
                }
                oldPasswordTipsTv.setVisibility(View.GONE);

            }
        });
        // Same pattern for the confirmation field. Its afterTextChanged hides newPasswordTipsTv,
        // so typing here clears any message under the new-password field.
        confirmPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(confirmPasswordEt.getText())) {

                    confirmPasswordCleanIv.setVisibility(View.GONE);
                    confirmPasswordToggleIv.setVisibility(View.VISIBLE);

                } else {

                    confirmPasswordCleanIv.setVisibility(View.VISIBLE);
                    confirmPasswordToggleIv.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String data = editable.toString();
                int length = data.length();
                if (length < 6 || length > 16) {
                    confirmPasswordValid = false;
                    submitBtnLl.setEnabled(false);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.color_A7B6C7));
                } else {
                    confirmPasswordValid = true;
                    if (newPasswordValid && oldPasswordValid && confirmPasswordValid) {
                        submitBtnLl.setEnabled(true);
                        submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        submitBtnLl.setEnabled(false);
                        submitBtnTv.setTextColor(getResources().getColor(R.color.color_A7B6C7));
                    }
                }
                newPasswordTipsTv.setVisibility(View.GONE);
            }
        });


        // Checks only when focus is lost. Length 0 also falls outside 6 to 16, so leaving an empty
        // field shows the rule. The rule is drawn in the secondary text colour, replacing any red
        // server text on the same line.
        newPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {// 此处为失去焦点时的处理内容

                    int length = newPasswordEt.getText().length();
                    if (length < 6 || length > 16) {
                        newPasswordTipsTv.setVisibility(View.VISIBLE);
                        newPasswordTipsTv.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                        newPasswordTipsTv.setText(getResources().getString(R.string.set_password_rule));
                    } else {
                        newPasswordTipsTv.setVisibility(View.GONE);
                    }
                }
            }
        });


        // Same focus check for the old-password field, written to its own tip line.
        oldPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {// 此处为失去焦点时的处理内容

                    int length = oldPasswordEt.getText().length();
                    if (length < 6 || length > 16) {
                        oldPasswordTipsTv.setVisibility(View.VISIBLE);
                        oldPasswordTipsTv.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                        oldPasswordTipsTv.setText(getResources().getString(R.string.set_password_rule));
                    } else {
                        oldPasswordTipsTv.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The confirmation field has no tip view bound, so its out-of-range message goes to
        // newPasswordTipsTv and can overwrite or hide what the new-password check put there.
        confirmPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    int length = confirmPasswordEt.getText().length();

                    if (length < 6 || length > 16) {
                        newPasswordTipsTv.setVisibility(View.VISIBLE);
                        newPasswordTipsTv.setTextColor(getResources().getColor(R.color.appTextSecondColor));
                        newPasswordTipsTv.setText(getResources().getString(R.string.set_password_rule));
                    } else {
                        newPasswordTipsTv.setVisibility(View.GONE);
                    }
                }
            }
        });


        // Sets the screen title; which title view this affects is decided by setSimpleTitle.
        setSimpleTitle(getResources().getString(R.string.change_password));
    }

    /**
     * Receives the reply to updatePassword. An arg1 of Api.API_OK means obj holds a
     * MelnofenResponse whose result code picks the branch. On result 1 the preference
     * "isSetPassword" plus the current token is set to 1, a success toast shows, and the stack
     * pops back to MainActivity. The button is not restored on that path because the screen is
     * leaving.
     */
    public void ApiHandleFindPassword(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            final MelnofenResponse response = (MelnofenResponse) msg.obj;
            switch (response.result) {
                case 1:
                    SpUtils.putInt("isSetPassword" + UserSession.getToken(), 1);
                    ToastUtils.showToast(getResources().getString(R.string.reset_password_successful));

                    ActivityStack.getInstance().popTo(MainActivity.class, false);
                    break;
                // Result 1002 puts the server's info under the old-password field in red; every
                // other code puts it under the new-password field.
                case 1002:
                    // These five steps re-enable the button, hide the spinner, restore the normal
                    // background, white text and completion label. Every failure path in all three
                    // handlers repeats them, so a change to the loading look in onClick must be
                    // undone here too.
                    submitBtnLl.setEnabled(true);
                    submitLoadingIv.setVisibility(View.GONE);
                    submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    submitBtnTv.setText(getString(R.string.complete_text));
                    oldPasswordTipsTv.setVisibility(View.VISIBLE);
                    oldPasswordTipsTv.setText(response.info);
                    oldPasswordTipsTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                    break;
                default:
                    submitBtnLl.setEnabled(true);
                    submitLoadingIv.setVisibility(View.GONE);
                    submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    submitBtnTv.setText(getString(R.string.complete_text));
                    newPasswordTipsTv.setVisibility(View.VISIBLE);
                    newPasswordTipsTv.setText(response.info);
                    newPasswordTipsTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                    break;
            }

        } else {
            // Any arg1 other than API_OK is treated as a network failure. The button is restored
            // and a toast is built from MyApp.instance resources rather than this activity's.
            submitBtnLl.setEnabled(true);
            submitLoadingIv.setVisibility(View.GONE);
            submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
            submitBtnTv.setTextColor(getResources().getColor(R.color.white));
            submitBtnTv.setText(getString(R.string.complete_text));
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }


    /**
     * Handles a login reply in the same Message form. On result 1 with data, it stores the user's
     * secretKey and requests user info with the returned token, naming ApiHandleGetUserInfo to
     * receive it. The button stays in the loading look across that second request.
     */
    public void ApiHandleLogin(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            final MelnofenResponse response = (MelnofenResponse) msg.obj;
            switch (response.result) {
                case 1:
                    if (response.data != null) {
                        User user = (User) response.data;
                        UserSession.setSecretKey(user.secretKey);
                        Api.getUserInfoToSave(user.token, mApiHandler, "ApiHandleGetUserInfo");
                    } else {
                        submitBtnLl.setEnabled(true);
                        submitLoadingIv.setVisibility(View.GONE);
                        submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                        submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                        submitBtnTv.setText(getString(R.string.complete_text));
                        newPasswordTipsTv.setVisibility(View.VISIBLE);
                        newPasswordTipsTv.setText(response.info);
                        newPasswordTipsTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                    }
                    break;
                // Results 1005 and 1001 show fixed strings from resources (find_no_mobile and
                // login_password_failure) instead of the server's info; any other code shows the
                // server's info.
                case 1005:
                    submitBtnLl.setEnabled(true);
                    submitLoadingIv.setVisibility(View.GONE);
                    submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    submitBtnTv.setText(getString(R.string.complete_text));
                    newPasswordTipsTv.setVisibility(View.VISIBLE);
                    newPasswordTipsTv.setText(getResources().getString(R.string.find_no_mobile));
                    newPasswordTipsTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                    break;
                case 1001:
                    submitBtnLl.setEnabled(true);
                    submitLoadingIv.setVisibility(View.GONE);
                    submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    submitBtnTv.setText(getString(R.string.complete_text));
                    newPasswordTipsTv.setVisibility(View.VISIBLE);
                    newPasswordTipsTv.setText(getResources().getString(R.string.login_password_failure));
                    newPasswordTipsTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                    break;
                default:
                    submitBtnLl.setEnabled(true);
                    submitLoadingIv.setVisibility(View.GONE);
                    submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    submitBtnTv.setText(getString(R.string.complete_text));
                    newPasswordTipsTv.setVisibility(View.VISIBLE);
                    newPasswordTipsTv.setText(response.info);
                    newPasswordTipsTv.setTextColor(getResources().getColor(R.color.color_FF5B4C));
                    break;
            }
        } else {
            submitBtnLl.setEnabled(true);
            submitLoadingIv.setVisibility(View.GONE);
            submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
            submitBtnTv.setTextColor(getResources().getColor(R.color.white));
            submitBtnTv.setText(getString(R.string.complete_text));
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }

    /**
     * Handles the user-info reply requested by ApiHandleLogin. On result 1 with data, it
     * serialises the UserInfo to JSON with fastjson and passes it to UserSession.onLogin, then
     * posts an EventBus message with what set to ACTION_LOGIN. The session is stored before the
     * event is sent, so anything reacting to ACTION_LOGIN can already read it. It then sets
     * "isLogin" to 1, shows a toast and pops back to MainActivity.
     */
    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            final MelnofenResponse response = (MelnofenResponse) msg.obj;
            switch (response.result) {
                case 1:
                    if (response.data != null) {
                        UserInfo userInfo = (UserInfo) response.data;
                        UserSession.onLogin(JSON.toJSONString(userInfo));
                        Message message1 = new Message();
                        message1.what = EventBusAction.ACTION_LOGIN;
                        EventBusUtils.sendEvent(message1);
                        SpUtils.putInt("isLogin", 1);
                        ToastUtils.showToast(getResources().getString(R.string.reset_password_and_login_successful));

                        ActivityStack.getInstance().popTo(MainActivity.class, false);
                    } else {
                        submitBtnLl.setEnabled(true);
                        submitLoadingIv.setVisibility(View.GONE);
                        submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                        submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                        submitBtnTv.setText(getString(R.string.complete_text));
                    }
                    break;
                default:
                    submitBtnLl.setEnabled(true);
                    submitLoadingIv.setVisibility(View.GONE);
                    submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    submitBtnTv.setTextColor(getResources().getColor(R.color.white));
                    submitBtnTv.setText(getString(R.string.complete_text));
                    break;
            }
        } else {
            // A non-OK arg1 restores the button and shows the network error toast, as in
            // ApiHandleFindPassword.
            submitBtnLl.setEnabled(true);
            submitLoadingIv.setVisibility(View.GONE);
            submitBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
            submitBtnTv.setTextColor(getResources().getColor(R.color.white));
            submitBtnTv.setText(getString(R.string.complete_text));
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }

}
