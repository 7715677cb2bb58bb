package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.api.bean.CountryInfo
import kotlinx.coroutines.flow.FlowCollector

class LivePositionCollector(val model: FragmentHomeViewModel) : FlowCollector<List<CountryInfo.NavMenu>> {

    override suspend fun emit(value: List<CountryInfo.NavMenu>) {
        onLiveNavMenus(value)
    }

    private suspend fun onLiveNavMenus(navMenus: List<CountryInfo.NavMenu>?) {
        if (!navMenus.isNullOrEmpty()) {
            // 遇到小数组
            if (navMenus.size <= model.livePos) {
                model.livePos = 0
            }

            model.liveRepo
                .fetchData(
                    sid                 = navMenus[model.livePos].sid,
                    index               = 0,
                    period              = 0,
                    tagid               = 1,
                    limit               = 13,
                    countryIndex        = 5,
                    isFirstPage         = true,
                    needNavList         = true,
                    isRefresh           = true
                )
        } else {
            // Null or empty menus clear the live matches instead of fetching.
            model.liveRepo.clearMatches()
        }
    }
}
