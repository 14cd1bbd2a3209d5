/*
 * Refund request screen for one order: initData reads the order number and price from the
 * launching intent, starts loading the refund reasons and sets up a horizontal strip of proof
 * images. Picking images in the gallery uploads each one, and the server id returned by each
 * successful upload is appended to imgListId. The reason row opens a bottom dialog over the loaded
 * reasons. Submit joins the ids with the chosen reason and the typed description into one commit
 * request that, on success, returns result code 17, posts a refresh event and closes the screen.
 */
package com.eb.worker.view.mine.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.factory.adapter.AddImgAdapter;
import com.eb.worker.view.mine.bean.ReasonsBean;
import com.eb.worker.widge.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 退款申请界面
 */
public class RefundActivity extends BaseActivity {

    @Bind(R.id.refund_reason)
    OptingView refundReason;
    @Bind(R.id.refund_gold_num)
    OptingView refundGoldNum;
    @Bind(R.id.refund_input_description)
    EditText refundInputDescription;
    @Bind(R.id.apply_layout)
    LinearLayout applyLayout;
    @Bind(R.id.refund_rlv_img)
    RecyclerView refundRlvImg;
    @Bind(R.id.refund_submit)
    TextView refundSubmit;
    /**
     * Refund reasons from the server, filled in place by getComplainReasons and read by index when
     * a reason is tapped in the dialog.
     */
    private List<ReasonsBean> data;
    private CommonAdapter<ReasonsBean> commonAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Dialog reasonDialog;
    private AddImgAdapter addImgAdapter;//添加凭证
    /**
     * Server ids of uploaded images, kept at the same positions as the adapter's image paths;
     * requestSubmit joins them into one string.
     */
    private List<String> imgListId = new ArrayList<>();
    /**
     * Order number from the intent, sent with every image upload and with the commit request.
     */
    private String odNum;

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
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        odNum = getIntent().getStringExtra("orderNum");
        // A missing price extra defaults to 0.0, so the row shows "￥0.0"; a price of 12.5 shows
        // "￥12.5".
        double orderPrice = getIntent().getDoubleExtra("orderPrice", 0.0);
        refundGoldNum.setRightText("￥" + orderPrice);
        // The reason row starts in color_99 and switches to color_33 once a reason is picked in
        // the dialog.
        refundReason.setRightTextColor(getResources().getColor(R.color.color_99));
        refundGoldNum.setRightTextColor(getResources().getColor(R.color.themeColor));
        data = new ArrayList<>();
        // data is created just above because this request fills that list when its response
        // arrives.
        getComplainReasons();
        addImgAdapter = new AddImgAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        refundRlvImg.setLayoutManager(layoutManager);
        refundRlvImg.setAdapter(addImgAdapter);
        addImgAdapter.setOnItemOnClickListener(new AddImgAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemOnClick(int position) {
                // The position one past the last stored image path opens the gallery; any other
                // position previews all current images, starting at the tapped one.
                if (position == addImgAdapter.getmData().size()) {
                    selectImg();
                } else {
                    // The preview takes LocalMedia objects, so each stored path is wrapped in a
                    // new one that carries only its path.
                    List<LocalMedia> resultList = new ArrayList<>();
                    for (int i = 0; i < addImgAdapter.getmData().size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(addImgAdapter.getmData().get(i));
                        resultList.add(localMedia);
                    }
                    PictureSelector.create(RefundActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true) // 预览图片长按是否可以下载
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, resultList);
                }
            }

            @Override
            public void OnItemOnDelete(int position) {
                // Removes the displayed entry and its server id, which share the position.
                addImgAdapter.getmData().remove(position);
                imgListId.remove(position);
                addImgAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 选择图片
     */
    private void selectImg() {
        // The request code CHOOSE_REQUEST must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isNotPreviewDownload(true) // 预览图片长按是否可以下载
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * 获取投诉原因列表
     */
    private void getComplainReasons() {
        // RxLife delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle; on failure only a toast is shown and data keeps its previous
        // contents.
        RxHttp.postForm("/client/refund/getComplainReasons")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(ReasonsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(reasons -> {
                    // The list is cleared and refilled rather than replaced, so the same list
                    // object passed to the reason adapter in showReasonDialog holds the new
                    // reasons.
                    data.clear();
                    data.addAll(reasons);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled gallery, are ignored, and so is any
        // request code besides CHOOSE_REQUEST.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // obtainMultipleResult turns the picker's result intent into the list of selected
                // media.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                File file = null;
                for (LocalMedia media : selectList) {
                    // The compressed copy is uploaded when the picker made one; otherwise the file
                    // at the original path is sent.
                    if (media.isCompressed()) {
                        file = new File(media.getCompressPath());
                    } else {
                        file = new File(media.getPath());
                    }

                    // Each picked image is uploaded on its own. The response is the image id as
                    // plain text, stored for the commit request.
                    RxHttp.postForm("/client/upload/uploadRefundPicture")
                            .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                            .addFile("file", file)
                            .add(RequestParamUtils.uploadRefundPicture(file.getName(), "", odNum))
                            .asDataParser(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(imgId -> {
                                // The id and its image are added together only after a successful
                                // upload, so imgListId stays in step with the shown images.
                                imgListId.add(imgId);
                                addImgAdapter.setListData(Collections.singletonList(media));
                            }, new OnError() {
                                @Override
                                public void onError(ErrorInfo error) {
                                    showErrorToast(error.getErrorMsg());
                                }
                            });
                }
            }
        }
    }


    @Override
    public String setTitleText() {
        return "退款申请";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    /**
     * Both ids here also get a debouncing click listener from the view binder, which calls this
     * same method.
     */
    @OnClick({R.id.refund_reason, R.id.refund_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refund_reason:
                showReasonDialog();
                break;
            case R.id.refund_submit:
                requestSubmit();
                break;
        }
    }


    private void showReasonDialog() {
        // The adapter is built once over data and reused by later dialogs; on reuse it is only
        // told to refresh.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<ReasonsBean>(getApplicationContext(), R.layout.extension_item, data) {
                @Override
                protected void convert(ViewHolder holder, ReasonsBean reasonsBean, int position) {
                    holder.setText(R.id.extension_text, reasonsBean.getReason());
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        // A new layout manager is made on each show because each show inflates a new RecyclerView,
        // and a layout manager can be attached to only one RecyclerView.
        linearLayoutManager = new LinearLayoutManager(this);
        reasonDialog = DialogUtil.showBottomToTopDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                TextView cancel = view.findViewById(R.id.extension_cancel);
                RecyclerView rlv = view.findViewById(R.id.extension_rlv);
                if (commonAdapter != null) {
                    rlv.setLayoutManager(linearLayoutManager);
                    rlv.setAdapter(commonAdapter);
                    commonAdapter.notifyDataSetChanged();
                    commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // position indexes data directly, which matches the rows because the
                            // adapter was built over that same list.
                            ReasonsBean reasonsBean = data.get(position);
                            refundReason.setRightText(reasonsBean.getReason());
                            refundReason.setRightTextColor(getResources().getColor(R.color.color_33));
                            // reasonDialog is read only on a click, by which time
                            // showBottomToTopDialog has returned and the field holds this dialog.
                            reasonDialog.dismiss();
                        }
                    });
                }
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reasonDialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.extension_reason;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void requestSubmit() {
        // The reason sent is whatever the row's right text holds at this moment.
        String reasonName = refundReason.getRightText();
        String description = refundInputDescription.getText().toString();
        //提交图片列表字符串
        String joinStr = TextUtils.join(",", imgListId);

        // The ids are joined in list order, so ids 12 and 15 are sent as "12,15".
        RxHttp.postForm("/client/refund/commit")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.commit(joinStr, description, odNum, reasonName))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The launching activity gets result code 17 only after a successful
                        // commit, and the event posted with tag "refresh" reaches subscribers
                        // registered under that tag.
                        setResult(17);
                        //通知刷新
                        EventBus.getDefault().post(true, "refresh");
                        finish();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reason adapter reference and the uploaded ids are dropped with the screen, so a new
        // RefundActivity starts with no ids and builds a new adapter.
        if (commonAdapter != null) {
            commonAdapter = null;
        }
        imgListId.clear();

    }
}
