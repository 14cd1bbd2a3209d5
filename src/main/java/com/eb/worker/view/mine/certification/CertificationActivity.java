/*
 * Shows the user's real-name audit status and controls entry to skill certification. initData
 * styles the name row and calls getUserData, which posts to the user endpoint and turns the
 * returned audit code into the name row's label and enabled state. A tap on the name row opens
 * AddNameIdActivity. A tap on the art row calls requestData, which on a successful server check
 * opens SkillListActivity only if auditCode is "1". auditCode is the state the two requests share:
 * getUserData writes it and requestData reads it, so the second request depends on the first
 * having returned.
 */
package com.eb.worker.view.mine.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class CertificationActivity extends BaseActivity {
    @Bind(R.id.text_name_id)
    OptingView textNameId;
    @Bind(R.id.text_art_id)
    OptingView textArtId;
    private int auditState;
    private String auditCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        auditState = UserUtil.getInstanse().getAuditState();
        textNameId.setRightTextColor(getResources().getColor(R.color.color_99));
        // The status is fetched on every initData, so the label comes from the server rather than
        // a stored value.
        getUserData();
    }

    /**
     * Runs on the main thread through RxLife, tied to this activity's lifecycle, so the callbacks
     * can touch views directly.
     */
    public void getUserData() {
        RxHttp.postForm("/client/user/getUser")
                .addHeader("X-EB-Token",UserUtil.getInstanse().getToken())
                .asDataParser(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<UserBean>() {
                               @Override
                               public void accept(UserBean bean) {
                                   // Kept in a field so that requestData can decide on navigation
                                   // later without asking the server again.
                                   auditCode = bean.getAudit();
                                   // The code maps to a label and a clickable state: "1" verified
                                   // and "0" under review both disable the row, "2" rejected
                                   // re-enables it so details can be submitted again, and any
                                   // other value shows not verified and stays enabled.
                                   if (auditCode.equals("1")) {
                                       textNameId.setRightText("已实名");
                                       textNameId.setEnabled(false);
                                   } else if (auditCode.equals("0")) {
                                       textNameId.setRightText("审核中");
                                       textNameId.setEnabled(false);
                                   } else if (auditCode.equals("2")){
                                       textNameId.setRightText("审核不通过");
                                       textNameId.setEnabled(true);
                                   }else {
                                       textNameId.setRightText("未实名");
                                       textNameId.setEnabled(true);
                                   }
                               }
                           },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // A failure only shows the server message; auditCode keeps its
                                // previous value, which is null on the first load.
                                ToastUtils.getInstanse().showErrorText(getApplicationContext(), error.getErrorMsg());
                            }
                        });
    }
    /**
     * Both rows share this handler; the view id picks the branch, and any other id does nothing.
     */
    @OnClick({R.id.text_art_id, R.id.text_name_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_name_id:
                startActivity(new Intent(getApplicationContext(), AddNameIdActivity.class));
                break;
            case R.id.text_art_id:
                requestData();
                break;
        }
    }
    /**
     * Navigation happens only in the success callback, and the decision uses auditCode alone.
     * Until getUserData has returned, auditCode is null and the tip toast is shown.
     */
    private void requestData() {
        // The returned string is ignored; success of this call only allows the auditCode check to
        // run.
        RxHttp.postForm("/client/approve/validateResident")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String data) throws Exception {
                                   // Constant-first comparison, since auditCode is still null
                                   // before getUserData succeeds.
                                   if ("1".equals(auditCode)) {
                                       startActivity(new Intent(getApplicationContext(), SkillListActivity.class));
                                   }else {
                                       // Every code other than "1" ends here, including "0" for
                                       // under review, so a user whose review is pending is also
                                       // told to verify.
                                       showTipToast("请进行实名认证");
                                   }
                               }
                           },
                        new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // On a failed request no navigation happens, whatever auditCode
                                // is.
                                showErrorToast(error.getErrorMsg());
                            }
                        });
    }

    /**
     * These overrides configure the base activity's title bar: it is shown with a title, no right
     * text and no right image.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "认证中心";
    }
}
