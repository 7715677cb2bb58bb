/*
 * Lazily builds, on first access, the one BetService bound to Api.HOST.
 */
package com.melnofen.android.api.service

import com.melnofen.android.api.Api

object BetServiceCreator:ServiceCreator() {
    val service: BetService by lazy {
        create(Api.HOST, BetService::class.java)
    }
}
