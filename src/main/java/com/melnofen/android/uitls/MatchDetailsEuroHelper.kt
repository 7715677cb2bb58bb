/*
 * Restyles a match details screen and its list header for one tournament, and turns the data
 * centre entries into links to a web page dialog. Assigning match is the only trigger. Its setter
 * checks a stored switch and the tournament id. When both pass, it walks six fixed groups of views
 * taken from two view bindings and changes their backgrounds, visibility and click handlers. A
 * click logs an event and builds the page address from the match id.
 */
package com.melnofen.android.uitls

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.tracking.EventTracker
import com.melnofen.android.api.bean.Match
import com.melnofen.android.databinding.ActivityDetailsBinding
import com.melnofen.android.databinding.DetailsListviewHeaderBinding
import com.melnofen.android.ui.dialog.WebViewDialog
import com.melnofen.androidgsavvggplay.R

class MatchDetailsEuroHelper(
    private val activity: AppCompatActivity,
    private val detailsView: View,
    private val listHeaderView: View,

    ) {
    private val highlightBackground = R.drawable.bg_match_details_head_eurocup
    private val linksBackground = R.drawable.bg_match_details_links_euro2024

    /**
     * Declared lazy, but the array initializers below read both bindings while the object is
     * constructed, so binding happens then and both passed views must already hold the bound
     * layouts.
     */
    private val headerBinding: DetailsListviewHeaderBinding by lazy {
        DetailsListviewHeaderBinding.bind(listHeaderView)
    }

    private val detailsBinding: ActivityDetailsBinding by lazy {
        ActivityDetailsBinding.bind(detailsView)
    }

    /**
     * Each array holds two views from the activity layout in slots 0–1 and two from the list
     * header in slots 2–3. Entries are nullable, and every loop skips nulls.
     */
    private val primaryBackgrounds = arrayOfNulls<ViewGroup>(4).apply {
        this[0] = detailsBinding.preDetailsTop
        this[1] = detailsBinding.liveDetailsTop
        this[2] = headerBinding.whiteTeamContainerTop
        this[3] = headerBinding.blackTeamContainer
    }

    private val secondaryBackgrounds = arrayOfNulls<ViewGroup>(4).apply {
        this[0] = detailsBinding.preDetailsTab
        this[1] = detailsBinding.layoutSecondary
        this[2] = headerBinding.preDetailsTabContainer
        this[3] = headerBinding.blackTeamContainer2
    }

    private val detailsRoots = arrayOfNulls<View>(4).apply {
        this[0] = detailsBinding.dataCentre.root
        this[1] = detailsBinding.dataCentreLive.root
        this[2] = headerBinding.preDetailsDataCentre.root
        this[3] = headerBinding.preDetailsDataCentreLive.root
    }

    private val hiddenViews = arrayOfNulls<View>(4).apply {
        this[0] = detailsBinding.preMatchReminder
        this[1] = detailsBinding.preMatchReminderLive
        this[2] = headerBinding.preDetailsMatchReminder
        this[3] = headerBinding.preDetailsMatchReminderLive
    }

    private val removeBackground = arrayOfNulls<View>(4).apply {
        this[0] = detailsBinding.whiteFollowHover
        this[1] = detailsBinding.blackFollowHover
        this[2] = headerBinding.preDetailsFollow
        this[3] = headerBinding.blackFollow
    }

    private val setToTransparent = arrayOfNulls<View>(4).apply {
        this[0] = detailsBinding.whiteTabStatsLayout
        this[1] = detailsBinding.matchTrackerLiveLayout
        this[2] = headerBinding.whiteTabStatsContainer
        this[3] = headerBinding.matchTrackerLiveContainer
    }

    /**
     * Every assignment reapplies the styling. A match that fails the check, or null, changes
     * nothing and undoes no earlier styling.
     */
    var match: Match? = null
        set(value) {
            field = value
            openEuroDataCentreIfNeeded()
        }

    private fun isEuroCupEnabled() :Boolean {
       val isEnable = PrefStore.getBoolean2("euro_cup_switch", false)
        // A null match gives a null tournament id, which never equals the string, so the result is
        // false whatever the switch holds.
        return match?.tournamentId == "sr:tournament:1" && isEnable
    }

    private fun openEuroDataCentreIfNeeded() {
        if (isEuroCupEnabled().not()) {
            return
        }

        primaryBackgrounds.forEach { it?.setBackgroundResource(highlightBackground) }
        secondaryBackgrounds.forEach { it?.setBackgroundResource(linksBackground) }
        detailsRoots.forEach {
            it?.visibility = View.VISIBLE
            // The click handler is set on the whole entry view, replacing any earlier handler.
            it?.setOnClickListener { v -> onEuroDataCentreClicked(v) }
        }
        hiddenViews.forEach { it?.visibility = View.GONE }
        // Resource id 0 clears the background instead of loading a drawable.
        removeBackground.forEach { it?.setBackgroundResource(0)  }
        setToTransparent.forEach { it?.setBackgroundResource(0)  }


    }
    private fun onEuroDataCentreClicked(v: View) {
        EventTracker.logEvent("MatchDetails_EuroDataCentre")
        openEuroDataCentre()
    }
    private fun openEuroDataCentre() {
        if (match == null) {
            return
        }
        // The match key is the third part of an id like "sr:match:<key>"
        val url: String = "https://sportcenter.sir.sportradar.com/luckybus/eurocup/match/" +
                if (match?.id?.startsWith("sr:match:") == true) {
                    // Example: "sr:match:12345" splits into three parts, so "12345" becomes the
                    // key. An id without the prefix, or with fewer than three parts, gives an
                    // empty key.
                    if (match?.id?.split(":")?.size ?: 0 >= 3) {
                        match?.id?.split(":")!![2]
                    } else {
                        ""
                    }
                } else {
                    ""
                } +
                "/"

        val webViewDialog = WebViewDialog(activity, url)
        webViewDialog.show()
    }
}
