/*
 * Calls showFloat on the bet service for the default country with the fixed argument "7".
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.uitls.CountryPrefs

suspend fun fetchShowFloat() = HomeApi.betService.showFloat(CountryPrefs.getCountryByDefault(),"7")
