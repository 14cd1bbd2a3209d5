/*
 * Runs the real-name certification screen: the user enters name, ID number, phone, SMS code and a
 * contact, and uploads two photos before submitting. Tapping get-code checks the phone, requests a
 * code and runs a 60-step countdown on the button, using the timer made in initData. Tapping
 * either photo records the slot in imgType and opens the picker. The picked file is uploaded, and
 * only a successful upload shows it and sets that slot's flag. Submit refuses until every field is
 * filled and both flags are set, then posts the form and shows a dialog that finishes the screen
 * when closed.
 */
package com.eb.worker.view.mine.certification;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.worker.R;
import com.eb.worker.bean.CodeBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.widge.GlideEngine;
import com.eb.worker.widge.RxTimer;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class AddNameIdActivity extends BaseActivity {

    @Bind(R.id.input_name_actual)
    EditText inputNameActual;
    @Bind(R.id.input_id_num)
    EditText inputIdNum;
    @Bind(R.id.input_phone)
    EditText inputPhone;
    @Bind(R.id.input_code)
    EditText inputCode;
    @Bind(R.id.get_code)
    TextView getCode;
    @Bind(R.id.portrait)
    ImageView portrait;
    @Bind(R.id.nation)
    ImageView nation;
    @Bind(R.id.input_contact)
    EditText inputContact;
    @Bind(R.id.input_contact_information)
    EditText inputContactInformation;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Path of the most recently picked file, using the compressed copy when there is one. Each
     * pick overwrites it, so imgCallBack takes a final copy before the upload starts.
     */
    private String imgUrl = "";
    /**
     * Says which photo the current pick is for: 1 fills portrait and any other value fills nation.
     * It is set just before the picker opens and read when the pick returns; that upload keeps
     * its own copy, so it also decides the type value sent with the upload and the slot it fills.
     */
    private int imgType;
    /**
     * Created in initData; it drives the get-code countdown and is cancelled in onDestroy.
     */
    private RxTimer rxTimer;


    /**
     * Set only by showImg after the server accepts an upload, and never cleared, so a later failed
     * upload for the same slot keeps the earlier true. requestVerified will not submit until both
     * are true.
     */
    private boolean isUploadPortrait = false;//是否上传了头像
    private boolean isUploadNotaion = false;//是否上传了国徽

    /**
     * Kept in a field because the dialog's own button and key listeners need it in order to
     * dismiss it.
     */
    private Dialog successDialog;//成功弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_name_id);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        rxTimer = new RxTimer();
    }

    /**
     * Stops the code countdown, so its ticks never touch the views of a closed screen.
     */
    @Override
    public void onDestroy() {
        rxTimer.cancel();
        super.onDestroy();
    }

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
        return "实名认证";
    }


    /**
     * imgType is written before selectImg because the picker's result arrives later in
     * onActivityResult and must know which slot it fills.
     */
    @OnClick({R.id.get_code, R.id.portrait, R.id.nation, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                requestCode();//获取验证码
                break;
            case R.id.portrait://上传个人头像
                imgType = 1;
                selectImg();
                break;
            case R.id.nation://上传国徽
                imgType = 2;
                selectImg();
                break;
            case R.id.submit://提交
                requestVerified();//实人认证
                break;
        }
    }
    /**
     * 获取验证码
     */
    private void requestCode() {
        // Only the ends are trimmed, so the check is on exact length: 11 characters passes, while
        // 10 or 12 shows the tip and sends nothing. The characters are not checked to be digits.
        String mobile = inputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            showTipToast(getResources().getString(R.string.login_phont_tip));
            return;
        }
        // RxLife.asOnMain delivers the result on the main thread and ties the request to this
        // activity's lifecycle, so the callbacks can touch views.
        RxHttp.get("/client/security/getCode")
                .add(RequestParamUtils.getCode(mobile, "4"))
                .asDataParser(CodeBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<CodeBean>() {
                    @Override
                    public void accept(CodeBean codeBean) throws Exception {
                        // The countdown starts only after a successful reply; on failure the
                        // button stays enabled for another try. Each tick shows the number RxTimer
                        // passes, with a seconds suffix, and keeps the button disabled. Completion
                        // restores the resend text and enables the button.
                        rxTimer.countDown(60, new RxTimer.RxAction() {
                            @Override
                            public void action(long number) {
                                getCode.setText(number + "秒");
                                getCode.setEnabled(false);
                            }

                            @Override
                            public void onComplete() {
                                getCode.setText("重新发送");
                                getCode.setEnabled(true);
                            }
                        });
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


    /**
     * 实名认证
     */
    private void requestVerified() {
        // These values are not trimmed, so input made only of spaces counts as filled. The phone
        // sent here may also differ from the trimmed one used to request the code.
        String realName = inputNameActual.getText().toString();//真实姓名
        String idCard = inputIdNum.getText().toString();//身份证号
        String telephone = inputPhone.getText().toString();//手机号
        String code = inputCode.getText().toString();//验证码
        String contactPerson = inputContact.getText().toString();//联系人
        String contactTelephone = inputContactInformation.getText().toString();//联系人信息


        // An empty field or a photo slot without a successful upload shows one generic tip;
        // nothing tells the user which item is missing.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(telephone)
                || TextUtils.isEmpty(code) || TextUtils.isEmpty(contactPerson)
                || TextUtils.isEmpty(realName) || !isUploadNotaion
                || !isUploadPortrait || TextUtils.isEmpty(contactTelephone)) {
            showTipToast("请完善信息");
            return;
        }

        // The token header is read at submit time. Only the text fields are sent here; the photos
        // went up earlier through imgCallBack.
        RxHttp.postForm("/client/approve/approveIdCard")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.approveIdCard(code,
                        contactPerson, contactTelephone, idCard, telephone, realName))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        showSuccessDialog();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                })

        ;
    }

    /**
     * “认证成功”统一弹窗
     */
    private void showSuccessDialog() {
        // The dialog is stored before its listeners can run, so successDialog is set by the time
        // sure is tapped. Tapping it closes the dialog and finishes the activity, which ends the
        // flow.
        successDialog = DialogUtil.showTouchOutsideViewDialog(AddNameIdActivity.this, false, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                TextView sure = view.findViewById(R.id.sure);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        successDialog.dismiss();
                        finish();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.submit_success;
            }

            @Override
            public void onDismiss() {

            }
        });
        // The back key does the same as the sure button; returning false leaves the key event
        // unconsumed.
        successDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    successDialog.dismiss();
                    finish();
                }
                return false;
            }
        });
    }


    /**
     * 选择图片
     */
    private void selectImg() {
        // Opens a single-choice gallery with a camera option, png output and compression turned
        // on, and no cropping. The result comes back through onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofImage())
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored, which leaves imgType set
        // but uploads nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            imgCallBack(data);
        }
    }

    private void imgCallBack(Intent data) {
        // In single selection mode the list holds one item. If it held more, the loop would leave
        // file and imgUrl pointing at the last one.
        List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
        final int type = imgType;
        File file = null;
        for (LocalMedia media : mSelectList) {
            if (media.isCompressed()) {
                imgUrl = media.getCompressPath();
                file = new File(imgUrl);
            } else {
                imgUrl = media.getPath();
                file = new File(imgUrl);
            }
        }
        // url holds this pick's path for the success callback, even if a later pick overwrites
        // imgUrl. The type is sent as a string, e.g. "1" for the portrait slot, next to the file
        // name and an empty second value.
        final String url = imgUrl;
        // Uploads the file with the pick's type. The preview and the upload flag change only
        // after the server accepts it.
        RxHttp.postForm("/client/upload/uploadFile")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .addFile("file", file)
                .add(RequestParamUtils.uploadFile(file.getName(), "", type + ""))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showImg(url, type);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        showErrorToast(error.getErrorMsg());
                    }
                });

    }

    /**
     * 显示图片
     */
    private void showImg(String url, int type) {
        // Picks the target view and flag from the upload's type: 1 means portrait, anything else
        // means nation.
        ImageView imageView;
        if (type == 1) {
            imageView = portrait;
            isUploadPortrait = true;
        } else {
            imageView = nation;
            isUploadNotaion = true;
        }

        // The preview shows the local file that was uploaded, not anything from the server's
        // reply, with img_defaulthead as the fallback image.
        ImageUtil.setImage(getApplicationContext(), url, imageView, R.drawable.img_defaulthead);
    }

}
