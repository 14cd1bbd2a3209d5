/*
 * Launches the app with and without a stored login and checks which screen comes first. A stored
 * login is made by setting UserUtil's login flag, phone and token before the launch; otherwise the
 * launcher opens the login screen.
 */
package com.eb.worker.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eb.baselibrary.util.UserUtil;
import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.main.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher screen sends a new user to log in, a stored login to the map. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        Device.close();
    }

    @Test
    public void loggedOutStartLandsOnLogin() {
        Activity screen = Device.launch();
        assertEquals(LoginActivity.class, screen.getClass());
        assertNotNull(screen.findViewById(R.id.login_btn));
        // Device.screen(screen) is the assertion message, so a failure reports the screen's
        // contents.
        assertTrue(Device.screen(screen), screen.findViewById(R.id.login_btn).isShown());
    }

    @Test
    public void storedLoginOpensTheMapWhichAsksForItsData() {
        UserUtil.getInstanse().setIsLogin(true);
        UserUtil.getInstanse().setUserPhone("13800001234");
        // The map opens even with the token "stale-token", so nothing here requires the token to
        // be accepted.
        UserUtil.getInstanse().setToken("stale-token");
        Activity screen = Device.launch();
        assertEquals(MainActivity.class, screen.getClass());
        assertNotNull(screen.findViewById(R.id.map));
        // Passes once the map screen has requested /getTopClassify from the backend.
        Device.until(() -> backend.calls.contains("/getTopClassify"));
    }
}
