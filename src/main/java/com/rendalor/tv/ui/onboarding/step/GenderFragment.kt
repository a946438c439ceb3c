/*
 * Shows the onboarding gender step as two image cards, women and man. Focusing a card enlarges it
 * and stores gender 2 for women or 1 for man in the shared view model, and onResume puts focus
 * back on the card matching isWomen. A click on either card or D-pad down advances once per resume
 * through the mStep guard, and nextStep hands the gender() result to clickGeneral. Back opens a
 * RetainDialog in its EXIT_ON_BOARDING mode instead of stepping back.
 */
package com.rendalor.tv.ui.onboarding.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentOnBoardingGenterBinding
import com.rendalor.tv.ui.dialog.RetainDialog
import com.rendalor.tv.util.UiUtils
import java.util.concurrent.atomic.AtomicBoolean

class GenderFragment : OnBoardingFragment(), View.OnFocusChangeListener {
    /**
     * Set in onResume and consumed by compareAndSet in advanceStepOnWomenClick, so repeated clicks
     * or key presses advance only once until the fragment resumes again.
     */
    private val mStep = AtomicBoolean(false)

    private lateinit var mBinding: FragmentOnBoardingGenterBinding

    companion object {
        @JvmStatic
        fun advanceStepOnWomenClick(target: GenderFragment, view: View) {
            with(target) {
                if (!mStep.compareAndSet(true, false)) {
                    return
                }
                nextStep()
            }
        }

        @JvmStatic
        fun performWomenClick(target: GenderFragment, view: View) {
            with(target) {
                mBinding.ivWomen.performClick()
            }
        }

        fun newInstance(): GenderFragment {
            return GenderFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun title(): Int {
        return R.string.on_boarding_gender_title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentOnBoardingGenterBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ivWomen.setOnClickListener { advanceStepOnWomenClick(this, it) }
        // the man card advances through the women card's click handler;
        // the chosen gender was already stored on focus
        mBinding.ivMan.setOnClickListener { performWomenClick(this, it) }
        mBinding.ivWomen.onFocusChangeListener = this
        mBinding.ivMan.onFocusChangeListener = this
    }

    override fun onResume() {
        super.onResume()
        mStep.set(true)
        // Focus is requested via post so it runs after the current layout pass; the focus callback
        // then writes the same gender again.
        if (mViewModel.onBoarding.isWomen) {
            mBinding.ivWomen.post { mBinding.ivWomen.requestFocus() }
        } else {
            mBinding.ivMan.post { mBinding.ivMan.requestFocus() }
        }
    }

    /**
     * Advances through the women card's click, using whatever gender focus stored last.
     */
    override fun onKeyCodeDpadDown() {
        super.onKeyCodeDpadDown()
        mBinding.ivWomen.performClick()
    }

    /**
     * Returns true only while the man card holds focus.
     */
    override fun onKeyCodeDpadRight(): Boolean {
        return mBinding.ivMan.isFocused
    }

    /**
     * Only focus gain writes gender, so losing focus never overwrites it; any view other than
     * ivWomen counts as man.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            mViewModel.onBoarding.gender = if (v === mBinding.ivWomen) 2 else 1
            UiUtils.enlarge(v)
        } else {
            UiUtils.narrow(v)
        }
    }

    override fun onKeyCodeBack() {
        super.onKeyCodeBack()
        // Shown through the child fragment manager, tagged with the dialog's class name.
        val dialog: RetainDialog = RetainDialog.newInstance(RetainDialog.EXIT_ON_BOARDING)
        dialog.show(childFragmentManager, RetainDialog::class.java.name)
    }

    override fun nextStep(next: Boolean) {
        super.nextStep(next)
        val result = gender()
        clickGeneral(result)
    }
}
