/*
 * Ignores the status value; on each emission, if liveNavState already holds a value, it pushes
 * fresh nav menus into liveNavMutable with tryEmit, without suspending.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.uitls.RegionMenuUtils
import kotlinx.coroutines.flow.FlowCollector

class StatusCollector(private val model: FragmentHomeViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onStatusChanged(value)
    }

    private fun onStatusChanged(status: String) {
        // 有存档的数据
        if (model.liveNavState.value != null) {
            model.liveNavMutable.tryEmit(RegionMenuUtils.getNavMenus(false, null))
        }
    }
}
