/*
 * Forwards the caller-built body unchanged to the bet service's groupByPosition request.
 */
package com.melnofen.android.api.retrofit

import okhttp3.RequestBody

suspend fun groupByPosition(body: RequestBody) = HomeApi.betService.groupByPosition(body)
