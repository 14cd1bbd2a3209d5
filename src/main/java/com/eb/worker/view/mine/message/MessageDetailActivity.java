/*
 * Shows one message's content in a web view: initData reads the "info" string extra that
 * MessageActivity puts on its intent and hands it, with the bound view, to
 * WebViewUtils.getHtmlStr.
 */
package com.eb.worker.view.mine.message;

import android.os.Bundle;

import butterknife.Bind;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.common.WebViewUtils;
import com.eb.worker.widge.NestedScrollWebView;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.message_detail)
    NestedScrollWebView messageDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // This is null when the activity is started without the "info" extra, and that null is
        // passed on unchanged.
        String info = getIntent().getStringExtra("info");
        WebViewUtils.getHtmlStr(info,messageDetail);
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
        return "消息详情";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
