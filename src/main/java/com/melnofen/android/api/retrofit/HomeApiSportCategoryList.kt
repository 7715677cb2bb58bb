package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.Response
import okhttp3.RequestBody

/**
 * Both the returned list and its entries may be null, so check each.
 */
suspend fun sportCategoryList(body: RequestBody?): Response<MutableList<Country?>?> {
    return HomeApi.betService.sportCategoryList(body)
}
