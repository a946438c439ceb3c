package com.rendalor.tv.lifecycle;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * A component whose lifecycle events (E) can end Rx streams bound to it.
 */
public interface LifecycleProvider<E> {

    @NonNull
    Observable<E> lifecycle();

    @NonNull
    <T> LifecycleTransformer<T> bindUntilEvent(@NonNull E event);

    @NonNull
    <T> LifecycleTransformer<T> bindToLifecycle();
}
