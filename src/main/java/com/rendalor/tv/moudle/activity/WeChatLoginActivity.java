/*
 * Shows a login QR code fetched from the server, then polls the server until the code is scanned
 * and logs in with the session id it returns. onCreate binds the views, and initData shows a
 * spinner and requests the code. The network callback parses a nested result and hands it to
 * createFinalQrcode on the UI thread. That method loads the image and posts mCheckLoginRunnable,
 * which sends one check with the stored mQrString and mQrType every five seconds until mTotalTime
 * reaches 180000 ms. onDestroy clears and nulls mHandler so no further polls run.
 */
package com.rendalor.tv.moudle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.netrequest.CheckUserLoginQrcodeTask;
import com.rendalor.tv.netrequest.GetUserLoginQrcodeTask;
import com.rendalor.tv.widget.RotatedImage;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class WeChatLoginActivity extends Activity {

	private ImageView mIvQRCode;
	private RotatedImage mRiLoad;
	private TextView mTvError;
	private TextView mTvQRCodeRefresh;
	
	/**
	 * Set only by createFinalQrcode and read by each poll, so a poll always checks the code most
	 * recently shown.
	 */
	private String mQrString = "";
	private String mQrType = "";

	private Handler mHandler = new Handler();
	/**
	 * Milliseconds of polling so far for the current code: raised by 5000 per poll, reset on
	 * refresh, and polling ends at 180000.
	 */
	private int mTotalTime = 0;
	/**
	 * True when no code request is pending. It is cleared before each request and set again by
	 * either network callback, so the refresh key cannot start a second request while one is in
	 * flight.
	 */
	private boolean mRefreshFlag = true;
	
	private LoginHelper mLoginHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_wechat_login_layout);
		initView();
		initData();
		initListener();
	}
	
	private void initView() {
		mIvQRCode = (ImageView) findViewById(R.id.iv_wechat_login_qrcode);
		mRiLoad = (RotatedImage) findViewById(R.id.iv_login_qrcode_loading);
		mTvError = (TextView) findViewById(R.id.tv_login_qrcode_error);
		mTvQRCodeRefresh = (TextView) findViewById(R.id.tv_login_qrcode_refresh);
	}
	
	private void initData() {
		mLoginHelper = LoginHelper.getInstance();
		
		// Cleared before the first request so a refresh press during the initial load is ignored.
		mRefreshFlag = false;
		showQrcodeLoading();
		loadUserLoginQrcode();
	}
	
	private void initListener() {
		mTvQRCodeRefresh.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandle = false;
				// Only the down event of Enter or D-pad center counts, so one press triggers one
				// refresh.
				if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (mRefreshFlag) {
						mRefreshFlag = false;
						// Resetting the budget and cancelling the pending poll of the old code
						// keeps two poll chains from running at once.
						mTotalTime = 0;
						isHandle = true;
						if (mHandler != null && mCheckLoginRunnable != null) {
							mHandler.removeCallbacks(mCheckLoginRunnable);
						}
						showQrcodeLoading();
						loadUserLoginQrcode();
					}

				}

				return isHandle;
			}
		});
	}
	
	private void showQrcodeLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (null == mIvQRCode || null == mRiLoad || null == mTvError) {
					return;
				}
				mIvQRCode.setImageResource(R.color.tv_qrcode_background_color);
				mRiLoad.setVisibility(View.VISIBLE);
				mRiLoad.startSlow();
				mTvError.setVisibility(View.GONE);
			}
		});
	}
	
	private void loadUserLoginQrcode() {
		// The expected reply is status 1 with result.result holding qr_url, qr_string and qr_type.
		// Each of the following ends in dealRequestFailed: an empty body, another status, a
		// missing level, a parse exception or a connection error.
		GetUserLoginQrcodeTask mGetUserLoginQrcodeTask = new GetUserLoginQrcodeTask(new ProjJSONNetTaskListener() {

			@Override
			public void onConnectionRecieveData(ProjProtocolTask task, String responsecontent, long allLength) {
				// Set before parsing so the refresh key works again whatever the outcome.
				mRefreshFlag = true;
				try {
					if (TextUtils.isEmpty(responsecontent)) {
						dealRequestFailed();
					} else {
						JSONObject mJSONObject = new JSONObject(responsecontent);
						if (mJSONObject == null) {
							dealRequestFailed();
						} else {
							int mResponseStatus = mJSONObject.optInt("status");
							if (mResponseStatus == 1) {
								JSONObject mResultJSONObject = mJSONObject.optJSONObject("result");
								if (mResultJSONObject == null) {
									dealRequestFailed();
								} else {
									JSONObject mFinalResultJSONObject = mResultJSONObject.optJSONObject("result");
									if (mFinalResultJSONObject != null) {
										final String qrUrl = mFinalResultJSONObject.optString("qr_url");
										final String qrString = mFinalResultJSONObject.optString("qr_string");
										final String qrType = mFinalResultJSONObject.optString("qr_type");
										// Passed to the UI thread because createFinalQrcode
										// touches views and posts to the handler.
										runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												createFinalQrcode(qrUrl, qrString, qrType);
											}
										});
									} else {
										dealRequestFailed();
									}
								}
							} else {
								dealRequestFailed();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dealRequestFailed();
				}
			}

			@Override
			public void onConnectionError(ProjProtocolTask task, Exception exception) {
				mRefreshFlag = true;
				dealRequestFailed();
			}
		}, 2);
		ProjTaskHandler.getInstance().addTask(mGetUserLoginQrcodeTask);
	}
	
	/**
	 * Runs on the UI thread. It shows the image with the same placeholder for loading, empty and
	 * failed states, hides the spinner and error, stores the code identifiers and schedules the
	 * first poll five seconds later.
	 */
	@SuppressWarnings("deprecation")
	private void createFinalQrcode(String qrUrl, String qrString, String qrType) { 
		// If any field is empty this hides the spinner, shows the error and returns, and no polling
		// starts.
		if (TextUtils.isEmpty(qrUrl) || TextUtils.isEmpty(qrString) || TextUtils.isEmpty(qrType) || mIvQRCode == null
				|| mHandler == null || mRiLoad == null || mTvError == null) {
			dealRequestFailed();
			return;
		}
		if (mIvQRCode != null) {
			ImageLoader.getInstance().displayImage(qrUrl, mIvQRCode,  RendaLorApplication.getInstance().getOption(R.drawable.wechat_qrcode_bg,
					R.drawable.wechat_qrcode_bg, R.drawable.wechat_qrcode_bg));
			mRiLoad.setVisibility(View.GONE);
			mRiLoad.stop();
			mTvError.setVisibility(View.GONE);
		}
		mQrString = qrString;
		mQrType = qrType;
		mHandler.postDelayed(mCheckLoginRunnable, 5000);
	}
	
	/**
	 * Can be called from any thread because it posts to the UI thread. It stops the spinner and
	 * shows the error text, after which the refresh key is the way to retry.
	 */
	private void dealRequestFailed() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (null == mRiLoad || null == mTvError) {
					return;
				}
				mRiLoad.setVisibility(View.GONE);
				mRiLoad.stop();
				mTvError.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Each run queues one check request, then adds 5000. Trace: run n leaves mTotalTime at 5000n,
	 * so run 36 reaches 180000 and does not repost. That gives at most 36 checks per code,
	 * starting 5 s after the code appears.
	 */
	private Runnable mCheckLoginRunnable = new Runnable() {

		@Override
		public void run() {
			// mHandler is null after onDestroy, so a run reached after that does nothing.
			if (mHandler == null || mCheckLoginRunnable == null) {  
				return;
			}
			CheckUserLoginQrcodeTask mCheckUserLoginQrcodeTask = new CheckUserLoginQrcodeTask(new ProjJSONNetTaskListener() {

				@Override
				public void onConnectionRecieveData(ProjProtocolTask task, String responsecontent, long allLength) {
					try {
						// Only status 1 with a non-empty result string counts as a scan. Anything
						// else, including connection errors, is ignored and polling keeps its
						// schedule.
						if (!TextUtils.isEmpty(responsecontent)) {
							JSONObject mJSONObject = new JSONObject(responsecontent);
							if (mJSONObject != null) {
								int status = mJSONObject.optInt("status");
								if (status == 1) {
									JSONObject mResultJSONObject = mJSONObject.optJSONObject("result");
									if (mResultJSONObject != null) {
										final String mSid = mResultJSONObject.optString("result");
										if (!TextUtils.isEmpty(mSid)) {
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

				@Override
				public void onConnectionError(ProjProtocolTask task, Exception exception) {

				}
			}, mQrString, mQrType);
			ProjTaskHandler.getInstance().addTask(mCheckUserLoginQrcodeTask);
			mTotalTime += 5000;
			// stop polling after three minutes
			if (mTotalTime >= 180 * 1000) {
				// This run was already dequeued, so the chain simply ends here without showing the
				// error view.
				mHandler.removeCallbacks(mCheckLoginRunnable);
			} else {
				mHandler.postDelayed(this, 5000);
			}
		}
	};
	
	/**
	 * Hands the session id to LoginHelper. On success it returns WECHAT_LOGIN_RESULT_OK to the
	 * caller and finishes. On failure it cancels polling, leaving the refresh key to start over.
	 */
	private void dealQrCodeLogin(String mSid) {
		if (TextUtils.isEmpty(mSid) || (mLoginHelper == null))
			return;
		mLoginHelper.loginBySid(mSid, new LoginHelper.LoginCallBack() {
			
			@Override
			public void onLoginSuccess(User user) {
				setResult(LoginHelper.WECHAT_LOGIN_RESULT_OK);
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mHandler != null) {
				// Drops every pending poll. Later code that checks mHandler for null then skips
				// polling: the refresh key, createFinalQrcode and the runnable's guard.
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
