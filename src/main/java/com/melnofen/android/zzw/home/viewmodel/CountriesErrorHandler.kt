/*
 * Error callback that ignores the message and code and sets countryListFlow to an empty list.
 */
package com.melnofen.android.zzw.home.viewmodel

class CountriesErrorHandler(private val model: FragmentHomeViewModel) : (String, String?) -> Unit {

    override fun invoke(message:String, errorCode:String?) {
        model.countryListFlow.value = arrayListOf()
    }
}
