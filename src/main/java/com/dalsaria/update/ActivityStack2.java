/*
 * Keeps weak references to pushed activities in a process-wide singleton so that all live
 * instances of a given activity class can later be finished together. push lazily creates the
 * stack and appends to it; finishActivities walks it, dropping cleared references and finishing
 * exact class matches.
 */
package com.dalsaria.update;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack2 {

    /**
     * Weak references let pushed activities be garbage collected; entries leave the stack only
     * inside finishActivities.
     */
    private Stack<WeakReference<Activity>> activityStack;
    private static ActivityStack2 instance;

    /**
     * 获取 ActivityStack 的实例
     *
     * @return ActivityStack
     */
    public static ActivityStack2 getInstance() {
        // Double-checked locking creates the instance once; later calls skip the lock.
        if (null == instance) {
            synchronized (ActivityStack2.class) {
                if (null == instance) {
                    instance = new ActivityStack2();
                }
            }
        }
        return instance;
    }

    /**
     * 将 Activity 加入 ActivityStack
     */
    public void push(Activity activity) {
        try {
            if (null == activityStack) {
                activityStack = new Stack<>();
            }
            activityStack.add(new WeakReference<Activity>(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * finish Activity
     */
    public void finishActivities(Class<?> clazz) {
        try {
            if ((null != activityStack)
            ) {

                Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
                Activity weakActivity;
                while (iterator.hasNext()) {
                    weakActivity = iterator.next().get();
                    if (weakActivity == null) {
                        iterator.remove();
                        continue;
                    }
                    // Matching uses Class.equals, so subclasses of clazz are neither removed nor
                    // finished.
                    if (weakActivity.getClass().equals(clazz)) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // and keeps the finished activity out of later scans.
                        iterator.remove();
                        weakActivity.finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private ActivityStack2() {
    }

}
