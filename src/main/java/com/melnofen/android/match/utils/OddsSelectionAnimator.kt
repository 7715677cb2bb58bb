/*
 * Flashes an odds view when its selection or price changes, then restores its resting background.
 * A selected view fades its alpha from 0.8 to 1. An unselected view's background color runs from
 * the highlight color to the up or down color and back over 1500 ms. On end, the view gets the
 * selected or unselected drawable, chosen from the view and selected fields.
 */
package com.melnofen.android.match.utils

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import com.melnofen.android.uitls.log
import com.melnofen.android.widget.MatchView
import com.melnofen.androidgsavvggplay.R

class OddsSelectionAnimator {
    private var view: View? = null
    private var selected = false
    private var animator: ValueAnimator? = null

    /**
     * Restores the old view's background from the old selected state before adopting the new pair.
     */
    fun setTargetView(newView: View?, newSelected: Boolean) {
        if (selected) {
            view?.setBackgroundResource(R.drawable.match_odds_selected_sharp)
        } else {
            view?.setBackgroundResource(R.drawable.bg_match_unselect)
        }
        view = newView
        selected = newSelected
    }

    fun startHighlightAnimation(v: View, selected: Boolean, oddDir: Int) {
        // end() runs the previous animation's end listener while view and selected still point to
        // the old cell, which restores the old cell before they are replaced.
        animator?.end()
        view = v
        this.selected = selected
        val colorAnimator = if (selected) {
            ValueAnimator.ofFloat(0.8f, 1f)
        } else {
            // oddDir 1 uses the up color; any other value uses the down color.
            if (oddDir == 1) {
                // The five evenly spaced values hold the up color from 25% to 75% of the run, that
                // is from 375 ms to 1125 ms of the 1500 ms.
                ValueAnimator.ofInt(
                    MatchView.oddsHighlightColor, MatchView.oddsUpColor, MatchView.oddsUpColor, MatchView.oddsUpColor, MatchView.oddsHighlightColor
                )
            } else {
                ValueAnimator.ofInt(
                    MatchView.oddsHighlightColor, MatchView.oddsDownColor, MatchView.oddsDownColor, MatchView.oddsDownColor, MatchView.oddsHighlightColor
                )
            }
        }
        if (!selected) {
            // ArgbEvaluator blends each color channel separately; a plain int interpolation would
            // pass through unrelated colors.
            colorAnimator.setEvaluator(ArgbEvaluator())
        }
        colorAnimator.addUpdateListener {
            if (selected) {
                log("addUpdateListener: ${it.animatedValue.toString().toFloat()}")
                view?.alpha = it.animatedValue.toString().toFloat()
            } else {
                view?.setBackgroundColor(
                    it.animatedValue.toString().toInt()
                )
            }
        }
        colorAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Reads the fields rather than the arguments, so the drawable follows whatever
                // view and selected hold when the animation ends.
                if (this@OddsSelectionAnimator.selected) {
                    view?.setBackgroundResource(R.drawable.match_odds_selected_sharp)
                } else {
                    view?.setBackgroundResource(R.drawable.bg_match_unselect)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        colorAnimator.duration = 1500
        colorAnimator.setRepeatCount(0)
        colorAnimator.repeatMode = ValueAnimator.REVERSE
        animator = colorAnimator
        colorAnimator.start()
    }
}
