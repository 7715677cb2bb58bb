/*
 * Accepts a nullable SportCategorycountryList and returns without reading it or changing state.
 */
package com.melnofen.android.api.retrofit

import com.melnofen.android.api.bean.SportCategorycountryList

fun onSportCategorycountrylist(sportCategorycountryList: SportCategorycountryList?) {
}
