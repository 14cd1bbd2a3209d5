/*
 * Robolectric tests of deleting an order from its detail screen. Before deleting, each test
 * confirms over HTTP that the order is on its owner's sent or received list, and afterwards that
 * it is gone. An order with a refund pending shows no delete button at all.
 */
package com.eb.worker.view.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J24: deleting a completed (514) or closed (515) order from its detail screen takes it off the owner's list. */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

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
    public void customerDeletesACompletedOrder() throws Exception {
        Device.loggedInAs(backend, "13800000108");
        // The precondition guards against a false pass if the order was never listed.
        assertTrue(listed("13800000108", "/client/order/getOrders", "514"));
        Activity detail = OrderScreens.open(CompletedOrderActivity.class, "sent", "4", "514");
        Device.tap(detail, R.id.delete);
        Device.until(() -> "订单已删除".equals(Device.toast()));
        assertTrue(detail.isFinishing());
        assertFalse(listed("13800000108", "/client/order/getOrders", "514"));
    }

    @Test
    public void masterDeletesAClosedOrderAndNoDeleteWhileARefundIsPending() throws Exception {
        Device.loggedInAs(backend, "13800000109");
        assertTrue(listed("13800000109", "/client/order/myReceiveOrder", "515"));
        // State "8" opens closed order 515 from the master's received side.
        Activity closed = OrderScreens.open(ClosedOrderActivity.class, "received", "8", "515");
        Device.tap(closed, R.id.delete);
        Device.until(() -> "订单已删除".equals(Device.toast()));
        assertTrue(closed.isFinishing());
        assertFalse(listed("13800000109", "/client/order/myReceiveOrder", "515"));

        Device.loggedInAs(backend, "13800000108");
        Activity refunding = OrderScreens.open(ClosedOrderActivity.class, "sent", "5", "518");
        // Order 518 waits for a refund, so its closed screen hides the delete button.
        assertEquals(View.GONE, refunding.findViewById(R.id.delete).getVisibility());
        assertTrue(Device.screen(refunding).contains("待退款"));
    }

    /** Whether an order is on a user's list of sent or received orders. */
    private boolean listed(String phone, String list, String orderId) throws Exception {
        // A limit of 100 puts the whole list on one page, and matching the quoted id keeps "514"
        // from matching a longer id.
        return OrderScreens.ask(backend, phone, list, "page", "1", "limit", "100").toString()
                .contains("\"orderId\":\"" + orderId + "\"");
    }
}
