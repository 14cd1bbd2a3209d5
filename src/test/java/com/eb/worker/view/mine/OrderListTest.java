/*
 * Checks the "my orders" list for accounts whose orders the Screens setup provides: the published
 * and taken-on sides, the state tabs, row labels, and which screen and intent extras each row
 * opens. It also checks that a list whose first load failed because of an expired token loads
 * again when a "refresh" event is posted. Screens.boot starts the backend for each test,
 * Screens.home logs in a phone, and Screens.orders opens the list; Device.close ends each test.
 */
package com.eb.worker.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.Screens;
import com.eb.worker.view.mine.order.ClosedOrderActivity;
import com.eb.worker.view.mine.order.CommentOrderActivity;
import com.eb.worker.view.mine.order.CompletedOrderActivity;
import com.eb.worker.view.mine.order.SentConfirmedActivity;
import com.eb.worker.view.mine.order.SentServiceActivity;
import com.eb.worker.view.mine.order.WaitingOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;

/** 我的订单: the orders a user published (我发的单) and took on (我接的单), by state tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderListTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Screens.boot();
    }

    @After
    public void tearDown() {
        Device.close();
    }

    @Test
    public void masterSeesTheQuotedOrdersHeTookOnByTab() {
        // This account published nothing, so the published side shows the empty text until the
        // taken-on tab is chosen.
        Activity list = Screens.orders(Screens.home(backend, "13800000142"));
        Screens.text(list, "暂无数据"); // he published nothing
        Device.tap(list, Screens.text(list, "我接的单"));
        View quoted = Screens.tab(list, "待确定");
        // state 9 either way: his own quote waits for the customer, another master's leaves him free to quote
        Screens.text(Screens.row(quoted, "EB20261129845"), "待确认");
        View other = Screens.row(quoted, "EB20261128844");
        Screens.text(other, "待接单");
        // An order waiting for a review belongs to another tab, so it is absent from the quoted
        // tab.
        assertNull(Screens.find(quoted, "EB20261121837")); // 待评价, not in this tab
        // Another master's quote on the same state leaves this master free to quote, so the row
        // opens the waiting-order screen.
        assertEquals(WaitingOrderActivity.class, Device.tap(list, other).getClass());

        // His own quote opens the sent-and-confirmed screen with the cancel-quote button and the
        // quoted price.
        Activity mine = Device.tap(list, Screens.row(quoted, "EB20261129845"));
        assertEquals(SentConfirmedActivity.class, mine.getClass());
        Screens.text(mine, "取消报价");
        Screens.text(mine, "￥144");
    }

    @Test
    public void aListThatFailedToLoadReloadsOnTheNextRefresh() {
        Activity mine = Device.tap(Screens.home(backend, "13800000141"), R.id.btn_mine);
        String token = UserUtil.getInstanse().getToken();
        // The list is opened with a rejected token, so its first load fails with the "login
        // expired" toast.
        UserUtil.getInstanse().setToken("expired");
        Activity list = Device.tap(mine, R.id.mine_img);
        Device.until(() -> "登录已失效，请重新登录".equals(Device.toast()));
        UserUtil.getInstanse().setToken(token);
        // With the real token restored, a "refresh" event on the default EventBus must load the
        // rows again.
        EventBus.getDefault().post(true, "refresh");
        Screens.row(Screens.page(list), "EB20261129845");
    }

    private void assertOpens(Activity list, String orderSn, Class<?> screen, String state) {
        View row = Screens.row(Screens.page(list), orderSn);
        // Each row is tapped on the list's current page; the screen, orderState extra and type
        // "sent" are checked, with orderSn as the failure message.
        Activity next = Device.tap(list, row);
        assertEquals(orderSn, screen, next.getClass());
        assertEquals(orderSn, state, next.getIntent().getStringExtra("orderState"));
        assertEquals(orderSn, "sent", next.getIntent().getStringExtra("type"));
        // Finishing the opened screen brings the list back to the front for the next row.
        next.finish();
    }

    @Test
    public void eachRowOpensTheScreenItsLabelNames() {
        Activity list = Screens.orders(Screens.home(backend, "13800000141"));
        // Each state string maps to one screen; both "8" and "5" open ClosedOrderActivity.
        assertOpens(list, "EB20261129845", SentConfirmedActivity.class, "9");
        assertOpens(list, "EB20261127843", WaitingOrderActivity.class, "1");
        assertOpens(list, "EB20261120836", SentServiceActivity.class, "2");
        assertOpens(list, "EB20261121837", CommentOrderActivity.class, "3");
        assertOpens(list, "EB20261122838", CompletedOrderActivity.class, "4");
        assertOpens(list, "EB20261124840", ClosedOrderActivity.class, "8");
        assertOpens(list, "EB20261125841", ClosedOrderActivity.class, "5"); // 待退款
        View refunded = Screens.row(Screens.page(list), "EB20261126842");
        Screens.text(refunded, "已退款");
        // A refunded order opens no screen, so the tap returns the list itself.
        assertSame(list, Device.tap(list, refunded)); // opens nothing
    }
}
