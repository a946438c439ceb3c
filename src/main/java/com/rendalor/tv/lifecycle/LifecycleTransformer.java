/*
 * Ends an RxJava 2 stream of any reactive type once the held lifecycle observable emits. Each
 * apply overload turns that observable into the kind of stop signal its upstream type accepts.
 * Equality and hashing delegate to the observable, so two transformers over the same observable
 * compare equal.
 */
package com.rendalor.tv.lifecycle;

import com.rendalor.tv.lifecycle.internal.Preconditions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import org.reactivestreams.Publisher;

// 当 observable 发出事件时终止上游
public final class LifecycleTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * Set once in the constructor, which rejects null.
     */
    public final Observable<?> observable;

    public LifecycleTransformer(Observable<?> observable) {
        Preconditions.checkNotNull(observable, "observable == null");
        this.observable = observable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Downstream completes and upstream is disposed on the observable's first item.
        return upstream.takeUntil(observable);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LifecycleTransformer.class != o.getClass()) return false;

        LifecycleTransformer<?> that = (LifecycleTransformer<?>) o;

        return observable.equals(that.observable);
    }

    @Override
    public int hashCode() {
        return observable.hashCode();
    }

    @Override
    public String toString() {
        return "LifecycleTransformer{" +
                "observable=" + observable +
                '}';
    }

    public Publisher<T> apply(Flowable<T> upstream) {
        // LATEST backpressure is enough here because takeUntil only needs the first item.
        return upstream.takeUntil(observable.toFlowable(BackpressureStrategy.LATEST));
    }


    public SingleSource<T> apply(Single<T> upstream) {
        // When firstOrError succeeds, the Single fails with CancellationException; if the
        // observable completes empty, its NoSuchElementException reaches downstream instead.
        return upstream
                .takeUntil(observable.firstOrError());
    }


    public MaybeSource<T> apply(Maybe<T> upstream) {
        // The Maybe completes without a value once firstElement succeeds or completes empty.
        return upstream
                .takeUntil(observable.firstElement());
    }


    public CompletableSource apply(Completable upstream) {
        // Whichever source terminates first wins and the other is disposed; the second source is
        // built from lifecycle items through Functions.CANCEL_COMPLETABLE.
        return Completable.ambArray(upstream, observable
                .flatMapCompletable(Functions.CANCEL_COMPLETABLE));
    }

}
