// Stand-in for JShare's ShareParams (not served by Maven Central): the share type and image this
// app sets.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {
    private int shareType;
    private Bitmap imageData;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public int getShareType() {
        return shareType;
    }

    public Bitmap getImageData() {
        return imageData;
    }
}
