/*
 * Reports payment and betting activity of the stored user and then clears the flags that triggered
 * each report. Each onRecharge call hands its work to a lazily created single-thread scope, so
 * jobs never run in parallel. Each report resets its flag on the user info and stamps
 * lastRechargeTime, and the changed info is written back through UserSession. A one-minute
 * throttle and an in-progress flag drop calls that come too soon.
 */
package com.melnofen.android.uitls

import app.notification2.Logger
import com.alibaba.fastjson.JSON
import com.melnofen.android.adjust.AdjustEvent2
import com.melnofen.android.adjust.AdjustEventUtils
import com.melnofen.android.api.retrofit.HomeApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

object RechargeManageUtils {
    /**
     * Only the latest job is kept, and it is cancelled before a new one starts.
     */
    private var rechargeJob: Job? = null

    val scope: CoroutineScope by lazy {
        val singleThread = Executors.newSingleThreadExecutor(
            NamedThreadFactory("JobWorker-single"))
        CoroutineScope(singleThread.asCoroutineDispatcher())
    }

    /**
     * Set before launch and cleared in finally, so a failed or finished job always lets the next
     * call through.
     */
    private var rechargeInProgress = false
    private var lastRechargeTime = 0L

    fun onRecharge() {
        if (rechargeInProgress) return
        // Skip if a report was made within the last minute
        if (lastRechargeTime + 60 * 1000 >= System.currentTimeMillis()) {
            return
        }
        rechargeJob?.cancel()
        rechargeInProgress = true
        Logger.logDefault("onRecharge")
        rechargeJob = scope.launch {
            try {
            val userInfo = UserSession.getUserInfo()
            if (userInfo != null) {
                var isUpdateNeed = false
                val money = userInfo.money
                if (money.isNullOrEmpty().not() && money!!.toDouble() > 0) {
                    Logger.logDefault("onRecharge：money:${userInfo.money}")
                    AdjustEventUtils.logRevenueEvent(AdjustEvent2.GSAREL_PAYMENT_SUCCESS, money.toDouble())
                    HomeApi.userReport()
                    lastRechargeTime = System.currentTimeMillis()
                    userInfo.money = "0"
                    isUpdateNeed = true
                }

                // Only the value "1" reports. It is changed to "2" so the next run does not report
                // it again.
                if (userInfo.isCharge == "1") {
                    AdjustEventUtils.logEvent(AdjustEvent2.GSAREL_PAYMENT_MONEY_NEW)
                    userInfo.isCharge = "2"
                    HomeApi.appReport("2", "")
                    isUpdateNeed = true
                    lastRechargeTime = System.currentTimeMillis()
                    Logger.logDefault("onRecharge:isCharge：" + userInfo.isCharge)
                }

                if (userInfo.isBet == "1") {
                    AdjustEventUtils.logEvent(AdjustEvent2.GSAREL_BETTING_MONEY_NEW)
                    userInfo.isBet = "2"
                    HomeApi.appReport("", "2")
                    isUpdateNeed = true
                    lastRechargeTime = System.currentTimeMillis()
                    Logger.logDefault("onRecharge:isBet：" + userInfo.isBet)
                }

                // Persist the user info once any reported flag changed
                if (isUpdateNeed) {
                    Logger.logDefault("onRecharge:saveUserInfo")
                    UserSession.onLogin(JSON.toJSONString(userInfo))
                }
            }
            } catch (e: Exception) {
                // An exception skips the save step, so flag changes made earlier in this run are
                // not persisted.
                Logger.logDefault("onRecharge:error:${e.message}")
            } finally {
            rechargeInProgress = false
            }
        }
    }
}
