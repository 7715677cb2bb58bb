/*
 * Holds the query parameters for a match-list request, defaulting to football, 20 results per
 * page, an odds range of 1.0 to 1000.0, and the time zone and country read from app utilities at
 * construction. The init block rewrites an "E-Football" sport into a football request narrowed to
 * three categories. sport() then adjusts the highlight, grouping or tournament filter for a home
 * tab. It reads sortType and tournamentId, so set those before calling it. equals and hashCode
 * cover every constructor field, and toString renders the bean as JSON.
 */
package com.melnofen.android.api.bean

import android.text.TextUtils
import com.melnofen.android.home.data.HomeTab
import com.melnofen.android.uitls.AppConfig
import com.melnofen.android.uitls.AppUtils
import com.melnofen.android.uitls.CountryPrefs
import com.google.gson.Gson

data class MatchHttpBean(
    var highLight: Boolean = false,
    var dataGroup: Boolean = true,
    var groupIndex: Int = 0,
    var timeZone: String = AppUtils.getTimeZoneOffset(),
    var page: Int = 1,
    var pageSize: Int = 20,
    var sortType: Int = 2,
    var minOdds: String = "1.0",
    var maxOdds: String = "1000.0",
    var sportCategoryId: String = "",
    var tournamentId: String = "",
    var producer: Int = 3,
    var position: Int = 17,
    var showMarket: Boolean = true,
    var excludedCategoryIds: String = "sr:category:1033,sr:category:2246,sr:category:2123", //E Football
    var sportId: String = "sr:sport:1",
    var country: String = CountryPrefs.getCountryByDefault(),
    var beginTime: String = "",
    var endTime: String = "",
) {
    /**
     * Runs only once, at construction, so the rewrite needs sportId = "E-Football" as the
     * constructor argument; assigning it later does nothing. The excluded list is cleared so the
     * same three categories are not excluded and required at once.
     */
    init {
        // E-Football is requested as football limited to the E-Football categories
        if ("E-Football" == sportId) {
            excludedCategoryIds = ""
            sportCategoryId = "sr:category:1033,sr:category:2246,sr:category:2123"
            sportId = "sr:sport:1"
        }
    }

    fun sport(upcomingName: String) {
        // Highlights applies only when no tournament is set. dataGroup becomes false for the
        // default sortType 2 and true for any other sort, e.g. sortType 1 gives dataGroup true.
        if (TextUtils.isEmpty(tournamentId) && upcomingName == HomeTab.Highlights.getValue()) {
            this.highLight = true
            this.dataGroup = this.sortType != 2
        } else if (upcomingName == HomeTab.Top5League.getValue()) {
            // Replaces any tournamentId already set, whatever its value; other tab names leave the
            // bean unchanged.
            this.tournamentId= AppConfig.superLeagueIds()

        }

    }

    /**
     * Compares all nineteen constructor properties and must stay in step with hashCode. Because
     * every field is a var, changing one after the bean is stored in a hash-based collection
     * changes its equality and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchHttpBean) return false

        if (highLight != other.highLight) return false
        if (dataGroup != other.dataGroup) return false
        if (groupIndex != other.groupIndex) return false
        if (timeZone != other.timeZone) return false
        if (page != other.page) return false
        if (pageSize != other.pageSize) return false
        if (sortType != other.sortType) return false
        if (minOdds != other.minOdds) return false
        if (maxOdds != other.maxOdds) return false
        if (sportCategoryId != other.sportCategoryId) return false
        if (tournamentId != other.tournamentId) return false
        if (producer != other.producer) return false
        if (position != other.position) return false
        if (showMarket != other.showMarket) return false
        if (excludedCategoryIds != other.excludedCategoryIds) return false
        if (sportId != other.sportId) return false
        if (country != other.country) return false
        if (beginTime != other.beginTime) return false
        if (endTime != other.endTime) return false

        return true
    }

    /**
     * Folds the same fields in the same order as equals with a multiplier of 31, counting booleans
     * as 1 or 0; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = if (highLight) 1 else 0
        result = 31 * result + (if (dataGroup) 1 else 0)
        result = 31 * result + groupIndex
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + page
        result = 31 * result + pageSize
        result = 31 * result + sortType
        result = 31 * result + minOdds.hashCode()
        result = 31 * result + maxOdds.hashCode()
        result = 31 * result + sportCategoryId.hashCode()
        result = 31 * result + tournamentId.hashCode()
        result = 31 * result + producer
        result = 31 * result + position
        result = 31 * result + (if (showMarket) 1 else 0)
        result = 31 * result + excludedCategoryIds.hashCode()
        result = 31 * result + sportId.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + beginTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    override fun toString(): String {
        // Builds a new Gson on each call, so logging a bean serialises every field to JSON.
        val gson= Gson()
        return gson.toJson(this)
    }


}
