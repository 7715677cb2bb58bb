/*
 * Wraps suspending API calls that return a Response envelope, treating result "1" as success and
 * sending anything else to failure callbacks. runServiceOnNull is the core, and the Boolean,
 * result, private and interface variants delegate to it, differing only in how they report the
 * outcome. Coroutine cancellation is logged and ends the call without running any callback.
 */
package com.melnofen.android.api

import app.notification2.Logger
import com.melnofen.android.api.bean.Response
import com.melnofen.android.api.service.ApiRetrofitInterface
import com.melnofen.android.uitls.log
import java.util.concurrent.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object ApiRetrofit {
    val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    suspend fun <T> runServiceBoolean(request: suspend () -> Response<T>):Boolean{
        var isSuccess = false
        // Stays false for a failed result, an exception or cancellation.
        runServiceOnNull(request, onSuccess = { isSuccess = true })
        return isSuccess
    }
    suspend fun <T> runServiceResult(request: suspend () -> Response<T>):T?{
        var data:T? = null
        // Also stays null when a successful response carries null data, so null alone does not
        // mean failure.
        runServiceOnNull(request, onSuccess = { data = it })
        return data
    }

    /**
     * By default the failure callbacks chain: an exception becomes Response("-1"), which becomes
     * onFailed("-1", its error info), so passing only onFailed covers every failure path.
     */
    suspend fun <T> runServiceOnNull(request: suspend () -> Response<T>,onSuccess: (T)->Unit = {},
                                     onFailed:(String,String?)->Unit = {_,_->},
                                     onFailedResponse:(Response<T>?)->Unit = {onFailed(it?.result ?: "-1",it?.getErrorInfo())},
                                     onException :(Exception)->Unit = {onFailedResponse(Response("-1"))}){
        try {
            val response = request.invoke()
            if (response.result == "1"){
                // Null data still counts as success here; runService is the variant that rejects
                // it.
                onSuccess.invoke(response.data as T)
            } else {
                onFailedResponse.invoke(response)
            }
        } catch (e: Exception) {
            // Returning here means a cancelled caller triggers no failure handling.
            if (e is CancellationException){
                "CancellationException:$e".log()
                return
            }
            e.printStackTrace()
            Logger.logDefault("httpException:${e}")
            onException.invoke(e)
        }
    }
    suspend fun runServiceResultString(request: suspend () -> String?):String?{
        try {
            return request.invoke().let {
                // An empty body is reported the same as null.
                if (it.isNullOrEmpty()) null else it
            }
        } catch (e: Exception) {
            if (e is CancellationException){
                "CancellationException:$e".log()
                return null
            }
            e.printStackTrace()
            Logger.logDefault("httpException:${e}")
            return null
        }
    }

    private suspend fun <T> runService(request: suspend () -> Response<T>,onSuccess: (T) -> Unit = {},
                                       onFailed: (String, String?) -> Unit = { _, _ -> },
                                       onFailedResponse: (Response<T>?) -> Unit = {onFailed(it?.result ?: "-1",it?.getErrorInfo())}) {
        // onFailedResponse is used only for null data, because server failures reach onFailed
        // through runServiceOnNull's default.
        runServiceOnNull(request,onSuccess = {
            if (it==null){
                onFailedResponse(Response("-1","is data null"))
            } else {
                onSuccess.invoke(it)
            }
        },onFailed = onFailed)
    }

    suspend fun <T> runServiceJava(request: suspend () -> Response<T>,ari: ApiRetrofitInterface<T>) {
        // Exceptions also reach ari.onFailed, as Response("-1").
        runServiceOnNull(request,onSuccess = { ari.onSuccess(it) },
            onFailedResponse = { ari.onFailed(it) })
    }


}
