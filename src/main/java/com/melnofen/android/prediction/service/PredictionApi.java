/*
 * Builds RxJava calls for the prediction and recommendation endpoints. Each wrapper gathers the
 * country, token and request fields that its call needs and passes them to the matching
 * PredictionService method. Authenticated wrappers first run signParams (for query fields) or
 * signBody (for a JSON body), then put the token, the millisecond timestamp and the resulting hash
 * under the "token", "time" and "r" headers. The signed values must be exactly the strings that
 * are sent, so any field added to a request has to be added to its signing step too. Each wrapper
 * builds a fresh Retrofit over the shared OkHttp client and returns null if creating or invoking
 * the service throws.
 */
package com.melnofen.android.prediction.service;

import android.text.TextUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.ApiOkHttpClient;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.UserSession;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import locale.LocaleContextWrapper;

import okhttp3.FormBody;

import org.json.JSONException;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * Holds no state of its own; the only state shared between calls is read on each call: the
 * session's token, secret key and user info, and the OkHttp client.
 */
public class PredictionApi {

    public static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create())) // the body as signBody signed it
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(ApiOkHttpClient.INSTANCE.getClient())
                .build();
    }

    /**
     * Unlike the other wrappers, this one targets Api.LOGIN_HOST. It sends an empty header map and
     * no signature; num and the match id go out as the query parameters num and matchId.
     */
    public static Observable<MelnofenResponse> getLoginBroadcast(int num, String iosReviewMatchId) {
        try {
            Map<String, String> headers = new HashMap<>();
            return buildRetrofit(Api.LOGIN_HOST).create(PredictionApi.PredictionService.class)
                    .getBroadcastNotice(headers, num, iosReviewMatchId);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 711);
            // Callers must handle a null Observable here, as with every wrapper in this class.
            return null;
        }
    }

    /**
     * Unsigned: sends only the country and the fixed type "1", with an empty header map.
     */
    public static Observable<MelnofenResponse> getExpertList() {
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

    /**
     * Same shape as getExpertList: country plus type "1", no auth headers, only the endpoint
     * differs.
     */
    public static Observable<MelnofenResponse> getWinProbabilityList() {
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

    /**
     * Same unsigned country-plus-type "1" request as the two lists above.
     */
    public static Observable<MelnofenResponse> getDailyStarList() {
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

    /**
     * Signs the single field country. Signing runs before the try, so an exception from the
     * session or from signing reaches the caller instead of becoming a null return.
     */
    public static Observable<MelnofenResponse> getPopularUsers() {
        String country = CountryUtil.getCountryName();
        String token = UserSession.getToken();
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder().add("country", country).build());
        Map<String, String> headers = new HashMap<>();
        // The header token is the same session token that was signed, so the server can recompute
        // the hash from these headers.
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


    /**
     * Unsigned request carrying only the country as a query parameter.
     */
    public static Observable<MelnofenResponse> getLamp() {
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

    /**
     * POST that carries the country in the query string with no body and no signature. The country
     * lookup sits outside the try, so a failure there propagates to the caller.
     */
    public static Observable<MelnofenResponse> getTotalInfo() {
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

    /**
     * Same unsigned POST-with-query pattern as getTotalInfo.
     */
    public static Observable<MelnofenResponse> getPoints() {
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
    public static Observable<MelnofenResponse> getSearchFilters() {
        // Unsigned POST; its only parameter is the country in the query.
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
    public static Observable<MelnofenResponse> searchRecommends(String searchBody) {
        String country = CountryUtil.getCountryName();
        String token = UserSession.getToken();
        // Signs searchBody and country. signParams sorts the pairs, so the order of the add calls
        // does not change the hash. The searchBody string is then sent as the query parameter
        // named searchBody.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder().add("searchBody", searchBody).add("country", country).build());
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
    public static Observable<MelnofenResponse> getHomeRecommendPage(String token, int type, int page, int pageSize,
                                                                        int winStreak, int oddsType, double minOdds, double maxOdds, int commissionType) {
        // The country is read here for the query, and the signing step reads it again.
        String country = CountryUtil.getCountryName();
        // The nine signed fields are the same values sent as query parameters. Odds pass through
        // formatDecimal2 in both places, so the signed text and the sent text are identical. When
        // sorted, "page=1" lands before "pageSize=10" because '=' has a lower char code than 'S'.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("type", type + "")
                .add("page", page + "")
                .add("pageSize", pageSize + "")
                .add("country", CountryUtil.getCountryName())
                .add("winStreak", winStreak + "")
                .add("oddsType", oddsType + "")
                .add("minOdds", MelnofenUtils.formatDecimal2(minOdds))
                .add("maxOdds", MelnofenUtils.formatDecimal2(maxOdds))
                .add("commissionType", commissionType + "")
                .build());
        Map<String, String> headers = new HashMap<>();
        // Auth headers are added only for a logged-in session; otherwise the request goes out with
        // an empty header map and the computed signature is discarded. The header token comes from
        // UserSession while the hash used the token argument, so they match only when the caller
        // passes the session token.
        if (UserSession.isLoggedIn()) {
            headers.put("token", UserSession.getToken());
            headers.put("time", signAndMd5[0]);
            headers.put("r", signAndMd5[1]);
        }
        try {
            // minOdds and maxOdds are sent as the formatted strings, while the remaining numeric
            // fields are sent as ints.
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class).getHomeRecommendPage(headers, page,
                    pageSize, type, country, winStreak, oddsType,
                    MelnofenUtils.formatDecimal2(minOdds), MelnofenUtils.formatDecimal2(maxOdds), commissionType);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 714);
            return null;
        }
    }

    public static Observable<MelnofenResponse> getRecommendDetails(String token, int userId) {
        // The int userId is signed as its decimal string. Retrofit renders the int query value the
        // same way, so the signed and sent values agree.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("userId", userId + "").build());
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
    public static Observable<MelnofenResponse> getRecentSituation(String token, int userId) {
        // Same signed single-field request as getRecommendDetails, sent to the recent-situation
        // endpoint.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("userId", userId + "").build());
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

    public static Observable<MelnofenResponse> toggleFocus(String token, int focusUserId, Boolean isFocused) {
        // Maps the current state to the requested action: isFocused true gives type 0, and false
        // gives type 1. A null Boolean throws on unboxing before any request is built.
        int type = isFocused ? 0 : 1;
        // After sorting, "focusUserId=…" precedes "type=…" in the signed string.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("focusUserId", focusUserId + "")
                .add("type", type + "").build());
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

    public static Observable<MelnofenResponse> getCommissions(String token) {
        // The channel is the fixed string "Android" in both the signature and the query, and the
        // two must stay equal.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("channel", "Android").build());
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
    public static Observable<MelnofenResponse> updateFocusRelation(String token, String userId, String focusUserId, String type) {
        // String-typed variant of toggleFocus that also sends the caller's userId. All three
        // fields are signed and sent as they are passed.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("userId", userId)
                .add("focusUserId", focusUserId)
                .add("type", type).build());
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
    public static Observable<MelnofenResponse> getPredictionRecords(String token, int type, int page, int pageSize, String eventId) {
        // This local country goes into the query, and the signing step calls getCountryName again
        // for its own copy.
        String country = CountryUtil.getCountryName();

        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("type", type + "")
                .add("page", page + "")
                .add("pageSize", pageSize + "")
                .add("country", CountryUtil.getCountryName())
                .add("eventId", eventId).build());
        Map<String, String> headers = new HashMap<>();
        // As in getHomeRecommendPage, the headers are attached only when logged in, and the header
        // token comes from the session rather than from the argument.
        if (UserSession.isLoggedIn()) {
            headers.put("token", UserSession.getToken());
            headers.put("time", signAndMd5[0]);
            headers.put("r", signAndMd5[1]);
        }

        try {
            // eventId is both signed and sent as a query parameter, so it has to be the same
            // string in both places.
            return buildRetrofit(Api.HOST).create(PredictionApi.PredictionService.class).getPredictionRecords(headers, page,
                    pageSize, type, country, eventId);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 714);
            return null;
        }
    }

    public static Observable<MelnofenResponse> getRecommendById(String token, String recommendId) {
        // Signs the single recommendId field and sends it as the query parameter of the same name.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("recommendId", recommendId).build());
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
    public static Observable<MelnofenResponse> followBet(String token, String recommendId, String amount, int couponId) {
        // deviceStr holds DeviceInfo.toString() after a round trip through org.json. If parsing
        // fails, the stack trace is printed, deviceStr stays null, and execution continues.
        String deviceStr = null;
        try {
            DeviceInfo deviceInfo = new DeviceInfo();
            org.json.JSONObject jsonObject = new org.json.JSONObject(deviceInfo.toString());
            deviceStr = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // md5HashSafe(deviceStr) is computed once for signing and once for the query. Both use the
        // same input, so the values match. amount, channel and couponId are signed as strings.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("recommendId", recommendId)
                .add("amount", amount)
                .add("channel", "Android")
                .add("couponId", couponId + "")
                .add("device", MelnofenUtils.md5HashSafe(deviceStr)).build());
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

    public static Observable<MelnofenResponse> getUserDetails(String token, String userId) {
        // Signs the string userId and sends the same value as the query parameter.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("userId", userId).build());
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

    public static Observable<MelnofenResponse> getOpenBets(String token, String type, int pageNo, int pageSize) {
        // The same JSONObject is signed through toString() and then sent as the body, so no key
        // may be added or changed after signBody runs.
        JSONObject request = new JSONObject();
        request.put("application", "app");
        // The version comes from the application instance; pageNo and pageSize are stored as
        // strings, not numbers.
        request.put("version", MelnofenUtils.getAppVersionName(MyApp.instance));
        request.put("pageNo", pageNo + "");
        request.put("pageSize", String.valueOf(pageSize));
        // The type argument is stored under "orderId" only when it is non-empty; a null or empty
        // type leaves the key out of both the body and the hash.
        if (!TextUtils.isEmpty(type)) {
            request.put("orderId", type);
        }
        // Signs the serialized body; the hash covers the whole JSON text, including key order and
        // formatting.
        String[] signAndMd5 = PredictionApi.signBody(token, request.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).getOpenBets(headers, request);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }


    // 推荐发布
    public static Observable<MelnofenResponse> addRecommend(String token, String type, String income, String accountAmount,
                                                                String recommendTo, String eventType, String text) {
        // Maps the arguments onto body keys: type to "orderId", income to "isCommission",
        // accountAmount to "commissionProportion", recommendTo to "minBetAmount" and eventType to
        // "itemId". The body also gets text, country and the current locale language.
        JSONObject request = new JSONObject();
        request.put("orderId", type);
        request.put("isCommission", income);
        request.put("commissionProportion", accountAmount);
        request.put("minBetAmount", recommendTo);
        // "itemId" is added only when isBlank rejects eventType; otherwise the key is absent from
        // both the body and the signature.
        if (!MelnofenUtils.isBlank(eventType)) {
            request.put("itemId", eventType);
        }
        request.put("text", text);
        request.put("country", CountryUtil.getCountryName());
        request.put("language", LocaleContextWrapper.getInstance().getLanguage());
        // Signing happens after every key is set, and the object is not changed afterwards.
        String[] signAndMd5 = PredictionApi.signBody(token, request.toString());
        Map<String, String> headers = new HashMap<>();

        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).addRecommend(headers, request);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 803);
            return null;
        }
    }

    public static Observable<MelnofenResponse> updateUserProfile(String token, String headContent, int type) {
        // headContent goes under "userAlia" and the int type under "headImage". The session user's
        // id is added as a string, which needs a user to be present in the session.
        JSONObject request = new JSONObject();
        request.put("userAlia", headContent);
        request.put("headImage", type);
        request.put("userId", UserSession.getUserInfo().userId + "");
        String[] signAndMd5 = PredictionApi.signBody(token, request.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).updateUserProfile(headers, request);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 723);
            return null;
        }
    }

    public static Observable<MelnofenResponse> getUserProfile(String token, int type) {
        // The int argument serves as both the signed userId field and the userId query value.
        String[] signAndMd5 = PredictionApi.signParams(token, new FormBody.Builder()
                .add("userId", type + "").build());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).getUserProfile(headers, type);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 721);
            return null;
        }
    }

    //Upload header image
    public static Observable<MelnofenResponse> uploadUserImage(String token, String headImageBase64) {
        JSONObject request = new JSONObject();
        // The base64 image text is the only body field, under the key "in". signBody hashes the
        // whole serialized body, so the hash covers the image text too.
        request.put("in", headImageBase64);

        // Signing runs outside the try, so an exception from the session or from hashing
        // propagates to the caller.
        String[] signAndMd5 = PredictionApi.signBody(token, request.toString());
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        headers.put("time", signAndMd5[0]);
        headers.put("r", signAndMd5[1]);
        try {
            return buildRetrofit(Api.HOST).create(PredictionService.class).uploadUserImage(headers, request);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 722);
            return null;
        }
    }

    public interface PredictionService {

        @GET("api/bet/recommend/user/win/probability/list?")
        Observable<MelnofenResponse> getWinProbabilityList(
                @HeaderMap() Map<String, String> headers,
                @Query("country") String country,
                @Query("type") String type);

        @GET("/api/bet/recommend/user/expert/list?")
        Observable<MelnofenResponse> getExpertList(
                @HeaderMap() Map<String, String> headers,
                @Query("country") String country,
                @Query("type") String type);

        /**
         * The fastjson body is serialized by the Gson converter configured in buildRetrofit.
         */
        @POST("api/bet/recommend/add")
        Observable<MelnofenResponse> addRecommend(
                @HeaderMap() Map<String, String> headers,
                @Body JSONObject body);

        /*
         * 更新画像
         * */
        @POST("/api/bet/recommend/user/image/app/upload")
        Observable<MelnofenResponse> uploadUserImage(
                @HeaderMap() Map<String, String> headers,
                @Body JSONObject body);

        /*
         * 获取用户画像信息
         * */
        @GET("/api/bet/recommend/user/details?")
        Observable<MelnofenResponse> getUserProfile(
                @HeaderMap() Map<String, String> headers,
                @Query("userId") int userId);

        /*
         * 修改昵称与头像
         * */
        @POST("/api/bet/recommend/user/update?")
        Observable<MelnofenResponse> updateUserProfile(
                @HeaderMap() Map<String, String> headers,
                @Body JSONObject body);

        @GET("api/bet/recommend/user/daily/star/list?")
        Observable<MelnofenResponse> getDailyStarList(
                @HeaderMap() Map<String, String> headers,
                @Query("country") String country,
                @Query("type") String type);

        /**
         * No leading '/', so this path resolves relative to the base URL.
         */
        @GET("api/bet/recommend/user/details")
        Observable<MelnofenResponse> getUserDetails(
                @HeaderMap() Map<String, String> headers,
                @Query("userId") String userId);

        @GET("api/bet/record/predictions?")
        Observable<MelnofenResponse> getPredictionRecords(
                @HeaderMap() Map<String, String> headers,
                @Query("page") int page,
                @Query("pageSize") int pageSize,
                @Query("type") int type,
                @Query("country") String country,
                @Query("eventId") String eventId);

        /**
         * POST with no body; the country travels in the query.
         */
        @POST("/api/bet/recommend/searchFilters")
        Observable<MelnofenResponse> getSearchFilters(
                @HeaderMap() Map<String, String> headers,
                @Query("country") String country);

        /**
         * The searchBody query value comes from the searchRecommends wrapper.
         */
        @GET("api/bet/recommend/search/body?")
        Observable<MelnofenResponse> searchRecommends(
                @HeaderMap() Map<String, String> headers,
                @Query("searchBody") String matchId,
                @Query("country") String country);

        @GET("api/bet/recommend/search/popular/user?")
        Observable<MelnofenResponse> getPopularUsers(
                @HeaderMap() Map<String, String> headers,
                @Query("country") String country);

        /**
         * Used only with the LOGIN_HOST Retrofit built by getLoginBroadcast.
         */
        @GET("api/msg/notice/broadcast?")
        Observable<MelnofenResponse> getBroadcastNotice(
                @HeaderMap() Map<String, String> headers,
                @Query("num") int num,
                @Query("matchId") String iosReviewMatchId);

        /*
         * 跑马灯
         * */
        @GET("api/bet/recommend/lamp?")
        Observable<MelnofenResponse> getLamp(
                @HeaderMap() Map<String, String> headers,
                @Query("country") String country);

        /**
         * POST with only a query parameter, like getPoints and getSearchFilters.
         */
        @POST("/api/bet/recommend/totalInfo")
        Observable<MelnofenResponse> getTotalInfo(
                @HeaderMap() Map<String, String> headers,
                @Query("country") String country);

        @POST("/api/bet/recommend/points")
        Observable<MelnofenResponse> getPoints(
                @HeaderMap() Map<String, String> headers,
                @Query("country") String country);

        @POST("api/bet/recommend/commissions")
        Observable<MelnofenResponse> getCommissions(
                @HeaderMap() Map<String, String> headers,
                @Query("channel") String ca);

        @GET("/api/bet/recommend/details?")
        Observable<MelnofenResponse> getRecommendDetails(
                @HeaderMap() Map<String, String> headers,
                @Query("userId") int userId);


        /**
         * All six values, including the hashed device string, go in the query, and none goes in a
         * body.
         */
        @POST("api/bet/recommend/follow/bet")
        Observable<MelnofenResponse> followBet(
                @HeaderMap() Map<String, String> headers,
                @Query("recommendId") String recommendId,
                @Query("amount") String depositAccount,
                @Query("channel") String ca,
                @Query("couponId") String couponId,
                @Query("device") String deviceStr);

        /**
         * Backs toggleFocus with int parameters; updateFocusRelation posts the same focus update
         * with string parameters and an extra userId.
         */
        @GET("api/bet/focus/update?")
        Observable<MelnofenResponse> updateFocus(
                @HeaderMap() Map<String, String> headers,
                @Query("focusUserId") int focusUserId,
                @Query("type") int type);

        @GET("/api/bet/recommend/user/recent/situation?")
        Observable<MelnofenResponse> getRecentSituation(
                @HeaderMap() Map<String, String> headers,
                @Query("userId") int userId);

        /**
         * Unlike updateFocus, this one adds userId, and all of its parameters are strings.
         */
        @GET("api/bet/focus/update")
        Observable<MelnofenResponse> updateFocusRelation(
                @HeaderMap() Map<String, String> headers,
                @Query("userId") String userId,
                @Query("focusUserId") String focusUserId,
                @Query("type") String type);

        /**
         * The parameter order here differs from the signing order, which does not matter because
         * signParams sorts the fields.
         */
        @GET("api/bet/recommend/home/page/display?")
        Observable<MelnofenResponse> getHomeRecommendPage(
                @HeaderMap() Map<String, String> headers,
                @Query("page") int page,
                @Query("pageSize") int pageSize,
                @Query("type") int type,
                @Query("country") String country,
                @Query("winStreak") int winStreak,
                @Query("oddsType") int oddsType,
                @Query("minOdds") String minOdds,
                @Query("maxOdds") String maxOdds,
                @Query("commissionType") int commissionType);

        @GET("api/bet/recommend/details/byId")
        Observable<MelnofenResponse> getRecommendById(
                @HeaderMap() Map<String, String> headers,
                @Query("recommendId") String recommendId);

        /**
         * The body is the same JSONObject that getOpenBets signed.
         */
        @POST("api/bet/record/openBets")
        Observable<MelnofenResponse> getOpenBets(
                @HeaderMap() Map<String, String> headers,
                @Body JSONObject body);
    }

    // Signs a JSON body: time, then md5(token + secret key + time + md5(body))
    public static String[] signBody(String token, String body) {
        // Index 0 holds the timestamp string for the "time" header, and index 1 holds the hash for
        // the "r" header.
        String[] signAndMd5 = new String[2];
        // The time is read once, so the header value and the hashed value are the same.
        long ltime = System.currentTimeMillis();
        signAndMd5[0] = ltime + "";

        // The secret key is read from the session at signing time; the hash changes if the key
        // changes.
        String secretKey = UserSession.getSecretKey();
        StringBuilder sign = new StringBuilder();
        // For token "t", key "k" and time T, the input is "t" + "k" + T + md5(body), and that
        // string is hashed again to give "r".
        sign.append(token)
                .append(secretKey)
                .append(signAndMd5[0])
                .append(MelnofenUtils.md5HashSafe(body));

        signAndMd5[1] = MelnofenUtils.md5HashSafe(sign.toString()); // r
        return signAndMd5;
    }

    // Signs form fields: time, then md5 over token, secret key, time and the sorted "name=value" pairs joined by '&'
    public static String[] signParams(String token, FormBody body) {
        // Same output layout as signBody: the time string at index 0 and the "r" hash at index 1.
        String[] signAndMd5 = new String[2];
        long ltime = System.currentTimeMillis();
        signAndMd5[0] = ltime + "";

        // Token, secret key and time form the prefix, in the same order as in signBody.
        String secretKey = UserSession.getSecretKey();
        StringBuilder sign = new StringBuilder();
        sign.append(token).append(secretKey).append(signAndMd5[0]);

        List<String> paramList = new ArrayList<>();
        // name(i) and value(i) give the decoded text, so the hash covers the raw values, not their
        // URL-encoded forms.
        for (int i = 0; i < body.size(); i++) {
            paramList.add(body.name(i) + "=" + body.value(i));
        }
        // Sorts in natural String order by char code. For example, fields type=1, page=2 and
        // pageSize=10 end up as "page=2", "pageSize=10", "type=1".
        Collections.sort(paramList);
        // Joins the sorted pairs with '&' after the prefix, giving "page=2&pageSize=10&type=1&"
        // with a trailing '&' at this point.
        for (int i = 0; i < paramList.size(); i++) {
            sign.append(paramList.get(i)).append("&");
        }
        // Removes the trailing '&'. With no fields, nothing was appended, so nothing is removed.
        if (paramList.size() > 0) {
            sign.deleteCharAt(sign.length() - 1);
        }
        // Appends a constant suffix that does not depend on the fields, after the joined pairs.
        sign.append(MelnofenUtils.md5Hash(""));
        // Hashes the whole assembled string; the result is the value sent in the "r" header.
        signAndMd5[1] = MelnofenUtils.md5HashSafe(sign.toString());
        return signAndMd5;
    }

}
