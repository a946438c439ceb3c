/*
 * Supplies one page per tab to a ViewPager2 through FragmentStateAdapter. refresh replaces the
 * whole list and reports a full data change, and createFragment picks the fragment class by
 * position rather than by tab content.
 */
package com.rendalor.tv.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.rendalor.tv.model.Tab
import com.rendalor.tv.ui.practice.all.AllPracticeFragment
import com.rendalor.tv.ui.practice.dynamictab.DynamicTabFragment
import com.rendalor.tv.ui.practice.kol.KolFragment
import com.rendalor.tv.ui.user.MineFragment

class TabPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    private val mTabs: ArrayList<Tab> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        val tab: Tab = mTabs[position]
        // Positions 0, 1 and 2 map to MineFragment, AllPracticeFragment and KolFragment, and every
        // later position maps to DynamicTabFragment, so the list must keep the fixed tabs in the
        // first three slots.
        return when (position) {
            0 -> MineFragment.newInstance(tab)
            1 -> AllPracticeFragment.newInstance(tab)
            2 -> KolFragment.newInstance(tab)
            else -> DynamicTabFragment.newInstance(tab)
        }
    }

    fun refresh(tabs: List<Tab>) {
        mTabs.clear()
        mTabs.addAll(tabs)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mTabs.size
    }
}
