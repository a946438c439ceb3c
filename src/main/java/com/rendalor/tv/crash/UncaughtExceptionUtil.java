/*
 * Static helpers the crash handler uses to print a throwable, report it, and end the process,
 * including a kill that waits three seconds after reporting.
 */
package com.rendalor.tv.crash;

import android.os.Process;

import com.rendalor.tv.util.BuglyUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class UncaughtExceptionUtil {
    /**
     * 结束进程
     */
    public static void killApp() {
        Process.killProcess(Process.myPid());
        System.exit(1);
    }

    /**
     * 3s 之后结束进程
     *
     * @param e e
     */
    public static void postExceptionKillAppDelayed(Throwable e) {
        postException(e);
        // The call returns at once; killApp runs on RxJava's timer scheduler three seconds later,
        // not on the caller's thread.
        Observable.timer(3L, TimeUnit.SECONDS).subscribe(aLong -> killApp()).isDisposed();
    }

    /**
     * 上报异常
     *
     * @param e e
     */
    public static void postException(Throwable e) {
        BuglyUtil.postCatchedException(e);
    }

    /**
     * 打印异常
     *
     * @param e e
     */
    public static void printlnException(Throwable e) {
        if (e == null) return;
        e.printStackTrace();
    }
}
