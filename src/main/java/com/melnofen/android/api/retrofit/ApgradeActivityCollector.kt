/*
 * Collects strings from a flow, logs each one and passes non-empty ones, with the held activity
 * and interceptor, to HomeApi.apgradeActivity2.
 */
package com.melnofen.android.api.retrofit

import androidx.appcompat.app.AppCompatActivity
import com.melnofen.android.api.service.ApiRetrofitInterface
import com.melnofen.android.uitls.log
import kotlinx.coroutines.flow.FlowCollector

internal class ApgradeActivityCollector(val act: AppCompatActivity, val interceptor: ApiRetrofitInterface<String?>): FlowCollector<String>{
    override suspend fun emit(value: String) {
        log("apgradeActivity:" + value)
        // An empty value is only logged and is never forwarded.
        if(value.length > 0) {
            HomeApi.apgradeActivity2(act, value, interceptor)
        }
    }
}
