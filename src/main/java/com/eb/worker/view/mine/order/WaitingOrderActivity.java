/*
 * Shows one order's details and lets the worker either quote a price for it or cancel it. initData
 * reads the intent extras, picks the mode from the type extra, sets up a horizontal picture strip
 * and then calls getData. getData's response fills the screen and stores the name, count and
 * charge unit that the quote sheet reads later. The bottom button either sends a cancel request or
 * opens the quote sheet, where a shared text watcher keeps a running total. Confirming posts the
 * quote; on success a full-screen dialog appears whose buttons close everything and post EventBus
 * refresh events.
 */
package com.eb.worker.view.mine.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.ArrowView;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.OrderDetailBean;
import com.eb.worker.widge.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class WaitingOrderActivity extends BaseActivity {
    @Bind(R.id.order_state)
    OptingView orderState;
    @Bind(R.id.order_project)
    OptingView orderProject;
    @Bind(R.id.order_budget)
    OptingView orderBudget;
    @Bind(R.id.order_duration)
    OptingView orderDuration;
    @Bind(R.id.order_date)
    OptingView orderDate;
    @Bind(R.id.order_time)
    OptingView orderTime;
    @Bind(R.id.order_address)
    OptingView orderAddress;
    @Bind(R.id.order_describe)
    OptingView orderDescribe;
    @Bind(R.id.order_img)
    RecyclerView orderImg;
    /**
     * Besides backing imgAdapter, this list is read by the picture click handler to build the full
     * preview list.
     */
    private List<OrderDetailBean.ProjectPicBean> imgData;
    private CommonAdapter<OrderDetailBean.ProjectPicBean> imgAdapter;


    @Bind(R.id.order_num)
    OptingView orderNum;
    @Bind(R.id.quote)
    TextView quote;


    /**
     * odState and odNum come from the intent and are sent with the detail request. odNum also
     * identifies the order for cancel, appeal and quote.
     */
    private String odState;
    private String odNum;
    /**
     * "1" in sent mode and "2" otherwise; set in initData and sent with the detail request.
     */
    private String typeId;
    @Bind(R.id.sent_order_duration)
    OptingView sentOrderDuration;
    @Bind(R.id.sent_lower_time)
    OptingView sentLowerTime;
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
    private boolean isPush;//是否是推送

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The type extra must be present, because equals is called on it directly. Any value other
        // than "sent" selects quote mode.
        String type = getIntent().getStringExtra("type");
        odState = getIntent().getStringExtra("orderState");
        odNum = getIntent().getStringExtra("orderNum");
        if (type.equals("sent")) {
            sentLowerTime.setVisibility(View.VISIBLE);
            sentOrderDuration.setVisibility(View.VISIBLE);
            // The button label doubles as the mode flag: showQuoteDialog compares the trimmed text
            // with "取消订单", so changing either string changes which action runs. The padding spaces
            // of the quote label are removed by that trim.
            quote.setText("取消订单");
            typeId = "1";
        } else {
            sentLowerTime.setVisibility(View.GONE);
            sentOrderDuration.setVisibility(View.GONE);
            quote.setText("  报价  ");
            typeId = "2";
        }
        orderState.setRightTextColor(getResources().getColor(R.color.themeColor));
        orderBudget.setRightTextColor(getResources().getColor(R.color.themeColor));

        isPush = getIntent().getBooleanExtra("isPush", false);//从推送跳转过

        //项目图片
        imgData = new ArrayList<>();
        // Each cell loads its picture URL into iv_img, with the default drawable as fallback.
        imgAdapter = new CommonAdapter<OrderDetailBean.ProjectPicBean>(getApplicationContext(), R.layout.img_layout
                , imgData) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.ProjectPicBean projectPicBean, final int pos) {
                ImageView ivImg = holder.getView(R.id.iv_img);
                String url = projectPicBean.getUrl();
                ImageUtil.setImage(getApplicationContext(), url, ivImg, R.drawable.img_defaulthead);
            }
        };
        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The preview gets every picture, not just the tapped one, and opens at the tapped
                // position. For example, tapping the second of three pictures opens at index 1
                // with all three available to swipe.
                List<LocalMedia> list = new ArrayList<>();
                for (int i = 0; i < imgData.size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(imgData.get(i).getUrl());
                    list.add(media);
                }
                PictureSelector.create(WaitingOrderActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, list);
            }

        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal, so the pictures scroll sideways in a single row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        orderImg.setLayoutManager(manager);
        orderImg.setAdapter(imgAdapter);
        // Called only after imgData and imgAdapter exist, because the response handler clears and
        // refills them.
        getData();
    }

    private void getData() {
        // Posts the order number, state and typeId with the user's token. RxLife.asOnMain delivers
        // the result on the main thread and ties the subscription to the activity's lifecycle.
        RxHttp.postForm("/client/order/getOrderDetail")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getOrderDetail(odNum, odState, typeId))
                .asDataParser(OrderDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<OrderDetailBean>() {
                    @Override
                    public void accept(OrderDetailBean bean) throws Exception {
                        String projectName = bean.getProjectName();
                        orderProject.setRightText(projectName);//项目类别
                        double budget = bean.getBudget();
                        // The budget double is printed right after the sign; for example, 1500
                        // shows as "￥1500.0".
                        orderBudget.setRightText("￥" + budget);//项目预算

                        // orderName, num and chargeUnit are kept in fields because the quote sheet
                        // and the text watcher read them. Until this response arrives, num is 0
                        // and the strings are null.
                        orderName = bean.getOrderName();
                        num = bean.getNum();

                        pjName.setText(orderName);
                        double orderPrice = bean.getOrderPrice();
                        // Unit price is the order price divided by the count in double arithmetic;
                        // for example, orderPrice 90 and num 3 give "30.0".
                        pjPrice.setText("" + orderPrice / num);
                        chargeUnit = bean.getChargeUnit();
                        pjUnit.setText(chargeUnit);
                        pjNum.setText("" + num);

                        int workerCount = bean.getWorkerCount();
                        sentOrderDuration.setRightText(workerCount + "人");//工人人数
                        int pDays = bean.getPDays();
                        orderDuration.setRightText(pDays + "天");//项目工期
                        String sBeginDate = bean.getSBeginDate();
                        String sEndDate = bean.getSEndDate();
                        String sBeginTime = bean.getSBeginTime();
                        String sEndTime = bean.getSEndTime();
                        // orderTime here is still the OptingView field. The local String of the
                        // same name declared below shadows it only from its declaration onward.
                        orderTime.setRightText(sBeginTime + "至" + sEndTime);//项目时间
                        orderDate.setRightText(sBeginDate + "至" + sEndDate);//项目日期
                        String address = bean.getAddress();
                        orderAddress.setRightText(address);//项目地址
                        String projectName1 = bean.getProjectNote();
                        orderDescribe.setRightText(projectName1);//项目描述
                        String orderSn = bean.getOrderSn();
                        orderNum.setRightText(orderSn);//订单编号
                        bean.getOrderStartTime();
                        bean.getOrderFinishTime();
                        String orderTime = bean.getOrderTime();
                        sentLowerTime.setRightText(orderTime);//下单时间
                        List<OrderDetailBean.ProjectPicBean> projectPic = bean.getProjectPic();
                        // Clear and addAll keep the adapter's list reference. An order without
                        // pictures may come without the list.
                        imgData.clear();
                        if (projectPic != null) {
                            imgData.addAll(projectPic);
                        }
                        if (imgAdapter != null) {
                            imgAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // A failed request only shows a toast, and the screen keeps whatever it
                        // showed before.
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private int num;
    private String orderName;

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "订单详情";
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
        return "申诉";
    }

    @OnClick({
            R.id.tv_right,
            R.id.quote,
            R.id.order_state
    })
    public void onViewClicked(View view) {
        // One handler serves the three bound ids. order_state has a case but no action, so its
        // click is consumed without effect.
        switch (view.getId()) {
            case R.id.order_state:
                break;
            case R.id.quote://提交报价或取消订单
                showQuoteDialog();
                break;
            case R.id.tv_right:
                Intent intent2 = new Intent(getApplicationContext(), ExtensionActivity.class);
                intent2.putExtra("orderNum", odNum);
                intent2.putExtra("isAppeal", true);
                startActivity(intent2);
                break;
        }
    }

    /**
     * quoteDialog and total point at the most recently opened quote sheet. The text watcher and
     * the success dialog's buttons use them, so each new sheet replaces both.
     */
    private Dialog quoteDialog;
    private OptingView total;
    private String chargeUnit;
    /**
     * Holds the last computed total and decides whether a quote is sent. The watcher writes it,
     * and it is reset when a sheet opens.
     */
    private double numPrice;

    private void showQuoteDialog() {

        // The label set in initData decides the action. Cancel sends its request directly, with no
        // confirmation step, and returns before any sheet is built.
        String quoteText = quote.getText().toString().trim();
        if (quoteText.equals("取消订单")) {
            RxHttp.postForm("/client/need/cancelOrder")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.userDeleteOrder(odNum))
                    .asString()
                    .as(RxLife.asOnMain(WaitingOrderActivity.this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            // On success the screen closes and true is posted under the "refresh"
                            // tag for other screens.
                            showSuccessToast("订单已取消");
                            finish();
                            EventBus.getDefault().post(true, "refresh");
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    });
            return;
        }
        // In quote mode a bottom sheet is inflated from quote_layout, and its views are looked up
        // afresh each time it opens.
        quoteDialog = DialogUtil.showBottomToTopDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.quote_layout;
            }

            @Override
            public void initView(Dialog dialog, View view) {
                // total must be assigned before the watcher is attached, since the watcher writes
                // into it.
                total = view.findViewById(R.id.project_total);
                // A new sheet starts at "￥0.0", with no total from an earlier sheet.
                numPrice = 0;
                OptingView pjName = view.findViewById(R.id.project_name);
                // The sheet shows the name, count and charge unit that getData stored.
                pjName.setRightText(orderName);
                total.setRightTextColor(getResources().getColor(R.color.themeColor));
                TextView pjNum = view.findViewById(R.id.project_num);
                pjNum.setText("" + num);
                TextView pjDay = view.findViewById(R.id.project_day);
                final EditText et_content = view.findViewById(R.id.project_input_content);
                pjDay.setText(chargeUnit);
                final EditText price = view.findViewById(R.id.project_price);
                final TextView sure = view.findViewById(R.id.project_sure);
                ImageView close = view.findViewById(R.id.project_close);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        quoteDialog.dismiss();
                    }
                });
                // The same watcher object is added to each new sheet's price field.
                price.addTextChangedListener(myTextChanged);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String totalText = total.getRightText();
                        // Drops the leading "￥" to get the number, e.g. "￥37.50" gives "37.50". A
                        // cleared price leaves "￥0.0" and a total of 0, which is not sent.
                        String totalPrice = totalText.substring(1, totalText.length());
                        Logger.e("报价》》" + totalPrice);
                        String content = et_content.getText().toString();
                        // Only a positive total is sent; with no valid price the button does
                        // nothing and shows no message.
                        if (numPrice > 0) {
                            requestQuote(totalPrice, content);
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
     * totalPrice is the computed total string, not the unit price. The user's current latitude
     * and longitude go with it.
     */
    private void requestQuote(String totalPrice, String content) {
        // On success the quote sheet stays open under the success dialog, whose buttons dismiss
        // it.
        RxHttp.postForm("/client/order/takeOfferToOrder")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.takeOfferToOrder(UserUtil.getInstanse().getLatitude()
                        , UserUtil.getInstanse().getLongitude(), content, odNum, totalPrice))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showSuccessDialog();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private Dialog showSuccessDialog;

    //显示报价成功弹框
    private void showSuccessDialog() {
        // A full-screen dialog that reuses the comment_success layout with its title and content
        // text replaced.
        showSuccessDialog = DialogUtil.showFullViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public int getLayoutId() {
                return R.layout.comment_success;
            }

            @Override
            public void initView(final Dialog dialog, View view) {
                TextView title = view.findViewById(R.id.tv_title);
                TextView content = view.findViewById(R.id.tv_content);
                title.setText("接单");
                content.setText("报价成功");
                TextView goHome = view.findViewById(R.id.go_home);
                ArrowView arrowView = view.findViewById(R.id.av_back);
                goHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons dismiss the quote sheet, post "isPush" only when the screen
                        // was opened from a push, finish, and post "refresh". This button also
                        // posts "refresh_1".
                        quoteDialog.dismiss();
                        if (isPush) {
                            EventBus.getDefault().post(true, "isPush");
                        }
                        finish();
                        EventBus.getDefault().post(true, "refresh");
                        EventBus.getDefault().post(true, "refresh_1");
                    }
                });

                arrowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        quoteDialog.dismiss();
                        if (isPush) {
                            EventBus.getDefault().post(true, "isPush");
                        }
                        finish();
                        EventBus.getDefault().post(true, "refresh");
                    }
                });
            }

            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Belongs to the activity rather than to one sheet: it writes into the current total field, so
     * it must only fire after showQuoteDialog has set total.
     */
    private TextWatcher myTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty input resets the total and shows "￥0.0" with one decimal, unlike the two
            // decimals of the formatted path; typing "0" shows "￥0.00".
            if (!TextUtils.isEmpty(s)) {
                String unitPrice = s.toString();
                // Total is count times unit price, e.g. num 3 and input 12.5 give 37.5, shown as
                // "￥37.50". A lone "." or "-" while typing counts as 0.
                try {
                    numPrice = num * Double.valueOf(unitPrice);
                } catch (NumberFormatException e) {
                    numPrice = 0;
                }
                // Two decimals round the product for display only; for example, num 2 and input
                // 1.333 give 2.666, shown as "￥2.67", while numPrice keeps the unrounded value.
                String format = String.format("%.2f", numPrice);
                total.setRightText("￥" + format);
            } else {
                numPrice = 0;
                total.setRightText("￥0.0");
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
