package com.melnofen.android.uitls

import locale.LocaleContextWrapper
import com.melnofen.androidgsavvggplay.R

object TextTranslator {
    // A locally cached, lazy-loaded map of untranslated words to translated strings.
    val translations: HashMap<String, String> by lazy {
        // Built once on first access from the app's string resources and never rebuilt, so a later
        // language change keeps the strings loaded at that moment.
        hashMapOf(
            // Key: The original String value of the text (usually the English word for lookup)
            // Value: The localized string loaded from the matching string resource

            "Top5 League" to getString(R.string.top_5_league),
            "Games" to getString(R.string.games),
            "Countries" to getString(R.string.countries),
            "Upcoming" to getString(R.string.upcoming),
            "Highlights" to getString(R.string.highlights),

            "Promotions" to getString(R.string.sport_menu_promotions),
            "Prediction" to getString(R.string.prediction_tab),
            "Promo Code" to getString(R.string.promocode2),
            "Gifts" to getString(R.string.sport_menu_gifts),
            "FreeBet" to getString(R.string.free_bet),
            "Sports" to getString(R.string.sports),
            "Tools" to getString(R.string.tools),
            "Main Menu" to getString(R.string.main_menu),
            "Load Code" to getString(R.string.load_code),
            "Results" to getString(R.string.sport_menu_results),
            "Print" to getString(R.string.print),
            "Recommend" to getString(R.string.home_top_predictions_recommend),
            "Most Followers" to getString(R.string.home_top_predictions_most_followers),
            "Highest Odds" to getString(R.string.home_top_predictions_highest_odds),

            "Won" to getString(R.string.won),
            "Void" to getString(R.string.void_void),
            "BetCancel" to getString(R.string.bet_cancel),
            "Lost" to getString(R.string.lost),
            "Ongoing" to getString(R.string.on_going),
            "Not Started" to getString(R.string.not_started),
            "Unsettled" to getString(R.string.unsettled),
            "Pending" to getString(R.string.pending),
            "Delayed" to getString(R.string.delayed),
            "Postponed" to getString(R.string.postponed),
            "Interrupted" to getString(R.string.interrupted),
            "Suspended" to getString(R.string.suspended),
            "Ended" to getString(R.string.ended),
            "Cancelled" to getString(R.string.cancelled)
        )
    }

    /**
     * Performs the fallback translation lookup. Only when the app language type is 1 and the
     * text is found in the translation map is the translated value returned; otherwise the
     * original String value is returned.
     *
     * @param text The String text to look up.
     * @return The translated String, the original String value, or an empty String for null or empty input.
     */
    fun translate(text: String?): String {
        // Null and empty input both give "", so callers never get null back.
        if (text.isNullOrEmpty()) {
            return ""
        }
        // The language type is read on every call, so switching it changes whether lookups happen,
        // but not the cached values.
        val locale = LocaleContextWrapper.getInstance()
        // Only language type 1 translates; every other type returns the text unchanged.
        val translationEnabled = 1 == locale.getLanguageType()

        // 1. Check if translation is not needed for the current language type
        if (!translationEnabled) {
            return text
        }

        // 2. Check if a local translation exists for the text
        if (translations.containsKey(text)) {
            // Map values are non-null, so the fallback only keeps the return type non-null.
            return translations[text] ?: text
        }

        // 3. If the text is not in our map, return the original String value
        return text
    }
}
