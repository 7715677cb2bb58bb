/*
 * Lists strings as rows and highlights the row matching mTitle, or the first row when mTitle is
 * empty. The list and mTitle are fixed when the adapter is built and have no setters, so a
 * different highlight needs a new adapter. Tapping a row passes its string to onItemClick.
 */
package com.melnofen.android.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnofen.android.uitls.getColor
import com.melnofen.androidgsavvggplay.R

class SportsLiveTimeAdapter (
    private val list:List<String>,
    private val mTitle:String,
    private val onItemClick: (item: String) -> Unit):RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            View.inflate(
                parent.context, R.layout.item_sportslivetime,null)
        ){}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Width -1 is MATCH_PARENT; it is set on every bind because View.inflate with a null root
        // returns a view without layout params.
        holder.itemView.layoutParams =  ViewGroup.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT)
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_title)
        val tvNum = holder.itemView.findViewById<TextView>(R.id.tv_nubmer)
        // With mTitle "" only position 0 is highlighted. Otherwise every entry equal to mTitle is
        // highlighted, so duplicates all light up.
        if ((mTitle.isEmpty()&&position==0)||mTitle==list[position]){
            tvTitle.setTextColor(R.color.base_font_color_10A310.getColor())
            tvNum.setTextColor(R.color.base_font_color_10A310.getColor())
        }else{
            tvTitle.setTextColor(R.color.color_292A33.getColor())
            tvNum.setTextColor(R.color.color_6A6F7A.getColor())
        }
        tvTitle.text = list[position]
        // The number field is always cleared, so a recycled row never keeps old text.
        tvNum.text = ""
        holder.itemView.setOnClickListener{
            onItemClick(list[position])
        }
    }
}
