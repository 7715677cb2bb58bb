package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Response

/**
 * The payload is typed Any, so only the Response envelope itself is usable.
 */
suspend fun userReport(): Response<Any> {
    return HomeApi.betService.userReport()
}
