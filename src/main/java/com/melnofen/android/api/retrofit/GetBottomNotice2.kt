package com.melnofen.android.api.retrofit

import com.melnofen.android.uitls.UserSession

/**
 * Country comes from the session default; "7" and "en" are fixed arguments.
 */
suspend fun getBottomNotice2() =
    HomeApi.logService.getBottomNotice2(UserSession.getCountryByDefault(), "7", "en")
