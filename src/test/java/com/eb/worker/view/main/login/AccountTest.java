/*
 * Drives the account screens through Robolectric against a backend booted fresh for each test and
 * closed afterwards. Tests build a screen, type and tap through Device, and then read the results
 * from three places: the next screen, the UserUtil login singleton, and the backend's user records
 * and recorded call paths. The submit, passwordLogin and code helpers chain these steps. Each tap
 * whose answer is asynchronous is followed by a wait for the started activity, or for the sent
 * code, before the test goes on. WeChat identity reaches the app through JVM-wide system
 * properties, which tearDown clears.
 */
package com.eb.worker.view.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.main.MainActivity;
import com.eb.worker.view.mine.MineActivity;
import com.eb.worker.view.mine.system.AboutActivity;
import com.eb.worker.view.mine.system.ServiceActivity;
import com.eb.worker.view.mine.system.SystemActivity;
import com.eb.worker.widge.RxTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs J1–J6 and J54, from the login screen against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Backend backend;

    @Before
    public void setUp() {
        // Each test gets its own backend; the handle is used to read sent codes, users by phone
        // and the list of paths called.
        backend = Device.boot(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        Device.close();
        // System properties live for the whole JVM, so the WeChat identity set by one test would
        // otherwise still be present in tests run after it.
        System.clearProperty("jshare.wechat.openid");
        System.clearProperty("jshare.wechat.name");
        System.clearProperty("jshare.wechat.portrait");
    }

    /** Taps a button whose answer comes from the backend, then opens the screen the app asks for. */
    public static Activity submit(Activity on, int id) {
        // The next activity starts only after the backend's answer arrives, so the test waits.
        // peekNextStartedActivity leaves the intent queued, so Device.follow can then start that
        // screen from it.
        on.findViewById(id).performClick();
        Device.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Device.follow(on);
    }

    /**
     * Tells apart screens that share a class, such as RegisterActivity shown either for
     * registration or for phone binding.
     */
    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Logs in on the password tab; returns the screen the app goes to. */
    private Activity passwordLogin(Activity login, String phone, String password) {
        // The phone and password fields belong to the password tab, so the tab is selected first;
        // logInWithSmsCode types into the quick_ fields without choosing a tab.
        Device.tap(login, R.id.login_pwd);
        Device.type(login, R.id.pwd_phone, phone);
        Device.type(login, R.id.pwd_code, password);
        return submit(login, R.id.login_btn);
    }

    /** Asks the SMS stand-in for a code with the screen's button and returns the code sent. */
    private String code(Activity on, int button, String phone) {
        Device.tap(on, button);
        // Two conditions must both hold: the backend has recorded a code for this phone, and the
        // button text ends in "秒". The second shows the app has handled the answer and started its
        // countdown, so typing the code cannot race the request.
        Device.until(() -> backend.lastCode(phone) != null
                && ((TextView) on.findViewById(button)).getText().toString().endsWith("秒"));
        return backend.lastCode(phone);
    }

    private void assertLoggedInAs(Activity screen, String phone) {
        // The failure message is Device.screen(screen), so a wrong screen is described in the
        // report.
        assertEquals(Device.screen(screen), MainActivity.class, screen.getClass());
        assertTrue(UserUtil.getInstanse().getIsLogin());
        assertEquals(phone, UserUtil.getInstanse().getUserPhone());
        // The stored token must equal the "token" field of the backend's record for that phone,
        // not merely be non-empty.
        assertEquals(Backend.str(backend.userByPhone(phone), "token"), UserUtil.getInstanse().getToken());
    }

    @Test
    public void logInWithPassword() {
        Activity login = Device.launch();
        Activity main = passwordLogin(login, "13800000101", "abc12345");
        // The login screen closes itself once the main screen opens.
        assertTrue(login.isFinishing());
        assertLoggedInAs(main, "13800000101");
    }

    @Test
    public void logInWithSmsCode() {
        Activity login = Device.launch();
        Device.type(login, R.id.quick_phone, "13800000102");
        Device.type(login, R.id.quick_code, code(login, R.id.quick_get_code, "13800000102"));
        assertLoggedInAs(submit(login, R.id.login_btn), "13800000102");
    }

    @Test
    public void weChatLoginBindsAPhoneTheFirstTimeOnly() {
        // The openid, name and portrait are read from these properties when the WeChat button is
        // used; tearDown removes them.
        System.setProperty("jshare.wechat.openid", "wx-acct-1");
        System.setProperty("jshare.wechat.name", "微信用户");
        System.setProperty("jshare.wechat.portrait", "http://wx.example/head.png");
        Activity login = Device.launch();
        // The first WeChat login with an unknown openid does not log in; it opens RegisterActivity
        // to bind a phone.
        Activity bind = submit(login, R.id.login_wx);
        assertEquals(RegisterActivity.class, bind.getClass());
        assertEquals("绑定手机号", title(bind));
        Device.type(bind, R.id.register_phone, "13900000003");
        Device.type(bind, R.id.register_code, code(bind, R.id.register_get_code, "13900000003"));
        Device.type(bind, R.id.register_pwd, "wx123456");
        Device.type(bind, R.id.register_again_pwd, "wx123456");
        Device.tap(bind, R.id.register_agree);
        assertLoggedInAs(submit(bind, R.id.register_btn), "13900000003");
        assertTrue(login.isFinishing());
        // The WeChat name becomes the bound account's userName on the backend.
        assertEquals("微信用户", Backend.str(backend.userByPhone("13900000003"), "userName"));

        // The local login is cleared so that launch shows the login screen again. The second
        // WeChat login with the same openid then goes straight to MainActivity, without binding.
        UserUtil.getInstanse().setIsLogin(false);
        Activity again = Device.launch();
        assertLoggedInAs(submit(again, R.id.login_wx), "13900000003");
    }

    @Test
    public void registerThenLogIn() {
        Activity login = Device.launch();
        Activity register = Device.tap(login, R.id.login_register);
        assertEquals("注册", title(register));
        Device.type(register, R.id.register_phone, "13900000004");
        Device.type(register, R.id.register_code, code(register, R.id.register_get_code, "13900000004"));
        Device.type(register, R.id.register_pwd, "new12345");
        Device.type(register, R.id.register_again_pwd, "new12345");
        Device.tap(register, R.id.register_agree);
        // Registration answers asynchronously, so the test waits for the screen to close. It
        // checks that registration does not log in, then reuses the login screen still underneath.
        Device.tap(register, R.id.register_btn);
        Device.until(register::isFinishing);
        assertEquals("注册成功", Device.toast());
        assertFalse(UserUtil.getInstanse().getIsLogin());
        assertLoggedInAs(passwordLogin(login, "13900000004", "new12345"), "13900000004");
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        Activity login = Device.launch();
        Activity forget = Device.tap(login, R.id.login_forget);
        Device.type(forget, R.id.forget_phone, "13800000131");
        Device.type(forget, R.id.forget_code, code(forget, R.id.forget_get_code, "13800000131"));
        Device.type(forget, R.id.forget_pwd, "reset789");
        Device.type(forget, R.id.forget_again_pwd, "reset789");
        Device.tap(forget, R.id.forget_btn);
        // The reset answer arrives asynchronously; the toast is read only after the form has
        // closed.
        Device.until(forget::isFinishing);
        assertEquals("密码已重置", Device.toast());
        assertLoggedInAs(passwordLogin(login, "13800000131", "reset789"), "13800000131");
    }

    @Test
    public void logOutFromSettingsAndStartAgainAtLogin() {
        // Sets up a session directly, without the login screens, so the test starts on
        // MineActivity.
        Device.loggedInAs(backend, "13800000101");
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        Activity system = Device.tap(mine, R.id.mine_system);
        assertEquals(SystemActivity.class, system.getClass());
        Activity login = Device.tap(system, R.id.system_exit);
        assertEquals(LoginActivity.class, login.getClass());
        // Exiting closes both the mine and settings screens as well as opening login.
        assertTrue(mine.isFinishing() && system.isFinishing());
        assertFalse(UserUtil.getInstanse().getIsLogin());
        // With the login cleared, a fresh launch lands on LoginActivity, not the main screen.
        assertEquals(LoginActivity.class, Device.launch().getClass());
    }

    @Test
    public void termsAgreementAndAboutPages() {
        Activity login = Device.launch();
        Activity agreement = Device.tap(login, R.id.tv_anger);
        assertEquals("用户协议", title(agreement));
        // The agreement page loads its URL straight from the backend's base URL. The service terms
        // below are loaded as data after a request, which is why that check waits.
        assertEquals(backend.baseUrl() + "/h5/user.html",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());

        Device.loggedInAs(backend, "13800000101");
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Activity terms = Device.tap(about, R.id.ov_services);
        assertEquals(ServiceActivity.class, terms.getClass());
        assertEquals("服务条款", title(terms));
        android.webkit.WebView web = terms.findViewById(R.id.web);
        Device.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("工匠通过本平台接单"));
        // The update check on the about screen answers with the "already latest" toast.
        Device.tap(about, R.id.ov_upload);
        assertEquals("已是最新版本", Device.toast());
    }

    /** The checks the account forms make before (and the answers after) asking the backend. */
    @Test
    public void accountInputChecks() {
        // Records how many calls were made before this test, so the final check looks only at
        // calls this test caused.
        int sent = backend.calls.size();
        Activity login = Device.launch();
        Device.tap(login, R.id.login_pwd);
        Device.type(login, R.id.pwd_code, "abc12345");
        // With no phone typed, the check fails locally and the toast is shown at once, with no
        // wait.
        Device.tap(login, R.id.login_btn);
        assertEquals("请输入正确的11位手机号", Device.toast());
        Device.type(login, R.id.pwd_phone, "13800000101");
        Device.type(login, R.id.pwd_code, "wrong999");
        Device.tap(login, R.id.login_btn);
        // A wrong password is judged by the backend, so the toast is awaited; the login screen
        // stays open.
        Device.until(() -> "密码错误".equals(Device.toast()));
        assertFalse(login.isFinishing());

        Activity register = Device.tap(login, R.id.login_register);
        Device.type(register, R.id.register_phone, "13900000005");
        Device.type(register, R.id.register_code, "123456");
        Device.type(register, R.id.register_pwd, "abc12345");
        Device.type(register, R.id.register_again_pwd, "abc12345");
        // The sent code "123456" is never checked, because each case below is stopped before a
        // request.
        Device.tap(register, R.id.register_btn);
        assertEquals("请先阅读并勾选用户协议", Device.toast());
        // Agreement is now ticked; the confirmation differs in its last two digits, so the
        // mismatch toast is shown.
        Device.tap(register, R.id.register_agree);
        Device.type(register, R.id.register_again_pwd, "abc12399");
        Device.tap(register, R.id.register_btn);
        assertEquals("两次密码输入有误", Device.toast());
        // "abcdefgh" has no digit and "abc1234" has only 7 characters; each breaks the 8–15
        // letters-and-digits rule. The failing value is the assertion message.
        for (String weak : new String[]{"abcdefgh", "abc1234"}) {
            Device.type(register, R.id.register_pwd, weak);
            Device.type(register, R.id.register_again_pwd, weak);
            Device.tap(register, R.id.register_btn);
            assertEquals(weak, "密码须为8~15位数字+字母组合", Device.toast());
        }
        // No path from this test reached /client/register, which shows every rejection above
        // happened in the app.
        assertFalse(backend.calls.subList(sent, backend.calls.size()).contains("/client/register"));
    }

    /** ToastUtils keeps its toasts for the whole process, so a toast must not hold the screen that first showed it. */
    @Test
    public void aToastKeepsNoScreen() throws Exception {
        // Clears the four static toast fields so the next toast is built during this test, while
        // the login screen is in front.
        for (String kept : new String[]{"toastSuccess", "toastError", "toastTip", "toastText"}) {
            java.lang.reflect.Field f = ToastUtils.class.getDeclaredField(kept); // none built yet, as in a new process
            f.setAccessible(true);
            f.set(null, null);
        }
        Activity login = Device.launch();
        Device.tap(login, R.id.login_pwd);
        Device.type(login, R.id.pwd_phone, "13800000101");
        Device.type(login, R.id.pwd_code, "wrong999");
        Device.tap(login, R.id.login_btn);
        Device.until(() -> "密码错误".equals(Device.toast()));
        // The toast's view must have been built from a non-activity context, such as the
        // application.
        assertFalse(ShadowToast.getLatestToast().getView().getContext() instanceof Activity);
    }

    /** The code buttons' countdown (RxTimer): a timer that ends leaves a newer one running, with or without an action. */
    @Test
    public void aCountdownRunsToItsEndAfterAnEarlierOneEnds() {
        RxTimer timer = new RxTimer();
        // A zero-length countdown with no action ends at once; the second countdown on the same
        // timer must still run.
        timer.countDown(0, null);
        List<Long> ticks = new ArrayList<>();
        timer.countDown(2, new RxTimer.RxAction() {
            @Override
            public void action(long number) {
                ticks.add(number);
            }

            @Override
            public void onComplete() {
                ticks.add(-1L);
            }
        });
        Device.until(() -> ticks.contains(-1L));
        // The action receives the remaining count, 2 then 1 then 0, and onComplete adds -1 last.
        assertEquals(Arrays.asList(2L, 1L, 0L, -1L), ticks);
    }
}
