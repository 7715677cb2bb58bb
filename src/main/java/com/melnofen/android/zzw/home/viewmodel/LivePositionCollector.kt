/*
 * For each live nav menu list, loads matches for the menu at model.livePos through liveRepo. A
 * null or empty list clears liveRepo's matches instead.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.api.bean.CountryInfo
import kotlinx.coroutines.flow.FlowCollector

class LivePositionCollector(val model: FragmentHomeViewModel) : FlowCollector<List<CountryInfo.NavMenu>?> {

    override suspend fun emit(value: List<CountryInfo.NavMenu>?) {
        onLiveNavMenus(value)
    }

    private suspend fun onLiveNavMenus(navMenus: List<CountryInfo.NavMenu>?) {
        if (!navMenus.isNullOrEmpty()) {
            // 遇到小数组
            if (navMenus.size <= model.livePos) {
                // A stored livePos at or past the end resets to 0; for example, 2 with a 2-item
                // list resets, which keeps the index below in range.
                model.livePos = 0
            }

            // Upcoming and group indexes are fixed at 0 here, while SportsPositionCollector passes
            // its stored tag and market positions.
            model.liveRepo
                .getData(
                    sId                 = navMenus[model.livePos].sid,
                    upcomingIndex       = 0,
                    groupIndex          = 0,
                    producer            = 1,
                    position            = 13,
                    pageSize            = 5,
                    tryEmit             = true,
                    tryMenus            = true,
                    tryUpcoming         = true
                )
        } else {
            model.liveRepo.clearMatches()
        }
    }
}
