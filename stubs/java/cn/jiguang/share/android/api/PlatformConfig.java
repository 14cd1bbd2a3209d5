// Stand-in for JShare's PlatformConfig (not served by Maven Central): holds the WeChat app id and
// secret this app sets.
package cn.jiguang.share.android.api;

public class PlatformConfig {
    private String wechatAppId;
    private String wechatAppSecret;

    public PlatformConfig setWechat(String appId, String appSecret) {
        this.wechatAppId = appId;
        this.wechatAppSecret = appSecret;
        return this;
    }
}
