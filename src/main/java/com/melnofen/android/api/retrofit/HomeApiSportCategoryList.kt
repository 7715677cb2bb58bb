/*
 * Posts a caller-built request body to betService and returns its Country list response as
 * received.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.Response
import okhttp3.RequestBody

suspend fun sportCategoryList(body: RequestBody): Response<List<Country>> {
    return HomeApi.betService.sportCategoryList(body)
}
