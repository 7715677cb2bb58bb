/*
 * Shows featured match cards grouped by tournament: a horizontal menu of group names is kept in
 * step with a ViewPager that has one page per valid match. The group list collected from the
 * ViewModel goes to buildMatchList, which flattens the groups into matches, builds the pages and
 * maps pages to groups and groups to their first page. Tapping a menu item jumps the pager to that
 * group's first page, and swiping highlights the group that owns the page. A WebSocket listener,
 * registered during each build, passes status and odds notices to the OddsChangeManager. When a
 * live match enters overtime or penalties, it reloads while keeping the current menu item and
 * page; onDestroyView stops the helper and removes the listener.
 */
package com.melnofen.android.home_recommend

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import jalvedor.OddsChangeManager
import com.melnofen.android.api.bean.Group
import com.melnofen.android.api.bean.MarketMenu
import com.melnofen.android.api.bean.Match
import com.melnofen.android.databinding.FragmentHomeEuroCupBinding
import com.melnofen.android.home_recommend.adapter.EuroCupMenuAdapter
import com.melnofen.android.home_recommend.adapter.HomeRecommendViewPagerAdapter
import com.melnofen.android.home_recommend.viewmodel.EuroCupViewModel
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto
import com.melnofen.android.protobuf.BetEventNoticeProto
import com.melnofen.android.protobuf.MatchStatusProto
import com.melnofen.android.protobuf.OddsChangeNoticeProto
import com.melnofen.android.recevier.WebSocketReceiver
import com.melnofen.android.ui.activity.DetailsActivity
import com.melnofen.android.ui.fragment.BaseFragment
import com.melnofen.android.uitls.AppUtils
import com.melnofen.android.uitls.launchCollect
import com.melnofen.android.widget.EuroCupMatchView
import com.melnofen.android.widget.MatchView
import app.sport.SportConfig
import listener.MatchNoticeListener
import request.MatchRequestHelper

class HomeEuroCupFragment : BaseFragment() {

    companion object {
        fun create(): HomeEuroCupFragment {
            return HomeEuroCupFragment()
        }
    }

    /**
     * Set to null in onDestroyView; every access uses ?., so callbacks that arrive after the view
     * is gone change nothing on screen.
     */
    private var binding: FragmentHomeEuroCupBinding? = null
    /**
     * Created in buildMatchList only when it has matches, so notices before the first build are
     * dropped by the ?. calls in oddsListener.
     */
    private var featuredOddsManager: OddsChangeManager? = null
    private var groups: ArrayList<Group>? = null
    /**
     * Maps a page index, counted over valid matches only, to its group index; the page change
     * listener reads it to highlight the menu.
     */
    private val matchToGroup = HashMap<Int, Int>()

    /**
     * Parallel to groupNames: one entry per group, in group order.
     */
    private val tournamentIds = ArrayList<String>()
    private val groupNames = ArrayList<String>()

    /**
     * Holds every match of every group, invalid ones included, so an index here can differ from a
     * page position once an invalid match appears.
     */
    private val matches = ArrayList<Match>()
    /**
     * Maps a group index to the page index of its first valid match; menu taps and the initial
     * scroll read it.
     */
    private val groupToFirstMatch = HashMap<Int, Int>()
    private val matchViews = ArrayList<MatchView>()
    private var pagerAdapter: HomeRecommendViewPagerAdapter? = null
    private val listTopScroller = MatchRequestHelper()
    /**
     * isFirstLoad, selectedMenuIndex and currentPagerPosition are captured by loadData so that a
     * rebuild can restore the user's menu item and page.
     */
    private var isFirstLoad = true
    private var selectedMenuIndex = 0
    private var currentPagerPosition = 0

    private val menuAdapter by lazy { EuroCupMenuAdapter() }
    private val viewModel by viewModels<EuroCupViewModel>()

    /**
     * One listener is shared by every match page, and onMatchClick resolves the match from the
     * view's tag.
     */
    private val matchClickListener = View.OnClickListener { v -> onMatchClick(v) }

    // A known live match that newly enters overtime or penalties needs a full reload
    private fun isExtraTimeMatch(status: MatchStatusProto.MatchStatus): Boolean {
        // The notice only has to contain the word, but the stored description must match exactly.
        // Example: a notice for event X saying "Overtime" returns true if matches holds X with
        // producer 1 and its stored description is neither "Overtime" nor "Penalties".
        if (status.matchStatusDescription.contains("Overtime") || status.matchStatusDescription.contains("Penalties")) {
            for (match in matches) {
                if (match.id == status.eventId && match.producer == 1
                    && match.matchStatusDescription != "Overtime" && match.matchStatusDescription != "Penalties"
                ) {
                    return true
                }
            }
        }
        return false
    }

    private fun buildMatchList() {
        WebSocketReceiver.addMatchListener(oddsListener)
        listTopScroller.start("listTop")
        matches.clear()
        groupToFirstMatch.clear()
        matchToGroup.clear()
        groupNames.clear()
        tournamentIds.clear()
        var liveGroupIndex = -1
        // The pair holds a group index and its earliest match time, and -1L marks that no non-live
        // group has been seen yet.
        val earliestGroup = Pair(-1, -1L)
        var currentEarliestGroupMsg = earliestGroup
        var matchIndex = 0
        // Each group's first match gets a pager index counted over the valid matches of all
        // groups. For example, with groups of 3 and 2 valid matches, group 0 starts at 0 and
        // group 1 starts at 3. Groups with a null match list get no entry.
        groups?.forEachIndexed { groupIndex, group ->
            group.matchVoList?.let { voList ->
                groupToFirstMatch[groupIndex] = matchIndex
                voList.forEach { match ->
                    match.marketMenuVo = MarketMenu().apply {
                        groupName = group.groupName
                        tournamentId = group.tournamentId
                        week = group.week
                        favorite = group.favorite
                    }
                    // Whether the match's market menu id is listed in SportConfig.betTypeNames
                    // decides supportSubMarket.
                    match.supportSubMarket = match.marketMenuVo.id in SportConfig.betTypeNames
                    // A blank id falls back to betradarId, which lets isExtraTimeMatch compare
                    // notice event ids against such matches.
                    if (AppUtils.isBlank(match.id)) {
                        match.id = match.betradarId
                    }
                    match.genBetId()
                    match.homeHighLightsHot = true
                    // Invalid matches are still added to matches below, but they take no page
                    // index.
                    if (match.valid) {
                        matchToGroup[matchIndex] = groupIndex
                        matchIndex++
                    }
                }
                matches.addAll(voList)
            }
            // The first group flagged live wins, and later live groups are ignored.
            if (group.liveMatchIdentifier == 1 && liveGroupIndex == -1) {
                liveGroupIndex = groupIndex
            }
            // Keeps the non-live group with the smallest earliest time, and the strict comparison
            // lets ties keep the earlier group. Example: times 500, 300, 300 pick group 1.
            if (group.liveMatchIdentifier == 0 && (currentEarliestGroupMsg.second > group.groupEarliestMatchTime || currentEarliestGroupMsg.second == -1L)) {
                currentEarliestGroupMsg = Pair(groupIndex, group.groupEarliestMatchTime)
            }
            val groupName = group.groupName
            groupNames.add(groupName)
            // E-Football groups get a fixed sport id instead of their tournamentId.
            if (!AppUtils.isBlank(groupName) && "E-Football".equals(groupName, ignoreCase = true)) {
                tournamentIds.add("sr:sport:-1")
            } else {
                tournamentIds.add(group.tournamentId)
            }
        }
        // The scroll target is the first live group, else the earliest non-live group, else group
        // 0.
        var scrollAtGroupIndex = liveGroupIndex
        if (scrollAtGroupIndex == -1) {
            scrollAtGroupIndex = if (currentEarliestGroupMsg.first == -1) 0 else currentEarliestGroupMsg.first
        }
        matchViews.clear()
        // A fresh adapter wraps the just-cleared matchViews list, which is filled below, and
        // notifyDataSetChanged at the end makes it show the new pages.
        pagerAdapter = HomeRecommendViewPagerAdapter(matchViews)
        binding?.vpMatch?.adapter = pagerAdapter
        if (matches.size > 0) {
            // The manager receives the same matchViews and matches list objects that this fragment
            // fills and clears.
            featuredOddsManager = OddsChangeManager(matchViews, matches)
            featuredOddsManager?.setMatches(matches)
        }
        // Only valid matches get a page. The tag keeps the match's index in matches, so clicks
        // resolve through matches and not through the page position.
        // Only the last valid match, the last page, gets the end margin.
        val lastValidIndex = matches.indexOfLast { it.valid }
        matches.forEachIndexed { index, match ->
            if (match.valid) {
                match.genBetId()
                val matchView = EuroCupMatchView(activity)
                matchView.bindMatch(match, index, lastValidIndex)
                matchView.tag = index
                matchView.setFeaturedOddsChangeManager(featuredOddsManager)
                matchView.setOnClickListener(matchClickListener)
                matchView.refreshMatchView()
                matchViews.add(matchView)
            }
        }
        selectMenuItem(scrollAtGroupIndex)
        // On a reload, the saved page is restored if it still exists. Otherwise the pager opens
        // the scroll target's first page, or page 0 when that group had no match list.
        if (!isFirstLoad && currentPagerPosition < matchViews.size) {
            binding?.vpMatch?.currentItem = currentPagerPosition
        } else {
            binding?.vpMatch?.currentItem = groupToFirstMatch[scrollAtGroupIndex] ?: 0
        }
        pagerAdapter?.notifyDataSetChanged()
    }

    private fun setupViews() {
        binding?.rcvMenu?.let {
            it.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            // Menu positions equal group indices because the menu items are groupNames in group
            // order.
            it.adapter = menuAdapter.setOnItemClickListener { _, position ->
                menuAdapter.selectPosition(position)
                binding?.vpMatch?.setCurrentItem(groupToFirstMatch[position] ?: 0, true)
            }
        }
        binding?.vpMatch?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A page with no mapping leaves the menu selection unchanged.
                val groupIndex = matchToGroup[position]
                if (groupIndex != null) {
                    menuAdapter.selectPosition(groupIndex)
                }
            }
        })
        binding?.reloadBtn?.setOnClickListener { v -> onReloadClick(v) }
        loadData(true) // loadData() would be BaseFragment's, which loads nothing
    }

    private fun observeViewModel() {
        // Loading hides the data, no-data and reload panels and shows only the spinner.
        viewModel.getLoadingState().launchCollect(this) {
            binding?.apply {
                groupLoading.visibility = View.VISIBLE
                groupData.visibility = View.GONE
                groupNoData.visibility = View.GONE
                groupReload.visibility = View.GONE
            }
        }
        viewModel.getEuroCupGroups().launchCollect(this) { groupList ->
            binding?.apply {
                groupLoading.visibility = View.GONE
                groupReload.visibility = View.GONE
                val hasData = groupList.isNotEmpty()
                groupData.visibility = if (hasData) View.VISIBLE else View.GONE
                groupNoData.visibility = if (hasData) View.GONE else View.VISIBLE
            }
            // An empty list shows the no-data panel but keeps the previous groups, pages and
            // mappings in memory.
            if (groupList.isNotEmpty()) {
                groups = groupList
                buildMatchList()
            }
        }
        viewModel.getErrorState().launchCollect(this) {
            binding?.apply {
                groupLoading.visibility = View.GONE
                groupData.visibility = View.GONE
                groupNoData.visibility = View.GONE
                groupReload.visibility = View.VISIBLE
            }
        }
    }

    private fun loadData(isFirstLoad: Boolean = true) {
        this.isFirstLoad = isFirstLoad
        // Captured before the request so that buildMatchList can restore them when isFirstLoad is
        // false.
        selectedMenuIndex = menuAdapter.selectedPosition
        currentPagerPosition = binding?.vpMatch?.currentItem ?: 0
        viewModel.getEuroCupData()
    }

    private fun selectMenuItem(index: Int) {
        menuAdapter.setItems(groupNames)
        // On a reload, the saved menu item is kept if it is still in range; otherwise the computed
        // scroll group is selected.
        if (!isFirstLoad && selectedMenuIndex < groupNames.size) {
            menuAdapter.selectPosition(selectedMenuIndex)
        } else {
            menuAdapter.selectPosition(index)
        }
    }

    private fun onMatchClick(view: View) {
        try {
            // The tag is an index into matches, not a page position. A tag that is not an Int, or
            // an index past the end of matches, throws, and the exception is logged instead of
            // crashing.
            val position = view.tag as Int
            val intent = Intent(activity, DetailsActivity::class.java)
            intent.putExtra("producer", matches[position].producer)
            intent.putExtra("sportId", matches[position].sportId)
            intent.putExtra("matchId", matches[position].betradarId)
            startActivity(intent)
        } catch (e: Exception) {
            AppUtils.logException(e, 200)
        }
    }

    private fun onReloadClick(view: View) {
        // Treated as a first load, so the saved menu item and page are ignored and the scroll
        // target is recomputed.
        loadData(true)
    }

    private val oddsListener = object : MatchNoticeListener {
        override fun onMatchStatus(matchStatus: MatchStatusProto.MatchStatus) {
            // A match newly entering extra time triggers a full reload instead of passing the
            // status to the manager.
            if (isExtraTimeMatch(matchStatus)) {
                loadData(false)
                return
            }
            featuredOddsManager?.onMatchStatus(matchStatus, false)
        }

        override fun onOddsChange(oddsChangeNoticeList: OddsChangeNoticeProto.OddsChangeNoticeList) {
            featuredOddsManager?.onOddsChange(oddsChangeNoticeList, false)
        }

        override fun onConnected() {
            // After the WebSocket reconnects, the helper renews its "listTop" subscription.
            listTopScroller.resubscribe()
        }

        // Bet events and best-odds notices are ignored here.
        override fun onBetEvent(betEventNoticeList: BetEventNoticeProto.BetEventNoticeList) {
        }

        override fun onBestOddsChange(bestOddsChangeNoticeList: BestOddsChangeNoticeProto.BestOddsChangeNoticeList) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHomeEuroCupBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        // Stopping the helper and removing the listener stop notices that would otherwise reach a
        // fragment with no view.
        listTopScroller.stop()
        WebSocketReceiver.removeMatchListener(oddsListener)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flows are observed before setupViews calls loadData, so the loading state and the
        // result of the first request are collected.
        observeViewModel()
        setupViews()
    }

}
