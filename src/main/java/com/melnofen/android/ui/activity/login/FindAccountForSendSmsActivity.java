/*
 * Verifies a phone number by SMS code for three flows chosen by the from extra: password recovery,
 * registration, and linking a mobile to a fromFacebook login. initArgs reads the arguments, and
 * onCreate builds the title bar and countdown timer. After a short delay, onCreate posts
 * ACTION_SEND_SMS so that onEvent requests the first code on the main thread. A complete code goes
 * to submitCode, and the Api replies arrive in the ApiHandle methods, which chain the check,
 * register, login, user-info and free-bet requests. The shared loading flag and updateNextButton
 * keep the next button in step, while the close icon opens a retain dialog with operator contact
 * rows.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.android.api.bean.FaceBookLoginBean;
import com.melnofen.android.api.bean.FreeBetData;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.SquareCodeEdit;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.PhoneUssdDialog;
import com.melnofen.android.widget.dialog.PhoneVerificationDialog;
import com.melnofen.androidgsavvggplay.R;

import app.links.DeepLinkRouter;
import app.navigation.LinkNavigator;
import app.sport.SportConfig;

import countdown.OnFinishListener;
import countdown.SmsCountDownTimer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@BindEventBus
public class FindAccountForSendSmsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Joined as areaCode plus the result of LoginActivity.stripLeadingZero(mobile) to form the
     * account string sent with every Api call in this class.
     */
    public String areaCode;
    public String mobile;
    /**
     * Filled only in the register flow (from == 2); it is hashed with a fixed suffix before it is
     * sent, so it never goes out as typed.
     */
    public String password;
    /**
     * Required when from == 3; its token and secret key are sent to phoneBindFaceBook after the
     * code check succeeds.
     */
    public FaceBookLoginBean faceBookBean;
    // 登录找回密码设置1
    public final int fromPassword = 1;
    // 注册设置
    public final int fromRegister = 2;
    /**
     * Flow codes 1 to 3. onEvent and several handlers compare from with the literal numbers rather
     * than these constants, so the values must stay fixed.
     */
    public final int fromFacebook = 3;
    // 是从哪里过来的
    public int from;
    public TextView mTextView;
    public SquareCodeEdit codeEdit;
    public TextView sendSmsTv;
    public TextView tipTv;
    public LinearLayout nextBtnLl;
    public LoadingView loadingView;
    public TextView nextBtnTv;
    public TextView notReceiveCodeTv;
    public LinearLayout agreementLl;
    public TextView titleTv;
    public ImageView backIv;
    public ImageView closeIv;
    /**
     * Set from the checkCode reply data; only the recovery flow forwards it, to
     * FindAccountForPasswordActivity.
     */
    public String codeReference;
    /**
     * Created in onCreate and cleared in onDestroy; both the send click and onEvent call start()
     * on it, so it must exist before the first ACTION_SEND_SMS is handled.
     */
    public SmsCountDownTimer countDownTimer;
    /**
     * Built lazily by showOperatorDialog; showRetainDialog and the from == 3 close branch rely on
     * it having been created there first.
     */
    public NormalDialog retainDialog;
    /**
     * Inflated on first use and then reused, so the operator rows keep the CallUsItem data read at
     * that first show.
     */
    public View ugandaOperatorView;
    /**
     * While true, updateNextButton ignores cases 1 and 2; the reply handlers set it back to false
     * before restoring the button.
     */
    public boolean loading = false;
    //弹框
    public PhoneUssdDialog tipDialog;
    public PhoneVerificationDialog noticeDialog;
    /**
     * When empty, a successful sign-in goes straight to MainActivity; when set, a free-bet request
     * runs first.
     */
    public String freeBetTag;
    public View kenyaOperatorView;

    /**
     * Checks the launch extras and finishes the activity when anything required is missing: no
     * intent, no extras, an empty area code or mobile, a from of 0, or no faceBookBean when from
     * == 3.
     */
    @Override
    public void initArgs() {
        super.initArgs();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }
        areaCode = extras.getString("area_code", "");
        mobile = extras.getString("mobile", "");
        from = extras.getInt("from", 0);
        // Only the register flow carries a password; in the other flows the field stays null, and
        // onClick passes that null on to SendSmsActivity.
        if (from == 2) {
            password = extras.getString("password", "");
        }
        // from defaults to 0 when the extra is absent, so a launch without it ends here.
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(mobile) || from == 0) {
            finish();
            return;
        }
        if (from == 3) {
            faceBookBean = (FaceBookLoginBean) extras.getSerializable("facebook_bean");
            if (faceBookBean == null) {
                finish();
            }
        }
    }

    /**
     * Inflates the layout, caches the views the handlers use and wires the clicks. It reads from,
     * so initArgs must already have set it; the agreement row is shown and clickable only for
     * registration.
     */
    @Override
    public View initContentView() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_for_send_sms, null);
        mTextView = (TextView) convertView.findViewById(R.id.find_account_send_sms_top_mobile_tv);
        codeEdit = (SquareCodeEdit) convertView.findViewById(R.id.find_account_send_sms_et);
        sendSmsTv = (TextView) convertView.findViewById(R.id.find_account_send_sms_tv);
        tipTv = (TextView) convertView.findViewById(R.id.find_account_send_sms_tip_tv);
        nextBtnLl = (LinearLayout) convertView.findViewById(R.id.find_account_send_sms_next_btn_ll);
        loadingView = (LoadingView) convertView.findViewById(R.id.find_account_send_sms_next_btn_loading_iv);
        nextBtnTv = (TextView) convertView.findViewById(R.id.find_account_send_sms_next_btn_tv);
        notReceiveCodeTv = (TextView) convertView.findViewById(R.id.find_account_send_sms_not_receive_code_tv);
        // INVISIBLE hides the link but keeps its space in the layout.
        notReceiveCodeTv.setVisibility(View.INVISIBLE);
        agreementLl = (LinearLayout) convertView.findViewById(R.id.find_account_send_sms_agreement);
        titleTv = (TextView) convertView.findViewById(R.id.find_account_send_sms_title_tv);
        if (from == 2) {
            agreementLl.setVisibility(View.VISIBLE);
            agreementLl.setOnClickListener(this);
        } else {
            agreementLl.setVisibility(View.GONE);
        }
        sendSmsTv.setOnClickListener(this);
        nextBtnLl.setOnClickListener(this);
        notReceiveCodeTv.setOnClickListener(this);
        // Starts with the send link usable and the next button in its disabled state (case 1)
        // until a full code is typed.
        sendSmsTv.setEnabled(true);
        initCodeEditListener();
        updateNextButton(1);
        addLayoutListener(convertView, nextBtnLl);
        return convertView;
    }

    /**
     * Runs on the main thread even when posted from the background thread in onCreate, so it may
     * touch views. For ACTION_SEND_SMS, the SMS type sent to the server swaps two flow codes: from
     * 1 sends type 2, from 2 sends type 1, and from 3 sends type 3. The other two actions open the
     * USSD tip dialog or the phone verification dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        switch (msg.what) {
            case EventBusAction.ACTION_SEND_SMS:
                setSendSmsEnabled(false);
                countDownTimer.start();
                if (from == 1) {
                    // The last argument matches the name of the reply method ApiHandleSendSms
                    // below; keep the two identical when renaming.
                    Api.sendSms(2, areaCode + LoginActivity.stripLeadingZero(mobile), 4, mApiHandler, "ApiHandleSendSms");
                } else if (from == 2) {
                    Api.sendSms(1, areaCode + LoginActivity.stripLeadingZero(mobile), 4, mApiHandler, "ApiHandleSendSms");
                } else if (from == 3) {
                    Api.sendSms(3, areaCode + LoginActivity.stripLeadingZero(mobile), 4, mApiHandler, "ApiHandleSendSms");
                }
                break;
            case EventBusAction.ACTION_SEND_USSD:
                showTipDialog();
                break;
            case EventBusAction.ACTION_PHONE_VERIFICATION:
                showNoticeDialog();
                break;
        }
    }

    public final void showNoticeDialog() {
        if (noticeDialog == null) {
            noticeDialog = new PhoneVerificationDialog(this);
        }
        noticeDialog.show();
    }

    public final void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new PhoneUssdDialog(this);
        }
        tipDialog.show();
    }

    /**
     * Cancelling stops the countdown from touching sendSmsTv and calling setSendSmsEnabled after
     * the activity is gone; the null marks the timer as released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Changes the enabled state and the colour together, so the link looks disabled for as long as
     * the countdown runs.
     */
    public final void setSendSmsEnabled(boolean enable) {
        if (enable) {
            sendSmsTv.setEnabled(true);
            sendSmsTv.setTextColor(getResources().getColor(R.color.loginNoReceiveColor));
        } else {
            sendSmsTv.setEnabled(false);
            sendSmsTv.setTextColor(getResources().getColor(R.color.find_account_sending_sms));
        }
    }

    /**
     * Counts 60 000 ms in 1 000 ms steps, which is 60 ticks, and shows its progress on sendSmsTv
     * using R.string.verify_send. When it finishes, the send link becomes tappable again.
     */
    public final void initCountDownTimer() {
        countDownTimer = new SmsCountDownTimer(this, 60 * 1000L, 1000L, sendSmsTv, R.string.verify_send, new OnFinishListener() {
            @Override
            public void onFinish() {
                setSendSmsEnabled(true);
            }
        });
    }

    /**
     * onComplete enables the next button and submits straight away, so a full code needs no tap.
     * Any length change resets the button, restores the normal border and hides the tip, which
     * clears an earlier error as soon as the user edits.
     */
    public final void initCodeEditListener() {
        codeEdit.setOnTextFinishListener(new SquareCodeEdit.OnTextFinishListener() {
            @Override
            public void onComplete(CharSequence charSequence, int length) {
                updateNextButton(2);
                submitCode();
            }

            @Override
            public void onLengthChanged(int length) {
                updateNextButton(1);
                codeEdit.setmStrokeDrawable(MyApp.instance.getResources().getDrawable(R.drawable.shape_login_edit_normal2));
                tipTv.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_account_send_sms_tv:
                // The isEnabled check blocks repeated sends while the countdown is running.
                if (sendSmsTv.isEnabled()) {
                    setSendSmsEnabled(false);
                    countDownTimer.start();
                    // Only posts ACTION_SEND_SMS; onEvent makes the actual request and repeats the
                    // disable and start steps.
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_SEND_SMS;
                    EventBusUtils.sendEvent(message);
                }
                break;
            case R.id.find_account_send_sms_next_btn_ll:
                // Accepts only codes of exactly 4 or 6 characters; with 5 characters, for example,
                // the tap does nothing.
                if (codeEdit.getText().toString().length() == 4 || codeEdit.getText().toString().length() == 6) {
                    submitCode();
                }
                break;
            case R.id.find_account_send_sms_not_receive_code_tv:
                // Passes the same four arguments on to SendSmsActivity.
                Intent intent = new Intent(this, SendSmsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("area_code", areaCode);
                bundle.putString("mobile", mobile);
                bundle.putString("password", password);
                bundle.putInt("from", from);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.find_account_back_iv:
                finish();
                break;
            case R.id.find_account_close_iv:
                // Registration and the from == 3 path ask before leaving by showing the retain
                // dialog; any other flow pops straight back to MainActivity.
                if (from == 2) {
                    showOperatorDialog();
                    // showOperatorDialog has already created retainDialog, so showRetainDialog can
                    // fill in its content.
                    showRetainDialog(UserSession.getAreaInfo());
                } else if (from == 3) {
                    showOperatorDialog();
                    // Set after show(), so this text replaces the default content for the from ==
                    // 3 path.
                    retainDialog.setContentText(getResources().getString(R.string.string_add_mobile_dialog_content));
                } else {
                    ActivityStack.getInstance().popTo(MainActivity.class, false);
                }
                break;
            case R.id.find_account_send_sms_agreement:
                LinkNavigator.openTermsAndConditions();
                break;
        }
    }

    /**
     * Sends the typed code using the same flow-to-type mapping as onEvent (1 to 2, 2 to 1, 3 to
     * 3), with the reply going to ApiHandleCheckCode. A from outside 1 to 3 sends nothing.
     */
    public final void submitCode() {
        if (from == fromPassword) {
            Api.checkCode(2, areaCode + LoginActivity.stripLeadingZero(mobile), codeEdit.getText().toString(), mApiHandler, "ApiHandleCheckCode");
        } else if (from == fromRegister) {
            Api.checkCode(1, areaCode + LoginActivity.stripLeadingZero(mobile), codeEdit.getText().toString(), mApiHandler, "ApiHandleCheckCode");
        } else if (from == fromFacebook) {
            Api.checkCode(3, areaCode + LoginActivity.stripLeadingZero(mobile), codeEdit.getText().toString(), mApiHandler, "ApiHandleCheckCode");
        }
    }

    /**
     * The back and close icons live in a separate title layout; this inflation is how their ids
     * reach onClick.
     */
    public final View createTitleView() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_title, null, false);
        backIv = (ImageView) convertView.findViewById(R.id.find_account_back_iv);
        closeIv = (ImageView) convertView.findViewById(R.id.find_account_close_iv);
        backIv.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        return convertView;
    }


    /**
     * mTextView is read below, so this depends on the content view already having been built
     * during super.onCreate. The timer is created before the delayed send so that onEvent finds
     * it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));
        initCountDownTimer();
        // R.string.verify_mobile is formatted with the area code as its first argument and the
        // mobile as its second.
        mTextView.setText(String.format(getResources().getString(R.string.verify_mobile), areaCode, mobile));
        // A background thread waits 500 ms and then posts ACTION_SEND_SMS, so the first code is
        // requested automatically without blocking the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt cuts the wait short and is logged with code 206; the event is
                    // still sent afterwards.
                    MelnofenUtils.logException(e, 206);
                }
                Message message = new Message();
                message.what = EventBusAction.ACTION_SEND_SMS;
                EventBusUtils.sendEvent(message);
            }
        }).start();
    }

    /**
     * Acts only on replies whose arg1 is Api.API_OK; on any other reply the link stays disabled
     * until the countdown ends. Result 1 shows a success toast, and result 1015 marks the input
     * with the error border and the send-limit tip.
     */
    public void ApiHandleSendSms(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ToastUtils.showToast(getResources().getString(R.string.find_account_send_sms_success));
            } else if (response.result == 1015) {
                codeEdit.setmStrokeDrawable(MyApp.instance.getResources().getDrawable(R.drawable.shape_login_edit_error2));
                tipTv.setText(getResources().getString(R.string.find_account_send_sms_limit));
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
            } else {
                // For any other result, cancelling and then calling onFinish by hand re-enables
                // the send link at once instead of after the remaining seconds.
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        }
    }

    /**
     * On result 1, the reply data is a reference string that each flow uses differently. Recovery
     * passes it to FindAccountForPasswordActivity, registration sends it with the register
     * request, and from == 3 sends it as the token for phone binding. Result 1004 shows the server
     * message under the input, and other results restore the next button.
     */
    public void ApiHandleCheckCode(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                codeReference = (String) response.data;
                if (from == 1) {
                    Intent intent = new Intent(this, FindAccountForPasswordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("area_code", areaCode);
                    bundle.putString("codeReference", codeReference);
                    bundle.putString("mobile", mobile);
                    bundle.putInt("from", from);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (from == 2) {
                    // The password is hashed by md5HashSafe after a fixed suffix is appended.
                    // loginWithCredentials builds the hash the same way, so the two must change
                    // together or the later login would not match. The check reply data is sent
                    // along as the verification reference.
                    Api.registerOperate(UserSession.getCountryCode(), areaCode + LoginActivity.stripLeadingZero(mobile), codeEdit.getText().toString(),
                            MelnofenUtils.md5HashSafe(password + "PASSWORD_SALT_PLACEHOLDER"),  (String) response.data, CountryUtil.getDefaultValue(), 3, "",
                            mApiHandler, "ApiHandleRegister", null);
                } else if (from == 3) {
                    String Token = (String) response.data;
                    // Binds the number using the token and secret key carried in faceBookBean
                    // together with the token from the code check.
                    Api.phoneBindFaceBook(areaCode + LoginActivity.stripLeadingZero(mobile), faceBookBean.getToken()
                            , faceBookBean.getSecretKey(), Token, mApiHandler, "ApiHandlePhoneBindFaceBook");
                }
            } else if (response.result == 1004) {
                codeEdit.setmStrokeDrawable(MyApp.instance.getResources().getDrawable(R.drawable.shape_login_edit_error2));
                tipTv.setText(response.info);
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
            } else {
                loading = false;
                updateNextButton(2);
            }
        }
    }

    /**
     * On success it shows a toast, posts ACTION_REGISTER_SUCCESS and signs in with the same number
     * and password; the sign-in reply continues in ApiHandleLogin. Any other result restores the
     * next button.
     */
    public void ApiHandleRegister(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ToastUtils.showToast(getResources().getString(R.string.register_success));
                Message message = new Message();
                message.what = EventBusAction.ACTION_REGISTER_SUCCESS;
                EventBusUtils.sendEvent(message);
                loginWithCredentials(this);
                //进行登录操作
            } else {
                loading = false;
                updateNextButton(2);
            }
        }
    }

    /**
     * Builds the login JSON: the account as area code plus the stripped mobile, the hashed
     * password, platform 3, and a device object holding the udid. The context is used only to read
     * ANDROID_ID.
     */
    public void loginWithCredentials(Context context) {
        JSONObject data = new JSONObject();
        // This local variable hides the field of the same name; the suffix must match the one used
        // in ApiHandleCheckCode so that the hash equals the registered one.
        String password = this.password + "PASSWORD_SALT_PLACEHOLDER";
        try {
            data.put("account", areaCode + LoginActivity.stripLeadingZero(mobile));
            data.put("password",  MelnofenUtils.md5HashSafe(password));
            data.put("platform", 3);

            JSONObject device = new JSONObject();
            // Uses Build.SERIAL unless it equals Build.UNKNOWN, in which case the ANDROID_ID read
            // through the given context takes its place.
            String deviceId = android.os.Build.SERIAL;
            if (deviceId.equals(android.os.Build.UNKNOWN))
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            device.put("udid", deviceId);

            data.put("device", device);
        } catch (Exception e) {
        }

        // Sent even when a put above threw, carrying whatever fields were added before the
        // failure; the reply goes to ApiHandleLogin.
        Api.loginOperate(data.toString(), mApiHandler, "ApiHandleLogin");
    }

    /**
     * Result 1 with data stores the secret key and then requests the user info with the token.
     * Results 1005 and 1001 show fixed toasts, and other results show the server info text. Every
     * failure path, including a reply whose arg1 is not OK, clears loading and re-enables the next
     * button.
     */
    public void ApiHandleLogin(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                User user = (User) response.data;
                UserSession.setSecretKey(user.secretKey);
                Api.getUserInfoToSave(user.token, mApiHandler, "ApiHandleGetUserInfo");
            } else if (response.result == 1005) {//找不到此手机号
                loading = false;
                updateNextButton(2);
                ToastUtils.showToast(getResources().getString(R.string.find_no_mobile));
            } else if (response.result == 1001) {//密码验证失败
                loading = false;
                updateNextButton(2);
                ToastUtils.showToast(getResources().getString(R.string.login_password_failure));
            } else {
                loading = false;
                updateNextButton(2);
                ToastUtils.showToast(response.info);
            }
        } else {
            updateNextButton(2);
            loading = false;
        }
    }

    /**
     * Final step shared by registration and phone binding. It saves the user as a JSON string
     * through UserSession.onLogin, posts ACTION_LOGIN and then
     * ACTION_REGISTER_SUCCESS_GET_USER_TOKEN_SUCCESS, and resets the button before navigating.
     */
    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                UserInfo userInfo = (UserInfo) response.data;
                UserSession.onLogin(JSON.toJSONString(userInfo));
                Message message = new Message();
                message.what = EventBusAction.ACTION_LOGIN;
                EventBusUtils.sendEvent(message);
                Message message1 = new Message();
                message1.what = EventBusAction.ACTION_REGISTER_SUCCESS_GET_USER_TOKEN_SUCCESS;
                EventBusUtils.sendEvent(message1);
                loading = false;
                updateNextButton(2);
                // With no free-bet tag, it pops back to RegisterActivity and starts MainActivity
                // in a new task; otherwise ApiHandlerFreeBet chooses where to go.
                if (TextUtils.isEmpty(freeBetTag)) {
                    ActivityStack.getInstance().popToAndStart(RegisterActivity.class, true, new Intent(FindAccountForSendSmsActivity.this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }else {
                    Api.submitFreeBet(mApiHandler, "ApiHandlerFreeBet");
                }
                // Only when SportConfig.enabled is true, the user info's toString text is shown as
                // a toast.
                if(SportConfig.enabled) {
                    ToastUtils.showToast(userInfo.toString());
                }
            } else {
                loading = false;
                updateNextButton(2);
            }
        }
    }

    /**
     * On success, the data is a FaceBookLoginBean whose secret key is stored before its token is
     * used to fetch the user info, joining the same path as registration. Result 1004 shows the
     * server message under the input.
     */
    public void ApiHandlePhoneBindFaceBook(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                FaceBookLoginBean bean = (FaceBookLoginBean) response.data;
                UserSession.setSecretKey(bean.getSecretKey());
                Api.getUserInfoToSave(bean.getToken(), mApiHandler, "ApiHandleGetUserInfo");
            } else if (response.result == 1004) {
                codeEdit.setmStrokeDrawable(MyApp.instance.getResources().getDrawable(R.drawable.shape_login_edit_error2));
                tipTv.setText(response.info);
                tipTv.setVisibility(View.VISIBLE);
                tipTv.setTextColor(getResources().getColor(R.color.loginWarnTipColor));
            } else {
                loading = false;
                updateNextButton(2);
            }
        }
    }

    /**
     * Goes to MainActivity unless this is the register flow with a free-bet tag. Only an OK reply
     * with result 1 and non-null data opens WebViewActivity at the activity URL; every other
     * outcome also pops to RegisterActivity but starts MainActivity.
     */
    public void ApiHandlerFreeBet(Message msg) {
        if (from != fromRegister || TextUtils.isEmpty(freeBetTag)) {
            ActivityStack.getInstance().popToAndStart(RegisterActivity.class, true, new Intent(FindAccountForSendSmsActivity.this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse freeBetData = (MelnofenResponse) msg.obj;
            if (freeBetData.result == 1 && freeBetData.data != null) {
                FreeBetData data = (FreeBetData) freeBetData.data;
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", data.getActivityUrl());
                ActivityStack.getInstance().popToAndStart(RegisterActivity.class, true, intent);
                return;
            }
            ActivityStack.getInstance().popToAndStart(RegisterActivity.class, true, new Intent(FindAccountForSendSmsActivity.this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            ActivityStack.getInstance().popToAndStart(RegisterActivity.class, true, new Intent(FindAccountForSendSmsActivity.this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    /**
     * 更新下一步按钮
     *
     * @param updateFlag 更新类型
     */
    public final void updateNextButton(int updateFlag) {
        // Cases 1 and 2 differ only in text colour and enabled state, and both are skipped while
        // loading is true. Case 3 shows the spinner, disables the button and sets loading, so
        // later calls with 1 or 2 leave the spinner in place until a handler clears loading. Any
        // other value changes nothing.
        switch (updateFlag) {
            case 1: // 输入框输入文字是，按钮背景文字不可点击
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    nextBtnTv.setText(getResources().getString(R.string.complete_text));
                    nextBtnTv.setTextColor(getResources().getColor(R.color.login_btn_no_check));
                    nextBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    nextBtnLl.setEnabled(false);
                }
                break;
            case 2: // 输入内容符合格式是，按钮背景文字可点击，表示可完成或下一步
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    nextBtnTv.setText(getResources().getString(R.string.complete_text));
                    nextBtnTv.setTextColor(getResources().getColor(R.color.white));
                    nextBtnLl.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    nextBtnLl.setEnabled(true);
                }
                break;
            case 3: // 展示loading时
                nextBtnTv.setText(getResources().getString(R.string.loading));
                nextBtnTv.setTextColor(getResources().getColor(R.color.white));
                loadingView.setVisibility(View.VISIBLE);
                nextBtnLl.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                nextBtnLl.setEnabled(false);
                loading = true;
                break;
        }
    }


    /**
     * Does nothing until showOperatorDialog has created retainDialog. The content is
     * GlobalData.retainInfo's subject rendered as HTML, or R.string.register_detain_text when
     * retainInfo is null.
     */
    public final void showRetainDialog(String contentText) {
        if (null != retainDialog) {
            final BannerData retainInfo = GlobalData.retainInfo;
            if (retainInfo != null) {
                retainDialog.setContentHtml( retainInfo.getSubject());
            }else {
                retainDialog.setContentText(getResources().getString(R.string.register_detain_text));
            }
        }
    }
    /**
     * 展示运营商弹窗
     */
    public final void showOperatorDialog() {
        // Created once, with quit and continue buttons whose clicks dialogClickListener handles.
        if (retainDialog == null) {
            retainDialog = new NormalDialog(this, dialogClickListener);
            retainDialog.setContentText(getResources().getString(R.string.register_detain_text));
            retainDialog.setFirstButtonText(getResources().getString(R.string.quit_text));
            retainDialog.setSecondButtonText(getResources().getString(R.string.continue_text));
        }
        // The item count picks the bottom view: exactly one item uses the single-number layout,
        // and more than one uses the two-row layout. A null or empty list leaves the bottom view
        // as it was.
        ArrayList<CallUsItem> mData = CountryUtil.getCallUsItems();
        if (mData != null && mData.size() == 1) {//肯尼亚
            if (kenyaOperatorView == null) {
                kenyaOperatorView = LayoutInflater.from(this).inflate(R.layout.operator_mobile_kenya, null, false);
                kenyaOperatorView.findViewById(R.id.need_help_operator_kenya_tv).setOnClickListener(dialogClickListener);
                // When the phone string is empty, the layout's own text stays in place.
                if (!TextUtils.isEmpty(mData.get(0).getOperatorPhone())) {
                    ((TextView) kenyaOperatorView.findViewById(R.id.need_help_operator_kenya_tv)).setText(mData.get(0).getOperatorPhone());
                }
            }
            retainDialog.setBottomView(kenyaOperatorView);
        } else if (mData != null && mData.size() > 1) { //乌干达
            if (ugandaOperatorView == null) {
                ugandaOperatorView = LayoutInflater.from(this).inflate(R.layout.operator_mobile_uganda, null, false);
                ugandaOperatorView.findViewById(R.id.need_help_operator_num_tv).setOnClickListener(dialogClickListener);
                ugandaOperatorView.findViewById(R.id.need_help_operator_num_two_tv).setOnClickListener(dialogClickListener);
                String operatorName = "";
                if (mData.get(0) != null) {
                    // A name that is not all digits is formatted into the airtel_title string and
                    // appended after the mtn_title text; otherwise only the mtn_title text is
                    // shown. Only the first two items are ever read.
                    if (!TextUtils.isDigitsOnly(mData.get(0).getOperatorName())) {
                        operatorName = String.format(getResources().getString(R.string.need_help_operator_mobile_for_uganda_airtel_title), mData.get(0).getOperatorName());
                    }
                    ((TextView) ugandaOperatorView.findViewById(R.id.need_help_operator_name_tv)).setText(getResources().getString(R.string.need_help_operator_mobile_for_uganda_mtn_title) + operatorName);
                    ((TextView) ugandaOperatorView.findViewById(R.id.need_help_operator_num_tv)).setText(mData.get(0).getOperatorPhone());
                }
                if (mData.get(1) != null) {
                    String secondOeo = "";
                    if (!TextUtils.isDigitsOnly(mData.get(1).getOperatorName())) {
                        secondOeo = String.format(getResources().getString(R.string.need_help_operator_mobile_for_uganda_airtel_title), mData.get(1).getOperatorName());
                    }
                    ((TextView) ugandaOperatorView.findViewById(R.id.need_help_operator_name_two_tv)).setText(secondOeo);
                    ((TextView) ugandaOperatorView.findViewById(R.id.need_help_operator_num_two_tv)).setText(mData.get(1).getOperatorPhone());
                }
            }
            retainDialog.setBottomView(ugandaOperatorView);
        }
        retainDialog.show();
    }

    /**
     * Handles the retain dialog's buttons, its content text and the operator rows added by
     * showOperatorDialog.
     */
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_normal_first_btn_tv://退出
                    cancelRetainDialog();
                    // Quit returns to RegisterActivity when one is on the stack, and otherwise to
                    // MainActivity.
                    if (ActivityStack.getInstance().findActivity(RegisterActivity.class) != null) {
                        ActivityStack.getInstance().popTo(RegisterActivity.class, true);
                    } else {
                        ActivityStack.getInstance().popTo(MainActivity.class, false);
                    }
                    break;
                case R.id.dialog_normal_second_btn_tv: //继续
                    cancelRetainDialog();
                    break;
                case R.id.dialog_normal_content_tv:
                    final BannerData joinNowBanner = MainActivity.tipBanner;
                    // Opens the banner's app target URL only when a banner exists and that URL is
                    // non-empty.
                    if(joinNowBanner != null && !TextUtils.isEmpty(joinNowBanner.getAppTargetUrl()))
                        DeepLinkRouter.open(FindAccountForSendSmsActivity.this, MainActivity.tipBanner.getAppTargetUrl());
                    break;
                case R.id.need_help_operator_kenya_tv:
                case R.id.need_help_operator_name_tv://网络运营商
                case R.id.need_help_operator_num_tv:
                case R.id.need_help_operator_num_two_tv:
                    // Each operator entry is a TextView, so its shown text, a name or a number, is
                    // what MessageUtils.showMessage receives.
                    TextView tv = (TextView) view;
                    MessageUtils.showMessage(FindAccountForSendSmsActivity.this, tv.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The null check lets callers use this before showOperatorDialog has ever created the dialog.
     */
    public final void cancelRetainDialog() {
        if (retainDialog != null) {
            retainDialog.cancel();
        }
    }
}
