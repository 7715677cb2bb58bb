package com.melnofen.android.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.CasinoMeunBean;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.FreeBetShareData;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.NewRegisterShowFloatBean;
import com.melnofen.android.api.bean.ResRegionalData;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.withdraw.HubtelWithdrawTaxInfo;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.PrefStore;

import java.io.IOException;
import java.util.HashMap;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

import v8.MarketNameMapping;

/**
 * Static builders for every backend call. Each call posts its result to a Handler under msgTag via
 * startHttpRequest, or hands the raw Callback to startHttpRequestExt in the _CM variants. The host
 * fields are plain static strings and must be set before any call, because StringBuilder appends a
 * null host as the text "null".
 */
public class Api {
    public static String HOST;
    public static String JUDGE_REGIONAL_HOST;
    public static String kXOX;
    public static String LOGIN_HOST;
    private static final MediaType MEDIA_TYPE_JSON;

    public static void getSyncPhoneNum(JSONObject jSONObject, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/bang/upvs?");
        addCommonParam(url);

        String token = UserSession.getToken();
        String postJsonStr = jSONObject.toString();
        // The signature and the body share the one postJsonStr. If the JSON is edited after this
        // point, the body sent no longer matches what was signed. sign[0] goes out as "time" and
        // sign[1] as "r".
        String[] sign = getSignByJson(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getSystemInfoData(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/system/systemInfo?");
        addCommonParam(url);
        Request request;
        // The token header is added only for logged-in users. Otherwise the request goes out with
        // no token.
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder()
                    .url(url.toString())
                    .g("token", UserSession.getToken())
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url.toString())
                    .build();
        }
        startHttpRequest(request, CountryInfo.class, handler, msgTag);
    }

    /**
     * Same request as getSystemInfoData, but the raw OkHttp Callback receives the response instead
     * of a Handler message.
     */
    public static void getSystemInfoData_CM(Callback callback) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/system/systemInfo?");
        addCommonParam(url);
        Request request;
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder()
                    .url(url.toString())
                    .g("token", UserSession.getToken())
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url.toString())
                    .build();
        }
        startHttpRequestExt(request, callback);
    }

    public static void getSystemTime(Handler handler, String msgTag) {
        String host = LOGIN_HOST;
        String token = UserSession.getToken();
        // Targets LOGIN_HOST, not HOST. The token is sent without a signature.
        Request request = new Request.Builder()
                .url(host + "/api/bet/system/time?")
                .a("token", token)
                .d()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getTipDialogContent(String showPosition, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/activity/groupByPosition?");
        addCommonParam(url);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("showPositions", showPosition);
            jObject.put("country", UserSession.getCountry());
            jObject.put("platform", "app");
            jObject.put("channel", MelnofenUtils.getChannel());
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 167);
        }

        String token = UserSession.getToken();
        String postJsonStr = jObject.toString();
        String[] sign = getSignByJson(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, HomeGroupTipData.class, handler, msgTag);
    }

    /**
     * Same request as getTipDialogContent, delivered to a raw Callback.
     */
    public static void getTipDialogContent_CM(String showPosition, Callback callback) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/activity/groupByPosition?");
        addCommonParam(url);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("showPositions", showPosition);
            jObject.put("country", UserSession.getCountry());
            jObject.put("platform", "app");
            jObject.put("channel", MelnofenUtils.getChannel());
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 167);
        }

        String token = UserSession.getToken();
        String postJsonStr = jObject.toString();
        String[] sign = getSignByJson(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequestExt(request, callback);
    }

    public static void getTopMatches(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/bang/topMatches?");
        addCommonParam(url);

        String token = UserSession.getToken();
        // The request carries no parameters, so the signature is taken over an empty form.
        String[] sign = getSignByForm(token, new FormBody.Builder().build());
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .d()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getTouristsOneTouchGameUrl(Handler handler, String msgTag, String gameId) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/partner/user/getOneTouchGameUrl?");
        addCommonParam(url);
        // These query parameters are mirrored one-for-one in the FormBody below. That form only
        // feeds the signature and is never sent. Keys and values in the URL and the form must stay
        // identical, and the values are not URL-encoded, so gameId must not contain '&', '=' or
        // spaces.
        url.append(String.format("&gameId=%s", gameId))
                .append(String.format("&lobbyUrl=%s", "lobbyUrl"));

        FormBody body = new FormBody.Builder()
                .a("gameId", gameId)
                .a("lobbyUrl", "lobbyUrl")
                .build();
        // Signs with the stored tourist token rather than the session token. Falls back to "" when
        // none is stored.
        String token = PrefStore.getString("touristsToken", "");
        String[] sign = getSignByGetForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .d()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getTranslateData(Handler handler, String lang, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/i18n/resolver/getTranslateData?");
        addCommonParam(url);
        // lang appears both in the query and in the signed form, and the two must match.
        url.append(String.format("&lang=%s", lang));

        FormBody body = new FormBody.Builder()
                .a("lang", lang)
                .build();
        String token = UserSession.getToken();
        String[] sign = getSignByGetForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .d()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getTwoCoupon(Handler handler, String msgTag) {
        // A new DeviceInfo is created per call, and only its device id goes into the signed JSON
        // body.
        DeviceInfo deviceMgr = new DeviceInfo();
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/coupon/two/info?");
        addCommonParam(url);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("deviceId", deviceMgr.getUdid());
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 121);
        }

        String token = UserSession.getToken();
        String postJsonStr = jObject.toString();
        String[] sign = getSignByJson(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, BannerData.class, handler, msgTag);
    }

    public static void getUgKYC(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/user/getNinInfo?");
        addCommonParam(url);

        // Signs and sends the empty object "{}".
        JSONObject jObject = new JSONObject();
        String token = UserSession.getToken();
        String postJsonStr = jObject.toString();
        String[] sign = getSignByJson(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, HashMap.class, handler, msgTag);
    }

    public static void getUgKycSwitch(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/nin/switch?country=ug&");
        addCommonParam(url);

        new FormBody.Builder().a("country", "ug").build();

        Request request = new Request.Builder()
                .url(url.toString())
                .d()
                .build();
        startHttpRequest(request, MelnofenResponse.class, handler, msgTag);

    }

    private static String getUserAgent() {
        String userAgent = "";
        try {
            userAgent = WebSettings.getDefaultUserAgent(MyApp.instance);
        } catch (Exception e) {
            // Used when WebView's default agent cannot be read, for example when no WebView
            // provider is available.
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void getUserDepositTokenList(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/payments/paystack/userDepositTokenList?");
        addCommonParam(url);
        String token = UserSession.getToken();
        FormBody body = new FormBody.Builder()
                .build();
        String[] sign = getSignByForm(token, body);
        // Signed over an empty form, and that same empty form is sent as the body.
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(body)
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getUserExistNewBonusStatus(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/bonus/getUserExistNewBonusStatus?");
        addCommonParam(url);
        // The form is empty and is used only to compute the signature. The request itself carries
        // no body.
        FormBody body = new FormBody.Builder().build();
        String[] sign = getSignByGetForm(UserSession.getToken(), body);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", UserSession.getToken())
                .g("time", sign[0])
                .g("r", sign[1])
                .d()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getUserInfo(String token, Handler handler, String msgTag) {
        // An empty token returns without a request, so nothing is ever posted for msgTag.
        // getUserInfoToSave has no such check.
        if (MelnofenUtils.isEmpty(token)) {
            return;
        }

        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/user/userInfo?");
        addCommonParam(url);
        FormBody body = new FormBody.Builder()
                .a("platform", "7")
                .build();
        String[] sign = getSignByForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(body)
                .build();
        startHttpRequest(request, UserInfo.class, handler, msgTag);
    }

    public static void getUserInfoToSave(String token, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/user/userInfo?");
        addCommonParam(url);
        FormBody body = new FormBody.Builder()
                .a("isLogin", "true")
                .a("platform", "7")
                .build();
        String[] sign = getSignByForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(body)
                .build();
        startHttpRequest(request, UserInfo.class, handler, msgTag);
    }

    public static void getWithdrawKeHistory(Handler handler, String msgTag) {
        String host = LOGIN_HOST;
        // No common parameters and no signature, only the token.
        Request request = new Request.Builder()
                .url(host + "/api/payments/defaultWithdrawtype")
                .a("token", UserSession.getToken())
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getXGameCategory(Handler handler, String msgTag) {
        String host = LOGIN_HOST;
        // These game-list calls skip addCommonParam and send no token or signature. The country is
        // put into the query unencoded.
        String params = String.format("country=%s", UserSession.getCountry());
        Request request = new Request.Builder()
                .url(host + "/api/game/getCategory?" + params)
                .d()
                .build();
        startHttpRequest(request, CasinoMeunBean.class, handler, msgTag);
    }

    public static void getXGameList(Handler handler, int categoryId, int pageIndex, int pageSize, String msgTag) {
        String host = LOGIN_HOST;
        // pageSize is caller-supplied here, unlike getZZGameList.
        String params = String.format("country=%s", UserSession.getCountry())
                + "&categoryId=" + categoryId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        Request request = new Request.Builder()
                .url(host + "/api/game/getGameList?" + params)
                .d()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getXHotEvents(Handler handler, String msgTag) {
        String host = LOGIN_HOST;
        String params = String.format("country=%s", UserSession.getCountry());
        Request request = new Request.Builder()
                .url(host + "/api/game/hamburger/active?" + params)
                .d()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getZZGameList(Handler handler, int category, int nextCategory, int page, String msgTag) {
        String host = LOGIN_HOST;
        String params = String.format("country=%s", UserSession.getCountry())
                + "&category=" + category + "&nextcategory=" + nextCategory + "&page=" + page + "&size=20";
        Request request = new Request.Builder()
                .url(host + "/api/center/user/pagegames?" + params)
                .d()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void getaAtivitylist(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/activity/list?");
        addCommonParam(url);
        // These four fields are both signed and sent as the form body, so any change to them
        // changes the signature.
        FormBody body = new FormBody.Builder()
                .a("platform", "h5")
                .a("showPosition", "H5MePagePosition")
                .a("country", UserSession.getCountry())
                .a("channel", "all")
                .build();
        String[] sign = getSignByForm(UserSession.getToken(), body);
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", UserSession.getToken())
                .a("time", sign[0])
                .a("r", sign[1])
                .j(body)
                .build();
        startHttpRequest(request, BannerData.class, handler, msgTag);
    }

    public static void getxoxconfig(Handler handler, String msgTag) {
        // Built path-first, then the host is inserted in front, giving LOGIN_HOST +
        // "/api/payments/ng/" + kXOX + "_config?".
        StringBuilder url = new StringBuilder()
                .append("/api/payments/ng/" + kXOX + "_config?")
                .insert(0, LOGIN_HOST);
        addCommonParam(url);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("type", "bet");
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 121);
        }

        String token = UserSession.getToken();
        String postJsonStr = jObject.toString();
        String[] sign = getSignByJson(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void goFreeBetShare(Handler handler, int times, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/freeBet/share");

        String token = UserSession.getToken();

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("times", times);
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 157);
        }

        String postJsonStr = jObject.toString();
        String[] sign = getSignByJsonNoVersion(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, FreeBetShareData.class, handler, msgTag);
    }

    public static void hubtelWithdrawTax(double amount, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(String.format("/api/payments/hubtel/withdrawTax?amount=%s&", amount))
                .insert(0, LOGIN_HOST);
        addCommonParam(url);
        FormBody body = new FormBody.Builder()
                .a("amount", amount + "")
                .build();
        String[] sign = getSignByGetForm(UserSession.getToken(), body);
        Request request = new Request.Builder()
                .url(url.toString())
                .g("token", UserSession.getToken())
                .g("time", sign[0])
                .g("r", sign[1])
                .d()
                .build();
        startHttpRequest(request, HubtelWithdrawTaxInfo.class, handler, msgTag);
    }

    public static void isShowFloatWithPalmPayDeposit(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/reward/pool/index?");
        addCommonParam(url);
        // Appended after the common parameters. The form below repeats the same country and
        // platform "7" so the signature covers them.
        String country = String.format("&country=%s", UserSession.getCountry());
        String platform = String.format("&platform=%s", 7);
        url.append(country).append(platform);
        FormBody body = new FormBody.Builder()
                .a("country", UserSession.getCountry())
                .a("platform", "7")
                .build();
        String token = UserSession.getToken();
        Request request;
        // Logged-out users get a bare request with no token or signature headers.
        if (UserSession.isLoggedIn()) {
            String[] sign = getSignByGetForm(token, body);
            request = new Request.Builder()
                    .url(url.toString())
                    .g("token", token)
                    .g("time", sign[0])
                    .g("r", sign[1])
                    .d()
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url.toString())
                    .d()
                    .build();
        }
        startHttpRequest(request, NewRegisterShowFloatBean.class, handler, msgTag);
    }

    // judge country
    public static void judgeRegional(Handler mHandler, String callback) {
        String url = JUDGE_REGIONAL_HOST + "/api/bet/country";
        Request request = new Request.Builder().url(url).build();
        Message message = new Message();
        // The caller's callback string travels in the message data under the key "callback".
        Bundle bundle = new Bundle();
        bundle.putString("callback", callback);
        // onResponse runs on an OkHttp worker thread, so the result reaches the UI thread only
        // through mHandler.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                String responseData = response.a().u();
                ResRegionalData regional = new ResRegionalData();
                try {
                    // Fields are set one at a time. If "limit" is missing or not an int, the
                    // country already read is kept and limit stays at its default. A body that is
                    // not JSON leaves both unset. A message is still posted.
                    JSONObject obj = new JSONObject(responseData);
                    regional.setCountry(obj.getString("country"));
                    regional.setLimit(obj.getInt("limit"));
                } catch (Exception e) {
                    MelnofenUtils.handleException(e, 165);
                }

                // arg1 = 1 marks a response that was received, whether or not parsing succeeded.
                message.arg1 = 1;
                message.obj = regional;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });
    }

    public static void letCallUser(String account, String callNumber, int voiceType, Handler mHandler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/payments/sms/voice/call?");
        addCommonParam(url);
        JSONObject mObject = new JSONObject();
        try {
            // callNumber is omitted from the body when null or empty. The other three keys are
            // always present, with voiceType sent as a string.
            if (!TextUtils.isEmpty(callNumber)) {
                mObject.put("callNumber", callNumber);
            }
            mObject.put("verityCodeType", 7);
            mObject.put("account", account);
            mObject.put("voiceType", String.valueOf(voiceType));
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 158);
        }
        // Sent without token or signature headers. The JSON body is the only payload.
        Request request = new Request.Builder()
                .url(url.toString())
                .j(RequestBody.create(MEDIA_TYPE_JSON, mObject.toString()))
                .build();
        startHttpRequest(request, null, mHandler, msgTag);
    }

    public static void loginByToken(String tk, Handler mHandler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/loginByToken?");
        addCommonParam(url);
        JSONObject mObject = new JSONObject();
        try {
            // The supplied token travels in the JSON body, not as a header, and the request is
            // unsigned.
            mObject.put("token", tk);
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 124);
        }
        Request request = new Request.Builder()
                .url(url.toString())
                .j(RequestBody.create(MEDIA_TYPE_JSON, mObject.toString()))
                .build();
        startHttpRequest(request, UserInfo.class, mHandler, msgTag);
    }

    /**
     * data must already be the full JSON login payload. It is posted unchanged.
     */
    public static void loginOperate(String data, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/login?");
        addCommonParam(url);
        Request request = new Request.Builder()
                .url(url.toString())
                .j(RequestBody.create(MEDIA_TYPE_JSON, data))
                .build();
        startHttpRequest(request, User.class, handler, msgTag);
    }

    public static void logoutOperate(String token, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/user/logout?");
        addCommonParam(url);
        // The token is passed explicitly rather than read from UserSession, so a caller can log
        // out a specific token.
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", token)
                .j(MarketNameMapping.EMPTY_REQUEST_BODY)
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    public static void mPalmPayWithdrawCheck(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/payments/palm/check/history?");
        addCommonParam(url);
        String token = UserSession.getToken();
        FormBody body = new FormBody.Builder()
                .build();
        String[] sign = getSignByForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(body)
                .build();
        startHttpRequest(request, null, handler, msgTag);

    }

    public static void newRegisterShowFloat(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/newRegister/showFloat?");
        addCommonParam(url);
        // Same country/platform pairing as isShowFloatWithPalmPayDeposit. The query pairs and the
        // signed form must list the same values.
        String country = String.format("&country=%s", UserSession.getCountry());
        String platform = String.format("&platform=%s", 7);
        url.append(country).append(platform);
        FormBody body = new FormBody.Builder()
                .a("country", UserSession.getCountry())
                .a("platform", "7")
                .build();
        String token = UserSession.getToken();
        Request request;
        // Only logged-in users get token and signature headers.
        if (UserSession.isLoggedIn()) {
            String[] sign = getSignByGetForm(token, body);
            request = new Request.Builder()
                    .url(url.toString())
                    .g("token", token)
                    .g("time", sign[0])
                    .g("r", sign[1])
                    .d()
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url.toString())
                    .d()
                    .build();
        }
        startHttpRequest(request, NewRegisterShowFloatBean.class, handler, msgTag);
    }

}
