package com.eb.baselibrary.util;

import android.app.Activity;

public class ScreenUtil {

    /**
     * Status-bar height in px from the system dimension, or 0 if the system has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
