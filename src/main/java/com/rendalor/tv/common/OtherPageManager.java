/*
 * Switches a screen between its main content and an overlay that holds loading, network-error and
 * empty-state panels. The panels are found by fixed resource ids, and the main layout by a
 * caller-given id. Views are looked up at construction, from either an activity or a root view,
 * and most public methods repeat the lookup while the overlay is still null. Each show method
 * first hides the other panels, then hides the main layout and shows the overlay with one panel;
 * each hide method restores the main layout and hides the overlay.
 */
package com.rendalor.tv.common;

import android.view.View;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.widget.RotatedImage;
import com.fensario.net.utils.Logger;

public class OtherPageManager {
    private static final String tag = "OtherPageManager";

    /**
     * Resource id 0 clears the overlay background; true applies the main background drawable.
     */
    public void needBg(boolean need) {
        if(null == mOtherLayout) init();
        if (!need) {
            mOtherLayout.setBackgroundResource(0);
        } else {
            mOtherLayout.setBackgroundResource(R.drawable.main_bg);
        }
    }

    private BaseActivity mActivity;
    private View mRoot;
    private View mMainLayout;
    private View mOtherLayout;
    private View mLoadingLayout;
    private RotatedImage mLoading;
    private View mNetErrorLayout;
    private View mEmptyLayout;
    private int mainlayout_id;

    public OtherPageManager( BaseActivity activity, int mainLayoutId) {
        this.mActivity = activity;
        Logger.d(tag, "constuct OtherPageManager ");
        mainlayout_id = mainLayoutId;
        initViewwithContext();
    }

    public OtherPageManager(View root, int mainLayoutId) {
        Logger.d(tag, "constuct OtherPageManager ");
        this.mRoot = root;
        mainlayout_id = mainLayoutId;
        initViewwithView();
    }

    private void initViewwithView() {
        Logger.d(tag, "initView ");
        mMainLayout = mRoot.findViewById(mainlayout_id);
        mOtherLayout = mRoot.findViewById(R.id.other_layout);
        mLoadingLayout = mRoot.findViewById(R.id.loading_layout);
        mLoading  = (RotatedImage) mRoot.findViewById(R.id.loading);
        mNetErrorLayout = mRoot.findViewById(R.id.net_error_layout);
        mEmptyLayout = mRoot.findViewById(R.id.empty_layout);
    }
    private void initViewwithContext() {
        Logger.d(tag, "initView ");
        mMainLayout = mActivity.findViewById(mainlayout_id);
        mOtherLayout = mActivity.findViewById(R.id.other_layout);
        mLoadingLayout = mActivity.findViewById(R.id.loading_layout);
        mLoading  = (RotatedImage) mActivity.findViewById(R.id.loading);
        mNetErrorLayout = mActivity.findViewById(R.id.net_error_layout);
        mEmptyLayout = mActivity.findViewById(R.id.empty_layout);
    }

    /**
     * Only one of activity or root is set, depending on which constructor ran, so this repeats
     * that constructor's lookup.
     */
    private void init() {
        if(null != mActivity) initViewwithContext();
        else if(null != mRoot) initViewwithView();
    }

    public void showNetError() {
        Logger.d(tag, "showNetError ");
        if(null == mOtherLayout) init();
        // The hide calls set the main layout visible and the overlay gone, so the visibility lines
        // below must come after them to take effect.
        hideLoading();
        hideEmptyPage();
        mMainLayout.setVisibility(View.GONE);
        mOtherLayout.setVisibility(View.VISIBLE);
        mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    public void hideNetError() {
        Logger.d(tag, "hideNetError ");
        if(null == mOtherLayout) init();
        mMainLayout.setVisibility(View.VISIBLE);
        mOtherLayout.setVisibility(View.GONE);
        mNetErrorLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        Logger.d(tag, "showLoading ");
        if(null == mOtherLayout) init();
        hideEmptyPage();
        // Same ordering as in showNetError: hideNetError makes the main layout visible, and the
        // next lines reverse that.
        hideNetError();
        mMainLayout.setVisibility(View.GONE);
        mOtherLayout.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        // Starts the spinner animation; hideLoading stops it, so every show should be paired with
        // a hide.
        mLoading.start();

    }

    public void hideLoading() {
        Logger.d(tag, "hideLoading ");
        if(null == mOtherLayout) init();
        mMainLayout.setVisibility(View.VISIBLE);
        mOtherLayout.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mLoading.stop();
    }

    /**
     * Has no lookup of its own; hideLoading runs first and performs it. The tip text view is
     * looked up inside the empty panel on each call.
     */
    public void showEmptyPage(String tip) {
        Logger.d(tag, "showEmptyPage");
        hideLoading();
        hideNetError();
        mMainLayout.setVisibility(View.GONE);
        mOtherLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        TextView tips = (TextView) mEmptyLayout.findViewById(R.id.empty_content);
        tips.setText(tip);
    }

    /**
     * Requires the views to be found already, because this method never calls init.
     */
    public void hideEmptyPage() {
        Logger.d(tag, "hideEmptyPage");
        mOtherLayout.setVisibility(View.GONE);
        mMainLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

}
