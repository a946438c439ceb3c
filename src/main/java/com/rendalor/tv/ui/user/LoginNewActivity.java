/*
 * Shows a TV login screen with three tabs: a WeChat QR code, an app QR code and
 * phone-plus-password. Moving focus onto a tab switches the view. On creation it builds a
 * presenter and asks it for both QR codes at once. The presenter answers through onQrCodeReceived,
 * which stores a URL or payload and a status code per tab. refreshQrCode then draws whichever tab
 * isWechatMode selects, and applyStatus maps the status codes onto the loading spinner, scan-line
 * animation and failure panel. The password tab checks input locally before handing it to the
 * presenter, whose success callback closes the activity with RESULT_OK.
 */
package com.rendalor.tv.ui.user;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.rendalor.image.ImageCallbacks;
import com.rendalor.image.ImageRequest;
import com.rendalor.tv.R;
import com.rendalor.tv.util.CommonUtils;
import com.rendalor.tv.util.QrCodeUtils;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.User;
import com.rendalor.tv.ui.BaseView;
import com.rendalor.tv.widget.EditTextWatcher;
import com.rendalor.ui.widget.AttributeImageView;
import com.rendalor.ui.widget.AttributeLinearLayout;
import com.rendalor.ui.widget.AttributeTextView;

import java.util.ArrayList;
import java.util.List;

public class LoginNewActivity extends BaseActivity implements View.OnFocusChangeListener, BaseView, LoginContract.LoginListener, LoginContract.LoginView {

	public static Intent getStartIntent(Context context) {
		return new Intent(context, LoginNewActivity.class);
	}
	
	private LoginContract.Presenter presenter;
	private ConstraintLayout wechatLayout;
	/**
	 * Focusing the phone tab leaves this flag unchanged, so it always names the last QR tab
	 * focused. The fail icon, switchLoginType and the load callbacks rely on that.
	 */
	private boolean isWechatMode = true;
	private ConstraintLayout qrCodeLayout;
	private ConstraintLayout phoneLayout;
	private AttributeLinearLayout phoneNumberLayout;
	/**
	 * List order fixes the indices used by updateTabSelection: 0 is WeChat, 1 is the app QR code,
	 * 2 is phone.
	 */
	private List<ConstraintLayout> tabLayouts = new ArrayList<>();
	private AttributeLinearLayout passwordLayout;
	private AttributeTextView loginButton;
	private AttributeTextView agreementText;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private Group phoneGroup;
	private Group qrGroup;
	private AttributeImageView qrImage;
	private TextView recommendText;
	private TextView loginTipsText;
	private ImageView scanLine;
	private ImageView passwordIcon;
	private ImageView phoneIcon;
	private LinearLayout failLayout;
	private ImageView qrLogo;
	private ImageView failIcon;
	private ImageView loadingIcon;
	private LinearLayout loadingLayout;
	private AnimatorSet scanAnimator;
	private ObjectAnimator loadingAnimator;
	private String qrUrl;
	/**
	 * Both statuses use the codes read by applyStatus: 0 waiting for the presenter, 1 ready, 2
	 * failed, 3 WeChat URL known but image not loaded yet. Starting at 0 keeps each QR tab on the
	 * spinner until its code arrives.
	 */
	private int wechatStatus = 0;
	private int appStatus = 0;
	private String qrString;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		View decorView = getWindow().getDecorView();
		wechatLayout = decorView.findViewById(R.id.cl_wechat);
		qrCodeLayout = decorView.findViewById(R.id.cl_app_qrcode);
		phoneLayout = decorView.findViewById(R.id.cl_phone_number);
		phoneNumberLayout = decorView.findViewById(R.id.ll_phone_number);
		passwordLayout = decorView.findViewById(R.id.ll_password);
		loginButton = decorView.findViewById(R.id.ll_login);
		phoneEdit = decorView.findViewById(R.id.edt_phone);
		passwordEdit = decorView.findViewById(R.id.edt_password);
		phoneGroup = decorView.findViewById(R.id.gp_phone);
		qrGroup = decorView.findViewById(R.id.gp_qr);
		qrImage = decorView.findViewById(R.id.iv_qr_code);
		qrLogo = decorView.findViewById(R.id.iv_qr_logo);
		recommendText = decorView.findViewById(R.id.tv_recommend);
		loginTipsText = decorView.findViewById(R.id.tv_login_tips);
		scanLine = decorView.findViewById(R.id.iv_scan_line);
		passwordIcon = decorView.findViewById(R.id.iv_password);
		phoneIcon = decorView.findViewById(R.id.iv_phone_account);
		failLayout = decorView.findViewById(R.id.ll_fail);
		failIcon = decorView.findViewById(R.id.iv_fail);
		loadingIcon = decorView.findViewById(R.id.iv_loading);
		loadingLayout = decorView.findViewById(R.id.ll_loading);
		agreementText = decorView.findViewById(R.id.tv_login_agreement);
		initView();
	}

	private void initView() {
		// The activity fills all three roles the presenter constructor takes, and the presenter
		// reports back through the LoginView and QR callbacks below.
		this.presenter = new LoginPresenterImpl(this, this, this);
		phoneEdit.addTextChangedListener(new EditTextWatcher(phoneEdit));
		wechatLayout.setOnFocusChangeListener(this);
		qrCodeLayout.setOnFocusChangeListener(this);
		phoneLayout.setOnFocusChangeListener(this);
		loginButton.setOnFocusChangeListener(this);
		agreementText.setOnFocusChangeListener(this);
		phoneEdit.setOnFocusChangeListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		failIcon.setOnFocusChangeListener(this);
		// Both codes are requested up front, and their answers may arrive in either order.
		// onQrCodeReceived tells them apart by qr_type and only redraws if the matching tab is
		// showing.
		presenter.loadAppQrCode();
		presenter.loadWechatQrCode();
		tabLayouts.add(wechatLayout);
		tabLayouts.add(qrCodeLayout);
		tabLayouts.add(phoneLayout);
		loginButton.setOnClickListener(this::onLoginClick);
		failIcon.setOnClickListener(this::switchLoginType);
		agreementText.setOnClickListener(this::openAgreement);

		// The scan line slides from its current offset down to dp_700 and jumps back on each
		// repeat. The set's 3500 ms duration overrides the child animator's own.
		ObjectAnimator scanAnim = ObjectAnimator.ofFloat(scanLine, "translationY", scanLine.getTranslationY(), getResources().getDimension(R.dimen.dp_700));
		scanAnim.setRepeatCount(ObjectAnimator.INFINITE);
		scanAnimator = new AnimatorSet();
		scanAnimator.playTogether(scanAnim);
		scanAnimator.setDuration(3500);

		loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0F, 360F);
		loadingAnimator.setDuration(2000);
		loadingAnimator.setInterpolator(new LinearInterpolator());//匀速
		loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);//重新从头执行
		// Both statuses start at 0, so the spinner runs from the first frame.
		setLoadingVisible(true);
	}

	private void onLoginClick(View v) {
		// Spaces are removed before the checks, so "123 4567 8901" counts as 11 characters. Only
		// the length is checked, not whether the characters are digits.
		String phoneText = phoneEdit.getText().toString().replace(" ", "");
		String passwordText = passwordEdit.getText().toString().replace(" ", "");
		boolean phoneEmpty = false;
		if (phoneText.length() == 0) {
			showToast("请输入手机号");
			phoneEmpty = true;
		} else if (phoneText.length() != 11) {
			showToast("请输入正确的手机号");
			phoneEmpty = true;
		}
		// Checks run in order and stop at the first failure, so at most one toast appears and the
		// password is not checked while the phone number is invalid.
		if (phoneEmpty) {
			return;
		}
		boolean passwordEmpty = false;
		if (passwordText.length() == 0) {
			showToast("请输入密码");
			passwordEmpty = true;
		}
		if (passwordEmpty) {
			return;
		}
		// The soft keyboard is hidden before the request so it does not cover the screen while the
		// presenter works.
		InputMethodManager inputManager = (InputMethodManager) passwordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(passwordEdit.getApplicationWindowToken(), 0);
		}
		presenter.loginWithPassword(phoneText, passwordText);
	}

	/**
	 * Bound to the fail icon, this retries whichever QR tab was last active. It resets that tab's
	 * status to 0, asks the presenter again and moves focus back to the tab. The focus change
	 * calls refreshQrCode, which with status 0 only keeps the spinner showing.
	 */
	private void switchLoginType(View v) {
		if (isWechatMode) {
			wechatStatus = 0;
			presenter.loadWechatQrCode();
			wechatLayout.requestFocus();
			applyStatus(wechatStatus);
		} else {
			appStatus = 0;
			presenter.loadAppQrCode();
			qrCodeLayout.requestFocus();
			applyStatus(appStatus);
		}
	}

	private void openAgreement(View v) {
		startActivity(LoginAgreementActivity.createIntent(this));
	}

	private void setLoadingVisible(boolean visible) {
		if (visible) {
			// The isStarted guard keeps repeated calls from restarting the rotation at 0 degrees.
			if (loadingAnimator.isStarted()) {// Indeterminate Animation Already Started
				return;
			}
			loadingLayout.setVisibility(View.VISIBLE);
			loadingAnimator.start();
		} else {
			loadingLayout.setVisibility(View.GONE);
			loadingAnimator.cancel();
		}
	}

	private void setScanVisible(boolean visible) {
		if (visible) {
			// Same guard as the spinner: refreshQrCode and applyStatus may ask for the scan line
			// many times without restarting it.
			if (scanAnimator.isStarted()) {
				return;
			}
			scanAnimator.start();
			scanLine.setVisibility(View.VISIBLE);
		} else {
			scanAnimator.cancel();
			scanLine.setVisibility(View.GONE);
		}
	}

	private void setQrGroupVisible(boolean visible) {
		// The phone form and the QR views are always shown one at a time, never together.
		phoneGroup.setVisibility(visible ? View.GONE : View.VISIBLE);
		qrGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * For the WeChat tab with status 3, applyStatus shows the spinner and returns false, so the
	 * image is loaded. Success then sets status 1, hides the spinner and starts the scan line.
	 * Failure sets 2, which shows the fail panel if the tab is still active.
	 */
	private void refreshQrCode() {
		if (isWechatMode) {
			if (applyStatus(wechatStatus)) {
				loginTipsText.setText("");
				return;
			}
			ImageRequest.with(this)
					.load(qrUrl)
					.roundedCorners(Math.round(getResources().getDimension(R.dimen.dp_12)))
					.into(qrImage, new ImageCallbacks.LoadListener() {
						@Override
						public void onLoadFailed() {
							wechatStatus = 2;
							if (isWechatMode) {
								applyStatus(wechatStatus);
							}
						}

						@Override
						public void onLoadSuccess() {
							wechatStatus = 1;
							// If the user moved to the app tab while the WeChat image loaded, the
							// app tab is redrawn instead of showing the WeChat result.
							if (!isWechatMode) {
								refreshQrCode();
								return;
							}
							qrLogo.setImageResource(R.drawable.ic_wechat_logo);
							failLayout.setVisibility(View.GONE);
							setLoadingVisible(false);
							setScanVisible(true);
							wechatStatus = 1;
							loginTipsText.setText(getResources().getString(R.string.wechat_login_tips));
						}
					});
			// qrImage is shared with the app tab, which adds dp_14 padding, so the padding is
			// cleared for the remote image.
			qrImage.setPadding(0,0,0,0);
		} else {
			if (applyStatus(appStatus)) {
				loginTipsText.setText("");
				return;
			}
			int padding = getResources().getDimensionPixelOffset(R.dimen.dp_14);
			qrImage.setPadding(padding, padding, padding, padding);
			// The app code is drawn locally as a dp_310 square bitmap from qrString. applyStatus
			// has already shown the scan line, because appStatus can only be 1 here.
			Bitmap qrBitmap = QrCodeUtils.createQrCode(qrString, getResources().getDimensionPixelOffset(R.dimen.dp_310), getResources().getDimensionPixelOffset(R.dimen.dp_310));
			qrImage.setImageBitmap(qrBitmap);
			qrLogo.setImageResource(R.drawable.ic_app_logo);
			loginTipsText.setText(getResources().getString(R.string.app_login_tips));
		}
	}

	/**
	 * 状态 成功：直接显示；0-loading 1-scan 2-fail 3-refresh
	 */
	private boolean applyStatus(int status) {
		// A return of true means the caller must stop drawing: 0 (loading) and 2 (failed). Codes 1
		// and 3 return false so content is drawn. Any other value changes nothing and also returns
		// false.
		if (status == 0) {
			failLayout.setVisibility(View.GONE);
			setLoadingVisible(true);
			setScanVisible(false);
			return true;
		} else if (status == 1) {
			failLayout.setVisibility(View.GONE);
			setLoadingVisible(false);
			setScanVisible(true);
		} else if (status == 2) {
			failLayout.setVisibility(View.VISIBLE);
			setLoadingVisible(false);
			setScanVisible(false);
			return true;
		} else if (status == 3) {
			failLayout.setVisibility(View.GONE);
			setLoadingVisible(true);
			setScanVisible(false);
		}
		return false;
	}

	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public long getTimeout() {
		return 0;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Tab switching is driven only by focus: a D-pad move onto a tab redraws it, with no click
		// needed.
		if (hasFocus) {
			switch (v.getId()) {
				case R.id.cl_wechat:
					CommonUtils.focusIn(v, null);
					setQrGroupVisible(true);
					isWechatMode = true;
					updateTabSelection(0);
					refreshQrCode();
					break;
				case R.id.cl_app_qrcode:
					CommonUtils.focusIn(v, null);
					setQrGroupVisible(true);
					isWechatMode = false;
					updateTabSelection(1);
					refreshQrCode();
					break;
				case R.id.cl_phone_number:
					CommonUtils.focusIn(v, null);
					// The fail panel is hidden here because it sits over the QR area, which this
					// tab replaces.
					setQrGroupVisible(false);
					updateTabSelection(2);
					failLayout.setVisibility(View.GONE);
					break;
				case R.id.edt_phone:
					if (phoneNumberLayout != null && phoneLayout != null) {
						phoneNumberLayout.setBackgroundResource(R.drawable.shape_white10_strok_4);
						phoneLayout.setBackgroundResource(R.drawable.shape_selected_login_type_no_stroke);
						phoneIcon.setAlpha(1);
						phoneEdit.setAlpha(1);
					}
					focusAndShowKeyboard((EditText) v);
					break;
				case R.id.edt_password:
					if (passwordLayout != null && phoneLayout != null) {
						passwordLayout.setBackgroundResource(R.drawable.shape_white10_strok_4);
						phoneLayout.setBackgroundResource(R.drawable.shape_selected_login_type_no_stroke);
						passwordIcon.setAlpha(1);
						passwordEdit.setAlpha(1);
					}
					focusAndShowKeyboard((EditText) v);
					break;
				case R.id.tv_login_agreement:
					phoneLayout.setBackgroundResource(R.drawable.shape_white10_no_stroke);
					v.setBackgroundResource(R.drawable.shape_selected_login_type);
					CommonUtils.focusIn(v, null);
					break;
				case R.id.ll_login:
					phoneLayout.setBackgroundResource(R.drawable.shape_selected_login_type_no_stroke);
					v.setBackgroundResource(R.drawable.shape_selected_login_type);
					CommonUtils.focusIn(v, null);
					break;
				case R.id.iv_fail:
					// All four focus directions from the fail icon point back to the active QR
					// tab, so any D-pad press leaves to that tab.
					if (isWechatMode) {
						failIcon.setNextFocusLeftId(R.id.cl_wechat);
						failIcon.setNextFocusRightId(R.id.cl_wechat);
						failIcon.setNextFocusUpId(R.id.cl_wechat);
						failIcon.setNextFocusDownId(R.id.cl_wechat);
						wechatLayout.setBackgroundResource(R.drawable.shape_selected_login_type_no_stroke);
					} else {
						failIcon.setNextFocusLeftId(R.id.cl_app_qrcode);
						failIcon.setNextFocusRightId(R.id.cl_app_qrcode);
						failIcon.setNextFocusUpId(R.id.cl_app_qrcode);
						failIcon.setNextFocusDownId(R.id.cl_app_qrcode);
						qrCodeLayout.setBackgroundResource(R.drawable.shape_selected_login_type_no_stroke);
					}
					CommonUtils.focusIn(v, null);
					break;
			}
		} else {
			switch (v.getId()) {
				case R.id.cl_wechat:
				case R.id.cl_app_qrcode:
				case R.id.cl_phone_number:
				case R.id.iv_fail:
					CommonUtils.focusOut(v, null);
					break;
				case R.id.edt_phone:
					if (phoneNumberLayout != null) {
						phoneNumberLayout.setBackgroundResource(R.drawable.shape_white10_no_stroke);
						phoneIcon.setAlpha(0.5f);
						phoneEdit.setAlpha(0.5f);
					}
					break;
				case R.id.edt_password:
					if (phoneNumberLayout != null) {
						passwordLayout.setBackgroundResource(R.drawable.shape_white10_no_stroke);
						passwordIcon.setAlpha(0.5f);
						passwordEdit.setAlpha(0.5f);
					}
					break;
				case R.id.tv_login_agreement:
				case R.id.ll_login:
					v.setBackgroundResource(R.drawable.shape_white10_no_stroke);
					CommonUtils.focusOut(v, null);
					break;
			}
		}
	}

	@Override
	public void onLoginSuccess(User user) {
		showToast("登录成功");
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void closeView() {
		finish();
	}

	@Override
	public void onDestroy() {
		// Both animators repeat forever, so they are cancelled here to stop them running after the
		// activity is gone.
		scanAnimator.cancel();
		loadingAnimator.cancel();
		super.onDestroy();
	}

	@Override
	public void setPresenter(LoginContract.Presenter presenter) {
	}

	@Override
	public void onQrCodeReceived(QrCode qrCode) {
		// qr_type 2 carries a WeChat image URL: an empty URL means failed (2), otherwise pending
		// load (3). Any other type is an app payload built into qrString. It is marked ready (1)
		// at once because its bitmap is drawn locally, or failed (2) if qr_string is empty. The
		// view redraws only if the matching tab is active; otherwise the status waits until that
		// tab gains focus.
		if (qrCode.qr_type == 2) {
			qrUrl = qrCode.qr_url;
			if (TextUtils.isEmpty(qrUrl)) {
				wechatStatus = 2;
			} else {
				wechatStatus = 3;
			}
			if (isWechatMode) {
				refreshQrCode();
			}
		} else {
			qrString = "http://www.fitness-app.example?qr_string=" + qrCode.qr_string + "&qr_type=" + qrCode.qr_type;
			if (TextUtils.isEmpty(qrCode.qr_string)) {
				appStatus = 2;
			} else {
				appStatus = 1;
			}
			if (!isWechatMode) {
				refreshQrCode();
			}
		}
	}

	/**
	 * 聚焦并打开软键盘
	 */
	private void focusAndShowKeyboard(EditText input) {
		if (input == null) {
			return;
		}
		// Focus is requested before the input-method calls so the keyboard attaches to this field.
		input.requestFocus();
		//强制显示软键盘
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	private void updateTabSelection(int selectedIndex) {
		//设置选中的Tab样式，改变选中后的显示
		for (int i = 0; i < tabLayouts.size(); i++) {
			if (i == selectedIndex) {
				tabLayouts.get(i).setBackgroundResource(R.drawable.shape_selected_login_type);
			} else {
				tabLayouts.get(i).setBackgroundResource(R.drawable.shape_unselected_login_type);
			}
		}
		// The recommend label is raised after the tab backgrounds change so it stays drawn above
		// them.
		recommendText.bringToFront();
	}
}
