package com.melnofen.android.api.service;

import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.Response;

import kotlin.coroutines.Continuation;

import okhttp3.d0_2;

import r9.a_2;
import r9.f_2;
import r9.o_2;
import r9.t_2;

/**
 * Each method's trailing Continuation is the Java form of a Kotlin suspend function. The return
 * type is Object because it may be a suspension marker rather than the result.
 */
public interface LoginHomeService {
    @o_2("api/log/common/webviewLog")
    Object webviewLog(@a_2 d0_2 webviewLogReq, Continuation<? super Response<Object>> continuation);
    @f_2("api/partner/user/getOneTouchGameUrl")
    Object getOneTouchGameUrl(@t_2("gameId") String gameId,@t_2("lobbyUrl") String lobbyUrl, Continuation<? super Response<String>> continuation);
    // 底部下拉弹窗T
    @f_2("api/msg/new/notice/getWithToken")
    Object getBottomNotice2(@t_2("country") String country, @t_2("type") String type, @t_2("lang") String language, Continuation<? super Response<BottomPushBean>> continuation);
    //底部广告上报
    @o_2("api/msg/new/notice/updateLog")
    Object getBottomNoticeupdateLog(@a_2 d0_2 webviewLogReq2, Continuation<? super String> continuation);
    // 底部下拉弹窗
    @f_2("api/msg/new/notice/get")
    Object getBottomNotice(@t_2("country") String country, @t_2("type") String type, @t_2("lang") String language, Continuation<? super Response<BottomPushBean>> continuation);
    /**
     * Like updateLog, the result type here is String rather than Response, so no result code or
     * errorInfo is unwrapped for the caller.
     */
    @f_2("api/center/activity/redPacket/baseInfo")
    Object redPacket(@a_2 okhttp3.t_2 requestData, Continuation<? super String> continuation);
}
