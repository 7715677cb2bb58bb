/*
 * Loads the match list, using the highlight endpoint only when the bean has highLight set and
 * sortType equal to 2.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.MatchHttpBean
import com.melnofen.android.api.bean.Response
import okhttp3.RequestBody
import java.io.Serializable

/**
 * The bean only chooses the endpoint, and the body is what gets sent.
 */
suspend fun fetchMatchList(json: MatchHttpBean, body: RequestBody): Response<out Serializable?> = if (json.highLight && json.sortType==2) {
    HomeApi.betService.matchListHighLight(body)
} else {
    HomeApi.betService.matchList(body)
}
