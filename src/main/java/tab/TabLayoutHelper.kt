package tab

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.melnofen.android.api.bean.CountryInfo
import com.melnofen.android.api.bean.MarketMenu
import com.melnofen.android.widget.MenuTabNew

/**
 * Builds the rows of MenuTabNew tabs of the home headers. Each row can have a copy (the pinned
 * header); both copies show the same selection and scroll together. A tap on a tab row calls
 * onTabClick, a tap on a hover (market) row calls onHoverTabClick, with the tab's index.
 */
class TabLayoutHelper(
    private val onTabClick: (Int) -> Unit,
    private val onHoverTabClick: (Int) -> Unit
) {

    interface OnTabClickListener {
        fun onTabClick(position: Int, menuTab: View)
    }

    /**
     * barVisibility is the visibility of the selected tab's bar (View.VISIBLE shows it, View.GONE hides it).
     */
    fun setupTabs(
        container: LinearLayout, other: LinearLayout?, list: List<CountryInfo.NavMenu>,
        selectedPos: Int, barVisibility: Int
    ) {
        val titles = list.map { it.name ?: "" }
        buildRow(container, other, titles, selectedPos, barVisibility, onTabClick)
        buildRow(other, container, titles, selectedPos, barVisibility, onTabClick)
        container.post { scrollToTab(container, other, selectedPos, barVisibility) }
    }

    fun setupHoverTabs(
        container: LinearLayout, other: LinearLayout?, list: List<MarketMenu>, selectedPos: Int
    ) {
        val titles = list.map { it.name ?: "" }
        buildRow(container, other, titles, selectedPos, View.VISIBLE, onHoverTabClick)
        buildRow(other, container, titles, selectedPos, View.VISIBLE, onHoverTabClick)
        container.post { scrollToHoverTab(container, other, selectedPos) }
    }

    /**
     * Titles are strings (text tabs) or drawable ids (icon tabs).
     */
    fun setupTabList(container: LinearLayout, titles: List<Any>, selectedPos: Int, barVisibility: Int) {
        buildRow(container, null, titles, selectedPos, barVisibility, onTabClick)
    }

    fun scrollToTab(container: LinearLayout, other: LinearLayout?, position: Int, barVisibility: Int) {
        select(container, position, barVisibility)
        other?.let { select(it, position, barVisibility) }
        centre(container, other, position)
    }

    fun scrollToHoverTab(container: LinearLayout, other: LinearLayout?, position: Int) {
        scrollToTab(container, other, position, View.VISIBLE)
    }

    fun selectTab(tab: View, container: LinearLayout) {
        val position = container.indexOfChild(tab)
        if (position < 0) return
        select(container, position, View.VISIBLE)
        centre(container, null, position)
    }

    private fun buildRow(
        row: LinearLayout?, copy: LinearLayout?, titles: List<Any>, selectedPos: Int,
        barVisibility: Int, click: (Int) -> Unit
    ) {
        row ?: return
        row.removeAllViews()
        for ((i, title) in titles.withIndex()) {
            val tab = MenuTabNew(row.context)
            if (title is Int) tab.setImage(title) else tab.setName(title.toString())
            tab.tag = i
            tab.updateState(i == selectedPos, false, barVisibility)
            tab.setOnClickListener {
                select(row, i, barVisibility)
                copy?.let { c -> select(c, i, barVisibility) }
                centre(row, copy, i)
                click(i)
            }
            row.addView(tab, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    private fun select(row: LinearLayout, position: Int, barVisibility: Int) {
        for (i in 0 until row.childCount) {
            (row.getChildAt(i) as? MenuTabNew)?.updateState(i == position, false, barVisibility)
        }
    }

    /**
     * Scrolls the row's HorizontalScrollView (and the copy's) so the tab sits centred.
     */
    private fun centre(row: LinearLayout, copy: LinearLayout?, position: Int) {
        val tab = row.getChildAt(position) ?: return
        val scroll = row.parent as? HorizontalScrollView ?: return
        val targetX = tab.left - (scroll.width - tab.width) / 2
        scroll.smoothScrollTo(targetX, 0)
        (copy?.parent as? HorizontalScrollView)?.smoothScrollTo(targetX, 0)
    }
}
