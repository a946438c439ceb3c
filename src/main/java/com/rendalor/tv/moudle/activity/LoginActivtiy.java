/*
 * Runs the TV sign-in screen, with a phone-or-email and password form plus a QR code for another
 * device to scan. On start it requests QR data and draws the code. It then polls on mHandler every
 * five seconds with mQrString and mQrType until a session id comes back, time runs out or the
 * screen closes. A returned id goes to loginBySid, while the form goes through login after a local
 * duplicate-account check. Each successful path sets LOGIN_RESULT_OK and finishes.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.dao.UserDao;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.netrequest.CheckUserLoginQrcodeTask;
import com.rendalor.tv.netrequest.GetUserLoginQrcodeTask;
import com.rendalor.tv.stat.Stat;
import com.rendalor.tv.widget.RotatedImage;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivtiy extends BaseActivity implements View.OnKeyListener {
	private EditText mEtPhone;
	private EditText mEtPassword;
	private TextView mTvLoginTipsDeal;
	private TextView mTvLogin;
	private TextView mTvRightRegist;
	private TextView mTvWeChatLogin;
	private ImageView mIvLoginQrcode;
	private RotatedImage mIvLoginQrcodeLoading;
	private TextView mTvLoginQrcodeError;
	private TextView mTvLoginQrcodeRefresh;

	private LoginHelper mLoginHelper;

	/**
	 * Drives the polling chain. It is set to null in onDestroy, and the null checks elsewhere then
	 * stop late callbacks from scheduling more work.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Milliseconds of polling spent on the current code; each poll adds 5000 and only the refresh
	 * key resets it.
	 */
	private int mTotalTime = 0;
	/**
	 * Identify the code currently shown; createFinalQrcode sets them and each poll sends them.
	 */
	private String mQrString = "";
	private String mQrType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Stat.stat(this, "TV001");
		setContentView(R.layout.tv_login_layout);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		mEtPhone = findViewById(R.id.et_phone);
		mEtPassword = findViewById(R.id.et_password);
		mTvLoginTipsDeal = findViewById(R.id.tv_login_tips_deal);
		mTvLogin = findViewById(R.id.tv_login);
		mTvRightRegist = findViewById(R.id.tv_right_regist);
		mTvWeChatLogin = findViewById(R.id.tv_wechat_login);
		mIvLoginQrcode = findViewById(R.id.iv_login_qrcode);
		mIvLoginQrcodeLoading = findViewById(R.id.iv_login_qrcode_loading);
		mTvLoginQrcodeError = findViewById(R.id.tv_login_qrcode_error);
		mTvLoginQrcodeRefresh = findViewById(R.id.tv_login_qrcode_refresh);
	}

	private void initData() {
		mLoginHelper = LoginHelper.getInstance();

		showQrcodeLoading();

		// 加载二维码信息
		loadUserLoginQrcode();
	}

	private void initListener() {
		mTvLogin.setOnKeyListener(this);
		mTvRightRegist.setOnKeyListener(this);
		mTvLoginQrcodeRefresh.setOnKeyListener(this);
		mTvWeChatLogin.setOnKeyListener(this);
	}

	/**
	 * Clears the code area to the background color, starts the spinner and hides the error text.
	 * runOnUiThread lets callers on any thread use it.
	 */
	private void showQrcodeLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mIvLoginQrcode != null && mIvLoginQrcodeLoading != null
						&& mTvLoginQrcodeError != null) {
					mIvLoginQrcode.setImageResource(R.color.tv_qrcode_background_color);
					mIvLoginQrcodeLoading.setVisibility(View.VISIBLE);
					mIvLoginQrcodeLoading.startSlow();
					mTvLoginQrcodeError.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Network callbacks call this, so the view changes go through runOnUiThread; the spinner is
	 * hidden and the error text shown.
	 */
	private void dealRequestFailed() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mIvLoginQrcodeLoading != null && mTvLoginQrcodeError != null) {
					mIvLoginQrcodeLoading.setVisibility(View.GONE);
					mIvLoginQrcodeLoading.stop();
					mTvLoginQrcodeError.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void loadUserLoginQrcode() {

		// Expects status 1 with the fields nested in result.result. A missing level, a non-1
		// status, an empty response or any exception shows the error state.
		GetUserLoginQrcodeTask mGetUserLoginQrcodeTask = new GetUserLoginQrcodeTask(
				new ProjJSONNetTaskListener() {
					@Override
					public void onConnectionRecieveData(ProjProtocolTask task,
							String response, long contentLength) {
						try {
							if (!TextUtils.isEmpty(response)) {

								JSONObject mJSONObject = new JSONObject(response);
								if (mJSONObject != null) {
									int mStatus = mJSONObject.optInt("status");
									if (mStatus == 1) {
										JSONObject mResultJSONObject = mJSONObject
												.optJSONObject("result");
										if (mResultJSONObject != null) {
											JSONObject mFinalResultJSONObject = mResultJSONObject
													.optJSONObject("result");
											if (mFinalResultJSONObject != null) {
												final String qrUrl = mFinalResultJSONObject
														.optString("qr_url");
												final String qrString = mFinalResultJSONObject
														.optString("qr_string");
												final String qrType = mFinalResultJSONObject
														.optString("qr_type");

												// is_online decides whether the WeChat login button
												// is shown.
												final boolean mIsOnline = mFinalResultJSONObject
														.optBoolean("is_online");

												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (mIsOnline) {
															mTvWeChatLogin
																	.setVisibility(View.VISIBLE);
														} else {
															mTvWeChatLogin
																	.setVisibility(View.GONE);
														}

														createFinalQrcode(
																qrUrl,
																qrString,
																qrType);
													}
												});
											} else {
												dealRequestFailed();
											}
										} else {
											dealRequestFailed();
										}
									} else {
										dealRequestFailed();
									}
								} else {
									dealRequestFailed();
								}
							} else {
								dealRequestFailed();
							}
						} catch (Exception e) {
							e.printStackTrace();
							dealRequestFailed();
						}
					}

					@Override
					public void onConnectionError(ProjProtocolTask task,
							Exception e) {
						dealRequestFailed();
					}
				}, 1);

		ProjTaskHandler.getInstance().addTask(mGetUserLoginQrcodeTask);
	}

	/**
	 * Runs on the UI thread, posted from the QR response handler.
	 */
	private void createFinalQrcode(String qrUrl, String qrString,
			String qrType) {
		// If any string is empty, the spinner stops, the error shows and no polling
		// starts.
		if (!TextUtils.isEmpty(qrUrl) && !TextUtils.isEmpty(qrString)
				&& !TextUtils.isEmpty(qrType) && mIvLoginQrcode != null
				&& mHandler != null && mIvLoginQrcodeLoading != null
				&& mTvLoginQrcodeError != null) {
			// The encoded text is built from qr_string and qr_type; qr_url is only checked for
			// being non-empty.
			String mFinalQrcodeUrl = "http://www.qrlogin.example?qr_string="
					+ qrString + "&qr_type=" + qrType;

			// The bitmap is sized to the image view's current width and height.
			Bitmap mQrcodeBitmap = CommonUtil.createQRImage(mFinalQrcodeUrl,
					mIvLoginQrcode.getWidth(), mIvLoginQrcode.getHeight());

			// If no bitmap comes back, the spinner keeps running, but polling below still starts.
			if (mQrcodeBitmap != null) {
				mIvLoginQrcode.setImageBitmap(mQrcodeBitmap);

				mIvLoginQrcodeLoading.setVisibility(View.GONE);
				mIvLoginQrcodeLoading.stop();
				mTvLoginQrcodeError.setVisibility(View.GONE);
			}

			mQrString = qrString;
			mQrType = qrType;

			// Removing first keeps a single polling chain if a code is drawn again while a poll is
			// pending. The first check runs five seconds after the code appears.
			mHandler.removeCallbacks(mCheckLoginRunnable);
			mHandler.postDelayed(mCheckLoginRunnable, 5000);
		} else {
			dealRequestFailed();
		}
	}

	/**
	 * On success the login result is returned and the screen closes. On failure polling stops, and
	 * the user must refresh the code.
	 */
	private void dealQrCodeLogin(String mSid) {
		if (!TextUtils.isEmpty(mSid) && mLoginHelper != null) {
			mLoginHelper.loginBySid(mSid, new LoginHelper.LoginCallBack() {
				@Override
				public void onLoginSuccess(User user) {
					setResult(LoginHelper.LOGIN_RESULT_OK);
					finish();
				}

				@Override
				public void onLoginFaile(int errorcode, String error_desc) {
					if (mHandler != null && mCheckLoginRunnable != null) {
						mHandler.removeCallbacks(mCheckLoginRunnable);
					}
				}
			});
		}
	}

	// polls the QR login state every 5 seconds, for at most 3 minutes
	private Runnable mCheckLoginRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run sends one check and then reschedules itself. With 5000 added per run, the
			// 36th run brings mTotalTime to 180000 and stops, so one code gets 36 checks over
			// three minutes.
			if (mHandler != null && mCheckLoginRunnable != null) {
				CheckUserLoginQrcodeTask mCheckUserLoginQrcodeTask = new CheckUserLoginQrcodeTask(
						new ProjJSONNetTaskListener() {
							@Override
							public void onConnectionRecieveData(
									ProjProtocolTask task, String response,
									long contentLength) {
								try {
									if (!TextUtils.isEmpty(response)) {

										JSONObject mJSONObject = new JSONObject(
												response);
										if (mJSONObject != null) {
											int mStatus = mJSONObject
													.optInt("status");

											// The session id is the string at result.result. With
											// a non-1 status or an empty id, nothing happens and
											// the next scheduled run asks again.
											if (mStatus == 1) {

												JSONObject mResultJSONObject = mJSONObject
														.optJSONObject("result");
												if (mResultJSONObject != null) {

													final String mSid = mResultJSONObject
															.optString("result");

													if (!TextUtils.isEmpty(mSid)) {
														// Login goes to the UI thread because it can finish
														// the activity; polling keeps running until that
														// login succeeds or fails.
														runOnUiThread(new Runnable() {
															@Override
															public void run() {
																dealQrCodeLogin(mSid);
															}
														});
													}
												}

											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// Network errors are ignored; the next scheduled poll tries again.
							@Override
							public void onConnectionError(
									ProjProtocolTask task, Exception e) {
							}
						}, mQrString, mQrType);

				ProjTaskHandler.getInstance().addTask(
						mCheckUserLoginQrcodeTask);

				mTotalTime = mTotalTime + 5000;
				if (mTotalTime >= 180000) {
					mHandler.removeCallbacks(mCheckLoginRunnable);
				} else {
					mHandler.postDelayed(this, 5000);
				}
			}
		}
	};

	private void dealLogin() {
		if (mEtPhone != null && mEtPassword != null && mTvLoginTipsDeal != null
				&& mLoginHelper != null) {
			String mPhone = mEtPhone.getText().toString().trim();
			String mPassword = mEtPassword.getText().toString().trim();

			// Both trimmed fields must be non-empty, otherwise a prompt is shown and nothing is
			// sent.
			if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mPassword)) {
				mTvLoginTipsDeal.setText("请填写用户名和密码");
				return;
			}

			// Input that matches the mobile or email of any locally saved user is refused, so an
			// account already stored on the device is not logged in again.
			ArrayList<User> mUserList = UserDao.getAllUser();
			for (int i = 0; mUserList != null && i < mUserList.size(); i++) {
				if (mPhone.equals(mUserList.get(i).mobile)
						|| mPhone.equals(mUserList.get(i).email)) {
					mTvLoginTipsDeal.setText("你已经登录过此账户");
					return;
				}
			}

			mLoginHelper.login(mPhone, mPassword, new LoginHelper.LoginCallBack() {
				@Override
				public void onLoginSuccess(User user) {
					Stat.stat(getApplicationContext(), "TV003");
					setResult(LoginHelper.LOGIN_RESULT_OK);
					finish();
				}

				@Override
				public void onLoginFaile(final int errorcode,
						final String error_desc) {
					Stat.stat(getApplicationContext(), "TV005");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only a non-empty error_desc replaces the tip text; an empty one
							// leaves the earlier message showing.
							if (mTvLoginTipsDeal != null
									&& !TextUtils.isEmpty(error_desc)) {
								mTvLoginTipsDeal.setText(error_desc);
							}
						}
					});
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back reports LOGIN_RESULT_OK if a user is currently logged in, and LOGIN_RESULT_FAILED
		// otherwise.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int mResultCode = LoginHelper.LOGIN_RESULT_FAILED;
			if (mLoginHelper != null && mLoginHelper.isLogin()) {
				mResultCode = LoginHelper.LOGIN_RESULT_OK;
			}
			setResult(mResultCode);
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Keys not matched below return false, so default focus navigation still handles them.
		boolean handled = true;
		switch (v.getId()) {
		// Login and refresh act on key down, while register and WeChat act on key up.
		case R.id.tv_login:
			if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				dealLogin();
			} else {
				handled = false;
			}
			break;
		case R.id.tv_right_regist:
			if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER)
					&& event.getAction() == KeyEvent.ACTION_UP) {
				Intent mRightRegistIntent = new Intent(this,
						RegistActivity.class);
				// Register also opens with the WeChat request code, so onActivityResult treats
				// WECHAT_LOGIN_RESULT_OK from either screen as a finished login.
				startActivityForResult(mRightRegistIntent, LoginHelper.LOGIN_BY_WECHAT_REQUEST_CODE);
			} else {
				handled = false;
			}
			break;
		case R.id.tv_wechat_login:
			if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER)
					&& event.getAction() == KeyEvent.ACTION_UP) {
				Intent mWeChatLoginIntent = new Intent(this,
						WeChatLoginActivity.class);
				startActivityForResult(mWeChatLoginIntent, LoginHelper.LOGIN_BY_WECHAT_REQUEST_CODE);
			} else {
				handled = false;
			}
			break;
		case R.id.tv_login_qrcode_refresh:
			if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER
					|| keyCode == KeyEvent.KEYCODE_ENTER)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				// Resetting the time and cancelling the pending poll before loading gives the new
				// code a fresh three-minute window and ends checks for the old one.
				mTotalTime = 0;

				if (mHandler != null && mCheckLoginRunnable != null) {
					mHandler.removeCallbacks(mCheckLoginRunnable);
				}

				showQrcodeLoading();
				loadUserLoginQrcode();
			} else {
				handled = false;
			}
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LoginHelper.LOGIN_BY_WECHAT_REQUEST_CODE && resultCode == LoginHelper.WECHAT_LOGIN_RESULT_OK) {
			setResult(LoginHelper.LOGIN_RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mHandler != null) {
				// Removes every pending poll so no check runs after the screen is gone.
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
