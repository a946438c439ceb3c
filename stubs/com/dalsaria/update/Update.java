// Stand-in for the update SDK's entry point: the update server it asks can't be had here, so every check answers
// "no update" (UpdateCallback.whetherUpdate(false), on the main thread once startUpdate has returned), and nothing is
// downloaded, shown or installed.
package com.dalsaria.update;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalsaria.update.util.DbLogger;

public class Update {
    /** What the last reachability check of the update host said; "" before any. */
    public static String pingHost = "";
    private static Update sInstance;

    private final Context context;
    private String channel;
    private UpdateCallback updateCallback;
    private InstallCallback installCallback;

    /**
     * The newest Update made is the one that getInstance returns.
     */
    public Update(Context context, String appKey) {
        this.context = context;
        sInstance = this;
    }

    public static Update getInstance() {
        return sInstance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    /** The device model, as reported with the statistics. */
    public String getMode() {
        return Build.MODEL;
    }

    /**
     * Checks for an update of this app; the answer reaches the UpdateCallback set by then.
     */
    public void startUpdate(boolean auto) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DbLogger.logDebug("check " + context.getPackageName() + " (" + channel + "): no update");
            if (updateCallback != null) {
                updateCallback.whetherUpdate(false);
            }
        });
    }

    public void setUpdateLisener(UpdateCallback callback) {
        this.updateCallback = callback;
    }

    public void setInstallLinsener(InstallCallback callback) {
        this.installCallback = callback;
    }

    public void installSucess() {
        if (installCallback != null) {
            installCallback.installSucess();
        }
    }

    public void installFail() {
        if (installCallback != null) {
            installCallback.installFail();
        }
    }

    public interface UpdateCallback {
        /** Whether an update is available. */
        void whetherUpdate(boolean update);

        void onUpdateDialogShow();

        void onUpdateDialogDismiss();
    }

    public interface InstallCallback {
        void installSucess();

        void installFail();
    }
}
