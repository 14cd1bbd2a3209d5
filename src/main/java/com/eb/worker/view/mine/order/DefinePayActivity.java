/*
 * Shows the order confirmation screen and takes payment for it through Alipay or WeChat Pay.
 * initData fills the summary views and a one-row master list from the parcelables and order number
 * in the launching intent. Tapping pay opens a bottom dialog whose two checkboxes choose the
 * channel, and its pay button asks the server for payment data keyed by odNum and hands it to the
 * matching SDK. Alipay results return through mHandler and WeChat results arrive as an EventBus
 * event tagged "wxpay". On success both paths dismiss payDialog, set result 15, post a "refresh"
 * event and finish.
 */
package com.eb.worker.view.mine.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.worker.R;
import com.eb.worker.common.Constant;
import com.eb.worker.common.PayResult;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.OrderDetailBean;
import com.eb.worker.view.mine.bean.WxPayBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * 确定订单后的支付界面
 */
public class DefinePayActivity extends BaseActivity {
    @Bind(R.id.pay_project)
    OptingView payProject;
    @Bind(R.id.pay_budget)
    OptingView payBudget;
    @Bind(R.id.pay_people)
    OptingView payPeople;
    @Bind(R.id.pay_duration)
    OptingView payDuration;
    @Bind(R.id.pay_time)
    OptingView payTime;
    @Bind(R.id.pay_master_list)
    RecyclerView payMasterList;
    @Bind(R.id.pay_gold)
    TextView payGold;
    @Bind(R.id.pay)
    TextView pay;
    @Bind(R.id.pj_name)
    TextView pjName;
    @Bind(R.id.pj_price)
    TextView pjPrice;
    @Bind(R.id.pj_unit)
    TextView pjUnit;
    @Bind(R.id.pj_num)
    TextView pjNum;
    @Bind(R.id.tab_project)
    LinearLayout tabProject;
    /**
     * Holds the dialog opened by showPayDialog so that the result handlers and onDestroy can
     * dismiss it. It stays null until pay is first tapped, and each tap replaces it with a new
     * dialog.
     */
    private Dialog payDialog;
    /**
     * Both come from the launching intent in initData; odNum is the order number sent with both
     * payment requests.
     */
    private String type, odNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_define_pay);

    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The caller must set the extras "type", "orderNum" and "bundle". A missing bundle or
        // detailBean makes the calls below throw a NullPointerException.
        type = getIntent().getStringExtra("type");
        odNum = getIntent().getStringExtra("orderNum");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        OrderDetailBean detailBean = bundle.getParcelable("detailBean");
        // The selected master is read under the key "selectMarster", and the caller must use that
        // exact key.
        OrderDetailBean.TbOfferExtBean selectMaster = bundle.getParcelable("selectMarster");
        Logger.e("DefinePayActivity>>>>" + detailBean.getAddress());
        String classifyName = detailBean.getClassifyName();
        String projectName = detailBean.getProjectName();
        double budget = detailBean.getBudget();
        String orderName = detailBean.getOrderName();
        double orderPrice = detailBean.getOrderPrice();
        String chargeUnit = detailBean.getChargeUnit();
        int num = detailBean.getNum();
        int workerCount = detailBean.getWorkerCount();
        int pDays = detailBean.getPDays();
        String sBeginDate = detailBean.getSBeginDate();
        String sEndDate = detailBean.getSEndDate();
        String sBeginTime = detailBean.getSBeginTime();
        String sEndTime = detailBean.getSEndTime();
        String address = detailBean.getAddress();
        String projectNote = detailBean.getProjectNote();
        List<OrderDetailBean.ProjectPicBean> projectPic = detailBean.getProjectPic();
        String orderSn = detailBean.getOrderSn();
        String orderTime = detailBean.getOrderTime();
        String payTime = detailBean.getPayTime();
        String orderStartTime = detailBean.getOrderStartTime();
        String orderFinishTime = detailBean.getOrderFinishTime();
        // The adapter list holds only the selected master, so the master list shows a single row.
        List<OrderDetailBean.TbOfferExtBean> list = new ArrayList<>();
        list.clear();
        list.add(selectMaster);

        payPeople.setRightText(workerCount + "人");
        payDuration.setRightText(pDays + "天");
        pjNum.setText(num+"");
        pjUnit.setText(chargeUnit);
        // The unit price is the order total divided by the quantity, for example orderPrice 300.0
        // and num 3 give "100.0". The result is the plain double text with no rounding.
        pjPrice.setText((orderPrice/num) + "");
        pjName.setText(orderName);
        // Budget and total are shown with a ￥ prefix and the double's default text, so 250.0
        // appears as "￥250.0".
        payBudget.setRightText("￥" + budget);
        payBudget.setRightTextColor(getResources().getColor(R.color.themeColor));
        payProject.setRightText(projectName);
        payGold.setText("￥" + orderPrice);
        // convert fills each row from a TbOfferExtBean. The portrait is loaded into the round
        // image with img_defaulthead passed as the default, and the master's own offer price, a
        // string, is shown with a ￥ prefix.
        CommonAdapter adapter = new CommonAdapter<OrderDetailBean.TbOfferExtBean>(getApplicationContext(), R.layout.define_pay_master, list) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.TbOfferExtBean extBean, int position) {
                String userName = extBean.getUserName();
                String portrait = extBean.getPortrait();
                String orderPrice = extBean.getOrderPrice();
                RoundImageView view = holder.getView(R.id.pay_master_img);
                ImageUtil.setImage(DefinePayActivity.this.getApplicationContext(), portrait, view, R.drawable.img_defaulthead);
                holder.setText(R.id.pay_master_name, userName);
                holder.setText(R.id.pay_master_gold, "￥" + orderPrice);
            }
        };
        payMasterList.setLayoutManager(new LinearLayoutManager(this));
        payMasterList.setAdapter(adapter);

    }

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
    public String setTitleText() {
        return "确认订单";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }


    /**
     * Only the pay button is routed here, through the binder's debounced listener; any other id is
     * ignored.
     */
    @OnClick(R.id.pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:
                showPayDialog();
                break;
        }
    }

    /**
     * Each call builds and stores a new bottom-to-top dialog from pay_layout. onDismiss does
     * nothing, so payDialog keeps its reference after the user closes the dialog.
     */
    private void showPayDialog() {
        payDialog = DialogUtil.showBottomToTopDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.pay_layout;
            }

            @Override
            public void initView(Dialog dialog, View v) {
                LinearLayout ali_layout = v.findViewById(R.id.ali_layout);
                LinearLayout wx_layout = v.findViewById(R.id.wx_layout);
                TextView pay = v.findViewById(R.id.pay);
                final CheckBox cb_ali = v.findViewById(R.id.cb_ali);
                final CheckBox cb_wx = v.findViewById(R.id.cb_wx);

                // Tapping a row clears the other channel and toggles its own box, so at most one
                // channel is checked after any row tap. Tapping the chosen row again leaves
                // neither box checked.
                ali_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_wx.setChecked(false);
                        if (cb_ali.isChecked()) {
                            cb_ali.setChecked(false);
                        } else {
                            cb_ali.setChecked(true);
                        }
                    }
                });
                wx_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_ali.setChecked(false);
                        if (cb_wx.isChecked()) {
                            cb_wx.setChecked(false);
                        } else {
                            cb_wx.setChecked(true);
                        }
                    }
                });
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // WeChat is tested first, so it wins if both boxes are checked. With
                        // neither checked, only a tip toast is shown and no request is made.
                        if (cb_wx.isChecked() || cb_ali.isChecked()) {
                            if (cb_wx.isChecked()) {
                                requestPay();
                            } else if (cb_ali.isChecked()) {
                                requestAliPay();
                            }
                        } else {
                            showTipToast("请选择支付方式");
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });

    }



    private void requestAliPay() {
        // Asks the server for an Alipay order string for odNum. RxLife delivers the response on
        // the main thread and ties the request to this activity's lifecycle. An empty or null
        // string starts no payment.
        RxHttp.postForm("/client/alipay/appPay")
                .add(RequestParamUtils.userDeleteOrder(odNum))
                .asDataParser(String.class).as(RxLife.asOnMain(this)).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if(!TextUtils.isEmpty(s)){
                            aliAppy(s);
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Server and network failures only show the error message; the dialog
                        // stays open, so another channel can be tried.
                        showErrorToast(error.getErrorMsg());
                    }
                });

    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is passed back to the main thread through mHandler as message 1.
     */
    private void aliAppy(String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.e(payInfo);
                PayTask alipay = new PayTask(DefinePayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * This Handler is created during activity construction, so it binds to the main thread's
     * looper and result handling and UI calls run there. Only message code 1 from aliAppy is
     * handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger.e(resultInfo + "===" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Payment starts from the dialog's own button, but onDestroy clears
                        // payDialog if the screen went while Alipay was open.
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        showSuccessToast("支付成功");
                        // getErrcode sends result code 15 and the "refresh" event the same way, so
                        // both channels report success identically to the caller and to any
                        // subscribers.
                        setResult(15);
                        EventBus.getDefault().post(true, "refresh");
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 6001 代表支付取消
                        if (payDialog != null) {
                            payDialog.dismiss();
                        }
                        showTipToast("支付取消");
                    }
                    break;
                }
            }
        }
    };

    private void requestPay() {
        // Unlike the Alipay request, this one sends the user's token in the X-EB-Token header. The
        // returned prepay fields are copied one-to-one into a PayReq and sent to WeChat, and this
        // method does not wait for the outcome.
        RxHttp.postForm("/client/wxpay/prepay")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userDeleteOrder(odNum))
                .asDataParser(WxPayBean.class).as(RxLife.asOnMain(this)).subscribe(new Consumer<WxPayBean>() {
                    @Override
                    public void accept(WxPayBean wxPayBean) throws Exception {
                        // A new IWXAPI is created and registered on every successful response.
                        IWXAPI mWxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
                        mWxApi.registerApp(Constant.WXAPPID);// 将该app注册到微信
                        PayReq req = new PayReq();
                        req.appId = wxPayBean.getAppid();//你的微信appid
                        req.partnerId = wxPayBean.getPartnerid();//商户号
                        req.prepayId = wxPayBean.getPrepayid();//预支付交易会话ID
                        req.nonceStr = wxPayBean.getNoncestr();//随机字符串
                        req.timeStamp = wxPayBean.getTimestamp();//时间戳
                        req.packageValue = wxPayBean.getPackageX();//扩展字段
                        req.sign = wxPayBean.getSign();
                        mWxApi.sendReq(req);
                    }

                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    /**
     * Receives integer result codes posted to EventBus under the "wxpay" tag. Success follows the
     * same path as Alipay success, error and user cancel dismiss the dialog with a failure or
     * cancel message, and any other code is ignored.
     */
    @Subscriber(tag = "wxpay")
    public void getErrcode(int code) {
        switch (code) {
            case BaseResp.ErrCode.ERR_OK:
                payDialog.dismiss();
                showSuccessToast("支付成功");
                setResult(15);
                EventBus.getDefault().post(true, "refresh");
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                // Failure and cancel each show two messages, one through ToastUtils and one
                // through the base activity's showErrorToast.
                ToastUtils.getInstanse().showErrorText(getApplicationContext(), "支付失败");
                payDialog.dismiss();
                showErrorToast("支付失败");

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                payDialog.dismiss();
                showErrorToast("支付取消");
                ToastUtils.getInstanse().showErrorText(getApplicationContext(), "支付取消");

                break;
        }
    }

}
