/*
 * Keeps one shared stack of live activities so code can finish a given one, the newest, or all of
 * them. BaseActivity pushes each activity in onCreate and removes it again in onDestroy.
 */
package com.zenlatra.flm.common;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {
    private Stack<Activity> activityStack = new Stack<Activity>();

    public static ActivityStackManager instance = new ActivityStackManager();

    private ActivityStackManager() {

    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        // Matching is by reference. The break right after remove is required, because going on
        // with the for-each over the changed Stack would throw ConcurrentModificationException.
        for (Activity item : activityStack) {
            if (item == activity) {
                activity.finish();
                activityStack.remove(item);
                break;
            }
        }
    }

    public void popActivity() {
        Activity activity = activityStack.lastElement();
        activity.finish();
        activityStack.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
