/*
 * Reads and writes the signed-in user's state in PrefStore. The user counts as logged in when
 * getUserInfo parses a stored "userInfo" string, and it parses anew on each call, so every
 * login-dependent getter follows the latest write. The country code, taken from the app name, the
 * user, the chosen area or the channel, feeds the platform id, tourist keys and national lookups.
 * logout clears the session and notifies listeners; logoutAndRestart also wipes caches, the bet
 * slip and the socket before restarting the process.
 */
package com.melnofen.android.uitls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.cache.ACache;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;

import jalvedor.JalveDorManager;
import locale.LocaleContextWrapper;
import app.push.WebsocketManager;
import app.tracking.FcmTokenManager;

import me.jessyan.autosize.R;

/**
 * 用户信息，Key相关
 */
public class UserSession {
    /**
     * Removing userInfo is what makes isLoggedIn false; isLogin and RegisterMobile are reset
     * alongside it.
     */
    public static void clearUserSession() {
        PrefStore.remove("userInfo");
        PrefStore.putInt("isLogin", 0);
        PrefStore.putString("RegisterMobile", "");
    }

    public static String getPlatformId() {
        // Only "ug" gives "256"; every other country code, including "ke", gives "254".
        if (UserSession.getCountryCode().equals("ug")) {
            return "256";
        }
        return "254";
    }

    public static String getAuthKey() {
        // Logged-out callers get an empty key even when one is stored.
        if (UserSession.isLoggedIn())
            return PrefStore.getString2("sp_auth_key", "");
        return "";
    }

    public static String getCountryCode() {
        // An app named "SampleApp" always reports "ug", before any stored data is consulted.
        if (MyApp.instance.getResources().getString(R.string.app_name).equals("SampleApp")) {
            return "ug";
        }

        // The user's country is checked first, then the stored area, then the channel. A logged-in
        // user with a blank country gives "ke", as does a stored but blank area; with no user and
        // no area the channel decides.
        UserInfo userInfo = UserSession.getUserInfo();
        if (userInfo != null) {
            return CommonUtils.isBlank(userInfo.country) ? "ke" : userInfo.country;
        }
        //所选的地区
        if (PrefStore.contains2("area_info")) {
            return CommonUtils.isBlank(UserSession.getAreaInfo()) ? "ke" : UserSession.getAreaInfo();
        }

        return CommonUtils.getChannel();
    }

    public static String getCountry() {
        return getCountryCode();
    }

    public static String getCountryByDefault() {
        return getCountryCode();
    }

    public static String getCurrency() {
        return CountryUtil.getCurrencyUnit();
    }

    public static String getIpCountry() {
        // Defaults to "gh" when no IP country has been saved.
        return PrefStore.getString2("SP_IP_COUNTRY", "gh");
    }

    public static String getSignKey() {
        return getSecretKey();
    }

    public static String getSecretKey() {
        return PrefStore.getString2("sp_secret_key", "");
    }

    public static String getToken() {
        UserInfo userInfo = UserSession.getUserInfo();
        return userInfo != null ? userInfo.token : "";
    }

    public static String getTouristsSecretKey() {
        // Tourist credentials are stored per country, with the code appended to the key, and
        // returned URI-encoded; missing or blank ones give an empty string.
        String secretKey = PrefStore.getString2("touristsSecretKey" + UserSession.getCountryCode(), null);
        if (!CommonUtils.isBlank(secretKey)) {
            return Uri.encode(secretKey);
        }
        return "";
    }

    public static String getTouristsToken() {
        String token = PrefStore.getString2("touristsToken" + UserSession.getCountryCode(), null);
        if (!CommonUtils.isBlank(token)) {
            return Uri.encode(token);
        }
        return "";
    }

    public static UserInfo getUserInfo() {
        String strInfo = PrefStore.getString2("userInfo", "");
        // An empty or absent entry means logged out; otherwise the JSON is parsed on every call.
        if (TextUtils.isEmpty(strInfo)) return null;
        return JSON.parseObject(strInfo, UserInfo.class);
    }


    public static boolean isBettingEnabled() {
        if (UserSession.isLoggedIn())
            return PrefStore.getBoolean2("sp_Betting_key", false);
        return false;
    }


    public static boolean isLoggedIn() {
        return UserSession.getUserInfo() != null;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Stored under "userInfo", the key getUserInfo reads.
     */
    public static void saveUserInfo(String json) {
        PrefStore.putString("userInfo", json);
    }

    public static boolean isGoogleOpen() {
        UserInfo userInfo = UserSession.getUserInfo();
        return userInfo != null && userInfo.googleOpen;
    }

    public static void logout() {
        UserSession.clearUserSession();
        PrefStore.remove("sp_Betting_key");
        PrefStore.remove("sp_secret_key");
        Message msg = new Message();
        msg.what = EventBusAction.ACTION_LOGIN_OUT;
        // Listeners hear ACTION_LOGIN_OUT through the event bus only after the stored keys are
        // gone.
        EventBusUtils.sendEvent(msg);
    }

    public static void setBettingKey(boolean value) {
        PrefStore.putBoolean("sp_Betting_key", value);
    }

    public static void onLogin(String data) {
        // userInfo must be saved first, since getToken reads the token back from it for the socket
        // login message.
        PrefStore.putString("userInfo", data);

        WebsocketManager.getInstance().sendMessage("user_login", UserSession.getToken());

        FcmTokenManager.getInstance().fetchAndReportToken();

        RechargeManageUtils.INSTANCE.onRecharge();
    }

    public static void setAreaInfo(String value) {
        PrefStore.putString("area_info", value);
    }

    /**
     * 切换国家：清除用户及投注单相关数据后重启应用
     *
     * @param value
     */
    public static void logoutAndRestart(Context context, String value) {
        // Everything tied to the old country is cleared before the restart: the betting key, the
        // cache, the bet slip entries, the stake strings, the message count and the user; then the
        // socket is closed and unbound.
        PrefStore.remove("sp_Betting_key");
        LocaleContextWrapper.getInstance().switchCountry(value);
        ACache.get(MyApp.instance).clear();
        PrefStore.remove("sp_bet_slip_serializable");
        PrefStore.remove("sp_bet_slip_addtime_serializable");
        PrefStore.remove("sp_jalvedor_tab_select");
        PrefStore.remove("message_num");
        PrefStore.remove("userInfo");
        PrefStore.remove("sp_jalvedor_per_stake_String");
        PrefStore.remove("sp_jalvedor_per_stake_String_multiple");
        // The new area is stored so getCountryCode picks it up after the restart when no user is
        // saved.
        UserSession.setAreaInfo(value);
        JalveDorManager.clearSlip();
        WebsocketManager.getInstance().closeSocket();
        WebsocketManager.getInstance().unbind();
        UserSession.clearUserSession();

        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start work from any context, not just an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Killing the process last discards all in-memory state, so only the updated preferences
        // carry over.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void setIpCountry(String ipCountry) {
        PrefStore.putString("SP_IP_COUNTRY", ipCountry);
    }

    public static void setSecretKey(String value) {
        PrefStore.putString("sp_secret_key", value);
    }

    public static void setAuthKey(String value) {
        PrefStore.putString("sp_auth_key", value);
    }

    public static String getNationalName() {
        return GlobalData.getNationalName(UserSession.getCountryCode());
    }

    public static String getNationalDisplayName() {
        return GlobalData.getNationalName(UserSession.getCountryCode());
    }

    public static String getNationalPhone() {
        return GlobalData.getNationalPhone(UserSession.getCountryCode());
    }

    public static boolean checkLoggedIn(Context context) {
        UserInfo userInfo = UserSession.getUserInfo();
        // With no saved user it opens LoginActivity and returns false, so callers should stop
        // their action on false.
        if (!(userInfo != null)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return (userInfo != null);
    }

    public static String getAreaInfoOrEmpty() {
        return PrefStore.getString2("area_info", "");
    }

    public static String getAreaInfo() {
        // Falls back to the channel when no area has been chosen; getAreaInfoOrEmpty gives an
        // empty string in that case.
        return PrefStore.getString2(
            "area_info",
            CommonUtils.getChannel()
        );
    }
}
