/*
 * Runs a bottom-sheet dialog where the user picks sport categories in a left list and their
 * tournaments in a right list, then reports the chosen ids through onApply. show builds the
 * request parameters and calls apiSportCategory, which loads the categories when nothing is
 * cached; apiSportCategory2 then shows the selected category's tournaments from the matches cache,
 * or loads them through sportCategory or, for row 0 when logged in, sportCategoryFavorite.
 * countries and matches are parallel lists indexed by row. Each row's selectNum counter is kept in
 * step with the select flags of its tournaments by toggleTournament and toggleAll, which also
 * mirror changes between the favorites row and the category rows. The Apply button's tag holds the
 * running count that later updates read back.
 */
package com.melnofen.android.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.melnofen.android.adapter.SportsLeague2Adapter
import com.melnofen.android.adapter.SportsLeagueAdapter
import com.melnofen.android.api.bean.Country
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.databinding.DialogSportsLeaguesBinding
import com.melnofen.android.prediction.widget.ScrollLinearLayoutManager
import com.melnofen.android.ui.activity.login.LoginActivity
import com.melnofen.android.uitls.UserSession
import com.melnofen.android.uitls.getColor
import com.melnofen.android.uitls.getString
import com.melnofen.android.uitls.showToast
import com.melnofen.androidgsavvggplay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.notification2.Logger.logDefault
import org.json.JSONObject

/**
 * Bottom sheet for selecting sports and their leagues/tournaments.
 *
 * Structure:
 * - Left column: sport categories ("sport tabs")
 * - Right column: tournaments for the selected sport
 * - Footer: Reset + Apply(n)
 *
 * The selection is propagated via [onApply], which receives:
 * - categoryIds: sport category ids of the selected tournaments
 * - tournamentIds: selected tournament ids
 * - name: human readable selection summary
 */
class SportsLeagueDialog(
    private val activity: AppCompatActivity,
    private var sid: String,
    private var country: Country?,
    private val onDismiss: () -> Unit,
    private val onApply: (categoryIds: String, tournamentIds: String, name: String) -> Unit
) {
    /**
     * Request body built by buildRequestParams in show; it stays null until show runs and is sent
     * with every API call.
     */
    private var params: JSONObject? = null

    /**
     * Inflated on first access, which happens in init when the content view is set.
     */
    private val binding: DialogSportsLeaguesBinding by lazy {
        val root = View.inflate(activity, R.layout.dialog_sports_leagues, null)
        DialogSportsLeaguesBinding.bind(root)
    }
    private val dialog: Dialog by lazy { Dialog(activity, R.style.dialog) }
    /**
     * The scope reuses the activity lifecycleScope's context, including its Job, so coroutines
     * launched here are children of that job and end with the activity's lifecycle; individual
     * requests are also cancelled through cancelJobs on dismiss.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(activity.lifecycleScope.coroutineContext) }

    // Left: sports; Right: tournaments grouped by selected sport index
    private val countries = ArrayList<Country>()
    /**
     * matches[i] holds the tournaments for countries[i]. apiSportCategory adds one empty list per
     * row so the indexes stay aligned. An empty list is treated as not loaded yet and triggers a
     * fetch.
     */
    private val matches = ArrayList<ArrayList<Country>>()

    /**
     * A tap on a sport row is routed to selectSport.
     */
    private val mAdapter: SportsLeagueAdapter by lazy {
        SportsLeagueAdapter(countries) { position -> selectSport(position) }
    }

    /**
     * The first callback receives -1 for the select-all control and a row index otherwise. The
     * second handles the favorite star, opening LoginActivity when no user is logged in.
     */
    private val league2Adapter by lazy {
        SportsLeague2Adapter(
            { pos -> if (pos == -1) toggleAll() else toggleTournament(pos) },
            { pos ->
                if (UserSession.isLoggedIn()) favoriteTournament(pos) else activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        )
    }

    /**
     * Each request kind has its own job, so starting a request cancels only the previous one of
     * the same kind.
     */
    private var categoryJob: Job? = null
    private var refreshJob: Job? = null
    private var tournamentJob: Job? = null
    private var favoritesJob: Job? = null
    private var favoriteJob: Job? = null

    init {
        // fixed 3/4 height
        dialog.setContentView(binding.root)
        dialog.window?.let { window ->
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // The sheet takes three quarters of the activity's current decor height; for example,
            // a 2000 px decor gives a 1500 px dialog.
            window.attributes.height = activity.window.decorView.height * 3 / 4
            window.attributes.gravity = Gravity.BOTTOM
            window.setWindowAnimations(R.style.BottomDialogAnim)
        }

        // In-flight requests are cancelled before the caller's onDismiss runs.
        dialog.setOnDismissListener {
            cancelJobs()
            onDismiss.invoke()
        }
        binding.closeButton.setOnClickListener { dialog.dismiss() }
        // Retrying after an error reruns the whole category load.
        binding.loadingView.setOnErrorClick { apiSportCategory() }

        // Left recycler
        binding.leaguesRecycler.also {
            val lm = ScrollLinearLayoutManager(activity, RecyclerView.VERTICAL, false)

            it.layoutManager = lm
            it.adapter = mAdapter
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // Right recycler
        binding.secondLeaguesRecycler.also {
            it.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            it.adapter = league2Adapter
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // Reset assumes matches has an entry for every row in countries, which apiSportCategory
        // sets up.
        binding.resetButton.setOnClickListener {
            // Reset all selections (sports + tournaments)
            countries.forEachIndexed { index, it ->
                it.selectNum = 0
                matches[index].forEach { item -> item.select = false }
            }
            updateApplyButton(0)
            mAdapter.notifyDataSetChanged()
            league2Adapter.notifyDataSetChanged()
        }

        binding.applyButton.setOnClickListener { applySelection() }
        // The starting Apply count comes from the num of the previously applied selection passed
        // in as country.
        updateApplyButton(country?.num ?: 0)
    }

    /**
     * Hides the content and clears the right list while loading. When countries and matches are
     * already filled, it skips the network, shows the cached rows and goes straight to
     * apiSportCategory2. A null response leaves the loading view in showLoading.
     */
    fun apiSportCategory() {
        categoryJob?.cancel()
        categoryJob = scope.launch {
            binding.emptyLayout.visibility = View.GONE
            binding.frameLayout.visibility = View.GONE
            binding.resetButton.visibility = View.GONE
            binding.applyButton.visibility = View.GONE
            league2Adapter.setCountries(ArrayList())
            binding.loadingView.showProgress()
            val data = if (matches.isEmpty() || countries.isEmpty()) {
                HomeApi.sportCategoryList(params) ?: run {
                    binding.loadingView.showLoading()
                    return@launch
                }
            } else {
                binding.frameLayout.visibility = View.VISIBLE
                binding.resetButton.visibility = View.VISIBLE
                binding.applyButton.visibility = View.VISIBLE
                mAdapter.notifyDataSetChanged()
                apiSportCategory2()
                return@launch
            }
            // When logged in, a "My favorite" row is inserted at index 0, so category rows start
            // at 1. In that case an empty response still continues with only that row. Logged out,
            // an empty response shows a message instead.
            if (UserSession.isLoggedIn()) {
                countries.add(Country().apply {
                    name = getString(R.string.my_favorite)
                })
            } else if (data.isEmpty()) {
                binding.loadingView.showErrorMessage("No matches available currently.", 0)
                return@launch
            }
            // Pre-selects categories whose betradarId appears in the comma-separated
            // country.sportCategoryId. If exactly one category matches and the prior selection is
            // named "All Matches", that category gets select = true and selectNum = num. Otherwise
            // each matching category gets selectNum = 1.
            val list = data.filter { isInCategoryIds(it.betradarId) }

            if (list.size == 1 && "All Matches" == country?.name) {
                list[0].apply {
                    select = true
                    selectNum = num
                }
            } else {
                list.forEach { it.selectNum = 1 }
            }
            countries.addAll(data)
            // Adds one empty tournament list per row, including the favorites row, keeping matches
            // the same size as countries.
            matches.addAll(countries.map { ArrayList() })
            binding.frameLayout.visibility = View.VISIBLE
            binding.resetButton.visibility = View.VISIBLE
            binding.applyButton.visibility = View.VISIBLE
            mAdapter.notifyDataSetChanged()
            apiSportCategory2()
        }
    }

    /**
     * Serves the selected row from cache when its list is non-empty. Otherwise it clears the right
     * list and fetches: favorites for row 0 when logged in, or the tournament list for any other
     * row.
     */
    fun apiSportCategory2() {
        binding.emptyLayout.visibility = View.GONE
        refreshJob?.cancel()
        refreshJob = scope.launch {
            val pos = mAdapter.getSelectedPosition()
            if (matches.size > pos && matches[pos].size > 0) {
                showTournaments()
                return@launch
            }
            // Clear right list while loading new sport tournaments
            league2Adapter.setCountries(ArrayList())
            binding.loadingView.showProgress()
            if (pos == 0 && UserSession.isLoggedIn())
                sportCategoryFavorite(null)
            else
                sportCategory(pos)
        }
    }

    fun applySelection() {
        val ids = HashSet<String>()
        val betradarIds = ArrayList<String>()
        var name = ""
        // When logged in, index 0 is skipped here and read last. The name is the first selected tournament's name,
        // and becomes "Leagues" once a second one is found, e.g. picking A gives "A", picking A
        // and B gives "Leagues".
        for (i in (if (UserSession.isLoggedIn()) 1 else 0) until matches.size) {
            val datas = matches[i].filter { it.select }
            datas.forEach { item ->
                name = if (name.isEmpty()) item.name else
                    "Leagues"
                ids.add(item.sportCategoryId)
                betradarIds.add(item.betradarId)
            }
        }
        // Favorites that were not already collected from a category list are added, deduplicated
        // by betradarId, so a tournament selected in both places is reported once. Category ids go
        // into a HashSet, so two tournaments in category 5 give "5". When logged out, the loop has
        // already covered index 0, so this step adds nothing.
        val datas = matches[0].filter { it.select && !betradarIds.contains(it.betradarId) }
        datas.forEach { item ->
            ids.add(item.sportCategoryId)
            betradarIds.add(item.betradarId)
        }
        onApply.invoke(
            ids.joinToString(","),
            betradarIds.joinToString(","),
            name
        )
        dialog.dismiss()
    }

    /**
     * Cancels every request and clears the references. Runs on dismiss and from reset.
     */
    fun cancelJobs() {
        refreshJob?.cancel()
        refreshJob = null
        tournamentJob?.cancel()
        tournamentJob = null
        categoryJob?.cancel()
        categoryJob = null
        favoritesJob?.cancel()
        favoritesJob = null
        favoriteJob?.cancel()
        favoriteJob = null
    }

    /**
     * Sends 1 to add a favorite and 0 to remove it, based on the flag before the call. The toast
     * is chosen from that same pre-call flag.
     */
    fun favoriteTournament(pos: Int) {
        favoriteJob?.cancel()
        favoriteJob = scope.launch {
            // The item is looked up from whichever row is selected when the coroutine starts.
            val item = matches[mAdapter.getSelectedPosition()][pos]
            if (HomeApi.favoriteTournament(
                    if (!item.favorite) 1 else 0,
                    item.sportCategoryId,
                    item.betradarId
                )
            ) {
                activity.run {
                    if (item.favorite) {
                        showToast(R.string.collect_cancel)
                    } else {
                        showToast(R.string.collect_successful)
                    }
                }
                // Keep the favorite flag in sync across sports
                if (mAdapter.getSelectedPosition() == 0) {
                    for (i in 1 until matches.size) {
                        matches[i].firstOrNull { item.sportCategoryId == it.sportCategoryId && item.betradarId == it.betradarId }?.apply {
                            favorite = false
                        }
                    }
                    if (item.select) countries[0].selectNum--
                    matches[0].remove(item)
                    countries[0].num--
                    mAdapter.notifyItemChanged(0)
                    showTournaments()
                } else {
                    // On a category row the flag is flipped locally and the favorites list is
                    // reloaded. The item is passed along so its selection state carries into the
                    // rebuilt list.
                    item.favorite = !item.favorite
                    league2Adapter.refreshItem(pos)
                    sportCategoryFavorite(item)
                }
            }
        }
    }

    /**
     * Marks the row, scrolls it into view and shows its tournaments, from cache or the network.
     */
    fun selectSport(position: Int) {
        mAdapter.setSelectedPosition(position)
        binding.leaguesRecycler.smoothScrollToPosition(position)
        apiSportCategory2()
    }

    /**
     * Flips one tournament, moves its row's selectNum by one and moves the Apply count by the
     * tournament's num. For example, with a tag of 4, selecting a tournament with num 3 gives
     * "Apply (7)".
     */
    fun toggleTournament(pos: Int) {
        val dateMatch = matches[mAdapter.getSelectedPosition()][pos]
        dateMatch.select = !dateMatch.select
        countries[mAdapter.getSelectedPosition()].apply {
            selectNum += if (dateMatch.select) 1 else -1
        }
        mAdapter.notifyItemChanged(mAdapter.getSelectedPosition())
        league2Adapter.refreshItem(pos)
        val count = binding.applyButton.tag?.toString()?.toIntOrNull() ?: 0
        updateApplyButton(count + if (dateMatch.select) dateMatch.num else -dateMatch.num)
        if (!UserSession.isLoggedIn()) return
        // Keep "My favorites" (index 0) selection state in sync
        if (mAdapter.getSelectedPosition() == 0) {
            // Category rows store the category id in betradarId, so the owning row is the one
            // whose betradarId equals the tournament's sportCategoryId.
            val countIndex =
                countries.indexOfFirst { item -> item.betradarId == dateMatch.sportCategoryId }
            if (countIndex > -1) {
                matches[countIndex].firstOrNull { item -> item.betradarId == dateMatch.betradarId }?.apply {
                    select = dateMatch.select
                }
                countries[countIndex].selectNum += if (dateMatch.select) 1 else -1
                mAdapter.notifyItemChanged(countIndex)
            }
        } else {
            // From a category row, the same tournament in the favorites list is matched by both
            // ids and mirrored there.
            matches[0].firstOrNull { dateMatch.sportCategoryId == it.sportCategoryId && dateMatch.betradarId == it.betradarId }
                ?.let {
                    it.select = dateMatch.select
                    countries[0].selectNum += if (dateMatch.select) 1 else -1
                    mAdapter.notifyItemChanged(0)
                }
        }
    }

    /**
     * Selects all tournaments in the row unless all are already selected, in which case it clears
     * them all.
     */
    fun toggleAll() {
        val datas = matches[mAdapter.getSelectedPosition()]
        val size = datas.filter { it.select }.size
        val betCount = datas.filter { it.select }.sumOf { it.num }
        // Apply count = old count + sum of all nums when selecting, minus the nums that were
        // already selected. For example, with nums 2, 4 and 5, only the 4 selected and a tag of 4,
        // the count becomes 4 + 11 - 4 = 11. Clearing a fully selected row from 11 gives 11 - 11 =
        // 0.
        var relaCount = betCount
        // Snapshot of the flags before the change, so mirrored rows adjust selectNum only for
        // items whose state actually flipped.
        val wasSelected = datas.map { it.select }
        datas.forEach {
            it.select = size != datas.size
        }
        var sum = 0
        datas.forEach {
            sum += it.num
        }
        // The row counter is set outright to the row size or 0, rather than adjusted step by step.
        countries[mAdapter.getSelectedPosition()].selectNum = if (size != datas.size) datas.size else 0
        mAdapter.notifyItemChanged(mAdapter.getSelectedPosition())
        league2Adapter.notifyDataSetChanged()
        val count = binding.applyButton.tag?.toString()?.toIntOrNull() ?: 0
        updateApplyButton((if (size != datas.size) count + sum else count) - relaCount)
        if (!UserSession.isLoggedIn()) return
        if (mAdapter.getSelectedPosition() == 0) {
            datas.forEachIndexed { index, dataItem ->
                val countIndex =
                    countries.indexOfFirst { item -> dataItem.sportCategoryId == item.betradarId }
                if (countIndex > -1) {
                    matches[countIndex].firstOrNull { dataItem.betradarId == it.betradarId }?.apply {
                        select = dataItem.select
                    }
                    if (wasSelected[index] != dataItem.select)
                        countries[countIndex].selectNum += if (dataItem.select) 1 else -1
                    mAdapter.notifyItemChanged(countIndex)
                }
            }
        } else {
            datas.forEachIndexed { index, dateMatch ->
                matches[0].firstOrNull { dateMatch.sportCategoryId == it.sportCategoryId && dateMatch.betradarId == it.betradarId }
                    ?.let {
                        it.select = dateMatch.select
                        if (wasSelected[index] != dateMatch.select)
                            countries[0].selectNum += if (dateMatch.select) 1 else -1
                        mAdapter.notifyItemChanged(0)
                    }
            }
        }
    }

    /**
     * The tag stores the count that toggleTournament and toggleAll read back. For example, 0 shows
     * "Apply" and 7 shows "Apply (7)". Reset is enabled and highlighted only while the count is
     * above 0.
     */
    fun updateApplyButton(num: Int) {
        val str = if (num > 0) " ($num)" else ""
        binding.applyButton.text = "Apply$str"
        binding.applyButton.tag = num
        if (num > 0) {
            binding.resetButton.setBackgroundResource(R.drawable.bg_c10a310_live_left_r)
            binding.resetButton.setTextColor(getColor(R.color.base_font_color_10A310))
            binding.resetButton.isEnabled = true
        } else {
            binding.resetButton.setBackgroundResource(R.drawable.bg_ce6e7eb_left_r)
            binding.resetButton.setTextColor(getColor(R.color.color_E6E7EB))
            binding.resetButton.isEnabled = false
        }
    }

    /**
     * An empty favorites row for a logged-in user shows the empty layout. Any other empty row
     * stays in the loading state. The adapter receives the cached list itself.
     */
    fun showTournaments() {
        val pos = mAdapter.getSelectedPosition()
        val myMatches = matches[pos]
        if (myMatches.isEmpty()) {
            if (pos == 0 && UserSession.isLoggedIn()) {
                binding.loadingView.hide()
                binding.emptyLayout.visibility = View.VISIBLE
            } else
                binding.loadingView.showLoading()
        } else {
            binding.loadingView.hide()
        }
        league2Adapter.setCountries(myMatches)
    }

    /**
     * Because optString returns an empty string for missing keys, the ?: defaults apply only when
     * params is null. producer and position use getInt, which throws a JSONException if params is
     * non-null but lacks them.
     */
    fun buildRequestParams(params: JSONObject?) = JSONObject().apply {
        put("sportId", sid)
        put("groupIndex", params?.optString("groupIndex") ?: 0)
        put("producer", params?.getInt("producer") ?: 3)
        put("position", params?.getInt("position") ?: 17)
        put("beginTime", params?.optString("beginTime") ?: "")
        put("endTime", params?.optString("endTime") ?: "")
        put("maxOdds", params?.optString("maxOdds") ?: "")
        put("minOdds", params?.optString("minOdds") ?: "")
        put("excludedCategoryIds", params?.optString("excludedCategoryIds") ?: "")
    }

    /**
     * Clears the cached rows and the selection, so the next show fetches everything again.
     */
    fun reset() {
        country = null
        matches.clear()
        countries.clear()
        mAdapter.setSelectedPosition(0)
        cancelJobs()
        updateApplyButton(0)
    }

    /**
     * Nothing happens for an unchanged id. A new id drops all cached data.
     */
    fun setSportId(sid: String) {
        if (this.sid == sid) return
        this.sid = sid
        reset()
    }

    /**
     * The parameters are rebuilt on every show, and the load starts before the dialog appears.
     */
    fun show(params: JSONObject?) {
        this.params = buildRequestParams(params)
        apiSportCategory()
        dialog.show()
    }

    /**
     * A missing row index, a null response or an empty response leaves matches[pos] unchanged, and
     * showTournaments then shows the loading state.
     */
    fun sportCategory(pos: Int) {
        tournamentJob?.cancel()
        tournamentJob = scope.launch {
            logDefault("countries:${countries.size} , $pos")
            val lists = if (countries.size > pos) HomeApi.tournamentList(countries[pos].betradarId, params) else null
            // A tournament starts selected if it is selected in the loaded favorites list (logged
            // in only) or its id is in the comma-separated country.betradarId.
            lists?.takeIf { it.isNotEmpty() }?.let { list ->
                if (matches[0].isNotEmpty() && UserSession.isLoggedIn()) {
                    list.forEach { item ->
                        item.select = matches[0].firstOrNull { item.betradarId == it.betradarId && it.select } != null || isInCountryIds(item.betradarId)
                    }
                } else {
                    list.forEach { item -> item.select = isInCountryIds(item.betradarId) }
                }
                matches[pos].clear()
                matches[pos].addAll(list)
            }
            showTournaments()
        }
    }

    /**
     * Rebuilds the favorites row from the API and recounts its selectNum.
     */
    fun sportCategoryFavorite(c: Country?) {
        favoritesJob?.cancel()
        favoritesJob = scope.launch {
            HomeApi.sportCategoryFavorite(params)?.let {
                val cs = ArrayList<Country>()
                var selectNum = 0
                it.forEach { matchItem ->
                    val country = Country().apply {
                        name = matchItem.tournamentName
                        betradarId = matchItem.tournamentId
                        sportCategoryId = matchItem.sportCategoryId
                        tournamentWeight = matchItem.tournamentWeight
                        favorite = matchItem.isFavorite
                    }
                    // Selection priority: the passed item's own state for that same tournament,
                    // then the state of the previous favorites entry, then the preselection from
                    // country ids.
                    if (c != null && c.sportCategoryId == country.sportCategoryId && c.betradarId == country.betradarId) {
                        country.select = c.select
                    } else {
                        if (matches[0].size > 0) {
                            country.select = matches[0].firstOrNull { country.sportCategoryId == it.sportCategoryId && country.betradarId == it.betradarId }?.select
                                ?: false
                        }
                    }
                    selectNum += if (country.select) 1 else 0
                    country.num = matchItem.num
                    if (!country.select) {
                        if (isInCountryIds(country.betradarId)) {
                            country.select = true
                            selectNum++
                        }
                    }
                    cs.add(country)
                }
                matches[0].clear()
                matches[0].addAll(cs)
                // The favorites row num becomes the number of favorite tournaments, not the sum of
                // their match counts.
                countries[0].num = cs.size
                countries[0].selectNum = selectNum
                mAdapter.notifyItemChanged(0)
            }
            // A null response changes nothing, and the list is shown only if the favorites row is
            // still selected.
            if (mAdapter.getSelectedPosition() == 0)
                showTournaments()
        }
    }

    /**
     * Exact match against the comma-separated list, so "12,34" contains "34" but not "3". A null
     * country gives false.
     */
    fun isInCountryIds(betradarId: String): Boolean {
        return country?.betradarId?.split(",")?.contains(betradarId) == true
    }

    /**
     * Same comma-split exact match, applied to the category ids of the previously applied
     * selection.
     */
    fun isInCategoryIds(sportId: String): Boolean {
        return country?.sportCategoryId?.split(",")?.contains(sportId) == true
    }
}
