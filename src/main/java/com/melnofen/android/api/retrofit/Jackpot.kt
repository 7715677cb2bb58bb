package com.melnofen.android.api.retrofit

import com.melnofen.android.uitls.UserSession

/**
 * 获取总奖池
 */
suspend fun jackpot() = HomeApi.betService.jackpot(UserSession.getCountryByDefault())
