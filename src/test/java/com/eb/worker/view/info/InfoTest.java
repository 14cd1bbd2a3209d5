/*
 * Drives the info screen in Robolectric against a seeded backend, checking paging,
 * swipe-to-delete, unread marks, retrying after refused requests, and which screen each message
 * opens. Each test gets a backend from Screens.boot, opens the home screen for a seeded phone
 * number and taps btn_info. The backend's calls list records the request paths. The count helper
 * tallies those paths, so a test can wait until a read or list request has gone out before it
 * asserts.
 */
package com.eb.worker.view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.Screens;
import com.eb.worker.view.mine.OrderListActivity;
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

/** The info centre (信息): the order messages of the seeded users 131-133, and where each one leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class InfoTest {

    /**
     * Assigned in setUp and read by count, tapMessage and the tests; its calls list holds the
     * server paths requested so far.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Every test takes the backend from its own Screens.boot call rather than sharing one
        // across tests.
        backend = Screens.boot();
    }

    @After
    public void tearDown() {
        // As an @After method, this runs after every test whether it passed or failed.
        Device.close();
    }

    /**
     * Finds the rv_list row holding text through Screens.row; the tests call it both to get the
     * row and to confirm that the row is present.
     */
    private static View message(Activity info, String text) {
        return Screens.row(info.findViewById(R.id.rv_list), text);
    }

    @Test
    public void pagesReadsAndDeletesOrderMessages() {
        Activity info = Device.tap(Screens.home(backend, "13800000142"), R.id.btn_info);
        RecyclerView list = info.findViewById(R.id.rv_list);
        // Waiting for the full first page of ten rows keeps the following null check from passing
        // just because the list has not loaded yet.
        Device.until(() -> list.getChildCount() == 10);
        String oldest = "客户已评价“厨房电路改造”";
        // The oldest message lies beyond the first page, so before paging it must be absent.
        assertNull(Screens.find(list, oldest));
        Screens.drag(info, list, 0, -600); // pull up: the next page
        message(info, oldest);

        View row = message(info, oldest);
        Screens.drag(info, row, -400, 0); // swipe it open, then 删除
        // tv_right is the delete button that the swipe exposes; the wait that follows passes only
        // once the row has left the list.
        row.findViewById(R.id.tv_right).performClick();
        Device.until(() -> Screens.find(list, oldest) == null);

        String fresh = "附近有新的需求：保洁-家庭保洁-日常保洁，三居室开荒保洁";
        // tv_oral is the row's unread mark, which is visible until the message is opened.
        View unread = message(info, fresh).findViewById(R.id.tv_oral);
        assertEquals(View.VISIBLE, unread.getVisibility());
        Activity order = Device.tap(info, message(info, fresh).findViewById(R.id.rl));
        assertEquals(WaitingOrderActivity.class, order.getClass());
        // The message leads to order 843, passed to the order screen as the orderNum extra.
        assertEquals("843", order.getIntent().getStringExtra("orderNum"));
        // The row is looked up again after the order screen opens, so this checks that the list
        // itself now shows the message as read.
        Device.until(() -> !message(info, fresh).findViewById(R.id.tv_oral).isShown());

        // Paging again after a delete must bring the second page back without the removed message.
        Screens.drag(info, list, 0, -600);
        message(info, "您已完成服务“热水器管路更换”，等待客户评价"); // the second page again, without the deleted one
        assertNull(Screens.find(list, oldest));
    }

    @Test
    public void aFailedDeleteOrNextPageCanBeTriedAgain() {
        Activity info = Device.tap(Screens.home(backend, "13800000142"), R.id.btn_info);
        RecyclerView list = info.findViewById(R.id.rv_list);
        Device.until(() -> list.getChildCount() == 10);
        // Kept so the real token can be restored once the refused requests have been tried.
        String token = UserUtil.getInstanse().getToken();
        UserUtil.getInstanse().setToken("expired"); // the server turns down what follows
        View row = message(info, "客户申请退款：“阳台灯安装”");
        Screens.drag(info, row, -400, 0);
        row.findViewById(R.id.tv_right).performClick();
        Device.until(() -> "登录已失效，请重新登录".equals(Device.toast()));
        assertFalse(Device.dialog().isShowing()); // the progress dialog leaves the screen usable

        // The list request count is taken before paging, so the wait below can tell that the
        // failing request was really sent.
        int lists = count("/client/message/getList");
        Screens.drag(info, list, 0, -600); // the next page fails
        Device.until(() -> count("/client/message/getList") > lists);
        // With the token back, a second pull must send a new request rather than treat the failed
        // page as loaded.
        UserUtil.getInstanse().setToken(token);
        Screens.drag(info, list, 0, -600); // and is asked for again
        message(info, "客户已评价“厨房电路改造”");
    }

    /**
     * Counts read reports first, taps the row's rl and waits until a new /client/message/read call
     * appears, so the caller knows the message was both opened and reported as read.
     */
    private Activity tapMessage(Activity info, String text) {
        int reads = count("/client/message/read");
        Activity next = Screens.open(info, message(info, text).findViewById(R.id.rl));
        Device.until(() -> count("/client/message/read") > reads);
        return next;
    }

    private int count(String path) {
        // The lock on backend.calls is held while streaming, so no addition to the list can
        // interleave with the count; only exact path matches are counted.
        synchronized (backend.calls) {
            return (int) backend.calls.stream().filter(path::equals).count();
        }
    }

    /**
     * Each assertion message is the message text, so a failure names the row. finish() closes the
     * opened screen so that the next message is tapped on the info screen.
     */
    private void assertOpens(Activity info, String text, Class<?> screen, String state) {
        Activity next = tapMessage(info, text);
        assertEquals(text, screen, next.getClass());
        assertEquals(text, state, next.getIntent().getStringExtra("orderState"));
        assertEquals(text, "received", next.getIntent().getStringExtra("type"));
        next.finish();
    }

    @Test
    public void eachMessageOpensTheScreenOfItsOrdersState() {
        // home is kept so that, after switching to another user, the same screen can open the info
        // list again.
        Activity home = Screens.home(backend, "13800000143");
        Activity info = Device.tap(home, R.id.btn_info);
        // The orderState extra picks the screen: 4 completed, 3 comment, 2 in service, 1 waiting,
        // 0 and 8 closed, 9 quote confirmed.
        assertOpens(info, "“厨房电路改造”已完成", CompletedOrderActivity.class, "4");
        assertOpens(info, "“热水器管路更换”待评价", CommentOrderActivity.class, "3");
        assertOpens(info, "“卧室灯具更换”已开始服务", SentServiceActivity.class, "2");
        assertOpens(info, "附近有新的需求：三居室开荒保洁", WaitingOrderActivity.class, "1");
        assertOpens(info, "客户已取消需求“淋浴房安装”", ClosedOrderActivity.class, "0");
        assertOpens(info, "平台已关闭“两居室日常保洁”", ClosedOrderActivity.class, "8");
        // state 9: a master who has quoted sees the quote, one who has not can still quote
        assertOpens(info, "您已对“卧室空调清洗”报价￥228", SentConfirmedActivity.class, "9");
        assertOpens(info, "附近有新的需求：卫生间防水插座", WaitingOrderActivity.class, "1");
        // A message that names no order opens the order list instead.
        assertSame(OrderListActivity.class, tapMessage(info, "您的报价有新进展，请到我的订单查看").getClass());

        int reads = count("/client/message/read");
        // State 5 has no screen: the tap only sends the read report, and Device.follow returning
        // info itself shows that nothing opened.
        message(info, "“阳台灯安装”退款中").findViewById(R.id.rl).performClick(); // state 5: no screen, only read
        Device.until(() -> count("/client/message/read") > reads);
        assertSame(info, Device.follow(info));

        // a customer's state 9 message opens his order's quotes without asking isOffer
        Device.loggedInAs(backend, "13800000141");
        Activity mine = Device.tap(home, R.id.btn_info);
        // The isOffer count before the tap lets the last assertion show that the customer's path
        // never asks it.
        int offers = count("/client/order/isOffer");
        Activity quotes = tapMessage(mine, "师傅吴强对您的需求“卫生间防水插座”报价￥144");
        assertEquals(SentConfirmedActivity.class, quotes.getClass());
        // The customer's screen gets type "sent", where the master's messages above all get
        // "received".
        assertEquals("sent", quotes.getIntent().getStringExtra("type"));
        assertFalse(count("/client/order/isOffer") > offers);
    }
}
