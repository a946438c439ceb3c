package com.rendalor.tv.ui.user;

import android.content.Context;

import com.rendalor.tv.lifecycle.LifecycleProvider;
import com.rendalor.tv.lifecycle.LifecycleTransformer;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.User;
import com.rendalor.tv.ui.dialog.LoadDialog;

/**
 * The older login screens' presenter. The requests are the current UserPresenter's, whose view
 * this presenter is: QR codes go on to the listener (or, for a QR fragment alone, to the
 * fragment), a stored login to the login view. The requests live as long as view does.
 */
public class LoginPresenterImpl implements LoginContract.Presenter, UserContract.LoginView {

    private final LoginContract.LoginView loginView;
    private final LifecycleProvider<?> view;
    private final LoginContract.LoginListener listener;
    private final UserPresenter userPresenter;

    public LoginPresenterImpl(LoginContract.LoginView loginView, LifecycleProvider<?> view, LoginContract.LoginListener listener) {
        this.loginView = loginView;
        this.view = view;
        this.listener = listener;
        this.userPresenter = new UserPresenter(this);
        if (listener != null) {
            listener.setPresenter(this);
        } else if (view instanceof QrCodeFragment) {
            // Registering is scanning the WeChat code, shown at once.
            userPresenter.getWechatLoginQrCode();
        }
    }

    @Override
    public void loadWechatQrCode() {
        userPresenter.getWechatLoginQrCode();
    }

    @Override
    public void loadAppQrCode() {
        userPresenter.getAppLoginQrCode();
    }

    @Override
    public void loginWithPassword(String phone, String password) {
        userPresenter.phoneLogin(phone, password, null);
    }

    @Override
    public void acceptLoginQrCode(QrCode qrCode) {
        if (listener != null) {
            listener.onQrCodeReceived(qrCode);
        } else if (view instanceof QrCodeFragment) {
            ((QrCodeFragment) view).showQrCode(qrCode.qr_url, true);
        }
    }

    /**
     * The user is stored (with its properties) as the current login screen does, then the login
     * view hears of it.
     */
    @Override
    public void acceptLogin(User user) {
        userPresenter.agreePrivacyPolicyLogin(user);
    }

    @Override
    public void acceptPrivacyPolicyLogin(User user) {
        loginView.onLoginSuccess(user);
    }

    @Override
    public void shutDown() {
        loginView.closeView();
    }

    @Override
    public <E> LifecycleTransformer<E> bindUntilEvent() {
        return view.bindToLifecycle();
    }

    @Override
    public Context getContext() {
        return loginView.getContext();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        loginView.setLoadingIndicator(active);
    }

    @Override
    public LoadDialog showLoadingDialog(int resid) {
        return loginView.showLoadingDialog(resid);
    }

    @Override
    public LoadDialog showLoadingDialog(String title) {
        return loginView.showLoadingDialog(title);
    }

    @Override
    public void showToast(String msg) {
        loginView.showToast(msg);
    }
}
