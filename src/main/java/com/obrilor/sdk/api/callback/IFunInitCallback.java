/*
 * Receives the outcome of SDK setup: a message, or a code and message.
 */
package com.obrilor.sdk.api.callback;

public interface IFunInitCallback {
    void onInitSuccess(String message);

    void onInitFailed(int code, String message);
}
