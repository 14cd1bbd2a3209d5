// Stand-in for JShare's Platform (not served by Maven Central): the platform handed to the
// listeners, named after the platform name the app asked for.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int ACTION_USER_INFO = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
