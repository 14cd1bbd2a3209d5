/*
 * Robolectric tests of the Mine screen and the profile screens opened from it, each run against
 * the backend that Device.boot starts in setUp and Device.close stops in tearDown. Every test
 * stores a login with Device.loggedInAs before MineActivity is built or launched, so the screen
 * finds it when it first loads. The mine helper holds off until the phone row shows the account's
 * number, so later taps act on a loaded profile. Assertions read both the screens and the
 * backend's stored user record or its call log, tying what is shown to what was saved.
 */
package com.eb.worker.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.mine.system.FeedBackActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** J29 profile summary, J31 avatar, J32 nickname, J33 introduction. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Backend booted for each test; its calls list records request paths, which getUserCalls
     * counts to detect reloads.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        // Shuts down what setUp booted, so the next test starts from a fresh Device.boot.
        Device.close();
    }

    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /**
     * OptingView rows keep their value in a right-hand text read through getRightText, not as a
     * plain TextView.
     */
    private static String right(Activity on, int id) {
        return ((OptingView) on.findViewById(id)).getRightText();
    }

    private int getUserCalls() {
        // Counts every occurrence of the profile path, so one reload shows up as the count growing
        // by exactly one.
        return Collections.frequency(backend.calls, "/client/user/getUser");
    }

    /** A new account's Mine screen, loaded. */
    private Activity mine(String phone) {
        // The login must be stored before the activity is built, because setup() runs the create
        // and resume callbacks that load the profile.
        Device.loggedInAs(backend, phone);
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The phone row filling in is the sign that the profile answer has arrived; callers tap
        // only after this.
        Device.until(() -> text(mine, R.id.mine_phone).equals(phone));
        return mine;
    }

    @Test
    public void mineShowsTheProfileOpensEachRowAndReloads() throws Exception {
        Device.loggedInAs(backend, "13800000101");
        // Reaches Mine through the launcher's mine tab instead of building it directly, so the
        // navigation is covered too.
        Activity mine = Device.tap(Device.launch(), R.id.btn_mine);
        assertEquals(MineActivity.class, mine.getClass());
        Device.until(() -> text(mine, R.id.mine_name).equals("张师傅"));
        assertEquals("13800000101", text(mine, R.id.mine_phone));
        // The stored portrait path is relative; the screen loads it prefixed with the backend's
        // base URL.
        assertEquals(backend.baseUrl() + "/img/portrait-101.png", Phone.shown((ImageView) mine.findViewById(R.id.mine_head)));
        // Loading the profile also caches its audit state in UserUtil, checked against the seeded
        // account's value.
        assertEquals(1, UserUtil.getInstanse().getAuditState());

        // LinkedHashMap keeps the rows in click order; two different rows are expected to open
        // UserActivity.
        Map<Integer, String> rows = new LinkedHashMap<>();
        rows.put(R.id.mine_user_layout, "UserActivity");
        rows.put(R.id.mine_data, "UserActivity");
        rows.put(R.id.mine_img, "OrderListActivity");
        rows.put(R.id.mine_address, "PublishAddressActivity");
        rows.put(R.id.mine_message, "MessageActivity");
        rows.put(R.id.mine_rating, "RatingActivity");
        rows.put(R.id.mine_safe, "SafeActivity");
        rows.put(R.id.mine_share, "MyShareActivity");
        rows.put(R.id.mine_certification, "CertificationActivity");
        rows.put(R.id.mine_account, "AccountActivity");
        rows.put(R.id.mine_join, "ServiceActivity");
        rows.put(R.id.mine_system, "SystemActivity");
        Map<String, Intent> opened = new LinkedHashMap<>();
        for (Map.Entry<Integer, String> row : rows.entrySet()) {
            mine.findViewById(row.getKey()).performClick();
            // Idling the main looper runs posted click work so the started intent is recorded
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes intents off in order, so each row's intent is consumed
            // before the next click.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Matching only the class-name suffix keeps the check free of the package each screen
            // lives in.
            assertTrue(row.getValue(), next.getComponent().getClassName().endsWith("." + row.getValue()));
            // UserActivity appears twice, so its entry ends up holding the intent from the later
            // row.
            opened.put(row.getValue(), next);
        }
        // These extras carry values from the loaded profile into the opened screens.
        assertEquals("张师傅", opened.get("UserActivity").getStringExtra("userName"));
        assertEquals(5.0, opened.get("RatingActivity").getDoubleExtra("cPoint", 0), 0);
        assertEquals(1, opened.get("MyShareActivity").getIntExtra("isSpread", 0));
        assertEquals("6", opened.get("ServiceActivity").getStringExtra("type"));

        int loads = getUserCalls();
        // A true posted under the refresh_2 tag on the simple EventBus must make Mine request the
        // profile once more.
        EventBus.getDefault().post(true, "refresh_2");
        Device.until(() -> getUserCalls() == loads + 1);
    }

    @Test
    public void newAvatarIsUploadedAndShownOnMine() throws Exception {
        // A fresh account, so the upload cannot change the seeded users that other tests read.
        String phone = Phone.newAccount(backend);
        Activity mine = mine(phone);
        Activity user = Device.tap(mine, R.id.mine_user_layout);
        assertEquals(UserActivity.class, user.getClass());
        File photo = Phone.photo("avatar.png");
        // Phone.pick feeds the photo file to the picker opened from the avatar row.
        Phone.pick(user, user.findViewById(R.id.user_img_layout), photo);
        Device.until(() -> "上传成功".equals(Device.toast()));
        // Mine, still open beneath UserActivity, shows the local file straight after the upload,
        // before any reload.
        assertEquals(photo.getPath(), Phone.shown((ImageView) mine.findViewById(R.id.mine_head)));

        // The backend keeps the upload under an upload path; a newly built Mine must load that
        // path from the server.
        String portrait = Backend.str(backend.userByPhone(phone), "portrait");
        assertTrue(portrait, portrait.startsWith("/upload/"));
        Activity again = mine(phone);
        assertEquals(backend.baseUrl() + portrait, Phone.shown((ImageView) again.findViewById(R.id.mine_head)));
    }

    @Test
    public void nicknameIsAskedForThenSavedAndShown() throws Exception {
        String phone = Phone.newAccount(backend);
        Activity mine = mine(phone);
        Activity user = Device.tap(mine, R.id.mine_user_layout);
        Activity nick = Device.tap(user, R.id.user_nick_name);
        assertEquals(NickNameActivity.class, nick.getClass());
        // Saving with the field empty is refused with a prompt toast.
        Device.tap(nick, R.id.tv_right);
        assertEquals("请输入昵称", Device.toast());

        Device.type(nick, R.id.input_name, "老周");
        Device.tap(nick, R.id.tv_right);
        Device.until(() -> "修改成功".equals(Device.toast()));
        // One save finishes the editor and updates three places: Mine, the user screen's row and
        // the stored record.
        assertTrue(nick.isFinishing());
        assertEquals("老周", text(mine, R.id.mine_name));
        assertEquals("老周", right(user, R.id.user_nick_name));
        assertEquals("老周", Backend.str(backend.userByPhone(phone), "userName"));
    }

    @Test
    public void introductionIsAskedForThenSavedAndShown() throws Exception {
        String phone = Phone.newAccount(backend);
        Activity user = Device.tap(mine(phone), R.id.mine_user_layout);
        // A new account has no introduction, so the row shows its placeholder text.
        assertEquals("未设置", right(user, R.id.user_self));
        Activity intro = Device.tap(user, R.id.user_self);
        // The introduction editor is FeedBackActivity, told apart here by its title.
        assertEquals(FeedBackActivity.class, intro.getClass());
        assertEquals("个人介绍", text(intro, R.id.tv_title));
        Device.tap(intro, R.id.tv_right);
        assertEquals("请输入文字...", Device.toast());

        // Spaces are typed on both sides to check they are trimmed before display and storage.
        Device.type(intro, R.id.et_input, "  专修水电  ");
        Device.tap(intro, R.id.tv_right);
        Device.until(() -> "已保存".equals(Device.toast()));
        assertEquals("专修水电", right(user, R.id.user_self));
        JsonObject saved = backend.userByPhone(phone);
        assertEquals("专修水电", Backend.str(saved, "introduce"));
        // Saving the introduction leaves the default nickname untouched: the fixed prefix plus the
        // phone's digits from index 7 on, so for 13800000101 the suffix is 0101.
        assertEquals("用户" + phone.substring(7), Backend.str(saved, "userName"));
    }
}
