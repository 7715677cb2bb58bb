package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.Response
import okhttp3.RequestBody

/**
 * The body is passed straight through, and list entries may be null.
 */
suspend fun tournamentList(body: RequestBody?): Response<MutableList<Country?>?> {
    return HomeApi.betService.tournamentList(body)
}
