/*
 * Checks the training screens. One test goes from the map's training button through the class list
 * and the video list to the player; the other opens the video detail screen directly with a
 * bundled bean. row is the shared lookup: it waits until a list shows a row with given text and
 * returns that row. Each test boots its own backend, and tearDown closes the device afterwards.
 */
package com.eb.worker.view.training;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.training.bean.TrainBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J56: the training classes and their videos, from the map's training button to the player. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    @After
    public void tearDown() {
        Device.close();
    }

    /** The row of a list showing this text, once the list shows it. */
    private static View row(RecyclerView list, String text) {
        // A one-element array lets the lambda pass the found row out, since a lambda may only
        // capture effectively final locals.
        View[] found = new View[1];
        Device.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matches any text inside the row, so rows are found by what they show, not by
                // their position.
                if (Device.texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void pickAClassOpenAGroupAndPlayAVideo() {
        Backend backend = Device.boot(39.9087, 116.3975);
        Device.loggedInAs(backend, "13800000101");
        Activity training = Device.tap(Device.launch(), R.id.btn_training);
        assertEquals(TrainingActivity.class, training.getClass());
        RecyclerView classes = training.findViewById(R.id.left_list);
        RecyclerView videos = training.findViewById(R.id.refresh_rlv);
        // Waits for the first video listing before switching class.
        row(videos, "高空作业");
        row(classes, "水电施工").performClick();
        // Opening the group makes its video row appear in the same list, where it is then clicked.
        row(videos, "水路施工").performClick();
        row(videos, "PPR水管热熔连接").performClick();
        // Takes the screen started by the click.
        Activity detail = Device.follow(training);
        assertEquals(VideoDetailActivity.class, detail.getClass());
        assertEquals("PPR水管热熔连接", ((TextView) detail.findViewById(R.id.video_title)).getText().toString());

        ViewGroup player = detail.findViewById(R.id.video_play);
        player.getChildAt(4).performClick(); // the player's start button
        // Child 0 is the VideoView; its URI must be the backend's file for this video.
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals(backend.baseUrl() + "/video/water-pipe.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void aVideoWhoseFileNameHasASpaceIsAskedForByThatName() {
        Backend backend = Device.boot(39.9087, 116.3975);
        Bundle bundle = new Bundle();
        // The bean is built from JSON whose file name has a space in it.
        bundle.putParcelable("bean", new com.google.gson.Gson().fromJson("{\"url\": \"" + backend.baseUrl()
                + "/video/water pipe.mp4\", \"urlFront\": \"/img/cover-water-pipe.png\", \"videoIntroduce\": \"PPR水管热熔连接\"}",
                TrainBean.TbTrainVideoListBean.class));
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        ViewGroup player = detail.findViewById(R.id.video_play);
        player.getChildAt(4).performClick();
        // The player must receive the space percent-encoded as %20.
        assertEquals(backend.baseUrl() + "/video/water%20pipe.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
    }
}
