/*
 * Fetches the user's VIP sessions, groups them four per page, and shows each group as a fragment
 * page in a ViewPager with a dot indicator. Construction inflates the views, creates the adapter,
 * starts the request and then registers the page listener. The network callback parses the JSON
 * into mSessionList and posts UI work through runOnUiThread. OtherPageManager shows the loading,
 * empty and error states. Key events and activity results go to the fragment on the current page.
 * Its focus flag is copied to this container and then to the parent container.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.rendalor.tv.Constant;
import com.rendalor.tv.R;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.netrequest.YogaVipSessionTask;
import com.rendalor.tv.webview.WeakPageStateFragmentAdapter;
import com.rendalor.tv.widget.FlowIndicator;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipSessionContainer extends BaseContainer implements ViewPager.OnPageChangeListener {
    private static final String TAG = "VipSessionContainer";
    private BaseActivity mBaseActivity;
    private OtherPageManager mOtherPageManager;
    private LoginHelper mLoginHelper;
    private Gson mGson;
    private Handler mHandler;
    private ViewPager mViewPager;
    private FlowIndicator mFIVipSession;
    private VipSessionAdapter mVipSessionAdapter;
    /**
     * Parent container; on each key event it receives this container's focus flag.
     */
    private BaseContainer mBaseContainer;
    /**
     * Each Item holds one page of up to four sessions. After setData the adapter holds this same
     * list object, so a reload's clear() also empties the adapter's data until the UI update runs.
     */
    private ArrayList<SessionListContainer.Item> mSessionList = new ArrayList<>();

    public VipSessionContainer(BaseActivity baseActivity, BaseContainer baseContainer) {
        super(baseActivity);
        mGson = new Gson();
        mHandler = new Handler();
        mBaseActivity = baseActivity;
        mBaseContainer = baseContainer;
        initView();
        // initData uses mViewPager and mOtherPageManager, which initView creates, so the order of
        // these calls matters.
        initData();
        initListener();
    }

    @Override
    public View getView() {
        return mRoot;
    }

    private void initView() {
        if (mBaseActivity != null) {
            mRoot = LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_vip_session_container_layout, null);
            mViewPager = (ViewPager) mRoot.findViewById(R.id.viewpager);
            mFIVipSession = (FlowIndicator) mRoot.findViewById(R.id.fi_vip_session);
            mOtherPageManager = new OtherPageManager(mRoot, R.id.main_layout);
            // Shows the loading, empty and network-error states used by the request callbacks
            // below.
            mOtherPageManager.needBg(false);
        }
    }

    private void initData() {
        if (mBaseActivity != null) {
            mLoginHelper = LoginHelper.getInstance();
            mVipSessionAdapter = new VipSessionAdapter(mBaseActivity.getSupportFragmentManager());
            mViewPager.setAdapter(mVipSessionAdapter);
            initFIVipSession();
            loadDataFromNet();
        }
    }

    private void initListener() {
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(this);
        }
    }

    private void loadDataFromNet() {
        if (mHandler != null) {
            // Posted with zero delay, so the request starts on a later pass of the handler's
            // looper, after the constructor has returned.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mOtherPageManager != null) {
                        mOtherPageManager.showLoading();
                    }
                    if (mLoginHelper != null) {
                        // An empty sid is sent when no user is logged in or the login info is
                        // null.
                        String mSid = "";
                        if (mLoginHelper.isLogin() && mLoginHelper.getLoginUserInfo() != null) {
                            mSid = mLoginHelper.getLoginUserInfo().sid;
                        }
                        YogaVipSessionTask mYogaVipSessionTask = new YogaVipSessionTask(new ProjJSONNetTaskListener() {
                            @Override
                            public void onConnectionRecieveData(ProjProtocolTask task, String jsonString, long contentLength) {
                                JSONObject mJSONObject;
                                try {
                                    // Loading is hidden before parsing. A later error or empty
                                    // page then replaces it.
                                    if (mBaseActivity != null) {
                                        // Loading is hidden on every response, even one whose
                                        // status is not 1. In that case the error page is shown.
                                        mBaseActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mOtherPageManager != null) {
                                                    mOtherPageManager.hideLoading();
                                                }
                                            }
                                        });
                                    }
                                    // An empty body only hides the loading view; no empty or error
                                    // page follows.
                                    if (!TextUtils.isEmpty(jsonString)) {
                                        mJSONObject = new JSONObject(jsonString);
                                        if (mJSONObject != null && mSessionList != null && mGson != null) {
                                            // Only status 1 counts as success. A missing result
                                            // object shows the network-error page, and a missing
                                            // or empty sessionList shows the empty page.
                                            if (mJSONObject.optInt("status") == 1) {
                                                JSONObject mResultJSONObject = mJSONObject.optJSONObject("result");
                                                if (mResultJSONObject != null) {
                                                    JSONArray mSessionListJSONArray = mResultJSONObject.optJSONArray("sessionList");
                                                    if (mSessionListJSONArray != null && mSessionListJSONArray.length() > 0) {
                                                        JSONObject mJSONSessionItem;
                                                        Session mSession;
                                                        SessionListContainer.Item mSessionListContainerItem = null;
                                                        mSessionList.clear();
                                                        // Group sessions four per page item
                                                        for (int i = 0, j = 0; i < mSessionListJSONArray.length(); i++) {
                                                            mJSONSessionItem = mSessionListJSONArray.optJSONObject(i);
                                                            if (mJSONSessionItem != null) {
                                                                mSession = mGson.fromJson(mJSONSessionItem.toString(), Session.class);
                                                                // Wrapping at 4 keeps the slots written to 0 through
                                                                // 3.
                                                                if (j >= 4) {
                                                                    j = 0;
                                                                }
                                                                if (j == 0) {
                                                                    mSessionListContainerItem = new SessionListContainer.Item();
                                                                    mSessionList.add(mSessionListContainerItem);
                                                                }
                                                                mSessionListContainerItem.sessions[j] = mSession;
                                                                j++;
                                                            }
                                                        }
                                                        // Applies the rebuilt list to the adapter and
                                                        // indicator on the UI thread.
                                                        updateSessionUI();
                                                    } else {
                                                        if (mBaseActivity != null) {
                                                            mBaseActivity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (mOtherPageManager != null) {
                                                                        mOtherPageManager.showEmptyPage("暂无会员计划");
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                } else {
                                                    showNetErrorPage();
                                                }
                                            } else {
                                                showNetErrorPage();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any JSON or Gson parse failure ends on the network-error
                                    // page.
                                    showNetErrorPage();
                                }
                            }

                            @Override
                            public void onConnectionError(ProjProtocolTask t, Exception exception) {
                                exception.printStackTrace();
                                showNetErrorPage();
                            }
                        }, mSid);
                        ProjTaskHandler.getInstance().addTask(mYogaVipSessionTask);
                    }
                }
            }, 0);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Nothing is done before data has arrived. Otherwise the pages are re-bound and the
        // indicator is resynced to the current item.
        if (mVipSessionAdapter != null && mVipSessionAdapter.getCount() > 0) {
            mVipSessionAdapter.notifyDataSetChanged();
            initFIVipSession();
        }
    }

    private void updateSessionUI() {
        if (mBaseActivity != null) {
            mBaseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOtherPageManager != null) {
                        mOtherPageManager.hideLoading();
                    }
                    if (mVipSessionAdapter != null && mSessionList != null && mViewPager != null) {
                        // From here on the adapter and this container share one list object.
                        mVipSessionAdapter.setData(mSessionList);
                        mVipSessionAdapter.notifyDataSetChanged();
                        initFIVipSession();
                    }
                }
            });
        }
    }

    private void showNetErrorPage() {
        if (mBaseActivity != null) {
            mBaseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mOtherPageManager != null) {
                        mOtherPageManager.showNetError();
                    }
                }
            });
        }
    }

    private void initFIVipSession() {
        // The indicator shows one dot per page and marks the pager's current item. It is
        // INVISIBLE, so it keeps its layout space, when there are 0 or 1 pages. With 3 pages it
        // shows 3 dots.
        if (mFIVipSession != null && mSessionList != null && mViewPager != null&&mBaseActivity!=null) {
            mFIVipSession.setSelectColor(mBaseActivity.getResources().getColor(R.color.tv_tab_divider_yellow));
            mFIVipSession.setSize(mSessionList.size());
            mFIVipSession.setCurrent(mViewPager.getCurrentItem());
            if (mSessionList.size() <= 1) {
                mFIVipSession.setVisibility(View.INVISIBLE);
            } else {
                mFIVipSession.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mFIVipSession != null) {
            // Keeps the highlighted dot in step with page swipes.
            mFIVipSession.setCurrent(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mViewPager != null && mVipSessionAdapter != null && mVipSessionAdapter.getCount() > 0) {
            // getFragment may return null, for example for a page not yet created; the null check
            // then lets the key fall through to the base handling.
            BaseFragment mBaseFragment = mVipSessionAdapter.getFragment(mViewPager.getCurrentItem());
            if (mBaseFragment != null && mBaseContainer != null) {
                // The focus flag flows from the fragment to this container and then to the parent,
                // so the tab container sees what the current page needs.
                setNeedFocus(mBaseFragment.isNeedFocus(0), 0);
                mBaseContainer.setNeedFocus(isNeedFocus(0), 0);
                return mBaseFragment.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (mVipSessionAdapter != null && mVipSessionAdapter.getCount() > 0 && mViewPager != null) {
                // Only the current page's fragment gets the result. A null fragment throws here,
                // and the exception is caught below.
                mVipSessionAdapter.getFragment(mViewPager.getCurrentItem())
                        .onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class VipSessionAdapter extends WeakPageStateFragmentAdapter {
        private ArrayList<SessionListContainer.Item> mSessionListData = new ArrayList<>();

        public VipSessionAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment optItem(int position) {
            return newInstance(position);
        }

        public void setData(ArrayList<SessionListContainer.Item> sessionListData) {
            mSessionListData = sessionListData;
        }

        /**
         * Creates the page fragment reflectively from the Item's cls and passes the whole Item as
         * an argument under SESSION_LIST_FRAGMENT_DATA. It returns null when the data is empty,
         * the position is out of range, the Item is null or instantiation fails.
         */
        private BaseFragment newInstance(int position) {
            BaseFragment mBaseFragment = null;
            try {
                if (mSessionListData != null && mSessionListData.size() > 0) {
                    if (position < mSessionListData.size()) {
                        SessionListContainer.Item mSessionListContainerItem = mSessionListData.get(position);
                        if (mSessionListContainerItem != null) {
                            // Class.newInstance needs an accessible no-argument constructor; any
                            // failure is caught and yields null.
                            mBaseFragment = mSessionListContainerItem.cls.newInstance();
                            mBaseFragment.addArgment(Constant.SESSION_LIST_FRAGMENT_DATA, mSessionListContainerItem);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mBaseFragment;
        }

        @Override
        public int getCount() {
            // The page count equals the number of Items, so it is 0 until the first successful
            // load calls setData.
            return mSessionListData != null ? mSessionListData.size() : 0;
        }
    }
}
