/*
 * Holds the home screen's state and turns user selections into data requests. The load methods
 * each launch a coroutine in viewModelScope, call HomeApi, and write the result into a private
 * StateFlow or replaying SharedFlow. Those flows, together with the match and menu flows of the
 * sports and live repositories, are merged into homeListFlow. The select methods change the live
 * and sport position fields, ask a repository to fetch again, and log an analytics event. They do
 * nothing until the matching header has been loaded, because each one returns early while the
 * header state is still null.
 */
package com.melnofen.android.zzw.home.viewmodel

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnofen.android.api.bean.BannerData
import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.bean.CountryBean
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.api.bean.JackpotBean
import com.melnofen.android.api.bean.Match
import com.melnofen.android.api.bean.NewRegisterShowFloatBean
import com.melnofen.android.api.bean.SportCategorycountryList
import com.melnofen.android.api.bean.SwitchBean
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.home.data.HomeItem
import com.melnofen.android.home.data.HomeTab
import com.melnofen.android.home.data.MatchListData
import com.melnofen.android.uitls.CountryUtil
import com.melnofen.android.uitls.RegionMenuUtils
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.getString
import com.melnofen.android.uitls.log
import com.melnofen.androidgsavvggplay.R
import app.tracking.EventTracker
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FragmentHomeViewModel : ViewModel() {

    private var rewardCount = 0
    /**
     * Set by refresh. When true, loadLiveHeader and loadSportHeader keep the current livePos and
     * sportsPos instead of resetting them to 0.
     */
    private var forceRefresh = false
    /**
     * Used only while countriesSelected is true; sportsTagPos keeps the last non-country tag
     * meanwhile.
     */
    private var countriesTagPos = 0
    internal var sportsTagPos = 0
    internal var sportsPos: Int = 0
    internal var livePos: Int = 0
    private var liveMarketPos: Int = 0
    internal var sportsMarketPos = 0
    /**
     * Created on first access by the factory passed to lazy; homeLiveSportItemsFlow touches it
     * during construction.
     */
    internal val sportsRepo: MatchListData by lazy(SportsDataFactory)
    internal val liveRepo: MatchListData by lazy(LiveDataFactory)
    /**
     * With replay 1 and DROP_OLDEST, tryEmit never has to suspend, so the non-suspending tryEmit
     * calls below always deliver, and late collectors get the latest menu.
     */
    private val navMenuSharedFlow = MutableSharedFlow<List<CountryInfo.NavMenu>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Eager stateIn gives a synchronous value, which is null until the first menu is emitted.
     */
    private val navMenuState = navMenuSharedFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val bannerState = MutableStateFlow<List<BannerData>?>(null)
    private val adBannerState = MutableStateFlow<BannerData?>(null)
    private val luckyspinSwitchState = MutableStateFlow<SwitchBean?>(null)
    private val jackPotState = MutableStateFlow<JackpotBean?>(null)
    /**
     * A SharedFlow rather than a StateFlow, so re-emitting an equal list still reaches collectors
     * such as LivePositionCollector.
     */
    private val liveSportHeaderMutable = MutableSharedFlow<List<CountryInfo.NavMenu>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val liveSportHeaderState = liveSportHeaderMutable.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val sportHeaderMutable = MutableSharedFlow<List<CountryInfo.NavMenu>?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val sportHeaderState = sportHeaderMutable.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    internal var sportCategories: SportCategorycountryList? = null
    /**
     * Starts as an empty list; loadCountries sets it to null while countries are being fetched.
     */
    private val countryListState = MutableStateFlow<List<Country>?>(ArrayList<Country>())
    private var lastRefreshMillis = 0L
    private val rewardState = MutableStateFlow<NewRegisterShowFloatBean?>(null)
    private val operationState = MutableStateFlow<List<HomeOperationBean>?>(null)

    /**
     * Every home section source is passed in, plus the ViewModel itself, so the combined list is
     * rebuilt whenever any of these flows emits.
     */
    private val homeLiveSportItemsFlow: Flow<ArrayList<HomeItem>> = CombinedHomeFlow(
        navMenuSharedFlow, bannerState, luckyspinSwitchState, jackPotState,
        liveSportHeaderMutable, sportHeaderMutable,
        sportsRepo.matchesFlow, liveRepo.matchesFlow,
        sportsRepo.marketMenusFlow, liveRepo.marketMenusFlow,
        sportsRepo.navMenus, adBannerState,
        countryListState, operationState, viewModel = this
    )

    /**
     * Derived from the same nav menu source as navMenuState, but exposed separately as
     * tagNavDisplayState.
     */
    private val displayNavMenuState: StateFlow<ArrayList<CountryInfo.NavMenu>?> = NavMenuFlow(
        navMenuSharedFlow
    ).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private var countriesSelected = false

    init {

        // The inner launch lets NavMenuObserver run alongside the outer coroutine, which stays
        // suspended in collect on ipCountry.
        viewModelScope.launch {
            viewModelScope.launch {
                NavMenuObserver(this@FragmentHomeViewModel)()
            }
            RegionMenuUtils.ipCountry.collect(
                StatusCollector(this@FragmentHomeViewModel)
            )
        }
        // Keeps the sport positions in line with each new sport header emission.
        viewModelScope.launch {
            sportHeaderMutable.collect(SportsPositionCollector(this@FragmentHomeViewModel))
        }

        viewModelScope.launch {
            liveSportHeaderMutable.collect(LivePositionCollector(this@FragmentHomeViewModel))
        }

    }

    /**
     * Clones each entry and toggles the one matching selected by betradarId and index. If selected
     * was unselected, the clone is marked selected and followed by an "All Matches" row and then
     * its tournaments. If it was already selected, the clone is unselected and nothing is added
     * after it, which collapses it. Example: [A, B], where B is unselected and has tournaments
     * with num 3 and id "x" and num 2 and id "y", gives [A, B, All Matches(id "x,y"), t1, t2]. A
     * null list gives an empty list.
     */
    fun buildCountryList(list: List<CountryBean>?, selected: Country): List<Country> {
        val result: MutableList<Country> = ArrayList<Country>()
        list?.let {
            for (item in list) {
                val clonedItem = item.clone()
                result.add(clonedItem)
                if (selected.betradarId == clonedItem.betradarId && selected.index == clonedItem.index) {
                    if (!selected.select) {
                        clonedItem.select = true
                    } else {
                        clonedItem.select = false
                        // Skips adding the "All Matches" row and the tournaments, so the collapsed
                        // category shows only itself.
                        continue
                    }
                    // "All Matches" entry sums the tournaments of the expanded category
                    val allSports = Country()
                    allSports.name = "All Matches"
                    allSports.sportCategoryId = clonedItem.betradarId

                    result.add(allSports)

                    clonedItem.tournaments.forEach { tournament ->
                        allSports.num += tournament.num

                        // The first tournament sets the id without a leading comma; later ids are
                        // joined with commas.
                        if (TextUtils.isEmpty(allSports.betradarId)) {
                            allSports.betradarId = tournament.betradarId
                        } else {
                            allSports.betradarId = allSports.betradarId + "," + tournament.betradarId
                        }
                        result.add(tournament)
                    }
                } else {
                    clonedItem.select = false
                }
            }
        }
        return result
    }

    /**
     * Both click handlers delegate binding to liveRepo only.
     */
    fun onMatchClick(view: View, match: Match) {
        liveRepo.bindMatchView(view, match)
    }

    fun onMatchTextClick(view: TextView, match: Match) {
        liveRepo.bindMatchText(view, match)
    }

    /**
     * Ignores a repeat selection, a header that has not loaded yet, and an out-of-range position.
     * The live market is reset to 0 before the fetch, so the new sport opens on its first market.
     */
    fun selectLiveNav(position: Int) {
        if (livePos == position) return
        val list = liveSportHeaderState.value ?: return
        if (list.size <= position) return
        livePos = position
        liveMarketPos = 0
        liveRepo.getData(list[position].sid, 0, liveMarketPos, 1, 13, 5, true, true, true)
        EventTracker.logEventWithParams("Home_Page_Live") { bundle ->
            bundle.putString("ball_name", list[position].name)
        }
    }

    /**
     * Checks the bound against the repository's market count, not the header size. The sport stays
     * at livePos, and only the eighth argument differs from the call in selectLiveNav.
     */
    fun selectLiveMarket(position: Int) {
        if (liveMarketPos == position) return
        val list = liveSportHeaderState.value ?: return
        if (liveRepo.marketMenuCount <= position) return
        liveMarketPos = position
        liveRepo.getData(list[livePos].sid, 0, liveMarketPos, 1, 13, 5, true, false, true)

        EventTracker.logEventWithParams("Home_Page_Live_Markets") { bundle ->
            bundle.putString("ball_name", list[livePos].name)
            bundle.putString("markets_name", liveRepo.marketMenus?.get(position)?.name ?: "")
        }
    }

    override fun onCleared() {
        // Only liveRepo is released here.
        liveRepo.release()
        super.onCleared()
    }

    /**
     * Changing sport leaves country mode and resets the tag and market positions; tagPos lets a
     * caller such as selectSportBySid open a specific tag.
     */
    fun selectSportNav(position: Int, tagPos: Int = 0) {
        if (sportsPos == position) return
        val list = sportHeaderState.value ?: return
        if (list.size <= position) return
        countriesSelected = false
        sportsPos = position
        countriesTagPos = 0
        sportsMarketPos = 0
        sportsTagPos = tagPos
        sportsRepo.getData(list[position].sid, sportsTagPos, sportsMarketPos, tryEmit = true, tryMenus = true, tryUpcoming = true)
        EventTracker.logEventWithParams("Home_Page_Sports") { bundle ->
            bundle.putString("sports_name", list[position].name)
        }
    }

    fun selectSportMarket(position: Int) {
        if (sportsMarketPos == position) return
        val list = sportHeaderState.value ?: return
        if (sportsRepo.marketMenuCount <= position) return
        sportsMarketPos = position
        // The sport and tag stay the same; only the market changes, so menus and the upcoming list
        // are not requested.
        sportsRepo.getData(list[sportsPos].sid, sportsTagPos, sportsMarketPos, tryEmit = true, tryMenus = false, tryUpcoming = false)

        EventTracker.logEventWithParams("Home_Page_Sports_Tag_Markets") { bundle ->
            bundle.putString("sport_name", list[sportsPos].name)
            bundle.putString("tag_name", sportsRepo.navMenus.value?.get(sportsTagPos)?.name ?: "")
            bundle.putString("markets_name", sportsRepo.marketMenus?.get(position)?.name ?: "")
        }
    }

    fun selectSportTag(position: Int) {
        // && binds tighter than ||. In country mode a tap is compared with countriesTagPos,
        // otherwise with sportsTagPos, so tapping the previous sport tag while countries are shown
        // still switches back.
        if (countriesSelected && countriesTagPos == position || !countriesSelected && sportsTagPos == position) return
        val list = sportHeaderState.value ?: return
        if (sportsRepo.navMenuCount <= position) return
        val tagName: String? = (sportsRepo.navMenus.value)?.get(position)?.name

        // The Countries tab loads the country list instead of matches and leaves sportsTagPos
        // unchanged.
        if (tagName == HomeTab.Countries.value) {
            countriesSelected = true
            countriesTagPos = position
            loadCountries(list[sportsPos].sid)
        } else {
            countriesTagPos = 0
            countriesSelected = false
            sportsTagPos = position

            sportsMarketPos = 0
            sportsRepo.getData(list[sportsPos].sid, sportsTagPos, sportsMarketPos, tryEmit = true, tryMenus = true, tryUpcoming = false)
        }
        EventTracker.logEventWithParams("Home_Page_Sports_Tag") { bundle ->
            bundle.putString("sport_name", list[sportsPos].name)
            bundle.putString("tag_name", tagName.orEmpty())
        }
    }

    /**
     * Looks up sportId in the live header and then in the sport header, and the last matching
     * index wins in each. The live selection happens even if the sport header is not loaded yet.
     */
    fun selectSportBySid(sportId: String, index: Int) {
        val liveHeaderList = liveSportHeaderState.value ?: return
        var livePosition: Int = -1
        liveHeaderList.forEachIndexed { idx, navMenu ->
            if (sportId == navMenu.sid) {
                livePosition = idx
            }
        }
        if (livePosition > -1) {
            selectLiveNav(livePosition)
        }
        val sportHeaderList = sportHeaderState.value ?: return
        var position: Int = -1
        sportHeaderList.forEachIndexed { idx, nav ->
            if (sportId == nav.sid) {
                position = idx
            }
        }
        if (position > -1) {
            var tagPos = 0
            // A positive index picks the tag whose name equals the localized "upcoming" string,
            // for example tagPos 2 if it is the third menu; otherwise tag 0. Since selectSportNav
            // returns when position already equals sportsPos, the tag applies only when the sport
            // changes.
            if (index > 0) sportsRepo.navMenus.value?.forEachIndexed { i, menu ->
                if (menu.name == getString(R.string.upcoming)) {
                    tagPos = i
                }
            }
            selectSportNav(position, tagPos)
        }
    }

    /**
     * Builds popular categories first and then universal ones, both toggled against coun. Null
     * sportCategories emits an empty list.
     */
    fun emitCountryList(coun: Country) {
        val result: MutableList<Country> = mutableListOf<Country>()

        if (!sportCategories?.popularSportCategoryList.isNullOrEmpty()) {
            val sportCategoryList: List<Country> = buildCountryList(sportCategories?.popularSportCategoryList, coun)
            result.addAll(sportCategoryList)
        }
        if (!sportCategories?.universalSportCategoryList.isNullOrEmpty()) {
            result.addAll(buildCountryList(sportCategories?.universalSportCategoryList, coun))
        }

        countryListState.value = result
    }

    fun loadCountries(sid: String) {
        // Clearing to null first lets observers see that the country list is loading.
        countryListState.value = null
        viewModelScope.launch {
            CountriesLoader(sid, this@FragmentHomeViewModel).load()
        }
    }

    fun showReward(tt: Int) {
        // The count is stored even when the request returns null.
        rewardCount = tt
        viewModelScope.launch {
            rewardState.value = HomeApi.showReward()
        }
    }

    fun refresh(isSilent: Boolean) {
        // Only the nav menus are refetched directly here; the flag affects later header loads.
        forceRefresh = isSilent
        lastRefreshMillis = System.currentTimeMillis()
        getHomeTop()
    }

    fun loadAdBanner() {
        viewModelScope.launch {
            val groupByPosition = HomeApi.groupByPosition("ADVInMatch")
            val activitys = groupByPosition?.activitys
            // Only the first in-match advert is used. An empty or failed response leaves the
            // previous advert in place.
            if (!activitys?.advInMatch.isNullOrEmpty()) {
                log("getAdBanner: ${groupByPosition?.activitys?.advInMatch?.get(0)?.showUrl}")
                adBannerState.value = groupByPosition?.activitys?.advInMatch?.get(0)
            }
        }
    }

    fun loadBanner() {
        viewModelScope.launch {
            val groupByPosition = HomeApi.groupByPosition("banner,tips")
            log("getBanner: " + groupByPosition)
            // A null response becomes an empty list, so after the first load the banner state is
            // never null.
            bannerState.value = groupByPosition?.activitys?.banner2 ?: ArrayList<BannerData>()
        }
    }

    fun getSportsRepo(): MatchListData {
        return sportsRepo
    }

    fun getLiveRepo(): MatchListData {
        return liveRepo
    }

    val liveNavItems: List<CountryInfo.NavMenu> get() {
        // Returns an empty list until the first nav menu emission.
        return navMenuState.value ?: ArrayList<CountryInfo.NavMenu>()
    }

    val homeListFlow: Flow<ArrayList<HomeItem>> get() {
        return homeLiveSportItemsFlow
    }

    fun getHomeTop() {
        viewModelScope.launch {
            val info = HomeApi.systemInfo2()
            if (info != null) {
                CountryUtil.saveCountryInfo(info)
            }
            // Nav menus are emitted even when systemInfo2 returns null, so the menu flow still
            // updates.
            navMenuSharedFlow.tryEmit(RegionMenuUtils.getNavMenus(false, null))
        }
    }

    fun getJackpot() {
        viewModelScope.launch {
            val jackpot = HomeApi.jackpot()
            log("getJackpot: $jackpot")
            // Stamps the local receive time on the jackpot, if one was returned.
            jackpot?.initTime = System.currentTimeMillis()
            jackPotState.value = jackpot
        }
    }

    val jackpotFlow: MutableStateFlow<JackpotBean?> get() {
        return jackPotState
    }

    fun loadLiveHeader() {
        viewModelScope.launch {
            val listData = HomeApi.liveHeader()
            log("getLiveHeader: $listData")

            // The live market is always reset, while the live sport is kept on a silent refresh.
            if (!forceRefresh) {
                livePos = 0
            }
            setLiveMarketPos(0)
            // an empty response keeps the current header
            if (listData.isNullOrEmpty()) {
                // Re-emits the current value, which may be null, so header collectors run again.
                liveSportHeaderMutable.tryEmit(liveSportHeaderState.value)
            } else {
                liveSportHeaderMutable.tryEmit(RegionMenuUtils.filterAndSortMenus(listData))
            }
        }
    }

    fun getSportsNavMutable(): MutableSharedFlow<List<CountryInfo.NavMenu>?> {
        // Returns the live header flow, the same one LivePositionCollector collects in init.
        return liveSportHeaderMutable
    }

    fun getLiveSid(): String {
        // Returns "" before the header loads or when the entry has no sid.
        return liveSportHeaderState.value?.get(livePos)?.sid ?: ""
    }

    fun getLiveMarketPos(): Int {
        return liveMarketPos
    }

    val tagNavDisplayState: StateFlow<ArrayList<CountryInfo.NavMenu>?> get() {
        return displayNavMenuState
    }

    fun getOperationFlow(): MutableStateFlow<List<HomeOperationBean>?> {
        return operationState
    }

    val rewardFlow: MutableStateFlow<NewRegisterShowFloatBean?> get() {
        return rewardState
    }

    fun getRewardCount(): Int {
        return rewardCount
    }

    fun loadSportHeader() {
        viewModelScope.launch {

            // filterAndSortMenus is applied directly to the raw response, and the result is
            // checked for emptiness below.
            val list = RegionMenuUtils.filterAndSortMenus(HomeApi.sportProducerlist())
            log("getSportHeader: " + list)
            if (!forceRefresh) {
                sportsPos = 0
            }

            // Market and tag are always reset, even on a silent refresh that keeps sportsPos.
            sportsMarketPos = 0
            sportsTagPos = 0

            // an empty response keeps the current header
            if (list.isEmpty()) {
                sportHeaderMutable.tryEmit(sportHeaderState.value)
            } else {
                sportHeaderMutable.tryEmit(list)
            }
        }
    }

    fun getSportsSid(): String {
        return sportHeaderState.value?.get(sportsPos)?.sid ?: ""
    }

    fun loadSwitch() {
        viewModelScope.launch {
            val luckyspinSwitch = HomeApi.luckyspinSwitch()
            log("getSwitch: $luckyspinSwitch")
            luckyspinSwitchState.value = luckyspinSwitch
            // The jackpot is requested only after the switch response enables it on home.
            if (luckyspinSwitch?.isJackPotShowHomeSwitch() == true) {
                getJackpot()
            }
        }
    }

    fun getSportsTagName(): String {
        return sportsRepo.navMenus.value?.get(sportsTagPos)?.name ?: ""
    }


    fun refreshHomePageTags() {
        viewModelScope.launch {
            UserDepositAwardLoader.load()
        }
    }

    fun listHomePageTags() {
        viewModelScope.launch {
            val countryCode = UserSession.getCountryByDefault()
            val result: List<HomeOperationBean?>? = HomeApi.listHomePageTags(countryCode)
            // A null or empty response keeps the previous operation list.
            if (!result.isNullOrEmpty()) operationState.value = result as List<HomeOperationBean>?
        }
    }

    fun setCollapsed(collapse: Boolean) {
        // Forwards the collapse flag to liveRepo.setLive.
        liveRepo.setLive(collapse)
    }

    fun setLiveMarketPos(pos: Int) {
        this.liveMarketPos = pos
    }

    /**
     * Internal accessors expose private state to other classes in this module, such as the
     * collectors started in init.
     */
    internal val liveNavMutable get() = navMenuSharedFlow
    internal val liveNavState get() = navMenuState
    internal val countryListFlow get() = countryListState
    internal val isForceRefresh get() = forceRefresh

    fun getLastRefreshMillis(): Long = lastRefreshMillis
    fun isCountriesSelected(): Boolean = countriesSelected
    fun getCountriesTagPos(): Int = countriesTagPos
    fun getSportsPos(): Int = sportsPos
    fun getSportsTagPos(): Int = sportsTagPos
    fun getSportsMarketPos(): Int = sportsMarketPos
}
