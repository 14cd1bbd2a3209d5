// Stand-in for GSYVideoPlayer's GSYSampleCallBack (not served by Maven Central): the player events
// this app overrides. objects[0] is the video title, objects[1] the player concerned.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
