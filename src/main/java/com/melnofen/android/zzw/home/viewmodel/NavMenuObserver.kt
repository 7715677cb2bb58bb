/*
 * Collects liveNavMutable into a NavMenuCollector, suspending while collection runs.
 */
package com.melnofen.android.zzw.home.viewmodel

class NavMenuObserver(private val model: FragmentHomeViewModel) {

    suspend operator fun invoke() {
        model.liveNavMutable.collect(NavMenuCollector(model))
    }

}
