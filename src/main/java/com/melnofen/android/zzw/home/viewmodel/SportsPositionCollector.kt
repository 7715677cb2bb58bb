/*
 * Loads sports matches for the nav menu at model.sportsPos, passing the stored tag and market
 * positions, then waits 5 s and loads the ad banner. A null or empty list clears sportsRepo's
 * matches and returns early, so the banner is not loaded.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.api.bean.CountryInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class SportsPositionCollector(val model: FragmentHomeViewModel) :
    FlowCollector<List<CountryInfo.NavMenu>?> {

    override suspend fun emit(value: List<CountryInfo.NavMenu>?) {
        onSportsNavMenus(value)
    }

    private suspend fun onSportsNavMenus(navMenus: List<CountryInfo.NavMenu>?) {
        if (navMenus.isNullOrEmpty()) {
            model.sportsRepo.clearMatches()
            return
        }

        // 遇到小数组
        if (navMenus.size <= model.sportsPos) {
            // An out-of-range sportsPos falls back to the first menu.
            model.sportsPos = 0
        }

        model.sportsRepo
            .getData(
                sId                 = navMenus[model.sportsPos].sid,
                upcomingIndex       = model.sportsTagPos,
                groupIndex          = model.sportsMarketPos,
                tryEmit             = true,
                tryMenus            = true,
                tryUpcoming         = true
            )

        delay(5000)

        model.loadAdBanner()
    }
}
