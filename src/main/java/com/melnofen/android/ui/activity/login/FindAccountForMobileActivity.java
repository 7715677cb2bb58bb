/*
 * Collects a mobile number in the account-recovery flow, asks the server whether an account exists
 * for it, and moves on to the next screen. A text watcher enables the Next button as soon as the
 * number has a valid length. Focus changes and Next clicks run validateMobile to style the field
 * and its tip. A valid click sends the area code plus the number to Api.checkUser and puts the
 * button into its loading look. ApiHandleCheckUser then clears the loading flag, restores the
 * button, and on result 0 opens the SMS or password screen, chosen by fromType.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

public class FindAccountForMobileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Button states for updateNextButton; the response handler passes the literal 2, which equals
     * stateEnabled.
     */
    private final int stateDisabled = 1;
    private final int stateEnabled = 2;
    private final int stateLoading = 3;
    /**
     * Set only by the stateLoading branch and cleared by ApiHandleCheckUser; while true,
     * updateNextButton ignores disabled and enabled requests, so typing during a request cannot
     * restyle the button.
     */
    private boolean isLoading = false;
    private LinearLayout mobileLayout;
    private ImageView backIv, closeIv;
    private EditText mobileInput;
    private String areaCode = "";
    private TextView nextText, tipText;
    private ImageView cleanIv;
    private LinearLayout nextButton;
    private LoadingView loadingView;
    /**
     * 1 when the screen opens without extras (country-code path); otherwise the "from" extra,
     * defaulting to 0. It picks the next screen and how the close icon behaves.
     */
    private int fromType;
    /**
     * Callback named by the string passed to Api.checkUser; arg1 equal to Api.API_OK means msg.obj
     * holds the parsed MelnofenResponse. Every branch clears isLoading before calling
     * updateNextButton(2), because with the flag still set that call would do nothing and the
     * button would stay in its loading look.
     */
    public void ApiHandleCheckUser(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            switch (resp.result) {
                // Result 0 means an account exists for the number, so the flow continues with area
                // code and number passed separately.
                case 0:
                    isLoading = false;
                    updateNextButton(2);
                    if (fromType == 1) {
                        Intent sendSmsIntent = new Intent(FindAccountForMobileActivity.this, FindAccountForSendSmsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("area_code", areaCode);
                        // The number goes through LoginActivity.stripLeadingZero, the same form
                        // that was joined to the area code for checkUser.
                        bundle.putString("mobile", LoginActivity.stripLeadingZero(mobileInput.getText().toString()));
                        bundle.putInt("from", 1);
                        sendSmsIntent.putExtras(bundle);
                        startActivity(sendSmsIntent);
                    } else {
                        Intent intent = new Intent(FindAccountForMobileActivity.this, FindAccountForPasswordActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("area_code", areaCode);
                        bundle.putString("mobile", LoginActivity.stripLeadingZero(mobileInput.getText().toString()));
                        bundle.putInt("from", fromType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    break;
                // Result 1 means no account for this number: the field turns to its error
                // background and the tip shows the no-mobile warning, while the button is enabled
                // again for a retry.
                case 1:
                    isLoading = false;
                    updateNextButton(2);
                    mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
                    tipText.setText(getResources().getString(R.string.find_no_mobile));
                    tipText.setVisibility(View.VISIBLE);
                     tipText.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
                    break;
                // Any other result code shows the server's own info text.
                default:
                    isLoading = false;
                    updateNextButton(2);
                    ToastUtils.showToast(resp.info);
                     break;
            }
        } else {
            // A failed request gives only a generic network-error toast and leaves the field
            // styling unchanged.
            isLoading = false;
            updateNextButton(2);
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }

    /**
     * Three outcomes: empty input and a valid number both show the neutral hint, while a number
     * failing the length or prefix check shows the error tip and error background whatever the
     * focus. isKeepTip is the focus state: for example, a valid number losing focus gets an
     * invisible tip and the normal background. INVISIBLE keeps the tip's space in the layout.
     */
    private void validateMobile(boolean isKeepTip) {
        if (TextUtils.isEmpty(mobileInput.getText())) {
            mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_focus);
            tipText.setText(getMobileHint());
            if (isKeepTip) {
                tipText.setVisibility(View.VISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_focus);
            } else {
                tipText.setVisibility(View.INVISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
            }
            tipText.setTextColor(getResources().getColor(R.color.appTextSecondColor));
        } else if (!LoginActivity.isPhoneLengthValid(mobileInput.getText().toString()) || !LoginActivity.isPhonePrefixValid(mobileInput.getText().toString())) {
            mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
            tipText.setText(getResources().getString(R.string.find_valid_mobile));
            tipText.setVisibility(View.VISIBLE);
            tipText.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
        } else {
            tipText.setText(getMobileHint());
            if (isKeepTip) {
                tipText.setVisibility(View.VISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_focus);
            } else {
                tipText.setVisibility(View.INVISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
            }
            tipText.setTextColor(getResources().getColor(R.color.appTextSecondColor));

        }
    }

    /**
     * Restyles the Next button; the disabled and enabled states apply only when no request is
     * pending, while stateLoading always applies and raises isLoading.
     */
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
                nextText.setTextColor(getResources().getColor(R.color.white));
                loadingView.setVisibility(View.VISIBLE);
                nextButton.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                nextButton.setEnabled(false);
                isLoading = true;
                break;

        }
    }

    /**
     * With no extras, the device country code supplies the area code and fromType becomes 1; with
     * extras, "area_code" and "from" are read from the bundle.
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
            String countryCode = CountryUtil.getCountryCode();
            if (TextUtils.isEmpty(countryCode)) {
               finish();
               return;
            }
            fromType = 1;
            areaCode = CountryUtil.getCountryCode();
        } else {
            areaCode = bundle.getString("area_code","");
            fromType = bundle.getInt("from",0);

        }
        // Also covers a bundle without "area_code", whose default is an empty string.
        if(TextUtils.isEmpty(areaCode)){
            finish();
        }
    }

    @Override
    public View initContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_for_mobile, null);
        mobileLayout = (LinearLayout) contentView.findViewById(R.id.find_account_mobile_ll);
        mobileInput = (EditText) contentView.findViewById(R.id.find_account_mobile_et);
        cleanIv = (ImageView) contentView.findViewById(R.id.find_account_mobile_clean_iv);
        tipText = (TextView) contentView.findViewById(R.id.find_account_mobile_tip_tv);
        nextButton = (LinearLayout) contentView.findViewById(R.id.find_account_next_btn_ll);
        loadingView = (LoadingView) contentView.findViewById(R.id.find_account_next_btn_loading_iv);
        nextText = (TextView) contentView.findViewById(R.id.find_account_next_btn_tv);
        // Caps the typed number at GlobalData.phoneLine characters.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(GlobalData.phoneLine)};
        mobileInput.setFilters(inputFilters);
        // Starts disabled because the field starts empty.
        updateNextButton(stateDisabled);
        cleanIv.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        bindListeners();
        addLayoutListener(contentView, nextButton);
        return contentView;
    }

    private void bindListeners() {
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows the tip with the focus background; leaving the field hides a neutral
                // tip but keeps an error visible.
                validateMobile(hasFocus);
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text to clear.
                if (TextUtils.isEmpty(mobileInput.getText())) {
                    cleanIv.setVisibility(View.GONE);
                } else {
                    cleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here; the prefix check waits for the Next click, so
                // the button can enable for a number that the click then rejects.
                if (LoginActivity.isPhoneLengthValid(s.toString()) ) {
                        updateNextButton(stateEnabled);
                } else {
                    updateNextButton(stateDisabled);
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
        // Back always just finishes. Close finishes when fromType is 1; otherwise it unwinds the
        // activity stack to LoginActivity.
        switch (v.getId()) {
            case R.id.find_account_back_iv:
                finish();
                break;
            case R.id.find_account_close_iv:
                if (fromType == 1) {
                    finish();
                } else {
                    ActivityStack.getInstance().popTo(LoginActivity.class, true);
                }
                break;
            case R.id.find_account_next_btn_ll:
                // Length and prefix are checked again because the button was enabled on length
                // alone; an invalid number only gets its error styling and no request is sent.
                if (!LoginActivity.isPhoneLengthValid(mobileInput.getText().toString()) || !LoginActivity.isPhonePrefixValid(mobileInput.getText().toString())) {
                    validateMobile(false);
                }else{
                    validateMobile(false);
                    // The area code is joined directly to the stripped number to form the account
                    // string.
                    Api.checkUser(areaCode + LoginActivity.stripLeadingZero(mobileInput.getText().toString()), mApiHandler, "ApiHandleCheckUser");
                    updateNextButton(stateLoading);
                }
                break;
            case R.id.find_account_mobile_clean_iv:
                // Clearing the text fires the watcher, which hides the clear icon and disables the
                // button.
                mobileInput.setText("");
                break;
        }
    }

    private String getMobileHint(){
        return CountryUtil.getBlankValue();
    }
}
