package com.melnofen.android.api;
import android.os.Handler;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.Casino_AnimationNoticeModel;
import com.melnofen.android.api.bean.JackpotBean;
import com.melnofen.android.api.bean.LuckyRefundResponse;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.MessageListBean;
import com.melnofen.android.api.bean.OrderDetails;
import com.melnofen.android.api.bean.RegisterConfigData;
import com.melnofen.android.api.bean.VerifyMobileWayData;
import com.melnofen.android.api.bean.withdraw.GhanaFreeWithdrawInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;
import java.util.ArrayList;
import java.util.HashMap;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that each build one OkHttp request and pass it to startHttpRequest, or to
 * startHttpRequestExt for a raw Callback. HOST, LOGIN_HOST, H5_HOST and LINK_HOST are plain
 * mutable statics read at call time, so they must be assigned before the first call. String
 * concatenation turns an unset host into the literal text "null" at the front of the URL.
 */
public class Api {

    public static String HOST;

    private static final MediaType MEDIA_TYPE_JSON;
    public static String LOGIN_HOST;
    public static String H5_HOST;
    public static String LINK_HOST;

    public static void getFreeWithdrawInfo(Handler mHandler, String channel, String appid, String fromName ) {

        String url = LOGIN_HOST + "/api/payments/freeWithdrawInfo?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        FormBody body = new FormBody.Builder().build();
        String token = UserSession.getToken();
        // Signed calls all follow one shape. The signer gets the token plus the parameters, and
        // its two results are attached as "time" (index 0) and "r" (index 1). This form is empty
        // and is used only for signing.
        String[] sign_param = getSignByGetForm(token, body);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .g("token",token)
                .g("time", sign_param[0])
                .g("r", sign_param[1])
                .d()
                .build();
        startHttpRequest(okRequest, GhanaFreeWithdrawInfo.class, mHandler, fromName);
    }

    public static void getGameCoins(Handler mHandler, String fromName ) {

        String url = LOGIN_HOST + "/api/center/user/getUserInfo?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        JSONObject p = new JSONObject();
        // A failed put is only logged. The request still goes out, holding whatever fields were
        // added before the failure.
        try {
            p.put("platform",7);
        } catch (JSONException e) {
            AppUtils.logException(e,136);
        }
        // The signed text and the body are both p.toString() of the same untouched object, so they
        // agree. A put between the two calls would make the signature cover different text from
        // the body.
        String[] sign_param = getSignByJson(UserSession.getToken(), p.toString());
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token", UserSession.getToken())
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getGameKeyword(Handler mHandler, String fromName) {
        String url = LOGIN_HOST + "/api/game/keyword?";
        // String.format writes a null country code as "country=null" rather than failing.
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getGameList(Handler mHandler, String fromName) {
        String url = LOGIN_HOST + "/api/center/user/miniGameList?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getGameOnlineInfo(Handler mHandler, String fromName, String ids) {
        String url = LOGIN_HOST + "/api/center/user/miniGameOnlineInfo?";
        // ids goes into the query exactly as passed, so the caller supplies the finished value.
        String param = String.format("ids=%s", ids);
        url += param;
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getGiftActivity(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/activityCoupon/getUserDepositAward?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        FormBody body = new FormBody.Builder().build();

        String token = UserSession.getToken();
        String[] sign_param = getSignByGetForm(token, body);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .g("token", token)
                .g("time", sign_param[0])
                .g("r", sign_param[1])
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getHotSearchTeam(Handler mHandler, String fromName) {
        String token = UserSession.getToken();

        // This request has no query string and no signature; the token is the only extra value.
        String url = HOST + "/api/bet/bang/highFrequencyLog";
        Request okRequest = new Request.Builder()
                .r(url)
                .a("token", token)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getJackpotCurrent(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/jackpot/current?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, JackpotBean.class, mHandler, fromName);
    }

    public static void getKYC(Handler mHandler, String fromName) {

        String url = LOGIN_HOST + "/api/center/user/getKycInfo?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        JSONObject p = new JSONObject();
        // An empty object is signed and sent as "{}".
        String token = UserSession.getToken();
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .g("token",token)
                .g("time", sign_param[0])
                .g("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, HashMap.class, mHandler, fromName);
    }

    /**
     * HTTP GET /api/payments/airtel/withdrawFeeList
     */
    public static void getKeWithdrawFreeList(Handler mHandler, String fromName) {
        // No query, token or signature is attached.
        String url = LOGIN_HOST + "/api/payments/airtel/withdrawFeeList";
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    /**
     * HTTP GET /api/center/kyc/switch?country=gh
     */
    public static void getKycSwitch(Handler mHandler, String fromName) {
        String urlPath = "/api/center/kyc/switch?country=gh&";
        StringBuilder strBuilder = new StringBuilder().append(LOGIN_HOST).append(urlPath);
        addCommonParam(strBuilder);
        String country = "gh";
        // This form is never part of the request; it only feeds the signer. It mirrors the
        // "country=gh" in the query string, so the two must be changed together.
        FormBody body = new FormBody.Builder()
                .a("country", country)
                .build();
        String[] sign_param = getSignByGetForm(UserSession.getToken(), body);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .g("token", UserSession.getToken())
                .g("time", sign_param[0])
                .g("r", sign_param[1])
                .d()
                .build();
        startHttpRequest(okRequest, MelnofenResponse.class, mHandler, fromName);
    }

    /**
     * HTTP GET /api/center/kyc/switchEx?country=gh&tag=...
     */
    public static void getKycSwitchWithTag(String tag, Handler mHandler, String fromName) {
        String urlPath = "/api/center/kyc/switchEx?country=gh&tag=" + tag + "&";
        StringBuilder strBuilder = new StringBuilder().append(LOGIN_HOST).append(urlPath);
        addCommonParam(strBuilder);
        // The same mirroring as getKycSwitch applies: country and tag here must equal the values
        // written into the query above.
        FormBody body = new FormBody.Builder()
                .a("country", "gh")
                .a("tag", tag)
                .build();
        String[] sign_param = getSignByGetForm(UserSession.getToken(), body);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .g("token", UserSession.getToken())
                .g("time", sign_param[0])
                .g("r", sign_param[1])
                .d()
                .build();
        startHttpRequest(okRequest, MelnofenResponse.class, mHandler, fromName);
    }

    public static void getLaunchedImage_CM(Callback callback) {
        String url = HOST + "/api/bet/home/recommendHomeImage?";

        String token = UserSession.getToken();
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;

        Request okRequest = new Request.Builder()
                .r(url)
                .a("token", token)
                .d()
                .build();
        // The response goes to the caller's OkHttp Callback instead of through a Handler.
        startHttpRequestExt(okRequest, callback);
    }

    public static void getLobbyInfo(Handler mHandler, String fromName) {
        String url = LOGIN_HOST + "/api/center/broadcast/lobby?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, Casino_AnimationNoticeModel.class, mHandler, fromName);
    }

    public static void getLuckyRefundRewardInfo(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/lucky-refund/rewardInfo?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, LuckyRefundResponse.class, mHandler, fromName);
    }

    public static void getLuckyRefundSwitch(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/luckyspin/switch?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url += param;
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getMFTList(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/team/list?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        FormBody requestBody = new FormBody.Builder()
                .build();

        // The empty form is both signed and passed to the builder, so the signature covers exactly
        // that form.
        String[] sign_param = getSignByForm(token, requestBody);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token",token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(requestBody)
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getMessageConfig(Handler mHandler, String type, String fromName) {
        // This uses the same endpoint as getMessageList, but adds platform and passes
        // RegisterConfigData as the result type.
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
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, RegisterConfigData.class, mHandler, fromName);
    }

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
            // A null keys list throws NullPointerException here, which the JSONException catch
            // does not cover. An empty list sends "keys": [].
            for (String key : keys){
                paramArray.put(key);
            }
            p.put("keys", paramArray);
        } catch (JSONException e) {
            AppUtils.logException(e,144);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, MessageListBean.class, mHandler, fromName);
    }

    public static void getMessageNum(Handler mHandler,String fromName){
        String url = LOGIN_HOST+"/api/msg/email/unread?";
        StringBuilder strBuilder = new StringBuilder().append(url);
		addCommonParam(strBuilder);
		String product = "casino";
		// The leading "&" joins product onto whatever addCommonParam left in the builder. The same
		// product goes into the form below, which only feeds the signer, so both copies must hold
		// the same value.
		String param = String.format("&product=%s",product);
        strBuilder.append(param);
		String token = UserSession.getToken();
		FormBody requestBody = new FormBody.Builder()
				.a("product",product)
				.build();

		String[] sign_param = getSignByForm(token, requestBody);
		Request okRequest = new Request.Builder()
				.r(strBuilder.toString())
                .g("token",token)
				.g("time", sign_param[0])
				.g("r", sign_param[1])
                .d()
				.build();
		startHttpRequest(okRequest, null, mHandler,fromName);
    }

    //Verify mobile way template
    public static void getMobileVerifyTemplate(Handler mHandler, String fromName){
        String url = HOST+"/api/bet/verify/code/template?";
        String param = String.format("country=%s", UserSession.getCountryCode());
        url+=param;
        Request okRequest = new Request.Builder()
                .r(url)
                .d()
                .build();
        startHttpRequest(okRequest, VerifyMobileWayData.class, mHandler,fromName);
    }

    public static void getMyTeamsMatchList(Handler mHandler, String params, String fromName) {
        StringBuilder strBuilder = new StringBuilder();
        String requestJsonStr = null;
        // 过滤了这2个字段
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.remove("tournamentId");
            jsonObject.remove("sportCategoryId");
            // The keys are removed before signing, so the signature and the body both leave them
            // out.
            requestJsonStr = jsonObject.toString();
        } catch (JSONException e) {
            // Unlike the other builders, which log and carry on, malformed params JSON aborts the
            // call with an unchecked exception before any request is built.
            throw new RuntimeException(e);
        }

        String url = HOST + "/api/bet/team/match/list?";
        strBuilder.append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        String[] sign_param = getSignByJson(token, requestJsonStr);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, requestJsonStr))
                .build();
        startHttpRequest(okRequest, MatchQuery.class, mHandler, fromName);
    }

    public static void getOPayRechargeUrl(Handler mHandler, String amount, String fromName) {
        String url = LOGIN_HOST + "/api/payments/opay/deposit?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            p.put("platform",7);
            // amount is sent as the caller's string, not converted to a number.
            p.put("amount",amount);
            p.put("callback",H5_HOST + "/transactions.html#/?fromPage=deposit");
        } catch (JSONException e) {
            AppUtils.logException(e,141);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getOneTouchGameUrl(Handler mHandler, String fromName, String id) {
        String urlPath = "/api/partner/user/getOneTouchGameUrl?";
        StringBuilder strBuilder = new StringBuilder().append(LOGIN_HOST).append(urlPath);
        addCommonParam(strBuilder);

        // gameId and lobbyUrl are appended to the query and repeated in the form below, which only
        // feeds the signer. The two copies must stay identical.
        String gameId = String.format("&gameId=%s",id);
        String lobbyUrl = String.format("&lobbyUrl=%s",LINK_HOST + "/chome/index/");
        strBuilder.append(gameId).append(lobbyUrl);

        FormBody body = new FormBody.Builder()
                .a("gameId",id)
                .a("lobbyUrl",LINK_HOST + "/chome/index/")
                .build();

        String[] sign_param = getSignByGetForm(UserSession.getToken(), body);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .g("token", UserSession.getToken())
                .g("time", sign_param[0])
                .g("r", sign_param[1])
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getOnlineWithdrawPaystackBanks(Handler mHandler,String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/banks?";
        String token = UserSession.getToken();
        Request okRequest = new Request.Builder()
                .r(url)
                .a("token", token)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getOnlineWithdrawPaystackUserRecipient(Handler mHandler,String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/userRecipient?";
        String token = UserSession.getToken();
        Request okRequest = new Request.Builder()
                .r(url)
                .a("token", token)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getOpenBetsNum(Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/record/openBetsNum?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        // The signer gets only the text after the first "?", which is what addCommonParam
        // appended. If nothing follows the "?", split drops the trailing empty string and para[1]
        // throws ArrayIndexOutOfBoundsException.
        String[] para = strBuilder.toString().split("\\?");
        String[] sign_param = getSignByForm(token, para[1]);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getOpenBetsNumByEventId(String eventId, Handler mHandler, String fromName) {
        // Only the query part is signed; for eventId "123" that is "eventId=123". Common
        // parameters are not added here, and a null eventId is written as "eventId=null".
        String url = HOST + "/api/bet/record/betsNum?eventId=" + eventId;
        StringBuilder strBuilder = new StringBuilder().append(url);
        String token = UserSession.getToken();
        String[] para = strBuilder.toString().split("\\?");
        String[] sign_param = getSignByForm(token, para[1]);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getOrderDetails(int orderId, Handler mHandler, String fromName) {
        String url = HOST + "/api/bet/record/detail?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        FormBody requestBody = new FormBody.Builder()
                .a("orderId",""+orderId)
                .build();

        String[] sign_param = getSignByForm(token, requestBody);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token",token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(requestBody)
                .build();
        startHttpRequest(okRequest, OrderDetails.class, mHandler, fromName);
    }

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
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getPaymentInfo(Handler mHandler, String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/userAuth?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();

        FormBody requestBody = new FormBody.Builder()
                .build();

        String[] sign_param = getSignByForm(token, requestBody);
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token",token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(requestBody)
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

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
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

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
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getPaymentsPreDeposit(Handler mHandler,String fromName){
        String url = LOGIN_HOST + "/api/payments/preDeposit?";
        StringBuilder strBuilder = new StringBuilder().append(url);
        addCommonParam(strBuilder);
        String token = UserSession.getToken();
        JSONObject p = new JSONObject();
        try {
            // Only the first page of at most 100 entries is requested, and both numbers are sent
            // as strings.
            p.put("pageNo","1");
            p.put("pageSize","100");
            p.put("platform",7);
        } catch (JSONException e) {
            AppUtils.logException(e,155);
        }
        String[] sign_param = getSignByJson(token, p.toString());
        Request okRequest = new Request.Builder()
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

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
                .r(strBuilder.toString())
                .a("token", token)
                .a("time", sign_param[0])
                .a("r", sign_param[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, p.toString()))
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }

    public static void getPaystackBanks(Handler mHandler, String fromName){
        String url = LOGIN_HOST + "/api/payments/paystack/deposit/ussds?";
        String token = UserSession.getToken();
        Request okRequest = new Request.Builder()
                .r(url)
                .a("token", token)
                .d()
                .build();
        startHttpRequest(okRequest, null, mHandler, fromName);
    }
}
