/*
 * Builds two signed requests to the login host: a user check sent as a GET and a callback report
 * sent as a POST with a JSON body. Each request carries a header of token, time and r, where time
 * is the current millisecond clock and r is the MD5 signature from getSignByJson. A new Retrofit
 * client is created for each call, and the request is returned as an RxJava Observable that sends
 * nothing until subscribed. An exception while building is logged and makes the method return
 * null.
 */
package com.melnofen.android.api;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import io.reactivex.Observable;

/**
 * 用户校验接口及回调上报
 */

public class Intruder {
    private static String[] getSignByForm(String token, String form){
        String[] values = new String[2];
        values[0] = System.currentTimeMillis()+"";
        values[1] = MelnofenUtils.md5HashSafe(token+ UserSession.getSecretKey() + values[0] + form + MelnofenUtils.md5HashSafe(""));
        return values;
    }

    /**
     * values[1] is md5(token + secret key + time + md5(json)). The time inside the hash is the
     * same string returned in values[0] and sent as the time header, so the receiver can recompute
     * r.
     */
    private static String[] getSignByJson(String token, String json){
        String[] values = new String[2];
        values[0] = System.currentTimeMillis()+"";
        values[1] = MelnofenUtils.md5HashSafe(token+ UserSession.getSecretKey() + values[0] + MelnofenUtils.md5HashSafe(json));
        return values;
    }

    /**
     *  URL：/api/center/user/unifyAlert
     */
    public static Observable<MelnofenResponse> requestCheckValidUser(String token){
        // The GET has no body, so an empty string is signed in the body's place.
        String[] values = getSignByJson(token,"");
        Map<String,String> header = new HashMap<>();
        header.put("token",token);
        header.put("time",values[0]);
        header.put("r",values[1]);
        Observable<MelnofenResponse> observable = null;
        try {
            observable = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)//baseurl
                    .addConverterFactory(GsonConverterFactory.create())//解析方法
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build() // 创建Retrofit
                    .create(RetrofitService.class) //创建网络请求接口的实例对象
                    .checkValidUser(header);
        }catch (Exception e){
            // A build error is logged with code 411 and null is returned, so callers must
            // null-check before subscribing.
            MelnofenUtils.logException(e, 411);
        }
        return observable;
    }

    public static Observable<MelnofenResponse> requestRebackToServer(String token, int rebackType, int act){
        // The signature covers toJson.toString(), so every field must be put before signing; a
        // field added afterwards would leave r stale.
        JSONObject toJson = new JSONObject();
        toJson.put("application", "app");
        toJson.put("version", MelnofenUtils.getAppVersionName(MyApp.instance));
        toJson.put("sdk version", "1.0");
        // rebackType and act are sent as strings, not numbers.
        toJson.put("rebackType", rebackType+"");
        toJson.put("act", act+"");
        String[] values = getSignByJson(token,toJson.toString());
        Map<String,String> header = new HashMap<>();
        header.put("token",token);
        header.put("time",values[0]);
        header.put("r",values[1]);
        Observable<MelnofenResponse> observable = null;
        try {
            observable = new Retrofit.Builder()
                    .baseUrl(Api.LOGIN_HOST)//baseurl
                    .addConverterFactory(GsonConverterFactory.create())//解析方法
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(new OkHttpClient().newBuilder().build())
                    .build() // 创建Retrofit
                    .create(RetrofitService.class) //创建网络请求接口的实例对象
                    .rebackToServer(header, toJson);
        }catch (Exception e){
            // As above, a build error is logged with code 412 and the method returns null.
            MelnofenUtils.logException(e, 412);
        }
        return observable;
    }

    /**
     * Retrofit 的 Service---开发者自定义接口，需按照里面的格式
     **/
    public interface RetrofitService {
        /**
         * Both paths are relative to Api.LOGIN_HOST, which is set as the base URL.
         */
        @GET("api/center/user/unifyAlert")
        Observable<MelnofenResponse> checkValidUser(@HeaderMap Map<String, String> header);

        @POST("api/center/user/unifyAlertCallback")
        Observable<MelnofenResponse> rebackToServer(@HeaderMap Map<String, String> header,@Body JSONObject toJson);
    }
}
