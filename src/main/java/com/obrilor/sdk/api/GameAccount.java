/*
 * Immutable holder of a login's uid, account name, token and nickname. Each getter returns the
 * constructor's value unchecked, so a null passes through.
 */
package com.obrilor.sdk.api;

/**
 * The account that a login hands to the app.
 */
public class GameAccount {
    private final String uid;
    private final String accountName;
    private final String token;
    private final String nickname;

    public GameAccount(String uid, String accountName, String token, String nickname) {
        this.uid = uid;
        this.accountName = accountName;
        this.token = token;
        this.nickname = nickname;
    }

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
