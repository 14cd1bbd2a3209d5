/*
 * Lets the user set a password through the modPayPwd endpoint after a phone verification code.
 * requestCode checks the phone, asks the server for a code and, on success, runs a 60-step
 * countdown on the get-code button. settingApplyPwd posts the code, the password and the phone
 * along with the user's token. On success the screen closes and an EventBus event tagged "payPwd"
 * with the value true is posted. The RxTimer created in initData is shared with requestCode and
 * cancelled in onDestroy.
 */
package com.eb.worker.view.mine.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.bean.CodeBean;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.widge.RxTimer;
import com.rxjava.rxlife.RxLife;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class ApplyPwdActivity extends BaseActivity {

    @Bind(R.id.apply_phone)
    EditText applyPhone;
    @Bind(R.id.apply_code)
    EditText applyCode;
    @Bind(R.id.apply_get_code)
    TextView applyGetCode;
    @Bind(R.id.apply_pwd)
    EditText applyPwd;
    @Bind(R.id.apply_again_pwd)
    EditText applyAgainPwd;
    @Bind(R.id.apply_btn)
    Button applyBtn;

    /**
     * Created in initData, and both requestCode and onDestroy rely on initData having run first.
     */
    private RxTimer rxTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_pwd);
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

    @OnClick({R.id.apply_btn, R.id.apply_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_btn:
                settingApplyPwd();
                break;
            case R.id.apply_get_code:
                requestCode();
                break;
        }
    }

    private void requestCode() {
        String phone = applyPhone.getText().toString().trim();
        // The phone must be exactly 11 characters after trimming, so a 10-character entry is
        // rejected with the tip string.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.getInstanse()
                    .showTipText(getApplicationContext(), getResources().getString(R.string.login_phont_tip));
            return;
        }

        // The countdown starts only after the server accepts the request. On failure its message
        // is shown and the button stays enabled.
        RxHttp.get("/client/security/getCode")
                .add(RequestParamUtils.getCode(phone, "5"))
                .asDataParser(CodeBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(codeBean -> rxTimer.countDown(60, new RxTimer.RxAction() {
                    // Each tick writes the number it receives followed by 秒 and keeps the button
                    // disabled. onComplete then re-enables it with a resend label.
                    @Override
                    public void action(long number) {
                        applyGetCode.setText(number + "秒");
                        applyGetCode.setEnabled(false);
                    }

                    @Override
                    public void onComplete() {
                        applyGetCode.setText("重新发送");
                        applyGetCode.setEnabled(true);
                    }
                }), (OnError) errorInfo -> showErrorToast(errorInfo.getErrorMsg()));
    }

    private void settingApplyPwd() {
        // The values are sent untrimmed, and if any of the four is empty the method returns
        // without a message.
        String phone = applyPhone.getText().toString();
        String pwd = applyPwd.getText().toString();
        String againPwd = applyAgainPwd.getText().toString();
        String code = applyCode.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(againPwd)) {
            return;
        }
        // equals compares the untrimmed text, so "abc1" and "abc1 " count as different entries.
        if (!pwd.equals(againPwd)) {
            showTipToast("两次密码输入有误");
            return;
        }

        // Sent with the user's token in the X-EB-Token header. On error the server message is
        // shown and the screen stays open.
        RxHttp.postForm("/client/security/modPayPwd")
                .addHeader("X-EB-Token",UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.modPayPwd(code,pwd,phone))
                .asDataParser(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(userBean -> {
                    // finish only schedules the close, so the toast and the event below still run,
                    // and subscribers tagged "payPwd" receive true.
                    finish();
                    showSuccessToast("设置成功");
                    EventBus.getDefault().post(true,"payPwd");
                }, (OnError) errorInfo -> showErrorToast(errorInfo.getErrorMsg()));
    }

    /**
     * The title bar is shown with this title and no right-side image or text.
     */
    @Override
    public String setTitleText() {
        return "设置密码";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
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

}
