/*
 * Fetches match list tags for a country and an sid from the bet service.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.MatchlistTagsBean
import com.melnofen.android.api.bean.Response

suspend fun fetchMatchlistTags(country : String,sid : String): Response<List<MatchlistTagsBean>> = HomeApi.betService.matchlistTags(country,sid)
