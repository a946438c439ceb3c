package com.rendalor.tv.crash;

/**
 * Callbacks picked by app foreground state and crashing thread; YogaUncaughtExceptionHandler
 * implements them and forwards each one to an optional delegate.
 */
public interface IExceptionHandler {
    /**
     * 处理app在前台时的主线程崩溃
     *
     * @param thread thread
     * @param ex     error
     */
    void uncaughtExceptionCrashed(Thread thread, Throwable ex);

    /**
     * 处理app在前台时的非主线程异常
     *
     * @param thread thread
     * @param ex     error
     */
    void uncaughtExceptionInThread(Thread thread, Throwable ex);

    /**
     * 处理app在后台时的异常
     *
     * @param thread thread
     * @param ex     error
     */
    void uncaughtExceptionInBackground(Thread thread, Throwable ex);
}
