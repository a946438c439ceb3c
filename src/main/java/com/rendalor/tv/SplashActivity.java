package com.rendalor.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.User;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.HomeActivity;
import com.rendalor.tv.ui.LaunchPrivacyPolicyActivity;
import com.rendalor.tv.ui.onboarding.OnBoardingActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.ui.user.UserViewModel;
import com.rendalor.tv.util.PersistencePreferencesUtil;

import butterknife.ButterKnife;

/**
 * The launcher. Shows the logo; until the privacy policy is agreed it opens
 * LaunchPrivacyPolicyActivity (which runs RendaLorApplication.init() on agreement, and ends the
 * app on refusal); then it runs the guest login of UserViewModel and, once a user is published,
 * opens login (forced login), onboarding or the home screen.
 */
public class SplashActivity extends BaseActivity {

    private static final int REQ_PRIVACY_POLICY = 1;

    public ImageView mIvLogo;

    private UserViewModel mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        mViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        mViewModel.getUser().observe(this, this::onUser);

        if (PersistencePreferencesUtil.getBoolean(PersistencePreferencesUtil.LAUNCH_PRIVACY_POLICY_AGREE)) {
            mViewModel.distinctLogin();
        } else {
            startActivityForResult(LaunchPrivacyPolicyActivity.createIntent(this), REQ_PRIVACY_POLICY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only agreement returns RESULT_OK; refusal closes every screen itself.
        if (requestCode == REQ_PRIVACY_POLICY && resultCode == Activity.RESULT_OK) {
            mViewModel.distinctLogin();
        }
    }

    private void onUser(User user) {
        if (mViewModel.isGotoLogin()) {
            startActivity(LoginActivity.createIntent(this));
        } else if (mViewModel.isGotoOb()) {
            // As the other onboarding redirects do: onboarding opens by itself only once.
            mViewModel.confirmOb();
            startActivity(OnBoardingActivity.Companion.createIntent(this, Source.ON_BOARDING));
        } else {
            startActivity(HomeActivity.createIntent(this));
        }
        finish();
    }
}
