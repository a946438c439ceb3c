package com.obrilor.sdk.internal;

/**
 * The answer to one request of the SDK, on the main thread.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
