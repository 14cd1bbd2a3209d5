// Stand-in for JShare (cn.jiguang.share, not served by Maven Central): the members this app calls.
// There is no WeChat app here. Sign-in answers for the WeChat user given by the system properties
// jshare.wechat.openid, jshare.wechat.name and jshare.wechat.portrait (no openid: WeChat is not
// installed, an error); sharing always fails for want of WeChat, and says so in the log (and in
// lastShare, what was asked to be shared). Callbacks come on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

public class JShareInterface {
    /** Error code given when the platform's app is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = 1;

    private static boolean debug;

    /** What the app last asked to share (null before any share). */
    public static volatile ShareParams lastShare;

    public static void init(Context context) {
        if (debug) {
            Log.d("JShare", "init");
        }
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void getUserInfo(String platformName, final AuthListener listener) {
        final Platform platform = new Platform(platformName);
        final String openid = System.getProperty("jshare.wechat.openid");
        if (!Wechat.Name.equals(platformName) || openid == null || openid.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, Platform.ACTION_USER_INFO, ERROR_APP_NOT_INSTALLED,
                            new Throwable(platform + " is not installed"));
                }
            });
            return;
        }
        String name = System.getProperty("jshare.wechat.name");
        String portrait = System.getProperty("jshare.wechat.portrait");
        String origin;
        try {
            origin = new JSONObject().put("openid", openid).put("nickname", name)
                    .put("headimgurl", portrait).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final UserInfo userInfo = new UserInfo(openid, name, portrait, origin);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_USER_INFO, userInfo);
            }
        });
    }

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        lastShare = params;
        System.out.println("[jshare] share to " + platformName + " (type " + params.getShareType() + "): failed, "
                + platform + " is not installed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, Platform.ACTION_SHARE, ERROR_APP_NOT_INSTALLED,
                        new Throwable(platform + " is not installed"));
            }
        });
    }
}
