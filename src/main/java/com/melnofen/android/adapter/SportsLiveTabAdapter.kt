/*
 * Shows match tags as tappable chips, with at most one selected at a time. setTags swaps in a new
 * list and clears the selection. A tap goes to onItemClick, whose Boolean result decides whether
 * that tag becomes selected; tapping the already selected tag instead reports position -1 with a
 * null bean and clears the selection. setSelectedPosition redraws only the old and new rows, and
 * onBindViewHolder styles each row from selectedPosition and the tag's own color and count.
 */
package com.melnofen.android.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnofen.android.api.bean.MatchlistTagsBean
import com.melnofen.android.databinding.ItemSportsHeaderLiveBinding
import com.melnofen.android.uitls.TextTranslator
import com.melnofen.android.uitls.clipToRoundedOutline
import com.melnofen.android.uitls.dpToPx
import com.melnofen.android.uitls.getColor
import com.melnofen.androidgsavvggplay.R

class SportsLiveTabAdapter(private val onItemClick: (view: View, position: Int, bean: MatchlistTagsBean?) -> Boolean) : RecyclerView.Adapter<SportsLiveTabAdapter.SportsLiveTabHolder>() {

    private val tags = ArrayList<MatchlistTagsBean>()
    /**
     * -1 means no tag is selected.
     */
    private var selectedPosition = -1
    fun setTags(matchs: List<MatchlistTagsBean>) {
        // Reset before the list is replaced so an index from the old list cannot mark a different
        // tag in the new one.
        selectedPosition = -1
        tags.clear()
        tags.addAll(matchs)
        notifyDataSetChanged()
    }
    fun setSelectedPosition(position: Int){
        val lastPosition = selectedPosition
        selectedPosition = position
        //selectedPosition=-1时不刷新
        notifyItemChanged(lastPosition)
        if (selectedPosition!=-1)notifyItemChanged(selectedPosition)
    }
    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SportsLiveTabHolder {
        return SportsLiveTabHolder(View.inflate(parent.context,R.layout.item_sports_header_live,null))
    }

    override fun onBindViewHolder(holder: SportsLiveTabHolder, position: Int) {
        holder.binding.tvTitle.text = TextTranslator.translate(tags[position].tagName?:"")
        // Every chip gets 8dp on the left, and only the last one also gets 8dp on the right; with
        // 5 tags, only position 4 is padded on both sides.
        holder.itemView.setPadding(8.dpToPx(),0,if (position==itemCount-1)8.dpToPx() else 0,0)
        holder.binding.clItem.clipToRoundedOutline(8)
        holder.binding.clItem.setOnClickListener {
            // Tapping the selected chip calls the callback with -1 and null, ignores its result,
            // and always clears the selection.
            if (position==selectedPosition){
                onItemClick(it,-1,null)
                setSelectedPosition(-1)
            }else if (onItemClick(it, position, tags[position])) {
                setSelectedPosition(position)
            }
        }
        // The selected chip gets the line background, shows ivIcon and caps the title at 64dp;
        // unselected chips hide the icon and allow 80dp.
        if (selectedPosition==position){
            holder.binding.clItem.setBackgroundResource(R.drawable.bg_c10a310_line_r8)
            holder.binding.tvTitle.setTextColor(R.color.base_font_color_10A310.getColor())
            holder.binding.ivIcon.visibility = View.VISIBLE
            holder.binding.tvTitle.maxWidth = 64.dpToPx()
        }else{
            // A null tag color falls back to the fixed hex value; a string Color.parseColor cannot
            // read throws IllegalArgumentException here.
            holder.binding.clItem.setBackgroundColor(Color.parseColor(tags[position].color?:"#FCE1E1"))
            holder.binding.tvTitle.setTextColor(R.color.color_292A33.getColor())
            holder.binding.ivIcon.visibility = View.GONE
            holder.binding.tvTitle.maxWidth = 80.dpToPx()
        }
        // The count badge shows only for a positive count; zero or negative hides it.
        if (tags[position].count>0){
            holder.binding.tvNumber.visibility = View.VISIBLE
            holder.binding.tvNumber.text =tags[position].count.toString()
        }else{
            holder.binding.tvNumber.visibility = View.GONE
        }
    }
    class SportsLiveTabHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * The binding is created once per holder and reused on every rebind.
         */
        val binding = ItemSportsHeaderLiveBinding.bind(rootView)
    }
}
