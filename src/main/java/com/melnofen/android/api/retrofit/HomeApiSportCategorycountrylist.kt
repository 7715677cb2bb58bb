/*
 * Fetches a SportCategorycountryList for an id string via betService, passing the id unchecked.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.Response
import com.melnofen.android.api.bean.SportCategorycountryList

suspend fun sportCategorycountrylist(id: String): Response<SportCategorycountryList> {
    return HomeApi.betService.sportCategorycountrylist(id)
}
