/*
 * Lists operation entries from a single layout: each entry shows an icon loaded with Glide and a
 * title, and a click on it passes that entry to the given lambda. The holder is a bare anonymous
 * ViewHolder, so every bind creates the view binding again from the item view. Padding depends on
 * whether the entry is first, last or in between.
 */
package com.melnofen.android.zzw.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnofen.android.api.bean.HomeOperationBean
import com.melnofen.android.databinding.ItemHomeOperationsItemBinding
import com.melnofen.android.uitls.dpToPx
import com.melnofen.androidgsavvggplay.R
import com.bumptech.glide.Glide

class OperatonsAdapter(private val clickListener: (HomeOperationBean) -> Unit) : ListAdapter<HomeOperationBean, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<HomeOperationBean>() {
    override fun areItemsTheSame(
        oldItem: HomeOperationBean,
        newItem: HomeOperationBean
    ): Boolean {
        // Identity and content use the same equality check. As a result, any changed entry is
        // treated as a removal plus an insertion, not as an update of the existing row.
        return areContentsTheSame(oldItem, newItem)
    }

    override fun areContentsTheSame(
        oldItem: HomeOperationBean,
        newItem: HomeOperationBean
    ): Boolean {
        return oldItem == newItem
    }

}) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_operations_item, parent, false)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val bind = ItemHomeOperationsItemBinding.bind(holder.itemView)
        // The first entry gets 10dp of left padding. The last gets 8dp left and 10dp right, and
        // every other entry gets 8dp left. With a single entry the first branch wins, so that
        // entry gets no right padding.
        if (position == 0) {
            bind.root.setPadding(10.dpToPx(), 0, 0, 0)
        }else if (position == itemCount - 1) {
            bind.root.setPadding(8.dpToPx(), 0, 10.dpToPx(), 0)
        }else{
            bind.root.setPadding(8.dpToPx(), 0, 0, 0)
        }
        // The listener captures the item bound at this moment, so a click reports the entry shown,
        // not whatever is at that position later.
        bind.root.setOnClickListener {
            clickListener.invoke(item)
        }
        Glide.with(holder.itemView.context).load(item.icon).into(bind.ivBg)
        // A non-empty subtitle goes on a second line below the main title, so "Bonus" and "Today"
        // become two lines. Otherwise the main title is shown alone, or empty text when it is
        // null.
        val tempText= if (!item.subTitle.isNullOrEmpty()) item.mainTitle + "\n" + item.subTitle else item.mainTitle?:""
        bind.tvTitle.text =tempText
    }




}
