package com.melnofen.android.uitls

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.retrofit.HomeApi
import kotlinx.coroutines.launch

/**
 * Loads the country info of the home screen as FragmentHomeViewModel.getHomeTop does: the info is
 * stored when it arrives, and the callback gets it (null when the request failed) with the nav
 * menus of what is stored.
 */
class CountryLoader {
    fun load(activity: AppCompatActivity, callback: (CountryInfo?, List<CountryInfo.NavMenu>) -> Unit) {
        activity.lifecycleScope.launch {
            val info = HomeApi.systemInfo2()
            if (info != null) {
                CountryUtil.saveCountryInfo(info)
            }
            callback(info, RegionMenuUtils.getNavMenus(false, null))
        }
    }
}
