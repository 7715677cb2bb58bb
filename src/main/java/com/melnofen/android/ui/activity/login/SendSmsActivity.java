/*
 * Drives phone verification by outgoing SMS: the screen shows a random code and a service number,
 * the user texts that code, and the activity then polls the server until the code has arrived.
 * initArgs reads the mode (from: 1 password reset, 2 registration, 3 binding a Facebook login) and
 * the account data; onCreate builds the operator chooser and the countdown, and onClick moves
 * between sending and confirming. Each Api call passes mApiHandler with the name of the ApiHandle
 * method meant for its reply, chaining the code check into reset, register-then-login or bind, and
 * finally into loading the user profile. applyState redraws the screen for each step, while
 * isSmsSent, checkCount and the 60-second resendTimer track progress.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.android.api.bean.FaceBookLoginBean;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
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
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.android.widget.dialog.OperatorPhoneChoiceDialog;
import com.melnofen.androidgsavvggplay.R;

import app.sport.SportConfig;

import countdown.OnFinishListener;
import countdown.OnTickListener;
import countdown.SmsCountDownTimer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发送短信页面
 */

public class SendSmsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Step codes for applyState; STATE_SEND_CODE, STATE_CHECK_CODE, STATE_RESERVED_THREE and
     * STATE_RESERVED_NINE have no case there, so passing them leaves the screen as it is.
     */
    public final int STATE_SEND_CODE = 1;  //发送验证码
    public final int STATE_CHECK_CODE = 2;  //检验验证码
    public final int STATE_RESERVED_THREE = 3;
    public final int STATE_NORMAL = 4;  //发送短信
    public final int STATE_FINISHED = 5;  //完成
    public final int STATE_CONFIRMING = 6;  //验证验证码
    public final int STATE_WAITING = 7;  //等待验证码
    public final int STATE_CONFIRM_FAILURE = 8;  //验证失败
    public final int STATE_RESERVED_NINE = 9;
    public final int STATE_CONFIRM_ERROR = 10;  //验证错误
    public TextView topMobileText;
    public TextView codeText;
    public TextView kenyaMobileText;
    public LinearLayout choiceOperatorLayout;
    public TextView operatorText;
    public TextView mobileNumText;
    public ImageView dropImage;
    public LinearLayout nextButtonLayout;
    public LoadingView nextButtonLoading;
    public TextView nextButtonText;
    public LinearLayout bottomLayout;
    public ImageView closeImage;
    public TextView topTitleText;
    public ImageView backImage;
    public ImageView titleCloseImage;
    public LinearLayout otherWayLayout;
    public LinearLayout sendUssdLayout;
    public LinearLayout phoneVerificationLayout;
    public LinearLayout choiceOperatorAllLayout;
    /**
     * Started when confirming begins; each tick shows the waiting state, and its end clears
     * isSmsSent and shows failure, see initResendTimer.
     */
    public SmsCountDownTimer resendTimer;
    /**
     * The account sent to the server is always areaCode followed by mobile passed through
     * LoginActivity.stripLeadingZero.
     */
    public String areaCode;
    public String mobile;
    /**
     * Only ever sent as md5HashSafe of the password plus a fixed suffix; that suffix must match in
     * ApiHandleCheckCode and loginWithPassword, or a newly registered account would fail its own
     * login.
     */
    public String password;
    /**
     * Cleared on every failure path; while true, taps on the next button are ignored.
     */
    public boolean isChecking = false; //是否正在验证验证码
    /**
     * Chooses what the next button does: false shows the send tip, true starts the check. The
     * countdown's end sets it back to false.
     */
    public boolean isSmsSent = false; //是否已经发送过验证码
    public int from; //1: 密码找回, 2: 注册, 3: facebook绑定

    /**
     * Reset to 0 when confirming starts and raised by each retry; setting it to maxCheckCount, as
     * onClick and onDestroy do, stops polling after the request already sent.
     */
    public int checkCount;  //验证次数
    /**
     * With a 1 s pause between tries, 30 retries poll for roughly 30 s plus request time.
     */
    public int maxCheckCount = 30;  //总验证次数
    /**
     * Holds the operators not currently selected; it is the list given to operatorDialog, while
     * the selected one sits in choiceOperatorLayout's tag.
     */
    public ArrayList<CallUsItem> operatorItems = new ArrayList<>();

    public NormalDialog loadingDialog;  //模态对话框
    public NormalDialog progressDialog;  //等待对话框
    public FaceBookLoginBean faceBookBean; //facebook bean
    public OperatorPhoneChoiceDialog operatorDialog;
    /**
     * Attached in initContentView to the help number views; a click passes the number's text to
     * MessageUtils.showMessage, and the dialog button id cancels loadingDialog.
     */
    public View.OnClickListener secondButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_second_btn_tv:
                    cancelLoadingDialog();
                    break;
                case R.id.need_help_operator_num_tv:
                case R.id.need_help_operator_num_two_tv:
                case R.id.need_help_operator_kenya_tv:
                    MessageUtils.showMessage(SendSmsActivity.this, ((TextView)v).getText().toString());
                    break;
            }
        }
    };

    /**
     * Same number handling as secondButtonClickListener; its dialog button id cancels
     * progressDialog instead.
     */
    public View.OnClickListener firstButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    cancelProgressDialog();
                    break;
                case R.id.need_help_operator_num_tv:
                case R.id.need_help_operator_num_two_tv:
                case R.id.need_help_operator_kenya_tv:
                    MessageUtils.showMessage(SendSmsActivity.this, ((TextView)v).getText().toString());
                    break;
            }
        }
    };

    /**
     * Swaps the chosen operator with the shown one: if the tag holds item A and the list holds
     * [B], choosing B leaves the list as [A] and the tag as B, so the list always holds the
     * choices not on screen. refresh runs before the dialog closes so it reflects the new list.
     */
    public View.OnClickListener operatorItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CallUsItem choiceInfo = (CallUsItem) view.getTag();
            CallUsItem oldInfo = (CallUsItem) choiceOperatorLayout.getTag();
            operatorText.setText(choiceInfo.getOperatorName() + ": ");
            mobileNumText.setText(choiceInfo.getOperatorPhone());

            operatorItems.remove(choiceInfo);
            operatorItems.add(oldInfo);
            choiceOperatorLayout.setTag(choiceInfo);

            operatorDialog.refresh();
            cancelOperatorDialog();
        }
    };

    /**
     * Reply to requestCheckCode. Result 1 means the server has seen the code, and response.data
     * carries a string that the next call for the mode needs; 1004 means not yet and triggers a
     * retry; any other result shows failure. A non-OK reply is ignored here, so the countdown ends
     * the attempt.
     */
    public void ApiHandleCheckCode(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                if (from == 1) {
                    Api.findPassword((String) response.data, areaCode + LoginActivity.stripLeadingZero(mobile),
                            MelnofenUtils.md5HashSafe(password + "E6WvGQHbHIbi9hTUp5i"), mApiHandler, "ApiHandleFindPassword");
                } else if (from == 2) {
                    // Registration also sends the shown code itself, along with the hashed
                    // password and the string returned by the check.
                    Api.registerOperate(UserSession.getCountryCode(), areaCode + LoginActivity.stripLeadingZero(mobile), codeText.getText().toString(),
                            MelnofenUtils.md5HashSafe(password + "E6WvGQHbHIbi9hTUp5i"),(String) response.data, CountryUtil.getDefaultValue(), 3, "", mApiHandler, "ApiHandleRegister", null); //注册账号
                } else if (from == 3) {
                    String smsCode = (String) response.data;
                    Api.phoneBindFaceBook(areaCode + LoginActivity.stripLeadingZero(mobile), faceBookBean.getToken(), faceBookBean.getSecretKey(),
                            smsCode, mApiHandler, "ApiHandlePhoneBindFaceBook");
                }
            } else if (response.result == 1004){ //重试最多maxCheckCount次,每次间隔1秒
                // Each retry runs on a new thread so the 1 s pause does not block the handler. The
                // counter rises before sleeping: starting from 0, retries run while it is 0 to 29,
                // so 30 retries follow the first check, 31 requests in all.
                if (checkCount < maxCheckCount) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ++checkCount;

                            try {
                                Thread.sleep(1*1000);
                            } catch (InterruptedException e) {
                                MelnofenUtils.logException(e, 189);
                            }
                            requestCheckCode();
                        }
                    }).start();

                } else {
                    // Retries are used up: only the flag is cleared, and the screen changes when
                    // resendTimer finishes.
                    isChecking = false;
                }
            } else {
                isChecking = false;
                applyState(STATE_CONFIRM_FAILURE);
            }
        }
    }

    /**
     * Reply to findPassword: success toasts and closes the activities above LoginActivity; a
     * failure shows the error state so the user can try again.
     */
    public void ApiHandleFindPassword(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ToastUtils.showToast(getResources().getString(R.string.find_account_success));
                ActivityStack.getInstance().finishUntil(LoginActivity.class);
            } else {
                isChecking = false;
                applyState(STATE_CONFIRM_ERROR);
            }
        }
    }

    /**
     * Reply to the login made after registration. On success the secret key is stored before the
     * profile is requested with the returned token. Every failure, including a non-OK reply,
     * clears isChecking and shows the error state, with a toast naming the cause for 1001, 1005
     * and other results.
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
                    } else {
                        isChecking = false;
                        applyState(STATE_CONFIRM_ERROR);
                        ToastUtils.showToast(response.info);
                    }
                    break;
                case 1001: //密码不正确
                    isChecking = false;
                    applyState(STATE_CONFIRM_ERROR);
                    ToastUtils.showToast(getResources().getString(R.string.login_password_failure));
                    break;
                case 1005: //用户不存在
                    isChecking = false;
                    applyState(STATE_CONFIRM_ERROR);
                    ToastUtils.showToast(getResources().getString(R.string.find_no_mobile));
                    break;
                default:
                    isChecking = false;
                    applyState(STATE_CONFIRM_ERROR);
                    ToastUtils.showToast(response.info);
                    break;

            }
        } else {
            applyState(STATE_CONFIRM_ERROR);
            isChecking = false;
        }
    }

    /**
     * Last step of registration and of binding: saves the profile as JSON through
     * UserSession.onLogin, posts ACTION_LOGIN once before and once after applyState, then calls
     * ActivityStack.popToAndStart with RegisterActivity and a MainActivity intent in a new task.
     */
    public void ApiHandleGetUserInfo(Message msg) {

        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse)msg.obj;

            if (response.result == 1 && response.data != null) { //登录成功

                UserInfo info = (UserInfo) response.data;
                UserSession.onLogin(JSON.toJSONString(info));
                Message message = new Message();
                message.what = EventBusAction.ACTION_LOGIN;
                EventBusUtils.sendEvent(message);
                isChecking = false;
                applyState(STATE_FINISHED);  //验证码验证成功
                //跳到主页
                Message message1 = new Message();
                message1.what = EventBusAction.ACTION_LOGIN;
                EventBusUtils.sendEvent(message1);
                ActivityStack.getInstance().popToAndStart(RegisterActivity.class, true, new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // When SportConfig.enabled is set, the profile's toString is shown as a toast.
                if (SportConfig.enabled) {
                    ToastUtils.showToast(info.toString());
                }
            } else {
                isChecking = false;
                applyState(STATE_CONFIRM_ERROR);
            }
        }
    }

    /**
     * Reply to registerOperate: on success the new account is logged in at once through
     * loginWithPassword, using the same account and hashed password.
     */
    public void ApiHandleRegister(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ToastUtils.showToast(getResources().getString(R.string.register_success));
                loginWithPassword(this);
            } else {
                isChecking = false;
                applyState(STATE_CONFIRM_ERROR);
            }
        }
    }

    public void ApiHandleSaveUserInfo(Message msg) {

    }

    /**
     * Reply to phoneVerification: success posts ACTION_PHONE_VERIFICATION and closes the screen;
     * any failure, including a non-OK reply, only shows a toast, and the countdown has already
     * been ended by onClick.
     */
    public void ApiHandlePhoneVerification(Message msg) {
        if(msg.arg1 == Api.API_OK){
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Message message = new Message();
                message.what = EventBusAction.ACTION_PHONE_VERIFICATION;
                EventBusUtils.sendEvent(message);
                this.finish();
            } else {
                ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
            }
        }else{
            ToastUtils.showToast(getResources().getString(R.string.send_sms_phone_verification_failure));
        }
    }

    /**
     * Reply to phoneBindFaceBook: on success it stores the secret key from the returned bean and
     * loads the profile with its token, joining the registration path at ApiHandleGetUserInfo.
     */
    public void ApiHandlePhoneBindFaceBook(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                FaceBookLoginBean bean = (FaceBookLoginBean) response.data;
                UserSession.setSecretKey(bean.getSecretKey());
                Api.getUserInfoToSave(bean.getToken(), mApiHandler, "ApiHandleGetUserInfo");
            } else {
                isChecking = false;
                // STATE_CHECK_CODE has no case in applyState, so only the flag changes here.
                applyState(STATE_CHECK_CODE);
            }
        }
    }

    /**
     * Every path that closes this screen gets the activity_exit animation in place of the default
     * one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_exit);
    }

    /**
     * Finishes at once when a required value is missing: no intent or bundle, an empty area_code,
     * mobile or password, a from of 0, or, for from 3, no facebook_bean. The return after each
     * finish stops further reads, so the fields keep their defaults.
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
        }

        areaCode = bundle.getString("area_code", "");
        mobile = bundle.getString("mobile", "");
        password = bundle.getString("password", "");
        from = bundle.getInt("from", 0);

        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password) || from == 0) {
            finish();
            return;
        } else if (from == 3) {
            faceBookBean = (FaceBookLoginBean) bundle.getSerializable("facebook_bean");
            if (faceBookBean == null) {
                finish();
                return;
            }
        }
    }

    /**
     * Inflates the layout, binds the views and sends their clicks to onClick. The help area
     * depends on CountryUtil.getCallUsItems: exactly one item adds the single-number view, two or
     * more add the two-operator view, and null or empty adds nothing. Both views are kept in
     * fields and inflated only once per instance.
     */
    @Override
    public View initContentView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_send_sms, null);
        topMobileText = (TextView) rootView.findViewById(R.id.send_sms_top_mobile_tv);
        codeText = (TextView) rootView.findViewById(R.id.send_sms_code_tv);
        kenyaMobileText = (TextView) rootView.findViewById(R.id.send_sms_mobile_kenya_tv);
        choiceOperatorLayout = (LinearLayout) rootView.findViewById(R.id.send_sms_choice_operator_ll);
        operatorText = (TextView) rootView.findViewById(R.id.send_sms_operator_tv);
        mobileNumText = (TextView) rootView.findViewById(R.id.send_sms_mobile_num_tv);
        dropImage = (ImageView) rootView.findViewById(R.id.send_sms_drop_iv);
        nextButtonLayout = (LinearLayout) rootView.findViewById(R.id.send_sms_next_btn_ll);
        nextButtonLoading = (LoadingView) rootView.findViewById(R.id.send_sms_next_btn_loading_iv);
        nextButtonText = (TextView) rootView.findViewById(R.id.send_sms_next_btn_tv);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.send_sms_bottom_ll);
        closeImage = (ImageView) rootView.findViewById(R.id.send_sms_close_iv);
        topTitleText = (TextView) rootView.findViewById(R.id.send_sms_top_title_tv);
        otherWayLayout = (LinearLayout) rootView.findViewById(R.id.send_sms_other_way_ll);
        sendUssdLayout = (LinearLayout) rootView.findViewById(R.id.send_sms_send_ussd_ll);
        phoneVerificationLayout = (LinearLayout) rootView.findViewById(R.id.send_sms_phone_verification_ll);
        choiceOperatorAllLayout = (LinearLayout) rootView.findViewById(R.id.send_sms_choice_operator_all_ll);

        choiceOperatorLayout.setOnClickListener(this);
        nextButtonLayout.setOnClickListener(this);
        sendUssdLayout.setOnClickListener(this);
        phoneVerificationLayout.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        ArrayList<CallUsItem> callUsItems = CountryUtil.getCallUsItems();
        if (callUsItems != null && callUsItems.size() == 1) { //肯尼亚
            if (kenyaOperatorView == null) {
                kenyaOperatorView = LayoutInflater.from(this).inflate(R.layout.operator_mobile_kenya, null, false);
                kenyaOperatorView.findViewById(R.id.need_help_operator_kenya_tv).setOnClickListener(secondButtonClickListener);
                if (!TextUtils.isEmpty(callUsItems.get(0).getOperatorPhone())) {
                    ((TextView)kenyaOperatorView.findViewById(R.id.need_help_operator_kenya_tv)).setText(callUsItems.get(0).getOperatorPhone());
                }
            }

            bottomLayout.addView(kenyaOperatorView);
        } else if (callUsItems != null && callUsItems.size() > 1) { //乌干达
            if (ugandaOperatorView == null) {
                ugandaOperatorView = LayoutInflater.from(this).inflate(R.layout.operator_mobile_uganda, null, false);
                ugandaOperatorView.findViewById(R.id.need_help_operator_num_tv).setOnClickListener(secondButtonClickListener);
                ugandaOperatorView.findViewById(R.id.need_help_operator_num_two_tv).setOnClickListener(secondButtonClickListener);
                String str = "";
                if (callUsItems.get(0) != null) {
                    // A name made only of digits gets no suffix; otherwise the name is formatted
                    // into the title string.
                    if (!TextUtils.isDigitsOnly(callUsItems.get(0).getOperatorName())) {
                        str = String.format(getResources().getString(R.string.need_help_operator_mobile_for_uganda_airtel_title), callUsItems.get(0).getOperatorName());
                    }

                    ((TextView)ugandaOperatorView.findViewById(R.id.need_help_operator_name_tv)).setText(getResources().getString(R.string.need_help_operator_mobile_for_uganda_mtn_title) + str);
                    ((TextView)ugandaOperatorView.findViewById(R.id.need_help_operator_num_tv)).setText(callUsItems.get(0).getOperatorPhone());
                }

                // The second row shows only the formatted name, with no leading title, unlike the
                // first row.
                str = "";
                if (callUsItems.get(1) != null) {
                    if (!TextUtils.isDigitsOnly(callUsItems.get(1).getOperatorName())) {
                        str = String.format(getResources().getString(R.string.need_help_operator_mobile_for_uganda_airtel_title), callUsItems.get(1).getOperatorName());
                    }
                    ((TextView)ugandaOperatorView.findViewById(R.id.need_help_operator_name_two_tv)).setText(str);
                    ((TextView)ugandaOperatorView.findViewById(R.id.need_help_operator_num_two_tv)).setText(callUsItems.get(1).getOperatorPhone());
                }

            }
            bottomLayout.addView(ugandaOperatorView);

        }

        //添加activity中layout完成后的监听器，实现对话框和选中项的位置
        choiceOperatorLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            int[] location = new int[2];

            @Override
            public boolean onPreDraw() {
                // Runs before each draw, so the dialog follows the chooser's current place. It
                // opens at the chooser's left x and just below its vertical middle: a top of 400
                // px, a height of 120 px and 2 dp as 6 px give y 466. It is as wide as the
                // chooser, and returning true lets the draw go ahead.
                choiceOperatorLayout.getLocationOnScreen(location);
                operatorDialog.setWindowPosition(location[1] + choiceOperatorLayout.getHeight() / 2 + MelnofenUtils.dpToPx(SendSmsActivity.this, 2.0F), location[0]);
                operatorDialog.setRecyclerWidth(choiceOperatorLayout.getWidth());
                return true;
            }
        });
        return rootView;
    }

    /**
     * Back and the close icon finish the screen; the title close icon's id has no case, so its
     * clicks do nothing here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_sms_choice_operator_ll:
                toggleOperatorDialog();
                break;
            case R.id.find_account_back_iv:
            case R.id.send_sms_close_iv:
                finish();
                break;
            case R.id.send_sms_phone_verification_ll:
                //关闭timer
                //验证次数等于总次数
                checkCount = maxCheckCount;
                // Raising checkCount to the limit stops the check-code retries. The countdown is
                // then cancelled and its onFinish called directly, before the server is asked for
                // phone verification with type 4.
                resendTimer.cancel();
                resendTimer.onFinish();
                //通知服务器验证手机号
                Api.phoneVerification(mApiHandler, areaCode + LoginActivity.stripLeadingZero(mobile), 4, "ApiHandlePhoneVerification");
                break;
            case R.id.send_sms_send_ussd_ll:
                //关闭timer
                //验证次数等于总次数
                checkCount = maxCheckCount;
                // Same stop as above; then an ACTION_SEND_USSD event is posted and the screen
                // closes, leaving the next step to the event's receivers.
                resendTimer.cancel();
                resendTimer.onFinish();
                Message message = new Message();
                message.what = EventBusAction.ACTION_SEND_USSD;
                EventBusUtils.sendEvent(message);
                //结束当前activity
                this.finish();
                break;
            case R.id.send_sms_next_btn_ll:
                // Ignored while checking or while the button is disabled, which WAITING and
                // CONFIRMING set.
                if (isChecking || !nextButtonLayout.isEnabled()) break;
                // Second tap: shows the confirming state, resets the retry count, sends the first
                // check and starts the 60 s countdown.
                if (isSmsSent) { //已发送过验证码
                    applyState(STATE_CONFIRMING);
                    checkCount = 0;
                    requestCheckCode();
                    resendTimer.start();
                } else {
                    // First tap: shows the service number and the code as a tip for the user to
                    // send. For password reset under country code "ke" the text gains "*2", so a
                    // code shown as 4821 appears as 4821*2, while the check still sends the bare
                    // code.
                    if (from == 1) { //密码找回
                        if ("ke".equals(UserSession.getCountryCode())) {
                            MessageUtils.showTip(SendSmsActivity.this, getSelectedPhone(), codeText.getText().toString() + "*2");
                        } else {
                            MessageUtils.showTip(SendSmsActivity.this, getSelectedPhone(), codeText.getText().toString());
                        }
                    } else {
                        MessageUtils.showTip(SendSmsActivity.this, getSelectedPhone(), codeText.getText().toString()); //发送短信提示
                    }

                    // FINISHED turns the button into confirm, and isSmsSent makes the next tap
                    // start the check.
                    applyState(STATE_FINISHED);
                    isSmsSent = true;
                }
                break;
        }
    }

    /**
     * The title bar, operator dialog and countdown are built before the country setup below, which
     * uses views bound by initContentView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCoustomTitle(initTitleBar());
        this.hideCustomTitle();
        this.setCustomTitleBgColor(getResources().getColor(R.color.white));

        initOperatorDialog();

        initResendTimer();

        setContentBg(R.color.transparent);

        // The country code picks the number display: ke, tz and ng hide the chooser and show one
        // fixed number in kenyaMobileText; ug shows the chooser with item1 in its tag and item2 as
        // the only other choice; any other code leaves the layout as inflated.
        if (UserSession.getCountryCode().equals("ke")) {
            choiceOperatorLayout.setVisibility(View.GONE);
            kenyaMobileText.setVisibility(View.VISIBLE);
            kenyaMobileText.setText("0700000001");
        } else if (UserSession.getCountryCode().equals("tz")) {
            choiceOperatorLayout.setVisibility(View.GONE);
            kenyaMobileText.setVisibility(View.VISIBLE);
            kenyaMobileText.setText("0700000001");
        } else if (UserSession.getCountryCode().equals("ng")) {
            choiceOperatorLayout.setVisibility(View.GONE);
            kenyaMobileText.setVisibility(View.VISIBLE);
            kenyaMobileText.setText("09000000002");
        } else if (UserSession.getCountryCode().equals("ug")) {
            choiceOperatorLayout.setVisibility(View.VISIBLE);
            kenyaMobileText.setVisibility(View.GONE);

            CallUsItem item1 = new CallUsItem();
            item1.setOperatorPhone("0700000003");
            item1.setOperatorName("MTN");

            CallUsItem item2 = new CallUsItem();
            item2.setOperatorName("Airtel");
            item2.setOperatorPhone("0700000004");

            choiceOperatorLayout.setTag(item1);
            operatorText.setText(item1.getOperatorName() + ": ");
            mobileNumText.setText(item1.getOperatorPhone());

            operatorItems.add(item2);
        }

        // The code is made once per instance, so a resend after the countdown ends shows the same
        // code.
        codeText.setText(MessageUtils.generateRandomCode());
    }

    /**
     * Pushing checkCount to the limit keeps a retry thread from polling again after its pending
     * request; the timer is cancelled and released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        checkCount = maxCheckCount;
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    public View ugandaOperatorView;
    public View kenyaOperatorView;

    /**
     * Sets every step-dependent view for one state. Only NORMAL, WAITING, CONFIRM_FAILURE,
     * CONFIRM_ERROR, CONFIRMING and FINISHED have a case; any other value changes nothing.
     */
    public final void applyState(int state) {
        switch (state) {
            case STATE_NORMAL: //正常状态,用户点击发送短信
                topTitleText.setText(R.string.send_sms_verification);
                topMobileText.setText(R.string.send_sms_send_sms);
                codeText.setVisibility(View.VISIBLE);
                choiceOperatorAllLayout.setVisibility(View.VISIBLE);
                nextButtonLoading.setVisibility(View.GONE);
                nextButtonText.setText(R.string.send_sms_text);
                otherWayLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                nextButtonText.setTextColor(getResources().getColor(R.color.white));
                nextButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                nextButtonLayout.setEnabled(true);
                break;
            // Applied on each countdown tick, about 60 times per send. It leaves the button text
            // alone and shows the other-ways area only for country code "ke"; otherwise that area
            // keeps its earlier visibility.
            case STATE_WAITING: //等待验证码: 点击后一分钟之内
                topTitleText.setText(R.string.send_sms_verification);
                topMobileText.setText(R.string.send_sms_confirming);
                codeText.setVisibility(View.GONE);
                choiceOperatorAllLayout.setVisibility(View.GONE);
                nextButtonLoading.setVisibility(View.VISIBLE);
                if (UserSession.getCountryCode().equals("ke")){
                    otherWayLayout.setVisibility(View.VISIBLE);
                }
                bottomLayout.setVisibility(View.GONE);

                nextButtonText.setTextColor(getResources().getColor(R.color.login_btn_no_check));
                nextButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                nextButtonLayout.setEnabled(false);
                break;
            // The button is enabled again. If the countdown end cleared isSmsSent, the next tap
            // shows the tip again; after a failed check with it still set, the next tap checks
            // again. The button text is not set, so it keeps what was there before.
            case STATE_CONFIRM_FAILURE: //失败
                topTitleText.setText(R.string.send_sms_verification);
                topMobileText.setText(R.string.send_sms_confirm_failure);
                codeText.setVisibility(View.GONE);
                choiceOperatorAllLayout.setVisibility(View.GONE);
                nextButtonLoading.setVisibility(View.GONE);
                if (UserSession.getCountryCode().equals("ke")){
                    otherWayLayout.setVisibility(View.VISIBLE);
                }
                bottomLayout.setVisibility(View.VISIBLE);
                nextButtonText.setTextColor(getResources().getColor(R.color.white));
                nextButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                nextButtonLayout.setEnabled(true);
                break;
            case STATE_CONFIRM_ERROR: //错误
                topTitleText.setText(R.string.send_sms_verification);
                topMobileText.setText(R.string.send_sms_confirm_error);
                codeText.setVisibility(View.GONE);
                choiceOperatorAllLayout.setVisibility(View.GONE);
                nextButtonLoading.setVisibility(View.GONE);
                nextButtonText.setText(R.string.send_sms_confirm);
                otherWayLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                nextButtonText.setTextColor(getResources().getColor(R.color.white));
                nextButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                nextButtonLayout.setEnabled(true);
                break;
            // The button is disabled and labelled resend while the first check is in flight; the
            // countdown's ticks then switch the screen to WAITING.
            case STATE_CONFIRMING: //检验验证码:用户点击确认
                topTitleText.setText(R.string.send_sms_verification);
                topMobileText.setText(R.string.send_sms_confirming);
                codeText.setVisibility(View.GONE);
                choiceOperatorAllLayout.setVisibility(View.GONE);
                nextButtonLoading.setVisibility(View.VISIBLE);
                nextButtonText.setText(R.string.send_sms_resend_sms);
                otherWayLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                nextButtonText.setTextColor(getResources().getColor(R.color.login_btn_no_check));
                nextButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                nextButtonLayout.setEnabled(false);
                break;
            case STATE_FINISHED: //完成
                topTitleText.setText(R.string.send_sms_verification);
                topMobileText.setText(R.string.send_sms_finished);
                codeText.setVisibility(View.GONE);
                choiceOperatorAllLayout.setVisibility(View.GONE);
                nextButtonLoading.setVisibility(View.GONE);
                nextButtonText.setText(R.string.send_sms_confirm);
                otherWayLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                nextButtonText.setTextColor(getResources().getColor(R.color.white));
                nextButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                nextButtonLayout.setEnabled(true);
                break;
            default:
                break;
        }

    }

    /**
     * Sends the shown code for the account with a type for each mode: 2 for password reset, 1 for
     * registration, 3 for binding. Any other from sends nothing, so no reply arrives. Called from
     * onClick and from the retry threads.
     */
    public final void requestCheckCode() {
        if (from == 1) {//找回密码
            Api.checkCode(2, areaCode + LoginActivity.stripLeadingZero(mobile), codeText.getText().toString(), mApiHandler, "ApiHandleCheckCode"); //找回密码
        } else if (from == 2) {
            Api.checkCode(1, areaCode + LoginActivity.stripLeadingZero(mobile), codeText.getText().toString(), mApiHandler, "ApiHandleCheckCode"); //注册
        } else if (from == 3) {
            Api.checkCode(3, areaCode + LoginActivity.stripLeadingZero(mobile), codeText.getText().toString(), mApiHandler, "ApiHandleCheckCode"); //facebook绑定
        }

    }

    /**
     * Picks the number by the size of CountryUtil.getCallUsItems, not by the country code: one
     * item reads kenyaMobileText, any other size, zero included, reads mobileNumText, and null
     * gives an empty string.
     */
    public final String getSelectedPhone() {
        ArrayList<CallUsItem> callUsItems = CountryUtil.getCallUsItems();
        if (callUsItems != null) {
            if (callUsItems.size() == 1) //only kenya
                return kenyaMobileText.getText().toString();
            else //uganda
                return mobileNumText.getText().toString();
        }

        return "";
    }

    public View titleView;

    /**
     * Inflates the title bar and hides both the bar and its close icon; back clicks are still
     * wired to onClick, which finishes the screen.
     */
    public final View initTitleBar() {
        titleView = LayoutInflater.from(this).inflate(R.layout.activity_find_account_title, null, false);
        backImage = (ImageView) titleView.findViewById(R.id.find_account_back_iv);
        titleCloseImage = (ImageView) titleView.findViewById(R.id.find_account_close_iv);

        backImage.setOnClickListener(this);
        titleCloseImage.setOnClickListener(this);

        titleCloseImage.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);

        return titleView;
    }


    /**
     * Opening switches the chooser to its selected background and expanded arrow; closing goes
     * through cancel, whose listener from initOperatorDialog restores both.
     */
    public final void toggleOperatorDialog() {
        if (operatorDialog != null) {
            if (operatorDialog.isShowing()) {
                cancelOperatorDialog();
            } else {
                choiceOperatorLayout.setBackgroundResource(R.drawable.shape_send_sms_choice_mobile_to_select_bg);
                dropImage.setImageResource(R.mipmap.expanded_bg);
                operatorDialog.show();
            }
        }
    }

    public final void cancelOperatorDialog() {
        if (operatorDialog != null)
            operatorDialog.cancel();
    }

    /**
     * Must run before the first tap on the chooser and before the pre-draw listener fires, since
     * both use operatorDialog. The dialog is given operatorItems itself, which onCreate fills
     * later.
     */
    public final void initOperatorDialog() {
        operatorDialog = new OperatorPhoneChoiceDialog(this, operatorItemClickListener, operatorItems);
        operatorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                choiceOperatorLayout.setBackgroundResource(R.drawable.shape_send_sms_choice_mobile_normal_bg);
                dropImage.setImageResource(R.mipmap.collapsed_bg);
            }
        });
    }

    /**
     * 取消模态对话框
     */
    public final void cancelLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.cancel();
    }

    /**
     * 取消等待对话框
     */
    public final void cancelProgressDialog() {
        if (progressDialog != null)
            progressDialog.cancel();
    }

    /**
     * Builds the login JSON with the account, the same salted hash used for registration and
     * platform 3. The device id is Build.SERIAL, or ANDROID_ID read through mContext when the
     * serial reads "unknown".
     */
    public void loginWithPassword(Context mContext) {
        JSONObject object = new JSONObject();
        try {
            object.put("account", areaCode + LoginActivity.stripLeadingZero(mobile));
            object.put("password", MelnofenUtils.md5HashSafe(password + "E6WvGQHbHIbi9hTUp5i"));
            object.put("platform", 3);
            JSONObject device = new JSONObject();
            String serial = Build.SERIAL;
            if (serial.equals("unknown")) {
                serial = Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            device.put("udid", serial);
            object.put("device", device);
        } catch (Exception e) {
        }
        Api.loginOperate(object.toString(), mApiHandler, "ApiHandleLogin");
    }

    /**
     * Counts 60 000 ms in 1 000 ms steps on nextButtonText with the two given string resources.
     * Each tick applies WAITING; the end clears isSmsSent and applies CONFIRM_FAILURE, so the user
     * must send the code again.
     */
    public final void initResendTimer() {
        resendTimer = new SmsCountDownTimer(this, 60000L, 1000L, nextButtonText,
            R.string.send_sms_resend_sms_time, R.string.send_sms_resend_sms, new OnFinishListener() {

            @Override
            public void onFinish() {
                isSmsSent = false;
                applyState(STATE_CONFIRM_FAILURE);
            }
        }, new OnTickListener() {
                @Override
                public void onTick() {
                applyState(STATE_WAITING);
            }
        });
    }

}
