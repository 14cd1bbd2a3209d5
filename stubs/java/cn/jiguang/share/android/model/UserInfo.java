// Stand-in for JShare's UserInfo (not served by Maven Central): the signed-in user's openid, name
// and portrait URL.
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {
    private final String openid;
    private final String name;
    private final String imageUrl;

    public UserInfo(String openid, String name, String imageUrl, String originData) {
        super(originData);
        this.openid = openid;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "UserInfo{openid=" + openid + ", name=" + name + ", imageUrl=" + imageUrl
                + ", originData=" + getOriginData() + "}";
    }
}
