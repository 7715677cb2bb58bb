/*
 * Takes a String and a nullable timestamp, returning without using either.
 */
package com.melnofen.android.api.retrofit

fun onSportCategorycountrylistPair(sportCategorycountryList: String, timestamp: String?) {
    // 默认实现为空
}
