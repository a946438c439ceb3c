/*
 * Lets callers ask LoginActivity to refresh QR codes, report or submit phone login input, and
 * query or request privacy consent.
 */
package com.rendalor.tv.ui.user;

public interface LoginInteractionListener {
    void refreshQrCode(boolean isWeChat);

    void refreshLogin(String phone, String password);

    void phoneLogin(String phone, String password, String verCode);

    void showPrivacyPolicyDialog(boolean loginOnAgree);

    boolean isAgreePrivacyPolicy();
}
