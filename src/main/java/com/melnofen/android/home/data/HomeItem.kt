/*
 * Defines the items that make up the home page list as a sealed class, where each subclass carries
 * its own data and is tied to one ItemType. The type property reports that ItemType. isSameItem
 * decides whether two entries stand for the same item. By default it uses full equality, and
 * several subclasses narrow it to a few fields.
 */
package com.melnofen.android.home.data

import com.melnofen.android.api.bean.BannerData
import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.api.bean.JackpotBean
import com.melnofen.android.api.bean.MarketMenu
import com.melnofen.android.api.bean.Match
import com.melnofen.android.api.bean.SwitchBean

/**
 * itemType is kept private and exposed through type; LicenseItem and MatchItem override type with
 * their own constructor property and pass that same value up, so both always agree.
 */
sealed class HomeItem(private val itemType: ItemType) {
    /**
     * Open so data classes can override it with a constructor property, which makes the type part
     * of their equals and copy.
     */
    open val type: ItemType
        get() = itemType

    /**
     * Default identity is data-class equality, so a change in any field makes the two items count
     * as different.
     */
    open fun isSameItem(data: HomeItem): Boolean = this == data

    /**
     * [TOP]顶部tab bean
     */
    data class TopItem(val bgColor: Int, val menuList: List<CountryInfo.NavMenu>) :
        HomeItem(ItemType.TOP) {
        /**
         * Only the menu counts are compared; bgColor and menu contents are ignored, so two items
         * with three menus each count as the same even if colours differ.
         */
        override fun isSameItem(data: HomeItem): Boolean =
            data is TopItem && menuList.size == data.menuList.size
    }

    /**
     * [BANNER]banner bean
     */
    data class BannerItem(val banners: List<BannerData>) : HomeItem(ItemType.BANNER) {
        /**
         * Like TopItem, only the number of banners is compared, not the banners themselves.
         */
        override fun isSameItem(data: HomeItem): Boolean =
            data is BannerItem && banners.size == data.banners.size
    }

    /**
     * [ADBANNER]ad banner bean
     */
    data class AdBannerItem(val banner: BannerData) : HomeItem(ItemType.ADBANNER)

    /**
     * [SWITCH]switch bean
     */
    data class SwitchItem(
        val switchBean: SwitchBean,
        val time: Long
    ) : HomeItem(ItemType.SWITCH)

    /**
     * [JACKPOT]jackpot bean
     */
    data class JackpotItem(val jackpot: JackpotBean) : HomeItem(ItemType.JACKPOT)

    /**
     * [LIVE]live tab bean
     */
    data class LiveItem(
        val list: List<CountryInfo.NavMenu>,
        val market: List<MarketMenu>,
        val livePos: Int,
        val liveMarketPos: Int
    ) : HomeItem(ItemType.LIVE)

    /**
     * [SPORT]sport tab bean
     */
    data class SportItem(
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
    data class OperationsItem(val list: MutableList<HomeOperationBean>) :
        HomeItem(ItemType.OPERATIONS)

    /**
     * [FOOTER]footer bean
     */
    data class FooterItem(
        val live: Int,
        val loading: Boolean,
        val sName: String,
        val hName: String
    ) : HomeItem(ItemType.FOOTER) {
        /**
         * Any item that is not a FooterItem falls back to equality, which is false for a different
         * class.
         */
        override fun isSameItem(data: HomeItem): Boolean =
            if (data is FooterItem) live == data.live && loading == data.loading && sName == data.sName && hName == data.hName
            else super.isSameItem(data)
    }

    /**
     * [LICENSE]license and visa bean
     */
    data class LicenseItem(override val type: ItemType) : HomeItem(type)

    /**
     * [COUNTRIES]countries bean
     */
    data class CountriesItem(val country: Country) : HomeItem(ItemType.COUNTRIES)

    /**
     * [MATCH]match bean
     */
    data class MatchItem(
        override val type: ItemType,
        val match: Match,
        var spinnerIndex: Int = -1,
        var anchor: Int = 0
    ) : HomeItem(type) {
        /**
         * spinnerIndex and anchor are mutable and left out, so changing them keeps the item the
         * same while type and match stay equal.
         */
        override fun isSameItem(data: HomeItem): Boolean =
            data is MatchItem && type == data.type && match == data.match
    }
}
