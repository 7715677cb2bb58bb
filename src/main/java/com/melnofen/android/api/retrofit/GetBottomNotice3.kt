package com.melnofen.android.api.retrofit

import com.melnofen.android.uitls.UserSession

/**
 * Same arguments as getBottomNotice2, but calls logService.getBottomNotice instead of
 * getBottomNotice2.
 */
suspend fun getBottomNotice3() =
    HomeApi.logService.getBottomNotice(UserSession.getCountryByDefault(), "7", "en")
