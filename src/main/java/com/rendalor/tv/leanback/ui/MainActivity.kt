/*
 * Hosts a TV home screen where a leanback grid of tabs drives a view pager of tab pages. onCreate
 * wires the grid to an ArrayObjectAdapter through an ItemBridgeAdapter and runs startup, config
 * and analytics setup. It also registers focus, selection and key listeners, and onDestroy removes
 * the first two again. showTabs rebuilds the pager adapter and diffs the tab list, and a tab
 * selection moves the pager to the same index, which lines up only because both are built from one
 * list. Focus entering or leaving tab items is reported through AppStartup.
 */
package com.rendalor.tv.leanback.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.common.core.home.ActivityHostHelper
import app.common.core.home.FocusHighlightHelper2
import app.common.core.home.FragmentHost
import app.common.core.home.TabsView
import app.common.core.service.Analytics
import app.common.core.service.AppContext
import app.common.core.service.ConfigLoader
import app.common.core.service.ContextWrapperCallback
import app.common.core.ui.listener.FirstButtonClickListener
import app.common.core.ui.listener.SecondButtonClickListener
import app.common.core.ui.listener.ThirdButtonClickListener
import base.lib.util.helper.AppStartup
import com.rendalor.tv.R
import com.rendalor.tv.basic.BaseActivity
import com.rendalor.tv.databinding.ActivityMainBinding
import com.rendalor.tv.leanback.ui.tab.TabAdapterPresenter
import com.rendalor.tv.leanback.ui.tab.TabPagerAdapter
import com.rendalor.tv.model.GiftActive
import com.rendalor.tv.model.Tab
import com.rendalor.tv.model.TabDiffCallback

class MainActivity : BaseActivity(), View.OnKeyListener, ViewTreeObserver.OnGlobalFocusChangeListener,
    TabsView, FragmentHost {

    /**
     * Keeps pager and tabs in step: each change of the grid's selected child jumps the pager to
     * that position without a scroll animation.
     */
    private val tabSelectedListener: OnChildViewHolderSelectedListener =
        object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                super.onChildViewHolderSelected(parent, child, position, subposition)
                binding.viewPager.setCurrentItem(position, false)
            }
        }

    /**
     * These three are set in onCreate, so a showTabs call before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var helper: FocusHighlightHelper2
    private lateinit var tabAdapter: ArrayObjectAdapter

    override fun showTabs(tabs: List<Tab>) {
        // A list that is equal, element by element, to the current one returns early, so the pager
        // keeps its fragments and its page.
        if (tabAdapter.unmodifiableList<Tab>() == tabs) return
        val adapter = TabPagerAdapter(tabs, supportFragmentManager)
        binding.viewPager.adapter = adapter
        // Read before setItems so it tells a first load (empty adapter) from a refresh; read
        // afterwards, it would already reflect the new list.
        val notEmpty = tabAdapter.size() != 0
        tabAdapter.setItems(tabs, TabDiffCallback())
        if (!notEmpty) {
            // On a first load with, say, four tabs, index 1 is selected and focused. The selection
            // listener then turns the pager to page 1, the AllPracticeFragment page, instead of
            // page 0.
            binding.tabGridView.setSelectedPositionSmooth(1)
            binding.tabGridView.requestFocus()
        } else {
            // The new pager adapter starts at page 0, so the pager turns to the kept selection.
            binding.viewPager.setCurrentItem(binding.tabGridView.selectedPosition, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //加载TAB
        tabAdapter = ArrayObjectAdapter(TabAdapterPresenter())
        val bridgeAdapter = ItemBridgeAdapter(tabAdapter)
        binding.tabGridView.adapter = bridgeAdapter
        FocusHighlightHelper.setupBrowseItemFocusHighlight(  //选择框样式
            bridgeAdapter,
            FocusHighlight.ZOOM_FACTOR_SMALL,
            false
        )
        // Analytics is started only when it reports itself enabled, but it is handed to the
        // ContextWrapperCallback either way.
        AppStartup.initialize()
        AppStartup.prepare()
        ConfigLoader.getInstance().load()
        val analytics = Analytics.Holder.instance
        if (analytics.isEnabled()) {
            analytics.start()
        }
        AppContext.getInstance().callback = ContextWrapperCallback(analytics)

        helper = FocusHighlightHelper2(this)
        helper.setup(true)

        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
        binding.tabGridView.addOnChildViewHolderSelectedListener(tabSelectedListener)
        binding.firstButton.setOnKeyListener(this)
        binding.secondButton.setOnKeyListener(this)
        binding.thirdButton.setOnKeyListener(this)

        binding.firstButton.setOnClickListener(FirstButtonClickListener(this))
        binding.secondButton.setOnClickListener(SecondButtonClickListener(this))
        binding.thirdButton.setOnClickListener(ThirdButtonClickListener(this))
    }

    override fun onDestroy() {
        window.decorView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
        binding.tabGridView.removeOnChildViewHolderSelectedListener(tabSelectedListener)
        super.onDestroy()
    }

    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        // When either side is null, as with the first focus in the window, nothing is marked, so a
        // tab that takes focus with no previous holder is not set true.
        if (newFocus == null || oldFocus == null) return
        // Entering a view with this id marks it true and leaving one marks it false. Moving
        // between two such views marks the old one false and the new one true.
        if (newFocus.id == R.id.cl_tab && oldFocus.id == R.id.cl_tab) {
            AppStartup.setFocusState(oldFocus, false)
            AppStartup.setFocusState(newFocus, true)
        } else if (newFocus.id == R.id.cl_tab && oldFocus.id != R.id.cl_tab) {
            AppStartup.setFocusState(newFocus, true)
        } else if (newFocus.id != R.id.cl_tab && oldFocus.id == R.id.cl_tab) {
            AppStartup.setFocusState(oldFocus, false)
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is inspected; returning true consumes the press, so the framework's own
        // focus search does not also move focus.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (v === binding.firstButton || v === binding.secondButton || v === binding.thirdButton) {
                        binding.tabGridView.requestFocus()
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * This and the two host methods below delegate to ActivityHostHelper, passing this activity as
     * the host.
     */
    override fun getFragmentView(fragment: Fragment): View {
        return ActivityHostHelper.getFragmentView(this, fragment)
    }

    override fun showGift(activityInfo: GiftActive) {
        return ActivityHostHelper.showGift(this, activityInfo)
    }

    override fun showTabFragment(fragment: Fragment, tab: Tab, hideTabIndicator: Boolean) {
        ActivityHostHelper.showTabFragment(this, fragment, tab, hideTabIndicator)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
