/*
 * Fetches CountryInfo wrapped in Response, unlike systemInfo, which returns a plain String.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.Response

suspend fun systemInfo2(): Response<CountryInfo> {
    return HomeApi.betService.systemInfo2()
}
