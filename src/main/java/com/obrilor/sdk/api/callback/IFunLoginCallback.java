/*
 * Receives a login's outcome: the account, a failure, or a cancel.
 */
package com.obrilor.sdk.api.callback;

import com.obrilor.sdk.api.GameAccount;

public interface IFunLoginCallback {
    void onLoginSuccess(GameAccount account);

    void onLoginFailed(int code, String message);

    void onLoginCancel(int code);
}
