// Stand-in for GSYVideoPlayer's GSYVideoManager (not served by Maven Central): leaving the
// fullscreen window.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    /** Closes the fullscreen player shown over the activity; false if there is none. */
    public static boolean backFromWindowFull(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).quitFullscreen()) {
                return true;
            }
        }
        return false;
    }
}
