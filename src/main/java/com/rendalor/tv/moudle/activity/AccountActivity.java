/*
 * Shows the signed-in user's profile and a row of focusable tiles on a TV screen, driven by the
 * LoginHelper singleton. onCreate binds the views. loadLoginData then fills them from the cached
 * login user and asks LoginHelper to refresh that account from the network, repainting through
 * updateUI on the UI thread. Releasing D-pad center or Enter on a tile opens the matching screen,
 * or the login page when nobody is signed in. A login result coming back reloads the profile, and
 * focus changes mark a tile selected and scale it.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.rendalor.tv.moudle.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Acts as both the key and the focus listener of the five tiles, so one onKey switch on the view
 * id and one onFocusChange cover all of them.
 */
public class AccountActivity extends BaseActivity implements View.OnKeyListener, View.OnFocusChangeListener {

	private static final String TAG = "AccountActivity";

	private RelativeLayout mRLProfile;

	private ImageView mIvAvator;

	private ImageView mIvAuth;

	private TextView mTvUserName;

	private ImageView mIvVip;

	private TextView mTvUserLevel;

	private TextView mTvUserBirthday;

	private TextView mTvUserLocation;

	private LinearLayout mLLUnLoginTips;

	private LinearLayout mLLCollect;

	private LinearLayout mLLAchievment;

	private LinearLayout mLLPractise;

	private LinearLayout mLLPoints;

	private TextView mTvPoints;

	/**
	 * Set in initData; the null checks below skip their work if it is missing.
	 */
	private LoginHelper mLoginHelper;

	/**
	 * The order matters: initData already paints into the views, so initView must bind them first,
	 * and initListener attaches to views that initView found.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_account_layout);
		initView();
		initData();
		initListener();

	}

	private void initView () {

		mRLProfile = (RelativeLayout) findViewById(R.id.rl_profile);
		mIvAvator = (ImageView) findViewById(R.id.iv_avator);
		mIvAuth = (ImageView) findViewById(R.id.iv_auth);
		mTvUserName = (TextView) findViewById(R.id.tv_user_name);
		mIvVip = (ImageView) findViewById(R.id.iv_vip);
		mTvUserLevel = (TextView) findViewById(R.id.tv_user_level);
		mTvUserBirthday = (TextView) findViewById(R.id.tv_user_birthday);
		mTvUserLocation = (TextView) findViewById(R.id.tv_user_location);
		mLLUnLoginTips = (LinearLayout) findViewById(R.id.ll_unlogin_tips);
		mLLCollect = (LinearLayout) findViewById(R.id.ll_collect);
		mLLAchievment = (LinearLayout) findViewById(R.id.ll_achievement);
		mLLPractise = (LinearLayout) findViewById(R.id.ll_practice);
		mLLPoints = (LinearLayout) findViewById(R.id.ll_points);
		mTvPoints = (TextView) findViewById(R.id.tv_points);

	}

	private void initData () {

		mLoginHelper = LoginHelper.getInstance();
		loadLoginData();

	}

	private void initListener () {
		mRLProfile.setOnKeyListener(this);
		mLLCollect.setOnKeyListener(this);
		mLLAchievment.setOnKeyListener(this);
		mLLPractise.setOnKeyListener(this);
		mLLPoints.setOnKeyListener(this);

		mRLProfile.setOnFocusChangeListener(this);
		mLLCollect.setOnFocusChangeListener(this);
		mLLAchievment.setOnFocusChangeListener(this);
		mLLPractise.setOnFocusChangeListener(this);
		mLLPoints.setOnFocusChangeListener(this);

	}

	private void loadLoginData () {

		// 加载登录信息
		if (mLoginHelper != null) {
			// When signed in, the cached user is shown at once and then refreshed from the
			// network. The callback can arrive off the UI thread, so each outcome posts its view
			// changes through runOnUiThread.
			if(mLoginHelper.isLogin()) {
				updateUI();
				mLoginHelper.reloadFromNetforCurrentAccount(new LoginHelper.LoginCallBack() {
					@Override public void onLoginSuccess(User user) {
						runOnUiThread(new Runnable() {
							@Override public void run() {
								updateUI();
							}
						});

					}

					// Only ERROR_5 is handled; any other failure leaves the cached profile on
					// screen.
					@Override public void onLoginFaile(int errorcode, final String error_desc) {
					/* 错误码10005时，直接删除该用户并退出登录*/
						if (errorcode == LoginHelper.ERROR_5) {
							runOnUiThread(new Runnable() {
								@Override public void run() {
									Toast.makeText(AccountActivity.this, error_desc, Toast.LENGTH_LONG).show();
									// The uid is read from the login info before logout is called,
									// so the stored user is deleted first and the views are then
									// reset to the signed-out state.
									UserDao.delUser(mLoginHelper.getLoginUserInfo().uid);
									LoginHelper.getInstance().logout();
									mIvAvator.setImageResource(R.drawable.default_avatar);
									mTvUserName.setText("未登录");
									mTvUserLevel.setText("");
									mTvUserBirthday.setText("");
									mTvUserLocation.setText("");
									mLLUnLoginTips.setVisibility(View.VISIBLE);
									mIvAuth.setVisibility(View.GONE);
									mTvPoints.setText("0");
									mIvVip.setVisibility(View.GONE);
								}
							});
						}
					}
				}, "");

			} else {
				// Signed-out state: default avatar, the not-logged-in label, empty details, the
				// login tips shown, zero points and no badges.
				mIvAvator.setImageResource(R.drawable.default_avatar);
				mTvUserName.setText("未登录");
				mTvUserLevel.setText("");
				mTvUserBirthday.setText("");
				mTvUserLocation.setText("");
				mLLUnLoginTips.setVisibility(View.VISIBLE);
				mIvAuth.setVisibility(View.GONE);
				mTvPoints.setText("0");
				mIvVip.setVisibility(View.GONE);
			}

		}
	}


	/**
	 * Copies the cached login user into the views and hides the login tips. It does nothing if
	 * there is no login info.
	 */
	private void updateUI () {

		if(mLoginHelper!=null&&mLoginHelper.getLoginUserInfo()!=null) {
			ImageLoader.getInstance()
					.displayImage(mLoginHelper.getLoginUserInfo().logo.big, mIvAvator, RendaLorApplication.getInstance().getAvatorOption());
			mTvUserName.setText(mLoginHelper.getLoginUserInfo().nickName);
			// Gender 0 shows 女, 1 shows 男, and any other value keeps 未填.
			int mGender = mLoginHelper.getLoginUserInfo().gender;
			String mGenderStr = "未填";
			if(mGender==0) {
				mGenderStr = "女";
			} else if(mGender==1) {
				mGenderStr="男";
			}
			String mBirthday = mLoginHelper.getLoginUserInfo().birthday;
			// Both an empty birthday and the literal string "null" are blanked, so gender 1 with
			// birthday "null" shows "男 ".
			if(TextUtils.isEmpty(mBirthday)||"null".equals(mBirthday)) {
				mBirthday="";
			}
			mTvUserBirthday.setText(mGenderStr+" "+mBirthday);
			mTvUserLocation.setText(mLoginHelper.getLoginUserInfo().provinceName + " " + mLoginHelper.getLoginUserInfo().cityName);
			mLLUnLoginTips.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(LoginHelper.getInstance().getLoginUserInfo().authTitle)) {
				mIvAuth.setVisibility(View.VISIBLE);
				mTvUserLevel.setText(mLoginHelper.getLoginUserInfo().authTitle);
			} else {
				mIvAuth.setVisibility(View.GONE);
				mTvUserLevel.setText("");
			}
			// Up to 99999 the number is shown as is; 100000 and above go through
			// CommonUtil.covertNum.
			if(mLoginHelper.getLoginUserInfo().points>99999) {
				mTvPoints.setText(CommonUtil.covertNum(mLoginHelper.getLoginUserInfo().points));
			} else {
				mTvPoints.setText(""+mLoginHelper.getLoginUserInfo().points);
			}
			// Only userType 2 shows the VIP icon.
			if(mLoginHelper.getLoginUserInfo().userType==2) {
				mIvVip.setVisibility(View.VISIBLE);
			} else {
				mIvVip.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Acts only on the release of D-pad center or Enter. Presses, other keys and unknown view ids
	 * fall through to false, so default handling still runs.
	 */
	@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {

			switch (event.getAction()) {
			case KeyEvent.ACTION_UP:
				switch (v.getId()) {
				// The profile tile opens the login page only when nobody is signed in, but the key
				// is consumed either way.
				case R.id.rl_profile:
					if (mLoginHelper != null && !mLoginHelper.isLogin()) {
						mLoginHelper.goLoginPage(this);
					}
					return true;
				// Collect and practice open the same CollectActivity and differ only in the
				// COLLECT_TYPE extra.
				case R.id.ll_collect:
					if (mLoginHelper != null) {
						if (mLoginHelper.isLogin()) {
							Intent mIntent = new Intent(this, CollectActivity.class);
							mIntent.putExtra(Constant.COLLECT_TYPE,Constant.COLLECT_TYPE_COLLECT);
							startActivity(mIntent);
						} else {
							mLoginHelper.goLoginPage(this);
						}
					}
					return true;
				case R.id.ll_achievement:
					if (mLoginHelper != null) {
						if (mLoginHelper.isLogin()) {
							Intent mIntent = new Intent(this, AchievementActivity.class);
							startActivity(mIntent);
						} else {
							mLoginHelper.goLoginPage(this);
						}
					}
					return true;
				case R.id.ll_practice:
					if (mLoginHelper != null) {
						if (mLoginHelper.isLogin()) {
							Intent mIntent = new Intent(this, CollectActivity.class);
							mIntent.putExtra(Constant.COLLECT_TYPE,Constant.COLLECT_TYPE_PARTICE);
							startActivity(mIntent);
						} else {
							mLoginHelper.goLoginPage(this);
						}
					}
					return true;
				case R.id.ll_points:
					if (mLoginHelper != null) {
						if (mLoginHelper.isLogin()) {
							Intent mIntent = new Intent(this, UserPointsActivity.class);
							startActivity(mIntent);
						} else {
							mLoginHelper.goLoginPage(this);
						}
					}
					return true;
				}
				break;
			}
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Marks the tile selected and scales it out when it gains focus, and reverses both when
		// focus leaves.
		if (hasFocus) {
			v.setSelected(true);
			CommonUtil.scaleOut(v,this);
		} else {
			v.setSelected(false);
			CommonUtil.scaleIn(v,this);
		}
	}

	/**
	 * requestCode is ignored: any screen finishing with LOGIN_RESULT_OK triggers a full reload of
	 * the profile.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10006: 登录成功
		if(LoginHelper.LOGIN_RESULT_OK==resultCode) {
			loadLoginData();
		}
	}

}
