/*
 * The device's part under Robolectric, for the start command and the tests: a GPS fix fed
 * through the LocationManager shadow, starting the app as the launcher would, following the
 * activities it starts, and reading the screen it shows.
 */
package com.eb.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class Device {

    private static Activity newest;

    /** The screen the app opened last (through launch, follow or tap). */
    public static Activity newest() {
        return newest;
    }

    /**
     * A fresh install on a phone: the app's process-wide singletons start again (Robolectric keeps
     * static fields from one test to the next), the user has allowed location, the stand-in
     * backend runs and the phone has a GPS fix.
     */
    public static Backend boot(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        newest = null;
        for (String[] field : new String[][]{{"com.eb.baselibrary.util.PreferenceManager", "mPreferencemManager"},
                {"com.eb.baselibrary.util.AppManager", "instance"}, {"com.eb.baselibrary.util.ToastUtils", "toastUtils"}}) {
            try {
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            java.lang.reflect.Field subscribers = org.simple.eventbus.EventBus.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            ((java.util.Map<?, ?>) subscribers.get(org.simple.eventbus.EventBus.getDefault())).clear();
            // ButterKnife takes one click per frame: a test that ended mid-frame must not eat the next tap
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.eb.baselibrary.util.PreferenceManager.init(app);
        // the app's requests answer before the tap that sent them returns (RxHttp runs them on the io
        // scheduler): what a tap opens is there when the test looks, however busy the machine is
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Backend backend = Backend.start();
        fixLocation(latitude, longitude);
        return backend;
    }

    /**
     * The user leaves the app at the end of a test: every screen still open is paused, stopped and
     * destroyed, so that what the screens started (countdowns, the map, the location
     * client) is stopped by their own onDestroy and nothing reaches the main looper after the test.
     */
    public static void close() {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        List<Activity> open = new ArrayList<>();
        for (Stage stage : Stage.values()) {
            if (stage != Stage.PRE_ON_CREATE && stage != Stage.DESTROYED) {
                open.addAll(monitor.getActivitiesInStage(stage));
            }
        }
        for (Activity activity : open) {
            Stage stage = monitor.getLifecycleStageOf(activity);
            if (stage == Stage.RESUMED) {
                instrumentation.callActivityOnPause(activity);
            }
            if (stage != Stage.STOPPED && stage != Stage.CREATED) {
                instrumentation.callActivityOnStop(activity);
            }
            instrumentation.callActivityOnDestroy(activity);
            View decor = activity.getWindow().getDecorView();
            if (decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
        // what their threads still post as they stop (the location client unbinding its service, an
        // image load ending) runs now: the test ends once the main looper has stayed idle a while
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 5000;
        while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    /** A stored login as the app keeps it after logging in, for the user with this phone. */
    public static void loggedInAs(Backend backend, String phone) {
        com.google.gson.JsonObject user = backend.userByPhone(phone);
        com.eb.baselibrary.util.UserUtil u = com.eb.baselibrary.util.UserUtil.getInstanse();
        u.setUserPhone(phone);
        u.setIsLogin(true);
        u.setUserId(Backend.str(user, "userId"));
        u.setToken(backend.newToken(user));
    }

    /** Taps a view as a finger would, then starts what the tap asked for; returns the newest screen. */
    public static Activity tap(Activity on, View view) {
        view.performClick();
        return follow(on);
    }

    public static Activity tap(Activity on, int id) {
        return tap(on, on.findViewById(id));
    }

    /** Types into a field, replacing what it held. */
    public static void type(Activity on, int id, String text) {
        ((EditText) on.findViewById(id)).setText(text);
    }

    /** The text of the latest toast. */
    public static String toast() {
        return toast(org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    /** The text a toast shows (the app's toasts carry their text in a TextView of their own). */
    public static String toast(android.widget.Toast toast) {
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text");
        }
        List<String> texts = texts(toast.getView());
        return texts.isEmpty() ? "" : texts.get(0);
    }

    /** The newest dialog shown, or null. */
    public static android.app.Dialog dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Feeds a GPS fix to the location providers, as a phone's receiver would. */
    public static void fixLocation(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(10f);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(location);
        }
    }

    /** Starts the manifest's launcher activity and follows it to the screen it lands on. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        android.content.pm.ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        return follow(start(intent.setClassName(launcher.packageName, launcher.name)));
    }

    /** Starts the activities the app has asked for since the last call; returns the newest. */
    public static Activity follow(Activity current) {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            if (next.getComponent() == null) {
                android.content.pm.ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
                if (target == null) {
                    System.out.println("[device] no app here takes " + next);
                    continue;
                }
                next.setClassName(target.activityInfo.packageName, target.activityInfo.name);
            }
            current = start(next);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            newest = activity;
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until {@code done} holds (the app's requests run on other threads). */
    public static void until(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            sleep();
        }
    }

    /** Lets the app's other threads work a moment (real time: Robolectric's clock stands still). */
    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity's name and the texts it shows, one a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        for (String text : texts(activity.getWindow().getDecorView())) {
            out.append("  ").append(text).append('\n');
        }
        return out.toString();
    }

    /** The texts (and the hints of empty fields) of the views shown under a view. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text.length() == 0 && view instanceof EditText && tv.getHint() != null) {
                texts.add("[" + tv.getHint() + "]");
            } else if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
