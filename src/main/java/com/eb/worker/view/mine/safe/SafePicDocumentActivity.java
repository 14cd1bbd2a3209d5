/*
 * Shows a user's insurance pictures in a three-column grid: bills when the "type" extra is "1",
 * credential photos otherwise. The grid switches between two adapters. In browse mode,
 * addImgAdapter shows cell 0 as the gallery picker; tapping any other cell previews it, and a long
 * press offers a WeChat share. In manage mode, commonAdapter gives each cell a delete button.
 * requestData fills both adapters from one server list, onActivityResult uploads picked files, and
 * deleteImg removes an entry only after the server confirms. The right title-bar text toggles
 * between the two modes and reloads the list each time.
 */
package com.eb.worker.view.mine.safe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.view.mine.adapter.AddOneImgAdapter;
import com.eb.worker.view.mine.bean.SafePicBean;
import com.eb.worker.widge.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 个人保险单页面
 */

public class SafePicDocumentActivity extends BaseActivity {


    @Bind(R.id.safe_img_rlv)
    RecyclerView safeImgRlv;
    @Bind(R.id.tv_title)
    TextView tvTitle;


    /**
     * Browse-mode adapter holding image URLs or paths, with the add cell at position 0, so image
     * index i sits at adapter position i+1.
     */
    private AddOneImgAdapter addImgAdapter;
    /**
     * Paths from the latest picker result when type is "1"; cleared on each result, so only that
     * selection is uploaded.
     */
    private List<String> uploadBillimg;
    /**
     * Paths from the latest picker result for any other type, cleared the same way.
     */
    private List<String> uploadCredentialsImg;
    /**
     * Beans behind commonAdapter; requestData replaces them and deleteImg removes one, so an index
     * here equals a manage-grid position.
     */
    private List<SafePicBean> mData;
    private CommonAdapter<SafePicBean> commonAdapter;
    /**
     * Id of the entry being deleted, chosen from the bill or credentials id by type before the
     * confirm dialog opens.
     */
    private String deleteId;
    /**
     * "1" selects the bill endpoints and title, and any other value the credentials ones; it must
     * be non-null because every branch calls type.equals.
     */
    private String type;
    @Override
    public String setTitleText() {
        return null;
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_photo);
    }

    @Override
    protected void initData() {
        // The loading layout is hidden at once; requestData shows no loading state.
        hideLoadingLayout();

        setRightColor(getResources().getColor(R.color.themeColor));

        type = getIntent().getStringExtra("type");
        addImgAdapter = new AddOneImgAdapter(this);
        uploadBillimg = new ArrayList<>();
        uploadBillimg.clear();

        uploadCredentialsImg = new ArrayList<>();
        uploadCredentialsImg.clear();

        // Both modes use three columns; onViewClicked builds the same kind of manager when it
        // swaps adapters.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        safeImgRlv.setLayoutManager(manager);
        safeImgRlv.setAdapter(addImgAdapter);

        addImgAdapter.setOnItemOnClickListener((new AddOneImgAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemOnClick(int postion) {
                // Position 0 is the add cell, and position p maps to image index p-1, so tapping
                // position 3 previews image index 2.
                if (postion == 0) {
                    selectImg();
                } else {
                    //点击预览图片
                    List<LocalMedia> selectList = new ArrayList<>();
                    // The whole list is wrapped as LocalMedia so the previewer can swipe across
                    // all images, starting at the tapped one.
                    for (int i = 0; i < addImgAdapter.getmData().size(); i++) {
                        LocalMedia medie = new LocalMedia();
                        medie.setPath(addImgAdapter.getmData().get(i));
                        selectList.add(medie);
                    }
                    PictureSelector.create(SafePicDocumentActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(postion - 1, selectList);
                }
            }

            @Override
            public void OnLongOnClick(int postion) {
                // Same offset as the click handler: a long press on position 1 shares image index
                // 0.
                showShareDialog(addImgAdapter.getmData().get(postion - 1));
            }
        }));

        mData = new ArrayList<>();
        // The adapter is created only on the first call; when one already exists it is only
        // refreshed.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<SafePicBean>(this, R.layout.img_layout2, mData) {
                @Override
                protected void convert(ViewHolder viewHolder, SafePicBean imgBean, int position) {
                    ImageView imageView = viewHolder.getView(R.id.iv_img);
                    ImageView ivDelete = viewHolder.getView(R.id.iv_delete);
                    ImageUtil.setImage(SafePicDocumentActivity.this, imgBean.getUrl(), imageView);


                    ivDelete.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // position is the bound row index; deleteImg uses it to pick the id
                            // and to remove the row after success.
                            deleteImg(position);
                        }
                    });
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }

        // Title and list endpoint follow the type; both adapters are empty until this request
        // returns.
        if (type.equals("1")) {
            tvTitle.setText("个人单据");
            requestData("/client/insurance/getBillList");
        } else {
            tvTitle.setText("个人证件照");
            requestData("/client/insurance/getCredentialsList");
        }

    }

    private void deleteImg(int position) {
        // The bean's bill id or credentials id is used, matching the list type the beans came
        // from.
        if(type.equals("1")){
            deleteId = mData.get(position).getBillId();
        } else {
            deleteId= mData.get(position).getCredentialsId();
        }
        // Nothing is sent until the user confirms; cancel does nothing.
        DialogUtil.showDefaultDialog(this, "提示", "确认删除图片？", "取消", getResources().getColor(R.color.color_99), "删除", getResources().getColor(R.color.themeColor), new DialogUtil.DialogClickLisenter() {
            @Override
            public void confirm() {
                showProgressDialog();
                // The server gets both the id and the type, so it can tell which list the id
                // belongs to.
                RxHttp.postForm("/client/insurance/delete")
                        .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                        .add("id", deleteId)
                        .add("type",type)
                        .asDataParser(String.class)
                        .as(RxLife.asOnMain(SafePicDocumentActivity.this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dismissProgressDialog();
                                // The row is removed only after the server succeeds, so a failed
                                // delete leaves the manage grid unchanged.
                                mData.remove(position);
                                commonAdapter.notifyDataSetChanged();
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                showErrorToast(error.getErrorMsg());
                                dismissProgressDialog();
                            }
                        });
            }

            @Override
            public void cancel() {
            }
        });
    }

    private Dialog shareDialog;
    private ImageView ivImg;
    private ImageView ivWechat;

    private void showShareDialog(String imgUrl) {
        // The dialog's ImageView is kept in ivImg so shareImg can render exactly what the dialog
        // shows; shareImg depends on this dialog having been built.
        shareDialog = DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                ivWechat = view.findViewById(R.id.iv_wechat);
                ivImg = view.findViewById(R.id.iv_img);
                // img_defaultimg is shown until the image loads or if it fails.
                ImageUtil.setImage(SafePicDocumentActivity.this, imgUrl, ivImg, R.drawable.img_defaultimg);
                ivWechat.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        shareImg();

                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.share;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void shareImg() {
        // Shares with type 2 and raw image data, taken from whatever ivImg currently displays as
        // rendered by viewTwoBitmap.
        ShareParams shareParams = new ShareParams();
        shareParams.setShareType(2);
        Bitmap bitmap = viewTwoBitmap(ivImg);
        shareParams.setImageData(bitmap);
        JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {

            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
    }


    private void requestData(String url) {
        // The token header is sent, and the response is parsed as a paged list of SafePicBean.
        RxHttp.postForm(url)
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(SafePicBean.class)
                .as(RxLife.asOnMain(SafePicDocumentActivity.this))
                .subscribe(new Consumer<List<SafePicBean>>() {
                    @Override
                    public void accept(List<SafePicBean> imgBeans) throws Exception {
                        // Both adapters get the same response. addImgAdapter is rebuilt from empty
                        // with only the URLs, so repeated loads do not duplicate entries. mData
                        // receives the beans themselves.
                        addImgAdapter.clearData();

                        for (SafePicBean imgBean : imgBeans) {
                            String imgUrl = imgBean.getUrl();
                            addImgAdapter.setListData(imgUrl);
                        }
                        mData.clear();
                        mData.addAll(imgBeans);
                        // The grid may show commonAdapter already (manage mode).
                        commonAdapter.notifyDataSetChanged();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected String setRightText() {
        return "管理";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the request code passed to forResult() in selectImg.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            uploadBillimg.clear();
            uploadCredentialsImg.clear();
            for (LocalMedia media : selectList) {
                String realImg;
                // The compressed copy is used when the picker made one; otherwise the original
                // path is uploaded.
                if (media.isCompressed()) {
                    realImg = media.getCompressPath();
                } else {
                    realImg = media.getPath();
                }
                if(type.equals("1")){
                    uploadBillimg.add(realImg);
                } else {
                    uploadCredentialsImg.add(realImg);
                }
            }

            // The type decides both which list was filled above and which upload endpoint receives
            // it.
            if(type.equals("1")){
                uploadImg("/client/upload/uploadBill", uploadBillimg);
            } else {
                uploadImg("/client/upload/uploadCredentials", uploadCredentialsImg);
            }
        }
    }

    private void uploadImg(String url, List<String> imgUrls) {

        // One File per picked path, in selection order; the files are not checked for existence
        // here.
        List<File> files = new ArrayList<>();
        files.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            files.add(new File(imgUrls.get(i)));
        }

        Logger.e("图片文件数量" + files.size() + ">>>>>>>>>" + imgUrls.size());
        // All files go in one multipart request under the repeated field name "file".
        RxHttp.postForm(url)
                .addFile("file", files)
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(String.class)
                .as(RxLife.asOnMain(SafePicDocumentActivity.this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The server's returned string is shown as the success message.
                        showSuccessToast(s);

                        // On success the local paths are appended after the images already in the
                        // browse grid. mData is not touched, so the manage grid shows them only
                        // after the next requestData.
                        for (String imgUrl : imgUrls) {
                            addImgAdapter.setListData(imgUrl);
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());

                    }
                });

    }



    private void compressQuality() {


    }

    private void selectImg() {
        // Opens a multi-select gallery with a camera entry and compression on and cropping off;
        // the chosen files come back through onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }




    /**
     * 获得控件的bitmap
     *
     * @param view 控件
     */
    private Bitmap loadBitmapFromView(View view) {
        // The laid-out size is used, so the view must already have non-zero width and height or
        // createBitmap throws.
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill first, so transparent areas of the view come out white.
        canvas.drawColor(Color.WHITE);
        // Re-lays the view at the origin with its current size, so drawing starts at 0,0 on the
        // canvas.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null for a null view. The bitmap is sized from the measured dimensions, so an
     * unmeasured view with zero size makes createBitmap throw. ARGB_4444 takes 2 bytes per pixel,
     * against 4 for ARGB_8888.
     */
    @SuppressLint("ResourceAsColor")
    public static Bitmap viewTwoBitmap(View view) { //生成 巨省内存的Bitmap
        if (view == null) {
            return null;
        }

        Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmp);
        // The view's background drawable is painted first, or the color_f5 resource when the view
        // has none; the view is then drawn on top.
        Drawable drawable = view.getBackground();
        if (drawable != null) {
            drawable.draw(c);
        } else {
            c.drawColor(view.getResources().getColor(R.color.color_f5));
        }
        view.draw(c);

        String qulaity = "20";//压缩质量（0-100）
        if (qulaity != null) {
            //把bitmap转换位流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is encoded to bytes and decoded back, so the method returns a new bitmap
            // object rather than bmp.
            bmp.compress(Bitmap.CompressFormat.PNG, Integer.parseInt(qulaity), baos);
            //把流转换成bitmap
            byte[] b = baos.toByteArray();
            bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
        }

        return bmp;
    }



    /**
     * 保存图片到图库中Environment.getExternalStorageDirectory()
     * 路径对应是/storage/emulated/0
     *
     * @return 成功返回2，失败返回-1
     */
    public int saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // Files go in a "worker" folder at the external storage root, which is created when it
        // does not exist.
        File appDir = new File(storePath, "worker");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long times = System.currentTimeMillis();
        // The file name is the current time to the second plus ".jpg", so two saves in the same
        // second use the same name and the later write replaces the earlier file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = dateFormat.format(new java.util.Date(times));
        String fileName = formattedDate + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            // The bitmap is written as JPEG at quality 100 straight into the file stream.
            fos = new FileOutputStream(file);
            // 通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100,
                    fos);
            fos.flush();
            // 保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(new File(file.getPath()));
            // The media scanner broadcast makes the new file visible to gallery apps.
            sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            showSuccessToast("已保存");
            return 2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            // The stream is closed on every path, including after the returns in the try and catch
            // blocks.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        // The label is read before anything changes, so it decides which mode to switch to.
        String rightText = getRightText();
        // The list is reloaded on every toggle; the response arrives asynchronously, after the
        // adapter swap below has already happened.
        if(type.equals("1")){
            tvTitle.setText("个人单据");
            requestData("/client/insurance/getBillList");
        } else {
            tvTitle.setText("个人证件照");
            requestData("/client/insurance/getCredentialsList");
        }
        // Any label other than these two leaves the adapter and label unchanged.
        switch (rightText) {
            case "管理":
                setRightText("完成");
                GridLayoutManager manager = new GridLayoutManager(this, 3);
                safeImgRlv.setLayoutManager(manager);
                // Manage mode shows commonAdapter, whose rows carry delete buttons and no add
                // cell.
                safeImgRlv.setAdapter(commonAdapter);
                break;
            case "完成":
                setRightText("管理");
                manager = new GridLayoutManager(this, 3);
                safeImgRlv.setLayoutManager(manager);
                // Browse mode goes back to addImgAdapter, with the add cell at position 0.
                safeImgRlv.setAdapter(addImgAdapter);
                break;
        }

    }
}
