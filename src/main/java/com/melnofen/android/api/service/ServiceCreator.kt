/*
 * Builds Retrofit service proxies on the shared ApiOkHttpClient.client2. create rebuilds the
 * Retrofit instance for the given base URL, then returns the interface implementation.
 */
package com.melnofen.android.api.service

import com.melnofen.android.api.ApiOkHttpClient
import com.melnofen.android.api.UnitConverterFactory
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier
import retrofit2.Retrofit
import app.api.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

open class ServiceCreator {
    /**
     * Every create call overwrites this, so it only reflects the latest base URL.
     */
    private lateinit var retrofit: Retrofit

    private fun init(url: String) {
        retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(ApiOkHttpClient.client2)
            .addConverterFactory(UnitConverterFactory)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().excludeFieldsWithModifiers(
                Modifier.TRANSIENT).create()))
            .build()
    }

    fun <T> create(url: String,serviceClass: Class<T>): T {
        init(url)
        return retrofit.create(serviceClass)
    }


}
