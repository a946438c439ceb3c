package app.common.core.home

import com.rendalor.tv.model.Tab
import com.rendalor.tv.ui.IHomeView

/**
 * A home screen that shows the tab list. It is the home view that HomePresenter fills: the
 * presenter's acceptTab hands the list on to showTabs.
 */
interface TabsView : IHomeView {
    fun showTabs(tabs: List<Tab>)

    override fun acceptTab(tabs: List<Tab>) {
        showTabs(tabs)
    }
}
