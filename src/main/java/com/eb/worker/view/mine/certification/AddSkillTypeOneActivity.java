/*
 * Lets a worker apply for a skill certification. The intent's type picks one of two flows: type
 * "1" needs a description and a practice video, with optional images, and type "2" uploads
 * certificate images. Two horizontal lists share AddImgAdapter, and tapping a list's trailing add
 * cell opens the media picker. onActivityResult then files each pick into one of three File lists
 * according to isVideoImg and isVideo. On commit the files are posted to upload endpoints, and a
 * successful upload chains into an approveSkills form post whose success dialog broadcasts a
 * refresh event and closes the screen.
 */
package com.eb.worker.view.mine.certification;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.factory.adapter.AddImgAdapter;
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

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class AddSkillTypeOneActivity extends BaseActivity {
    @Bind(R.id.tv_skill)
    TextView tvSkill;
    @Bind(R.id.skill_layout)
    RelativeLayout skillLayout;
    @Bind(R.id.input_skill_description)
    EditText inputSkillDescription;
    @Bind(R.id.input_num)
    TextView inputNum;
    @Bind(R.id.skill_img)
    RecyclerView skillImg;
    @Bind(R.id.video_rlv)
    RecyclerView videoRlv;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.ll_1)
    LinearLayout ll;
    @Bind(R.id.upload_title)
    TextView uploadTitle;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Both lists use the same adapter class: addImgAdapter feeds skillImg and addVideoAdapter
     * feeds videoRlv.
     */
    private AddImgAdapter addImgAdapter, addVideoAdapter;

    /**
     * isVideo records which list opened the picker last, so onActivityResult knows where a pick
     * belongs. isSureUpload becomes true only after a type "1" image upload succeeds, and it gates
     * submitApply.
     */
    private boolean isVideo, isSureUpload;

    /**
     * Collects the response strings of type "2" image uploads; it is only cleared in onDestroy.
     */
    private List<String> imgList = new ArrayList<>();

    private File imgFile;
    private File file;

    /**
     * False in the type "1" video flow and true in the type "2" certificate flow; it is set in
     * initData and read by every pick, delete and commit path.
     */
    private boolean isVideoImg;

    private TextWatcher myTexChang = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the live character count against 200, e.g. 15 characters gives "15/200". It
            // only displays the count and does not cut the text.
            int length = s.length();
            inputNum.setText(length + "/200");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Absolute path of the last picked video; its extension is sent with the video upload.
     */
    private String path;
    private String typeId;
    private Dialog showSuccessDialog;
    /**
     * Each File list is kept index-aligned with an adapter's data: img1File holds type "2" picks,
     * videoFile type "1" videos and imgVideoFile type "1" images. The delete handlers remove the
     * same position from both.
     */
    private List<File> img1File = new ArrayList<>();
    private List<File> videoFile = new ArrayList<>();
    /**
     * Filled from the description box at commit time and sent later by submitApply2.
     */
    private String message;
    private List<File> imgVideoFile = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_art_id);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // skill only fills the label, while typeId is sent with every upload and with the approval
        // request.
        String skill = getIntent().getStringExtra("skill");
        String type = getIntent().getStringExtra("type");
        typeId = getIntent().getStringExtra("typeId");

        //1.平台,2.其他
        tvSkill.setText("您选择的技能:" + skill);
        // A String switch throws NullPointerException if the type extra is absent. Any value other
        // than "1" or "2" leaves isVideoImg at false, so the screen runs the type "1" logic with
        // the layout's own texts.
        switch (type) {
            case "1":
                ll.setVisibility(View.VISIBLE);
                //上传实操视频
                uploadTitle.setText("上传实操视频");
                //申请平台证书
                tvTitle.setText("申请平台证书");
                isVideoImg=false;
                break;
            case "2":
                ll.setVisibility(View.GONE);
                uploadTitle.setText("上传技能证书");
                tvTitle.setText("上传技能证书");
                isVideoImg=true;
                break;
        }
        // Both lists scroll horizontally; each gets its own LinearLayoutManager because a layout
        // manager cannot be shared between RecyclerViews.
        addImgAdapter = new AddImgAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        skillImg.setLayoutManager(llm);
        skillImg.setAdapter(addImgAdapter);
        addImgAdapter.setOnItemOnClickListener(new AddImgAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemOnClick(int position) {
                isVideo = false;
                // A position equal to the data size is the trailing add cell. With two images,
                // positions 0 and 1 open a preview and position 2 opens the picker.
                if (position == addImgAdapter.getmData().size()) {
                    selectImg();
                } else {
                    // Wraps every stored path in a LocalMedia so the previewer opens on the tapped
                    // item with the whole list loaded.
                    List<LocalMedia> local=new ArrayList<>();
                    for (int i=0;i<addImgAdapter.getmData().size();i++){
                        LocalMedia localMedia=new LocalMedia();
                        localMedia.setPath(addImgAdapter.getmData().get(i));
                        local.add(localMedia);
                    }
                    PictureSelector.create(AddSkillTypeOneActivity.this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, local);

                }
            }

            @Override
            public void OnItemOnDelete(int position) {
                // Removes the same index from the File list that backs this list in the current
                // type. The emptiness checks skip that step when no File was recorded.
                if (!isVideoImg){
                    if (imgVideoFile.isEmpty()) {
                    } else {
                        imgVideoFile.remove(position);
                    }
                }else {
                    if (!img1File.isEmpty()){
                        img1File.remove(position);
                    }
                }
                addImgAdapter.getmData().remove(position);
                addImgAdapter.notifyDataSetChanged();
            }
        });
        addVideoAdapter = new AddImgAdapter(this);
        LinearLayoutManager llmVideo = new LinearLayoutManager(this);
        llmVideo.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRlv.setLayoutManager(llmVideo);
        videoRlv.setAdapter(addVideoAdapter);

        addVideoAdapter.setOnItemOnClickListener(new AddImgAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemOnClick(int position) {
                // Marks the pick as coming from the second list, so onActivityResult fills
                // addVideoAdapter.
                isVideo = true;
                if (position == addVideoAdapter.getmData().size()) {
                    // In type "2" this list also takes images, so the add cell opens the image
                    // picker instead of the video picker.
                    if (isVideoImg){
                        selectImg();
                    }else {
                        selectVideo();
                    }
                } else {
                    if (!isVideoImg){
                        // Plays the stored video path in the picker library's external video
                        // player.
                        PictureSelector.create(AddSkillTypeOneActivity.this).externalPictureVideo(addVideoAdapter.getmData().get(position));
                    }else {
                        List<LocalMedia> local=new ArrayList<>();
                        for (int i=0;i<addVideoAdapter.getmData().size();i++){
                            LocalMedia localMedia=new LocalMedia();
                            localMedia.setPath(addVideoAdapter.getmData().get(i));
                            local.add(localMedia);
                        }
                        PictureSelector.create(AddSkillTypeOneActivity.this).themeStyle(R.style.picture_default_style).isNotPreviewDownload(true)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, local);
                    }


                }
            }

            @Override
            public void OnItemOnDelete(int position) {
                // In type "1" this list holds the video files.
                if (!isVideoImg){
                    // In type "2" only the adapter's data is removed here; img1File is left as is.
                    if (!videoFile.isEmpty()){
                        videoFile.remove(position);
                    }
                }
                addVideoAdapter.getmData().remove(position);
                addVideoAdapter.notifyDataSetChanged();

            }
        });
        inputSkillDescription.addTextChangedListener(myTexChang);
    }

    /**
     * Opens the gallery for a single video with camera capture allowed; the result comes back to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void selectVideo() {
        // 进入相册
        PictureSelector.create(AddSkillTypeOneActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code

    }

    private void selectImg() {
        // Uses the same request code as selectVideo, so onActivityResult tells the two apart only
        // through isVideo and isVideoImg.
        PictureSelector.create(AddSkillTypeOneActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isNotPreviewDownload(true)// 是否可预览下载功能
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
        //结果回调onActivityResult code

    }


    @OnClick({R.id.skill_layout, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the skill row closes this screen.
            case R.id.skill_layout:
                finish();
                break;
            case R.id.btn_commit:
                // Type "1": the description and at least one video are both required before
                // anything is uploaded.
                if (!isVideoImg){
                    message = inputSkillDescription.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        // message is captured here and later sent by submitApply2. Nothing is
                        // uploaded until a video is picked.
                        if (videoFile.isEmpty()) {
                            showTipToast("请上传技能实操视频");
                        } else {
                            // The images go up first with isSubmit false and type "2", and the
                            // video upload starts right after without waiting. Only the video's
                            // success calls submitApply2, so image uploads are not awaited. Both
                            // uploads call showProgressDialog.
                            uploadImg(imgVideoFile, false,"2");
                            //上传视频
                            uploadVideo(videoFile, path);
                        }
                    } else {
                        showTipToast("请输入技能实操描述");
                    }
                }else {
                    // Type "2": uploads the certificate images with isSubmit true, so success
                    // chains into submitApply. No description or empty-list check is done on this
                    // path.
                    uploadImg(img1File,true,"1");
                }

                break;
        }
    }

    /**
     * Posts the approval with the message captured at commit. Both outcomes dismiss the progress
     * dialog opened by the uploads.
     */
    private void submitApply2() {
        RxHttp.postForm("/client/approve/approveSkills")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.approveSkills(typeId,message))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showSuccessDialog();
                        dismissProgressDialog();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                        dismissProgressDialog();
                    }
                });
    }

    private void submitApply() {
        // Reads the description afresh instead of using message. It can be empty here, because the
        // type "2" commit path does not check it.
        String s = inputSkillDescription.getText().toString();
        // In the shown flow, uploadImg sets isSureUpload before it calls this method, so the else
        // branch is reached only if it is called some other way.
        if (isSureUpload) {
            RxHttp.postForm("/client/approve/approveSkills")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.approveSkills(typeId,s))
                    .asDataParser(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            showSuccessDialog();
                            dismissProgressDialog();
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                            dismissProgressDialog();
                        }
                    });
        } else {
            showTipToast("请上传技能证书");
        }
    }

    private void showSuccessDialog() {
        // Kept in a field so that onDestroy can dismiss the dialog if it is still showing.
        showSuccessDialog = DialogUtil.showTouchOutsideViewDialog(this, false,
                new DialogUtil.InitDialogView() {

                    @Override
                    public void initView(final Dialog dialog, View contentView) {
                        TextView tvSure = contentView.findViewById(R.id.tv_sure);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts true under the tag "refresh" so that subscribers to that
                                // tag can reload, then closes the activity and the dialog.
                                EventBus.getDefault().post(true, "refresh");
                                finish();
                                dialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.skill_submit;
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The pickers are single-select, so the list normally holds one item, but the loop
                // handles any count.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    if (!isVideoImg){
                        if (isVideo) {
                            // path keeps the last selected video; uploadVideo takes the file
                            // extension from it.
                            path = media.getPath();
                            File file = new File(path);
                            videoFile.add(file);
                        } else {
                            File imgFile;
                            // Uses the compressed copy when the picker compressed the image,
                            // otherwise the original file.
                            if (media.isCompressed()) {
                                imgFile = new File(media.getCompressPath());
                            } else {
                                imgFile = new File(media.getPath());
                            }
                            imgVideoFile.add(imgFile);
                        }
                    }else {
                        // In type "2" every pick goes into img1File, whichever list opened the
                        // picker.
                        File imgFile;
                        if (media.isCompressed()) {
                            imgFile = new File(media.getCompressPath());
                        } else {
                            imgFile = new File(media.getPath());
                        }
                        img1File.add(imgFile);
                    }

                }
                // Hands the picker's LocalMedia list to the adapter that opened the picker.
                if (isVideo) {
                    addVideoAdapter.setListData(selectList);
                } else {
                    addImgAdapter.setListData(selectList);
                }
            }
        }
    }


    /**
     * Returns null if creating the player throws; MediaPlayer.create also returns null when it
     * cannot build a player for the uri.
     */
    private MediaPlayer getVideoMediaPlayer(File videoFile) {
        MediaPlayer mp = null;
        try {
            Uri uri = Uri.fromFile(videoFile);
            mp = MediaPlayer.create(getApplicationContext(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mp;
    }

    /**
     * Title-bar settings read by BaseActivity: no right image or text, an empty title, and a bar
     * that is not hidden.
     */
    @Override
    protected boolean showRightImg() {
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

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "";
    }

    //上传视频
    private void uploadVideo(List<File> imgVideoFile, String path) {
        // The progress dialog stays up until the approval post finishes or an upload fails.
        showProgressDialog();
        // Takes the text after the last '.', e.g. "/sdcard/com.app/a.mp4" gives "mp4". With no
        // '.', lastIndexOf returns -1 and the whole path is kept.
        String filePath = path.substring(path.lastIndexOf(".") + 1, path.length());

        // The parameter imgVideoFile shadows the field of the same name; the caller passes
        // videoFile. The name sent is that of the first file, so the list must be non-empty, as
        // onViewClicked checks. RxLife.asOnMain delivers callbacks on the main thread and ties
        // them to the activity's lifecycle.
        RxHttp.postForm("/client/upload/uploadSkillsVideo")
                .addFile("file", imgVideoFile)
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.uploadSkillsVideo(typeId,imgVideoFile.get(0).getName(),filePath,"",""))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        // On success the approval post matching the current type follows; an error
                        // toasts the message and closes the progress dialog.
                        if (isVideoImg){
                            submitApply();
                        }else {
                            submitApply2();
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                        dismissProgressDialog();
                    }
                });


    }

    /**
     * Posts the files under the "file" part. Type "1" marks certificate images and sets
     * isSureUpload on success; any other type stores the response string in imgList. isSubmit
     * decides whether success goes on to an approval post.
     */
    private void uploadImg(List<File> files, boolean isSubmit, String type) {
        showProgressDialog();
        RxHttp.postForm("/client/upload/uploadSkillsPic")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .addFile("file", files)
                .add(RequestParamUtils.uploadSkillsPic(typeId,"","",type))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        if (type.equals("1")){
                            isSureUpload = true;
                        }else {
                            imgList.add(o);
                        }
                        if (isSubmit) {
                            // Chooses the approval variant by type: submitApply re-reads the
                            // description, while submitApply2 sends the message captured at
                            // commit.
                            if (isVideoImg){
                                submitApply();
                            }else {
                                submitApply2();
                            }
                        }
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
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a success dialog that is still open so its window does not outlive the
        // activity, and drops the adapter references and collected strings.
        imgList.clear();
        if (addImgAdapter != null) {
            addImgAdapter = null;
        }
        if (addVideoAdapter != null) {
            addVideoAdapter = null;
        }
        if (showSuccessDialog != null) {
            showSuccessDialog.dismiss();
            showSuccessDialog = null;
        }

    }
}
