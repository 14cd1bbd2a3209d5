package com.eb.worker.service;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationsUtils {

    /**
     * Whether the user lets this app post notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
