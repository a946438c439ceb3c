package app.common.core.home

import android.view.View
import androidx.fragment.app.Fragment
import com.rendalor.tv.model.GiftActive
import com.rendalor.tv.model.Tab
import com.rendalor.tv.ui.InteractionListener

/**
 * The host of the home's tab fragments. The fragments reach their host as an InteractionListener;
 * its three calls are handed on to this host's members.
 */
interface FragmentHost : InteractionListener {
    /**
     * The view that focus goes to when it leaves the fragment upwards.
     */
    fun getFragmentView(fragment: Fragment): View

    fun showGift(activityInfo: GiftActive)

    /**
     * Called when a tab's fragment takes focus (hideTabIndicator true) or loses it (false).
     */
    fun showTabFragment(fragment: Fragment, tab: Tab, hideTabIndicator: Boolean)

    override fun getNextFocusViewUp(fragment: Fragment): View = getFragmentView(fragment)

    override fun showGiftActiveDialog(giftActive: GiftActive?) {
        if (giftActive != null) showGift(giftActive)
    }

    override fun onFragmentFocusChange(fragment: Fragment, tab: Tab?, hasFocus: Boolean) {
        if (tab != null) showTabFragment(fragment, tab, hasFocus)
    }
}
