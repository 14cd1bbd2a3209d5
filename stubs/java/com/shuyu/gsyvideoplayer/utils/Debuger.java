// Stand-in for GSYVideoPlayer's Debuger (not served by Maven Central): error logging.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String log) {
        Log.e("GSYVideo", log);
    }
}
