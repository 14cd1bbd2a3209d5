/*
 * Robolectric tests that walk a logged-in user from the home screen to an order's detail screen,
 * either through the Mine order list or through a new-demand notice. They then check what each
 * detail screen shows and does: quoting and its total, cancelling, choosing and dropping a master,
 * withdrawing a quote, calling a master, and confirming the start and finish of service. myOrder
 * records the list it came from, so a test can check the list once the detail screen finishes.
 * Results are read from toasts, dialogs, finishing state and backend.calls.
 */
package com.eb.worker.view.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.widget.OptingView;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.Screens;
import com.eb.worker.view.mine.bean.OrderDetailBean;
import com.luck.picture.lib.PictureExternalPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An order's detail screens and what they do, as the customer (周敏, 131) who published the seeded
 * orders 831-846 and the masters who quote on them (吴强 132, 郑勇 133, 冯涛 134 without a phone).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class OrderDetailTest {

    /**
     * The customer's and the master's login phones.
     */
    static final String CUSTOMER = "13800000141";
    static final String MASTER = "13800000142";

    private Backend backend;
    /** The order list the last detail screen was opened from. */
    private Activity list;

    @Before
    public void setUp() {
        backend = Screens.boot();
    }

    @After
    public void tearDown() {
        Device.close();
    }

    /**
     * Goes home, opens the order list, picks the sent or received side and a state tab, and opens
     * the row of the given order number, keeping the list in the list field.
     */
    private Activity myOrder(String phone, String side, String tab, String orderSn) {
        list = Screens.orders(Screens.home(backend, phone));
        Device.tap(list, Screens.text(list, side));
        View page = Screens.tab(list, tab);
        return Screens.open(list, Screens.row(page, orderSn));
    }

    /**
     * Reads the right-hand text of an OptingView row on a detail screen.
     */
    private static String right(Activity a, int id) {
        return ((OptingView) a.findViewById(id)).getRightText();
    }

    @Test
    public void detailsOfBothSidesAndPhotosInThePreview() {
        Activity done = myOrder(CUSTOMER, "我发的单", "全部", "EB20261122838");
        assertEquals(CompletedOrderActivity.class, done.getClass());
        Screens.text(done, "厨房电路改造");
        Screens.text(done, "40.0"); // unit price: 800 for 20 米
        Screens.text(done, "2026-11-22 09:00:00"); // 下单时间 on the customer's side
        RecyclerView photos = done.findViewById(R.id.complete_img);
        // The completion photos load asynchronously, so the test waits until both cells exist.
        Device.until(() -> photos.getChildCount() == 2);
        // Tapping the second photo opens the library's preview at position 2 of 2.
        Activity preview = Device.tap(done, photos.getChildAt(1));
        assertEquals(PictureExternalPreviewActivity.class, preview.getClass());
        Screens.text(preview, "2/2");

        Activity toRate = myOrder(MASTER, "我接的单", "待评价", "EB20261121837");
        assertEquals(CommentOrderActivity.class, toRate.getClass());
        Screens.text(toRate, "热水器管路更换");
        Screens.text(toRate, "￥288"); // his own quote, shown only on the master's side
        Screens.text(toRate, "信用评价");
    }

    @Test
    public void masterQuotesOnAnOpenOrderAndTheCustomerSeesTheQuote() {
        Activity home = Screens.home(backend, MASTER);
        Activity info = Device.tap(home, R.id.btn_info);
        // The new-demand notice in the message list leads to the open order.
        View message = Screens.row(info.findViewById(R.id.rv_list), "附近有新的需求：家装-水电工程-水路，阳台水管改造");
        Activity order = Device.tap(info, message.findViewById(R.id.rl));
        assertEquals(WaitingOrderActivity.class, order.getClass());
        Screens.text(order, "阳台水管改造");
        Device.tap(order, R.id.quote);
        Dialog sheet = Device.dialog();
        ((EditText) sheet.findViewById(R.id.project_price)).setText("35.5");
        assertEquals("￥426.00", ((OptingView) sheet.findViewById(R.id.project_total)).getRightText()); // 12 米 × 35.5
        ((EditText) sheet.findViewById(R.id.project_input_content)).setText("明天上午可上门");
        sheet.findViewById(R.id.project_sure).performClick();
        // After a successful quote the sheet is replaced by another dialog, so the test waits for
        // the current dialog to change.
        Device.until(() -> Device.dialog() != sheet);
        // The success text is found first, then its root view gives the go-home button.
        Screens.text(Device.dialog().getWindow().getDecorView(), "报价成功").getRootView().findViewById(R.id.go_home).performClick();
        // Going home closes both the order screen and the message screen behind it.
        assertTrue(order.isFinishing() && info.isFinishing());

        Activity quoted = myOrder(CUSTOMER, "我发的单", "待确定", "EB20261110831");
        assertEquals(SentConfirmedActivity.class, quoted.getClass());
        Screens.text(quoted, "吴强");
        Screens.text(quoted, "￥426.00");
    }

    @Test
    public void aPriceOfOnlyAPointOrNoneSendsNoQuote() {
        Activity order = myOrder(MASTER, "我接的单", "待接单", "EB20261110831");
        Device.tap(order, R.id.quote);
        Dialog sheet = Device.dialog();
        EditText price = sheet.findViewById(R.id.project_price);
        price.setText("."); // the start of ".5"
        // A lone point is treated as zero, so the total shows 0.00 rather than failing.
        assertEquals("￥0.00", ((OptingView) sheet.findViewById(R.id.project_total)).getRightText());
        price.setText("");
        // With an empty price the sure button sends no quote and leaves the sheet open.
        sheet.findViewById(R.id.project_sure).performClick();
        assertFalse(backend.calls.contains("/client/order/takeOfferToOrder"));
        assertTrue(sheet.isShowing());
    }

    @Test
    public void customerCancelsHisOpenOrder() {
        Activity order = myOrder(CUSTOMER, "我发的单", "待接单", "EB20261111832");
        assertEquals(WaitingOrderActivity.class, order.getClass());
        Device.tap(order, Screens.text(order, "取消订单"));
        Device.until(order::isFinishing);
        assertEquals("订单已取消", Device.toast());
        View open = Screens.page(list); // 待接单, reloaded on "refresh"
        Device.until(() -> Screens.find(open, "EB20261111832") == null);
    }

    @Test
    public void customerChoosesAMasterFromTheQuotesAndDropsHim() {
        Activity order = myOrder(CUSTOMER, "我发的单", "待确定", "EB20261112833");
        RecyclerView masters = order.findViewById(R.id.sent_define_master_list);
        View wu = Screens.row(masters, "吴强");
        Device.tap(order, wu);
        // The choice is confirmed in a dialog before any request is made.
        Device.dialog().findViewById(R.id.cancel_sure).performClick();
        Device.until(() -> "确认师傅成功,请前往支付".equals(Device.toast()));
        // Once chosen, the master's row shows a drop button, which appears only after the reload.
        View drop = Screens.row(masters, "吴强").findViewById(R.id.master2_cancel);
        Device.until(drop::isShown);
        Device.tap(order, Screens.row(masters, "郑勇"));
        // While one master is chosen, tapping another only shows a toast.
        assertEquals("已确认师傅", Device.toast());

        drop.performClick();
        Device.until(() -> "取消师傅成功".equals(Device.toast()));
        Device.until(() -> !Screens.row(masters, "吴强").findViewById(R.id.master2_cancel).isShown());
        Dialog before = Device.dialog();
        Device.tap(order, Screens.row(masters, "郑勇"));
        // After the drop, tapping another master opens a new confirmation dialog.
        assertTrue(Device.dialog() != before && Device.dialog().isShowing());
    }

    @Test
    public void masterWithdrawsHisQuote() {
        Activity order = myOrder(MASTER, "我接的单", "待确定", "EB20261113834");
        assertEquals(SentConfirmedActivity.class, order.getClass());
        Screens.text(order, "￥135");
        Device.tap(order, Screens.text(order, "取消报价"));
        Device.dialog().findViewById(R.id.cancel_sure).performClick();
        Device.until(order::isFinishing);
        assertEquals("已取消报价", Device.toast());
        // A withdrawn quote returns the order to the open tab with its open state.
        View open = Screens.tab(list, "待接单");
        Screens.text(Screens.row(open, "EB20261113834"), "待接单");
    }

    @Test
    public void customerCallsTheMasterOfHisOrder() {
        Activity order = myOrder(CUSTOMER, "我发的单", "待评价", "EB20261121837");
        Screens.text(order, "热水器管路更换");
        Activity masters = Device.tap(order, R.id.sent_ct_master);
        assertEquals(ServiceMasterActivity.class, masters.getClass());
        View wu = Screens.row(masters.findViewById(R.id.master_list), "吴强");
        wu.findViewById(R.id.ll_phone).performClick();
        // The permission is granted before the confirmation, so confirming goes straight to the
        // call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE); // the user allows
        Device.dialog().findViewById(R.id.cancel_sure).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000142", call.getDataString());
    }

    @Test
    public void aMasterRatedInDecimalsIsListed() {
        // A bean is built by hand so the list can be shown with a decimal rating, without a server
        // round trip.
        OrderDetailBean.TbOfferExtBean wu = new OrderDetailBean.TbOfferExtBean();
        wu.setUserName("吴强");
        wu.setCPoint("4.5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceMasterActivity.class)
                .putParcelableArrayListExtra("beanList", new ArrayList<>(Collections.singletonList(wu)));
        Activity masters = Robolectric.buildActivity(ServiceMasterActivity.class, intent).setup().get();
        Screens.text(Screens.row(masters.findViewById(R.id.master_list), "吴强"), "4.5");
    }

    @Test
    public void aMasterWithoutAPhoneIsNotCalled() {
        Activity order = myOrder(CUSTOMER, "我发的单", "待服务", "EB20261120836");
        assertEquals(SentServiceActivity.class, order.getClass());
        Screens.text(order, "客厅空调加氟");
        Activity masters = Device.tap(order, R.id.sent_ct_master);
        Screens.row(masters.findViewById(R.id.master_list), "冯涛").findViewById(R.id.ll_phone).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Device.dialog().findViewById(R.id.cancel_sure).performClick();
        // A master with no phone gets a toast and no call intent.
        assertEquals("暂无师傅电话", Device.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void masterConfirmsTheStartAndTheFinishOfHisService() {
        Activity order = myOrder(MASTER, "我接的单", "待服务", "EB20261114835");
        assertEquals(SentServiceActivity.class, order.getClass());
        Device.tap(order, Screens.text(order, "确认开始"));
        Device.until(() -> "已确认开始".equals(Device.toast()));
        Screens.text(order, "确认完成");
        // The start time is filled in once the start is confirmed, as a timestamp whose year
        // begins with 20.
        assertTrue(right(order, R.id.service_start_time).startsWith("20"));
        Device.tap(order, R.id.service_confirm);
        Device.until(order::isFinishing);
        assertEquals("已确认完成", Device.toast());
        // After confirming the finish, the order appears on the list's to-rate tab with that
        // state.
        Screens.text(Screens.row(Screens.tab(list, "待评价"), "EB20261114835"), "待评价");
    }
}
