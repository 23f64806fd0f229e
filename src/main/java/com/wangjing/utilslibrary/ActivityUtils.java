/*
 * init stores the application and registers lifecycle callbacks that add each activity on creation
 * and remove it on destruction, so getTopActivity returns the newest live activity, or null if
 * there is none.
 */
package com.wangjing.utilslibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application and the activities it has open, newest last.
 */
public class ActivityUtils {
    private static Application application;
    /**
     * Kept in creation order; it is not synchronized, since lifecycle callbacks arrive on the main
     * thread.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void init(Application app) {
        application = app;
        // Clearing drops any activities recorded by an earlier init.
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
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
        });
    }

    /**
     * Null until init runs.
     */
    public static Application getApplication() {
        return application;
    }

    public static Activity getTopActivity() {
        // Newest by creation, not by what is on screen: an activity brought back to the front
        // keeps its old place.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
