package com.rendalor.tv.util;

import c1.n_2;

import com.rendalor.tv.ui.practice.all.PresenterDispatchFunction;

import java.util.concurrent.TimeUnit;

import w0.s_2;

public class RetryWhenObservable implements n_2<w0.n_2<Throwable>, s_2<Long>> {
    private final int maxRetryCount;
    private final int retryDelayTime;
    private int retryCount = 0;

    public RetryWhenObservable(int maxRetryCount) {
        // Default delay between retries is 2 seconds.
        this(maxRetryCount, 2);
    }

    public RetryWhenObservable(int maxRetryCount, int retryDelayTime) {
        this.maxRetryCount = maxRetryCount;
        this.retryDelayTime = retryDelayTime;
    }

    @Override
    public s_2<Long> apply(w0.n_2<Throwable> throwableObservable) {
        return throwableObservable.flatMap(new PresenterDispatchFunction(this, 3));
    }

    private s_2 retryAfterDelay(Throwable e) {
        retryCount++;
        // retryCount counts errors over this object's whole life and is never reset. maxRetryCount
        // counts failures, not retries: with 3, the 1st and 2nd errors wait and retry, and the 3rd
        // is passed on as an error.
        if (retryCount < maxRetryCount) {
            return w0.n_2.timer(retryDelayTime, TimeUnit.SECONDS);
        }
        return w0.n_2.error(e);
    }

    public static s_2 retryOrFail(RetryWhenObservable retryWhenObservable, Throwable e) {
        return retryWhenObservable.retryAfterDelay(e);
    }
}
