package com.melnofen.android.api.retrofit

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melnofen.android.adjust.AdjustEventUtils
import com.melnofen.android.api.ApiRetrofit
import com.melnofen.android.api.service.ApiRetrofitInterface
import com.melnofen.android.api.service.BetServiceCreator
import com.melnofen.android.uitls.AppUtils
import com.melnofen.android.uitls.Rc4Cipher
import com.melnofen.android.uitls.SpUtils
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.log
import com.melnofen.android.uitls.string
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.R
import okhttp3.RequestBody
import org.json.JSONObject

object HomeApi {

    val betService by lazy { BetServiceCreator.getService() }

    fun apgradeActivity(
        act: AppCompatActivity,
        interceptor: ApiRetrofitInterface<String>
    ) {
        // The gaid flow never completes, so this collects for the scope's lifetime
        act.lifecycleScope.launch {
            AdjustEventUtils.gaidFlow.collect { gaid ->
                if (!act.isFinishing) {
                    apgradeActivity2(gaid, interceptor)
                }
            }
        }
    }

    fun apgradeActivity2(
        gaid: String,
        interceptor: ApiRetrofitInterface<String>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val gaidvlue = gaid

            val jsonStr = "{\"product\":\"" +
                    R.string.app_name.string +
                    "\",\"platform\":\"" +
                    "Android" +
                    "\",\"version\":\"" + "2.02.01" + "\",\"channel\":\"" + AppUtils.getSystemChannelName() + "\",\"gaid\":\"" + gaidvlue + "\"}"
            val rc4: String = Rc4Cipher.rc4Transform(jsonStr)
            log("apgradeActivity:$jsonStr ， $rc4")
            // The request body is the RC4-transformed JSON
            val body = RequestBody.create(ApiRetrofit.MEDIA_TYPE_JSON, rc4)
            val rawResponse = ApiRetrofit.runServiceResultString {
                betService.appDetail(body)
            }
            log("apgradeActivity:" + rawResponse + "， " + Rc4Cipher.rc4Transform(rawResponse))
            val sp =
                SpUtils.getString2("apgradeActivity", "")

            // Skip the activity request when not logged in or the stored version matches
            if (!UserSession.isLoggedIn() || (!sp.isNullOrEmpty() && sp == "2.02.01")
            ) {
                withContext(Dispatchers.Main) {
                    interceptor.onSuccess("")
                }
                return@launch
            }

            val response = ApiRetrofit.runServiceResultString {
                betService.apgradeActivity(body)
            }
            log("apgradeActivity2:" + response)
            if (response.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    interceptor.onSuccess("")
                }
                return@launch
            }
            log("apgradeActivity:" + Rc4Cipher.rc4Transform(response))
            try {
                val jsonObject = JSONObject(Rc4Cipher.rc4Transform(response))
                val data = jsonObject.optString("data")
                withContext(Dispatchers.Main) {
                    interceptor.onSuccess(data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    interceptor.onSuccess("")
                }
            }
        }
    }

    suspend fun bonusDetail(): String {
        val content = ApiRetrofit.runServiceResultString {
            betService.bonusDetail(UserSession.getCountryByDefault())
        }
        return content
    }

    suspend fun appReport(body: RequestBody) = ApiRetrofit.runServiceResult { betService.appReport(body) }

}
