// Stand-in for the SDK's store of signed-in accounts, which lives with its sign-in service (see SessionManager):
// this device has none.
package com.obrilor.sdk.internal;

import android.content.Context;

import com.obrilor.sdk.api.UserAccount;
import com.obrilor.sdk.internal.model.request.LoginRequest;

import java.util.Collections;
import java.util.List;

public enum AccountStore {
    INSTANCE;

    /** The token the service gave this device; null, none was given. */
    public String getDeviceToken(Context context) {
        return null;
    }

    public List<UserAccount> getAllAccounts(Context context) {
        return Collections.emptyList();
    }

    /** The account that payments go to; null while there is none. */
    public UserAccount getDefaultAccount(Context context) {
        return null;
    }

    /** The account that signed in last; null while there is none. */
    public UserAccount getLastAccount(Context context) {
        return null;
    }

    /**
     * A login with the account's own type and name.
     */
    public LoginRequest createLoginRequest(Context context, UserAccount account) {
        return new LoginRequest(account.getType(), account.getAccountName(), null, null);
    }
}
