package com.obrilor.sdk.api;

import java.io.Serializable;

/**
 * An order that the app asks the SDK to collect payment for, under one of its accounts.
 */
public class PayOrderData implements Serializable {
    private final String accountName;

    public PayOrderData(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }
}
