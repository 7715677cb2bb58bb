/*
 * Adapts the shared match view to a Euro Cup style. The tournament label is hidden, outcome names
 * and odds share one color list, and outcome containers get their own background.
 */
package com.melnofen.android.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.melnofen.android.uitls.getColorStateList
import com.melnofen.android.uitls.getDrawable
import com.melnofen.androidgsavvggplay.R

class EuroCupMatchView : MatchView {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    /**
     * Only this constructor runs styleOutcomes. A view built through the attrs constructor keeps
     * the parent's styling unless styleOutcomes is called on it.
     */
    constructor(activity: Activity?) : super(activity) {
        styleOutcomes()
    }

    fun styleOutcomes() {
        tournamentView.visibility = View.GONE
        outComesName.forEach { it.setTextColor(oddsTextColor) }
        outComesOdds.forEach { it.setTextColor(oddsTextColor) }
    }


    override fun getOutcomeContainersBg(): Drawable? {
        return getDrawable(R.drawable.home_euro_cup_container_bg)
    }

    val oddsTextColor: ColorStateList?
        get() = getColorStateList(R.color.home_euro_cup_odds_text)
}
