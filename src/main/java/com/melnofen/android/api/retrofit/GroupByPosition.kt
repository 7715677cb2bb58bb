package com.melnofen.android.api.retrofit

import okhttp3.d0_2

/**
 * Sends body unchanged; unlike favoriteTournament, no conversion is applied first.
 */
suspend fun groupByPosition(body: d0_2) = HomeApi.betService.groupByPosition(body)
