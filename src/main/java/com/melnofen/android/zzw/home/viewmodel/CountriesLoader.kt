/*
 * Requests the category and country lists for one sportId and sends the result to the view model
 * through the success and error handlers.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.api.retrofit.HomeApi

class CountriesLoader(
    private val sportId: String,
    private val model: FragmentHomeViewModel
) {

    /**
     * 加载联赛列表、国家列表【Popular、A-Z】
     */
    suspend fun load() {
        HomeApi.sportCategorycountrylist(
            sportId,
            onSuccess = CountriesSuccessHandler(model),
            onError = CountriesErrorHandler(model),
        )
    }

}
