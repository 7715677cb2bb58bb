/*
 * Feeds the home screen list from HomeItem values and picks a view holder for each item type,
 * handing the same click callback to every holder it creates. List updates go through ListAdapter
 * diffing: items count as the same row when their types match, and as unchanged when isSameItem
 * says so. Full binds, partial binds, attach events and detach events are passed on only to
 * holders that are ViewHolderHomeSealed. Two helper methods change MatchItem fields in place at a
 * given position.
 */
package com.melnofen.android.zzw.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeADBanner
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeBanner
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeCountries
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeFooter
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeGroup
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeJackpot
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeLicense
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeLive
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeMatch
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeOperations
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeSport
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeTop
import com.melnofen.android.zzw.home.adapter.ViewHolderHomeSealed.ViewHolderHomeTopMacth
import com.melnofen.android.home.data.HomeItem
import com.melnofen.android.home.data.ItemType
import com.melnofen.androidgsavvggplay.R
import com.chad.library.adapter.base.util.getItemView

class AdapterHome(private val clickListener: HomeAdapterCallback) : ListAdapter<HomeItem, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * Identity is the item type alone, so any two items that share a type count as the same
         * row. isSameItem then decides whether that row must be rebound.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<HomeItem>() {
            override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
                return oldItem.type == newItem.type
            }

            override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem): Boolean {
                return oldItem.isSameItem(newItem)
            }
        }

    }


    /**
     * Writes the default index into the first market of the match at this position and does not
     * notify the adapter, so the row shows the change only on its next bind. Positions at or past
     * itemCount, and items that are not matches, are ignored.
     */
    fun updateDefaultIndex(position: Int, defaultIndex: Int) {
        if (position < itemCount) {
            val item = currentList[position]
            if (item is HomeItem.MatchItem) {
                item.match.marketList[0].defaultIndex = defaultIndex
            }
        }
    }

    /**
     * Stores the anchor on the match at this position and redraws only that row. An anchor of -1
     * resets spinnerIndex to -1; any other anchor sets spinnerIndex to the row position, so
     * position 3 with anchor 7 gives spinnerIndex 3 and anchor 7. Positions at or past itemCount,
     * and items that are not matches, leave the list unchanged.
     */
    fun updateSelection(position: Int, anchor: Int) {
        if (position < itemCount) {
            val item = currentList[position]
            if (item is HomeItem.MatchItem) {
                if (anchor == -1) {
                    item.spinnerIndex = -1
                } else {
                    item.spinnerIndex = position
                }

                item.anchor = anchor
                notifyItemChanged(position)
            }
        }
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as? ViewHolderHomeSealed)?.onBind(item)
    }


    // 创建不同类型的 ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each ItemType gets its own layout and holder. Any view type not listed here falls back
        // to a match holder using the match layout.
        return when (viewType) {
            ItemType.TOP.type -> ViewHolderHomeTop(parent.getItemView(R.layout.item_home_top), clickListener)
            ItemType.BANNER.type -> ViewHolderHomeBanner(parent.getItemView(R.layout.item_home_banner), clickListener)
            ItemType.OPERATIONS.type -> ViewHolderHomeOperations(parent.getItemView(R.layout.item_home_operations), clickListener)
            ItemType.ADBANNER.type -> ViewHolderHomeADBanner(parent.getItemView(R.layout.listview_match_home_highlights_ad), clickListener)
            ItemType.SWITCH.type -> ViewHolderHomeTopMacth(parent.getItemView(R.layout.item_home_topmatches), clickListener)
            ItemType.JACKPOT.type -> ViewHolderHomeJackpot(parent.getItemView(R.layout.item_home_jackpot), clickListener)
            ItemType.LIVE.type -> ViewHolderHomeLive(parent.getItemView(R.layout.fragment_home_live_header_new), clickListener)
            ItemType.SPORT.type -> ViewHolderHomeSport(parent.getItemView(R.layout.fragment_home_sports_header_new), clickListener)
            ItemType.MATCH.type -> ViewHolderHomeMatch(parent.getItemView(R.layout.listview_match_black), clickListener)
            ItemType.MATCHGROUP.type -> ViewHolderHomeGroup(parent.getItemView(R.layout.listview_match_group), clickListener)
            ItemType.FOOTER.type -> ViewHolderHomeFooter(parent.getItemView(R.layout.live_list_footer_new), clickListener)
            ItemType.LICENSE.type -> ViewHolderHomeLicense(parent.getItemView(R.layout.sports_list_footer_new), clickListener)
            ItemType.COUNTRIES.type -> ViewHolderHomeCountries(parent.getItemView(R.layout.listview_match_new_countries), clickListener)

            else -> ViewHolderHomeMatch(parent.getItemView(R.layout.listview_match_black), clickListener)
        }

    }


    /**
     * The base class handles the event first, and then only sealed holders are told about the
     * attach.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ViewHolderHomeSealed)?.onViewAttached(holder)
    }


    /**
     * Mirrors the attach path: the base class runs first, and then only sealed holders are told
     * about the detach.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? ViewHolderHomeSealed)?.onViewDetached(holder)
    }

    /**
     * A non-empty payload list on a sealed holder means a partial update. Each payload map that
     * holds the PAYLOAD_JACKPOT key triggers one onDataUpdated call, so two such payloads give two
     * calls. Other payloads cause no bind at all. An empty list, or a holder outside the sealed
     * type, falls back to the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && holder is ViewHolderHomeSealed) {
            for (payload in payloads) {
                if ((payload as Map<*,*>).containsKey("PAYLOAD_JACKPOT")) {
                    val item = getItem(position)
                    holder.onDataUpdated(item)
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    // 多类型 ViewType 判断
    override fun getItemViewType(position: Int): Int {
        // Returns the numeric code of the item's ItemType, which is the same value
        // onCreateViewHolder switches on.
        return getItem(position).type.type
    }
}
