// Stand-in for JPush (cn.jpush.android.api, not served by Maven Central): the members this app
// calls. There is no push server here: alias, tags and the stopped flag are kept in the app's
// SharedPreferences, and deliverCustomMessage broadcasts a custom message to the app the way the
// JPush service does when one arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stand_in";
    private static boolean debug;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    /** Registers this device: the registration id is derived from the device id and the package. */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("rid")) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = androidId + "/" + context.getPackageName();
            String rid = UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
            sp.edit().putString("rid", rid).apply();
        }
        log("init, registrationID " + getRegistrationID(context));
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** This stand-in posts no notifications, so there is none to limit. */
    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    /** This stand-in posts no notifications, so the style is not used. */
    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
    }

    /** This stand-in posts no notifications, so there is no permission to ask for. */
    public static void requestPermission(Context context) {
    }

    /** Empty until init has run. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    /** Connected to the (local) push service: registered and not stopped. */
    public static boolean getConnectionState(Context context) {
        return !getRegistrationID(context).isEmpty() && !isPushStopped(context);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        log("setAlias seq " + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        log("deleteAlias seq " + sequence);
    }

    public static void getAlias(Context context, int sequence) {
        log("getAlias seq " + sequence + ": " + prefs(context).getString("alias", null));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
        log("setTags seq " + sequence + ": " + tags);
    }

    public static void cleanTags(Context context, int sequence) {
        setTags(context, sequence, new HashSet<String>());
    }

    public static void getAllTags(Context context, int sequence) {
        log("getAllTags seq " + sequence + ": " + getTags(context));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        log("checkTagBindState seq " + sequence + ": " + tag + " bound " + getTags(context).contains(tag));
    }

    private static Set<String> getTags(Context context) {
        return prefs(context).getStringSet("tags", new HashSet<String>());
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** Usage statistics only; nothing is counted here. */
    public static void onResume(Context context) {
    }

    /** Usage statistics only; nothing is counted here. */
    public static void onPause(Context context) {
    }

    /**
     * Hands a custom message to the app as the JPush service broadcasts it. Returns false (nothing
     * sent) while push is stopped.
     */
    public static boolean deliverCustomMessage(Context context, String message, String extrasJson) {
        if (isPushStopped(context)) {
            return false;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extrasJson);
        context.sendBroadcast(intent);
        return true;
    }
}
