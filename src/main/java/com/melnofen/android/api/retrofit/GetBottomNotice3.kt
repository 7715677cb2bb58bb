/*
 * Same as getBottomNotice2, but it calls the service's getBottomNotice endpoint with the same
 * fixed arguments.
 */
package com.melnofen.android.api.retrofit

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.melnofen.android.api.BottomPushBean
import com.melnofen.android.api.bean.Response
import com.melnofen.android.uitls.UserSession

suspend fun getBottomNotice3() =
    suspendCoroutineUninterceptedOrReturn<Response<BottomPushBean>> { c -> HomeApi.logService.getBottomNotice(UserSession.getCountryByDefault(), "7", "en", c) }
