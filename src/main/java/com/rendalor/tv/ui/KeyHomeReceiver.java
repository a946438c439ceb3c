package com.rendalor.tv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Registered by HomeActivity for ACTION_CLOSE_SYSTEM_DIALOGS, which the system also sends when
 * the Home key is pressed (reason "homekey"): the app then ends, as it does on exit.
 */
public class KeyHomeReceiver extends BroadcastReceiver {
    private static final String REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) return;
        if (REASON_HOME_KEY.equals(intent.getStringExtra(REASON))) {
            killProcess(context);
        }
    }

    /**
     * Ends the app's process.
     */
    public static void killProcess(Context context) {
        Process.killProcess(Process.myPid());
    }
}
