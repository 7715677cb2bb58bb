/*
 * Fetches the NavMenu list for the country CountryPrefs supplies, reading that country afresh on
 * each call.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.Response
import com.melnofen.android.uitls.CountryPrefs

suspend fun sportProducerlist(): Response<List<CountryInfo.NavMenu>> {
    return HomeApi.betService.sportProducerlist(CountryPrefs.getCountryByDefault())
}
