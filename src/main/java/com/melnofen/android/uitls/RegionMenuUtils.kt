/*
 * Decides which home navigation menus and banners to show from the current IP country (kept in a
 * state flow), whether the app runs under one fixed package name, and stored prefs for login and
 * betting. isRegionLimited is fed the region response: it stores the country in prefs and the
 * flow, and may write the area info once. getNavMenus, filterBanners and filterAndSortMenus pass
 * lists through unchanged while isUnrestricted holds, and otherwise drop items whose name, sid or
 * subject matches a fixed hidden list, ignoring case. The comparators only move items with a
 * positive count ahead of the rest.
 */
package com.melnofen.android.uitls

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.melnofen.android.MyApp
import com.melnofen.android.api.bean.BannerData
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.ResRegionalData
import java.util.Comparator
import kotlinx.coroutines.flow.MutableStateFlow
import app.notification2.Logger
import app.sport.SportConfig

object RegionMenuUtils {

	/**
	 * 当前 ip 所在国家
	 */
	private val _ipCountry = MutableStateFlow<String>(CountryPrefs.getIpCountry())
	/**
	 * Exposes the mutable flow itself, so collectors see each country that isRegionLimited sets.
	 */
	val ipCountry: MutableStateFlow<String>
		get() = _ipCountry

	/**
	 * 是否渠道包
	 */
	private val specialPackage by lazy {
		// Computed once on first access and then cached for the life of the process.
		MyApp.instance.packageName == "com.melnofen.androidgsavvggplay"
	}

	/**
	 * 需要隐藏的导航栏名称
	 */
	private val hiddenMenuNames = arrayListOf(
		"currentGame", "casinoGame", "Games", "thirdGame", "Casino", "LUCKY POKER", "League", "B-Virtuals",
		"BACCARAT", "Gods OF Egypt", "SPACESHIP", "AviatorPlus"
	)

	/**
	 * 需要隐藏的banner名称
	 */
	private val bannerMenuNames = arrayListOf(
		"currentGame", "casinoGame", "Games", "thirdGame", "Casino", "B-Virtuals", "League", "Games History",
		"Casino History", "Lucky Box"
	)

	/**
	 * 受限的国家
	 */
	private val limitedCountries = arrayListOf("gh", "ke", "ng",  "tz")

	/**
	 * ip 国家在此列表中时不过滤导航栏和首页banner
	 */
	private val restrictedCountries = arrayListOf("gh", "ke")

	/**
	 * 处理首页滚动图
	 */
	fun filterBanners(list: List<BannerData>?): ArrayList<BannerData>? {
		// Null and empty input both return null, not an empty list.
		if (list.isNullOrEmpty()) {
			return null
		}
		val finalList = ArrayList<BannerData>()
		// 如果不受限，直接返回原始列表
		if (isUnrestricted()) {
			finalList.addAll(list)
			return finalList
		}
		val filteredMenuNames = bannerMenuNames
		val showList = mutableListOf<BannerData>()
		for (data in list) {
			// The subject is matched ignoring case, so a subject "casino" is hidden just like
			// "Casino".
			val find = filteredMenuNames.firstOrNull { it.equals(data.subject, true) }
			if (find == null) {
				showList.add(data)
			}
		}
		finalList.addAll(showList)
		return finalList
	}

	/**
	 * 过滤限制国家的游戏赛事菜单
	 */
	fun getNavMenus(sortBySeq: Boolean, counts: JSONObject?, filterNum: Boolean = false, filterEFootball: Boolean = false): ArrayList<CountryInfo.NavMenu> {
		val bean = AppConfig.getCurrentCountry()
		var menus: List<CountryInfo.NavMenu>? = bean?.homeMenuList
		if (bean != null && menus != null) {
			val f = arrayListOf<CountryInfo.NavMenu>()
			menus.forEach {
				// Items with a null or empty sid, or the sid "QuickBet", are always dropped.
				var isInclude = !it.sid.isNullOrEmpty() && "QuickBet" != it.sid
				if (isInclude && counts != null) {
					// With counts present, only sids prefixed "sr:sport:" are kept, plus
					// "E-Football" when filterEFootball is set.
					isInclude = it.sid.startsWith("sr:sport:") || (filterEFootball && "E-Football" == it.sid)
				}
				if (isInclude && counts != null && filterNum) {
					it.num = counts.getIntValue(it.sid)
				} else if (isInclude && filterEFootball && "1" != it.sportLogo) {
					isInclude = false
				}
				if (isInclude) {
					f.add(it)
				}
			}
			menus = f
		}
		// 使用 seq 字段进行排序
		if (sortBySeq && menus != null) {
			// sortedWith is stable, so the later num sort keeps seq order inside each group: seq 1
			// with num 0 and seq 2 with num 5 end up as seq 2, then seq 1.
			menus = menus.sortedWith(SeqComparator())
		}
		// 使用 num 字段进行排序
		if (filterNum && menus != null) {
			menus = menus.sortedWith(NumComparator())
		}
		if (menus.isNullOrEmpty()) {
			return arrayListOf()
		}
		Logger.logDefault("getLimit2:${_ipCountry.value}, ${isSpecialPackage()}" + " ,  ${CountryPrefs.isBettingEnabled()}" + " ,   ${isUnrestricted()}" + "\uFF0C ${menus.size}")
		// 如果不受限，直接返回原始列表
		if (isUnrestricted()) {
			val finalList = ArrayList<CountryInfo.NavMenu>()
			finalList.addAll(menus)
			return finalList
		}

		// 定义可以显示的菜单过滤的菜单
		val showList = mutableListOf<CountryInfo.NavMenu>()
		for (item in menus) {
			if (isMenuVisible(item)) {
				showList.add(item)
			}
		}

		// 添加可以显示的菜单项
		val finalList = ArrayList<CountryInfo.NavMenu>()
		finalList.addAll(showList)

		return finalList
	}

	// 比较器：根据 seq 字段排序
	private class SeqComparator : Comparator<CountryInfo.NavMenu> {
		override fun compare(o1: CountryInfo.NavMenu, o2: CountryInfo.NavMenu): Int {
			val seq1 = o1.seq
			val seq2 = o2.seq
			return compareValues(seq1, seq2)
		}
	}

	// 比较器：根据 num 字段排序
	private class NumComparator : Comparator<CountryInfo.NavMenu> {
		override fun compare(o1: CountryInfo.NavMenu, o2: CountryInfo.NavMenu): Int {
			// 规则：num > 0 的排在 num = 0 前面
			val num1 = if (o1.num > 0) 0 else 1
			val num2 = if (o2.num > 0) 0 else 1
			return num1.compareTo(num2)
		}
	}

	/**
	 * 是否受限
	 */
	fun isRegionLimited(data: ResRegionalData): Boolean {
		// In sport mode the preset country from prefs replaces the country from the response.
		val country = if (SportConfig.enabled) CountryPrefs.getPresetCountry() else data.country.lowercase()
		Logger.logDefault("getLimit:${country}")
		CountryPrefs.setIpCountry(country)
		// Area info is written only once, while it is empty, and only for a limited country; before the
		// country's flow changes, as the home re-reads its menus (by the area info) when it does.
		if (limitedCountries.contains(country) && TextUtils.isEmpty(CountryPrefs.getAreaInfoOrEmpty())) {
			CountryPrefs.setAreaInfo(country)
		}
		_ipCountry.value = country
		if (SportConfig.enabled) {
			// Sport mode is never limited, but the country has already been stored above.
			return false
		}
		// Limited when the response says limit 1, or, for the fixed package with the Google flag
		// off, when either the IP country or the stored country code is outside limitedCountries;
		// for example, IP "ng" with code "us" is limited.
		return (data.limit == 1 && !SportConfig.enabled) ||
			(!CountryPrefs.getIsGoogleOpen() && isSpecialPackage() && (!limitedCountries.contains(_ipCountry.value) || !limitedCountries.contains(CountryPrefs.getCountryCode())))
	}

	/**
	 * 对过滤后的数据进行排序
	 */
	fun filterAndSortMenus(list: List<CountryInfo.NavMenu>?): ArrayList<CountryInfo.NavMenu> {
		if (list.isNullOrEmpty()) {
			return arrayListOf()
		}
		// 过滤可以显示的菜单项
		val res = ArrayList<CountryInfo.NavMenu>()
		val showList = mutableListOf<CountryInfo.NavMenu>()
		for (item in list) {
			if (RegionMenuUtils.isMenuVisible(item)) {
				showList.add(item)
			}
		}
		// 按赛事数量排序
		val sorted = showList.sortedWith(EventSizeComparator())
		res.addAll(sorted)
		return res
	}

	// 比较器：根据 eventSize 字段排序
	private class EventSizeComparator : Comparator<CountryInfo.NavMenu> {
		override fun compare(o1: CountryInfo.NavMenu, o2: CountryInfo.NavMenu): Int {
			val size1 = if (o1.eventSize > 0) 0 else 1
			val size2 = if (o2.eventSize > 0) 0 else 1
			return size1.compareTo(size2)
		}
	}

	/**
	 * 导航菜单中是否有 Games 或 Casino
	 */
	fun hasGamesOrCasinoMenu(): Boolean {
		// Null counts skip the sport-prefix filter, but hidden names still include Games and
		// Casino, so this is true only while isUnrestricted holds.
		val menus = getNavMenus(false, null)
		return menus.any { "Games".equals(it.name, true) || "Casino".equals(it.name, true) }
	}

	/**
	 * 是否是渠道包
	 */
	fun isSpecialPackage(): Boolean = specialPackage
	/**
	 * 是否不受限
	 */
	fun isUnrestricted(): Boolean {
		// 渠道包
		if (isSpecialPackage() && CountryPrefs.isBettingEnabled()) {
			return true
		}
		// 非渠道包，判断是否登录
		if (!isSpecialPackage() && CountryPrefs.isLoggedIn()) {
			return true
		}
		val isRestricted = isRestrictedCountry()
		return isRestricted
	}

	/**
	 * 菜单是否可见
	 */
	fun isMenuVisible(menu: CountryInfo.NavMenu): Boolean {
		if (isUnrestricted()) {
			return true
		}
		for (item in hiddenMenuNames) {
			// isGame hides the menu whatever its name, since it is tested on the first pass of the
			// loop.
			if (item.equals(menu.name, true) || item.equals(menu.sid, true) || menu.isGame) {
				return false
			}
		}
		return true
	}

	/**
	 * 是否是受限国家
	 */
	fun isRestrictedCountry(): Boolean {
		// The match is exact and case-sensitive against the lowercase codes in the list.
		val cond = restrictedCountries.contains(_ipCountry.value)
		return cond
	}
}
