/*
 * Shows one training program on a TV screen: it fetches the program's detail JSON, splits its
 * sessions into pages of six for a ViewPager, and lets a D-pad user start, continue or leave the
 * plan, and like or collect it. Callers open it through startProgramDetail, which puts the Program
 * object in a static field. onCreate then runs initUi and loadData, and the network callback fills
 * the fields and lists before refreshCurrentViews repaints on the UI thread. Starting or
 * continuing builds an Execinfo progress record in a background DB task and opens PlayerActivity.
 * onActivityResult then advances, saves or deletes that progress and calls refreshData to rebuild
 * the pages. The static mProgram, the session lists and the like and collect counters are written
 * from network callbacks and DB tasks and read on the UI thread.
 */
package com.rendalor.tv.moudle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.dao.ProgramDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseFragment;
import com.rendalor.tv.moudle.fragment.ProgramDetail_Intro;
import com.rendalor.tv.moudle.fragment.Program_TaskListFragment;
import com.rendalor.tv.netrequest.CollectTask;
import com.rendalor.tv.netrequest.DeleteExecinfoTask;
import com.rendalor.tv.netrequest.LikeTask;
import com.rendalor.tv.netrequest.UserActionLogTask;
import com.rendalor.tv.netrequest.YogaProgramDetailTask;
import com.rendalor.tv.stat.Stat;
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the key listener for its buttons, arrows and intro view. onKey acts on
 * confirm key-up events, while onKeyDown moves focus between the button row and the page arrows.
 */
public class ProgramDetailActivity extends BaseActivity implements OnKeyListener {

	final private static String tag = "ProgramDetailActivity";

	/**
	 * The Program comes in through this static field because the Intent carries only the id. It
	 * may be null, in which case loadData builds one from the response. onDestroy clears it.
	 */
	private static Program mProgram;
	/**
	 * Sets the static Program before launching, so onCreate can read it. The id travels as an int
	 * extra under PROGARM_ID. The caller later receives 1002 after a drop or
	 * Constant.PROGRAM_FINISHED after the last session through its requestCode.
	 */
	public static void startProgramDetail(int pid, Program p, Activity ac, int requestCode) {
		mProgram = p;
		Intent intent = new Intent();
		intent.setClass(ac, ProgramDetailActivity.class);
		intent.putExtra(Constant.PROGARM_ID, pid);
		ac.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initUi looks up views, and loadData depends on mContinue
		// and mOtherPageManager, which initUi creates.
		setContentView(R.layout.program_detail_layout);
		initUi();
		loadData();
		
		Stat.stat(this, "TV043");
	}
	
	/**
	 * Builds a new fragment for each page by reflection from Item.cls and hands it the whole Item
	 * under PROGARM_TASKLIST, so each page shows up to six sessions.
	 */
	private class ProgramAdapter extends FragmentStatePagerAdapter{

		private ArrayList<Item> list = new ArrayList<Item>();

		public ProgramAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setList(ArrayList<Item> l){
			// Only the reference is replaced. refreshCurrentViews passes a clone of mDatalist, so
			// clearing mDatalist later does not empty the list the pager is showing.
			this.list = l;
		}

		private BaseFragment newInstance(int position) {
			Item item = list.get(position);

			BaseFragment fragment = null;
			try {
				// Needs a public no-argument constructor on the fragment class. On any exception
				// the trace is printed and null is returned.
				fragment = item.cls.newInstance();
				fragment.addArgment(Constant.PROGARM_TASKLIST, item);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return fragment;
		}

		@Override
		public int getCount() {
			return list.size();
		}


		@Override
		public Fragment getItem(int position) {
			return newInstance(position);
		}

	}

	/**
	 * One pager page. Slots fill in order, and slots past the last session stay null. For example,
	 * 14 sessions leave slots 2 to 5 of the third page empty.
	 */
	public class Item {
		Class<? extends BaseFragment> cls = Program_TaskListFragment.class;
		public LocalSession sessions[] = new LocalSession[6];
	}
	
	/**
	 * One session from the sessions array. isexeced is set by the page-building loops when the
	 * session's position comes before the progress index.
	 */
	public class LocalSession{
		public int sessionId;
		public String title;
		public int intensityLevel;
		public int order;
		public String intensityName;
		@Deprecated
		private String ccid;
		public String video_url;
		
		public String packageName;
		
		public String links[];
		
		public boolean isexeced;
		
		/**
		 * Missing keys give 0 or an empty string through optInt and optString, so a partial
		 * session object still parses without throwing.
		 */
		void parseJson(JSONObject json){
			sessionId = json.optInt("sessionId");
			title = json.optString("title");
			intensityLevel = json.optInt("intensityLevel");
			order = json.optInt("order");
			intensityName = json.optString("intensityName");
			ccid = json.optString("ccid");
			video_url = json.optString("video_url");
		}
	}

	private View mRightArrow;
	private View mLeftArrow;

	private TextView mTitle;

	private ImageView mProgram_icon;

	private TextView mProgramIntro;

	private ViewPager mViewPager;

	private ProgramAdapter mAdapter;

	private TextView mContinue;

	private View mOff;

	private TextView mCollect;

	private TextView mLike;

	private LocalSession mCurrentSession;

	private View mCollect_layout;

	private View mLike_layout;

	private View mMore;

	private ImageView mProgram_collect_img;

	private ImageView mProgram_like_img;

	private int execedSessionRate = 0;
	
	private int mProgramId;

	/**
	 * True when mProgram has a progress record. onKey uses it to decide whether the continue
	 * button resumes or starts the plan.
	 */
	private boolean mContainsProgram = false;

	/**
	 * Pages of up to six sessions, rebuilt by both loadData and refreshData from the same grouping
	 * rule.
	 */
	private ArrayList<Item> mDatalist = new ArrayList<ProgramDetailActivity.Item>();					

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Down from the continue or leave button jumps to the left arrow, and down from like jumps
		// to the right arrow. Left and right move between the two arrows, and pressing outward
		// from an arrow turns the page. Returning true stops further handling of the key.
		if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
			if(mContinue.hasFocus() || mOff.hasFocus()){
				mLeftArrow.requestFocus();
				return true;
				
			}else if(mLike_layout.hasFocus()){
				mRightArrow.requestFocus();
				return true;
			}
		}
		
		if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
			if(mLeftArrow.hasFocus()){
				goPre();
				return true;
			}else if(mRightArrow.hasFocus()){
				mLeftArrow.requestFocus();
				return true;
			}
			
		}else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
			if(mLeftArrow.hasFocus()){
				mRightArrow.requestFocus();
				return true;
			}else if(mRightArrow.hasFocus()){
				goNext();
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stops at the last page. With 3 pages and the current item at 2, nothing moves.
	 */
	private void goNext() {
		int size = mAdapter.getCount();
		int pos = mViewPager.getCurrentItem();
		if(pos < size - 1){
			mViewPager.setCurrentItem(pos + 1, true);
		}
		
	}

	private void goPre() {
		int pos = mViewPager.getCurrentItem();
		if(pos > 0){
			mViewPager.setCurrentItem(pos - 1, true);
		}
	}

	/**
	 * Set from the raw length of the sessions array, including entries that are not objects, while
	 * mSessionlist holds only the parsed ones. It feeds execrate, totalsize and the completion
	 * check.
	 */
	private int mSessionSize;

	private OtherPageManager mOtherPageManager;

	/**
	 * Flat list in server order. Its index is what Execinfo.currentindex points at when picking
	 * the session to play.
	 */
	private ArrayList<LocalSession> mSessionlist = new ArrayList<ProgramDetailActivity.LocalSession>();

	private int collects;
	private int fans;
	private String program_desc;
	private String program_name;
	private int isLike;
	private int isCollect;
	private String cardLogo;
	private String logo_url;
	private String program_title;
	private int status;
	private String packageName;
	private int isVip;


	private void initUi(){
		// Shows the loading and network-error states over the main_layout container.
		mOtherPageManager = new OtherPageManager(this, R.id.main_layout);

		mProgram_icon = (ImageView) findViewById(R.id.program_detail_img);
		mTitle = (TextView) findViewById(R.id.program_name);
		mContinue = (TextView) findViewById(R.id.program_continue);
		mOff = findViewById(R.id.program_off);
		mCollect = (TextView) findViewById(R.id.collect_text);
		mCollect_layout = findViewById(R.id.collect);
		mLike = (TextView) findViewById(R.id.like_text);
		mLike_layout = findViewById(R.id.like);

		mProgram_collect_img = (ImageView) findViewById(R.id.collect_icon);
		mProgram_like_img = (ImageView) findViewById(R.id.like_icon);

		mLeftArrow = findViewById(R.id.program_arrow_left);
		// Hidden at first because the pager opens on page 0, where there is nothing to the left.
		mLeftArrow.setVisibility(View.INVISIBLE);
		mRightArrow = findViewById(R.id.program_arrow_right);

		mProgramIntro = (TextView) findViewById(R.id.program_intro);
		mMore = findViewById(R.id.program_intro_more);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		// Keeps the arrows in step with the page. With a single page, position 0 matches the first
		// branch, so the right arrow stays visible.
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(position == 0){
					mLeftArrow.setVisibility(View.INVISIBLE);
					mRightArrow.setVisibility(View.VISIBLE);
				}else if(position == mAdapter.getCount() - 1){
					mRightArrow.setVisibility(View.INVISIBLE);
					mLeftArrow.setVisibility(View.VISIBLE);
				}else{
					mLeftArrow.setVisibility(View.VISIBLE);
					mRightArrow.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Routes confirm presses on every focusable control to onKey, which switches on the view
		// id.
		mMore.setOnKeyListener(this);
		mContinue.setOnKeyListener(this);
		mOff.setOnKeyListener(this);
		mCollect_layout.setOnKeyListener(this);
		mLike_layout.setOnKeyListener(this);
		mLeftArrow.setOnKeyListener(this);
		mRightArrow.setOnKeyListener(this);
		mProgramIntro.setOnKeyListener(this);

		// Uses the support fragment manager because ProgramAdapter extends the support
		// FragmentStatePagerAdapter.
		mAdapter = new ProgramAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

	}

	/**
	 * Rebuilds the pages and done flags from the already loaded mSessionlist, with no network
	 * call. It runs after progress changes such as a finished session or a dropped plan.
	 */
	private void refreshData(){

		//刷新状态UI
		Logger.d(tag, "refreshData ");
		String uid = "none";
		if(LoginHelper.getInstance().isLogin()){
			uid = LoginHelper.getInstance().getLoginUserInfo().uid;
		}

		if (mProgram.execinfo != null) {
			mContinue.setText("继续计划");
			mContainsProgram = true;
			mOff.setVisibility(View.VISIBLE);
		} else {
			mContinue.setText("开始计划");
			mContainsProgram = false;
			mOff.setVisibility(View.INVISIBLE);
		}

		// six sessions per page
		int index = 0;
		Item item = null;
		mDatalist.clear();
		// index is the slot within the current page, and it wraps at 6. A new Item is added
		// whenever index is 0. For example, 8 sessions give page 0 with sessions 0 to 5 and page 1
		// with sessions 6 and 7.
		for (int i = 0 ; i < mSessionlist.size(); i ++) {
			LocalSession ls = mSessionlist.get(i);
			if (ls != null){
				if(index >= 6){
					index = 0;
				}
				if(index == 0){
					item = new Item();
					mDatalist.add(item);
				}
				item.sessions[index] = ls;
				index ++;

				// Sessions before the progress index count as done. A currentindex of 3 marks
				// sessions 0, 1 and 2.
				if (mProgram.execinfo != null && i < mProgram.execinfo.currentindex) {
					ls.isexeced = true;
				} else {
					ls.isexeced = false;
				}
			}
		}
		refreshCurrentViews();


	}

	private void loadData(){
		Logger.stackTrace(tag, "loadData ");
		String uid = "none";
		if(LoginHelper.getInstance().isLogin()){
			uid = LoginHelper.getInstance().getLoginUserInfo().uid;
		}

		// Gives the remote a starting focus before the data arrives.
		mContinue.requestFocus();

		mOtherPageManager.showLoading();

		Intent intent = getIntent();

		// An id of 0 is treated as missing, because 0 is also the default getIntExtra returns when
		// the extra is absent.
		mProgramId = intent.getIntExtra(Constant.PROGARM_ID, 0);
		if (mProgramId == 0) {
			mOtherPageManager.hideLoading();
			CommonUtil.showToast("课程ID获取失败");
			return;
		}

		// Logged-out users send an empty sid with the detail request.
		String sid = "";
		if(LoginHelper.getInstance().isLogin() && LoginHelper.getInstance().getLoginUserInfo() != null){
			sid = LoginHelper.getInstance().getLoginUserInfo().sid;
		}
		YogaProgramDetailTask task = new YogaProgramDetailTask(new ProjJSONNetTaskListener() {
			
			@Override
			public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response,
			    long iCompletedSize) {
				Logger.d(tag, " " + response);

				// Hiding the loader is posted through runOnUiThread, so it works whichever thread
				// delivers the callback.
				if (ProgramDetailActivity.this != null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mOtherPageManager.hideLoading();

						}
					});
				}
				

				if (!TextUtils.isEmpty(response)) {
					try {
						JSONObject json = new JSONObject(response);
						if (json != null) {
							// Only status 1 updates the page. Any other status leaves the fields
							// untouched, with the loader already hidden.
							int status = json.optInt("status");
							if (status == 1) {

								JSONObject jsonResult = json.optJSONObject("result");
								if (jsonResult != null) {
									logo_url = jsonResult.optString("logo");
									packageName = jsonResult.optString("package");
									cardLogo = jsonResult.optString("cardLogo");
									program_title = jsonResult.optString("title");
									program_name = jsonResult.optString("name");
									program_desc = jsonResult.optString("desc");
									fans = jsonResult.optInt("fans");
									collects = jsonResult.optInt("collects");
									isLike = jsonResult.optInt("isLike");
									isCollect = jsonResult.optInt("isCollect");
									isVip = jsonResult.optInt("isVip");
									JSONArray sessionlist = jsonResult.optJSONArray("sessions");
									// When the activity was opened without a Program, one is built
									// from the response, and any stored progress for this id and
									// user is attached. The user is "none" when logged out.
									if (mProgram == null) {
										mProgram = new Program();
										mProgram.programId = mProgramId;
										mProgram.title = program_title;
										mProgram.cardLogo = cardLogo;
										mProgram.packagename = packageName;
										mProgram.logo = logo_url;
										mProgram.isVip = isVip;
										String uid = "none";
										if(LoginHelper.getInstance().isLogin()){
											uid = LoginHelper.getInstance().getLoginUserInfo().uid;
										}
										mProgram.execinfo = ExecinfoDao.getExecinfo(mProgramId, Constant.EXECINFO_PROGRAM, uid);
									}
									if (sessionlist != null) {

										// Both lists are cleared before refilling, so a repeated
										// response does not duplicate sessions. Entries that are
										// not JSON objects are skipped, but they still count
										// toward mSessionSize.
										mDatalist.clear();
										mSessionlist.clear();
										mSessionSize = sessionlist.length();
										int index = 0;
										Item item = null;
										for (int i = 0 ; i < sessionlist.length(); i++) {
											JSONObject jo = sessionlist.optJSONObject(i);
											if (jo != null) {
												LocalSession ls = new LocalSession();
												ls.parseJson(jo);

												if(index >= 6){
													index = 0;
												}
												if(index == 0){
													item = new Item();
													mDatalist.add(item);
												}
												item.sessions[index] = ls;
												Logger.d(tag, " parse data " + index);
												index ++;
												if (mProgram.execinfo != null && i < mProgram.execinfo.currentindex) {
													ls.isexeced = true;
												} else {
													ls.isexeced = false;
												}

												mSessionlist.add(ls);
											}
										}
									}

									// Runs even when the sessions array is missing, so the header
									// still shows with the pages left as they were.
									refreshCurrentViews();

								}

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onConnectionError(ProjProtocolTask protocolTask, final Exception e) {
				e.printStackTrace();
				Logger.d(tag, "error " + e + " ");

				if (ProgramDetailActivity.this != null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// A failed request replaces the loader with the network-error view.
							mOtherPageManager.showNetError();
						}
					});
				}
			}
		}, sid, mProgramId);
		ProjTaskHandler.getInstance().addTask(task);
	}


	/**
	 * Repaints every view from the fields on the UI thread. Both loadData and refreshData end
	 * here.
	 */
	private void refreshCurrentViews() {
		runOnUiThread(new Runnable(){
            public void run() {
                ImageLoader.getInstance().displayImage(logo_url, mProgram_icon, RendaLorApplication.getInstance().getOption(R.drawable.session_xq, R.drawable.session_xq, R.drawable.session_xq));

                mTitle.setText(program_title);
                mProgramIntro.setText(CommonUtil.processStr(program_desc));
                Logger.d(tag, "mProgramIntro  " + mProgramIntro.getText());
                mCollect.setText(CommonUtil.covertNum(collects) + "人收藏");
                mLike.setText(CommonUtil.covertNum(fans) + "人喜欢");
                // A shallow clone gives the adapter its own list object, while the Items inside
                // are shared.
                mAdapter.setList((ArrayList<Item>) mDatalist.clone());
                // Setting the adapter again makes the pager drop its old fragments and build fresh
                // pages from the new list.
                mViewPager.setAdapter(mAdapter);

                if (isCollect == 1) {
                    mProgram_collect_img.setImageResource(R.drawable.has_like_selecter);
                } else {
                    mProgram_collect_img.setImageResource(R.drawable.like_selecter);
                }

                if (isLike == 1) {
                    mProgram_like_img.setImageResource(R.drawable.has_heart_selecter);
                } else {
                    mProgram_like_img.setImageResource(R.drawable.heart_selecter);
                }

                try {
                    // Jumps to the page that holds the current session. A currentindex of 13 goes
                    // to page 13 / 6 = 2. The catch also covers the case where execinfo is null.
                    if (mProgram.execinfo.currentindex >= 6) {
                        mViewPager.setCurrentItem(mProgram.execinfo.currentindex / 6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mProgram.execinfo != null) {
                    mContinue.setText("继续计划");
                    mContainsProgram = true;
                    mOff.setVisibility(View.VISIBLE);
                } else {
                    mContinue.setText("开始计划");
                    mContainsProgram = false;
                    mOff.setVisibility(View.INVISIBLE);
                }
                // VIP programs get a different background on both play buttons.
                try {
                    if (mProgram != null) {
                        if (mProgram.isVip == 1) {
                            mContinue.setBackgroundResource(R.drawable.tv_vip_play_text_bg_selector);
                            mOff.setBackgroundResource(R.drawable.tv_vip_play_text_bg_selector);
                        } else {
                            mContinue.setBackgroundResource(R.drawable.play_text_bg_selecter);
                            mOff.setBackgroundResource(R.drawable.play_text_bg_selecter);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Focus returns to the continue button after every repaint.
                mContinue.requestFocus();
            }
        });

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER){
			if(event.getAction() != KeyEvent.ACTION_UP){
				return false;
			}
		}else{
			return false;
		}

		switch (v.getId()) {
		case R.id.program_intro_more:
			doIntro();
			break;
		case R.id.program_continue:
			// With progress the plan resumes at the saved session; without it a fresh record is
			// built.
			if (mContainsProgram) {
				continueProgram();
			} else {
				startProgram();
			}
			break;
		case R.id.program_off:
			showDropProgramDialog();
			break;
		case R.id.collect:
			Stat.stat(ProgramDetailActivity.this, "TV047");
			if(LoginHelper.getInstance().isLogin()){
				// Asks for the opposite of the current flag. A logged-out user goes to the login
				// page instead, and the flag is left unchanged.
				boolean isCollected = isCollect == 1 ? true : false;
				doCollect(!isCollected, LoginHelper.getInstance().getLoginUserInfo().sid);
			}else{
				LoginHelper.getInstance().goLoginPage(ProgramDetailActivity.this);
			}
			break;
		case R.id.like:
			Stat.stat(ProgramDetailActivity.this, "TV049");
			if(LoginHelper.getInstance().isLogin()){
				boolean isLiked = isLike == 1 ? true : false;
				dolike(!isLiked, LoginHelper.getInstance().getLoginUserInfo().sid);
			}else{
				LoginHelper.getInstance().goLoginPage(ProgramDetailActivity.this);
			}
			break;
		case R.id.program_arrow_left:
			goPre();

			break;
		case R.id.program_arrow_right:
			goNext();
			break;

		default:
			return false;
		}

		return true;
	}

	/**
	 * The last argument is 1 to undo a like and 0 to like. The flag and the counter change only
	 * when the server answers with status 1.
	 */
	private void dolike(final boolean like, String sid) {
		LikeTask task = new LikeTask(new ProjJSONNetTaskListener() {

			@Override
			public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
				Logger.d(tag, "  onConnectionRecieveData " + response);
				if(!TextUtils.isEmpty(response)){
					try {
						JSONObject json = new JSONObject(response);
						if(json != null){
							String error_desc = json.optString("error_desc");
							int status = json.optInt("status");
							if(status == 1){
								// The flag flips on success. updateLikeView then moves the
								// counter by +1 for a like and -1 for an unlike, based on the
								// requested state, not the new flag.
								if(isLike == 1){
									isLike = 0;
								}else{
									isLike = 1;
								}
								CommonUtil.showToast(error_desc);
								updateLikeView(like);
							}else{
								CommonUtil.showToast(error_desc);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
				CommonUtil.showToast("网络异常");
			}
		}, sid, 2
				, (mProgramId), like == false ? 1 : 0);
		ProjTaskHandler.getInstance().addTask(task);
	}

	/**
	 * Same scheme as dolike: 1 asks to remove the collect and 0 to add it, and local state changes
	 * only on status 1.
	 */
	private void doCollect(final boolean collect, String sid) {
		CollectTask task = new CollectTask(new ProjJSONNetTaskListener() {

			@Override
			public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
			    Logger.d(tag, "  onConnectionRecieveData " + response);
			    if(!TextUtils.isEmpty(response)){
			        try {
                        JSONObject json = new JSONObject(response);
                        if(json != null){
                            int status = json.optInt("status");
                            String error_desc = json.optString("error_desc");
                            if(status == 1){
                                CommonUtil.showToast(error_desc);
                                if(isCollect == 1){
                                    isCollect = 0;
                                }else{
                                    isCollect = 1;
                                }
                                updateCollectView(collect);

                            }else{
                                CommonUtil.showToast(error_desc);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
			    }
			}

			@Override
			public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
			    Logger.d(tag, "error " + e );
			    e.printStackTrace();
			}
		}, sid, 2
				, (mProgramId), collect == false ? 1 : 0);
		ProjTaskHandler.getInstance().addTask(task);
	}

	/**
	 * Runs on the UI thread because it is called from the network callback. For example, with fans
	 * at 99 and like true, the label shows 100.
	 */
	private void updateLikeView(final boolean like) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int add = like == true ? 1 : -1;
				fans = fans + add;
				mLike.setText(CommonUtil.covertNum(fans) + "人喜欢");
				if (isLike == 1) {
					mProgram_like_img.setImageResource(R.drawable.has_heart_selecter);
				} else {
					mProgram_like_img.setImageResource(R.drawable.heart_selecter);
				}

			}
		});
	}

	/**
	 * Moves the collect count by one on the UI thread. For example, 10 collects with collect false
	 * become 9, and the icon follows the flipped isCollect flag.
	 */
	private void updateCollectView(final boolean collect) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int add = collect == true ? 1 : -1;
				collects = collects + add;
				mCollect.setText(CommonUtil.covertNum(collects) + "人收藏");
				if (isCollect == 1) {
					mProgram_collect_img.setImageResource(R.drawable.has_like_selecter);
				} else {
					mProgram_collect_img.setImageResource(R.drawable.like_selecter);
				}

			}
		});
	}

	/**
	 * Sets result 1002 before any request, so the caller gets it whether or not the server delete
	 * works. When logged in, local rows are removed only after the server returns status 1. When
	 * logged out, only the rows stored under uid "none" are removed.
	 */
	private void dropprogram() {
		Stat.stat(ProgramDetailActivity.this, "TV053");
		setResult(1002);
		if(LoginHelper.getInstance().isLogin()){

			final String uid = LoginHelper.getInstance().getLoginUserInfo().uid;

			DeleteExecinfoTask task = new DeleteExecinfoTask(new ProjJSONNetTaskListener() {

				@Override
				public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
					Logger.d(tag, "dropProgam " + response);

					if(!TextUtils.isEmpty(response)){
						try {
							JSONObject json = new JSONObject(response);
							if(json != null){
								int status = json.optInt("status");
								String error_desc = json.optString("error_desc");
								if(status == 1){
									CommonUtil.showToast("操作成功");
									ProgramDao.deleteProgram(mProgramId, uid);
									ExecinfoDao.deleteExecinfo(mProgramId, Constant.EXECINFO_PROGRAM, uid);
									// Clearing the progress record makes refreshData switch the
									// button back to start and clear every done flag.
									mProgram.execinfo = null;
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// Resets the arrows to the first-page state before
											// refreshData rebuilds and re-sets the pages.
											mLeftArrow.setVisibility(View.INVISIBLE);
											mRightArrow.setVisibility(View.VISIBLE);
											refreshData();
										}
									});
									return;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Reached on a non-success status or a parse failure, because the success
						// path returns early. An empty response shows nothing.
						CommonUtil.showToast("操作失败,请重试");
					}
				}

				@Override
				public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
					e.printStackTrace();
					Logger.d(tag, "delete execinfo error " + e);
					CommonUtil.showToast("操作失败,请重试");
				}
			}, uid, 2, (mProgramId));
			ProjTaskHandler.getInstance().addTask(task);
		}else{
			ProgramDao.deleteProgram(mProgramId, "none");
			ExecinfoDao.deleteExecinfo(mProgramId, Constant.EXECINFO_PROGRAM, "none");
			mProgram.execinfo = null;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mLeftArrow.setVisibility(View.INVISIBLE);
					mRightArrow.setVisibility(View.VISIBLE);
					refreshData();
				}
			});
		}
	}

	/**
	 * Access check: free programs (isVip 0) go ahead, and VIP programs need a logged-in user whose
	 * userType is 2. A logged-out user is sent to login, and any other logged-in user gets the
	 * open-VIP dialog.
	 */
	private void startProgram() {

		Stat.stat(ProgramDetailActivity.this, "TV051");

		if(mProgram != null ){
			if(mProgram.isVip == 0 ){

			}else if(mProgram.isVip == 1 && LoginHelper.getInstance().isLogin() && LoginHelper.getInstance().getLoginUserInfo().userType == 2){

			}else if(!LoginHelper.getInstance().isLogin()){
				LoginHelper.getInstance().goLoginPage(this);
				return ;
			}else{
				showOpenVipDialog();
				return ;
			}
			realstartProgramsync();
		}
	}

	/**
	 * Merges or creates the progress record on a DB task, picks the session at currentindex and
	 * opens the player. Unlike realContinueProgram, nothing is saved here; onActivityResult saves
	 * the record once the player reports a total time.
	 */
	private void realstartProgramsync() {
		ProjTaskHandler.getInstance().addTask(new ProjDBTask() {

			@Override
			public void run() {

				Execinfo execinfo = createExecinfo(mProgram.execinfo);
				mProgram.execinfo = execinfo;
				execinfo.updatetime = System.currentTimeMillis();
				int sessionindex = mProgram.execinfo == null ? 0 : mProgram.execinfo.currentindex;
				LocalSession localsession = mSessionlist.get(sessionindex);
				mCurrentSession = localsession;
				if(localsession != null){
					goPlayPage(localsession.video_url);
				}
			}
		});
	}

	/**
	 * program_desc stays null until a detail response has been parsed, because optString returns
	 * "" rather than null for a missing key.
	 */
	private void doIntro() {
		Stat.stat(ProgramDetailActivity.this, "TV045");
		if(program_desc != null){
			DialogActivity.showFragment(ProgramDetail_Intro.class, this, program_desc);
		}else{
			CommonUtil.showToast("数据为空，无法查看");
		}
	}

	/**
	 * Returns the record with the later updatetime, and e2 wins a tie. If only one is non-null,
	 * that one is returned; if both are null, the result is null.
	 */
	public Execinfo compareExecinfo(Execinfo e1, Execinfo e2){
		Execinfo result = null;
		if(e1 != null && e2 != null){
			if(e1.updatetime > e2.updatetime){
				result = e1;
			}else{
				result = e2;
			}
		}else if(e1 != null){
			result = e1;
		}else if(e2 != null){
			result = e2;
		}

		return result;
	}

	/**
	 * Prefers the newer of the in-memory and stored records, or starts a new one, then fills any
	 * field still at its zero value. For example, mSessionSize 8 gives an execrate of 100/8 = 12
	 * through integer division. A size of 0 leaves execrate at 0. action and objid are overwritten
	 * every time.
	 */
	private Execinfo createExecinfo(Execinfo efrom_net){
		String uid = "none";
		if(LoginHelper.getInstance().isLogin()){
			uid = LoginHelper.getInstance().getLoginUserInfo().uid;
		}

		Execinfo efrom_db = ExecinfoDao.getExecinfo(mProgramId, Constant.EXECINFO_PROGRAM, uid);
		Execinfo execinfo = compareExecinfo(efrom_net, efrom_db);
		if(execinfo == null){
			execinfo = new Execinfo();
		}
		if(TextUtils.isEmpty(execinfo.exec_id)){
			execinfo.exec_id =  ""+System.currentTimeMillis();
		}
		if(execinfo.execrate == 0 && mSessionSize > 0){
			execinfo.execrate = 100/mSessionSize;
		}
		if(execinfo.createtime == 0l){
			execinfo.createtime = System.currentTimeMillis()/1000;
		}
		if(execinfo.updatetime == 0l){
			execinfo.updatetime = System.currentTimeMillis()/1000;
		}
		if(TextUtils.isEmpty(execinfo.uid)){
			execinfo.uid = uid;
		}
		if(execinfo.currentindex == 0){
			execinfo.currentindex = 0;
		}

		if(execinfo.totalsize == 0){
			execinfo.totalsize = mSessionSize;
		}
		execinfo.action = Constant.EXECINFO_PROGRAM;
		execinfo.objid = mProgramId;

		return execinfo;

	}


	/**
	 * Request codes for the login page opened at the end of a session or of the whole program.
	 * onActivityResult tells the two apart to pick the follow-up.
	 */
	protected static final int LOGIN_FROM_PROGRAM_SESSION_END = 997;
	protected static final int LOGIN_FROM_PROGRAM_PROGRAM_END = 996;

	/**
	 * Saves the merged record and the Program before playback, so progress is stored even if the
	 * player returns no data. A failed session lookup is caught and only logged.
	 */
	private void realContinueProgram(){
		if(mProgram != null){
			ProjTaskHandler.getInstance().addTask(new ProjDBTask() {

				@Override
				public void run() {
					Execinfo execinfo = createExecinfo(mProgram.execinfo);
					execinfo.updatetime = System.currentTimeMillis();
					mProgram.execinfo = execinfo;
					ExecinfoDao.insertOrUpdataExecinfo(execinfo);
					ProgramDao.insert(mProgram);
					int sessionindex = mProgram.execinfo == null ? 0 : mProgram.execinfo.currentindex;
					try {
						LocalSession localsession = mSessionlist.get(sessionindex);
						mCurrentSession = localsession;
						if(localsession != null){
							goPlayPage(localsession.video_url);
						}

					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Uses the same access check as startProgram before resuming.
	 */
	private void continueProgram(){
		Stat.stat(ProgramDetailActivity.this, "TV052");
		if(mProgram != null ){
			if(mProgram.isVip == 0 ){
			}else if(mProgram.isVip == 1 && LoginHelper.getInstance().isLogin() && LoginHelper.getInstance().getLoginUserInfo().userType == 2){
			}else if(!LoginHelper.getInstance().isLogin()){
				LoginHelper.getInstance().goLoginPage(this);
				return ;
			}else{
				showOpenVipDialog();
				return ;
			}

			realContinueProgram();
		}
	}

	protected void onDestroy() {
		// Clears the static Program, so a later launch without one does not reuse this page's
		// object.
		mProgram = null;

		super.onDestroy();
	}

	/**
	 * The same string goes under both VIDEO_ID and "videoPath". The start is posted to the UI
	 * thread because callers run inside DB tasks.
	 */
	private void goPlayPage(String id){
		Intent playVideoIntent = new Intent();
		playVideoIntent.putExtra(Constant.VIDEO_ID, id);
		playVideoIntent.putExtra("videoPath", id);
		playVideoIntent.setClass(ProgramDetailActivity.this, PlayerActivity.class);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				startActivityForResult(playVideoIntent, Constant.PLAY_REQUEST);
			}
		});

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == Constant.PLAY_REQUEST) {
			if (data != null) {
				// The player's position, total time and finished flag fall back to 0, 0 and false
				// when the extras are missing.
				final int currentposition = data.getIntExtra(Constant.PLAY_CURRENT_TIME, 0);
				final int totaltime = data.getIntExtra(Constant.PLAY_TOTAL_TIME, 0);
				final boolean isfinish = data.getBooleanExtra(Constant.PLAY_FINISHED, false);

				if (mProgram != null && mSessionlist != null && mSessionlist.size() > 0) {
					ProjTaskHandler.getInstance().addTask(new ProjDBTask() {

						@Override
						public void run() {
							// The merge and saves run on a DB task. The closure captures the three
							// values read above.
							Execinfo execinfo = createExecinfo(mProgram.execinfo);
							execinfo.second = (currentposition);
							int oldcurindex = execinfo.currentindex;
							execinfo.updatetime = System.currentTimeMillis();
							execinfo.totalsecond = totaltime;
							// A finished session moves the index forward, and reaching
							// mSessionSize completes the plan. For example, with 8 sessions,
							// finishing index 7 makes it 8, which ends the plan.
							if (isfinish) {
								execinfo.currentindex++;
								if (execinfo.currentindex >= mSessionSize) {
									// On completion the caller gets PROGRAM_FINISHED and the
									// progress rows are deleted. A logged-in user's action is
									// uploaded now; a logged-out user is sent to login with the
									// program-end code, so the upload happens after login.
									setResult(Constant.PROGRAM_FINISHED);
									Stat.stat(getApplicationContext(), "TV057");
									String uid = "none";
									if(LoginHelper.getInstance().isLogin()){
										uid = LoginHelper.getInstance().getLoginUserInfo().uid;
										String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
										if(!TextUtils.isEmpty(sid)){
											uploadUserAction(sid, mProgramId);
										}
									}else{
										LoginHelper.getInstance().goLoginPage(ProgramDetailActivity.this, LOGIN_FROM_PROGRAM_PROGRAM_END);
									}
									mProgram.execinfo = null;
									ProgramDao.deleteProgram(mProgram.programId, uid);
									ExecinfoDao.deleteExecinfo(mProgram.programId, Constant.EXECINFO_PROGRAM, uid);
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											mLeftArrow.setVisibility(View.INVISIBLE);
											mRightArrow.setVisibility(View.VISIBLE);
											refreshData();

										}
									});
									// Returning skips the save below, so the deleted record is not
									// written back.
									return;
								}else{
									// For a non-final session, a logged-in user gets the rest
									// toast, while a logged-out user is sent to login. The toast
									// then shows on return, whatever the login result.
									if(LoginHelper.getInstance().isLogin()){
										String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
										if(!TextUtils.isEmpty(sid)){
											CommonUtil.showToast("课程练习完成,休息一下吧~");
										}
									}else{
										LoginHelper.getInstance().goLoginPage(ProgramDetailActivity.this, LOGIN_FROM_PROGRAM_SESSION_END);
									}
								}
							}

							mProgram.execinfo = execinfo;
							Logger.d("zxc", "after rate " + execinfo.currentindex);

							mProgram.execinfo = execinfo;
							// The record is saved only when the player reported a total time.
							// Otherwise the new progress lives only in memory.
							if(totaltime != 0){
								ExecinfoDao.insertOrUpdataExecinfo(execinfo);
								ProgramDao.insert(mProgram);
							}

							// Rebuilds the pages so the done flags and the button label match the
							// new index.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									refreshData();
								}
							});
						}
					});

				}
			}
		}else if(requestCode == LOGIN_FROM_PROGRAM_SESSION_END){
			// Both login outcomes show the same toast, and other result codes show nothing.
			if(resultCode == LoginHelper.LOGIN_RESULT_OK){
				CommonUtil.showToast("课程练习完成,休息一下吧~");
			}else if(resultCode == LoginHelper.LOGIN_RESULT_FAILED){
				CommonUtil.showToast("课程练习完成,休息一下吧~");
			}
		}else if(requestCode == LOGIN_FROM_PROGRAM_PROGRAM_END){
			// After a successful login at program end, the pending completion action is uploaded
			// with the new sid.
			if(resultCode == LoginHelper.LOGIN_RESULT_OK){
				String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
				if(!TextUtils.isEmpty(sid)){
					uploadUserAction(sid, mProgramId);
				}
			}else if(resultCode == LoginHelper.LOGIN_RESULT_FAILED){
				CommonUtil.showToast("计划练习完成,休息一下吧~");
			}
		}
	}

	/**
	 * Reuses the shared dialog layout. The view with id exit is labelled cancel and only
	 * dismisses, while the view with id cancle is labelled open-VIP, dismisses and opens
	 * OpenVipActivity. Focus starts on open-VIP. Both listeners return false, so the key event
	 * continues on.
	 */
	private void showOpenVipDialog(){
		Dialog dialog = new Dialog(this, R.style.NobackDialog);

		View dialogv = LayoutInflater.from(this).inflate(R.layout.vip_dialog_layout, null);

		dialog.addContentView(dialogv, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

		TextView title = (TextView) dialogv.findViewById(R.id.title);

		TextView content = (TextView) dialogv.findViewById(R.id.content);

		title.setText(getString(R.string.tv_vip_plan_open_text));
		content.setText(getString(R.string.tv_vip_plan_open_content_text));

		TextView exit = (TextView) dialogv.findViewById(R.id.exit);
		TextView cancle = (TextView) dialogv.findViewById(R.id.cancle);
		exit.setText(getString(R.string.tv_cancel_text));
		cancle.setText(getString(R.string.tv_open_vip_text));

		cancle.requestFocus();

		exit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
					if(event.getAction() == KeyEvent.ACTION_UP && dialog != null){
						dialog.dismiss();
					}
				}

				return false;
			}
		});

		cancle.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
					if(event.getAction() == KeyEvent.ACTION_UP && dialog != null){
						dialog.dismiss();
						Intent mOpenVipIntent = new Intent(ProgramDetailActivity.this, OpenVipActivity.class);
						startActivity(mOpenVipIntent);
					}
				}

				return false;
			}
		});
	}

	/**
	 * Reuses the same dialog layout with the title hidden. Focus starts on the cancel button, so a
	 * straight confirm press keeps the progress; only the leave button calls dropprogram after
	 * dismissing.
	 */
	private void showDropProgramDialog(){

		Dialog dialog = new Dialog(this, R.style.NobackDialog);
		View dialogv = LayoutInflater.from(this).inflate(R.layout.vip_dialog_layout, null);

		dialog.addContentView(dialogv, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();

		TextView title = (TextView) dialogv.findViewById(R.id.title);

		TextView content = (TextView) dialogv.findViewById(R.id.content);

		content.setText("离开计划后，当前计划练习进度将被清空，确定离开吗？");
		title.setVisibility(View.GONE);

		TextView exit = (TextView) dialogv.findViewById(R.id.exit);
		TextView cancle = (TextView) dialogv.findViewById(R.id.cancle);
		exit.setText("离开");
		cancle.setText("取消");
		cancle.requestFocus();

		exit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
					if(event.getAction() == KeyEvent.ACTION_UP ){
						if(dialog != null){
							dialog.dismiss();
						}
						dropprogram();
					}
				}
				return false;
			}
		});

		cancle.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
					if(event.getAction() == KeyEvent.ACTION_UP && dialog != null){
						dialog.dismiss();
					}
				}

				return false;
			}
		});
	}

	/**
	 * Sends the sid, the object id and the fixed code 11. Any parsed reply shows its error_desc as
	 * a toast whatever its status, and failures are only logged.
	 */
	private void uploadUserAction(String sid, int objId){
		UserActionLogTask task = new UserActionLogTask(new ProjJSONNetTaskListener() {

			@Override
			public void onConnectionRecieveData(ProjProtocolTask protocolTask, String response, long contentLength) {
				Logger.d(tag, " uploadUserAction " + response);
				if(!TextUtils.isEmpty(response)){
					try {
						JSONObject json = new JSONObject(response);
						if(json != null){
							int status = json.optInt("status");
							String error_desc = json.optString("error_desc");
							CommonUtil.showToast(error_desc);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Logger.d(tag, "error  " + e);
					}
				}
			}

			@Override
			public void onConnectionError(ProjProtocolTask protocolTask, Exception e) {
				e.printStackTrace();
				Logger.d(tag, "error  " + e);
			}
		}, sid, objId, 11);
		ProjTaskHandler.getInstance().addTask(task);
	}


}
