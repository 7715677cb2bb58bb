/*
 * Fetches the home page tags for the given country from the shared bet service.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.api.bean.Response

suspend fun fetchHomePageTags(country : String): Response<List<HomeOperationBean>> = HomeApi.betService.listHomePageTags(country)
