/*
 * Builds RxJava 2 ObservableTransformers that move subscription work to the io scheduler, deliver
 * results on the Android main thread and optionally attach a LifecycleTransformer.
 * applyGlobalSchedulers composes the scheduler transformer first and the lifecycle transformer
 * second.
 */
package com.rendalor.tv.persistence;

import com.rendalor.tv.lifecycle.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class RxScheduler {
    /**
     * subscribeOn and unsubscribeOn put upstream work and disposal on io threads, while observeOn
     * makes every later operator and the subscriber run on the main thread.
     */
    private static ObservableSource subscribeIoObserveMain(Observable upstream) {
        return upstream
                .subscribeOn(io())
                .unsubscribeOn(io())
                .observeOn(main());
    }

    /**
     * 全局默认schedulers + LifecycleTransformer
     */
    @NonNull
    public static <T> ObservableTransformer<T,T> applyGlobalSchedulers(LifecycleTransformer<T> transformer) {
        return upstream -> applyGlobalSchedulersTo(transformer,upstream);
    }

    /**
     * LifecycleTransformer
     */
    @NonNull
    private static <T> ObservableTransformer<T,T> applyLifecycle(LifecycleTransformer<T> transformer) {
        return upstream -> applyLifecycleTo(transformer,upstream);
    }
    /**
     * 全局默认schedulers
     */
    @NonNull
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> subscribeIoObserveMain(upstream);
    }

    @NonNull
    public static Scheduler io() {
        return Schedulers.io();
    }

    private static ObservableSource applyGlobalSchedulersTo(LifecycleTransformer transformer, Observable observable) {
        // The lifecycle binding is composed after observeOn, so it wraps the stream that has
        // already been switched to the main thread.
        return observable.compose(applySchedulers()).compose(applyLifecycle(transformer));
    }

    private static ObservableSource applyLifecycleTo(LifecycleTransformer transformer,Observable observable) {
        // A null transformer leaves the stream unbound and returns it unchanged.
        if (transformer!=null) {
            return  observable.compose(transformer);
        }
        return observable;
    }

    @NonNull
    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}
