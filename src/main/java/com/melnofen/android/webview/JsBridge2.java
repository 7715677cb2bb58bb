/*
 * Exposes methods to JavaScript in a WebView, where an instance is registered as a named interface
 * object. UI actions are forwarded to an optional BridgeListener set through setListener, and each
 * one is silently dropped while no listener is set. Other calls post Message events through
 * EventBusUtils, or read and write session and preference data directly, returning strings, ints
 * or booleans to the page. Methods marked @JavascriptInterface are invoked on a WebView background
 * thread, so a listener that touches views must switch to the UI thread itself.
 */
package com.melnofen.android.webview;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;

public class JsBridge2 {
    /**
     * Null until setListener is called; every forwarding method checks it before calling through.
     */
    public BridgeListener listener;
    public String opayPackage = "team.opay.pay";

    public interface BridgeListener {

        void openVirtualFootball2();

        void openDepositView2();

        void toOtherViewer2(String url);

        void openPage2(String url);

        void hideSelfIframe2();

        void simpleDeposit2(String depositType, String payAmount, String payBonus, String configSuffix);

        void updateJalvedorNum(int num);

        void closeUi2();

        void jumpToBrowser(String s);

        void invokeOpayApp2();

    }

    @JavascriptInterface
    public void openVirtualFootball() {
        if (listener != null) {
            listener.openVirtualFootball2();
        }
    }

    @JavascriptInterface
    public void hideSelfIframe() {
        if (listener != null) {
            listener.hideSelfIframe2();
        }
    }


    @JavascriptInterface
    public void toOtherViewer(String url) {
        if (listener != null) {
            listener.toOtherViewer2(url);
        }
    }


    @JavascriptInterface
    public void openPage(String url) {
        if (listener != null) {
            listener.openPage2(url);
        }
    }

    @JavascriptInterface
    public void openDepositView() {
        if (listener != null) {
            listener.openDepositView2();
        }
    }

    @JavascriptInterface
    public void simpleDeposit(String depositType, String payAmount, String payBonus, String configSuffix) {
        if (listener != null) {
            listener.simpleDeposit2(depositType, payAmount, payBonus, configSuffix);
        }
    }


    /**
     * The page-facing name differs from the listener method it calls; JavaScript must call
     * updateBetlispNum.
     */
    @JavascriptInterface
    public void updateBetlispNum(int num) {
        if (listener != null) {
            listener.updateJalvedorNum(num);
        }
    }


    @JavascriptInterface
    public void closeUi() {
        if (listener != null) {
            listener.closeUi2();
        }
    }


    //1表示曾经登录过但当前已退出登录，否则返回0
    @JavascriptInterface
    public int getLoginedHistory() {
        // Example: UserSession reports logged out and the stored "isLogin" int is 1, so the page
        // gets 1. If the session is active, or the stored value is 0 or absent (default 0), the
        // page gets 0.
        if (!this.isLogin() && PrefStore.getInt2("isLogin", 0) == 1) {
            return 1;
        }
        return 0;
    }

    @JavascriptInterface
    public void bindFaceBookLogin(String token) {
        // The token travels in message.obj, and subscribers tell this event apart by message.what.
        Message message = new Message();
        message.what = EventBusAction.ACTION_BIND_FACEBOOK;
        message.obj = token;
        EventBusUtils.sendEvent(message);
    }


    @JavascriptInterface
    public void ngRechargeCancel() {
        Message message = new Message();
        message.what = EventBusAction.ACTION_NG_RECHARGE_CANCEL;
        EventBusUtils.sendEvent(message);
        // Runs only after the cancel event has been posted.
        ActivityStack.getInstance().finishCurrent();

    }


    @JavascriptInterface
    public void JumpToBrowser(String url) {
        if (listener != null) {
            listener.jumpToBrowser(url);
        }
    }

    @JavascriptInterface
    public void invokeOpayApp() {

        if (listener != null) {
            listener.invokeOpayApp2();

        }
    }
    //H5 check opay is installed or not
    @JavascriptInterface
    public boolean checkOPayAppInstalled() {

        // Checks the package held in opayPackage against the application context from
        // MyApp.instance.
        return InstallUtils.canLaunchApp(MyApp.instance, opayPackage);
    }

    @JavascriptInterface
    public void shareActiveContent(String url) {
        Message message = new Message();
        message.what = EventBusAction.ACTION_SHARE_NEW;
        message.obj = url;
        EventBusUtils.sendEvent(message);
    }


    /**
     * Returns this so creation and listener setup can be chained, as in new
     * JsBridge2().setListener(l).
     */
    public JsBridge2 setListener(BridgeListener listener) {
        this.listener = listener;
        return this;
    }

    //查看app端是否安装了其他app
    @JavascriptInterface
    public boolean checkAppInstalled(String packageName) {
        // Returns the negation of what DisplayUtil.launchApp returns for the given package name.
        return !DisplayUtil.launchApp(packageName);
    }


    @JavascriptInterface
    public String sendFireBaseContent() {
        // Packs the stored token time (key "fileBaseTokenTime", default 0) and the token (default
        // empty string) into a DeviceInfo, then serializes it with fastjson.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setFireBaseTime(PrefStore.getLong2("fileBaseTokenTime", 0));
        deviceInfo.setFireBaseToken(PrefStore.getString2("fireBaseToken", ""));
        return JSON.toJSONString(deviceInfo);
    }

    @JavascriptInterface
    public String sendRegisterContent() {
        // Builds the same JSON as sendFireBaseContent from the same two preference keys.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setFireBaseTime(PrefStore.getLong2("fileBaseTokenTime", 0));
        deviceInfo.setFireBaseToken(PrefStore.getString2("fireBaseToken", ""));
        return JSON.toJSONString(deviceInfo);
    }


    @JavascriptInterface
    public String getUserInfo() {
        // Returns the raw stored user JSON, or an empty string when nothing is saved.
        return PrefStore.getString2("userInfo", "");
    }

    @JavascriptInterface
    public String getCountry() {
        return UserSession.getCountryCode();
    }

    @JavascriptInterface
    public String getToken() {
        return UserSession.getToken();
    }

    @JavascriptInterface
    public String getSecretKey() {
        return UserSession.getSecretKey();
    }

    @JavascriptInterface
    public boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    @JavascriptInterface
    public void clearLogin() {
        UserSession.logout();
    }

    @JavascriptInterface
    public void actionUpdateBalance(String money) {
        // Does nothing when there is no session user. Otherwise the page's balance string replaces
        // the stored one, the whole object is re-serialized and saved through UserSession.onLogin,
        // and only then is ACTION_BALANCE_CHANGE posted, so subscribers read the updated value.
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            userInfo.balance = money;
            UserSession.onLogin(JSON.toJSONString(userInfo));
            Message message = new Message();
            message.what = EventBusAction.ACTION_BALANCE_CHANGE;
            EventBusUtils.sendEvent(message);
        }


    }


}
