/*
 * Supplies the retry policy for RxJava's retryWhen. Each error is flat-mapped through a
 * PresenterDispatchFunction built from this instance, and retryOrFail exposes the decision made
 * for each error. The attempt count lives in the instance and is not reset, so it accumulates
 * across every error the instance sees.
 */
package com.rendalor.tv.util;

import io.reactivex.functions.Function;

import com.rendalor.tv.ui.practice.all.PresenterDispatchFunction;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RetryWhenObservable implements Function<Observable<Throwable>, ObservableSource<Long>> {
    private final int maxRetryCount;
    private final int retryDelayTime;
    private int retryCount = 0;

    public RetryWhenObservable(int maxRetryCount) {
        // Waits two seconds between attempts by default.
        this(maxRetryCount, 2);
    }

    public RetryWhenObservable(int maxRetryCount, int retryDelayTime) {
        this.maxRetryCount = maxRetryCount;
        this.retryDelayTime = retryDelayTime;
    }

    @Override
    public ObservableSource<Long> apply(Observable<Throwable> throwableObservable) {
        return throwableObservable.flatMap(new PresenterDispatchFunction(this, 3));
    }

    private ObservableSource retryAfterDelay(Throwable e) {
        // With maxRetryCount 3, the first two errors each emit a delayed tick that retryWhen turns
        // into a resubscription. The third error is passed on and ends the stream.
        retryCount++;
        if (retryCount < maxRetryCount) {
            return Observable.timer(retryDelayTime, TimeUnit.SECONDS);
        }
        return Observable.error(e);
    }

    public static ObservableSource retryOrFail(RetryWhenObservable retryWhenObservable, Throwable e) {
        return retryWhenObservable.retryAfterDelay(e);
    }
}
