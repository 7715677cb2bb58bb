package com.melnofen.android.api;
import android.os.Bundle;
import android.os.Handler;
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
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.MediaType;
import okhttp3.Callback;
import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders for the HTTP API. Each call returns at once. The built request goes to
 * startHttpRequest with an optional bean class (null where none), the caller's Handler and the
 * callback name. downloadPdfData is the exception: it posts its own Message.
 */
public class Api {

    /**
     * Base for the /api/bet endpoints. It must be assigned before any call. StringBuilder.append
     * of a null String writes the text "null", which would give a URL like
     * "null/api/bet/app/view/info?".
     */
    public static String HOST;

    /**
     * Base for the /api/center and /api/payments endpoints. It follows the same must-be-set rule
     * as HOST.
     */
    public static String LOGIN_HOST;

    /**
     * Used here only to build the page address sent as "callback" in the Paystack deposit body.
     */
    public static String H5_HOST;


    /**
     * Content type for every JSON body built in this class.
     */
    private static final MediaType MEDIA_TYPE_JSON;
    // 查询airtel的存款活动数据
    public static void getBetAirtelMessageList( Handler mHandler, String callback) {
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
        // The signature is computed over formBody.toString(), and the body is built from a second
        // toString() of the same object. Nothing may be put into formBody between these two lines,
        // or the sent text stops matching the signed text.
        String[] tmps = getSignByForm(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        // tmps[0] is always sent as "time" and tmps[1] as "r", so the sign helpers must return at
        // least two entries.
        Request request = new Request.Builder().r(url.toString()).a("token", token).a("time", tmps[0]).a("r", tmps[1]).j(body).b();
        startHttpRequest(request,null, mHandler, callback);
    }
    public static void getBankPaystackRechargeUrl(Handler mHandler, String amount, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/paystack/deposit?");
        addCommonParam(url);
        String token = UserSession.getToken();
        JSONObject formBody = new JSONObject();
        try {
            formBody.put("platform", 7);
            formBody.put("amount", amount);
            // H5_HOST must be set before this call. The fragment part travels as a plain JSON
            // string value, and no URL encoding is applied to it here.
            formBody.put("callback", H5_HOST +"/transactions.html#/?fromPage=deposit");
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 164);
        }
        String[] tmps = getSignByJson(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().r(url.toString()).a("token", token).a("time", tmps[0]).a("r", tmps[1]).j(body).b();
        startHttpRequest(request, BankPaystackInline.class, mHandler, callback);
    }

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
        Request request = new Request.Builder().r(url.toString()).a("token", token).a("time", tmps[0]).a("r", tmps[1]).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 获取app信息
     */
    public static void getAppInfo(Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/app/view/info?");
        addCommonParam(url);
        String token = UserSession.getToken();
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody formBody = formBuilder.c();
        // The signature covers an empty form, and that same FormBody instance is what gets
        // attached, so the signed and sent content match.
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().r(url.toString()).a("token", token).a("time", tmps[0]).a("r", tmps[1]).j(formBody).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * paystack二维码deposit
     */
    public static void depositPaystackQr(Handler mHandler, String amount, String callback) {
        // No common query parameters are appended here or in depositWithBankTransfer, so the URL
        // ends in a bare "?". Signing uses the NoVersion variant.
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/paystack/qr?");
        JSONObject formBody = new JSONObject();
        try {
            formBody.put("platform", 7);
            formBody.put("amount", amount);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 161);
        }
        // The session token is read once for the signature and again for the "token" value. Both
        // reads must see the same token.
        String[] tmps = getSignByJsonNoVersion(UserSession.getToken(), formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().r(url.toString()).a("token", UserSession.getToken()).a("time", tmps[0]).a("r", tmps[1]).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 通过银行转账进行入款
     */
    public static void depositWithBankTransfer(Handler mHandler, String amount, String callback) {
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
        Request request = new Request.Builder().r(url.toString()).a("token", UserSession.getToken()).a("time", tmps[0]).a("r", tmps[1]).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }
    /**
     * 生成MTN码
     */
    public static void generateMTNCode(Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append("http://203.0.113.10/outer/mtn/msisdm/misi?");
        addCommonParam(url);
        // No token, time or r values are sent with this request.
        Request request = new Request.Builder().r(url.toString()).d().b();
        startHttpRequest(request, null, mHandler, callback);
    }





    /**
     * 校验NIN用户资料信息
     */
    public static void checknin(String type, String surename, String firstName, String middleName, int gender, String phoneNumb, String address, Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/ng/checkNin?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            // "type" is always "bet". The method's own type argument goes under "nin".
            formBody.put("type", "bet");
            formBody.put("nin", type);
            formBody.put("surename", surename);
            formBody.put("firstName", firstName);
            formBody.put("middleName", middleName);
            // gender is sent as decimal text, e.g. 1 becomes "1".
            formBody.put("gender", gender + "");
            formBody.put("phoneNumber", phoneNumb);
            formBody.put("address", address);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 121);
        }
        String token = UserSession.getToken();

        String[] tmps = getSignByJson(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().r(url.toString()).g("token", token).g("time", tmps[0]).g("r", tmps[1]).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 查询ug提款金额
     */
    public static void checkUgWithdrawAmount(Handler mHandler, String amount, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/yo/withdrawFee?");
        addCommonParam(url);
        // amount is placed in the query unescaped, so it must not contain '&', '=', '#' or spaces.
        // It is repeated in the JSON body, and only the body is passed to the signer.
        String params = String.format("&amount=%s", amount);
        url.append(params);

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("amount", amount);
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 173);
        }
        String token = UserSession.getToken();
        String[] tmps = getSignByJson(token, formBody.toString());
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().r(url.toString()).g("token", token).g("time", tmps[0]).g("r", tmps[1]).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 查询提款金额
     */
    public static void checkWithdrawAmount(Handler mHandler, String amount, String payType, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/checkWithdrawAmount?");
        addCommonParam(url);
        String paramAmount = String.format("&amount=%s", amount);
        String payTypes = String.format("&payType=%s", payType);
        url.append(paramAmount).append(payTypes);

        // This form is never attached to the request. It exists only so getSignByGetForm signs the
        // same pairs that were appended to the query above. When adding a parameter, add it in
        // both places with the same name and value.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.a("amount", amount);
        formBuilder.a("payType", payType);
        FormBody formBody = formBuilder.c();
        String token = UserSession.getToken();
        String[] tmps = getSignByGetForm(token, formBody);
        Request request = new Request.Builder().r(url.toString()).g("token", token).g("time", tmps[0]).g("r", tmps[1]).d().b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * interswitch存款接口
     */

    public static void depositInterSwitchGetCustomInfo(Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/payments/interswitchCard/getCustomInfo?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        getSignByJson(UserSession.getToken(), formBody.toString());

        // Only the token is attached to this request. No time or r value is sent.
        Request request = new Request.Builder().r(url.toString()).a("token", UserSession.getToken()).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * ghana充值
     */

    public static void depositGhana(Handler mHandler, String amount, String channel, String callback) {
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
        Request request = new Request.Builder().r(url.toString()).a("token", UserSession.getToken()).a("time", tmps[0]).a("r", tmps[1]).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * Kenya充值
     */
    public static void depositKenya(Handler mHandler, String cash, String callback) {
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
        Request request = new Request.Builder().r(url.toString()).a("token", UserSession.getToken()).a("time", tmps[0]).a("r", tmps[1]).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * Uganda充值
     */
    public static void depositUganda(Handler mHandler, String channel, String callback) {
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
        Request request = new Request.Builder().r(url.toString()).a("token", UserSession.getToken()).a("time", tmps[0]).a("r", tmps[1]).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 创建游客用户
     */
      public static void creatTouristsUser(Handler mHandler, String callback) {
       
        StringBuilder url = new StringBuilder();
        // Captured before the URL is built and sent as "time". A guest has no token yet, so
        // "token" and "r" go out as empty strings and no signature is computed.
        long startTime = System.currentTimeMillis();
        url.append(LOGIN_HOST).append("/api/center/guestJson?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            formBody.put("country", UserSession.getCountryCode());
            // DeviceInfo.toString() must yield JSON object text. Otherwise the JSONException is
            // logged and the body holds only "country".
            formBody.put("device", new JSONObject(new DeviceInfo().toString()));
        } catch (JSONException e) {
            MelnofenUtils.logException(e,123);
        }
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().r(url.toString()).a("token", "").a("time", String.valueOf(startTime)).a("r", "").j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * Facebook登录注册
     */
    public static void faceBookLogin(Handler mHandler, String facebookUid, String uid, String idToken, String appid, String callback, String invitationCode) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/mini/register/facebook?");
        addCommonParam(url);

        JSONObject formBody = new JSONObject();
        try {
            // The device JSON is parsed before any put. A parse failure therefore leaves the body
            // as "{}", and the request still goes out.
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
            formBody.put("gaid", SpUtils.getString2("gaid",""));
            // invitation_code is left out entirely when null rather than sent as a null value.
            if(invitationCode!=null){
                formBody.put("invitation_code", invitationCode);
            }
        } catch (JSONException e) {
            MelnofenUtils.logException(e,128);
        }
        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        // This request, like findPassword, checkUpdate and checkUser, carries no token or
        // signature.
        Request request = new Request.Builder().r(url.toString()).j(body).b();
        startHttpRequest(request, FaceBookLoginBean.class, mHandler, callback);
    }
    
    /** 忘记密码. */
    public static void findPassword( String codeReference, String account, String pass, Handler mHandler, String callback) {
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
        Request request = new Request.Builder().r(url.toString()).j(body).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 下载赛事PDF数据，结果以字节数组发给Handler
     */
    public static void downloadPdfData(final Handler mHandler, String sportId, String pid, String time, String orderId, boolean check, int size, final String callback) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/print/download?");
        addCommonParam(url);
        String parId = String.format("&sportId=%s", sportId);
        String paPid = String.format("&sportCategoryId=%s", pid);
        // %s renders the int directly, e.g. size 20 gives "&pageSize=20". The page number is
        // always 1.
        String count = String.format("&pageSize=%s", size);
        String pageIndex = String.format("&pageNo=%s", 1);
        String producer = String.format("&producer=%s", 3);
        String country = String.format("&country=%s", CountryUtil.getCountryName());
        url.append(parId).append(paPid).append(count).append(pageIndex).append(producer).append(country);


        // With check set, "&popular=true" is added and time and orderId are ignored.
        if (check) {
            String popular = String.format("&popular=%s", check);
            url.append(popular);
        } else {
            // time becomes beginTime and orderId becomes endTime. Both must be non-blank,
            // otherwise neither is sent.
            if (!MelnofenUtils.isBlank(time) && !MelnofenUtils.isBlank(orderId)) {
                String beginTime = String.format("&beginTime=%s", time);
                String endTime = String.format("&endTime=%s", orderId);
                url.append(beginTime).append(endTime);
            }
        }

        Request request = new Request.Builder().r(url.toString()).g("token", UserSession.getToken()).d().b();

        // One Message and one Bundle are created per call. They are sent at most once, and only
        // from the response path.
        final Message message = new Message();
        final Bundle bundle = new Bundle();
        bundle.putString("callback", callback);

        // onFailure posts nothing, so the Handler receives no message for this callback when the
        // request fails.
        getClient().b(request).q(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功时，onResponse()不是运行在主线程的。所以，对UI的操作，要借助Handler异步消息。
                byte[] data = response.a().b();
                // arg1 = 1 marks a delivered payload. obj carries the raw response bytes, and the
                // Bundle carries the callback name so the Handler can route it.
                message.arg1 = 1;
                message.obj = data;
                message.setData(bundle);
                // mHandler must be non-null. A null here would throw on the worker thread rather
                // than in the caller.
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 获取代理账户信息
     */
    public static void getAgencyAccountInfo(Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(LOGIN_HOST).append("/api/center/agency/getAgencyAccountInfo?");
        addCommonParam(url);
        String token = UserSession.getToken();
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody formBody = formBuilder.c();
        String[] tmps = getSignByForm(token, formBody);
        // The signature covers an empty form, and no form body is attached to this request.
        Request request = new Request.Builder().r(url.toString()).a("token", token).a("time", tmps[0]).a("r", tmps[1]).d().b();
        startHttpRequest(request, AgencyAccountInfoBean.class, mHandler, callback);
    }

    /**
     * 检查app更新信息
     */
    public static void checkUpdate(String userId, String melnofenType, String channel, Handler mHandler, String callback) {

        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/bang/appInfo?");
        addCommonParam(url);
        JSONObject formBody = new JSONObject();
        try {
            // The "token" field carries the userId argument.
            formBody.put("token", userId);
            formBody.put("bangVersion", melnofenType);
            formBody.put("appVersion", MelnofenUtils.getMelnofenChannel());
            formBody.put("country", UserSession.getCountryCode());
            formBody.put("channel", CountryUtil.getDefaultValue());
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 127);
        }

        RequestBody body=RequestBody.create(MEDIA_TYPE_JSON,formBody.toString());
        Request request = new Request.Builder().r(url.toString()).j(body).b();
        startHttpRequest(request, CheckUpdate.class, mHandler, callback);
    }

    /**
     * 检查该用户是否存在
     */
    public static void checkUser(String phone, Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/user/checkUserIsExist?");
        addCommonParam(url);

        // The phone is the only form field, and no token or signature is sent.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.a("phone", phone);
        FormBody formBody = formBuilder.c();
        Request request = new Request.Builder().r(url.toString()).j(formBody).b();
        startHttpRequest(request, UserInfo.class, mHandler, callback);
    }

    /**
     * 查询USSD验证响应状态
     */
    public static void checkUssdResponseStatus(Handler mHandler, String account, int verifyCodeType, String callback) {
        // Built as a plain string, with no "?" and no common query parameters, unlike the other
        // methods.
        String url = HOST + "/api/bet/verify/code/checkResponse";
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.a("account", account);
        formBuilder.a("verifyCodeType", verifyCodeType + "");
        FormBody formBody = formBuilder.c();
        String[] tmps = getSignByForm(UserSession.getToken(), formBody);
        Request request = new Request.Builder().r(url).a("token", UserSession.getToken()).a("time", tmps[0]).a("r", tmps[1]).j(formBody).b();
        startHttpRequest(request, CheckResponseRegisterData.class, mHandler, callback);
    }

    /**
     * 获取指定国家活动list数据
     */
    public static void getActivityForCountry(String position, String country, Handler mHandler, String callback) {

        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/activity/list?");
        addCommonParam(url);
        // The country comes from the caller here. getActivity instead uses the session country and
        // adds "channel", which changes the signed form.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.a("showPosition", position);
        formBuilder.a("country", country);
        formBuilder.a("platform", "app");
        FormBody formBody = formBuilder.c();
        String token = UserSession.getToken();
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().r(url.toString()).g("token", token).g("time", tmps[0]).g("r", tmps[1]).j(formBody).b();
        startHttpRequest(request, BannerData.class, mHandler, callback);
    }

    /**
     * 获取活动list数据
     */
    public static void getActivity(String position, Handler mHandler, String callback) {

        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/activity/list?");
        addCommonParam(url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.a("showPosition", position);
        formBuilder.a("country", UserSession.getCountryCode());
        formBuilder.a("platform", "app");
        formBuilder.a("channel",MelnofenUtils.getSystemChannelName());
        FormBody formBody = formBuilder.c();
        String token = UserSession.getToken();
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().r(url.toString()).g("token", token).g("time", tmps[0]).g("r", tmps[1]).j(formBody).b();
        startHttpRequest(request, BannerData.class, mHandler, callback);
    }

    /**
     * 领取优惠券数据
     */
    public static void convertCoupon(String couponCode, Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/coupon/cdkey?");
        addCommonParam(url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.a("code", couponCode);
        FormBody formBody = formBuilder.c();
        String[] tmps = getSignByForm(UserSession.getToken(), formBody);
        Request request = new Request.Builder().r(url.toString()).g("token", UserSession.getToken()).g("time", tmps[0]).g("r", tmps[1]).j(formBody).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 获取优惠券列表
     */
    public static void couponActive(String token, String couponBatchId, Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/coupon/list?");
        addCommonParam(url);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.a("couponBatchId", couponBatchId);
        FormBody formBody = formBuilder.c();
        // Signs with the caller-supplied token rather than the session one, and sends that same
        // token as "token".
        String[] tmps = getSignByForm(token, formBody);
        Request request = new Request.Builder().r(url.toString()).a("token", token).a("time", tmps[0]).a("r", tmps[1]).j(formBody).b();

        startHttpRequest(request, CouponTitle.class, mHandler, callback);
    }

    /**
     * 收藏主盘操作
     */
    private static void favoriteOperate(int type, String sportId, String marketId, String specifiers, Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/favorite/market?");
        addCommonParam(url);

        FormBody.Builder formBuilder = new FormBody.Builder();
        // type is sent as decimal text. The signature is computed over this exact form instance,
        // so every field must be added before c() is called.
        formBuilder.a("type", type + "");
        formBuilder.a("sportId", sportId);
        formBuilder.a("marketId", marketId);
        formBuilder.a("specifiers", specifiers);
        FormBody formBody = formBuilder.c();
        String token = UserSession.getToken();
        String[] tmps = getSignByForm(token, formBody);

        Request request = new Request.Builder().r(url.toString()).g("token", token).g("time", tmps[0]).g("r", tmps[1]).j(formBody).b();
        startHttpRequest(request, null, mHandler, callback);
    }

    /**
     * 收藏联赛操作
     */
    public static void favoriteTournameOperate(int type, String sportCategoryId, String tournamentId, Handler mHandler, String callback) {
        StringBuilder url = new StringBuilder();
        url.append(HOST).append("/api/bet/favorite/tournament?");
        addCommonParam(url);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.a("type", type + "");
        formBuilder.a("sportCategoryId", sportCategoryId);
        formBuilder.a("tournamentId", tournamentId);
        FormBody formBody = formBuilder.c();

        String token = UserSession.getToken();
        String[] tmps = getSignByForm(token, formBody);

        Request request = new Request.Builder().r(url.toString()).g("token", token).g("time", tmps[0]).g("r", tmps[1]).j(formBody).b();
        startHttpRequest(request, null, mHandler, callback);
    }
}
