/*
 * Builds the profile panel of a TV screen: it inflates a layout, fills a user card from the
 * logged-in user that LoginHelper holds, and turns D-pad presses on five tile views into a login
 * prompt or a new activity. The constructor looks up the views and then loads data, and loadData
 * runs again on onRefresh and after a successful login result. When a user is logged in, the card
 * is drawn at once from the cached user and drawn again after a network reload of that account
 * succeeds. All tiles share this object as their focus and key listener.
 */
package com.rendalor.tv.moudle.container;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.login.LoginHelper.LoginCallBack;
import com.rendalor.tv.moudle.activity.AchievementActivity;
import com.rendalor.tv.moudle.activity.CollectActivity;
import com.rendalor.tv.moudle.activity.UserPointsActivity;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.stat.Stat;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Every view passed to bindEvent reports its focus changes and key events back to this one
 * instance.
 */
public class ProfileContainer extends BaseContainer implements OnFocusChangeListener,
		OnKeyListener {

	private static final String tag = "ProfileContainer";

	private View mProfileInfo_layout;
	private View mCollect_layout;
	private View mPractise_layout;
	private View mAchievment_layout;
	private View mPoints_layout;

	private ImageView mAvator;
	private TextView mUsername;
	private TextView mLevel;
	private TextView mBirthday;
	private TextView mLocation;
	private View mUnloginTips;
	private View mAuth;
	private View mVip;
	private TextView mPoints;

	/**
	 * init must run before loadData, because loadData writes to the views that init looks up. The
	 * root is inflated without a parent, and getView hands it to the caller to attach.
	 */
	public ProfileContainer(BaseActivity activity) {
		super(activity);
		mRoot = LayoutInflater.from(activity).inflate(R.layout.profile_layout,
				null);
		init(mRoot);
		loadData();
	}

	/**
	 * The card's text views are looked up inside the info tile, and the points text inside the
	 * points tile, so those ids must live within those sub-layouts.
	 */
	private void init(View root) {

		mProfileInfo_layout = root.findViewById(R.id.profile_info_layout);
		mCollect_layout = root.findViewById(R.id.collect_layout);
		mPractise_layout = root.findViewById(R.id.practice_layout);
		mAchievment_layout = root.findViewById(R.id.achievement_layout);
		mPoints_layout = root.findViewById(R.id.points_layout);
		mUnloginTips = root.findViewById(R.id.unlogin_tips);
		mAuth = root.findViewById(R.id.auth);
		mVip = root.findViewById(R.id.crown);
		bindEvent(mProfileInfo_layout);
		bindEvent(mCollect_layout);
		bindEvent(mPractise_layout);
		bindEvent(mAchievment_layout);
		bindEvent(mPoints_layout);

		mAvator = (ImageView) mProfileInfo_layout.findViewById(R.id.avator);
		mUsername = (TextView) mProfileInfo_layout
				.findViewById(R.id.user_name);
		mLevel = (TextView) mProfileInfo_layout.findViewById(R.id.user_level);
		mBirthday = (TextView) mProfileInfo_layout
				.findViewById(R.id.user_birthday);
		mLocation = (TextView) mProfileInfo_layout
				.findViewById(R.id.user_location);

		mPoints = (TextView) mPoints_layout.findViewById(R.id.points_text);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		loadData();
		Logger.d(tag, "onRefresh  >>>>>>>> ");
	}
	/**
	 * Reads each field from getLoginUserInfo(), so it should only run while a user is logged in,
	 * which loadData checks first.
	 */
	private void refreshView() {
		ImageLoader.getInstance().displayImage(
				LoginHelper.getInstance().getLoginUserInfo().logo.big, mAvator,
				RendaLorApplication.getInstance().getAvatorOption());
		mUsername.setText(LoginHelper.getInstance().getLoginUserInfo().nickName);
		mLevel.setText(LoginHelper.getInstance().getLoginUserInfo().authTitle);

		int gender = LoginHelper.getInstance().getLoginUserInfo().gender;
		// Gender codes 0 and 1 choose the two labels. Any other code keeps the default label.
		String genderstr = "\u672a\u586b";
		if (gender == 0) {
			genderstr = "\u5973";
		} else if (gender == 1) {
			genderstr = "\u7537";
		}

		// Counts above 99999 are shortened by CommonUtil.covertNum. For example, 99999 prints as
		// "99999", while 100000 goes through covertNum.
		if (LoginHelper.getInstance().getLoginUserInfo().points > 99999) {
			mPoints.setText(CommonUtil.covertNum(LoginHelper
					.getInstance().getLoginUserInfo().points));
		} else {
			mPoints.setText(LoginHelper
					.getInstance().getLoginUserInfo().points + "");
		}

		String birthday = LoginHelper.getInstance().getLoginUserInfo().birthday;

		// A missing birthday, or the literal text "null", becomes empty, so the line then shows
		// only the gender label and a trailing space.
		if (TextUtils.isEmpty(birthday) || "null".equals(birthday)) {
			birthday = "";
		}

		// Only userType 2 shows the crown view. Every other type hides it.
		if(LoginHelper.getInstance().getLoginUserInfo().userType == 2){
			mVip.setVisibility(View.VISIBLE);
		}else{
			mVip.setVisibility(View.GONE);
		}

		// Any positive auth value shows the auth badge, and the level line shows authTitle.
		if (LoginHelper.getInstance().getLoginUserInfo().auth > 0) {
			mAuth.setVisibility(View.VISIBLE);
			mLevel.setText(LoginHelper.getInstance().getLoginUserInfo().authTitle);
		} else {
			mAuth.setVisibility(View.GONE);
		}

		mBirthday.setText(genderstr + " " + birthday);
		mLocation.setText(LoginHelper.getInstance().getLoginUserInfo().provinceName
				+ " " + LoginHelper.getInstance().getLoginUserInfo().cityName);
		// The not-logged-in tip is hidden once real user data has been drawn.
		mUnloginTips.setVisibility(View.GONE);
	}
	
	/**
	 * When logged in, it draws the cached user first and then asks for a fresh copy. The success
	 * callback posts refreshView through runOnUiThread so the views are touched on the UI thread.
	 * A failure is only logged, and the cached values stay on screen. When logged out, every field
	 * is reset to placeholder text, with points set to "0".
	 */
	private void loadData() {
		if (LoginHelper.getInstance().isLogin()) {
			
			refreshView();
			LoginHelper.getInstance().reloadFromNetforCurrentAccount(new LoginCallBack() {
				
				@Override
				public void onLoginSuccess(User user) {
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							refreshView();
						}
					});
				}
				
				@Override
				public void onLoginFaile(int errorcode, String error_desc) {
					Logger.d(tag, error_desc);
				}
			}, "");

		} else {
			mAvator.setImageResource(R.drawable.default_avatar);
			mUsername.setText("未登录");
			mLevel.setText("");
			mBirthday.setText("");
			mLocation.setText("");
			mUnloginTips.setVisibility(View.VISIBLE);
			mAuth.setVisibility(View.GONE);
			mPoints.setText("0");
			mVip.setVisibility(View.GONE);
			mAuth.setVisibility(View.GONE);
		}
	}

	/**
	 * Both listeners are this container, so onKey and onFocusChange switch on the view id to tell
	 * the tiles apart.
	 */
	private void bindEvent(View view) {
		view.setOnFocusChangeListener(this);
		view.setOnKeyListener(this);

	}

	@Override
	public View getView() {

		return mRoot;
	}

	/**
	 * Acts only on the ACTION_UP of center or enter, so one press opens one screen. A handled tile
	 * returns true to consume the event, and any other key or action returns false. The tiles that
	 * need a login send a logged-out user to the login page instead of opening their screen.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// region [Key List]
		/*
		 * @descrption
		 * KEYCODE_DPAD_LEFT = 21 KEYCODE_DPAD_UP = 19 KEYCODE_DPAD_RIGHT = 22
		 * KEYCODE_DPAD_DOWN = 20 KEYCODE_ENTER = 66 KEYCODE_DPAD_CENTER = 23
		 */
		// endregion
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_ENTER) {
			if (KeyEvent.ACTION_UP == event.getAction()) {

				switch (v.getId()) {
				// When a user is logged in, a press on the info tile is still consumed but does
				// nothing.
				case R.id.profile_info_layout:
					if (!LoginHelper.getInstance().isLogin()) {
						LoginHelper.getInstance().goLoginPage(getActivity());
					}

					return true;
				case R.id.collect_layout:
					// The stat event is recorded before the login check, so it is counted even
					// when the press leads to the login page.
					Stat.stat(getActivity(), "TV059");
					if (!LoginHelper.getInstance().isLogin()) {
						LoginHelper.getInstance().goLoginPage(getActivity());
						return true;
					}
					Intent collecIntent = new Intent();
					collecIntent.setClass(getActivity(), CollectActivity.class);
					collecIntent.putExtra(Constant.COLLECT_TYPE, Constant.COLLECT_TYPE_COLLECT);
					getActivity().startActivity(collecIntent);
					return true;
				case R.id.achievement_layout:
					Stat.stat(getActivity(), "TV061");
					if (!LoginHelper.getInstance().isLogin()) {
						LoginHelper.getInstance().goLoginPage(getActivity());
						return true;
					}
					Intent achieveIntent = new Intent();
					achieveIntent.setClass(getActivity(), AchievementActivity.class);
					getActivity().startActivity(achieveIntent);
					return true;
				// Opens the same CollectActivity as the collect tile, and the COLLECT_TYPE extra
				// selects which list it shows. This tile has no login check.
				case R.id.practice_layout:
					Stat.stat(getActivity(), "TV063");

					Intent collecIntent1 = new Intent();
					collecIntent1.setClass(getActivity(), CollectActivity.class);
					collecIntent1.putExtra(Constant.COLLECT_TYPE, Constant.COLLECT_TYPE_PARTICE);
					getActivity().startActivity(collecIntent1);
					return true;
				case R.id.points_layout:
					Stat.stat(getActivity(), "TV067");
					if (!LoginHelper.getInstance().isLogin()) {
						LoginHelper.getInstance().goLoginPage(getActivity());
						return true;
					}
					Intent pointIntent = new Intent();
					pointIntent.setClass(getActivity(), UserPointsActivity.class);
					getActivity().startActivity(pointIntent);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Logger.d(tag, "onFocusChange " + v + "  hasFocus " + hasFocus);
		// A focused tile is marked selected and scaled out. Losing focus reverses both.
		if (hasFocus) {
			v.setSelected(true);
			CommonUtil.scaleOut(v, getActivity());
		} else {
			v.setSelected(false);
			CommonUtil.scaleIn(v, getActivity());
		}

		// The achievement and points tiles pass true to setNeedFocus, and the other three tiles
		// pass false.
		switch (v.getId()) {
		case R.id.profile_info_layout:
			setNeedFocus(false, 0);
			break;
		case R.id.collect_layout:
			setNeedFocus(false, 0);
			break;
		case R.id.achievement_layout:
			setNeedFocus(true, 0);
			break;
		case R.id.practice_layout:
			setNeedFocus(false, 0);
			break;
		case R.id.points_layout:
			setNeedFocus(true, 0);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reloads the card only when resultCode equals LOGIN_RESULT_OK. Any other result leaves the
	 * panel as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.d(tag, "onActivityResult  " + requestCode + "  " + resultCode
				+ "   " + data);
		LoginHelper.getInstance();
		// 10006: login finished successfully
		if (resultCode == LoginHelper.LOGIN_RESULT_OK) {
			loadData();
		}
	}

}
