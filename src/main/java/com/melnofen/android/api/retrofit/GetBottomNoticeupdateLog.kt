package com.melnofen.android.api.retrofit

import okhttp3.d0_2

/**
 * Passes body by name, unchanged, to logService.getBottomNoticeupdateLog.
 */
suspend fun getBottomNoticeupdateLog(body: d0_2) =
    HomeApi.logService.getBottomNoticeupdateLog(body = body)
