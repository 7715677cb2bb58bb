package com.melnofen.android.api.retrofit

/**
 * gameId and lobbyUrl are passed through unchanged, in that order.
 */
suspend fun getOneTouchGameUrl(
    gameId: String,
    lobbyUrl: String
) = HomeApi.logService.getOneTouchGameUrl(gameId, lobbyUrl)
