/*
 * Shows one onboarding step where the user picks thin, normal or fat, either for the current body
 * or, when built with the target flag, for the goal body. Focus drives the choice: each card's
 * focus change enlarges or shrinks it and writes its type into the shared view model's onboarding
 * data. onResume redraws the title, images and labels from that data and refocuses the saved card.
 * A click on any card, D-pad down or D-pad up/back then changes step once, guarded by mStep, and
 * nextStep passes the stored type's label to clickGeneral.
 */
package com.rendalor.tv.ui.onboarding.step

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentOnBoardingBodyTypeBinding
import com.rendalor.tv.ui.onboarding.BODY_TYPE_FAT
import com.rendalor.tv.ui.onboarding.BODY_TYPE_NORMAL
import com.rendalor.tv.ui.onboarding.BODY_TYPE_THIN
import com.rendalor.tv.util.UiUtils
import java.util.concurrent.atomic.AtomicBoolean

class BodyTypeFragment : OnBoardingFragment(),
    View.OnFocusChangeListener {
    /**
     * Set in onResume and cleared by compareAndSet in advanceStep and onKeyCodeDpadUp, so only one
     * step change happens per resume however many clicks or key presses arrive.
     */
    private val mStep = AtomicBoolean(false)
    /**
     * Chooses between the current and the goal body type for the title, images, labels and which
     * view model field is read and written; false unless newInstance passed true.
     */
    private var mTarget = false
    private lateinit var mBinding: FragmentOnBoardingBodyTypeBinding

    companion object {
        @JvmStatic
        fun requestFocusNormal(binding: FragmentOnBoardingBodyTypeBinding) {
            binding.clNormal.requestFocus()
        }

        @JvmStatic
        fun requestFocusFat(binding: FragmentOnBoardingBodyTypeBinding) {
            binding.clFat.requestFocus()
        }

        @JvmStatic
        fun advanceStep(target: BodyTypeFragment, view: View) {
            with(target) {
                if (!mStep.compareAndSet(true, false)) {
                    return
                }
                nextStep()
            }
        }

        @JvmStatic
        fun onBodyTypeClick(target: BodyTypeFragment, view: View) {
            with(target) {
                mBinding.clThin.performClick()
            }
        }

        @JvmStatic
        fun performThinClick(target: BodyTypeFragment, view: View) {
            with(target) {
                mBinding.clThin.performClick()
            }
        }

        private const val TARGET = "target"

        /**
         * Stores the flag in the arguments bundle so onCreate can read it back into mTarget, and
         * the framework keeps arguments when it recreates the fragment.
         */
        fun newInstance(target: Boolean = false): BodyTypeFragment {
            return BodyTypeFragment().apply {
                val args = Bundle()
                args.putBoolean(TARGET, target)
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments mTarget keeps its false default.
        arguments?.let {
            mTarget = it.getBoolean(TARGET)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentOnBoardingBodyTypeBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.clThin.setOnClickListener { advanceStep(this, it) }
        // the other cards advance through the thin card's click handler;
        // the chosen body type was already stored on focus
        mBinding.clNormal.setOnClickListener { onBodyTypeClick(this, it) }
        mBinding.clFat.setOnClickListener { performThinClick(this, it) }
        mBinding.clThin.onFocusChangeListener = this
        mBinding.clNormal.onFocusChangeListener = this
        mBinding.clFat.onFocusChangeListener = this
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the single-advance guard each time the step becomes visible again.
        mStep.set(true)
        displayUi()
    }

    private fun displayUi() {
        if (mTarget) {
            val text = SpannableStringBuilder()
            text.append(resources.getString(R.string.on_boarding_body_type_target_title))
            // Colors the title from character index 4 to its end; the string must be at least 4
            // characters long or setSpan throws.
            text.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.white)),
                4,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mBinding.tvTitle.text = text
        } else {
            mBinding.tvTitle.setText(R.string.on_boarding_body_type_title)
        }
        val onBoarding = mViewModel.onBoarding
        if (onBoarding.isWomen) {
            mBinding.ivThin.setImageResource(
                if (mTarget) R.drawable.img_women_target_thin else R.drawable.img_women_thin
            )
            mBinding.ivNormal.setImageResource(
                if (mTarget) R.drawable.img_women_target_normal else R.drawable.img_women_normal
            )
            mBinding.ivFat.setImageResource(
                if (mTarget) R.drawable.img_women_target_fat else R.drawable.img_women_fat
            )
        } else {
            mBinding.ivThin.setImageResource(
                if (mTarget) R.drawable.img_man_target_thin else R.drawable.img_man_thin
            )
            mBinding.ivNormal.setImageResource(
                if (mTarget) R.drawable.img_man_target_normal else R.drawable.img_man_normal
            )
            mBinding.ivFat.setImageResource(
                if (mTarget) R.drawable.img_man_target_fat else R.drawable.img_man_fat
            )
        }
        mBinding.tvThin.text = onBoarding.getBodyTypeString(
            onBoarding.isWomen, BODY_TYPE_THIN, mTarget
        )
        mBinding.tvNormal.text = onBoarding.getBodyTypeString(
            onBoarding.isWomen, BODY_TYPE_NORMAL, mTarget
        )
        mBinding.tvFat.text = onBoarding.getBodyTypeString(
            onBoarding.isWomen, BODY_TYPE_FAT, mTarget
        )
        // Restores focus to the previously stored card, which in turn rewrites the same type
        // through onFocusChange. Posting runs the request later on the UI thread, after the
        // current layout pass. A stored value matching none of the three constants leaves no card
        // focused.
        val bodyType = if (mTarget) mViewModel.onBoarding.targetBodyType
        else mViewModel.onBoarding.bodyType
        when (bodyType) {
            BODY_TYPE_THIN -> {
                mBinding.clThin.post { mBinding.clThin.requestFocus() }
            }
            BODY_TYPE_NORMAL -> {
                mBinding.clNormal.post { requestFocusNormal(mBinding) }
            }
            BODY_TYPE_FAT -> {
                mBinding.clFat.post { requestFocusFat(mBinding) }
            }
        }
    }

    /**
     * Both gaining and losing focus write the card's type, so the stored value is that of
     * whichever card's callback ran last. A view that is none of the three cards writes 0.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            UiUtils.enlarge(v)
        } else {
            UiUtils.narrow(v)
        }
        var bodyType = 0
        if (v === mBinding.clThin) {
            mBinding.tvThin.isSelected = hasFocus
            bodyType = BODY_TYPE_THIN
        } else if (v === mBinding.clNormal) {
            mBinding.tvNormal.isSelected = hasFocus
            bodyType = BODY_TYPE_NORMAL
        } else if (v === mBinding.clFat) {
            mBinding.tvFat.isSelected = hasFocus
            bodyType = BODY_TYPE_FAT
        }
        if (mTarget) {
            mViewModel.onBoarding.targetBodyType = bodyType
        } else {
            mViewModel.onBoarding.bodyType = bodyType
        }
    }

    /**
     * The left and right handlers return true only while the thin or the fat card, respectively,
     * holds focus.
     */
    override fun onKeyCodeDpadLeft(): Boolean {
        return mBinding.clThin.isFocused
    }

    override fun onKeyCodeDpadRight(): Boolean {
        return mBinding.clFat.isFocused
    }

    /**
     * Advances through the thin card's click, so the type stored from focus is used whichever card
     * is focused.
     */
    override fun onKeyCodeDpadDown() {
        super.onKeyCodeDpadDown()
        mBinding.clThin.performClick()
    }

    /**
     * Shares mStep with advanceStep, so a forward and a backward move cannot both fire within one
     * resume.
     */
    override fun onKeyCodeDpadUp() {
        super.onKeyCodeDpadUp()
        if (!mStep.compareAndSet(true, false)) {
            return
        }
        nextStep(false)
    }

    /**
     * Back behaves like D-pad up, under the same guard.
     */
    override fun onKeyCodeBack() {
        super.onKeyCodeBack()
        onKeyCodeDpadUp()
    }

    override fun title(): Int {
        return if (mTarget) R.string.on_boarding_body_type_target_title
        else R.string.on_boarding_body_type_title
    }

    /**
     * Reads whichever type field matches mTarget, so the label matches what onFocusChange last
     * stored. For example, with mTarget true and the fat card focused last, it reports the goal
     * fat label.
     */
    override fun nextStep(next: Boolean) {
        super.nextStep(next)
        val onBoarding = mViewModel.onBoarding
        val result = onBoarding.getBodyTypeString(
            onBoarding.isWomen, if (mTarget) onBoarding.targetBodyType
            else onBoarding.bodyType, mTarget
        )
        clickGeneral(result)
    }
}
