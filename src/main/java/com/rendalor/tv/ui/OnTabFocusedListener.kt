/*
 * Callback the tab view holders use to report focus with the bound tab and its position.
 */
package com.rendalor.tv.ui

import com.rendalor.tv.model.Tab

interface OnTabFocusedListener {
    fun onTabFocused(tab: Tab, position: Int)
}
