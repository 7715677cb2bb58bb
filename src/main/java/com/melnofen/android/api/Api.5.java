package com.melnofen.android.api;
import android.os.Handler;
import com.melnofen.android.api.bean.BannerData;
import com.melnofen.android.api.bean.LeagueFavoriteData;
import com.melnofen.android.api.bean.PD_ModelItemBean;
import com.melnofen.android.api.bean.PointsBean;
import com.melnofen.android.api.bean.Sport;
import com.melnofen.android.api.bean.SportGameSelfBean;
import com.melnofen.android.api.bean.deposit.PaystackDepositListInfo;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import java.util.ArrayList;
import java.util.Collections;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for the betting, points and Paystack payment endpoints. Each method builds one
 * request and hands it to startHttpRequest with a bean class (or null), the caller's Handler and
 * tag. Most calls read the token from UserSession when they run, so a call made before login sends
 * whatever getToken returns.
 */
public class Api {
    public static String HOST;
    public static String LOGIN_HOST;
    private static final MediaType MEDIA_TYPE_JSON;

    public static void getPaystackCardDeposit(Handler handler, String amount, String cardNumber, String expiredMonth, String expiredYear, String cvv, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/cardDeposit?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        JSONObject json = new JSONObject();
        try {
            json.put("amount", amount);
            // platform is the integer 7 in JSON bodies. Query strings and signing forms carry it
            // as the text "7".
            json.put("platform", 7);
            json.put("cardNumber", cardNumber);
            json.put("expiredMonth", expiredMonth);
            json.put("expiredYear", expiredYear);
            json.put("cvv", cvv);
        } catch (JSONException e) {
            // A failed put is only logged. The request still goes out, signed over whatever fields
            // were put before the failure.
            CommonUtils.logException(e, 145);
        }
        String[] signByJson = getSignByJson(uSession, json.toString());
        // The "time" and "r" headers must come from the same sign array: r hashes exactly that
        // timestamp. The body is serialised again here, so the JSON must not change between
        // signing and sending, or r no longer covers the bytes sent.
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

    public static void getPaystackDelUserRecipient(Handler handler, String transferRecipientId, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        // transferRecipientId is formatted in unescaped. A value containing "&", "=" or "#"
        // changes the query.
        String query = String.format("transferRecipientId=%s", transferRecipientId);
        startHttpRequest(new Request.Builder().r(host + "/api/payments/paystack/delUserRecipient?" + query).a("token", uSession).d().b(), null, handler, tag);
    }

    public static void getPaystackDepositBanks(Handler handler, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        startHttpRequest(new Request.Builder().r(host + "/api/payments/paystack/deposit/banks?").a("token", uSession).d().b(), null, handler, tag);
    }

    public static void getPaystackDepositDelUserAuth(Handler handler, String userAuthId, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        // userAuthId is formatted in unescaped. A value containing "&", "=" or "#" changes the
        // query.
        String query = String.format("userAuthId=%s", userAuthId);
        startHttpRequest(new Request.Builder().r(host + "/api/payments/paystack/delUserAuth?" + query).a("token", uSession).d().b(), null, handler, tag);
    }

    public static void getPaystackDepositDelUserBank(Handler handler, String bankId, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        // bankId is formatted in unescaped. A value containing "&", "=" or "#" changes the query.
        String query = String.format("id=%s", bankId);
        startHttpRequest(new Request.Builder().r(host + "/api/payments/paystack/deposit/delUserBank?" + query).a("token", uSession).d().b(), null, handler, tag);
    }

    public static void getPaystackDepositList(Handler handler, String tag) {
        String host = LOGIN_HOST;
        String uSession = UserSession.getToken();
        String query = String.format("platform=%s", 7);
        startHttpRequest(new Request.Builder().r(host + "/api/payments/paystack/deposit/list?" + query).a("token", uSession).d().b(), PaystackDepositListInfo.class, handler, tag);
    }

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
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

    public static void getPaystackDepositUserBanks(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/deposit/userBanks?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        // The empty form is both the signed input and the body sent, so the signature covers no
        // fields.
        FormBody formBody = new FormBody.Builder().c();
        String[] signByForm = getSignByForm(uSession, formBody);
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByForm[0]).a("r", signByForm[1]).j(formBody).b(), null, handler, tag);
    }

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
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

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
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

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
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

    /**
     * Same endpoint as getPaystackSubmit. The JSON simply has no "info" key.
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
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

    /**
     * Goes to HOST, not LOGIN_HOST, unlike the other Paystack calls. Its response is parsed as
     * BannerData.
     */
    public static void getPaystackTellServerDepositType(Handler handler, String depositAmount, String configSuffix, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/depositActivity/remark?");
        addCommonParam(builder);
        FormBody formBody = new FormBody.Builder().a("depositAmount", depositAmount).a("configSuffix", configSuffix).c();
        String uSession = UserSession.getToken();
        String[] signByForm = getSignByForm(uSession, formBody);
        // The form sent as the body is the same object that was signed, so its fields need no
        // second copy in the URL.
        startHttpRequest(new Request.Builder().r(builder.toString()).g("token", uSession).g("time", signByForm[0]).g("r", signByForm[1]).j(formBody).b(), BannerData.class, handler, tag);
    }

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
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

    /**
     * Same endpoint as getPaystackValidateBankAccount. Instead of transferRecipientId, it sends
     * account number, bank code and bank name.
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
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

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
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

    public static void getPointsInfo(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/points/info?");
        addCommonParam(builder);
        String uSession = UserSession.getToken();
        // The empty form is used only for the signature. No body is attached to this request.
        String[] signByForm = getSignByForm(uSession, new FormBody.Builder().c());
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", uSession).a("time", signByForm[0]).a("r", signByForm[1]).d().b(), PointsBean.class, handler, tag);
    }

    public static void getRecDepositList(Handler handler, String type, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/payments/paystack/recDeposit/list?");
        addCommonParam(builder);
        // type and platform go into both the URL and the signing form. The two must carry equal
        // values: "&platform=7" in the query is "platform=7" in the signed pairs.
        String typeQuery = String.format("&type=%s", type);
        String platformQuery = String.format("&platform=%s", 7);
        builder.append(typeQuery).append(platformQuery);
        // This form is not attached to the request. It only feeds the signature.
        FormBody formBody = new FormBody.Builder().a("type", type).a("platform", String.valueOf(7)).c();
        String uSession = UserSession.getToken();
        String[] signByGetForm = getSignByGetForm(uSession, formBody);
        startHttpRequest(new Request.Builder().r(builder.toString()).g("token", uSession).g("time", signByGetForm[0]).g("r", signByGetForm[1]).d().b(), PaystackDepositListInfo.class, handler, tag);
    }

    /**
     * The token comes from the caller, not UserSession, and no signature headers are sent.
     */
    public static void getRechargeList(Handler handler, String token, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        // The path already holds "type=chip&", so the common parameters continue the same query
        // string.
        builder.append("/api/center/product/findByTypeAndCountry?type=chip&");
        addCommonParam(builder);
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", token).b(), RechargeListInfo.RechargeItem.class, handler, tag);
    }

    /**
     * Same URL as getRechargeList, but no bean class is passed.
     */
    public static void getRechargeListKe(Handler handler, String token, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/center/product/findByTypeAndCountry?type=chip&");
        addCommonParam(builder);
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", token).b(), null, handler, tag);
    }

    public static void getRechargeListKeInterswitch(Handler handler, String token, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        // Adds productType to the getRechargeListKe query. Nothing else changes.
        builder.append("/api/center/product/findByTypeAndCountry?type=chip&productType=ke-interSwitch&");
        addCommonParam(builder);
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", token).b(), null, handler, tag);
    }

    public static void getRecommendHomePageTopList(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/recommend/home/page/topList?");
        addCommonParam(builder);
        // The country appended to the URL must equal the one in the signing form below. getCountry
        // is read twice, so both reads must agree.
        StringBuilder url = builder.append(String.format("&country=%s", UserSession.getCountry()));
        FormBody formBody = new FormBody.Builder().a("country", UserSession.getCountry()).c();
        String uSession = UserSession.getToken();
        String[] signByGetForm = getSignByGetForm(uSession, formBody);
        startHttpRequest(new Request.Builder().r(url.toString()).g("token", uSession).g("time", signByGetForm[0]).g("r", signByGetForm[1]).d().b(), PD_ModelItemBean.class, handler, tag);
    }

    public static void getRedPacketBaseInfo(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(LOGIN_HOST);
        builder.append("/api/center/activity/redPacket/baseInfo?");
        addCommonParam(builder);
        addParam(builder);
        // The signature covers actId from getEnumCashCode plus the common parameters.
        FormBody formBody = new FormBody.Builder().a("actId", getEnumCashCode()).c();
        String uSession = UserSession.getToken();
        String[] signByGetForm = getSignByGetForm(uSession, formBody);
        startHttpRequest(new Request.Builder().r(builder.toString()).g("token", uSession).g("time", signByGetForm[0]).g("r", signByGetForm[1]).d().b(), null, handler, tag);
    }

    /**
     * pageIndex and pageSize go into the signed JSON as numbers, not strings.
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
        // getToken is read twice, here and in the header. Both reads must return the same token
        // for the signature to match.
        String[] signByJson = getSignByJson(UserSession.getToken(), json.toString());
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", UserSession.getToken()).a("time", signByJson[0]).a("r", signByJson[1]).j(RequestBody.create(MEDIA_TYPE_JSON, json.toString())).b(), null, handler, tag);
    }

    public static void getSearchTeamList(String content, Handler handler, String tag) {
        String path = "/api/bet/bang/teamSearch?content=" + content;
        String host = HOST;
        String uSession = UserSession.getToken();
        FormBody formBody = new FormBody.Builder().c();
        getSignByForm(uSession, formBody);
        StringBuilder builder = new StringBuilder();
        builder.append(host);
        builder.append(path);
        startHttpRequest(new Request.Builder().r(builder.toString()).j(formBody).b(), null, handler, tag);
    }

    /**
     * Hashes token + sign key + timestamp + params, followed by the MD5 of the empty string.
     * params goes in as given, with no sorting or common parameters. The result holds the
     * millisecond timestamp at [0] and the hash at [1].
     */
    private static String[] getSignByForm(String token, String params) {
        String[] sign = new String[2];
        sign[0] = System.currentTimeMillis() + "";
        String signKey = UserSession.getSignKey();
        String time = sign[0];
        sign[1] = CommonUtils.md5HashSafe(token + signKey + time + params + CommonUtils.md5HashSafe(""));
        return sign;
    }

    // Signs the form fields together with the common query parameters, sorted as "name=value" pairs.
    private static String[] getSignByGetForm(String token, FormBody formBody) {
        String[] sign = new String[2];
        sign[0] = System.currentTimeMillis() + "";
        // The hashed source starts with token, sign key and timestamp in that order, with no
        // separators between them.
        StringBuilder signSource = new StringBuilder().append(token).append(UserSession.getSignKey()).append(sign[0]);
        ArrayList params = new ArrayList();
        for (int i = 0; i < formBody.d(); i++) {
            params.add(formBody.c(i) + "=" + formBody.e(i));
        }
        StringBuilder commonParams = new StringBuilder();
        addCommonParam(commonParams);
        // The common query parameters are split on "&" and merged with the form pairs before
        // sorting. The server-side check therefore sees one combined set, not two groups.
        for (String param : commonParams.toString().split("&")) {
            params.add(param);
        }
        // Natural String order. For example, "country=NG" sorts before "platform=7", and
        // "platform=7" before "type=x", whatever order they were added in.
        Collections.sort(params);
        for (int i2 = 0; i2 < params.size(); i2++) {
            signSource.append((String) params.get(i2)).append("&");
        }
        // Drops the "&" left after the last pair. The split above always adds at least one entry,
        // so this never eats into the timestamp.
        signSource.deleteCharAt(signSource.length() - 1);
        // Appended after the joined pairs, so the source ends "...last=pair" followed by that
        // hash.
        String emptyHash = CommonUtils.md5Hash("");
        signSource.append(emptyHash);
        sign[1] = CommonUtils.md5HashSafe(signSource.toString());
        return sign;
    }

    /**
     * Same scheme as getSignByGetForm, but only the form's own pairs are sorted and joined. The
     * common query parameters are left out.
     */
    private static String[] getSignByGetString(String token, FormBody formBody) {
        String[] sign = new String[2];
        sign[0] = System.currentTimeMillis() + "";
        StringBuilder sb = new StringBuilder();
        sb.append(token);
        sb.append(UserSession.getSignKey());
        sb.append(sign[0]);
        ArrayList params = new ArrayList();
        for (int i = 0; i < formBody.d(); i++) {
            params.add(formBody.c(i) + "=" + formBody.e(i));
        }
        Collections.sort(params);
        for (int i2 = 0; i2 < params.size(); i2++) {
            sb.append((String) params.get(i2)).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String emptyHash = CommonUtils.md5HashSafe("");
        sb.append(emptyHash);
        sign[1] = CommonUtils.md5HashSafe(sb.toString());
        return sign;
    }

    /**
     * The hashed source is token + sign key + timestamp + the common query-parameter string +
     * MD5(json). A change to the common parameters or the JSON text after this call breaks the
     * match.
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
     * Differs from getSignByJson only in leaving the common query parameters out of the hashed
     * source.
     */
    private static String[] getSignByJsonNoVersion(String token, String json) {
        String[] sign = new String[2];
        sign[0] = System.currentTimeMillis() + "";
        sign[1] = CommonUtils.md5HashSafe(token + UserSession.getSignKey() + sign[0] + CommonUtils.md5HashSafe(json));
        return sign;
    }

    public static void getSportCollectFavoriteData(String sportId, Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        // sportId is concatenated unescaped. The trailing "&" lets the common parameters follow
        // directly.
        String path = "/api/bet/sportCategory/favorite?sportId=" + sportId + "&";
        builder.append(HOST);
        builder.append(path);
        addCommonParam(builder);
        startHttpRequest(new Request.Builder().r(builder.toString()).a("token", UserSession.getToken()).b(), LeagueFavoriteData.class, handler, tag);
    }

    @Deprecated
    public static void getSportGameSelf(Handler handler, String tag) {
        String host = LOGIN_HOST;
        String query = String.format("country=%s", UserSession.getCountry());
        // No token or signature. Only the country goes in the query.
        startHttpRequest(new Request.Builder().r(host + "/api/center/activity/admin/getSportGameSelf?" + query).d().b(), SportGameSelfBean.class, handler, tag);
    }

    public static void getSportList(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/sport/list?");
        addCommonParam(builder);
        addCountry(builder);
        // Must hold the same country that addCountry put into the URL, since only these pairs are
        // signed.
        FormBody formBody = new FormBody.Builder().a("country", UserSession.getCountry()).c();
        Request request;
        // Only logged-in users get token, time and r headers. Anonymous calls send the bare URL
        // with no signature.
        if (UserSession.isLoggedIn()) {
            String uSession = UserSession.getToken();
            String[] signByGetForm = getSignByGetForm(uSession, formBody);
            request = new Request.Builder().r(builder.toString()).g("token", uSession).g("time", signByGetForm[0]).g("r", signByGetForm[1]).d().b();
        } else {
            request = new Request.Builder().r(builder.toString()).b();
        }
        startHttpRequest(request, Sport.class, handler, tag);
    }

    /**
     * Same request as getSportList, but no bean class is passed.
     */
    public static void getSportListString(Handler handler, String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(HOST);
        builder.append("/api/bet/sport/list?");
        addCommonParam(builder);
        addCountry(builder);
        // Must hold the same country that addCountry put into the URL, since only these pairs are
        // signed.
        FormBody formBody = new FormBody.Builder().a("country", UserSession.getCountry()).c();
        Request request;
        if (UserSession.isLoggedIn()) {
            String uSession = UserSession.getToken();
            String[] signByGetForm = getSignByGetForm(uSession, formBody);
            request = new Request.Builder().r(builder.toString()).g("token", uSession).g("time", signByGetForm[0]).g("r", signByGetForm[1]).d().b();
        } else {
            request = new Request.Builder().r(builder.toString()).b();
        }
        startHttpRequest(request, null, handler, tag);
    }
}
