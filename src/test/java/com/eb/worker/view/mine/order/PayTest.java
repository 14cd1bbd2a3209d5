/*
 * Drives a customer paying order 511, from the order detail screen to the pay screen and its
 * bottom sheet. setUp boots the backend at a fixed point and logs the customer in, and tearDown
 * closes the device after each test. paySheet opens the sheet, ticks a method if one is given and
 * presses pay. Because WeChat's answer cannot arrive on its own, the test feeds it by calling
 * onResp on a newly built callback screen, then checks the toast, the sheet and the pay screen.
 */
package com.eb.worker.view.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * J20: customer 108 pays order 511 (master 109 chosen, unpaid). Payment is a billing service that
 * answers unpaid here: WeChat isn't installed, so the served OpenSDK's sendReq stops at its check of
 * WeChat's signature and WeChat's answer can only be handed to the callback screen as the SDK does
 * (onResp); the served Alipay SDK's payV2 runs and answers with a status other than 9000.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Booted in setUp; tests read its calls list to see which payment endpoints the app reached.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // The same coordinates are then saved as the user's latitude and longitude, so distances
        // on the detail screen are measured from the booted point.
        backend = Device.boot(23.1291, 113.3245);
        Device.loggedInAs(backend, "13800000108");
        // the fix the map screen saved (SentConfirmed shows each master's distance from it)
        UserUtil.getInstanse().setLatitude("23.1291");
        UserUtil.getInstanse().setLongitude("113.3245");
    }

    @After
    public void tearDown() {
        // Closing after every test keeps one test's device state out of the next.
        Device.close();
    }

    @Test
    public void weChatCancelledThenAlipayUnpaidLeaveTheOrderToPay() throws Exception {
        // Order 511 opened with status "9" has a master and is unpaid, so pay leads to
        // DefinePayActivity; on failure the assertion message prints the screen's contents.
        Activity detail = OrderScreens.open(SentConfirmedActivity.class, "sent", "9", "511");
        Activity pay = Device.tap(detail, R.id.sent_define_pay);
        assertEquals(Device.screen(pay), DefinePayActivity.class, pay.getClass());
        // The pay screen must show the chosen master's name.
        assertTrue(Device.screen(pay).contains("吴强"));

        Dialog sheet = paySheet(pay, R.id.wx_layout);
        // The failed sendReq log line marks the point where the prepay answer has come back and
        // been handed to the SDK.
        Device.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertTrue(backend.calls.contains("/client/wxpay/prepay"));
        // Reads the manifest entry of the WeChat callback screen, which must be exported for
        // WeChat to start it.
        ActivityInfo declared = pay.getPackageManager().getActivityInfo(
                new ComponentName(pay, pay.getPackageName() + ".wxapi.WXPayEntryActivity"), 0);
        assertTrue("WeChat opens it from its own process", declared.exported);
        // Built with no intent, the callback screen finishes at once; onResp is still called on it
        // directly, as the SDK would.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue("an intent not from WeChat is refused", callback.isFinishing());
        PayResp cancelled = new PayResp();
        // A user cancel must show the cancelled toast and close the sheet.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        callback.onResp(cancelled);
        assertEquals("支付取消", Device.toast());
        assertFalse(sheet.isShowing());

        sheet = paySheet(pay, R.id.ali_layout);
        // Waits for the pretty logger's Alipay status line, then checks that no logged status was
        // 9000.
        Device.until(() -> ShadowLog.getLogsForTag("PRETTY_LOGGER").stream().anyMatch(l -> l.msg.contains("===")));
        assertTrue(backend.calls.contains("/client/alipay/appPay"));
        assertFalse(ShadowLog.getLogsForTag("PRETTY_LOGGER").stream().anyMatch(l -> l.msg.contains("===9000")));
        assertNotEquals("支付成功", Device.toast());
        // With neither payment succeeding, the pay screen stays open.
        assertFalse(pay.isFinishing());

        // A fresh copy of the order still offers payment: the button keeps its pay-now text and
        // stays enabled.
        Activity again = OrderScreens.open(SentConfirmedActivity.class, "sent", "9", "511");
        TextView button = again.findViewById(R.id.sent_define_pay);
        assertEquals("立即支付", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void payNeedsAMasterAndAMethodAndShowsFailureAndPaid() {
        // Order 516 has no master, so tap returns the detail screen itself and a toast asks the
        // user to confirm a master.
        Activity noMaster = OrderScreens.open(SentConfirmedActivity.class, "sent", "9", "516");
        assertEquals(noMaster, Device.tap(noMaster, R.id.sent_define_pay));
        assertEquals("请确认师傅", Device.toast());

        // Order 517 is paid; the button text only changes after loading, so the test waits for it
        // before expecting the button disabled.
        Activity paid = OrderScreens.open(SentConfirmedActivity.class, "sent", "9", "517");
        TextView button = paid.findViewById(R.id.sent_define_pay);
        Device.until(() -> "已支付".equals(button.getText().toString()));
        assertFalse(button.isEnabled());

        Activity pay = Device.tap(OrderScreens.open(SentConfirmedActivity.class, "sent", "9", "511"), R.id.sent_define_pay);
        // Method 0 presses pay with nothing ticked, which only toasts a prompt to choose a method.
        Dialog sheet = paySheet(pay, 0);
        assertEquals("请选择支付方式", Device.toast());
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        // A communication error from a new callback screen gives the failure toast and closes the
        // sheet, while the pay screen stays.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(failed);
        assertEquals("支付失败", Device.toast());
        assertFalse(sheet.isShowing());
        assertFalse(pay.isFinishing());
    }

    /** Opens the pay sheet, ticks a method (0: none) and taps its pay button. */
    private Dialog paySheet(Activity pay, int method) {
        Device.tap(pay, R.id.pay);
        // Taken right after the tap, so the sheet must be the latest dialog; its pay button shares
        // the id pay with the screen's own button.
        Dialog sheet = Device.dialog();
        if (method != 0) {
            sheet.findViewById(method).performClick();
        }
        sheet.findViewById(R.id.pay).performClick();
        return sheet;
    }
}
