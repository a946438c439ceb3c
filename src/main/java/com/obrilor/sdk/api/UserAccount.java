package com.obrilor.sdk.api;

/**
 * An account known to the SDK on this device. Type 0 is the device's visitor account, 1 to 4 signed-in accounts.
 */
public class UserAccount {
    private final String accountName;
    private final int type;

    public UserAccount(String accountName, int type) {
        this.accountName = accountName;
        this.type = type;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getType() {
        return type;
    }
}
