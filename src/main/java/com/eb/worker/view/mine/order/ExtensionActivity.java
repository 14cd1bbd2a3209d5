/*
 * Lets the user ask for an order's deadline to be extended or, when started with the isAppeal
 * extra, file a complaint about the order. initData reads the order number from the intent, loads
 * the reason list for the chosen mode into data, and sets up a horizontal strip for attaching
 * images. The reason dialog shows data and writes the chosen reason into the reason row. Images
 * come from the picture picker and are uploaded in onActivityResult, with their returned ids
 * collected in imgList. Submitting checks that a reason and a description are filled in, posts
 * them with the order number to the endpoint for the mode, and on success sets result 111 and
 * finishes.
 */
package com.eb.worker.view.mine.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ExtensionActivity extends BaseActivity {
    @Bind(R.id.extension_reason)
    OptingView extensionReason;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.extension_input_text)
    EditText extensionInputText;
    @Bind(R.id.extension_input_num)
    TextView extensionInputNum;
    @Bind(R.id.extension_rlv)
    RecyclerView extensionRlv;
    @Bind(R.id.extension_submit)
    TextView extensionSubmit;
    /**
     * Order number from the orderNum extra; sent with submissions and image uploads.
     */
    private String odNum;
    /**
     * Read once from the intent; it selects the title, both endpoints and the success message.
     */
    private boolean isAppeal;
    /**
     * Held by reference by the dialog adapter, so getDelayData refills it in place instead of
     * replacing it.
     */
    private List<ReasonsBean> data;
    /**
     * Most recently shown dialog; the item and cancel listeners dismiss whichever dialog this
     * field points to when they run.
     */
    private Dialog reasonDialog;
    private CommonAdapter<ReasonsBean> commonAdapter;
    private LinearLayoutManager linearLayoutManager;
    private AddImgAdapter addImgAdapter;
    /**
     * Server ids of uploaded images, in the order their uploads succeeded.
     */
    private List<String> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        odNum = getIntent().getStringExtra("orderNum");
        // Grey marks the row as having no reason picked; choosing a reason switches it to
        // color_33.
        extensionReason.setRightTextColor(getResources().getColor(R.color.color_99));
        isAppeal = getIntent().getBooleanExtra("isAppeal", false);
        if (isAppeal) {
            tvTitle.setText("申诉");
            extensionReason.setLeftText("申诉原因");
        }
        data = new ArrayList<>();
        // The reason list comes from the complaint endpoint or the delay endpoint, matching the
        // mode chosen above.
        if (isAppeal) {
            getDelayData("/client/complain/getComplainReasons");
        } else {
            getDelayData("/client/delay/getDelayReasons");
        }
        // Attached before any typing, so the counter follows every change to the description.
        extensionInputText.addTextChangedListener(MytexWatcher);
        addImgAdapter = new AddImgAdapter(this);
        // This local manager belongs to the image strip only; a RecyclerView layout manager can be
        // attached to just one view, so the dialog uses its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        extensionRlv.setLayoutManager(linearLayoutManager);
        extensionRlv.setAdapter(addImgAdapter);
        addImgAdapter.setOnItemOnClickListener(new AddImgAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemOnClick(int pos) {
                // A position equal to the number of stored paths is the slot after the last image
                // and opens the picker; any lower position opens a preview of all images, starting
                // at the one tapped.
                if (pos == addImgAdapter.getmData().size()) {
                    selectImg();
                } else {
                    // The preview accepts LocalMedia items, so each stored path is wrapped in one.
                    List<LocalMedia> selectList = new ArrayList<>();
                    for (int i = 0; i < addImgAdapter.getmData().size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(addImgAdapter.getmData().get(i));
                        selectList.add(localMedia);
                    }
                    PictureSelector.create(ExtensionActivity.this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true).loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(pos, selectList);
                }
            }

            @Override
            public void OnItemOnDelete(int pos) {
                // Removes the path and redraws the whole strip, because every later position
                // shifts down by one.
                addImgAdapter.getmData().remove(pos);
                addImgAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Request code CHOOSE_REQUEST must match the check in onActivityResult, or the picked image is
     * ignored.
     */
    private void selectImg() {
        //打开图片选择界面
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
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

    //申请延期 ，申诉原因数据
    private void getDelayData(String url) {
        // The response is parsed as a page list of ReasonsBean, delivered on the main thread and
        // disposed when the activity ends.
        RxHttp.postForm(url)
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(ReasonsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<ReasonsBean>>() {
                    @Override
                    public void accept(List<ReasonsBean> list) throws Exception {
                        // Clearing and refilling keeps the same list object the adapter holds; on
                        // error data keeps its earlier contents, which may be empty.
                        data.clear();
                        data.addAll(list);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Both bound views share this handler; the view id selects the action.
     */
    @OnClick({R.id.extension_reason, R.id.extension_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.extension_reason:
                showReasonDialog();
                break;
            case R.id.extension_submit:
                submitApply();
                break;
        }
    }

    //提交申请
    private void submitApply() {
        String reason = extensionReason.getRightText();
        String des = extensionInputText.getText().toString();
        // If either the reason or the description is empty, a tip is shown and no request is sent.
        if (TextUtils.isEmpty(reason) || TextUtils.isEmpty(des)) {
            showTipToast("请填完整信息");
            return;
        }
        // RequestParamUtils builds the form fields from the reason, description and order number;
        // only the builder and the endpoint differ between the two modes.
        if (isAppeal) {
            requestExtension(RequestParamUtils.commitComplain(reason, des, odNum), "/client/complain/commitComplain");
        } else {
            requestExtension(RequestParamUtils.applyForExtension(reason, des, odNum), "/client/delay/applyForExtension");
        }
    }

    //请求订单延期
    private void requestExtension(Map<String, String> map, String url) {
        // The response body is parsed as a String but not read; reaching accept is what counts as
        // success.
        RxHttp.postForm(url)
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(map)
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (isAppeal) {
                            showSuccessToast("申诉已提交");
                        } else {
                            showSuccessToast("已申请延期");
                        }
                        // The starting screen receives 111 only after a successful request;
                        // backing out leaves the default result.
                        setResult(111);
                        finish();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    //原因弹窗
    private void showReasonDialog() {
        // The adapter is created once over data; on later opens it is only notified, since data is
        // refilled in place.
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

        // A new manager on every open, because each dialog brings a new RecyclerView and a manager
        // cannot be shared between views.
        linearLayoutManager = new LinearLayoutManager(ExtensionActivity.this);
        // Set again on every open; it dismisses reasonDialog, which by then points to the dialog
        // created below.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // pos indexes data directly, since the adapter displays that same list.
                ReasonsBean reasonsBean = data.get(pos);
                extensionReason.setRightText(reasonsBean.getReason());
                extensionReason.setRightTextColor(getResources().getColor(R.color.color_33));
                reasonDialog.dismiss();
            }
        });

        reasonDialog = DialogUtil.showBottomToTopDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.extension_reason;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                TextView cancel = view.findViewById(R.id.extension_cancel);
                RecyclerView rlv = view.findViewById(R.id.extension_rlv);
                if (commonAdapter != null) {
                    rlv.setLayoutManager(linearLayoutManager);
                    rlv.setAdapter(commonAdapter);
                    commonAdapter.notifyDataSetChanged();
                }

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonDialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });

    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    /**
     * The same text is returned in both modes; the appeal title is applied separately to tvTitle
     * in initData.
     */
    @Override
    public String setTitleText() {
        return "申请延期";
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    private TextWatcher MytexWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing "abc" sets the counter to 3/200.
            int length = s.length();
            extensionInputNum.setText(length + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the image picker (request CHOOSE_REQUEST) are handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //获得选择的图片
                final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Selection mode is SINGLE, so the list normally holds one item; the loop keeps
                // the file of the last one. The compressed path is preferred because the picker
                // was asked to compress.
                File file = null;
                for (LocalMedia media : selectList) {
                    if (media.isCompressed()) {
                        file = new File(media.getCompressPath());
                    } else {
                        file = new File(media.getPath());
                    }
                }
                // Uploads that file with its name and the order number; the request is tied to the
                // activity's lifecycle like the other requests.
                RxHttp.postForm("/client/upload/uploadDelayPicture").addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                        .addFile("file", file)
                        .add(RequestParamUtils.uploadRefundPicture(file.getName(), "", odNum))
                        .asDataParser(String.class)
                        .as(RxLife.asOnMain(this))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String imgId) throws Exception {
                                // The returned id is stored, then the strip is refreshed from the
                                // picker's result list.
                                imgList.add(imgId);
                                addImgAdapter.setListData(selectList);
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                showErrorToast(error.getErrorMsg());
                            }
                        });

            }
        }
    }

    /**
     * Dismisses any open dialog so it does not outlive the activity's window, then empties the two
     * lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reasonDialog != null) {
            reasonDialog.dismiss();
            reasonDialog = null;
        }
        data.clear();
        imgList.clear();
    }
}
