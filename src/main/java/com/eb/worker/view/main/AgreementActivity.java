/*
 * Shows a terms text fetched from the server in a scrolling web view and lets the user accept it.
 * initData posts to /getClause with the stored token, renders the returned content into web, and
 * toasts any error. Pressing btnAgree broadcasts true under the "agreement" tag on the default
 * EventBus and closes the screen, so any screen subscribed to that tag learns of the acceptance.
 */
package com.eb.worker.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.common.WebViewUtils;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.TermsBean;
import com.eb.worker.widge.NestedScrollWebView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class AgreementActivity extends BaseActivity {


    @Bind(R.id.web)
    NestedScrollWebView web;
    @Bind(R.id.btn_agree)
    Button btnAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
    }

    @Override
    protected void initData() {
        // The loading layout is hidden before the request starts rather than in its callbacks, so
        // it does not depend on whether the request succeeds.
        hideLoadingLayout();
        RxHttp.postForm("/getClause")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getBalanceDateList("2"))
                .asDataParser(TermsBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<TermsBean>() {
                    @Override
                    public void accept(TermsBean baseBean) throws Exception {
                        WebViewUtils.getHtmlStr(baseBean.getContent(),web);

                    }
                },new OnError(){
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());

                    }
                });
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

    @Override
    public String setTitleText() {
        return "注册协议";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @OnClick({R.id.web, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web:
                break;
            case R.id.btn_agree:
                // Subscribers registered for the "agreement" tag receive Boolean true; the screen
                // then closes whether or not anyone is listening.
                EventBus.getDefault().post(true , "agreement");
                finish();
                break;
        }
    }
}
