package com.eb.worker.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the tests do on the phone beyond Device's taps: start from the map with a stored login,
 * find and tap what a screen shows, drag a finger, tap map markers, wait for a GPS fix, follow the
 * screens the app opens.
 */
public final class Screens {

    /** Guangzhou, where the order tests' users (seed: 141 customer, 142-144 masters) live. */
    public static final double LAT = 23.1291;
    public static final double LNG = 113.3245;

    private Screens() {
    }

    public static Backend boot() {
        return Device.boot(LAT, LNG);
    }

    /** The map screen of a user with a stored login and the last fix the map saved (MainActivity keeps it). */
    public static Activity home(Backend backend, String phone) {
        Device.loggedInAs(backend, phone);
        UserUtil.getInstanse().setLatitude(String.valueOf(LAT));
        UserUtil.getInstanse().setLongitude(String.valueOf(LNG));
        return Device.launch();
    }

    /** 我的 -> 我的订单 from the map. */
    public static Activity orders(Activity home) {
        Activity mine = Device.tap(home, R.id.btn_mine);
        return Device.tap(mine, R.id.mine_img);
    }

    /** The first shown view under root that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
    }

    /** Waits until root shows the text; returns its view. */
    public static View text(View root, String text) {
        Device.until(() -> find(root, text) != null);
        return find(root, text);
    }

    public static View text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** Waits for the list row (RecyclerView item) that shows the text. */
    public static View row(View root, String text) {
        View v = text(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The page of the order list's ViewPager (the tab) now shown. */
    public static View page(Activity a) {
        ViewPager pager = (ViewPager) find(a.getWindow().getDecorView(), v -> v instanceof ViewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** Taps a tab (or any text) of the order list and returns the page it shows. */
    public static View tab(Activity a, String title) {
        Device.tap(a, text(a, title));
        return page(a);
    }

    /** Taps a view and waits for the screen the app opens (it may ask the server first). */
    public static Activity open(Activity on, View view) {
        view.performClick();
        return next(on);
    }

    /** Waits for the screen the app opens after {@code on} (a tap may have opened it already), and starts it. */
    public static Activity next(Activity on) {
        Device.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || Device.newest() != on);
        return Device.follow(Device.newest());
    }

    /** Taps the shown text (its nearest clickable parent takes the tap), then starts what it asked for. */
    public static Activity tapText(Activity on, View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + Device.texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return Device.tap(on, view);
    }

    public static Activity tapText(Activity on, String text) {
        return tapText(on, on.getWindow().getDecorView(), text);
    }

    /** A finger put down on the middle of a view, moved by (dx, dy) and lifted. */
    public static void drag(Activity a, View v, int dx, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Lets the clock run (AMap's location client and delayed screens work on it). */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The phone's GPS while the app waits: a fix every half second of the main looper's clock
     * (AMap's location client answers a second or so after a fix, on that clock).
     */
    public static void fixUntil(double latitude, double longitude, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Device.fixLocation(latitude, longitude);
            wait(500);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Zooms the map in on a marker (as fingers would) and taps its icon. */
    public static void tapMarker(MapView mapView, Marker marker) {
        AMap map = mapView.getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16));
        wait(500);
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
        wait(1000);
    }

    /** A screen started for a result has finished: Android hands its result to the screen that asked. */
    public static void result(Activity caller, Activity finished) {
        Intent data = shadowOf(finished).getResultIntent();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
