package com.eb.baselibrary;

import android.app.Application;

import com.eb.baselibrary.util.PreferenceManager;

/**
 * Application base of the app. Sets up PreferenceManager, which UserUtil needs from the first
 * screen on.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.init(this);
    }
}
