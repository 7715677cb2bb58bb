package com.melnofen.android.api.retrofit

import okhttp3.t_2

/**
 * Goes through logService, not betService, and returns the body as a String.
 */
suspend fun fetchRedPacket(body : t_2): String = HomeApi.logService.redPacket(body)
