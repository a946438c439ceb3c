/*
 * Runs a TV login screen with three options (WeChat QR code, app QR code and phone number), each
 * swapping its own fragment into fragmentContainer when focused or clicked. UserPresenter is asked
 * for both QR codes at start, and its replies arrive in acceptLoginQrCode, which caches them and
 * pushes them to a visible QrCodeFragment. Phone input comes back through refreshLogin, which may
 * request a verification code that acceptVerCode shows. A successful login in acceptLogin still
 * waits for privacy consent, from the ticked checkbox or the dialog, before
 * acceptPrivacyPolicyLogin closes the screen with RESULT_OK.
 */
package com.rendalor.tv.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.basic.BaseFragment;
import com.rendalor.tv.databinding.ActivityLoginBinding;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.User;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.dialog.CommonDialog;
import com.rendalor.tv.ui.dialog.RetainDialog;
import com.rendalor.tv.ui.MiscClickRouter;
import com.rendalor.tv.ui.MixedClickRouter;
import com.rendalor.tv.ui.CheckoutClickRouter;
import com.rendalor.tv.ui.ActivityClickRouter;
import com.rendalor.tv.ui.NavigationClickRouter;
import com.rendalor.tv.ui.ViewClickDispatcher;
import com.rendalor.tv.ui.onboarding.OnBoardingActivity;
import com.rendalor.tv.util.ActivityStack;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UserUtil;

public class LoginActivity extends BaseActivity implements UserContract.LoginView,
        View.OnFocusChangeListener,
        LoginInteractionListener {
    private ActivityLoginBinding binding;
    private UserContract.LoginPresenter mPresenter;
    /**
     * Phone form state is kept here so that a newly built PhoneLoginFragment is prefilled;
     * refreshLogin and acceptVerCode update it.
     */
    private String mPhone;
    private String mPassword;
    private String mVerCode;
    /**
     * Set by acceptLogin and held until consent is given, then passed to agreePrivacyPolicyLogin,
     * either directly or from the dialog's positive button.
     */
    private User user;
    /**
     * Latest QR values; both are null until the presenter answers, and appQrCode is set back to
     * null whenever a reply has an empty qr_string.
     */
    private String weChatQrCode;
    private String appQrCode;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //PageView
        SensorsAnalytics.pageviewGeneral(PageID.LOGIN, null);
        // mPresenter must exist before the two QR requests below, and before any listener
        // callback, because several callbacks call it.
        mPresenter = new UserPresenter(this);
        binding.clWechat.setOnFocusChangeListener(this);
        binding.clAppQrcode.setOnFocusChangeListener(this);
        binding.clPhoneNumber.setOnFocusChangeListener(this);
        //获取二维码
        mPresenter.getAppLoginQrCode();
        mPresenter.getWechatLoginQrCode();

        // The tips block is shown only for a forced login; onBackPressed checks the same flag.
        binding.clTips.setVisibility(UserUtil.getInstance().isForceLogin() ? View.VISIBLE : View.GONE);
        binding.cbPrivacy.setOnClickListener(new CheckoutClickRouter(this,5));
        binding.tvText2.setOnClickListener(new MiscClickRouter(this,4));
        binding.tvText4.setOnClickListener(new NavigationClickRouter(this,7));
        binding.clWechat.setOnClickListener(new MixedClickRouter(this,6));
        binding.clAppQrcode.setOnClickListener(new ActivityClickRouter(this,7));
        binding.clPhoneNumber.setOnClickListener(new ViewClickDispatcher(this,9));
    }

    @Override
    public long dispatchKeyEventLimitTime() {
        return 0;
    }

    @Override
    public boolean dispatchKeyEventRepeatDisable() {
        return false;
    }

    // Entry points used by the click routers registered in onCreate.
    public static void dispatchPrivacyAgreementClick(LoginActivity activity, View v) {
        activity.openPrivacyAgreement(v);
    }

    public static void dispatchPhoneNumberClick(LoginActivity activity, View v) {
        activity.onPhoneNumberClick(v);
    }

    public static void dispatchPrivacyCheckboxClick(LoginActivity activity, View v) {
        activity.togglePrivacyCheckbox(v);
    }

    public static void dispatchUserAgreementClick(LoginActivity activity, View v) {
        activity.openUserAgreement(v);
    }

    public static void dispatchWechatClick(LoginActivity activity, View v) {
        activity.onWechatClick(v);
    }

    public static void dispatchAppQrCodeClick(LoginActivity activity, View v) {
        activity.onAppQrCodeClick(v);
    }

    public static void togglePrivacyCheckbox(LoginActivity activity, View v) {
        activity.togglePrivacyCheckbox(v);
    }

    public static void openPrivacyAgreement(LoginActivity activity, View v) {
        activity.openPrivacyAgreement(v);
    }

    public static void openUserAgreement(LoginActivity activity, View v) {
        activity.openUserAgreement(v);
    }

    public static void onWechatClick(LoginActivity activity, View v) {
        activity.onWechatClick(v);
    }

    public static void onAppQrCodeClick(LoginActivity activity, View v) {
        activity.onAppQrCodeClick(v);
    }

    public static void onPhoneNumberClick(LoginActivity activity, View v) {
        activity.onPhoneNumberClick(v);
    }

    /**
     * The selected state of cbPrivacy is the consent flag read by isAgreePrivacyPolicy; each click
     * flips it.
     */
    private void togglePrivacyCheckbox(View v) {
        binding.cbPrivacy.setSelected(!binding.cbPrivacy.isSelected());
    }

    /**
     * Passing true opens the agreement screen with the privacy tab focused; passing false starts
     * on the user agreement.
     */
    private void openPrivacyAgreement(View v) {
        startActivity(LoginAgreementActivity.createIntent(getContext(), true));
    }

    private void openUserAgreement(View v) {
        startActivity(LoginAgreementActivity.createIntent(getContext(), false));
    }

    /**
     * Clicks reuse the focus-gain path, so the fragment swap also happens when the view already
     * had focus.
     */
    private void onWechatClick(View v) {
        onFocusChange(v, true);
    }

    private void onAppQrCodeClick(View v) {
        onFocusChange(v, true);
    }

    private void onPhoneNumberClick(View v) {
        onFocusChange(v, true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus enlarges the option and replaces the container content with its fragment;
        // losing focus only narrows it.
        if (hasFocus) {
            UiUtils.enlarge(v, null, false);
            BaseFragment fragment;
            if (v == binding.clPhoneNumber) {
                // No replace is done when a PhoneLoginFragment is already shown, which keeps its
                // input. The QR branch has no such check, so each focus gain or click rebuilds
                // QrCodeFragment.
                if (getSupportFragmentManager().findFragmentById(binding.fragmentContainer.getId()) instanceof PhoneLoginFragment)
                    return;
                fragment = PhoneLoginFragment.newInstance(mPhone, mPassword, mVerCode);
            } else {
                boolean isWeChat = v == binding.clWechat;
                // Any view other than the phone option takes this branch, and only clWechat
                // selects the WeChat code. The cached code may still be null here;
                // acceptLoginQrCode updates the fragment once the reply arrives.
                fragment = QrCodeFragment.newInstance(isWeChat ? weChatQrCode : appQrCode, isWeChat);
            }
            // commitAllowingStateLoss lets the swap run even after the activity state has been
            // saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), fragment)
                    .commitAllowingStateLoss();
        } else {
            UiUtils.narrow(v);
        }
    }

    @Override
    public void shutDown() {
        finish();
    }

    @Override
    public boolean isAgreePrivacyPolicy() {
        return binding.cbPrivacy.isSelected();
    }

    @Override
    public void showPrivacyPolicyDialog(boolean loginOnAgree) {
        SensorsAnalytics.pageviewGeneral(PageID.LOGIN_PRIVACY_POLICY, null);
        new CommonDialog.Builder()
                .setMessage(getString(R.string.privacy_policy_login_dialog))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.privacy_policy_login), v -> {
                    SensorsAnalytics.clickGeneral(ClickID.LOGIN_PRIVACY_POLICY_DIALOG_BUTTON);
                    binding.cbPrivacy.setSelected(true);
                    if (loginOnAgree)
                        mPresenter.agreePrivacyPolicyLogin(user);
                })
                .create()
                .show(getSupportFragmentManager(), CommonDialog.class.getName());
    }

    @Override
    public void refreshQrCode(boolean weChat) {
        // Returns without requesting anything when mPresenter is not yet set.
        if (mPresenter == null) return;
        if (weChat)
            mPresenter.getWechatLoginQrCode();
        else
            mPresenter.getAppLoginQrCode();
    }

    @Override
    public void acceptLoginQrCode(QrCode qrCode) {
        // A qr_type of 2 stores qr_url as the WeChat code. Any other type builds the app code as a
        // login URL carrying qr_string and qr_type as query parameters.
        if (qrCode.qr_type == 2) {
            weChatQrCode = qrCode.qr_url;
        } else {
            appQrCode = TextUtils.isEmpty(qrCode.qr_string) ? null : "http://www.tv-login.example?qr_string=" + qrCode.qr_string + "&qr_type=" + qrCode.qr_type;
        }
        // Only a QrCodeFragment in the container is updated, and always with the code for its own
        // type. A reply for the other type therefore re-shows the unchanged cached code.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(binding.fragmentContainer.getId());
        if (!(fragment instanceof QrCodeFragment)) return;
        final QrCodeFragment qrCodeFragment = (QrCodeFragment) fragment;
        if (qrCodeFragment.isWechat()) {
            qrCodeFragment.showQrCode(weChatQrCode, true);
        } else {
            qrCodeFragment.showQrCode(appQrCode, false);
        }
    }

    @Override
    public void refreshLogin(String phone, String password) {
        // A verification code is requested only when the number differs from the previous mPhone
        // and is exactly 11 characters long. For example, typing the 11th digit sends one request,
        // and reporting the same number again sends none.
        if (!TextUtils.equals(mPhone, phone) && phone.length() == 11) {
            if (mPresenter == null) return;
            mPresenter.getVerCode(phone);
        }
        // mPhone is updated after the check, so that the comparison above uses the previous value.
        mPhone = phone;
        mPassword = password;
    }

    @Override
    public void acceptVerCode(String phone, String verCode) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(binding.fragmentContainer.getId());
        // When the phone fragment is not shown, the code is dropped and mVerCode stays unchanged.
        if (!(fragment instanceof PhoneLoginFragment)) return;
        final PhoneLoginFragment phoneLoginFragment = (PhoneLoginFragment) fragment;
        // A code for a number other than the current mPhone becomes null, discarding replies that
        // arrive after the number was edited.
        mVerCode = TextUtils.equals(mPhone, phone) ? verCode : null;
        phoneLoginFragment.showVerCode(mVerCode);
    }

    @Override
    public void phoneLogin(String phone, String password, String verCode) {
        // Stores the submitted phone and password first, which also requests a new code if the
        // number changed.
        refreshLogin(phone, password);
        if (mPresenter == null) return;
        mPresenter.phoneLogin(phone, password, verCode);
    }

    @Override
    public void acceptLogin(User data) {
        this.user = data;
        // Login finishes only after consent: a ticked checkbox goes straight on, otherwise the
        // dialog asks first and continues the login on agree.
        if (isAgreePrivacyPolicy()) {
            mPresenter.agreePrivacyPolicyLogin(user);
        } else {
            showPrivacyPolicyDialog(true);
        }
    }

    @Override
    public void acceptPrivacyPolicyLogin(User data) {
        // Home navigation is skipped when OnBoardingActivity is on the stack; in every case this
        // activity finishes with RESULT_OK.
        if (!ActivityStack.contains(OnBoardingActivity.class.getName())) {
            ActivityStack.conditionGotoHome(this);
        }
        showToast("登录成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void phoneLoginError(String error) {
        // The OK handler is empty, so the phone form stays as it is for another try.
        new CommonDialog.Builder()
                .setMessage(error)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), v -> {
                })
                .create()
                .show(getSupportFragmentManager(), CommonDialog.class.getName());
    }

    /**
     * Back closes the screen normally only when login is not forced; a forced login shows
     * RetainDialog instead.
     */
    @Override
    public void onBackPressed() {
        //此页面不可关闭
        if (UserUtil.getInstance().isForceLogin()) {
            // EXIT_LOGIN is passed through unchanged to RetainDialog.
            RetainDialog.Companion.newInstance(RetainDialog.EXIT_LOGIN).show(getSupportFragmentManager(), RetainDialog.class.getName());
        }else {
            super.onBackPressed();
        }
    }
}
