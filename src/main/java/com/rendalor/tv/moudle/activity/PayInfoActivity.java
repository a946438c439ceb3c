/*
 * Shows a payment screen for one product: the signed-in user's avatar and nickname, the package
 * name and price passed in the launching Intent, and two payment QR codes. On creation it puts
 * both QR areas into a loading state and asks the server to create a payment. The reply's two
 * payment URLs become QR bitmaps, and its order id is stored. A Handler then polls that order's
 * status every 5 seconds for up to 3 minutes; a paid status reloads the account, sets result 11
 * and finishes. Pressing the refresh view restarts the cycle with a new payment request, and
 * onDestroy drops the Handler to end polling.
 */
package com.rendalor.tv.moudle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.R;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.db.model.User;
import com.rendalor.tv.login.LoginHelper;
import com.rendalor.tv.moudle.base.BaseActivity;
import com.rendalor.tv.netrequest.YogaCreatePaymentTask;
import com.rendalor.tv.netrequest.YogaGetPayStatusTask;
import com.rendalor.tv.widget.RotatedImage;
import com.fensario.net.ordinal.ProjJSONNetTaskListener;
import com.fensario.net.ordinal.ProjProtocolTask;
import com.fensario.net.projtask.ProjTaskHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class PayInfoActivity extends BaseActivity  implements View.OnKeyListener{

	/**
	 * Log打印
	 */
	private static final String TAG = "PayInfoActivity";
	/**
	 * 课程包ID
	 */
	private String 		mProductId				 = "";
	/**
	 * 会员类型
	 */
	private String		mPayTypeStr				 = "";
	/**
	 * 金额
	 */
	private String 		mPayMoneyStr 		     = "";
	/**
	 * 订单号
	 */
	private String      mOrderId				 = "";
	/**
	 * 登录管理器
	 */
	private LoginHelper mLoginHelper;
	/**
	 * 轮询订单状态Handler
	 */
	private Handler	mHandler     = new Handler();
	/**
	 * 用户头像ImageView
	 */
	private ImageView  mIvPayAavator;
	/**
	 * 用户名称TextView
	 */
	private TextView   mTvUserName;
	/**
	 * 购买会员类型
	 */
	private TextView   mTvPayPurchaseType;
	/**
	 * 购买会员金额
	 */
	private TextView   mTvPayPurchaseMoney;
	/**
	 * 支付宝支付二维码
	 */
	private ImageView  mIvPayAlipayQrcode;
	/**
	 * 微信支付二维码
	 */
	private ImageView  mIvPayWechatQrcode;
	
	/**
	 * These are the spinners over each QR code while it loads, the error labels shown when the
	 * payment request fails, and the refresh view whose key press restarts the request.
	 */
	private RotatedImage		mIvPayAlipayQrcodeLoading;
	private RotatedImage		mIvPayWechatQrcodeLoading;
	private TextView   mTvPayAlipayQrcodeError;
	private TextView   mTvPayWechatQrcodeError;
	private TextView   mTvQrcodeRefresh;
	/**  
	 * <p>Title: onCreate</p>  
	 * @param savedInstanceState  
	 * @see android.app.Activity#onCreate(android.os.Bundle)  
	 */  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initData fills the views that initView looks up, and the refresh listener
		// is attached only after the first request is sent.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_pay_info_layout);
		initView();
		initData();
		initListener();
	}

	/**
	 * <p>Title: initView</p>
	 * <p>Description: 初始化控件</p>
	 */
	private void initView() {
		mIvPayAavator 			  = (ImageView) findViewById(R.id.iv_pay_avator);
		mTvUserName   			  = (TextView)  findViewById(R.id.tv_user_name);
		mTvPayPurchaseType		  = (TextView)  findViewById(R.id.tv_pay_purchase_type);
		mTvPayPurchaseMoney		  = (TextView)  findViewById(R.id.tv_pay_purchase_money);
		mIvPayAlipayQrcode		  = (ImageView) findViewById(R.id.iv_pay_alipay_qrcode);
		mIvPayWechatQrcode		  = (ImageView) findViewById(R.id.iv_pay_wechat_qrcode);
		mIvPayAlipayQrcodeLoading = (RotatedImage) findViewById(R.id.iv_pay_alipay_qrcode_loading);
		mIvPayWechatQrcodeLoading = (RotatedImage) findViewById(R.id.iv_pay_wechat_qrcode_loading);
		mTvPayAlipayQrcodeError   = (TextView)  findViewById(R.id.tv_pay_alipay_qrcode_error);
		mTvPayWechatQrcodeError   = (TextView)  findViewById(R.id.tv_pay_wechat_qrcode_error);
		mTvQrcodeRefresh		  = (TextView)  findViewById(R.id.tv_qrcode_refresh);
	}
	
	/**
	 * <p>Title: initData</p>
	 * <p>Description: 初始化数据</p>
	 */
	private void initData() {
		// The helper must be set before updateUI and getPayQrcode, because both return early when
		// it is null. initIntent also runs before updateUI so the type and price texts have
		// values.
		mLoginHelper = LoginHelper.getInstance();
		initIntent();
		updateUI();
		getPayQrcode();
	}

	/**
	 * <p>Title: initListener</p>
	 * <p>Description: 初始化监听事件</p>
	 */
	private void initListener() {
		mTvQrcodeRefresh.setOnKeyListener(this);
	}
	
	/**
	 * <p>Title: initIntent</p>
	 * <p>Description: 初始化启动参数</p>
	 */
	private void initIntent() {
		// Each extra overwrites its "" default, so a missing extra leaves the field null.
		Intent mGetIntent = getIntent();
		if (null!=mGetIntent) {
			mProductId  = mGetIntent.getStringExtra("product_id");
			mPayTypeStr = mGetIntent.getStringExtra("product_package_name");
			mPayMoneyStr= mGetIntent.getStringExtra("price");
		}
	}
	
	/**
	 * <p>Title: updateUI</p>
	 * <p>Description: 刷新显示界面</p>
	 */
	private void updateUI() {
		// If any of these views or the login helper is missing, nothing is shown and the spinners
		// are not started.
		if (null==mIvPayAavator || null==mTvUserName || null==mTvPayPurchaseType
				|| null==mTvPayPurchaseMoney || null==mLoginHelper 
				|| null == mIvPayAlipayQrcodeLoading || null == mIvPayWechatQrcodeLoading 
				|| null == mTvPayAlipayQrcodeError || null == mTvPayWechatQrcodeError) {
			return;
		}
		
		String mAvatorUrl = "";

		// Users who are logged out, or who have no logo, get an empty URL passed to ImageLoader.
		if (mLoginHelper.isLogin()) {
			if (mLoginHelper.getLoginUserInfo().logo != null) {
				mAvatorUrl = mLoginHelper.getLoginUserInfo().logo.big;
			}
		}
		ImageLoader.getInstance().displayImage(mAvatorUrl, mIvPayAavator,
				RendaLorApplication.getInstance().getAvatorOption());

		if (!TextUtils.isEmpty(mLoginHelper.getLoginUserInfo().nickName)) {
			mTvUserName.setText(mLoginHelper.getLoginUserInfo().nickName);
		} else {
			mTvUserName.setText("");
		}
		
		mTvPayPurchaseType.setText(" "+mPayTypeStr);

		// The price is truncated toward zero to a whole number, so "99.9" shows " 99" plus the
		// unit text. If parsing throws, for null or non-numeric text, the raw string is shown
		// instead.
		try {
			mTvPayPurchaseMoney.setText(" "+(int)Float.parseFloat(mPayMoneyStr)+getString(R.string.tv_pay_purchase_money_unit_text));
		} catch (Exception e) {
			e.printStackTrace();
			mTvPayPurchaseMoney.setText(" "+mPayMoneyStr+getString(R.string.tv_pay_purchase_money_unit_text));
		}
		// Puts both QR areas into their loading state before getPayQrcode sends its request.
		dealRequestSuccess();
	}
	
	/**
	 * <p>Title: getPayQrcode</p>
	 * <p>Description: 读取支付二维码</p>
	 */
	private void getPayQrcode() {
		// Without a session id no request is sent, and the spinners started by updateUI keep
		// running.
		if (null==mLoginHelper || null==mLoginHelper.getLoginUserInfo() 
				|| TextUtils.isEmpty(mLoginHelper.getLoginUserInfo().sid)) {
			return;
		}
		
		YogaCreatePaymentTask mYogaCreatePaymentTask = new YogaCreatePaymentTask(new ProjJSONNetTaskListener() {
			
			@Override
			public void onConnectionError(ProjProtocolTask prototask, Exception e) {
				dealRequestFailed();
			}
			
			@Override
			public void onConnectionRecieveData(ProjProtocolTask prototask,
					String json, long serverTime) {
				try {
					// An empty reply falls through without calling dealRequestFailed, so the
					// spinners stay visible.
					if (!TextUtils.isEmpty(json)) {
						JSONObject mJSONObject = new JSONObject(json);
						if ( null != mJSONObject) {
							// Only status 1 with a result object counts as success. Any other
							// status, a missing result or a parse exception shows the error
							// labels.
							if (mJSONObject.optInt("status") == 1) {
								JSONObject mResultJSONObject = mJSONObject.optJSONObject("result");
								if (null!=mResultJSONObject) {
									final String mPayAlipayQrUrl = mResultJSONObject.optString("alipay");
									final String mPayWxQrUrl     = mResultJSONObject.optString("wx");
									// This local shadows the field of the same name;
									// createFinalQrcode copies it into the field.
									final String mOrderId  		 = mResultJSONObject.optString("order_id");
									// Building the QR bitmaps reads the view sizes and sets images
									// on views, so that work is moved to the UI thread.
									runOnUiThread(new Runnable() {
	
										@Override
										public void run() {
											createFinalQrcode(mPayAlipayQrUrl, mPayWxQrUrl,mOrderId);
										}
	
									});
								} else {
									dealRequestFailed();
								}
							} else {
								dealRequestFailed();
							}
						}else{
							dealRequestFailed();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dealRequestFailed();
				}
			}
		}, mLoginHelper.getLoginUserInfo().sid, mProductId);
		
		ProjTaskHandler.getInstance().addTask(mYogaCreatePaymentTask);	
	}
	
	/**
	 * 数据加载成功时处理加载动画
	 */
	private void dealRequestSuccess() {
		// Replaces any earlier QR image with the background color and restarts both spinners. It
		// is used on first display and on each refresh.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if ( null != mIvPayAlipayQrcodeLoading && null != mIvPayWechatQrcodeLoading 
						&& null != mTvPayAlipayQrcodeError && null != mTvPayWechatQrcodeError
						&& null != mIvPayAlipayQrcode && null != mIvPayWechatQrcode) {
					mIvPayAlipayQrcode.setImageResource(R.color.tv_qrcode_background_color);
					mIvPayWechatQrcode.setImageResource(R.color.tv_qrcode_background_color);
					mIvPayAlipayQrcodeLoading.setVisibility(View.VISIBLE);
					mIvPayWechatQrcodeLoading.setVisibility(View.VISIBLE);
					mIvPayAlipayQrcodeLoading.startSlow();
					mIvPayWechatQrcodeLoading.startSlow();
					mTvPayAlipayQrcodeError.setVisibility(View.GONE);
					mTvPayWechatQrcodeError.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * <p>Title: dealRequestFailed</p>
	 * <p>Description: 数据加载失败处理加载动画</p>
	 */
	private void dealRequestFailed() {
		// Goes through runOnUiThread because the network listener calls it.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if ( null != mIvPayAlipayQrcodeLoading && null != mIvPayWechatQrcodeLoading 
						&& null != mTvPayAlipayQrcodeError && null != mTvPayWechatQrcodeError) {
					mIvPayAlipayQrcodeLoading.setVisibility(View.GONE);
					mIvPayAlipayQrcodeLoading.stop();
					mIvPayWechatQrcodeLoading.setVisibility(View.GONE);
					mIvPayWechatQrcodeLoading.stop();
					mTvPayAlipayQrcodeError.setVisibility(View.VISIBLE);
					mTvPayWechatQrcodeError.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * <p>Title: createFinalQrcode</p>
	 * <p>Description: 生成支付二维码</p>
	 * @param mPayAlipayQrUrl
	 * @param mPayWxQrUrl
	 * @param mOrderId
	 */
	private void createFinalQrcode(String mPayAlipayQrUrl, String mPayWxQrUrl,String mOrderId) {
		// An empty URL or order id returns without stopping the spinners or scheduling polling.
		// mHandler is null after onDestroy, so a reply that arrives after the screen closes does
		// nothing here.
		if (TextUtils.isEmpty(mPayAlipayQrUrl) || TextUtils.isEmpty(mPayWxQrUrl) || TextUtils.isEmpty(mOrderId)
				|| null==mIvPayAlipayQrcode || null==mIvPayWechatQrcode || null == mHandler || null == mIvPayAlipayQrcodeLoading 
				|| null == mIvPayWechatQrcodeLoading || null == mTvPayAlipayQrcodeError || null == mTvPayWechatQrcodeError) {
			return;
		}
		// The bitmap is sized to the view's current width and height. A null bitmap leaves that
		// code's spinner running, while the other code can still succeed.
		Bitmap mPayAlipayQrcodeBitmap = CommonUtil.createQRImage(mPayAlipayQrUrl, mIvPayAlipayQrcode.getWidth(), mIvPayAlipayQrcode.getHeight());
		if ( null != mPayAlipayQrcodeBitmap ) {
			mIvPayAlipayQrcode.setImageBitmap(mPayAlipayQrcodeBitmap);
			mIvPayAlipayQrcodeLoading.setVisibility(View.GONE);
			mIvPayAlipayQrcodeLoading.stop();
			mTvPayAlipayQrcodeError.setVisibility(View.GONE);
		}
		Bitmap mPayWechatQrcodeBitmap = CommonUtil.createQRImage(mPayWxQrUrl, mIvPayWechatQrcode.getWidth(), mIvPayWechatQrcode.getHeight());
		if ( null != mPayWechatQrcodeBitmap ) {
			mIvPayWechatQrcode.setImageBitmap(mPayWechatQrcodeBitmap);
			mIvPayWechatQrcodeLoading.setVisibility(View.GONE);
			mIvPayWechatQrcodeLoading.stop();
			mTvPayWechatQrcodeError.setVisibility(View.GONE);
		}
		
		// Stored in the field because the polling runnable reads mOrderId, not this parameter.
		this.mOrderId = mOrderId;
		
		// The first status check comes 5 seconds after the codes are shown.
		mHandler.postDelayed(mGetPayStatusRunnable, 5000);
	}
	
	/**
	 * 查询订单状态
	 */
	private Runnable mGetPayStatusRunnable = new Runnable() {

		@Override
		public void run() {
			// Polling stops quietly if onDestroy has cleared the handler, or if there is no order
			// id or session id.
			if (mHandler != null && null != mGetPayStatusRunnable && !TextUtils.isEmpty(mOrderId) 
					&& null != mLoginHelper && null != mLoginHelper.getLoginUserInfo() 
					&& !TextUtils.isEmpty(mLoginHelper.getLoginUserInfo().sid)) {
				YogaGetPayStatusTask mYogaGetPayStatusTask = new YogaGetPayStatusTask(new ProjJSONNetTaskListener() {
					
					// Connection errors are ignored; the next scheduled poll simply tries again.
					@Override
					public void onConnectionError(ProjProtocolTask prototask,
							Exception e) {
					}
					
					@Override
					public void onConnectionRecieveData(ProjProtocolTask prototask,
							String json, long serverTime) {
						try {
							if (!TextUtils.isEmpty(json)) {
								JSONObject mJSONObject = new JSONObject(json);
								if ( null != mJSONObject) {
									if (mJSONObject.optInt("status") == 1) {
										JSONObject mResultJSONObject = mJSONObject.optJSONObject("result");
										if (null!=mResultJSONObject) {
											String mFinalStatus = mResultJSONObject.optString("status");
											// Only a result status equal to the string "1" counts
											// as paid. Any other value waits for the next poll.
											if (!TextUtils.isEmpty(mFinalStatus) && mFinalStatus.equals("1")) {
												runOnUiThread(new Runnable() {
	
													@Override
													public void run() {
														dealResetLogin();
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
				},mLoginHelper.getLoginUserInfo().sid,mOrderId);
				
				ProjTaskHandler.getInstance().addTask(mYogaGetPayStatusTask);		
				
				// Each run adds 5000 ms. With the 180000 ms limit, the 36th run brings the total
				// to 180000 and is the last, about 3 minutes after the first.
				mTotalTime = mTotalTime + 5000;
				
				if (mTotalTime >= PRELOAD_LOOP_TIME) {
					// Not posting again is what ends the loop; removeCallbacks also drops any
					// other pending copy of this runnable.
					mHandler.removeCallbacks(mGetPayStatusRunnable);
				} else {
					mHandler.postDelayed(this, 5000);
				}
			}
		}
	};
	
	/**
	 * The polling limit in milliseconds: 1000 * 60 * 3 = 180000, which is three minutes.
	 */
	private static final int PRELOAD_LOOP_TIME = 1000 * 60 * 3;
	/**
	 * Milliseconds of polling so far. The refresh key resets it to 0.
	 */
	private int mTotalTime 					   = 0;
	
	/**
	 * <p>Title: dealResetLogin</p>
	 * <p>Description: 处理重新登录事务</p>
	 */
	private void dealResetLogin() {
		if (null!=mLoginHelper) {
			// A paid order refreshes the current account from the network. Only when that succeeds
			// does the screen return result code 11 and close. A failure leaves the screen open
			// while scheduled polls continue until the limit.
			mLoginHelper.reloadFromNetforCurrentAccount(new LoginHelper.LoginCallBack() {
				
				@Override
				public void onLoginSuccess(User mUsert) {
					setResult(11);
					finish();
				}
				
				@Override
				public void onLoginFaile(int errorcode, String error_desc) {
				}

			}, "2");
		}
	}
	
	/**  
	 * <p>Title: onDestroy</p>  
	 * @see android.app.Activity#onDestroy()  
	 */  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (null!=mHandler) {
				// Removing all callbacks cancels a pending poll. Nulling the field makes late
				// network replies skip both createFinalQrcode and the runnable's work.
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**  
	 * <p>Title: onKey</p>  
	 * @param mView
	 * @param keyCode
	 * @param event
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)  
	 */  
	@Override
	public boolean onKey(View mView, int keyCode, KeyEvent event) {
		boolean retvalue = false;
		switch (mView.getId()) {
		case R.id.tv_qrcode_refresh:
			// Only the key-down of center or Enter acts, so one press triggers one refresh rather
			// than two.
			if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				
				// Resets the 3-minute budget and cancels the pending poll before a new payment is
				// created, so the loop restarts from zero once the new codes arrive.
				mTotalTime = 0;
				if (null!=mHandler && null!=mGetPayStatusRunnable) {
					mHandler.removeCallbacks(mGetPayStatusRunnable);
				}
				
				dealRequestSuccess();
				getPayQrcode();

				// Returning true consumes the key event. Other keys and views return false, so
				// default handling goes on.
				retvalue = true;
			}
			break;
		}
		return retvalue;
	}
}
