package com.melnofen.android.api;

import android.os.Handler;
import com.melnofen.android.api.bean.BettingConfig;
import com.melnofen.android.api.bean.Bonus;
import com.melnofen.android.api.bean.BroadcastAd;
import com.melnofen.android.api.bean.CasinoMeunBean;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.CouponTitle;
import com.melnofen.android.api.bean.Group;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchHighLight;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.PopularEvent;
import com.melnofen.android.api.bean.RechargeRewardBonusInfo;
import com.melnofen.android.api.bean.SportBonus;
import com.melnofen.android.api.bean.deposit.DefaultWithdrawTypeInfo;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.AppConfig;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders. Most pass a result class, or null, plus the handler and tag to
 * startHttpRequest. The _CM variants hand an okhttp Callback to startHttpRequestExt.
 */
public class Api {

    /**
     * These hosts must be assigned before any call. Appending a null String to a StringBuilder or
     * concatenating it writes the text "null", which produces URLs such as "null/api/bet/...".
     */
    public static String HOST;
    public static String LOGIN_HOST;
    public static String H5_HOST;

    /**
     * The int id is sent as text, so 42 becomes "42".
     */
    public static void getBetDetails(int orderId, final Handler handler, final String tag) {
        final StringBuilder url = new StringBuilder();
        url.append(Api.HOST).append("/api/bet/record/betDetail?");
        addCommonParam(url);

        String token = UserSession.getToken();
        FormBody form = new FormBody.Builder()
                .a("orderId", "" + orderId)
                .build();
        // The same form instance is both signed and attached as the body. A field added to the
        // body must be added to this form before signing.
        String[] signs = getSignByForm(token, form);
        Request requestBody = new Request
                .Builder()
                .r(url.toString())
                .a("token", token)
                .a("time", signs[0])
                .a("r", signs[1]).j(form)
                .b();

        startHttpRequest(requestBody, null, handler, tag);
    }

    /**
     * Only logged-in users get the token and signature headers. Logged-out requests carry just the
     * form. The page size is fixed at 30.
     */
    public static void getBetForYouList(Handler handler, int position, int pageNo, long timestamp, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/commendatory/likeList");

        FormBody form = new FormBody.Builder()
                .a("position", "" + position)
                .a("platform", "2")
                .a("pageNo", "" + pageNo)
                .a("pageSize", "30")
                .build();
        Request request;
        if (UserSession.isLoggedIn()) {
            String[] sign = getSignByForm(UserSession.getToken(), form);
            request = new Request.Builder()
                    .r(url.toString())
                    .a("token", UserSession.getToken())
                    .a("time", sign[0])
                    .a("r", sign[1])
                    .j(form)
                    .b();
        } else {
            request = new Request.Builder().r(url.toString()).j(form).b();
        }
        startHttpRequest(request, Group.class, handler, tag);
    }

    private static final MediaType MEDIA_TYPE_JSON;
    /**
     * Platform here is 7, while the forms in getBetForYouList and the coupon calls send "2".
     */
    public static void getBetMessageList(final Handler handler, String type, final String tag) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/message/list?");
        addCommonParam(url);

        String token = UserSession.getToken();
        int platform = 7;
        String country = UserSession.getCountryCode();

        // JSONObject.put with a null value removes the key, so a null country or type is left out
        // of the body instead of being sent as null.
        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", platform);
            obj.put("country", country);
            obj.put("type", type);
        } catch (JSONException e) {
            // On failure the exception is only logged, and the request still goes out with
            // whatever fields were put before it.
            CommonUtils.logException(e, 139);
        }
        // The signature is taken from obj.toString(), and the body below calls toString() again on
        // the same unchanged object. Any further put must come before this line, or the signed
        // text and the sent text differ.
        String[] sign = getSignByForm(token, obj.toString());

        Request request = new Request
                .Builder()
                .r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, obj.toString()))
                .b();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * The platform and position values are written into the path before the common parameters,
     * which is why the path ends in "&".
     */
    public static void getBetPopularEvent(Handler handler, final String tag) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/betPopularEvent/list?platform=2&position=index&");
        addCommonParam(url);
        Request request;
        // Logged-in calls add only the token here, with no time or r signature.
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder().r(url.toString()).g("token", UserSession.getToken()).b();
        } else {
            request = new Request.Builder().r(url.toString()).b();
        }

        startHttpRequest(request, PopularEvent.class, handler, tag);
    }

    public static void getJalvedorBonus(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST);
        url.append("/api/center/bonus/getUserBonusSumAmount?");
        addCommonParam(url);

        int type = 2;

        // With type 2 this yields "&type=2", which is appended after the common parameters.
        String params = String.format("&type=%s", type);
        url.append(params);

        // The query already carries "&type=2", and this form repeats the same key and value only
        // so it can be signed. A change to one must be copied to the other, or the signed values
        // no longer match the sent ones.
        FormBody form = new FormBody.Builder().a("type", String.valueOf(type)).build();
        String token = UserSession.getToken();
        final String[] sign = getSignByGetForm(token, form);
        Request requestBody = new Request
                .Builder()
                .r(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .d()
                .b();
        startHttpRequest(requestBody, null, handler, tag);
    }

    public static void getBettingConfig(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/config/liveBetting?");
        addCommonParam(url);
        Request request = new Request.Builder().r(url.toString()).b();
        startHttpRequest(request, BettingConfig.class, handler, tag);
    }

    /**
     * No common parameters and no token are added. If the country code is null, String.format
     * writes "country=null".
     */
    public static void getBigWinsMiniGameList(Handler handler, String tag) {

        String url = LOGIN_HOST + "/api/center/user/bigWinsMiniGameList?";
        String params = String.format("country=%s", UserSession.getCountryCode());

        Request request = new Request.Builder().r(url + params).d().b();
        startHttpRequest(request, null, handler, tag);

    }

    /**
     * This builds the same URL as getBonus_CM. Keep the two in step.
     */
    public static void getBonus(Handler handler, String tag) {

        final StringBuilder url = new StringBuilder();
        url.append(HOST)
                .append("/api/bet/bonus/detail?country=")
                .append(UserSession.getCountryCode())
                .append("&");
        addCommonParam(url);

        Request request = new Request.Builder().r(url.toString()).b();
        startHttpRequest(request, Bonus.class, handler, tag);

    }

    public static void getBonusList(Handler handler, String tag) {

        final StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/bonus/listUserBonus?")
                .append("platform=7&type=0&");

        addCommonParam(url);

        // These keys and values mirror "platform=7&type=0" in the query above. The form is only
        // signed and never sent, so the two must be kept identical.
        FormBody form = new FormBody.Builder().a("platform", "7").a("type", "0").build();

        final String[] sign = getSignByGetForm(UserSession.getToken(), form);
        Request requestBody = new Request.Builder().r(url.toString()).g("token", UserSession.getToken()).g("time", sign[0]).g("r", sign[1]).d().b();

        startHttpRequest(requestBody, SportBonus.class, handler, tag);


    }

    /**
     * Same URL as getBonus, but the response goes to the given okhttp Callback.
     */
    public static void getBonus_CM(final Callback callback) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST)
                .append("/api/bet/bonus/detail?country=")
                .append(UserSession.getCountryCode())
                .append("&");
        addCommonParam(url);
        Request request = new Request.Builder().r(url.toString()).b();
        startHttpRequestExt(request, callback);
    }

    /**
     * The endpoint and the signing both depend on login state. A logged-out call uses the plain
     * notice path with no token.
     */
    public static void getBottomNotice(Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        String endPoints;

        if (UserSession.isLoggedIn()) {
            endPoints = "/api/msg/new/notice/getWithToken?";
        } else {
            endPoints = "/api/msg/new/notice/get?";
        }

        url.append(LOGIN_HOST).append(endPoints);
        addCommonParam(url);

        String country = String.format("&country=%s", UserSession.getCountryCode());
        url.append(country);

        url.append("&type=7");
        // The language is fixed to English.
        String language = "en";
        url.append("&lang=").append(language);

        // This form duplicates the country, type and lang already appended to the query. It is
        // signed only when logged in and is never attached as a body.
        FormBody form =
                new FormBody.Builder()
                        .a("country", UserSession.getCountryCode())
                        .a("type", "7")
                        .a("lang", language).build();
        Request.Builder requ = new Request
                .Builder()
                .r(url.toString());
        if (UserSession.isLoggedIn()) {
            String token = UserSession.getToken();
            String[] sign = getSignByGetForm(token, form);
            requ.a("token", UserSession.getToken())
                    .a("time", sign[0])
                    .a("r", sign[1]);
        }
        Request request = requ.b();
        startHttpRequest(request, BottomPushBean.class, handler, tag);
    }

    /**
     * The activity id appears in both the query and the signed form. For example, 15 gives
     * "&activityId=15" and "15".
     */
    public static void getBpsNumber(Handler handler, String tag, int activityId) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/activity/getActivityPoint?");
        addCommonParam(url);

        String params = String.format("&activityId=%s", activityId);
        url.append(params);

        FormBody form = new FormBody.Builder().a("activityId", String.valueOf(activityId)).build();

        String token = UserSession.getToken();
        String[] sign = getSignByGetForm(token, form);
        Request request = new Request.Builder()
                .r(url.toString())
                .g("token", token)
                .g("time", sign[0])
                .g("r", sign[1])
                .d()
                .b();
        startHttpRequest(request, null, handler, tag);

    }

    /**
     * The country is sent in the form body, not in the query, and the request is unsigned.
     */
    public static void getBroadcast(Handler handler, String tag) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/broadcast/list?");
        addCommonParam(url);

        FormBody params = new FormBody.Builder().a("country", UserSession.getCountryCode()).build();

        Request request = new Request.Builder().r(url.toString()).j(params).b();
        startHttpRequest(request, BroadcastAd.class, handler, tag);
    }

    /**
     * Same request as getBroadcast, but delivered to the given Callback.
     */
    public static void getBroadcast_CM(final Callback callback) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/broadcast/list?");
        addCommonParam(url);

        FormBody params = new FormBody.Builder().a("country", UserSession.getCountryCode()).build();
        Request request = new Request.Builder().r(url.toString()).j(params).b();

        startHttpRequestExt(request, callback);
    }

    public static void getCanAgency(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST);
        url.append("/api/center/agency/canAgency?");
        addCommonParam(url);

        // An empty form is signed, so the signature covers no parameters.
        FormBody form = new FormBody.Builder().build();
        String token = UserSession.getToken();
        final String[] sign = getSignByForm(token, form);
        Request request = new Request.Builder()
                .r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .d()
                .b();
        startHttpRequest(request, null, handler, tag);

    }

    /**
     * Unsigned, and without common parameters. A null country is formatted as "country=null".
     */
    public static void getCasinoCategory(Handler handler, String tag) {

        String url = LOGIN_HOST + "/api/center/activity/admin/getCasinopageCategory?";
        String params = String.format("country=%s", UserSession.getCountryCode());

        Request request = new Request.Builder().r(url + params).d().b();
        startHttpRequest(request, CasinoMeunBean.class, handler, tag);
    }

    /**
     * The advertising value is inserted into the query as given. The other parameters are fixed.
     */
    public static void getCasioBannerList(String advertising, Handler handler, String tag) {

        String url = LOGIN_HOST + "/api/center/user/banner?";
        String params = String.format("country=%s", UserSession.getCountryCode());
        String params1 = String.format("&advertising=%s", advertising);
        String params2 = "&gameSide=1";
        String params3 = "&platform=1";
        String params4 = String.format("&channel=%s", "GSWVVSY");

        Request request = new Request.Builder().r(url + params + params1 + params2 + params3 + params4).d().b();
        startHttpRequest(request, null, handler, tag);

    }

    public static void getChristmasClick(Handler handler, String actId, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/christmas/click?");
        addCommonParam(url);

        String token = UserSession.getToken();

        // The actId is appended after the common parameters and repeated in the signed form below.
        url.append(String.format("&actId=%s", actId));

        FormBody form = new FormBody.Builder()
                .a("actId", actId)
                .build();
        final String[] sign = getSignByGetForm(token, form);
        Request requestBody = new Request.Builder().r(url.toString()).g("token", token).g("time", sign[0]).g("r", sign[1]).d().b();

        startHttpRequest(requestBody, null, handler, tag);
    }

    public static void getCollectRechargeRewardInfo(Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/bonus/getCollectRechargeRewardInfo?");

        addCommonParam(url);

        String params1 = String.format("&country=%s", UserSession.getCountryCode());
        String params2 = String.format("&type=%s", 0);
        url.append(params1).append(params2);

        // The form repeats the "&country=" and "&type=0" query values for signing. String.format
        // turns the int 0 into "0", so both sides read "0".
        FormBody form = new FormBody.Builder().a("country", UserSession.getCountryCode()).a("type", "0").build();

        String token = UserSession.getToken();
        final String[] sign = getSignByGetForm(token, form);
        Request requestBody = new Request.Builder().r(url.toString()).g("token", token).g("time", sign[0]).g("r", sign[1]).d().b();
        startHttpRequest(requestBody, RechargeRewardBonusInfo.class, handler, tag);
    }

    /**
     * This requests the register-bonus collect status for the current country.
     */
    public static void getConfigUtils(Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/bonus/getCollectRegisterStatus?");
        addCommonParam(url);

        String params1 = String.format("&country=%s", UserSession.getCountryCode());
        url.append(params1);

        FormBody form = new FormBody.Builder().a("country", UserSession.getCountryCode()).build();
        String token = UserSession.getToken();
        final String[] sign = getSignByGetForm(token, form);
        Request requestBody = new Request.Builder().r(url.toString()).g("token", token).g("time", sign[0]).g("r", sign[1]).d().b();
        startHttpRequest(requestBody, null, handler, tag);
    }

    public static void getCountryList(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/system/commonInfo?");
        addCommonParam(url);
        Request request;
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder().r(url.toString()).g("token", UserSession.getToken()).b();
        } else {
            request = new Request.Builder().r(url.toString()).b();
        }
        startHttpRequest(request, CountryInfo.class, handler, tag);
    }

    /**
     * The caller supplies the token instead of reading it from UserSession. One page of up to 1000
     * entries is requested.
     */
    public static void getCouponList(String token, String type, Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/coupon/list?");
        addCommonParam(url);

        FormBody form = new FormBody.Builder()
                .a("type", type)
                .a("pageNo", "1")
                .a("pageSize", "1000")
                .a("platform", "2")
                .build();
        final String[] sign = getSignByForm(token, form);
        Request requestBody = new Request
                .Builder()
                .r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(form)
                .b();

        startHttpRequest(requestBody, CouponTitle.class, handler, tag);
    }

    public static void getCouponList2(String token, String type, Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/coupon/list?");
        addCommonParam(url);

        // This is the same as getCouponList except that readType "1" is added to the signed form.
        FormBody form = new FormBody.Builder()
                .a("type", type)
                .a("pageNo", "1")
                .a("pageSize", "1000")
                .a("platform", "2")
                .a("readType", "1")
                .build();
        final String[] sign = getSignByForm(token, form);
        Request requestBody = new Request
                .Builder()
                .r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(form)
                .b();

        startHttpRequest(requestBody, CouponTitle.class, handler, tag);
    }

    public static void getCouponListForPop(String token, Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/coupon/list?");
        addCommonParam(url);

        // This asks for type "1" coupons with readType "0". The body has otherwise the same fields
        // as getCouponList.
        FormBody form = new FormBody.Builder()
                .a("readType", "0")
                .a("type", "1")
                .a("pageNo", "1")
                .a("pageSize", "1000")
                .a("platform", "2").build();
        final String[] sign = getSignByForm(token, form);
        Request requestBody = new Request
                .Builder()
                .r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(form)
                .b();

        startHttpRequest(requestBody, CouponTitle.class, handler, tag);
    }

    /**
     * Only the token header is sent, with no signature. The platform is formatted as "platform=7".
     */
    public static void getDefaultWithdrawType(Handler handler, String tag) {

        String url = LOGIN_HOST + "/api/payments/defaultWithdrawtype?";
        String params = String.format("platform=%s", 7);

        String token = UserSession.getToken();
        Request request = new Request.Builder()
                .r(url + params)
                .a("token", token)
                .d()
                .b();
        startHttpRequest(request, DefaultWithdrawTypeInfo.class, handler, tag);

    }

    public static String getEnumCashCode() {
        String countryName = AppConfig.getCountryName();
        // Missing or unknown countries use the KE code
        String cashCode = "602";
        // Each branch checks for blank before calling equalsIgnoreCase, so a null name never
        // reaches the comparison. The match ignores case, so "UG" and "ug" both give "601".
        if (!CommonUtils.isBlank(countryName) && countryName.equalsIgnoreCase("ug")) {
            cashCode = "601";
        } else if (!CommonUtils.isBlank(countryName)
                && countryName.equalsIgnoreCase("ke")) {
            cashCode = "602";
        } else if (!CommonUtils.isBlank(countryName)
                && countryName.equalsIgnoreCase("ng")) {
            cashCode = "603";
        } else if (!CommonUtils.isBlank(countryName)
                && countryName.equalsIgnoreCase("gh")) {
            cashCode = "604";
        } else if (!CommonUtils.isBlank(countryName)
                && countryName.equalsIgnoreCase("tz")) {
            cashCode = "605";
        }

        return cashCode;
    }

    /**
     * Both the path and the token header follow the same login check. A logged-in call uses
     * featuredMatchLike and sends its token.
     */
    public static void getFeaturedMatch(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        String path;
        if (UserSession.isLoggedIn()) {
            path = "/api/bet/match/featuredMatchLike?";
        } else {
            path = "/api/bet/match/featuredMatch?";
        }
        url.append(HOST).append(path);
        addCommonParam(url);
        Request request;
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder().r(url.toString()).g("token", UserSession.getToken()).b();
        } else {
            request = new Request.Builder().r(url.toString()).b();
        }
        startHttpRequest(request, Match.class, handler, tag);
    }

    /**
     * The JSON keys differ from the parameter names: bankAccount is sent as bankNumber and
     * bankAccountName as bankName. The amount stays a String.
     */
    public static void getFlutterBankDeposit(Handler handler, String amount, String bankCode, String bankAccount,
                                             String bankAccountName, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/paystack/bankDeposit?");
        addCommonParam(url);

        String token = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("amount", amount);
            json.put("platform", 7);
            json.put("bankCode", bankCode);
            json.put("bankNumber", bankAccount);
            json.put("bankName", bankAccountName);
            json.put("bankDepositType", "flutter");
        } catch (JSONException e) {
            CommonUtils.logException(e, 154);
        }
        // Signed with getSignByJson over the same toString() text that becomes the body.
        String[] sign = getSignByJson(token, json.toString());
        Request request = new Request.Builder().r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .b();
        startHttpRequest(request, null, handler, tag);
    }

    public static void getFlutterCreateOrderUrl(Handler handler, String amount, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/flutter/create/order?");
        addCommonParam(url);

        int platform = 7;

        String token = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform);
            json.put("amount", amount);
            // Everything after the "#" in this URL, including "?fromPage=deposit", belongs to the
            // fragment.
            json.put("callback", H5_HOST + "/transactions.html#/" + "?fromPage=deposit");
        } catch (JSONException e) {
            CommonUtils.logException(e, 143);
        }
        String[] sign = getSignByJson(token, json.toString());
        Request request = new Request.Builder().r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .b();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * Only the id is sent, in a signed JSON body.
     */
    public static void getFlutterDepositDelUserAuth(Handler handler, String id, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/flutter/delUserToken?");
        addCommonParam(url);

        String token = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            CommonUtils.logException(e, 149);
        }
        String[] sign = getSignByJson(token, json.toString());
        Request request = new Request.Builder().r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .b();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * The code parameter is sent under the JSON key "id".
     */
    public static void getFlutterDepositUseAuth(Handler handler, String amount, String code, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/flutter/depositByToken?");
        addCommonParam(url);

        int platform = 7;
        String token = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("amount", amount);
            json.put("platform", platform);
            json.put("id", code);
        } catch (JSONException e) {
            CommonUtils.logException(e, 151);
        }
        String[] sign = getSignByJson(token, json.toString());
        Request request = new Request.Builder().r(url.toString())
                .a("token", token)
                .a("time", sign[0])
                .a("r", sign[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .b();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * The type argument is sent as "position", and only page 1 of 30 items is requested. The
     * request is always signed with the session token, even when logged out.
     */
    public static void getFootballForYouList(Handler handler, int type, String sportId, String timeZone,
                                             int producer, String tag) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST);
        String path = "/api/bet/commendatory/forYouList?";
        url.append(path);
        addCommonParam(url);

        FormBody form =
                new FormBody.Builder()
                        .a("sportId", sportId)
                        .a("producer", producer + "")
                        .a("position", type + "")
                        .a("timeZone", timeZone)
                        .a("page", "1")
                        .a("pageSize", "30")
                        .build();
        final String[] sign = getSignByForm(UserSession.getToken(), form);
        Request requestBody =
                new Request.Builder()
                        .r(url.toString())
                        .a("token", UserSession.getToken())
                        .a("time", sign[0])
                        .a("r", sign[1])
                        .j(form)
                        .b();
        startHttpRequest(requestBody, MatchQuery.class, handler, tag);
    }

    public static void getFootballHighLightList(Handler handler, int type, String sportId, String timeZone,
                                                int producer, int sort, int sortType, int bySort, String lower,
                                                String upper, String byMin, String byMax, String tag) {

        final StringBuilder url = new StringBuilder();
        url.append(HOST);
        String path = "/api/bet/commendatory/forYouHighlight?";
        url.append(path);
        addCommonParam(url);


        // The sort argument is sent under both "page" and "pageNo", and bySort is sent as
        // "groupIndex". The dataGroup field is "true" only when sortType is 3, so sortType 3 gives
        // dataGroup "true".
        FormBody form =
                new FormBody.Builder()
                        .a("sportId", sportId)
                        .a("producer", producer + "")
                        .a("position", type + "")
                        .a("timeZone", timeZone)
                        .a("highLight", "true")
                        .a("excludedCategoryIds", "sr:category:1033,sr:category:2246,sr:category:2123")
                        .a("dataGroup", sortType == 3 ? "true" : "false")
                        .a("sortType", sortType + "")

                        .a("page", "" + sort)
                        .a("pageNo", "" + sort)
                        .a("pageSize", "30")
                        .a("groupIndex", "" + bySort)

                        .a("minOdds", lower)
                        .a("maxOdds", upper)
                        .a("beginTime", byMin)
                        .a("endTime", byMax)
                        .build();
        final String[] sign = getSignByForm(UserSession.getToken(), form);
        Request requestBody =
                new Request.Builder()
                        .r(url.toString())
                        .a("token", UserSession.getToken())
                        .a("time", sign[0])
                        .a("r", sign[1])
                        .j(form)
                        .b();
        // Only sortType 2 parses the reply as MatchHighLight. Every other value, including 3, uses
        // MatchQuery.
        if (sortType == 2) {
            startHttpRequest(requestBody, MatchHighLight.class, handler, tag);
        } else {
            startHttpRequest(requestBody, MatchQuery.class, handler, tag);
        }
    }
}
