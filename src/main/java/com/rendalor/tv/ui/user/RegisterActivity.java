/*
 * Hosts a QrCodeFragment in fragment_container and finishes with RESULT_OK once the presenter
 * reports a successful login. On creation it reuses a fragment restored from saved state if
 * findFragment returns one, or creates a new one. It then connects a LoginPresenterImpl to this
 * activity and the fragment, and installs the fragment.
 */
package com.rendalor.tv.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.util.CommonUtils;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.User;

public class RegisterActivity extends BaseActivity implements LoginContract.LoginView {
	public static Intent getStartIntent(Context context) {
		return new Intent(context, RegisterActivity.class);
	}
	
	private FrameLayout container;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		container = getWindow().getDecorView().findViewById(R.id.fragment_container);
		
		QrCodeFragment qrCodeFragment = CommonUtils.findFragment(savedInstanceState, getSupportFragmentManager(), QrCodeFragment.class);
		if (qrCodeFragment == null) {
			qrCodeFragment = QrCodeFragment.newInstance(null, true);
		}
		new LoginPresenterImpl(this, qrCodeFragment, null);
		// commitAllowingStateLoss lets the replace go ahead even if the activity state has already
		// been saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, qrCodeFragment).commitAllowingStateLoss();
	}
	
	@Override
	public void onLoginSuccess(User user) {
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	@Override
	public void closeView() {
		finish();
	}
}
