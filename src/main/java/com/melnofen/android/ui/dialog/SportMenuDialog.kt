/*
 * Shows a full-width menu sheet rising from the bottom, laid out as a five-column grid that
 * SportMenuAdapter fills and whose item clicks go to the caller's listener. The adapter is created
 * lazily on first use. As a result, setNavMenus and updateTitle may be called before the sheet is
 * shown, and the same instance is attached to the grid in onCreate.
 */
package com.melnofen.android.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnofen.android.adapter.SportMenuAdapter
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.databinding.SportMenuPopmenuBinding
import com.melnofen.androidgsavvggplay.R

class SportMenuDialog(
    private val activity: Activity,
    private val height: Int,
    private val clickListener: View.OnClickListener
) :
    Dialog(activity, R.style.dialog) {

    private val binding: SportMenuPopmenuBinding by lazy {
        SportMenuPopmenuBinding.bind(View.inflate(activity, R.layout.sport_menu_popmenu, null))
    }

    private val adapter: SportMenuAdapter by lazy {
        SportMenuAdapter(activity, clickListener, 2)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // height is used as given, in pixels, so the caller decides how tall the sheet is.
        params?.height = height
        params?.gravity = Gravity.BOTTOM
        window?.setWindowAnimations(R.style.BottomDialogAnim)
        // Tapping this view closes the sheet.
        binding.rlHomeMenuShow.setOnClickListener { onCloseClick(it) }
        binding.homeMenuGrid.setLayoutManager(
            GridLayoutManager(
                activity,
                5,
                RecyclerView.VERTICAL,
                false
            )
        )
        binding.homeMenuGrid.setAdapter(adapter)
    }

    fun updateTitle(lotteryChance: String?) {
        adapter?.setLotteryChance(lotteryChance)
    }

    fun setNavMenus(navMenus: List<CountryInfo.NavMenu>) {
        // Menus go straight to the adapter, and whether the grid redraws is up to
        // SportMenuAdapter.
        adapter.setMenus(navMenus)
    }
}
