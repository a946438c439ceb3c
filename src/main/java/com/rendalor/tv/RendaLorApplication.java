package com.rendalor.tv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.rendalor.tv.crash.YogaUncaughtExceptionHandler;
import com.rendalor.tv.provider.PayProvider;
import com.rendalor.tv.provider.UpdateProvider;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.util.ActivityStack;
import com.rendalor.tv.util.AppLifecycleHandler;
import com.rendalor.tv.util.PersistencePreferencesUtil;
import com.rendalor.tv.util.UserUtil;

import java.io.IOException;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application. The backend lives at the address in the system property rendalor.host
 * (default http://127.0.0.1:8080, this machine), read at each call: the app API at its root, the
 * Go service under go/ and the web pages under web/.
 */
public class RendaLorApplication extends Application {

    private static String host() {
        return System.getProperty("rendalor.host", "http://127.0.0.1:8080");
    }

    public static RendaLorApplication sApp;
    public static RendaLorApplication application;

    public static boolean NeedRefreshSessionlist;
    public static boolean NeedRefreshProgramlist;

    public static RendaLorApplication getInstance() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        application = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        registerActivityLifecycleCallbacks(AppLifecycleHandler.getInstance());
        // A network error that arrives after its request was left is no crash. Any other error
        // that has nowhere to go reaches the crash handler, as it does without this handler.
        RxJavaPlugins.setErrorHandler(e -> {
            if (!(e.getCause() instanceof IOException)) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        });
        // Once the privacy policy is agreed, every start sets up at once; before that,
        // LaunchPrivacyPolicyActivity calls init() on agreement.
        if (PersistencePreferencesUtil.getBoolean(PersistencePreferencesUtil.LAUNCH_PRIVACY_POLICY_AGREE)) {
            init();
        }
    }

    /**
     * Set-up that waits for the privacy policy: analytics, the crash handler, the channel pay and
     * update SDKs, and the stored user.
     */
    public void init() {
        SensorsAnalytics.init(this);
        YogaUncaughtExceptionHandler.getInstance().setDefaultUncaughtExceptionHandler();
        PayProvider.provider().initialize(this);
        UpdateProvider.provider().initialize(this);
        UserUtil.getInstance().observeOnUser();
    }

    public Intent settingIntent(Context context) {
        return new Intent().setClassName(context, "com.rendalor.tv.ui.setting.SettingActivity");
    }

    public String appUrl() {
        return host() + "/";
    }

    public String appGoUrl() {
        return host() + "/go/";
    }

    public String webFlagUrl() {
        return host() + "/web/";
    }

    /**
     * This build talks to no separate course environment.
     */
    public boolean isCourseEnv() {
        return false;
    }

    public DisplayImageOptions getAvatorOption() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    public DisplayImageOptions getOption(int loadingRes, int emptyRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
