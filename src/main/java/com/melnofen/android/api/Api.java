package com.melnofen.android.api;

import android.os.Handler;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.BetResponse;
import com.melnofen.android.api.bean.Cashout;
import com.melnofen.android.api.bean.MatchRecommend;
import com.melnofen.android.api.bean.PromoCodeBean;
import com.melnofen.android.api.bean.RegisterRewardBonusInfo;
import com.melnofen.android.api.bean.WithdrawNgNewInfo;
import com.melnofen.android.api.bean.withdraw.OpayFreeWithdrawInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;

import java.util.Map;

import app.sport.SportConfig;
import me.jessyan.autosize.R;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

import market.MarketNameMapping;

public class Api {

    public static final String NG_LIVE_CHAT_URL = "http://livechat-ng.brand-one.example/chat/default";

    public static final String UG_LIVE_CHAT_URL = "http://livechat-ug.brand-two.example/chat/default";

    public static final String KE_LIVE_CHAT_URL = "http://livechat-ke.brand-one.example/chat/default";

    private static final String PARAMS = "app=android&version=%s";

    /**
     * The small negative codes and the 2002x codes share one int space, so a new code must not
     * reuse any of these values.
     */
    public static final int API_ERROR = -1;

    public static final int API_OK = 1;

    public static final int API_INTERFACE_ERROR = -2;

    public static final int API_BEAN_ERROR = -3;

    public static final int API_PARAM_POSTBODY_ERROR = -9;

    public static final int API_LOGIN_OUT = -4;

    public static final int API_NOT_SUFFICIENT_FUNDS = 20021;

    public static final int API_DENIED_BY_FRAUD = 20020;

    /**
     * These are defaults. The static block may replace them during class initialization, so code
     * outside this class sees the replaced values.
     */
    public static String HOST = "https://bet-api.brand-one.example";
    public static String H5_HOST = "https://apk-web.brand-one.example";
    public static String LINK_HOST = "https://www.brand-one.example";

    //加载图标
    public static String EPL_ICON_HOST = "https://www.brand-one.example";
    public static String LOGIN_HOST = "https://casino-api.brand-one.example";

    public static String JUMP_MELNOFEN_HOST = "https://www.brand-one.example/";
    public static String JUMP_BETSURE_HOST = "https://www.brand-two.example/";


    //迷你游戏域名
    public static String MINIGAME_HOST = "https://minigame-apic.brand-one.example";

    public static String GAME_SOCKET_HOST = "wss://socket.brand-one.example";

    public static String SOCKET_URI = "https://socket.brand-one.example";

    //判断地区的域名
    public static String JUDGE_REGIONAL_HOST = "https://bet-apic.brand-one.example";


    /**
     * 迷你游戏
     */
    public static String CASINO_ICON_DEPOSIT = "/casino/images/img/hamburger/Deposit.png";//存款图标
    public static String CASINO_ICON_WITHDRAW = "/casino/images/img/hamburger/Whitdraw.png";//取款图标
    public static String CASINO_ICON_GIFT = "/casino/images/img/hamburger/Gift.png";//礼物图标
    public static String CASINO_ICON_MESSAGE = "/casino/images/img/hamburger/Message.png";//消息图标
    public static String CASINO_ICON_EVENTS = "/casino/images/img/hamburger/Events.png";//活动图标

    public static String CASINO_HTTP_URL = "https://minigame-apic.brand-one.example";
    public static String BANGCASINO_URL = "https://www.brand-one.example/games/";
    public static String GIFTS_INSTRUCTIONS_HOST = "https://www.brand-one.example";


    private static final MediaType MEDIA_TYPE_JSON = MediaType.g("application/json");

    public static String kXOX = "nin";


    /**
     * Set only in the static block, after the hosts are chosen.
     */
    public static String ICON_EPL_32;

    /**
     * Set only in the static block, after the hosts are chosen.
     */
    public static String ICON_EPL_40;

    // Alternate hosts when the flag is set, second brand hosts for that brand's build
    static {
        // This block runs once, after the field initializers above, so its assignments replace the
        // defaults before code outside this class can read them. With the flag on, only the hosts
        // assigned here change. The JUMP_* hosts, JUDGE_REGIONAL_HOST, GIFTS_INSTRUCTIONS_HOST and
        // the casino icon paths keep their defaults.
        if (SportConfig.enabled) {
            HOST = "https://bet-api.hw.stage-site.example";
            SOCKET_URI = "https://socket.hw.stage-site.example";

            LOGIN_HOST = "https://casino-api.hw.stage-site.example";
            H5_HOST = "https://apk.hw.stage-site.example";
            LINK_HOST = "https://www.hw.stage-site.example";
            // The icon host follows the link host, and it must be set before the ICON_EPL_* paths
            // are built at the end of this block.
            EPL_ICON_HOST = LINK_HOST;

            MINIGAME_HOST = "https://minigame-api.hw.stage-site.example";
            GAME_SOCKET_HOST = "wss://casino-socket.hw.stage-site.example";
            CASINO_HTTP_URL = "https://minigame-api.hw.stage-site.example";
            BANGCASINO_URL = "https://www.hw.stage-site.example/games/";
        } else {
            // This runs during class initialization and reads MyApp.instance, so Api must not be
            // loaded before that field is set. A null here makes initialization throw, and the
            // class cannot be used afterwards. The app-name match is exact and case-sensitive.
            if ("BrandTwo".equals(MyApp.instance.getResources().getString(R.string.app_name))) {
                HOST = "https://bet-api.brand-two.example";
                SOCKET_URI = "https://bet-socket.brand-two.example";

                LOGIN_HOST = "https://casino-api.brand-two.example";
                H5_HOST = "https://apk-web.brand-two.example";
                LINK_HOST = "https://www.brand-two.example";
                GIFTS_INSTRUCTIONS_HOST = "https://www.brand-two.example";

                // As above, the icon host must be set before the ICON_EPL_* paths are built below.
                EPL_ICON_HOST = LINK_HOST;

                MINIGAME_HOST = "https://minigame-apic.brand-two.example";
                GAME_SOCKET_HOST = "wss://casino-socket.brand-two.example";
                CASINO_HTTP_URL = "https://minigame-apic.brand-two.example";
                BANGCASINO_URL = "https://www.brand-two.example/games/";

            }

        }

        // These are built only after host selection, so the icon URLs use whichever EPL_ICON_HOST
        // was chosen. As field initializers they would always use the default host. Example: with
        // the flag on, ICON_EPL_32 becomes LINK_HOST + "/images/activity/Icon_EPL_32.gif".
        ICON_EPL_32 = EPL_ICON_HOST + "/images/activity/Icon_EPL_32.gif";
        ICON_EPL_40 = EPL_ICON_HOST + "/images/activity/Icon_EPL_40.png";
    }


    public static void appCrashReport(
            String appversion,
            String datetime,
            String callstack,
            String ext1,
            String ext2,
            String flavor,
            String osversion,
            String buildversion,
            String remark,
            String country,
            String crashnum,
            String devicewidth,
            String deviceheight,
            Handler handler,
            String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST).append("/api/bet/app/crashReport?");
        addCommonParam(sb);

        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("appversion", appversion);
            postBodyJsonObject.put("datetime", datetime);
            postBodyJsonObject.put("callstack", callstack);
            postBodyJsonObject.put("ext1", ext1);
            postBodyJsonObject.put("ext2", ext2);
            postBodyJsonObject.put("flavor", flavor);
            postBodyJsonObject.put("osversion", osversion);
            postBodyJsonObject.put("buildversion", buildversion);
            postBodyJsonObject.put("remark", remark);
            postBodyJsonObject.put("country", country);
            postBodyJsonObject.put("crashnum", crashnum);
            postBodyJsonObject.put("devicewidth", devicewidth);
            postBodyJsonObject.put("deviceheight", deviceheight);
        } catch (JSONException e) {
            // On a JSONException the error is logged and the request still goes out, carrying only
            // the fields put before the failure.
            AppUtils.logException(e, 121);
        }
        String token = CountryPrefs.getToken();
        // The signature covers this exact JSON text. The body is built from a second toString()
        // call, which gives the same text only if the object is not changed in between. Element 0
        // is sent under the name time and element 1 under r.
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), null, handler, tag);
    }

    public static void betAppLogOut(Handler handler, String tag) {
        String url = HOST;
        StringBuilder sb = new StringBuilder();
        // No app or version parameters are added to this URL.
        sb.append(url).append("/api/bet/user/logout");
        String token = CountryPrefs.getToken();
        // The signature is over an empty string rather than any JSON text.
        String[] result = getSignByForm(token, "");
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .a("time", result[0])
                .a("r", result[1])
                .j(MarketNameMapping.emptyBody)
                .b(), WithdrawNgNewInfo.class, handler, tag);
    }

    public static void betSyncVirtualGame(Handler handler, String postString, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST).append("/api/bet/sync/virtual/game?");
        addCommonParam(sb);

        Request request;
        // Signed only when a user is logged in
        if (CountryPrefs.isLogin()) {
            // postString must not change after this call, because the signature is over this exact
            // string.
            String[] result = getSignByJson(CountryPrefs.getToken(), postString);
            request = new Request.Builder()
                    .r(sb.toString())
                    .a("token", CountryPrefs.getToken())
                    .a("r", result[1])
                    .a("time", result[0])
                    .j(RequestBody.create(MEDIA_TYPE_JSON, postString))
                    .b();
        } else {
            // Logged-out requests carry no token, time or r values.
            request = new Request.Builder()
                    .r(sb.toString())
                    .j(RequestBody.create(MEDIA_TYPE_JSON, postString))
                    .b();
        }
        startHttpRequest(request, null, handler, tag);
    }

    public static void betToken(Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/user/betToken?");
        addCommonParam(sb);

        JSONObject postBodyJsonObject = new JSONObject();
        String token = CountryPrefs.getToken();
        // This signs the text of an empty object, "{}", which is also the body sent.
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), null, handler, tag);
    }

    public static void bangSpecialMarkets(Handler handler, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(HOST).append("/api/bet/bang/specialMarkets?");
        addCommonParam(sb);

        String token = CountryPrefs.getToken();

        JSONObject postBodyJsonObject = new JSONObject();
        try {
            // The country comes from the stored prefs at call time, and topTab is always true.
            postBodyJsonObject.put("country", CountryPrefs.getCountryCode());
            postBodyJsonObject.put("topTab", true);
        } catch (JSONException e) {
            AppUtils.logException(e, 173);
        }
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .a("token", token)
                .a("time", result[0])
                .a("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), MatchRecommend.class, handler, tag);
    }

    public static void bonusRechargeReceive(Handler handler, String confId, String flowId, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/bonus/recharge/receive?");
        addCommonParam(sb);
        String p1 = String.format("&confId=%s", confId);
        sb.append(p1);
        String p2 = String.format("&flowId=%s", flowId);
        sb.append(p2);

        // This form is only the input to the signature and is never attached to the request. Its
        // fields mirror the query parameters above in the same order, so keep the two matching.
        FormBody requestBody = new FormBody.Builder().
                a("confId", confId).
                a("flowId", flowId).
                c();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .d()
                .b(), RegisterRewardBonusInfo.class, handler, tag);
    }

    public static void bonusRegisterReceive(Handler handler, String postString, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/bonus/register/receive?");
        addCommonParam(sb);

        String token = CountryPrefs.getToken();
        String[] result = getSignByJson(token, postString);
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .a("token", token)
                .a("time", result[0])
                .a("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postString))
                .b(), null, handler, tag);
    }

    public static void cashOut(
            JSONObject postBodyJsonObject,
            Handler handler,
            String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST).append("/api/bet/cashout/request?");
        addCommonParam(sb);
        String token = CountryPrefs.getToken();
        // postBodyJsonObject belongs to the caller. If it changes between the two toString()
        // calls, the body sent will differ from the text that was signed.
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .a("token", token)
                .a("time", result[0])
                .a("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), Cashout.class, handler, tag);
    }

    /**
     * No token, time or r is attached here, unlike the signed calls in this class.
     */
    public static void checkCode(int type, String phone, String code, Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/checkCode?");
        addCommonParam(sb);
        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("verityCodeType", type);
            postBodyJsonObject.put("account", phone);
            postBodyJsonObject.put("code", code);
        } catch (JSONException e) {
            AppUtils.logException(e, 125);
        }
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), null, handler, tag);
    }

    /**
     * This builds the same body as checkCode; only the path differs.
     */
    public static void checkCode2(int type, String phone, String code, Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/checkCode2?");
        addCommonParam(sb);
        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("verityCodeType", type);
            postBodyJsonObject.put("account", phone);
            postBodyJsonObject.put("code", code);
        } catch (JSONException e) {
            AppUtils.logException(e, 125);
        }
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), null, handler, tag);
    }

    public static void checkGhanaWithdrawAmount(Handler handler, String amount, String paytype, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/payments/hubtel/withdrawFee?");
        addCommonParam(sb);
        String p1 = String.format("&amount=%s", amount);
        sb.append(p1);
        String p2 = String.format("&payType=%s", paytype);
        sb.append(p2);

        // Used only as signature input; it mirrors the query parameters in the same order.
        FormBody requestBody = new FormBody.Builder().
                a("amount", amount).
                a("payType", paytype).
                c();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .d()
                .b(), null, handler, tag);
    }

    public static void checkGhanaWithdrawAmountFeeAndAmount(Handler handler, String amount, String paytype, String payTypeGroup, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/payments/checkWithdrawAmount?");
        addCommonParam(sb);
        String p1 = String.format("&amount=%s", amount);
        sb.append(p1);
        String p2 = String.format("&channel=%s", payTypeGroup);
        sb.append(p2);
        String p3 = String.format("&payType=%s", paytype);
        sb.append(p3);

        // Used only as signature input; it mirrors the three query parameters in the same order.
        FormBody requestBody = new FormBody.Builder().
                a("amount", amount).
                a("channel", payTypeGroup).
                a("payType", paytype).
                c();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .d()
                .b(), null, handler, tag);
    }

    public static void checkKYC(String username, String name, String surname, String email,
                                String birthDate, Handler handler, String tag, String residentialAddress,
                                String idType, String idNumber, String nationality, String requestBankName) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/checkKycInfo?");
        addCommonParam(sb);
        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("account", username);
            // The country is fixed to "gh" here, whatever the stored country code is.
            postBodyJsonObject.put("country", "gh");
            postBodyJsonObject.put("tempFirstName", name);
            postBodyJsonObject.put("tempSurname", surname);
            postBodyJsonObject.put("tempEmail", email);
            postBodyJsonObject.put("tempBirthday", birthDate);
            postBodyJsonObject.put("tempResidentialAddress", residentialAddress);
            postBodyJsonObject.put("tempIdType", idType);
            // requestBankName is sent under the key tempOtherNames.
            postBodyJsonObject.put("tempOtherNames", requestBankName);
            postBodyJsonObject.put("tempIdNumber", idNumber);
            postBodyJsonObject.put("tempNationality", nationality);
        } catch (JSONException e) {
            AppUtils.logException(e, 121);
        }
        String token = CountryPrefs.getToken();
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), MelnofenResponse.class, handler, tag);
    }

    public static void checkOrderStatus(int orderId, Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST).append("/api/bet/order/betResponse?");
        addCommonParam(sb);
        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            AppUtils.logException(e, 122);
        }
        String token = CountryPrefs.getToken();
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .a("token", token)
                .a("time", result[0])
                .a("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), BetResponse.class, handler, tag);
    }

    public static void checkPalmPayWithdrawAmount(Handler handler, String amount, String payType, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/payments/checkWithdrawAmount?");
        addCommonParam(sb);
        String p1 = String.format("&amount=%s", amount);
        sb.append(p1);
        String p2 = String.format("&payType=%s", payType);
        sb.append(p2);

        // Used only as signature input; it mirrors the query parameters in the same order.
        FormBody requestBody = new FormBody.Builder().
                a("amount", amount).
                a("payType", payType).
                c();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .d()
                .b(), OpayFreeWithdrawInfo.class, handler, tag);
    }

    public static void checkPhoneIsBind(String phone, String token, String country, Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();

        // phone goes into the query ahead of the common parameters, so this path ends in "&"
        // before addCommonParam appends.
        String url = "/api/center/user/checkPhoneBindFacebook?phone=" + phone + "&";
        sb.append(LOGIN_HOST).append(url);
        addCommonParam(sb);
        FormBody requestBody = new FormBody.Builder().
                a("phone", phone).
                c();
        // This uses the token and country passed in, not the stored ones. The signature covers a
        // form holding phone, while the request attaches a new empty form.
        String[] result = getSignByForm(token, requestBody, country);
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .a("token", token)
                .a("time", result[0])
                .a("r", result[1])
                .j(new FormBody.Builder().c())
                .b(), null, handler, tag);
    }

    public static void checkPromocode(
            String promoCode,
            Handler handler,
            String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/activity/v2/promo?");
        addCommonParam(sb);

        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("code", promoCode);
        } catch (JSONException e) {
            AppUtils.logException(e, 123);
        }
        String[] result = getSignByJson(CountryPrefs.getToken(), postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .a("token", CountryPrefs.getToken())
                .a("time", result[0])
                .a("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), PromoCodeBean.class, handler, tag);
    }

    public static void checkUgKYC(Map<String, Object> params,
                                  Handler handler, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/checkNinInfo?");
        addCommonParam(sb);

        JSONObject postBodyJsonObject = new JSONObject();
        try {
            //上传一个Map集合转成Json对象
            postBodyJsonObject = new JSONObject(params);
            postBodyJsonObject.put("country", "ug");

        } catch (JSONException e) {
            AppUtils.logException(e, 121);
        }
        //Api 上传自己传进来的一个集合字符串
        String token = CountryPrefs.getToken();
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .j(RequestBody.create(postBodyJsonObject.toString(),MEDIA_TYPE_JSON))
                .b(), MelnofenResponse.class, handler, tag);

    }

    public static void checkUgMtn_AirtelWithdrawAmount(Handler handler, String amount, String payType, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/payments/checkWithdrawAmount?");
        addCommonParam(sb);
        String p1 = String.format("&amount=%s", amount);
        sb.append(p1);
        String p2 = String.format("&payType=%s", payType);
        sb.append(p2);

        // Used only as signature input; it mirrors the query parameters in the same order.
        FormBody requestBody = new FormBody.Builder().
                a("amount", amount).
                a("payType", payType).
                c();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .g("token", token)
                .g("time", result[0])
                .g("r", result[1])
                .d()
                .b(), null, handler, tag);
    }

    public static void accountBindFaceBook(String accessToken, String facebookUid, String appid, Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/user/bingPhoneByFacebook?");
        addCommonParam(sb);
        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("accessToken", accessToken);
            postBodyJsonObject.put("facebookUid", facebookUid);
            // facebookUid is sent twice, under both facebookUid and uid.
            postBodyJsonObject.put("uid", facebookUid);
            postBodyJsonObject.put("appid", appid);
        } catch (JSONException e) {
            AppUtils.logException(e, 130);
        }
        String[] result = getSignByJson(CountryPrefs.getToken(), postBodyJsonObject.toString());

        startHttpRequest(new Request.Builder()
                .r(sb.toString())
                .a("token", CountryPrefs.getToken())
                .a("time", result[0])
                .a("r", result[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .b(), null, handler, tag);
    }

    /**
     * This starts with "&", so it must come after addCommonParam.
     */
    private static void addParam(StringBuilder sb) {
        sb.append(String.format("&actId=%s", getEnumCashCode()));
    }



    /**
     * This appends "app=android&version=<name>" with no leading separator, so the URL must already
     * end in "?" or "&". Example: version name 3.1.0 gives
     * ".../checkCode?app=android&version=3.1.0". Anything appended after this must start with "&".
     */
    public static void addCommonParam(StringBuilder sb) {
        sb.append(String.format(PARAMS, AppUtils.getAppVersionName(MyApp.instance)));
    }

    /**
     * This starts with "&", so it must come after addCommonParam.
     */
    private static void addCountry(StringBuilder sb) {
        sb.append(String.format("&country=%s", CountryPrefs.getCountryCode()));
    }

}
