/*
 * Serves as the base for onboarding step screens that share one OnBoardingViewModel scoped to the
 * activity. Each subclass supplies a title string resource, which becomes the page info in
 * analytics. onResume sends a page event and clickGeneral sends a click event, each with the
 * current gender label. Direction and back hooks default to doing nothing or returning false.
 */
package com.rendalor.tv.ui.onboarding.step

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.rendalor.tv.R
import com.rendalor.tv.basic.BaseFragment
import com.rendalor.tv.sensors.ObBoardGeneralAnalytics
import com.rendalor.tv.ui.onboarding.OnBoardingViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


abstract class OnBoardingFragment : BaseFragment() {

    val mViewModel: OnBoardingViewModel by activityViewModels()

    abstract fun title(): Int

    open fun onKeyCodeDpadUp() {
    }

    open fun onKeyCodeDpadDown() {
    }

    open fun onKeyCodeDpadLeft() = false

    open fun onKeyCodeDpadRight() = false

    open fun onKeyCodeBack() {}

    fun clickGeneral(sourceUrl: String) {
        ObBoardGeneralAnalytics
            .newAnalytics()
            .gender(gender())
            .pageInfo(resources.getString(title()))
            .sourceUrl(sourceUrl)
            .clickEvent()
    }

    /**
     * Gender 0 yields an empty label; any other value picks the women or man string from isWomen.
     */
    fun gender() = if (mViewModel.onBoarding.gender == 0) ""
    else resources.getString(if (mViewModel.onBoarding.isWomen) R.string.women else R.string.man)

    override fun onResume() {
        super.onResume()
        ObBoardGeneralAnalytics
            .newAnalytics()
            .gender(gender())
            .pageInfo(resources.getString(title()))
            .event()
    }

    open fun nextStep(next: Boolean = true) {
        // Advance to the next step after a short delay
        lifecycleScope.launch {
            delay(500)
            mViewModel.executeStep(next)
        }
    }
}
