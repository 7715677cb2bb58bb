/*
 * Merges many home-screen data flows into one ordered list of home rows, rebuilt whenever any
 * source flow emits. CombinedHomeFlow hands its flows to combine, which passes the latest value of
 * every flow, in constructor order, to HomeListsCombiner.build. build reads each slot by its fixed
 * index, then appends rows in a fixed top-to-bottom order: nav, banner, operations, switch,
 * jackpot, live tab, hot matches, then a sports or countries section, and license last. Tab and
 * position state is read from the view model on every rebuild, so the list reflects the selection
 * at that moment.
 */
package com.melnofen.android.zzw.home.viewmodel

import com.melnofen.android.api.bean.BannerData
import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.JackpotBean
import com.melnofen.android.api.bean.Match
import com.melnofen.android.api.bean.SwitchBean
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.api.bean.MarketMenu
import com.melnofen.android.uitls.log
import com.melnofen.android.home.data.HomeItem
import com.melnofen.android.home.data.HomeItem.AdBannerItem
import com.melnofen.android.home.data.HomeItem.BannerItem
import com.melnofen.android.home.data.HomeItem.CountriesItem
import com.melnofen.android.home.data.HomeItem.FooterItem
import com.melnofen.android.home.data.HomeItem.JackpotItem
import com.melnofen.android.home.data.HomeItem.LicenseItem
import com.melnofen.android.home.data.HomeItem.LiveItem
import com.melnofen.android.home.data.HomeItem.MatchItem
import com.melnofen.android.home.data.HomeItem.OperationsItem
import com.melnofen.android.home.data.HomeItem.SportItem
import com.melnofen.android.home.data.HomeItem.SwitchItem
import com.melnofen.android.home.data.HomeItem.TopItem
import com.melnofen.android.home.data.ItemType
import com.melnofen.androidgsavvggplay.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * 组合首页所有数据流，相当于收集一个List列表，然后再次发送出去
 */
class CombinedHomeFlow(
    private vararg val flows: Flow<*>,
    private val viewModel: FragmentHomeViewModel
) : Flow<ArrayList<HomeItem>> {

    /**
     * combine emits nothing until every flow has emitted once, then emits again on each new value
     * from any flow.
     */
    override suspend fun collect(collector: FlowCollector<ArrayList<HomeItem>>) {
        combine(flows.toList(), HomeListsCombiner(viewModel)::build).collect(collector)
    }

    internal class HomeListsCombiner(private val viewModel: FragmentHomeViewModel) {
        /**
         * Slots are positional, so at least 14 flows are needed in this exact order or indexing
         * fails; only slot 0 is hard-cast and must be a non-null list, while the other slots fall
         * back to null on a missing or mismatched value.
         */
        fun build(item: Array<Any?>): ArrayList<HomeItem> {
            log("homeList：combine" + item.size)
            val handicaps = item[0] as List<CountryInfo.NavMenu>
            val banners = item[1] as? List<BannerData>
            val switch = item[2] as? SwitchBean
            val jackpotBean = item[3] as? JackpotBean
            val countyMenus = item[4] as? List<CountryInfo.NavMenu>
            val sportMenus = item[5] as? List<CountryInfo.NavMenu>
            val todayMatches = item[6] as? List<Match>
            val hotMatches = item[7] as? List<Match>
            val sportsMarketMenus = item[8] as? List<MarketMenu>
            val liveMarketMenus = item[9] as? List<MarketMenu>
            val allCountryMenus = item[10] as? List<CountryInfo.NavMenu>
            val banner2 = item[11] as? BannerData
            val countries = item[12] as? List<Country>
            val opMenus = item[13] as? MutableList<HomeOperationBean>
            val homeList = ArrayList<HomeItem>()
            if (handicaps.isNotEmpty()) {
                val topItem = TopItem(R.color.appTitleBackground, handicaps)
                homeList.add(topItem)
            }
            // A missing or empty banner list still yields a banner row holding one default
            // BannerData, so the banner slot is never absent.
            if (banners.isNullOrEmpty()) {
                val bannerItem = BannerItem(arrayListOf(BannerData()))
                homeList.add(bannerItem)
            } else {
                val bannerItem = BannerItem(banners)
                homeList.add(bannerItem)
            }
            if (!opMenus.isNullOrEmpty()) {
                val operations = OperationsItem(opMenus)
                homeList.add(operations)
            }
            // The switch row appears only when the bean exists and reports isSwtch(), and it
            // carries the view model's last refresh time.
            if (null != switch && switch.isSwtch()) {
                val switchItem =
                    SwitchItem(switch, viewModel.getLastRefreshMillis())
                homeList.add(switchItem)
            }
            if (null != jackpotBean) {
                val jackpotItem = JackpotItem(jackpotBean)
                homeList.add(jackpotItem)
            }
            val countyMenuList = countyMenus ?: ArrayList()
            val liveMarketMenuList = liveMarketMenus ?: ArrayList()
            // The live tab row is always added, with empty lists when its menus are missing.
            val liveItem =
                LiveItem(countyMenuList, liveMarketMenuList, viewModel.livePos, viewModel.getLiveMarketPos())
            homeList.add(liveItem)
            if (!hotMatches.isNullOrEmpty()) {
                // Grouped matches become MATCHGROUP rows and return early, so they are never given
                // the hidden split line.
                val list = hotMatches.mapIndexed { index, match ->
                    var m = match
                    if (null != m.matchDataGroup) {
                        return@mapIndexed MatchItem(ItemType.MATCHGROUP, m)
                    }
                    // Example: with 3 hot matches only index 2 is changed; with 5 or more none
                    // are.
                    if (hotMatches.size < 5) { //少于5个，隐藏多余的分割线
                        if (index == hotMatches.size - 1) {
                            // The clone keeps the flag off the Match instance held by the source
                            // flow, which later rebuilds reuse.
                            m = m.clone()
                            m.isHideSplitLine = true
                        }
                    }
                    MatchItem(ItemType.MATCH, m)
                }
                homeList.addAll(list)
            }
            var tmpHead = ""
            // livePos is bounds-checked so a stale tab index leaves the header blank instead of
            // throwing.
            if (!countyMenus.isNullOrEmpty() && viewModel.livePos < countyMenus.size) {
                tmpHead = countyMenus[viewModel.livePos].name ?: ""
            }
            // The count is -1 when the hot-match value is null or not a list, letting the footer
            // tell "no data" from zero matches; the true flag marks this as the live footer.
            val footerItem =
                FooterItem(hotMatches?.size ?: -1, true, tmpHead, "")
            homeList.add(footerItem)
            if (null != banner2){
                // The ad banner row needs a non-empty showUrl; a bean without one adds nothing.
                if (!banner2.showUrl.isNullOrEmpty()) {
                    val banner2Item = AdBannerItem(banner2)
                    homeList.add(banner2Item)
                }
            }
            val menuList = sportMenus ?: ArrayList()
            var countryMenuList = allCountryMenus ?: ArrayList()
            var marketMenuList = sportsMarketMenus ?: ArrayList()
            // While the countries tab is selected, the market menus are dropped and the countries
            // tag position replaces the sports tag position.
            if (viewModel.isCountriesSelected()) {
                marketMenuList = ArrayList()
            }
            val sportsItem = SportItem(
                menuList,
                countryMenuList,
                marketMenuList,
                viewModel.getSportsPos(),
                if (viewModel.isCountriesSelected()) viewModel.getCountriesTagPos() else viewModel.getSportsTagPos(),
                viewModel.getSportsMarketPos()
            )
            homeList.add(sportsItem)
            // Footer counts here act as states: -1 for no countries value, 0 for an empty list, 1
            // after country rows are added.
            if (viewModel.isCountriesSelected()) { //体育赛事，体育赛事（隐藏、显示国家）
                if (null == countries) {
                    homeList.add(FooterItem(-1, false, "", ""))
                } else if (countries.isEmpty()) {
                    homeList.add(FooterItem(0, false, "", ""))
                } else {
                    val countriesList = countries.map { CountriesItem(it) }
                    homeList.addAll(countriesList)
                    homeList.add(FooterItem(1, false, "", ""))
                }
            } else {
                // In the sports view each today match becomes a MATCHGROUP row when it has
                // matchDataGroup, otherwise a MATCH row.
                if (!todayMatches.isNullOrEmpty()) {
                    val today = todayMatches.map { match ->
                        val itemType = if (null != match.matchDataGroup) {
                            ItemType.MATCHGROUP
                        } else {
                            ItemType.MATCH
                        }
                        MatchItem(itemType, match)
                    }
                    homeList.addAll(today)
                }
                var tmpHead = ""
                if (!sportMenus.isNullOrEmpty() && viewModel.getSportsPos() < sportMenus.size) {
                    tmpHead = sportMenus[viewModel.getSportsPos()].name ?: ""
                }
                var tmpSubHead = ""
                // The sub-header is taken from the country menus at the sports tag position,
                // bounds-checked the same way.
                if (!allCountryMenus.isNullOrEmpty() && viewModel.getSportsTagPos() < allCountryMenus.size) {
                    tmpSubHead = allCountryMenus[viewModel.getSportsTagPos()].name ?: ""
                }
                var footerItem =
                    FooterItem(todayMatches?.size ?: -1, false, tmpHead, tmpSubHead)
                homeList.add(footerItem)
            }
            // The license row is always the last row, whatever the tab state.
            val licenseItem = LicenseItem(ItemType.LICENSE)
            homeList.add(licenseItem)
            return homeList
        }
    }

}
