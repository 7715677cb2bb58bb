/*
 * Returns betService's Country list for a request body, the same result type sportCategoryList
 * uses.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.Response
import okhttp3.RequestBody

/**
 * The body is passed straight through.
 */
suspend fun tournamentList(body: RequestBody): Response<List<Country>> {
    return HomeApi.betService.tournamentList(body)
}
