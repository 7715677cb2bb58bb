package com.melnofen.android.api.retrofit

import okhttp3.FormBody

/**
 * The body sent to betService.favoriteTournament is body.build(), not body itself.
 */
suspend fun favoriteTournament(body: FormBody.Builder) =
    HomeApi.betService.favoriteTournament(body.build())
