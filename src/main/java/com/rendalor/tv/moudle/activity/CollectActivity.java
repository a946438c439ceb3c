/*
 * Shows a user's sessions and programs in two tabs, filled either from the server's favorites or
 * from practice records, as chosen by the COLLECT_TYPE intent extra. initContainers builds the
 * session container at index 0 and the program container at index 1 before any load starts,
 * because every loader and network callback casts and writes into those slots. Requests are queued
 * on ProjTaskHandler, and their listeners post container updates with runOnUiThread. The favorites
 * path fetches session favorites and then the full session catalogue, so tab 0 gets both lists.
 * The practice path merges server execution info into the local database and then reads both lists
 * back by user id. A finished session or program, reported to onActivityResult, reruns the same
 * load and sets an application refresh flag.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.dao.ProgramDao;
import com.rendalor.tv.db.dao.SessionDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Program;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.db.model.SessionCategaryItem;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.base.BaseContainer;
import com.rendalor.tv.moudle.container.CollectProgramContainer;
import com.rendalor.tv.moudle.container.CollectSessionContainer;
import com.rendalor.tv.netrequest.AllSessionTask;
import com.rendalor.tv.netrequest.MyCollectionListTask;
import com.rendalor.tv.netrequest.YogaProgramTask;
import com.rendalor.tv.widget.TabGroup;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏界面
 */
public class CollectActivity extends BaseActivity implements
		TabGroup.OnTabChangedListener {
	private final static String tag = "CollectActivity";
	private TabGroup mTabGroup;
	private FrameLayout mContainer_layout;
	/**
	 * Tab position last selected; onKeyDown sends keys to the container at this index.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Slot 0 is always the CollectSessionContainer and slot 1 the CollectProgramContainer,
	 * matching tab positions 0 and 1; the casts throughout depend on this order.
	 */
	private BaseContainer[] mContainers = new BaseContainer[2];

	private static final String COLLECT_STR = "收藏";
	private static final String PRACTIS_STR = "练习中的";

	/**
	 * Tip text returned by getEmptyTips, set next to each load from the intent's type.
	 */
	private String mEmpty_str = PRACTIS_STR;

	/**
	 * Passed to each MyCollectionListTask; only the last argument, 1 or 2, differs between the
	 * session and program requests.
	 */
	private static final int MAXSIZE=100;

	/**
	 * Full session catalogue handed to tab 0 with setAllList. A new list replaces it whenever a
	 * non-empty response arrives, even if the status is not 1 or parsing then fails.
	 */
	private List<Session> allSession=new ArrayList<>();

	/**
	 * Sessions shown in tab 0: either the parsed favorites or the current user's practised
	 * sessions from the database.
	 */
	private ArrayList<Session> sessionlist=new ArrayList<>();
	private ArrayList<Program> programlist = new ArrayList<>();
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so both slots must
		// already be filled.
		for (BaseContainer c : mContainers) {
			c.onRefresh();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_layout);
		mTabGroup = (TabGroup) findViewById(R.id.tab);
		mContainer_layout = (FrameLayout) findViewById(R.id.container);

		// Runs before setCurrentTab(0) so both slots exist when onTabSelectionChanged reads
		// mContainers[currentPosition].
		initContainers();

		mTabGroup.setOnTabChangedListener(this);
		mTabGroup.setCurrentTab(0);
	}

	//同步练习中
	private void loadPratiseDataSyc() {
		// Without a non-empty sid no request is sent, and the else branch reads both tabs straight
		// from the local database.
		String sid = null;
		if (LoginHelper.getInstance().isLogin()) {
			sid = LoginHelper.getInstance().getLoginUserInfo().sid;
		}
		if(!TextUtils.isEmpty(sid))
		{
			// Records every session in allSession, and stores a session and its execution info
			// locally when Execinfo.compareExecinfo returns non-null for the server copy against
			// the stored one. Tab 0 is reloaded from the database on both success and error.
			AllSessionTask allsesiontask = new AllSessionTask(
					new ProjJSONNetTaskListener() {
						@Override
						public void onConnectionError(ProjProtocolTask task,
								Exception e) {
							e.printStackTrace();
							Logger.d(tag, "" + e);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadPratiseSessionData();

								}
							});
						}

						@Override
						public void onConnectionRecieveData(
								ProjProtocolTask task, String response,
								long contentLength) {
							if (!TextUtils.isEmpty(response)) {
								// Reset only when a body exists; an empty response keeps the
								// previous catalogue.
								allSession = new ArrayList<>();
								try {
									JSONObject json = new JSONObject(response);
									int status = json.optInt("status");
									if (status == 1) {
										JSONObject jsonresult = json
												.optJSONObject("result");
										if (jsonresult != null) {
											JSONArray jsonlist = jsonresult
													.optJSONArray("list");
											// The null check sits in the loop condition, so a
											// missing list gives zero iterations.
											for (int i = 0; jsonlist!=null&&i < jsonlist
													.length(); i++) {
												JSONObject jsonitem = jsonlist
														.optJSONObject(i);
												if (jsonitem != null) {
													Gson gson = new Gson();
													SessionCategaryItem item = gson
															.fromJson(
																	jsonitem.toString(),
																	SessionCategaryItem.class);
													if (item != null&& item.list != null && item.list.length>0) {
														for (Session s : item.list) {
															allSession.add(s);
															// Guests fall back to "none", the same key
															// loadPratiseSessionData reads with.
															String uid = "none";
															if (LoginHelper.getInstance().isLogin()) {
																uid = LoginHelper.getInstance().getLoginUserInfo().uid;
															}
															
															Execinfo efrom_db = ExecinfoDao.getExecinfo(s.sessionId, Constant.EXECINFO_SESSION, uid);
															// A null result means nothing to save for this
															// session; otherwise both the session row and its
															// execution info are written.
															Execinfo execinfo = Execinfo.compareExecinfo(s.execinfo, efrom_db);
															
															if (execinfo != null) {
																SessionDao.insertSession(s);
																ExecinfoDao.insertOrUpdataExecinfo(execinfo);
																
															}													
														}

													}
												}
											}
										}
									} else {
										String error_desc = json.optString("error_desc");
										// A non-1 status shows the server's error_desc and still
										// reaches the local reload below.
										CommonUtil.showToast(error_desc);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// Runs for empty, failing and successful responses alike, so tab 0
							// shows whatever the database holds after the merge.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadPratiseSessionData();
								}
							});
						}
					},sid);
			// Same merge for programs, keyed by programId and EXECINFO_PROGRAM; unlike the session
			// task, a non-1 status shows no toast.
			YogaProgramTask programtask=new YogaProgramTask(new ProjJSONNetTaskListener() {
				@Override
				public void onConnectionError(ProjProtocolTask projProtocolTask, Exception e) {
					e.printStackTrace();
					Logger.d(tag, "" + e);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadPratiseProgramData();
						}
					});
				}

				@Override
				public void onConnectionRecieveData(ProjProtocolTask projProtocolTask, String response, long contentLength) {
					if (!TextUtils.isEmpty(response)) {
						try {
							JSONObject json = new JSONObject(response);
							int status = json.optInt("status");
							if (status == 1) {
								JSONObject jsonresult = json.optJSONObject("result");
								if (jsonresult != null) {
									JSONArray jsonarray=jsonresult.optJSONArray("list");
									for (int i = 0; jsonarray!=null&&i < jsonarray.length(); i++) {
										JSONObject jsonitem = jsonarray.optJSONObject(i);
										if (jsonitem != null) {
											Gson gson = new Gson();
											Program p=gson.fromJson(jsonitem.toString(), Program.class);
											String uid = "none";
											if (LoginHelper.getInstance().isLogin()) {
												uid = LoginHelper.getInstance().getLoginUserInfo().uid;
											}
											Execinfo efrom_db = ExecinfoDao.getExecinfo(p.programId, Constant.EXECINFO_PROGRAM, uid);
											Execinfo execinfo = Execinfo.compareExecinfo(p.execinfo, efrom_db);
											if (execinfo != null) {
												ProgramDao.insert(p);
												ExecinfoDao.insertOrUpdataExecinfo(execinfo);
											}
										}
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadPratiseProgramData();
						}
					});
				}
			},sid);

			// Each task updates only its own tab, so their completion order does not matter.
			ProjTaskHandler.getInstance().addTask(allsesiontask);
			ProjTaskHandler.getInstance().addTask(programtask);

		}
		else
		{
			loadPratiseSessionData();
			loadPratiseProgramData();
		}
	}

	private void loadPratiseSessionData()
	{
		// Reads practised sessions for this uid into tab 0, paired with allSession, which is still
		// empty if no catalogue response has arrived.
		String uid = "none";
		if (LoginHelper.getInstance().isLogin()) {
			uid = LoginHelper.getInstance().getLoginUserInfo().uid;
		}

		sessionlist=SessionDao.getSessionListWithUid(uid);
		((CollectSessionContainer)mContainers[0]).setAllList(allSession);
		((CollectSessionContainer)mContainers[0]).setList(sessionlist);
	}

	private void loadPratiseProgramData()
	{
		// Reads practised programs for this uid into tab 1.
		String uid = "none";
		if (LoginHelper.getInstance().isLogin()) {
			uid = LoginHelper.getInstance().getLoginUserInfo().uid;
		}

		programlist = ProgramDao.getProgramListWithUid(uid);
		((CollectProgramContainer)mContainers[1]).setList(programlist);
	}


	//网络同步获得收藏数据
	private void loadCollectData()
	{
		// For guests sid stays null and is still passed to both favorites requests.
		String sid = null;
		if (LoginHelper.getInstance().isLogin()) {
			sid = LoginHelper.getInstance().getLoginUserInfo().sid;
		}

		sessionCollect(sid);
		programCollect(sid);
	}

	private void sessionCollect(String sid)
	{
		// On success the favorites are rebuilt and getAllSession is called, which passes them to
		// tab 0 with the catalogue. Connection errors and non-1 statuses show the network error
		// page instead.
		MyCollectionListTask task=new MyCollectionListTask(new ProjJSONNetTaskListener() {
			@Override
			public void onConnectionError(ProjProtocolTask projProtocolTask, Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mContainers[0].showNetErrorpage();
					}
				});
				Logger.d(tag, "error  " + e);
			}

			@Override
			public void onConnectionRecieveData(ProjProtocolTask projProtocolTask, String response, long contentLength) {
				// The loading page is hidden for any received response, before the body is
				// checked.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mContainers[0].hideLoadingPage();
					}
				});
				if(!TextUtils.isEmpty(response))
				{
					try {
						JSONObject json=new JSONObject(response);
						int status=json.optInt("status");
						if(status==1)
						{
							JSONArray jsonresult=json.optJSONArray("result");
							if(jsonresult!=null)
							{
								// Replaced only when result is an array; otherwise the previous
								// favorites stay and no update is posted.
								sessionlist=new ArrayList<>();
								for(int i=0;i<jsonresult.length();i++)
								{
									JSONObject jo=jsonresult.optJSONObject(i);
									if(jo!=null)
									{
										Gson gson=new Gson();
										Session session=gson.fromJson(jo.toString(),Session.class);
										if(session!=null)
										{
											sessionlist.add(session);
										}
									}
								}
								if(CollectActivity.this!=null)
								{
									CollectActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Tab 0 receives sessionlist only through
											// getAllSession's callbacks, paired with the
											// catalogue.
											getAllSession();
										}
									});
								}
							}

						}else
						{
							String desc=json.optString("error_desc");
							CommonUtil.showToast(desc);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mContainers[0].showNetErrorpage();
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		},sid,1,MAXSIZE,1);
		ProjTaskHandler.getInstance().addTask(task);
	}
	
	private void programCollect(String sid)
	{
		// Same flow as sessionCollect for programs, except the parsed list goes straight to tab 1
		// with no catalogue request.
		MyCollectionListTask task=new MyCollectionListTask(new ProjJSONNetTaskListener() {
			@Override
			public void onConnectionError(ProjProtocolTask projProtocolTask, Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mContainers[1].showNetErrorpage();
					}
				});
				Logger.d(tag, "error  " + e);
			}

			@Override
			public void onConnectionRecieveData(ProjProtocolTask projProtocolTask, String response, long contentLength) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mContainers[1].hideLoadingPage();
					}
				});
				if(!TextUtils.isEmpty(response))
				{
					try {
						JSONObject json=new JSONObject(response);
						int status=json.optInt("status");
						if(status==1)
						{
							JSONArray jsonresult=json.optJSONArray("result");
							if(jsonresult!=null)
							{
								programlist = new ArrayList<>();
								for(int i=0;i<jsonresult.length();i++)
								{
									JSONObject jo=jsonresult.optJSONObject(i);
									if(jo!=null)
									{
										Gson gson=new Gson();
										Program program=gson.fromJson(jo.toString(),Program.class);
										if(program!=null)
										{
											programlist.add(program);
										}
									}
								}
								if(CollectActivity.this!=null)
								{
									CollectActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											((CollectProgramContainer)mContainers[1]).setList(programlist);
										}
									});
								}
							}

						}else
						{
							String desc=json.optString("error_desc");
							CommonUtil.showToast(desc);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mContainers[1].showNetErrorpage();
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		},sid,1,MAXSIZE,2);
		ProjTaskHandler.getInstance().addTask(task);
	}

	private void initContainers() {
		// Both are created before any load, since load callbacks cast mContainers[0] and
		// mContainers[1]. A type that matches neither constant starts no load and leaves the tip
		// text at its default.
		mContainers[0] = new CollectSessionContainer(this);
		mContainers[1] = new CollectProgramContainer(this);

		// A missing extra defaults to the favorites view.
		int type = getIntent().getIntExtra(Constant.COLLECT_TYPE, Constant.COLLECT_TYPE_COLLECT);
		if (type == Constant.COLLECT_TYPE_COLLECT) {
			loadCollectData();
			mEmpty_str = COLLECT_STR;
		} else if (type == Constant.COLLECT_TYPE_PARTICE) {
			loadPratiseDataSyc();
			mEmpty_str = PRACTIS_STR;
		}
	}

	public String getEmptyTips() {
		// Reflects the last load started by initContainers or onActivityResult.
		return mEmpty_str;
	}

	@Override
	public void onTabSelectionChanged(int lastPosition, int currentPosition) {
		Logger.d(tag, " onTabSelectionChanged " + "   lastPosition: "
				+ lastPosition + "   currentPosition: " + currentPosition);
		// Only the selected container's view is attached; the other container's view is detached
		// while its object stays in mContainers.
		mContainer_layout.removeAllViews();
		mContainer_layout.addView(mContainers[currentPosition].getView());
		mCurrentIndex = currentPosition;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Posted so the current tab is marked selected again after this key event has been
		// handled.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mTabGroup.getChildAt(mCurrentIndex).setSelected(true);
			}
		});
		// The visible container gets the key first; only keys it does not consume fall through.
		if (mContainers[mCurrentIndex].onKeyDown(keyCode, event)) {
			result = true;
		} else {
			Logger.d(tag, "onKeyDown " + event.getAction() + " keyCode : "
					+ keyCode);
			// Up on a container for which isNeedFocus(0) is false moves focus back to the current
			// tab instead of the default handler, and the method then returns false.
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP
					&& !mContainers[mCurrentIndex].isNeedFocus(0)) {
				mTabGroup.forceSetCurrentTab(mCurrentIndex);
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		}
		return result;
	}


	//获得所有视频数据
	private void getAllSession() {
		// Fetches the full catalogue for the favorites view; success and error both push
		// allSession and sessionlist to tab 0. Nothing is requested when the sid is empty.
		String sid = null;
		if (LoginHelper.getInstance().isLogin()) {
			sid = LoginHelper.getInstance().getLoginUserInfo().sid;
		}
		if(!TextUtils.isEmpty(sid))
		{
			AllSessionTask allsesiontask = new AllSessionTask(
					new ProjJSONNetTaskListener() {
						@Override
						public void onConnectionError(ProjProtocolTask task,
								Exception e) {
							e.printStackTrace();
							Logger.d(tag, "" + e);
							// On error the previous catalogue is kept, but the favorites just
							// parsed are still shown.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((CollectSessionContainer)mContainers[0]).setAllList(allSession);
									((CollectSessionContainer)mContainers[0]).setList(sessionlist);

								}
							});
						}

						@Override
						public void onConnectionRecieveData(
								ProjProtocolTask task, String response,
								long contentLength) {
							if (!TextUtils.isEmpty(response)) {
								allSession = new ArrayList<>();
								try {
									JSONObject json = new JSONObject(response);
									int status = json.optInt("status");
									if (status == 1) {
										JSONObject jsonresult = json
												.optJSONObject("result");
										if (jsonresult != null) {
											JSONArray jsonlist = jsonresult
													.optJSONArray("list");
											for (int i = 0; jsonlist!=null&&i < jsonlist
													.length(); i++) {
												JSONObject jsonitem = jsonlist
														.optJSONObject(i);
												if (jsonitem != null) {
													Gson gson = new Gson();
													SessionCategaryItem item = gson
															.fromJson(
																	jsonitem.toString(),
																	SessionCategaryItem.class);
													// Unlike the practice path, sessions are only
													// collected here, not written to the database.
													if (item != null&& item.list != null && item.list.length>0) {
														for (Session s : item.list) {
															allSession.add(s);
														}

													}
												}
											}
										}
									} else {
										String error_desc = json.optString("error_desc");
										CommonUtil.showToast(error_desc);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((CollectSessionContainer)mContainers[0]).setAllList(allSession);
									((CollectSessionContainer)mContainers[0]).setList(sessionlist);
								}
							});
						}
					},sid);
			ProjTaskHandler.getInstance().addTask(allsesiontask);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every container sees the result first, whatever its code.
		for(BaseContainer c:mContainers)
		{
			c.onActivityResult(requestCode, resultCode, data);
		}

		// Only a finished session or program triggers a reload, of the same kind the activity was
		// opened with.
		if(resultCode==Constant.SESSION_FINISHED || resultCode == Constant.PROGRAM_FINISHED)
		{
			int type = getIntent().getIntExtra(Constant.COLLECT_TYPE, Constant.COLLECT_TYPE_COLLECT);
			if (type == Constant.COLLECT_TYPE_COLLECT) {
				loadCollectData();
				mEmpty_str = COLLECT_STR;
			} else if (type == Constant.COLLECT_TYPE_PARTICE) {
				loadPratiseDataSyc();
				mEmpty_str = PRACTIS_STR;
			}

			// Sets the application-level refresh flag that matches what finished.
			if(resultCode == Constant.SESSION_FINISHED)
			{
				RendaLorApplication.getInstance().NeedRefreshSessionlist=true;
			}else if(resultCode == Constant.PROGRAM_FINISHED)
			{
				RendaLorApplication.getInstance().NeedRefreshProgramlist=true;
			}

		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}


}
