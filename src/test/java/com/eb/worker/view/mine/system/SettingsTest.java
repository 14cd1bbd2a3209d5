/*
 * Tests the settings screen reached from the mine screen by the user logged in as PHONE:
 * passwords, help, feedback, customer service, the two switches and the forms' input checks. Each
 * test enters through settings(), which waits for the mine screen to load the user before tapping
 * through, and which can be called again to open a fresh settings screen. submitAndWait treats a
 * form that finishes as accepted. Index snapshots of backend.calls show which endpoints a test
 * reached.
 */
package com.eb.worker.view.mine.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.widget.OptingView;
import com.eb.baselibrary.widget.SwitchXView;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.main.MainActivity;
import com.eb.worker.view.main.login.AccountTest;
import com.eb.worker.view.main.login.LoginActivity;
import com.eb.worker.view.mine.MineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The settings jobs J49–J53 and J55, from "我的" → 系统设置 against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Logged in at setUp, shown on the mine screen and typed into forms, so all three must agree.
     */
    private static final String PHONE = "13800000132";

    /**
     * Booted in setUp; tests read its calls list and the codes it sent.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(39.9087, 116.3975);
        Device.loggedInAs(backend, PHONE);
    }

    @After
    public void tearDown() {
        Device.close();
    }

    /** "我的" once it has the user's data, then its settings row. */
    private Activity settings() {
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Waits until the mine screen shows this phone, so the user's data has loaded before the
        // settings row is tapped.
        Device.until(() -> PHONE.equals(((TextView) mine.findViewById(R.id.mine_phone)).getText().toString()));
        Activity system = Device.tap(mine, R.id.mine_system);
        assertEquals(SystemActivity.class, system.getClass());
        return system;
    }

    /** What the switch paints: its on/off state (the view keeps no other sign of it). */
    private static boolean on(Activity a, int id) throws ReflectiveOperationException {
        // Reflection on the private field; renaming currentStatus in SwitchXView breaks every
        // switch check.
        java.lang.reflect.Field status = SwitchXView.class.getDeclaredField("currentStatus");
        status.setAccessible(true);
        return status.getBoolean(a.findViewById(id));
    }

    private static void submitAndWait(Activity form, int button) {
        Device.tap(form, button);
        // Success is judged by the form closing, so a form expected to reject its input is tapped
        // directly, not sent through here.
        Device.until(form::isFinishing);
    }

    @Test
    public void changeLoginPasswordThenOnlyTheNewOneLogsIn() {
        Activity system = settings();
        Activity modify = Device.tap(system, R.id.system_login_pwd);
        Device.type(modify, R.id.modify_old_pwd, "abc12345");
        Device.type(modify, R.id.modify_new_pwd1, "chg12345");
        Device.type(modify, R.id.modify_new_pwd2, "chg12345");
        // On the modify form the submit button has the id forget_btn.
        submitAndWait(modify, R.id.forget_btn);
        assertEquals("修改成功", Device.toast());

        // Exiting lands on login, where the old password now gives the wrong-password toast and
        // only the new one reaches MainActivity.
        Activity login = Device.tap(system, R.id.system_exit);
        assertEquals(LoginActivity.class, login.getClass());
        Device.tap(login, R.id.login_pwd);
        Device.type(login, R.id.pwd_phone, PHONE);
        Device.type(login, R.id.pwd_code, "abc12345");
        Device.tap(login, R.id.login_btn);
        // The answer comes from the backend, so the test waits for the toast instead of reading it
        // at once.
        Device.until(() -> "密码错误".equals(Device.toast()));
        Device.type(login, R.id.pwd_code, "chg12345");
        assertEquals(MainActivity.class, AccountTest.submit(login, R.id.login_btn).getClass());
    }

    @Test
    public void setPayPasswordThenMineReadsItAsSet() {
        Activity system = settings();
        // Kept to check that this row updates in place after the form closes, not only on a new
        // settings screen.
        OptingView row = system.findViewById(R.id.system_pay_pwd);
        assertEquals("未设置", row.getRightText());
        Activity apply = Device.tap(system, R.id.system_pay_pwd);
        Device.type(apply, R.id.apply_phone, PHONE);
        Device.tap(apply, R.id.apply_get_code);
        // The code comes from the backend, so the test waits for the last code sent to PHONE and
        // types that.
        Device.until(() -> backend.lastCode(PHONE) != null);
        Device.type(apply, R.id.apply_code, backend.lastCode(PHONE));
        Device.type(apply, R.id.apply_pwd, "246810");
        Device.type(apply, R.id.apply_again_pwd, "246810");
        submitAndWait(apply, R.id.apply_btn);
        assertEquals("设置成功", Device.toast());
        assertEquals("已设置", row.getRightText());
        // A new settings screen must read the same state, so the change was stored, not only
        // painted on the old row.
        assertEquals("已设置", ((OptingView) settings().findViewById(R.id.system_pay_pwd)).getRightText());
    }

    @Test
    public void helpQuestionOpensItsAnswer() {
        Activity help = Device.tap(settings(), R.id.system_help);
        RecyclerView list = help.findViewById(R.id.help_lis);
        // Waits for at least two rows, then clicks the second; its answer opens in a dialog.
        Device.until(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        Dialog answer = Device.dialog();
        assertTrue(answer.isShowing());
        assertEquals("在订单列表的“收到的订单”中打开待接单的订单，点击“报价”填写单价即可。",
                ((TextView) answer.findViewById(R.id.help_content)).getText().toString());
    }

    @Test
    public void sendFeedback() {
        Activity feedback = Device.tap(settings(), R.id.system_feedback);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.tv_title)).getText().toString());
        Device.type(feedback, R.id.et_input, "接单页面的地址有时显示不全，希望改进");
        submitAndWait(feedback, R.id.submit);
        assertEquals("反馈成功", Device.toast());
    }

    @Test
    public void callCustomerServiceAfterAllowingCalls() {
        Activity system = settings();
        Device.tap(system, R.id.system_contact);
        // The dialog is not up right after the tap, so the test waits for it to show.
        Device.until(() -> Device.dialog() != null && Device.dialog().isShowing());
        Dialog dialog = Device.dialog();
        assertEquals("400-800-6688", ((TextView) dialog.findViewById(R.id.phone)).getText().toString());
        // Confirming only asks for CALL_PHONE; the call starts after the grant is set on the
        // application and the result is handed back to the screen.
        dialog.findViewById(R.id.cancel_sure).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(system).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        system.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The call must use ACTION_CALL with the number shown in the dialog.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-6688", call.getDataString());
    }

    @Test
    public void orderAndMessageSwitchesFlipAndResetOnTheNextVisit() throws Exception {
        Activity system = settings();
        // Order starts on and message off; taps flip both on screen, but a new settings screen
        // shows the starting values again, so the flips are not kept.
        assertTrue(on(system, R.id.system_order));
        assertFalse(on(system, R.id.system_message));
        Device.tap(system, R.id.system_order);
        Device.tap(system, R.id.system_message);
        assertFalse(on(system, R.id.system_order));
        assertTrue(on(system, R.id.system_message));
        Activity again = settings();
        assertTrue(on(again, R.id.system_order));
        assertFalse(on(again, R.id.system_message));
    }

    /** The settings forms' checks: nothing is sent for an empty, weak or unmatched entry. */
    @Test
    public void settingsInputChecks() {
        Activity system = settings();
        // Calls made before this index are ignored; later checks look only at the sublist from
        // here on.
        int sent = backend.calls.size();
        Activity modify = Device.tap(system, R.id.system_login_pwd);
        Device.type(modify, R.id.modify_old_pwd, "abc12345");
        // With only the old password filled, submitting shows no toast at all.
        Device.tap(modify, R.id.forget_btn);
        assertNull(Device.toast());
        Device.type(modify, R.id.modify_new_pwd1, "onlyletters");
        Device.type(modify, R.id.modify_new_pwd2, "onlyletters");
        Device.tap(modify, R.id.forget_btn);
        // Letters alone fail the rule of 8 to 15 characters mixing digits and letters.
        assertEquals("密码须为8~15位数字+字母组合", Device.toast());
        Device.type(modify, R.id.modify_new_pwd2, "other123");
        Device.type(modify, R.id.modify_new_pwd1, "chg12345");
        Device.tap(modify, R.id.forget_btn);
        // Both entries are now well formed but differ, which gives the mismatch toast; neither
        // rejected entry may reach the change-password endpoint.
        assertEquals("两次密码输入有误", Device.toast());
        assertFalse(backend.calls.subList(sent, backend.calls.size()).contains("/client/security/formerForgetPwd"));
        // A well-formed but wrong old password does reach the backend, which answers with the
        // wrong-old-password toast while the form stays open.
        Device.type(modify, R.id.modify_old_pwd, "notmine12");
        Device.type(modify, R.id.modify_new_pwd2, "chg12345");
        Device.tap(modify, R.id.forget_btn);
        Device.until(() -> "原密码错误".equals(Device.toast()));
        assertFalse(modify.isFinishing());

        Activity apply = Device.tap(system, R.id.system_pay_pwd);
        Device.type(apply, R.id.apply_phone, PHONE);
        // The repeated password differs, so the form rejects it whatever code was typed.
        Device.type(apply, R.id.apply_code, "000000");
        Device.type(apply, R.id.apply_pwd, "246810");
        Device.type(apply, R.id.apply_again_pwd, "246811");
        Device.tap(apply, R.id.apply_btn);
        assertEquals("两次密码输入有误", Device.toast());

        Activity feedback = Device.tap(system, R.id.system_feedback);
        // Text of fewer than ten characters, even counting the spaces, gets the minimum-length
        // toast.
        Device.type(feedback, R.id.et_input, "  太慢了  ");
        Device.tap(feedback, R.id.submit);
        assertEquals("请填写10个字以上的问题描述", Device.toast());
        List<String> calls = backend.calls.subList(sent, backend.calls.size());
        // None of these checks may have called the feedback or pay-password endpoints.
        assertFalse(calls.contains("/submitBack") || calls.contains("/client/security/modPayPwd"));
    }
}
