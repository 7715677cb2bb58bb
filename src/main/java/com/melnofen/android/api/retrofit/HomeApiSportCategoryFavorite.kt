package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.LeagueFavoriteData
import com.melnofen.android.api.bean.Response
import okhttp3.RequestBody

/**
 * The body is forwarded unchanged, and a null body is passed through too.
 */
suspend fun sportCategoryFavorite(body: RequestBody?): Response<MutableList<LeagueFavoriteData?>?> {
    return HomeApi.betService.sportCategoryFavorite(body)
}
