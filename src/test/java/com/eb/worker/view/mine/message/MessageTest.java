/*
 * Robolectric tests of the notice list reached from the Mine tab. One test loads a further page,
 * opens a notice's HTML detail, checks that a platform notice cannot be swiped open, and deletes
 * one of the user's own notices, which must also be gone after a reload. The other test checks
 * that a load failing on an expired token leaves the list at rest. Each test gets its backend from
 * Screens.boot in setUp, and Device.close runs after it. The tall h3000dp screen lets the list lay
 * out more of its rows at once.
 */
package com.eb.worker.view.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** 消息中心: the system notices (the platform's and the user's own). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MessageTest {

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
    public void readsANoticeAndDeletesOneOfHisOwn() {
        Activity mine = Device.tap(Screens.home(backend, "13800000142"), R.id.btn_mine);
        Activity notices = Device.tap(mine, R.id.mine_message);
        View list = notices.findViewById(R.id.refresh_rlv);
        // A known notice must already be on screen before the observer is attached, so that only
        // the next page's change sets the flag.
        Screens.row(list, "接单提醒");
        // The flag is a one-element array because the anonymous observer can only capture
        // effectively final locals.
        boolean[] loaded = {false};
        ((RecyclerView) list).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loaded[0] = true;
            }
        });
        Screens.drag(notices, list, 0, -600); // pull up: an empty next page, the first one stays
        Device.until(() -> loaded[0]);
        // At least three rows after the empty next page shows the first page was kept, not
        // replaced.
        assertTrue(((RecyclerView) list).getAdapter().getItemCount() >= 3);

        // The row is looked up again, since the page load can rebind the views found earlier.
        Activity detail = Device.tap(notices, Screens.row(list, "接单提醒").findViewById(R.id.rl));
        assertEquals(MessageDetailActivity.class, detail.getClass());
        WebView page = detail.findViewById(R.id.message_detail);
        // The shadow records the last loadDataWithBaseURL call, so this checks the HTML the detail
        // screen put into the WebView, bold markup included.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("您有<b>2</b>个订单待上门服务"));
        detail.finish();

        View platform = Screens.row(list, "平台公告");
        // Drags the row 400 px to the left, the gesture that opens a swipe menu.
        Screens.drag(notices, platform, -400, 0);
        assertEquals(0, platform.findViewById(R.id.esm).getScrollX()); // the platform's notice can't be swiped open
        View own = Screens.row(list, "资质审核通过");
        Screens.drag(notices, own, -400, 0);
        // tv_right is the button revealed by the swipe on the user's own notice.
        own.findViewById(R.id.tv_right).performClick();
        // Removal waits on the server's answer, so the test polls until the row disappears.
        Device.until(() -> Screens.find(list, "资质审核通过") == null);
        notices.finish();
        View again = Device.tap(mine, R.id.mine_message).findViewById(R.id.refresh_rlv); // gone on the server too
        Screens.row(again, "接单提醒");
        assertNull(Screens.find(again, "资质审核通过"));
    }

    @Test
    public void aFailedLoadLetsTheListBack() {
        Device.loggedInAs(backend, "13800000142");
        // Overwrites the stored token with one the backend does not accept, so the first load
        // fails.
        UserUtil.getInstanse().setToken("expired");
        Activity notices = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Device.until(() -> "登录已失效，请重新登录".equals(Device.toast()));
        // Advances the main looper by a second so any pull animation has settled before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, notices.findViewById(R.id.refresh_rlv).getTranslationY(), 0f);
    }
}
