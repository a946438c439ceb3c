/*
 * Installs itself as the process-wide default uncaught-exception handler and sorts each uncaught
 * throwable into one of three cases: foreground on the main thread, foreground on another thread,
 * or background. uncaughtException takes one shared lock, then routes through
 * uncaughtDefaultException to the matching IExceptionHandler method. Each of those methods does
 * its own printing, reporting or forwarding, then passes the event to the replaceable
 * mExceptionHandler. Nothing takes effect until setDefaultUncaughtExceptionHandler is called,
 * which keeps any earlier default handler so the main-thread case can forward to it.
 */
package com.rendalor.tv.crash;

import android.os.Looper;

import com.rendalor.plugin.droidassist.LogTransform;
import com.rendalor.tv.RendaLorApplication;
import com.tencent.bugly.proguard.aa;

public class YogaUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler, IExceptionHandler {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object.
     */
    private static volatile YogaUncaughtExceptionHandler INSTANCE;
    /**
     * Lock shared by every thread that reports an uncaught exception, so two crashes are handled
     * one after the other.
     */
    private final Object synchronizedObject = new Object();
    /**
     * Default handler found before this one was installed; stays null if there was none.
     */
    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;
    /**
     * Receives each case after the built-in steps; may be replaced or set to null, which every use
     * checks.
     */
    private IExceptionHandler mExceptionHandler = new ErrorActivityHandler();

    private void dispatchException(Thread thread, Throwable e) {
        if (mDefaultUncaughtExceptionHandler != null)
            mDefaultUncaughtExceptionHandler.uncaughtException(thread, e);
    }

    public static YogaUncaughtExceptionHandler getInstance() {
        if (INSTANCE == null) {
            synchronized (YogaUncaughtExceptionHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YogaUncaughtExceptionHandler();
                }
            }
        }
        return INSTANCE;
    }

    private void uncaughtDefaultException(Thread thread, Throwable ex) {
        // The returned boolean picks the branch: true leads to the main-thread check, false to the
        // background path.
        boolean isAppForeground = aa.a(RendaLorApplication.sApp).a();
        LogTransform.e("com.rendalor.tv.crash.YogaUncaughtExceptionHandler.uncaughtDefaultException(java.lang.Thread,java.lang.Throwable)","CrashReport", "isAppForeground:" + isAppForeground);
        if (isAppForeground) {
            if (thread == Looper.getMainLooper().getThread()) {
                uncaughtExceptionCrashed(thread, ex);
            } else {
                uncaughtExceptionInThread(thread, ex);
            }
        } else {
            uncaughtExceptionInBackground(thread, ex);
        }
    }

    public synchronized void setDefaultUncaughtExceptionHandler() {
        Thread.UncaughtExceptionHandler currentUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (currentUncaughtExceptionHandler != null) {
            // Comparing class names rather than references stops a repeated call from storing this
            // handler as its own predecessor, which would make dispatchException call back into
            // it.
            if (getClass().getName().equals(currentUncaughtExceptionHandler.getClass().getName())) {
                return;
            } else {
                mDefaultUncaughtExceptionHandler = currentUncaughtExceptionHandler;
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        synchronized (synchronizedObject) {
            uncaughtDefaultException(thread, ex);
        }
    }

    @Override
    public void uncaughtExceptionCrashed(Thread thread, Throwable ex) {
        // Forwards to the earlier default handler before the delegate runs.
        dispatchException(thread, ex);
        if (mExceptionHandler != null) {
            mExceptionHandler.uncaughtExceptionCrashed(thread, ex);
        }
    }

    @Override
    public void uncaughtExceptionInBackground(Thread thread, Throwable ex) {
        UncaughtExceptionUtil.printlnException(ex);
        // Reports and schedules the kill three seconds out, so the delegate below still runs
        // before the process ends.
        UncaughtExceptionUtil.postExceptionKillAppDelayed(ex);
        if (mExceptionHandler != null) {
            mExceptionHandler.uncaughtExceptionInBackground(thread, ex);
        }
    }

    @Override
    public void uncaughtExceptionInThread(Thread thread, Throwable ex) {
        UncaughtExceptionUtil.printlnException(ex);
        // Reports only; unlike the other two cases it neither schedules a kill nor forwards to the
        // earlier default handler.
        UncaughtExceptionUtil.postException(ex);
        if (mExceptionHandler != null) {
            mExceptionHandler.uncaughtExceptionInThread(thread, ex);
        }
    }

    public void setExceptionHandler(IExceptionHandler exceptionHandler) {
        this.mExceptionHandler = exceptionHandler;
    }
}
