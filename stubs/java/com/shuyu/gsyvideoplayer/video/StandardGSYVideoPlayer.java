// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by Maven Central): the members
// this app calls. A plain player view over android.widget.VideoView: cover, title, back, play,
// fullscreen and (in fullscreen) lock buttons. Fullscreen is a copy of the player laid over the
// activity's content, which takes over playback until it is closed.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final FrameLayout thumb;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;
    private String url;
    private String title;
    private GSYSampleCallBack callBack;
    private LockClickListener lockClickListener;
    private boolean needLockFull;
    private boolean locked;
    private boolean started;
    private boolean paused;
    private int position;
    // The fullscreen copy while it is shown.
    private StandardGSYVideoPlayer fullPlayer;
    // On a fullscreen copy: the player it stands in for, and what it changed in the window.
    private StandardGSYVideoPlayer normalPlayer;
    private boolean hidActionBar;
    private boolean setFullscreenFlag;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = addButton(android.R.drawable.ic_menu_revert, size, Gravity.TOP | Gravity.START);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = size;
        addView(titleTextView, titleParams);
        startButton = addButton(android.R.drawable.ic_media_play, size, Gravity.CENTER);
        fullscreenButton = addButton(android.R.drawable.ic_menu_zoom, size, Gravity.BOTTOM | Gravity.END);
        lockButton = addButton(android.R.drawable.ic_lock_lock, size, Gravity.CENTER_VERTICAL | Gravity.START);
        lockButton.setVisibility(GONE);
        lockButton.setAlpha(0.5f);

        startButton.setOnClickListener(v -> {
            if (paused) {
                onVideoResume(false);
            } else {
                startPlay();
            }
        });
        // Tapping the video pauses it in this stub, unlike GSYVideoPlayer, where a tap on the
        // video shows or hides the controls.
        videoView.setOnClickListener(v -> {
            if (!locked) {
                onVideoPause();
            }
        });
        videoView.setOnPreparedListener(mp -> {
            if (callBack != null) {
                callBack.onPrepared(url, title, this);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            started = false;
            position = 0;
            startButton.setVisibility(VISIBLE);
        });
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            lockButton.setAlpha(locked ? 1f : 0.5f);
            int controls = locked ? GONE : VISIBLE;
            backButton.setVisibility(controls);
            fullscreenButton.setVisibility(controls);
            startButton.setVisibility(locked || (started && !paused) ? GONE : VISIBLE);
            if (lockClickListener != null) {
                lockClickListener.onClick(v, locked);
            }
        });
    }

    private ImageView addButton(int drawable, int size, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        button.setScaleType(ImageView.ScaleType.CENTER);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    /** Swipe gestures (seek, volume, brightness) are not part of this stand-in. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /** The fullscreen copy while it is shown, else this player. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return fullPlayer != null ? fullPlayer : this;
    }

    private void startPlay() {
        thumb.setVisibility(GONE);
        startButton.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
        started = true;
        paused = false;
    }

    public void onVideoPause() {
        if (started && !paused) {
            position = videoView.getCurrentPosition();
            videoView.pause();
            paused = true;
            startButton.setVisibility(VISIBLE);
        }
    }

    /** Resumes after onVideoPause; seek: go back to where it was paused first. */
    public void onVideoResume(boolean seek) {
        if (paused) {
            if (seek) {
                videoView.seekTo(position);
            }
            videoView.start();
            paused = false;
            startButton.setVisibility(GONE);
        }
    }

    public void release() {
        videoView.stopPlayback();
        started = false;
        paused = false;
        position = 0;
        thumb.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }

    /** Lays a fullscreen copy over the activity; it carries on from where this one is. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.normalPlayer = this;
        full.setUp(url, title);
        full.callBack = callBack;
        full.lockClickListener = lockClickListener;
        full.lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        full.backButton.setOnClickListener(v -> full.quitFullscreen());
        full.fullscreenButton.setOnClickListener(v -> full.quitFullscreen());
        // Only the platform action bar from Activity.getActionBar() is hidden in this stub, unlike
        // GSYVideoPlayer, which hides the AppCompat support action bar, so an AppCompat app bar
        // stays visible here.
        if (actionBar && activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            activity.getActionBar().hide();
            full.hidActionBar = true;
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.setFullscreenFlag = true;
        }
        boolean playing = started && !paused;
        full.position = started ? videoView.getCurrentPosition() : position;
        if (started) {
            videoView.stopPlayback();
            started = false;
            paused = false;
            startButton.setVisibility(VISIBLE);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        if (playing) {
            full.startPlay();
        }
        return full;
    }

    /**
     * On a fullscreen copy: closes it, hands playback back to the normal player and tells the
     * callback (title, normal player). False on a player that is not a fullscreen copy.
     */
    public boolean quitFullscreen() {
        if (normalPlayer == null || getParent() == null) {
            return false;
        }
        Activity activity = activityOf(getContext());
        if (hidActionBar) {
            activity.getActionBar().show();
        }
        if (setFullscreenFlag) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        boolean playing = started && !paused;
        int at = started ? videoView.getCurrentPosition() : position;
        videoView.stopPlayback();
        started = false;
        ((ViewGroup) getParent()).removeView(this);
        StandardGSYVideoPlayer normal = normalPlayer;
        normal.fullPlayer = null;
        normal.position = at;
        if (playing) {
            normal.startPlay();
        }
        if (callBack != null) {
            callBack.onQuitFullscreen(url, title, normal);
        }
        return true;
    }

    /** Landscape opens fullscreen, portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean actionBar, boolean statusBar) {
        // The orientationUtils argument is ignored in this stub, unlike GSYVideoPlayer, which
        // re-enables it when the screen turns back to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullPlayer == null) {
                startWindowFullscreen(activity, actionBar, statusBar);
            }
        } else if (fullPlayer != null) {
            fullPlayer.quitFullscreen();
        }
    }
}
