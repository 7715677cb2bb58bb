/*
 * Exposes methods to JavaScript running in a WebView. Some return login state, country, token,
 * secret key, user info and stored device values straight from preference helpers. Others forward
 * page actions to a JsBridgeCallback set through setCallback, and a few post EventBus messages.
 * Every forwarding method checks the callback for null first, so calls made before setCallback are
 * dropped silently. The WebView invokes @JavascriptInterface methods on a background thread, so
 * callback implementations that touch views must move that work to the UI thread.
 */
package com.melnofen.android.webview;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.PrefStore;

import org.json.JSONObject;

import country.CountryCheck;

public class WebViewJsBridge {

    /**
     * Set through setCallback and read at call time by every forwarding method, so replacing it
     * redirects later JavaScript calls.
     */
    public JsBridgeCallback callback;

    /**
     * Package name that checkOPayAppInstalled passes to InstallUtils.canLaunchApp; the field is
     * public, so callers can change which package is checked.
     */
    public String opayPackage = "team.opay.pay";

    /**
     * Receiver for page actions; each bridge method maps to one callback method, except closeUi
     * and closeSignUi, which both call closeUi3.
     */
    public interface JsBridgeCallback {
        void claimWelcomeBonus(String origis);
        void collectSportsBonus(String origis);
        void collectCasinoBonus(String origis);
        void closeRegisterBonusDialog(String origis);
        void simpleDeposit3(String amount, String msisdn, String dayBalanceLast, String type);
        void depositWelcomeBonus(String origis);
        void openOtherViewer(String url);

        void openPage3(String pagename);
        void closeUi3();

        void showWhatsApp2();
        void setDepositTypeName(String appIds);
        void makeUssdCall(String msisdn);
        void makeCall(String msisdn);
        void activityOpenPage(String jsonRef);
        void jumpToOPayApp();
        void jumpToBrowser(String url);
        void openPageWithTitle(String url,String pkgName);


    }

    /**
     * Returns this so the bridge can be created, given a callback and handed to the WebView in one
     * expression.
     */
    public WebViewJsBridge setCallback(JsBridgeCallback listener) {
        this.callback = listener;
        return this;
    }

    @JavascriptInterface
    public String getToken() {
        return CountryPrefs.getToken();
    }

    @JavascriptInterface
    public int getLoginedHistory() {
        // Returns 1 only when no user is logged in now but the stored int "isLogin" is 1. For
        // example, isLogin() false with a stored value of 1 gives 1, while a logged-in user or a
        // stored value of 0 or absent (default 0) gives 0.
        if (!isLogin() && PrefStore.getInt2("isLogin", 0) == 1) {
            return 1;
        }
        return 0;
    }

    @JavascriptInterface
    public String getCountry() {
        return CountryPrefs.getCountry();
    }

    @JavascriptInterface
    public String getSecretKey() {
        return CountryPrefs.getSecretKey();
    }

    @JavascriptInterface
    public void toOtherViewer(final String url){
        if(callback!=null){
            callback.openOtherViewer(url);
        }
    }

    @JavascriptInterface
    public void simpleDeposit(final String amount,final String msisdn,final String dayBalanceLast,final String type){
        if(callback!=null){
            callback.simpleDeposit3(amount,msisdn,dayBalanceLast,type);
        }
    }

    @JavascriptInterface
    public void closeRegisterBonusDialogUi(final String bonus){
        if(callback!=null){
            callback.closeRegisterBonusDialog(bonus);
        }
    }
    @JavascriptInterface
    public void welcomeBonusBtnDepositNow(final String casinoBonus){
        if(callback!=null){
            callback.depositWelcomeBonus(casinoBonus);
        }
    }
    @JavascriptInterface
    public void depositBonusBtnCollectSportsBonus(final String sportsBonus){
        if(callback!=null){
            callback.collectSportsBonus(sportsBonus);
        }
    }
    @JavascriptInterface
    public void depositBonusBtnCollectCasinoBonus(final String casinoBonus){
        if(callback!=null){
            callback.collectCasinoBonus(casinoBonus);
        }
    }
    @JavascriptInterface
    public void welcomeBonusBtnClaim(final String bonus){
        if(callback!=null){
            callback.claimWelcomeBonus(bonus);
        }
    }
    @JavascriptInterface
    public void closeUi(){
        if(callback!=null){
            callback.closeUi3();
        }
    }

    /**
     * Calls the same closeUi3 as closeUi, so both JavaScript names close the page the same way.
     */
    @JavascriptInterface
    public void closeSignUi(){
        if(callback!=null){
            callback.closeUi3();
        }
    }

    @JavascriptInterface
    public void openPage(final String pageName) {
        if (callback != null) {
            callback.openPage3(pageName);
        }
    }

    /**
     * 是否已登录
     */
    @JavascriptInterface
    public boolean isLogin() {
        return CountryPrefs.isLogin();
    }

    @JavascriptInterface
    public void clearLogin(){
        CountryPrefs.clearLogin();
    }

    /**
     * 显示AI帮助
     */
    @JavascriptInterface
    public void showAIHelp() {
        AppUtils.openAiHelpConversation();
    }

    /**
     * 上报firebaseToken
     */
    @JavascriptInterface
    public String sendFireBaseContent() {
        // Serialises a DeviceInfo with fastjson, holding the stored time under "fileBaseTokenTime"
        // (0 when absent) and the token under "fireBaseToken" (empty when absent);
        // sendRegisterContent builds the same object, so both return identical output.
        DeviceInfo info = new DeviceInfo();
        info.setFireBaseTime(PrefStore.getLong2("fileBaseTokenTime",0));
        info.setFireBaseToken(PrefStore.getString("fireBaseToken",""));
        return JSON.toJSONString(info);
    }

    /**
     * 返回firebase信息
     */
    @JavascriptInterface
    public String sendRegisterContent() {
        DeviceInfo info = new DeviceInfo();
        info.setFireBaseTime(PrefStore.getLong2("fileBaseTokenTime",0));
        info.setFireBaseToken(PrefStore.getString("fireBaseToken",""));
        return JSON.toJSONString(info);
    }

    /**
     * 判断OPay是否安装
     * @return isInstall
     */
    @JavascriptInterface
    public boolean checkOPayAppInstalled() {
        // Uses MyApp.instance as the context for the launch check of the package in opayPackage.
        boolean isInstall = InstallUtils.canLaunchApp(MyApp.instance, opayPackage);
        return isInstall;
    }

    /**
     * 获取userinfo
     */
    @JavascriptInterface
    public String getUserInfo() {
        // Returns the raw stored string under "userInfo", or an empty string when nothing is
        // stored; no parsing happens here.
        return PrefStore.getString("userInfo", "");
    }


    @JavascriptInterface
    public void openMakeUssd(String msisdn) {
        if (callback != null) {
            callback.makeUssdCall(msisdn);
        }
    }


    @JavascriptInterface
    public void openMakeCall(String msisdn) {
        if (callback != null) {
            callback.makeCall(msisdn);
        }
    }

    /**
     * 跳转OPay
     */
    @JavascriptInterface
    public void jumpOPayApp() {
        if (callback != null) {
            callback.jumpToOPayApp();
        }
    };

    /**
     * 跳转到外部浏览器
     */
    @JavascriptInterface
    public void JumpToBrowser(String url) {
        if (callback != null) {
            callback.jumpToBrowser(url);
        }
    };

    /**
     * 显示WhatsApp
     */
    @JavascriptInterface
    public void showWhatsApp() {
        if (callback != null) {
            callback.showWhatsApp2();
        }
    };



    /**
     * 处理活动页跳转
     */
    @JavascriptInterface
    public void handleActivityActionOpenPage(String json) {
        if (callback != null) {
            // The JSON string is passed through unparsed, so the callback decides its format.
            callback.activityOpenPage(json);
        }
    }


    /**
     * 处理带标题的活动页跳转
     */
    @JavascriptInterface
    public void handleActivityActionWithTitleOpenPage(String url,String pkgName) {
        if (callback != null) {
            callback.openPageWithTitle(url,pkgName);
        }
    }

    /**
     * 设置三方支付类型
     */
    @JavascriptInterface
    public void setCurrentDepositTypeName(String type) {
        if (callback != null) {
            callback.setDepositTypeName(type);
        }
    }

    /**
     * 设置三方支付结果
     */
    @JavascriptInterface
    public void setComprehensiveQuickPaymentResult(int result) {
        // Only a result of 0 posts an event, with what set to 52; any other value is ignored and
        // nothing is sent.
        if (result == 0) {
            Message message = new Message();
            message.what = 52;
            EventBusUtils.sendEvent(message);
        }
    }

    /**
     * 第三方支付调起使用
     * @return JSON，含 platform、token、country、secret、amount；出错时为空字符串
     */
    @JavascriptInterface
    public String getComprehensiveQuickPaymentInfo() {
        try {
            // Builds a JSON object from the same token, country and secret key the getters above
            // return, with platform fixed at "7" and the amount from CountryCheck. Any exception,
            // such as a JSONException from put, makes the method return an empty string instead of
            // partial JSON, so the page must treat "" as failure.
            String amount = CountryCheck.getAmount();
            // When AppUtils.isEmpty reports the amount as empty, it is sent as "0", giving
            // "amount":"0".
            if(AppUtils.isEmpty(amount)){
                amount="0";
            }
            JSONObject json = new JSONObject();
            json.put("platform", "7");
            json.put("token", CountryPrefs.getToken());
            json.put("country", CountryPrefs.getCountry());
            json.put("secret", CountryPrefs.getSecretKey());
            json.put("amount", amount);
            return json.toString();
        }catch (Exception e){
            return "";
        }
    }

    @JavascriptInterface
    public void bindFaceBookLogin(String gamePrivateCode) {
        Message message = new Message();
        message.what = EventBusAction.ACTION_BIND_FACEBOOK;
        // The code string from the page travels in message.obj to whichever EventBus subscriber
        // handles ACTION_BIND_FACEBOOK.
        message.obj = gamePrivateCode;
        EventBusUtils.sendEvent(message);
    }

    @JavascriptInterface
    public void shareActiveContent(String content) {
        Message message = new Message();
        message.what = EventBusAction.ACTION_SHARE_NEW;
        // The shared content string travels in message.obj, in the same way as the bind message
        // above.
        message.obj = content;
        EventBusUtils.sendEvent(message);
    }

    @JavascriptInterface
    public void ngRechargeCancel() {
        Message message = new Message();
        message.what = EventBusAction.ACTION_NG_RECHARGE_CANCEL;
        // The cancel event is posted first; then ActivityStack finishes whichever activity it
        // holds as current.
        EventBusUtils.sendEvent(message);
        ActivityStack.getInstance().finishCurrent();
    }


}
