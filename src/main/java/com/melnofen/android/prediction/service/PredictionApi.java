package com.melnofen.android.prediction.service;

import android.text.TextUtils;

import adapter.CallAdapterFactories;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.ApiOkHttpClient;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.UserSession;

import converter.ConverterFactories;

import http.BodyParam;
import http.GetRequest;
import http.HeaderFields;
import http.PostRequest;
import http.QueryParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import locale.LocaleContextWrapper;

import okhttp3.t_2;

import org.json.JSONException;

import reactive.EventObservable;

import retrofit2.Retrofit;

public class PredictionApi {

    public static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .b(ConverterFactories.createDefault())
                .a(CallAdapterFactories.create())
                .g(ApiOkHttpClient.INSTANCE.getClient())
                .build();
    }

    public static EventObservable<MelnofenResponse> getLoginBroadcast(int num, String iosReviewMatchId) {
        try {
            Map<String, String> headers = new HashMap<>();
            return buildRetrofit(Api.LOGIN_HOST).create(PredictionApi.PredictionService.class)
                    .getBroadcastNotice(headers, num, iosReviewMatchId);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 711);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getExpertList() {
        try {
            String country = CountryUtil.getCountryName();
            Map<String, String> headers = new HashMap<>();
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getExpertList(headers, country, "1");
        } catch (Exception e) {
            MelnofenUtils.logException(e, 712);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getWinProbabilityList() {
        try {
            String country = CountryUtil.getCountryName();
            Map<String, String> headers = new HashMap<>();
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getWinProbabilityList(headers, country, "1");
        } catch (Exception e) {
            MelnofenUtils.logException(e, 712);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getDailyStarList() {
        try {
            String country = CountryUtil.getCountryName();
            Map<String, String> headers = new HashMap<>();
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getDailyStarList(headers, country, "1");
        } catch (Exception e) {
            MelnofenUtils.logException(e, 711);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getPopularUsers() {
        String country = CountryUtil.getCountryName();
        String token = UserSession.getToken();
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2().a("country", country).c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getPopularUsers(headers, country);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 715);
            return null;
        }
    }


    public static EventObservable<MelnofenResponse> getLamp() {
        try {
            String country = CountryUtil.getCountryName();

            Map<String, String> headers = new HashMap<>();
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getLamp(headers, country);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 713);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getTotalInfo() {
        String country = CountryUtil.getCountryName();
        Map<String, String> headers = new HashMap<>();
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getTotalInfo(headers, country);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getPoints() {
        String country = CountryUtil.getCountryName();
        Map<String, String> headers = new HashMap<>();
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getPoints(headers, country);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }

    // 搜索筛选项列表
    public static EventObservable<MelnofenResponse> getSearchFilters() {
        String country = CountryUtil.getCountryName();
        Map<String, String> headers = new HashMap<>();
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getSearchFilters(headers, country);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }

    // 搜索
    public static EventObservable<MelnofenResponse> searchRecommends(String searchBody) {
        String country = CountryUtil.getCountryName();
        String token = UserSession.getToken();
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2().a("searchBody", searchBody).a("country", country).c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .searchRecommends(headers, searchBody, country);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 716);
            return null;
        }
    }


    // 获取推荐首页信息
    public static EventObservable<MelnofenResponse> getHomeRecommendPage(String token, int type, int page, int pageSize,
                                                                        int winStreak, int oddsType, double minOdds, double maxOdds, int commissionType) {
        String country = CountryUtil.getCountryName();
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("type", type + "")
                .a("page", page + "")
                .a("pageSize", pageSize + "")
                .a("country", CountryUtil.getCountryName())
                .a("winStreak", winStreak + "")
                .a("oddsType", oddsType + "")
                .a("minOdds", MelnofenUtils.formatDecimal2(minOdds))
                .a("maxOdds", MelnofenUtils.formatDecimal2(maxOdds))
                .a("commissionType", commissionType + "")
                .c());
        Map<String, String> headers = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            headers.put("token", UserSession.getToken());
            headers.put("time", signAndMd5[0]);
            headers.put("r", signAndMd5[1]);
        }
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class).getHomeRecommendPage(headers, page,
                    pageSize, type, country, winStreak, oddsType,
                    MelnofenUtils.formatDecimal2(minOdds), MelnofenUtils.formatDecimal2(maxOdds), commissionType);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 714);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getRecommendDetails(String token, int userId) {
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("userId", userId + "").c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getRecommendDetails(headers, userId);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 719);
            return null;
        }
    }

    //获取用户的最近动态
    public static EventObservable<MelnofenResponse> getRecentSituation(String token, int userId) {
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("userId", userId + "").c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getRecentSituation(headers, userId);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 720);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> toggleFocus(String token, int focusUserId, Boolean isFocused) {
        int type = isFocused ? 0 : 1;
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("focusUserId", focusUserId + "")
                .a("type", type + "").c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .updateFocus(headers, focusUserId, type);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 718);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getCommissions(String token) {
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("channel", "Android").c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getCommissions(headers, "Android");
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }

    // 更新用户和专家的关系
    public static EventObservable<MelnofenResponse> updateFocusRelation(String token, String userId, String focusUserId, String type) {
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("userId", userId)
                .a("focusUserId", focusUserId)
                .a("type", type).c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .updateFocusRelation(headers, userId, focusUserId, type);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 802);
            return null;
        }
    }

    // 获取推荐历史记录
    public static EventObservable<MelnofenResponse> getPredictionRecords(String token, int type, int page, int pageSize, String eventId) {
        String country = CountryUtil.getCountryName();

        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("type", type + "")
                .a("page", page + "")
                .a("pageSize", pageSize + "")
                .a("country", CountryUtil.getCountryName())
                .a("eventId", eventId).c());
        Map<String, String> headers = new HashMap<>();
        if (UserSession.isLoggedIn()) {
            headers.put("token", UserSession.getToken());
            headers.put("time", signAndMd5[0]);
            headers.put("r", signAndMd5[1]);
        }

        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class).getPredictionRecords(headers, page,
                    pageSize, type, country, eventId);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 714);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getRecommendById(String token, String recommendId) {
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("recommendId", recommendId).c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getRecommendById(headers, recommendId);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 800);
            return null;
        }
    }

    // 跟单
    public static EventObservable<MelnofenResponse> followBet(String token, String recommendId, String amount, int couponId) {
        String deviceStr = null;
        try {
            DeviceInfo deviceInfo = new DeviceInfo();
            org.json.JSONObject jsonObject = new org.json.JSONObject(deviceInfo.toString());
            deviceStr = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("recommendId", recommendId)
                .a("amount", amount)
                .a("channel", "Android")
                .a("couponId", couponId + "")
                .a("device", MelnofenUtils.md5HashSafe(deviceStr)).c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .followBet(headers, recommendId, amount, "Android", couponId + "", MelnofenUtils.md5HashSafe(deviceStr));
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getUserDetails(String token, String userId) {
        String[] signAndMd5 = PredictionApi.signParams(token, new t_2.a_2()
                .a("userId", userId).c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class)
                    .getUserDetails(headers, userId);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 801);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getOpenBets(String token, String type, int pageNo, int pageSize) {
        JSONObject request = new JSONObject();
        request.put("application", "app");
        request.put("version", MelnofenUtils.getAppVersionName(MyApp.instance));
        request.put("pageNo", pageNo + "");
        request.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(type)) {
            request.put("orderId", type);
        }
        String[] str = PredictionApi.signBody(token, request.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", str[0]);
        headers.put("r", str[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).getOpenBets(headers, request);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }


    // 推荐发布
    public static EventObservable<MelnofenResponse> addRecommend(String token, String type, String income, String accountAmount,
                                                                String recommendTo, String eventType, String text) {
        JSONObject request = new JSONObject();
        request.put("orderId", type);
        request.put("isCommission", income);
        request.put("commissionProportion", accountAmount);
        request.put("minBetAmount", recommendTo);
        if (!MelnofenUtils.isBlank(eventType)) {
            request.put("itemId", eventType);
        }
        request.put("text", text);
        request.put("country", CountryUtil.getCountryName());
        request.put("language", LocaleContextWrapper.getInstance().getLanguage());
        String[] str = PredictionApi.signBody(token, request.toString());
        Map<String, String> headers = new HashMap<>();

        headers.put("token", token);
        headers.put("time", str[0]);
        headers.put("r", str[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).addRecommend(headers, request);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> updateUserProfile(String token, String headContent, int type) {
        JSONObject request = new JSONObject();
        request.put("userAlia", headContent);
        request.put("headImage", type);
        request.put("userId", UserSession.getUserInfo().userId + "");
        String[] str = PredictionApi.signBody(token, request.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", str[0]);
        headers.put("r", str[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).updateUserProfile(headers, request);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 723);
            return null;
        }
    }

    public static EventObservable<MelnofenResponse> getUserProfile(String token, int type) {
        String[] str = PredictionApi.signParams(token, new t_2.a_2()
                .a("userId", type + "").c());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", str[0]);
        headers.put("r", str[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).getUserProfile(headers, type);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 721);
            return null;
        }
    }

    //Upload header image
    public static EventObservable<MelnofenResponse> uploadUserImage(String token, String headImageBase64) {
        JSONObject request = new JSONObject();
        request.put("in", headImageBase64);

        String[] str = PredictionApi.signBody(token, request.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", str[0]);
        headers.put("r", str[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).uploadUserImage(headers, request);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 722);
            return null;
        }
    }

    public interface PredictionService {

        @GetRequest("api/bet/recommend/user/win/probability/list?")
        EventObservable<MelnofenResponse> getWinProbabilityList(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("country") String country,
                @QueryParam("type") String type);

        @GetRequest("/api/bet/recommend/user/expert/list?")
        EventObservable<MelnofenResponse> getExpertList(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("country") String country,
                @QueryParam("type") String type);

        @PostRequest("api/bet/recommend/add")
        EventObservable<MelnofenResponse> addRecommend(
                @HeaderFields() Map<String, String> headers,
                @BodyParam JSONObject body);

        /*
         * 更新画像
         * */
        @PostRequest("/api/bet/recommend/user/image/app/upload")
        EventObservable<MelnofenResponse> uploadUserImage(
                @HeaderFields() Map<String, String> headers,
                @BodyParam JSONObject body);

        /*
         * 获取用户画像信息
         * */
        @GetRequest("/api/bet/recommend/user/details?")
        EventObservable<MelnofenResponse> getUserProfile(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("userId") int userId);

        /*
         * 修改昵称与头像
         * */
        @PostRequest("/api/bet/recommend/user/update?")
        EventObservable<MelnofenResponse> updateUserProfile(
                @HeaderFields() Map<String, String> headers,
                @BodyParam JSONObject body);

        @GetRequest("api/bet/recommend/user/daily/star/list?")
        EventObservable<MelnofenResponse> getDailyStarList(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("country") String country,
                @QueryParam("type") String type);

        @GetRequest("api/bet/recommend/user/details")
        EventObservable<MelnofenResponse> getUserDetails(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("userId") String userId);

        @GetRequest("api/bet/record/predictions?")
        EventObservable<MelnofenResponse> getPredictionRecords(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("page") int page,
                @QueryParam("pageSize") int pageSize,
                @QueryParam("type") int type,
                @QueryParam("country") String country,
                @QueryParam("eventId") String eventId);

        @PostRequest("/api/bet/recommend/searchFilters")
        EventObservable<MelnofenResponse> getSearchFilters(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("country") String country);

        @GetRequest("api/bet/recommend/search/body?")
        EventObservable<MelnofenResponse> searchRecommends(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("searchBody") String matchId,
                @QueryParam("country") String country);

        @GetRequest("api/bet/recommend/search/popular/user?")
        EventObservable<MelnofenResponse> getPopularUsers(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("country") String country);

        @GetRequest("api/msg/notice/broadcast?")
        EventObservable<MelnofenResponse> getBroadcastNotice(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("num") int num,
                @QueryParam("matchId") String iosReviewMatchId);

        /*
         * 跑马灯
         * */
        @GetRequest("api/bet/recommend/lamp?")
        EventObservable<MelnofenResponse> getLamp(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("country") String country);

        @PostRequest("/api/bet/recommend/totalInfo")
        EventObservable<MelnofenResponse> getTotalInfo(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("country") String country);

        @PostRequest("/api/bet/recommend/points")
        EventObservable<MelnofenResponse> getPoints(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("country") String country);

        @PostRequest("api/bet/recommend/commissions")
        EventObservable<MelnofenResponse> getCommissions(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("channel") String ca);

        @GetRequest("/api/bet/recommend/details?")
        EventObservable<MelnofenResponse> getRecommendDetails(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("userId") int userId);


        @PostRequest("api/bet/recommend/follow/bet")
        EventObservable<MelnofenResponse> followBet(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("recommendId") String recommendId,
                @QueryParam("amount") String depositAccount,
                @QueryParam("channel") String ca,
                @QueryParam("couponId") String couponId,
                @QueryParam("device") String deviceStr);

        @GetRequest("api/bet/focus/update?")
        EventObservable<MelnofenResponse> updateFocus(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("focusUserId") int focusUserId,
                @QueryParam("type") int type);

        @GetRequest("/api/bet/recommend/user/recent/situation?")
        EventObservable<MelnofenResponse> getRecentSituation(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("userId") int userId);

        @GetRequest("api/bet/focus/update")
        EventObservable<MelnofenResponse> updateFocusRelation(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("userId") String userId,
                @QueryParam("focusUserId") String focusUserId,
                @QueryParam("type") String type);

        @GetRequest("api/bet/recommend/home/page/display?")
        EventObservable<MelnofenResponse> getHomeRecommendPage(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("page") int page,
                @QueryParam("pageSize") int pageSize,
                @QueryParam("type") int type,
                @QueryParam("country") String country,
                @QueryParam("winStreak") int winStreak,
                @QueryParam("oddsType") int oddsType,
                @QueryParam("minOdds") String minOdds,
                @QueryParam("maxOdds") String maxOdds,
                @QueryParam("commissionType") int commissionType);

        @GetRequest("api/bet/recommend/details/byId")
        EventObservable<MelnofenResponse> getRecommendById(
                @HeaderFields() Map<String, String> headers,
                @QueryParam("recommendId") String recommendId);

        @PostRequest("api/bet/record/openBets")
        EventObservable<MelnofenResponse> getOpenBets(
                @HeaderFields() Map<String, String> headers,
                @BodyParam JSONObject body);
    }

    // Signs a JSON body: time, then md5(token + secret key + time + md5(body))
    public static String[] signBody(String token, String body) {
        String[] signAndMd5 = new String[2];
        long ltime = System.currentTimeMillis();
        signAndMd5[0] = ltime + "";

        String secretKey = UserSession.getSecretKey();
        StringBuilder sign = new StringBuilder();
        sign.append(token)
                .append(secretKey)
                .append(signAndMd5[0])
                .append(MelnofenUtils.md5HashSafe(body));

        signAndMd5[1] = MelnofenUtils.md5HashSafe(sign.toString()); // r
        return signAndMd5;
    }

    // Signs form fields: time, then md5 over token, secret key, time and the sorted "name=value" pairs joined by '&'
    public static String[] signParams(String token, t_2 body) {
        String[] signAndMd5 = new String[2];
        long ltime = System.currentTimeMillis();
        signAndMd5[0] = ltime + "";

        String secretKey = UserSession.getSecretKey();
        StringBuilder sign = new StringBuilder();
        sign.append(token).append(secretKey).append(signAndMd5[0]);

        List<String> paramList = new ArrayList<>();
        for (int i = 0; i < body.d(); i++) {
            paramList.add(body.c(i) + "=" + body.e(i));
        }
        Collections.sort(paramList);
        for (int i = 0; i < paramList.size(); i++) {
            sign.append(paramList.get(i)).append("&");
        }
        if (paramList.size() > 0) {
            sign.deleteCharAt(sign.length() - 1);
        }
        sign.append(MelnofenUtils.md5Hash(""));
        signAndMd5[1] = MelnofenUtils.md5HashSafe(sign.toString());
        return signAndMd5;
    }

}
