package com.melnofen.android.home.data

import com.melnofen.android.api.bean.BannerData
import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.api.bean.JackpotBean
import com.melnofen.android.api.bean.MarketMenu
import com.melnofen.android.api.bean.Match
import com.melnofen.android.api.bean.SwitchBean

sealed class HomeItem(private val itemType: ItemType) {
    open val type: ItemType
        get() = itemType

    /**
     * By default, identity is full data-class equality, so any field change makes a different
     * item.
     */
    open fun isSameItem(data: HomeItem): Boolean = this == data

    /**
     * [TOP]顶部tab bean
     */
    data class TopBean(val bgColor: Int, val menuList: List<CountryInfo.NavMenu>) :
        HomeItem(ItemType.TOP) {
        /**
         * The top bar counts as the same item whenever both menu lists have the same size; bgColor
         * and menu contents are not compared.
         */
        override fun isSameItem(data: HomeItem): Boolean =
            data is TopBean && menuList.size == data.menuList.size
    }

    /**
     * [BANNER]banner bean
     */
    data class BannerBean(val banners: List<BannerData>) : HomeItem(ItemType.BANNER) {
        /**
         * Banners count as the same item when the banner counts match, even if the banners
         * themselves differ.
         */
        override fun isSameItem(data: HomeItem): Boolean =
            data is BannerBean && banners.size == data.banners.size
    }

    /**
     * [ADBANNER]ad banner bean
     */
    data class AdBannerBean(val banner: BannerData) : HomeItem(ItemType.ADBANNER)

    /**
     * [SWITCH]switch bean
     */
    data class HomeSwitchBean(
        val switch: SwitchBean,
        val time: Long
    ) : HomeItem(ItemType.SWITCH)

    /**
     * [JACKPOT]jackpot bean
     */
    data class HomeJackpotBean(val jackpot: JackpotBean) : HomeItem(ItemType.JACKPOT)

    /**
     * [LIVE]live tab bean
     */
    data class HomeLiveBean(
        val list: List<CountryInfo.NavMenu>,
        val market: List<MarketMenu>,
        val livePos: Int,
        val liveMarketPos: Int
    ) : HomeItem(ItemType.LIVE)

    /**
     * [SPORT]sport tab bean
     */
    data class HomeSportBean(
        val list: List<CountryInfo.NavMenu>,
        val ugList: List<CountryInfo.NavMenu>,
        val market: List<MarketMenu>,
        val sportPos: Int,
        val upcomingPos: Int,
        val sportMarketPos: Int
    ) : HomeItem(ItemType.SPORT)

    /**
     * [OPERATIONS]operations bean
     */
    data class HomeOperationsBean(val list: MutableList<HomeOperationBean>) :
        HomeItem(ItemType.OPERATIONS)

    /**
     * [FOOTER]footer bean
     */
    data class HomeFooterBean(
        val loading: Int,
        val isLive: Boolean,
        val sName: String,
        val hName: String
    ) : HomeItem(ItemType.FOOTER) {
        override fun isSameItem(data: HomeItem): Boolean =
            if (data is HomeFooterBean) loading == data.loading && isLive == data.isLive && sName == data.sName && hName == data.hName
            else super.isSameItem(data)
    }

    /**
     * [LICENSE]license and visa bean
     */
    data class HomeLicenseBean(override val type: ItemType) : HomeItem(type)

    /**
     * [COUNTRIES]countries bean
     */
    data class HomeCountriesBean(val country: Country) : HomeItem(ItemType.COUNTRIES)

    /**
     * [MATCH]match bean
     */
    data class HomeMatchBean(
        override val type: ItemType,
        val match: Match,
        var spinnerIndex: Int = -1,
        var anchor: Int = 0
    ) : HomeItem(type) {
        /**
         * Match rows count as the same item when row type and match are equal; spinnerIndex and
         * anchor are left out, so changing them keeps the row's identity.
         */
        override fun isSameItem(data: HomeItem): Boolean =
            data is HomeMatchBean && type == data.type && match == data.match
    }
}
