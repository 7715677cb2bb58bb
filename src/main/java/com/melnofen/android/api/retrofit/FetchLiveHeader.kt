/*
 * Fetches the live navigation menus from the bet service for the country that CountryPrefs returns
 * by default.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.Response
import com.melnofen.android.uitls.CountryPrefs

suspend fun fetchLiveHeader(): Response<List<CountryInfo.NavMenu>> = HomeApi.betService.liveHeader(CountryPrefs.getCountryByDefault())
