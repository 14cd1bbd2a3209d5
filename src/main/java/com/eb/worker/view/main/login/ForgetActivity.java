/*
 * Screen for resetting a forgotten password by phone: the user requests a verification code, then
 * submits it with a new password typed twice. Both buttons go through onViewClicked. requestCode
 * checks the phone, calls the code endpoint and, on success, runs a countdown on rxTimer that
 * disables the code button. requestForget validates all four fields before posting them to the
 * reset endpoint. Responses are delivered on the main thread and bound to the activity's
 * lifecycle. rxTimer is created in initData and is shared by the countdown and onDestroy.
 */
package com.eb.worker.view.main.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.bean.CodeBean;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.widge.RxTimer;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class ForgetActivity extends BaseActivity {

    @Bind(R.id.forget_phone)
    EditText forgetPhone;
    @Bind(R.id.forget_code)
    EditText forgetCode;
    @Bind(R.id.forget_get_code)
    TextView forgetGetCode;
    @Bind(R.id.forget_pwd)
    EditText forgetPwd;
    @Bind(R.id.forget_again_pwd)
    EditText forgetAgainPwd;
    @Bind(R.id.forget_btn)
    Button forgetBtn;

    /**
     * Created in initData and cancelled in onDestroy, so it must exist before any code request
     * succeeds.
     */
    private RxTimer rxTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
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
    public String setTitleText() {
        return "忘记密码";
    }

    @Override
    protected boolean showRightImg() {
        // Returns false to hide the title bar's right icon; the 0 id and null text below give the
        // remaining title-bar hooks no value.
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

    @OnClick({R.id.forget_get_code, R.id.forget_btn})
    public void onViewClicked(View view) {
        // The clicked view's id picks which request to run; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.forget_get_code:
                requestCode();
                break;
            case R.id.forget_btn:

                requestForget();
                break;
        }
    }

    private void requestForget() {
        String phone = forgetPhone.getText().toString().trim();
        String code = forgetCode.getText().toString().trim();
        String pwd = forgetPwd.getText().toString().trim();
        String againPwd = forgetAgainPwd.getText().toString().trim();
        // This branch only picks which missing field or wrong phone to report, in the order phone,
        // code, then either password.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(againPwd)) {
            if (TextUtils.isEmpty(phone) || !(phone.length() == 11)) {
                showTipToast(getResources().getString(R.string.login_phont_tip));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                showTipToast("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(againPwd)) {
                showTipToast("请输入密码");
                return;
            }
        } else if (!Util.isCombinedPwd(pwd) || pwd.length() <= 7 ) {
            showTipToast(getResources().getString(R.string.pwd_tip));
        } else {
            if (pwd.equals(againPwd)) {
                // Code, password and phone go in the form body. On success the screen closes and
                // then a success toast shows. On failure the server's message is shown and the
                // form keeps its input.
                RxHttp.postForm("/client/security/forgetPwd")
                        .add(RequestParamUtils.forgetPwd(code, pwd, phone))
                        .asDataParser(UserBean.class)
                        .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                        .subscribe(new Consumer<UserBean>() {
                            @Override
                            public void accept(UserBean user) throws Exception {
                                finish();
                                showSuccessToast("密码已重置");
                            }
                        }, new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                showErrorToast(error.getErrorMsg());
                            }
                        });
            } else {
                showTipToast("两次密码输入有误");
            }

        }
    }

    private void requestCode() {
        String phone = forgetPhone.getText().toString().trim();
        // Uses the same 11-character rule as requestForget. An empty or wrong-length phone never
        // reaches the network.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            RxHttp.get("/client/security/getCode")
                    .add(RequestParamUtils.getCode(phone, "2"))
                    .asDataParser(CodeBean.class)
                    .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                    .subscribe(new Consumer<CodeBean>() {
                                   @Override
                                   public void accept(CodeBean codeBean) throws Exception {
                                       // The countdown starts only after the server accepts the
                                       // request. Each tick writes the remaining number into the
                                       // button and keeps it disabled, and onComplete restores the
                                       // label and re-enables the button.
                                       rxTimer.countDown(60L, new RxTimer.RxAction() {
                                           @Override
                                           public void action(long number) {
                                               forgetGetCode.setText(number + "秒");
                                               forgetGetCode.setEnabled(false);
                                           }

                                           @Override
                                           public void onComplete() {
                                               forgetGetCode.setText("重新发送");
                                               forgetGetCode.setEnabled(true);
                                           }
                                       });

                                   }
                               }
                            , new OnError() {
                                // Errors show the server's message and start no countdown, so the
                                // button stays enabled for another try.
                                @Override
                                public void onError(ErrorInfo error) throws Exception {
                                    showErrorToast(error.getErrorMsg());
                                }

                            });
        } else {
            // An invalid phone only shows the tip through ToastUtils with the application context,
            // and no request is sent.
            ToastUtils.getInstanse().showTipText(getApplicationContext(), getResources().getString(R.string.login_phont_tip));
        }

    }
}
