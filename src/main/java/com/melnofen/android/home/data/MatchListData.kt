/*
 * Holds one home-screen match list. It fetches pages through HomeApi, turns them into a flat list
 * of Match rows (with group header rows when the response is grouped), and publishes matches,
 * market menus and nav menus through state flows. getData drives the path: it builds a
 * MatchHttpBean, calls the API, sends the response to loadQuery or loadHighLight (both feed
 * buildMatches), then calls updateNavMenus and emits the list. Websocket notices arrive through
 * the MatchNoticeListener callbacks and update groupMatches when groups exist, or the flat list
 * otherwise. Coroutines launched here run on one single-thread dispatcher, and release cancels
 * that scope and closes its thread.
 */
package com.melnofen.android.home.data

import android.view.View
import android.widget.TextView
import app.sport.SportConfig
import com.melnofen.android.api.bean.CountryInfo.NavMenu
import com.melnofen.android.api.bean.MarketMenu
import com.melnofen.android.api.bean.Match
import com.melnofen.android.api.bean.MatchDataGroup
import com.melnofen.android.api.bean.MatchHighLight
import com.melnofen.android.api.bean.MatchHttpBean
import com.melnofen.android.api.bean.MatchQuery
import com.melnofen.android.api.bean.OutcomeMenu
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.match.utils.MatchOddsUpdater
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto
import com.melnofen.android.protobuf.BetEventNoticeProto
import com.melnofen.android.protobuf.MatchStatusProto
import com.melnofen.android.protobuf.OddsChangeNoticeProto
import com.melnofen.android.recevier.WebSocketReceiver
import com.melnofen.android.uitls.AppConfig
import com.melnofen.android.uitls.MelnofenUtils
import com.melnofen.android.uitls.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import listener.MatchNoticeListener
import request.MatchRequestHelper
import com.melnofen.android.uitls.NamedThreadFactory
import java.util.concurrent.Executors

class MatchListData(val name: String) : MatchNoticeListener {
    companion object {
        private const val PAGE_SIZE = 20
    }

    /**
     * One thread per list, named after the list, so coroutines launched on this scope run one at a
     * time; the lazy scope is created on first use, which the init block triggers.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(
            Executors.newSingleThreadExecutor(NamedThreadFactory("MatchList-${name}"))
                .asCoroutineDispatcher())
    }

    /**
     * Null and an empty list are different states: getData sets null while a reload is pending,
     * and clearMatches or a failed fetch sets an empty list.
     */
    private val _matches: MutableStateFlow<ArrayList<Match>?> = MutableStateFlow(null)
    private val _marketMenus: MutableStateFlow<ArrayList<MarketMenu>?> = MutableStateFlow(null)
    private val _navMenus: MutableStateFlow<ArrayList<NavMenu>?> = MutableStateFlow(null)

    /**
     * Read-only views of the same state flows, so collectors cannot assign values.
     */
    val matchesFlow = _matches as Flow<ArrayList<Match>?>
    val marketMenusFlow = _marketMenus as Flow<ArrayList<MarketMenu>?>

    /**
     * Returns a new empty list when the flow holds null; adding to that list changes nothing.
     */
    val matches: ArrayList<Match>
        get() = _matches.value ?: arrayListOf()

    val marketMenus: ArrayList<MarketMenu>?
        get() = _marketMenus.value
    val marketMenuCount: Int
        get() = _marketMenus.value?.size ?: 0

    /**
     * Exposed as the mutable flow itself, so outside code can replace the nav menus.
     */
    val navMenus: MutableStateFlow<ArrayList<NavMenu>?>
        get() = _navMenus
    val navMenuCount: Int
        get() = _navMenus.value?.size ?: 0


    /**
     * AppConfig is read once, on first access, and cached for this instance.
     */
    private val top5LeagueEnabled: Boolean by lazy {
        AppConfig.hasSuperLeague()
    }
    val hasTop5League: Boolean
        get() = top5LeagueEnabled
    /**
     * Maps each group header row to its built matches. When it is empty, odds and status notices
     * update the flat matches list instead.
     */
    private val groupMatches: HashMap<Match, ArrayList<Match>> = HashMap()
    private val dataHelper: MatchRequestHelper = MatchRequestHelper()

    /**
     * Last request built by getData; updateNavMenus reads its sportId and highLight.
     */
    private var request: MatchHttpBean = MatchHttpBean()

    private val oddsHelper: MatchOddsUpdater by lazy {
        MatchOddsUpdater()
    }

    private var isLive = false

    val scopeValue: CoroutineScope
        get() = scope

    init {
        // Live lists refresh their odds once a second
        scope.launch {
            // The loop only runs for lists whose name contains "live"; for any other list the
            // coroutine ends at once.
            if (!name.contains("live")) {
                return@launch
            }
            // The first tick comes one second after creation, and ticks are skipped while the list
            // is empty.
            delay(1000)
            while (true) {
                if (matches.isNotEmpty()) {
                    oddsHelper.tickCountdowns(matches, isLive)
                    log("homeList：liveOddsUtils")
                }
                delay(1000)
            }
        }
    }

    /**
     * Must be the last call: a coroutine launched after the scope is cancelled does not run.
     */
    fun release() {
        WebSocketReceiver.removeMatchListener(this)
        dataHelper.stop()
        oddsHelper.clearAll()
        // Cancelling comes before closing the executor so that coroutines still pending are
        // cancelled rather than left on a closed thread.
        scope.cancel()
        (scope.coroutineContext[ContinuationInterceptor] as? ExecutorCoroutineDispatcher)?.close()
    }

    fun clearMatches() {
        _matches.value = arrayListOf()
    }

    fun setLive(live: Boolean) {
        isLive = live
    }

    /**
     * Builds display rows from raw matches and mutates the Match objects it is given. Example:
     * with three matches where the second has no markets in its first marketList entry, two
     * matches are returned, each with a new MarketMenu.
     */
    fun buildMatches(
        match: List<Match>?,
        menus: ArrayList<MarketMenu>?,
        groupName: String? = null,
        week: String? = null,
    ): List<Match> {
        val matches: ArrayList<Match> = arrayListOf()
        // Only the first menu is used; with null or empty menus, a default MarketMenu stands in.
        val marketMenu =
            menus?.takeIf { it.isNotEmpty() }?.getOrNull(0) ?: MarketMenu()
        match?.forEach {
            val itemMarkets =
                it.marketList?.takeIf { it.isNotEmpty() }?.getOrNull(0)?.markets
            val item = if (itemMarkets.isNullOrEmpty()) null else it
            item?.let { newItem ->
                val menuVo = MarketMenu()
                menuVo.groupName = groupName
                menuVo.week = week
                // The id and outcome menus are copied only when real menus were supplied;
                // otherwise the match's menu keeps just groupName and week.
                if (!menus.isNullOrEmpty()) {
                    menuVo.id = marketMenu.id
                    menuVo.outcomeMenus = marketMenu.outcomeMenus
                }
                newItem.marketMenuVo = menuVo
                // True only when the chosen menu id is a key in SportConfig.betTypeNames.
                newItem.supportSubMarket =
                    SportConfig.betTypeNames.containsKey(menuVo.id)
                // A blank id falls back to betradarId before genBetId runs, so the bet id is built
                // from whichever id is present.
                if (MelnofenUtils.isBlank(newItem.id)) {
                    newItem.id = newItem.betradarId
                }
                newItem.genBetId()
                matches.add(newItem)
            }
        }
        return matches
    }

    fun loadHighLight(highLightMatch: MatchHighLight): ArrayList<Match> {
        // Clearing the groups switches later odds and status notices to the flat-list path.
        groupMatches.clear()
        // Page 1 starts a new list. Later pages append to a copy of the list held in _matches, or
        // to a new empty list when it is null.
        val filterMatches =
            if (highLightMatch.pageNo == 1) arrayListOf() else ArrayList(matches)
        // A null marketGroupMenus becomes an empty list, so collectors see a loaded state rather
        // than null.
        _marketMenus.value = highLightMatch.marketGroupMenus ?: arrayListOf()
        filterMatches?.addAll(buildMatches(highLightMatch.data, highLightMatch.marketMenus))
        return filterMatches!!
    }

    /**
     * Returns an empty list for a null query and leaves all state unchanged.
     */
    fun loadQuery(query: MatchQuery?): ArrayList<Match> {
        query ?: return arrayListOf()
        // Market group menus are replaced only when the query carries some, so a page without them
        // keeps the earlier ones.
        if (!query.marketGroupMenus.isNullOrEmpty()) {
            _marketMenus.value = query.marketGroupMenus ?: arrayListOf()
        }
        val filterMatches = if (query.pageNo == 1) {
            groupMatches.clear()
            arrayListOf()
        } else {
            ArrayList(matches)
        }
        val matchList = query.matchDataGroupList

        if (!matchList.isNullOrEmpty()) {
            // In grouped mode the copy of the earlier page is discarded; the whole output is
            // rebuilt from groupMatches below, which holds the groups of every page since page 1.
            filterMatches?.clear()
            val marketMenus: ArrayList<MarketMenu>? = query.marketMenus
            matchList.forEachIndexed { i, it ->
                var group: Match? = null
                // Only the first group of a page is looked up among existing headers by
                // matchDataGroup id, so a group split across two pages continues under one header;
                // every other group gets a new header.
                if (i == 0) {
                    for (matchEntry in groupMatches.keys) {
                        val matchGroup = matchEntry.matchDataGroup
                        if (matchGroup.id == it.id) {
                            group = matchEntry
                            break
                        }
                    }
                }
                // New headers take the outcome menus of the first market menu, if there is one.
                group = group ?: createGroupMatch(it, marketMenus?.getOrNull(0)?.outcomeMenus)
                val grpMatches = groupMatches[group] ?: arrayListOf()
                // Keys index query.data, values index that group's matchVoList
                val indexes = it.indexes as? Map<*, *>
                // Example: indexes {"0": [2, 5]} adds query.data[0].matchVoList[2] and [5] to this
                // group. Keys or values that do not parse as integers are skipped.
                indexes?.onEach { index ->
                    val keyStr = index.key.toString()
                    val keyIndex = keyStr.toIntOrNull()
                    if (keyIndex != null) {
                        val values = index.value as? List<*>
                        values?.forEach { value ->
                            val valueStr = value.toString()
                            val valueIndex = valueStr.toIntOrNull()
                            if (valueIndex != null) {
                                val matchValue = query.data[keyIndex].matchVoList[valueIndex]
                                grpMatches.add(matchValue)
                            }
                        }
                    }
                }
                val matches = ArrayList<Match>()
                // The built list replaces the stored one, so matches without markets are dropped
                // from the group.
                matches.addAll(buildMatches(grpMatches, query.marketMenus))
                groupMatches[group!!] = matches
            }
            // Each header is followed by its matches unless the group is collapsed; collapsed
            // groups show only the header. Group order follows HashMap iteration, not the order in
            // matchDataGroupList.
            groupMatches.onEach { grpItem ->
                filterMatches?.add(grpItem.key)
                val isCollapsed = grpItem.key.matchDataGroup.collapsed
                if (!isCollapsed) {
                    val value = grpItem.value
                    filterMatches?.addAll(buildMatches(value, query.marketMenus))
                }
            }
        } else {
            // Without groups, each data block is built with its own groupName and week and
            // appended in order.
            query.data?.forEach {
                filterMatches?.addAll(
                    buildMatches(
                        it.matchVoList, query.marketMenus, it.groupName,
                        it.week))
            }
        }
        return filterMatches!!
    }

    /**
     * The header is a bare Match that carries the group; the group's outcomeMenus are overwritten
     * with menuVo, and its marketMenuVo is copied only when it is not null.
     */
    fun createGroupMatch(group: MatchDataGroup, menuVo: ArrayList<OutcomeMenu>?): Match {
        val data = Match()
        group.outcomeMenus = menuVo
        group.marketMenuVo?.let {
            data.marketMenuVo = it
        }
        data.matchDataGroup = group
        return data
    }

    /**
     * Live matches bind the view to the match id for odds updates, other matches unbind it, and
     * either way the view is refreshed at once from the match.
     */
    fun bindMatchView(view: View, match: Match) {
        if ("live" == match.matchStatus) {
            oddsHelper.bindOddsView(view, match.id)
        } else {
            oddsHelper.unbindOddsView(view)
        }
        oddsHelper.updateOddsViews(view, match)
    }

    /**
     * Same binding rule as bindMatchView, but for the countdown text.
     */
    fun bindMatchText(view: TextView, match: Match) {
        if ("live" == match.matchStatus) {
            oddsHelper.bindCountdownView(view, match.id)
        } else {
            oddsHelper.unbindCountdownView(view)
        }
        oddsHelper.refreshCountdown(view, match)
    }

    /**
     * Resubscribes only when a list is already loaded; an empty list has nothing to resubscribe.
     */
    override fun onConnected() {
        if (matches.size > 0) {
            log("eventConnect")
            dataHelper.resubscribe()
        }
    }

    override fun onBetEvent(list: BetEventNoticeProto.BetEventNoticeList?) {
    }

    /**
     * Runs on the list's own thread; in grouped mode each group's matches are updated and the
     * header rows are skipped.
     */
    override fun onOddsChange(list: OddsChangeNoticeProto.OddsChangeNoticeList?) {
        list ?: return
        scope.launch {
            if (groupMatches.isEmpty()) {
                oddsHelper.applyOddsChanges(matches, list, isLive)
            } else {
                groupMatches.forEach { groupItem ->
                    val groupMatchList = groupItem.value
                    oddsHelper.applyOddsChanges(groupMatchList, list, isLive)
                }
            }
        }
    }

    override fun onBestOddsChange(list: BestOddsChangeNoticeProto.BestOddsChangeNoticeList?) {
    }

    /**
     * In flat mode the list is emitted only when the helper returns a non-empty result, so an
     * empty result keeps the current list.
     */
    override fun onMatchStatus(status: MatchStatusProto.MatchStatus?) {
        status ?: return
        scope.launch {
            if (groupMatches.isEmpty()) {
                val data = oddsHelper.applyMatchStatuses(matches, status)
                if (data.isNotEmpty()) {
                    _matches.value = data
                }
            } else {
                // Rebuilds the flat output from the groups, so the grouped path always emits, even
                // when no status applied.
                val data = arrayListOf<Match>()
                groupMatches.forEach { groupItem ->
                    data.add(groupItem.key)
                    val remaining = groupItem.value
                    val list = oddsHelper.applyMatchStatuses(remaining, status)
                    // A group keeps its old matches when the helper returns nothing for it.
                    if (list.isNotEmpty()) {
                        groupMatches[groupItem.key] = list
                    }
                    // Collapsed groups contribute only their header row, as in loadQuery.
                    if (!groupItem.key.matchDataGroup.collapsed) {
                        val remainingMatch = groupMatches[groupItem.key] ?: arrayListOf()
                        data.addAll(remainingMatch)
                    }
                }
                _matches.value = data
            }
        }
    }

    /**
     * The sid is set to the same string as the name.
     */
    fun createNavMenu(menuName: String): NavMenu {
        val highlight = NavMenu()
        highlight.name = menuName
        highlight.sid = highlight.name
        return highlight
    }

    /**
     * No-op while nav menus exist; getData clears them when tryUpcoming is set. Example: highLight
     * false, sportId "sr:sport:1" and the top-five league enabled gives Upcoming, Top5League,
     * Countries.
     */
    fun updateNavMenus(highLight: Boolean) {
        if (!_navMenus.value.isNullOrEmpty()) {
            return
        }
        val list = arrayListOf<NavMenu>()
        if (highLight) {
            val highlight = createNavMenu(HomeTab.Highlights.value)
            list.add(highlight)
        }
        val upcoming = createNavMenu(HomeTab.Upcoming.value)
        list.add(upcoming)
        if ("sr:sport:1" == request.sportId) {
            if (hasTop5League) {
                val top5League = createNavMenu(HomeTab.Top5League.value)
                list.add(top5League)
            }
        }
        val country = createNavMenu(HomeTab.Countries.value)
        list.add(country)
        _navMenus.value = list
    }

    /**
     * Each try flag resets its flow to null, then a one-second wait follows when any flag is set;
     * with all three flags false the request goes out at once.
     */
    fun getData(
        sId: String,
        upcomingIndex: Int,
        groupIndex: Int,
        producer: Int = 3,
        position: Int = 17,
        pageSize: Int = PAGE_SIZE,
        tryEmit: Boolean = true,
        tryMenus: Boolean = true,
        tryUpcoming: Boolean = true,
    ) {
        scope.launch {
            if (tryEmit || tryUpcoming || tryMenus) {
                if (tryEmit) {
                    _matches.value = null
                }
                if (tryMenus) {
                    _marketMenus.value = null
                }
                if (tryUpcoming) {
                    _navMenus.value = null
                }
                delay(1000)
            }
            request = MatchHttpBean(
                groupIndex = groupIndex,
                pageSize = pageSize,
                producer = producer,
                position = position,
                sportId = sId,
            )
            // Live lists send an empty sport, restart the request helper with this request's JSON
            // and register for websocket notices.
            if (name.contains("live")) {
                request.sport("")
                dataHelper.stop()
                dataHelper.setParams(JSONObject(request.toString()))
                WebSocketReceiver.addMatchListener(this@MatchListData)
            } else {
                // Index 0 or an index out of range uses Highlights. When tryUpcoming has just
                // cleared the nav menus, the count is 0, so Highlights is used.
                if (upcomingIndex in 1..<navMenuCount) {
                    val menus = _navMenus.value
                    val navItem = menus?.get(upcomingIndex)
                    val navName = navItem?.name ?: HomeTab.Highlights.value
                    request.sport(navName)
                } else {
                    request.sport(HomeTab.Highlights.value)
                }
            }

            // A null response still builds the nav menus and emits an empty list.
            var matchResp = HomeApi.matchList(request)
            if (matchResp == null) {
                val emptyList: ArrayList<Match> = arrayListOf()
                updateNavMenus(request.highLight)
                _matches.value = emptyList
                return@launch
            } else if (matchResp !is MatchHighLight) {
                val query = matchResp as? MatchQuery
                val filterMatches = loadQuery(query)
                updateNavMenus(request.highLight)
                _matches.value = filterMatches
                return@launch
            } else if (!matchResp.data.isNullOrEmpty()) {
                val filterMatches = loadHighLight(matchResp)
                updateNavMenus(request.highLight)
                _matches.value = filterMatches
                return@launch
            }

            // The retry request has no sport() call, so it goes out without the nav-menu or
            // Highlights sport value set above.
            request = MatchHttpBean(
                groupIndex = groupIndex,
                pageSize = pageSize,
                producer = producer,
                position = position,
                sportId = sId,
            )
            matchResp = HomeApi.matchList(request)
            val matchList = when (matchResp) {
                null -> arrayListOf()
                is MatchHighLight -> loadHighLight(matchResp)
                else -> loadQuery(matchResp as? MatchQuery)
            }

            // Nav menus come from the retry request's highLight flag.
            updateNavMenus(request.highLight)
            _matches.value = matchList
        }
    }

}
