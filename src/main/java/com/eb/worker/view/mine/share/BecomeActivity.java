/*
 * Lets the user pay a fee to become a promoter. initData loads the fee from the server and shows
 * it, and tapping pay opens a bottom dialog where two checkboxes choose WeChat or Alipay. WeChat
 * takes server-issued order fields and sends them through the WeChat SDK; its outcome arrives
 * later as an int on the wxpay event tag. Alipay fetches an order string, runs PayTask on a
 * background thread and passes the result map back through mHandler. Both success paths dismiss
 * the shared payDialog field, post true under refresh_2 and finish the screen.
 */
package com.eb.worker.view.mine.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.worker.R;
import com.eb.worker.common.Constant;
import com.eb.worker.common.PayResult;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.view.mine.bean.GetOneBean;
import com.eb.worker.view.mine.bean.WxPayBean;
import com.eb.worker.view.mine.system.ServiceActivity;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * 成为推广人
 */
public class BecomeActivity extends BaseActivity {
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_money)
    TextView tvMOney;
    @Bind(R.id.tv_tip_money)
    TextView tvTipMoney;
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * Set each time showPayDialog runs and dismissed by both payment result handlers; it stays
     * null until the pay view has been tapped.
     */
    private Dialog payDialog;

    /**
     * Starts this screen from any Context; MyShareActivity uses it for its become-promoter row.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, BecomeActivity.class));
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views and payDialog; aliAppy's worker thread posts to it with what set to 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what 1 is handled, the code aliAppy uses when it posts an Alipay result map.
            if (msg.what == 1) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                Logger.e(resultInfo + "===" + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    payDialog.dismiss();
                    showSuccessToast("支付成功");
                    // Tells MyShareActivity's refresh_2 subscriber to show the VIP state before
                    // this screen closes.
                    EventBus.getDefault().post(true, "refresh_2");
                    finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    payDialog.dismiss();
                    showTipToast("支付取消");
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ServiceActivity.class);
                intent.putExtra("type", "9");
                startActivity(intent);
            }
        });
        getRate();
    }

    /**
     * Posts type 2 with the user token to the config endpoint. The parsed GetOneBean arrives on
     * the main thread and the request is dropped when this screen's lifecycle ends, so the
     * consumer can set views directly; an error shows the server message as a toast.
     */
    private void getRate() {
        RxHttp.postForm("/client/configSet/getOne")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("type", 2)
                .asDataParser(GetOneBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<GetOneBean>() {
                               @Override
                               public void accept(GetOneBean getOneBean) throws Exception {
                                   // The rate is shown with two decimals, e.g. 99.5 becomes
                                   // "99.50". String.format uses the device locale, so the decimal
                                   // separator may differ.
                                   tvMOney.setText(String.format("%.2f", getOneBean.getRate()));
                                   // The tip puts the same two-decimal fee inside its sentence, so
                                   // both labels show one value.
                                   tvTipMoney.setText("缴费￥" + String.format("%.2f", getOneBean.getRate()) + "，即可成为推广人，分享赚佣金！");
                               }
                           }

                        , new OnError() {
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
    public String setTitleText() {
        return "成为推广人";
    }

    /**
     * Bound to the pay view by the view binder; each tap builds a new dialog and replaces
     * payDialog.
     */
    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        showPayDialog();
    }

    private void showPayDialog() {
        payDialog = DialogUtil.showBottomToTopDialog(this, new DialogUtil.InitDialogView() {

            @Override
            public int getLayoutId() {
                return R.layout.pay_layout;
            }

            @Override
            public void initView(final Dialog payDialog, View viewContent) {
                LinearLayout aliPay, wxPay;
                TextView pay;
                CheckBox cbAli, cbWx;
                aliPay = viewContent.findViewById(R.id.ali_layout);
                wxPay = viewContent.findViewById(R.id.wx_layout);
                pay = viewContent.findViewById(R.id.pay);
                cbAli = viewContent.findViewById(R.id.cb_ali);
                cbWx = viewContent.findViewById(R.id.cb_wx);

                // Tapping a row clears the other box and toggles its own, so row taps keep at most
                // one method checked, and tapping a checked row unchecks it.
                aliPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbWx.setChecked(false);
                        if (cbAli.isChecked()) {
                            cbAli.setChecked(false);
                        } else {
                            cbAli.setChecked(true);
                        }
                    }
                });
                wxPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cbAli.setChecked(false);
                        if (cbWx.isChecked()) {
                            cbWx.setChecked(false);
                        } else {
                            cbWx.setChecked(true);
                        }
                    }
                });
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With nothing checked only a hint appears. WeChat is tested first, so it
                        // wins if both boxes are checked. The dialog stays open while the request
                        // runs.
                        if (!cbWx.isChecked() && !cbAli.isChecked()) {
                            showTipToast("请选择支付方式");
                        } else if (cbWx.isChecked()) {
                            requestPay();
                        } else if (cbAli.isChecked()) {
                            requestAliPay();
                        }
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Asks the server (type 1) for a WeChat order and copies each field into a PayReq. registerApp
     * comes before sendReq so the SDK has the app id. sendReq only hands the request to WeChat, so
     * this method never sees the outcome; getErrcode reacts to codes posted under wxpay.
     */
    private void requestPay() {
        RxHttp.postForm("/client/qrcode/spread")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())//添加公共头
                .add("type", "1")
                .asDataParser(WxPayBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<WxPayBean>() {
                               @Override
                               public void accept(WxPayBean wxPayBean) throws Exception {
                                   IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
                                   wxapi.registerApp(Constant.WXAPPID);
                                   PayReq request = new PayReq();
                                   request.appId = wxPayBean.getAppid();
                                   request.partnerId = wxPayBean.getPartnerid();
                                   request.prepayId = wxPayBean.getPrepayid();
                                   request.nonceStr = wxPayBean.getNoncestr();
                                   request.timeStamp = wxPayBean.getTimestamp();
                                   request.packageValue = wxPayBean.getPackageX();
                                   request.sign = wxPayBean.getSign();
                                   wxapi.sendReq(request);
                               }
                           }

                        , new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                showErrorToast(error.getErrorMsg());
                            }
                        });
    }

    /**
     * Asks the server (type 2) for an Alipay order string; an empty or null reply is ignored with
     * no message, leaving the dialog open.
     */
    private void requestAliPay() {
        RxHttp.postForm("/client/qrcode/spread")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())//添加公共头
                .add("type", "2")
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   if (!TextUtils.isEmpty(s)) {
                                       aliAppy(s);
                                   }
                               }
                           }

                        , new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                showErrorToast(error.getErrorMsg());
                            }
                        });
    }


    /**
     * 调用支付宝支付
     */
    private void aliAppy(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it must run off the main thread. A new
        // Thread is started for each payment, and the result map is posted to mHandler to return
        // to the main thread. The true argument asks the SDK to show its own loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Logger.e(orderInfo);
                PayTask alipay = new PayTask(BecomeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // what 1 matches the only case handleMessage checks, and obj carries the raw
                // result map that PayResult wraps.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Handles an int posted under the wxpay tag. Success mirrors the Alipay path: dismiss, toast,
     * post refresh_2 and finish. A general error or a user cancel closes the dialog with toasts,
     * and any other code changes nothing.
     */
    @Subscriber(tag = "wxpay")
    public void getErrcode(int code) {
        switch (code) {
            case BaseResp.ErrCode.ERR_OK: {
                //支付成功
                payDialog.dismiss();
                showSuccessToast("支付成功");
                EventBus.getDefault().post(true, "refresh_2");
                finish();
            }
            break;
            case BaseResp.ErrCode.ERR_COMM: {
                ToastUtils.getInstanse().showErrorText(getApplicationContext(), "支付失败");
                payDialog.dismiss();
                showSuccessToast("支付失败");
            }
            break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                payDialog.dismiss();
                showSuccessToast("支付取消");
                ToastUtils.getInstanse().showErrorText(getApplicationContext(), "支付取消");
            }
            break;
            default:
                break;
        }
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
    protected String setRightText() {
        return "规则";
    }
}
