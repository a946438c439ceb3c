/*
 * Binds one ordinary tab row. bindPosition stores the tab and position and sets tvTab's text and
 * selected state. Focus on tvTab scales it up or down.
 */
package com.rendalor.tv.ui

import android.view.View
import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.databinding.ItemTabBinding
import com.rendalor.tv.model.Tab
import com.rendalor.tv.util.UiUtils

class TabViewHolder(itemView: View, private val onTabFocusedListener: OnTabFocusedListener) :
    BasicAdapter.BasicViewHolder<Tab>(itemView), View.OnFocusChangeListener {

    val mBinding: ItemTabBinding = ItemTabBinding.bind(itemView)
    lateinit var mTab: Tab
    var mPosition = 0

    init {
        mBinding.tvTab.onFocusChangeListener = this
    }

    /**
     * Only gaining focus calls the listener, passing the tab and position from the last
     * bindPosition.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            UiUtils.enlarge(v)
            onTabFocusedListener.onTabFocused(mTab, mPosition)
        } else {
            UiUtils.narrow(v)
        }
    }

    override fun bindPosition(tab: Tab, position: Int) {
        mTab = tab
        mPosition = position
        mBinding.tvTab.isSelected = tab.selected
        mBinding.tvTab.text = tab.name
    }
}
