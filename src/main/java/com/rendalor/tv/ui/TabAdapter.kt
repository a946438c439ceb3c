/*
 * Shows tabs as list rows. Entries with isKol set get the item_tab_kol layout and
 * TabKolViewHolder, and all others get item_tab and TabViewHolder; both holders share the listener
 * passed in. selectedTab changes the selected flag on the Tab objects themselves and refreshes
 * only the rows whose flag changed.
 */
package com.rendalor.tv.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.rendalor.tv.R
import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.model.Tab

class TabAdapter(private val onTabFocusedListener: OnTabFocusedListener) :
    BasicAdapter<Tab>() {
    companion object {
        /**
         * Returned for KOL tabs in place of the base class view type.
         */
        const val ITEM_VIEW_KOL = 100
    }

    init {
        // getItemId returns the position itself, so a stable id belongs to a slot and not to a
        // particular Tab.
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        return if (mTList[position].isKol) {
            ITEM_VIEW_KOL
        } else super.getItemViewType(position)
    }

    /**
     * Uses == to find the tab, so the match depends on Tab's equals; for example, with five tabs
     * and the first selected, selecting the third notifies only rows 0 and 2.
     */
    fun selectedTab(tab: Tab) {
        mTList.forEachIndexed { index, it ->
            val selected = it.selected
            it.selected = it == tab
            if (selected != it.selected) {
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BasicAdapter.BasicViewHolder<Tab> {
        val viewHolder: BasicAdapter.BasicViewHolder<Tab> = if (viewType == ITEM_VIEW_KOL) {
            TabKolViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tab_kol, parent, false
                ), onTabFocusedListener
            )
        } else {
            TabViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_tab,
                    parent, false
                ), onTabFocusedListener
            )
        }
        return viewHolder
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
