/*
 * Sends an optional log body through logService, not betService.
 */
package com.melnofen.android.api.retrofit

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.melnofen.android.api.bean.Response
import okhttp3.RequestBody

suspend fun webviewLog(body: RequestBody?): Response<Any?> {
    // logService either returns the result at once or suspends and later resumes c.
    return suspendCoroutineUninterceptedOrReturn { c -> HomeApi.logService.webviewLog(body, c) }
}
