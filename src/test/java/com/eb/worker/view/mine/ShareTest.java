/*
 * Robolectric tests of the share screens behind Mine: the share code page and saving its image,
 * the share-record and team lists, and the promoter fee page with its payment dialog. The share
 * helper logs in a seeded user and waits for Mine's phone row, so the share screen opens on a
 * loaded profile. The two seeded users differ: the one marked as a promoter gets a disabled become
 * row, the other an enabled one. The payment test counts calls to the promoter order path to tie
 * each pay tap to one request, and reads the app log for the payment answer.
 */
package com.eb.worker.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.mine.share.BecomeActivity;
import com.eb.worker.view.mine.share.MyShareActivity;
import com.eb.worker.view.mine.share.ShareListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** J42 share code, J43 share records and team, J44 becoming a promoter. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        Device.close();
    }

    private static String text(View on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /** The share screen of a seeded user, from Mine once its profile has loaded. */
    private Activity share(String phone) {
        Device.loggedInAs(backend, phone);
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Device.until(() -> text(mine.getWindow().getDecorView(), R.id.mine_phone).equals(phone));
        Activity share = Device.tap(mine, R.id.mine_share);
        assertEquals(MyShareActivity.class, share.getClass());
        return share;
    }

    @Test
    public void shareCodeIsShownAndSaved() throws Exception {
        Activity share = share("13800000101");
        WebView page = share.findViewById(R.id.share_img);
        // The share code is a web page loaded from the backend with the login token sent as a
        // header, not an image the app fetches itself.
        assertEquals(backend.baseUrl() + "/client/qrcode/generateQrcode", shadowOf(page).getLastLoadedUrl());
        assertEquals(UserUtil.getInstanse().getToken(), shadowOf(page).getLastAdditionalHttpHeaders().get("X-EB-Token"));
        OptingView become = share.findViewById(R.id.share_become_team);
        assertEquals("VIP推广人", become.getLeftText());
        // This user already has promoter status, so the become row is disabled.
        assertFalse(become.isEnabled());

        // Saved under the app's external files folder; deleting first stops a file from an earlier
        // run passing the check.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "worker/worker_share.png");
        saved.delete();
        try {
            Device.tap(share, R.id.share_save_img);
            Device.until(() -> ("保存至:" + saved.getPath()).equals(Device.toast()));
            byte[] png = Files.readAllBytes(saved.toPath());
            // Bytes 1 to 3 of every PNG file spell PNG, after the lead byte of the signature.
            assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        } finally {
            // Runs even when an assertion fails, removing the file and then its now empty folder.
            saved.delete();
            saved.getParentFile().delete();
        }
    }

    @Test
    public void shareRecordsAndTeamAreListed() {
        Activity share = share("13800000101");
        Activity records = Device.tap(share, R.id.share_record);
        assertEquals(ShareListActivity.class, records.getClass());
        assertEquals("分享记录", text(records.getWindow().getDecorView(), R.id.tv_title));
        Device.until(() -> ((RecyclerView) records.findViewById(R.id.share_list)).getAdapter().getItemCount() > 0);
        // The first record shows the referred name and the reward with a currency sign and one
        // decimal.
        View first = Phone.row(records.findViewById(R.id.share_list), 0);
        assertEquals("刘女士", text(first, R.id.share_name));
        assertEquals("￥20.0", text(first, R.id.share_gold));

        // The team screen is opened from the same share screen, which stays below the records
        // screen.
        Activity team = Device.tap(share, R.id.share_team);
        assertEquals("我的团队", text(team.getWindow().getDecorView(), R.id.tv_title));
        // Waits for at least two members before reading both rows in order.
        Device.until(() -> ((RecyclerView) team.findViewById(R.id.share_list)).getAdapter().getItemCount() >= 2);
        RecyclerView rows = team.findViewById(R.id.share_list);
        assertEquals("刘女士", text(Phone.row(rows, 0), R.id.team_name));
        assertEquals("孙先生", text(Phone.row(rows, 1), R.id.team_name));
    }

    @Test
    public void promoterFeeIsShownAndPaymentAnswersUnpaid() throws Exception {
        Activity share = share("13800000102");
        // This user is not yet a promoter, so the become row is enabled.
        assertTrue(share.findViewById(R.id.share_become_team).isEnabled());
        Activity become = Device.tap(share, R.id.share_become_team);
        assertEquals(BecomeActivity.class, become.getClass());
        // The fee comes from the backend and shows with two decimals, both alone and inside the
        // tip sentence.
        Device.until(() -> text(become.getWindow().getDecorView(), R.id.tv_money).equals("99.00"));
        assertEquals("缴费￥99.00，即可成为推广人，分享赚佣金！", text(become.getWindow().getDecorView(), R.id.tv_tip_money));
        // The right button opens the rules page; its intent is read from the recorded intents with
        // no wait.
        become.findViewById(R.id.tv_right).performClick();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("9", rules.getStringExtra("type"));

        Device.tap(become, R.id.tv_pay);
        Dialog pay = Device.dialog();
        // Paying with no method chosen is refused by toast.
        pay.findViewById(R.id.pay).performClick();
        assertEquals("请选择支付方式", Device.toast());
        pay.findViewById(R.id.wx_layout).performClick();
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_wx)).isChecked());
        // Counting before paying lets each wait match exactly one new order request.
        int orders = Collections.frequency(backend.calls, "/client/qrcode/spread");
        pay.findViewById(R.id.pay).performClick();
        Device.until(() -> Collections.frequency(backend.calls, "/client/qrcode/spread") == orders + 1);
        // a phone has been on for a while: at a fresh clock Alipay takes the call as a repeat ("5000")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        // Choosing the Alipay row clears the WeChat tick, so only one method stays checked.
        pay.findViewById(R.id.ali_layout).performClick();
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_wx)).isChecked());
        pay.findViewById(R.id.pay).performClick();
        Device.until(() -> Collections.frequency(backend.calls, "/client/qrcode/spread") == orders + 2);
        // the app logs Alipay's answer ("result===status") when it reaches the screen (here 4000)
        Device.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.matches("(?s).*===\\d{4}.*")));
        // Any four-digit status shows the answer arrived; 9000, Alipay's success status, must not
        // be among them.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("===9000")));
        // An unpaid order changes nothing: no success toast, page and dialog stay open, isSpread
        // stays 0 and the row stays enabled.
        assertFalse("支付成功".equals(Device.toast()));
        assertFalse(become.isFinishing());
        assertTrue(pay.isShowing());
        assertEquals("0", Backend.str(backend.userByPhone("13800000102"), "isSpread"));
        assertTrue(share.findViewById(R.id.share_become_team).isEnabled());
    }
}
