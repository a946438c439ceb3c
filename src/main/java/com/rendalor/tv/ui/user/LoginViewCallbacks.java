/*
 * Static methods, each taking a UserContract.LoginView plus one callback's arguments and doing
 * nothing, so they act as no-op bodies for the login view's result, toast and shutdown callbacks.
 */
package com.rendalor.tv.ui.user;

import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.QrCode;
import com.rendalor.tv.model.User;

/**
 * No-op default implementations of {@link UserContract.LoginView} callbacks.
 */
public final class LoginViewCallbacks {

    public static void acceptLogin(UserContract.LoginView v, User user) {
    }

    public static void acceptLoginQrCode(UserContract.LoginView v, QrCode model) {
    }

    public static void acceptPrivacyPolicyLogin(UserContract.LoginView v, User user) {
    }

    /**
     * Both arguments are ignored, so a null verCode or phone is accepted.
     */
    public static void acceptVerCode(UserContract.LoginView v, String phone, String verCode) {
    }

    public static void acceptVipBanner(UserContract.LoginView v, BannerForm model) {
    }

    public static void showToast(UserContract.LoginView v, String msg) {
    }

    public static void shutDown(UserContract.LoginView v) {
    }
}
