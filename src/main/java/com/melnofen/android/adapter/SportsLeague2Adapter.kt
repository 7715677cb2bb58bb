/*
 * Lists countries behind a synthetic "All Matches" header row, which sums the counts of every
 * country and shows as checked only when all of them are selected. Row positions are shifted by
 * one against the country list, and both click callbacks receive the list index, so the header
 * reports -1. setCountries swaps the data and rebinds every row. refreshItem rebinds one country
 * together with the header, whose state is derived from all countries.
 */
package com.melnofen.android.adapter

import android.annotation.SuppressLint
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
import com.melnofen.android.uitls.getColor
import com.melnofen.android.uitls.spToPx
import com.melnofen.androidgsavvggplay.R

class SportsLeague2Adapter(
    private val onItemClick: (Int) -> Unit,
    private val onCollectionClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until setCountries is called; while it is null or empty the adapter reports no
     * rows at all.
     */
    private var countries: List<Country>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_sportsleague2, parent, false)
        return object : RecyclerView.ViewHolder(inflate) {}
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val title = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val iv_select = holder.itemView.findViewById<ImageView>(R.id.iv_select)
        val iv_hot = holder.itemView.findViewById<ImageView>(R.id.iv_hot)
        val iv_collection = holder.itemView.findViewById<ImageView>(R.id.iv_collection)

        // The header has no favorite of its own, so its collection icon is hidden.
        if (position == 0) iv_collection.visibility = View.GONE else iv_collection.visibility = View.VISIBLE
        val country = if (position == 0) {
            Country().apply {
                this.name = "All Matches"
                // A null list yields false; an empty list never reaches here because it produces
                // zero rows.
                this.select = countries?.all { it.select } ?: false
                var num = 0
                this@SportsLeague2Adapter.countries?.forEach {
                    num += it.num
                }
                this.num = num
            }
        } else {
            // Position 1 maps to index 0 because of the header.
            countries?.get(position - 1)
        }

        if (country?.select == true) iv_select.setImageResource(R.mipmap.payment_sdk_checkbox_on)
        else iv_select.setImageResource(R.drawable.sport_popup_checkbox)

        if (country?.favorite == true) iv_collection.setImageResource(R.mipmap.collection_selected)
        else iv_collection.setImageResource(R.mipmap.collection_white)

        val builder = SpannableStringBuilder()
        builder.append(country?.name ?: "")

        // start is taken after the name so the color and size spans cover only the " (n)" count
        // suffix, e.g. "Spain (12)" styles " (12)".
        val start = builder.length
        builder.append(" (${country?.num ?: 0})")
        val end = builder.length
        // 设置数量的文字颜色和字号
        val foregroundSpan = ForegroundColorSpan(getColor(R.color.color_6A6F7A))
        val sizeSpan = AbsoluteSizeSpan(12.spToPx())
        // EXCLUSIVE_INCLUSIVE means text appended after the count would also take the gray 12sp
        // style.
        builder.setSpan(foregroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        title.text = builder

        // The hot icon shows only for weights 2 through 98 when whole numbers are used; a null
        // country or weight counts as 99 and hides it.
        if ((country?.tournamentWeight ?: 99) < 99 && (country?.tournamentWeight ?: 99) > 0) iv_hot.visibility = View.VISIBLE
        else iv_hot.visibility = View.GONE


        // position is captured at bind time, so the index passed reflects the row as last bound.
        holder.itemView.setOnClickListener {
            onItemClick(position - 1)
        }
        iv_collection.setOnClickListener {
            onCollectionClick(position - 1)
        }

    }

    override fun getItemCount(): Int {
        // 首项为 "All Matches"
        return (countries?.size ?: 0).let {
            // With 3 countries this returns 4; an empty list returns 0 so the header never shows
            // alone.
            if (it > 0) it + 1
            else 0
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCountries(countries: List<Country>) {
        this.countries = countries
        notifyDataSetChanged()
    }

    /**
     * index is a country list index; row 0 is rebound too because its checked state and total
     * depend on every country.
     */
    fun refreshItem(index: Int) {
        notifyItemChanged(0)
        notifyItemChanged(index + 1)
    }


}
