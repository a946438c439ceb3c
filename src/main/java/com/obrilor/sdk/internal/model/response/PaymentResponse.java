package com.obrilor.sdk.internal.model.response;

/**
 * The service's payment settings.
 */
public class PaymentResponse {
    private String config;

    public String getConfig() {
        return config;
    }
}
