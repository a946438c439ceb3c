// Stand-in for the SDK's session with its sign-in and payment service (SdkConfig.host), which can't be had here:
// every request fails, on the main thread, with CODE_SERVICE_UNAVAILABLE, the failure that FunSdkHelper hands
// straight to the app. No one is ever signed in.
package com.obrilor.sdk.internal.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrilor.sdk.internal.ResultCallback;
import com.obrilor.sdk.internal.SdkConfig;
import com.obrilor.sdk.internal.model.request.AuthRequest;
import com.obrilor.sdk.internal.model.request.LoginRequest;
import com.obrilor.sdk.internal.model.response.LoginResponse;
import com.obrilor.sdk.internal.model.response.PaymentResponse;

public class SessionManager {
    public static final int CODE_SERVICE_UNAVAILABLE = -1006;
    private static SessionManager sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String paymentConfig;

    public static synchronized SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void requestDeviceToken(ResultCallback<String> callback) {
        fail(callback);
    }

    public void requestPaymentConfig(ResultCallback<PaymentResponse> callback) {
        fail(callback);
    }

    public void setPaymentConfig(String config) {
        paymentConfig = config;
    }

    public void login(LoginRequest request, ResultCallback<LoginResponse> callback) {
        fail(callback);
    }

    public void register(AuthRequest request, ResultCallback<LoginResponse> callback) {
        fail(callback);
    }

    private void fail(final ResultCallback<?> callback) {
        if (callback != null) {
            handler.post(() -> callback.onFailure(CODE_SERVICE_UNAVAILABLE,
                    "服务不可用" + (SdkConfig.host.isEmpty() ? "" : ": " + SdkConfig.host)));
        }
    }
}
