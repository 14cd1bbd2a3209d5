package com.eb.worker.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.db.SeachDbDao;
import com.eb.worker.view.Screens;
import com.eb.worker.view.factory.NaAreaActivity;
import com.eb.worker.view.factory.SkillActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The home map: where I am, the masters near it, another place, masters of one skill. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    static final double LAT = 39.9087, LNG = 116.3975;
    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(LAT, LNG);
        backend.calls.clear();
        Device.loggedInAs(backend, "13800000106");
    }

    @After
    public void tearDown() {
        Device.close();
    }

    /** The map once located with its masters' markers. */
    static MapView located(Activity main, Backend backend) {
        Screens.fixUntil(LAT, LNG, () -> backend.calls.contains("/client/user/getNearMaster"));
        MapView map = main.findViewById(R.id.map);
        Device.until(() -> !map.getMap().getMapScreenMarkers().isEmpty());
        return map;
    }

    /**
     * Where the masters' markers stand, "lat,lng" sorted: the app gives each zIndex i and period
     * i + 1 (AMap's own my-location marker is not one of them).
     */
    static List<String> positions(MapView map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            if (m.getPeriod() == (int) m.getZIndex() + 1) {
                out.add(m.getPosition().latitude + "," + m.getPosition().longitude);
            }
        }
        Collections.sort(out);
        return out;
    }

    static Marker marker(MapView map, double lat) {
        for (Marker m : map.getMap().getMapScreenMarkers()) {
            if (m.getPosition().latitude == lat) {
                return m;
            }
        }
        throw new AssertionError("no marker at " + lat + " among " + positions(map));
    }

    @Test
    public void seesTheMastersNearHere() {
        Activity main = Device.launch();
        MapView map = located(main, backend);
        assertEquals("北京市东城区王府井大街255号", ((TextView) main.findViewById(R.id.main_location_title)).getText().toString());
        List<String> texts = Device.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("家装", "家电维修", "保洁", "搬运")));
        assertEquals("2", ((TextView) main.findViewById(R.id.num)).getText().toString());
        assertTrue(main.findViewById(R.id.people_layout).isShown());
        // the three certified masters of Beijing; Shanghai's are too far away
        assertEquals(List.of("39.88,116.36", "39.915,116.404", "39.93,116.42"), positions(map));

        Screens.tapMarker(map, marker(map, 39.915));
        Dialog dialog = Device.dialog();
        assertTrue(dialog.isShowing());
        assertEquals("张建国", ((TextView) dialog.findViewById(R.id.master_name)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.master_km)).getText().toString().matches("\\d\\.\\d\\dkm"));
        assertEquals("5.0", ((TextView) dialog.findViewById(R.id.credit_score_num)).getText().toString());
        List<String> shown = Device.texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("手艺精湛", "准时守约", "日常保洁 水管安装 电路布线")));
    }

    @Test
    public void changesTheLocationToAnotherCity() {
        Activity main = Device.launch();
        MapView map = located(main, backend);
        Activity area = Device.tap(main, R.id.main_location_title);
        assertEquals(NaAreaActivity.class, area.getClass());
        // the screen locates first and lists the places around
        Screens.fixUntil(LAT, LNG, () -> area.findViewById(R.id.area_list).isShown());
        Device.type(area, R.id.area_input, "外滩");
        Device.until(() -> Screens.find(area.findViewById(R.id.area_list), "外滩") != null);
        Screens.tapText(area, area.findViewById(R.id.area_list), "外滩");
        Device.tap(area, R.id.tv_right);
        assertTrue(area.isFinishing());

        Device.until(() -> Collections.frequency(backend.calls, "/client/user/getNearMaster") == 2);
        // the map stays where it was: the user pans to the place picked
        map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2400, 121.4900), 10));
        Device.until(() -> positions(map).size() == 2);
        assertEquals("外滩", ((TextView) main.findViewById(R.id.main_location_title)).getText().toString());
        assertEquals(List.of("31.21,121.45", "31.2304,121.4737"), positions(map));

        // a skill filter then looks around the place picked, not where the phone is
        Activity skill = Device.tap(main, R.id.main_filter);
        Device.until(() -> Screens.find(skill.getWindow().getDecorView(), "搬家") != null);
        Screens.tapText(skill, "搬家");
        Screens.tapText(skill, "居民搬家");
        Screens.tapText(skill, "小型搬家");
        Device.tap(skill, R.id.tv_right);
        Device.until(() -> positions(map).size() == 1);
        assertEquals(List.of("31.2304,121.4737"), positions(map));
    }

    @Test
    public void filtersTheMastersBySkill() {
        Activity main = Device.launch();
        MapView map = located(main, backend);
        Activity skill = Device.tap(main, R.id.main_filter);
        assertEquals(SkillActivity.class, skill.getClass());
        Device.until(() -> Screens.find(skill.getWindow().getDecorView(), "大家电") != null);
        Screens.tapText(skill, "大家电");
        Screens.tapText(skill, "空调");
        Screens.tapText(skill, "空调安装");
        assertEquals(List.of("2111"), new SeachDbDao("worker.db", RuntimeEnvironment.getApplication()).queryData(""));
        Device.tap(skill, R.id.tv_right);
        assertTrue(skill.isFinishing());

        Device.until(() -> positions(map).size() == 1);
        assertEquals(List.of("39.93,116.42"), positions(map));
    }

    /** A class opened above the one whose leaf is tapped: the leaf is still the one taken. */
    @Test
    public void picksALeafAfterAClassAboveIsOpened() {
        Activity skill = Device.tap(Device.launch(), R.id.main_filter);
        Device.until(() -> Screens.find(skill.getWindow().getDecorView(), "大家电") != null);
        Screens.tapText(skill, "大家电");
        Screens.tapText(skill, "空调");
        Screens.tapText(skill, "水电工程");
        Screens.tapText(skill, "空调安装");
        assertEquals(List.of("2111"), new SeachDbDao("worker.db", RuntimeEnvironment.getApplication()).queryData(""));
    }

    /**
     * Closing the map screen before a fix came ends its GPS requests: both of those while it is open
     * (its location client's and AMap's map view's own) go.
     */
    @Test
    public void closedMapStopsLocating() {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, shadowOf(gps).getLocationUpdateListeners().size());
        main.pause().stop().destroy();
        // the map view lets its GPS request go on its own thread
        Device.until(() -> shadowOf(gps).getLocationUpdateListeners().isEmpty());
    }

    /**
     * Notifications off: a dialog says so. No fix yet: the location client fails and the map asks
     * again until a fix comes. A punished master's marker opens the punished dialog.
     */
    @Test
    public void mapRetriesTheLocationAndTellsPunishedMasters() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        Activity main = Device.launch();
        Dialog notice = Device.dialog();
        assertTrue(Device.texts(notice.getWindow().getDecorView()).contains("通知权限未打开"));
        notice.dismiss();

        Screens.wait(5000);
        assertFalse(backend.calls.contains("/client/user/getNearMaster"));
        assertEquals("", ((TextView) main.findViewById(R.id.main_location_title)).getText().toString());
        MapView map = located(main, backend);

        Screens.tapMarker(map, marker(map, 39.88));
        Dialog dialog = Device.dialog();
        assertTrue(dialog.isShowing());
        List<String> shown = Device.texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("王志强", "该师傅处于处罚期，暂不接单")));
        assertNull(dialog.findViewById(R.id.credit_score_num));
    }
}
