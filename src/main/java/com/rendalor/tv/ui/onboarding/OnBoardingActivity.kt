/*
 * Runs the onboarding questionnaire as a ViewPager2 of seven step fragments that cannot be swiped.
 * Pages change only when the view model's step LiveData emits true (forward) or false (back). Each
 * page change recolours a row of five progress dots, D-pad and back keys are forwarded to the
 * current step fragment, and the view model's loading flag shows or hides a loading dialog. The
 * source type from createIntent reaches the view model in onCreate before any page is built.
 */
package com.rendalor.tv.ui.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.rendalor.tv.Config
import com.rendalor.tv.R
import com.rendalor.tv.basic.BaseActivity
import com.rendalor.tv.databinding.ActivityOnBoardingBinding
import com.rendalor.tv.ui.onboarding.step.BodyPositionFragment
import com.rendalor.tv.ui.onboarding.step.BodyTypeFragment
import com.rendalor.tv.ui.onboarding.step.GenderFragment
import com.rendalor.tv.ui.onboarding.step.GenerateSchemeFragment
import com.rendalor.tv.ui.onboarding.step.LevelFragment
import com.rendalor.tv.ui.onboarding.step.LoadingFragment
import com.rendalor.tv.ui.onboarding.step.OnBoardingFragment
import com.rendalor.ui.widget.AttributeView

class OnBoardingActivity : BaseActivity() {

    private lateinit var mBinding: ActivityOnBoardingBinding
    private val mViewModel: OnBoardingViewModel by viewModels()
    private lateinit var mPagerAdapter: StepPagerAdapter
    /**
     * The list index is the page index: 0 gender, 1 current body type, 2 target body type, 3 body
     * position, 4 level, 5 loading, 6 generated scheme. onBoardProgress and the step observer both
     * rely on these positions.
     */
    private val mFragmentList = mutableListOf<OnBoardingFragment>()

    companion object {

        // 来源
        private const val SOURCE_TYPE = "source_type"


        // If the extra is absent, onCreate reads the source type as 0.
        fun createIntent(context: Context, sourceType: Int) : Intent {
            val intent = Intent(context, OnBoardingActivity::class.java)
            intent.putExtra(SOURCE_TYPE, sourceType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityOnBoardingBinding.inflate(layoutInflater)

        setContentView(mBinding.root)
        mViewModel.setSourceType(intent.getIntExtra(SOURCE_TYPE, 0))

        // 需要特别注意List, Fragment 的加入顺序，它和ViewPage2 的fragment 序号一一对应
        // 性别
        mFragmentList.add(GenderFragment.newInstance())
        // 身材（度量）
        mFragmentList.add(BodyTypeFragment.newInstance())
        // 理想身材
        mFragmentList.add(BodyTypeFragment.newInstance(true))
        // 想要瘦的位置
        mFragmentList.add(BodyPositionFragment.newInstance())
        // 瑜伽水平
        mFragmentList.add(LevelFragment.newInstance())
        // 等待加载过度页
        mFragmentList.add(LoadingFragment.newInstance())
        // 最后结果显示页
        mFragmentList.add(GenerateSchemeFragment.newInstance())

        // Progress dots follow the selected page index rather than the step LiveData, so any page
        // change updates them.
        mBinding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onBoardProgress(position)
            }
        })

        mPagerAdapter = StepPagerAdapter(mFragmentList, this)
        mBinding.viewPager.apply {
            adapter = mPagerAdapter
            // A limit equal to the page count keeps every step fragment attached while moving back
            // and forth. Disabling user input blocks swiping, so only the step observer below
            // moves pages.
            offscreenPageLimit = mFragmentList.size
            isUserInputEnabled = false
        }

        mViewModel.loadingIndicator.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // 只负责监控和响应步数, 数值不做任何变更
        mViewModel.step.observe(this) {
            // Example: on page 4, true gives 5 (the loading page). On page 0, false gives -1, and
            // on page 6, true gives 7. The range check drops both out-of-range results, so nothing
            // moves.
            val step = if (it) mBinding.viewPager.currentItem + 1
                        else mBinding.viewPager.currentItem - 1
            if (step in 0 until mFragmentList.size) {
                mBinding.viewPager.setCurrentItem(step)
            }
        }
        Config.getTvAbt()
    }

    /**
     * For pages 0..4, page i lights dots 0..i and dims the rest. Page 5 hides all five dots. Page
     * 6 has no branch, so the dots keep whatever state page 5 left.
     */
    private fun onBoardProgress(progress: Int) {
        when (progress) {
            0 -> {
                selectProgressView(mBinding.view0, true)
                selectProgressView(mBinding.view1, false)
                selectProgressView(mBinding.view2, false)
                selectProgressView(mBinding.view3, false)
                selectProgressView(mBinding.view4, false)
            }
            1 -> {
                selectProgressView(mBinding.view0, true)
                selectProgressView(mBinding.view1, true)
                selectProgressView(mBinding.view2, false)
                selectProgressView(mBinding.view3, false)
                selectProgressView(mBinding.view4, false)
            }
            2 -> {
                selectProgressView(mBinding.view0, true)
                selectProgressView(mBinding.view1, true)
                selectProgressView(mBinding.view2, true)
                selectProgressView(mBinding.view3, false)
                selectProgressView(mBinding.view4, false)
            }
            3 -> {
                selectProgressView(mBinding.view0, true)
                selectProgressView(mBinding.view1, true)
                selectProgressView(mBinding.view2, true)
                selectProgressView(mBinding.view3, true)
                selectProgressView(mBinding.view4, false)
            }
            4 -> {
                selectProgressView(mBinding.view0, true)
                selectProgressView(mBinding.view1, true)
                selectProgressView(mBinding.view2, true)
                selectProgressView(mBinding.view3, true)
                selectProgressView(mBinding.view4, true)
            }
            5 -> {
                // Branches 0..4 only change colours and never restore visibility, so dots hidden
                // here stay hidden even if the pager later moves back.
                mBinding.view0.visibility = AttributeView.INVISIBLE
                mBinding.view1.visibility = AttributeView.INVISIBLE
                mBinding.view2.visibility = AttributeView.INVISIBLE
                mBinding.view3.visibility = AttributeView.INVISIBLE
                mBinding.view4.visibility = AttributeView.INVISIBLE
            }
        }
    }

    /**
     * Casts the view's background to GradientDrawable, which throws if the layout gives it another
     * drawable type. Selected dots get color_7391FF, unselected ones color_7391FF_20.
     */
    private  fun selectProgressView(it: View, isSelect: Boolean) {
        with(it.background as GradientDrawable) {
            setColor(resources.getColor(if (isSelect) R.color.color_7391FF else R.color.color_7391FF_20))
        }
    }

    /**
     * Only ACTION_DOWN is examined, and held-key repeats are swallowed whenever
     * dispatchKeyEventRepeatDisable() returns true. Left and right fall back to normal dispatch
     * when the fragment returns false, so focus can still move. Up and down are always consumed,
     * whatever the fragment does.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val isRepeatDisabled = dispatchKeyEventRepeatDisable()
            // 1. 屏蔽事件过快响应带来的体验问题
            if (isRepeatDisabled && event.repeatCount >= 1) return true
            val position = mBinding.viewPager.currentItem
            // The current step fragment is fetched through the adapter's createFragment, using the
            // same index as mFragmentList.
            val fragment = mPagerAdapter.createFragment(position)
            // 2. 判断按钮事件
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    return if (fragment.onKeyCodeDpadLeft()) true else {
                        super.dispatchKeyEvent(event)
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    return if (fragment.onKeyCodeDpadRight()) true else {
                        super.dispatchKeyEvent(event)
                    }
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    fragment.onKeyCodeDpadUp()
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    fragment.onKeyCodeDpadDown()
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val position = mBinding.viewPager.currentItem
        val fragment = mPagerAdapter.createFragment(position)
        fragment.onKeyCodeBack()
    }

}
