/*
 * Runs a phone sign-up screen that can also bind a phone number to an account opened through an
 * outside login, depending on the boolean "type" extra that initData reads. The user first asks
 * for a verification code. Once the server answers, a 60-step countdown locks the code button
 * until it ends. requestRegister checks the form, then either posts to /client/register and closes
 * the screen, or posts to /client/weCharLogin2, stores the returned user in UserUtil, sets the
 * push alias and opens MainActivity. An "agreement" event ticks the checkbox and submits again.
 */
package com.eb.worker.view.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.bean.CodeBean;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.main.MainActivity;
import com.eb.worker.view.mine.system.ServiceActivity;
import com.eb.worker.widge.RxTimer;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.register_phone)
    EditText registerPhone;


    @Bind(R.id.register_code)
    EditText registerCode;
    @Bind(R.id.register_get_code)
    TextView registerGetCode;
    @Bind(R.id.register_pwd)
    EditText registerPwd;
    @Bind(R.id.register_again_pwd)
    EditText registerAgainPwd;
    @Bind(R.id.register_agree)
    CheckBox registerAgree;
    @Bind(R.id.register_agree_caption)
    TextView registerAgreeCaption;
    @Bind(R.id.register_agree_caption2)
    TextView registerAgreeCaption2;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.register_btn)
    Button registerBtn;
    /**
     * False means sign-up mode and true means binding mode. It is set once in initData and read
     * again in requestRegister to choose the endpoint.
     */
    private boolean type;
    /**
     * Sent with each code request: "0" in sign-up mode and "6" in binding mode. It stays null
     * until initData runs.
     */
    private String codeType;
    /**
     * Created in initData and cancelled in onDestroy, so initData must run before the screen is
     * destroyed.
     */
    private RxTimer rxTimer;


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

    @Override
    public String setTitleText() {
        return "注册";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        rxTimer = new RxTimer();

        // A missing extra defaults to false, so starting the screen without it gives plain
        // sign-up.
        type = getIntent().getBooleanExtra("type", false);
        if (type){
            registerBtn.setText("登录");
            tvTitle.setText("绑定手机号");
            registerPwd.setHint("请输入登录密码");
            registerAgainPwd.setHint("请再次输入登录密码");
            this.codeType ="6";
        }else {
            registerBtn.setText("注册");
            tvTitle.setText("注册");
            registerPwd.setHint("请输入8~15位数字+字母密码");
            registerAgainPwd.setHint("请再次输入8~15位数字+字母密码");
            this.codeType = "0";
        }
    }

    /**
     * Stops the code countdown, so its ticks never touch the views of a closed screen.
     */
    @Override
    public void onDestroy() {
        rxTimer.cancel();
        super.onDestroy();
    }


    /**
     * The checkbox is bound here but falls through to default. It toggles itself, and
     * requestRegister only reads its state.
     */
    @OnClick({R.id.register_get_code, R.id.register_agree, R.id.register_agree_caption, R.id.register_agree_caption2, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_get_code:
                requestCode();
                break;
            case R.id.register_btn://注册
                requestRegister();
                break;
            case R.id.register_agree_caption://用户协议
                // Both caption cases open the same ServiceActivity and differ only in the "type"
                // string they pass.
                Intent intent = new Intent(getApplicationContext(), ServiceActivity.class);
                intent.putExtra("type", "用户协议");
                startActivity(intent);
                break;
            case R.id.register_agree_caption2://隐私政策
                Intent privacyIntent = new Intent(getApplicationContext(), ServiceActivity.class);
                privacyIntent.putExtra("type", "隐私政策");
                startActivity(privacyIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestCode() {
        String phone = registerPhone.getText().toString().trim();

        // Only the trimmed length is checked here. For example, "138 0000 0000" trims to 13
        // characters and is rejected, while the content of an 11-character string is not checked.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showTipToast(getResources().getString(R.string.login_phont_tip));
            return;
        }
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks below can touch the views.
        RxHttp.get("/client/security/getCode")
                .add(RequestParamUtils.getCode(phone,codeType))
                 .asDataParser(CodeBean.class)
                .as(RxLife.asOnMain(this)).subscribe(new Consumer<CodeBean>() {
            @Override
            public void accept(CodeBean codeBean) throws Exception {
                //验证码倒计时
                rxTimer.countDown(60, new RxTimer.RxAction() {
                    @Override
                    public void action(long number) {
                        registerGetCode.setText(number + "秒");
                        // The button is disabled again on every tick and enabled only in
                        // onComplete.
                        registerGetCode.setEnabled(false);
                    }

                    @Override
                    public void onComplete() {
                        registerGetCode.setText("重新发送");
                        registerGetCode.setEnabled(true);
                    }
                });
            }
        }, new OnError() {
            @Override
            public void onError(ErrorInfo error) throws Exception {
                showErrorToast(error.getErrorMsg());
            }
        });
    }
    /**
     * 注册
     */
    private void requestRegister() {
        // Unlike requestCode, these values are not trimmed, so spaces count toward the phone
        // length and the password.
        String phone = registerPhone.getText().toString();
        String code = registerCode.getText().toString();
        String pwd = registerPwd.getText().toString();
        String againPwd = registerAgainPwd.getText().toString();

        // All four fields must be non-empty, the phone 11 characters and the agreement box ticked
        // before any password check. Otherwise the else-if chain below shows one tip for the first
        // missing or wrong input.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd)
                && !TextUtils.isEmpty(againPwd) && registerAgree.isChecked()) {
            // A password is rejected if it is shorter than 8 characters or fails
            // Util.isCombinedPwd. For example, "abc1234" fails on length alone.
            if (!Util.isCombinedPwd(pwd) || pwd.length()<8) {
                showTipToast(getResources().getString(R.string.pwd_tip));
            }  else if (!pwd.equals(againPwd)) {
                // This is an exact string comparison, so "abc12345" and "abc12345 " do not match.
                showTipToast("两次密码输入有误");
            }else if (type){//微信登录绑定手机号
                // These come from the intent that started the screen, and any that are absent are
                // passed on as null.
                String openid = getIntent().getStringExtra("openid");
                String portrait = getIntent().getStringExtra("portrait");
                String name = getIntent().getStringExtra("name");
                RxHttp.postForm("/client/weCharLogin2")
                        .add(RequestParamUtils.weCharLogin2(code,"",openid,portrait,"0",name,pwd,phone))
                        .asDataParser(UserBean.class)
                        .as(RxLife.asOnMain(this)).subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean userBean) throws Exception {
                        userBean.getUserName();
                        String phone = userBean.getPhone();
                        int state = userBean.getAuditState();
                        UserUtil.getInstanse().setAuditState(state);

                        // The phone must be stored before setAlias below, because the alias is
                        // read back from UserUtil rather than from the response.
                        UserUtil.getInstanse().setUserPhone(phone);
                        UserUtil.getInstanse().setIsLogin(true);
                        UserUtil.getInstanse().setUserId(userBean.getUserId());
                        UserUtil.getInstanse().setToken(userBean.getToken());

                        // The sequence argument of setAlias is 1000. The alias itself is the stored
                        // phone.
                        int sequence = 1000;
                        JPushInterface.setAlias(getApplicationContext(), sequence, UserUtil.getInstanse().getUserPhone());

                        // MainActivity is started and "login_success" is posted with true before
                        // finish, so any subscriber to that tag hears of the login while this
                        // screen closes.
                        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(mainIntent);
                        EventBus.getDefault().post(true, "login_success");

                        finish();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
            }else{
                RxHttp.postForm("/client/register")
                        .add(RequestParamUtils.register(code,"",pwd,phone,"0"))
                        .asDataParser(UserBean.class)
                        .as(RxLife.asOnMain(this)).subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean userBean) throws Exception {
                        // Plain sign-up stores nothing from the response. It only closes the
                        // screen and shows a success toast.
                        finish();
                        showSuccessToast("注册成功");
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
            }

        } else if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showTipToast(getResources().getString(R.string.login_phont_tip));
        } else if (TextUtils.isEmpty(code)) {
            showTipToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(againPwd)) {
            showTipToast("请输入密码");
        }else if (!registerAgree.isChecked()) {
            // This is reached only when every field passes its checks but the box is unticked.
            showTipToast(getResources().getString(R.string.agree_tip));
        }
    }
    /**
     * 收到同意协议事件后勾选协议并注册
     */
    @Subscriber(tag = "agreement")
    public void getAgreement(boolean agreement) {
        // A false event is ignored. After the box is ticked, requestRegister re-reads all fields,
        // so the other checks can still stop the submit.
        if (agreement) {
            registerAgree.setChecked(true);
            requestRegister();
        }
    }
}
