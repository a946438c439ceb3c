/*
 * Carries the uid, account name, token and nickname. With no constructor or setters here, each
 * field stays null unless filled from outside, and the getters return it unchanged.
 */
package com.obrilor.sdk.internal.model.response;

/**
 * The service's answer to a login or registration.
 */
public class LoginResponse {
    private String uid;
    private String accountName;
    private String token;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }
}
