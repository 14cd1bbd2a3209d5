/*
 * Loads data for its page: initData reads the pId string extra from the starting intent and posts
 * it, with the stored token, to /getParentClassify, parsing the reply as UserBean and showing any
 * error message as a toast. The request is bound to the activity's lifecycle through RxLife, so a
 * reply that arrives after the screen is destroyed is dropped.
 */
package com.eb.worker.view.main;

import android.os.Bundle;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * describe :二级页面
 */
public class TwoClassActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_class);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // getStringExtra returns null when the starting intent has no "pId" extra, and that null
        // is then passed to add as the parameter value.
        String pId = getIntent().getStringExtra("pId");
        RxHttp.postForm("/getParentClassify")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("pId", pId)
                .asDataParser(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean baseBean) throws Exception {

                    }
                }, new OnError() {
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
        return "发布需求";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
