/*
 * Shows the TV home screen as five tabs, each backed by a container whose view is swapped into a
 * single FrameLayout when the tab changes. onCreate builds the views and containers, selects the
 * starting tab, starts background music if the user setting allows it, handles the launch intent,
 * and records how many stored accounts exist. Launch intents with the custom scheme open a detail
 * or VIP screen for result, and any result with that request code finishes this activity. Other
 * launch intents use page_type extras instead. Key presses go first to the tab bar's focus check,
 * then to the current container, and only then to the activity's own Up and Back handling.
 */
package com.rendalor.tv.moudle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.bgmusic.BackgroundMusic;
import com.rendalor.tv.common.Config;
import com.rendalor.tv.db.dao.UserDao;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.container.MineContainer;
import com.rendalor.tv.moudle.container.ProgramContainer;
import com.rendalor.tv.moudle.container.SessionContainer;
import com.rendalor.tv.moudle.container.SettingContainer;
import com.rendalor.tv.moudle.container.VipSessionAndPlanContainer;
import com.rendalor.tv.stat.Stat;
import com.rendalor.tv.widget.TabGroup;
import com.fensario.android.core.db.orm.util.Log;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页界面
 */
public class MainActivity extends BaseActivity implements TabGroup.OnTabChangedListener {
	/**
	 * Deep links with this URI scheme are handled in handleLaunchIntent; any other scheme falls
	 * through to the page_type extras.
	 */
	private final static String scheme_xm = "yoga";
	/**
	 * Query keys accepted from a deep link. They are matched exactly against the text before '='
	 * in handleLaunchIntent.
	 */
	private final static String COURSE = "course";
	private final static String PLAN = "plan";
	private final static String VIP = "vip";
	/**
	 * Any result that comes back with this request code makes onActivityResult finish this
	 * activity, so a deep-linked screen does not fall back to the home tabs.
	 */
	private static final int XM_REQUEST_CODE = 10000;// 小米处理返回值请求码
	/**
	 * 导航
	 */
	private TabGroup mTabGroup;
	/**
	 * 容器
	 */
	private FrameLayout mContainerLayout;
	/**
	 * 当前显示的标签索引
	 */
	private int mCurrentIndex = 0;
	/**
	 * 容器集合
	 */
	private BaseContainer[] mContainers = new BaseContainer[5];
	public int getSelect() {
		return select;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	/**
	 * Tab index shown at start. initData applies it, and page_type 1 in handleLaunchIntent sets it
	 * to 3 before switching tabs.
	 */
	private int select = 0;
	private ImageView mAvator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		initView();
		initListener();
		initData();
		// This runs after initData, so the tab group and containers already exist when page_type 1
		// forces a tab switch.
		if(getIntent() != null) {
			handleLaunchIntent(getIntent());
		}
		// Bucket rule: a null list reports "0", sizes up to 3 report the number itself, and
		// anything larger reports one shared label. For example, 2 users gives "2" and 5 users
		// gives the over-three label.
		ArrayList<User> userlist = UserDao.getAllUser();
		if(userlist != null){
			if(userlist.size() > 3){
				Stat.stat(MainActivity.this, "tv_accounts", "3个以上");
			}else {
				Stat.stat(MainActivity.this, "tv_accounts", userlist.size()+"");
			}
		}else {
			Stat.stat(MainActivity.this, "tv_accounts", "0");
		}
	}

	/**
	 * These hold the last page_type and ID extras read in handleLaunchIntent. Both default to 0,
	 * which matches no case in its switch.
	 */
	private int pageType = 0;
	private int id = 0;
	private void initView(){
		mTabGroup = (TabGroup) findViewById(R.id.tab);
		mContainerLayout = (FrameLayout) findViewById(R.id.container);
		mAvator = (ImageView) findViewById(R.id.avator);
	}

	private void initListener(){
		mTabGroup.setOnTabChangedListener(this);
	}

	private void initData(){
		// The containers are created before a tab is forced, so any onTabSelectionChanged call
		// finds a non-null entry at the selected index.
		initContainers();
		mTabGroup.forceSetCurrentTab(select);
		if (Config.UserConfig.getIsOpenBackGroundMusic(this)){
			BackgroundMusic.getInstance().open();
		}
	}

	/**
	 * 初始化容器
	 */
	private void initContainers(){

		// The array index is the tab position passed to onTabSelectionChanged. Its length of 5 is
		// the tab count that onActivityResult checks for.
		mContainers[0] = new SessionContainer(this);
		mContainers[1] = new ProgramContainer(this);
		mContainers[2] = new VipSessionAndPlanContainer(this);
		mContainers[3] = new MineContainer(this);
		mContainers[4] = new SettingContainer(this);
	}

	@Override
	public void onTabSelectionChanged(int lastPosition, int currentPosition) {
		// The selected container's view is always re-added. onRefresh runs only when the position
		// differs from mCurrentIndex, and mCurrentIndex starts at 0. So forcing tab 0 at startup
		// skips the refresh, while forcing tab 3 runs it.
		if(mContainerLayout != null && mContainers != null){
			mContainerLayout.removeAllViews();
			mContainerLayout.addView(mContainers[currentPosition].getView());
			if(mCurrentIndex != currentPosition){
				mContainers[currentPosition].onRefresh();
			}
			// One stat event per tab. Position 2 has no case and records nothing.
			switch (currentPosition) {
				case 0:
					Stat.stat(MainActivity.this,"TV007");
					break;
				case 1:
					Stat.stat(MainActivity.this,"TV041");
					break;
					case 3:
						Stat.stat(MainActivity.this,"TV055");
						break;
				case 4:
					Stat.stat(MainActivity.this,"TV071");
					break;
			}
			// mCurrentIndex is updated last, so the refresh check above compares against the
			// previous position.
			mCurrentIndex = currentPosition;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Posted so that it runs after this key event has been dispatched, marking the current
		// tab's child view as selected again.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				if(mTabGroup != null){
					mTabGroup.getChildAt(mCurrentIndex).setSelected(true);
				}
			}
		});

		// Order matters here. Up is swallowed while focus is inside the tab bar. Otherwise the
		// current container gets the key first. If the container declines an Up key and reports no
		// need for focus at index 0, focus returns to the tab bar. Back opens the exit dialog
		// instead of closing the activity.
		if(keyCode == KeyEvent.KEYCODE_DPAD_UP && mTabGroup.findFocus() != null){
			return true;
		}else if(mContainers[mCurrentIndex].onKeyDown(keyCode, event)){
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_DPAD_UP && !mContainers[mCurrentIndex].isNeedFocus(0)){
			mTabGroup.forceSetCurrentTab(mCurrentIndex);
			return true;
		}else if (keyCode==KeyEvent.KEYCODE_BACK){
			Log.e("TAG","4");
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns false only when the tab group exists and holds no focused view. It returns true
	 * otherwise, including when mTabGroup is null or the lookup throws.
	 */
	public boolean getTabGroupFocus(){
		try {
			if(mTabGroup != null && mTabGroup.findFocus() == null){
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	private void showExitDialog() {
		try {
			final Dialog mExitDialog = new Dialog(this, R.style.NobackDialog);
			View mDialogView = LayoutInflater.from(this).inflate(R.layout.tv_exit_dialog_layout, null);
			mExitDialog.addContentView(mDialogView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			mExitDialog.show();
			TextView mTvConfirmExit = (TextView) mDialogView.findViewById(R.id.tv_confirm_exit);
			TextView mTvContinuePractice = (TextView)mDialogView.findViewById(R.id.tv_continue_practice);
			// Initial focus goes to the continue option, so pressing OK right away dismisses the
			// dialog rather than quitting.
			mTvContinuePractice.requestFocus();
			mTvConfirmExit.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					try {
						// The listener acts on key-up only. Returning false leaves the event to
						// the view's default handling as well.
						if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
							if (event.getAction() == KeyEvent.ACTION_UP) {
								if(mExitDialog != null){
									mExitDialog.dismiss();
								}
								finish();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			});
			mTvContinuePractice.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					try {
						if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
							if (event.getAction() == KeyEvent.ACTION_UP) {
								if(mExitDialog != null){
									mExitDialog.dismiss();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// If the dialog cannot be built, the activity finishes, so Back still exits.
			finish();
		}

	}
	@Override
	protected void onResume(){
		super.onResume();
		// An empty URL is passed when nobody is logged in or the user has no logo, so the display
		// call is still made in those cases.
		if(mAvator != null) {
			String mAvatorUrl = "";
			if (LoginHelper.getInstance().isLogin()) {
				if (LoginHelper.getInstance().getLoginUserInfo().logo != null) {
					mAvatorUrl = LoginHelper.getInstance().getLoginUserInfo().logo.big;
				}
			}
			ImageLoader.getInstance().displayImage(mAvatorUrl, mAvator,
					RendaLorApplication.getInstance().getAvatorOption());
		}
		// The visible container refreshes on every resume, for example after returning from a
		// detail screen.
		if(mContainers != null && mCurrentIndex < mContainers.length) {
			mContainers[mCurrentIndex].onRefresh();
		}
	}

	/**
	 * Uses the same avatar lookup as onResume, for callers that need to update the image outside
	 * the lifecycle.
	 */
	public void setAvator(){
		if(mAvator != null) {
			String mAvatorUrl = "";
			if (LoginHelper.getInstance().isLogin()) {
				if (LoginHelper.getInstance().getLoginUserInfo().logo != null) {
					mAvatorUrl = LoginHelper.getInstance().getLoginUserInfo().logo.big;
				}
			}
			ImageLoader.getInstance().displayImage(mAvatorUrl, mAvator,
					RendaLorApplication.getInstance().getAvatorOption());
		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent !=null){
			handleLaunchIntent(intent);
		}
	}

	private int id_xm  = 0;
	private void handleLaunchIntent(Intent intent){
		try {
			Uri uri = intent.getData();
			// Expects a query of the form key=number. For example, "course=12" splits into
			// ["course","12"] and opens SessionDetailActivity for session 12. A query with no '='
			// or more than one is ignored. A missing query or a non-numeric id throws, and the
			// catch below absorbs it.
			if(uri != null && uri.getScheme().equals(scheme_xm)){
				String[] strings = uri.getQuery().split("=");
				String key ;
				if(strings.length == 2) {
					key = strings[0];
					id_xm = Integer.parseInt(strings[1]);
					if(key.equals(COURSE)){
						Intent intent_course = new Intent();
						intent_course.setClass(MainActivity.this,SessionDetailActivity.class);
						intent_course.putExtra(Constant.SESSION_ID, id_xm);
						intent_course.putExtra(Constant.XM,true);
						startActivityForResult(intent_course,XM_REQUEST_CODE);
					}else if(key.equals(PLAN)){
						Intent intent_plan = new Intent();
						intent_plan.setClass(MainActivity.this,ProgramDetailActivity.class);
						intent_plan.putExtra(Constant.PROGARM_ID, id_xm);
						intent_plan.putExtra(Constant.XM,true);
						startActivityForResult(intent_plan,XM_REQUEST_CODE);
					}else if(key.equals(VIP)){
						Intent intent_vip = new Intent();
						intent_vip.setClass(MainActivity.this,OpenVipActivity.class);
						intent_vip.putExtra("xiao_mi",true);
						startActivityForResult(intent_vip,XM_REQUEST_CODE);
					}
				}
			}else{
				// Without the scheme, page_type 1 switches to tab 3, 2 opens the session from ID,
				// and 3 opens the program from ID. These use startActivity, so, unlike deep links,
				// returning does not finish this activity.
				pageType = intent.getIntExtra(Constant.PAGE_TYPE,0);
				id = intent.getIntExtra(Constant.ID,0);
				switch (pageType) {
				case 1://页面为我的
					select = 3;
					mTabGroup.forceSetCurrentTab(select);
					break;
				case 2://为单节课
					Intent intent2=new Intent();
					intent2.setClass(MainActivity.this, SessionDetailActivity.class);
					intent2.putExtra(Constant.SESSION_ID, id);
					startActivity(intent2);
					break;
				case 3://为课程包
					Intent intent3=new Intent();
					intent3.setClass(MainActivity.this, ProgramDetailActivity.class);
					intent3.putExtra(Constant.PROGARM_ID, id);
					startActivity(intent3);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishing does not end this method. The result is still forwarded to the current
		// container below.
		if(requestCode == XM_REQUEST_CODE){
			MainActivity.this.finish();
		}
		try {
			if(mContainers != null && mCurrentIndex < mContainers.length && mContainers[mCurrentIndex] != null){
				mContainers[mCurrentIndex].onActivityResult(requestCode, resultCode, data);
			}
			// A successful login started from the mine request code jumps to tab 3, but only when
			// the tab group holds all five tabs.
			if(requestCode == LoginHelper.LOGIN_REQUEST_FROM_MINE && resultCode == LoginHelper.LOGIN_RESULT_OK){
				if(mTabGroup != null && mTabGroup.getTabCount() == 5){
					mTabGroup.forceSetCurrentTab(3);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//退出时关闭背景音乐
		try {
			BackgroundMusic.getInstance().closeWithoutSave();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
