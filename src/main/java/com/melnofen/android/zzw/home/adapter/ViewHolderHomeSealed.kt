package com.melnofen.android.zzw.home.adapter

import android.os.Bundle
import android.view.View
import app.tracking.EventTracker
import tabs.TabLayoutHelper
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.api.bean.MarketMenu
import com.melnofen.android.widget.MenuTabNew

class ViewHolderHomeSealed {

    class ViewHolderHomeTopMacth {
        class TopMatchTabListener(private val holder: ViewHolderHomeTopMacth) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll so the tapped tab ends up centred
                val halfW = (holder.binding.tabScroll.width - menuTab.width) / 2
                // With a 400 px scroll row and a 100 px tab at left 500, halfW is 150 and targetX
                // is 350, so the tab sits at 150 to 250 in the visible row.
                val targetX = menuTab.left - halfW
                holder.binding.tabScroll.smoothScrollTo(targetX, 0)
                // The pager jumps without animation, and it switches before the holder is told
                // about the new page.
                holder.binding.pager.setCurrentItem(position, false)
                holder.onTabPageSelected(position)
                // Only MenuTabNew tabs are logged. A clickType of 2 logs the fixed name "Eurocup"
                // in place of the tab's own name.
                if (menuTab is MenuTabNew) {
                    EventTracker.logEventWith("Home_Page_Recommend", { bundle: Bundle ->
                        bundle.putString("events_name", if (menuTab.clickType == 2) "Eurocup" else menuTab.name)
                    })
                }
            }
        }

        /**
         * Used where tab taps should do nothing. It does not scroll, change pages or log.
         */
        class TopMatchNoOpTabListener : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menu: View) {}
        }
    }


    class ViewHolderHomeSport {

        /**
         * Each call returns a new empty list, so callers never share one instance.
         */
        object SportNavMenuListFactory : () -> ArrayList<CountryInfo.NavMenu> {
            override fun invoke(): ArrayList<CountryInfo.NavMenu> {
                return ArrayList()
            }
        }

        object SportMarketMenuListFactory : () -> ArrayList<MarketMenu> {
            override fun invoke(): ArrayList<MarketMenu> {
                return ArrayList()
            }
        }

        object SportSecondaryNavMenuListFactory : () -> ArrayList<CountryInfo.NavMenu> {
            override fun invoke(): ArrayList<CountryInfo.NavMenu> {
                return ArrayList()
            }
        }


        class SportTabListener(private val holder: ViewHolderHomeSport) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.secondaryTabScroll.width - menuTab.width) / 2
                // The offset is measured only against the binding row. tabHelper2's row gets the
                // same value, so the tab is centred there only if both rows lay out their tabs
                // alike.
                val targetX = menuTab.left - halfW
                holder.binding.secondaryTabScroll.smoothScrollTo(targetX, 0)
                // Both rows scroll before the listener hears of the selection.
                holder.tabHelper2.secondaryTabScroll.smoothScrollTo(targetX, 0)
                holder.listener.selectSportSecondaryTab(position)
            }
        }

        class SportTopTabListener(private val holder: ViewHolderHomeSport) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.tabScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.tabScroll.smoothScrollTo(targetX, 0)
                holder.tabHelper2.tabScroll.smoothScrollTo(targetX, 0)
                holder.listener.selectSportTopTab(position)
            }
        }

        class SportBottomTabListener(private val holder: ViewHolderHomeSport) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.bottomTabScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.bottomTabScroll.smoothScrollTo(targetX, 0)
                holder.tabHelper2.bottomTabScroll.smoothScrollTo(targetX, 0)
                holder.listener.selectSportBottomTab(position)
            }
        }

        class SportNoOpTabListener : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menu: View) {}
        }

    }

    class ViewHolderHomeLive {

        object LiveNavMenuListFactory : () -> ArrayList<CountryInfo.NavMenu> {
            override fun invoke(): ArrayList<CountryInfo.NavMenu> {
                return ArrayList()
            }
        }

        object LiveMarketMenuListFactory : () -> ArrayList<MarketMenu> {
            override fun invoke(): ArrayList<MarketMenu> {
                return ArrayList()
            }
        }

        class LiveTopTabListener(private val holder: ViewHolderHomeLive) : TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.tabScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.tabScroll.smoothScrollTo(targetX, 0)
                holder.tabHelper2.tabScroll.smoothScrollTo(targetX, 0)
                holder.listener.selectTopTab(position)
            }
        }

        class LiveBottomTabListener(private val holder: ViewHolderHomeLive) :
            TabLayoutHelper.OnTabClickListener {
            override fun onTabClick(position: Int, menuTab: View) {
                // Scroll both tab rows so the tapped tab ends up centred
                val halfW = (holder.binding.bottomTabScroll.width - menuTab.width) / 2
                val targetX = menuTab.left - halfW
                holder.binding.bottomTabScroll.smoothScrollTo(targetX, 0)
                holder.tabHelper2.bottomTabScroll.smoothScrollTo(targetX, 0)
                holder.listener.selectBottomTab(position)
            }
        }
    }

    class ViewHolderHomeOperations {

        /**
         * This is an inner class because it reads listener from the enclosing holder. It forwards
         * each tapped operation unchanged.
         */
        inner class OperationClickHandler : Function1<HomeOperationBean, Unit> {
            override fun invoke(data: HomeOperationBean) {
                listener.onOperationClick(data)
            }
        }
    }

}
