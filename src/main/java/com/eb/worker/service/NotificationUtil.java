package com.eb.worker.service;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Holds the system NotificationManager for the screen that creates it.
 */
public class NotificationUtil {
    private NotificationManager notificationManager;

    public NotificationUtil(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
