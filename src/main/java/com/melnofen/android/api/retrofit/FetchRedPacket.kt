/*
 * Exposes the log service's redPacket call as a suspend function by passing it the raw
 * continuation.
 */
package com.melnofen.android.api.retrofit

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.FormBody

suspend fun fetchRedPacket(body : FormBody): String = suspendCoroutineUninterceptedOrReturn { c -> HomeApi.logService.redPacket(body, c) }
