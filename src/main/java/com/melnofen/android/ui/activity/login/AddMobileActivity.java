/*
 * Collects a phone number for a user who arrives with a Facebook login bean and asks the server
 * whether that number is already bound. onCreate reads the bean and closes the screen if it is
 * missing, and the input listeners keep the clear icon, tip text and Next button in step with what
 * is typed. Tapping Next checks length and prefix, then sends country code plus number to
 * Api.checkPhoneIsBind, whose reply comes back through ApiHandleCheckPhoneIsBind. The back key and
 * both title icons open a quit dialog that can pop the activity stack.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.android.api.bean.FaceBookLoginBean;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import app.links.DeepLinkRouter;

public class AddMobileActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backIv;
    public ImageView closeIv;
    public LinearLayout mobileLayout;
    public EditText mobileEdit;
    public ImageView cleanIv;
    public TextView tipText;
    public LinearLayout nextButton;
    public LoadingView loadingView;
    public TextView nextButtonText;
    public NormalDialog quitDialog;
    public View kenyaHelpView;
    public View ugandaHelpView;
    /**
     * Read from the "facebook_bean" extra; supplies the token and secret key for the bind check
     * and is passed on to the SMS screen.
     */
    public FaceBookLoginBean faceBookLoginBean;
    /**
     * Button states for setButtonState: idle is disabled with grey text, ready is enabled with
     * white text, loading shows the spinner; as final int constants they can serve as switch case
     * labels.
     */
    public final int stateIdle = 1;
    public final int stateReady = 2;
    public final int stateLoading = 3;
    // True while the bind check request is running; keeps the button in its loading look
    public boolean loading = false;

    @Override
    public View initContentView() {
        View loginView = LayoutInflater.from(this).inflate(R.layout.activity_add_mobile, null);

        mobileLayout = loginView.findViewById(R.id.add_mobile_ll);
        mobileEdit = loginView.findViewById(R.id.add_mobile_et);
        cleanIv = loginView.findViewById(R.id.add_mobile_clean_iv);
        tipText = loginView.findViewById(R.id.add_mobile_tip_tv);

        nextButton = loginView.findViewById(R.id.add_next_btn_ll);
        loadingView = loginView.findViewById(R.id.add_next_btn_loading_iv);
        nextButtonText = loginView.findViewById(R.id.add_next_btn_tv);

        // Caps the input at GlobalData.phoneLine characters, so typing and pasting cannot go past
        // that length.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GlobalData.phoneLine)});
        // Starts disabled; loading is still false here, so the idle look is applied.
        setButtonState(stateIdle);
        cleanIv.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        setupInputListeners();
        addLayoutListener(loginView, nextButton);

        return loginView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_account_back_iv:
                showHelpDialog();
                break;

            case R.id.find_account_close_iv:
                showHelpDialog();
                break;

            case R.id.add_mobile_clean_iv:
                mobileEdit.setText("");
                break;

            case R.id.add_next_btn_ll:

                // The text watcher only checks length, so the button can be enabled for a number
                // with a bad prefix; that case sends no request and validateMobile(false) shows
                // the error instead.
                if (LoginActivity.isPhoneLengthValid(mobileEdit.getText().toString()) && LoginActivity.isPhonePrefixValid(mobileEdit.getText().toString())) {
                    validateMobile(false);
                    // The number sent is the country code followed by the input after
                    // LoginActivity.stripLeadingZero; the handler name string must match the
                    // ApiHandleCheckPhoneIsBind method below.
                    Api.checkPhoneIsBind(AppConfig.getCountryCode() + LoginActivity.stripLeadingZero(mobileEdit.getText().toString()),faceBookLoginBean.getToken(),faceBookLoginBean.getSecretKey(),
                             mApiHandler, "ApiHandleCheckPhoneIsBind");

                    // Sets loading to true, which blocks idle and ready updates from the text
                    // watcher until the reply handler clears it.
                    setButtonState(stateLoading);
                } else {
                    validateMobile(false);
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both title icons are wired to this activity's onClick, where they open the quit dialog.
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // The bean is needed later for the token, secret key and the next screen, so a missing
        // bean closes the screen.
        faceBookLoginBean = (FaceBookLoginBean) bundle.getSerializable("facebook_bean");
        if (faceBookLoginBean == null) {
            finish();
        }
    }

    public final View createTitleView() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_title, null, false);

        backIv = titleView.findViewById(R.id.find_account_back_iv);
        closeIv = titleView.findViewById(R.id.find_account_close_iv);

        backIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);

        return titleView;
    }

    /**
     * Focus changes refresh the tip and border, and each edit toggles the clear icon and the
     * button's idle or ready state.
     */
    public final void setupInputListeners() {
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                validateMobile(hasFocus);
            }
        });

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mobileEdit.getText())) {
                    cleanIv.setVisibility(View.GONE);
                } else {
                    cleanIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only length decides readiness here; the prefix is checked on Next and when focus
                // is lost.
                if (LoginActivity.isPhoneLengthValid(s.toString())) {
                    setButtonState(stateReady);
                } else {
                    setButtonState(stateIdle);
                }
            }
        });
    }


    /**
     * Picks one of three looks. Empty input shows the hint, visible only while focused. A number
     * failing the length or prefix check gets the error border and warning text whether focused or
     * not. A valid number behaves like the empty case. Passing false, as onClick does, hides the
     * hint and shows only errors.
     */
    public final void validateMobile(boolean hasFocus) {
        if (TextUtils.isEmpty(mobileEdit.getText())) {
            mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_focus);
            tipText.setText(getMobileHint());
            if (hasFocus) {
                tipText.setVisibility(View.VISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_focus);
            } else {
                tipText.setVisibility(View.INVISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
            }
            tipText.setTextColor(this.getResources().getColor(R.color.appTextSecondColor));
        } else if (!LoginActivity.isPhoneLengthValid(mobileEdit.getText().toString()) || !LoginActivity.isPhonePrefixValid(mobileEdit.getText().toString())) {
            mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
            tipText.setText(getResources().getString(R.string.find_valid_mobile));
            tipText.setVisibility(View.VISIBLE);
            tipText.setTextColor(this.getResources().getColor(R.color.loginWarnTipColor));
        } else {
            tipText.setText(getMobileHint());
            if (hasFocus) {
                tipText.setVisibility(View.VISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_focus);
            } else {
                tipText.setVisibility(View.INVISIBLE);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_normal);
            }
            tipText.setTextColor(this.getResources().getColor(R.color.appTextSecondColor));
        }
    }

    /**
     * Idle and ready are ignored while loading is true, so code leaving the loading look must
     * clear loading first, as ApiHandleCheckPhoneIsBind does.
     */
    public final void setButtonState(int state) {
        switch (state) {
            case stateIdle:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    nextButtonText.setText(getResources().getString(R.string.find_next));
                    nextButtonText.setTextColor(getResources().getColor(R.color.login_btn_no_check));
                    nextButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    nextButton.setEnabled(false);
                }
                break;
            case stateReady:
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    nextButtonText.setText(getResources().getString(R.string.find_next));
                    nextButtonText.setTextColor(getResources().getColor(R.color.white));
                    nextButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    nextButton.setEnabled(true);
                }
                break;
            case stateLoading:
                nextButtonText.setText(getResources().getString(R.string.loading));
                nextButtonText.setTextColor(getResources().getColor(R.color.white));
                loadingView.setVisibility(View.VISIBLE);
                nextButton.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                nextButton.setEnabled(false);

                loading = true;
                break;
        }
    }

    public final String getMobileHint() {
        return AppConfig.getBlankValue();
    }

    /**
     * The dialog and each help view are built once and reused, so the operator text set on the
     * first call stays even if AppConfig.getCallUsItems changes later.
     */
    public final void showHelpDialog() {
        if (quitDialog == null) {
            quitDialog = new NormalDialog(this, this.dialogClickListener);
            quitDialog.setContentText(getResources().getString(R.string.string_add_mobile_dialog_content));
            quitDialog.setFirstButtonText(getResources().getString(R.string.quit_text));
            quitDialog.setSecondButtonText(getResources().getString(R.string.continue_text));
        }
        ArrayList<CallUsItem> callUsItems = AppConfig.getCallUsItems();

        // One contact item shows the single-operator view, more than one shows the two-operator
        // view filled from the first two items, and a null or empty list adds no bottom view.
        if (callUsItems != null && callUsItems.size() == 1) {
            if (kenyaHelpView == null) {
                kenyaHelpView = LayoutInflater.from(this).inflate(R.layout.operator_mobile_kenya, null, false);
                kenyaHelpView.findViewById(R.id.need_help_operator_kenya_tv).setOnClickListener(this.dialogClickListener);
                if (!TextUtils.isEmpty(callUsItems.get(0).getOperatorPhone())) {
                    ((TextView) kenyaHelpView.findViewById(R.id.need_help_operator_kenya_tv)).setText(callUsItems.get(0).getOperatorPhone());
                }

            }
            quitDialog.setBottomView(kenyaHelpView);
        } else if (callUsItems != null && callUsItems.size() > 1) {
            if (ugandaHelpView == null) {
                ugandaHelpView = LayoutInflater.from(this).inflate(R.layout.operator_mobile_uganda, null, false);

                ugandaHelpView.findViewById(R.id.need_help_operator_num_tv).setOnClickListener(this.dialogClickListener);
                ugandaHelpView.findViewById(R.id.need_help_operator_num_two_tv).setOnClickListener(this.dialogClickListener);
                if (callUsItems.get(0) != null) {
                    String title = "";
                    // An operator name made only of digits gets no title; any other name is
                    // formatted into the title string.
                    if (!TextUtils.isDigitsOnly(callUsItems.get(0).getOperatorName())) {
                        title = String.format(getResources().getString(R.string.need_help_operator_mobile_for_uganda_airtel_title), callUsItems.get(0).getOperatorName());
                    }
                    ((TextView) ugandaHelpView.findViewById(R.id.need_help_operator_name_tv)).setText(getResources().getString(R.string.need_help_operator_mobile_for_uganda_mtn_title) + title);
                    ((TextView) ugandaHelpView.findViewById(R.id.need_help_operator_num_tv)).setText(callUsItems.get(0).getOperatorPhone());
                }
                // Unlike the first row, the second row's name shows only the formatted title,
                // without the fixed prefix text.
                if (callUsItems.get(1) != null) {
                    String title = "";
                    if (!TextUtils.isDigitsOnly(callUsItems.get(1).getOperatorName())) {
                        title = String.format(getResources().getString(R.string.need_help_operator_mobile_for_uganda_airtel_title), callUsItems.get(1).getOperatorName());
                    }
                    ((TextView) ugandaHelpView.findViewById(R.id.need_help_operator_name_two_tv)).setText(title);
                    ((TextView) ugandaHelpView.findViewById(R.id.need_help_operator_num_two_tv)).setText(callUsItems.get(1).getOperatorPhone());
                }
            }
            quitDialog.setBottomView(ugandaHelpView);
        }
        quitDialog.show();
    }

    public final void dismissDialog() {
        if (quitDialog != null) {
            quitDialog.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks before leaving
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showHelpDialog();
            // Returning true consumes the back key, so the activity is not finished; the quit
            // dialog decides instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reply to the bind check. Every path clears loading before setting the ready state so the
     * button is usable again. Result 1 opens the SMS screen with area code, stripped number, from
     * 3 and the bean. Any other result marks the field with the "another phone" warning. A failed
     * call only restores the button.
     */
    public void ApiHandleCheckPhoneIsBind(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                loading = false;
                setButtonState(stateReady);
                Intent intent = new Intent(this, FindAccountForSendSmsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("area_code", AppConfig.getCountryCode());
                bundle.putString("mobile", LoginActivity.stripLeadingZero(mobileEdit.getText().toString()));
                bundle.putInt("from", 3);
                bundle.putSerializable("facebook_bean", faceBookLoginBean);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                loading = false;
                setButtonState(stateReady);
                mobileLayout.setBackgroundResource(R.drawable.shape_login_edit_error);
                tipText.setText(getResources().getString(R.string.string_add_mobile_another_phone));
                tipText.setVisibility(View.VISIBLE);
                tipText.setTextColor(this.getResources().getColor(R.color.loginWarnTipColor));
            }
        } else {
            loading = false;
            setButtonState(stateReady);
        }
    }


    public View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    dismissDialog();
                    // Quitting returns to LoginActivity when it is on the stack, otherwise to
                    // MainActivity.
                    if (ActivityStack.getInstance().findActivity(LoginActivity.class) != null) {
                        ActivityStack.getInstance().popTo(LoginActivity.class, false);
                    } else {
                        ActivityStack.getInstance().popTo(MainActivity.class, true);
                    }
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    dismissDialog();
                    break;
                case R.id.dialog_normal_content_tv:
                    // Tapping the dialog's content text opens the banner's app link only when
                    // MainActivity.tipBanner exists and has a non-empty target.
                    if (MainActivity.tipBanner != null && !TextUtils.isEmpty(MainActivity.tipBanner.getAppTargetUrl())) {
                        DeepLinkRouter.open(AddMobileActivity.this, MainActivity.tipBanner.getAppTargetUrl());
                    }
                    break;
                case R.id.need_help_operator_num_tv:
                case R.id.need_help_operator_name_tv:
                case R.id.need_help_operator_num_two_tv:
                case R.id.need_help_operator_kenya_tv:
                    // Operator rows show their current text, such as the phone number, in a
                    // message.
                    MessageUtils.showMessage(AddMobileActivity.this, ((TextView) v).getText().toString());
                    break;
            }
        }
    };

}
