// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (not served by Maven Central): the option
// chain this app calls. build() hands cover, title, URL, callbacks and fullscreen lock to the
// player; the rotation, animation and cache options have no counterpart in this stand-in.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumbImageView;
    private String videoTitle;
    private String url;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean needLockFull;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    /**
     * The flag is ignored in this stub, while GSYVideoPlayer's builder hands it to the player,
     * where it turns the touch gestures for volume, brightness and seeking on or off.
     */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setUp(url, videoTitle);
        player.setVideoAllCallBack(callBack);
        player.setLockClickListener(lockClickListener);
        player.setNeedLockFull(needLockFull);
    }
}
