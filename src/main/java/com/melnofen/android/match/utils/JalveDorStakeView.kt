/*
 * Drives the bet slip entry view, whose click listener is attached on first access to binding.
 * updateSlipCount reads the count from JalveDorManager, pulses the view when the count grows and
 * writes the new count. The companion Navigator logs the source name and starts JalveDorActivity;
 * it is also usable without an instance.
 */
package com.melnofen.android.match.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import jalvedor.JalveDorManager
import com.melnofen.android.MyApp
import com.melnofen.android.databinding.ViewJalvedorBinding
import com.melnofen.android.ui.activity.JalveDorActivity
import com.melnofen.androidgsavvggplay.R
import app.tracking.EventTracker

/**
 * Binds the bet slip entry view: opens the bet slip on click and shows the current selection count.
 */
class JalveDorStakeView(val rootView: View, val text: String?) {
    /**
     * Passes a null context, so the launch uses MyApp's current activity and logs text as the
     * event name.
     */
    private fun onJalveDorClick(view: View) {
        Navigator.launchJalveDor(null, text)
    }

    private fun View.resetScale() {
        animate().scaleX(1f)
            .scaleY(1f)
            .setDuration(100)
            .start()
    }

    /**
     * Kept as a Lazy so the binding and its click listener are created once, on the first read of
     * binding.
     */
    private val bindingLazy = lazy {
        ViewJalvedorBinding.bind(rootView).apply {
            jalvedorButton.setOnClickListener { onJalveDorClick(it) }
        }
    }

    val binding by bindingLazy

    fun updateSlipCount() {
        val count = JalveDorManager.getCount()
        val binding = binding
        // A blank or non-numeric label gives -1, so the first update only writes the number and
        // does not pulse.
        val currentAmount = binding.jalvedorCount.text.toString().toIntOrNull() ?: -1
        // Pulse the view when the count has grown
        if (currentAmount > -1 && currentAmount < count) {
            binding.root.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).withEndAction {
                binding.root.resetScale()
            }.start()
        }
        binding.jalvedorCount.setText(count.toString())
    }

    companion object Navigator {
        fun launchJalveDor(context: Context?, sourceName: String?) {
            sourceName?.let {
                EventTracker.logEvent(it)
            }
            // A context that is not an AppCompatActivity falls back to the current activity; if
            // both are null, nothing starts.
            var act: Activity? = context as? AppCompatActivity
            if (act == null) act = MyApp.instance.currentActivity
            act?.startActivity(
                Intent(
                    act, JalveDorActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
            // Called right after startActivity so the custom open and exit animations replace the
            // default transition.
            act?.overridePendingTransition(R.anim.activity_open, R.anim.activity_exit)
        }

    }
}
