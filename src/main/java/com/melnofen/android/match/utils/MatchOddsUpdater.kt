/*
 * Keeps list rows that show live match data in step with pushed updates. It records which
 * countdown TextView and which odds row View currently show each match id, applies odds-change
 * notices and match-status pushes to the Match objects, and redraws the bound views on the UI
 * thread. applyOddsChanges writes the new odds and an up/down flag into the matching Outcome and
 * stamps the time in oddsTimestamps. Each tickCountdowns call advances every match clock by one
 * second, expires those flags after five seconds and refreshes the bound countdown views. Redraws
 * reach only views bound beforehand, and only when the view's context is an AppCompatActivity.
 */
package com.melnofen.android.match.utils

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import com.alibaba.fastjson.JSON

import com.melnofen.android.api.bean.EventClock
import com.melnofen.android.api.bean.Match
import com.melnofen.android.api.bean.Outcome
import com.melnofen.android.protobuf.MatchStatusProto
import com.melnofen.android.protobuf.OddsChangeNoticeProto
import com.melnofen.android.uitls.MelnofenUtils
import com.melnofen.android.uitls.getString
import com.melnofen.android.uitls.log
import com.melnofen.androidgsavvggplay.R

import app.sport.SportConfig

import jalvedor.JalveDorManager

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException

class MatchOddsUpdater {
    /**
     * Maps each bound countdown TextView to the match id it shows; bindCountdownView keeps at most
     * one view per id, so a lookup by id finds a single view.
     */
    val countdownViews by lazy {
        HashMap<TextView, String>()
    }

    /**
     * Maps each bound odds row View to its match id, with the same one-view-per-id rule enforced
     * by bindOddsView.
     */
    val oddsViews by lazy {
        HashMap<View, String>()
    }

    /**
     * Countdown drawing and odds drawing use separate monitors, so the two kinds of redraw don't
     * wait on each other.
     */
    private val countdownLock = Any()
    private val outcomesLock = Any()

    /**
     * Keyed by bet key, this holds the direction of the last odds move (1 up, 2 down) and the
     * wall-clock millis it happened; tickCountdowns reads it to clear the mark five seconds later.
     */
    val oddsTimestamps by lazy {
        HashMap<String, Pair<Int, Long>>()
    }

    /**
     * Drops any other view already tied to this id before binding, so each id has one countdown
     * view; filter builds a separate map first, so the removals don't modify the map being
     * iterated.
     */
    fun bindCountdownView(view: TextView, id: String) {
        countdownViews.filter { id == it.value }
            .forEach { countdownViews.remove(it.key) }
        countdownViews[view] = id
    }

    /**
     * Same one-view-per-id rule as bindCountdownView, applied to odds rows.
     */
    fun bindOddsView(view: View, id: String) {
        oddsViews.filter { id == it.value }.forEach { oddsViews.remove(it.key) }
        oddsViews[view] = id
    }

    fun unbindOddsView(view: View) {
        oddsViews.remove(view)
    }

    fun unbindCountdownView(view: TextView) {
        countdownViews.remove(view)
    }

    /**
     * When countdown is null, the view bound to match.id is looked up, and a view whose context is
     * null is unbound instead of drawn. Drawing is posted to the activity's UI thread, and nothing
     * happens when the context isn't an AppCompatActivity.
     */
    fun refreshCountdown(countdown: TextView?, match: Match) {
        var countdownTextView = countdown
        if (countdown == null) {
            for (countdownEntry in countdownViews) {
                if (countdownEntry.value == match.id) {
                    countdownTextView = countdownEntry.key
                }
            }
        }
        if (countdownTextView == null) {
            return
        }
        if (countdownTextView.context == null) {
            countdownViews.remove(countdownTextView)
            return
        }
        val activity = if (countdownTextView.context is AppCompatActivity) {
            countdownTextView.context as? AppCompatActivity
        } else {
            null
        }
        activity?.runOnUiThread {
            // The view is passed wrapped in a Ref.ObjectRef, and updateCountdownView reads it
            // through element.
            updateCountdownView(this, match, Ref.ObjectRef<TextView?>().apply {
                element = countdownTextView
            })
        }
    }

    /**
     * Finds the view bound to changedMatch.id (the map holds at most one), unbinds it if its
     * context is gone, and otherwise redraws it.
     */
    fun refreshOddsViews(changedMatch: Match) {
        var targetOddsView: View? = null
        for (oddsview in oddsViews) {
            if (oddsview.value == changedMatch.id) {
                targetOddsView = oddsview.key
            }
        }
        if (targetOddsView == null) {
            return
        }
        if (targetOddsView.context == null) {
            oddsViews.remove(targetOddsView)
            return
        }
        updateOddsViews(targetOddsView, changedMatch)
    }

    /**
     * With a null view the context is null, so no activity is found and the posted block, with its
     * non-null assertion, does not run.
     */
    fun updateOddsViews(oddsView: View?, match: Match) {
        log("setOutcomes:${oddsView?.hashCode() ?: 0}  ${match.id}")
        val context = oddsView?.context
        val activity = if (context is AppCompatActivity) context else null
        activity?.runOnUiThread {
            updateOutcomeViews(this, oddsView!!, match)
        }
    }

    /**
     * Draws one match's clock under countdownLock. Non-live matches are hidden. sr:sport:2 shows
     * remainingTimeInPeriod and hides it at zero. sr:sport:1 shows the minute with a blinking
     * apostrophe and optional stoppage time. Other sports show eventTime unchanged. Exceptions are
     * caught and logged.
     */
    private fun updateCountdownView(
        matchOddsUpdater: MatchOddsUpdater,
        match: Match,
        bindView: Ref.ObjectRef<TextView?>,
    ) {
        try {
            synchronized(matchOddsUpdater.countdownLock) {
                if ("live" != match.matchStatus) {
                    bindView.element?.visibility = View.GONE
                    return
                }
                // Example: a remainingTimeInPeriod of '0:00' or '00:00' hides the view, while
                // '4:59' is shown as the text.
                if ("sr:sport:2" == match.sportId) {
                    val eventClockStr =
                        if (match.eventClock != null && !MelnofenUtils.isBlank(match.eventClock.remainingTimeInPeriod)) {
                            if (match.eventClock.remainingTimeInPeriod == "0:00" || match.eventClock.remainingTimeInPeriod == "00:00") {
                                bindView.element?.visibility = View.GONE
                                return
                            }
                            bindView.element?.visibility = View.VISIBLE
                            match.eventClock.remainingTimeInPeriod
                        } else {
                            bindView.element?.visibility = View.GONE
                            return
                        }
                    bindView.element?.text = eventClockStr
                } else {
                    val eventClockStr =
                        if (match.eventClock != null && !MelnofenUtils.isBlank(match.eventClock.eventTime)) {
                            bindView.element?.visibility = View.VISIBLE
                            if ("sr:sport:1" == match.sportId) {
                                // Only the part before the first ':' is shown, so an eventTime of
                                // '23:41' gives '23' followed by the apostrophe.
                                val minStr = match.eventClock.eventTime.split(":")
                                // isAccordingSecond grows by one per tickCountdowns call, so the
                                // apostrophe alternates between #FF4C4C on even ticks and #FFFFFF
                                // on odd ones.
                                val minuteHtml =
                                    if (match.isAccordingSecond % 2 == 0L) {
                                        "${minStr[0]}${
                                            MelnofenUtils.wrapFontColor(
                                                "'",
                                                "#FF4C4C"
                                            )
                                        }"
                                    } else {
                                        "${minStr[0]}${
                                            MelnofenUtils.wrapFontColor(
                                                "'",
                                                "#FFFFFF"
                                            )
                                        }"
                                    }
                                if (!MelnofenUtils.isBlank(match.eventClock.stoppageTimeAnnounced)) {
                                    // A stoppage time like '3:00' is cut to '3', and a value
                                    // without ':' is used whole; both strings go into the
                                    // stoppage_time format, which is then parsed as HTML so the
                                    // coloured apostrophe renders.
                                    val time =
                                        if (match.eventClock.stoppageTimeAnnounced.contains(":")) match.eventClock.stoppageTimeAnnounced.split(
                                            ":"
                                        )[0] else match.eventClock.stoppageTimeAnnounced
                                    bindView.element?.text =
                                        HtmlCompat.fromHtml(
                                            String.format(
                                                getString(R.string.stoppage_time),
                                                minuteHtml,
                                                time
                                            ),
                                            HtmlCompat.FROM_HTML_MODE_LEGACY
                                        )
                                } else {
                                    bindView.element?.text = HtmlCompat.fromHtml(minuteHtml, HtmlCompat.FROM_HTML_MODE_LEGACY)
                                }
                                // Returns here because the text is already set; the shared setter
                                // below serves only the other sports.
                                return
                            } else {
                                match.eventClock.eventTime
                            }
                        } else {
                            // A missing clock or a blank eventTime clears the text and hides the
                            // view.
                            bindView.element?.text = ""
                            bindView.element?.visibility = View.GONE
                            return
                        }
                    bindView.element?.text = eventClockStr
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            log("setCountdownException:$e")
        }
    }

    /**
     * Fills the three odds slots (left, middle, right) of one row from the chosen market of the
     * first market group, under outcomesLock. Each slot has a container, an odds TextView, a lock
     * icon and an up/down arrow, all looked up by id inside oddsView. Exceptions are caught and
     * logged.
     */
    private fun updateOutcomeViews(
        matchOddsUpdater: MatchOddsUpdater,
        oddsView: View,
        match: Match,
    ) {
        try {
            synchronized(matchOddsUpdater.outcomesLock) {
                log("setOutcomes:synchronized ${oddsView.hashCode()}  ${match.id}")
                val matchOutcomes = ArrayList<Outcome>()
                var marketId = ""
                var dataIndex = 0
                // With sub-markets, marketList[0].defaultIndex picks the market when it is below
                // markets.size; a negative value passes that test and is reset to 0 in the Match
                // itself. Otherwise market 0 is used.
                if (match.supportSubMarket && (match.marketList[0].markets.size > match.marketList[0].defaultIndex)) {
                    if (match.marketList[0].defaultIndex < 0) {
                        match.marketList[0].defaultIndex = 0
                    }
                    dataIndex = match.marketList[0].defaultIndex
                }
                if (match.marketList[0].markets[dataIndex] != null) {
                    matchOutcomes.addAll(match.marketList[0].markets[dataIndex].outcomes)
                    marketId = match.marketList[0].markets[dataIndex].id
                }
                val oddsContainerIds = mutableListOf(
                    oddsView.findViewById<View>(R.id.listview_match_odds_container_left),
                    oddsView.findViewById<View>(R.id.listview_match_odds_container_middle),
                    oddsView.findViewById<View>(R.id.listview_match_odds_container_right)
                )
                val matchOddsIds = mutableListOf(
                    oddsView.findViewById<TextView>(R.id.listview_odds_left),
                    oddsView.findViewById<TextView>(R.id.listview_odds_middle),
                    oddsView.findViewById<TextView>(R.id.listview_odds_right)
                )
                val oddsLockIds = mutableListOf(
                    oddsView.findViewById<View>(R.id.listview_odds_left_lock),
                    oddsView.findViewById<View>(R.id.listview_odds_middle_lock),
                    oddsView.findViewById<View>(R.id.listview_odds_right_lock)
                )
                val oddsUdIds = mutableListOf(
                    oddsView.findViewById<View>(R.id.listview_odds_left_anchor),
                    oddsView.findViewById<View>(R.id.listview_odds_middle_anchor),
                    oddsView.findViewById<View>(R.id.listview_odds_right_anchor)
                )
                val outcomeSize = matchOutcomes.size
                log("setOutcomes:outcomeSize ${oddsView.hashCode()}  ${match.id}  $outcomeSize  ${match.marketMenuVo?.outcomeMenus?.size}")
                // The middle slot is shown for three outcomes and hidden for two; any other count
                // falls back to the market menu to size the row.
                when {
                    outcomeSize == 3 -> oddsContainerIds[1].visibility = View.VISIBLE
                    outcomeSize == 2 -> oddsContainerIds[1].visibility = View.GONE
                    match.marketMenuVo != null && match.marketMenuVo.outcomeMenus != null -> {
                        val outcomeMenuVos = match.marketMenuVo.outcomeMenus
                        if (outcomeMenuVos.size == 2) {
                            oddsContainerIds[1].visibility = View.GONE
                        } else if (outcomeMenuVos.size == 3) {
                            // With three menu entries, the middle slot is still hidden for market
                            // id '18', or when any of the three menu ids has a non-blank name in
                            // SportConfig.betTypeNames.
                            if (!MelnofenUtils.isBlank(marketId) && "18" == marketId) {
                                oddsContainerIds[1].visibility = View.GONE
                            } else {
                                oddsContainerIds[1].visibility = View.VISIBLE
                            }
                            for (i in 0..2) {
                                val betId = outcomeMenuVos[i].id
                                if (!MelnofenUtils.isBlank(SportConfig.betTypeNames[betId])) {
                                    oddsContainerIds[1].visibility = View.GONE
                                }
                            }
                        }
                        // No outcomes loaded yet: show every slot as locked
                        for (i in 0..2) {
                            oddsContainerIds[i].alpha = 1.0f
                            oddsContainerIds[i].isEnabled = false
                            matchOddsIds[i].isEnabled = false
                            matchOddsIds[i].text = ""
                            oddsUdIds[i].visibility = View.INVISIBLE
                            oddsLockIds[i].visibility = View.VISIBLE
                            oddsContainerIds[i].setBackgroundResource(R.drawable.match_odds_disable_sharp)
                        }
                    }
                }
                // Outcome i is drawn into slot viewPosition, so for two outcomes i=0 goes to slot
                // 0 and i=1 to slot 2, leaving the hidden middle untouched. isSelected says
                // whether JalveDorManager already holds this bet and picks the selected
                // backgrounds and white arrows.
                for (i in 0..matchOutcomes.size - 1) {
                    // With two outcomes the second one goes to the right slot
                    val viewPosition = if (outcomeSize == 2 && i == 1) 2 else i
                    val isSelected = JalveDorManager.containsBet(matchOutcomes[i].betId)
                    // A slot is enabled only when both the outcome and the whole match are active;
                    // otherwise it is drawn locked with empty text.
                    if (matchOutcomes[i].active && match.active) {
                        oddsContainerIds[viewPosition].isEnabled = true
                        matchOddsIds[viewPosition].isEnabled = true
                        matchOddsIds[viewPosition].text =
                            MelnofenUtils.formatOddsValue(matchOutcomes[i].odds)
                        oddsLockIds[viewPosition].visibility = View.INVISIBLE
                        matchOddsIds[viewPosition].isSelected = isSelected
                        val oddsUpDowm = matchOutcomes[i].oddsUpDowm
                        // oddsUpDowm is 1 after a rise and 2 after a fall, both set by
                        // applyOddsChanges, and 0 once tickCountdowns expires it.
                        if (oddsUpDowm > 0) {
                            oddsUdIds[viewPosition].visibility = View.VISIBLE
                            // isAnimStar marks that the highlight was already started for this
                            // change, so a later redraw only points the existing animator at the
                            // current container instead of restarting it; applyOddsChanges resets
                            // the flag on each new move.
                            if (matchOutcomes[i].isAnimStar) {
                                matchOutcomes[i].colorChanger?.setTargetView(
                                    oddsContainerIds[viewPosition],
                                    isSelected
                                )
                            } else {
                                matchOutcomes[i].isAnimStar = true
                                if (matchOutcomes[i].colorChanger == null) {
                                    matchOutcomes[i].colorChanger = OddsSelectionAnimator()
                                }
                                matchOutcomes[i].colorChanger?.startHighlightAnimation(
                                    oddsContainerIds[viewPosition],
                                    isSelected,
                                    oddsUpDowm
                                )
                            }
                            // Any value other than 1 reaching here gets the down icon; selected
                            // slots use the white variants.
                            val oddsUpDown = if (oddsUpDowm == 1) {
                                if (isSelected) R.drawable.icon_odds_up_white else R.drawable.icon_odds_up
                            } else {
                                if (isSelected) R.drawable.icon_odds_down_white else R.drawable.icon_odds_down
                            }
                            oddsUdIds[viewPosition].setBackgroundResource(oddsUpDown)
                        } else {
                            // With no pending change, the animator is detached from the view and
                            // the background reflects only whether the bet is selected.
                            matchOutcomes[i].colorChanger?.setTargetView(null, isSelected)
                            oddsContainerIds[viewPosition].alpha = 1.0f
                            if (isSelected) oddsContainerIds[viewPosition].setBackgroundResource(R.drawable.match_odds_selected_sharp) else oddsContainerIds[viewPosition].setBackgroundResource(
                                R.drawable.bg_match_unselect
                            )
                            oddsUdIds[viewPosition].visibility = View.INVISIBLE
                        }
                        log("setOutcomes: viewPosition:$viewPosition")
                    } else {
                        oddsContainerIds[viewPosition].alpha = 1.0f
                        matchOutcomes[i].colorChanger?.setTargetView(null, isSelected)
                        oddsContainerIds[viewPosition].isEnabled = false
                        matchOddsIds[viewPosition].isEnabled = false
                        matchOddsIds[viewPosition].text = ""
                        oddsUdIds[viewPosition].visibility = View.INVISIBLE
                        oddsLockIds[viewPosition].visibility = View.VISIBLE
                        oddsContainerIds[viewPosition].setBackgroundResource(R.drawable.match_odds_disable_sharp)
                        log("setOutcomes: changeView:$viewPosition")
                    }
                    // The tags carry the match id and the outcome index i rather than the slot, so
                    // with two outcomes the right container holds index 1.
                    oddsContainerIds[viewPosition].setTag(R.id.tag_match_id, match.id)
                    oddsContainerIds[viewPosition].setTag(R.id.tag_odds_index, i)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            log("setOutcomes: setCountdownException:$e")
        }
    }

    /**
     * Unbinds every view but leaves oddsTimestamps in place, so pending up/down marks still expire
     * through tickCountdowns.
     */
    fun clearAll() {
        countdownViews.clear()
        oddsViews.clear()
    }

    /**
     * Applies pushed odds in place to the matching Outcome objects in matches. Each notice becomes
     * a bet key through JalveDorManager.makeBetKey and is located by findOutcomeByBetId; notices
     * with no matching outcome are skipped. With isTimerTask true the data is updated but no view
     * is redrawn.
     */
    fun applyOddsChanges(
        matches: ArrayList<Match>?,
        oddsChangeNoticeList: OddsChangeNoticeProto.OddsChangeNoticeList,
        isTimerTask: Boolean,
    ) {
        if (matches.isNullOrEmpty()) {
            return
        }
        val list = oddsChangeNoticeList.listList
        for (oddsChangeNotice in list) {
            val betId = JalveDorManager.makeBetKey(
                oddsChangeNotice.producer.toString(),
                oddsChangeNotice.eventId,
                oddsChangeNotice.marketId.toString(),
                oddsChangeNotice.specifiers,
                oddsChangeNotice.id
            )
            findOutcomeByBetId(betId, matches)?.apply {
                second.apply {
                    // Example: stored odds of 1.85 and a notice of 1.70 mark a fall (2), while
                    // 1.90 marks a rise (1); equal odds leave the flag, the timestamp and
                    // isAnimStar unchanged.
                    if (odds > oddsChangeNotice.odds) { // 下降
                        oddsTimestamps[betId] = 2 to System.currentTimeMillis()
                        oddsUpDowm = 2
                        isAnimStar = false
                    } else if (odds < oddsChangeNotice.odds) { // 上升
                        oddsTimestamps[betId] = 1 to System.currentTimeMillis()
                        oddsUpDowm = 1
                        isAnimStar = false
                    }
                    log("addoddsUpDowm:${this.betId} , $isAnimStar")
                    // The new odds and active state are written whether or not the value moved,
                    // and the odds are passed on to JalveDorManager under the same key.
                    odds = oddsChangeNotice.odds.toFloat()
                    active = oddsChangeNotice.active
                    JalveDorManager.updateOdds(betId, this.odds)
                }
                if (!isTimerTask) {
                    // first.second is the Match that owns the outcome.
                    refreshOddsViews(first.second)
                }
            }
        }
    }

    /**
     * Each call expires odds marks, advances every match clock by one second and redraws the bound
     * countdowns. With isTimerTask true, marks are not expired and nothing is redrawn, but clocks
     * and isAccordingSecond still advance.
     */
    fun tickCountdowns(matches: ArrayList<Match>?, isTimerTask: Boolean) {
        matches?.let {
            for (match in matches) {
                val marketList = match.marketList
                if (marketList != null) {
                    for (market in marketList) {
                        // Here continue skips a market group or market whose list is null, and
                        // outcomes with no timestamp entry are skipped as well.
                        for (mark in (market.markets ?: continue)) {
                            for (outcome in (mark.outcomes ?: continue)) {
                                val (_, lastChangeTime) = oddsTimestamps[outcome.betId] ?: continue
                                // Odds change marks expire after 5 seconds
                                if (!isTimerTask && lastChangeTime + 5000 < System.currentTimeMillis()) {
                                    oddsTimestamps.remove(outcome.betId)
                                    outcome.oddsUpDowm = 0
                                    outcome.isAnimStar = false
                                    log("removeoddsUpDowm:${outcome.betId} , ${outcome.isAnimStar}")
                                    // The match row is redrawn once for each expired outcome.
                                    refreshOddsViews(match)
                                }
                            }
                        }
                    }
                }

                // This counter drives the apostrophe blink in updateCountdownView.
                match.isAccordingSecond += 1
                val clock = match.eventClock
                if (clock != null) {
                    // Only 'm:ss' strings that split into exactly two parts are advanced;
                    // sr:sport:2 counts down and the other sports count up.
                    val timeStr =
                        if ("sr:sport:2" == match.sportId) {
                            clock.remainingTimeInPeriod
                        } else {
                            clock.eventTime
                        }
                    val split = timeStr?.split(":") ?: mutableListOf()
                    if (split.size == 2) {
                        // Example: an eventTime of '12:59' gives 779 + 1 = 780, which becomes
                        // '13:00'. A remainingTimeInPeriod of '0:01' gives 0, which becomes
                        // '0:00'; the next call gives -1, so the clock stays at '0:00'.
                        val timing = if ("sr:sport:2" == match.sportId) {
                            split[0].toInt() * 60 + split[1].toInt() - 1
                        } else {
                            split[0].toInt() * 60 + split[1].toInt() + 1
                        }
                        if (timing >= 0) {
                            // Minutes are not zero-padded while seconds are, so 65 seconds becomes
                            // '1:05'.
                            val time = timing / 60
                            val second = timing - (time * 60)
                            val secondStr = if (second < 10) "0$second" else "$second"
                            if ("sr:sport:2" == match.sportId) {
                                clock.remainingTimeInPeriod = "$time:$secondStr"
                            } else {
                                clock.eventTime = "$time:$secondStr"
                            }
                        }
                    }
                }

                if (!isTimerTask) {
                    try {
                        // Passing null makes refreshCountdown look up the view bound to this
                        // match.
                        refreshCountdown(null, match)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        log("setCountdownException:$e")
                    }
                }
            }
        }
    }

    /**
     * Walks from match to market group to market to outcome and returns the first outcome whose
     * betId equals betId, paired with its match and the match's index in matches; null lists at
     * any level are skipped. The return inside the inline forEachIndexed leaves the whole
     * function. Returns null when nothing matches or when matches is null.
     */
    private fun findOutcomeByBetId(betId: String, matches: List<Match>?): Pair<Pair<Int, Match>, Outcome>? {
        matches?.forEachIndexed { matchIndex, match ->
            match.marketList?.forEachIndexed { marketIndex, market ->
                market.markets?.forEachIndexed { subMarketIndex, subMarket ->
                    subMarket.outcomes?.forEachIndexed { outcomeIndex, outcome ->
                        if (outcome.betId == betId) {
                            return Pair(
                                Pair(matchIndex, match),
                                match.marketList[marketIndex].markets[subMarketIndex].outcomes[outcomeIndex]
                            )
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Builds a new list in the same order as matches. Each match whose producer and betradarId
     * equal the status's producer and eventId is replaced by an updated clone, and the others are
     * added unchanged.
     */
    fun applyMatchStatuses(matches: ArrayList<Match>, matchStatus: MatchStatusProto.MatchStatus): ArrayList<Match> {
        var matchList = ArrayList<Match>()
        for (match in matches) {
            if (match.producer == matchStatus.producer &&
                match.betradarId == matchStatus.eventId
            ) {
                // Affected match
                val matchClone = match.clone()
                matchList.add(matchClone)

                matchClone.active = matchStatus.active
                matchClone.homeScore = matchStatus.homeScore
                matchClone.awayScore = matchStatus.awayScore

                // An ext2 of the form 'home&away' gives the game scores, so '3&5' sets
                // homeGameScore to '3' and awayGameScore to '5'.
                if (!MelnofenUtils.isBlank(matchStatus.ext2) && matchStatus.ext2.contains("&")) {
                    //局分
                    matchClone.homeGameScore = matchStatus.ext2.split("&")[0]
                    matchClone.awayGameScore = matchStatus.ext2.split("&")[1]
                }

                val eventClock = matchStatus.eventClock
                if (eventClock != null) {
                    // A match loaded without a clock gets one, so the status's clock is kept.
                    matchClone.eventClock = matchClone.eventClock ?: EventClock()
                    // Blank times in the status are stored as null rather than keeping the clone's
                    // previous value.
                    if (!MelnofenUtils.isBlank(eventClock.eventTime)) {
                        matchClone.eventClock?.eventTime = eventClock.eventTime
                    } else {
                        matchClone.eventClock?.eventTime = null
                    }
                    if (!MelnofenUtils.isBlank(eventClock.remainingTimeInPeriod)) {
                        matchClone.eventClock?.remainingTimeInPeriod = eventClock.remainingTimeInPeriod
                    } else {
                        matchClone.eventClock?.remainingTimeInPeriod = null
                    }
                    matchClone.eventClock?.stopped = eventClock.stopped
                } else {
                    // A status without a clock removes the clone's clock, which makes
                    // updateCountdownView hide it.
                    matchClone.eventClock = null
                }

                //比分更新接PeriodScores
                val periodScoresList = matchStatus.periodScoresList
                try {
                    // periodScores is a JSON array string, and only its last entry has homeScore
                    // and awayScore overwritten, taken from the last entry of the status's
                    // periodScoresList. For example, a last status period of 2-1 sets the final
                    // entry to 2 and 1. A malformed string is caught and leaves periodScores
                    // unchanged.
                    if (!MelnofenUtils.isBlank(matchClone.periodScores)) {
                        val jsonArray = JSONArray(matchClone.periodScores)
                        if (jsonArray.length() > 0 && periodScoresList != null && periodScoresList.size > 0) {
                            jsonArray.optJSONObject(jsonArray.length() - 1)
                                .put("homeScore", periodScoresList[periodScoresList.size - 1].homeScore)
                            jsonArray.optJSONObject(jsonArray.length() - 1)
                                .put("awayScore", periodScoresList[periodScoresList.size - 1].awayScore)
                            matchClone.periodScores = jsonArray.toString()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                matchClone.matchStatusDescription = matchStatus.matchStatusDescription
                // update closed status
                JalveDorManager.setMatchActive(matchClone.betradarId, matchClone.active)

                val ext = matchStatus.ext1
                // ext1 is parsed with fastjson only when it begins with '{'; a matchStatus of
                // 'ended' or 'closed' in it triggers remove(match) on the result list.
                if (!MelnofenUtils.isBlank(ext) && ext.startsWith("{")) {
                    val jsonObject = JSON.parseObject(ext)
                    val value = jsonObject.getString("matchStatus")
                    if (!MelnofenUtils.isBlank(value) && ("ended" == value || "closed" == value)) {
                        matchList.remove(match)
                    }
                }
            } else {
                matchList.add(match)
            }
        }
        return matchList
    }
}
