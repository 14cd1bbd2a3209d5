package com.eb.worker.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eb.worker.bean.event.EventBusTag;
import com.eb.worker.common.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * WeChat Pay's callback screen: after a PayReq, WeChat opens <package>.wxapi.WXPayEntryActivity
 * with the outcome. Its errCode (0 paid, -1 failed, -2 cancelled) goes to the pay screens
 * (DefinePayActivity, BecomeActivity) under the "wxpay" tag.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WXAPPID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(resp.errCode, EventBusTag.WXPAY);
        finish();
    }
}
