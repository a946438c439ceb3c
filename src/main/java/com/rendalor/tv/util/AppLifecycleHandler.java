/*
 * Counts started activities to tell when the whole app goes to the background and when it returns.
 * Registered delegates hear foregrounding when the count leaves zero and backgrounding when it
 * falls back to zero.
 */
package com.rendalor.tv.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the app as a whole goes to the background (its last started activity stops) and
 * comes back (an activity starts again). The Application registers it.
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    public interface LifeCycleDelegate {
        void onAppBackgrounded();

        void onAppForegrounded();
    }

    private static final AppLifecycleHandler INSTANCE = new AppLifecycleHandler();

    private final List<LifeCycleDelegate> mDelegates = new ArrayList<>();
    private int mStartedCount;

    public static AppLifecycleHandler getInstance() {
        return INSTANCE;
    }

    public void registerLifeCycleDelegate(LifeCycleDelegate delegate) {
        mDelegates.add(delegate);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value, so only the start from 0 to 1 notifies; a second
        // activity starting while one is visible just raises the count to 2.
        if (mStartedCount++ == 0) {
            // A copy is iterated so a delegate may register another one during the callback.
            for (LifeCycleDelegate delegate : new ArrayList<>(mDelegates)) {
                delegate.onAppForegrounded();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no counted start, as for an activity started before registration, leaves the
        // count at zero instead of going negative.
        if (mStartedCount > 0 && --mStartedCount == 0) {
            for (LifeCycleDelegate delegate : new ArrayList<>(mDelegates)) {
                delegate.onAppBackgrounded();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
