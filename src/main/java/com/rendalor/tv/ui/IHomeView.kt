/*
 * Contract for the home view; HomePresenter calls acceptTab with the full list, fixed leading tabs
 * included.
 */
package com.rendalor.tv.ui

import com.rendalor.tv.basic.BaseView
import com.rendalor.tv.model.Tab

interface IHomeView : BaseView {
    fun acceptTab(tabs: List<Tab>)
}
