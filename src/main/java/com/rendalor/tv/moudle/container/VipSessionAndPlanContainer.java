/*
 * Shows two child pages, a plan page and a session page, under a two-tab TabGroup, and puts the
 * selected child's view into a FrameLayout. The constructor inflates the layout, registers itself
 * as the tab listener, builds both children and selects tab 0 without taking focus. Tab changes
 * swap the child view and refresh the new child. Key events go to the child at mCurrentIndex while
 * focus is outside the tab strip. Activity results go to both children.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.moudle.activity.MainActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.widget.TabGroup;

public class VipSessionAndPlanContainer extends BaseContainer implements TabGroup.OnTabChangedListener {
    private static final String TAG = "VipSessionAndPlanContainer";
    private TabGroup mVipTabGroup;
    private FrameLayout mFLContainer;
    private BaseActivity mBaseActivity;
    /**
     * Index of the child now shown. It starts at 0, so a first selection of tab 0 does not trigger
     * onRefresh.
     */
    private int mCurrentIndex = 0;
    /**
     * Slot 0 holds the plan container and slot 1 the session container, so indices match tab
     * positions.
     */
    private BaseContainer[] mContainers = new BaseContainer[2];

    public VipSessionAndPlanContainer(BaseActivity baseActivity) {
        super(baseActivity);
        mBaseActivity = baseActivity;
        // initListener and initData dereference mVipTabGroup, so initView must run first.
        initView();
        initListener();
        initData();
    }

    @Override
    public View getView() {
        return mRoot;
    }

    private void initView() {
        if (mBaseActivity != null) {
            mRoot = LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_vip_session_and_plan_layout, null);
            mVipTabGroup = (TabGroup) mRoot.findViewById(R.id.tv_vip_tab);
            mFLContainer = (FrameLayout) mRoot.findViewById(R.id.fl_container);
        }
    }

    private void initListener() {
        if (mBaseActivity != null) {
            mVipTabGroup.setOnTabChangedListener(this);
        }
    }

    private void initData() {
        if (mBaseActivity != null) {
            initContainers();
            mVipTabGroup.setCurrentTabNoFocus(0);
        }
    }

    private void initContainers() {
        if (mBaseActivity != null) {
            // Children get this container as parent; VipSessionContainer pushes its focus flag up
            // to it on each key event.
            mContainers[0] = new VipPlanContainer(mBaseActivity, this);
            mContainers[1] = new VipSessionContainer(mBaseActivity, this);
        }
    }

    @Override
    public void onTabSelectionChanged(int lastPosition, int currentPosition) {
        if (mFLContainer != null && mContainers != null) {
            mFLContainer.removeAllViews();
            // currentPosition must be 0 or 1; any other index throws because the array has two
            // slots.
            mFLContainer.addView(mContainers[currentPosition].getView());
            // The child is refreshed only when the tab really changes. Reselecting the same tab
            // only re-adds the view.
            if (mCurrentIndex != currentPosition) {
                mContainers[currentPosition].onRefresh();
            }
            mCurrentIndex = currentPosition;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (mContainers != null && mContainers.length == 2 && mCurrentIndex <= 1) {
                // Posted so the tab of the shown child is marked selected after the current key
                // dispatch returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(mVipTabGroup!=null&&mVipTabGroup.getChildCount()>mCurrentIndex){
                            mVipTabGroup.getChildAt(mCurrentIndex).setSelected(true);
                        }
                    }
                });
                if (mVipTabGroup != null) {
                    // No focus inside the tab strip means focus is in the child content, so the
                    // key belongs to the child.
                    if (mVipTabGroup.findFocus() == null) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (mBaseActivity != null && mBaseActivity instanceof MainActivity) {
                                // A left press in the content, while MainActivity's own tab group
                                // lacks focus, re-selects the current tab through
                                // forceSetCurrentTab.
                                if (!((MainActivity) mBaseActivity).getTabGroupFocus()) {
                                    mVipTabGroup.forceSetCurrentTab(mCurrentIndex);
                                }
                            }
                        }
                        return mContainers[mCurrentIndex].onKeyDown(keyCode, event);
                    } else {
                        // With focus on the tab strip, the focus flag becomes false on the plan
                        // tab and true on the session tab, and the key then falls through to the
                        // base handling.
                        if (mCurrentIndex == 0) {
                            setNeedFocus(false, 0);
                        } else if (mCurrentIndex == 1) {
                            setNeedFocus(true, 0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Both children receive the result, not only the visible one.
            if (mContainers != null && mContainers.length == 2) {
                for (int i = 0; i < mContainers.length; i++) {
                    mContainers[i].onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
