/*
 * Shows a full-screen, dialog-style screen where the user enters an 11-character BVN, with name
 * and date-of-birth fields prefilled from the stored session. Typing drives m_BvnTextWatcher,
 * which recolours the input and enables the submit button only at exactly 11 characters; tapping
 * the button calls Api.ngCheckBvn and puts the button into its loading state. API results come
 * back through apiHandler, which reflectively calls the method named in the message's "callback"
 * string, so ApiHandleNgCheckBvn and ApiHandleGetUserInfoMain must stay public and keep those
 * exact names. A passed check refetches the user info, saves it, broadcasts
 * ACTION_NG_BVN_SUBMIT_SUCCESS and closes; a rejected one shows the server text in
 * BvnInfoVerificationTipDialog.
 */
package com.melnofen.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import java.lang.reflect.Method;

public class BvnInfoVerificationDialogActivity extends AppCompatActivity implements View.OnClickListener {

    public BvnInfoVerificationTipDialog m_BvnInfoVerificationTipDialog;

    /**
     * Button states for updateUI; they are constant variables, which lets updateUI use them as
     * switch case labels.
     */
    public final int m_BTN_DISABLE = 3;
    public final int m_BTN_ENABLE = 4;
    public final int m_BTN_LOADING = 5;


    public LoadingView loadingView;

    public TextView m_TextViewConfirmButton;
    /**
     * Read from the "CAN_NOT_FINISH" extra; initView makes the close icon visible only when this
     * is false.
     */
    public boolean m_CannotFinish = false;
    public boolean m_bvn = false;
    /**
     * Set by the loading state; while true, updateUI ignores DISABLE and ENABLE, so typing cannot
     * re-enable the button during a request. Only a rejected check clears it.
     */
    public boolean m_isRequest = false;

    public LinearLayout m_LayoutButton;
    public TextView m_TextView_FirstName;
    public TextView m_TextView_SurName;
    public TextView m_TextView_DOF;
    public LinearLayout m_LinearLayout_FirstName;
    public LinearLayout m_LinearLayout_SurName;
    public LinearLayout m_LinearLayout_DOF;
    public TextView m_TextView_CCT;
    public EditText m_EditText_Bvn;
    public LinearLayout m_LL_Bvn;
    public TextView m_TV_BvnErro;
    public ImageView m_IV_CloseDialog;


    /**
     * Created during activity construction on the main thread, so it binds to the main Looper and
     * every API result is handled on the UI thread.
     */
    public Handler apiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleApiMessage(msg);
        }
    };


    private void handleApiMessage(Message msg) {
        // The message names the handler method of this activity to invoke
        String CallBack = msg.getData().getString("callback");
        try {
            // getMethod finds only public methods taking a Message, so a callback name that
            // doesn't match one throws; that and any exception thrown inside the callback are
            // logged with code 234 and swallowed.
            Method m = getClass().getMethod(CallBack, Message.class);
            m.invoke(BvnInfoVerificationDialogActivity.this, msg);
            // Runs after the callback: API_LOGIN_OUT unwinds the activity stack back to
            // MainActivity, and API_INTERFACE_ERROR has no extra handling.
            if (msg.arg1 == Api.API_INTERFACE_ERROR) {

            } else if (msg.arg1 == Api.API_LOGIN_OUT) {
                ActivityStack.getInstance().finishUntil(MainActivity.class);
            }
        } catch (Exception exception) {
            MelnofenUtils.logException(exception, 234);
        }

    }

    public void ApiHandleGetUserInfoMain(Message msg) {
        // Only API_OK with result 1 and non-null data counts; the user info is serialized to JSON
        // for UserSession.onLogin before the event goes out, so listeners see the updated session.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse info = (MelnofenResponse) msg.obj;
            if (info.result == 1 && info.data != null) {
                UserInfo userInfo = (UserInfo) info.data;
                String userInfoString = JSON.toJSONString(userInfo);
                UserSession.onLogin(userInfoString);
                Message bvnSubmitted = new Message();
                bvnSubmitted.what = EventBusAction.ACTION_NG_BVN_SUBMIT_SUCCESS;
                EventBusUtils.sendEvent(bvnSubmitted);
                finish();
            }
        }
    }


    public void ApiHandleNgCheckBvn(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            // This call is ignored because m_isRequest is still true; on success the button stays
            // loading while user info is refetched.
            updateUI(m_BTN_ENABLE);
            MelnofenResponse info = (MelnofenResponse) msg.obj;
            if (info.result == 1 && info.data != null) {
                ToastUtils.showToast("Submitted Successfully.");
                Api.getUserInfo(UserSession.getToken(), apiHandler, "ApiHandleGetUserInfoMain");
            } else {
                // Clearing the flag first is what lets the next updateUI actually re-enable the
                // button before the server message is shown.
                m_isRequest = false;
                updateUI(m_BTN_ENABLE);
                showTipDialog(info.info);
            }
        }
    }

    public final void showTipDialog(String content) {
        // A blank server message shows no dialog, leaving just the re-enabled button.
        if (MelnofenUtils.isBlank(content)) {
            return;
        }
        // The right button opens customer support through onTipConfirm; closing the dialog does
        // nothing further here.
        m_BvnInfoVerificationTipDialog = BvnInfoVerificationTipDialog.newInstance(content, new BvnInfoVerificationTipDialog.TipDialogListener() {
            @Override
            public void onRightButtonClick() {
                onTipConfirm();
            }

            @Override
            public void onCloseClick() {

            }
        });
        m_BvnInfoVerificationTipDialog.show(getSupportFragmentManager(), "m_BvnInfoVerificationTipDialog");
    }

    public void fillUserInfo() {
        UserInfo userInfo = UserSession.getUserInfo();
        // With no stored user every field stays empty and editable, and the button keeps the
        // disabled state set in onCreate.
        if (userInfo == null) {
            return;
        }

        String firstname = userInfo.firstName;
        String surname = userInfo.lastName;
        String dob = userInfo.birthday;
        String bvn = userInfo.bvn;

        // Each non-blank stored value is shown and locked, so only missing fields can be typed in.
        if (!MelnofenUtils.isBlank(firstname)) {
            m_TextView_FirstName.setText(firstname);
            m_TextView_FirstName.setEnabled(false);
        }
        if (!MelnofenUtils.isBlank(surname)) {
            m_TextView_SurName.setText(surname);
            m_TextView_SurName.setEnabled(false);
        }

        if (!MelnofenUtils.isBlank(dob)) {
            // Only a three-part slash value is shown, with dashes, e.g. "a/b/c" becomes "a-b-c";
            // any other shape leaves the field empty and editable.
            String[] dobFormat = dob.split("/");
            if (dobFormat.length == 3) {
                m_TextView_DOF.setText(dobFormat[0] + "-" + dobFormat[1] + "-" + dobFormat[2]);
                m_TextView_DOF.setEnabled(false);
            }
        }

        // setText fires m_BvnTextWatcher first; the lines after it then override its colouring, so
        // the box is shown neutral, the error hidden and the button enabled whatever the stored
        // length. The two all-zero values are treated like a blank BVN.
        if (!MelnofenUtils.isBlank(bvn) && !bvn.equals("0000000000") && !bvn.equals("00000000000")) {
            m_EditText_Bvn.setText(bvn);
            m_LL_Bvn.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
            m_TV_BvnErro.setVisibility(View.GONE);
            updateUI(m_BTN_ENABLE);
        } else {
            updateUI(m_BTN_DISABLE);
        }
    }


    public final void updateUI(int state) {
        switch (state) {
            case m_BTN_DISABLE:
                // Skipped while a request is in flight so the loading state is kept.
                if (!m_isRequest) {
                    loadingView.setVisibility(View.GONE);
                    m_LayoutButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    m_LayoutButton.setEnabled(false);
                }
                break;

            case m_BTN_ENABLE:
                if (!m_isRequest) {
                    loadingView.setVisibility(View.GONE);
                    m_LayoutButton.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    m_LayoutButton.setEnabled(true);
                }
                break;

            // Always applied, and it is the only place that sets m_isRequest.
            case m_BTN_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                m_LayoutButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                m_LayoutButton.setEnabled(false);
                m_isRequest = true;
                break;
        }
    }


    /**
     * 初始化view and event
     */
    public final void initView() {
        // Must run after setContentView, and before fillUserInfo, which writes into these views.
        m_TextViewConfirmButton = findViewById(R.id.tv_confirm_btn);
        m_LayoutButton = findViewById(R.id.nigeria_pay_dialog_btn_ll);
        loadingView = findViewById(R.id.nigeria_pay_dialog_btn_loading_iv);
        m_TextView_FirstName = findViewById(R.id.first_name_et);
        m_LinearLayout_FirstName = findViewById(R.id.first_name_ll);
        m_TextView_SurName = findViewById(R.id.surname_name_et);
        m_LinearLayout_SurName = findViewById(R.id.surname_name_ll);
        m_TextView_DOF = findViewById(R.id.date_of_birth_et);
        m_LinearLayout_DOF = findViewById(R.id.date_of_birth_ll);
        m_TextView_CCT = findViewById(R.id.contact_customer_service_tv);
        m_TextView_CCT.setOnClickListener(this);
        m_EditText_Bvn = findViewById(R.id.et_bvn);
        // Registered here, so the setText in fillUserInfo already triggers it.
        m_EditText_Bvn.addTextChangedListener(m_BvnTextWatcher);
        m_LL_Bvn = findViewById(R.id.ll_bvn);
        m_TV_BvnErro = findViewById(R.id.bvn_erro_tv);
        m_IV_CloseDialog = findViewById(R.id.iv_close_dialog);
        m_IV_CloseDialog.setOnClickListener(this);
        if (!m_CannotFinish) {
            m_IV_CloseDialog.setVisibility(View.VISIBLE);
        }

        m_LayoutButton.setOnClickListener(this);

        // Losing focus always restores the neutral box; gaining focus colours it by length: empty
        // is neutral, 11 characters green, anything else red with the error text.
        m_EditText_Bvn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    m_LL_Bvn.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                } else if (m_EditText_Bvn.getText().toString().length() == 0) {
                    m_LL_Bvn.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                } else if (m_EditText_Bvn.getText().toString().length() == 11) {
                    m_LL_Bvn.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                    m_TV_BvnErro.setVisibility(View.GONE);
                } else {
                    m_LL_Bvn.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                    m_TV_BvnErro.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void onTipConfirm() {
        // When a country code is stored, it is sent to AIHelp as a user tag before the support
        // screen opens.
        String id = UserSession.getCountryCode();
        if (!MelnofenUtils.isBlank(id)) {
            UserConfig userConfig = new UserConfig.Builder().setUserTags(id).build();
            AIHelpSupport.updateUserInfo(userConfig);
        }
        ConversationConfig.Builder builder = new ConversationConfig.Builder();
        builder.setAlwaysShowHumanSupportButtonInBotPage(true);
        ConversationConfig conversationConfig = builder.build();
        AIHelpSupport.show(new net.aihelp.config.ApiConfig.Builder().build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_customer_service_tv:
                onTipConfirm();
                break;
            case R.id.nigeria_pay_dialog_btn_ll:
                // The request is sent before the button switches to loading; its result arrives
                // later in ApiHandleNgCheckBvn through apiHandler.
                Api.ngCheckBvn(m_EditText_Bvn.getText().toString(), apiHandler, "ApiHandleNgCheckBvn");
                updateUI(m_BTN_LOADING);
                break;
            case R.id.iv_close_dialog:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Both flags default to false when the extras are absent.
            m_CannotFinish = intent.getBooleanExtra("CAN_NOT_FINISH", false);
            m_bvn = intent.getBooleanExtra("SHOW_BVN", false);
        }
        setContentView(R.layout.ng_bvn_info_verification_dialog);
        initView();
        ActivityStack.getInstance().push(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Starts disabled; fillUserInfo may then enable the button when a usable BVN is stored.
        updateUI(m_BTN_DISABLE);
        fillUserInfo();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Stretches the window to the full screen with a transparent background, so only the
        // layout's own dialog shape is drawn over the screen behind it.
        Window window = this.getWindow();
        int width = SystemInfo.getScreenWidth();
        int height = SystemInfo.getScreenHeight();
        if (window != null) {
            window.setLayout(width, height);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public TextWatcher m_BvnTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length decides the state: 0 gives a neutral box and disabled button; exactly 11
            // gives green and enabled; e.g. 10 or 12 gives red, the error text and a disabled
            // button.
            if (m_EditText_Bvn.getText().toString().length() == 0) {
                m_LL_Bvn.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg));
                updateUI(m_BTN_DISABLE);
            } else if (m_EditText_Bvn.getText().toString().length() == 11) {
                m_LL_Bvn.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                m_TV_BvnErro.setVisibility(View.GONE);
                updateUI(m_BTN_ENABLE);
            } else {
                m_LL_Bvn.setBackground(getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                m_TV_BvnErro.setVisibility(View.VISIBLE);
                updateUI(m_BTN_DISABLE);
            }

        }
    };
    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleContextWrapper before being attached.
        super.attachBaseContext(locale.LocaleContextWrapper.wrap(newBase));
    }
}
