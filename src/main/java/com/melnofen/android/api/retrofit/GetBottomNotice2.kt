/*
 * Fetches the bottom notice for the default country by passing the coroutine's continuation
 * straight to the service.
 */
package com.melnofen.android.api.retrofit

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.melnofen.android.api.BottomPushBean
import com.melnofen.android.api.bean.Response
import com.melnofen.android.uitls.UserSession

/**
 * The service either returns the response at once or suspends and resumes c later.
 */
suspend fun getBottomNotice2() =
    suspendCoroutineUninterceptedOrReturn<Response<BottomPushBean>> { c -> HomeApi.logService.getBottomNotice2(UserSession.getCountryByDefault(), "7", "en", c) }
