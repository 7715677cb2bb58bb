/*
 * Shows an authorization login for a request carried in the "authLogin" extra, naming the
 * requesting app by its package label. onCreate stores the secret key and fetches user info with
 * the token; the reply fills in the account number. Login saves that user, posts a login event,
 * and returns result 1, or shows a restart dialog when the account's country differs from the
 * stored area. The dialog can clear the session or save the new area and relaunch the app.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;

import app.sport.SportConfig;
import app.push.WebsocketManager;

public class AuthorizeLoginActivity  extends BaseActivity implements View.OnClickListener {
    public RelativeLayout closeLayout;
    public TextView accountNumberText;
    public TextView appNameText;
    public LinearLayout loginButton;
    public TextView useAnotherButton;
    public TextView createAccountText;
    public UserInfo userInfo;
    public CountryInfo.AuthLogin authLogin;
    public NormalDialog restartDialog = null;


    @Override
    public View initContentView() {
        View loginView = LayoutInflater.from(this).inflate(R.layout.activity_authorize_login, null);

        closeLayout = (RelativeLayout) loginView.findViewById(R.id.close);
        accountNumberText = (TextView) loginView.findViewById(R.id.acount_info_number);
        appNameText = (TextView) loginView.findViewById(R.id.acount_info_app);
        loginButton = (LinearLayout) loginView.findViewById(R.id.login_btn_ll);
        useAnotherButton = (TextView) loginView.findViewById(R.id.use_another_account);
        createAccountText = (TextView) loginView.findViewById(R.id.create_account_tv);
        closeLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        useAnotherButton.setOnClickListener(this);
        createAccountText.setOnClickListener(this);

        return loginView;
    }

    @Override
    public void onClick(View v) {
        // Declining returns result 0; a finished login returns result 1.
        if (v.equals(useAnotherButton) || v.equals(closeLayout)) {
            setResult(0);
            finish();
        } else if (v.equals(loginButton)) {
            completeLogin();
        } else if (v.equals(createAccountText)) {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle();
        setCustomTitleBgColor(Color.WHITE);
        if (getIntent() != null) {
            authLogin = (CountryInfo.AuthLogin) getIntent().getSerializableExtra("authLogin");
            if (authLogin != null) {
                appNameText.setText(getResources().getString(R.string.loging_on_app, SystemInfo.getAppLabel(authLogin.packageName)));
                if (!TextUtils.isEmpty(authLogin.token)) {
                    // The secret key is stored in the session before the user info request is
                    // sent; a missing token or request closes the screen.
                    UserSession.setSecretKey(authLogin.secretKey);
                    Api.getUserInfo(authLogin.token, mApiHandler, "ApiHandleGetUserInfo");
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // With no data, userInfo stays null and the login button does nothing.
                if (response.data == null) {
                    return;
                }
                userInfo = (UserInfo) response.data;
                accountNumberText.setText(AppUtils.normalizePhoneNumber(userInfo.username));
            }
        }
    }

    public final void completeLogin() {
        // Taps before the user info reply arrives, or after a failed one, are ignored.
        if (userInfo != null) {


            // Saved before the area check; showRestartDialog and restartApp read the country back
            // through UserSession.getUserInfo().
            UserSession.saveUserInfo(JSON.toJSONString(userInfo));
            Message message = new Message();
            message.what = EventBusAction.ACTION_LOGIN;
            EventBusUtils.sendEvent(message);
            if (SportConfig.enabled) {
                ToastUtils.showToast(userInfo.toString());
            }
            // An account from another region needs an app restart
            if(!UserSession.getAreaInfo().equals(userInfo.country)){
                showRestartDialog();
            }else{
                setResult(1);
                finish();
            }
        }
    }

    /**
     * The new area is stored first so the relaunched app starts in that region; the socket is
     * closed and unbound, MainActivity is started in a new task, and then the current process is
     * killed.
     */
    public final void restartApp(){
        UserSession.setAreaInfo(UserSession.getUserInfo().country);
        WebsocketManager.getInstance().closeSocket();
        WebsocketManager.getInstance().unbind();
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Created once and reused; the text is refreshed on each show, using the country alias when
     * the user's country is found and a fixed message otherwise.
     */
    public final void showRestartDialog() {
        if (restartDialog == null) {
            restartDialog = new NormalDialog(this, this.dialogClickListener);
            restartDialog.setFirstButtonText("Cancel");
            restartDialog.setSecondButtonText("OK");
        }
        if(UserSession.getUserInfo()!=null){
            CountryInfo.CountryBean country = AppConfig.findCountryByName(UserSession.getUserInfo().country);
            if(country!=null){
                restartDialog.setContentText(
                        String.format(
                                getResources().getString(R.string.login_login_restart_content),country.getAlias()
                        )
                );
            }else{
                restartDialog.setContentText("Change region need restart Northwind!");
            }

        }else{
            restartDialog.setContentText("Change region need restart Northwind!");
        }

        restartDialog.show();

    }
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId()== R.id.dialog_normal_first_btn_tv){
                // Cancel clears the session, which undoes the login saved by completeLogin, and
                // leaves this screen open with no result set.
                restartDialog.dismiss();
                UserSession.clearUserSession();
            } else if(v.getId()== R.id.dialog_normal_second_btn_tv){
                restartApp();
            }
        }
    };
}
