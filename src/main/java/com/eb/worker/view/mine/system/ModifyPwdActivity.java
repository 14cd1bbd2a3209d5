/*
 * Lets a logged-in user change their password by entering the old one and the new one twice. The
 * confirm button runs local checks, then posts the old and new values with the user's token to the
 * server and closes the screen on success. The link under the form opens the forgotten-password
 * screen instead.
 */
package com.eb.worker.view.mine.system;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.util.Util;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.main.login.ForgetActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * 修改密码页面
 *
 */
public class ModifyPwdActivity extends BaseActivity {

    @Bind(R.id.modify_old_pwd)
    EditText modifyOldPwd;
    @Bind(R.id.modify_new_pwd1)
    EditText modifyNewPwd1;
    @Bind(R.id.modify_new_pwd2)
    EditText modifyNewPwd2;
    @Bind(R.id.modify_forget_pwd)
    TextView modifyForgetPwd;
    @Bind(R.id.forget_btn)
    Button forgetBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @OnClick({R.id.forget_btn, R.id.modify_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // forget_btn is the confirm button here and starts the change; modify_forget_pwd opens
            // the recovery screen.
            case R.id.forget_btn:
                modifyPwd();
                break;
            case R.id.modify_forget_pwd:
                startActivity(new Intent(getApplicationContext(), ForgetActivity.class));
                break;
        }
    }

    private void modifyPwd() {
        // The old password is taken as typed while both new entries are trimmed, so surrounding
        // spaces count only in the old one.
        String oldPwdStr = modifyOldPwd.getText().toString();
        String newPwd1Str = modifyNewPwd1.getText().toString().trim();
        String newPwd2Str = modifyNewPwd2.getText().toString().trim();
        // If any field is empty the method returns without a message.
        if (!TextUtils.isEmpty(oldPwdStr) && !TextUtils.isEmpty(newPwd1Str) && !TextUtils.isEmpty(newPwd2Str)) {
            // The strength rule is checked before the two entries are compared, so a weak password
            // shows the pwd_tip text even when the entries differ.
            if (Util.isCombinedPwd(newPwd1Str)){
                if (newPwd1Str.equals(newPwd2Str)) {
                    // The helper builds the form from the new password first and the old one
                    // second; results arrive on the main thread, tied to this activity's
                    // lifecycle.
                    RxHttp.postForm("/client/security/formerForgetPwd")
                            .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                            .add(RequestParamUtils.formerForgetPwd(newPwd1Str, oldPwdStr))
                            .asDataParser(String.class)
                            .as(RxLife.asOnMain(this))
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // The screen closes before the success toast. A server error
                                    // only shows its message and leaves the inputs for another
                                    // try.
                                    finish();
                                    showSuccessToast("修改成功");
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
            } else {
                showTipToast(getResources().getString(R.string.pwd_tip));
            }
        }
    }

    @Override
    public String setTitleText() {
        return "修改密码";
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
}
