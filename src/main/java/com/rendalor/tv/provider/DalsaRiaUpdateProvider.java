/*
 * Connects the vendor update library to UpdateProvider. initialize switches on the library's
 * logging flag by reflection. checkUpdate builds an Update for the calling Activity with a fixed
 * key and channel, starts it, and registers update and install callbacks that only write log lines
 * under the dbUpdate tag. isAvailable returns true and this class is listed first among
 * UpdateProvider's hard-coded classes, so it becomes the update provider whenever it is on the
 * classpath.
 */
package com.rendalor.tv.provider;

import android.app.Activity;
import android.content.Context;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.model.UpdateScale;
import com.dalsaria.update.Update;
import com.dalsaria.update.util.DbLogger;

import java.lang.reflect.Field;

import io.reactivex.subjects.Subject;

public class DalsaRiaUpdateProvider extends UpdateProvider {
    /**
     * Passed as the second argument of the Update constructor in checkUpdate.
     */
    private static final String UPDATE_KEY = "YOUR_DALSARIA_UPDATE_KEY";
    /**
     * Channel name handed to Update.setChannel before the update starts.
     */
    private static final String CHANNEL = "MRYJ";
    private static final String TAG = "dbUpdate";

    @Override
    public void initialize(Context context) {
        // Reflection depends on the library's class DbLogger having a static field named
        // "enableLog". If it is absent, the exception is printed and initialization carries on
        // without the flag.
        try {
            // turn on the update SDK's logging flag
            Field fieldEnable = DbLogger.class.getDeclaredField("enableLog");
            fieldEnable.setAccessible(true);
            fieldEnable.setBoolean(null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void checkUpdate(Activity context, Subject<UpdateScale> updateSubject) {

        // Each LogTransform.d call here passes the full method signature as its first argument,
        // then TAG, then the message.
        LogTransform.d("com.rendalor.tv.provider.DalsaRiaUpdateProvider.checkUpdate(android.app.Activity,io.reactivex.subjects.Subject)", TAG, "checkUpdate");
        Update update = new Update(context, UPDATE_KEY);
        update.setChannel(CHANNEL);
        update.startUpdate(true);
        // The callbacks only write log lines; whetherUpdate logs its boolean after the udb:
        // prefix.
        update.setUpdateLisener(new Update.UpdateCallback() {
            @Override
            public void whetherUpdate(boolean arg) {
                LogTransform.d("com.rendalor.tv.provider.DalsaRiaUpdateProvider$1.whetherUpdate(boolean)", TAG, "whetherUpdate()--udb:" + arg);
            }

            @Override
            public void onUpdateDialogShow() {
                LogTransform.d("com.rendalor.tv.provider.DalsaRiaUpdateProvider$1.onUpdateDialogShow()", TAG, "onUpdateDialogShow");
            }

            @Override
            public void onUpdateDialogDismiss() {
                LogTransform.d("com.rendalor.tv.provider.DalsaRiaUpdateProvider$1.onUpdateDialogDismiss()", TAG, "onUpdateDialogDismiss");
            }
        });
        update.setInstallLinsener(new Update.InstallCallback() {
            @Override
            public void installSucess() {
                LogTransform.d("com.rendalor.tv.provider.DalsaRiaUpdateProvider$2.installSucess()", TAG, "installSucess");
            }

            @Override
            public void installFail() {
                LogTransform.d("com.rendalor.tv.provider.DalsaRiaUpdateProvider$2.installFail()", TAG, "installFail");
            }
        });
    }

    /**
     * Does nothing; the update is started inside checkUpdate instead.
     */
    @Override
    public void startUpdate() {

    }
}
