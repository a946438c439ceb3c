package com.rendalor.tv.ui.user;

import com.rendalor.tv.basic.BasePresenter;
import com.rendalor.tv.basic.BaseView;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.User;

/**
 * Contract between the login screen and its presenter. The view receives results and the presenter
 * issues requests.
 */
public interface UserContract {

    interface LoginView extends BaseView{
        void shutDown();

        void acceptVerCode(String msg, String msg_identifier);

        void acceptLoginQrCode(QrCode qrCode);

        void acceptLogin(User u);

        void phoneLoginError(String msg);

        void acceptPrivacyPolicyLogin(User u);

        void acceptVipBanner(BannerForm bannerForm);
    }

    interface LoginPresenter extends BasePresenter {
        void timingShutDown(long time);

        void getVerCode(String phNum);

        /**
         * Each QR code type has a get method and a separate check method.
         */
        void getWechatLoginQrCode();

        void checkWechatLoginQrCode();

        void getAppLoginQrCode();

        void checkAppLoginQrCode();

        void phoneLogin(String phNum, String ver, String msg_identifier);

        void agreePrivacyPolicyLogin(User u);

        void getmeinfo();

        void getTvVipAds();

    }
}
