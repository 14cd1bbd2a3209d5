/*
 * The start command (README): runs the stand-in backend on loopback, gives the device a GPS fix
 * (system properties start.latitude / start.longitude, default: central Beijing), starts the app
 * as Android would (the manifest's application, then its launcher activity) and prints the
 * screen it lands on. start.steps plays a user's taps and typing on it, separated by ';':
 * "tap <view id>", "type <view id> <text>" ({sms} in the text stands for the newest SMS code the
 * backend sent, as the user would read it on the phone), "back". Not a test: surefire runs it only when
 * named (-Dtest=StartApp).
 */
package com.eb.server;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Backend backend = Device.boot(latitude, longitude);
        System.out.println("[start] backend at " + backend.baseUrl());
        Activity screen = Device.launch();
        shown.add(screen);
        screen = settle(screen);
        System.out.println(Device.screen(screen));
        for (String step : System.getProperty("start.steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            Dialog dialog = Device.dialog();
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : screen.getWindow().getDecorView();
            if (words[0].equals("back")) {
                screen.onBackPressed();
            } else {
                View view = root.findViewById(screen.getResources().getIdentifier(words[1], "id", screen.getPackageName()));
                if (view == null) {
                    System.out.println("  no view '" + words[1] + "' on this screen");
                    continue;
                }
                if (words[0].equals("type")) {
                    ((android.widget.TextView) view).setText(words.length > 2 ? words[2].replace("{sms}", String.valueOf(backend.lastSms)) : "");
                } else {
                    view.performClick();
                }
            }
            screen = settle(screen);
            java.util.List<android.widget.Toast> shownToasts = org.robolectric.Shadows.shadowOf(screen.getApplication()).getShownToasts();
            for (android.widget.Toast toast : shownToasts.subList(toasts, shownToasts.size())) {
                System.out.println("  toast: " + Device.toast(toast));
            }
            dialog = Device.dialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog: " + Device.texts(dialog.getWindow().getDecorView()));
            }
            System.out.println(Device.screen(screen));
        }
    }

    private final double latitude = Double.parseDouble(System.getProperty("start.latitude", "39.9087"));
    private final double longitude = Double.parseDouble(System.getProperty("start.longitude", "116.3975"));
    private final java.util.List<Activity> shown = new java.util.ArrayList<>();

    /**
     * Lets the app finish what a step started (its requests run on other threads, its timers on
     * the phone's clock); returns the
     * screen on top: the newest started, or the newest not finished once a screen closes.
     */
    private Activity settle(Activity screen) {
        for (int i = 0; i < 16; i++) {
            Activity next = Device.follow(screen);
            if (next != screen) {
                shown.add(next);
                screen = next;
            }
            // time passes on the phone too, and its GPS keeps reporting where it is
            Device.fixLocation(latitude, longitude);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = shown.size() - 1; i >= 0 && screen.isFinishing(); i--) {
            screen = shown.get(i);
        }
        return screen;
    }
}
