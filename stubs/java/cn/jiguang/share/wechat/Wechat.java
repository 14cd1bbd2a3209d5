// Stand-in for JShare's WeChat platform (not served by Maven Central): its platform name.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
