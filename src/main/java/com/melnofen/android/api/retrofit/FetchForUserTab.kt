/*
 * Sends the user-tab request once per value emitted by gaidFlow, and hands each result to lister
 * through runServiceJava.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.adjust.AdjustEventUtils
import com.melnofen.android.api.ApiRetrofit
import com.melnofen.android.api.bean.ForUserTabBean
import com.melnofen.android.api.service.ApiRetrofitInterface
import com.melnofen.android.uitls.UserSession

suspend fun fetchForUserTab(lister: ApiRetrofitInterface<ForUserTabBean>) {
    // collect keeps the caller suspended until the flow completes, so each new value starts
    // another request.
    AdjustEventUtils.gaidFlow.collect {
        ApiRetrofit.runServiceJava(
            {
                HomeApi.betService.getForUserTab(UserSession.getCountryByDefault(), "APP", it)
            },
            lister
        )
    }
}
