/*
 * Dialog that shows one awarded coupon: its validity window, country name, amount or discount, and
 * type label, with a background chosen by type. Its buttons either close it or route to the gifts
 * or home-football deep link and then dismiss. The companion parses a coupon from JSON and shows
 * the dialog at once. All view setup happens in init through the lazily inflated binding, so the
 * coupon must be complete when the dialog is constructed.
 */
package com.melnofen.android.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import app.links.DeepLinkRouter
import com.melnofen.android.api.GlobalData
import com.melnofen.android.api.bean.Coupon
import com.melnofen.android.databinding.DialogAppwelfareBinding
import com.melnofen.android.uitls.MelnofenUtils
import com.melnofen.android.uitls.dpToPx
import com.melnofen.android.uitls.getScreenWidth
import com.melnofen.android.uitls.getString
import com.melnofen.androidgsavvggplay.R
import com.google.gson.Gson

class AppWelfareDialog(private val context: Context, private val coupon: Coupon) :
    Dialog(context) {

    val binding by lazy {
        DialogAppwelfareBinding.bind(View.inflate(requireHostContext(), R.layout.dialog_appwelfare, null))
    }

    init {
        setContentView(binding.root)
        // Width is the screen width less 32 dp, and height -2 is WRAP_CONTENT. The default window
        // background is replaced with a transparent one.
        window?.setLayout(getScreenWidth() - dpToPx(32), -2)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.apply {
            // A coupon without a positive activeTime uses getTime as the start of the shown range,
            // which always ends at expireTime.
            var localTime = coupon.activeTime
            if (localTime <= 0) {
                localTime = coupon.getTime
            }
            tvOriginal.text = MelnofenUtils.formatTimestamp("dd/MM HH:mm", localTime) + "~" + MelnofenUtils.formatTimestamp("dd/MM HH:mm", coupon.expireTime)
            tvUntil.text = GlobalData.getNationalName(coupon.country)
            // Types 5 and 3 render the same way, picking the benefit or cash background by
            // costDeduction. Type 2 and any unlisted type show reduceAmount, while type 1 shows a
            // percentage.
            when (coupon.type) {
                5 -> {
                    if (coupon.costDeduction == 1) {
                        clGifts.setBackgroundResource(R.drawable.shape_gifts_item_benifit_bg)
                    } else {
                        clGifts.setBackgroundResource(R.drawable.shape_gifts_item_valid_cash_bg)
                    }
                    tvAmount.text = MelnofenUtils.formatMoneyFloat(coupon.reduceAmount)
                    tvName.text = getString(R.string.string_gifts_type_benefit)
                }
                3 -> {
                    if (coupon.costDeduction == 1) {
                        clGifts.setBackgroundResource(R.drawable.shape_gifts_item_benifit_bg)
                    } else {
                        clGifts.setBackgroundResource(R.drawable.shape_gifts_item_valid_cash_bg)
                    }
                    tvAmount.text = MelnofenUtils.formatMoneyFloat(coupon.reduceAmount)
                    tvName.text = getString(R.string.string_gifts_type_benefit)
                }
                2 -> {
                    clGifts.setBackgroundResource(R.drawable.shape_gifts_item_valid_discount_bg)
                    tvAmount.text = (MelnofenUtils.formatMoneyFloat(coupon.reduceAmount))
                    tvName.text = getString(R.string.string_gifts_type_discount)
                }
                1 -> {
                    clGifts.setBackgroundResource(R.drawable.shape_gifts_item_valid_discount_bg)
                    // A discount of 0.75 gives 100 - 75, so the label reads 25%.
                    binding.tvAmount.text = "${100 - (coupon.discount * 100).toInt()}%"
                    tvName.text = getString(R.string.string_gifts_type_discount)
                }
                else -> {
                    clGifts.setBackgroundResource(R.drawable.shape_gifts_item_valid_bonus_bg)
                    tvAmount.text = (MelnofenUtils.formatMoneyFloat(coupon.reduceAmount))
                    tvName.text = getString(R.string.string_gifts_type_bonus)
                }
            }

            // Built from the text just set on tvUntil and tvAmount, so it must stay after the type
            // branch.
            tvGifts.text = "${tvUntil.text} ${tvAmount.text} ${getString(R.string.gifts_has_been_awarded)}"

            ivClose.setOnClickListener {
                onCancelClick(it)
            }

            btnGifts.setOnClickListener{
                onGiftsClick(it)
            }

            btnNow.setOnClickListener{
                onHomeClick(it)
            }
        }


    }


    private fun onCancelClick(view: View){
        dismiss()
    }

    private fun onGiftsClick(view: View){
        // The cast requires the dialog to have been built with an Activity; any other Context
        // throws ClassCastException on click. The same holds in onHomeClick.
        DeepLinkRouter.handleUri(context as Activity, Uri.parse("melnofen://gifts"))
        dismiss()
    }

    private fun onHomeClick(view: View){
        DeepLinkRouter.handleUri(context as Activity, Uri.parse("melnofen://home_football_today"))
        dismiss()
    }

    fun requireHostContext(): Context = context

    companion object {
        /**
         * Returns the shown dialog. Returns null when Gson yields no coupon or when parsing,
         * construction or show throws; in that case the exception is only printed.
         */
        fun showFromJson(context: Context, json: String): AppWelfareDialog?{
            try {
                val coupon = Gson().fromJson(json, Coupon::class.java)
                if (coupon == null){
                    return null
                }
                return AppWelfareDialog(context, coupon).apply {
                    show()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            return null
        }
    }
}
