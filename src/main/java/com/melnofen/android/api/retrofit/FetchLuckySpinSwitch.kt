/*
 * Asks the bet service for the lucky spin switch, using the default country from CountryPrefs.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Response
import com.melnofen.android.api.bean.SwitchBean
import com.melnofen.android.uitls.CountryPrefs

suspend fun fetchLuckySpinSwitch(): Response<SwitchBean> = HomeApi.betService.luckyspinSwitch(
    CountryPrefs.getCountryByDefault()
)
