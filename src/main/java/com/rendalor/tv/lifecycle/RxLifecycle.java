package com.rendalor.tv.lifecycle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.rendalor.tv.lifecycle.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class RxLifecycle {

    private RxLifecycle() {
    }

    /**
     * The bound stream ends at the first emission of event by lifecycle.
     */
    @CheckResult
    @NonNull
    public static <T, R> LifecycleTransformer<T> bindUntilEvent(@NonNull Observable<R> lifecycle, @NonNull R event) {
        Preconditions.checkNotNull(lifecycle, "lifecycle == null");
        Preconditions.checkNotNull(event, "event == null");
        return new LifecycleTransformer<>(lifecycle.filter(event::equals));
    }

    /**
     * The bound stream ends at the event that closes the state current when it is bound, as given
     * by correspondingEvents (e.g. a stream bound while resumed ends at pause).
     */
    @CheckResult
    @NonNull
    static <T, R> LifecycleTransformer<T> bind(@NonNull Observable<R> lifecycle,
                                               @NonNull Function<R, R> correspondingEvents) {
        Preconditions.checkNotNull(lifecycle, "lifecycle == null");
        Preconditions.checkNotNull(correspondingEvents, "correspondingEvents == null");
        Observable<R> shared = lifecycle.share();
        Observable<Boolean> end = Observable.combineLatest(
                shared.take(1).map(correspondingEvents),
                shared.skip(1),
                (endEvent, event) -> event.equals(endEvent))
                .onErrorReturn(Functions.RESUME_FUNCTION)
                .filter(Functions.SHOULD_COMPLETE);
        return new LifecycleTransformer<>(end);
    }
}
