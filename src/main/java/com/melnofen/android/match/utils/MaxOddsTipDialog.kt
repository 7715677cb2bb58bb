/*
 * Shows a one-button notice that states the maximum odds limit from SportConfig.defaultLimit. A
 * single NormalDialog is held in a static field; show() builds a new one each time, and
 * dismissMaxOddsTip dismisses and releases it.
 */
package com.melnofen.android.match.utils

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melnofen.android.uitls.getColor
import com.melnofen.android.uitls.getString
import com.melnofen.android.widget.dialog.NormalDialog
import com.melnofen.androidgsavvggplay.R
import app.sport.SportConfig

object MaxOddsTipDialog {
    @SuppressLint("StaticFieldLeak")
    private var dialog: NormalDialog? = null

    fun dismissMaxOddsTip() {
        dialog?.dismiss()
        dialog = null
    }

    fun show(activity: AppCompatActivity) {
        // The callback dismisses whichever dialog the field holds at that moment.
        dialog = NormalDialog(activity) {
            dialog?.dismiss()
        }
        dialog?.secondButton?.visibility = View.GONE
        dialog?.setFirstButtonText("OK")
        dialog?.contentText?.gravity = Gravity.LEFT
        dialog?.firstButton?.setBackgroundColor(Color.WHITE)
        dialog?.firstButton?.setTextColor(getColor(R.color.appMainTextColor))
        // The limit is turned into a string first, so the resource's format placeholder receives
        // text.
        val content = String.format(getString(R.string.max_odds_size_tip), "" + SportConfig.defaultLimit)
        dialog?.setContentText(content)
        dialog?.show()
    }
}
