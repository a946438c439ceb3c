package com.rendalor.tv.util;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Reports to Tencent Bugly. Until Bugly is initialised, its calls only write a warning to the log.
 */
public class BuglyUtil {
    private static final String TAG = "BuglyUtil";

    public static void postCatchedException(Throwable e) {
        CrashReport.postCatchedException(e);
    }

    /**
     * Reports a diagnostic text as a caught exception, so it shows with the stack of its caller.
     */
    public static void postCatchedException(String message) {
        CrashReport.postCatchedException(new Throwable(message));
    }

    /**
     * A line kept with the next report.
     */
    public static void log(String message) {
        BuglyLog.i(TAG, message);
    }

    public static void setUserId(String uid) {
        CrashReport.setUserId(uid);
    }
}
