/*
 * Tracks the signed-in user, held in memory in mLoginUser and backed by rows stored through
 * UserDao. isLogin restores the memory copy from storage and deletes every stored row when none is
 * usable. login, loginBySid and reloadFromNetforCurrentAccount queue network tasks whose listeners
 * parse an error_code/result JSON reply. On success they turn result into a User with Gson, clear
 * the login flag on all stored users, store the new one flagged as logged in, then report through
 * LoginCallBack. A single shared instance is reached through getInstance.
 */
package com.rendalor.tv.login;

import android.content.Intent;
import android.text.TextUtils;

import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.dao.ExecinfoDao;
import com.rendalor.tv.db.dao.ProgramDao;
import com.rendalor.tv.db.dao.SessionDao;
import com.rendalor.tv.db.dao.UserDao;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.moudle.activity.LoginActivtiy;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.netrequest.LoginTask;
import com.rendalor.tv.netrequest.LogoutTask;
import com.rendalor.tv.netrequest.ReLoginTask;
import com.google.gson.Gson;
import com.fensario.android.core.db.orm.util.Log;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.fensario.net.utils.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
	private static final String tag = "LoginHelper";
	/**
	 * Current user; null until isLogin loads one or a login reply arrives, and set back to null by
	 * logout or by deleteErrorLoginUsers.
	 */
	private  User mLoginUser;

	/**
	 * Fills the user lazily from storage through isLogin, so this can still return null when no
	 * stored row has a sid.
	 */
	public User getLoginUserInfo(){
	if(mLoginUser==null){
		isLogin();
	}
	return mLoginUser;
		
	}
	public boolean isLogin() {

		ArrayList<User> userlists = UserDao.getAllUser();
		int usersize  =userlists == null ? 0 : userlists.size();
		if (mLoginUser==null) {
		}
		// The memory user counts only when its sid is non-empty; otherwise storage is scanned,
		// preferring a row with a sid and islogin 1 wherever it sits in the list.
		if (!isLogin_inmem()) {
			// 从数据库获取
			ArrayList<User> userlist = UserDao.getAllUser();
			if (userlist != null) {
				for (User userinfo : userlist) {
						
					if (userinfo != null) {
						if (!TextUtils.isEmpty(userinfo.sid)) {
							if (userinfo.islogin==1) {
								// 存在默认用户信息
								mLoginUser = userinfo;
								return true;
								
							}
							
						}
					}
				}
			    //没有标记为登录的用户时，使用列表中的第一个用户
				if(userlist.size()>0)
				 {
					// Fallback looks only at index 0: if the first row has an empty sid, later
					// rows with a sid are not tried.
					User exuser = userlist.get(0);
					if (!TextUtils.isEmpty(exuser.sid)) {
						mLoginUser = exuser;
						return true;
					}
				}
				
				//删除错误的用户信息
				deleteErrorLoginUsers(userlist);
				// Reaching here means no row was usable, so every stored row has just been
				// deleted; an empty list also ends here, with nothing to delete.
				return false;
			} else {
				// A null list from UserDao reports not logged in without deleting anything.
				return false;
			}
		}
		return true;
	}

	/**
	 * Deletes each row by uid and drops the memory user when its uid matches a deleted row, so
	 * memory never points at a removed account.
	 */
	private void deleteErrorLoginUsers(ArrayList<User> userlist) {
		for (int i = 0; i < userlist.size(); i++) {  
			User delUser = userlist.get(i);
			UserDao.delUser(delUser.uid);
            if(mLoginUser!=null&&mLoginUser.uid!=null){
            	   if(mLoginUser.uid.equals(delUser.uid)){
            		   mLoginUser = null;//上次登录用户信息就不使用了
            	   }
            }					
		}
	}
	
	/**
	 * ERROR_1 is reported when a reply can't be parsed or lacks a result, ERROR_2 on connection
	 * errors.
	 */
	private static final int ERROR_1 = 10001;
	private static final int ERROR_2 = 10002;

	/**
	 * ERROR_5 reports a content_type 2 reply; LOGIN_REQUEST shares its value, so both are 10005.
	 */
	public static final int ERROR_5 = 10005;
	public static final int LOGIN_REQUEST_FROM_MINE=10010;
    public static final int LOGIN_REQUEST=ERROR_5;
	public static final int LOGIN_RESULT_OK=10006;
	public static final int LOGIN_RESULT_FAILED=10007;
	public static final int LOGIN_BY_WECHAT_REQUEST_CODE=10008;
	public static final int WECHAT_LOGIN_RESULT_OK=10009;

	private static final int ERROR_3 = 10003;
	private static final int ERROR_4 = 10004;

	/**
	 * Reads sid, userType and accountType from mLoginUser while building the task, so a user must
	 * already be loaded; need_login_count_control is passed through unchanged.
	 */
	public void reloadFromNetforCurrentAccount(final LoginCallBack callback,String need_login_count_control) {
		ReLoginTask task = new ReLoginTask(new ProjJSONNetTaskListener() {

			@Override
			public void onConnectionRecieveData(ProjProtocolTask task,
					String data, long costTime) {
				
				Logger.d(tag, data);
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject json = new JSONObject(data);
						if (json != null) {
							// optInt yields 0 when error_code is absent, so only an explicit 1
							// counts as success.
							int error_code = json.optInt("error_code");
							String error_desc = json.optString("error_desc");
							if (error_code != 1) {
								if (callback != null)
									callback.onLoginFaile(error_code, error_desc);
							} else {
								JSONObject jsonresult = json
										.optJSONObject("result");
								try {
								     if (jsonresult == null) {
								         if (callback != null)
								             callback.onLoginFaile(ERROR_1, "登录失败");
								         return;
								     }
								     // A content_type 2 result is reported as failure ERROR_5 with
								     // content_info.content as the message, or error_desc when
								     // content_info is missing.
								     if (jsonresult.optInt("content_type")==2){
										 Log.e("TAG", "content_type");
										 JSONObject jsonObject = jsonresult.optJSONObject("content_info");
										 String tip = jsonObject != null ? jsonObject.optString("content") : error_desc;
							             if (callback != null) {
											 callback.onLoginFaile(ERROR_5, tip);
										 }
										 return;
									 }
								}catch (Exception e){
									e.printStackTrace();
								}

								if (jsonresult != null) {
									Gson gson = new Gson();
									// The memory user is replaced before any storage write, so it
									// changes even if the writes below fail.
									mLoginUser =gson.fromJson(jsonresult.toString() , User.class);
									Logger.d(tag, "userinfo  "
											+ mLoginUser  +"  userinfo.sid "+mLoginUser.sid);
								//把所有用户都改为非登录用户，然后根据对应的sid插入切换为登录用户;
									ArrayList<User> userlist = UserDao
											.getAllUser();
									// Every stored user is flagged 0 first, then the new user's
									// row is deleted and reinserted with 1, leaving it as the row
									// isLogin looks for on a later start.
									if (userlist != null) {
                                        for (User userinfo : userlist) {
	
												userinfo.islogin = 0;
												UserDao.insertOrUpdateUser(userinfo);
											}
									}
                                         UserDao.delUser(mLoginUser.uid);
                                         mLoginUser.islogin = 1;
                                         UserDao.insertOrUpdateUser(mLoginUser);
                                         
									
									// Unlike login and loginBySid, this path shows no toast and
									// doesn't refresh the Execinfo, Session or Program tables.
									if (callback != null)
										callback.onLoginSuccess(mLoginUser);

								}

							}
						}

					} catch (JSONException e) {
						if (callback != null)
							callback.onLoginFaile(ERROR_1, "登录失败");
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onConnectionError(ProjProtocolTask task,
					Exception error) {
				error.printStackTrace();
				if (callback != null)
					callback.onLoginFaile(ERROR_2, "网络错误");

			}
		}, mLoginUser.sid, mLoginUser.userType,mLoginUser.accountType,need_login_count_control);
		ProjTaskHandler.getInstance().addTask(task);
		
	}
	
	/**
	 * Email is checked before phone number: an email gives userType 2, a phone number 1, and
	 * anything else fails at once with code -1 and no request.
	 */
	public void login(String username, String password,
			final LoginCallBack callback) {
		
		int userType = -1;
		//检测username 是不是手机号码或者是邮箱地址
		if (CommonUtil.isEmail(username)) {
			userType = 2;
		} else if (CommonUtil.isPhoneNumber(username)) {
			userType = 1;
		} else {
			if (callback != null)
				callback.onLoginFaile(-1, "用户名格式不正确");
			
			return;
		}
		
		LoginTask task = new LoginTask(new ProjJSONNetTaskListener() {

			@Override
			public void onConnectionRecieveData(ProjProtocolTask task,
					String data, long costTime) {
				
				Logger.d(tag, data);
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject json = new JSONObject(data);
						if (json != null) {
							int error_code = json.optInt("error_code");
							String error_desc = json.optString("error_desc");
							if (error_code != 1) {
								// The server's error_desc is shown as a toast and also passed to
								// the callback.
								CommonUtil.showToast(error_desc);
								if (callback != null)
									callback.onLoginFaile(error_code, error_desc);
							} else {
								JSONObject jsonresult = json
										.optJSONObject("result");
								if (jsonresult != null) {
									Gson gson = new Gson();
									mLoginUser =gson.fromJson(jsonresult.toString() , User.class);
									Logger.d(tag, "userinfo  "
											+ mLoginUser  +"  userinfo.sid "+mLoginUser.sid);
								     //把所有用户都改为非登录用户，然后根据对应的sid插入切换为登录用户;
									ArrayList<User> userlist = UserDao
											.getAllUser();
									if (userlist != null) {
                                        for (User userinfo : userlist) {
	
												userinfo.islogin = 0;
												UserDao.insertOrUpdateUser(userinfo);
											}
									}
                                         UserDao.delUser(mLoginUser.uid);
                                         mLoginUser.islogin = 1;
                                         UserDao.insertOrUpdateUser(mLoginUser);
                                         
									
									// The callback runs before the Execinfo, Session and Program
									// tables are updated with the new uid, so code inside it sees
									// those tables with their previous contents.
									if (callback != null)
										callback.onLoginSuccess(mLoginUser);
									ExecinfoDao.updateExecinfo(mLoginUser.uid);
									SessionDao.upDataSession(mLoginUser.uid);
									ProgramDao.upDataProgram(mLoginUser.uid);


								} else if (callback != null) {
									// A success code whose reply has no result object is still
									// reported as failure ERROR_1.
									callback.onLoginFaile(ERROR_1, "登录失败");
								}

							}
						}

					} catch (JSONException e) {
						if (callback != null)
							callback.onLoginFaile(ERROR_1, "登录失败");
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onConnectionError(ProjProtocolTask task,
					Exception error) {
				error.printStackTrace();
				if (callback != null)
					callback.onLoginFaile(ERROR_2, "网络错误");
				
			}
		}, username, password, userType);
		ProjTaskHandler.getInstance().addTask(task);
	}
	
	/**
	 * Same reply handling as login, but with no username check and no logging of the raw reply;
	 * the task is built from the sid alone.
	 */
	public void loginBySid(String sid,
			final LoginCallBack callback) {
		
		LoginTask task = new LoginTask(new ProjJSONNetTaskListener() {

			@Override
			public void onConnectionRecieveData(ProjProtocolTask task,
					String data, long costTime) {
				
				
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject json = new JSONObject(data);
						if (json != null) {
							int error_code = json.optInt("error_code");
							String error_desc = json.optString("error_desc");
							if (error_code != 1) {
								CommonUtil.showToast(error_desc);
								if (callback != null)
									callback.onLoginFaile(error_code, error_desc);
							} else {
								JSONObject jsonresult = json
										.optJSONObject("result");
								if (jsonresult != null) {
									Gson gson = new Gson();
									mLoginUser =gson.fromJson(jsonresult.toString() , User.class);
									Logger.d(tag, "userinfo  "
											+ mLoginUser  +"  userinfo.sid "+mLoginUser.sid);
									//把所有用户都改为非登录用户，然后根据对应的sid插入切换为登录用户;
									ArrayList<User> userlist = UserDao
											.getAllUser();
									if (userlist != null) {
                                        for (User userinfo : userlist) {
	
												userinfo.islogin = 0;
												UserDao.insertOrUpdateUser(userinfo);
											}
									}
                                         UserDao.delUser(mLoginUser.uid);
                                         mLoginUser.islogin = 1;
                                         UserDao.insertOrUpdateUser(mLoginUser);
                                         
									
									if (callback != null)
										callback.onLoginSuccess(mLoginUser);
									ExecinfoDao.updateExecinfo(mLoginUser.uid);
									SessionDao.upDataSession(mLoginUser.uid);
									ProgramDao.upDataProgram(mLoginUser.uid);

								} else if (callback != null) {
									callback.onLoginFaile(ERROR_1, "登录失败");
								}

							}
						}

					} catch (JSONException e) {
						if (callback != null)
							callback.onLoginFaile(ERROR_1, "登录失败");
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onConnectionError(ProjProtocolTask task,
					Exception error) {
				error.printStackTrace();
				if (callback != null)
					callback.onLoginFaile(ERROR_2, "网络错误");
				
			}
		}, sid);
		ProjTaskHandler.getInstance().addTask(task);
	}
	
	/**
	 * The server logout is sent only when there is a sid and its result is ignored, since the
	 * listener is null. Stored rows and their islogin flags stay as they are, so a later isLogin
	 * can restore the user from storage.
	 */
	public void logout() {
		if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.sid)) {
			LogoutTask task = new LogoutTask(null, mLoginUser.sid);
			ProjTaskHandler.getInstance().addTask(task);
		}

		mLoginUser = null;
	}
	
	public static LoginHelper getInstance() {
		return Singleton.mInstance;
	}
	
	/**
	 * Failure codes are the server's error_code, -1 for a bad username, or the ERROR constants.
	 */
	public interface LoginCallBack {
		public void onLoginSuccess(User userinfo);

		public void onLoginFaile(int errorCode, String errorMsg);
	}

	/**
	 * True only when a memory user exists and its sid is non-empty.
	 */
	private boolean isLogin_inmem() {
		if (mLoginUser != null && !TextUtils.isEmpty(mLoginUser.sid))
			return true;
		return false;
		
	}
	/**
	 * A user with an empty sid is refused. The new user is saved flagged 1 before isLogin runs, so
	 * when memory is empty the scan may return that same row. The previous user is demoted only
	 * when it is a different object and its uid differs or is null. Example: current uid A,
	 * switching to uid B stores B with 1, stores A with 0, and then B becomes the memory user.
	 */
	public boolean switchToUser(User userinfo){
		if (!TextUtils.isEmpty(userinfo.sid)) {
			userinfo.islogin = 1;
			UserDao.insertOrUpdateUser(userinfo);
			if(isLogin() && mLoginUser != userinfo
					&& (mLoginUser.uid == null || !mLoginUser.uid.equals(userinfo.uid))){
				mLoginUser.islogin = 0;
				UserDao.insertOrUpdateUser(mLoginUser);
			}
			mLoginUser = userinfo;
		    
            return true;
		}else return false;
	}
	/**
	 * The instance is created when this holder class is first used, which is the first getInstance
	 * call.
	 */
	static class Singleton {
		private static LoginHelper mInstance = new LoginHelper();
	}
	  /**
	   * Opens the login screen for a result with the caller's request code; the two overloads
	   * below use 10005 and 10010, so onActivityResult can tell where the login began.
	   */
	  public void goLoginPage(BaseActivity activity,int requestType){
		  Intent intent = new Intent();
		  intent.setClass(activity, LoginActivtiy.class);
		  activity.startActivityForResult(intent , requestType);
	  }
	  public void goLoginPage(BaseActivity activity){
		  Intent intent = new Intent();
		  intent.setClass(activity, LoginActivtiy.class);
		  activity.startActivityForResult(intent , LOGIN_REQUEST);
	  }
	  public void goLoginPageFromMine(BaseActivity activity){
		  Intent intent = new Intent();
		  intent.setClass(activity, LoginActivtiy.class);
		  activity.startActivityForResult(intent , LOGIN_REQUEST_FROM_MINE);
	  }
}
