/*
 * Shows a paged list of collected programs in a ViewPager, four programs per page, with loading
 * and empty states drawn by an OtherPageManager. setList stores the programs and calls loadData,
 * which splits them into Item pages. refreshView then hands a copy of those pages to
 * ProgramPageStateAdapter on the UI thread. The adapter builds one fragment per page by reflection
 * from the Item's class and passes it that page's program array. Key events go to the current
 * page's fragment, and page changes mark the left or right arrow as selected to show the direction
 * of travel.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.moudle.activity.CollectActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.moudle.fragment.Program_perpageFragment;
import com.rendalor.tv.webview.WeakPageStateFragmentAdapter;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;

public class CollectProgramContainer extends BaseContainer implements ViewPager.OnPageChangeListener {

    private ArrayList<Program> mProgramList;
    /**
     * Pages built by loadData, each holding up to four programs; cleared and refilled on every
     * load.
     */
    private ArrayList<Item>	 mDatalist = new ArrayList<Item>();

    private ViewPager 			mViewPager;
    private View				mLeftArrow;
    private View				mRightArrow;
    /**
     * Index of the previously selected page, compared in onPageSelected to tell a backward move
     * from a forward one.
     */
    private int					mLastPageIndex = 0;
    private ProgramPageStateAdapter mAdapter;

    private OtherPageManager	mOtherPageManager;

    private static final String tag = "ProgramContainer";

    public CollectProgramContainer(BaseActivity baseActivityExt) {
        super(baseActivityExt);
        mRoot = LayoutInflater.from(baseActivityExt).inflate(R.layout.collect_program_list_container_layout, null);
        mViewPager = (ViewPager) mRoot.findViewById(R.id.viewpager);
        mLeftArrow = mRoot.findViewById(R.id.left_arrow);
        mRightArrow = mRoot.findViewById(R.id.right_arrow);

        mOtherPageManager = new OtherPageManager(mRoot, R.id.collect_program_main_layout);
        mOtherPageManager.needBg(false);
        mViewPager.setOnPageChangeListener(this);
        showLoadingPage();
        // mProgramList is still null here, so this call returns without touching the view and the
        // loading page stays until a list from setList is loaded.
        loadData();
        mAdapter = new ProgramPageStateAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Runs loadData again on a later main-looper message, so a list given by setList right
        // after construction is paged once more; with no list set it still does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 0);
    }


    @Override
    public View getView() {
        return mRoot;
    }

    public boolean isEmpty() {
        return mDatalist == null || mDatalist.size() == 0;
    }

    /**
     * Hides the loading page at once, then swaps the pages into the pager on the UI thread, or
     * shows the empty page when there are none; nothing after hideLoadingPage happens while the
     * container has no activity.
     */
    private void refreshView() {
        hideLoadingPage();
        Logger.d(tag, "refreshView ");

        if(getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDatalist != null && mDatalist.size() > 0) {
                    // A shallow copy is passed so that a later clear of mDatalist in loadData does
                    // not empty the adapter's list; setting the adapter again makes the pager
                    // rebuild its pages from that copy.
                    mAdapter.setList((ArrayList<Item>) mDatalist.clone());
                    mViewPager.setAdapter(mAdapter);
                    // With a single page there is nothing to scroll to, so both arrows are
                    // removed; with more pages their visibility is left as it was.
                    if (mDatalist.size() <= 1) {
                        mLeftArrow.setVisibility(View.GONE);
                        mRightArrow.setVisibility(View.GONE);
                    }
                } else {
                    showEmptypage();
                }
            }
        });
    }

    @Override
    public void showNetErrorpage() {
        mOtherPageManager.showNetError();
    }

    @Override
    public void showLoadingPage() {
        mOtherPageManager.showLoading();
    }

    @Override
    public void hideNetErrorpage() {
        mOtherPageManager.hideNetError();
    }

    @Override
    public void hideLoadingPage() {
        mOtherPageManager.hideLoading();
    }

    @Override
    public void showEmptypage() {
        // Assumes the hosting activity is a CollectActivity, whose tips string is wrapped into the
        // empty-page text.
        mOtherPageManager.showEmptyPage("暂无" + ((CollectActivity)getActivity()).getEmptyTips()+ "计划");
    }

    @Override
    public void hideEmptypage() {
        mOtherPageManager.hideEmptyPage();
    }



    public void setList(ArrayList<Program> programList) {
        mProgramList = programList;
        loadData();
    }

    /**
     * Groups programs into pages of four in list order; for example 10 programs give three pages
     * holding 0–3, 4–7 and 8–9, with the last page's final two slots left null. Returns without
     * change while no list is set.
     */
    private void loadData() {
        if (mProgramList == null) return;
        Item	item = null;
        mDatalist.clear();
        for (int i=0, j=0;(mProgramList != null) && (i<mProgramList.size());i++, j++) {
            Program program = mProgramList.get(i);
            // j is the slot within the current page; it wraps to 0 after slot 3, and slot 0 always
            // opens a new Item.
            if (j >= 4) {
                j = 0;
            }
            if (j==0) {
                item = new Item();
                mDatalist.add(item);
            }
            item.programs[j] = program;
        }
        refreshView();
    }

    /**
     * Forwards the key to the fragment of the current page, first copying that fragment's focus
     * need for index 0; returns false when the page has no fragment.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flg = false;
        BaseFragment f = mAdapter.getFragment(mViewPager.getCurrentItem());
        if (f != null) {
            setNeedFocus(f.isNeedFocus(0), 0);
            flg = f.onKeyDown(keyCode, event);
        }
        return flg;
    }

    /**
     * One pager page: a fixed array of four program slots and the fragment class used to show
     * them; slots not filled by loadData stay null.
     */
    class Item {
        Program[] programs;
        Class<? extends BaseFragment> cls;
        public Item(){
            programs = new Program[4];
            cls = Program_perpageFragment.class;
        }
    }

    class ProgramPageStateAdapter extends WeakPageStateFragmentAdapter {

        private ArrayList<Item> itemlist = new ArrayList<Item>();

        public ProgramPageStateAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setList(ArrayList<Item> programList) {
            itemlist = programList;
        }

        @Override
        public BaseFragment optItem(int position) {
            BaseFragment fragment = newInstance(position);
            Logger.d(tag, "optItem  " + fragment + "  position  " + position);
            return fragment;
        }


        @Override
        public int getCount() {
            return itemlist.size();
        }

        /**
         * Creates the page's fragment by reflection from Item.cls and attaches that page's program
         * array; returns null if the item is null or the class cannot be instantiated.
         */
        private BaseFragment newInstance(int position) {
            Item item = itemlist.get(position);
            Logger.d(tag, "newInstance  " + position);
            BaseFragment fragment = null;
            if (item != null) {
                try {
                    fragment = item.cls.newInstance();
                    fragment.addArgment(Constant.PROGARM_PAGE, item.programs);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return fragment;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Moving to a lower index selects the left arrow and a higher one the right arrow;
        // selecting the same index leaves both as they are.
        if (mLastPageIndex > position) {
            mLeftArrow.setSelected(true);
            mRightArrow.setSelected(false);
        } else if (mLastPageIndex < position) {
            mLeftArrow.setSelected(false);
            mRightArrow.setSelected(true);
        }
        mLastPageIndex = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
