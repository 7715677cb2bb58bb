/*
 * Declares Retrofit endpoints for web-view logging, game URLs, bottom notices and a red-packet
 * lookup. Each method is a Kotlin suspend function in Java form: it takes a Continuation last and
 * returns Object, so it must be called from a coroutine. getBottomNotice2 and getBottomNotice send
 * the same query but hit the getWithToken and get paths.
 */
package com.melnofen.android.api.service;

import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.Response;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginHomeService {
    @POST("api/log/common/webviewLog")
    Object webviewLog(@Body RequestBody webviewLogReq, Continuation<? super Response<Object>> continuation);
    @GET("api/partner/user/getOneTouchGameUrl")
    Object getOneTouchGameUrl(@Query("gameId") String gameId,@Query("lobbyUrl") String lobbyUrl, Continuation<? super Response<String>> continuation);
    // 底部下拉弹窗T
    @GET("api/msg/new/notice/getWithToken")
    Object getBottomNotice2(@Query("country") String country, @Query("type") String type, @Query("lang") String language, Continuation<? super Response<BottomPushBean>> continuation);
    //底部广告上报
    @POST("api/msg/new/notice/updateLog")
    Object getBottomNoticeupdateLog(@Body RequestBody updateLogReq, Continuation<? super String> continuation);
    // 底部下拉弹窗
    @GET("api/msg/new/notice/get")
    Object getBottomNotice(@Query("country") String country, @Query("type") String type, @Query("lang") String language, Continuation<? super Response<BottomPushBean>> continuation);
    /**
     * Sends a form-encoded FormBody and yields the raw String body rather than a parsed Response.
     */
    @POST("api/center/activity/redPacket/baseInfo")
    Object redPacket(@Body okhttp3.FormBody requestData, Continuation<? super String> continuation);
}
