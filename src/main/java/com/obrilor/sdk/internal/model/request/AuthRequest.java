package com.obrilor.sdk.internal.model.request;

/**
 * A registration; all null registers this device as a visitor.
 */
public class AuthRequest {
    private final String account;
    private final String password;
    private final String verifyCode;

    public AuthRequest(String account, String password, String verifyCode) {
        this.account = account;
        this.password = password;
        this.verifyCode = verifyCode;
    }
}
