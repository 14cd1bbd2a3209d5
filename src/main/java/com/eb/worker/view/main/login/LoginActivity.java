/*
 * Runs the login screen, which offers two tabs inside one ViewAnimator: phone plus SMS code at
 * child 0, and phone plus password at child 1. It also offers WeChat login through the share SDK,
 * plus links to register, password reset and the user agreement. Every successful login stores the
 * returned profile and token in UserUtil, registers a push alias and tag derived from the phone,
 * opens MainActivity and finishes this screen. All network calls go through RxHttp bound with
 * RxLife to this activity. Back presses are intercepted so that two presses within two seconds
 * close every activity.
 */
package com.eb.worker.view.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.worker.R;
import com.eb.worker.bean.CodeBean;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.service.ExampleUtil;
import com.eb.worker.service.TagAliasOperatorHelper;
import com.eb.worker.view.main.MainActivity;
import com.eb.worker.view.mine.system.ServiceActivity;
import com.eb.worker.widge.RxTimer;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * Describe：登录
 */
public class LoginActivity extends BaseActivity {

    @Bind(R.id.login_img)
    RoundImageView loginImg;
    @Bind(R.id.login_quick)
    TextView loginQuick;
    @Bind(R.id.login_pwd)
    TextView loginPwd;
    @Bind(R.id.login_type)
    ViewAnimator loginType;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.login_register)
    TextView loginRegister;
    @Bind(R.id.login_forget)
    TextView loginForget;
    @Bind(R.id.login_wx)
    ImageView loginWx;

    /**
     * The two tab layouts are inflated by hand rather than bound by annotation, so these edit
     * fields are looked up in initQuickView and initPwdView and stay null until initData has run.
     */
    private EditText quickPhone;
    private EditText quickCode;
    private EditText pwdPhone;
    private EditText pwdCode;

    private TextView quickGetCode;
    /**
     * Created in initData and cancelled in onDestroy, so onDestroy assumes initData has already
     * run.
     */
    private RxTimer rxTimer;

    /**
     * Incremented on each successful login but never read in this class. The push request is keyed
     * by the phone suffix instead.
     */
    private int sequence = 1;
    @Bind(R.id.tv_anger)
    TextView tvAnger;
    /**
     * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
     * always shows the prompt.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Quick must be added first: initPwdView inserts at index 1, and adding at index 1 to an
        // empty ViewAnimator throws IndexOutOfBoundsException. This order is also what makes
        // requestLogin's child 0 and child 1 cases match the two tabs.
        initQuickView();
        initPwdView();
        rxTimer = new RxTimer();
        // Logs only whether a stored token exists, never the token itself.
        Logger.e("token>>>>>>" + !TextUtils.isEmpty(UserUtil.getInstanse().getToken()));
    }

    /**
     * Stops the code countdown, so its ticks never touch the views of a closed screen.
     */
    @Override
    public void onDestroy() {
        rxTimer.cancel();
        super.onDestroy();
    }

    private void initPwdView() {
        View pwdView;
        // Inflated with a null parent, so the root's layout params come from the ViewAnimator when
        // the view is added below, not from the XML.
        pwdView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.login_pwd_layout, null);
        pwdPhone = pwdView.findViewById(R.id.pwd_phone);
        pwdCode = pwdView.findViewById(R.id.pwd_code);
        loginType.addView(pwdView, 1);
    }

    private void initQuickView() {
        View quickView;
        quickView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.login_quick_layout, null);
        quickPhone = quickView.findViewById(R.id.quick_phone);
        quickCode = quickView.findViewById(R.id.quick_code);
        quickGetCode = quickView.findViewById(R.id.quick_get_code);
        loginType.addView(quickView, 0);
        // The code button lives inside the inflated quick layout, not the bound layout, so it
        // cannot use the @OnClick routing and gets its own listener.
        quickGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
    }

    private void requestCode() {
        String phone = quickPhone.getText().toString().trim();
        // Accepts only a trimmed phone of exactly 11 characters. The length is checked, not
        // whether the characters are digits.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.getInstanse().showTipText(getApplicationContext(), getResources().getString(R.string.login_phont_tip));
            return;
        }

        // RxLife.asOnMain delivers the result on the main thread and drops it once the activity is
        // destroyed, and onDestroy stops a running countdown, so the timer callbacks never touch
        // dead views.
        RxHttp.get("/client/security/getCode")
                .add(RequestParamUtils.getCode(phone, "1"))
                .asDataParser(CodeBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<CodeBean>() {
                    @Override
                    public void accept(CodeBean codeBean) throws Exception {

                        String checkCode = codeBean.getCheckCode();
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button enabled. Each tick shows the number
                        // with a seconds suffix and keeps the button disabled; onComplete restores
                        // the resend label and enables it again.
                        rxTimer.countDown(60, new RxTimer.RxAction() {
                            @Override
                            public void action(long number) {
                                quickGetCode.setText(number + "秒");
                                quickGetCode.setEnabled(false);
                            }

                            @Override
                            public void onComplete() {
                                quickGetCode.setText("重新发送");
                                quickGetCode.setEnabled(true);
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
     * Single entry point for the seven bound clickable views; the id of the clicked view picks the
     * branch.
     */
    @OnClick({R.id.login_btn, R.id.login_forget, R.id.login_quick, R.id.login_register, R.id.login_pwd, R.id.login_wx, R.id.tv_anger})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                requestLogin();
                break;
            case R.id.login_forget:
                startActivity(new Intent(getApplicationContext(), ForgetActivity.class));
                break;
            case R.id.login_quick:
                // Tab switching restyles both labels together, so exactly one label shows the
                // selected color and background, and then flips the ViewAnimator to the matching
                // child.
                loginQuick.setTextColor(getResources().getColor(R.color.themeColor));
                loginPwd.setTextColor(getResources().getColor(R.color.color_33));
                loginQuick.setBackgroundResource(R.drawable.login_select_text);
                loginPwd.setBackgroundResource(R.drawable.login_unselect_text);
                //显示 ViewAnimator 中第一个子项的视图
                loginType.setDisplayedChild(0);
                break;
            case R.id.login_register:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.login_pwd:
                loginPwd.setTextColor(getResources().getColor(R.color.themeColor));
                loginQuick.setTextColor(getResources().getColor(R.color.color_33));
                loginPwd.setBackgroundResource(R.drawable.login_select_text);
                loginQuick.setBackgroundResource(R.drawable.login_unselect_text);
                loginType.setDisplayedChild(1);
                break;
            case R.id.login_wx:
                wxLogin();
                break;
            case R.id.tv_anger:
                // Opens the shared ServiceActivity with a type extra that picks the user-agreement
                // content.
                Intent intent = new Intent(getApplicationContext(), ServiceActivity.class);
                intent.putExtra("type", "用户协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        // Asks the share SDK for the WeChat profile. An error is logged and shown, and a cancel is
        // only logged.
        JShareInterface.getUserInfo(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                Logger.e("onComplete:" + platform + ",action:" + action + ",data:" + baseResponseInfo);

                // Only a user-info result that is a UserInfo goes on to the server login. Any
                // other action or response type is just logged.
                if (action == Platform.ACTION_USER_INFO) {
                    if (baseResponseInfo instanceof UserInfo) {
                        UserInfo userInfo = (UserInfo) baseResponseInfo;

                        String portraitPath = userInfo.getImageUrl();
                        String nickname = userInfo.getName();
                        String openid = userInfo.getOpenid();

                        String originData = baseResponseInfo.getOriginData();      //原始数据
                        String res = "授权成功:" + baseResponseInfo.toString();
                        Logger.e("openid:" + openid + ",portrait:" + portraitPath + ",name:" + nickname);
                        Logger.e("originData:" + originData);
                        //第一步：微信登录，判断是否为第一次登录，方法：提交参数出去后判断是否需要注册
                        requestWeChatLogin(openid, portraitPath, nickname);
                    }
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable throwable) {
                Logger.e("onError:" + platform + ",action:" + action + ",code:" + errorCode + ",error:" + throwable);
                // The toast is posted through runOnUiThread rather than shown directly. The
                // success path needs no hop, because the server call delivers its result on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast("微信登录失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Logger.e("onCancel:" + platform + ",action:" + action);
            }
        });
    }

    /**
     * Posts the WeChat openid, avatar and nickname to the server. A known account logs in exactly
     * as the phone logins do. A first-time WeChat user comes back as an error with a specific
     * message and is sent to registration instead.
     */
    private void requestWeChatLogin(String openid, String portraitPath, String nickname) {
        RxHttp.postForm("/client/weChatLogin")
                .add(RequestParamUtils.weChatLogin("", openid, portraitPath, "0", nickname))
                .asDataParser(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean userBean) throws Exception {
                        String userName = userBean.getUserName();
                        String userPhone = userBean.getPhone();
                        // The phone must be stored before the push step below, because the alias
                        // and suffix are read back from UserUtil rather than from userBean.
                        UserUtil.getInstanse().setUserPhone(userPhone);
                        UserUtil.getInstanse().setIsLogin(true);
                        int isAudit = userBean.getAuditState();
                        UserUtil.getInstanse().setAuditState(isAudit);
                        UserUtil.getInstanse().setUserId(userBean.getUserId());
                        UserUtil.getInstanse().setToken(userBean.getToken());

                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET; // action 可执行 增，删，查，清空四种操作
                        sequence++;

                        tagAliasBean.alias = UserUtil.getInstanse().getUserPhone(); // 设置别名
                        String savedPhone = UserUtil.getInstanse().getUserPhone();
                        // The tag and the request key both come from the last four characters of
                        // the stored phone. For example, a phone ending in 0517 gives the tag
                        // "0517" and the key Integer.valueOf("0517") = 517.
                        String tagSuffixId = savedPhone.substring(savedPhone.length() - 4, savedPhone.length());
                        tagAliasBean.tags = getInPutTags(tagSuffixId);
                        tagAliasBean.isAliasAction = true; //设置 设置或删除别名 操作为true
                        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), Integer.valueOf(tagSuffixId), tagAliasBean);

                        // MainActivity is started before this activity finishes. The screen is
                        // closed only on success, so an error leaves the user on the form.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        String errorMsg = error.getErrorMsg();
                        // The server's first-login message is matched as an exact string. Any
                        // change in its wording sends the user to the error toast instead of to
                        // registration.
                        if (errorMsg.equals("该用户为第一次微信登录，请调用第二个微信接口")) {
                            requestWeChatLogin2(openid, portraitPath, nickname);
                        } else {
                            showErrorToast(errorMsg);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * 微信登录-拿着数据去注册
     */
    private void requestWeChatLogin2(String openid, String portraitPath, String nickname) {
        // No server call happens here. RegisterActivity receives a true type flag plus the WeChat
        // openid, portrait and name to finish sign-up. This screen stays open, and isLogin can
        // close it later.
        Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
        intent.putExtra("type", true);
        intent.putExtra("openid", openid);
        intent.putExtra("portrait", portraitPath);
        intent.putExtra("name", nickname);
        startActivity(intent);
    }

    private void requestLogin() {
        // The displayed child decides which form is submitted: 0 is the SMS-code form and 1 is the
        // password form, as added in initData. Any other index does nothing.
        switch (loginType.getDisplayedChild()) {
            case 0://验证码登录
                quickLogin();
                break;
            case 1://密码登录
                pwdLogin();
                break;
        }
    }

    private void pwdLogin() {
        String phone = pwdPhone.getText().toString().trim();
        String code = pwdCode.getText().toString().trim();

        // Both fields must be non-empty and the phone exactly 11 characters. When the phone is
        // present but the wrong length, neither else-branch matches and no tip is shown.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && phone.length() == 11) {
            // Password login and quick login post to the same endpoint. The password goes in the
            // second slot of RequestParamUtils.login and the SMS code in the third, and the unused
            // slot is an empty string.
            RxHttp.postForm("/client/login")
                    .add(RequestParamUtils.login(phone, code, ""))
                    .asDataParser(UserBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<UserBean>() {
                        @Override
                        public void accept(UserBean userBean) throws Exception {
                            String userName = userBean.getUserName();
                            userBean.getUserType();
                            int isAudit = userBean.getAuditState();
                            UserUtil.getInstanse().setAuditState(isAudit);
                            String userPhone = userBean.getPhone();
                            UserUtil.getInstanse().setUserPhone(userPhone);
                            UserUtil.getInstanse().setIsLogin(true);
                            UserUtil.getInstanse().setUserId(userBean.getUserId());
                            UserUtil.getInstanse().setToken(userBean.getToken());

                            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET; // action 可执行 增，删，查，清空四种操作
                            sequence++;

                            tagAliasBean.alias = UserUtil.getInstanse().getUserPhone(); // 设置别名
                            String savedPhone = UserUtil.getInstanse().getUserPhone();
                            String tagSuffixId = savedPhone.substring(savedPhone.length() - 4, savedPhone.length());
                            tagAliasBean.tags = getInPutTags(tagSuffixId);
                            tagAliasBean.isAliasAction = true; //设置 设置或删除别名 操作为true
                            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), Integer.valueOf(tagSuffixId), tagAliasBean);


                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else if (TextUtils.isEmpty(phone)) {
            // The phone tip has priority, so when both fields are empty only the phone message
            // appears.
            ToastUtils.getInstanse().showTipText(getApplicationContext(), getResources().getString(R.string.login_phont_tip));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.getInstanse().showTipText(getApplicationContext(), getResources().getString(R.string.login_code_tip));
        }
    }

    private void quickLogin() {
        String phone = quickPhone.getText().toString().trim();
        String code = quickCode.getText().toString().trim();

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && phone.length() == 11) {
            // The SMS code goes in the third slot, and the password slot is left empty.
            RxHttp.postForm("/client/login")
                    .add(RequestParamUtils.login(phone, "", code))
                    .asDataParser(UserBean.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<UserBean>() {
                        @Override
                        public void accept(UserBean userBean) throws Exception {

                            String userName = userBean.getUserName();
                            String userPhone = userBean.getPhone();
                            int isAudit = userBean.getAuditState();
                            UserUtil.getInstanse().setAuditState(isAudit);
                            UserUtil.getInstanse().setUserPhone(userPhone);
                            UserUtil.getInstanse().setIsLogin(true);
                            UserUtil.getInstanse().setUserId(userBean.getUserId());
                            UserUtil.getInstanse().setToken(userBean.getToken());

                            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET; // action 可执行 增，删，查，清空四种操作
                            sequence++;

                            tagAliasBean.alias = UserUtil.getInstanse().getUserPhone(); // 设置别名
                            String savedPhone = UserUtil.getInstanse().getUserPhone();
                            String tagSuffixId = savedPhone.substring(savedPhone.length() - 4, savedPhone.length());
                            tagAliasBean.tags = getInPutTags(tagSuffixId);
                            tagAliasBean.isAliasAction = true; //设置 设置或删除别名 操作为true
                            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), Integer.valueOf(tagSuffixId), tagAliasBean);

                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else {
            // Same tips as the password form. A non-empty phone of the wrong length again gets no
            // message.
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.getInstanse().showTipText(getApplicationContext(), getResources().getString(R.string.login_phont_tip));
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.getInstanse().showTipText(getApplicationContext(), getResources().getString(R.string.login_code_tip));
            }
        }
    }

    /**
     * Receives the EventBus event tagged login_success and closes this screen only when the
     * payload is true. This lets another screen, such as registration, dismiss the login screen
     * once it has logged the user in.
     */
    @Subscriber(tag = "login_success")
    public void isLogin(boolean loggedIn) {
        if (loggedIn) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and returns false without calling super, so the default back
        // handling never finishes this activity. Only the double-press in exit leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Worked example: with exitTime at 0, a press at 10000 ms differs by 10000 > 2000, so the
        // prompt shows and exitTime becomes 10000. A second press at 11500 differs by 1500, so
        // every activity is finished. A press at 12500 would differ by 2500 and only prompt again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            try {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishAllActivity();
        }
    }


    /**
     * Describe: 过滤 Tags
     */
    private Set<String> getInPutTags(String tags) {
        // LinkedHashSet keeps the comma-separated order and drops duplicates, so "a,b,a" becomes
        // [a, b] if both pass ExampleUtil's check.
        Set<String> tagSet = new LinkedHashSet<String>();
        if (!TextUtils.isEmpty(tags)) {
            for (String tag : tags.split(",")) {
                if (ExampleUtil.isValidTagAndAlias(tag)) {
                    tagSet.add(tag);
                }
            }
            // Returns null, not an empty set, when the input had text but no part passed
            // validation. An empty or null input instead returns the empty set. Callers therefore
            // get three distinct results: a filled set, null or empty.
            if (tagSet.isEmpty()) {
                return null;
            }
        }
        return tagSet;
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return true;
    }

    @Override
    public String setTitleText() {
        return null;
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
