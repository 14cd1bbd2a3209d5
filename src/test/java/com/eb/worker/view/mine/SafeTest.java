/*
 * Robolectric tests of the insurance screens behind Mine's safe row: the bill and ID-photo grids,
 * adding photos through the picker, manage mode with its delete dialog, and sharing a stored photo
 * to WeChat. Each test logs in as a new account, so a grid starts with only its add cell. The open
 * helper waits for the screen's list request to be counted once more and then for a cell, so
 * assertions run on loaded data. JShareInterface.lastShare is cleared and then waited on to catch
 * the share the dialog sends.
 */
package com.eb.worker.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.mine.safe.SafeActivity;

import cn.jiguang.share.android.api.JShareInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** J40 insurance bills and ID photos, J41 sharing one to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SafeTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        Device.close();
    }

    private static String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    /**
     * The count includes the add cell, so an empty list reads one.
     */
    private static int cells(Activity on) {
        return ((RecyclerView) on.findViewById(R.id.safe_img_rlv)).getAdapter().getItemCount();
    }

    /** The safe of a new account, from Mine. */
    private Activity safe() throws Exception {
        Device.loggedInAs(backend, Phone.newAccount(backend));
        Activity safe = Device.tap(Robolectric.buildActivity(MineActivity.class).setup().get(), R.id.mine_safe);
        assertEquals(SafeActivity.class, safe.getClass());
        return safe;
    }

    private Activity open(Activity safe, int row, String list) {
        // Counting before the tap lets the wait tell this list request from earlier ones to the
        // same path.
        int loads = Collections.frequency(backend.calls, list);
        Activity pics = Device.tap(safe, row);
        Device.until(() -> Collections.frequency(backend.calls, list) == loads + 1);
        // The request can be counted before the adapter is filled, hence a second wait for a cell.
        Device.until(() -> cells(pics) >= 1);
        return pics;
    }

    @Test
    public void billsAreAddedThenDeletedInManageMode() throws Exception {
        Activity safe = safe();
        Activity bills = open(safe, R.id.safe_document, "/client/insurance/getBillList");
        assertEquals("个人单据", text(bills, R.id.tv_title));
        assertEquals(1, cells(bills));
        RecyclerView grid = bills.findViewById(R.id.safe_img_rlv);
        // Both bills go through one pick from the add cell at position 0.
        Phone.pick(bills, Phone.row(grid, 0).findViewById(R.id.iv_img), Phone.photo("bill1.png"), Phone.photo("bill2.png"));
        Device.until(() -> "上传成功".equals(Device.toast()));
        // Three cells: the two uploaded bills plus the add cell.
        assertEquals(3, cells(bills));

        Device.tap(bills, R.id.tv_right);
        // Manage mode relabels the right button and hides the add cell, so the count drops from
        // three to two.
        assertEquals("完成", text(bills, R.id.tv_right));
        Device.until(() -> cells(bills) == 2);
        Phone.row(grid, 0).findViewById(R.id.iv_delete).performClick();
        // Deleting asks first; the picture goes only after the dialog is confirmed.
        Dialog ask = Device.dialog();
        assertEquals("确认删除图片？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        ask.findViewById(R.id.tv_confirm).performClick();
        Device.until(() -> cells(bills) == 1);
        // Leaving manage mode restores the label and the add cell: one remaining bill plus the add
        // cell.
        Device.tap(bills, R.id.tv_right);
        assertEquals("管理", text(bills, R.id.tv_right));
        Device.until(() -> cells(bills) == 2);

        // The photo list is kept apart from the bills, so the new account still has only the add
        // cell there.
        Activity photos = open(safe, R.id.safe_photo, "/client/insurance/getCredentialsList");
        assertEquals("个人证件照", text(photos, R.id.tv_title));
        assertEquals(1, cells(photos));
    }

    @Test
    public void aStoredPhotoIsSharedToWeChat() throws Exception {
        Activity photos = open(safe(), R.id.safe_photo, "/client/insurance/getCredentialsList");
        RecyclerView grid = photos.findViewById(R.id.safe_img_rlv);
        Phone.pick(photos, Phone.row(grid, 0).findViewById(R.id.iv_img), Phone.photo("id.png"));
        Device.until(() -> "上传成功".equals(Device.toast()));
        // Position 1 is the uploaded photo; position 0 is still the add cell.
        View stored = Phone.row(grid, 1).findViewById(R.id.iv_img);
        // A down, a second of idle looper time and an up make a long press on the stored photo.
        stored.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        stored.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Device.follow returning the same activity shows the long press opened a dialog, not a
        // new screen.
        assertEquals(photos, Device.follow(photos));
        Dialog share = Device.dialog();
        assertTrue(share.isShowing());
        // Cleared so the wait below can only be satisfied by the share this click sends.
        JShareInterface.lastShare = null;
        share.findViewById(R.id.iv_wechat).performClick();
        Device.until(() -> JShareInterface.lastShare != null);
        assertEquals(2, JShareInterface.lastShare.getShareType());
        assertTrue(JShareInterface.lastShare.getImageData().getWidth() > 0);
    }

    @Test
    public void manageModeIsToldOfTheBillsItsRefetchBrings() throws Exception {
        Activity bills = open(safe(), R.id.safe_document, "/client/insurance/getBillList");
        RecyclerView grid = bills.findViewById(R.id.safe_img_rlv);
        Phone.pick(bills, Phone.row(grid, 0).findViewById(R.id.iv_img), Phone.photo("bill1.png"));
        Device.until(() -> "上传成功".equals(Device.toast()));
        // Manage mode is switched on right after the upload, while the list is being fetched
        // again.
        bills.findViewById(R.id.tv_right).performClick();
        boolean[] told = {false};
        // onChanged fires on a whole-data change, so the flag records that the adapter was told of
        // the refetch.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // Ends once a change was announced and one cell shows: the stored bill, with the add cell
        // hidden in manage mode.
        Device.until(() -> told[0] && grid.getAdapter().getItemCount() == 1);
    }
}
