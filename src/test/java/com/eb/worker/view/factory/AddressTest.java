/*
 * Drives the address screens end to end under Robolectric against a fake backend. It covers
 * adding, editing and deleting service addresses, refusing incomplete or rejected saves, leaving
 * the place search early, and setting the resident location. Each test boots the device at
 * LAT/LNG, logs in as the seeded user with id 121, and closes the device afterwards. Results are
 * checked both on screen (toasts, list rows, fields) and in the backend's stored rows and recorded
 * calls.
 */
package com.eb.worker.view.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.server.Stored;
import com.eb.worker.R;
import com.eb.worker.view.Screens;
import com.eb.worker.view.mine.UserActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My service addresses (Mine → 服务地址) and my resident location (Mine → my data). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * The phone's GPS position. The last test expects the place list at this fix to offer a 北京市东城区
     * place.
     */
    static final double LAT = 39.9087, LNG = 116.3975;
    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(LAT, LNG);
        // Cleared after boot so backend.calls holds only this test's requests, which the
        // assertFalse checks on calls depend on.
        backend.calls.clear();
        Device.loggedInAs(backend, "13800000121");
    }

    @After
    public void tearDown() {
        Device.close();
    }

    private static Activity mine() {
        return Device.tap(Device.launch(), R.id.btn_mine);
    }

    /**
     * Returns the first stored address of user 121 with this contact name, or null when there is
     * none.
     */
    private JsonObject stored(String name) {
        for (JsonObject a : Stored.rows(backend, "addresses")) {
            if (Backend.str(a, "userId").equals("121") && Backend.str(a, "name").equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** Picks a place on the location screen by typing its name. */
    private static void pickPlace(Activity area, String name) {
        // The place list shows only once a location fix has come through, so fixes are fed until
        // it is visible. Then a typed search, a tap on the result and tv_right confirm the choice.
        Screens.fixUntil(LAT, LNG, () -> area.findViewById(R.id.area_list).isShown());
        Device.type(area, R.id.area_input, name);
        Device.until(() -> Screens.find(area.findViewById(R.id.area_list), name) != null);
        Screens.tapText(area, area.findViewById(R.id.area_list), name);
        Device.tap(area, R.id.tv_right);
        // The caller reads the picked place only after this screen finishes and hands it back.
        Device.until(area::isFinishing);
    }

    @Test
    public void addsEditsAndDeletesAnAddress() {
        Activity list = Device.tap(mine(), R.id.mine_address);
        assertEquals(PublishAddressActivity.class, list.getClass());
        // Waits for the seeded address to load, so the list has settled before a new row is added.
        Device.until(() -> Screens.find(list.getWindow().getDecorView(), "周婷") != null);

        Activity add = Device.tap(list, R.id.tv_right);
        Device.type(add, R.id.na_contact, "周先生");
        Device.type(add, R.id.na_phone, "13900000121");
        pickPlace(Device.tap(add, R.id.na_area_ll), "静安寺");
        // The area field gets the picked place's province, city and district; the address field
        // gets its name.
        assertEquals("上海市 上海市 静安区", ((TextView) add.findViewById(R.id.na_area)).getText().toString());
        assertEquals("静安寺", ((TextView) add.findViewById(R.id.na_address)).getText().toString());
        Device.tap(add, R.id.na_save);
        Device.until(() -> "保存成功".equals(Device.toast()));
        Device.until(() -> Screens.find(list.getWindow().getDecorView(), "周先生") != null);
        JsonObject added = stored("周先生");
        assertEquals("13900000121 上海市 上海市 静安区 静安寺", Backend.str(added, "phone") + " "
                + Backend.str(added, "area") + " " + Backend.str(added, "address"));
        // where the place picked is, not where the phone is
        assertEquals(31.22, added.get("latitude").getAsDouble(), 0.01);

        Activity edit = Screens.tapText(list, "周先生");
        assertEquals("静安寺", ((TextView) edit.findViewById(R.id.na_address)).getText().toString());
        Device.type(edit, R.id.na_contact, "周建");
        pickPlace(Device.tap(edit, R.id.na_area_ll), "外滩");
        Device.tap(edit, R.id.na_save);
        Device.until(() -> "编辑成功".equals(Device.toast()));
        Device.until(() -> Screens.find(list.getWindow().getDecorView(), "周建") != null);
        // The edit keeps the addressId, so the stored row is updated in place rather than added
        // again.
        assertEquals(Backend.str(added, "addressId"), Backend.str(stored("周建"), "addressId"));
        assertEquals("上海市 上海市 黄浦区 31.24", Backend.str(stored("周建"), "area") + " " + stored("周建").get("latitude"));

        // Tapping the row opens its form again, and there tv_right deletes the address.
        Activity delete = Screens.tapText(list, "周建");
        Device.tap(delete, R.id.tv_right);
        Device.until(() -> "已删除".equals(Device.toast()));
        Device.until(() -> Screens.find(list.getWindow().getDecorView(), "周建") == null);
        assertNull(stored("周建"));
        // Other addresses survive the delete.
        assertTrue(Screens.find(list.getWindow().getDecorView(), "周婷") != null);
    }

    @Test
    public void anAddressFormWithAnEmptyFieldIsNotSaved() {
        Activity list = Device.tap(mine(), R.id.mine_address);
        Activity add = Device.tap(list, R.id.tv_right);
        Device.type(add, R.id.na_contact, "周先生");
        Device.type(add, R.id.na_phone, "13900000121");
        Device.tap(add, R.id.na_save);
        // Checked without waiting: the empty place field is caught on the form before any request
        // goes out.
        assertEquals("请填完整信息", Device.toast());
        assertFalse(backend.calls.contains("/client/address/addAddressNew"));
        assertFalse(add.isFinishing());
    }

    /** The server refuses the new address (the login has run out): it is not shown as saved. */
    @Test
    public void anAddressTheServerRefusesIsNotSaved() {
        Activity add = Device.tap(Device.tap(mine(), R.id.mine_address), R.id.tv_right);
        Device.type(add, R.id.na_contact, "周先生");
        Device.type(add, R.id.na_phone, "13900000121");
        pickPlace(Device.tap(add, R.id.na_area_ll), "静安寺");
        // Set after the place is picked, so only the save request carries the stale token.
        UserUtil.getInstanse().setToken("expired");
        Device.tap(add, R.id.na_save);
        Device.until(() -> "登录已失效，请重新登录".equals(Device.toast()));
        assertFalse(add.isFinishing());
        assertNull(stored("周先生"));
    }

    /** Leaving the location screen while its search is still on its way. */
    @Test
    public void leavesTheLocationScreenBeforeItsSearchAnswers() {
        // Built with its own controller so the screen can be destroyed at a chosen point; setup()
        // runs it through create, start and resume.
        ActivityController<NaAreaActivity> area = Robolectric.buildActivity(NaAreaActivity.class,
                new Intent().putExtra("addAddress", true)).setup();
        Device.type(area.get(), R.id.area_input, "静安寺");
        area.pause().stop().destroy();
        // Runs whatever the search posted after destroy. The test passes as long as nothing throws
        // and the screen ends destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(area.get().isDestroyed());
    }

    @Test
    public void setsTheResidentLocation() {
        Activity mine = mine();
        // My data is opened only after the profile request has gone out.
        Device.until(() -> backend.calls.contains("/client/user/getUser"));
        Activity user = Device.tap(mine, R.id.mine_data);
        assertEquals(UserActivity.class, user.getClass());
        pickPlace(Device.tap(user, R.id.user_location), "静安寺");
        Device.until(() -> "设置成功".equals(Device.toast()));
        // The screen shows the parts joined without spaces, while the server keeps city, area and
        // building as separate fields.
        assertEquals("上海市上海市静安区静安寺", ((OptingView) user.findViewById(R.id.user_location)).getRightText());
        JsonObject resident = backend.userByPhone("13800000121").getAsJsonObject("serviceAddress");
        assertEquals("上海市 上海市 静安区 静安寺", Backend.str(resident, "city") + " " + Backend.str(resident, "area")
                + " " + Backend.str(resident, "building"));
    }

    /** The place the phone is at, as the location screen finds it: its city and district are kept. */
    @Test
    public void setsTheResidentLocationWhereThePhoneIs() {
        Activity mine = mine();
        Device.until(() -> backend.calls.contains("/client/user/getUser"));
        Activity area = Device.tap(Device.tap(mine, R.id.mine_data), R.id.user_location);
        Screens.fixUntil(LAT, LNG, () -> area.findViewById(R.id.area_list).isShown());
        // No search is typed here: the list shown after the fix already offers the place at the
        // phone's position.
        Screens.tapText(area, area.findViewById(R.id.area_list), "北京市东城区王府井大街255号");
        Device.tap(area, R.id.tv_right);
        Device.until(() -> "设置成功".equals(Device.toast()));
        JsonObject resident = backend.userByPhone("13800000121").getAsJsonObject("serviceAddress");
        assertEquals("北京市 北京市 东城区", Backend.str(resident, "city") + " " + Backend.str(resident, "area"));
    }
}
