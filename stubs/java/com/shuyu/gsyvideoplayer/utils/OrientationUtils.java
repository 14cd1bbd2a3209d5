// Stand-in for GSYVideoPlayer's OrientationUtils (not served by Maven Central): turns the activity
// to landscape and back on request. There is no sensor-driven rotation in this stand-in.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Toggles between landscape and portrait, while enabled. */
    public void resolveByClick() {
        if (!enable) {
            return;
        }
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /** Back to portrait if turned to landscape. */
    public void backToProtVideo() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        enable = false;
    }
}
