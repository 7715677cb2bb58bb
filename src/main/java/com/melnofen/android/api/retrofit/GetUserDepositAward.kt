/*
 * Suspends on the bet service's user deposit award request.
 */
package com.melnofen.android.api.retrofit

suspend fun getUserDepositAward() = HomeApi.betService.getUserDepositAward()
