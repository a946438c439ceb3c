package com.rendalor.tv.lifecycle;

import java.util.concurrent.CancellationException;

import io.reactivex.Completable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

final class Functions {

    /**
     * An event outside the lifecycle ends the bound stream; any other error is passed on.
     */
    static final Function<Throwable, Boolean> RESUME_FUNCTION = throwable -> {
        if (throwable instanceof OutsideLifecycleException) {
            return true;
        }
        throw Exceptions.propagate(throwable);
    };

    static final Predicate<Boolean> SHOULD_COMPLETE = shouldComplete -> shouldComplete;

    /**
     * A lifecycle signal ends a bound Completable with a CancellationException.
     */
    static final Function<Object, Completable> CANCEL_COMPLETABLE =
            ignore -> Completable.error(new CancellationException());

    private Functions() {
    }
}
