/*
 * Fetches the user's deposit award, stores it in BonusPrefs and posts an
 * ACTION_CHANGE_BONUS_TIP_SHOW_OR_HIDE message on the event bus. A null result skips both steps.
 */
package com.melnofen.android.zzw.home.viewmodel

import android.os.Message
import com.melnofen.android.api.eventbus.EventBusAction
import com.melnofen.android.api.eventbus.EventBusUtils
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.uitls.BonusPrefs

object UserDepositAwardLoader {

    /**
     * 用户存款送信息
     */
    suspend fun load() {
        HomeApi.getUserDepositAward()?.let {
            BonusPrefs.setGiftActivity(it)
            val message = Message()
            message.what = EventBusAction.ACTION_CHANGE_BONUS_TIP_SHOW_OR_HIDE
            EventBusUtils.sendEvent(message)
        }
    }
}
