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

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.eb.server.Device;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What a person does with the phone beyond Device's taps: waits for a GPS fix, taps texts and map markers. */
public final class Phone {

    private Phone() {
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

    /** The shown view whose text (tabs and spaces trimmed) is {@code text}, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** Waits for the screen the app asks for after a request, and starts it. */
    public static Activity next(Activity on) {
        Device.until(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Device.follow(on);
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
