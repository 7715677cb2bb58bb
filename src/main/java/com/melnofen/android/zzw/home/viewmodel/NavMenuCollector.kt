/*
 * On each nav menu emission, loads the home sections in a fixed order: banner, page tags, switch,
 * live header, then sport header. Unless isForceRefresh is set, it pauses 1 s before the banner
 * and 0.5 s before each later step, so a normal pass waits 3 s in total. The flag is read again
 * before each pause, and the emitted list itself is not used.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.api.bean.CountryInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class NavMenuCollector(val model: FragmentHomeViewModel) : FlowCollector<List<CountryInfo.NavMenu>> {

    override suspend fun emit(value: List<CountryInfo.NavMenu>) {
        onNavMenus(value)
    }

    private suspend fun onNavMenus(navMenus: List<CountryInfo.NavMenu>?) {

        if (!model.isForceRefresh) {
            delay(1000)
        }

        model.loadBanner()                  // 首页轮播数据

        if (!model.isForceRefresh) {
            delay(500)
        }

        model.listHomePageTags()

        if (!model.isForceRefresh) {
            delay(500)
        }

        model.loadSwitch()

        if (!model.isForceRefresh) {
            delay(500)
        }

        model.loadLiveHeader()              // 加载 Live 标题

        if (!model.isForceRefresh) {
            delay(500)
        }

        model.loadSportHeader()
    }

}
