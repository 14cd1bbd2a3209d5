/*
 * Connects the six view fields of VideoDetailActivity, the player, the title, time and
 * introduction texts, and the header and bottom layouts, to their layout views by id.
 * findRequiredView fails with the quoted field description when an id is missing, and castView
 * converts each view to the field's declared type.
 */
package com.eb.worker.view.training;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.worker.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.videoPlayer = finder.castView((View) finder.findRequiredView(source, R.id.video_play, "field 'videoPlayer'"), R.id.video_play, "field 'videoPlayer'");
        target.videoTitle = finder.castView((View) finder.findRequiredView(source, R.id.video_title, "field 'videoTitle'"), R.id.video_title, "field 'videoTitle'");
        target.videoTime = finder.castView((View) finder.findRequiredView(source, R.id.video_time, "field 'videoTime'"), R.id.video_time, "field 'videoTime'");
        target.videoIntroduction = finder.castView((View) finder.findRequiredView(source, R.id.video_introduction, "field 'videoIntroduction'"), R.id.video_introduction, "field 'videoIntroduction'");
        target.ll_header = finder.castView((View) finder.findRequiredView(source, R.id.ll_header, "field 'll_header'"), R.id.ll_header, "field 'll_header'");
        target.ll_bottom = finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'"), R.id.ll_bottom, "field 'll_bottom'");
    }

    /**
     * Clears every bound field so the activity no longer holds its views once unbound.
     */
    @Override
    public void unbind(T target) {
        target.videoPlayer = null;
        target.videoTitle = null;
        target.videoTime = null;
        target.videoIntroduction = null;
        target.ll_header = null;
        target.ll_bottom = null;
    }
}
