// Stand-in for JShare's BaseResponseInfo (not served by Maven Central): a platform's answer with
// the raw data it sent.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    public String getOriginData() {
        return originData;
    }

    @Override
    public String toString() {
        return "BaseResponseInfo{originData=" + originData + "}";
    }
}
