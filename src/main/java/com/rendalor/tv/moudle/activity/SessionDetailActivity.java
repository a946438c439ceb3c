/*
 * Shows one training session on a TV remote-driven screen and runs its like, collect, intro,
 * preview and play actions. onCreate binds views and key listeners, then loadData fetches the
 * detail JSON, merges it into the static shared Session through checkData, and refreshView draws
 * it with one play button per intensity. Pressing a play button checks VIP and login rules, then
 * checkgotoplay picks a start position and goPlayPage launches the player. When the player
 * returns, onActivityResult saves progress to the local DB on a background task. A finished
 * session instead has its stored progress deleted and the completion reported to the server.
 */
package com.rendalor.tv.moudle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.Constant;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.OtherPageManager;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.dao.SessionDao;
import com.rendalor.tv.db.model.Execinfo;
import com.rendalor.tv.db.model.Intensity;
import com.rendalor.tv.db.model.Session;
import com.rendalor.tv.db.model.SessionDetail;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.moudle.fragment.ActionPreViewFragment;
import com.rendalor.tv.moudle.fragment.SessionDetail_Intro;
import com.rendalor.tv.netrequest.CollectTask;
import com.rendalor.tv.netrequest.LikeTask;
import com.rendalor.tv.netrequest.SessionDetailTask;
import com.rendalor.tv.netrequest.UserActionLogTask;
import com.rendalor.tv.stat.Stat;
import com.google.gson.Gson;
import com.fensario.net.ordinal.ProjDBTask;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for keys on the like and collect layouts, which share the onKey below; its focus-change
 * callback has an empty body.
 */
public class SessionDetailActivity extends BaseActivity implements OnFocusChangeListener, OnKeyListener {

	private static final String tag = "SessionDetailActivity";
	/**
	 * Read from the launching intent with a default of 0, and loadData treats 0 as a missing id.
	 */
	private int mSessionId;
	/**
	 * Null until the detail request parses. The like, collect, intro, preview and play paths all
	 * check it before use, and its isLike and isCollect flags are flipped locally after a
	 * successful server toggle.
	 */
	private SessionDetail mSessionDetail;

	private ImageView mSession_Image;
	private View mSession_hoticon;
	private TextView mSession_name;
	private TextView mSession_user_count;
	private ImageView mSession_like_img;
	private TextView mSession_like_text;
	private View mSession_like_layout;
	private View mSession_collect_layout;

	private ImageView mSession_collect_img;
	private TextView mSession_collect_text;

	private TextView mSession_introduction;
	private View mSession_action_pre;

	/**
	 * Draws the loading and network-error states over the view with id main_layout.
	 */
	private OtherPageManager mOtherPagerManager;

	/**
	 * Container that refreshView fills with one inflated play_item per intensity, in the order the
	 * server lists them.
	 */
	private ViewGroup mPlaylayout;
	private View mMore;
	private TextView mSession_introduction_1;
	/**
	 * Name of the intensity the user last pressed, copied into execinfo.sessiontitle whenever
	 * progress is saved.
	 */
	private String mSelectSessionTitle;
	/**
	 * This flag and isDoCollecting each allow only one request of their kind at a time. They are
	 * set before the task is queued and cleared in both the data and the error callbacks.
	 */
	private boolean isDoliking = false;
	private boolean isDoCollecting = false;
	/**
	 * Request code for the login screen opened after a finished session, so onActivityResult can
	 * upload the completion once login succeeds.
	 */
	protected static final int LOGIN_FROM_SESSIONDETAIL = 998;
	
	/**
	 * Video id of the most recent play launch, written into execinfo.ccid when the player returns.
	 */
	private String mCCid;
	/**
	 * Static, so every instance shares it. It is set by startSessionDetail or setCurrentSession
	 * before launch, gets its missing fields filled by checkData, and holds the execinfo used for
	 * resume positions.
	 */
	private static Session mSession;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session_detail_layout);
		mSession_Image = (ImageView) findViewById(R.id.session_detail_img);
		mSession_hoticon = findViewById(R.id.hot_icon);
		
		mSession_name = (TextView) findViewById(R.id.session_name);
		mSession_user_count = (TextView) findViewById(R.id.session_user_count);
		
		
		mSession_like_text = (TextView) findViewById(R.id.like_text);
		mSession_collect_text = (TextView) findViewById(R.id.collect_text);
		
		mSession_like_img = (ImageView) findViewById(R.id.like_icon);
		mSession_collect_img = (ImageView) findViewById(R.id.collect_icon);
		
		mSession_like_layout = findViewById(R.id.like);
		mSession_collect_layout = findViewById(R.id.collect);
		
		mSession_introduction = (TextView) findViewById(R.id.session_introduction);
		mSession_action_pre = findViewById(R.id.action_preveiw);
		
		mOtherPagerManager = new OtherPageManager(this, R.id.main_layout);
		
		
		mPlaylayout = (ViewGroup) findViewById(R.id.play_layout);
		mMore = findViewById(R.id.more);
		mSession_introduction_1 = (TextView) findViewById(R.id.introduction);
		
		mSession_like_layout.setOnKeyListener(this);
		mSession_collect_layout.setOnKeyListener(this);
		
		
		// Acts only on the key-up of centre or enter. Every other event returns false, so the
		// D-pad can still move focus away from this view.
		mMore.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handle = true;
				Logger.d(tag, "keyCode " + keyCode + " action  " + event.getAction());
				int action = event.getAction();
				if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && action == KeyEvent.ACTION_UP) {
					doIntro();
				} else {
					handle = false;
				}
				
				
				return handle;
				
			}
		});
		
		
		mSession_action_pre.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handle = true;
				Logger.d(tag, "keyCode " + keyCode + " action  " + event.getAction());
				int action = event.getAction();
				if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && action == KeyEvent.ACTION_UP) {
					doPreView();
				} else {
					handle = false;
				}
				return handle;
				
			}
		});
		
		// A missing extra yields 0, which loadData rejects with a toast.
		mSessionId = getIntent().getIntExtra(Constant.SESSION_ID , 0);
		
		mOtherPagerManager.showLoading();
		loadData();
		Stat.stat(this, "TV023");
	}
	
	/**
	 * Replaces the session shared by all instances of this screen.
	 */
	public static void setCurrentSession(Session currSession) {
		SessionDetailActivity.mSession = currSession;
	}
	@Override
	public void onFocusChange(View v, boolean gainFocus) {
	}
	
	
	@Override
	public boolean onKey(View v, int keycode, KeyEvent event) {
		Logger.d(tag, "onkeyDown " + keycode);
		boolean handle = true;
		int action = event.getAction();
		if ((keycode == KeyEvent.KEYCODE_DPAD_CENTER || keycode == KeyEvent.KEYCODE_ENTER) && action == KeyEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.collect:
				Stat.stat(this, "TV029");
				if (LoginHelper.getInstance().isLogin()) {
					if (mSessionDetail != null && mSessionDetail.result != null) {
						// Example: isCollect 1 gives collect true, so false is passed and an
						// uncollect request is sent.
						boolean collect = mSessionDetail.result.isCollect == 1 ? true : false;
						doCollect(collect ? false : true, LoginHelper.getInstance().getLoginUserInfo().sid);
					}
				} else {
					LoginHelper.getInstance().goLoginPage(SessionDetailActivity.this);
				}
				break;

				
			case R.id.like:
				Stat.stat(this, "TV031");
				if (LoginHelper.getInstance().isLogin()) {
					if (mSessionDetail != null && mSessionDetail.result != null) {
						boolean like = mSessionDetail.result.isLike == 1 ? true : false;
						dolike(like ? false : true, LoginHelper.getInstance().getLoginUserInfo().sid);
					}
				} else {
					LoginHelper.getInstance().goLoginPage(SessionDetailActivity.this);
				}
				break;
				
			default:
				break;
			}
		} else {
			handle = false;
		}

		return handle;
	}


	/**
	 * Builds the progress record for this session by reconciling the server's execinfo with the
	 * one stored for this session and user, then filling unset fields. A logged-out user is stored
	 * under uid "none". For a brand-new record, exec_id becomes the current millisecond time as
	 * text, execrate becomes 1, and both timestamps become the current time in seconds. This reads
	 * the DB on whatever thread calls it: the ProjDBTask bodies below, and checkgotoplay.
	 */
	private Execinfo createExecinfo(Execinfo efrom_net) {
		String uid = "none";
		if (LoginHelper.getInstance().isLogin()) {
			uid = LoginHelper.getInstance().getLoginUserInfo().uid;
		}

		Execinfo efrom_db = ExecinfoDao.getExecinfo(mSessionId, Constant.EXECINFO_SESSION, uid);
		Execinfo execinfo = Execinfo.compareExecinfo(efrom_net, efrom_db);
		// Whatever compareExecinfo returns, a null result is replaced by an empty record so the
		// defaults below can apply.
		if (execinfo == null) {
			execinfo = new Execinfo();
		}
		if (TextUtils.isEmpty(execinfo.exec_id)) {
			execinfo.exec_id = System.currentTimeMillis() + "";
		}

		if (execinfo.execrate == 0) {
			execinfo.execrate = 1;
		}

		if (execinfo.createtime == 0) {
			execinfo.createtime = System.currentTimeMillis() / 1000;
		}

		if (execinfo.updatetime == 0) {
			execinfo.updatetime = System.currentTimeMillis() / 1000;
		}

		if (TextUtils.isEmpty(execinfo.uid)) {
			execinfo.uid = uid;
		}
		// Overwritten on every call, so the record always belongs to this session whatever the
		// inputs held.
		execinfo.action = Constant.EXECINFO_SESSION;
		execinfo.objid = mSessionId;
		return execinfo;
	}

	/**
	 * Launches PlayerActivity for a result, passing the id under both VIDEO_ID and "videoPath"
	 * along with the start position. It then queues a DB task that stores the execinfo and the
	 * session, which only runs when the session and its detail are loaded.
	 */
	private void goPlayPage(String id , int position) {
		mCCid = id;
		Intent intent = new Intent();
		intent.putExtra(Constant.VIDEO_ID, id);
		intent.setClass(this, PlayerActivity.class);
		intent.putExtra(Constant.PLAY_POSITION,position);
		intent.putExtra("videoPath", id);
		startActivityForResult(intent, Constant.PLAY_REQUEST);
		try {
			if (mSession != null && mSessionDetail != null && mSessionDetail.result != null) {
				ProjTaskHandler.getInstance().addTask(new ProjDBTask() {

					@Override
					public void run() {
						
						Execinfo execinfo = createExecinfo(mSessionDetail.result.execinfo);

					
						execinfo.updatetime = System.currentTimeMillis();
						execinfo.sessiontitle = mSelectSessionTitle;
						ExecinfoDao.insertOrUpdataExecinfo(execinfo);
						
						mSession.execinfo = execinfo;
						SessionDao.insertSession(mSession);
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles two flows: the player returning with progress, and the login started after a
		// finished session.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constant.PLAY_REQUEST) {
			if (data != null) {
				// Extras the player leaves out fall back to 0 or false.
				final int currentposition = data.getIntExtra(Constant.PLAY_CURRENT_TIME, 0);
				final int totaltime = data.getIntExtra(Constant.PLAY_TOTAL_TIME, 0);
				final boolean isfinish = data.getBooleanExtra(Constant.PLAY_FINISHED, false);
				if (mSession != null && mSessionDetail != null && mSessionDetail.result != null) {
					ProjTaskHandler.getInstance().addTask(new ProjDBTask() {

						@Override
						public void run() {
							Execinfo execinfo = createExecinfo(mSessionDetail.result.execinfo);
							execinfo.second = currentposition;
							execinfo.updatetime = System.currentTimeMillis();
							// Skipping this when the total is 0 avoids division by zero and keeps
							// the rate from createExecinfo.
							if (totaltime > 0) {
								// Multiplying before dividing keeps integer precision. Example:
								// position 300 of total 1200 gives 30000 / 1200 = 25, while 300 /
								// 1200 * 100 would give 0.
								execinfo.execrate = (currentposition * (100)) / totaltime;
							}
							execinfo.totalsecond = totaltime;
							execinfo.ccid = mCCid;
							execinfo.sessiontitle = mSelectSessionTitle;
							mSession.execinfo = execinfo;
							ExecinfoDao.insertOrUpdataExecinfo(execinfo);
							SessionDao.insertSession(mSession);
							// The activity result is set to SESSION_FINISHED for the caller. A
							// logged-in user with a sid has the completion uploaded right away. A
							// logged-out user is sent to login with LOGIN_FROM_SESSIONDETAIL, so
							// the upload happens on return.
							if(isfinish) {
								// finished sessions drop their stored progress
								SessionDetailActivity.this.setResult(Constant.SESSION_FINISHED);
								Stat.stat(getApplicationContext(), "TV039");
								mSession.execinfo = null;
								String uid = "none";
								if (LoginHelper.getInstance().isLogin()) {
									uid = LoginHelper.getInstance().getLoginUserInfo().uid;
									String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
									if (!TextUtils.isEmpty(sid)) {
										uploadUserAction(sid, mSessionId);
									}
								}else {
									LoginHelper.getInstance().goLoginPage(SessionDetailActivity.this, 
											LOGIN_FROM_SESSIONDETAIL);
								}
								// Uses the same uid rule as createExecinfo, "none" when logged
								// out, so the delete matches the row that was saved.
								ExecinfoDao.deleteExecinfo(mSession.sessionId, Constant.EXECINFO_SESSION, uid);
								SessionDao.deleteSession(mSession.sessionId, uid);
							}
						}
					});
				}
			}
		} else if (requestCode == LOGIN_FROM_SESSIONDETAIL) {
			// The completion is uploaded only after a successful login. A failed login just shows
			// a rest reminder.
			if (resultCode == LoginHelper.LOGIN_RESULT_OK) {
				String sid = LoginHelper.getInstance().getLoginUserInfo().sid;
				if (!TextUtils.isEmpty(sid)) {
					uploadUserAction(sid, mSessionId);
				}
			} else if (resultCode == LoginHelper.LOGIN_RESULT_FAILED) {
				CommonUtil.showToast("课程练习完成,休息一下吧~");
			}
		}
	}

    /**
     * Queues a UserActionLogTask carrying the sid, the object id and the fixed type value 2. Any
     * parsable reply shows the server's error_desc as a toast; connection errors are only logged.
     */
    private void uploadUserAction(String sid, int objId) {
        UserActionLogTask task = new UserActionLogTask(new ProjJSONNetTaskListener() {

            @Override
            public void onConnectionRecieveData(final ProjProtocolTask t, final String str, long contentLen) {
              Logger.d(tag, " uploadUserAction " + str);
                
                if (!TextUtils.isEmpty(str)) {
                    try {
                        final JSONObject json = new JSONObject(str);
                        if (json != null) {
                            final int status = json.optInt("status");
                            final String error_desc = json.optString("error_desc");
                            // Both branches show the same server-provided text.
                            if (status == 1) {
                            	CommonUtil.showToast(error_desc);
                            } else {
                            	CommonUtil.showToast(error_desc);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.d(tag, "error  " + e);
                    }
                }

            }

            @Override
            public void onConnectionError(ProjProtocolTask t, Exception e) {
                e.printStackTrace();
                Logger.d(tag, "error  " + e);
            }
        }, sid, objId, 2);
    	ProjTaskHandler.getInstance().addTask(task);
	}

	
	
	/**
	 * Fills only the fields of the shared session that are still unset, so values passed in by the
	 * caller win over the server's. Text fields count as unset when empty and numeric ones when 0
	 * or less. Example: an empty title takes the server title, while an existing title is kept. A
	 * null session is created first.
	 */
	private void checkData(SessionDetail sessionDetail) {
		if (sessionDetail != null && sessionDetail.result != null) {
			if (mSession == null) {
				mSession = new Session();
			}
			
			if (mSession.sessionId <= 0) {
				mSession.sessionId = sessionDetail.result.sessionId;
			}
			
			if (TextUtils.isEmpty(mSession.title)) {
				mSession.title = sessionDetail.result.title;
			}
			if (mSession.fans <= 0) {
				mSession.fans = sessionDetail.result.fans;
			}

			if (mSession.downloads <= 0) {
				mSession.downloads = sessionDetail.result.downloads;
			}

			
			if (TextUtils.isEmpty(mSession.packagename)) {
				mSession.packagename = sessionDetail.result.packagename;
			}
			
			if (TextUtils.isEmpty(mSession.categary)) {
				mSession.categary = sessionDetail.result.categary;
			}
			if (TextUtils.isEmpty(mSession.logo)) {
				mSession.logo = sessionDetail.result.logo;
			}
			
			
			if (TextUtils.isEmpty(mSession.inappID)) {
				mSession.inappID = sessionDetail.result.inappID;
			}

			// Keeps progress already held in the session; server progress is used only when none
			// is held.
			if (mSession.execinfo == null) {
				mSession.execinfo = sessionDetail.result.execinfo;
			}
		}
		
	}

	/**
	 * Fetches the session detail. The sid is sent only when logged in and is null otherwise. View
	 * changes from the callbacks are posted with runOnUiThread.
	 */
	private void loadData() {
		if(mSessionId == 0) {
			CommonUtil.showToast("ID获取错误");
			mOtherPagerManager.hideLoading();
			return;
		}
		 String sessionid = mSessionId + "";
         String sid = null;
         if (LoginHelper.getInstance().isLogin()) {
         	 sid = LoginHelper.getInstance().getLoginUserInfo().sid;
         } 
		SessionDetailTask task = new SessionDetailTask(new ProjJSONNetTaskListener() {

			@Override
			public void onConnectionRecieveData(ProjProtocolTask t, String str, long contentLen) {
				Logger.d(tag, "onConnectionRecieveData " + str);
				if(SessionDetailActivity.this != null) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mOtherPagerManager.hideLoading();
						}
					});
				} 
				if (!TextUtils.isEmpty(str)) {
					Gson gson = new Gson();

					// The merge into the shared session happens before the status check, so it
					// runs even when status is not 1.
					mSessionDetail = gson.fromJson(str , SessionDetail.class);
					checkData(mSessionDetail);
					Logger.d(tag, "SessionDetail parse successed " + mSessionDetail);
					if (mSessionDetail != null) {
						// Status 1 draws the page. Any other status shows the network-error
						// overlay and the server's error_desc. An empty body only hides the
						// loading overlay.
						if (mSessionDetail.status == 1) {
							if(SessionDetailActivity.this != null) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										refreshView();
									}
								});
							}
						} else {
							if(SessionDetailActivity.this != null) {
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										mOtherPagerManager.showNetError();
									}
								});
							}
							CommonUtil.showToast(mSessionDetail.error_desc);
						}
					} 
				} 
			}

			@Override
			public void onConnectionError(ProjProtocolTask t, Exception e) {
				e.printStackTrace();
				Logger.d(tag, "onConnectionError " + e);
				if(SessionDetailActivity.this != null) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mOtherPagerManager.showNetError();
						}
					});
				}
			}
		}, sid,sessionid);
		ProjTaskHandler.getInstance().addTask(task);
	}

	/**
	 * Runs on the UI thread. It fills the header image, title, counts and the like and collect
	 * icons, then builds the intensity buttons and picks which one gets focus.
	 */
	private void refreshView() {
		SessionDetail.Result result = null;
		if (mSessionDetail != null && mSessionDetail.result != null) {
			result = mSessionDetail.result;
			ImageLoader.getInstance().displayImage(result.logo,mSession_Image, RendaLorApplication.getInstance().
							getOption(R.drawable.session_xq , R.drawable.session_xq, R.drawable.session_xq));
			mSession_name.setText(result.title);
			
			
			// This count comes from the shared session, but the next check replaces it with the
			// server count whenever the response carries execinfo.
			if (mSession != null) {
				mSession_user_count.setText(mSession.downloads + "人正在练习");
			}
			
			if (result.execinfo != null) {
				mSession_user_count.setText(result.downloads + "人正在练习");
			}
			if (!TextUtils.isEmpty(result.desc)) {
				mSession_introduction_1.setText(result.desc);
			}
			
			
			// Sets initial focus on the intro text; a matching or first play button below can take
			// focus instead.
			mSession_introduction.requestFocus();
			
			mSession_collect_text.setText(CommonUtil.covertNum(result.collects) + "人收藏");
			mSession_like_text.setText(CommonUtil.covertNum(result.fans) + "人喜欢");
			 // A flag of 1 shows the filled "has_" drawables, and any other value shows the empty
			 // ones.
			 if (mSessionDetail.result.isCollect == 1) {
				 mSession_collect_img.setImageResource(R.drawable.has_like_selecter);
			 } else {
				 mSession_collect_img.setImageResource(R.drawable.like_selecter);
			 }
			 
			 if (mSessionDetail.result.isLike == 1) {
				 mSession_like_img.setImageResource(R.drawable.has_heart_selecter);
			 } else {
				 mSession_like_img.setImageResource(R.drawable.heart_selecter);
			 }
			mOtherPagerManager.hideLoading();

			if (result.intensity != null) {
				for (int i = 0; i < result.intensity.size(); i++) {
					View play = LayoutInflater.from(this).inflate(R.layout.play_item,null);
					
					
					TextView playtext = (TextView) play.findViewById(R.id.play);
					playtext.setText(result.intensity.get(i).name);
					try {
						// A null shared session throws here; the exception is printed and the
						// button keeps its default background.
						if(mSession.isVip == 1) {
							  playtext.setBackgroundResource(R.drawable.tv_vip_play_text_bg_selector);
						  } else {
							  playtext.setBackgroundResource(R.drawable.play_text_bg_selecter);
						  }
					} catch (Exception e) {
						e.printStackTrace();
					}
					
                   final Intensity intensity = result.intensity.get(i);
                   
                   // Copied into a final local so the key listener can reach this button's
                   // position.
                   final int  index = i;
					mPlaylayout.addView(play);
					
					// focus the intensity that was played last
					try {
						// When there is no stored execinfo or ccid this throws and is caught, so
						// no button is focused here.
						if (mSession.execinfo.ccid.equals(intensity.video_url)) {
							play.requestFocus();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					

					playtext.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							boolean handle = true;
							int action = event.getAction();
							if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && action == KeyEvent.ACTION_UP) {
								// Only positions 0, 2 and 3 record a stat event; other positions
								// record none.
								switch (index) {
								    case 0:
									  Stat.stat(getApplicationContext(), "TV033");
									    break;
								   case 2:
									  Stat.stat(getApplicationContext(), "TV035");
									    break;
								   case 3:
								      Stat.stat(getApplicationContext(), "TV037");
									    break;
								default:
									break;
								}
								try {
									mSelectSessionTitle = mSessionDetail.result.intensity.get(index).name;
								} catch (Exception e) {
									e.printStackTrace();
								}
								// isVip 0 plays for anyone. isVip 1 plays only for a logged-in
								// user whose userType is 2. Anyone else who is logged out is sent
								// to login, and a logged-in user who does not qualify sees the
								// open-VIP dialog.
								if (mSession.isVip == 0) {
									checkgotoplay(intensity.video_url);
								} else if(mSession.isVip == 1 
										 && LoginHelper.getInstance().isLogin() 
										 && LoginHelper.getInstance().getLoginUserInfo().userType == 2) {
									checkgotoplay(intensity.video_url);
								} else if(!LoginHelper.getInstance().isLogin()) {
									LoginHelper.getInstance().goLoginPage(SessionDetailActivity.this);
								} else {
									showOpenVipDialog();
								}
							} else {
								handle = false;
							}
							return handle;
						}
					});
				}
				// Falls back to the first button when no last-played match took focus.
				if (!mPlaylayout.hasFocus() && mPlaylayout.getChildCount() > 0) {
					mPlaylayout.getChildAt(0).requestFocus();
				}
			} 
		}
	}

	/**
	 * Rebuilds the session's execinfo through createExecinfo and resumes only when the stored ccid
	 * matches this video. Example: a stored second of 1500 for the same video opens the resume
	 * dialog, 800 plays directly from 800, and a different video starts at 0. An empty ccid shows
	 * a toast instead.
	 */
	private void checkgotoplay(String ccid) {
        if (!TextUtils.isEmpty(ccid)) {
          int position = 0;
            mSession.execinfo = createExecinfo(mSession.execinfo);
            if (mSession != null && mSession.execinfo != null&& mSession.execinfo != null) {
                if (ccid.equals(mSession.execinfo.ccid)) {
                    position = mSession.execinfo.second;
                }
            }
            Logger.d(tag, "position " + position);
            if (position > 1000) {
                showSeekDialog(ccid);
            } else {
            	goPlayPage(ccid , position);
            }
        } else {
            CommonUtil.showToast("获取视频id失败");
        }
    }

	/**
	 * Renders the value with an mm:ss pattern in UTC, so the device's time-zone offset does not
	 * shift the minutes shown.
	 */
	private String formatTime(int second) {
		SimpleDateFormat dateformat = new SimpleDateFormat("mm:ss");
		dateformat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
		return dateformat.format(second);
	}

 /**
  * Offers "restart" on the exit button, which plays from 0, and "continue" on the cancle button,
  * which plays from the stored second. Focus starts on continue. Both listeners return false, so
  * the key event still reaches other handlers. Nothing is shown when execinfo is null.
  */
 private void showSeekDialog(final String ccid) {
        if (mSession.execinfo!= null ) {
        	final int position = mSession.execinfo.second;
            final Dialog dialog = new Dialog(this, R.style.NobackDialog);
            View root = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
            dialog.addContentView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dialog.show();
            TextView title = (TextView) root.findViewById(R.id.title);
            TextView content = (TextView) root.findViewById(R.id.content);
            title.setVisibility(View.GONE);
            String tips1 = getResources().getString(R.string.sessiondetail_tip_1);
            String tips2 = getResources().getString(R.string.sessiondetail_tip_2);
            // The stored position is shown between two string resources.
            content.setText(tips1 + formatTime(position) + tips2);
            
            TextView exit = (TextView) root.findViewById(R.id.exit);
            TextView cancle = (TextView) root.findViewById(R.id.cancle);
            exit.setText("重新开始");
            cancle.setText("继续练习");
            cancle.requestFocus();
          exit.setOnKeyListener(new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                 goPlayPage(ccid, 0);
            }
            return false;
        }
    });
         
          cancle.setOnKeyListener(new OnKeyListener() {
              
              @Override
             public boolean onKey(View v, int keyCode, KeyEvent event) {
                  if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                      dialog.dismiss();
                      goPlayPage(ccid, position);
                  }
                  return false;
              }
          });
         
        }
    }
	/**
	 * Opens the intro fragment in DialogActivity with the whole detail object, or shows a toast
	 * when nothing has loaded.
	 */
	private void doIntro() {
		Stat.stat(this, "TV025");
		if (mSessionDetail != null && mSessionDetail.result != null) {
			DialogActivity.showFragment(SessionDetail_Intro.class , this,mSessionDetail);
		} else {
			CommonUtil.showToast("数据为空，无法查看");
		}
	}

	/**
	 * Passes only the action list to the preview fragment.
	 */
	private void doPreView() {
		Stat.stat(this, "TV027");
		Logger.stackTrace(tag, "doPreView ");
		if (mSessionDetail != null && mSessionDetail.result != null) {
			DialogActivity.showFragment(ActionPreViewFragment.class , this,mSessionDetail.result.actions);
		} else {
			CommonUtil.showToast("数据为空，无法查看");
		}
	}


	/**
	 * Moves the fans count by the requested action, +1 for a like and -1 for an unlike (99 becomes
	 * 100 after a like). The icon follows isLike, which the caller has already flipped.
	 */
	private void updateLikeView(final boolean like) {
     runOnUiThread(new Runnable() {
        public void run() {
            if (mSessionDetail != null && mSessionDetail.result != null) {
            	int i = 0;
            	if (like) {
            		i = 1;
            	} else {
            		i = -1;
            	}
                mSessionDetail.result.fans = mSessionDetail.result.fans + i;
                mSession_like_text.setText(CommonUtil.covertNum(mSessionDetail.result.fans) + "人喜欢");
            }
            if (mSessionDetail.result.isLike == 1) {
	    	         	 mSession_like_img.setImageResource(R.drawable.has_heart_selecter);
            } else {
	     	 mSession_like_img.setImageResource(R.drawable.heart_selecter);
            }
        	
        }
    });
	}


	/**
	 * Applies the same ±1 to collects, with the icon taken from the isCollect flag the caller
	 * already flipped.
	 */
	private void updateCollectView(final boolean collect) {
        runOnUiThread(new Runnable() {
           public void run() {
               if (mSessionDetail != null && mSessionDetail.result != null) {
               	int i = 0;
               	if (collect) {
               		i = 1;
               	} else {
               		i = -1;
               	}
                   mSessionDetail.result.collects = mSessionDetail.result.collects + i;
                   mSession_collect_text.setText(CommonUtil.covertNum(mSessionDetail.result.collects) + "人收藏");
                   if (mSessionDetail.result.isCollect == 1) {
        	           	 mSession_collect_img.setImageResource(R.drawable.has_like_selecter);
                   } else {
        	     	 mSession_collect_img.setImageResource(R.drawable.like_selecter);
                   }
               }
           } 
       });
	}

	/**
	 * Sends a like toggle unless one is already in flight. The last argument is 0 when liking and
	 * 1 when unliking. On status 1 the local isLike is flipped before updateLikeView runs; any
	 * other status only shows the server message.
	 */
	private void dolike(final boolean like, String sid) {
	     if (!isDoliking) {
	    	isDoliking = true;
	        LikeTask task = new LikeTask(new ProjJSONNetTaskListener() {

	            @Override
	            public void onConnectionRecieveData(final ProjProtocolTask t, final String str, long contentLen) {
	                Logger.d(tag, "  onConnectionRecieveData " + str);
	                isDoliking = false;
	                boolean isEmpty = TextUtils.isEmpty(str);

	                try {
	                    if (!isEmpty) {
	                        final JSONObject json = new JSONObject(str);
	                        if (json != null) {
	                            final int status = json.optInt("status");
	                            final String error_desc = json.optString("error_desc");
	                            if (status == 1) {
	                     		   // The local flag is flipped rather than set from the request,
	                     		   // so the icon follows the prior state.
	                     		   if (mSessionDetail.result.isLike == 1) {
		                     			   mSessionDetail.result.isLike = 0;
	                     		   } else {
	                     			  mSessionDetail.result.isLike = 1;
	                     		   }
	                                CommonUtil.showToast(error_desc);
	                                updateLikeView(like);
	                            } else {
	                                CommonUtil.showToast(error_desc);
	                            }
	                        }
	                    }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }

	            @Override
	            public void onConnectionError(final ProjProtocolTask t, final Exception e) {
	                CommonUtil.showToast("网络异常");
	                isDoliking = false;
	            }
	        }, sid, 1, mSessionId, like ? 0 : 1);


	        ProjTaskHandler.getInstance().addTask(task);
	     }
	}

	/**
	 * Same flow as dolike for collecting. Here the error callback only logs and clears the flag,
	 * with no toast.
	 */
	private void doCollect(final boolean collect, String sid) {
       if (!isDoCollecting) {
    	   isDoCollecting = true;
    	   CollectTask task = new CollectTask(new ProjJSONNetTaskListener() {

               @Override
               public void onConnectionRecieveData(final ProjProtocolTask t, final String str, long contentLen) {
                   Logger.d(tag, "  onConnectionRecieveData " + str);
                   isDoCollecting = false;
                   boolean isEmpty = TextUtils.isEmpty(str);

                   try {
                       if (!isEmpty) {
                           final JSONObject json = new JSONObject(str);
                           if (json != null) {
                               final int status = json.optInt("status");
                               final String error_desc = json.optString("error_desc");
                               if (status == 1) {
                            	   
                                   CommonUtil.showToast(error_desc);
                                   if (mSessionDetail.result.isCollect == 1) {
                           			   mSessionDetail.result.isCollect = 0 ;
                           		   } else {
                           			mSessionDetail.result.isCollect = 1 ;
                           		   }
                                   updateCollectView(collect);
                               } else {
                                   CommonUtil.showToast(error_desc);
                               }
                           }
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }

               @Override
               public void onConnectionError(final ProjProtocolTask t, final Exception e) {
            	  Logger.d(tag, "error " + e);
            	  e.printStackTrace();
            	  isDoCollecting = false;
               }
           }, sid, 1, mSessionId, collect ? 0 : 1);


           ProjTaskHandler.getInstance().addTask(task);
       } 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The exit button, labelled cancel, only dismisses the dialog. The cancle button, labelled
	 * open VIP, dismisses it and starts OpenVipActivity. Focus starts on the open-VIP button.
	 */
	private void showOpenVipDialog() {
		final Dialog dialog = new Dialog(this, R.style.NobackDialog);
		View root = LayoutInflater.from(this).inflate(R.layout.vip_dialog_layout, null);
		dialog.addContentView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialog.show();
		TextView title = (TextView) root.findViewById(R.id.title);
		TextView content = (TextView) root.findViewById(R.id.content);
		title.setText(getString(R.string.tv_vip_session_open_text));
		content.setText(getString(R.string.tv_vip_session_open_content_text));
		TextView exit = (TextView) root.findViewById(R.id.exit);
		TextView cancle = (TextView) root.findViewById(R.id.cancle);
		
		
		exit.setText(getString(R.string.tv_cancel_text));
		cancle.setText(getString(R.string.tv_open_vip_text));
		cancle.requestFocus();
		
		exit.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						&& event.getAction() == KeyEvent.ACTION_UP && dialog != null) {
					dialog.dismiss();
				}
				return false;
			}
		});
		cancle.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						&& event.getAction() == KeyEvent.ACTION_UP && dialog != null) {
					dialog.dismiss();		
					Intent mOpenVipIntent = new Intent(SessionDetailActivity.this , OpenVipActivity.class);
					startActivity(mOpenVipIntent);
				}
				return false;
			}
		});
	}
	
	/**
	 * Stores the session in the static field before starting, so the new instance sees it in
	 * checkData and refreshView. The caller's requestCode receives results such as
	 * SESSION_FINISHED.
	 */
	public static void startSessionDetail(int sessionId , Session session,Activity ac , int requestCode) {
		Intent intent = new Intent();
		intent.setClass(ac, SessionDetailActivity.class);
		Logger.d(tag, "onItem click  " + sessionId);
		intent.putExtra(Constant.SESSION_ID, sessionId);
		SessionDetailActivity.mSession= session;
		ac.startActivityForResult(intent,requestCode);
	}
}
