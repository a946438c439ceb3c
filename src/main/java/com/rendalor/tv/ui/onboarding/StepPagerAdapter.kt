/*
 * Feeds a ViewPager2 from a fixed list of onboarding step fragments: the page count is the list
 * size, and each position returns the fragment already at that index.
 */
package com.rendalor.tv.ui.onboarding

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.rendalor.tv.ui.onboarding.step.OnBoardingFragment

class StepPagerAdapter(
    private val fragmentList: List<OnBoardingFragment>,
    activity: FragmentActivity
) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): OnBoardingFragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
