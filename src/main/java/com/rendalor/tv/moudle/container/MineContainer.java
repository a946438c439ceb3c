/*
 * Builds the "mine" screen: a two-tab TabGroup whose tabs swap a register/login container and an
 * open/renew VIP container inside one FrameLayout, plus header texts chosen from the login state
 * held by LoginHelper. The constructor inflates the views first, then attaches the tab listener,
 * then creates both child containers and selects tab 0. Tab changes, key events, refreshes and
 * activity results are routed to the child containers. mCurrentIndex, kept in step with the
 * selected tab, decides which child gets keys and refreshes. The header texts are recomputed on
 * every refresh and activity result.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.activity.MainActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.widget.TabGroup;

/**
 * "我的"Container类
 *
 */
public class MineContainer extends BaseContainer implements TabGroup.OnTabChangedListener {

    private static final String TAG = "MineContainer";

    private TabGroup mMineTabGroup; //tab
    private TextView mTvOpenOrContinueVip; //开通会员/续费入口
    private TextView mTvPersonCenter; //注册/登录 个人信息
    private FrameLayout mFLContainer; //tab点击形成的不同的Container

    /**
     * Index 0 holds the register/login container and index 1 the VIP container; tab positions
     * index into this array directly.
     */
    private BaseContainer[] mContainers = new BaseContainer[2];
    /**
     * Position of the child container now shown in the frame; onKeyDown and onRefresh act only on
     * this one.
     */
    private int mCurrentIndex = 0;
    private BaseActivity mBaseActivity;
    private LoginHelper mLoginHelper;

    public MineContainer(BaseActivity baseActivity) {
        super(baseActivity);
        mBaseActivity = baseActivity;
        // Order matters: initListener and initData use the views that initView looks up, and each
        // step does nothing when the activity is null.
        initView();
        initListener();
        initData();
    }

    @Override
    public View getView() {
        return mRoot;
    }

    private void initView() {
        if(mBaseActivity!=null) {
            mRoot = LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_mine_container_layout, null);
            mMineTabGroup = mRoot.findViewById(R.id.tv_mine_tab);
            mTvOpenOrContinueVip = mRoot.findViewById(R.id.tv_open_or_continue_vip);
            mTvPersonCenter = mRoot.findViewById(R.id.tv_person_center);
            mFLContainer = mRoot.findViewById(R.id.fl_container);
        }
    }

    private void initListener() {
        if(mBaseActivity!=null) {
            mMineTabGroup.setOnTabChangedListener(this);
        }
    }

    private void initData() {
        if(mBaseActivity!=null) {
            mLoginHelper = LoginHelper.getInstance();
            // Both children exist before the first tab is set, so a tab-change callback can
            // already look them up in mContainers.
            initContainers();
            mMineTabGroup.setCurrentTabNoFocus(0);
            initUserVipAndInfo();
        }
    }

    /**
     * 初始化不同状态的Container 注册登录Container/开通或续费Container
     */
    private void initContainers() {
        if(mBaseActivity!=null) {
            mContainers[0] = new RegistOrLoginContainer(mBaseActivity, this);
            mContainers[1] = new OpenOrContinueVipContainer(mBaseActivity, this);
        }

    }

    /**
     * 初始化会员和头部用户信息状态
     */
    private void initUserVipAndInfo() {
        // Only a logged-in user whose info reports userType 2 gets the renew label; a null helper,
        // a logged-out state or missing user info all give the open label.
        if(mTvOpenOrContinueVip!=null&&mTvPersonCenter!=null&&mBaseActivity!=null) {
            //判断当前是开通会员还是续费入口
            if (mLoginHelper != null && mLoginHelper.isLogin() && mLoginHelper.getLoginUserInfo() != null && mLoginHelper.getLoginUserInfo().userType == 2)
                mTvOpenOrContinueVip.setText(mBaseActivity.getResources().getString(R.string.tv_tab_continue_vip_text));//续费
            else
                mTvOpenOrContinueVip.setText(mBaseActivity.getResources().getString(R.string.tv_tab_open_vip_text));//开通会员
            //登录和未登录时展示用户信息不同
            if (mLoginHelper != null && mLoginHelper.isLogin())
                mTvPersonCenter.setText(mBaseActivity.getResources().getString(R.string.tv_person_center_text));//个人中心
            else
                mTvPersonCenter.setText(mBaseActivity.getResources().getString(R.string.tv_tab_regist_login_text));//注册/登录
        }
    }

    @Override
    public void onTabSelectionChanged(int lastPosition, int currentPosition) {
        // Replaces the frame's child with the selected container's view; currentPosition must be 0
        // or 1 to index mContainers. The child is refreshed only when the tab actually changes, so
        // reselecting the same tab, or a first selection of tab 0, does not reload it.
        if(mFLContainer!=null&&mContainers!=null) {
            //更新tab选中状态下内容
            mFLContainer.removeAllViews();
            mFLContainer.addView(mContainers[currentPosition].getView());
            if (mCurrentIndex != currentPosition) {//不同索引值的Container需要更新获取数据
                mContainers[currentPosition].onRefresh();
            }
            mCurrentIndex = currentPosition;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // When focus is outside the tab group, the key goes to the current child container and
            // its result is returned; when focus is inside the tab group only the focus need is
            // set and the key falls through to the base class, as it does after any exception.
            try {
                if (mContainers != null && mContainers.length == 2 && mCurrentIndex <= 1) {
                    //post一次，保持当前tab为选中状态
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(mMineTabGroup!=null){
                                if(mMineTabGroup.getChildCount()>mCurrentIndex) {
                                    View selectedView = mMineTabGroup.getChildAt(mCurrentIndex);
                                    selectedView.setSelected(true);
                                }
                            }
                        }
                    });

                    if(mMineTabGroup!=null) {
                        if (mMineTabGroup.findFocus() == null) {
                            // A left key while the main activity's tab bar lacks focus forces the
                            // current tab again; on the login tab this also requires the child's
                            // getIsNeedMoveTab2Zero to return true.
                            if (mCurrentIndex == 0) {
                                //注册界面按键处理判断是否滚动tab
                                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                                        mBaseActivity instanceof MainActivity && !((MainActivity) mBaseActivity).getTabGroupFocus()
                                        && mContainers[mCurrentIndex] instanceof BaseContainer && mContainers[mCurrentIndex].getIsNeedMoveTab2Zero()) {
                                    mMineTabGroup.forceSetCurrentTab(mCurrentIndex);
                                }
                                return mContainers[mCurrentIndex].onKeyDown(keyCode, event);
                            }
                            else if (mCurrentIndex == 1) {
                                //vip界面按键处理判断是否滚动tab
                                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                                        mBaseActivity instanceof MainActivity && !((MainActivity) mBaseActivity).getTabGroupFocus()) {
                                    mMineTabGroup.forceSetCurrentTab(mCurrentIndex);
                                }
                                return mContainers[mCurrentIndex].onKeyDown(keyCode, event);
                            }
                        } else {
                            //焦点在tab上时，按当前索引设置是否需要焦点
                            if (mCurrentIndex == 0) {
                                setNeedFocus(false, 0);
                            } else if (mCurrentIndex == 1) {
                                setNeedFocus(true, 0);
                            }
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        // The header texts are recomputed first, since login state may have changed, and then only
        // the visible child is refreshed.
        initUserVipAndInfo();
        if(mContainers!=null&&mCurrentIndex<mContainers.length) {
            mContainers[mCurrentIndex].onRefresh();
        }
        //select为3时切换到第二个tab并重置select
        if(mBaseActivity instanceof MainActivity && ((MainActivity)mBaseActivity).getSelect() ==3 ){
            mMineTabGroup.setCurrentTab(1);
            ((MainActivity)mBaseActivity).setSelect(0);
        }
    }

    /**
     * Only marks the second tab view as selected, and only when there are exactly two tabs; it
     * does not change mCurrentIndex or swap the shown container. Errors are caught and printed.
     */
    public void setTabCurrentIndex2One(){
        try{
            if(mMineTabGroup!=null&&mMineTabGroup.getTabCount()==2){//共两个tab时选中第二个tab
                mMineTabGroup.getChildAt(1).setSelected(true);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Login state may have changed in the returned activity, so the header is recomputed;
            // the result then goes to both children, not only the visible one.
            initUserVipAndInfo();
            if (mContainers != null&&mContainers.length==2) {
                for(int i=0;i<mContainers.length;i++) {
                    mContainers[i].onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
