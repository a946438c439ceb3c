package com.obrilor.sdk.api.callback;

/**
 * Handed with an order to funPayOrder, for the outcome of the payment.
 */
public interface IFunPayResultCallback {
}
