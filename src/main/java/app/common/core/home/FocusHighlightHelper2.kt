package app.common.core.home

import com.rendalor.tv.ui.HomePresenter

/**
 * Loads the tab list of a home screen through HomePresenter, as HomeActivity does: the fixed tabs
 * plus the server's, handed to the view's showTabs.
 */
class FocusHighlightHelper2(view: TabsView) {
    private val presenter = HomePresenter(view)

    /**
     * With cache, the tabs stored by the last load are shown first, then the fresh ones.
     */
    fun setup(cache: Boolean) {
        presenter.tabList(cache)
    }
}
