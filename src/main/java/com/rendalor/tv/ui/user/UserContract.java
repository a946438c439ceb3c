/*
 * Pairs the login screen's view callbacks with the presenter operations that drive it. Each view
 * method with a default forwards to the matching static method on LoginViewCallbacks, except
 * phoneLoginError, which has an empty body. The presenter covers the verification code, two QR
 * code flows that each have a get and a check operation, phone login, privacy-policy login, user
 * info and VIP ads.
 */
package com.rendalor.tv.ui.user;

import com.rendalor.tv.basic.BasePresenter;
import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.User;

public interface UserContract {

    /**
     * The callbacks that a view may not need do nothing by default (LoginViewCallbacks).
     */
    interface LoginView extends BaseView{
        default void shutDown() {
            LoginViewCallbacks.shutDown(this);
        }

        default void acceptVerCode(String phone, String verCode) {
            LoginViewCallbacks.acceptVerCode(this, phone, verCode);
        }

        default void acceptLoginQrCode(QrCode qrCode) {
            LoginViewCallbacks.acceptLoginQrCode(this, qrCode);
        }

        default void acceptLogin(User u) {
            LoginViewCallbacks.acceptLogin(this, u);
        }

        default void phoneLoginError(String msg) {
        }

        default void acceptPrivacyPolicyLogin(User u) {
            LoginViewCallbacks.acceptPrivacyPolicyLogin(this, u);
        }

        default void acceptVipBanner(BannerForm bannerForm) {
            LoginViewCallbacks.acceptVipBanner(this, bannerForm);
        }

        /**
         * Overrides the BaseView method so that login views also route toasts through
         * LoginViewCallbacks.
         */
        @Override
        default void showToast(String msg) {
            LoginViewCallbacks.showToast(this, msg);
        }
    }

    interface LoginPresenter extends BasePresenter {
        /**
         * The parameter is named as a delay in minutes.
         */
        void timingShutDown(long delayMinute);

        void getVerCode(String phone);

        void getWechatLoginQrCode();

        void checkWechatLoginQrCode();

        void getAppLoginQrCode();

        void checkAppLoginQrCode();

        void phoneLogin(String phone, String password, String verCode);

        void agreePrivacyPolicyLogin(User u);

        void getmeinfo();

        void getTvVipAds();

    }
}
