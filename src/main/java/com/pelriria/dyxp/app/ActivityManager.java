/*
 * Process-wide singleton list of open activities, so that all of them can be finished at once.
 * Activities are added and removed by reference, and adding one that is already listed does
 * nothing.
 */
package com.pelriria.dyxp.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity列表，用于一次关闭所有页面
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Keeping each activity only once means a single removeActivity call is enough to drop it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so the real list can change while activities are being finished
        // without breaking the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so no entry lingers even if an activity never calls removeActivity.
        activities.clear();
    }
}
