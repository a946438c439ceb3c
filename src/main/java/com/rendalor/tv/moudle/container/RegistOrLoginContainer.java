/*
 * Shows the personal-center tab: either a logged-out panel with login and register, or the profile
 * with avatar, details, points, VIP and verification badges, together with tiles for collection,
 * achievements, practice and points. loadloginData first renders the locally stored login info,
 * then asks LoginHelper to reload the account from the network; it redraws on success and logs out
 * on ERROR_5. This container is the focus and key listener for every tile. On focus it scales the
 * view and records whether the tab needs focus and whether the tab bar should return to the first
 * tab. On a center or Enter key release it opens the login page when logged out, or the matching
 * activity when logged in.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.dao.UserDao;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.activity.AccountActivity;
import com.rendalor.tv.moudle.activity.AchievementActivity;
import com.rendalor.tv.moudle.activity.CollectActivity;
import com.rendalor.tv.moudle.activity.MainActivity;
import com.rendalor.tv.moudle.activity.RegistActivity;
import com.rendalor.tv.moudle.activity.UserPointsActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心注册/登录
 */
public class RegistOrLoginContainer extends BaseContainer implements View.OnFocusChangeListener, View.OnKeyListener {

	/**
	 * Every UI path checks this for null first and returns early when it is missing.
	 */
	private BaseActivity mBaseActivity;
	/**
	 * Parent container that receives this tab's focus flag in onKeyDown.
	 */
	private BaseContainer mBaseContainer;
	
	private static final String TAG = "RegistOrLoginContainer";

	/** 用户未登录注册或者登录 */
	private LinearLayout mLLUnLogin;
	private LinearLayout mLLLogined;
	/** 登录 */
	private FrameLayout mFLLogin;
	/** 注册 */
	private FrameLayout mFLRegist;

	private TextView mTvLogin;

	// 用户已登录个人信息
	/**用户个人信息Relativelayout */
	private RelativeLayout mRLProfile;
	/** avator */
	private ImageView mIvAvator;
	/** 是否认证 */
	private ImageView mIvAuth;
	/** 用户名 */
	private TextView mTvUserName;
	/** 是否为VIP */
	private ImageView mIvVip;
	/** 级别 */
	private TextView mTvUserLevel;
	/** 生日 */
	private TextView mTvUserBirthday;
	/** 位置 */
	private TextView mTvUserLocation;



	/** 未登录提示 */
	private LinearLayout mLLUnLoginTips;
	
	/**收藏列表 */
	private LinearLayout mLLCollect;
	/** 成就 */
	private LinearLayout mLLAchievment;
	/** 练习 */
	private LinearLayout mLLPractise;
	/** 积分 */
	private LinearLayout mLLPoints;
	private TextView mTvPoints;
	
	private LoginHelper mLoginHelper;
	
	/**
	 * Set to true on each focus change of a bound view and set to false while the collect,
	 * achievement, practice or points tile has focus; getIsNeedMoveTab2Zero exposes it.
	 */
	private boolean mIsNeedMoveTab2Zero=true;

	public RegistOrLoginContainer(BaseActivity activity,BaseContainer container) {
		super(activity);
		mBaseActivity = activity;
		mBaseContainer=container;
		// initView must run before initData, because loadloginData calls updateUI, which writes
		// into the views found here.
		initView();
		initData();
		initListener();
	}

	@Override
	public View getView() {
		return mRoot;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		if (mBaseActivity == null)
			return;
		mRoot = LayoutInflater.from(mBaseActivity).inflate(R.layout.tv_regist_or_login_layout, null);

		mLLUnLogin = (LinearLayout) mRoot.findViewById(R.id.ll_un_login);
		mLLLogined = (LinearLayout) mRoot.findViewById(R.id.ll_logined);
		mFLLogin = (FrameLayout) mRoot.findViewById(R.id.fl_login);
		mFLRegist = (FrameLayout) mRoot.findViewById(R.id.fl_regist);
		mTvLogin = (TextView) mRoot.findViewById(R.id.tv_login);

		mRLProfile = (RelativeLayout) mRoot.findViewById(R.id.rl_profile);
		mIvAvator = (ImageView) mRoot.findViewById(R.id.iv_avator);
		mIvAuth = (ImageView) mRoot.findViewById(R.id.iv_auth);
		mTvUserName = (TextView) mRoot.findViewById(R.id.tv_user_name);
		mIvVip = (ImageView) mRoot.findViewById(R.id.iv_vip);
		mTvUserLevel = (TextView) mRoot.findViewById(R.id.tv_user_level);
		mTvUserBirthday = (TextView) mRoot.findViewById(R.id.tv_user_birthday);
		mTvUserLocation = (TextView) mRoot.findViewById(R.id.tv_user_location);

		mLLUnLoginTips = (LinearLayout) mRoot.findViewById(R.id.ll_unlogin_tips);
		
		mLLCollect= (LinearLayout) mRoot.findViewById(R.id.ll_collect);
		mLLAchievment = (LinearLayout) mRoot.findViewById(R.id.ll_achievement);
		mLLPractise = (LinearLayout) mRoot.findViewById(R.id.ll_practice);
		mLLPoints = (LinearLayout) mRoot.findViewById(R.id.ll_points);
		mTvPoints= (TextView) mRoot.findViewById(R.id.tv_points);
		
	}

	/**
	 * 初始数据
	 */
	private void initData() {
		if (mBaseActivity == null)
			return;
		mLoginHelper = LoginHelper.getInstance();
		loadloginData();
	}

	/**
	 * 监听事件
	 */
	private void initListener() {
		bindFocusOrKeyEvent(mFLLogin);
		bindFocusOrKeyEvent(mFLRegist);
		bindFocusOrKeyEvent(mRLProfile);
		bindFocusOrKeyEvent(mLLCollect);
		bindFocusOrKeyEvent(mLLAchievment);
		bindFocusOrKeyEvent(mLLPractise);
		bindFocusOrKeyEvent(mLLPoints);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		loadloginData();
	}

	/**
	 * 读取登录数据
	 */
	private void loadloginData() {
		if (mLoginHelper == null || mBaseActivity == null)
			return;
		//本地查找
		if (mLoginHelper.isLogin() && mLoginHelper.getLoginUserInfo() != null) {
			// The stored user info is shown at once so the screen is filled while the network
			// reload is pending.
			updateUI(true);
			mLoginHelper.reloadFromNetforCurrentAccount(new LoginHelper.LoginCallBack() {

				@Override
				public void onLoginSuccess(User info) {
					// The callback may arrive off the UI thread, so the redraw is posted with
					// runOnUiThread.
					if(mBaseActivity == null)
						return;
					
					mBaseActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							updateUI(true);
						}
					});

				}

				@Override
				public void onLoginFaile(final int errorcode, final String error_desc) {
					// Only ERROR_5 is acted on; any other failure leaves the stored info on
					// screen.
					if (errorcode == LoginHelper.ERROR_5) {
						mBaseActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getActivity(), error_desc, Toast.LENGTH_LONG).show();
								// The uid is read while still logged in, before logout runs, to
								// delete that user from the local database.
								UserDao.delUser(mLoginHelper.getLoginUserInfo().uid);
								
								LoginHelper.getInstance().logout();
								
								updateUI(false);
								
								// The main activity shows an avatar of its own, so it is told to
								// update it after logout.
								if (mBaseActivity instanceof MainActivity) {
									((MainActivity) mBaseActivity).setAvator();
								}
								
							}
						});
					}
					
				}
			}, "");
		} else {
			//未登录
			updateUI(false);
		}
	}

	/**
	 * 根据是否登录更新账户首页的个人信息
	 *
	 */
	private void updateUI(boolean isLogined) {
		
		if (mBaseActivity == null || mLoginHelper == null)
			return;
		
		if (isLogined) {
			
			// 已登录状态
			mLLLogined.setVisibility(View.VISIBLE);
			// 用户头像
			ImageLoader.getInstance().displayImage(mLoginHelper.getLoginUserInfo().logo.big, mIvAvator, RendaLorApplication.getInstance().getAvatorOption());
			
			// 用户昵称
			mTvUserName.setText(mLoginHelper.getLoginUserInfo().nickName);
			// 用户性别
			int mGender = mLoginHelper.getLoginUserInfo().gender;
			// A gender of 0 shows female and 1 shows male; any other value keeps the not-filled
			// text.
			String mGenderStr = "未填";
			if (mGender == 0) {
				mGenderStr = "女";
			} else if (mGender == 1) {
				mGenderStr = "男";
			}
			// 用户生日
			String mBirthday = mLoginHelper.getLoginUserInfo().birthday;
			// An empty birthday, or the literal text "null", is blanked, so the line becomes the
			// gender followed by a space.
			if (TextUtils.isEmpty(mBirthday) || "null".equals(mBirthday)) {
				mBirthday = "";
			}
			mTvUserBirthday.setText(mGenderStr + " " + mBirthday);
			// 用户地址
			mTvUserLocation.setText(mLoginHelper.getLoginUserInfo().provinceName + " " + mLoginHelper.getLoginUserInfo().cityName);

			// 未登录显示
			mLLUnLoginTips.setVisibility(View.GONE);

			// 是否认证
			if (!TextUtils.isEmpty(LoginHelper.getInstance().getLoginUserInfo().authTitle)) {
				mIvAuth.setVisibility(View.VISIBLE);
				mTvUserLevel.setText(mLoginHelper.getLoginUserInfo().authTitle);
			} else {
				mIvAuth.setVisibility(View.GONE);
				mTvUserLevel.setText("");
			}

			// Points above 99999 are passed to CommonUtil.covertNum for display; 99999 or less is
			// shown as a plain number.
			if (mLoginHelper.getLoginUserInfo().points > 99999) {
                String points = CommonUtil.covertNum(mLoginHelper.getLoginUserInfo().points);
                mTvPoints.setText(points);
            }else {
                mTvPoints.setText(mLoginHelper.getLoginUserInfo().points + "");
            }
			// 是否为VIP用户
			if (mLoginHelper.getLoginUserInfo().userType == 2) {
                mIvVip.setVisibility(View.VISIBLE); 
            } else {
                mIvVip.setVisibility(View.GONE); 
            }


            // 未登陆状态
			mLLUnLogin.setVisibility(View.GONE);
			// The login tile shows the nickname followed by the logged-in text resource.
			mTvLogin.setText(mLoginHelper.getLoginUserInfo().nickName + " "+ mBaseActivity.getString(R.string.tv_login_default_text));

		} else {
			// 未登录状态
			// 已登录状态隐藏
			mLLLogined.setVisibility(View.GONE);
			// 用户头像
			mIvAvator.setImageResource(R.drawable.default_avatar);
			// 用户昵称
			mTvUserName.setText("未登录");
			// 用户级别
			mTvUserLevel.setText("");
			// 用户生日
			mTvUserBirthday.setText("");
			// 用户地址
			mTvUserLocation.setText("");
			
			// 未登录显示
			mLLUnLoginTips.setVisibility(View.VISIBLE);

			//是否认证
			mIvAuth.setVisibility(View.GONE);
			
			// When logged out, points show as "0" rather than keeping the last user's value.
			mTvPoints.setText("0");
			// VIP用户标识
			mIvVip.setVisibility(View.GONE);

			// 未登陆状态
			mLLUnLogin.setVisibility(View.VISIBLE);
			mTvLogin.setText(mBaseActivity.getString(R.string.tv_unlogin_default_text));
		}
	}

	/**
	 * 绑定Focus和按键事件(获得焦点时背景图的变化)
	 */
	private void bindFocusOrKeyEvent(View view) {
		// Views missing from the layout are skipped rather than bound.
		if (view == null)
			return;
		view.setOnFocusChangeListener(this);
		view.setOnKeyListener(this);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (mBaseActivity == null)
			return;
		if (hasFocus) {
			// 获取焦点
			view.setSelected(true);
			CommonUtil.scaleOut(view, mBaseActivity);
		} else {
			// 失去焦点
			view.setSelected(false);
			CommonUtil.scaleIn(view, mBaseActivity);
		}
		// needFocus starts true. It becomes false for the profile, collect, practice and login
		// views, and stays true for achievement, points and register. Views with other ids return
		// before setNeedFocus, although the move-to-zero flag has already been reset to true.
		boolean needFocus=true;
		mIsNeedMoveTab2Zero=true;
		switch (view.getId()) {
		case R.id.rl_profile:
			needFocus=false;
			break;
		case R.id.ll_collect:
			// Example: moving from collect to achievement first resets the flag to true as collect
			// loses focus, then sets it to false again as achievement gains focus.
			if(hasFocus){
				mIsNeedMoveTab2Zero=false;
			}
			needFocus=false;
			break;
		case R.id.ll_achievement:
			if(hasFocus)
				mIsNeedMoveTab2Zero=false;
			break;
		case R.id.ll_practice:
			if(hasFocus)
				mIsNeedMoveTab2Zero=false;
			needFocus=false;
			break;
		case R.id.ll_points:
			if(hasFocus)
				mIsNeedMoveTab2Zero=false;
			break;	
		case R.id.fl_login:
			needFocus=false;
			break;
		case R.id.fl_regist:
			break;
		default:
			return;
		}
		setNeedFocus(needFocus,0);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the release of center or Enter is handled; every other key returns false so the
		// default focus movement still works.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {

			if (mBaseActivity == null)
				return false;

			switch (view.getId()) {
			case R.id.rl_profile:
				// When logged in, a click on the profile is consumed and does nothing.
				if (mLoginHelper != null && !mLoginHelper.isLogin()) {
					// 未登录去登录页面
					mLoginHelper.goLoginPageFromMine(mBaseActivity);
				}
				return true;
			case R.id.ll_collect://点击收藏
                if (mLoginHelper!=null) {
                	
                	if (!mLoginHelper.isLogin()) {
                		mLoginHelper.goLoginPageFromMine(mBaseActivity);
                		return true;
                	}else {
                		Intent mIntent = new Intent(mBaseActivity,CollectActivity.class);
						mIntent.putExtra(Constant.COLLECT_TYPE, Constant.COLLECT_TYPE_COLLECT);
						mBaseActivity.startActivity(mIntent);
					}
				}
				return true;
			case R.id.ll_achievement://点击成就
				if (mLoginHelper!=null) {
					
					if (!mLoginHelper.isLogin()) {
						mLoginHelper.goLoginPageFromMine(mBaseActivity);
						return true;
					}else {
						Intent mIntent = new Intent(mBaseActivity,AchievementActivity.class);
						mBaseActivity.startActivity(mIntent);
					}
				}
				return true;
			case R.id.ll_practice://点击练习
				if (mLoginHelper!=null) {
					
					if (!mLoginHelper.isLogin()) {
						mLoginHelper.goLoginPageFromMine(mBaseActivity);
						return true;
					}else {
						Intent mIntent = new Intent(mBaseActivity,CollectActivity.class);
						mIntent.putExtra(Constant.COLLECT_TYPE, Constant.COLLECT_TYPE_PARTICE);
						mBaseActivity.startActivity(mIntent);
					}
				}
				return true;
			case R.id.ll_points://个人积分
				if (mLoginHelper!=null) {
					
					if (!mLoginHelper.isLogin()) {
						mLoginHelper.goLoginPageFromMine(mBaseActivity);
						return true;
					}else {
						Intent mIntent = new Intent(mBaseActivity,UserPointsActivity.class);
						mBaseActivity.startActivity(mIntent);
					}
				}
				return true;
			case R.id.fl_login:
				if (mLoginHelper != null && mBaseActivity != null) {
					if (!mLoginHelper.isLogin()) {
						// 未登录
						mLoginHelper.goLoginPageFromMine(mBaseActivity);
					} else {
						//进入个人设置
						Intent mIntent = new Intent(mBaseActivity,AccountActivity.class);
                    	mBaseActivity.startActivity(mIntent);
					}
				}
				return true;
			case R.id.fl_regist:
				if (mLoginHelper != null && mBaseActivity != null) {
					//点击进入注册页面
					Intent mIntent = new Intent(mBaseActivity,RegistActivity.class);
                    // Started for a result with the WeChat login request code, so the result
                    // returns to this container's onActivityResult.
                    mBaseActivity.startActivityForResult(mIntent,LoginHelper.LOGIN_BY_WECHAT_REQUEST_CODE);
				}
				return true;
			}

		}
		return false;
	}

	@Override
	public boolean getIsNeedMoveTab2Zero() {
		// Reports the flag from the most recent focus change of a bound view.
		return mIsNeedMoveTab2Zero;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle=false;
		if(mBaseContainer!=null){
			// The parent's focus flag is synced from this container before the default key
			// handling runs.
			mBaseContainer.setNeedFocus(isNeedFocus(0), 0);
		}
		isHandle=super.onKeyDown(keyCode, event);
		return isHandle;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either condition reloads the login data and redraws the view; super is not called here.
		if(resultCode == LoginHelper.LOGIN_RESULT_OK || requestCode == 10009)
			loadloginData();
	}
}
