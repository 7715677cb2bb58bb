/*
 * Renders a vertical list of countries in which exactly one row, tracked by selectedPosition, is
 * highlighted with a white background and green text. The country list is fixed at construction.
 * Binding formats the name with a styled count, shows a badge when selectNum is positive and a hot
 * icon for weights in 1..998. Clicking a row other than the selected one forwards its position to
 * onItemClick; setSelectedPosition moves the highlight by rebinding only the old and new rows.
 */
package com.melnofen.android.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnofen.android.api.bean.Country
import com.melnofen.android.uitls.clipToRoundedOutline
import com.melnofen.android.uitls.dpToPx
import com.melnofen.android.uitls.getColor
import com.melnofen.android.uitls.spToPx
import com.melnofen.androidgsavvggplay.R

class SportsLeagueAdapter(
    val countries: List<Country>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_sportsleague, parent, false)
        return object : RecyclerView.ViewHolder(inflate) {}
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val title = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val iv_hot = holder.itemView.findViewById<ImageView>(R.id.iv_hot)
        val tv_number = holder.itemView.findViewById<TextView>(R.id.tv_nubmer)

        if (selectedPosition == position) {
            // The first, last and middle rows use different rounded backgrounds; with a single
            // country the 0 branch wins since when checks branches in order.
            val bg = when (position) {
                0 -> {
                    R.drawable.bg_cffffff_leftb_r12
                }

                countries.size - 1 -> {
                    R.drawable.bg_cffffff_leftt_r12
                }

                else -> {
                    R.drawable.bg_cffffff_left_r12
                }
            }
            holder.itemView.setBackgroundResource(bg)
            title.setTextColor(getColor(R.color.base_font_color_10A310))
        } else {
            // Reset explicitly because recycled holders may still carry a selected background.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            title.setTextColor(getColor(R.color.color_292A33))
        }

        val builder = SpannableStringBuilder()
        builder.append(countries[position].name)

        val start = builder.length
        builder.append(" (${countries[position].num})")
        val end = builder.length
        // 设置数量的文字颜色和字号
        val foregroundSpan =
            ForegroundColorSpan(getColor(if (selectedPosition == position) R.color.base_font_color_10A310 else R.color.color_6A6F7A))
        val sizeSpan = AbsoluteSizeSpan(12.spToPx())
        builder.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        title.text = builder
        // When a badge is shown the title is narrowed from 110dp to 85dp so both fit in the row.
        if (countries[position].selectNum>0){
            tv_number.text="${countries[position].selectNum}"
            // Rounds the badge outline with 8 passed to the shared helper.
            tv_number.clipToRoundedOutline(8)
            tv_number.visibility = View.VISIBLE
            title.maxWidth = 85.dpToPx()
        }else{
            tv_number.visibility = View.GONE
            title.maxWidth = 110.dpToPx()
        }

        // Both ends are inclusive, so weights 1 and 998 show the icon while 0 and 999 hide it.
        if (countries[position].contryWeight in 1..998) iv_hot.visibility = View.VISIBLE else iv_hot.visibility = View.GONE

        holder.itemView.setOnClickListener {
            // Compares against the selection at click time, so tapping the highlighted row does
            // nothing.
            if (position != selectedPosition){
                onItemClick(position)
            }
        }

    }

    override fun getItemCount(): Int {
        return countries.size
    }

    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedPosition.
     */
    private var selectedPosition = 0

    /**
     * Moving from row 2 to row 5 rebinds rows 2 and 5; passing the current position notifies the
     * same row twice.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    fun getSelectedPosition() = selectedPosition
}
