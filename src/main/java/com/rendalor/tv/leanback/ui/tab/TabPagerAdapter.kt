/*
 * Supplies one fragment page per Tab for the main pager, choosing the fragment type by position
 * and handing each page its Tab. FragmentStatePagerAdapter asks getItem for new pages and destroys
 * off-screen ones, while the overrides keep a SparseArray of the fragments currently instantiated,
 * keyed by position.
 */
package com.rendalor.tv.leanback.ui.tab

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.rendalor.tv.model.Tab
import com.rendalor.tv.ui.practice.all.AllPracticeFragment
import com.rendalor.tv.ui.practice.dynamictab.DynamicTabFragment
import com.rendalor.tv.ui.practice.kol.KolFragment
import com.rendalor.tv.ui.user.MineFragment

class TabPagerAdapter constructor(
    private val tabs: List<Tab>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = SparseArray<Fragment>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * The type depends only on the index, not the Tab. With five tabs, pages 0, 1 and 2 get
     * MineFragment, AllPracticeFragment and KolFragment, and pages 3 and 4 get a
     * DynamicTabFragment each. The first three receive the Tab under the key of Tab's class name.
     */
    override fun getItem(position: Int): Fragment {
        val tab = tabs[position]
        return when (position) {
            0 -> {
                MineFragment().apply {
                    arguments = Bundle().apply { putSerializable(Tab::class.java.name, tab) }
                }
            }
            1 -> {
                AllPracticeFragment().apply {
                    arguments = Bundle().apply { putSerializable(Tab::class.java.name, tab) }
                }
            }
            2 -> {
                KolFragment().apply {
                    arguments = Bundle().apply { putSerializable(Tab::class.java.name, tab) }
                }
            }
            else -> {
                DynamicTabFragment.newInstance(tab)
            }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }
}
