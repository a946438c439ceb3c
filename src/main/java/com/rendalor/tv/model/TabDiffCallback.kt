/*
 * Compares Leanback tab items by equals alone, so an item keeps its identity only while every
 * field Tab.equals checks is unchanged.
 */
package com.rendalor.tv.model

import androidx.leanback.widget.DiffCallback

class TabDiffCallback: DiffCallback<Tab>() {
    override fun areContentsTheSame(oldItem: Tab, newItem: Tab): Boolean {
        return oldItem == newItem
    }

    /**
     * Any change is therefore seen as a removal plus an insertion, never as an update.
     */
    override fun areItemsTheSame(oldItem: Tab, newItem: Tab): Boolean {
        return oldItem == newItem
    }
}
