/*
 * Robolectric tests of the appeal screen (ExtensionActivity), opened from an order detail's right
 * title button, and of the refund screen's photo uploads. A test logs a user in, opens the detail
 * through OrderScreens.open and taps into the appeal. The reason comes from a sheet dialog through
 * pickReason, and a photo is supplied by handing a result back for the gallery intent the screen
 * started. The assertions check the toasts, the finishing state and result code, and the endpoint
 * paths recorded in backend.calls.
 */
package com.eb.worker.view.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.mine.Phone;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** J25: an appeal from an order's detail screen ("申诉"): a reason, a text and a photo; and a refund's photos. */
@RunWith(RobolectricTestRunner.class)
public class AppealTest {

    private Backend backend;

    @Before
    public void setUp() {
        // The device is booted at a latitude and longitude, which the order screens may read.
        backend = Device.boot(23.1291, 113.3245);
    }

    @After
    public void tearDown() {
        Device.close();
    }

    @Test
    public void masterAppealsWithReasonTextAndPhoto() throws Exception {
        Device.loggedInAs(backend, "13800000109");
        // The "received" side opens the order as the master who took it.
        Activity detail = OrderScreens.open(CommentOrderActivity.class, "received", "3", "513");
        Activity appeal = Device.tap(detail, R.id.tv_right);
        assertEquals(ExtensionActivity.class, appeal.getClass());
        assertTrue(Device.screen(appeal), Device.screen(appeal).contains("申诉原因"));
        pickReason(appeal, "客户信息不实");
        Device.type(appeal, R.id.extension_input_text, "客户留的电话打不通，两次上门无人");

        RecyclerView photos = appeal.findViewById(R.id.extension_rlv);
        // The grid's first cell opens the gallery, and the intent it started is captured next so a
        // result can be sent back for it.
        photos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(appeal.getCacheDir(), "door.png");
        // The file only needs to exist with a PNG signature for the picked path to be readable.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // PictureSelector.putIntentResult builds the result data the way the picker library
        // returns it.
        shadowOf(appeal).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // After one pick the grid holds one item more than the single cell it started with.
        Device.until(() -> photos.getAdapter().getItemCount() == 2);
        // The photo is uploaded as soon as it is picked, before the appeal is submitted.
        assertTrue(backend.calls.contains("/client/upload/uploadDelayPicture"));

        Device.tap(appeal, R.id.extension_submit);
        Device.until(() -> "申诉已提交".equals(Device.toast()));
        assertTrue(appeal.isFinishing());
        // The appeal finishes with result code 111 for the screen that started it.
        assertEquals(111, shadowOf(appeal).getResultCode());
    }

    @Test
    public void appealNeedsBothAReasonAndAText() {
        Device.loggedInAs(backend, "13800000108");
        UserUtil.getInstanse().setLatitude("23.1291");
        UserUtil.getInstanse().setLongitude("113.3245");
        Activity appeal = Device.tap(OrderScreens.open(SentConfirmedActivity.class, "sent", "9", "511"), R.id.tv_right);
        // Only the text is given here; the reason is still missing.
        Device.type(appeal, R.id.extension_input_text, "师傅迟迟不来");
        Device.tap(appeal, R.id.extension_submit);
        assertEquals("请填完整信息", Device.toast());

        // Clearing the text and then picking a reason tests the other half of the rule.
        Device.type(appeal, R.id.extension_input_text, "");
        pickReason(appeal, "师傅未按时上门");
        Device.tap(appeal, R.id.extension_submit);
        assertEquals("请填完整信息", Device.toast());
        // Neither incomplete attempt reached the complaint endpoint, and the screen stays open.
        assertFalse(backend.calls.contains("/client/complain/commitComplain"));
        assertFalse(appeal.isFinishing());
    }

    @Test
    public void refundUploadsEveryPhotoPicked() throws Exception {
        Device.loggedInAs(backend, "13800000108");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class).putExtra("orderNum", "512");
        Activity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        RecyclerView photos = refund.findViewById(R.id.refund_rlv_img);
        // Two photos are picked in one go from the grid's add cell.
        Phone.pick(refund, photos.getChildAt(0).findViewById(R.id.iv_img), Phone.photo("crack.png"), Phone.photo("leak.png"));
        Device.until(() -> photos.getAdapter().getItemCount() == 3);
        // Each picked photo gets its own upload call, so two picks give two calls.
        assertEquals(2, backend.calls.stream().filter("/client/upload/uploadRefundPicture"::equals).count());
    }

    /** Opens the reason sheet (again, until the reasons have come) and taps one. */
    private static void pickReason(Activity appeal, String reason) {
        // The row is carried out of the polling lambda in a one-element array.
        View[] row = new View[1];
        // The reasons load asynchronously, so each poll reopens the sheet and dismisses it while
        // the reason is absent; the next tap then opens a fresh sheet with whatever has arrived.
        Device.until(() -> {
            Device.tap(appeal, R.id.extension_reason);
            Dialog sheet = Device.dialog();
            row[0] = OrderScreens.row(sheet.findViewById(R.id.extension_rlv), reason);
            if (row[0] == null) {
                sheet.dismiss();
            }
            return row[0] != null;
        });
        Device.tap(appeal, row[0]);
    }
}
