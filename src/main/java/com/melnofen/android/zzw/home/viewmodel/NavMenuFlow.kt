/*
 * Turns each emitted nav-menu list into a grid-ready list by inserting level header entries and an
 * end marker. NavMenuFlow collects the source and emits one rebuilt list per source value, using a
 * fresh NavMenuLevelCollector each time.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.api.bean.CountryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NavMenuFlow(
    private val source: Flow<List<CountryInfo.NavMenu>>
) : Flow<ArrayList<CountryInfo.NavMenu>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<CountryInfo.NavMenu>>) {
        source.collect { list ->
            collector.emit(NavMenuLevelCollector().collectLevels(list))
        }
    }

    internal class NavMenuLevelCollector {
        fun collectLevels(handicapsMenus: List<CountryInfo.NavMenu>): ArrayList<CountryInfo.NavMenu> {
            val tmps = ArrayList<CountryInfo.NavMenu>()
            // An empty input returns an empty list with no end marker.
            if (handicapsMenus.isNotEmpty()) {
                // Starting at 0 means a leading run of level-0 menus gets no header; each menu is
                // compared only with the previous one, so levels [1,1,2,1] give headers before
                // indexes 0, 2 and 3.
                var level = 0
                for (menu in handicapsMenus) {
                    if (level != menu.level) {
                        val levelMenu = CountryInfo.NavMenu()
                        levelMenu.rowColumns = 1
                        levelMenu.levelName = menu.levelName
                        level = menu.level
                        tmps.add(levelMenu)
                    }
                    // This sets rowColumns on the source's own menu objects rather than on copies.
                    menu.rowColumns = 5
                    tmps.add(menu)
                }
                // An "end" entry with rowColumns 1 closes every non-empty result.
                val endMenu = CountryInfo.NavMenu()
                endMenu.rowColumns = 1
                endMenu.levelName = "end"
                tmps.add(endMenu)
            }
            return tmps
        }
    }
}
