/*
 * Lazily builds, on first access, the one LoginHomeService bound to Api.LOGIN_HOST.
 */
package com.melnofen.android.api.service

import com.melnofen.android.api.Api

object LoginHomeServiceCreator:ServiceCreator() {
    val service: LoginHomeService by lazy {
        create(Api.LOGIN_HOST, LoginHomeService::class.java)
    }
}
