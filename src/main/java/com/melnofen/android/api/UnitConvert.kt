/*
 * Closes and discards the response body for calls returning Unit.
 */
package com.melnofen.android.api

import okhttp3.ResponseBody
import retrofit2.Converter

object UnitConvert : Converter<ResponseBody, Unit> {
    override fun convert(value: ResponseBody) {
        value.close()
    }
}
