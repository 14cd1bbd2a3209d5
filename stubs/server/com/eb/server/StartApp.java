/*
 * The start command (README): runs the stand-in backend on loopback, gives the device a GPS fix
 * (system properties start.latitude / start.longitude, default: central Beijing), starts the app
 * as Android would (the manifest's application, then its launcher activity) and prints the
 * screen it lands on. Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
package com.eb.server;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Backend backend = Device.boot(Double.parseDouble(System.getProperty("start.latitude", "39.9087")),
                Double.parseDouble(System.getProperty("start.longitude", "116.3975")));
        System.out.println("[start] backend at " + backend.baseUrl());
        Activity screen = Device.launch();
        System.out.println(Device.screen(screen));
    }
}
