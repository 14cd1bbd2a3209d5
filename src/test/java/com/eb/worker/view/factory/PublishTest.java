/*
 * Drives publishing a service demand end to end. The path runs from the map's 家装 class through the
 * skill list to the form. The test fills in description, address, hours, photos, duration,
 * headcount, dates and project rows, then checks the orders stored in the fake backend. Each
 * private helper covers one part of the form and leaves the form screen open, so tests chain them
 * in order: map, form, fillHead, then rows and photos. Other tests check who may open the form at
 * all, and that incomplete forms send nothing.
 */
package com.eb.worker.view.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.eb.baselibrary.widget.OptingView;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.server.Stored;
import com.eb.worker.R;
import com.eb.worker.view.Screens;
import com.eb.worker.view.mine.UserActivity;
import com.eb.worker.view.mine.certification.AddNameIdActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.maning.calendarlibrary.MNCalendarVertical;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Publishing a service demand from a class of the map screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private Backend backend;
    /**
     * The Robolectric application, used to read started intents and to hold the test photo file in
     * its cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = Device.boot(39.9087, 116.3975);
        // Clears boot-time requests so checks on backend.calls see only this test's requests.
        backend.calls.clear();
    }

    @After
    public void tearDown() {
        Device.close();
    }

    private static Activity map() {
        Activity main = Device.launch();
        // Waits until the class grid shows 家装, so later taps on it find the view.
        Device.until(() -> Screens.find(main.getWindow().getDecorView(), "家装") != null);
        return main;
    }

    /** 家装 → 水管安装: the form, its acceptance standard shown and closed. */
    private static Activity form(Activity main) {
        Screens.tapText(main, "家装");
        // The class tap may open the skill screen only after a server reply, so next waits for
        // that screen instead of relying on what tapText returned.
        Activity skill = Screens.next(main);
        assertEquals(SkillActivity.class, skill.getClass());
        Device.until(() -> Screens.find(skill.getWindow().getDecorView(), "水管安装") != null);
        Activity form = Screens.tapText(skill, "水管安装");
        assertEquals(FactoryActivity.class, form.getClass());
        // The form opens with the acceptance-standard dialog. It is checked and dismissed so later
        // taps reach the form.
        Device.until(() -> Device.dialog() != null && Device.dialog().isShowing());
        assertTrue(((TextView) Device.dialog().findViewById(R.id.acceptance)).getText().toString().startsWith("水管安装验收"));
        Device.dialog().dismiss();
        return form;
    }

    private static String right(Activity on, int id) {
        return ((OptingView) on.findViewById(id)).getRightText();
    }

    /** The description, my address in Tianjin and the hours; the project rows are left to the caller. */
    private static void fillHead(Activity form) {
        Device.type(form, R.id.publish_input_context, "厨房水管漏水，整段更换");
        Activity pick = Device.tap(form, R.id.publish_address);
        Device.until(() -> Screens.find(pick.getWindow().getDecorView(), "周婷") != null);
        Screens.tapText(pick, "周婷");
        assertTrue(pick.isFinishing());
        assertEquals("天津市和平区南京路189号", right(form, R.id.publish_address));
        Device.tap(form, R.id.publish_time);
        // Device.dialog() gives the dialog now shown, here the one with the two hour wheels.
        Dialog hours = Device.dialog();
        ((WheelView) hours.findViewById(R.id.time_lift)).setCurrentItem(24);
        ((WheelView) hours.findViewById(R.id.time_right)).setCurrentItem(54);
        hours.findViewById(R.id.time_sure).performClick();
        // The wheel items chosen read as 08:00 and 18:00, joined by two spaces.
        assertEquals("08:00  18:00", right(form, R.id.publish_time));
    }

    private static View row(Activity form) {
        return row(form, 0);
    }

    private static View row(Activity form, int i) {
        // getChildAt counts laid-out rows, so a row must be laid out before it can be read. The
        // tests wait after adding a row for this reason.
        return ((RecyclerView) form.findViewById(R.id.publish_rv_project)).getChildAt(i);
    }

    /** A project row's text, quantity and unit price typed, and its unit picked when one is given. */
    private static void fillRow(Activity form, int i, String text, String num, String price, String unit) {
        ((EditText) row(form, i).findViewById(R.id.project_input_pj)).setText(text);
        ((EditText) row(form, i).findViewById(R.id.project_num)).setText(num);
        ((EditText) row(form, i).findViewById(R.id.project_price)).setText(price);
        // With a null unit the row is left without one, which the send check later refuses.
        if (unit != null) {
            row(form, i).findViewById(R.id.project_day_layout).performClick();
            Dialog units = Device.dialog();
            Device.until(() -> Screens.find(units.getWindow().getDecorView(), unit) != null);
            Screens.tapText(form, units.getWindow().getDecorView(), unit);
            units.findViewById(R.id.settlement_sure).performClick();
        }
    }

    /** A photo picked in the gallery, uploaded at once. */
    private RecyclerView photo(Activity form) throws IOException {
        RecyclerView photos = form.findViewById(R.id.publish_rv_img);
        photos.getChildAt(0).findViewById(R.id.iv_img).performClick();
        // getNextStartedActivity takes the gallery intent off the queue; the same intent is handed
        // back with the result below.
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        // A real 8x8 PNG is written, so the picked path points at an existing image file.
        File file = new File(app.getCacheDir(), "kitchen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia photo = new LocalMedia();
        photo.setPath(file.getPath());
        photo.setMimeType("image/png");
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(photo))));
        // The photo grid holds one cell before the pick and two after it, so a count of 2 means
        // the picked photo is in.
        Device.until(() -> photos.getAdapter().getItemCount() == 2);
        return photos;
    }

    /**
     * Walks depth-first with each parent before its children, so into holds every view that has a
     * click listener, in layout order. The calendar days are picked by their index in that order.
     */
    private static void clickables(View v, List<View> into) {
        if (v.hasOnClickListeners()) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickables(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    private static MNCalendarVertical calendar(View v) {
        if (v instanceof MNCalendarVertical) {
            return (MNCalendarVertical) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MNCalendarVertical found = calendar(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Calendar.add carries over month and year ends, so day(1) on the last day of a month gives
     * the first of the next.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void publishesADemand() throws IOException {
        Device.loggedInAs(backend, "13800000121");
        Activity form = form(map());
        fillHead(form);

        photo(form);

        Device.tap(form, R.id.publish_duration);
        Device.dialog().findViewById(R.id.duration_sure).performClick();
        Device.tap(form, R.id.publish_people);
        Device.dialog().findViewById(R.id.duration_sure).performClick();
        assertEquals("1天", right(form, R.id.publish_duration));
        assertEquals("1人", right(form, R.id.publish_people));

        // from tomorrow to the day after next on the range calendar
        Activity dates = Device.tap(form, R.id.publish_date);
        // Lets the calendar screen lay out its days before they are collected.
        Screens.wait(300);
        List<View> days = new ArrayList<>();
        clickables(calendar(dates.getWindow().getDecorView()), days);
        days.get(1).performClick();
        days.get(3).performClick();
        Device.tap(dates, R.id.tv_right);
        // The date screen was started for a result, which Robolectric does not deliver on its own;
        // Screens.result hands it to the form.
        Screens.result(form, dates);
        assertEquals(day(1) + "至" + day(3), right(form, R.id.publish_date));

        ((EditText) row(form).findViewById(R.id.project_input_pj)).setText("更换厨房水管");
        ((EditText) row(form).findViewById(R.id.project_num)).setText("3");
        ((EditText) row(form).findViewById(R.id.project_price)).setText("120.5");
        // The total is quantity times unit price: 3 × 120.5 = 361.5, shown with two decimals as
        // ￥361.50.
        assertEquals("￥361.50", right(form, R.id.publish_price));
        row(form).findViewById(R.id.project_day_layout).performClick();
        Dialog units = Device.dialog();
        Device.until(() -> Screens.find(units.getWindow().getDecorView(), "米") != null);
        Screens.tapText(form, units.getWindow().getDecorView(), "米");
        units.findViewById(R.id.settlement_sure).performClick();
        assertEquals("米", ((TextView) row(form).findViewById(R.id.project_day)).getText().toString());

        Device.tap(form, R.id.publish_order);
        Device.until(() -> "发布成功".equals(Device.toast()));
        assertTrue(form.isFinishing());
        // The loop keeps the last stored order of user 121.
        JsonObject order = null;
        for (JsonObject o : Stored.rows(backend, "orders")) {
            if (Backend.str(o, "userNeedId").equals("121")) {
                order = o;
            }
        }
        assertEquals("更换厨房水管", Backend.str(order, "orderName"));
        // substring(3) drops the leading 家装- (three characters), leaving 水电工程-水路-水管安装 as the
        // stored project name.
        assertEquals("家装-水电工程-水路-水管安装".substring(3), Backend.str(order, "projectName"));
        assertEquals("1111", Backend.str(order, "classifyId"));
        assertEquals("天津市和平区南京路189号", Backend.str(order, "address"));
        assertEquals("厨房水管漏水，整段更换", Backend.str(order, "projectNote"));
        assertEquals(361.5, order.get("orderPrice").getAsDouble(), 0.001);
        // num, unit, workerCount and pDays on one line: 3 and 米 come from the row, and 1 and 1
        // from the defaults confirmed in the headcount and duration dialogs.
        assertEquals("3 米 1 1", order.get("num") + " " + Backend.str(order, "chargeUnit") + " "
                + order.get("workerCount") + " " + order.get("pDays"));
        assertEquals(day(1) + " " + day(3) + " 08:00 18:00", Backend.str(order, "sBeginDate") + " "
                + Backend.str(order, "sEndDate") + " " + Backend.str(order, "sBeginTime") + " " + Backend.str(order, "sEndTime"));
        assertEquals(1, order.getAsJsonArray("pics").size());
        // A newly published order is stored with orderState 1.
        assertEquals(1, order.get("orderState").getAsInt());
    }

    /** Punished, not certified, no resident address: each stops before the form, each its own way. */
    @Test
    public void onlyAnApprovedUserWithAnAddressPublishes() {
        Device.loggedInAs(backend, "13800000103");
        Activity main = map();
        Screens.tapText(main, "家装");
        Device.until(() -> "该用户处于处罚状态".equals(Device.toast()));

        // The same map screen serves all three users. Each tap on 家装 is judged on the login stored
        // at that moment.
        Device.loggedInAs(backend, "13800000122");
        Screens.tapText(main, "家装");
        Device.until(() -> Device.dialog() != null && Device.dialog().isShowing());
        Dialog audit = Device.dialog();
        // An uncertified user gets a dialog whose go_real_name button opens the certification
        // screen.
        assertEquals(AddNameIdActivity.class, Device.tap(main, audit.findViewById(R.id.go_real_name)).getClass());

        Device.loggedInAs(backend, "13800000123");
        Screens.tapText(main, "家装");
        // Waits for a dialog other than the first one, so the dialog read next belongs to this
        // third user.
        Device.until(() -> Device.dialog() != audit && Device.dialog().isShowing());
        // Here the same button id leads to UserActivity, where the resident address is set.
        Activity user = Device.tap(main, Device.dialog().findViewById(R.id.go_real_name));
        assertEquals(UserActivity.class, user.getClass());
        // /getParentClassify was never requested for any of the three users.
        assertFalse(backend.calls.contains("/getParentClassify"));
    }

    /** An empty form, then a project row without its unit: "请完善发布信息", nothing sent. */
    @Test
    public void anIncompleteDemandIsNotSent() {
        Device.loggedInAs(backend, "13800000121");
        Activity form = form(map());
        Device.tap(form, R.id.publish_order);
        // Checked at once: the empty form is refused before any request.
        assertEquals("请完善发布信息", Device.toast());

        fillHead(form);
        ((EditText) row(form).findViewById(R.id.project_input_pj)).setText("更换厨房水管");
        ((EditText) row(form).findViewById(R.id.project_num)).setText("3");
        ((EditText) row(form).findViewById(R.id.project_price)).setText("120");
        // The earlier toast is cleared, so the next assertion sees a toast shown by this second
        // tap.
        org.robolectric.shadows.ShadowToast.reset();
        Device.tap(form, R.id.publish_order);
        assertEquals("请完善发布信息", Device.toast());
        assertFalse(backend.calls.contains("/client/order/submit"));
        assertFalse(form.isFinishing());
    }

    /**
     * Three project rows and a photo; the middle row and the photo removed. The first row without
     * its unit is not sent, though the last one is whole; then the two rows left are sent.
     */
    @Test
    public void sendsOnlyTheRowsAndPhotosLeft() throws IOException {
        Device.loggedInAs(backend, "13800000121");
        Activity form = form(map());
        fillHead(form);
        RecyclerView photos = photo(form);
        // The photo sits in the first cell. Deleting it brings the grid back to one cell, so the
        // orders are sent with no pictures.
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Device.until(() -> photos.getAdapter().getItemCount() == 1);
        Device.tap(form, R.id.publish_duration);
        Device.dialog().findViewById(R.id.duration_sure).performClick();
        Device.tap(form, R.id.publish_people);
        Device.dialog().findViewById(R.id.duration_sure).performClick();

        fillRow(form, 0, "更换厨房水管", "3", "120.5", null);
        // project_add appends a row; the short wait lets the list lay it out before fillRow reads
        // it by index.
        row(form, 0).findViewById(R.id.project_add).performClick();
        Screens.wait(100);
        fillRow(form, 1, "疏通下水道", "1", "80", "项");
        row(form, 1).findViewById(R.id.project_add).performClick();
        Screens.wait(100);
        fillRow(form, 2, "安装水龙头", "2", "45", "个");
        // Removing row 1 shifts the third row into index 1, as the check below shows.
        row(form, 1).findViewById(R.id.project_less).performClick();
        Screens.wait(100);
        // The total counts only the rows left: 3 × 120.5 + 2 × 45 = 361.5 + 90 = 451.5. The
        // removed row's 80 no longer counts.
        assertEquals("￥451.50", right(form, R.id.publish_price));
        StringBuilder kept = new StringBuilder();
        for (int id : new int[]{R.id.project_input_pj, R.id.project_num, R.id.project_price, R.id.project_day}) {
            kept.append(((TextView) row(form, 1).findViewById(id)).getText()).append(' ');
        }
        assertEquals("安装水龙头 2 45 个 ", kept.toString());

        Device.tap(form, R.id.publish_order);
        // Refused because row 0 has no unit, even though row 1 is complete.
        assertEquals("请完善发布信息", Device.toast());
        assertFalse(backend.calls.contains("/client/order/submit"));

        // Row 0 is typed again, this time with its unit.
        fillRow(form, 0, "更换厨房水管", "3", "120.5", "米");
        Device.tap(form, R.id.publish_order);
        Device.until(() -> "发布成功".equals(Device.toast()));
        List<String> sent = new ArrayList<>();
        for (JsonObject o : Stored.rows(backend, "orders")) {
            if (Backend.str(o, "userNeedId").equals("121")) {
                sent.add(Backend.str(o, "orderName") + " " + o.get("num") + " " + Backend.str(o, "chargeUnit")
                        + " " + o.get("orderPrice").getAsDouble() + " " + o.getAsJsonArray("pics").size());
            }
        }
        // Each project row becomes its own order with its own price (3 × 120.5 and 2 × 45), and
        // neither carries a picture.
        assertEquals(List.of("更换厨房水管 3 米 361.5 0", "安装水龙头 2 个 90.0 0"), sent);
    }
}
