package com.eb.worker.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;

import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

/**
 * What the order and message tests do on the phone: start from the map with a stored login,
 * find what a screen shows, drag a finger, follow the screens the app opens.
 */
public final class Screens {

    /** Guangzhou, where the order tests' users (seed: 131 customer, 132-134 masters) live. */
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
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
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
        Device.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Device.follow(on);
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
}
