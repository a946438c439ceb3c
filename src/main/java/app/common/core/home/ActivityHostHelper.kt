package app.common.core.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.viewpager.widget.ViewPager
import com.rendalor.tv.R
import com.rendalor.tv.model.GiftActive
import com.rendalor.tv.model.Tab
import com.rendalor.tv.ui.dialog.GiftActiveDialog

/**
 * The FragmentHost work of a home activity whose layout holds the tab row tab_grid_view and the
 * pager view_pager, done as HomeActivity does it for its own tab bar and pager.
 */
object ActivityHostHelper {

    /**
     * The tab row: focus leaving a page upwards goes there.
     */
    @JvmStatic
    fun getFragmentView(activity: FragmentActivity, fragment: Fragment): View {
        return activity.findViewById(R.id.tab_grid_view)
    }

    /**
     * Shows the gift popup, unless it is switched off.
     */
    @JvmStatic
    fun showGift(activity: FragmentActivity, activityInfo: GiftActive) {
        if (activityInfo.dialogAvailable()) {
            GiftActiveDialog.newInstance(activityInfo)
                .show(activity.supportFragmentManager, GiftActiveDialog::class.java.name)
        }
    }

    /**
     * A page that takes focus while it is not the page shown has its tab selected, and focus goes
     * back to the tab row; a page that loses focus gives it to the tab row.
     */
    @JvmStatic
    fun showTabFragment(activity: FragmentActivity, fragment: Fragment, tab: Tab, hideTabIndicator: Boolean) {
        val tabRow: HorizontalGridView = activity.findViewById(R.id.tab_grid_view)
        if (hideTabIndicator) {
            val pager: ViewPager = activity.findViewById(R.id.view_pager)
            val position = positionOf(tabRow, tab)
            if (position >= 0 && position != pager.currentItem) {
                tabRow.selectedPosition = position
                tabRow.requestFocus()
            }
        } else {
            tabRow.requestFocus()
        }
    }

    private fun positionOf(tabRow: HorizontalGridView, tab: Tab): Int {
        for (i in 0 until tabRow.childCount) {
            val holder = tabRow.getChildViewHolder(tabRow.getChildAt(i)) as ItemBridgeAdapter.ViewHolder
            if (holder.item == tab) return holder.bindingAdapterPosition
        }
        return -1
    }
}
