/*
 * Delivers push messages through JPushInterface.deliverCustomMessage while the map screen is open,
 * then checks the order dialog and the screen that its look_detail button opens. Push.orderMessage
 * builds each message from an order number and a code. Code 1 shows a demand without the master
 * section and opens the waiting order. Code 2 shows the master section and opens the quotes. Code
 * 3 and text that is not an order bring up no new dialog. setUp boots the backend at MapTest's
 * coordinates and clears the recorded calls.
 */
package com.eb.worker.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.server.Push;
import com.eb.worker.R;
import com.eb.worker.view.Screens;
import com.eb.worker.view.mine.order.SentConfirmedActivity;
import com.eb.worker.view.mine.order.WaitingOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** An order pushed to the phone shows on the map screen and opens the order. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Assigned in setUp; passed to login, location and message building.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(MapTest.LAT, MapTest.LNG);
        // Clearing the calls means that the getNearMaster request MapTest.located waits for comes
        // from this test's own launch.
        backend.calls.clear();
    }

    @After
    public void tearDown() {
        Device.close();
    }

    /**
     * The extras are an empty JSON object; the 100 ms wait gives the app time to handle the
     * message before a test looks for a dialog.
     */
    private static void push(String message) {
        JPushInterface.deliverCustomMessage(RuntimeEnvironment.getApplication(), message, "{}");
        Screens.wait(100);
    }

    @Test
    public void aPushedDemandOpensItsOrder() {
        Device.loggedInAs(backend, "13800000101");
        Activity main = Device.launch();
        // Waiting for the fix and the nearby masters first puts the screen in its located state
        // before the alias is checked and the push arrives.
        MapTest.located(main, backend);
        // the map screen names this phone to the push service by its number
        assertEquals("13800000101", RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_stand_in", 0).getString("alias", null));
        // Code 1 is a new demand, here order 501.
        push(Push.orderMessage(backend, "501", "1"));

        Dialog dialog = Device.dialog();
        assertTrue(dialog.isShowing());
        assertEquals("家装-水电工程-水路", ((TextView) dialog.findViewById(R.id.order_project)).getText().toString());
        assertEquals("厨房水管更换", ((TextView) dialog.findViewById(R.id.order_content)).getText().toString());
        assertEquals("北京市东城区东长安街1号", ((TextView) dialog.findViewById(R.id.order_address)).getText().toString());
        assertTrue(dialog.findViewById(R.id.order_km).isShown());
        // Code 1 hides ll_master; code 2 in the next test shows it.
        assertFalse(dialog.findViewById(R.id.ll_master).isShown());

        Activity order = Device.tap(main, dialog.findViewById(R.id.look_detail));
        assertEquals(WaitingOrderActivity.class, order.getClass());
        assertEquals("501", order.getIntent().getStringExtra("orderNum"));
        // Passes once the order screen has loaded the demand's content.
        Device.until(() -> Device.texts(order.getWindow().getDecorView()).contains("厨房水管更换"));
    }

    /** Code 2 (a quote on my demand) opens the quotes; other codes and other messages show nothing. */
    @Test
    public void pushCodesPickTheScreen() {
        Device.loggedInAs(backend, "13800000106");
        Activity main = Device.launch();
        MapTest.located(main, backend);
        // Code 2 is a quote on this user's demand 502.
        push(Push.orderMessage(backend, "502", "2"));
        Dialog dialog = Device.dialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.ll_master).isShown());
        Activity order = Device.tap(main, dialog.findViewById(R.id.look_detail));
        assertEquals(SentConfirmedActivity.class, order.getClass());
        // The quotes screen is opened with order state 9.
        assertEquals("9", order.getIntent().getStringExtra("orderState"));
        dialog.dismiss();

        push(Push.orderMessage(backend, "503", "3"));
        push("not an order");
        // Device.dialog still returns the dismissed dialog, so neither the code 3 push nor the
        // plain text raised a new one.
        assertSame(dialog, Device.dialog());
    }

    /** A second order's dialog shows that order's pictures, not the first one's. */
    @Test
    public void aSecondPushShowsItsOwnPictures() {
        Device.loggedInAs(backend, "13800000101");
        // No location wait here: the push only needs the map screen to be launched.
        Device.launch();
        push(Push.orderMessage(backend, "501", "1"));
        Device.dialog().dismiss();
        push(Push.orderMessage(backend, "831", "1"));
        RecyclerView pictures = Device.dialog().findViewById(R.id.order_img);
        // Order 831 has two pictures, so this count would differ if the dialog kept order 501's.
        assertEquals(2, pictures.getAdapter().getItemCount());
    }
}
