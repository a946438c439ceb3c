/*
 * Presents the body-position step of onboarding as four focusable areas whose images follow the
 * stored gender. Moving focus writes the chosen position into the shared view model. Only the
 * waist area's click handler advances, and the other areas and the down key route into it. An
 * AtomicBoolean gate, reopened on each resume, lets one forward or backward step fire per visit.
 */
package com.rendalor.tv.ui.onboarding.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentOnBoardingBodyPositionBinding
import com.rendalor.tv.ui.onboarding.BODY_POSITION_ARM
import com.rendalor.tv.ui.onboarding.BODY_POSITION_PYGAL
import com.rendalor.tv.ui.onboarding.BODY_POSITION_WAIST
import com.rendalor.tv.ui.onboarding.BODY_POSITION_WHOLE
import com.rendalor.tv.util.UiUtils

import java.util.concurrent.atomic.AtomicBoolean

class BodyPositionFragment : OnBoardingFragment(), View.OnFocusChangeListener {
    private lateinit var mBinding: FragmentOnBoardingBodyPositionBinding
    /**
     * Step gate: set true in onResume and consumed by compareAndSet(true, false), so later clicks
     * or key presses before the next resume do nothing.
     */
    private val mStep = AtomicBoolean(false)

    private fun displayUi() {
        if (mViewModel.onBoarding.isWomen) {
            mBinding.ivWaist.setImageResource(R.drawable.icon_women_waist)
            mBinding.ivWhole.setImageResource(R.drawable.icon_women_whole)
            mBinding.ivArm.setImageResource(R.drawable.icon_women_arm)
            mBinding.ivPygal.setImageResource(R.drawable.icon_women_pygal)
        } else {
            mBinding.ivWaist.setImageResource(R.drawable.icon_man_waist)
            mBinding.ivWhole.setImageResource(R.drawable.icon_man_whole)
            mBinding.ivArm.setImageResource(R.drawable.icon_man_arm)
            mBinding.ivPygal.setImageResource(R.drawable.icon_man_pygal)
        }
        // Restores focus to the area matching the saved position. post queues the request on the
        // view's message queue. A value matching no case, such as 0, leaves focus alone.
        when (mViewModel.onBoarding.bodyPosition) {
            BODY_POSITION_WAIST -> mBinding.clWaist.apply { post { requestFocus() } }
            BODY_POSITION_WHOLE -> mBinding.clWhole.apply { post { requestFocus() } }
            BODY_POSITION_ARM -> mBinding.clArm.apply { post { requestFocus() } }
            BODY_POSITION_PYGAL -> mBinding.clPygal.apply { post { requestFocus() } }
        }
    }

    override fun nextStep(next: Boolean) {
        super.nextStep(next)
        // Passes the selection's string form to clickGeneral after the base class handles the
        // step.
        clickGeneral(mViewModel.onBoarding.bodyPositionString)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentOnBoardingBodyPositionBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) UiUtils.enlarge(v) else UiUtils.narrow(v)
        // Runs on both loss and gain of focus; Android reports the loss first, so the newly
        // focused area's value is the one kept. A null or unrecognized view stores 0.
        mViewModel.onBoarding.bodyPosition = v.let {
            when (it) {
                mBinding.clWaist -> BODY_POSITION_WAIST
                mBinding.clWhole -> BODY_POSITION_WHOLE
                mBinding.clArm -> BODY_POSITION_ARM
                mBinding.clPygal -> BODY_POSITION_PYGAL
                else -> 0
            }
        }
    }

    override fun onKeyCodeBack() {
        super.onKeyCodeBack()
        // Back reuses the up-key path, so it steps backward under the same one-shot gate.
        onKeyCodeDpadUp()
    }

    override fun onKeyCodeDpadLeft(): Boolean {
        // True only while the waist area holds focus; the right-key handler does the same for the
        // pygal area.
        return mBinding.clWaist.isFocused
    }

    override fun onKeyCodeDpadRight(): Boolean {
        return mBinding.clPygal.isFocused
    }

    override fun onKeyCodeDpadDown() {
        super.onKeyCodeDpadDown()
        // Down confirms the current selection through the waist click handler and its gate.
        mBinding.clWaist.performClick()
    }

    override fun onKeyCodeDpadUp() {
        super.onKeyCodeDpadUp()
        // A closed gate returns early, so repeated up or back presses go back at most once per
        // resume.
        if (!mStep.compareAndSet(true, false)) return
        nextStep(false)
    }

    override fun onResume() {
        super.onResume()
        // Reopens the gate each time the page resumes.
        mStep.set(true)
        displayUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.clWaist.setOnClickListener { onPositionConfirmClick(this, it) }
        // The other areas forward their click to the waist area, which advances the step
        mBinding.clWhole.setOnClickListener { onPositionOptionClick(this, it) }
        mBinding.clArm.setOnClickListener { onPositionItemClick(this, it) }
        mBinding.clPygal.setOnClickListener { onBodyPositionClick(this, it) }
        // All four areas share one focus listener that maps the view back to its position
        // constant.
        mBinding.clWaist.onFocusChangeListener = this
        mBinding.clWhole.onFocusChangeListener = this
        mBinding.clArm.onFocusChangeListener = this
        mBinding.clPygal.onFocusChangeListener = this
    }

    override fun title(): Int {
        return R.string.on_boarding_body_position_title
    }

    companion object {
        @JvmStatic
        fun onPositionConfirmClick(target: BodyPositionFragment, view: View) {
            with(target) {
                // Two quick clicks after resume: the first flips true to false and advances; the
                // second finds false and returns.
                if (!mStep.compareAndSet(true, false)) return
                nextStep()
            }
        }

        @JvmStatic
        fun onPositionOptionClick(target: BodyPositionFragment, view: View) {
            with(target) {
                mBinding.clWaist.performClick()
            }
        }

        @JvmStatic
        fun onPositionItemClick(target: BodyPositionFragment, view: View) {
            with(target) {
                mBinding.clWaist.performClick()
            }
        }

        @JvmStatic
        fun onBodyPositionClick(target: BodyPositionFragment, view: View) {
            with(target) {
                mBinding.clWaist.performClick()
            }
        }

        fun newInstance(): BodyPositionFragment {
            val fragment = BodyPositionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
