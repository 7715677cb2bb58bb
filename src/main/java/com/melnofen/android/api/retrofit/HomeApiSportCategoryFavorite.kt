/*
 * Suspends while betService returns league favorites for a caller-built body; any exception it
 * throws reaches the caller uncaught.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.LeagueFavoriteData
import com.melnofen.android.api.bean.Response
import okhttp3.RequestBody

/**
 * The body is forwarded unchanged.
 */
suspend fun sportCategoryFavorite(body: RequestBody): Response<List<LeagueFavoriteData>> {
    return HomeApi.betService.sportCategoryFavorite(body)
}
