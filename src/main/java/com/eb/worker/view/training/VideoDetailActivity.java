/*
 * Plays one training video passed in the intent. initData reads the parcelled bean, fills the
 * title, time and introduction, and encodes the file name in the URL before calling initVideo.
 * initVideo sets up the player with a cover image and an orientation helper that stays disabled
 * until the video is prepared. The flags isPlay and isPause gate rotation-driven fullscreen and
 * player release. The lifecycle callbacks forward pause and resume to the current player, which is
 * the fullscreen one while fullscreen is open.
 */
package com.eb.worker.view.training;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.http.Url;
import com.eb.worker.view.training.bean.TrainBean;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p>@description：视频播放界面</p>
 */
public class VideoDetailActivity extends BaseActivity {

    @Bind(R.id.video_play)
    StandardGSYVideoPlayer videoPlayer;
    @Bind(R.id.video_title)
    TextView videoTitle;
    @Bind(R.id.video_time)
    TextView videoTime;
    @Bind(R.id.video_introduction)
    TextView videoIntroduction;
    @Bind(R.id.ll_header)
    LinearLayout ll_header;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Created in initVideo and null before then, hence the null checks in the callbacks and
     * lifecycle methods.
     */
    private OrientationUtils orientationUtils;
    /**
     * Set true once the player reports it is prepared and never reset; onDestroy and
     * onConfigurationChanged depend on it.
     */
    private boolean isPlay;
    private boolean isPause;
    private String videoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
    }

    @Override
    public String setTitleText() {
        return "视频详情";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Requires the "bundle" extra holding the Parcelable "bean", as TrainingActivity sends it;
        // without it, the calls that follow throw a NullPointerException.
        TrainBean.TbTrainVideoListBean bean = bundle.getParcelable("bean");
        Logger.e(">>>>>>" + bean.getUrl());
        // The field receives the introduction text and becomes the player title.
        videoName = bean.getVideoIntroduce();
        String introduce = bean.getVideoIntroduce();
        if (!TextUtils.isEmpty(videoName)) {
            videoTitle.setText(videoName);
        }
        videoTime.setText("发布时间:" + bean.getCreatTime());
        if (!TextUtils.isEmpty(introduce)) {
            videoIntroduction.setText(introduce);
        }
        String coverUrl = bean.getUrlFront();
        String url = bean.getUrl();
        // Only the last path segment is URL-encoded, so the slashes in the path stay intact.
        // Example: ".../v/课程 1.mp4" becomes ".../v/" plus the encoded file name, where the space
        // turns into "%20" (a "+" in a path is a plus). The url must contain "/", or substring(0, -1)
        // throws.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        try {
            // URLEncoder uses form encoding, which turns spaces into "+", so the replace converts
            // them to "%20" for a path. The "utf-8" charset is required to exist on every Java
            // platform, so the catch branch is not reached in practice.
            String encodedName = URLEncoder.encode(fileName, "utf-8").replace("+", "%20");
            String encodedUrl = url.substring(0, url.lastIndexOf("/")) + "/" + encodedName;
            Logger.e("视频》》start》" + url.substring(0, url.lastIndexOf("/")) + "》end》" + "》" + fileName + encodedUrl);
            initVideo(encodedUrl, coverUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //初始化播放器
    private void initVideo(String url, String coverUrl) {
        //增加封面
        ImageView coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Relative cover paths are prefixed with Url.baseUrl, for example "/img/a.jpg" becomes
        // baseUrl + "/img/a.jpg"; anything starting with "http", including "https", is used as is.
        ImageUtil.setImage(getApplicationContext(), coverUrl.startsWith("http") ? coverUrl : Url.baseUrl + coverUrl, coverImage, R.drawable.img_defaultimg);
        //隐藏标题
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开
        orientationUtils.setEnable(false);
        // The builder applies the cover, title, URL and callbacks to videoPlayer only when build
        // is called at the end of the chain.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(coverImage)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoTitle(videoName)
                .setUrl(url)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Rotation and fullscreen are enabled only once the video is prepared, and
                    // isPlay is set so later rotation and release logic applies.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            // While the fullscreen lock is on, the orientation helper is disabled so device
            // rotation does not change the screen.
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(videoPlayer);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotates the screen first, then opens the player's fullscreen window.
                orientationUtils.resolveByClick();//通过OrientationUtils转到全屏
                videoPlayer.startWindowFullscreen(VideoDetailActivity.this, true, true);
            }
        });
        videoPlayer.setIsTouchWiget(true);//设置是否可以滑动调整
    }

    /**
     * Orientation is restored before leaving fullscreen; when backFromWindowFull closes a
     * fullscreen window it consumes the back press, and only otherwise does the activity go back.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        //退出全屏
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getCurrentPlayer targets the fullscreen player when one is shown, so the visible player
        // is the one paused.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    public void onDestroy() {
        // The player is released only if it reached the prepared state; the orientation listener
        // is released whenever the helper exists.
        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) orientationUtils.releaseListener();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

    }
}
