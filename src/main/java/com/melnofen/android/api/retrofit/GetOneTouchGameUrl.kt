/*
 * Requests a game URL for gameId and lobbyUrl, passing the coroutine's continuation directly to
 * the log service.
 */
package com.melnofen.android.api.retrofit

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.melnofen.android.api.bean.Response

suspend fun getOneTouchGameUrl(
    gameId: String,
    lobbyUrl: String
) = suspendCoroutineUninterceptedOrReturn<Response<String>> { c -> HomeApi.logService.getOneTouchGameUrl(gameId, lobbyUrl, c) }
