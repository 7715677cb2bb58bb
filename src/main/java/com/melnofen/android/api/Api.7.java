package com.melnofen.android.api;

import android.os.Handler;
import com.melnofen.android.api.bean.Bet;
import com.melnofen.android.api.bean.BetOrder;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.Country;
import com.melnofen.android.api.bean.FaceBookLoginBean;
import com.melnofen.android.api.bean.LuckyInfo;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.MatchHighLight;
import com.melnofen.android.api.bean.MatchQuery;
import com.melnofen.android.api.bean.MatchRecommend;
import com.melnofen.android.api.bean.SportBonus;
import com.melnofen.android.api.bean.deposit.PaystackCreateOrder;
import com.melnofen.android.api.bean.withdraw.OpayFreeWithdrawInfo;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.AppConfig;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONException;
import org.json.JSONObject;

import common.MarketNameMapping;

public class Api {
    private final static MediaType MEDIA_TYPE_JSON;
    public static String HOST;
    public static String LOGIN_HOST;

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
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .g("token", token)
                .g("time", rs[0])
                .g("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.b();
        startHttpRequest(request, null, mHandler, LOG_TAG);
    }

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
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .g("token", token)
                .g("time", rs[0])
                .g("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));

        Request request = rb.b();
        startHttpRequest(request, null, mHandler, LOG_TAG);
    }

    public static void noticeLatestMsg(String marketId,Handler mHandler, final String LOG_TAG) {
        String host = LOGIN_HOST;
        String token = UserSession.getToken();
        String params = String.format("matchId=%s",marketId);
        Request request = new Request.Builder().r(host+"/api/msg/notice/latestMsg?"+params)
                .a("token", token)
                .d().b();
        startHttpRequest(request, null, mHandler, LOG_TAG);
    }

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
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.b();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }


    public static void opayWithdrawCheck(Handler mHandler, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/opay/withdraw/check?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        FormBody formBody =  new FormBody.Builder().c();
        String[] rs = getSignByForm(token, formBody);
        Request request = new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(formBody)
                .b();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }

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
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.b();
        startHttpRequest(request,  OpayFreeWithdrawInfo.class, mHandler,  LOG_TAG);
    }

    public static void orderBetLuckyInfo(int orderId,Handler mHandler, final String LOG_TAG){
        String host = HOST;
        String token = UserSession.getToken();
        String params = String.format("orderId=%s",orderId);
        Request request = new Request.Builder().r(host+"/api/bet/order/luckyInfo?"+params)
                .a("token", token)
                .d().b();
        startHttpRequest(request,LuckyInfo.class, mHandler, LOG_TAG);
    }

    public static void orderBonusCheck(String couponId, String couponBatchId, Handler mHandler,final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        String params = String.format("/api/bet/order/bonus/check?couponId=%s&couponBatchId=%s&", couponId, couponBatchId);
        sb.append(HOST + params);
        addCommonParam(sb);
        FormBody formBody =  new FormBody.Builder()
                .a("couponId", couponId)
                .a("couponBatchId", couponBatchId)
                .c();
        String[] rs = getSignByGetForm(UserSession.getToken(), formBody);
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .g("token", UserSession.getToken())
                .g("time", rs[0])
                .g("r", rs[1])
                .d();
        Request request = rb.b();
        startHttpRequest(request, SportBonus.class, mHandler,  LOG_TAG);
    }

    public static void orderCashOut(int orderId, Handler mHandler, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/record/settle?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        FormBody formBody =  new FormBody.Builder().a("orderId", "" + orderId).c();
        //POST
        String[] rs = getSignByForm(token, formBody);
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(formBody);
        Request request = rb.b();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }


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
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.b();
        startHttpRequest(request,  OpayFreeWithdrawInfo.class, mHandler,  LOG_TAG);
    }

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
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.b();
        startHttpRequest(request,  null, mHandler,  LOG_TAG);
    }

    public static void paystackCheck(Handler mHandler, String value, final String LOG_TAG){
        String host = LOGIN_HOST;
        String token = UserSession.getToken();
        String params = String.format("reference=%s",value);
        Request request = new Request.Builder().r(host+"/api/payments/paystack/check?"+params)
                .a("token", token)
                .d().b();
        startHttpRequest(request,null, mHandler, LOG_TAG);
    }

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
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = rb.b();
        startHttpRequest(request,PaystackCreateOrder.class, mHandler,  LOG_TAG);
    }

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
                .r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = builder.b();
        startHttpRequest(request,null, mHandler,  LOG_TAG);
    }

    public static void paystackPreWithdraw(Handler mHandler, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(LOGIN_HOST);
        sb.append("/api/payments/preWithdraw?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        FormBody formBody = new FormBody.Builder().c();
        String[] rs = getSignByForm(token, formBody);
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(formBody);
        Request request = rb.b();
        startHttpRequest(request,null, mHandler,  LOG_TAG);
    }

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
        UserSession.setSecretKey(secretKey);
        String[] rs = getSignByJson(token, jsonObject.toString());
        Request.Builder builder = new Request.Builder()
                .r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString()));
        Request request = builder.b();
        startHttpRequest(request, FaceBookLoginBean.class, mHandler,  LOG_TAG);
    }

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
                .r(sb.toString())
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = builder.b();
        startHttpRequest(request,null, mHandler,  LOG_TAG);
    }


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
                .r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, param));
        Request request = builder.b();
        startHttpRequest(request,  Bet.class, mHandler, LOG_TAG);
    }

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
                .r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON, param));
        Request request = builder.b();
        startHttpRequest(request, Bet.class, mHandler, LOG_TAG);
    }

    public static void postActionRecord(JSONObject bangUser, Handler handler, String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/bang/actionRecord?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        String[] rs = getSignByForm(token, bangUser.toString());
        Request.Builder builder = new Request.Builder()
                .r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,bangUser.toString()));
        Request request = builder.b();
        startHttpRequest(request, null, handler, LOG_TAG);
    }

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
                .r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));
        Request request = builder.b();
        startHttpRequest(request, null, handler, LOG_TAG);
    }


    public static void queryBetHistory(boolean won, int drange, int pageNo, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/record/bet?");
        addCommonParam(sb);
        FormBody.Builder builder =  new FormBody.Builder();
        if (drange >= 0) {
            builder.a("dayNum", "" + drange);
        }
        builder.a("betStatus", "3");
        builder.a("pageNo", "" + pageNo);
        builder.a("pageSize", "" + 20);
        if (won) {
            builder.a("status", "win");
        }
        FormBody formBody = builder.c();
        String token = UserSession.getToken();
        String[] rs = getSignByForm(token, formBody);
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(formBody);
        Request request = rb.b();
        startHttpRequest(request, BetOrder.class, mHandler, LOG_TAG);
    }

    public static void queryBookingCode(String code, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/booking?");
        addCommonParam(sb);
        FormBody formBody =  new FormBody.Builder()
                .a("bookingCode", code)
                .c();
        Request request = new Request.Builder().r(sb.toString())
                .j(formBody)
                .b();
        startHttpRequest(request, Booking.class, mHandler,  LOG_TAG);
    }

    public static void queryBookingCodeV2(String code, Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/bookingV2?");
        addCommonParam(sb);
        FormBody formBody =  new FormBody.Builder()
                .a("bookingCode", code)
                .c();
        Request request = new Request.Builder().r(sb.toString())
                .j(formBody)
                .b();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }

    public static void queryCashoutStatus(JSONObject params, Handler mHandler, final String LOG_TAG){
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/cashout/check?");
        addCommonParam(sb);
        String token = UserSession.getToken();
        String[] rs = getSignByJson(token, params.toString());

        Request.Builder builder = new Request.Builder()
                .r(sb.toString())
                .a("token", token)
                .a("time", rs[0])
                .a("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,params.toString()));
        Request request = builder.b();
        startHttpRequest(request, null, mHandler,  LOG_TAG);
    }

    public static void queryLiveCategory(String sportId, Handler mHandler, final String LOG_TAG){

        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/sportCategory/liveNumList?sportId=").append(sportId);
        sb.append("&");
        addCommonParam(sb);
        Request.Builder builder = new Request.Builder()
                .r(sb.toString());

        Request request = builder.b();
        startHttpRequest(request, Country.class, mHandler,  LOG_TAG);
    }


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
            request = new Request.Builder().r(sb.toString())
                    .a("token", token)
                    .a("r", rs[1])
                    .a("time", rs[0])
                    .j(RequestBody.create(MEDIA_TYPE_JSON, param))
                    .b();
        }else{
            request = new Request.Builder().r(sb.toString())
                    .j(RequestBody.create(MEDIA_TYPE_JSON,param))
                    .b();
        }
        startHttpRequest(request, MatchQuery.class, mHandler,  LOG_TAG);
    }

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
            request = new Request.Builder().r(sb.toString())
                    .a("token", token)
                    .a("r", rs[1])
                    .a("time", rs[0])
                    .j(RequestBody.create(MEDIA_TYPE_JSON, param))
                    .b();
        }else{
            request = new Request.Builder().r(sb.toString())
                    .j(RequestBody.create(MEDIA_TYPE_JSON,param))
                    .b();
        }
        startHttpRequest(request, MatchHighLight.class, mHandler,  LOG_TAG);
    }


    public static void queryMatchesRecommend(Handler mHandler, final String LOG_TAG) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/match/listTop?");
        addCommonParam(sb);

        Request.Builder builder = new Request.Builder()
                .r(sb.toString())
                .j(MarketNameMapping.DEFAULT_BODY);
        Request request = builder.b();
        startHttpRequest(request,MatchRecommend.class, mHandler,  LOG_TAG);
    }

    public static void queryMatches_CM(String param, Callback callback) {
        StringBuilder sb = new StringBuilder();
        sb.append(HOST);
        sb.append("/api/bet/match/list?");
        addCommonParam(sb);
        Request request;
        if(UserSession.isLoggedIn()){
            String token = UserSession.getToken();
            String[] rs = getSignByJson(token, param);
            request = new Request.Builder().r(sb.toString())
                    .a("token", token)
                    .a("r", rs[1])
                    .a("time", rs[0])
                    .j(RequestBody.create(MEDIA_TYPE_JSON, param))
                    .b();
        }else{
            request = new Request.Builder().r(sb.toString())
                    .j(RequestBody.create(MEDIA_TYPE_JSON,param))
                    .b();
        }
        startHttpRequestExt(request,callback);
    }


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
        Request.Builder rb =  new Request.Builder().r(sb.toString())
                .g("token", token)
                .g("time", rs[0])
                .g("r", rs[1])
                .j(RequestBody.create(MEDIA_TYPE_JSON,jsonObject.toString()));

        Request request = rb.b();
        startHttpRequest(request,Match.class, mHandler, LOG_TAG);
    }

}
