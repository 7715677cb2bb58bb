/*
 * Builds and sends the app's HTTP calls to its betting, account, payment and game backends, all
 * through one shared OkHttp client. Each public method joins one of the static host fields, an
 * endpoint path and usually the common app/version query. It then fills a JSON or form body and,
 * for session calls, adds token, time and r headers from one of the private signing helpers. Most
 * methods pass the request to startHttpRequest, which retries timeouts, parses the reply into a
 * MelnofenResponse and posts one message to the caller's Handler. That message carries an API_*
 * code in arg1 and the caller's tag in its Bundle. The _CM variants instead hand the raw OkHttp
 * response to a Callback through startHttpRequestExt.
 */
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
import okhttp3.internal.Util;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Bundle;
import android.os.Message;
import com.melnofen.android.api.bean.AgencyAccountInfoBean;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.CheckResponseRegisterData;
import com.melnofen.android.api.bean.CheckUpdate;
import com.melnofen.android.api.bean.CouponTitle;
import com.melnofen.android.api.bean.FaceBookLoginBean;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.BankPaystackInline;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.SpUtils;
import java.io.IOException;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.Call;
import com.melnofen.android.api.bean.BettingConfig;
import com.melnofen.android.api.bean.Bonus;
import com.melnofen.android.api.bean.BroadcastAd;
import com.melnofen.android.api.bean.CasinoMeunBean;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.Group;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchHighLight;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.PopularEvent;
import com.melnofen.android.api.bean.RechargeRewardBonusInfo;
import com.melnofen.android.api.bean.SportBonus;
import com.melnofen.android.api.bean.deposit.DefaultWithdrawTypeInfo;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.api.bean.Casino_AnimationNoticeModel;
import com.melnofen.android.api.bean.JackpotBean;
import com.melnofen.android.api.bean.LuckyRefundResponse;
import com.melnofen.android.api.bean.MessageListBean;
import com.melnofen.android.api.bean.OrderDetails;
import com.melnofen.android.api.bean.RegisterConfigData;
import com.melnofen.android.api.bean.VerifyMobileWayData;
import com.melnofen.android.api.bean.withdraw.GhanaFreeWithdrawInfo;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import com.melnofen.android.api.bean.LeagueFavoriteData;
import com.melnofen.android.api.bean.PD_ModelItemBean;
import com.melnofen.android.api.bean.PointsBean;
import com.melnofen.android.api.bean.Sport;
import com.melnofen.android.api.bean.SportGameSelfBean;
import com.melnofen.android.api.bean.deposit.PaystackDepositListInfo;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import java.util.Collections;
import android.text.TextUtils;
import android.webkit.WebSettings;
import com.melnofen.android.api.bean.FreeBetShareData;
import com.melnofen.android.api.bean.HomeGroupTipData;
import com.melnofen.android.api.bean.NewRegisterShowFloatBean;
import com.melnofen.android.api.bean.ResRegionalData;
import com.melnofen.android.api.bean.User;
import com.melnofen.android.api.bean.withdraw.HubtelWithdrawTaxInfo;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.api.bean.Bet;
import com.melnofen.android.api.bean.BetOrder;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.api.bean.LuckyInfo;
import com.melnofen.android.api.bean.deposit.PaystackCreateOrder;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.melnofen.android.api.bean.BankCardDepositInfo;
import com.melnofen.android.api.bean.FreeBetData;
import com.melnofen.android.api.bean.MatchGroup;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.bean.RegistConfig;
import com.melnofen.android.uitls.SystemInfo;
import java.net.SocketTimeoutException;
import app.push.WebsocketManager;
import com.melnofen.android.api.bean.UserBonusGameListInfo;
import okhttp3.OkHttpClient;

/**
 * Holds no instance state: every member is static, each method builds a fresh Request, and results
 * come back only through the Handler or Callback the caller supplies. The only shared mutable data
 * are the public host strings, which every method reads at the moment it builds its URL.
 */
public class Api {

    /**
     * Fixed live-chat page address for the NG country code. Unlike the host fields below it is
     * final, so the static initializer never switches it between builds.
     */
    public static final String NG_LIVE_CHAT_URL = "http://livechat-ng.brand-one.example/chat/default";

    /**
     * Fixed live-chat address for the UG country code; final, and outside the host switching done
     * in the static block.
     */
    public static final String UG_LIVE_CHAT_URL = "http://livechat-ug.brand-two.example/chat/default";

    /**
     * Fixed live-chat address for the KE country code; like the other two chat addresses it is not
     * touched by the static initializer.
     */
    public static final String KE_LIVE_CHAT_URL = "http://livechat-ke.brand-one.example/chat/default";

    /**
     * Format text for the common query pair that addCommonParam appends. With version name 3.4.0
     * it yields "app=android&version=3.4.0". Several signing helpers rebuild this same text and
     * split it on "&", so changing its layout changes every signature that includes the common
     * pairs.
     */
    private static final String PARAMS = "app=android&version=%s";

    /**
     * Handler arg1 used when building the OkHttp call inside startHttpRequest throws before
     * anything is enqueued.
     */
    public static final int API_ERROR = -1;

    /**
     * Handler arg1 for a reply that parsed into a MelnofenResponse whose result is not the
     * illegal-token value; message.obj then holds that response.
     */
    public static final int API_OK = 1;

    /**
     * Handler arg1 for a network failure, for the third consecutive timeout, or for a body that
     * MelnofenResponse.parser turns into null.
     */
    public static final int API_INTERFACE_ERROR = -2;

    /**
     * Handler arg1 when the body starts with "<html>" or when reading or parsing the body throws.
     */
    public static final int API_BEAN_ERROR = -3;

    public static final int API_PARAM_POSTBODY_ERROR = -9;

    /**
     * Handler arg1 after the server reports an illegal token. By the time the Handler sees it the
     * stored login has been cleared and the websocket restarted, and message.obj still holds the
     * parsed response.
     */
    public static final int API_LOGIN_OUT = -4;

    public static final int API_NOT_SUFFICIENT_FUNDS = 20021;

    public static final int API_DENIED_BY_FRAUD = 20020;

    /**
     * Base for the /api/bet/... endpoints. Not final, so the static initializer can replace it per
     * build; every method reads the current value when it builds its URL, so a later reassignment
     * affects only requests built afterwards.
     */
    public static String HOST = "https://bet-api.brand-one.example";
    /**
     * Web front-end base. The deposit-order methods embed it in their JSON as the return address
     * H5_HOST + "/transactions.html#/?fromPage=deposit".
     */
    public static String H5_HOST = "https://apk-web.brand-one.example";
    /**
     * Site base. getOneTouchGameUrl derives its lobby return address from it, and the
     * alternate-host branches copy it into EPL_ICON_HOST so the icon links follow the same site.
     */
    public static String LINK_HOST = "https://www.brand-one.example";

    //加载图标
    public static String EPL_ICON_HOST = "https://www.brand-one.example";
    /**
     * Base for the account, payment, bonus, message, translation and game endpoints, paths under
     * /api/center, /api/payments, /api/msg, /api/game and a few others; switched together with
     * HOST in the static block.
     */
    public static String LOGIN_HOST = "https://casino-api.brand-one.example";

    /**
     * Site root kept with a trailing slash so a relative path can be appended directly; the static
     * initializer leaves it unchanged.
     */
    public static String JUMP_MELNOFEN_HOST = "https://www.brand-one.example/";
    /**
     * Second site root, also ending in a slash and also untouched by the static initializer, so it
     * keeps this value in every build.
     */
    public static String JUMP_BETSURE_HOST = "https://www.brand-two.example/";


    //迷你游戏域名
    public static String MINIGAME_HOST = "https://minigame-apic.brand-one.example";

    /**
     * WebSocket (wss) base for the game socket; each alternate-host branch switches it in the same
     * step as the mini-game HTTP hosts.
     */
    public static String GAME_SOCKET_HOST = "wss://socket.brand-one.example";

    /**
     * Socket address paired with HOST; both change together in each branch of the static
     * initializer, so they always point at the same backend family.
     */
    public static String SOCKET_URI = "https://socket.brand-one.example";

    //判断地区的域名
    public static String JUDGE_REGIONAL_HOST = "https://bet-apic.brand-one.example";

    // MTN number lookup, a setting so that a run can point it at this machine
    public static String MTN_LOOKUP_HOST = "http://203.0.113.10";


    /**
     * 迷你游戏
     */
    public static String CASINO_ICON_DEPOSIT = "/casino/images/img/hamburger/Deposit.png";//存款图标
    /**
     * Relative image path with no host; whoever loads it must prefix a host. The deposit icon
     * above and the gift, message and events icons below follow the same rule.
     */
    public static String CASINO_ICON_WITHDRAW = "/casino/images/img/hamburger/Whitdraw.png";//取款图标
    public static String CASINO_ICON_GIFT = "/casino/images/img/hamburger/Gift.png";//礼物图标
    public static String CASINO_ICON_MESSAGE = "/casino/images/img/hamburger/Message.png";//消息图标
    public static String CASINO_ICON_EVENTS = "/casino/images/img/hamburger/Events.png";//活动图标

    /**
     * Mini-game HTTP base. In the default values and in both alternate-host branches it gets the
     * same value as MINIGAME_HOST, so the two never diverge unless a caller reassigns one.
     */
    public static String CASINO_HTTP_URL = "https://minigame-apic.brand-one.example";
    /**
     * Games page base that ends in "/games/", so a game path can be appended directly; switched by
     * both alternate branches.
     */
    public static String BANGCASINO_URL = "https://www.brand-one.example/games/";
    /**
     * Only the app-name branch of the static initializer replaces this address; the flag branch
     * leaves the default in place.
     */
    public static String GIFTS_INSTRUCTIONS_HOST = "https://www.brand-one.example";


    /**
     * Content type given to every JSON RequestBody built in this class; form requests get their
     * own type from FormBody.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

    /**
     * Path fragment that getxoxconfig splices between "/api/payments/ng/" and "_config". With the
     * default value the request goes to "/api/payments/ng/nin_config"; since the field is public
     * and mutable, changing it changes that path for later calls.
     */
    public static String kXOX = "nin";


    /**
     * Absolute icon address, assigned only at the end of the static initializer from
     * EPL_ICON_HOST, so it reflects whichever host set was chosen there.
     */
    public static String ICON_EPL_32;

    /**
     * Second icon address, built the same way as ICON_EPL_32 from the chosen EPL_ICON_HOST.
     */
    public static String ICON_EPL_40;

    // Alternate hosts when the flag is set, second brand hosts for that brand's build
    static {
        // Runs once, when Api is first used. The flag is checked first, so a build with the flag
        // set never reads the app-name resource; only unflagged builds reach the name comparison.
        if (SportConfig.enabled) {
            HOST = "https://bet-api.hw.stage-site.example";
            SOCKET_URI = "https://socket.hw.stage-site.example";

            LOGIN_HOST = "https://casino-api.hw.stage-site.example";
            H5_HOST = "https://apk.hw.stage-site.example";
            LINK_HOST = "https://www.hw.stage-site.example";
            // Copying LINK_HOST here keeps the two icon addresses computed at the end of this
            // block on the same site as the other switched hosts.
            EPL_ICON_HOST = LINK_HOST;

            MINIGAME_HOST = "https://minigame-api.hw.stage-site.example";
            GAME_SOCKET_HOST = "wss://casino-socket.hw.stage-site.example";
            CASINO_HTTP_URL = "https://minigame-api.hw.stage-site.example";
            BANGCASINO_URL = "https://www.hw.stage-site.example/games/";
        } else {
            // Reads the app_name string resource through MyApp.instance, so the application object
            // must already be set when Api is first loaded; if it is null the class fails to
            // initialize and every later use of Api throws. Any other app name keeps the default
            // hosts declared above.
            if ("BrandTwo".equals(MyApp.instance.getResources().getString(R.string.app_name))) {
                HOST = "https://bet-api.brand-two.example";
                SOCKET_URI = "https://bet-socket.brand-two.example";

                LOGIN_HOST = "https://casino-api.brand-two.example";
                H5_HOST = "https://apk-web.brand-two.example";
                LINK_HOST = "https://www.brand-two.example";
                GIFTS_INSTRUCTIONS_HOST = "https://www.brand-two.example";

                // Keeps the icon host on the switched site, as in the flag branch, before the icon
                // addresses are derived below.
                EPL_ICON_HOST = LINK_HOST;

                MINIGAME_HOST = "https://minigame-apic.brand-two.example";
                GAME_SOCKET_HOST = "wss://casino-socket.brand-two.example";
                CASINO_HTTP_URL = "https://minigame-apic.brand-two.example";
                BANGCASINO_URL = "https://www.brand-two.example/games/";

            }

        }

        // Computed last so the icon addresses use the host chosen above. With the default host
        // this is EPL_ICON_HOST + "/images/activity/Icon_EPL_32.gif"; moving these lines above the
        // branches would freeze them to the default host.
        ICON_EPL_32 = EPL_ICON_HOST + "/images/activity/Icon_EPL_32.gif";
        ICON_EPL_40 = EPL_ICON_HOST + "/images/activity/Icon_EPL_40.png";
    }


    /**
     * Posts one crash record as signed JSON, all fields sent as strings. startHttpRequest
     * recognizes the tag "appCrashReport" and returns without posting to the Handler, so a caller
     * that uses that tag gets no reply message at all.
     */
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
        // Appends "app=android&version=..." right after the "?", which getSignByJson reproduces on
        // its side; both must come from the same addCommonParam output.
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
            // A JSONException is only logged; the request still goes out with whatever fields were
            // put before the failure.
            AppUtils.logException(e, 121);
        }
        String token = CountryPrefs.getToken();
        // getSignByJson hashes this exact JSON text. The body below is built from a second
        // toString() of the same unchanged object, which produces the same text; any put between
        // the two calls would make the body differ from what was signed.
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        // No result class is passed, so the parsing of this reply is left to
        // MelnofenResponse.parser with a null class.
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), null, handler, tag);
    }

    /**
     * Signs with the string overload of getSignByForm over empty parameter text, then posts
     * OkHttp's shared empty body. The reply is parsed as WithdrawNgNewInfo.
     */
    public static void betAppLogOut(Handler handler, String tag) {
        String url = HOST;
        StringBuilder sb = new StringBuilder();
        // No common query is appended here, and the string signature also leaves it out, so URL
        // and signature stay consistent.
        sb.append(url).append("/api/bet/user/logout");
        String token = CountryPrefs.getToken();
        String[] result = getSignByForm(token, "");
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .addHeader("time", result[0])
                .addHeader("r", result[1])
                .post(Util.EMPTY_REQUEST)
                .build(), WithdrawNgNewInfo.class, handler, tag);
    }

    /**
     * Posts the caller's JSON text unchanged to the virtual-game sync endpoint; the outcome is
     * reported through startHttpRequest with no result class.
     */
    public static void betSyncVirtualGame(Handler handler, String postString, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST).append("/api/bet/sync/virtual/game?");
        addCommonParam(sb);

        Request request;
        // Signed only when a user is logged in
        if (CountryPrefs.isLogin()) {
            // CountryPrefs.getToken() is read once for the signature and again for the header;
            // both reads must return the same token for the server's check to line up.
            String[] result = getSignByJson(CountryPrefs.getToken(), postString);
            request = new Request.Builder()
                    .url(sb.toString())
                    .addHeader("token", CountryPrefs.getToken())
                    .addHeader("r", result[1])
                    .addHeader("time", result[0])
                    .post(RequestBody.create(MEDIA_TYPE_JSON, postString))
                    .build();
        } else {
            // Guest branch: the same body and URL without token, time or r headers.
            request = new Request.Builder()
                    .url(sb.toString())
                    .post(RequestBody.create(MEDIA_TYPE_JSON, postString))
                    .build();
        }
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * Asks the center service for a bet token for the stored session. The body is an empty JSON
     * object, and getSignByJson still hashes that text together with the common query.
     */
    public static void betToken(Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/user/betToken?");
        addCommonParam(sb);

        JSONObject postBodyJsonObject = new JSONObject();
        String token = CountryPrefs.getToken();
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), null, handler, tag);
    }

    /**
     * Fetches special markets for the stored country with topTab set to true; the reply is parsed
     * as MatchRecommend.
     */
    public static void bangSpecialMarkets(Handler handler, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(HOST).append("/api/bet/bang/specialMarkets?");
        addCommonParam(sb);

        String token = CountryPrefs.getToken();

        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("country", CountryPrefs.getCountryCode());
            postBodyJsonObject.put("topTab", true);
        } catch (JSONException e) {
            AppUtils.logException(e, 173);
        }
        // The signature covers the JSON holding country and topTab, so both fields must be set
        // before this line.
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", result[0])
                .addHeader("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), MatchRecommend.class, handler, tag);
    }

    /**
     * GET call: confId and flowId travel in the query string, and the FormBody below is never
     * attached to the request. It exists only so getSignByGetForm can sign the same name/value
     * pairs the URL carries.
     */
    public static void bonusRechargeReceive(Handler handler, String confId, String flowId, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/bonus/recharge/receive?");
        addCommonParam(sb);
        sb.append(String.format("&confId=%s", confId));
        sb.append(String.format("&flowId=%s", flowId));

        FormBody requestBody = new FormBody.Builder().
                add("confId", confId).
                add("flowId", flowId).
                build();

        String token = CountryPrefs.getToken();
        // With confId=5 and flowId=9 the signed pairs sort to app=android, confId=5, flowId=9,
        // version=..., joined with "&". Adding a query parameter without adding it to the form
        // would break this match.
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .get()
                .build(), RegisterRewardBonusInfo.class, handler, tag);
    }

    /**
     * Posts the caller's JSON text, signed and sent as one string; nothing is added to it here, so
     * the caller's text must already hold every field the endpoint needs.
     */
    public static void bonusRegisterReceive(Handler handler, String postString, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/bonus/register/receive?");
        addCommonParam(sb);

        String token = CountryPrefs.getToken();
        String[] result = getSignByJson(token, postString);
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", result[0])
                .addHeader("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postString))
                .build(), null, handler, tag);
    }

    /**
     * Sends a caller-built cash-out object. toString() is taken once for the signature and once
     * for the body; they only match if the object is not changed between those two calls. The
     * reply is parsed as Cashout.
     */
    public static void cashOut(
            JSONObject postBodyJsonObject,
            Handler handler,
            String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST).append("/api/bet/cashout/request?");
        addCommonParam(sb);
        String token = CountryPrefs.getToken();
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", result[0])
                .addHeader("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), Cashout.class, handler, tag);
    }

    /**
     * Unsigned JSON check of a verification code (type, account, code). No token header is sent,
     * so it works before login.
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
        // No signature headers: the endpoint is called anonymously.
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), null, handler, tag);
    }

    /**
     * Same body and headers as checkCode; the two differ only in the path they post to.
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
                .url(sb.toString())
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), null, handler, tag);
    }

    /**
     * GET fee lookup: amount and payType go in the query, and the matching FormBody exists only to
     * compute the GET signature. No result class is passed.
     */
    public static void checkGhanaWithdrawAmount(Handler handler, String amount, String paytype, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/payments/hubtel/withdrawFee?");
        addCommonParam(sb);
        sb.append(String.format("&amount=%s", amount));
        sb.append(String.format("&payType=%s", paytype));

        // The form pairs must spell the same names and values as the two query parameters above,
        // or the server sees a different set than was signed.
        FormBody requestBody = new FormBody.Builder().
                add("amount", amount).
                add("payType", paytype).
                build();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .get()
                .build(), null, handler, tag);
    }

    /**
     * Like checkGhanaWithdrawAmount but on the generic checkWithdrawAmount path, with payTypeGroup
     * sent as channel.
     */
    public static void checkGhanaWithdrawAmountFeeAndAmount(Handler handler, String amount, String paytype, String payTypeGroup, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/payments/checkWithdrawAmount?");
        addCommonParam(sb);
        sb.append(String.format("&amount=%s", amount));
        sb.append(String.format("&channel=%s", payTypeGroup));
        sb.append(String.format("&payType=%s", paytype));

        // With amount=10, channel=a and payType=b the signed pairs sort to amount=10, app=android,
        // channel=a, payType=b, version=...; "amount" sorts before "app" because "m" precedes "p".
        FormBody requestBody = new FormBody.Builder().
                add("amount", amount).
                add("channel", payTypeGroup).
                add("payType", paytype).
                build();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .get()
                .build(), null, handler, tag);
    }

    /**
     * Submits KYC details for review with country fixed to "gh"; requestBankName is stored under
     * tempOtherNames. Handler and tag sit between birthDate and residentialAddress in the
     * parameter list, so call sites must keep that order.
     */
    public static void checkKYC(String username, String name, String surname, String email,
                                String birthDate, Handler handler, String tag, String residentialAddress,
                                String idType, String idNumber, String nationality, String requestBankName) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/checkKycInfo?");
        addCommonParam(sb);
        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("account", username);
            postBodyJsonObject.put("country", "gh");
            postBodyJsonObject.put("tempFirstName", name);
            postBodyJsonObject.put("tempSurname", surname);
            postBodyJsonObject.put("tempEmail", email);
            postBodyJsonObject.put("tempBirthday", birthDate);
            postBodyJsonObject.put("tempResidentialAddress", residentialAddress);
            postBodyJsonObject.put("tempIdType", idType);
            postBodyJsonObject.put("tempOtherNames", requestBankName);
            postBodyJsonObject.put("tempIdNumber", idNumber);
            postBodyJsonObject.put("tempNationality", nationality);
        } catch (JSONException e) {
            AppUtils.logException(e, 121);
        }
        String token = CountryPrefs.getToken();
        // Signature over the full KYC JSON; the reply is parsed as MelnofenResponse itself.
        String[] result = getSignByJson(token, postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), MelnofenResponse.class, handler, tag);
    }

    /**
     * Polls the bet response for an order; orderId is put as a JSON number, not text, and the
     * reply is parsed as BetResponse.
     */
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
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", result[0])
                .addHeader("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), BetResponse.class, handler, tag);
    }

    /**
     * Uses the same checkWithdrawAmount path as checkWithdrawAmount and
     * checkUgMtn_AirtelWithdrawAmount but parses the reply as OpayFreeWithdrawInfo.
     */
    public static void checkPalmPayWithdrawAmount(Handler handler, String amount, String payType, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/payments/checkWithdrawAmount?");
        addCommonParam(sb);
        sb.append(String.format("&amount=%s", amount));
        sb.append(String.format("&payType=%s", payType));

        FormBody requestBody = new FormBody.Builder().
                add("amount", amount).
                add("payType", payType).
                build();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .get()
                .build(), OpayFreeWithdrawInfo.class, handler, tag);
    }

    /**
     * Asks whether a phone number is bound to a social login. phone rides in the query, the body
     * is an empty form, and the signature comes from the three-argument getSignByForm, which takes
     * its key from the country argument.
     */
    public static void checkPhoneIsBind(String phone, String token, String country, Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();

        // phone is followed by "&" so addCommonParam continues the same query:
        // "...?phone=X&app=android&version=...".
        String url = "/api/center/user/checkPhoneBindFacebook?phone=" + phone + "&";
        sb.append(LOGIN_HOST).append(url);
        addCommonParam(sb);
        FormBody requestBody = new FormBody.Builder().
                add("phone", phone).
                build();
        // The signed pairs are phone=X plus the two common pairs, sorted; the token used is the
        // caller's, not the stored one.
        String[] result = getSignByForm(token, requestBody, country);
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", result[0])
                .addHeader("r", result[1])
                .post(new FormBody.Builder().build())
                .build(), null, handler, tag);
    }

    /**
     * Validates a promo code with a signed JSON body; the reply is parsed as PromoCodeBean.
     */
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
        // The stored token is read separately for signature and header.
        String[] result = getSignByJson(CountryPrefs.getToken(), postBodyJsonObject.toString());
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .addHeader("token", CountryPrefs.getToken())
                .addHeader("time", result[0])
                .addHeader("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), PromoCodeBean.class, handler, tag);
    }

    /**
     * Turns the caller's map into JSON and then forces country to "ug", so a "country" entry in
     * the map is overwritten.
     */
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
        // Uses the (content, type) argument order of RequestBody.create; the resulting body is the
        // same JSON as in the other methods.
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .post(RequestBody.create(postBodyJsonObject.toString(),MEDIA_TYPE_JSON))
                .build(), MelnofenResponse.class, handler, tag);

    }

    /**
     * Same request shape as checkPalmPayWithdrawAmount, but no result class is passed.
     */
    public static void checkUgMtn_AirtelWithdrawAmount(Handler handler, String amount, String payType, String tag) {

        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/payments/checkWithdrawAmount?");
        addCommonParam(sb);
        sb.append(String.format("&amount=%s", amount));
        sb.append(String.format("&payType=%s", payType));

        FormBody requestBody = new FormBody.Builder().
                add("amount", amount).
                add("payType", payType).
                build();

        String token = CountryPrefs.getToken();
        String[] result = getSignByGetForm(token, requestBody);
        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .header("token", token)
                .header("time", result[0])
                .header("r", result[1])
                .get()
                .build(), null, handler, tag);
    }

    /**
     * Links a social account to the logged-in user; the same facebookUid value fills both
     * facebookUid and uid in the JSON.
     */
    public static void accountBindFaceBook(String accessToken, String facebookUid, String appid, Handler handler, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST).append("/api/center/user/bingPhoneByFacebook?");
        addCommonParam(sb);
        JSONObject postBodyJsonObject = new JSONObject();
        try {
            postBodyJsonObject.put("accessToken", accessToken);
            postBodyJsonObject.put("facebookUid", facebookUid);
            postBodyJsonObject.put("uid", facebookUid);
            postBodyJsonObject.put("appid", appid);
        } catch (JSONException e) {
            AppUtils.logException(e, 130);
        }
        // Signed with the stored token, which is read again for the header.
        String[] result = getSignByJson(CountryPrefs.getToken(), postBodyJsonObject.toString());

        startHttpRequest(new Request.Builder()
                .url(sb.toString())
                .addHeader("token", CountryPrefs.getToken())
                .addHeader("time", result[0])
                .addHeader("r", result[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postBodyJsonObject.toString()))
                .build(), null, handler, tag);
    }

    /**
     * Appends the country's activity code from getEnumCashCode; with country "ng" the query gains
     * "&actId=603". getRedPacketBaseInfo calls it and signs a form holding the same actId.
     */
    private static void addParam(StringBuilder sb) {
        sb.append(String.format("&actId=%s", getEnumCashCode()));
    }



    /**
     * Appends the app/version pair with no leading separator, so the URL must already end in "?"
     * or "&". The signing helpers that include the common pairs call it too, so URL and signature
     * always see the same version text.
     */
    public static void addCommonParam(StringBuilder sb) {
        sb.append(String.format(PARAMS, AppUtils.getAppVersionName(MyApp.instance)));
    }

    /**
     * Appends "&country=" with the CountryPrefs country code; getSportList pairs this query with a
     * signing form built from UserSession.getCountry(), and the GET signature matches only when
     * both return the same code.
     */
    private static void addCountry(StringBuilder sb) {
        sb.append(String.format("&country=%s", CountryPrefs.getCountryCode()));
    }


    // 查询airtel的存款活动数据
    public static void getBetAirtelMessageList( Handler mHandler, String callback) {
        // Posts country and platform 7 as JSON to the deposit-activity endpoint.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/airtel/depositActivity?");
        addCommonParam(url);
        String token = UserSession.getToken();
        JSONObject formBody = new JSONObject();
        try {
            formBody.put("platform", 7);
            formBody.put("country", UserSession.getCountryCode());
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 140);
        }
        // Signed with the string overload of getSignByForm, which uses the raw JSON text (not its
        // hash) and leaves out the common pairs, unlike getSignByJson.
        String[] tmps = getSignByForm(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", token).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(body).build();
        startHttpRequest(request,null, mHandler, callback);
    }
    /**
     * Starts a bank deposit for the amount and gives the web transactions page as the return
     * address; the reply is parsed as BankPaystackInline.
     */
    public static void getBankPaystackRechargeUrl(Handler mHandler, String amount, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/paystack/deposit?");
        addCommonParam(url);
        String token = UserSession.getToken();
        JSONObject formBody = new JSONObject();
        try {
            formBody.put("platform", 7);
            formBody.put("amount", amount);
            formBody.put("callback", H5_HOST +"/transactions.html#/?fromPage=deposit");
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 164);
        }
        // Signature is over the JSON that contains the callback address, so H5_HOST at call time
        // is part of what gets signed.
        String[] tmps = getSignByJson(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", token).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(body).build();
        startHttpRequest(request, BankPaystackInline.class, mHandler, callback);
    }

    /**
     * The type argument is sent under "amount", platform is fixed to 7, and the three bank fields
     * identify the account to validate.
     */
    public static void getApiPaymentsPaystackValidateBankAccount(Handler mHandler, String type, String bankCode, String accountNumber, String bankName, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/paystack/validateBankAccount?");
        addCommonParam(url);
        String token = UserSession.getToken();
        JSONObject formBody = new JSONObject();
        try {
            formBody.put("amount", type);
            formBody.put("platform", 7);
            formBody.put("bankCode", bankCode);
            formBody.put("accountNumber", accountNumber);
            formBody.put("bankName", bankName);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 116);
        }
        String[] tmps = getSignByJson(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", token).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 获取app信息
     */
    public static void getAppInfo(Handler mHandler, String callback) {
        // Fetches app view info with a signed POST of an empty form.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/app/view/info?");
        addCommonParam(url);
        String token = UserSession.getToken();
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody formBody = formBuilder.build();
        // An empty FormBody still yields a signature over the two common pairs, app=android and
        // version=..., because the form overload always adds them.
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().url(url.toString()).addHeader("token", token).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(formBody).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * paystack二维码deposit
     */
    public static void depositPaystackQr(Handler mHandler, String amount, String callback) {
        // No common query is appended, so the signature uses getSignByJsonNoVersion, which leaves
        // out the version text as well. Adding addCommonParam here would also require switching to
        // getSignByJson.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/paystack/qr?");
        JSONObject formBody = new JSONObject();
        try {
            formBody.put("platform", 7);
            formBody.put("amount", amount);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 161);
        }
        // Signs platform and amount with the stored token, which is read again for the header.
        String[] tmps = getSignByJsonNoVersion(UserSession.getToken(), formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", UserSession.getToken()).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 通过银行转账进行入款
     */
    public static void depositWithBankTransfer(Handler mHandler, String amount, String callback) {
        // Same shape as depositPaystackQr: a bare URL ending in "?" and the no-version JSON
        // signature, on the bank-transfer deposit path.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/flutter/depositWithBankTransfer?");
        JSONObject formBody = new JSONObject();
        try {
            formBody.put("platform", 7);
            formBody.put("amount", amount);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 160);
        }
        String[] tmps = getSignByJsonNoVersion(UserSession.getToken(), formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", UserSession.getToken()).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }
    /**
     * 生成MTN码
     */
    public static void generateMTNCode(Handler mHandler, String callback) {
        // Unsigned GET to the configurable lookup host. Because MTN_LOOKUP_HOST is a public field,
        // pointing it elsewhere redirects only this call.
        StringBuilder url = new StringBuilder();
        url.append(MTN_LOOKUP_HOST).append("/outer/mtn/msisdm/misi?");
        addCommonParam(url);
        Request request = new Request.Builder().url(url.toString()).get().build();
        startHttpRequest(request, null, mHandler, callback);
    }





    /**
     * 校验NIN用户资料信息
     */
    public static void checknin(String type, String surename, String firstName, String middleName, int gender, String phoneNumb, String address, Handler mHandler, String callback) {
        // Submits identity details for checking. type is fixed to "bet", the first parameter goes
        // under "nin", and gender is sent as text, so 2 becomes "2".
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/ng/checkNin?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("type", "bet");
            formBody.put("nin", type);
            formBody.put("surename", surename);
            formBody.put("firstName", firstName);
            formBody.put("middleName", middleName);
            formBody.put("gender", gender + "");
            formBody.put("phoneNumber", phoneNumb);
            formBody.put("address", address);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 121);
        }
        String token = UserSession.getToken();

        // getSignByJson over the full identity JSON; header() replaces any earlier header of the
        // same name, which on a fresh builder acts like addHeader.
        String[] tmps = getSignByJson(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).header("token", token).header("time", tmps[0]).header("r", tmps[1]).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 查询ug提款金额
     */
    public static void checkUgWithdrawAmount(Handler mHandler, String amount, String callback) {
        // Puts amount in the query and also in a JSON body signed with getSignByJson. This fee
        // check is a POST, unlike the GET-signed withdraw checks, so only the body is covered by
        // the signature, not the amount in the query.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/yo/withdrawFee?");
        addCommonParam(url);
        url.append(String.format("&amount=%s", amount));

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("amount", amount);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 173);
        }
        String token = UserSession.getToken();
        String[] tmps = getSignByJson(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).header("token", token).header("time", tmps[0]).header("r", tmps[1]).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 查询提款金额
     */
    public static void checkWithdrawAmount(Handler mHandler, String amount, String payType, String callback) {
        // Generic withdraw check: amount and payType in the query, mirrored in a FormBody used
        // only for getSignByGetForm; the request itself is a GET.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/checkWithdrawAmount?");
        addCommonParam(url);
        String paramAmount = String.format("&amount=%s", amount);
        String payTypes = String.format("&payType=%s", payType);
        url.append(paramAmount).append(payTypes);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("amount", amount);
        formBuilder.add("payType", payType);
        FormBody formBody = formBuilder.build();
        String token = UserSession.getToken();
        String[] tmps = getSignByGetForm(token, formBody);
        Request request = new Request.Builder().url(url.toString()).header("token", token).header("time", tmps[0]).header("r", tmps[1]).get().build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * interswitch存款接口
     */

    public static void depositInterSwitchGetCustomInfo(Handler mHandler, String callback) {
        // Sends OkHttp's default GET with only the token header and no time or r headers.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/interswitchCard/getCustomInfo?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        getSignByJson(UserSession.getToken(), formBody.toString());

        Request request = new Request.Builder().url(url.toString()).addHeader("token", UserSession.getToken()).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * ghana充值
     */

    public static void depositGhana(Handler mHandler, String amount, String channel, String callback) {
        // Starts a deposit on the given channel; amount stays a string in the JSON while platform
        // is a number.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/hubtel/deposit?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("amount", amount);
            formBody.put("platform", 7);
            formBody.put("channel", channel);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 118);
        }

        String[] tmps = getSignByJson(UserSession.getToken(), formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", UserSession.getToken()).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * Kenya充值
     */
    public static void depositKenya(Handler mHandler, String cash, String callback) {
        // The cash argument is sent as "amount" with platform 7, signed over that JSON.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/mpesa/onlinePay?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("amount", cash);
            formBody.put("platform", 7);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 134);
        }
        String[] tmps = getSignByJson(UserSession.getToken(), formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", UserSession.getToken()).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * Uganda充值
     */
    public static void depositUganda(Handler mHandler, String channel, String callback) {
        // The value passed as channel is what goes into "amount"; no channel field is sent.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/yo/deposit?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("amount", channel);
            formBody.put("platform", 7);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 135);
        }
        String[] tmps = getSignByJson(UserSession.getToken(), formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", UserSession.getToken()).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 创建游客用户
     */
      public static void creatTouristsUser(Handler mHandler, String callback) {
       
        // Creates a guest account without a signature: token and r headers are sent empty and time
        // is the local clock, captured at the start before the body is built.
        StringBuilder url = new StringBuilder();
        long startTime = System.currentTimeMillis();
        url.append(LOGIN_HOST).append("/api/center/guestJson?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("country", UserSession.getCountryCode());
            // DeviceInfo's toString() must be valid JSON text; if it is not, the exception is
            // logged and the request goes out with only the country field, which was put first.
            formBody.put("device", new JSONObject(new DeviceInfo().toString()));
        } catch (JSONException e) {
            MelnofenUtils.logException(e,123);
        }
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).addHeader("token", "").addHeader("time", String.valueOf(startTime)).addHeader("r", "").post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * Facebook登录注册
     */
    public static void faceBookLogin(Handler mHandler, String facebookUid, String uid, String idToken, String appid, String callback, String invitationCode) {
        // Registers or logs in through a social identity. Unsigned, because no session exists yet;
        // the reply is parsed as FaceBookLoginBean.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/mini/register/facebook?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            DeviceInfo info = new DeviceInfo();
            JSONObject deviceObj = new JSONObject(info.toString());
            formBody.put("facebookUid", facebookUid);
            formBody.put("idToken", idToken);
            formBody.put("uid", uid);
            formBody.put("appid", appid);
            formBody.put("device", deviceObj);
            formBody.put("platform", 7);
            formBody.put("channel", CountryUtil.getDefaultValue());
            formBody.put("country", UserSession.getCountryCode());
            // gaid is read from preferences with an empty default, so a missing value is sent as
            // an empty string rather than omitted.
            formBody.put("gaid", SpUtils.getString2("gaid",""));
            // invitation_code is added for any non-null value, so an empty string is still sent;
            // only null leaves the key out.
            if(invitationCode!=null){
                formBody.put("invitation_code", invitationCode);
            }
        } catch (JSONException e) {
            MelnofenUtils.logException(e,128);
        }
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).post(body).build();
        startHttpRequest(request, FaceBookLoginBean.class, mHandler, callback);
    }
    
    /** 忘记密码. */
    public static void findPassword( String codeReference, String account, String pass, Handler mHandler, String callback) {
        // Resets a password using the reference from an earlier code check. Unsigned, and the
        // password is sent as given, whereas registration hashes it with a salt first.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/findPassword?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("codeReference", codeReference);
            formBody.put("account", account);
            formBody.put("password", pass);
        } catch (JSONException e) {
           MelnofenUtils.logException(e,126);
        }
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).post(body).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 下载赛事PDF数据，结果以字节数组发给Handler
     */
    public static void downloadPdfData(final Handler mHandler, String sportId, String pid, String time, String orderId, boolean check, int size, final String callback) {
        // Bypasses startHttpRequest: the raw body bytes go to the Handler, so there is no retry,
        // no User-Agent rewrite and no response parsing, and a failed call delivers no message.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/print/download?");
        addCommonParam(url);
        String parId = String.format("&sportId=%s", sportId);
        String paPid = String.format("&sportCategoryId=%s", pid);
        String count = String.format("&pageSize=%s", size);
        // Always asks for page 1 with producer 3; only pageSize comes from the size argument.
        String pageIndex = String.format("&pageNo=%s", 1);
        String producer = String.format("&producer=%s", 3);
        // Country here comes from CountryUtil.getCountryName(), not from the session code the
        // other calls use.
        String country = String.format("&country=%s", CountryUtil.getCountryName());
        url.append(parId).append(paPid).append(count).append(pageIndex).append(producer).append(country);


        // check wins over the time window. beginTime and endTime are added only when neither time
        // nor orderId is blank, and the orderId argument supplies the endTime value.
        if (check) {
            url.append(String.format("&popular=%s", check));
        } else {
            if (!MelnofenUtils.isBlank(time) && !MelnofenUtils.isBlank(orderId)) {
                String beginTime = String.format("&beginTime=%s", time);
                String endTime = String.format("&endTime=%s", orderId);
                url.append(beginTime).append(endTime);
            }
        }

        // Only the token header is sent; there is no signature for this download.
        Request request = new Request.Builder().url(url.toString()).header("token", UserSession.getToken()).get().build();

        // One Message and Bundle per call, created here on the caller's thread and filled in the
        // OkHttp callback.
        final Message message = new Message();
        final Bundle bundle = new Bundle();
        bundle.putString("callback", callback);

        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功时，onResponse()不是运行在主线程的。所以，对UI的操作，要借助Handler异步消息。
                byte[] data = response.body().bytes();
                // arg1 = API_OK marks a delivered payload. obj carries the raw response bytes, and the
                // Bundle carries the callback name so the Handler can route it.
                message.arg1 = API_OK;
                message.obj = data;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 获取代理账户信息
     */
    public static void getAgencyAccountInfo(Handler mHandler, String callback) {
        // Signs an empty form with the form overload, which keys with getSecretKey, then sends a
        // GET; the form shapes only the signature. The reply is parsed as AgencyAccountInfoBean.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/agency/getAgencyAccountInfo?");
        addCommonParam(url);
        String token = UserSession.getToken();
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody formBody = formBuilder.build();
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().url(url.toString()).addHeader("token", token).addHeader("time", tmps[0]).addHeader("r", tmps[1]).get().build();
        startHttpRequest(request, AgencyAccountInfoBean.class, mHandler, callback);
    }

    /**
     * 检查app更新信息
     */
    public static void checkUpdate(String userId, String melnofenType, String channel, Handler mHandler, String callback) {

        // Unsigned update check. The userId argument is sent under "token", and appVersion carries
        // the value of getMelnofenChannel() rather than the version name.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/bang/appInfo?");
        addCommonParam(url);
        JSONObject formBody = new JSONObject();
        try {
            formBody.put("token", userId);
            formBody.put("bangVersion", melnofenType);
            formBody.put("appVersion", MelnofenUtils.getMelnofenChannel());
            formBody.put("country", UserSession.getCountryCode());
            formBody.put("channel", CountryUtil.getDefaultValue());
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 127);
        }

        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().url(url.toString()).post(body).build();
        startHttpRequest(request, CheckUpdate.class, mHandler, callback);
    }

    /**
     * 检查该用户是否存在
     */
    public static void checkUser(String phone, Handler mHandler, String callback) {
        // Unsigned form POST asking whether an account exists for the phone; the reply is parsed
        // as UserInfo.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/user/checkUserIsExist?");
        addCommonParam(url);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("phone", phone);
        FormBody formBody = formBuilder.build();
        Request request = new Request.Builder().url(url.toString()).post(formBody).build();
        startHttpRequest(request, UserInfo.class, mHandler, callback);
    }

    /**
     * 查询USSD验证响应状态
     */
    public static void checkUssdResponseStatus(Handler mHandler, String account, int verifyCodeType, String callback) {
        // The URL carries no query at all, yet the form signature still includes the common pairs,
        // because the form overload always adds them.
        String url = HOST + "/api/bet/verify/code/checkResponse";
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("account", account);
        formBuilder.add("verifyCodeType", verifyCodeType + "");
        FormBody formBody = formBuilder.build();
        // The stored token is read for the signature and again for the header.
        String[] tmps = getSignByForm(UserSession.getToken(), formBody);
        Request request = new Request.Builder().url(url).addHeader("token", UserSession.getToken()).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(formBody).build();
        startHttpRequest(request, CheckResponseRegisterData.class, mHandler, callback);
    }

    /**
     * 获取指定国家活动list数据
     */
    public static void getActivityForCountry(String position, String country, Handler mHandler, String callback) {

        // Lists activities for a position and an explicit country; platform is fixed to "app" in
        // the signed form body, and the reply is parsed as BannerData.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/activity/list?");
        addCommonParam(url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("showPosition", position);
        formBuilder.add("country", country);
        formBuilder.add("platform", "app");
        FormBody formBody = formBuilder.build();
        String token = UserSession.getToken();
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().url(url.toString()).header("token", token).header("time", tmps[0]).header("r", tmps[1]).post(formBody).build();
        startHttpRequest(request, BannerData.class, mHandler, callback);
    }

    /**
     * 获取活动list数据
     */
    public static void getActivity(String position, Handler mHandler, String callback) {

        // Same endpoint as getActivityForCountry, but the country comes from the session and the
        // system channel name is added to the signed form.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/activity/list?");
        addCommonParam(url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("showPosition", position);
        formBuilder.add("country", UserSession.getCountryCode());
        formBuilder.add("platform", "app");
        formBuilder.add("channel",MelnofenUtils.getSystemChannelName());
        FormBody formBody = formBuilder.build();
        String token = UserSession.getToken();
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().url(url.toString()).header("token", token).header("time", tmps[0]).header("r", tmps[1]).post(formBody).build();
        startHttpRequest(request, BannerData.class, mHandler, callback);
    }

    /**
     * 领取优惠券数据
     */
    public static void convertCoupon(String couponCode, Handler mHandler, String callback) {
        // Redeems a coupon code through a signed form POST; no result class.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/coupon/cdkey?");
        addCommonParam(url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("code", couponCode);
        FormBody formBody = formBuilder.build();
        String[] tmps = getSignByForm(UserSession.getToken(), formBody);
        Request request = new Request.Builder().url(url.toString()).header("token", UserSession.getToken()).header("time", tmps[0]).header("r", tmps[1]).post(formBody).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 获取优惠券列表
     */
    public static void couponActive(String token, String couponBatchId, Handler mHandler, String callback) {
        // Uses the caller's token for both signature and header instead of the stored one; the
        // reply is parsed as CouponTitle.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/coupon/list?");
        addCommonParam(url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("couponBatchId", couponBatchId);
        FormBody formBody = formBuilder.build();
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().url(url.toString()).addHeader("token", token).addHeader("time", tmps[0]).addHeader("r", tmps[1]).post(formBody).build();

        startHttpRequest(request, CouponTitle.class, mHandler, callback);
    }

    /**
     * 收藏主盘操作
     */
    private static void favoriteOperate(int type, String sportId, String marketId, String specifiers, Handler mHandler, String callback) {
        // Shared by addFavoriteMarket (type 1) and removeFavoriteMarket (type 0); all four fields
        // go into the form and are covered by the signature.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/favorite/market?");
        addCommonParam(url);

        FormBody.Builder formBuilder = new FormBody.Builder();
        // type is converted to text, so 1 is sent as "1".
        formBuilder.add("type", type + "");
        formBuilder.add("sportId", sportId);
        formBuilder.add("marketId", marketId);
        formBuilder.add("specifiers", specifiers);
        FormBody formBody = formBuilder.build();
        String token = UserSession.getToken();
        String[] tmps = getSignByForm(token, formBody);

        Request request = new Request.Builder().url(url.toString()).header("token", token).header("time", tmps[0]).header("r", tmps[1]).post(formBody).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 收藏联赛操作
     */
    public static void favoriteTournameOperate(int type, String sportCategoryId, String tournamentId, Handler mHandler, String callback) {
        // Follows or unfollows a tournament; type is sent as text and the signed form carries
        // category and tournament ids.
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/favorite/tournament?");
        addCommonParam(url);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("type", type + "");
        formBuilder.add("sportCategoryId", sportCategoryId);
        formBuilder.add("tournamentId", tournamentId);
        FormBody formBody = formBuilder.build();

        String token = UserSession.getToken();
        String[] tmps = getSignByForm(token, formBody);

        Request request = new Request.Builder().url(url.toString()).header("token", token).header("time", tmps[0]).header("r", tmps[1]).post(formBody).build();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * Requests one bet's details by posting orderId as a form pair; the id is turned to text by
     * string concatenation.
     */
    public static void getBetDetails(int orderId, final Handler handler, final String tag) {
        final StringBuilder url = new StringBuilder();
        url.append(Api.HOST).append("/api/bet/record/betDetail?");
        addCommonParam(url);

        String token = UserSession.getToken();
        FormBody form = new FormBody.Builder()
                .add("orderId", "" + orderId)
                .build();
        String[] signs = getSignByForm(token, form);
        Request requestBody = new Request
                .Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", signs[0])
                .addHeader("r", signs[1]).post(form)
                .build();

        startHttpRequest(requestBody, null, handler, tag);
    }

    /**
     * Posts to a URL with no common query; pageSize is fixed at 30 and platform at "2". When
     * logged in, the form signature still includes the common pairs that this URL does not carry.
     */
    public static void getBetForYouList(Handler handler, int position, int pageNo, long timestamp, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/commendatory/likeList");

        FormBody form = new FormBody.Builder()
                .add("position", "" + position)
                .add("platform", "2")
                .add("pageNo", "" + pageNo)
                .add("pageSize", "30")
                .build();
        Request request;
        // A guest request sends the same form with no token or signature headers; the reply is
        // parsed as Group in both cases.
        if (UserSession.isLoggedIn()) {
            String[] sign = getSignByForm(UserSession.getToken(), form);
            request = new Request.Builder()
                    .url(url.toString())
                    .addHeader("token", UserSession.getToken())
                    .addHeader("time", sign[0])
                    .addHeader("r", sign[1])
                    .post(form)
                    .build();
        } else {
            request = new Request.Builder().url(url.toString()).post(form).build();
        }
        startHttpRequest(request, Group.class, handler, tag);
    }

    /**
     * Sends JSON but signs it with the string overload, which uses the raw JSON text rather than
     * its hash and leaves out the common pairs.
     */
    public static void getBetMessageList(final Handler handler, String type, final String tag) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/message/list?");
        addCommonParam(url);

        String token = UserSession.getToken();
        int platform = 7;
        String country = UserSession.getCountryCode();

        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", platform);
            obj.put("country", country);
            obj.put("type", type);
        } catch (JSONException e) {
            CommonUtils.logException(e, 139);
        }
        String[] sign = getSignByForm(token, obj.toString());

        Request request = new Request
                .Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, obj.toString()))
                .build();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * The fixed query platform=2&position=index comes before the common pairs. Logged-in calls add
     * only the token header, with no signature.
     */
    public static void getBetPopularEvent(Handler handler, final String tag) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/betPopularEvent/list?platform=2&position=index&");
        addCommonParam(url);
        Request request;
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder().url(url.toString()).header("token", UserSession.getToken()).build();
        } else {
            request = new Request.Builder().url(url.toString()).build();
        }

        startHttpRequest(request, PopularEvent.class, handler, tag);
    }

    /**
     * Sums the user's bonuses of type 2 with a signed GET; the type appears both in the query and
     * in the signing form.
     */
    public static void getJalvedorBonus(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST);
        url.append("/api/center/bonus/getUserBonusSumAmount?");
        addCommonParam(url);

        int type = 2;

        url.append(String.format("&type=%s", type));

        // The form value must be the same "2" the query carries, since getSignByGetForm signs this
        // form in place of the URL.
        FormBody form = new FormBody.Builder().add("type", String.valueOf(type)).build();
        String token = UserSession.getToken();
        final String[] sign = getSignByGetForm(token, form);
        Request requestBody = new Request
                .Builder()
                .url(url.toString())
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .get()
                .build();
        startHttpRequest(requestBody, null, handler, tag);
    }

    /**
     * Unauthenticated GET for the live-betting configuration, parsed as BettingConfig.
     */
    public static void getBettingConfig(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/config/liveBetting?");
        addCommonParam(url);
        Request request = new Request.Builder().url(url.toString()).build();
        startHttpRequest(request, BettingConfig.class, handler, tag);
    }

    public static void getBigWinsMiniGameList(Handler handler, String tag) {

        // Sends only the country query: no common pairs, token or signature.
        String url = LOGIN_HOST + "/api/center/user/bigWinsMiniGameList?";
        String params = String.format("country=%s", UserSession.getCountryCode());

        Request request = new Request.Builder().url(url + params).get().build();
        startHttpRequest(request, null, handler, tag);

    }

    public static void getBonus(Handler handler, String tag) {

        // The country is written first and followed by "&" so addCommonParam can continue the
        // query; unsigned and without a token.
        final StringBuilder url = new StringBuilder();
        url.append(HOST)
                .append("/api/bet/bonus/detail?country=")
                .append(UserSession.getCountryCode())
                .append("&");
        addCommonParam(url);

        Request request = new Request.Builder().url(url.toString()).build();
        startHttpRequest(request, Bonus.class, handler, tag);

    }

    public static void getBonusList(Handler handler, String tag) {

        // Query and signing form both hold platform=7 and type=0; with the common pairs they sort
        // to app, platform, type, version.
        final StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/bonus/listUserBonus?")
                .append("platform=7&type=0&");

        addCommonParam(url);

        FormBody form = new FormBody.Builder().add("platform", "7").add("type", "0").build();

        // The reply is parsed as SportBonus once the Handler receives it.
        final String[] sign = getSignByGetForm(UserSession.getToken(), form);
        Request requestBody = new Request.Builder().url(url.toString()).header("token", UserSession.getToken()).header("time", sign[0]).header("r", sign[1]).get().build();

        startHttpRequest(requestBody, SportBonus.class, handler, tag);


    }

    /**
     * Same request as getBonus, but the raw Callback receives the OkHttp Response, so the caller
     * must read and close the body itself.
     */
    public static void getBonus_CM(final Callback callback) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST)
                .append("/api/bet/bonus/detail?country=")
                .append(UserSession.getCountryCode())
                .append("&");
        addCommonParam(url);
        Request request = new Request.Builder().url(url.toString()).build();
        startHttpRequestExt(request, callback);
    }

    public static void getBottomNotice(Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        String endPoints;

        // Logged-in users hit getWithToken with signed headers; guests hit get with none. Both
        // carry country, type 7 and lang "en" in the query.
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
        String language = "en";
        url.append("&lang=").append(language);

        // These three pairs must equal the query values above, because the GET signature is
        // computed from this form rather than from the URL.
        FormBody form =
                new FormBody.Builder()
                        .add("country", UserSession.getCountryCode())
                        .add("type", "7")
                        .add("lang", language).build();
        Request.Builder requ = new Request
                .Builder()
                .url(url.toString());
        // Login state is read again here; only a logged-in call gets the token, time and r
        // headers.
        if (UserSession.isLoggedIn()) {
            String token = UserSession.getToken();
            String[] sign = getSignByGetForm(token, form);
            requ.addHeader("token", UserSession.getToken())
                    .addHeader("time", sign[0])
                    .addHeader("r", sign[1]);
        }
        Request request = requ.build();
        startHttpRequest(request, BottomPushBean.class, handler, tag);
    }

    /**
     * Reads activity points; the id is formatted into the query and repeated as text in the
     * signing form, e.g. 12 appears as "activityId=12" in both.
     */
    public static void getBpsNumber(Handler handler, String tag, int activityId) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/activity/getActivityPoint?");
        addCommonParam(url);

        url.append(String.format("&activityId=%s", activityId));

        FormBody form = new FormBody.Builder().add("activityId", String.valueOf(activityId)).build();

        String token = UserSession.getToken();
        String[] sign = getSignByGetForm(token, form);
        Request request = new Request.Builder()
                .url(url.toString())
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .get()
                .build();
        startHttpRequest(request, null, handler, tag);

    }

    /**
     * Unsigned form POST carrying only the country; the reply is parsed as BroadcastAd.
     */
    public static void getBroadcast(Handler handler, String tag) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/broadcast/list?");
        addCommonParam(url);

        FormBody params = new FormBody.Builder().add("country", UserSession.getCountryCode()).build();

        Request request = new Request.Builder().url(url.toString()).post(params).build();
        startHttpRequest(request, BroadcastAd.class, handler, tag);
    }

    /**
     * Same request as getBroadcast, delivered to the raw Callback; no Handler message is sent.
     */
    public static void getBroadcast_CM(final Callback callback) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/broadcast/list?");
        addCommonParam(url);

        FormBody params = new FormBody.Builder().add("country", UserSession.getCountryCode()).build();
        Request request = new Request.Builder().url(url.toString()).post(params).build();

        startHttpRequestExt(request, callback);
    }

    /**
     * Signs an empty form with the form overload and then sends a GET, so only the two common
     * pairs are covered.
     */
    public static void getCanAgency(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST);
        url.append("/api/center/agency/canAgency?");
        addCommonParam(url);

        FormBody form = new FormBody.Builder().build();
        String token = UserSession.getToken();
        final String[] sign = getSignByForm(token, form);
        Request request = new Request.Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .get()
                .build();
        startHttpRequest(request, null, handler, tag);

    }

    public static void getCasinoCategory(Handler handler, String tag) {

        // Country-only GET without token, parsed as CasinoMeunBean.
        String url = LOGIN_HOST + "/api/center/activity/admin/getCasinopageCategory?";
        String params = String.format("country=%s", UserSession.getCountryCode());

        Request request = new Request.Builder().url(url + params).get().build();
        startHttpRequest(request, CasinoMeunBean.class, handler, tag);
    }

    public static void getCasioBannerList(String advertising, Handler handler, String tag) {

        // gameSide, platform and channel are fixed in the query and only advertising varies; no
        // token or signature.
        String url = LOGIN_HOST + "/api/center/user/banner?";
        String params = String.format("country=%s", UserSession.getCountryCode());
        String params1 = String.format("&advertising=%s", advertising);
        String params2 = "&gameSide=1";
        String params3 = "&platform=1";
        String params4 = String.format("&channel=%s", "GSWVVSY");

        Request request = new Request.Builder().url(url + params + params1 + params2 + params3 + params4).get().build();
        startHttpRequest(request, null, handler, tag);

    }

    /**
     * actId goes into both the query and the signing form; the two must match for the GET
     * signature to hold.
     */
    public static void getChristmasClick(Handler handler, String actId, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/christmas/click?");
        addCommonParam(url);

        String token = UserSession.getToken();

        url.append(String.format("&actId=%s", actId));

        FormBody form = new FormBody.Builder()
                .add("actId", actId)
                .build();
        final String[] sign = getSignByGetForm(token, form);
        Request requestBody = new Request.Builder().url(url.toString()).header("token", token).header("time", sign[0]).header("r", sign[1]).get().build();

        startHttpRequest(requestBody, null, handler, tag);
    }

    /**
     * The signed pairs here sort to app, country, type, version, with type always 0; the reply is
     * parsed as RechargeRewardBonusInfo.
     */
    public static void getCollectRechargeRewardInfo(Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/bonus/getCollectRechargeRewardInfo?");

        addCommonParam(url);

        String params1 = String.format("&country=%s", UserSession.getCountryCode());
        String params2 = String.format("&type=%s", 0);
        url.append(params1).append(params2);

        FormBody form = new FormBody.Builder().add("country", UserSession.getCountryCode()).add("type", "0").build();

        String token = UserSession.getToken();
        final String[] sign = getSignByGetForm(token, form);
        Request requestBody = new Request.Builder().url(url.toString()).header("token", token).header("time", sign[0]).header("r", sign[1]).get().build();
        startHttpRequest(requestBody, RechargeRewardBonusInfo.class, handler, tag);
    }

    /**
     * Requests the registration-bonus collect status for the session country with a signed GET.
     */
    public static void getConfigUtils(Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/bonus/getCollectRegisterStatus?");
        addCommonParam(url);

        url.append(String.format("&country=%s", UserSession.getCountryCode()));

        FormBody form = new FormBody.Builder().add("country", UserSession.getCountryCode()).build();
        String token = UserSession.getToken();
        final String[] sign = getSignByGetForm(token, form);
        Request requestBody = new Request.Builder().url(url.toString()).header("token", token).header("time", sign[0]).header("r", sign[1]).get().build();
        startHttpRequest(requestBody, null, handler, tag);
    }

    /**
     * Common system info parsed as CountryInfo; logged-in callers add only the token header, never
     * a signature.
     */
    public static void getCountryList(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/system/commonInfo?");
        addCommonParam(url);
        Request request;
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder().url(url.toString()).header("token", UserSession.getToken()).build();
        } else {
            request = new Request.Builder().url(url.toString()).build();
        }
        startHttpRequest(request, CountryInfo.class, handler, tag);
    }

    /**
     * Asks for up to 1000 coupons of the given type on page 1 with platform "2"; the caller's
     * token is used for both signature and header.
     */
    public static void getCouponList(String token, String type, Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/coupon/list?");
        addCommonParam(url);

        FormBody form = new FormBody.Builder()
                .add("type", type)
                .add("pageNo", "1")
                .add("pageSize", "1000")
                .add("platform", "2")
                .build();
        final String[] sign = getSignByForm(token, form);
        Request requestBody = new Request
                .Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(form)
                .build();

        startHttpRequest(requestBody, CouponTitle.class, handler, tag);
    }

    /**
     * Same as getCouponList plus readType "1", which the form signature also covers.
     */
    public static void getCouponList2(String token, String type, Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/coupon/list?");
        addCommonParam(url);

        FormBody form = new FormBody.Builder()
                .add("type", type)
                .add("pageNo", "1")
                .add("pageSize", "1000")
                .add("platform", "2")
                .add("readType", "1")
                .build();
        final String[] sign = getSignByForm(token, form);
        Request requestBody = new Request
                .Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(form)
                .build();

        startHttpRequest(requestBody, CouponTitle.class, handler, tag);
    }

    /**
     * Fixed type "1" and readType "0"; only the token varies between calls.
     */
    public static void getCouponListForPop(String token, Handler handler, String tag) {

        StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/coupon/list?");
        addCommonParam(url);

        FormBody form = new FormBody.Builder()
                .add("readType", "0")
                .add("type", "1")
                .add("pageNo", "1")
                .add("pageSize", "1000")
                .add("platform", "2").build();
        final String[] sign = getSignByForm(token, form);
        Request requestBody = new Request
                .Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(form)
                .build();

        startHttpRequest(requestBody, CouponTitle.class, handler, tag);
    }

    /**
     * Sends the platform 7 query and the token header only: no common pairs and no signature. The
     * reply is parsed as DefaultWithdrawTypeInfo.
     */
    public static void getDefaultWithdrawType(Handler handler, String tag) {

        String url = LOGIN_HOST + "/api/payments/defaultWithdrawtype?";
        String params = String.format("platform=%s", 7);

        String token = UserSession.getToken();
        Request request = new Request.Builder()
                .url(url + params)
                .addHeader("token", token)
                .get()
                .build();
        startHttpRequest(request, DefaultWithdrawTypeInfo.class, handler, tag);

    }

    /**
     * Maps the configured country name to an activity code with a case-insensitive match: "UG" and
     * "ug" both give "601", and "tz" gives "605". A blank or unlisted name keeps the starting
     * value, and the "ke" branch assigns that same value.
     */
    public static String getEnumCashCode() {
        String countryName = AppConfig.getCountryName();
        // Missing or unknown countries use the KE code
        String cashCode = "602";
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

    public static void getFeaturedMatch(Handler handler, String tag) {
        StringBuilder url = new StringBuilder();
        String path;
        // Logged-in users get the featuredMatchLike path plus a token header; guests get the plain
        // path with no header. Either way the reply is parsed as Match.
        if (UserSession.isLoggedIn()) {
            path = "/api/bet/match/featuredMatchLike?";
        } else {
            path = "/api/bet/match/featuredMatch?";
        }
        url.append(HOST).append(path);
        addCommonParam(url);
        Request request;
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder().url(url.toString()).header("token", UserSession.getToken()).build();
        } else {
            request = new Request.Builder().url(url.toString()).build();
        }
        startHttpRequest(request, Match.class, handler, tag);
    }

    /**
     * Bank deposit on the bankDeposit path with bankDepositType fixed to "flutter". bankAccount is
     * sent under bankNumber and bankAccountName under bankName.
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
        // Signed over the full JSON; no result class.
        String[] sign = getSignByJson(token, json.toString());
        Request request = new Request.Builder().url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .build();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * Creates a deposit order with platform 7 and the web transactions page as the callback
     * address.
     */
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
            json.put("callback", H5_HOST + "/transactions.html#/" + "?fromPage=deposit");
        } catch (JSONException e) {
            CommonUtils.logException(e, 143);
        }
        String[] sign = getSignByJson(token, json.toString());
        Request request = new Request.Builder().url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .build();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * Deletes a saved payment token by id with a signed JSON POST.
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
        Request request = new Request.Builder().url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .build();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * Deposits using a saved token; the code argument is sent under "id" alongside amount and
     * platform 7.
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
        Request request = new Request.Builder().url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .build();
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * Signed form POST: position takes the type argument, page is fixed at 1 and pageSize at 30.
     * The reply is parsed as MatchQuery.
     */
    public static void getFootballForYouList(Handler handler, int type, String sportId, String timeZone,
                                             int producer, String tag) {
        final StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/commendatory/forYouList?");
        addCommonParam(url);

        FormBody form =
                new FormBody.Builder()
                        .add("sportId", sportId)
                        .add("producer", producer + "")
                        .add("position", type + "")
                        .add("timeZone", timeZone)
                        .add("page", "1")
                        .add("pageSize", "30")
                        .build();
        final String[] sign = getSignByForm(UserSession.getToken(), form);
        Request requestBody =
                new Request.Builder()
                        .url(url.toString())
                        .addHeader("token", UserSession.getToken())
                        .addHeader("time", sign[0])
                        .addHeader("r", sign[1])
                        .post(form)
                        .build();
        startHttpRequest(requestBody, MatchQuery.class, handler, tag);
    }

    /**
     * Builds the highlight query. sort fills both page and pageNo, bySort fills groupIndex,
     * lower/upper bound the odds, and byMin/byMax become beginTime/endTime. The excluded category
     * list is fixed.
     */
    public static void getFootballHighLightList(Handler handler, int type, String sportId, String timeZone,
                                                int producer, int sort, int sortType, int bySort, String lower,
                                                String upper, String byMin, String byMax, String tag) {

        final StringBuilder url = new StringBuilder();
        url.append(HOST);
        url.append("/api/bet/commendatory/forYouHighlight?");
        addCommonParam(url);


        FormBody form =
                new FormBody.Builder()
                        .add("sportId", sportId)
                        .add("producer", producer + "")
                        .add("position", type + "")
                        .add("timeZone", timeZone)
                        .add("highLight", "true")
                        .add("excludedCategoryIds", "sr:category:1033,sr:category:2246,sr:category:2123")
                        .add("dataGroup", sortType == 3 ? "true" : "false")
                        .add("sortType", sortType + "")

                        .add("page", "" + sort)
                        .add("pageNo", "" + sort)
                        .add("pageSize", "30")
                        .add("groupIndex", "" + bySort)

                        .add("minOdds", lower)
                        .add("maxOdds", upper)
                        .add("beginTime", byMin)
                        .add("endTime", byMax)
                        .build();
        // Every field in the form is covered by the signature, including the fixed
        // excluded-category text.
        final String[] sign = getSignByForm(UserSession.getToken(), form);
        Request requestBody =
                new Request.Builder()
                        .url(url.toString())
                        .addHeader("token", UserSession.getToken())
                        .addHeader("time", sign[0])
                        .addHeader("r", sign[1])
                        .post(form)
                        .build();
        // sortType picks the reply class: 2 parses as MatchHighLight, anything else as MatchQuery.
        // The same value sets dataGroup, which is "true" only for 3.
        if (sortType == 2) {
            startHttpRequest(requestBody, MatchHighLight.class, handler, tag);
        } else {
            startHttpRequest(requestBody, MatchQuery.class, handler, tag);
        }
    }

    /**
     * A signed GET with an empty signing form, so only the common pairs are covered; fromName
     * becomes the Bundle's callback tag and the reply is parsed as GhanaFreeWithdrawInfo.
     */
    public static void getFreeWithdrawInfo(Handler mHandler, String channel, String appid, String fromName ) {

        String url = LOGIN_HOST + "/api/payments/freeWithdrawInfo?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        FormBody body = new FormBody.Builder().build();
        String token = UserSession.getToken();
        String[] sign_param = getSignByGetForm(token, body);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .header("token",token)
                .header("time", sign_param[0])
                .header("r", sign_param[1])
                .get()
                .build();
        startHttpRequest(okRequest, GhanaFreeWithdrawInfo.class, mHandler, fromName);
    }

    /**
     * Reads the center user info with a signed JSON body holding only platform 7; no result class.
     */
    public static void getGameCoins(Handler mHandler, String fromName ) {

        String url = LOGIN_HOST + "/api/center/user/getUserInfo?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        JSONObject p = new JSONObject();
        try {
            p.put("platform",7);
        } catch (JSONException e) {
            AppUtils.logException(e,136);
        }
        String[] sign_param = getSignByJson(UserSession.getToken(), p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", UserSession.getToken())
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Unsigned country-only GET with no common pairs or token.
     */
    public static void getGameKeyword(Handler mHandler, String fromName) {
        String url = LOGIN_HOST + "/api/game/keyword?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Unsigned GET for the mini-game list of the session country.
     */
    public static void getGameList(Handler mHandler, String fromName) {
        String url = LOGIN_HOST + "/api/center/user/miniGameList?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * The ids text is appended as given after "ids="; unsigned and without a token.
     */
    public static void getGameOnlineInfo(Handler mHandler, String fromName, String ids) {
        String url = LOGIN_HOST + "/api/center/user/miniGameOnlineInfo?";
        String param = String.format("ids=%s", ids);
        url += param;
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Signed GET against HOST with an empty signing form, so the signature covers only the common
     * pairs.
     */
    public static void getGiftActivity(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/activityCoupon/getUserDepositAward?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        FormBody body = new FormBody.Builder().build();

        String token = UserSession.getToken();
        String[] sign_param = getSignByGetForm(token, body);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .header("token", token)
                .header("time", sign_param[0])
                .header("r", sign_param[1])
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * No query string at all; only the token header is sent, with no signature.
     */
    public static void getHotSearchTeam(Handler mHandler, String fromName) {
        String token = UserSession.getToken();

        String url = HOST + "/api/bet/bang/highFrequencyLog";
        Request okRequest = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Unsigned country GET, parsed as JackpotBean.
     */
    public static void getJackpotCurrent(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/jackpot/current?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, JackpotBean.class, mHandler, fromName);
    }

    /**
     * Signed POST of an empty JSON object; HashMap.class is passed to the parser in place of a
     * bean class.
     */
    public static void getKYC(Handler mHandler, String fromName) {

        String url = LOGIN_HOST + "/api/center/user/getKycInfo?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        JSONObject p = new JSONObject();
        String token = UserSession.getToken();
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .header("token",token)
                .header("time", sign_param[0])
                .header("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, HashMap.class, mHandler, fromName);
    }

    /**
     * HTTP GET /api/payments/airtel/withdrawFeeList
     */
    public static void getKeWithdrawFreeList(Handler mHandler, String fromName) {
        // Unsigned and without a token; the path has no query.
        String url = LOGIN_HOST + "/api/payments/airtel/withdrawFeeList";
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * HTTP GET /api/center/kyc/switch?country=gh
     */
    public static void getKycSwitch(Handler mHandler, String fromName) {
        // country=gh is written into the path and repeated in the signing form; with the common
        // pairs the signed list sorts to app, country, version.
        String urlPath = "/api/center/kyc/switch?country=gh&";
        StringBuilder strBuilder = new StringBuilder().append(LOGIN_HOST).append(urlPath);
        addCommonParam(strBuilder);
        String country = "gh";
        FormBody body = new FormBody.Builder()
                .add("country", country)
                .build();
        String[] sign_param = getSignByGetForm(UserSession.getToken(), body);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .header("token", UserSession.getToken())
                .header("time", sign_param[0])
                .header("r", sign_param[1])
                .get()
                .build();
        startHttpRequest(okRequest, MelnofenResponse.class, mHandler, fromName);
    }

    /**
     * HTTP GET /api/center/kyc/switchEx?country=gh&tag=...
     */
    public static void getKycSwitchWithTag(String tag, Handler mHandler, String fromName) {
        // tag is inserted into the path text and signed as a form pair; the signed list sorts to
        // app, country, tag, version.
        String urlPath = "/api/center/kyc/switchEx?country=gh&tag=" + tag + "&";
        StringBuilder strBuilder = new StringBuilder().append(LOGIN_HOST).append(urlPath);
        addCommonParam(strBuilder);
        FormBody body = new FormBody.Builder()
                .add("country", "gh")
                .add("tag", tag)
                .build();
        String[] sign_param = getSignByGetForm(UserSession.getToken(), body);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .header("token", UserSession.getToken())
                .header("time", sign_param[0])
                .header("r", sign_param[1])
                .get()
                .build();
        startHttpRequest(okRequest, MelnofenResponse.class, mHandler, fromName);
    }

    /**
     * Token header plus country query, without common pairs or signature; the raw response goes to
     * the Callback.
     */
    public static void getLaunchedImage_CM(Callback callback) {
        String url = HOST + "/api/bet/home/recommendHomeImage?";

        String token = UserSession.getToken();
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;

        Request okRequest = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        startHttpRequestExt(okRequest, callback);
    }

    /**
     * Unsigned country GET, parsed as Casino_AnimationNoticeModel.
     */
    public static void getLobbyInfo(Handler mHandler, String fromName) {
        String url = LOGIN_HOST + "/api/center/broadcast/lobby?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, Casino_AnimationNoticeModel.class, mHandler, fromName);
    }

    /**
     * Unsigned country GET, parsed as LuckyRefundResponse.
     */
    public static void getLuckyRefundRewardInfo(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/lucky-refund/rewardInfo?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, LuckyRefundResponse.class, mHandler, fromName);
    }

    /**
     * Requests the luckyspin switch path for the session country; unsigned and without a result
     * class.
     */
    public static void getLuckyRefundSwitch(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/luckyspin/switch?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Signed POST of an empty form to the team list endpoint.
     */
    public static void getMFTList(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/team/list?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        FormBody requestBody = new FormBody.Builder()
                .build();

        String[] sign_param = getSignByForm(token, requestBody);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token",token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(requestBody)
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Signs the JSON with the string overload (raw text, no common pairs) and parses the reply as
     * RegisterConfigData.
     */
    public static void getMessageConfig(Handler mHandler, String type, String fromName) {
        String url = HOST + "/api/bet/message/list?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        JSONObject p = new JSONObject();
        try {
            p.put("platform",7);
            p.put("country",UserSession.getCountryCode());
            p.put("type", type);
        } catch (JSONException e) {
            AppUtils.logException(e,166);
        }

        String[] sign_param = getSignByForm(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, RegisterConfigData.class, mHandler, fromName);
    }

    /**
     * Copies each key into a JSON array in list order; an empty list sends "keys": []. A null list
     * throws from the loop before any request is made. The reply is parsed as MessageListBean.
     */
    public static void getMessageList(Handler mHandler, ArrayList<String> keys, String type, String fromName) {
        String url = HOST + "/api/bet/message/list?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            p.put("type",type);
            p.put("country",UserSession.getCountryCode());
            JSONArray paramArray = new JSONArray();
            for (String key : keys){
                paramArray.put(key);
            }
            p.put("keys", paramArray);
        } catch (JSONException e) {
            AppUtils.logException(e,144);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, MessageListBean.class, mHandler, fromName);
    }

    /**
     * GET with product=casino in the query, signed with the FormBody getSignByForm, which uses
     * getSecretKey, rather than getSignByGetForm, which uses getSignKey.
     */
    public static void getMessageNum(Handler mHandler,String fromName){
        String url = LOGIN_HOST+"/api/msg/email/unread?";
        StringBuilder strBuilder = new StringBuilder().append(url);
		addCommonParam(strBuilder);
		String product = "casino";
		String param = String.format("&product=%s",product);
        strBuilder.append(param);
		String token = UserSession.getToken();
		FormBody requestBody = new FormBody.Builder()
				.add("product",product)
				.build();

		String[] sign_param = getSignByForm(token, requestBody);
		Request okRequest = new Request.Builder()
				.url(strBuilder.toString())
                .header("token",token)
				.header("time", sign_param[0])
				.header("r", sign_param[1])
                .get()
				.build();
		startHttpRequest(okRequest, null, mHandler,fromName);
    }

    //Verify mobile way template
    public static void getMobileVerifyTemplate(Handler mHandler, String fromName){
        // Unsigned country GET, parsed as VerifyMobileWayData.
        String url = HOST+"/api/bet/verify/code/template?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url+=param;
        Request okRequest = new Request.Builder()
                .url(url)
                .get()
                .build();
        startHttpRequest(okRequest, VerifyMobileWayData.class, mHandler,fromName);
    }

    /**
     * Parses the caller's JSON, drops two fields and re-serializes it, so the signature and the
     * body both cover the filtered text. Malformed input throws RuntimeException on the calling
     * thread instead of reaching the Handler.
     */
    public static void getMyTeamsMatchList(Handler mHandler, String params, String fromName) {
        StringBuilder strBuilder = new StringBuilder();
        String requestJsonStr = null;
        // 过滤了这2个字段
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.remove("tournamentId");
            jsonObject.remove("sportCategoryId");
            requestJsonStr = jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String url = HOST + "/api/bet/team/match/list?";
        strBuilder.append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        // requestJsonStr is the filtered text; the same string is used for signing and as the
        // body.
        String[] sign_param = getSignByJson(token, requestJsonStr);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, requestJsonStr))
                .build();
        startHttpRequest(okRequest, MatchQuery.class, mHandler, fromName);
    }

    /**
     * Starts a deposit on the opay path with the web transactions page as callback; no result
     * class.
     */
    public static void getOPayRechargeUrl(Handler mHandler, String amount, String fromName) {
        String url = LOGIN_HOST + "/api/payments/opay/deposit?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            p.put("platform",7);
            p.put("amount",amount);
            p.put("callback",H5_HOST + "/transactions.html#/?fromPage=deposit");
        } catch (JSONException e) {
            AppUtils.logException(e,141);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * gameId and lobbyUrl are both query values and signing pairs. lobbyUrl is LINK_HOST +
     * "/chome/index/", so changing LINK_HOST changes both.
     */
    public static void getOneTouchGameUrl(Handler mHandler, String fromName, String id) {
        String urlPath = "/api/partner/user/getOneTouchGameUrl?";
        StringBuilder strBuilder = new StringBuilder().append(LOGIN_HOST).append(urlPath);
        addCommonParam(strBuilder);

        String gameId = String.format("&gameId=%s",id);
        String lobbyUrl = String.format("&lobbyUrl=%s",LINK_HOST + "/chome/index/");
        strBuilder.append(gameId).append(lobbyUrl);

        FormBody body = new FormBody.Builder()
                .add("gameId",id)
                .add("lobbyUrl",LINK_HOST + "/chome/index/")
                .build();

        String[] sign_param = getSignByGetForm(UserSession.getToken(), body);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .header("token", UserSession.getToken())
                .header("time", sign_param[0])
                .header("r", sign_param[1])
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * The URL ends in "?" with nothing after it; only the token header is sent.
     */
    public static void getOnlineWithdrawPaystackBanks(Handler mHandler,String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/banks?";
        String token = UserSession.getToken();
        Request okRequest = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Same token-only GET shape as getOnlineWithdrawPaystackBanks, on the userRecipient path.
     */
    public static void getOnlineWithdrawPaystackUserRecipient(Handler mHandler,String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/userRecipient?";
        String token = UserSession.getToken();
        Request okRequest = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Signs the query text itself: splitting on "?" leaves "app=android&version=...", which the
     * string overload hashes as is. The request is OkHttp's default GET.
     */
    public static void getOpenBetsNum(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/record/openBetsNum?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        String[] para = strBuilder.toString().split("\\?");
        String[] sign_param = getSignByForm(token, para[1]);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Same scheme, but the signed text is the eventId query, e.g. "eventId=12" for id 12; no
     * common pairs are appended.
     */
    public static void getOpenBetsNumByEventId(String eventId, Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/record/betsNum?eventId=" + eventId;
        StringBuilder strBuilder = new StringBuilder().append(url);
        String token = UserSession.getToken();
        String[] para = strBuilder.toString().split("\\?");
        String[] sign_param = getSignByForm(token, para[1]);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Signed form POST with orderId as text; the reply is parsed as OrderDetails.
     */
    public static void getOrderDetails(int orderId, Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/record/detail?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        FormBody requestBody = new FormBody.Builder()
                .add("orderId",""+orderId)
                .build();

        String[] sign_param = getSignByForm(token, requestBody);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token",token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(requestBody)
                .build();
        startHttpRequest(okRequest, OrderDetails.class, mHandler, fromName);
    }

    /**
     * Same request shape as getOPayRechargeUrl, on the palm deposit path.
     */
    public static void getPalmRechargeUrl(Handler mHandler, String amount, String fromName) {
        String url = LOGIN_HOST + "/api/payments/palm/deposit?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            p.put("platform",7);
            p.put("amount",amount);
            p.put("callback",H5_HOST + "/transactions.html#/?fromPage=deposit");
        } catch (JSONException e) {
            AppUtils.logException(e,142);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Signed POST of an empty form to the userAuth endpoint.
     */
    public static void getPaymentInfo(Handler mHandler, String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/userAuth?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        FormBody requestBody = new FormBody.Builder()
                .build();

        String[] sign_param = getSignByForm(token, requestBody);
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token",token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(requestBody)
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Looks up the account name for a bank number and code through a signed JSON POST.
     */
    public static void getPaymentsBankAccountName(Handler mHandler,String bankNumber,String bankCode,String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/bankAccountName?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            p.put("platform",7);
            p.put("bankNumber",bankNumber);
            p.put("bankCode",bankCode);
        } catch (JSONException e) {
            AppUtils.logException(e,172);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Same as getPaymentsBankAccountName plus the bankAccountName field, which the signature also
     * covers.
     */
    public static void getPaymentsPaystackValidateBankAccountName(Handler mHandler,String bankNumber,String bankCode,String bankAccountName,String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/validateBankAccountName?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            p.put("platform",7);
            p.put("bankNumber",bankNumber);
            p.put("bankCode",bankCode);
            p.put("bankAccountName",bankAccountName);
        } catch (JSONException e) {
            AppUtils.logException(e,173);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Page 1 with up to 100 items; pageNo and pageSize are strings in the JSON while platform is a
     * number.
     */
    public static void getPaymentsPreDeposit(Handler mHandler,String fromName){
        String url = LOGIN_HOST + "/api/payments/preDeposit?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            p.put("pageNo","1");
            p.put("pageSize","100");
            p.put("platform",7);
        } catch (JSONException e) {
            AppUtils.logException(e,155);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Bank deposit with amount, platform 7, bank code, number and name in the signed JSON.
     */
    public static void getPaystackBankDeposit(Handler mHandler,String amount, String bankCode, String bankNumber, String bankName,String fromName) {
        String url = LOGIN_HOST + "/api/payments/paystack/bankDeposit?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            p.put("amount",amount);
            p.put("platform",7);
            p.put("bankCode",bankCode);
            p.put("bankNumber",bankNumber);
            p.put("bankName",bankName);
        } catch (JSONException e) {
            AppUtils.logException(e,153);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .url(strBuilder.toString())
                .addHeader("token", token)
                .addHeader("time", sign_param[0])
                .addHeader("r", sign_param[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Token-only GET on the deposit/ussds path.
     */
    public static void getPaystackBanks(Handler mHandler, String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/deposit/ussds?";
        String token = UserSession.getToken();
        Request okRequest = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .get()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * Sends card number, expiry and cvv in the JSON body, signed with getSignByJson.
     */
    public static void getPaystackCardDeposit(Handler handler, String amount, String cardNumber, String expiredMonth, String expiredYear, String cvv, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/cardDeposit?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("amount", amount);
            json.put("platform", 7);
            json.put("cardNumber", cardNumber);
            json.put("expiredMonth", expiredMonth);
            json.put("expiredYear", expiredYear);
            json.put("cvv", cvv);
        } catch (JSONException e) {
            CommonUtils.logException(e, 145);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * Deletion done as a token-only GET with the recipient id in the query.
     */
    public static void getPaystackDelUserRecipient(Handler handler, String transferRecipientId, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        String query = String.format("transferRecipientId=%s", transferRecipientId);
        startHttpRequest(new Request.Builder().url(host + "/api/payments/paystack/delUserRecipient?" + query).addHeader("token", uSession).get().build(), null, handler, tag);
    }

    /**
     * Token-only GET for the list of deposit banks.
     */
    public static void getPaystackDepositBanks(Handler handler, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        startHttpRequest(new Request.Builder().url(host + "/api/payments/paystack/deposit/banks?").addHeader("token", uSession).get().build(), null, handler, tag);
    }

    /**
     * Deletes a saved authorization through a token-only GET with userAuthId in the query.
     */
    public static void getPaystackDepositDelUserAuth(Handler handler, String userAuthId, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        String query = String.format("userAuthId=%s", userAuthId);
        startHttpRequest(new Request.Builder().url(host + "/api/payments/paystack/delUserAuth?" + query).addHeader("token", uSession).get().build(), null, handler, tag);
    }

    /**
     * Deletes a saved bank by id through a token-only GET.
     */
    public static void getPaystackDepositDelUserBank(Handler handler, String bankId, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        String query = String.format("id=%s", bankId);
        startHttpRequest(new Request.Builder().url(host + "/api/payments/paystack/deposit/delUserBank?" + query).addHeader("token", uSession).get().build(), null, handler, tag);
    }

    /**
     * platform=7 query with the token header; parsed as PaystackDepositListInfo.
     */
    public static void getPaystackDepositList(Handler handler, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        String query = String.format("platform=%s", 7);
        startHttpRequest(new Request.Builder().url(host + "/api/payments/paystack/deposit/list?" + query).addHeader("token", uSession).get().build(), PaystackDepositListInfo.class, handler, tag);
    }

    /**
     * Deposits with a saved authorization; authId is sent under "id".
     */
    public static void getPaystackDepositUseAuth(Handler handler, String amount, String authId, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/depositUseAuth?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("amount", amount);
            json.put("platform", 7);
            json.put("id", authId);
        } catch (JSONException e) {
            CommonUtils.logException(e, 150);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * Signed POST of an empty form; a second overload further down sends amount and id as JSON to
     * the same path.
     */
    public static void getPaystackDepositUserBanks(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/deposit/userBanks?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        FormBody formBody = new FormBody.Builder().build();
        String[] signByForm = getSignByForm(uSession, formBody);
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByForm[0]).addHeader("r", signByForm[1]).post(formBody).build(), null, handler, tag);
    }

    /**
     * USSD deposit: amount, platform 7 and ussdType in the signed JSON.
     */
    public static void getPaystackNewUssd(Handler handler, String amount, String ussdType, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/newUssd?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("amount", amount);
            json.put("platform", 7);
            json.put("ussdType", ussdType);
        } catch (JSONException e) {
            CommonUtils.logException(e, 156);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * validateToken goes into the body under "token", while the header token stays the stored
     * session token.
     */
    public static void getPaystackNewValidateBankAccount(Handler handler, String bankNumber, String bankCode, String validateToken, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/newValidateBankAccount?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("bankCode", bankCode);
            json.put("bankNumber", bankNumber);
            json.put("token", validateToken);
        } catch (JSONException e) {
            CommonUtils.logException(e, 168);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * Submits reference, type and info as signed JSON.
     */
    public static void getPaystackSubmit(Handler handler, String reference, String type, String info, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/submit?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("reference", reference);
            json.put("type", type);
            json.put("info", info);
        } catch (JSONException e) {
            CommonUtils.logException(e, 147);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * Same path as getPaystackSubmit without info, so the signed JSON differs only by that missing
     * field.
     */
    public static void getPaystackSubmitNoInfo(Handler handler, String reference, String type, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/submit?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("reference", reference);
            json.put("type", type);
        } catch (JSONException e) {
            CommonUtils.logException(e, 148);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * Posts to HOST, not LOGIN_HOST, with a signed form of amount and config suffix; the reply is
     * parsed as BannerData.
     */
    public static void getPaystackTellServerDepositType(Handler handler, String depositAmount, String configSuffix, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/depositActivity/remark?");
        addCommonParam(builder);
        FormBody formBody = new FormBody.Builder().add("depositAmount", depositAmount).add("configSuffix", configSuffix).build();
        String uSession = UserSession.getToken();
        String[] signByForm = getSignByForm(uSession, formBody);
        startHttpRequest(new Request.Builder().url(builder.toString()).header("token", uSession).header("time", signByForm[0]).header("r", signByForm[1]).post(formBody).build(), BannerData.class, handler, tag);
    }

    /**
     * Validates the account behind transferRecipientId for the given amount.
     */
    public static void getPaystackValidateBankAccount(Handler handler, String amount, String transferRecipientId, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/validateBankAccount?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("platform", 7);
            json.put("amount", amount);
            json.put("transferRecipientId", transferRecipientId);
        } catch (JSONException e) {
            CommonUtils.logException(e, 169);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * Same path as getPaystackValidateBankAccount, but identifies the account by number, bank code
     * and name instead of a recipient id.
     */
    public static void getPaystackValidateBankAccountAfterBvnVerifition(Handler handler, String amount, String accountNumber, String bankCode, String bankName, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/validateBankAccount?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("platform", 7);
            json.put("amount", amount);
            json.put("accountNumber", accountNumber);
            json.put("bankCode", bankCode);
            json.put("bankName", bankName);
        } catch (JSONException e) {
            CommonUtils.logException(e, 170);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * Withdraws the amount to the given recipient through a signed JSON POST.
     */
    public static void getPaystackWithdraw(Handler handler, String amount, String transferRecipientId, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/withdraw?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("platform", 7);
            json.put("amount", amount);
            json.put("transferRecipientId", transferRecipientId);
        } catch (JSONException e) {
            CommonUtils.logException(e, 171);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * Signs an empty form with the form overload and sends a GET; parsed as PointsBean.
     */
    public static void getPointsInfo(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/points/info?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        String[] signByForm = getSignByForm(uSession, new FormBody.Builder().build());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", uSession).addHeader("time", signByForm[0]).addHeader("r", signByForm[1]).get().build(), PointsBean.class, handler, tag);
    }

    /**
     * type and platform 7 appear in the query and in the signing form; parsed as
     * PaystackDepositListInfo.
     */
    public static void getRecDepositList(Handler handler, String type, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/recDeposit/list?");
        addCommonParam(builder);
        String typeQuery = String.format("&type=%s", type);
        String platformQuery = String.format("&platform=%s", 7);
        builder.append(typeQuery).append(platformQuery);
        FormBody formBody = new FormBody.Builder().add("type", type).add("platform", String.valueOf(7)).build();
        String uSession = UserSession.getToken();
        String[] signByGetForm = getSignByGetForm(uSession, formBody);
        startHttpRequest(new Request.Builder().url(builder.toString()).header("token", uSession).header("time", signByGetForm[0]).header("r", signByGetForm[1]).get().build(), PaystackDepositListInfo.class, handler, tag);
    }

    /**
     * Unsigned GET using the caller's token; type=chip is part of the path and the reply is parsed
     * as RechargeListInfo.RechargeItem.
     */
    public static void getRechargeList(Handler handler, String token, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/center/product/findByTypeAndCountry?type=chip&");
        addCommonParam(builder);
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", token).build(), RechargeListInfo.RechargeItem.class, handler, tag);
    }

    /**
     * Same request as getRechargeList with no result class.
     */
    public static void getRechargeListKe(Handler handler, String token, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/center/product/findByTypeAndCountry?type=chip&");
        addCommonParam(builder);
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", token).build(), null, handler, tag);
    }

    /**
     * Adds productType=ke-interSwitch to the fixed query; otherwise the same as getRechargeListKe.
     */
    public static void getRechargeListKeInterswitch(Handler handler, String token, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/center/product/findByTypeAndCountry?type=chip&productType=ke-interSwitch&");
        addCommonParam(builder);
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", token).build(), null, handler, tag);
    }

    /**
     * builder.append returns the same builder, so url and builder are one object. The country from
     * UserSession.getCountry() is both appended and signed; the reply is parsed as
     * PD_ModelItemBean.
     */
    public static void getRecommendHomePageTopList(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/recommend/home/page/topList?");
        addCommonParam(builder);
        StringBuilder url = builder.append(String.format("&country=%s", UserSession.getCountry()));
        FormBody formBody = new FormBody.Builder().add("country", UserSession.getCountry()).build();
        String uSession = UserSession.getToken();
        String[] signByGetForm = getSignByGetForm(uSession, formBody);
        startHttpRequest(new Request.Builder().url(url.toString()).header("token", uSession).header("time", signByGetForm[0]).header("r", signByGetForm[1]).get().build(), PD_ModelItemBean.class, handler, tag);
    }

    /**
     * addParam and the form both call getEnumCashCode, so the query and the signature carry the
     * same actId.
     */
    public static void getRedPacketBaseInfo(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/center/activity/redPacket/baseInfo?");
        addCommonParam(builder);
        addParam(builder);
        FormBody formBody = new FormBody.Builder().add("actId", getEnumCashCode()).build();
        String uSession = UserSession.getToken();
        String[] signByGetForm = getSignByGetForm(uSession, formBody);
        startHttpRequest(new Request.Builder().url(builder.toString()).header("token", uSession).header("time", signByGetForm[0]).header("r", signByGetForm[1]).get().build(), null, handler, tag);
    }

    /**
     * JSON search with name and paging; pageIndex and pageSize stay numbers in the body.
     */
    public static void getSearchGameList(Handler handler, String name, int pageIndex, int pageSize, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/game/search?");
        addCommonParam(builder);
        JSONObject json = new JSONObject();
        try {
            json.put("country", UserSession.getCountry());
            json.put("name", name);
            json.put("pageIndex", pageIndex);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            CommonUtils.logException(e, 136);
        }
        String[] signByJson = getSignByJson(UserSession.getToken(), json.toString());
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", UserSession.getToken()).addHeader("time", signByJson[0]).addHeader("r", signByJson[1]).post(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).build(), null, handler, tag);
    }

    /**
     * content is appended to the path as given; the request posts an empty form with no token,
     * time or r headers.
     */
    public static void getSearchTeamList(String content, Handler handler, String tag) {
        String path = "/api/bet/bang/teamSearch?content=" + content;
        String host = HOST;
        String uSession = UserSession.getToken();
        FormBody formBody = new FormBody.Builder().build();
        getSignByForm(uSession, formBody);
        StringBuilder builder = new StringBuilder();
        builder.append(host);
        builder.append(path);
        startHttpRequest(new Request.Builder().url(builder.toString()).post(formBody).build(), null, handler, tag);
    }

    /**
     * Returns {time, r}. time is the current millis as text; r hashes token + sign key + time +
     * the params text + the hash of an empty string, joined without separators. Nothing is sorted
     * or added, so callers pass the exact text to cover.
     */
    private static String[] getSignByForm(String token, String params) {
        String[] sign = new String[2];
        // time and r come from the same instant and must be sent together, since r is computed
        // from this exact time text.
        sign[0] = System.currentTimeMillis() + "";
        String signKey = UserSession.getSignKey();
        String time = sign[0];
        sign[1] = CommonUtils.md5HashSafe(token + signKey + time + params + CommonUtils.md5HashSafe(""));
        return sign;
    }

    // Signs the form fields together with the common query parameters, sorted as "name=value" pairs.
    private static String[] getSignByGetForm(String token, FormBody formBody) {
        // Keyed with getSignKey, unlike the FormBody overload of getSignByForm, which uses
        // getSecretKey.
        String[] sign = new String[2];
        sign[0] = System.currentTimeMillis() + "";
        StringBuilder signSource = new StringBuilder().append(token).append(UserSession.getSignKey()).append(sign[0]);
        ArrayList<String> params = new ArrayList<>();
        for (int i = 0; i < formBody.size(); i++) {
            params.add(formBody.name(i) + "=" + formBody.value(i));
        }
        StringBuilder commonParams = new StringBuilder();
        // Rebuilds the common query and splits it on "&", giving "app=android" and "version=..."
        // as two extra pairs.
        addCommonParam(commonParams);
        for (String param : commonParams.toString().split("&")) {
            params.add(param);
        }
        // Natural String order: amount=10 and payType=2 become amount=10, app=android, payType=2,
        // version=1.0, joined as "amount=10&app=android&payType=2&version=1.0".
        Collections.sort(params);
        for (int i = 0; i < params.size(); i++) {
            signSource.append(params.get(i)).append("&");
        }
        // Drops the trailing "&"; the two common pairs keep the list non-empty, so there is always
        // a separator to remove.
        signSource.deleteCharAt(signSource.length() - 1);
        signSource.append(CommonUtils.md5Hash(""));
        sign[1] = CommonUtils.md5HashSafe(signSource.toString());
        return sign;
    }

    /**
     * Same as getSignByGetForm but over the form's own pairs only, without the common ones. The
     * form needs at least one pair; with none, deleteCharAt removes the last character of the time
     * text instead.
     */
    private static String[] getSignByGetString(String token, FormBody formBody) {
        String[] sign = new String[2];
        sign[0] = System.currentTimeMillis() + "";
        StringBuilder sb = new StringBuilder();
        sb.append(token);
        sb.append(UserSession.getSignKey());
        sb.append(sign[0]);
        ArrayList<String> params = new ArrayList<>();
        for (int i = 0; i < formBody.size(); i++) {
            params.add(formBody.name(i) + "=" + formBody.value(i));
        }
        Collections.sort(params);
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i)).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(CommonUtils.md5HashSafe(""));
        sign[1] = CommonUtils.md5HashSafe(sb.toString());
        return sign;
    }

    /**
     * r = hash(token + sign key + time + "app=android&version=..." + hash(json)). Because the body
     * is hashed, any change to the JSON text after signing, even key order or spacing, invalidates
     * r.
     */
    private static String[] getSignByJson(String token, String json) {
        String[] sign = new String[2];
        sign[0] = System.currentTimeMillis() + "";
        String signKey = UserSession.getSignKey();
        String time = sign[0];
        StringBuilder commonParams = new StringBuilder();
        addCommonParam(commonParams);
        sign[1] = CommonUtils.md5HashSafe(token + signKey + time + commonParams.toString() + CommonUtils.md5HashSafe(json));
        return sign;
    }

    /**
     * Same as getSignByJson without the common text. Every caller here builds its URL without
     * addCommonParam, which matches the missing version text.
     */
    private static String[] getSignByJsonNoVersion(String token, String json) {
        String[] sign = new String[2];
        sign[0] = System.currentTimeMillis() + "";
        sign[1] = CommonUtils.md5HashSafe(token + UserSession.getSignKey() + sign[0] + CommonUtils.md5HashSafe(json));
        return sign;
    }

    /**
     * sportId is spliced into the path before the common pairs; token header only, parsed as
     * LeagueFavoriteData.
     */
    public static void getSportCollectFavoriteData(String sportId, Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        String path = "/api/bet/sportCategory/favorite?sportId=" + sportId + "&";
        builder.append(HOST);
        builder.append(path);
        addCommonParam(builder);
        startHttpRequest(new Request.Builder().url(builder.toString()).addHeader("token", UserSession.getToken()).build(), LeagueFavoriteData.class, handler, tag);
    }

    /**
     * Marked deprecated; still an unsigned country GET parsed as SportGameSelfBean.
     */
    @Deprecated
    public static void getSportGameSelf(Handler handler, String tag) {
        String host = LOGIN_HOST;
        String query = String.format("country=%s", UserSession.getCountry());
        startHttpRequest(new Request.Builder().url(host + "/api/center/activity/admin/getSportGameSelf?" + query).get().build(), SportGameSelfBean.class, handler, tag);
    }

    /**
     * The query country comes from CountryPrefs via addCountry while the signing form uses
     * UserSession.getCountry(); the GET signature matches only when both give the same code.
     * Guests send the URL with no headers.
     */
    public static void getSportList(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/sport/list?");
        addCommonParam(builder);
        addCountry(builder);
        FormBody formBody = new FormBody.Builder().add("country", UserSession.getCountry()).build();
        Request request;
        if (UserSession.isLoggedIn()) {
            String uSession = UserSession.getToken();
            String[] signByGetForm = getSignByGetForm(uSession, formBody);
            request = new Request.Builder().url(builder.toString()).header("token", uSession).header("time", signByGetForm[0]).header("r", signByGetForm[1]).get().build();
        } else {
            request = new Request.Builder().url(builder.toString()).build();
        }
        startHttpRequest(request, Sport.class, handler, tag);
    }

    /**
     * Identical request to getSportList, but no result class is passed to the parser.
     */
    public static void getSportListString(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/sport/list?");
        addCommonParam(builder);
        addCountry(builder);
        FormBody formBody = new FormBody.Builder().add("country", UserSession.getCountry()).build();
        Request request;
        if (UserSession.isLoggedIn()) {
            String uSession = UserSession.getToken();
            String[] signByGetForm = getSignByGetForm(uSession, formBody);
            request = new Request.Builder().url(builder.toString()).header("token", uSession).header("time", signByGetForm[0]).header("r", signByGetForm[1]).get().build();
        } else {
            request = new Request.Builder().url(builder.toString()).build();
        }
        startHttpRequest(request, null, handler, tag);
    }

    /**
     * Posts the caller's JSON to the upvs endpoint, signed over that same text.
     */
    public static void getSyncPhoneNum(JSONObject jSONObject, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/bang/upvs?");
        addCommonParam(url);

        String token = UserSession.getToken();
        String postJsonStr = jSONObject.toString();
        String[] sign = getSignByJson(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Token header only when logged in, never a signature; parsed as CountryInfo like
     * getCountryList.
     */
    public static void getSystemInfoData(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/system/systemInfo?");
        addCommonParam(url);
        Request request;
        if (UserSession.isLoggedIn()) {
            request = new Request.Builder()
                    .url(url.toString())
                    .header("token", UserSession.getToken())
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url.toString())
                    .build();
        }
        startHttpRequest(request, CountryInfo.class, handler, msgTag);
    }

    /**
     * Callback form of getSystemInfoData with the same URL and headers; the caller handles the raw
     * response.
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
                    .header("token", UserSession.getToken())
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url.toString())
                    .build();
        }
        startHttpRequestExt(request, callback);
    }

    /**
     * Reads server time from LOGIN_HOST even though the path is under /api/bet; token header only.
     */
    public static void getSystemTime(Handler handler, String msgTag) {
        String host = LOGIN_HOST;
        String token = UserSession.getToken();
        Request request = new Request.Builder()
                .url(host + "/api/bet/system/time?")
                .addHeader("token", token)
                .get()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * showPositions holds the single showPosition string, and platform is "app"; the reply is
     * parsed as HomeGroupTipData.
     */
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
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, HomeGroupTipData.class, handler, msgTag);
    }

    /**
     * Callback twin of getTipDialogContent with the same body and signature.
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
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequestExt(request, callback);
    }

    /**
     * Signs an empty form with the form overload and sends a GET, so only the common pairs are
     * covered.
     */
    public static void getTopMatches(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/bang/topMatches?");
        addCommonParam(url);

        String token = UserSession.getToken();
        String[] sign = getSignByForm(token, new FormBody.Builder().build());
        Request request = new Request.Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .get()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Uses the guest token stored under "touristsToken" (empty when none is stored) and the
     * literal "lobbyUrl" as the lobby value in both query and signing form.
     */
    public static void getTouristsOneTouchGameUrl(Handler handler, String msgTag, String gameId) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/partner/user/getOneTouchGameUrl?");
        addCommonParam(url);
        url.append(String.format("&gameId=%s", gameId))
                .append(String.format("&lobbyUrl=%s", "lobbyUrl"));

        FormBody body = new FormBody.Builder()
                .add("gameId", gameId)
                .add("lobbyUrl", "lobbyUrl")
                .build();
        String token = PrefStore.getString("touristsToken", "");
        String[] sign = getSignByGetForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .get()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * lang is both in the query and in the signing form, so the translation request is signed for
     * that language.
     */
    public static void getTranslateData(Handler handler, String lang, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/i18n/resolver/getTranslateData?");
        addCommonParam(url);
        url.append(String.format("&lang=%s", lang));

        FormBody body = new FormBody.Builder()
                .add("lang", lang)
                .build();
        String token = UserSession.getToken();
        String[] sign = getSignByGetForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .get()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Sends the device UDID in signed JSON; the reply is parsed as BannerData.
     */
    public static void getTwoCoupon(Handler handler, String msgTag) {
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
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, BannerData.class, handler, msgTag);
    }

    /**
     * Signed POST of an empty JSON object, parsed through HashMap.class like getKYC.
     */
    public static void getUgKYC(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/user/getNinInfo?");
        addCommonParam(url);

        JSONObject jObject = new JSONObject();
        String token = UserSession.getToken();
        String postJsonStr = jObject.toString();
        String[] sign = getSignByJson(token, postJsonStr);
        Request request = new Request.Builder()
                .url(url.toString())
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, HashMap.class, handler, msgTag);
    }

    /**
     * Unsigned GET with country=ug fixed in the path, parsed as MelnofenResponse.
     */
    public static void getUgKycSwitch(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/nin/switch?country=ug&");
        addCommonParam(url);

        new FormBody.Builder().add("country", "ug").build();

        Request request = new Request.Builder()
                .url(url.toString())
                .get()
                .build();
        startHttpRequest(request, MelnofenResponse.class, handler, msgTag);

    }

    private static String getUserAgent() {
        String userAgent = "";
        try {
            // Any exception from the WebView lookup falls back to the system property.
            userAgent = WebSettings.getDefaultUserAgent(MyApp.instance);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // Escapes codes up to 0x1F and from 0x7F upward, which includes tab; only 0x20 to 0x7E
            // pass through unchanged.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Signed POST of an empty form to the deposit token list endpoint.
     */
    public static void getUserDepositTokenList(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/payments/paystack/userDepositTokenList?");
        addCommonParam(url);
        String token = UserSession.getToken();
        FormBody body = new FormBody.Builder()
                .build();
        String[] sign = getSignByForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(body)
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Signed GET with an empty signing form, so only the common pairs are covered.
     */
    public static void getUserExistNewBonusStatus(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/bonus/getUserExistNewBonusStatus?");
        addCommonParam(url);
        FormBody body = new FormBody.Builder().build();
        String[] sign = getSignByGetForm(UserSession.getToken(), body);
        Request request = new Request.Builder()
                .url(url.toString())
                .header("token", UserSession.getToken())
                .header("time", sign[0])
                .header("r", sign[1])
                .get()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Returns silently on an empty token, so the Handler receives no message in that case.
     * Otherwise posts platform 7 as a signed form; parsed as UserInfo.
     */
    public static void getUserInfo(String token, Handler handler, String msgTag) {
        if (MelnofenUtils.isEmpty(token)) {
            return;
        }

        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/user/userInfo?");
        addCommonParam(url);
        FormBody body = new FormBody.Builder()
                .add("platform", "7")
                .build();
        String[] sign = getSignByForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(body)
                .build();
        startHttpRequest(request, UserInfo.class, handler, msgTag);
    }

    /**
     * Same as getUserInfo plus isLogin=true, and without the empty-token guard.
     */
    public static void getUserInfoToSave(String token, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/user/userInfo?");
        addCommonParam(url);
        FormBody body = new FormBody.Builder()
                .add("isLogin", "true")
                .add("platform", "7")
                .build();
        String[] sign = getSignByForm(token, body);
        Request request = new Request.Builder()
                .url(url.toString())
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(body)
                .build();
        startHttpRequest(request, UserInfo.class, handler, msgTag);
    }

    /**
     * Same defaultWithdrawtype path as getDefaultWithdrawType, but without the platform query or a
     * result class.
     */
    public static void getWithdrawKeHistory(Handler handler, String msgTag) {
        String host = LOGIN_HOST;
        Request request = new Request.Builder()
                .url(host + "/api/payments/defaultWithdrawtype")
                .addHeader("token", UserSession.getToken())
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Unsigned country GET for game categories, parsed as CasinoMeunBean.
     */
    public static void getXGameCategory(Handler handler, String msgTag) {
        String host = LOGIN_HOST;
        String params = String.format("country=%s", UserSession.getCountry());
        Request request = new Request.Builder()
                .url(host + "/api/game/getCategory?" + params)
                .get()
                .build();
        startHttpRequest(request, CasinoMeunBean.class, handler, msgTag);
    }

    /**
     * For country ke, category 4, page 1 and size 20 the query is
     * "country=ke&categoryId=4&pageIndex=1&pageSize=20"; unsigned.
     */
    public static void getXGameList(Handler handler, int categoryId, int pageIndex, int pageSize, String msgTag) {
        String host = LOGIN_HOST;
        String params = String.format("country=%s", UserSession.getCountry())
                + "&categoryId=" + categoryId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
        Request request = new Request.Builder()
                .url(host + "/api/game/getGameList?" + params)
                .get()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Unsigned country GET for the active hamburger events.
     */
    public static void getXHotEvents(Handler handler, String msgTag) {
        String host = LOGIN_HOST;
        String params = String.format("country=%s", UserSession.getCountry());
        Request request = new Request.Builder()
                .url(host + "/api/game/hamburger/active?" + params)
                .get()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Page size is fixed at 20 and the query key is written "nextcategory" in lower case.
     */
    public static void getZZGameList(Handler handler, int category, int nextCategory, int page, String msgTag) {
        String host = LOGIN_HOST;
        String params = String.format("country=%s", UserSession.getCountry())
                + "&category=" + category + "&nextcategory=" + nextCategory + "&page=" + page + "&size=20";
        Request request = new Request.Builder()
                .url(host + "/api/center/user/pagegames?" + params)
                .get()
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Activity list for position "H5MePagePosition" with platform "h5" and channel "all"; parsed
     * as BannerData.
     */
    public static void getaAtivitylist(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/activity/list?");
        addCommonParam(url);
        FormBody body = new FormBody.Builder()
                .add("platform", "h5")
                .add("showPosition", "H5MePagePosition")
                .add("country", UserSession.getCountry())
                .add("channel", "all")
                .build();
        String[] sign = getSignByForm(UserSession.getToken(), body);
        Request request = new Request.Builder()
                .url(url.toString())
                .addHeader("token", UserSession.getToken())
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(body)
                .build();
        startHttpRequest(request, BannerData.class, handler, msgTag);
    }

    /**
     * Builds the path first and inserts LOGIN_HOST at index 0; with the default fragment the URL
     * is LOGIN_HOST + "/api/payments/ng/nin_config?" + the common pairs.
     */
    public static void getxoxconfig(Handler handler, String msgTag) {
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
                .header("token", token)
                .header("time", sign[0])
                .header("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * No query string, so the JSON is signed with the no-version helper; the reply is parsed as
     * FreeBetShareData.
     */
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
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, postJsonStr))
                .build();
        startHttpRequest(request, FreeBetShareData.class, handler, msgTag);
    }

    /**
     * amount is a double. %s formats 12.5 as "12.5" and 10 as "10.0", and amount + "" gives the
     * same text, so the query and the signing form agree.
     */
    public static void hubtelWithdrawTax(double amount, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(String.format("/api/payments/hubtel/withdrawTax?amount=%s&", amount))
                .insert(0, LOGIN_HOST);
        addCommonParam(url);
        FormBody body = new FormBody.Builder()
                .add("amount", amount + "")
                .build();
        String[] sign = getSignByGetForm(UserSession.getToken(), body);
        Request request = new Request.Builder()
                .url(url.toString())
                .header("token", UserSession.getToken())
                .header("time", sign[0])
                .header("r", sign[1])
                .get()
                .build();
        startHttpRequest(request, HubtelWithdrawTaxInfo.class, handler, msgTag);
    }

    /**
     * Reward pool index for country and platform 7. Guests send the same query without headers;
     * parsed as NewRegisterShowFloatBean.
     */
    public static void isShowFloatWithPalmPayDeposit(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/reward/pool/index?");
        addCommonParam(url);
        String country = String.format("&country=%s", UserSession.getCountry());
        String platform = String.format("&platform=%s", 7);
        url.append(country).append(platform);
        FormBody body = new FormBody.Builder()
                .add("country", UserSession.getCountry())
                .add("platform", "7")
                .build();
        String token = UserSession.getToken();
        Request request;
        if (UserSession.isLoggedIn()) {
            String[] sign = getSignByGetForm(token, body);
            request = new Request.Builder()
                    .url(url.toString())
                    .header("token", token)
                    .header("time", sign[0])
                    .header("r", sign[1])
                    .get()
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url.toString())
                    .get()
                    .build();
        }
        startHttpRequest(request, NewRegisterShowFloatBean.class, handler, msgTag);
    }

    // judge country
    public static void judgeRegional(Handler mHandler, String callback) {
        // Asks JUDGE_REGIONAL_HOST for the country directly, bypassing startHttpRequest: no
        // User-Agent rewrite, no retry and no MelnofenResponse. On failure arg1 is
        // API_INTERFACE_ERROR and obj is not set.
        String url = JUDGE_REGIONAL_HOST + "/api/bet/country";
        Request request = new Request.Builder().url(url).build();
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("callback", callback);
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message.arg1 = API_INTERFACE_ERROR;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                // If "country" is present but "limit" is missing, getInt throws after setCountry,
                // so the delivered object has a country but no limit.
                ResRegionalData regional = new ResRegionalData();
                try {
                    JSONObject obj = new JSONObject(responseData);
                    regional.setCountry(obj.getString("country"));
                    regional.setLimit(obj.getInt("limit"));
                } catch (Exception e) {
                    MelnofenUtils.handleException(e, 165);
                }

                // arg1 = API_OK marks a response that was received, whether or not parsing succeeded.
                message.arg1 = API_OK;
                message.obj = regional;
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Requests a voice call for a code. callNumber is added only when non-empty, verityCodeType is
     * fixed at 7 and voiceType is sent as text. Unsigned.
     */
    public static void letCallUser(String account, String callNumber, int voiceType, Handler mHandler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/payments/sms/voice/call?");
        addCommonParam(url);
        JSONObject mObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(callNumber)) {
                mObject.put("callNumber", callNumber);
            }
            mObject.put("verityCodeType", 7);
            mObject.put("account", account);
            mObject.put("voiceType", String.valueOf(voiceType));
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 158);
        }
        Request request = new Request.Builder()
                .url(url.toString())
                .post(RequestBody.create(MEDIA_TYPE_JSON, mObject.toString()))
                .build();
        startHttpRequest(request, null, mHandler, msgTag);
    }

    /**
     * Exchanges a token for a session: an unsigned POST with the token in the body, parsed as
     * UserInfo.
     */
    public static void loginByToken(String tk, Handler mHandler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/loginByToken?");
        addCommonParam(url);
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("token", tk);
        } catch (JSONException e) {
            MelnofenUtils.handleException(e, 124);
        }
        Request request = new Request.Builder()
                .url(url.toString())
                .post(RequestBody.create(MEDIA_TYPE_JSON, mObject.toString()))
                .build();
        startHttpRequest(request, UserInfo.class, mHandler, msgTag);
    }

    /**
     * Posts the caller's login JSON unsigned; the reply is parsed as User.
     */
    public static void loginOperate(String data, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(LOGIN_HOST)
                .append("/api/center/login?");
        addCommonParam(url);
        Request request = new Request.Builder()
                .url(url.toString())
                .post(RequestBody.create(MEDIA_TYPE_JSON, data))
                .build();
        startHttpRequest(request, User.class, handler, msgTag);
    }

    /**
     * Token header only, no signature, and an empty POST body; betAppLogOut hits the same path
     * with a signature.
     */
    public static void logoutOperate(String token, Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/user/logout?");
        addCommonParam(url);
        Request request = new Request.Builder()
                .url(url.toString())
                .addHeader("token", token)
                .post(Util.EMPTY_REQUEST)
                .build();
        startHttpRequest(request, null, handler, msgTag);
    }

    /**
     * Signed POST of an empty form to the palm history check.
     */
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
                .addHeader("token", token)
                .addHeader("time", sign[0])
                .addHeader("r", sign[1])
                .post(body)
                .build();
        startHttpRequest(request, null, handler, msgTag);

    }

    /**
     * Same shape as isShowFloatWithPalmPayDeposit on the newRegister/showFloat path.
     */
    public static void newRegisterShowFloat(Handler handler, String msgTag) {
        StringBuilder url = new StringBuilder()
                .append(HOST)
                .append("/api/bet/newRegister/showFloat?");
        addCommonParam(url);
        String country = String.format("&country=%s", UserSession.getCountry());
        String platform = String.format("&platform=%s", 7);
        url.append(country).append(platform);
        FormBody body = new FormBody.Builder()
                .add("country", UserSession.getCountry())
                .add("platform", "7")
                .build();
        String token = UserSession.getToken();
        Request request;
        if (UserSession.isLoggedIn()) {
            String[] sign = getSignByGetForm(token, body);
            request = new Request.Builder()
                    .url(url.toString())
                    .header("token", token)
                    .header("time", sign[0])
                    .header("r", sign[1])
                    .get()
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url.toString())
                    .get()
                    .build();
        }
        startHttpRequest(request, NewRegisterShowFloatBean.class, handler, msgTag);
    }

    /**
     * Sends the bvn as signed JSON; no result class.
     */
    public static void ngCheckBvn(String bvn, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/ng/checkBvn?");
        addCommonParam(sb);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bvn",bvn);
        } catch (JSONException e) {
            CommonUtils.logException(e, 121);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .header("token", token)
                .header("time", rs[0])
                .header("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.build();
        startHttpRequest(request, null, mHandler, LOG_TAG);
    }

    /**
     * Sends amount and type as signed JSON to ask whether a bvn is needed.
     */
    public static void ngIsNeedBvn(String amount, String type, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/ng/isNeedBvn?");
        addCommonParam(sb);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount",amount);
            jsonObject.put("type",type);
        } catch (JSONException e) {
            CommonUtils.logException(e, 121);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .header("token", token)
                .header("time", rs[0])
                .header("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));

        Request request = rb.build();
        startHttpRequest(request, null, mHandler, LOG_TAG);
    }

    /**
     * The marketId argument is sent under matchId; token header only.
     */
    public static void noticeLatestMsg(String marketId,Handler mHandler, final String LOG_TAG) {
        String host = LOGIN_HOST;
        String token = UserSession.getToken();
        String params = String.format("matchId=%s",marketId);
        Request request = new Request.Builder().url(host+"/api/msg/notice/latestMsg?"+params)
                .addHeader("token", token)
                .get().build();
        startHttpRequest(request, null, mHandler, LOG_TAG);
    }

    /**
     * Withdraws amount with platform 7 through a signed JSON POST.
     */
    public static void opayWithdraw(Handler mHandler, String value,final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/opay/withdraw?");
        addCommonParam(sb);
        //POST
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount",value);
            jsonObject.put("platform",7);
        } catch (JSONException e) {
            CommonUtils.logException(e, 119);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.build();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }


    /**
     * Signed POST of an empty form to the withdraw check.
     */
    public static void opayWithdrawCheck(Handler mHandler, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/opay/withdraw/check?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        FormBody formBody =  new FormBody.Builder().build();
        String[] rs = getSignByForm(token, formBody);
        Request request = new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(formBody)
                .build();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }

    /**
     * Fee lookup with only amount in the signed JSON; parsed as OpayFreeWithdrawInfo.
     */
    public static void opayWithdrawFee(Handler mHandler, String value, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/opay/withdraw/fee?");
        addCommonParam(sb);
        //POST
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount",value);
        } catch (JSONException e) {
            CommonUtils.logException(e, 119);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.build();
        startHttpRequest(request,  OpayFreeWithdrawInfo.class, mHandler,  LOG_TAG);
    }

    /**
     * orderId is formatted into the query with the token header; parsed as LuckyInfo.
     */
    public static void orderBetLuckyInfo(int orderId,Handler mHandler, final String LOG_TAG){
        String host = HOST;
        String token = UserSession.getToken();
        String params = String.format("orderId=%s",orderId);
        Request request = new Request.Builder().url(host+"/api/bet/order/luckyInfo?"+params)
                .addHeader("token", token)
                .get().build();
        startHttpRequest(request,LuckyInfo.class, mHandler, LOG_TAG);
    }

    /**
     * Both ids are in the query and in the signing form; with the common pairs they sort to app,
     * couponBatchId, couponId, version, since "B" precedes "I".
     */
    public static void orderBonusCheck(String couponId, String couponBatchId, Handler mHandler,final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        String params = String.format("/api/bet/order/bonus/check?couponId=%s&couponBatchId=%s&", couponId, couponBatchId);
        sb.append(HOST + params);
        addCommonParam(sb);
        FormBody formBody =  new FormBody.Builder()
                .add("couponId", couponId)
                .add("couponBatchId", couponBatchId)
                .build();
        String[] rs = getSignByGetForm(UserSession.getToken(), formBody);
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .header("token", UserSession.getToken())
                .header("time", rs[0])
                .header("r", rs[1])
                .get();
        Request request = rb.build();
        startHttpRequest(request, SportBonus.class, mHandler,  LOG_TAG);
    }

    /**
     * Settles an order through record/settle with orderId in a signed form.
     */
    public static void orderCashOut(int orderId, Handler mHandler, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/record/settle?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        FormBody formBody =  new FormBody.Builder().add("orderId", "" + orderId).build();
        //POST
        String[] rs = getSignByForm(token, formBody);
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(formBody);
        Request request = rb.build();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }


    /**
     * Uses the same withdraw/fee path, body and result class as opayWithdrawFee.
     */
    public static void palmPayWithdrawFee(Handler mHandler, String value, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/opay/withdraw/fee?");
        addCommonParam(sb);
        //POST
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount",value);
        } catch (JSONException e) {
            CommonUtils.logException(e, 119);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.build();
        startHttpRequest(request,  OpayFreeWithdrawInfo.class, mHandler,  LOG_TAG);
    }

    /**
     * Withdraws amount with platform 7 on the palm withdraw path.
     */
    public static void palmpayWithdraw(Handler mHandler, String value, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/palm/withdraw?");
        addCommonParam(sb);
        //POST
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount",value);
            jsonObject.put("platform",7);
        } catch (JSONException e) {
            CommonUtils.logException(e, 119);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.build();
        startHttpRequest(request,  null, mHandler,  LOG_TAG);
    }

    /**
     * reference goes in the query with the token header; unsigned.
     */
    public static void paystackCheck(Handler mHandler, String value, final String LOG_TAG){
        String host = LOGIN_HOST;
        String token = UserSession.getToken();
        String params = String.format("reference=%s",value);
        Request request = new Request.Builder().url(host+"/api/payments/paystack/check?"+params)
                .addHeader("token", token)
                .get().build();
        startHttpRequest(request,null, mHandler, LOG_TAG);
    }

    /**
     * No common query, so the JSON is signed with the no-version helper; the reply is parsed as
     * PaystackCreateOrder.
     */
    public static void paystackCreateOrder(Handler mHandler,String value , final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/paystack/create/order?");
        //POST
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", 7);
            jsonObject.put("amount",value);
        } catch (JSONException e) {
            CommonUtils.logException(e, 159);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJsonNoVersion(token, jsonObject.toString());
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.build();
        startHttpRequest(request,PaystackCreateOrder.class, mHandler,  LOG_TAG);
    }

    /**
     * The value argument is sent under "name" in the signed JSON.
     */
    public static void paystackDepositDepositUserName(Handler mHandler,String value , final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/paystack/deposit/depositUserName?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", value);
        } catch (JSONException e) {
            CommonUtils.logException(e, 158);
        }
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = builder.build();
        startHttpRequest(request,null, mHandler,  LOG_TAG);
    }

    /**
     * Signed POST of an empty form to the pre-withdraw endpoint.
     */
    public static void paystackPreWithdraw(Handler mHandler, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/preWithdraw?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        FormBody formBody = new FormBody.Builder().build();
        String[] rs = getSignByForm(token, formBody);
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(formBody);
        Request request = rb.build();
        startHttpRequest(request,null, mHandler,  LOG_TAG);
    }

    /**
     * Binds a phone to a social-login session using the caller's token rather than the stored one;
     * msgType is fixed at 0 and the reply is parsed as FaceBookLoginBean.
     */
    public static void phoneBindFaceBook(String phone, String token, String secretKey, String refer,Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/center/register/bingPhone?");
        addCommonParam(sb);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account",phone);
            jsonObject.put("codeReference",refer);
            jsonObject.put("msgType",0);
            jsonObject.put("channel", AppConfig.getDefaultValue());
            jsonObject.put("country",UserSession.getCountryCode());
        } catch (JSONException e) {
            CommonUtils.logException(e, 129);
        }
        // Stores secretKey in the session before signing. This call signs with getSignByJson,
        // which reads getSignKey; the FormBody getSignByForm used by later calls reads the stored
        // secret key.
        UserSession.setSecretKey(secretKey);
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()));
        Request request = builder.build();
        startHttpRequest(request, FaceBookLoginBean.class, mHandler,  LOG_TAG);
    }

    /**
     * Voice-code request. For type 4 it adds codeLength 4, an empty sessionId and version "2";
     * verityCodeType is always 1. Unsigned.
     */
    public static void phoneVerification(Handler mHandler,String phone,int type, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/sms/code/voice?");
        addCommonParam(sb);
        JSONObject jsonObject = new JSONObject();
        try {
            if (type == 4) {
                jsonObject.put("codeLength", type);
                jsonObject.put("sessionId", "");
                jsonObject.put("version", "2");
            }
            jsonObject.put("account",phone);
            jsonObject.put("verityCodeType", 1);
        } catch (JSONException e) {
            CommonUtils.logException(e, 131);
        }
        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = builder.build();
        startHttpRequest(request,null, mHandler,  LOG_TAG);
    }


    /**
     * share picks /api/bet/share instead of order/bet. The caller's JSON is signed and sent
     * unchanged; the reply is parsed as Bet.
     */
    public static void placeBet(boolean share, String param, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        String act;
        if(share){
            act = "/api/bet/share?";
        }else{
            act = "/api/bet/order/bet?";
        }
        sb.append(HOST + act);
        addCommonParam(sb);
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, param);
        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, param));
        Request request = builder.build();
        startHttpRequest(request,  Bet.class, mHandler, LOG_TAG);
    }

    /**
     * Same as placeBet, but the non-share path is order/bonus/bet.
     */
    public static void placeBetBonus(boolean share,String param, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        String act;
        if(share){
            act = "/api/bet/share?";
        }else{
            act = "/api/bet/order/bonus/bet?";
        }
        sb.append(HOST + act);
        addCommonParam(sb);
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, param);
        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON, param));
        Request request = builder.build();
        startHttpRequest(request, Bet.class, mHandler, LOG_TAG);
    }

    /**
     * Signs the JSON with the string overload, covering the raw text without the common pairs.
     */
    public static void postActionRecord(JSONObject bangUser, Handler handler, String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/bang/actionRecord?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        String[] rs = getSignByForm(token, bangUser.toString());
        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,bangUser.toString()));
        Request request = builder.build();
        startHttpRequest(request, null, handler, LOG_TAG);
    }

    /**
     * Guests get an immediate return with no Handler message.
     */
    public static void postBottomNoticeClick(String id,Handler handler, String LOG_TAG) {
        if(!UserSession.isLoggedIn()){
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/msg/new/notice/updateLog?");
        addCommonParam(sb);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",id);
        } catch (JSONException e) {
            CommonUtils.logException(e, 123);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = builder.build();
        startHttpRequest(request, null, handler, LOG_TAG);
    }


    /**
     * A negative drange sends no dayNum at all; betStatus is fixed at "3", 20 per page, and status
     * "win" is added only when won is true. Parsed as BetOrder.
     */
    public static void queryBetHistory(boolean won, int drange, int pageNo, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/record/bet?");
        addCommonParam(sb);
        FormBody.Builder builder =  new FormBody.Builder();
        if (drange >= 0) {
            builder.add("dayNum", "" + drange);
        }
        builder.add("betStatus", "3");
        builder.add("pageNo", "" + pageNo);
        builder.add("pageSize", "" + 20);
        if (won) {
            builder.add("status", "win");
        }
        FormBody formBody = builder.build();
        String token = UserSession.getToken();
        String[] rs = getSignByForm(token, formBody);
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(formBody);
        Request request = rb.build();
        startHttpRequest(request, BetOrder.class, mHandler, LOG_TAG);
    }

    /**
     * Unsigned form POST with the booking code; parsed as Booking.
     */
    public static void queryBookingCode(String code, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/booking?");
        addCommonParam(sb);
        FormBody formBody =  new FormBody.Builder()
                .add("bookingCode", code)
                .build();
        Request request = new Request.Builder().url(sb.toString())
                .post(formBody)
                .build();
        startHttpRequest(request, Booking.class, mHandler,  LOG_TAG);
    }

    /**
     * Same as queryBookingCode on the bookingV2 path, with no result class.
     */
    public static void queryBookingCodeV2(String code, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/bookingV2?");
        addCommonParam(sb);
        FormBody formBody =  new FormBody.Builder()
                .add("bookingCode", code)
                .build();
        Request request = new Request.Builder().url(sb.toString())
                .post(formBody)
                .build();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }

    /**
     * Signs and posts the caller's JSON to the cash-out check.
     */
    public static void queryCashoutStatus(JSONObject params, Handler mHandler, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/cashout/check?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, params.toString());

        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .addHeader("token", token)
                .addHeader("time", rs[0])
                .addHeader("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,params.toString()));
        Request request = builder.build();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }

    /**
     * Unsigned default GET with sportId in the path; parsed as Country.
     */
    public static void queryLiveCategory(String sportId, Handler mHandler, final String LOG_TAG){

        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/sportCategory/liveNumList?sportId=").append(sportId);
        sb.append("&");
        addCommonParam(sb);
        Request.Builder builder = new Request.Builder()
                .url(sb.toString());

        Request request = builder.build();
        startHttpRequest(request, Country.class, mHandler,  LOG_TAG);
    }


    /**
     * Posts the caller's JSON to the match list, parsed as MatchQuery; r is added before time, and
     * header order does not affect the signature.
     */
    public static void queryMatches(String param, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/match/list?");
        addCommonParam(sb);
        Request request;
        // Signed request only when a user session exists
        if(UserSession.isLoggedIn()){
            String token = UserSession.getToken();
            String[] rs = getSignByJson(token, param);
            request = new Request.Builder().url(sb.toString())
                    .addHeader("token", token)
                    .addHeader("r", rs[1])
                    .addHeader("time", rs[0])
                    .post(RequestBody.create(MEDIA_TYPE_JSON, param))
                    .build();
        }else{
            request = new Request.Builder().url(sb.toString())
                    .post(RequestBody.create(MEDIA_TYPE_JSON,param))
                    .build();
        }
        startHttpRequest(request, MatchQuery.class, mHandler,  LOG_TAG);
    }

    /**
     * Same request as queryMatches; only the result class differs (MatchHighLight).
     */
    public static void queryMatches2(String param, Handler mHandler,
                                     final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/match/list?");
        addCommonParam(sb);
        Request request;
        if(UserSession.isLoggedIn()){
            String token = UserSession.getToken();
            String[] rs = getSignByJson(token, param);
            request = new Request.Builder().url(sb.toString())
                    .addHeader("token", token)
                    .addHeader("r", rs[1])
                    .addHeader("time", rs[0])
                    .post(RequestBody.create(MEDIA_TYPE_JSON, param))
                    .build();
        }else{
            request = new Request.Builder().url(sb.toString())
                    .post(RequestBody.create(MEDIA_TYPE_JSON,param))
                    .build();
        }
        startHttpRequest(request, MatchHighLight.class, mHandler,  LOG_TAG);
    }


    /**
     * Unsigned empty POST; parsed as MatchRecommend.
     */
    public static void queryMatchesRecommend(Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/match/listTop?");
        addCommonParam(sb);

        Request.Builder builder = new Request.Builder()
                .url(sb.toString())
                .post(Util.EMPTY_REQUEST);
        Request request = builder.build();
        startHttpRequest(request,MatchRecommend.class, mHandler,  LOG_TAG);
    }

    /**
     * Callback form of queryMatches with the same login-dependent signing.
     */
    public static void queryMatches_CM(String param, Callback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/match/list?");
        addCommonParam(sb);
        Request request;
        if(UserSession.isLoggedIn()){
            String token = UserSession.getToken();
            String[] rs = getSignByJson(token, param);
            request = new Request.Builder().url(sb.toString())
                    .addHeader("token", token)
                    .addHeader("r", rs[1])
                    .addHeader("time", rs[0])
                    .post(RequestBody.create(MEDIA_TYPE_JSON, param))
                    .build();
        }else{
            request = new Request.Builder().url(sb.toString())
                    .post(RequestBody.create(MEDIA_TYPE_JSON,param))
                    .build();
        }
        startHttpRequestExt(request,callback);
    }


    /**
     * countryCode is sent as producer and param as matchId, with position fixed at "16"; parsed as
     * Match.
     */
    public static void queryOdds(String countryCode,String sportId, String param,
                                 Handler mHandler, final String LOG_TAG) {

        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/match/odds?");
        addCommonParam(sb);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sportId",sportId);
            jsonObject.put("matchId",param);
            jsonObject.put("producer",countryCode);
            jsonObject.put("position", "16");
            jsonObject.put("country",UserSession.getCountryCode());
        } catch (JSONException e) {
            CommonUtils.logException(e, 121);
        }
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder rb =  new Request.Builder().url(sb.toString())
                .header("token", token)
                .header("time", rs[0])
                .header("r", rs[1])
                .post(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));

        Request request = rb.build();
        startHttpRequest(request,Match.class, mHandler, LOG_TAG);
    }

  /**
   * orderId is added only when non-empty; 20 per page, signed with the form overload, parsed as
   * OpenBet.
   */
  public static void queryOpenBets(String orderId, int pageNo, Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/record/openBets?");
    addCommonParam(urlBuilder);

    String token = CountryPrefs.getToken();
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("pageNo", pageNo + "");
    builder.add("pageSize", "20");
    if (!TextUtils.isEmpty(orderId)) builder.add("orderId", orderId);
    FormBody formBody = builder.build();
    String[] signTimeR = getSignByForm(token, formBody);

    Request.Builder requestBuilder =
        new Request.Builder()
            .url(urlBuilder.toString())
            .addHeader("token", token)
            .addHeader("time", signTimeR[0])
            .addHeader("r", signTimeR[1])
            .post(formBody);

    startHttpRequest(requestBuilder.build(), OpenBet.class, mHandler, callback);
  }


  /**
  * 获取未结订单数据
  */
  public static void queryOpenMyBets(
      String orders, int pageNo, int page_size, Handler mHandler, String callback) {

    // Like queryOpenBets but with a caller-chosen page size and an "orders" filter added only when
    // non-empty.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/record/openBets?");
    addCommonParam(urlBuilder);

    String token = CountryPrefs.getToken();
    FormBody.Builder builder = new FormBody.Builder();
    builder.add("pageNo", pageNo + "");
    builder.add("pageSize", String.valueOf(page_size));
    if (!TextUtils.isEmpty(orders)) builder.add("orders", orders);
    FormBody formBody = builder.build();
    String[] signTimeR = getSignByForm(token, formBody);

    Request.Builder requestBuilder =
        new Request.Builder()
            .url(urlBuilder.toString())
            .addHeader("token", token)
            .addHeader("time", signTimeR[0])
            .addHeader("r", signTimeR[1])
            .post(formBody);

    startHttpRequest(requestBuilder.build(), OpenBet.class, mHandler, callback);
  }

  /**
   * sportId + '&' is String concatenation, so the char is appended as "&" before the common pairs.
   */
  public static void querySportCategory(String sportId, Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/sportCategory/list?sportId=").append(sportId + '&');
    addCommonParam(urlBuilder);

    Request request;

    // Logged-in calls add only the token header; the reply is parsed as Country either way.
    if (CountryPrefs.isLoggedIn()) {
      request =
          new Request.Builder()
              .url(urlBuilder.toString())
              .header("token", CountryPrefs.getToken())
              .build();
    } else {
      request = new Request.Builder().url(urlBuilder.toString()).build();
    }

    startHttpRequest(request, Country.class, mHandler, callback);
  }

  /**
   * Same shape as querySportCategory, keyed by sportCategoryId on the tournament list path.
   */
  public static void queryTournament(
      String sportCategoryId, Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder
        .append(HOST)
        .append("/api/bet/tournament/list?sportCategoryId=")
        .append(sportCategoryId + '&');
    addCommonParam(urlBuilder);

    Request request;

    if (CountryPrefs.isLoggedIn()) {
      request =
          new Request.Builder()
              .url(urlBuilder.toString())
              .header("token", CountryPrefs.getToken())
              .build();
    } else {
      request = new Request.Builder().url(urlBuilder.toString()).build();
    }

    startHttpRequest(request, Country.class, mHandler, callback);
  }

  /** 查询用户近期游戏列表 */
  public static void recentPlayedMiniGameList(Handler mHandler, String callback) {
    // Signed GET with an empty signing form, so only the common pairs are covered.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/user/recentPlayedMiniGameList?");
    addCommonParam(urlBuilder);

    FormBody.Builder builder = new FormBody.Builder();
    FormBody formBody = builder.build();
    String token = CountryPrefs.getToken();
    String[] signTimeR = getSignByGetForm(token, formBody);

    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .header("token", token)
            .header("time", signTimeR[0])
            .header("r", signTimeR[1])
            .get()
            .build();

    startHttpRequest(request, null, mHandler, callback);
  }

  /**
   * 设定智能过关是否开启
   */
  public static void recommendAutomaticPredict(
      Handler mHandler, boolean autoMatic, String callback) {

    // autoMatic is sent as the text "true" or "false", not as a JSON boolean.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/recommend/autoMaticPredict?");
    addCommonParam(urlBuilder);
    String token = CountryPrefs.getToken();
    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put("autoMatic", autoMatic + "");
    } catch (JSONException e) {
      AppUtils.logException(e, 173);
    }
    String[] signTimeR = getSignByJson(token, jsonObject.toString());

    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .addHeader("token", token)
            .addHeader("time", signTimeR[0])
            .addHeader("r", signTimeR[1])
            .post(
                RequestBody.create(
                    MEDIA_TYPE_JSON, jsonObject.toString()))
            .build();

    startHttpRequest(request, null, mHandler, callback);
  }

  /**
   * 注册请求接口，传递参数GAID
   */
  public static void registConfig(Handler mHandler, String callback) {

    // Unsigned registration config request; cn carries the default channel value and gaid the
    // stored preference. Parsed as RegistConfig.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/v2/gater/base?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {
      jsonData.put("country", CountryPrefs.getCountryCode());
      jsonData.put("cn", AppConfig.getDefaultValue());
      jsonData.put("platform", 7);
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));

    } catch (JSONException e) {
      AppUtils.logException(e, 123);
    }

    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .post(
                RequestBody.create(
                    MEDIA_TYPE_JSON, jsonData.toString()))
            .build();

    startHttpRequest(request, RegistConfig.class, mHandler, callback);
  }

  /**
   * 注册账号
   */
  public static void registerOperate(
      String country,
      String tel,
      String randcode,
      String password,
      String codeReference,
      String channel,
      int vc,
      String extJson,
      Handler mHandler,
      String callback,
      String code) {

    // Unsigned registration; the reply is parsed as User.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/mini/register?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {

      // Non-empty extJson seeds the object and the fixed fields below overwrite any same-named
      // keys. If extJson is not valid JSON, control jumps to the catch and the request goes out
      // with an empty object.
      if (!TextUtils.isEmpty(extJson)) {
        jsonData = new JSONObject(extJson);
      }

      jsonData.put("country", country);
      jsonData.put("account", tel);
      jsonData.put("randcode", randcode);
      // The password is hashed after appending the fixed salt text; changing that text changes
      // every registration hash this method sends.
      jsonData.put("password", AppUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT"));
      jsonData.put("codeReference", codeReference);
      jsonData.put("channel", channel);
      jsonData.put("platform", 7);
      jsonData.put("device", new JSONObject(new DeviceInfo().toString()));
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));

      // invitation_code is sent for any non-null code, including an empty one.
      if (code != null) {
        jsonData.put("invitation_code", code);
      }
    } catch (JSONException e) {
      AppUtils.logException(e, 123);
    }
    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .post(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()))
            .build();
    startHttpRequest(request, User.class, mHandler, callback);
  }

  /**
   * KYC注册
   *
   * @param tempFirstName 名
   * @param tempSurname 姓
   */
  public static void registerOperateWithKyc(
      String country,
      String tel,
      String randcode,
      String password,
      String codeReference,
      String channel,
      int vc,
      Handler mHandler,
      String callback,
      String tempFirstName,
      String tempSurname,
      String tempEmail,
      String tempBirthday,
      String tempResidentialAddress,
      String tempIdType,
      String tempIdNumber,
      String nationality,
      String entrance,
      String code) {

    // Registration on the newRegister path with the same salted password hash as registerOperate;
    // the KYC fields go under temp* names.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/mini/newRegister?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {

      jsonData.put("country", country);
      jsonData.put("account", tel);
      jsonData.put("randcode", randcode);
      jsonData.put("password", AppUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT"));
      jsonData.put("codeReference", codeReference);
      jsonData.put("channel", channel);
      jsonData.put("platform", 7);
      jsonData.put("device", new JSONObject(new DeviceInfo().toString()));
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));
      jsonData.put("tempFirstName",tempFirstName);
      jsonData.put("tempSurname",tempSurname);
      jsonData.put("tempEmail",tempEmail);
      jsonData.put("tempBirthday",tempBirthday);
      jsonData.put("tempResidentialAddress",tempResidentialAddress);
      jsonData.put("tempIdType",tempIdType);
      jsonData.put("tempIdNumber",tempIdNumber);
      jsonData.put("tempNationality",nationality);

      if (code != null) {
        jsonData.put("invitation_code", code);
      }
    } catch (JSONException e) {
      AppUtils.logException(e, 123);
    }
    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .post(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()))
            .build();
    startHttpRequest(request, User.class, mHandler, callback);
  }

  /**
   * 无验证码注册
   */
  public static void registerOperateWithOutSmsCode(
      String country,
      String tel,
      String password,
      String channel,
      Handler mHandler,
      String callback,
      String code) {

    // Registration without randcode or codeReference on the nootp path; same salted hash and
    // device data.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/center/nootp/register?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {

      jsonData.put("country", country);
      jsonData.put("account", tel);
      jsonData.put("password", AppUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT"));
      jsonData.put("channel", channel);
      jsonData.put("platform", 7);
      jsonData.put("device", new JSONObject(new DeviceInfo().toString()));
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));

      if (code != null) {
        jsonData.put("invitation_code", code);
      }
    } catch (JSONException e) {
      AppUtils.logException(e, 123);
    }
    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .post(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()))
            .build();
    startHttpRequest(request, User.class, mHandler, callback);
  }

  /**
   * 上传 动态通道 码
   */
  public static void reportDynamicChannelNameString(
      String pageparam, Handler mHandler, String callback) {

    // Runs at most once per install: it returns on a blank pageparam or when the preference flag
    // is already set.
    if (AppUtils.isBlank(pageparam)) {
      return;
    }

    if (SpUtils.getBoolean2("reportDynamicChannelNameString", false)) {
      return;
    }

    String deviceId = AppUtils.getDeviceUuid();

    StringBuilder urlBuilder = new StringBuilder();

    urlBuilder
        .append(HOST)
        .append("/api/bet/landingpage/findChannelByClipboard?uuid=")
        .append(deviceId)
        .append("&channel=")
        .append(pageparam)
        .append("&");

    addCommonParam(urlBuilder);

    Request request = new Request.Builder().url(urlBuilder.toString()).build();

    startHttpRequest(request, null, mHandler, callback);

    // The flag is set right after enqueueing, before any reply arrives, so a failed report is not
    // sent again.
    SpUtils.putBoolean("reportDynamicChannelNameString", true);
  }

  /**
   * 用户上报FirebaseMsgToken
   */
  public static void reportFCMToken(String FCMToken, Handler mHandler, String callback) {
    // Unsigned POST of the push token with device id and gaid; bangVersion carries the app version
    // name.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/sys/uploadFirebaseMsgToken?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();

    try {
      jsonData.put("platform", 7);
      jsonData.put("deviceUid", AppUtils.getDeviceUuid());
      jsonData.put("firebaseMsgToken", FCMToken);
      jsonData.put("gaid", SpUtils.getString2("gaid", ""));
      // Guests are reported with userId 0; logged-in users with the stored userId.
      if (CountryPrefs.isLoggedIn()) {
        jsonData.put("userId", CountryPrefs.getUserInfo().userId);
      } else {
        jsonData.put("userId", 0);
      }
      jsonData.put("country", CountryPrefs.getCountryCode());
      jsonData.put("bangVersion", AppUtils.getAppVersionName(MyApp.instance));
    } catch (JSONException e) {
      AppUtils.logException(e, 138);
    }

    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .post(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()))
            .build();

    startHttpRequest(request, null, mHandler, callback);
  }

  /**
   * 肯尼亚 Interswitch
   */
  public static void requestKeInterswitch(
      Handler httpHandler, String token, BankCardDepositInfo bankCardDepositInfo, String callback) {

    // Changes the caller's BankCardDepositInfo in place: amount becomes realPrice times 100 as
    // text (an integer realPrice of 50 gives "5000") and platform becomes 7. fastjson then
    // serializes the whole object.
    StringBuilder builder = new StringBuilder();

    builder.append(LOGIN_HOST).append("/api/payments/interswitchCard/deposit?");
    addCommonParam(builder);

    bankCardDepositInfo.amount = String.valueOf(bankCardDepositInfo.realPrice * 100L); // Interswitch takes minor units, as PaymentService.interswitchDeposit sends
    bankCardDepositInfo.platform = 7;
    // The serialized text is both signed and posted, so no field may change after this line.
    String postJson = JSON.toJSON(bankCardDepositInfo).toString();

    // The signature uses the stored token, the header the one passed in
    String[] signTimeR = getSignByJson(CountryPrefs.getToken(), postJson);

    Request.Builder requestBuilder =
        new Request.Builder()
            .url(builder.toString())
            .addHeader("token", token)
            .addHeader("time", signTimeR[0])
            .addHeader("r", signTimeR[1])
            .post(RequestBody.create(MEDIA_TYPE_JSON, postJson));

    startHttpRequest(requestBuilder.build(), null, httpHandler, callback);
  }

  /**
   * Signs the query text after "?" with the string overload and posts OkHttp's empty body.
   */
  public static void saveUserInfo(String token, Handler mHandler, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/user/save?");
    addCommonParam(urlBuilder);
    String url = urlBuilder.toString();
    // For a URL "...?app=android&version=1.0" the signed text is "app=android&version=1.0".
    String[] sign = url.split("\\?");

    String[] signTimeR = getSignByForm(token, sign[1]);
    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .addHeader("token", token)
            .addHeader("time", signTimeR[0])
            .addHeader("r", signTimeR[1])
            .post(Util.EMPTY_REQUEST)
            .build();

    startHttpRequest(request, null, mHandler, callback);
  }

  /**
   * Returns with no message on a blank token; otherwise the gaid preference is hashed before it is
   * sent.
   */
  public static void saveUserInfoGaid(String token, Handler mHandler, String callback) {
    if (AppUtils.isBlank(token)) {
      return;
    }

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/user/userInfo?");
    addCommonParam(urlBuilder);

    FormBody.Builder builder = new FormBody.Builder();
    builder
        .add("platform", "7")
        .add("gaid", AppUtils.md5Hash(SpUtils.getString2("gaid", "")));
    FormBody formBody = builder.build();

    String[] signTimeR = getSignByForm(token, formBody);
    Request.Builder requestBuilder =
        new Request.Builder()
            .url(urlBuilder.toString())
            .addHeader("token", token)
            .addHeader("time", signTimeR[0])
            .addHeader("r", signTimeR[1])
            .post(formBody);

    startHttpRequest(requestBuilder.build(), UserInfo.class, mHandler, callback);
  }


  /**
   * app 智能检索使用
   */
  public static void search(JSONObject postData, Handler mHandler, String callback) {
    // optString returns "" for missing keys, so q, timeZone, pageSize and pageNo are sent as empty
    // strings when absent. sportId and odds are added only when non-empty. Unsigned; parsed as
    // MatchGroup.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/bang/group/search?");
    addCommonParam(urlBuilder);

    FormBody.Builder builder = new FormBody.Builder();
    builder.add("q", postData.optString("q"));
    builder.add("timeZone", postData.optString("timeZone"));
    builder.add("pageSize", postData.optString("pageSize"));
    builder.add("pageNo", postData.optString("pageNo"));
    builder.add("searchType", "1");
    builder.add("country",CountryPrefs.getCountryCode());

    if (!TextUtils.isEmpty(postData.optString("sportId")))
      builder.add("sportId", postData.optString("sportId"));

    if (!TextUtils.isEmpty(postData.optString("odds")))
      builder.add("odds", postData.optString("odds"));

    FormBody formBody = builder.build();

    Request request = new Request.Builder().url(urlBuilder.toString()).post(formBody).build();
    startHttpRequest(request, MatchGroup.class, mHandler, callback);
  }

  public static void searchByOddsMatchList(
      Handler mHandler, String postJopString, String callback) {
    // Unsigned JSON POST of the caller's text; parsed as MatchQuery.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/bang/searchByOdds?");
    addCommonParam(urlBuilder);

    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .post(
                RequestBody.create(
                    MEDIA_TYPE_JSON, postJopString))
            .build();
    startHttpRequest(request, MatchQuery.class, mHandler, callback);
  }

  /**
   * 发送验证码
   */
  public static void sendSms(
      int verityCodeType, String account, int codeLength, Handler mHandler, String callback) {
    // codeLength 4 adds version "2" and an empty sessionId. verityCodeType 1 also adds
    // sourceDomain (the current LOGIN_HOST), the system channel and platform 7. Unsigned.
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/payments/sms/code?");
    addCommonParam(urlBuilder);

    JSONObject jsonData = new JSONObject();
    try {

      if (codeLength == 4) {
        jsonData.put("codeLength", codeLength);
        jsonData.put("version", "2");
        jsonData.put("sessionId", "");
      }

      jsonData.put("verityCodeType", verityCodeType);
      jsonData.put("account", account);
      if (verityCodeType == 1) {
        jsonData.put("sourceDomain", LOGIN_HOST);
        jsonData.put("channel", AppUtils.getSystemChannelName());
        jsonData.put("platform", 7);
      }

    } catch (JSONException e) {
      AppUtils.logException(e, 124);
    }
    Request request =
        new Request.Builder()
            .url(urlBuilder.toString())
            .post(
                RequestBody.create(
                    MEDIA_TYPE_JSON, jsonData.toString()))
            .build();

    startHttpRequest(request, null, mHandler, callback);
  }

  /** 阿里云热更新上传数据 */
  public static void sophixMsgUploadToServer(
      Handler mHandler, String sophixMsg, String callback) {
    // Unsigned: token and r headers are sent empty and time is the local clock, as in
    // creatTouristsUser. appCode is a fixed value.
    StringBuilder urlBuilder = new StringBuilder();
    long time = System.currentTimeMillis();
    urlBuilder.append(HOST).append("/api/bet/bang/appVersion?");
    addCommonParam(urlBuilder);

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("appCode", 824061316);
      jsonObject.put("country", CountryPrefs.getCountryCode());
      jsonObject.put("channel", AppUtils.getSystemChannelName());
      jsonObject.put("sophixMsg", sophixMsg);
    } catch (JSONException e) {
      AppUtils.logException(e, 434);
    }

    Request.Builder requestBuilder =
        new Request.Builder()
            .url(urlBuilder.toString())
            .addHeader("token", "")
            .addHeader("time", String.valueOf(time))
            .addHeader("r", "")
            .post(RequestBody.create(MEDIA_TYPE_JSON,
                jsonObject.toString()));

    startHttpRequest(requestBuilder.build(), null, mHandler, callback);
  }

  /**
   * Copies the request with its User-Agent replaced, enqueues it on the shared client and turns
   * the outcome into one Handler message; the crash-report tag gets none. The Bundle carries
   * "callback" (the caller's tag) and "times" (attempt count starting at 1). The same Message and
   * Bundle follow every retry.
   */
  private static void startHttpRequest(
      final Request request, final Class resultBeanClazz, final Handler mHandler, String callback) {
    final Message message = new Message();
    final Bundle bundle = new Bundle();
    bundle.putString("callback", callback);
    bundle.putInt("times", 1);
    // Anything thrown while copying or enqueueing is reported as API_ERROR on the caller's thread,
    // before any network traffic.
    try {
      Request mRequest =
          request
              .newBuilder()              .removeHeader("User-Agent")              .addHeader("User-Agent", getUserAgent())
              .build();

      getClient()
          .newCall(mRequest)          .enqueue(              new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                  // Timeouts are retried until the third attempt
                  if (e instanceof SocketTimeoutException) {
                    // times 1 retries as 2, times 2 retries as 3, and a third timeout sees 3 and
                    // reports API_INTERFACE_ERROR: three attempts in total.
                    int times = bundle.getInt("times");
                    if (times >= 3) {
                      message.arg1 = API_INTERFACE_ERROR;
                      message.setData(bundle);
                      mHandler.sendMessage(message);
                      return;
                    }
                    bundle.putInt("times", times + 1);
                    // Retries reuse call.request(), which already has the rewritten User-Agent,
                    // and this same callback, so the counter and message carry over.
                    Api.getApiClient().newCall(call.request()).enqueue(this);
                  } else {
                    message.arg1 = API_INTERFACE_ERROR;
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                  }
                }

                @Override
                public void onResponse(Call call, Response response) {
                  try {
                    // string() reads and closes the body; an IOException here lands in the catch
                    // below as API_BEAN_ERROR.
                    String responseJson = response.body().string();

                    // Replies for the crash-report tag stop here; when the flag is set they are
                    // logged, and no Handler message is sent.
                    if (!AppUtils.isBlank((String) bundle.get("callback"))
                        && "appCrashReport".equals(bundle.get("callback"))) {
                      if (SportConfig.enabled) {
                        Log.d("App异常接口上报URL:", request.url().toString());
                        Log.d("App异常接口上报  获取到数据:", responseJson);
                      }
                      return;
                    }

                    // A body starting with "<html>" is not an API reply; it is reported as
                    // API_BEAN_ERROR with no obj.
                    if (responseJson.startsWith("<html>")) {
                      message.arg1 = API_BEAN_ERROR;
                      message.setData(bundle);
                      mHandler.sendMessage(message);
                      if (SportConfig.enabled) {
                        AppUtils.logException(new Exception("response content.startsWith(<html>"), 120);
                      }

                      return;
                    }

                    MelnofenResponse resp =
                        MelnofenResponse.parser(responseJson, resultBeanClazz);
                    // A null parse result becomes API_INTERFACE_ERROR with no obj.
                    if (resp != null) {
                      // An illegal-token result clears the stored login and restarts the websocket
                      // before the Handler hears of it, so the receiver already sees a logged-out
                      // state.
                      if (resp.result == GlobalData.ILLEGAL_TOKEN) {
                        CountryPrefs.logout();
                        WebsocketManager.getInstance().restartSocket();
                        message.arg1 = API_LOGIN_OUT;
                        message.obj = resp;
                      } else {
                        message.arg1 = API_OK;
                        message.obj = resp;
                      }
                    } else {
                      message.arg1 = API_INTERFACE_ERROR;
                    }
                  } catch (Exception e) {
                    AppUtils.logException(e, 120);
                    message.arg1 = API_BEAN_ERROR;
                  }
                  // Runs for every outcome that did not return early, including parse exceptions
                  // caught just above.
                  message.setData(bundle);
                  mHandler.sendMessage(message);
                }
              });

    } catch (Exception e) {
      message.arg1 = API_ERROR;
      message.setData(bundle);
      mHandler.sendMessage(message);
    }
  }

  /**
   * 扩展请求，请慎用，返回自己处理
   */
  public static void startHttpRequestExt(final Request request, final Callback callback) {
    try {
      Request mRequest =
          request
              .newBuilder()              .removeHeader("User-Agent")              .addHeader("User-Agent", getUserAgent())
              .build();

      getClient()
          .newCall(mRequest)          .enqueue(              new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                  if (callback != null) callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                  if (callback != null) callback.onResponse(call, response);
                }
              });

    } catch (Exception e) {
      // Build failures are only logged; the caller's Callback is not told.
      AppUtils.logException(e, 1003);
    }
  }

  /**
   * Unsigned JSON POST to a path with no query. userId is "" for guests or missing info, and ext
   * carries the current millis as text.
   */
  public static void submitBehaviorMessage(Handler mHandler, int type, String callback) {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(LOGIN_HOST).append("/api/log/common/webviewLog");

    String token = CountryPrefs.getToken();

    JSONObject jsonData = new JSONObject();
    try {
      if (CountryPrefs.isLoggedIn()) {
        UserInfo userInfo = CountryPrefs.getUserInfo();
        jsonData.put("userId", userInfo == null ? "" : userInfo.userId);
      } else {
        jsonData.put("userId", "");
      }

      jsonData.put("userAgent", SystemInfo.getDeviceModel());
      jsonData.put("channel", AppConfig.getDefaultValue());
      jsonData.put("platform", 7);
      jsonData.put("deviceUid", AppUtils.getDeviceUuid());
      jsonData.put("type", type);
      jsonData.put("ext", "" + System.currentTimeMillis());
      jsonData.put("clientTag", "");
      jsonData.put("country", CountryPrefs.getCountryCode());
    } catch (JSONException e) {
      AppUtils.logException(e, 146);
    }
    getSignByJson(token, jsonData.toString());

    Request.Builder builder =
        new Request.Builder()
            .url(urlBuilder.toString())
            .post(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()));
    Request request = builder.build();
    startHttpRequest(request, null, mHandler, callback);
  }

  /**
   * Posts the stored username, country and device, plus a hash of the stored fireBaseToken
   * preference instead of the token itself.
   */
  public static void submitFreeBet(final Handler mHandler, String callback) {

    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append(HOST).append("/api/bet/freeBet/openApp");

    String token = CountryPrefs.getToken();

    JSONObject jsonData = new JSONObject();

    try {
      jsonData.put("username", CountryPrefs.getUserInfo().username);
      jsonData.put("country", CountryPrefs.getCountryCode());
      jsonData.put("device", new JSONObject(new DeviceInfo().toString()));
      jsonData.put("fire", AppUtils.md5HashSafe(SpUtils.getString2("fireBaseToken", "")));
    } catch (JSONException e) {
      AppUtils.logException(e, 162);
    }

    // No common query on this URL, hence the no-version JSON signature; the reply is parsed as
    // FreeBetData.
    String[] signTimeR = getSignByJsonNoVersion(token, jsonData.toString());

    Request.Builder builder =
        new Request.Builder()
            .url(urlBuilder.toString())
            .addHeader("token", token)
            .addHeader("time", signTimeR[0])
            .addHeader("r", signTimeR[1])
            .post(RequestBody.create(MEDIA_TYPE_JSON, jsonData.toString()));

    Request request = builder.build();
    startHttpRequest(request, FreeBetData.class, mHandler, callback);
  }

	/**
	 * Same request as betToken(Handler, String), but the caller's token is used for both header
	 * and signature.
	 */
	public static void betToken(Handler iHandler, String token, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/betToken").append("?");
		addCommonParam(sBuilder);
		JSONObject paramJson = new JSONObject();
		String[] signs = getSignByJson(token, paramJson.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.header("token",token)
				.header("time", signs[0])
				.header("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON,paramJson.toString()))
				.build();
		startHttpRequest(request, null, iHandler, iTag);
	}
	
	/**
	 * The stored token is sent inside the JSON body as well as in the header.
	 */
	public static void verifyBvn(Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/validateBvn").append("?");
		addCommonParam(sBuilder);
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("token", UserSession.getToken());
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 137);
		}
		String[] signs = getSignByJson(UserSession.getToken(), paramJson.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", UserSession.getToken())
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, paramJson.toString()))
				.build();
		startHttpRequest(request, null, iHandler, iTag);
	}
	
	/**
	 * Signed form of subject plus type "1"; the reply is parsed as CheckResponseRegisterData.
	 */
	public static void submitRegisterBetLog(Handler iHandler, String subject, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(HOST).append("/api/bet/view/log?");
		addCommonParam(sBuilder);
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("subject", subject);
		builder.add("type", "1");
		FormBody formBody = builder.build();
		String[] signs = getSignByForm(UserSession.getToken(), formBody);
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", UserSession.getToken())
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(formBody)
				.build();
		startHttpRequest(request, CheckResponseRegisterData.class, iHandler, iTag);
	}
	
	/**
	 * 球队关注/取消关注
	 */
	public static void teamFollow(String teamId,String teamName,boolean follow, Handler iHandler, String iTag) {
		// follow is put as a JSON boolean; teamId and teamName are strings in the signed body.
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(HOST).append("/api/bet/team/follow").append("?");
		addCommonParam(sBuilder);
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("teamId",teamId);
			paramJson.put("teamName",teamName);
			paramJson.put("follow",follow);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 119);
		}
		String[] signs = getSignByJson(UserSession.getToken(), paramJson.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", UserSession.getToken())
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON,paramJson.toString()))
				.build();
		startHttpRequest(request, null, iHandler, iTag);
	}
	/**
	 * Signed POST of an empty form for the followed-team list.
	 */
	public static void teamFollowList( Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(HOST).append("/api/bet/team/listFollow").append("?");
		addCommonParam(sBuilder);
		String token = UserSession.getToken();
		FormBody.Builder builder = new FormBody.Builder();
		FormBody data = builder.build();
		String[] signs = getSignByForm(token, data);
		
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(data)
				.build();
		startHttpRequest(request, null, iHandler, iTag);
	}

	public static void getChristmasCheck(Handler iHandler, String mobile, String iTag) {
	}

	public static void getCollectRegisterRewardInfo(Handler iHandler, String iTag) {
	}


	/**
	 * value is put as given, so its JSON type follows the Java object: an Integer becomes a number
	 * and a String a string.
	 */
	public static void upDataUserInfo(Handler iHandler, String columnName, Object value, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updateUserInfo").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("columnName", columnName);
			jsonObject.put("value", value);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 136);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	/**
	 * Overload of the userBanks call that sends amount, platform 7 and id as signed JSON instead
	 * of an empty form.
	 */
	public static void getPaystackDepositUserBanks(Handler iHandler, String amount, String id, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/paystack/deposit/userBanks").append("?");
		addCommonParam(sBuilder);
		String token = UserSession.getToken();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform", 7);
			jsonObject.put("id",id);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 152);
		}
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}


	/**
	 * Sends name, email, address and bvn with platform 7 as signed JSON.
	 */
	public static void submitUserPaymentInformationData(Handler iHandler, String userName, String email, String address, String bvn,String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/information").append("?");
		addCommonParam(sBuilder);
		String token = UserSession.getToken();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("platform",7);
			jsonObject.put("userName",userName);
			jsonObject.put("email",email);
			jsonObject.put("address",address);
			jsonObject.put("bvn",bvn);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 173);
		}
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	/**
	 * Same map-to-JSON with a forced "ug" country as checkUgKYC, sent to updateNin and parsed as
	 * MelnofenResponse.
	 */
	public static void updateUgNin(Map<String, Object> info,Handler iHandler,String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updateNin").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(info);
			jsonObject.put("country","ug");
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 121);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.header("token", token)
				.header("time", signs[0])
				.header("r", signs[1])
				.post(RequestBody.create(jsonObject.toString(),MEDIA_TYPE_JSON)).build();
		startHttpRequest(request, MelnofenResponse.class, iHandler, iTag);
	}

	/**
	 * No query; signed with the string overload over empty text and posted with OkHttp's empty
	 * body; parsed as WithdrawNgNewInfo.
	 */
	public static void withdrawNgUserIsNew(Handler iHandler, String iTag) {
		String url = LOGIN_HOST + "/api/payments/isNew";
		String token = UserSession.getToken();
		String[] signs = getSignByForm(token, "");
		Request request = new Request.Builder()
				.url(url)
				.header("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(Util.EMPTY_REQUEST)
				.build();
		startHttpRequest(request, WithdrawNgNewInfo.class, iHandler, iTag);
	}


	/**
	 * type is fixed at "1" and otherName goes under tempOtherNames. Handler and tag sit in the
	 * middle of the parameters, so positional calls must keep that order.
	 */
	public static void updateKYC(String firstName, String surname, final String email,String birthday,Handler iHandler, String iTag,String nowAddress,String certificateType,String certificateNo,String nationality, String otherName) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updateKYC").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type","1");
			jsonObject.put("tempFirstName", firstName);
			jsonObject.put("tempSurname", surname);
			jsonObject.put("tempEmail", email);
			jsonObject.put("tempBirthday", birthday);
			jsonObject.put("tempResidentialAddress",nowAddress);
			jsonObject.put("tempIdType",certificateType);
			jsonObject.put("tempOtherNames",otherName);
			jsonObject.put("tempIdNumber", certificateNo);
			jsonObject.put("tempNationality",nationality);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 121);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());

		Request request = new Request.Builder()
				.url(sBuilder.toString()).header("token", token)
				.header("time", signs[0])
				.header("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString())).build();
		startHttpRequest(request, null, iHandler,iTag);
	}

	/**
	 * Signed POST of an empty JSON object to ng/kyc.
	 */
	public static void updateNgKYC(Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/ng/kyc").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());

		Request request = new Request.Builder()
				.url(sBuilder.toString()).header("token", token)
				.header("time", signs[0])
				.header("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString())).build();
		startHttpRequest(request, null, iHandler,iTag);
	}

	/**
	 * bvn is added only when not blank; the other four fields are always sent.
	 */
	public static void updateNgKYC(String firstname,String lastName,String email,String dateOfBirth,String bvn, Handler iHandler, String iTag){
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/ng/information").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("firstName",firstname);
			jsonObject.put("lastName",lastName);
			jsonObject.put("email",email);
			jsonObject.put("birthday",dateOfBirth);
			if (!MelnofenUtils.isBlank(bvn)){
				jsonObject.put("bvn",bvn);
			}

		} catch (JSONException e) {
			MelnofenUtils.logException(e, 121);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());

		Request request = new Request.Builder()
				.url(sBuilder.toString()).header("token", token)
				.header("time", signs[0])
				.header("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString())).build();
		startHttpRequest(request, null, iHandler,iTag);
	}

	/**
	 * Signed POST of an empty JSON object to ng/setkyc.
	 */
	public static void updateNgSetKYC(Handler iHandler, String iTag){
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/ng/setkyc").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token,jsonObject.toString());

		Request request = new Request.Builder()
				.url(sBuilder.toString()).header("token", token)
				.header("time", signs[0])
				.header("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString())).build();
		startHttpRequest(request, null, iHandler,iTag);
		
	}

	/**
	 * The URL has no query, hence the no-version JSON signature; the three passwords are sent as
	 * given.
	 */
	public static void updatePassword(String password, String repeatedPassword, String newPassword, Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updatePassword");
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("newPassword", newPassword);
			paramJson.put("password", password);
			paramJson.put("repeatedPassword", repeatedPassword);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 163);
		}
		String[] signs = getSignByJsonNoVersion(UserSession.getToken(), paramJson.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", UserSession.getToken())
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, paramJson.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	/**
	 * append returns sBuilder itself, so urlBuilder and sBuilder are one object; country and
	 * platformModeType are queried and signed. Parsed as UserBonusGameListInfo.
	 */
	public static void userBonusGameList(Handler iHandler, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/bonusGameList").append("?");
		addCommonParam(sBuilder);
		StringBuilder urlBuilder = sBuilder.append(String.format("&country=%s",UserSession.getCountryCode())).append(String.format("&platformModeType=%s",7));
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("country",UserSession.getCountryCode());
		builder.add("platformModeType","7");
		FormBody data = builder.build();
		String token = UserSession.getToken();
		String[] signs = getSignByGetForm(token, data);
		Request request = new Request.Builder()
				.url(urlBuilder.toString())
				.header("token", token)
				.header("time", signs[0])
				.header("r", signs[1])
				.get()
				.build();
		startHttpRequest(request, UserBonusGameListInfo.class, iHandler, iTag);
	}

	/**
	 * type is in the query and in the signing form of this GET.
	 */
	public static void updatePopupsStatus(Handler iHandler, String type, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/bonus/updatePopupsStatus").append("?");
		addCommonParam(sBuilder);
		StringBuilder urlBuilder = sBuilder.append(String.format("&type=%s",type));
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("type",type);
		FormBody data = builder.build();
		String token = UserSession.getToken();
		String[] signs = getSignByGetForm(token, data);
		Request request = new Request.Builder()
				.url(urlBuilder.toString())
				.header("token", token)
				.header("time", signs[0])
				.header("r", signs[1])
				.get()
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	/**
	 * Country query with the token header only; no common pairs or signature.
	 */
	public static void winningBetRetainPopUpDialog(Handler iHandler, String iTag){
		String url = Api.HOST + "/api/bet/firstBet/match";
		String token = UserSession.getToken();
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(url)
		.append("?")
		.append(String.format("country=%s",UserSession.getCountryCode()));
		Request request = new Request.Builder().url(urlBuilder.toString()).addHeader("token", token).get().build();
		startHttpRequest(request, null, iHandler, iTag);
	}

	/**
	 * 更新用户本地语言环境
	 */
	public static void updateUserLang(Handler iHandler, String mLang, String iTag) {
		// lang goes into the query and the signing form, as in getTranslateData.
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/center/user/updateUserLang").append("?");
		addCommonParam(sBuilder);
		StringBuilder urlBuilder = sBuilder.append(String.format("&lang=%s",mLang));
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("lang", mLang);
		FormBody data = builder.build();
		String token = UserSession.getToken();
		String[] signs = getSignByGetForm(token, data);
		Request request = new Request.Builder()
				.url(urlBuilder.toString())
				.header("token", token)
				.header("time", signs[0])
				.header("r", signs[1])
				.get()
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	/**
	 * Withdraws amount with platform 7 through a signed JSON POST.
	 */
	public static void withdrawAirtelKenya(Handler iHandler, String amount, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/airtel/withdraw").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform",7);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 117);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);

	}
	/**
	 * channelId is sent under channel with amount and platform 7.
	 */
	public static void withdrawGhana(Handler iHandler, String amount,String channelId, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/hubtel/withdraw").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform",7);
			jsonObject.put("channel",channelId);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 119);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
		
	}

	/**
	 * Withdraws amount with platform 7 on the mpesa path.
	 */
	public static void withDrawKenya(Handler iHandler, String amount, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/mpesa/withdraw").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform",7);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 132);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}

	public static void withDrawUganda(Handler iHandler, String amount,String grateWay, String iTag) {
		// A blank gateway returns with no Handler message.
		if (MelnofenUtils.isBlank(grateWay)){
			return;
		}
		StringBuilder sBuilder = new StringBuilder();
		String url;
		// equals is case-sensitive: only "mtn" and "airtelbackend" get their own paths, so "MTN"
		// falls to the yo path.
		if (grateWay.equals("mtn")){
			url = "/api/payments/mtn/withdraw";
		}else if (grateWay.equals("airtelbackend")){
			url = "/api/payments/airtelbackend/withdraw";
		}else {
			// 其余渠道（含 yo）均走 yo 提现
			url = "/api/payments/yo/withdraw";
		}
		sBuilder.append(LOGIN_HOST).append(url).append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("platform",7);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 133);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request,null,iHandler, iTag);

	}

	/**
	 * phoneNumber is the logged-in username from UserSession, sent with amount and platform 7.
	 */
	public static void withDrawTz(Handler iHandler, String amount, String iTag) {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(LOGIN_HOST).append("/api/payments/fasthub/withdraw").append("?");
		addCommonParam(sBuilder);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("amount", amount);
			jsonObject.put("phoneNumber", UserSession.getUserInfo().username);
			jsonObject.put("platform",7);
		} catch (JSONException e) {
			MelnofenUtils.logException(e, 132);
		}
		String token = UserSession.getToken();
		String[] signs = getSignByJson(token, jsonObject.toString());
		Request request = new Request.Builder()
				.url(sBuilder.toString())
				.addHeader("token", token)
				.addHeader("time", signs[0])
				.addHeader("r", signs[1])
				.post(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()))
				.build();
		startHttpRequest(request, null,iHandler, iTag);
	}



	/**
	 * 建立密钥签名
	 */
	private static String[] getSignByForm(String token, FormBody body) {
		// Keyed with getSecretKey: token + secret key + time, then the form pairs and the two
		// common pairs sorted and joined with "&", then the empty-string hash suffix, all hashed.
		// orderId=42 sorts as app=android, orderId=42, version=...
		String[] signs = new String[2];
		long date = System.currentTimeMillis();
		signs[0] = date + "";
		StringBuilder signStr = new StringBuilder(token + UserSession.getSecretKey() + signs[0]);
		ArrayList<String> parms = new ArrayList<>();
		for (int i = 0; i < body.size(); i++) {
			parms.add(body.name(i) + "=" + body.value(i));
		}
		StringBuilder commonBuilder = new StringBuilder();
		addCommonParam(commonBuilder);
		String[] str = commonBuilder.toString().split("&");
		for (String aStr : str) {
			parms.add(aStr);
		}
		Collections.sort(parms);
		for (int i = 0; i < parms.size(); i++) {
			signStr.append(parms.get(i)).append("&");
		}
		// The common pairs keep the list non-empty, so this always removes a trailing "&".
		signStr.deleteCharAt(signStr.length() - 1);
		String md5Sign = MelnofenUtils.md5HashSafe(signStr.append(MelnofenUtils.md5HashSafe("")).toString());
		signs[1] = md5Sign;
		return signs;
	}
	/**
	 * Identical to the two-argument FormBody signer, except the key is the explicit secretKey
	 * argument.
	 */
	private static String[] getSignByForm(String token, FormBody body, String secretKey) {
		String[] signs = new String[2];
		long date = System.currentTimeMillis();
		signs[0] = date + "";
		StringBuilder signStr = new StringBuilder(token + secretKey + signs[0]);
		ArrayList<String> parms = new ArrayList<>();
		for (int i = 0; i < body.size(); i++) {
			parms.add(body.name(i) + "=" + body.value(i));
		}
		StringBuilder commonBuilder = new StringBuilder();
		addCommonParam(commonBuilder);
		String[] str = commonBuilder.toString().split("&");
		for (String aStr : str) {
			parms.add(aStr);
		}
		Collections.sort(parms);
		for (int i = 0; i < parms.size(); i++) {
			signStr.append(parms.get(i)).append("&");
		}
		signStr.deleteCharAt(signStr.length() - 1);
		String md5Sign = MelnofenUtils.md5HashSafe(signStr.append(MelnofenUtils.md5HashSafe("")).toString());
		signs[1] = md5Sign;
		return signs;
	}

	/**
	 * Every request here shares the client held by ApiOkHttpClient.INSTANCE, so its configuration
	 * applies to all of them.
	 */
	private static OkHttpClient getClient() {
		return ApiOkHttpClient.INSTANCE.getClient();
	}

	/**
	 * Public access to the same shared client; startHttpRequest uses it to resend timed-out calls.
	 */
	public static OkHttpClient getApiClient() {
		return getClient();
	}

	/**
	 * Delegates to favoriteOperate with type 1.
	 */
	public static void addFavoriteMarket(String marketId, String sportId, String eventId,
										 Handler iHandler, String iTag) {
		favoriteOperate(1,marketId,sportId,eventId,iHandler,iTag);
	}

	/**
	 * Delegates to favoriteOperate with type 0, the same call addFavoriteMarket makes with type 1.
	 */
	public static void removeFavoriteMarket(String marketId, String sportId, String eventId,
											Handler iHandler, String iTag) {
		favoriteOperate(0,marketId,sportId,eventId,iHandler,iTag);
	}

}
