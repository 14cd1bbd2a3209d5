/*
 * Robolectric tests of mutual rating on orders awaiting a rating. The customer publishes a rating
 * with labels and stars on a separate screen. The master calls the customer after granting
 * CALL_PHONE and then gives a credit rating in a dialog. Each test then confirms what the server
 * stored by logging in afresh over HTTP and reading the rated user's newest rating through
 * latestRating.
 */
package com.eb.worker.view.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/** J22 and J23: customer 108 and master 109 rate each other on orders to rate (512, 513). */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(23.1291, 113.3245);
    }

    @After
    public void tearDown() {
        Device.close();
    }

    @Test
    public void customerRatesTheMasterWithTagsAndStars() throws Exception {
        Device.loggedInAs(backend, "13800000108");
        // The "sent" side opens the order as the customer who published it.
        Activity detail = OrderScreens.open(CommentOrderActivity.class, "sent", "3", "512");
        Activity publish = Device.tap(detail, R.id.comment);
        assertEquals(Device.screen(detail), PublishCommentActivity.class, publish.getClass());
        // The label lists fill asynchronously, so the test waits for a known label first.
        Device.until(() -> Device.screen(publish).contains("技术过硬"));
        Device.tap(publish, OrderScreens.row(publish.findViewById(R.id.pb_master_skill), "技术过硬"));
        Device.tap(publish, OrderScreens.row(publish.findViewById(R.id.master_rlv_attitude), "态度好"));
        // Touching the fourth star sets the rating to 4, which is checked on the server below.
        OrderScreens.touchStar(publish.findViewById(R.id.cts), 4);
        Device.tap(publish, R.id.tv_right);
        // Waits until the success dialog is showing, with its go-home button.
        Device.until(() -> Device.dialog() != null && Device.dialog().findViewById(R.id.go_home) != null);
        Device.dialog().findViewById(R.id.go_home).performClick();
        assertTrue(publish.isFinishing());
        // Robolectric does not pass one built activity's result to another, so the publish
        // screen's result code is handed to the detail screen by hand.
        shadowOf(detail).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        assertTrue("the order screen closes on result 123", detail.isFinishing());

        JsonObject rating = latestRating("13800000109");
        assertEquals(4, rating.get("ratingValue").getAsInt());
        // The labels are stored in the order they were tapped.
        assertEquals("[{\"labelName\":\"技术过硬\"},{\"labelName\":\"态度好\"}]", rating.get("ratingLabel").toString());
    }

    @Test
    public void masterCallsTheCustomerAndRatesTheirCredit() throws Exception {
        Device.loggedInAs(backend, "13800000109");
        Activity detail = OrderScreens.open(CommentOrderActivity.class, "received", "3", "513");
        // Calling first asks for CALL_PHONE; the call starts only after the permission result
        // arrives.
        Device.tap(detail, R.id.contact_cline);
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by calling onRequestPermissionsResult directly with the recorded
        // request code.
        detail.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000108", call.getDataString());

        Device.tap(detail, R.id.comment);
        // The master rates the customer in a dialog over the detail screen rather than on a new
        // screen.
        Dialog credit = Device.dialog();
        OrderScreens.touchStar(credit.findViewById(R.id.credit_x), 3);
        credit.findViewById(R.id.credit_submit).performClick();
        Device.until(() -> "已评价".equals(Device.toast()));
        assertTrue(detail.isFinishing());
        assertEquals(3, latestRating("13800000108").get("ratingValue").getAsInt());
    }

    /** The newest rating a user received, as RatingActivity lists it. */
    private JsonObject latestRating(String phone) throws Exception {
        // Ratings are listed by month, so the query uses the current month in yyyy-MM form.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // get(0) takes the first rating on page 1 as the newest.
        return OrderScreens.ask(backend, phone, "/client/rating/getList", "date", month, "page", "1")
                .getAsJsonObject().getAsJsonObject("content").getAsJsonArray("rating").get(0).getAsJsonObject();
    }
}
