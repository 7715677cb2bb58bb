/*
 * Presents a full-screen identity form whose fields depend on the session country code. For "ug"
 * it asks for names, birth date, gender, an ID number and its expiry date; for other codes it asks
 * for names, email, birth date and, when requested, a BVN. Text watchers, picker clicks and gender
 * taps each update a per-field flag and then call refreshSubmitButton, which enables the submit
 * layout only when every flag the country needs is set. Stored user info can prefill and lock
 * fields at creation, and if that completes the form the button reads "OK" and only closes the
 * screen. Submitting sends the form through Api with mainHandler and a callback method name, which
 * handleApiMessage invokes by reflection.
 */
package com.melnofen.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.NgKycDateBean;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CaseSwapTransformationMethod;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.KycDatePopup;
import com.melnofen.androidgsavvggplay.R;
import locale.LocaleContextWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A full-screen activity rather than a dialog: onStart sizes the window to the screen and clears
 * its background. It is its own click listener for every tappable view and dispatches on view id
 * in onClick.
 */
public class NGKycDialogActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Values passed to setSubmitState. Disabled and enabled toggle the submit layout unless a
     * submission is running; loading marks a submission as running.
     */
    public final int stateDisabled = 3;
    public final int stateEnabled = 4;
    public final int stateLoading = 5;
    /**
     * Read from the CAN_NOT_FINISH extra. When true, the back key is swallowed without closing,
     * and initView does not make the close controls visible.
     */
    public boolean canNotFinish;
    /**
     * Set by setSubmitState(stateLoading) and cleared only by the failure paths of the API
     * callbacks. While it is true, setSubmitState ignores enabled and disabled requests.
     */
    public boolean submitting = false;
    public TextView submitButton;
    public LinearLayout submitLayout;
    public  LinearLayout dayLayout;
    public LinearLayout monthLayout;
    public LinearLayout yearLayout;
    public TextView dayText;
    public TextView monthText;
    public TextView yearText;
    public EditText firstNameEdit;
    /**
     * Each ...Filled flag records whether its field holds acceptable input. Watchers, picker
     * clicks and fillUserInfo set these flags, and refreshSubmitButton combines them.
     */
    public boolean firstNameFilled = false;
    public LinearLayout firstNameLayout;
    public EditText surnameEdit;
    public boolean surnameFilled = false;
    public LinearLayout surnameLayout;
    public LinearLayout emailLayout;
    public EditText emailEdit;
    public boolean emailFilled = false;
    public TextView maleText;
    public ImageView femaleIcon;
    public TextView femaleText;
    /**
     * -1 means no gender has been chosen. setGender stores 1 for the male controls and 2 for the
     * female ones.
     */
    public int gender = -1;
    public EditText ninEdit;
    public boolean ninFilled = false;
    public TextView expiryDayText;
    public boolean dayFilled = false;
    public TextView expiryMonthText;
    public boolean monthFilled = false;
    public TextView expiryYearText;
    public boolean yearFilled = false;
    public boolean expiryDayFilled = false;
    public boolean expiryMonthFilled = false;
    public boolean expiryYearFilled = false;
    /**
     * Set by validateBirthday or by a prefilled birthday. It reflects the comparison against the
     * adult cutoff computed in onCreate.
     */
    public boolean birthdayValid = false;

    /**
     * Set by validateExpiry or by a prefilled expiry date; only the "ug" form requires it.
     */
    public boolean expiryValid = false;
    public LinearLayout bvnTitleLayout;
    /**
     * From the SHOW_BVN extra. When false, onCreate hides the BVN views and forces bvnValid true,
     * so the non-"ug" check does not wait on the BVN.
     */
    public boolean showBvn;
    public EditText bvnEdit;
    public boolean bvnValid;
    public LinearLayout bvnLayout;
    public TextView bvnError;
    public TextView emailError;
    public  TextView birthdayError;
    public TextView expiryError;
    public TextView ninError;

    public LinearLayout closeLayout;
    public ImageView closeIcon;
    public TextView closeText;

    /**
     * Built with the no-argument Handler constructor during construction, so it binds to the
     * looper of the thread creating the activity. Every API reply in this class comes back through
     * it.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleApiMessage(msg);
        }
    };

    /**
     * The callback name travels in the message data under "callback". getMethod only finds public
     * methods taking one Message, which is why the ApiHandle methods are public. A missing or
     * throwing callback, or a message without a name, lands in the catch and is only logged.
     */
    private void handleApiMessage(Message msg) {
        String callback = msg.getData().getString("callback");
        try {
            getClass().getMethod(callback, Message.class).invoke(this, msg);

            switch (msg.arg1){
                case Api.API_INTERFACE_ERROR:
                    break;
                case Api.API_LOGIN_OUT:
                    // Runs after the named callback has handled the message. It then unwinds the
                    // activity stack down to MainActivity.
                    ActivityStack.getInstance().finishUntil(MainActivity.class);
                    break;

            }
        } catch (Exception e) {
            MelnofenUtils.logException(e, 234);
        }
    }

    public void ApiHandleSendSms(Message msg){
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            switch (resp.result){
                case 1:

                    break;
                case 0:
                    break;
            }
        }
    }

    /**
     * Handles the reply to either KYC update request. On success it asks for fresh user info and
     * returns, leaving submitting true so the button keeps its loading look. On a rejected result
     * or a network failure it clears submitting and re-runs validation, which recomputes the
     * button state.
     */
    public void ApiHandleUpdateKYC(Message msg){
        if (msg.arg1 == Api.API_OK) {
            // submitting is still true from stateLoading, so setSubmitState skips its enabled
            // branch here.
            setSubmitState(stateEnabled);
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            if (resp.result == 1 && resp.data != null) {
                // Succeed
                ToastUtils.showToast("Submitted Successfully.");
                // The session token and the callback name route the reply to
                // ApiHandleGetUserInfoMain through mainHandler.
                Api.getUserInfo(UserSession.getToken(), mainHandler, "ApiHandleGetUserInfoMain");
                return;
            }else {
                // submitting must be cleared before validateBirthday runs. Otherwise
                // setSubmitState would ignore the refreshSubmitButton call at the end of
                // validateBirthday.
                submitting = false;
                validateBirthday();
                ToastUtils.showToast(resp.info);
            }
        }
        else {
            submitting = false;
            validateBirthday();
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }

    /**
     * Stores the refreshed user as JSON through UserSession.onLogin, broadcasts
     * ACTION_NG_KYC_SUBMIT_SUCCESS on the event bus and closes the form. Any other result, null
     * data or a failed call leaves the screen open with submitting still true.
     */
    public void ApiHandleGetUserInfoMain(Message msg){
        if (msg.arg1 == Api.API_OK ) {
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            switch (resp.result){
                case 1:
                    UserInfo userInfo = (UserInfo) resp.data;
                    if (userInfo != null){
                        UserSession.onLogin(JSON.toJSONString(userInfo));
                        Message kycSubmitted = new Message();
                        kycSubmitted.what = EventBusAction.ACTION_NG_KYC_SUBMIT_SUCCESS;
                        EventBusUtils.sendEvent(kycSubmitted);
                        finish();
                    }
                    break;

            }
        }
    }

    /**
     * Handles the result of the "ug" pre-check. A result of 1 moves on to the actual update, which
     * reports back to ApiHandleUpdateKYC. Any other result, or a failed call, resets submitting
     * and shows the message.
     */
    public void ApiHandleCheckUgKYC(Message msg){
        if (msg.arg1 == Api.API_OK ) {
            MelnofenResponse resp = (MelnofenResponse) msg.obj;
            switch (resp.result){
                case 1:
                    // The params are rebuilt from the current views rather than reused from the
                    // check request.
                    Api.updateUgNin(buildParams(), mainHandler, "ApiHandleUpdateKYC");
                    break;

                default:
                    submitting = false;
                    validateBirthday();
                    ToastUtils.showToast(resp.info);
                    break;

            }
        }else {
            submitting = false;
            validateBirthday();
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }

    public KycDatePopup dayPicker;//日
    public KycDatePopup monthPicker;//月
    public KycDatePopup yearPicker;//年
    /**
     * Option lists for the pickers. Each item carries a selected flag, and the click listeners
     * keep that flag on only one entry per list.
     */
    public ArrayList<NgKycDateBean> birthDayList;
    public ArrayList<NgKycDateBean> birthMonthList;
    public ArrayList<NgKycDateBean> birthYearList;
    /**
     * Picked values as padded strings. Only the click listeners set them, not fillUserInfo, so
     * validateBirthday skips its check for a prefilled birthday until a part is picked again.
     */
    public String birthDay;
    public String birthMonth;
    public String birthYear;
    public LinearLayout ninLayout;
    public LinearLayout expiryDayLayout;
    public LinearLayout expiryMonthLayout;
    public LinearLayout expiryYearLayout;
    /**
     * The same for the expiry date; validateExpiry reads these.
     */
    public String expiryDay;
    public String expiryMonth;
    public String expiryYear;
    public ArrayList<NgKycDateBean> expiryDayList;
    public ArrayList<NgKycDateBean> expiryMonthList;
    public ArrayList<NgKycDateBean> expiryYearList;
    public KycDatePopup expiryDayPicker;
    public KycDatePopup expiryMonthPicker;
    public KycDatePopup expiryYearPicker;



    /**
     * Extras are read before initView because initView uses canNotFinish to decide whether to show
     * the close controls. The picker lists and the adult cutoff are built after the views. Prefill
     * runs last so it can overwrite the BVN default and the initial disabled state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null){
            canNotFinish = intent.getBooleanExtra("CAN_NOT_FINISH",false);
            showBvn = intent.getBooleanExtra("SHOW_BVN",false);
        }

        setContentView(R.layout.compliance_policy_requirements_dialog);

        initView();

        ActivityStack.getInstance().push(this);

        // Lets the layout extend under the status bar and requests dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Starts disabled; the refreshSubmitButton call at the end of the prefill step recomputes
        // it.
        setSubmitState(stateDisabled);

        birthDayList = new ArrayList<>();
        expiryDayList = new ArrayList<>();
        NgKycDateBean dateBean;
        // Builds "01" through "31", padding values below 10 with a zero. The same list serves
        // every month.
        for (int i = 0, date = 1; i < 31; i++, date++) {
            dateBean = new NgKycDateBean();
            if (date < 10) {
                dateBean.setDate("0" + date);
            } else {
                dateBean.setDate("" + date);
            }
            birthDayList.add(dateBean);
            // The expiry list gets a clone, so selecting an entry in one picker does not flag the
            // same object in the other.
            expiryDayList.add(dateBean.clone());
        }

        birthMonthList = new ArrayList<>();
        expiryMonthList = new ArrayList<>();
        // date advances inside the setDate argument, giving "01" through "12".
        for (int i = 0, date = 1; i < 12; i++) {
            dateBean = new NgKycDateBean();
            if (date < 10) {
                dateBean.setDate("0" + date++);
            } else {
                dateBean.setDate("" + date++);
            }
            birthMonthList.add(dateBean);
            expiryMonthList.add(dateBean.clone());

        }

        // One Calendar serves both the current year and the adult cutoff, so the year is read here
        // before the add below moves it back.
        Calendar calendar = Calendar.getInstance();
        expiryYearList = new ArrayList<>();
        currentYear = calendar.get(Calendar.YEAR);

        // Expiry years run upward from the current year for 100 entries: with current year Y, the
        // list is Y, Y+1 … Y+99.
        for (int i = currentYear, date = currentYear; i < currentYear + 100; i++) {
            dateBean = new NgKycDateBean();
            dateBean.setDate("" + date++);
            expiryYearList.add(dateBean);
        }

        // The adult cutoff is today moved back 25 years for "ug" and 18 years otherwise.
        // Calendar.MONTH is zero based, hence the +1 below.
        if ("ug".equals(UserSession.getCountryCode())){
            calendar.add(Calendar.YEAR, -25);
        }else {
            calendar.add(Calendar.YEAR, -18);
        }
        // yearCursor starts at the cutoff year and is used up by the loop below, ending at
        // adultYear - 100.
        yearCursor = adultYear = calendar.get(Calendar.YEAR);
        adultMonth = calendar.get(Calendar.MONTH) + 1;
        adultDay = calendar.get(Calendar.DAY_OF_MONTH);

        birthYearList = new ArrayList<>();

        // Birth years count down from adultYear for 100 entries. No year later than the cutoff can
        // be chosen, so validateBirthday only checks month and day when the year equals adultYear.
        for (int i = 0; i < 100; i++) {
            dateBean = new NgKycDateBean();
            dateBean.setDate("" + yearCursor--);
            birthYearList.add(dateBean);
        }

        // Each popup shares its list with its click listener, which reads the tapped item by
        // position from that same list.
        dayPicker = new KycDatePopup(this, birthDayList, birthDayClick);
        dayPicker.setDateTitle("Day", true);

        monthPicker = new KycDatePopup(this, birthMonthList, birthMonthClick);
        monthPicker.setDateTitle("Month", true);

        yearPicker = new KycDatePopup(this, birthYearList, birthYearClick);
        yearPicker.setDateTitle("Year", true);

        expiryDayPicker = new KycDatePopup(this, expiryDayList, expiryDayClick);
        expiryDayPicker.setDateTitle("Day", true);

        expiryMonthPicker = new KycDatePopup(this, expiryMonthList, expiryMonthClick);
        expiryMonthPicker.setDateTitle("Month", true);

        expiryYearPicker = new KycDatePopup(this, expiryYearList, expiryYearClick);
        expiryYearPicker.setDateTitle("Year", true);

        if (showBvn){
            bvnLayout.setVisibility(View.VISIBLE);
            bvnTitleLayout.setVisibility(View.VISIBLE);
        }else {
            bvnLayout.setVisibility(View.GONE);
            bvnTitleLayout.setVisibility(View.GONE);
            bvnValid = true;
        }

        // Prefill depends on the country. "ug" fills only from user info whose ninPassed is set;
        // other codes fill from any stored user info.
        if ("ug".equals(UserSession.getCountryCode())){
            fillFromNinInfo();
        }else {
            fillFromUserInfo();
        }


    }

    /**
     * Counterpart to the push in onCreate: passes this activity back to ActivityStack when it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
        MelnofenUtils.dispatchPromoCodePush();
    }

    /**
     * Back is always consumed. The screen closes only when canNotFinish is false, so a required
     * form cannot be left with the back key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!canNotFinish){
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * On every start, sizes the window to the full screen and makes its background transparent, so
     * the layout is drawn over whatever lies beneath.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (window != null){
            window.setLayout(width,height);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
    }





    /**
     * Looks up every view, shows the "ug" or the other field set, and wires the listeners. The
     * text watchers are attached here, before fillUserInfo runs, so prefilled text also passes
     * through them.
     */
    public final void initView(){
        submitButton = findViewById(R.id.tv_confirm_btn);
        submitLayout = findViewById(R.id.nigeria_pay_dialog_btn_ll);
        firstNameEdit = findViewById(R.id.first_name_et);
        firstNameLayout = findViewById(R.id.first_name_ll);
        surnameEdit = findViewById(R.id.surname_name_et);
        surnameLayout = findViewById(R.id.surname_name_ll);
        emailEdit = findViewById(R.id.email_et);
        emailLayout = findViewById(R.id.email_ll);
        emailError = findViewById(R.id.email_erro_tv);
        dayText = findViewById(R.id.date_number_et);
        dayLayout = findViewById(R.id.date_number_ll);
        dayLayout.setOnClickListener(this);
        monthText = findViewById(R.id.month_ed);
        monthLayout = findViewById(R.id.month_number_ll);
        monthLayout.setOnClickListener(this);
        yearText = findViewById(R.id.year_ed);
        yearLayout = findViewById(R.id.year_number_ll);
        birthdayError = findViewById(R.id.birthday_erro_tv);
        yearLayout.setOnClickListener(this);

        bvnEdit = findViewById(R.id.et_bvn);
        bvnEdit.addTextChangedListener(bvnWatcher);
        bvnLayout = findViewById(R.id.ll_bvn);
        bvnTitleLayout = findViewById(R.id.ll_bvn_title);

        View sexTitle = findViewById(R.id.ll_sex_title);
        View sexLayout = findViewById(R.id.ll_sex);
        View ninTitle = findViewById(R.id.ll_nin_title);
        ninLayout = findViewById(R.id.ll_nin);
        View expiryLayout = findViewById(R.id.ll_expiry);
        View expiryTitle = findViewById(R.id.ll_expiry_title);


        // The "ug" form adds the gender, ID number and expiry sections and drops email. The
        // birthday error text follows the age rule used in onCreate.
        if ("ug".equals(UserSession.getCountryCode())){
            sexTitle.setVisibility(View.VISIBLE);
            sexLayout.setVisibility(View.VISIBLE);
            ninTitle.setVisibility(View.VISIBLE);
            ninLayout.setVisibility(View.VISIBLE);
            expiryLayout.setVisibility(View.VISIBLE);
            expiryTitle.setVisibility(View.VISIBLE);
            findViewById(R.id.email_ll_title).setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            birthdayError.setText(R.string.date_bitrhday_error);
        }else {
            sexTitle.setVisibility(View.GONE);
            sexLayout.setVisibility(View.GONE);
            ninTitle.setVisibility(View.GONE);
            ninLayout.setVisibility(View.GONE);
            expiryLayout.setVisibility(View.GONE);
            expiryTitle.setVisibility(View.GONE);
            findViewById(R.id.email_ll_title).setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
            birthdayError.setText("You are under 18.");
        }

        maleIcon = findViewById(R.id.iv_male);
        maleIcon.setOnClickListener(this);

        maleText = findViewById(R.id.tv_male);
        maleText.setOnClickListener(this);

        femaleIcon = findViewById(R.id.iv_female);
        femaleIcon.setOnClickListener(this);

        femaleText = findViewById(R.id.tv_female);
        femaleText.setOnClickListener(this);

        ninEdit = findViewById(R.id.nin_et);
        ninError = findViewById(R.id.nin_erro_tv);
        ninEdit.addTextChangedListener(ninWatcher);
        // buildParams uppercases the submitted ID itself, independent of this display
        // transformation.
        ninEdit.setTransformationMethod(new CaseSwapTransformationMethod(true));

        expiryDayText = findViewById(R.id.date_number_et2);
        expiryDayLayout = findViewById(R.id.date_number_ll2);
        expiryDayLayout.setOnClickListener(this);
        expiryMonthText = findViewById(R.id.month_ed2);
        expiryMonthLayout = findViewById(R.id.month_number_ll2);
        expiryMonthLayout.setOnClickListener(this);
        expiryYearText = findViewById(R.id.year_ed2);
        expiryYearLayout = findViewById(R.id.year_number_ll2);
        expiryError = findViewById(R.id.expiry_erro_tv);
        expiryYearLayout.setOnClickListener(this);

        bvnError = findViewById(R.id.bvn_erro_tv);

        closeIcon = findViewById(R.id.iv_close_dialog);
        closeText = findViewById(R.id.tv_close_dialog);
        closeLayout = findViewById(R.id.nigeria_close_btn_ll);

        closeLayout.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        closeText.setOnClickListener(this);

        // When canNotFinish is true, the close views keep whatever visibility the layout declares.
        if (!canNotFinish) {
            closeLayout.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
            closeText.setVisibility(View.VISIBLE);
        }

        submitLayout.setOnClickListener(this);

        firstNameEdit.addTextChangedListener(firstNameWatcher);
        surnameEdit.addTextChangedListener(surnameWatcher);
        emailEdit.addTextChangedListener(emailWatcher);


        // Losing focus returns the field to the neutral background, replacing the green or red
        // border the watcher set.
        bvnEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    bvnLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                } else {
                    onInputChanged();
                }
            }
        });

        // Same focus rule as the BVN field: leaving the field drops the watcher's border color.
        firstNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (firstNameFilled) {
                        firstNameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                    } else {
                        firstNameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                    }
                } else {
                    onInputChanged();
                }
            }
        });

        surnameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (surnameFilled) {
                        surnameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                    } else {
                        surnameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                    }
                } else {
                    onInputChanged();
                }
            }
        });

        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    if (emailFilled) {
                        emailLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                    } else {
                        emailLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                    }
                } else {
                    onInputChanged();
                }
            }
        });

    }


    public final void onInputChanged(){



    }

    /**
     * Prefills names, email, birthday and BVN from the stored user. Gender, expiry and ID are
     * passed empty, so those "ug" fields stay untouched. refreshSubmitButton runs even with no
     * stored user, so the button reflects the blank form.
     */
    public void fillFromUserInfo(){
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null  ){
            fillUserInfo(userInfo.firstName, userInfo.lastName, userInfo.email, userInfo.birthday, userInfo.bvn, "", "", "");
        }

        refreshSubmitButton();
    }

    /**
     * Enabled and disabled use the same selector background and differ only in setEnabled. Loading
     * swaps to a fixed shape and sets submitting. Unknown values are ignored.
     */
    public final void setSubmitState(int state) {
        switch (state) {
            case stateEnabled:
                // This guard keeps watchers and validation from re-enabling the button while a
                // request is in flight.
                if (!submitting) {
                    this.submitLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    this.submitLayout.setEnabled(true);
                }
                break;
            case stateDisabled:
                if (!submitting) {
                    this.submitLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    this.submitLayout.setEnabled(false);
                }
                break;
            case stateLoading:
                this.submitting = true;
                this.submitLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                this.submitLayout.setEnabled(false);
                this.submitting = true;

                break;
            default:

                break;
        }
    }

    /**
     * Runs after every input change, so the button follows the latest flags. While submitting is
     * true, setSubmitState ignores the result.
     */
    public void refreshSubmitButton() {
        boolean filled = false;
        if ("ug".equals(UserSession.getCountryCode())) {
            // "ug" requires gender, an adult birth date and a valid expiry but not email. Other
            // countries require email, an adult birth date and bvnValid.
            filled = firstNameFilled && surnameFilled && dayFilled && monthFilled && yearFilled && birthdayValid
                    && expiryDayFilled && expiryMonthFilled && expiryYearFilled && expiryValid && ninFilled && gender != -1;
        }else {
            filled = firstNameFilled && surnameFilled && emailFilled && dayFilled && monthFilled && yearFilled && birthdayValid && bvnValid;

        }
        if (filled) {
            setSubmitState(stateEnabled);
        } else {
            setSubmitState(stateDisabled);
        }
    }

    /**
     * Stores the choice and swaps the two check icons: 1 checks male, 2 checks female, and
     * anything else clears both. refreshSubmitButton only tests against -1, so any other value
     * counts as chosen.
     */
    public final void setGender(int gender){
        this.gender = gender;

        if (gender == 1){
            maleIcon.setImageResource(R.mipmap.icon_choose_32);
            femaleIcon.setImageResource(R.mipmap.icon_default_32);
        }else if (gender == 2){
            maleIcon.setImageResource(R.mipmap.icon_default_32);
            femaleIcon.setImageResource(R.mipmap.icon_choose_32);
        }else {
            maleIcon.setImageResource(R.mipmap.icon_default_32);
            femaleIcon.setImageResource(R.mipmap.icon_default_32);
        }

        refreshSubmitButton();
    }

    /**
     * The cutoff date, which is the latest birth date that still counts as adult, computed in
     * onCreate. validateExpiry also derives its minimum year from adultYear.
     */
    public int adultYear;
    public int adultMonth;
    public int adultDay;

    public int currentYear;

    public int yearCursor;

    /**
     * Checks only when all three parts have been picked; otherwise it leaves birthdayValid and the
     * borders as they were and just refreshes the button. With cutoff A/06/15, A/07/01 fails on
     * the month and A/06/16 fails on the day. A/06/15 and A/05/30 pass, as does any year before A
     * without looking at month or day.
     */
    public void validateBirthday(){
        if (dayFilled & monthFilled & yearFilled && !MelnofenUtils.isBlank(birthYear)
                && !MelnofenUtils.isBlank(birthMonth) && !MelnofenUtils.isBlank(birthDay)){
            // Integer.parseInt accepts the padded strings; for example, "06" becomes 6.
            int yearInt = Integer.parseInt(birthYear);
            int monthInt = Integer.parseInt(birthMonth);
            int dayInt = Integer.parseInt(birthDay);
            if (yearInt == adultYear){
                if (monthInt > adultMonth){
                    // A failure turns all three boxes red and shows birthdayError; a pass restores
                    // the normal selector and hides the error.
                    birthdayValid = false;
                    //不成年设为红色
                    yearLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                    monthLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                    dayLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                    birthdayError.setVisibility(View.VISIBLE);
                }else if (monthInt == adultMonth){
                    if (dayInt > adultDay){
                        birthdayValid = false;
                        yearLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                        monthLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                        dayLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                        birthdayError.setVisibility(View.VISIBLE);
                    }else {
                        yearLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                        monthLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                        dayLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                        birthdayError.setVisibility(View.GONE);
                        birthdayValid = true;
                    }
                }else {
                    yearLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                    monthLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                    dayLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                    birthdayError.setVisibility(View.GONE);
                    birthdayValid = true;
                }

            }else {
                yearLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                monthLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                dayLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                birthdayError.setVisibility(View.GONE);
                birthdayValid = true;
            }
        }


        refreshSubmitButton();
    }

    /**
     * minExpiryYear is adultYear + 25. For "ug", where adultYear is the current year minus 25,
     * that is the current year, which is the first entry in expiryYearList. Within that year the
     * date must come after adultMonth/adultDay, which apart from a 29 February adjustment equal
     * today's month and day. With today at 06/15, 06/15 and 05/30 fail, 06/16 passes, and any
     * later year passes.
     */
    public void validateExpiry(){


        if (expiryDayFilled & expiryMonthFilled & expiryYearFilled && !MelnofenUtils.isBlank(expiryYear)
                && !MelnofenUtils.isBlank(expiryMonth) && !MelnofenUtils.isBlank(expiryDay)){
            int yearInt = Integer.parseInt(expiryYear);
            int monthInt = Integer.parseInt(expiryMonth);
            int dayInt = Integer.parseInt(expiryDay);
            int minExpiryYear = adultYear + 25;
            if (yearInt == minExpiryYear){
                if (monthInt < adultMonth){
                    expiryValid = false;
                    expiryYearLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                    expiryMonthLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                    expiryDayLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                    expiryError.setVisibility(View.VISIBLE);
                }else if (monthInt == adultMonth){
                    if (dayInt <= adultDay){
                        expiryValid = false;
                        expiryYearLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                        expiryMonthLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                        expiryDayLayout.setBackground(getResources().getDrawable(R.drawable.shape_choose_country_red));
                        expiryError.setVisibility(View.VISIBLE);
                    }else {
                        expiryYearLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                        expiryMonthLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                        expiryDayLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                        expiryError.setVisibility(View.GONE);
                        expiryValid = true;
                    }
                }else {
                    expiryYearLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                    expiryMonthLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                    expiryDayLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                    expiryError.setVisibility(View.GONE);
                    expiryValid = true;
                }

            }else {
                expiryYearLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                expiryMonthLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                expiryDayLayout.setBackground(getResources().getDrawable(R.drawable.selector_choose_country));
                expiryError.setVisibility(View.GONE);
                expiryValid = true;
            }
        }



        refreshSubmitButton();
    }

    public ImageView maleIcon;

    /**
     * Position of the currently selected entry in each picker list, -1 before any pick. It is used
     * to clear the previous entry's selected flag.
     */
    public int birthDayIndex = -1;
    public int birthMonthIndex = -1;
    public int birthYearIndex = -1;
    public int expiryDayIndex = -1;
    public int expiryMonthIndex = -1;
    public int expiryYearIndex = -1;

    /**
     * Marks the tapped entry, shows its value in the box and the popup title, and sets dayFilled.
     * The old entry is cleared only if it differs, since clearing the same position would undo the
     * setSelect(true) just made. The popup closes before validateBirthday recomputes the age
     * check.
     */
    public AdapterView.OnItemClickListener birthDayClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            birthDayList.get(position).setSelect(true);
            birthDay = birthDayList.get(position).getDate();
            dayPicker.setDateTitle(birthDay, false);
            dayText.setText(birthDay);

            dayLayout.setSelected(true);
            dayFilled = true;
            if (birthDayIndex != -1 && birthDayIndex != position){
                birthDayList.get(birthDayIndex).setSelect(false);
            }
            birthDayIndex = position;
            if (dayPicker.isShowing()){
                dayPicker.dismiss();
            }

            validateBirthday();
        }
    };

    /**
     * Same flow as birthDayClick for the expiry day, ending in validateExpiry.
     */
    public AdapterView.OnItemClickListener expiryDayClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            expiryDayList.get(position).setSelect(true);
            expiryDay = expiryDayList.get(position).getDate();
            expiryDayPicker.setDateTitle(expiryDay, false);
            expiryDayText.setText(expiryDay);

            expiryDayLayout.setSelected(true);
            expiryDayFilled = true;
            if (expiryDayIndex != -1 && expiryDayIndex != position){
                expiryDayList.get(expiryDayIndex).setSelect(false);
            }
            expiryDayIndex = position;
            if (expiryDayPicker.isShowing()){
                expiryDayPicker.dismiss();
            }

            validateExpiry();

        }
    };

    /**
     * Same flow as birthDayClick for the birth month list.
     */
    public AdapterView.OnItemClickListener birthMonthClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            birthMonthList.get(position).setSelect(true);
            birthMonth = birthMonthList.get(position).getDate();
            monthText.setText(birthMonth);

            monthLayout.setSelected(true);
            monthFilled = true;
            monthPicker.setDateTitle(birthMonth, false);
            if (birthMonthIndex != -1 && birthMonthIndex != position){
                birthMonthList.get(birthMonthIndex).setSelect(false);
            }
            birthMonthIndex = position;
            if (monthPicker.isShowing()){
                monthPicker.dismiss();
            }
            validateBirthday();
        }
    };

    /**
     * Same flow for the expiry month, ending in validateExpiry.
     */
    public AdapterView.OnItemClickListener expiryMonthClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            expiryMonthList.get(position).setSelect(true);
            expiryMonth = expiryMonthList.get(position).getDate();
            expiryMonthText.setText(expiryMonth);

            expiryMonthLayout.setSelected(true);
            expiryMonthFilled = true;
            expiryMonthPicker.setDateTitle(expiryMonth, false);
            if (expiryMonthIndex != -1 && expiryMonthIndex != position){
                expiryMonthList.get(expiryMonthIndex).setSelect(false);
            }
            expiryMonthIndex = position;
            if (expiryMonthPicker.isShowing()){
                expiryMonthPicker.dismiss();
            }
            validateExpiry();

        }
    };

    /**
     * Same flow for the birth year, whose list only holds years up to adultYear.
     */
    public AdapterView.OnItemClickListener birthYearClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            birthYearList.get(position).setSelect(true);
            birthYear = birthYearList.get(position).getDate();
            yearText.setText(birthYear);
            yearPicker.setDateTitle(birthYear, false);
            yearLayout.setSelected(true);
            yearFilled = true;

            if (birthYearIndex != -1 && birthYearIndex != position){
                birthYearList.get(birthYearIndex).setSelect(false);
            }
            birthYearIndex = position;
            if (yearPicker.isShowing()){
                yearPicker.dismiss();
            }
            validateBirthday();
        }
    };

    /**
     * Same flow for the expiry year, whose list starts at the current year.
     */
    public AdapterView.OnItemClickListener expiryYearClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            expiryYearList.get(position).setSelect(true);
            expiryYear = expiryYearList.get(position).getDate();
            expiryYearText.setText(expiryYear);
            expiryYearPicker.setDateTitle(expiryYear, false);
            expiryYearLayout.setSelected(true);
            expiryYearFilled = true;

            if (expiryYearIndex != -1 && expiryYearIndex != position){
                expiryYearList.get(expiryYearIndex).setSelect(false);
            }
            expiryYearIndex = position;
            if (expiryYearPicker.isShowing()){
                expiryYearPicker.dismiss();
            }
            validateExpiry();
        }
    };


    /**
     * Dispatches on view id for every view that registered this activity as its listener.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId){
            case R.id.nigeria_pay_dialog_btn_ll:
                // The label is "OK" only when fillUserInfo found the form already complete. In
                // that case nothing is sent and the screen just closes.
                if (submitButton.getText().toString().trim().equals("OK")){
                    finish();

                }else {
                    // The "ug" path only sends a check here; ApiHandleCheckUgKYC issues the
                    // update.
                    if ("ug".equals(UserSession.getCountryCode())){
                        Api.checkUgKYC(buildParams(), mainHandler, "ApiHandleCheckUgKYC");
                    }else {
                        String firstName = firstNameEdit.getText().toString().trim();
                        String lastName = surnameEdit.getText().toString().trim();
                        String email = emailEdit.getText().toString().trim();
                        // The birthday is sent as day/month/year built from the box texts; for
                        // example, 05, 07 and year Y give "05/07/Y".
                        String birthdayDate = dayText.getText().toString() + "/" + monthText.getText().toString() + "/" + yearText.getText().toString();
                        String bvn = "";

                        // An empty BVN is sent when the BVN section is hidden.
                        if (showBvn){
                            bvn = bvnEdit.getText().toString().trim();
                        }
                        Api.updateNgKYC(firstName, lastName, email, birthdayDate, bvn, mainHandler, "ApiHandleUpdateKYC");
                    }


                    // Puts the button in its loading state after the request is issued. Only the
                    // failure branches of the callbacks clear submitting again.
                    setSubmitState(stateLoading);
                }
                break;
            case R.id.month_number_ll:
                //弹出月份
                monthPicker.showAtView(monthLayout);
                break;
            case R.id.date_number_ll:
                //弹出日期
                dayPicker.showAtView(dayLayout);
                break;
            case R.id.year_number_ll:
                //弹出年份
                yearPicker.showAtView(yearLayout);
                break;

            case R.id.month_number_ll2:
                //弹出月份
                expiryMonthPicker.showAtView(expiryMonthLayout);
                break;
            case R.id.date_number_ll2:
                //弹出日期
                expiryDayPicker.showAtView(expiryDayLayout);
                break;
            case R.id.year_number_ll2:
                //弹出年份
                expiryYearPicker.showAtView(expiryYearLayout);
                break;

            // Any of the three close views ends the screen without sending anything.
            case R.id.iv_close_dialog:
            case R.id.tv_close_dialog:
            case R.id.nigeria_close_btn_ll:
                finish();
                break;
            case R.id.iv_male:
            case R.id.tv_male:
                setGender(1);

                break;
            case R.id.tv_female:
            case R.id.iv_female:
                setGender(2);

                break;
            default:
                break;
        }

    }

    /**
     * Collects the "ug" form into request params read straight from the views. Dates are joined
     * day/month/year with "/", so unpicked parts leave empty segments, giving "//" when nothing is
     * chosen. Gender goes in as the int, -1 if unset, and the ID is trimmed and uppercased.
     */
    public final Map<String, Object> buildParams(){
        Map<String, Object> params = new HashMap<>();
        params.put("tempFirstName", firstNameEdit.getText().toString().trim());
        params.put("tempSurname", surnameEdit.getText().toString().trim());
        params.put("tempBirthday",dayText.getText().toString() + "/" + monthText.getText().toString() + "/" + yearText.getText().toString());
        params.put("gender", gender);
        params.put("ninExpire",expiryDayText.getText().toString() + "/" + expiryMonthText.getText().toString() + "/" + expiryYearText.getText().toString());
        params.put("tempIdNumber",ninEdit.getText().toString().trim().toUpperCase());
        return params;
    }


    /**
     * Prefills and locks each field that has a non-blank value. Because the watchers are already
     * attached, setText runs the watcher first, which may set a colored border and its own flag.
     * The following lines replace the border with the neutral one and force the flag true, so a
     * prefilled email or ID counts as filled even where the watcher's format check would reject
     * it.
     */
    public final void fillUserInfo(String firstName, String lastName, String email, String birthday, String bvn, String gender, String ninExpire, String nin){
        if (!MelnofenUtils.isBlank(firstName)) {
            firstNameEdit.setText(firstName);
            firstNameEdit.setEnabled(false);
            firstNameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
            firstNameFilled = true;
        }
        if (!MelnofenUtils.isBlank(lastName)) {
            surnameEdit.setText(lastName);
            surnameEdit.setEnabled(false);
            surnameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
            surnameFilled = true;
        }

        if (!MelnofenUtils.isBlank(email)) {
            emailEdit.setText(email);
            emailEdit.setEnabled(false);
            emailLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
            emailFilled = true;
        }

        if (!MelnofenUtils.isBlank(nin)) {
            ninEdit.setText(nin);
            ninEdit.setEnabled(false);
            ninEdit.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
            ninFilled = true;
        }

        // Only "1" or "2" locks the gender controls and applies the choice; any other string
        // leaves gender unset.
        if (!MelnofenUtils.isBlank(gender)){
            if ("1".equals(gender) || "2".equals(gender)){
                maleIcon.setEnabled(false);
                maleText.setEnabled(false);
                femaleIcon.setEnabled(false);
                femaleText.setEnabled(false);
                setGender(Integer.parseInt(gender));
            }
        }

        // Expects exactly three "/"-separated parts in day, month, year order, the same format the
        // submissions send. Any other shape leaves the birthday open for picking.
        if (!MelnofenUtils.isBlank(birthday)) {
            String[] birthdays = birthday.split("/");
            if (birthdays.length == 3) {
                dayText.setText(birthdays[0]);
                monthText.setText(birthdays[1]);
                yearText.setText(birthdays[2]);
                dayLayout.setEnabled(false);
                monthLayout.setEnabled(false);
                yearLayout.setEnabled(false);
                yearLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                monthLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                dayLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                dayFilled = true;
                monthFilled = true;
                yearFilled = true;
                // birthdayValid is set without comparing against the adult cutoff, and birthDay,
                // birthMonth and birthYear stay unset.
                birthdayValid = true;
            }
        }

        // Same three-part parsing for the expiry date; it marks expiryValid without running
        // validateExpiry.
        if (!MelnofenUtils.isBlank(ninExpire)) {
            String[] birthdays = ninExpire.split("/");
            if (birthdays.length == 3) {
                expiryDayText.setText(birthdays[0]);
                expiryMonthText.setText(birthdays[1]);
                expiryYearText.setText(birthdays[2]);
                expiryDayLayout.setEnabled(false);
                expiryMonthLayout.setEnabled(false);
                expiryYearLayout.setEnabled(false);
                expiryYearLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                expiryMonthLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                expiryDayLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                expiryDayFilled = true;
                expiryMonthFilled = true;
                expiryYearFilled = true;
                expiryValid = true;
            }
        }


        // The BVN is prefilled only when it is not blank and differs from both fixed strings
        // checked here; otherwise the field stays editable.
        if (!MelnofenUtils.isBlank(bvn) && !bvn.equals("0000000000")  && !bvn.equals("00000000000")) {
            bvnEdit.setText(bvn);
            bvnEdit.setEnabled(false);
            bvnLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
            bvnValid = true;
            bvnError.setVisibility(View.GONE);
        }

        // Decides whether the stored data already completes the form; if so, the label becomes
        // "OK" and onClick closes instead of submitting. At this point in onCreate, the date part
        // flags can only come from the prefill blocks above, which also set the matching valid
        // flags.
        if ("ug".equals(UserSession.getCountryCode())){
            boolean filled = firstNameFilled && surnameFilled && dayFilled && monthFilled && yearFilled && this.gender != -1
                    && expiryDayFilled &&  expiryMonthFilled && expiryYearFilled && ninFilled;
            if (filled) {

                submitButton.setText("OK");
            }
        }else {
            boolean filled = firstNameFilled && surnameFilled && emailFilled && dayFilled && monthFilled && yearFilled && bvnValid;
            if (filled) {

                submitButton.setText("OK");
            }
        }

    }

    /**
     * Prefills only users whose ninPassed flag is set, using idNumber as the ID and the numeric
     * gender turned into a string. Email and BVN are passed empty, so those views stay untouched.
     * The button is refreshed either way.
     */
    public void fillFromNinInfo(){
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null  && userInfo.ninPassed){
            String tempFirstName = userInfo.firstName;
            String tempLastNamee = userInfo.lastName;
            String tempIdNumber = userInfo.idNumber;
            String tempBirthday = userInfo.birthday;
            String tempNinExpire = userInfo.ninExpire;
            fillUserInfo(tempFirstName, tempLastNamee, "", tempBirthday, "","" + userInfo.gender, tempNinExpire, tempIdNumber);
        }

        refreshSubmitButton();
    }



    /**
     * Counts raw characters without trimming. Empty resets the field to neutral and invalid,
     * exactly 11 characters turns it green and valid, and any other length, such as 10 or 12,
     * turns it red and shows bvnError.
     */
    public TextWatcher bvnWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (bvnEdit.getText().toString().length() == 0) {
                bvnLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                bvnValid = false;
            }else if (bvnEdit.getText().toString().length() == 11) {

                bvnLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                bvnValid = true;
                bvnError.setVisibility(View.GONE);
            } else {

                bvnLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                bvnValid = false;
                bvnError.setVisibility(View.VISIBLE);
            }
            onInputChanged();
            refreshSubmitButton();
        }
    };
    /**
     * A name counts as filled once its trimmed text is not empty, so spaces alone leave it
     * unfilled.
     */
    public TextWatcher firstNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (firstNameEdit.getText().toString().trim().length() == 0) {
                firstNameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                firstNameFilled = false;
            } else {
                firstNameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                firstNameFilled = true;
            }
            onInputChanged();
            refreshSubmitButton();
        }
    };

    public TextWatcher surnameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (surnameEdit.getText().toString().trim().length() == 0) {
                surnameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                surnameFilled = false;
            } else {
                surnameLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                surnameFilled = true;
            }
            onInputChanged();
            refreshSubmitButton();
        }
    };

    /**
     * An empty field is neutral with no error. Otherwise the trimmed text must pass isEmail to
     * turn green; anything else turns red and shows emailError.
     */
    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (emailEdit.getText().toString().length() == 0) {
                emailLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                emailFilled = false;

                emailError.setVisibility(View.GONE);
            } else if (isEmail(emailEdit.getText().toString().trim())) {

                emailLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                emailFilled = true;

                emailError.setVisibility(View.GONE);
            } else {

                emailLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                emailFilled = false;

                emailError.setVisibility(View.VISIBLE);
            }
            onInputChanged();
            refreshSubmitButton();
        }
    };

    /**
     * Valid only when the trimmed text is exactly 14 characters and passes containsLetterAndDigit.
     * Empty is neutral without an error; any other text turns red and shows ninError.
     */
    public TextWatcher ninWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ninEdit.getText().toString().trim().length() == 0) {
                ninLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                ninFilled = false;

                ninError.setVisibility(View.GONE);
            } else if (ninEdit.getText().toString().trim().length() == 14 && MelnofenUtils.containsLetterAndDigit(s.toString().trim())) {

                ninLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                ninFilled = true;

                ninError.setVisibility(View.GONE);
            } else {

                ninLayout.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                ninFilled = false;

                ninError.setVisibility(View.VISIBLE);
            }
            onInputChanged();
            refreshSubmitButton();
        }
    };

    public static boolean isEmail(String string) {
        if (string == null || "".equals(string))
            return false;
        String RULE_EMAIL = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(RULE_EMAIL);
        Matcher m = p.matcher(string);
        return m.matches();
    }

    /**
     * Hands the framework the context returned by LocaleContextWrapper.wrap, so this activity's
     * resources and strings resolve through it.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleContextWrapper.wrap(base));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Runs the keyboard helper on every touch before normal dispatch. It still returns the
     * superclass result, so views receive the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MelnofenUtils.hideKeyboardOnTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
