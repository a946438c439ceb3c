/*
 * Supplies the Activity and Fragment event mappings used by RxLifecycle.bind. Each function maps
 * the event that is current when a stream is bound to the event that should end it. bindActivity
 * and bindFragment pass the caller's event observable with the matching function. The first event
 * observed picks the end event, and a later equal event completes the bound stream.
 */
package com.rendalor.tv.lifecycle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class RxLifecycleAndroid {

    /**
     * Example: a stream bound at RESUME ends at PAUSE, one bound at PAUSE ends at STOP. DESTROY,
     * or any value not listed, throws OutsideLifecycleException; RxLifecycle.bind turns that into
     * an end signal rather than an error.
     */
    private static final Function<ActivityEvent, ActivityEvent> ACTIVITY_LIFECYCLE = event -> {
        switch (event) {
            case CREATE:
                return ActivityEvent.DESTROY;
            case START:
                return ActivityEvent.STOP;
            case RESUME:
                return ActivityEvent.PAUSE;
            case PAUSE:
                return ActivityEvent.STOP;
            case STOP:
                return ActivityEvent.DESTROY;
            default:
                throw new OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");
        }
    };

    /**
     * Every state from ATTACH to DESTROY has a later closing event: STOP closes at DESTROY_VIEW
     * and DESTROY at DETACH. DETACH, or any unlisted value, throws OutsideLifecycleException.
     */
    private static final Function<FragmentEvent, FragmentEvent> FRAGMENT_LIFECYCLE = event -> {
        switch (event) {
            case ATTACH:
                return FragmentEvent.DETACH;
            case CREATE:
                return FragmentEvent.DESTROY;
            case CREATE_VIEW:
                return FragmentEvent.DESTROY_VIEW;
            case START:
                return FragmentEvent.STOP;
            case RESUME:
                return FragmentEvent.PAUSE;
            case PAUSE:
                return FragmentEvent.STOP;
            case STOP:
                return FragmentEvent.DESTROY_VIEW;
            case DESTROY_VIEW:
                return FragmentEvent.DESTROY;
            case DESTROY:
                return FragmentEvent.DETACH;
            default:
                throw new OutsideLifecycleException("Cannot bind to Fragment lifecycle when outside of it.");
        }
    };

    private RxLifecycleAndroid() {
    }

    /**
     * The first event that lifecycle emits after subscription is taken as the activity's current
     * state.
     */
    @CheckResult
    @NonNull
    public static <T> LifecycleTransformer<T> bindActivity(@NonNull Observable<ActivityEvent> lifecycle) {
        return RxLifecycle.bind(lifecycle, ACTIVITY_LIFECYCLE);
    }

    /**
     * Same as bindActivity, using the fragment table, whose view events let a stream bound at
     * CREATE_VIEW end at DESTROY_VIEW.
     */
    @CheckResult
    @NonNull
    public static <T> LifecycleTransformer<T> bindFragment(@NonNull Observable<FragmentEvent> lifecycle) {
        return RxLifecycle.bind(lifecycle, FRAGMENT_LIFECYCLE);
    }
}
