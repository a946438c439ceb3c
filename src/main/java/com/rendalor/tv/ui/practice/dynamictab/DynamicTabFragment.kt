/*
 * Shows one Tab's content as a vertical list of practice rows, with a placeholder covering
 * loading, error and retry. newInstance puts the Tab in the arguments and onCreate reads it back.
 * onFragmentCreate then builds the adapter, layout manager and focus hooks and asks
 * DynamicTabPresenter for the tab detail, whose results come back through setLoadingIndicator,
 * acceptData and showError. The list stays unfocusable until acceptData runs, so focus rests on
 * the placeholder's retry button until then, and up-navigation from either one goes to the view
 * the host's InteractionListener names.
 */
package com.rendalor.tv.ui.practice.dynamictab

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rendalor.tv.R
import com.rendalor.tv.basic.BaseFragment
import com.rendalor.tv.databinding.FragmentDynamicTabBinding
import com.rendalor.tv.model.Tab
import com.rendalor.tv.model.TabDetail
import com.rendalor.tv.sensors.SensorsAnalytics
import com.rendalor.tv.ui.InteractionListener
import com.rendalor.tv.ui.OnItemClickListener
import com.rendalor.tv.ui.practice.PracticeContract
import com.rendalor.tv.ui.practice.holder.PracticeGotoTopHolder
import com.rendalor.tv.widget.FocusableConstraintLayout
import com.rendalor.tv.widget.FocusableRecyclerView
import com.rendalor.tv.widget.SmoothLinearLayoutManager

class DynamicTabFragment : BaseFragment(), IDynamicTabView {

    private lateinit var mBinding: FragmentDynamicTabBinding
    private lateinit var mAdapter: DynamicTabAdapter
    private lateinit var mPresenter: DynamicTabPresenter
    private lateinit var mInteractionListener: InteractionListener
    private lateinit var mTab: Tab

    companion object {
        /**
         * Stores the Tab under its class name, the same key onCreate uses to read it back.
         */
        fun newInstance(tab: Tab): DynamicTabFragment = DynamicTabFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(Tab::class.java.name, tab)
            arguments = bundle
        }

        @JvmStatic
        fun onRetryClick(fragment: DynamicTabFragment, view: View) {
            fragment.smoothScrollToTop(false)
            fragment.mPresenter.tabDetail(fragment.mTab, false)
        }

        @JvmStatic
        fun findNextFocusViewUp(fragment: DynamicTabFragment, focusView: View?, direction: Int): View? {
            // Only up-navigation is redirected to the host's chosen view, and every other
            // direction yields null.
            return when (direction) {
                View.FOCUS_UP -> {
                    fragment.mInteractionListener.getNextFocusViewUp(fragment)
                }
                else -> {
                    null
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement InteractionListener or this cast throws, and
        // onCreateView relies on it being set here first.
        mInteractionListener = context as InteractionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments this returns early and leaves mTab uninitialized, so any later use of
        // it throws.
        mTab = arguments?.run {
            getSerializable(Tab::class.java.name) as Tab
        } ?: return
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_dynamic_tab, container, false)
        mBinding = FragmentDynamicTabBinding.bind(rootView)

        // The list is kept unfocusable until acceptData delivers rows, so requestFocus and
        // isFocusable fall back to the placeholder.
        mBinding.rvDynamicTab.isFocusable = false
        mBinding.rvDynamicTab.isFocusableInTouchMode = false
        mBinding.placeHolderView.setRetryNextFocusUpView(mInteractionListener.getNextFocusViewUp(this))

        return rootView
    }

    override fun onFragmentCreate() {
        super.onFragmentCreate()
        pageViewGeneral()

        mBinding.placeHolderView.setInterveneFindFocusViewListener(object : FocusableConstraintLayout.InterveneFindFocusViewListener{
            override fun interveneFindFocusView(focusedView: View, direction: Int): Boolean {
                return direction == View.FOCUS_UP
            }

            override fun nextFocusView(): View {
                return mInteractionListener.getNextFocusViewUp(this@DynamicTabFragment)
            }
        })

        //error状态的重试动作
        mBinding.placeHolderView.setOnRetryClickListener { onRetryClick(this, it) }

        //listView组件
        mAdapter = DynamicTabAdapter(mBinding.rvDynamicTab,mTab.name, OnItemClickListener<Any> { holder, _, _ ->
            if (holder is PracticeGotoTopHolder){
                smoothScrollToTop(true)
            }
        })
        mBinding.rvDynamicTab.layoutManager = SmoothLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.rvDynamicTab.adapter = mAdapter
        // When any child of the list gains focus, the host is told this tab is now focused.
        mBinding.rvDynamicTab.setOnFocusGainListener(object: FocusableRecyclerView.OnFocusGainListener{
            override fun onFocusGain(child: View, focused: View) {
                mInteractionListener.onFragmentFocusChange(this@DynamicTabFragment,mTab,true)
            }
        })

        mBinding.rvDynamicTab.setOnNextFocusViewListener { focusView, direction ->
            findNextFocusViewUp(this, focusView, direction)
        }


        //presenter
        mPresenter = DynamicTabPresenter(this)
        mPresenter.tabDetail(mTab,true)
    }

    override fun onFragmentShow() {
        super.onFragmentShow()
        pageViewGeneral()
        // The reload is skipped while the placeholder shows loading, so showing the fragment again
        // does not repeat a request that is still waiting.
        if (!mBinding.placeHolderView.isShowLoading()) {
            mPresenter.tabDetail(mTab,false)
        }
    }

    override fun requestFocus() {
        super.requestFocus()
        if (mBinding.rvDynamicTab.isFocusable){
            mBinding.rvDynamicTab.requestFocus()
        }else{
            mBinding.placeHolderView.requestRetryFocus()
        }
    }

    override fun setLoadingIndicator(active: Boolean) {
        // While rows are already on screen, a reload keeps them visible instead of replacing them
        // with the animation.
        if (active) {
            //等待的时候相应的操作,如果当前有数据,就不去显示加载动画
            if (mAdapter.itemCount > 0) return
            //显示加载动画
            mBinding.placeHolderView.showLoading()
        } else {
            //数据请求完成相应的操作
            mBinding.placeHolderView.hide()
        }
    }

    override fun acceptData(tabDetail: TabDetail) {
        mBinding.rvDynamicTab.isFocusable = true
        mBinding.rvDynamicTab.isFocusableInTouchMode = true

        // Rows are built in order: the top detail only when it has categories, flagged as header
        // so the adapter picks a header layout, then all theme details, then a GotoTop row that
        // always comes last. For example, a top detail with categories and three themes gives five
        // rows, while an empty top detail and no themes still gives one GotoTop row.
        val data = ArrayList<Any>()
        if (tabDetail.topDetail.categoryList.isNotEmpty()){
            tabDetail.topDetail.header = true
            tabDetail.topDetail.source_type = 4
            data.add(tabDetail.topDetail)
        }
        tabDetail.themeDetail.forEach {
            it.source_type = 4
        }

        data.addAll(tabDetail.themeDetail)
        data.add(PracticeContract.GotoTop())

        mAdapter.refresh(data)
    }

    /**
     * 内容填充失败
     */
    override fun showError(errorMsg: String) {
        //如果有数据,不去显示加载失败
        if (mAdapter.itemCount > 0) return
        mBinding.placeHolderView.showError(errorMsg)
    }

    /**
     * 页面浏览
     */
    private fun pageViewGeneral() {
        // Reports a page view with the tab name on first creation and again on every show.
        SensorsAnalytics.pageviewGeneral(
                300015,
                mTab.name
        )
    }

    override fun isFocusable(): Boolean {
        // The fragment counts as focusable once rows have arrived, or while the error view offers
        // its retry button.
        if (mBinding.rvDynamicTab.isFocusable)return true
        if (mBinding.placeHolderView.isShowError)return true
        return false
    }

    private fun smoothScrollToTop(smoothScroll:Boolean){
        // The host is always told this tab lost focus, but the scroll itself happens only for the
        // goto-top click and not for retry.
        mInteractionListener.onFragmentFocusChange(this,mTab,false)
        if (smoothScroll)mBinding.rvDynamicTab.smoothScrollToPosition(0)
    }



}
