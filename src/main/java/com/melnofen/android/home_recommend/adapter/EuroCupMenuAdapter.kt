/*
 * Drives a horizontal list of text tabs with one highlighted entry. setItems replaces the labels.
 * onBindViewHolder highlights the row equal to selectedPosition and records its view.
 * selectPosition moves the highlight and scrolls the attached RecyclerView toward it. Clicks are
 * only reported to the listener, so the highlight moves only when the caller calls selectPosition.
 */
package com.melnofen.android.home_recommend.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnofen.android.databinding.ItemHomeEuroCupMenuBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EuroCupMenuAdapter : RecyclerView.Adapter<EuroCupMenuAdapter.MenuViewHolder>() {
    class MenuViewHolder(val binding: ItemHomeEuroCupMenuBinding) :
        BaseViewHolder(binding.root)

    private var itemClickListener: ((view: View, index: Int) -> Unit)? = null
    private val items = ArrayList<String>()
    private var recyclerView: RecyclerView? = null
    /**
     * Holds the last bound view per position, which selectPosition measures to decide how far to
     * scroll.
     */
    private val itemViews = HashMap<Int, View>()
    /**
     * Starts at 0, so the first row is highlighted before any selection.
     */
    var selectedPosition: Int = 0
        private set

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val binding = holder.binding
        binding.tvText.text = items[position]
        binding.layout.isSelected = position == selectedPosition
        binding.tvText.isSelected = position == selectedPosition
        binding.layout.setOnClickListener {
            itemClickListener?.invoke(binding.layout,position)
        }
        itemViews[position] = binding.layout

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(
            ItemHomeEuroCupMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Returns false and does nothing when the position is already selected. Otherwise it rebinds
     * every row, so both the old and the new highlight redraw.
     */
    fun selectPosition(position: Int): Boolean {
        if (selectedPosition == position) return false
        selectedPosition = position
        notifyItemRangeChanged(0, items.size)
        // Posting makes the scroll run after the pending rebind and layout. Before the adapter is
        // attached, recyclerView is null and no scroll happens.
        recyclerView?.post {
            // Center the selected item; if its view is not known yet, scroll to its position instead.
            recyclerView?.let { list ->
                val view: View? = itemViews[position]
                view?.apply {
                    // This offset puts the item's centre at the list's centre. For example, left
                    // 600, width 200 and list width 1000 give 600 - 400 = 200 px to the right.
                    val x = left - (list.width - width) / 2
                    list.smoothScrollBy(x, 0)
                } ?: kotlin.run {
                    list.smoothScrollToPosition(position)
                }
            }
        }
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<String>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(block: (view: View, index: Int) -> Unit): EuroCupMenuAdapter {
        itemClickListener = block
        return this
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun getItemCount(): Int = items.size
}
