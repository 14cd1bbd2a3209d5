/*
 * Drives the certification centre: the real-name form, the skills list with deletion, and the
 * skill application forms with pictures and a video. It also checks the guards for an expired
 * login, a missing resident address and a missing real name. Each test boots its own backend and
 * usually prepares an account over HTTP with the Phone helpers, such as newAccount, certified and
 * skill. It then builds screens with Robolectric and waits for their asynchronous loads. count()
 * reads how many times the backend saw a path, so a test can show whether a form reached the
 * server. The skills field is set by form() and read later to check that the list reloads after a
 * commit.
 */
package com.eb.worker.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.widget.OptingView;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.mine.certification.AddNameIdActivity;
import com.eb.worker.view.mine.certification.AddSkillTypeOneActivity;
import com.eb.worker.view.mine.certification.CertificationActivity;
import com.eb.worker.view.mine.certification.SkillListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** J36 real name, J37 skills list, J38 applying for a skill. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Each test gets a fresh backend, so accounts and recorded calls never carry over between
        // tests.
        backend = Device.boot(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        Device.close();
    }

    private static String right(Activity on, int id) {
        // The right-hand text of an OptingView row, where the centre shows a state such as the
        // real-name audit.
        return ((OptingView) on.findViewById(id)).getRightText();
    }

    /** The certification centre of the logged-in account, its audit state loaded. */
    private Activity centre() {
        Activity centre = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // An empty right text means the audit state has not come back yet; the centre is returned
        // only once it has.
        Device.until(() -> !right(centre, R.id.text_name_id).isEmpty());
        return centre;
    }

    private int count(String path) {
        // Counts every recorded call with this path. Tests take it before an action and compare
        // after, for example submitted equal to submitted means no request.
        return Collections.frequency(backend.calls, path);
    }

    private static int rows(Activity on, int list) {
        // The adapter's item count, including any add cell the list appends.
        return ((RecyclerView) on.findViewById(list)).getAdapter().getItemCount();
    }

    private static OptingView skillRow(Activity list, int position) {
        // In a skills row, ov_name carries the skill name on the left and its state on the right.
        return Phone.row(list.findViewById(R.id.refresh_rlv), position).findViewById(R.id.ov_name);
    }

    /** Taps the "sure" of the success dialog the screen shows once its request is through. */
    private static void confirm(int sureId) {
        // Waits for a showing dialog that holds sureId; a showing dialog without that view does
        // not satisfy the wait.
        Device.until(() -> Device.dialog() != null && Device.dialog().isShowing() && Device.dialog().findViewById(sureId) != null);
        Dialog dialog = Device.dialog();
        dialog.findViewById(sureId).performClick();
        // The dialog must be gone before callers check that the screen has finished.
        Device.until(() -> !dialog.isShowing());
    }

    @Test
    public void realNameIsCertifiedFromTheForm() throws Exception {
        // A new account has no real name, so the centre shows "未实名".
        String phone = Phone.newAccount(backend);
        Device.loggedInAs(backend, phone);
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Activity centre = Device.tap(mine, R.id.mine_certification);
        Device.until(() -> "未实名".equals(right(centre, R.id.text_name_id)));
        Activity form = Device.tap(centre, R.id.text_name_id);
        assertEquals(AddNameIdActivity.class, form.getClass());
        // Submitting the empty form is refused locally with the "complete the information" toast.
        Device.tap(form, R.id.submit);
        assertEquals("请完善信息", Device.toast());

        Device.type(form, R.id.input_name_actual, "周强");
        Device.type(form, R.id.input_id_num, "110105199003071239");
        Device.type(form, R.id.input_phone, phone);
        Device.tap(form, R.id.get_code);
        Device.until(() -> backend.lastCode(phone) != null);
        Device.type(form, R.id.input_code, backend.lastCode(phone));
        Device.type(form, R.id.input_contact, "周母");
        Device.type(form, R.id.input_contact_information, "13900000000");
        // Every text field is filled but no ID photos are picked; submitting is still refused, and
        // the call count shows approveIdCard was not sent.
        int submitted = count("/client/approve/approveIdCard");
        Device.tap(form, R.id.submit);
        assertEquals("请完善信息", Device.toast());
        assertEquals(submitted, count("/client/approve/approveIdCard"));

        File front = Phone.photo("front.png");
        File back = Phone.photo("back.png");
        // The front photo goes to the portrait view and the back to the nation view. Each wait
        // checks that Glide's model for the view is that file's path.
        Phone.pick(form, form.findViewById(R.id.portrait), front);
        Device.until(() -> front.getPath().equals(Phone.shown(form.findViewById(R.id.portrait))));
        Phone.pick(form, form.findViewById(R.id.nation), back);
        Device.until(() -> back.getPath().equals(Phone.shown(form.findViewById(R.id.nation))));
        Device.tap(form, R.id.submit);
        confirm(R.id.sure);
        assertTrue(form.isFinishing());
        // The backend has stored the account's audit as "1" and its real name.
        assertEquals("1", Backend.str(backend.userByPhone(phone), "audit"));
        assertEquals("周强", Backend.str(backend.userByPhone(phone), "realName"));

        Activity again = centre();
        assertEquals("已实名", right(again, R.id.text_name_id));
        // Once certified, the centre's real-name row is shown as done and disabled.
        assertFalse(again.findViewById(R.id.text_name_id).isEnabled());
    }

    @Test
    public void anExpiredLoginIsToldOnTheCertificationCentre() throws Exception {
        Device.loggedInAs(backend, Phone.newAccount(backend));
        // An unknown token makes the centre's load fail with the "login expired" toast.
        com.eb.baselibrary.util.UserUtil.getInstanse().setToken("expired");
        Robolectric.buildActivity(CertificationActivity.class).setup();
        Device.until(() -> "登录已失效，请重新登录".equals(Device.toast()));
    }

    @Test
    public void certifiedSkillsAreListedAndOneIsDeleted() throws Exception {
        // The certified account gets two skills, 1111 and 2111, and the list shows them in that
        // order by name.
        Phone.certified(backend);
        Phone.skill(backend, "1111");
        Phone.skill(backend, "2111");
        Activity centre = centre();
        // The list opens only after a request, so the tap is a plain click and Phone.opened waits
        // for the started screen.
        centre.findViewById(R.id.text_art_id).performClick();
        Activity list = Phone.opened(centre);
        assertEquals(SkillListActivity.class, list.getClass());
        Device.until(() -> rows(list, R.id.refresh_rlv) == 2);
        assertEquals("水管安装", skillRow(list, 0).getLeftText());
        assertEquals("已认证", skillRow(list, 0).getRightText());
        assertEquals("空调安装", skillRow(list, 1).getLeftText());

        // The row's tv_right deletes that skill; the list then drops from 2 rows to 1.
        Phone.row(list.findViewById(R.id.refresh_rlv), 0).findViewById(R.id.tv_right).performClick();
        Device.until(() -> rows(list, R.id.refresh_rlv) == 1);
        assertEquals("空调安装", skillRow(list, 0).getLeftText());
        // Reopening the list must load it from the server again: exactly one more getSkillList
        // call, still one row.
        int loads = count("/client/approve/getSkillList");
        centre.findViewById(R.id.text_art_id).performClick();
        Activity reopened = Phone.opened(centre);
        Device.until(() -> count("/client/approve/getSkillList") == loads + 1);
        Device.until(() -> rows(reopened, R.id.refresh_rlv) == 1);
    }

    @Test
    public void skillListNeedsAResidentAddressAndARealName() throws Exception {
        Device.loggedInAs(backend, Phone.newAccount(backend));
        Activity centre = centre();
        Device.tap(centre, R.id.text_art_id);
        // Without a resident address the skills row only toasts.
        Device.until(() -> "请先设置常驻地址".equals(Device.toast()));

        Phone.post(backend, "/client/address/setPermanent", "address", "人民大道1号", "city", "上海市 上海市",
                "latitude", "31.23", "longitude", "121.47");
        // With the address set, the next guard is the real name; the final check shows no screen
        // was started.
        Activity again = centre();
        Device.tap(again, R.id.text_art_id);
        Device.until(() -> "请进行实名认证".equals(Device.toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The skills list the form was reached from. */
    private Activity skills;

    /** From the skills list to the form of a leaf (as J38 goes): classify row, then leaf cell. */
    private Activity form(int classify, int leaf) {
        // Walks centre, then skills list, then classify list through tv_right, then the classify
        // row, then the leaf cell in select_rlv. The wait for more than classify rows makes sure
        // the chosen row exists before it is tapped.
        Activity centre = centre();
        centre.findViewById(R.id.text_art_id).performClick();
        skills = Phone.opened(centre);
        Activity classes = Device.tap(skills, R.id.tv_right);
        Device.until(() -> rows(classes, R.id.refresh_rlv) > classify);
        Activity leaves = Device.tap(classes, Phone.row(classes.findViewById(R.id.refresh_rlv), classify));
        Activity form = Device.tap(leaves, Phone.row(leaves.findViewById(R.id.select_rlv), leaf));
        assertEquals(AddSkillTypeOneActivity.class, form.getClass());
        return form;
    }

    private static void add(Activity form, int list, File file) throws ReflectiveOperationException {
        RecyclerView rv = form.findViewById(list);
        // The list's last row is its add cell; picking through its image opens the picker. For
        // example, an empty picture list has 1 row, so position 0 is used.
        Phone.pick(form, Phone.row(rv, rv.getAdapter().getItemCount() - 1).findViewById(R.id.iv_img), file);
    }

    private static File video() throws java.io.IOException {
        // A file ending in .mp4 makes Phone.pick label it video/mp4, so the form takes it as a
        // video.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "practice.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        return video;
    }

    /** The logged-in account's skills as the server lists them. */
    private String skills() throws java.io.IOException {
        // Reads the skills straight from the server with the stored token, bypassing the screens,
        // and returns the raw body.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(backend.baseUrl() + "/client/approve/getSkillList").header(Backend.TOKEN_HEADER, com.eb.baselibrary.util.UserUtil.getInstanse().getToken())
                .post(new okhttp3.FormBody.Builder().build()).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void aSkillIsAppliedForWithPicturesAndAVideo() throws Exception {
        Phone.certified(backend);
        // Classify row 1, leaf 1; the form names the chosen path in tv_skill.
        Activity form = form(1, 1);
        assertEquals("您选择的技能:泥瓦工程-铺贴-瓷砖铺贴", ((TextView) form.findViewById(R.id.tv_skill)).getText().toString());
        add(form, R.id.skill_img, Phone.photo("tiles.png"));
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "practice.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        add(form, R.id.video_rlv, video);
        // Two rows: the picked video and the add cell after it.
        assertEquals(2, rows(form, R.id.video_rlv));
        Device.type(form, R.id.input_skill_description, "贴了十年瓷砖，横平竖直");
        // Counts taken before the commit show it uploads exactly one picture and one video.
        int pics = count("/client/upload/uploadSkillsPic");
        int videos = count("/client/upload/uploadSkillsVideo");
        int loads = count("/client/approve/getSkillList");
        Device.tap(form, R.id.btn_commit);
        confirm(R.id.tv_sure);
        assertEquals(pics + 1, count("/client/upload/uploadSkillsPic"));
        assertEquals(videos + 1, count("/client/upload/uploadSkillsVideo"));

        assertTrue(form.isFinishing());
        // After the form closes, the skills list it came from reloads once and shows the new skill
        // as certified.
        Device.until(() -> count("/client/approve/getSkillList") == loads + 1);
        Device.until(() -> rows(skills, R.id.refresh_rlv) == 1);
        assertEquals("瓷砖铺贴", skillRow(skills, 0).getLeftText());
        assertEquals("已认证", skillRow(skills, 0).getRightText());
    }

    @Test
    public void platformSkillNeedsADescriptionAndACertificateSkillGoesWithItsCertificate() throws Exception {
        Phone.certified(backend);
        // Leaf 3 of classify row 1 needs a practice description; an empty commit is refused with
        // that toast.
        Activity platform = form(1, 3);
        Device.tap(platform, R.id.btn_commit);
        assertEquals("请输入技能实操描述", Device.toast());

        // A second walk sets skills to a new list screen. This certificate leaf asks for a
        // certificate upload and needs no description.
        Activity certificate = form(0, 1);
        assertEquals("上传技能证书", ((TextView) certificate.findViewById(R.id.upload_title)).getText().toString());
        add(certificate, R.id.skill_img, Phone.photo("certificate.png"));
        Device.tap(certificate, R.id.btn_commit);
        confirm(R.id.tv_sure);
        Device.until(() -> rows(skills, R.id.refresh_rlv) == 1);
        assertEquals("水管安装", skillRow(skills, 0).getLeftText());
    }

    /** A platform skill goes with its video: none picked, or the picked one deleted, is asked for. */
    @Test
    public void platformSkillNeedsItsVideo() throws Exception {
        Phone.certified(backend);
        Activity form = form(1, 3);
        // With a description but no video, commit asks for the practice video.
        Device.type(form, R.id.input_skill_description, "贴了十年瓷砖，横平竖直");
        Device.tap(form, R.id.btn_commit);
        assertEquals("请上传技能实操视频", Device.toast());
        add(form, R.id.video_rlv, video());
        add(form, R.id.skill_img, Phone.photo("tiles.png"));
        // Deleting the only picked video brings back the same toast, and no video upload is made.
        Phone.row(form.findViewById(R.id.video_rlv), 0).findViewById(R.id.iv_delete).performClick();
        int videos = count("/client/upload/uploadSkillsVideo");
        Device.tap(form, R.id.btn_commit);
        assertEquals("请上传技能实操视频", Device.toast());
        assertEquals(videos, count("/client/upload/uploadSkillsVideo"));
    }

    @Test
    public void aPictureDeletedAfterTheVideoWasPickedIsNotSent() throws Exception {
        Phone.certified(backend);
        Activity form = form(1, 1);
        add(form, R.id.skill_img, Phone.photo("tiles.png"));
        add(form, R.id.video_rlv, video());
        // The picture is deleted after the video was picked; the commit still succeeds.
        Phone.row(form.findViewById(R.id.skill_img), 0).findViewById(R.id.iv_delete).performClick();
        Device.type(form, R.id.input_skill_description, "贴了十年瓷砖，横平竖直");
        Device.tap(form, R.id.btn_commit);
        confirm(R.id.tv_sure);
        String skills = skills();
        // The server's skill record must hold an empty actualPic; the body is the failure message.
        assertTrue(skills, skills.contains("\"actualPic\":\"\""));
    }
}
