/*
 * Plays the loading step of onboarding: a partly recoloured title, a progress bar and counter that
 * climb from 0 to 100, and four text views that slide up into place one after another. The binding
 * set in onCreateView is used by every later callback. Both animations are built again on each
 * onResume. When the progress reaches 100, the fragment tells the activity-scoped view model to
 * execute the next step. onPause cancels the progress run, so a paused screen does not advance,
 * and a resumed one restarts from 0.
 */
package com.rendalor.tv.ui.onboarding.step

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.core.view.isVisible

import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentOnBoardingLoadingBinding

class LoadingFragment : OnBoardingFragment() {

    companion object {
        /**
         * Arguments are an empty Bundle; this step reads no parameters.
         */
        fun newInstance() = LoadingFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentOnBoardingLoadingBinding

    /**
     * Kept only so onPause can cancel the running progress animation; null when none is running.
     */
    private var mProgressAnimator: ValueAnimator? = null

    override fun title() = R.string.on_boarding_loading_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentOnBoardingLoadingBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        initProgressAnim()
        initTranslateAnim()
    }

    override fun onPause() {
        // Cancelling here stops the update listener from reaching 100 and calling executeStep
        // after the screen is paused.
        mProgressAnimator?.cancel()
        mProgressAnimator = null
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spannableText = SpannableStringBuilder()
        spannableText.append(resources.getString(R.string.on_boarding_loading_title))
        // Colours the title from index 6 to its end white. This needs the string to have at least
        // six characters, or setSpan throws.
        spannableText.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.white)),
            6,
            spannableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding.tvTitle.text = spannableText
    }

    override fun onKeyCodeDpadLeft() = true

    override fun onKeyCodeDpadRight() = true

    private fun initProgressAnim() {
        // Counts 0 to 100 over 3000 ms after a 200 ms delay. Each frame writes the same value to
        // both the bar and the counter text.
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 3000L
            startDelay = 200L
            addUpdateListener {
                val value = it.animatedValue as Int
                mBinding.progressBar.progress = value
                mBinding.tvProgress.text = value.toString()
                if (value == 100) {
                    // 动画执行结束 引导页终点
                    mViewModel.executeStep(true)
                }
            }
        }
        mProgressAnimator = valueAnimator
        valueAnimator.start()
    }

    private fun initTranslateAnim() {
        // All four views start the dp_500 dimension below their laid-out place and end at
        // translation 0.
        val h = resources.getDimension(R.dimen.dp_500)
        val tvAnim01: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.tv1, View.TRANSLATION_Y, h, 0f)
        val tvAnim02: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.tv2, View.TRANSLATION_Y, h, 0f)
        val tvAnim03: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.tv3, View.TRANSLATION_Y, h, 0f)
        val tvAnim04: ObjectAnimator = ObjectAnimator.ofFloat(mBinding.tv4, View.TRANSLATION_Y, h, 0f)
        tvAnim01.duration = 1000
        tvAnim02.duration = 1000
        tvAnim03.duration = 1000
        tvAnim04.duration = 1000
        // tv1 has no delay, while tv2 to tv4 each wait 500 ms after being started, which staggers
        // the chain.
        tvAnim02.startDelay = 500
        tvAnim03.startDelay = 500
        tvAnim04.startDelay = 500
        tvAnim01.interpolator = DecelerateInterpolator()
        tvAnim02.interpolator = DecelerateInterpolator()
        tvAnim03.interpolator = DecelerateInterpolator()
        tvAnim04.interpolator = DecelerateInterpolator()
        // Each listener shows its view when its animation starts and starts the next animator.
        // Only tvAnim01 is started directly, so the order is always tv1, tv2, tv3, tv4.
        tvAnim01.addListener(object : CreatingAnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mBinding.tv1.isVisible = true
                tvAnim02.start()
            }
        })
        tvAnim02.addListener(object : CreatingAnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mBinding.tv2.isVisible = true
                tvAnim03.start()
            }
        })
        tvAnim03.addListener(object : CreatingAnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mBinding.tv3.isVisible = true
                tvAnim04.start()
            }
        })
        tvAnim04.addListener(object : CreatingAnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mBinding.tv4.isVisible = true
            }
        })
        tvAnim01.start()
    }

    /**
     * Gives every AnimatorListener callback an empty default, so the anonymous listeners above
     * override only onAnimationStart.
     */
    interface CreatingAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
