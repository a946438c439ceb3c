/*
 * Holds one KOL tab row. bindPosition stores the tab and position and mirrors the selected flag on
 * ivTab. Focus changes on ivTab enlarge or shrink the view and report to the listener.
 */
package com.rendalor.tv.ui

import android.view.View
import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.databinding.ItemTabKolBinding
import com.rendalor.tv.model.Tab
import com.rendalor.tv.util.UiUtils

class TabKolViewHolder(itemView: View, private val onTabFocusedListener: OnTabFocusedListener) :
    BasicAdapter.BasicViewHolder<Tab>(itemView), View.OnFocusChangeListener {

    val mBinding: ItemTabKolBinding = ItemTabKolBinding.bind(itemView)
    lateinit var mTab: Tab
    var mPosition = 0

    init {
        mBinding.ivTab.onFocusChangeListener = this
    }

    /**
     * Unlike TabViewHolder, this reports on both gaining and losing focus; since mTab is lateinit,
     * bindPosition must run before the first focus change.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            UiUtils.enlarge(v)
        } else {
            UiUtils.narrow(v)
        }
        onTabFocusedListener.onTabFocused(mTab, mPosition)
    }

    override fun bindPosition(tab: Tab, position: Int) {
        mBinding.ivTab.isSelected = tab.selected
        mTab = tab
        mPosition = position
    }
}
