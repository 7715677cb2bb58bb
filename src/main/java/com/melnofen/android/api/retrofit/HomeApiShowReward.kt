/*
 * Reads the country from CountryPrefs on each call, then requests a NewRegisterShowFloatBean with
 * the literal "7".
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.NewRegisterShowFloatBean
import com.melnofen.android.api.bean.Response
import com.melnofen.android.uitls.CountryPrefs

suspend fun showReward(): Response<NewRegisterShowFloatBean> {
    return HomeApi.betService.showReward(CountryPrefs.getCountryByDefault(), "7")
}
