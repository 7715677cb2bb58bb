/*
 * Loads the Euro Cup match list for the user's default country.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.uitls.UserSession

suspend fun listEuroCupMatch() = HomeApi.betService.listEuroCupMatch(UserSession.getCountryByDefault())
