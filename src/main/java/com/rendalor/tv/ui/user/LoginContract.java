package com.rendalor.tv.ui.user;

import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.User;

/**
 * The older login and register screens and their presenter (LoginPresenterImpl).
 */
public interface LoginContract {

    interface Presenter {
        void loadWechatQrCode();

        void loadAppQrCode();

        void loginWithPassword(String phone, String password);
    }

    /**
     * Takes the QR codes the presenter loads.
     */
    interface LoginListener {
        void setPresenter(Presenter presenter);

        void onQrCodeReceived(QrCode qrCode);
    }

    /**
     * A login screen. It may host the current QrCodeFragment, which reports to its host as a
     * LoginInteractionListener: a QR-only host has no phone login or privacy step, and its code
     * is renewed by the presenter every two minutes, so those calls do nothing.
     */
    interface LoginView extends BaseView, LoginInteractionListener {
        void onLoginSuccess(User user);

        void closeView();

        @Override
        default void refreshQrCode(boolean isWeChat) {
        }

        @Override
        default void refreshLogin(String phone, String password) {
        }

        @Override
        default void phoneLogin(String phone, String password, String verCode) {
        }

        @Override
        default void showPrivacyPolicyDialog(boolean loginOnAgree) {
        }

        @Override
        default boolean isAgreePrivacyPolicy() {
            return true;
        }
    }
}
