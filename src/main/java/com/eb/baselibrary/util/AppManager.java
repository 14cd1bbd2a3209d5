package com.eb.baselibrary.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities. Activities add themselves in onCreate and drop themselves in
 * onDestroy through finishActivity.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Drops the activity from the stack and finishes it unless it is already finishing, so it is
     * safe to call from onDestroy.
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Closes every open activity. The process stays alive, so the caller may still start a new
     * screen (logout starts LoginActivity right after this).
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
