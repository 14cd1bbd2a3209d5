package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status-bar tinting. Dark icons need Android 6.0 (androidSystem returns 3 there); on older
 * systems the light and dark modes leave the icons as they are.
 */
public class StatusBarUtil {
    private static final int TYPE_ANDROID_M = 3;

    /**
     * Transparent status bar; the window background shows through it.
     */
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Transparent status bar with dark icons.
     */
    public static void transparencyBarLight(Activity activity) {
        transparencyBar(activity);
        statusBarLightMode(activity, androidSystem(activity));
    }

    /**
     * @param colorId a color resource id, e.g. R.color.color
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }

    /**
     * @return 3 on Android 6.0 and later (dark icons supported), else 0
     */
    public static int androidSystem(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? TYPE_ANDROID_M : 0;
    }

    /**
     * Dark status-bar icons and text, for a light bar.
     */
    public static void statusBarLightMode(Activity activity, int type) {
        if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * White status-bar icons and text, for a dark bar.
     */
    public static void statusBarDarkMode(Activity activity, int type) {
        if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
