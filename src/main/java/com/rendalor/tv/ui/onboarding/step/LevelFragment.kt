/*
 * Lets the user pick an experience level (lower, middle or high) from three focusable cards, and
 * shows the description for whichever card is focused. Focus, not clicking, chooses the level:
 * onFocusChange writes it into the shared onboarding view model. Clicking any card, pressing D-pad
 * down or pressing OK only triggers mViewModel.createObSession through the middle card's click.
 * The result arrives on obSession: a String is shown as a toast and re-arms the step, and any
 * other value advances. The mStep flag, armed on resume, lets only one session request or one
 * backward step start until it is re-armed.
 */
package com.rendalor.tv.ui.onboarding.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentOnBoardingLevelBinding
import com.rendalor.tv.ui.onboarding.LEVEL_HIGH
import com.rendalor.tv.ui.onboarding.LEVEL_LOWER
import com.rendalor.tv.ui.onboarding.LEVEL_MIDDLE
import com.rendalor.tv.util.UiUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 瑜伽经验
 *
 */
class LevelFragment : OnBoardingFragment(), View.OnFocusChangeListener {

    /**
     * Armed in onResume and after an obSession error; onLevelClick and onKeyCodeDpadUp each clear
     * it with compareAndSet, so repeated key presses start at most one session request or one
     * backward step.
     */
    private val mStep = AtomicBoolean(false)

    private lateinit var mBinding: FragmentOnBoardingLevelBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentOnBoardingLevelBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        mStep.set(true)

        displayUi()
    }

    private fun displayUi() {
        mBinding.apply {
            // Restores focus to the card matching the stored level, posted so it runs after the
            // current resume call. A level matching none of the three, such as the 0 stored for an
            // unknown view, leaves focus where it is.
            when (mViewModel.onBoarding.level) {
                LEVEL_LOWER -> {
                    clLower.post { requestFocusLower(this) }
                }

                LEVEL_MIDDLE -> {
                    clMiddle.post { clMiddle.requestFocus() }
                }

                LEVEL_HIGH -> {
                    clHigh.post { requestFocusHigh(this) }
                }
            }
        }

        mBinding.tvDescribe.setText(mViewModel.onBoarding.levelDescribeString)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.clMiddle.setOnClickListener { onLevelClick(this, it) }
        // Lower and high levels behave like the middle level
        mBinding.clLower.setOnClickListener { onLevelItemClick(this, it) }
        mBinding.clHigh.setOnClickListener { onLevelOptionClick(this, it) }

        mBinding.clMiddle.onFocusChangeListener = this
        mBinding.clLower.onFocusChangeListener = this
        mBinding.clHigh.onFocusChangeListener = this

        // A String value is an error message, and re-arming mStep lets the user retry; any other
        // value counts as success and moves the flow forward.
        mViewModel.obSession.observe(this) {
            if (it is String) {
                mStep.set(true)

                showToast(it)
            } else {
                nextStep()
            }
        }
    }

    /**
     * Reports the current level string through clickGeneral after the base class handles the step
     * change, for both forward and backward moves.
     */
    override fun nextStep(forward: Boolean) {
        super.nextStep(forward)

        clickGeneral(mViewModel.onBoarding.levelString)
    }


    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            UiUtils.enlarge(view)
        } else {
            UiUtils.narrow(view)
        }

        // The level is written on focus gain and on focus loss. When focus moves between cards,
        // the card gaining focus is notified last, so its level is the one kept. For example,
        // moving from clMiddle to clHigh stores LEVEL_MIDDLE and then LEVEL_HIGH.
        val level = when (view) {
            mBinding.clMiddle -> LEVEL_MIDDLE
            mBinding.clLower -> LEVEL_LOWER
            mBinding.clHigh -> LEVEL_HIGH
            else -> 0
        }

        mViewModel.onBoarding.level = level

        mBinding.tvDescribe.setText(mViewModel.onBoarding.levelDescribeString)
    }

    /**
     * True only while clLower has focus; on the middle or high card, the left key returns false.
     */
    override fun onKeyCodeDpadLeft(): Boolean {
        return mBinding.clLower.isFocused
    }

    override fun onKeyCodeDpadRight(): Boolean {
        return mBinding.clHigh.isFocused
    }

    /**
     * Down confirms the current level through the same middle-card click path as OK.
     */
    override fun onKeyCodeDpadDown() {
        super.onKeyCodeDpadDown()

        mBinding.clMiddle.performClick()
    }

    override fun onKeyCodeDpadUp() {
        super.onKeyCodeDpadUp()

        // Going back shares the mStep guard with session creation, so it is blocked from a click
        // until an error re-arms the flag or the fragment resumes.
        if (!mStep.compareAndSet(true, false)) {
            return
        }

        nextStep(false)
    }

    override fun onKeyCodeBack() {
        super.onKeyCodeBack()

        // Back behaves exactly like D-pad up, including the mStep guard.
        onKeyCodeDpadUp()
    }

    companion object {
        @JvmStatic
        fun requestFocusLower(binding: FragmentOnBoardingLevelBinding) {
            binding.clLower.requestFocus()
        }

        @JvmStatic
        fun requestFocusHigh(binding: FragmentOnBoardingLevelBinding) {
            binding.clHigh.requestFocus()
        }

        @JvmStatic
        fun onLevelClick(target: LevelFragment, view: View) {
            with(target) {
                // A session is only created when the flag was armed; the result comes back through
                // the obSession observer set in onViewCreated.
                if (!mStep.compareAndSet(true, false)) {
                    return
                }

                mViewModel.createObSession()
            }
        }

        @JvmStatic
        fun onLevelItemClick(target: LevelFragment, view: View) {
            with(target) {
                mBinding.clMiddle.performClick()
            }
        }

        @JvmStatic
        fun onLevelOptionClick(target: LevelFragment, view: View) {
            with(target) {
                mBinding.clMiddle.performClick()
            }
        }


        /**
         * Arguments start as an empty Bundle; nothing in this class reads them.
         */
        fun newInstance(): LevelFragment {
            return LevelFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun title() = R.string.on_boarding_level_title
}
