// Stand-in for JPush's BasicPushNotificationBuilder (not served by Maven Central): the notification
// style fields this app sets. The push stand-in posts no notifications, so they are not read.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
