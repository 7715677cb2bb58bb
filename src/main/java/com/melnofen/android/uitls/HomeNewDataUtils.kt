/*
 * Fetches the country list for a sport through HomeApi and passes the success or failure result to
 * the caller's callback. Each result is relaunched in the activity's lifecycle scope and delivered
 * only once the activity is resumed, so callbacks wait while it is paused and never run after it
 * is destroyed.
 */
package com.melnofen.android.uitls

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.melnofen.android.api.bean.SportCategorycountryList
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.api.service.ApiRetrofitInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 首页新数据加载工具类
 */
class HomeNewDataUtils {
    private val tag = "HomeNewDataUtils"
    private val cmCacheKey = "getSystemInfoData_CM"
    private val sportsCacheKey = "getSystemInfoData_Stports"

    // 缓存有效期：1小时（毫秒）
    private val cacheExpiryMs = 60 * 60 * 1000L

    /**
     * 加载国家列表数据
     * 回调在界面处于 RESUMED 状态时才执行
     * @param activity 上下文
     * @param sportId 运动ID
     * @param inter 请求回调
     */
    fun loadCountries(activity: AppCompatActivity, sportId: String, inter: ApiRetrofitInterface<SportCategorycountryList>) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            HomeApi.sportCategorycountrylist(sportId, { data ->
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // withResumed suspends until the lifecycle reaches RESUMED, then runs the
                    // block on the main thread, whatever dispatcher launched it.
                    activity.lifecycle.withResumed {
                        inter.onSuccess(data)
                    }
                }
            }, { code, msg ->
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // Failures go through the same wait, so the code and msg reach onFailed only
                    // while the activity is resumed.
                    activity.lifecycle.withResumed {
                        inter.onFailed(code, msg)
                    }
                }
            })
        }
    }

}
