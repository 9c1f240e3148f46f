/*
 * One shared instance collects activities by weak reference in the order addActivity is called, so
 * a listed screen can still be garbage-collected after it is destroyed.
 */
package com.velrorio.pay.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open screens, oldest first.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
