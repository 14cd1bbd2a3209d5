/*
 * Runs the settings screen. It has two switch rows whose on/off state lives only in this activity,
 * rows that open the password, help, feedback and about screens, a contact row that fetches a
 * phone number and offers to call it, and a logout row. initData paints the switches from
 * isSelectOrder and isMessage and labels the pay-password row from the payPwd extra. onViewClicked
 * dispatches each tap by view id, and the contact path runs requestPhone, then showDialogPhone,
 * then jumpCallPhone after a permission check.
 */
package com.eb.worker.view.mine.system;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.baselibrary.widget.SwitchXView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.service.ExampleUtil;
import com.eb.worker.view.main.login.LoginActivity;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class SystemActivity extends BaseActivity {

    @Bind(R.id.system_order)
    SwitchXView systemOrder;
    @Bind(R.id.system_message)
    SwitchXView systemMessage;
    @Bind(R.id.system_login_pwd)
    OptingView systemLoginPwd;
    @Bind(R.id.system_pay_pwd)
    OptingView systemPayPwd;
    @Bind(R.id.system_help)
    OptingView systemHelp;
    @Bind(R.id.system_feedback)
    OptingView systemFeedback;
    @Bind(R.id.system_about)
    OptingView systemAbout;
    @Bind(R.id.system_contact)
    OptingView systemContact;
    @Bind(R.id.system_exit)
    TextView systemExit;
    /**
     * Held only in these fields, so every new instance starts with the order switch on and the
     * message switch off.
     */
    private boolean isSelectOrder = true;
    private boolean isMessage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
    }


    @Override
    protected void initData() {
        hideLoadingLayout();
        // The extra defaults to false, so a caller that omits it gets the not-set label.
        boolean isPayPwd = getIntent().getBooleanExtra("payPwd", false);
        if (isSelectOrder) {
            systemOrder.setStatus(true);
        } else {
            systemOrder.setStatus(false);
        }
        if (isMessage) {
            systemMessage.setStatus(true);
        } else {
            systemMessage.setStatus(false);
        }
        if (isPayPwd) {
            systemPayPwd.setRightText("已设置");
        } else {
            systemPayPwd.setRightText("未设置");
        }
        systemLoginPwd.setRightTextColor(getResources().getColor(R.color.color_99));
        systemPayPwd.setRightTextColor(getResources().getColor(R.color.color_99));
    }

    /**
     * Title-bar settings for BaseActivity: fixed title text, no right image or right text, and
     * false from getIsGoneTitleBar.
     */
    @Override
    public String setTitleText() {
        return "系统设置";
    }

    @Override
    protected boolean showRightImg() {
        return false;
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

    /**
     * The id list matches the nine ids the view binder wires, so every row reaches this switch.
     */
    @OnClick({R.id.system_order, R.id.system_message, R.id.system_login_pwd, R.id.system_pay_pwd, R.id.system_help, R.id.system_feedback, R.id.system_about, R.id.system_contact, R.id.system_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.system_order:
                // Each tap flips the field and pushes the new value to the switch, keeping view
                // and field in step. From the initial true, one tap gives false and a second tap
                // gives true again.
                if (isSelectOrder) {
                    isSelectOrder = false;
                    systemOrder.setStatus(false);
                } else {
                    isSelectOrder = true;
                    systemOrder.setStatus(true);
                }
                break;
            case R.id.system_message:
                if (isMessage) {
                    isMessage = false;
                    systemMessage.setStatus(false);
                } else {
                    isMessage = true;
                    systemMessage.setStatus(true);
                }
                break;
            case R.id.system_login_pwd:
                startActivity(new Intent(getApplicationContext(), ModifyPwdActivity.class));
                break;
            case R.id.system_pay_pwd:
                startActivity(new Intent(getApplicationContext(), ApplyPwdActivity.class));
                break;
            case R.id.system_help:
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                break;
            case R.id.system_feedback:
                Intent intentFeedback = new Intent(getApplicationContext(), FeedBackActivity.class);
                intentFeedback.putExtra("type", true);
                startActivity(intentFeedback);
                break;
            case R.id.system_about:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            case R.id.system_contact:
                requestPhone();
                break;
            case R.id.system_exit:
                loginExit();
                break;
        }
    }

    /**
     * Posts to /getContactPhoebe with the user token header and parses the reply's data as a
     * String. A null or empty number ends the flow with no dialog and no message, while a request
     * failure shows the error text as a toast. Results arrive on the main thread, where the dialog
     * must be built, and are dropped once the activity is destroyed.
     */
    private void requestPhone() {
        RxHttp.postForm("/getContactPhoebe")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String phone) throws Exception {
                        if (!TextUtils.isEmpty(phone)) {
                            showDialogPhone(phone);
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo data) throws Exception {
                        showErrorToast(data.getErrorMsg());
                    }
                });
    }

    /**
     * Puts the number into the phone field of the cantact_phone layout. Cancel dismisses the
     * dialog, while the confirm button calls jumpCallPhone without dismissing it.
     */
    private void showDialogPhone(String phoneNum) {
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(final Dialog dialog, View view) {
                TextView phone = view.findViewById(R.id.phone);
                phone.setText(phoneNum);
                TextView sure = view.findViewById(R.id.cancel_sure);
                TextView cancel = view.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpCallPhone(phoneNum);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.cantact_phone;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Requests CALL_PHONE at run time and starts ACTION_CALL only when it is granted; that action
     * dials "tel:" plus the number directly instead of opening the dialer. Denial does nothing.
     * The returned Disposable is discarded, which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    private void jumpCallPhone(String phone) {
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Splits a comma-separated string, keeps the pieces that pass ExampleUtil.isValidTagAndAlias,
     * and drops duplicates while keeping first-seen order. For example, "x,y,x" with every piece
     * passing gives [x, y]. A null or empty input returns an empty set, but a non-empty input with
     * no passing piece returns null, so a caller must handle both.
     */
    private Set<String> getInPutTags(String tag) {
        Set<String> tagSet = new LinkedHashSet<String>();
        if (!TextUtils.isEmpty(tag)) {
            String[] sArray = tag.split(",");
            for (String sTagItme : sArray) {
                if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                    continue;
                }
                tagSet.add(sTagItme);
            }
            if (tagSet.isEmpty()) {
                return null;
            }
        }
        return tagSet;
    }

    /**
     * The steps run in this order: JPush is stopped, the login flag is cleared, AppManager's
     * AppExit is called, this screen is finished, and LoginActivity is started with an Intent
     * built from the application context.
     */
    private void loginExit() {
        JPushInterface.stopPush(this);
        UserUtil.getInstanse().setIsLogin(false);
        AppManager.getAppManager().AppExit(this);
        finish();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    /**
     * Receives the boolean posted under tag payPwd. Only true changes the label, so a false event
     * leaves whatever initData set.
     */
    @Subscriber(tag = "payPwd")
    public void getIsPayPwd(boolean isPayPwd) {
        if (isPayPwd) {
            systemPayPwd.setRightText("已设置");
        }
    }
}
