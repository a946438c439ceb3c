/*
 * Told, with a code and message, when an order can't be placed.
 */
package com.obrilor.sdk.api.callback;

public interface IFunPayOrderCallback {
    void onPayOrderFailed(int code, String message);
}
