/*
 * Entry point that an app uses to start the SDK, sign users in and launch payment screens, kept as
 * a single lazily created instance. funInit must run first because it stores the application
 * context that every later call uses to read accounts, start screens and send broadcasts. The
 * login methods store the caller's callback in SdkController, then either open BaseActivity with
 * op "login" or call funLogin, which sends the request through SessionManager and reports start,
 * success and failure to LoginReporter. funPayOrder checks the order against the default account,
 * opens BaseActivity with op "pay" and hands the order to SdkController; funOnPayOrderCompleted
 * later closes that screen by broadcast and reports the outcome.
 */
package com.obrilor.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rendalor.plugin.droidassist.LogTransform;
import com.obrilor.sdk.stats.DeviceInfo;
import com.obrilor.sdk.stats.LoginReporter;
import com.obrilor.sdk.account.R;
import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunLoginCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.IFunPayResultCallback;
import com.obrilor.sdk.internal.AccountStore;
import com.obrilor.sdk.internal.ResultCallback;
import com.obrilor.sdk.internal.SdkConfig;
import com.obrilor.sdk.internal.SdkController;
import com.obrilor.sdk.internal.model.request.AuthRequest;
import com.obrilor.sdk.internal.model.request.LoginRequest;
import com.obrilor.sdk.internal.model.response.LoginResponse;
import com.obrilor.sdk.internal.model.response.PaymentResponse;
import com.obrilor.sdk.internal.session.SessionManager;
import com.obrilor.sdk.internal.ui.BaseActivity;
import com.obrilor.sdk.internal.ui.OptionDialog;

import java.util.List;

import tv.report.client.core.AppInfo;
import tv.report.client.core.tracker.StatsTracker;

public class FunSdkHelper {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FunSdkHelper sHelper;
    private Context mAppContext;
    private boolean mDebug = false;
    /**
     * Set through funIsHall; when true, a failed login does not open the login screen on its own.
     */
    private boolean mIsHall;

    private FunSdkHelper() {
    }

    /**
     * Sends the broadcast that BaseActivity's PayCompletedReceiver listens for. Setting the
     * package keeps delivery inside this app, which matches the not-exported receiver registered
     * on newer Android versions.
     */
    private void closePayOrderView(boolean result) {
        Intent intent = new Intent("com.obrilor.sdk.ACTION_PAY_COMPLETED");
        intent.setPackage(mAppContext.getPackageName());
        intent.putExtra("result", result);
        mAppContext.sendBroadcast(intent);
    }

    /**
     * Success is reported only after the payment config has been fetched and stored, so
     * onInitSuccess (always given null) means the SDK can take payment orders.
     */
    public void funInit(Context context, final IFunInitCallback callback) {
        mAppContext = context.getApplicationContext();
        SessionManager.getInstance().init(mAppContext);
        // The host override is read only if testDebug(true) was called before funInit; an empty or
        // missing stored value keeps the default SdkConfig.host.
        if (testIsDebug()) {
            String host = mAppContext.getSharedPreferences("sdk_config", Context.MODE_PRIVATE).getString("host", null);
            LogTransform.i("com.obrilor.sdk.api.FunSdkHelper.funInit(android.content.Context,com.obrilor.sdk.api.callback.IFunInitCallback)", "yinwei", "============host: " + host);
            if (!TextUtils.isEmpty(host)) {
                SdkConfig.host = host;
            }
        }

        // 获取设备信息
        DeviceInfo.init(mAppContext);
        // 收集应用信息
        AppInfo appInfo = AppInfo.getInstance();
        appInfo.packageName = mAppContext.getPackageName();
        appInfo.channel = "";
        appInfo.deviceId = DeviceInfo.getDeviceId();
        // 启动后台统计
        StatsTracker.getInstance().startReport(appInfo.deviceId);

        // Asks for a device token only when none is stored; the request passes no callback, so
        // init does not wait for it.
        if (TextUtils.isEmpty(AccountStore.INSTANCE.getDeviceToken(mAppContext))) {
            SessionManager.getInstance().requestDeviceToken(null);
        }

        SessionManager.getInstance().requestPaymentConfig(new ResultCallback<PaymentResponse>() {
            @Override public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onInitFailed(code, message);
                }
            }

            @Override public void onSuccess(PaymentResponse data) {
                SessionManager.getInstance().setPaymentConfig(data.getConfig());
                if (callback != null) {
                    callback.onInitSuccess(null);
                }
            }
        });
    }

    /**
     * A null request falls back to a type-1 request with no other fields. Request types map to
     * reporter codes: type 1 reports the device id with code 2, type 3 reports the account with
     * code 3, and type 2 reports the account with code 1. Other types are still sent but not
     * reported.
     */
    private void funLogin(LoginRequest requestTmp, final IFunLoginCallback callback) {
        LoginRequest request = requestTmp;
        if (request == null) {
            request = new LoginRequest(1, null, null, null);
        }
        if (request.getType() == 1) {
            LoginReporter.reportLoginStart(mAppContext, DeviceInfo.getDeviceId(), 2);
        } else if (request.getType() == 3) {
            LoginReporter.reportLoginStart(mAppContext, request.getAccount(), 3);
        } else if (request.getType() == 2) {
            LoginReporter.reportLoginStart(mAppContext, request.getAccount(), 1);
        }

        // A final copy, so the anonymous callback below can read the request.
        final LoginRequest requestTmp1 = request;

        SessionManager.getInstance().login(request, new ResultCallback<LoginResponse>() {
            @Override public void onFailure(int code, String message) {
                // Only code -1006 reaches the caller's onLoginFailed. Any other failure code never
                // calls the caller's callback; outside hall mode the login screen opens instead,
                // and in hall mode nothing further is shown.
                if (code == -1006) {
                    if (callback != null) {
                        callback.onLoginFailed(code, message);
                    }
                } else {
                    // 非大厅模式下登录失败时展示登录窗
                    if (!mIsHall) {
                        showLoginView(null);
                    }
                }

                if (requestTmp1.getType() == 1) {
                    LoginReporter.reportLoginFailed(mAppContext, DeviceInfo.getDeviceId(), 2, code);
                } else if (requestTmp1.getType() == 3) {
                    LoginReporter.reportLoginFailed(mAppContext, requestTmp1.getAccount(), 3, code);
                } else if (requestTmp1.getType() == 2) {
                    LoginReporter.reportLoginFailed(mAppContext, requestTmp1.getAccount(), 1, code);
                }
            }

            @Override public void onSuccess(LoginResponse data) {
                if (callback != null) {
                    callback.onLoginSuccess(new GameAccount(
                        data.getUid(),
                        data.getAccountName(),
                        data.getToken(),
                        data.getNickname()
                    ));
                }

                if (requestTmp1.getType() == 1) {
                    LoginReporter.reportLoginSuccess(mAppContext, DeviceInfo.getDeviceId(), 2);
                } else if (requestTmp1.getType() == 3) {
                    LoginReporter.reportLoginSuccess(mAppContext, requestTmp1.getAccount(), 3);
                } else if (requestTmp1.getType() == 2) {
                    LoginReporter.reportLoginSuccess(mAppContext, requestTmp1.getAccount(), 1);
                }
            }
        });
    }

    /**
     * The null check is not synchronized, so this relies on being called from a single thread.
     */
    public static FunSdkHelper getInstance() {
        if (sHelper == null) {
            sHelper = new FunSdkHelper();
        }
        return sHelper;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context and not from an Activity. A non-empty phone is passed on so LoginFragment can
     * prefill it.
     */
    private void showLoginView(String phone) {
        Intent intent = new Intent(mAppContext, BaseActivity.class);
        intent.putExtra("op", "login");
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone", phone);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppContext.startActivity(intent);
    }

    /**
     * PayOrderData goes into the Intent as an extra, and BaseActivity reads it back with
     * getSerializableExtra.
     */
    private void showPayOrderView(PayOrderData data) {
        Intent intent = new Intent(mAppContext, BaseActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("op", "pay");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mAppContext.startActivity(intent);
    }

    public List<UserAccount> funGetAllAccount() {
        return AccountStore.INSTANCE.getAllAccounts(mAppContext);
    }

    public UserAccount funGetDefAccount() {
        return AccountStore.INSTANCE.getDefaultAccount(mAppContext);
    }

    public void funIsHall(boolean isHall) {
        mIsHall = isHall;
    }

    /**
     * Reporting uses the current default account's name; nothing is reported when no default
     * account is stored.
     */
    public void funOnPayOrderCompleted(boolean result) {
        closePayOrderView(result);
        UserAccount account = funGetDefAccount();
        if (account == null) {
            return;
        }
        if (result) {
            LoginReporter.reportPaySuccess(mAppContext, account.getAccountName(), 10);
        } else {
            LoginReporter.reportPayFailed(mAppContext, account.getAccountName(), 10);
        }

    }

    /**
     * Same as the three-argument form with no pay-result callback.
     */
    public void funPayOrder(PayOrderData data, IFunPayOrderCallback callback) {
        funPayOrder(data, callback, null);
    }

    /**
     * Failure codes: -1005 for a null order or an order whose account name differs from the
     * default account, and -1008 when no default account is stored. For example, an order for "a"
     * while the default account is "b" gives -1005. TextUtils.equals treats two null names as
     * equal.
     */
    public void funPayOrder(PayOrderData data, IFunPayOrderCallback callback, IFunPayResultCallback payResultCallback) {
        if (data == null) {
            if (callback != null) {
                callback.onPayOrderFailed(-1005, null);
            }
            return;
        }

        UserAccount account = funGetDefAccount();
        if (account == null) {
            if (callback != null) {
                callback.onPayOrderFailed(-1008, null);
            }
            return;
        }

        if (TextUtils.equals(data.getAccountName(), account.getAccountName())) {
            showPayOrderView(data);
            SdkController.INSTANCE.setPayOrder(data, callback, payResultCallback);
        } else {
            if (callback != null) {
                callback.onPayOrderFailed(-1005, null);
            }
        }
    }

    /**
     * The caller's context is used for the dialog, not the stored application context. The primary
     * option opens the login screen, and the secondary option runs visitor login with the same
     * callback.
     */
    public void funShowLoginOptions(Context context, final IFunLoginCallback loginCallback) {
        SdkController.INSTANCE.setLoginCallback(loginCallback);
        OptionDialog dialog = new OptionDialog(context);
        dialog.setPrimaryOption(R.string.login_option_fun, new View.OnClickListener() {
            @Override public void onClick(View v) {
                showLoginView(null);
            }
        });
        dialog.setSecondaryOption(R.string.login_option_visitor, new View.OnClickListener() {
            @Override public void onClick(View v) {
                funVistorLogin(loginCallback);
            }
        });
        dialog.show();
    }

    /**
     * A null account hands off to the two-argument overload. When isAuto is false, the login
     * screen opens prefilled with the account name. The same happens when no request can be built
     * from the stored account.
     */
    public void funUserLogin(UserAccount userAccount, final IFunLoginCallback loginCallback, boolean isAuto) {
        SdkController.INSTANCE.setLoginCallback(loginCallback);
        boolean isShowDialog = !isAuto;
        if (userAccount == null) {
            funUserLogin(loginCallback, isAuto);
            return;
        }

        if (isShowDialog) {
            showLoginView(userAccount == null ? null : userAccount.getAccountName());
            return;
        }

        LoginRequest request = AccountStore.INSTANCE.createLoginRequest(mAppContext, userAccount);
        if (request == null) {
            showLoginView(userAccount == null ? null : userAccount.getAccountName());
            return;
        }

        // 仅类型 1 的账号自动登录，类型 2、3、4 不做处理
        switch (userAccount.getType()) {
            case 1:
                funLogin(request, loginCallback);
                break;
            case 2:
            case 3:
            case 4:
                break;
            default:
                showLoginView(null);
                break;
        }
    }

    /**
     * Auto-login is used only when a last account exists and a request can be built from it. In
     * every other case the login screen opens, prefilled with the last account's name when there
     * is one.
     */
    public void funUserLogin(final IFunLoginCallback loginCallback, boolean isAuto) {
        SdkController.INSTANCE.setLoginCallback(loginCallback);
        UserAccount userAccount = AccountStore.INSTANCE.getLastAccount(mAppContext);

        if (isAuto && userAccount != null) {
            LoginRequest request = AccountStore.INSTANCE.createLoginRequest(mAppContext, userAccount);
            if (request != null) {
                funLogin(request, loginCallback);
                return;
            }
        }
        
        showLoginView(userAccount == null ? null : userAccount.getAccountName());
    }

    /**
     * Any stored account of type 0 means this device is already registered, so a device-id login
     * (request type 1) starts at once. Otherwise the device is registered first.
     */
    public void funVistorLogin(final IFunLoginCallback loginCallback) {
        SdkController.INSTANCE.setLoginCallback(loginCallback);
        List<UserAccount> accounts = funGetAllAccount();
        if (accounts != null && !accounts.isEmpty()) {
            for (UserAccount account : accounts) {
                if (account.getType() == 0) {
                    funLogin(new LoginRequest(1, DeviceInfo.getDeviceId(), null, null), loginCallback);
                    return;
                }
            }
        }

        AuthRequest req = new AuthRequest(null, null, null);
        SessionManager.getInstance().register(req, new ResultCallback<LoginResponse>() {
            @Override public void onSuccess(LoginResponse data) {
                LoginRequest request = new LoginRequest(1, DeviceInfo.getDeviceId(), null, null);
                funLogin(request, loginCallback);
            }

            @Override public void onFailure(int code, String message) {
                // Code 439 from registration is treated like success and goes on to the device-id
                // login; every other failure code goes to the caller's onLoginFailed.
                if (code == 439) {
                    LoginRequest request = new LoginRequest(1, DeviceInfo.getDeviceId(), null, null);
                    funLogin(request, loginCallback);
                } else {
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed(code, message);
                    }
                }
            }
        });

    }

    public void testDebug(boolean debug) {
        this.mDebug = debug;
        LogTransform.i("com.obrilor.sdk.api.FunSdkHelper.testDebug(boolean)", "FunSdkHelper", "testDebug, mDebug = " + mDebug);
    }

    /**
     * Logs on every call, including the call made from funInit.
     */
    public boolean testIsDebug() {
        LogTransform.i("com.obrilor.sdk.api.FunSdkHelper.testIsDebug()", "FunSdkHelper", "testIsDebug, mDebug = " + mDebug);
        return mDebug;
    }
}
