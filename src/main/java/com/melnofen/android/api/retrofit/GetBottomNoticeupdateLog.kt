/*
 * Sends the given body to the log service's update-log call and resumes with its String response
 * through the raw continuation.
 */
package com.melnofen.android.api.retrofit

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.RequestBody

suspend fun getBottomNoticeupdateLog(body: RequestBody) =
    suspendCoroutineUninterceptedOrReturn<String> { c -> HomeApi.logService.getBottomNoticeupdateLog(body, c) }
