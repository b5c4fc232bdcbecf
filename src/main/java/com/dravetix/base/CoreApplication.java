/*
 * Abstract Application base. Its onCreate registers lifecycle callbacks, and only
 * onActivityDestroyed acts: it prunes a private activity list that addActivity fills. Subclasses
 * supply the client version number and name.
 */
package com.dravetix.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base application of the library: keeps the live activities (added by each activity, dropped
 * when destroyed) and asks the app for its version.
 */
public abstract class CoreApplication extends Application {
    /**
     * Filled only by addActivity. An activity that never called it is simply absent, and removing
     * it later does nothing.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        // Kept ahead of registering the callbacks so the framework's own setup runs first.
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // ArrayList.remove(Object) drops the first equal entry only. If an activity was
                // added twice, one reference stays after it is destroyed.
                activities.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Abstract, so each concrete application must report its version code. This class never reads
     * the value.
     */
    public abstract int getClientVersion();

    public abstract String getClientVersionName();
}
