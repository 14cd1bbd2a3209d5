/*
 * Robolectric test of the ratings screen opened from Mine: the list starts on the month shown in
 * its header, the month popup switches the list to another month, and the rules link opens the
 * service screen. The backend is booted inside the test body and closed in tearDown, and Mine must
 * show the seeded name before the ratings row is tapped.
 */
package com.eb.worker.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.mine.rating.RatingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J39 my ratings: the months, a month's ratings, the month popup and the rules. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @After
    public void tearDown() {
        // There is no setUp here, so this closes the device booted in the test body.
        Device.close();
    }

    /**
     * Takes a View root so it serves both an activity's decor view and a single list row.
     */
    private static String text(View on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    @Test
    public void ratingsAreShownByMonthAndAnotherMonthIsPicked() {
        Backend backend = Device.boot(39.9087, 116.3975);
        Device.loggedInAs(backend, "13800000102");
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Device.until(() -> text(mine.getWindow().getDecorView(), R.id.mine_name).equals("李师傅"));
        Activity rating = Device.tap(mine, R.id.mine_rating);
        assertEquals(RatingActivity.class, rating.getClass());
        RecyclerView list = rating.findViewById(R.id.rating_list);
        // Ratings arrive asynchronously; the list must have rows before its first row is read.
        Device.until(() -> list.getAdapter().getItemCount() > 0);
        String month = text(rating.getWindow().getDecorView(), R.id.rating_time);
        // Row times are full timestamps, so any row of the header's month starts with the header
        // text.
        assertTrue(month, text(Phone.row(list, 0), R.id.rating_time).startsWith(month));
        // The header score is the cPoint string exactly as the backend stores it.
        assertEquals(Backend.str(backend.userByPhone("13800000102"), "cPoint"), text(rating.getWindow().getDecorView(), R.id.rating_score));

        Device.tap(rating, R.id.rating_time);
        // The latest popup the app showed is the month picker opened by the tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView months = popup.getContentView().findViewById(R.id.rating_time_list);
        // Finds the month by its row text instead of a fixed index, so the order of months can
        // change.
        int may = 0;
        while (!text(Phone.row(months, may), R.id.time).equals("2026-05")) {
            may++;
        }
        Phone.row(months, may).performClick();
        // Picking a month dismisses the popup and sets the header before the new list has loaded.
        assertTrue(!popup.isShowing());
        assertEquals("2026-05", text(rating.getWindow().getDecorView(), R.id.rating_time));
        Device.until(() -> text(Phone.row(list, 0), R.id.rating_time).equals("2026-05-30 10:00:00"));
        // The chosen month holds one rating with two labels, read in order from its nested list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("4.0", text(Phone.row(list, 0), R.id.rating_value));
        RecyclerView labels = Phone.row(list, 0).findViewById(R.id.rating_attitude);
        assertEquals("态度好", text(Phone.row(labels, 0), R.id.master_attitude_text));
        assertEquals("技术过硬", text(Phone.row(labels, 1), R.id.master_attitude_text));

        // Clicked directly with an idle looper so the started intent can be read from the recorded
        // intents.
        rating.findViewById(R.id.rating_rule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(rules.getComponent().getClassName().endsWith(".ServiceActivity"));
        // The rules page is a ServiceActivity told which text to show by its type extra.
        assertEquals("5", rules.getStringExtra("type"));
    }
}
