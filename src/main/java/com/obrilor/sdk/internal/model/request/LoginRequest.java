package com.obrilor.sdk.internal.model.request;

/**
 * A login: type 1 with the device id as account, 2 with an account name and password, 3 with a phone number and
 * verification code.
 */
public class LoginRequest {
    private final int type;
    private final String account;
    private final String password;
    private final String verifyCode;

    public LoginRequest(int type, String account, String password, String verifyCode) {
        this.type = type;
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }
}
