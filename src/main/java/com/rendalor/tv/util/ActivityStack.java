package com.rendalor.tv.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first. The Application registers it.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Named here rather than imported: the screens themselves depend on this class.
     */
    private static final String HOME_ACTIVITY = "com.rendalor.tv.ui.HomeActivity";

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * True while an activity of the class named className is alive.
     */
    public static boolean contains(String className) {
        for (Activity activity : INSTANCE.mActivities) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(INSTANCE.mActivities)) {
            activity.finish();
        }
    }

    /**
     * Opens the home screen unless it is already open underneath, so that leaving the current
     * screen always ends on home.
     */
    public static void conditionGotoHome(Context context) {
        if (contains(HOME_ACTIVITY)) {
            return;
        }
        Intent intent = new Intent().setClassName(context, HOME_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
