/*
 * Builds three shared OkHttp clients on first use, each with the same timeouts, retry setting and
 * interceptor list. The interceptor list is filled once when the object loads, so later changes to
 * SportConfig or SharedValueHolder do not reach it. Only client2 differs, by adding
 * ParamsInterceptor ahead of the shared interceptors.
 */
package com.melnofen.android.api

import holder.SharedValueHolder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.sport.SportConfig
import ssl.TrustAllManager
import ssl.TrustedSocketFactory

object ApiOkHttpClient {
    private val interceptor: ArrayList<Interceptor> =
        ArrayList<Interceptor>().also { arrayList ->
            HttpLoggingInterceptor().apply {
                // The level is fixed here; with Level.NONE the interceptor stays in the chain but
                // logs nothing.
                level = if (SportConfig.enabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }.let { arrayList.add(it) }
            // The shared value joins the chain only if it is an Interceptor; null or any other
            // type is skipped.
            SharedValueHolder.instance.value?.let { interceptor ->
                if (interceptor is Interceptor) arrayList.add(interceptor)
            }
        }

    private fun addInterceptors(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Interceptors are appended in list order, so the logging interceptor runs before the
        // shared one.
        interceptor.forEach { builder.addInterceptor(it) }

        return builder
    }

    private val clientDelegate = lazy {
        (OkHttpClient.Builder().apply {
            // Only when SportConfig.enabled does the builder get a TrustedSocketFactory over a
            // TrustAllManager; otherwise OkHttp's default SSL setup stays.
            if (SportConfig.enabled) TrustAllManager().let {
                sslSocketFactory(TrustedSocketFactory(it), it)
            }
        }).let { addInterceptors(it) }.retryOnConnectionFailure(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }
    /**
     * ParamsInterceptor is added before addInterceptors, so it sees each request before the
     * logging interceptor.
     */
    private val client2Delegate = lazy {
        (OkHttpClient.Builder().apply {
            if (SportConfig.enabled) TrustAllManager().let {
                sslSocketFactory(TrustedSocketFactory(it), it)
            }
        }).addInterceptor(ParamsInterceptor())
            .let { addInterceptors(it) }.retryOnConnectionFailure(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    private val clientSslDelegate = lazy {
        (OkHttpClient.Builder().apply {
            if (SportConfig.enabled) TrustAllManager().let {
                sslSocketFactory(TrustedSocketFactory(it), it)
            }
        }).let { addInterceptors(it) }.retryOnConnectionFailure(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Kotlin's default lazy is synchronized, so each getter returns one instance, built by the
     * first caller.
     */
    val client: OkHttpClient get() = clientDelegate.value
    val client2: OkHttpClient get() = client2Delegate.value
    val clientSsl: OkHttpClient get() = clientSslDelegate.value
}
