package com.melnofen.android.api.retrofit

import okhttp3.t_2

/**
 * The body sent to betService.favoriteTournament is body.c(), not body itself.
 */
suspend fun favoriteTournament(body: t_2.a_2) =
    HomeApi.betService.favoriteTournament(body.c())
