/*
 * Shows a list of strings as rows inflated from one layout, using ListAdapter so that submitted
 * lists are diffed off the main thread. Both the identity and the content checks use plain string
 * equality, so an edited string counts as one row removed and another inserted rather than as a
 * changed row.
 */
package com.melnofen.android.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnofen.androidgsavvggplay.R

class OperationsAdapter : ListAdapter<String, RecyclerView.ViewHolder>(
    object :
        DiffUtil.ItemCallback<String>() {
        /**
         * Equal strings are treated as the same row, so duplicate strings in a list cannot be told
         * apart by the diff.
         */
        override fun areItemsTheSame(
            oldItem: String,
            newItem: String
        ) = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: String,
            newItem: String
        ) = oldItem == newItem

    }
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_operations_item, parent, false)

        // An anonymous holder is enough here because no views are cached for later binding.
        return object :RecyclerView.ViewHolder(view){
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {


    }
}
