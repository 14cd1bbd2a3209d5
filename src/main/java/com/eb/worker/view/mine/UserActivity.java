/*
 * Displays the user's profile from Intent extras and lets the user change the portrait, nickname,
 * location and self-introduction. For the portrait, selectImg opens the picture picker.
 * onActivityResult then takes the chosen file's path, and uploadImg posts it as a multipart form
 * with the stored token. On success it shows the local file and broadcasts its path under the
 * imgUrl event tag. Taps on the nickname, location and introduction rows open other screens, and
 * EventBus subscribers tagged updateName, area1 and introduce overwrite the matching row text.
 */
package com.eb.worker.view.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.OptingView;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.factory.NaAreaActivity;
import com.eb.worker.view.factory.bean.AddressBean;
import com.eb.worker.view.mine.system.FeedBackActivity;
import com.eb.worker.widge.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * 个人资料
 */
public class UserActivity extends BaseActivity {

    @Bind(R.id.user_img)
    RoundImageView userImg;
    @Bind(R.id.user_img_layout)
    RelativeLayout userImgLayout;
    @Bind(R.id.user_nick_name)
    OptingView userNickName;
    @Bind(R.id.user_full_name)
    OptingView userFullName;
    @Bind(R.id.user_phone)
    OptingView userPhone;
    @Bind(R.id.user_location)
    OptingView userLocation;
    @Bind(R.id.user_self)
    OptingView userUself;

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();

        // A missing extra comes back null, and TextUtils.isEmpty treats null and an empty string
        // alike, so each row below falls back to placeholder text in both cases.
        String userName = getIntent().getStringExtra("userName");
        String realName = getIntent().getStringExtra("realName");
        String phone = getIntent().getStringExtra("phone");
        String mImgUrl = getIntent().getStringExtra("mImgUrl");
        String building = getIntent().getStringExtra("building");
        String introduce = getIntent().getStringExtra("introduce");
        if (TextUtils.isEmpty(introduce)) {
            userUself.setRightText("未设置");
        } else {
            userUself.setRightText(introduce);
        }
        ImageUtil.setImage(getApplicationContext(), mImgUrl, userImg, R.drawable.img_defaulthead);
        Logger.e("UserActivity>>>>" + phone + realName + mImgUrl);
        if (TextUtils.isEmpty(userName)) {
            userNickName.setRightText("未设置");
        } else {
            userNickName.setRightText(userName);
        }
        // When its extra is empty, the real-name row uses a different placeholder from the other
        // rows.
        if (TextUtils.isEmpty(realName)) {
            userFullName.setRightText("未认证");
        } else {
            userFullName.setRightText(realName);
        }
        if (TextUtils.isEmpty(phone)) {
            userPhone.setRightText("未设置");
        } else {
            userPhone.setRightText(phone);
        }
        if (TextUtils.isEmpty(building)) {
            userLocation.setRightText("未选择");
        } else {
            userLocation.setRightText(building);
        }
        // The grey colour is applied to the location and introduction rows whether they hold a
        // placeholder or a real value.
        userLocation.setRightTextColor(getResources().getColor(R.color.color_99));
        userUself.setRightTextColor(getResources().getColor(R.color.color_99));
    }

    @Override
    public String setTitleText() {
        return "个人资料";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @OnClick({R.id.user_img_layout, R.id.user_nick_name, R.id.user_full_name, R.id.user_self, R.id.user_location})
    public void onViewClicked(View view) {
        // The location screen is started with naArea set to true and the introduction screen with
        // type set to false; what those flags select is decided by the started activities.
        switch (view.getId()) {
            case R.id.user_img_layout:
                selectImg();
                break;
            case R.id.user_nick_name:
                startActivity(new Intent(getApplicationContext(), NickNameActivity.class));
                break;
            case R.id.user_location:
                Intent areaIntent = new Intent(getApplicationContext(), NaAreaActivity.class);
                areaIntent.putExtra("naArea", true);
                startActivity(areaIntent);
                break;
            case R.id.user_self:
                Intent intent = new Intent(getApplicationContext(), FeedBackActivity.class);
                intent.putExtra("type", false);
                startActivity(intent);
                break;
        }
    }

    @Subscriber(tag = "area1")
    public void getArea1(AddressBean addressBean) {
        // A null event is ignored. Otherwise the row text joins province, city, area and name with
        // no separator, so province A, city B, area C and name D show as ABCD, and a null part is
        // concatenated as the text null. Latitude and longitude are only logged.
        if (addressBean != null) {
            String address = addressBean.getAddress();
            String name = addressBean.getName();
            double latitude = addressBean.getLatitude();
            double longitude = addressBean.getLongitude();
            String mProvince = addressBean.getProvince();
            String mCity = addressBean.getCity();
            String mArea = addressBean.getArea();
            userLocation.setRightText(mProvince + mCity + mArea + name);
            Logger.e("NewsAddressActivity》》纬度" + latitude + ">经度>" + longitude);
        }
    }

    private void selectImg() {
        // Single selection with forResult(CHOOSE_REQUEST) returns the pick to onActivityResult
        // under that request code. There, the compression setting decides whether the compressed
        // path or the original path is used.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .imageSpanCount(4)// 显示多少列
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, as is any request code other than CHOOSE_REQUEST.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    String compressPath = "";
                    // Each item overwrites compressPath, so the last item wins, and with single
                    // selection that is the only item. An empty list leaves the empty string,
                    // which is still passed to uploadImg.
                    for (LocalMedia media:list){
                         boolean compressed = media.isCompressed();
                        if(compressed){
                             compressPath = media.getCompressPath();
                        }else {
                            compressPath = media.getPath();
                        }
                    }
                    String path = "/client/upload/uploadPortrait";
                    uploadImg(path, compressPath);
                    break;
            }
        }
    }

    /**
     * The path parameter is the upload endpoint and img is a local file path. The same img later
     * becomes the displayed portrait.
     */
    private void uploadImg(String path, String img) {
        File file = new File(img);
        // Sends the file under the form field file, with the X-EB-Token header taken from
        // UserUtil, plus the parameters built from the file name. RxLife.asOnMain delivers results
        // on the main thread and ties the subscription to this activity's lifecycle.
        RxHttp.postForm(path)
                .addFile("file", file)
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.uploadOrderPicture(file.getName(),""))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response string is shown as the success toast. The portrait is then
                        // loaded from the local path rather than a server address, and the same
                        // path is posted under the tag imgUrl.
                        showSuccessToast(s);
                        ImageUtil.setImage(getApplicationContext(), img, userImg, R.drawable.img_defaulthead);
                        EventBus.getDefault().post(img, "imgUrl");
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failure only shows a toast with the error message, and the old
                        // portrait stays.
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @Subscriber(tag = "updateName")
    public void updataInfo(String name) {
        // An empty or null name is ignored, so the row keeps its previous text.
        if (!TextUtils.isEmpty(name)) {
            userNickName.setRightText(name);
        }
    }

    @Subscriber(tag = "introduce")
    public void updataintroduce(String introduce) {
        // This follows the same rule as updataInfo: an empty introduction leaves the row
        // unchanged.
        if (!TextUtils.isEmpty(introduce)) {
            userUself.setRightText(introduce);
        }
    }
}
