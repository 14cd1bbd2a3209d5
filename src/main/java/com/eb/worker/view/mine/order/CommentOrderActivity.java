/*
 * Shows one order's details and lets the user act on it: publish a comment or submit a star credit
 * score, call the customer, list the serving masters, or open an appeal. `initData` reads the
 * `type` extra and uses it to set labels, visibility and `typeId` for one of two modes. It then
 * builds the horizontal picture list and calls `getData`. `getData` posts the order number, state
 * and `typeId`, then keeps ids, phone, coordinates and offer entries in fields and fills the
 * views. Texts set in `initData` also act as mode flags, because `getData` and `jumpComment`
 * compare them with fixed strings, so those strings must stay identical.
 */
package com.eb.worker.view.mine.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.eb.baselibrary.widget.CommentTakeStartView;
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
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * description: 评价订单详情界面
 */
public class CommentOrderActivity extends BaseActivity {


    /**
     * These view fields are assigned by the generated binder through direct field writes, so they
     * are non-private and become null again after unbind.
     */
    @Bind(R.id.comment_state)
    OptingView commentState;
    @Bind(R.id.comment_offer)
    OptingView commentOffer;
    @Bind(R.id.comment_remarks)
    OptingView commentRemarks;
    @Bind(R.id.comment_project)
    OptingView commentProject;
    @Bind(R.id.comment_budget)
    OptingView commentBudget;
    @Bind(R.id.comment_duration)
    OptingView commentDuration;
    @Bind(R.id.comment_date)
    OptingView commentDate;
    @Bind(R.id.comment_time)
    OptingView commentTime;
    @Bind(R.id.comment_address)
    OptingView commentAddress;
    @Bind(R.id.sent_ct_master)
    OptingView sentCtMaster;
    @Bind(R.id.comment_phone)
    OptingView commentPhone;
    @Bind(R.id.comment_describe)
    OptingView commentDescribe;
    @Bind(R.id.comment_img)
    RecyclerView commentImg;
    @Bind(R.id.comment_num)
    OptingView commentNum;
    @Bind(R.id.comment_quote_time)
    OptingView commentQuoteTime;
    @Bind(R.id.comment_receive_time)
    OptingView commentReceiveTime;
    @Bind(R.id.comment_start_time)
    OptingView commentStartTime;
    @Bind(R.id.comment_complete_time)
    OptingView commentCompleteTime;
    @Bind(R.id.contact_cline)
    TextView contactCline;
    @Bind(R.id.comment)
    TextView comment;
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
    @Bind(R.id.iv_go)
    ImageView ivGo;
    /**
     * The adapter is built over the `imgData` list object itself, so `getData` refills that list
     * in place rather than replacing it.
     */
    private CommonAdapter<OrderDetailBean.ProjectPicBean> imgAdapter;
    private List<OrderDetailBean.ProjectPicBean> imgData;
    /**
     * `typeId` is "1" in the "sent" mode and "2" otherwise, and it is sent with the detail
     * request.
     */
    private String typeId;
    /**
     * The order number from the intent is reused by the detail request, the appeal screen, comment
     * publishing and the credit rating.
     */
    private String odNum;
    private String odState;
    private String classifyId;
    /**
     * `userServiceId` is filled from the response. It selects the portrait among the offer entries
     * and is passed on to comment publishing.
     */
    private String userServiceId;
    private Dialog creditDialog;
    /**
     * `userNeedId` is filled from the response and sent with the credit score in `submitApply`.
     */
    private String userNeedId;
    private String orderSn;
    /**
     * `objects` starts as an empty list, so a tap on `sent_ct_master` before the response arrives
     * passes an empty list rather than null.
     */
    private ArrayList<OrderDetailBean.TbOfferExtBean> objects = new ArrayList<>();
    private String portrait;
    private String phone;
    /**
     * The coordinates are kept as returned by the server and are only forwarded to
     * `ServiceMasterActivity`.
     */
    private String latitude;
    private String longitude;
    private String orderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here. Field use and loading start in `initData`.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_order);
    }


    @Override
    protected void initData() {
        hideLoadingLayout();
        // A value of "sent" selects the first mode below; any other value selects the second.
        final String type = getIntent().getStringExtra("type");
        commentState.setRightTextColor(getResources().getColor(R.color.themeColor));
        commentBudget.setRightTextColor(getResources().getColor(R.color.themeColor));
        commentOffer.setRightTextColor(getResources().getColor(R.color.themeColor));
        odState = getIntent().getStringExtra("orderState");
        odNum = getIntent().getStringExtra("orderNum");

        // Sent mode hides the offer, remarks, phone and contact rows and shows the
        // `sent_ct_master` row as a filled button. It also relabels the two time rows as order and
        // payment times.
        if (type.equals("sent")) {
            sentCtMaster.setVisibility(View.VISIBLE);
            sentCtMaster.setRightTextBg(getResources().getDrawable(R.drawable.r3_y));
            sentCtMaster.setRightTextColor(getResources().getColor(R.color.white));
            commentOffer.setVisibility(View.GONE);
            commentRemarks.setVisibility(View.GONE);
            commentPhone.setVisibility(View.GONE);
            // `getData` reads these left texts back to choose which response time to show, so the
            // wording must match the strings it compares against.
            commentQuoteTime.setLeftText("下单时间");
            commentReceiveTime.setLeftText("支付时间");
            contactCline.setVisibility(View.GONE);
            // `jumpComment` tests for this exact text to choose publishing over the credit dialog.
            comment.setText("评价订单");
            typeId = "1";
        } else {
            // The other mode shows the offer and contact rows. Its comment button reads "信用评价",
            // which later opens the credit-score dialog.
            ivGo.setVisibility(View.GONE);
            sentCtMaster.setVisibility(View.GONE);
            commentOffer.setVisibility(View.VISIBLE);
            commentRemarks.setVisibility(View.VISIBLE);
            commentPhone.setVisibility(View.VISIBLE);
            commentQuoteTime.setLeftText("报价时间");
            commentReceiveTime.setLeftText("接单时间");
            contactCline.setVisibility(View.VISIBLE);
            comment.setText("信用评价");
            typeId = "2";
        }
        imgData = new ArrayList<>();
        // Each row loads its picture URL into `iv_img`, with the default image used as the
        // placeholder.
        imgAdapter = new CommonAdapter<OrderDetailBean.ProjectPicBean>(getApplicationContext(), R.layout.img_layout, imgData) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.ProjectPicBean projectPicBean, int position) {
                ImageView img = holder.getView(R.id.iv_img);
                String url = projectPicBean.getUrl();
                ImageUtil.setImage(getApplicationContext(), url, img, R.drawable.img_defaulthead);
            }
        };

        // A tap wraps every URL in `imgData` as a `LocalMedia`, in list order. The preview can
        // therefore open at the tapped position and still swipe through all the pictures.
        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                List<LocalMedia> medisList = new ArrayList<>();
                for (int i = 0; i < imgData.size(); i++) {
                    LocalMedia localMediaNet = new LocalMedia();
                    localMediaNet.setPath(imgData.get(i).getUrl());
                    medisList.add(localMediaNet);
                }
                PictureSelector.create(CommentOrderActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, medisList);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The picture strip scrolls sideways.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        commentImg.setLayoutManager(layoutManager);
        commentImg.setAdapter(imgAdapter);
        // `getData` runs last because the request needs `typeId`, and the response handler reads
        // the labels set above.
        getData();

    }

    private void getData() {
        // The order detail request is posted as a form with the user token in a header, and its
        // data is parsed into `OrderDetailBean`. `RxLife.asOnMain` delivers results on the main
        // thread and ends the subscription with the activity's lifecycle.
        RxHttp.postForm("/client/order/getOrderDetail")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getOrderDetail(odNum, odState, typeId))
                .asDataParser(OrderDetailBean.class)
                .as(RxLife.asOnMain(CommentOrderActivity.this))
                .subscribe(new Consumer<OrderDetailBean>() {
                               @Override
                               public void accept(OrderDetailBean orderDetailBean) throws Exception {
                                   classifyId = orderDetailBean.getClassifyId();
                                   String projectName = orderDetailBean.getProjectName();
                                   userNeedId = orderDetailBean.getUserNeedId();
                                   userServiceId = orderDetailBean.getUserServiceId();
                                   String classifyName = orderDetailBean.getClassifyName();
                                   double budget = orderDetailBean.getBudget();
                                   orderName = orderDetailBean.getOrderName();
                                   double orderPrice = orderDetailBean.getOrderPrice();
                                   String chargeUnit = orderDetailBean.getChargeUnit();
                                   int num = orderDetailBean.getNum();
                                   int workerCount = orderDetailBean.getWorkerCount();
                                   int pDays = orderDetailBean.getPDays();
                                   String sBeginDate = orderDetailBean.getSBeginDate();
                                   String sEndDate = orderDetailBean.getSEndDate();
                                   String sBeginTime = orderDetailBean.getSBeginTime();
                                   String sEndTime = orderDetailBean.getSEndTime();
                                   String address = orderDetailBean.getAddress();
                                   String projectNote = orderDetailBean.getProjectNote();
                                   orderSn = orderDetailBean.getOrderSn();
                                   String orderTime = orderDetailBean.getOrderTime();
                                   String payTime = orderDetailBean.getPayTime();
                                   String orderStartTime = orderDetailBean.getOrderStartTime();
                                   String orderFinishTime = orderDetailBean.getOrderFinishTime();
                                   String offerTime = orderDetailBean.getOfferTime();
                                   String offerPrice = orderDetailBean.getOfferPrice();
                                   String offerNote = orderDetailBean.getOfferNote();
                                   phone = orderDetailBean.getPhone();
                                   latitude = orderDetailBean.getLatitude();
                                   longitude = orderDetailBean.getLongitude();
                                   List<OrderDetailBean.TbOfferExtBean> tbOfferExt = orderDetailBean.getTbOfferExt();
                                   if (tbOfferExt != null) {
                                       // `objects` is cleared before the entries are copied in, so
                                       // a repeated load does not duplicate them.
                                       objects.clear();
                                       for (OrderDetailBean.TbOfferExtBean bean : tbOfferExt) {
                                           objects.add(bean);
                                           String userId = bean.getUserId();
                                           // portrait is the serving master's, the entry whose
                                           // userId equals userServiceId. If no entry matches,
                                           // portrait keeps its earlier value.
                                           if (!TextUtils.isEmpty(userId) && userId.equals(userServiceId)) {
                                               portrait = bean.getPortrait();
                                           }
                                       }
                                   }

                                   List<OrderDetailBean.ProjectPicBean> projectPic = orderDetailBean.getProjectPic();
                                   // Cleared and refilled in place because the adapter holds this
                                   // same list. An order without pictures may come without the list.
                                   imgData.clear();
                                   if (projectPic != null) {
                                       imgData.addAll(projectPic);
                                   }
                                   if (null != imgAdapter) {
                                       imgAdapter.notifyDataSetChanged();
                                   }

                                   commentNum.setRightText(orderSn);
                                   commentDescribe.setRightText(projectNote);
                                   commentAddress.setRightText(address);
                                   // The day count is shown with a suffix, for example 3 becomes
                                   // "3天".
                                   commentDuration.setRightText(pDays + "天");
                                   // Start and end values are joined around "至", for example
                                   // "08:00至18:00".
                                   commentTime.setRightText(sBeginTime + "至" + sEndTime);
                                   commentDate.setRightText(sBeginDate + "至" + sEndDate);
                                   pjNum.setText(num + "");
                                   pjUnit.setText(chargeUnit);
                                   // Unit price is the total divided by the quantity, using double
                                   // division. For example, 300.0 / 3 shows "100.0". A quantity of
                                   // 0 shows "Infinity", or "NaN" when the price is also 0, and
                                   // throws no exception.
                                   pjPrice.setText(orderPrice / num + "");
                                   pjName.setText(orderName);
                                   // The budget is a double, so 1500 shows as "￥1500.0".
                                   commentBudget.setRightText("￥" + budget);
                                   commentProject.setRightText(projectName);
                                   String quoteTime = commentQuoteTime.getLeftText();
                                   String receiveTime = commentReceiveTime.getLeftText();

                                   // Only the sent mode labels this row "下单时间", so it shows the
                                   // order time there and the offer time otherwise.
                                   if (quoteTime.equals("下单时间")) {
                                       commentQuoteTime.setRightText(orderTime);
                                   } else {
                                       commentQuoteTime.setRightText(offerTime);
                                   }
                                   if (receiveTime.equals("支付时间")) {
                                       commentReceiveTime.setRightText(payTime);
                                   } else {
                                       commentReceiveTime.setRightText(payTime);
                                   }
                                   commentPhone.setRightText(phone);
                                   commentStartTime.setRightText(orderStartTime);
                                   commentCompleteTime.setRightText(orderFinishTime);
                                   // `offerPrice` is a string and is shown exactly as returned,
                                   // after the currency sign.
                                   commentOffer.setRightText("￥" + offerPrice);
                                   commentRemarks.setRightText(offerNote);

                               }
                           }
                        , new OnError() {
                            @Override
                            public void onError(ErrorInfo error) throws Exception {
                                // A failed request shows the server's error message; the fields
                                // from any earlier load are left as they were.
                                showErrorToast(error.getErrorMsg());
                            }
                        });
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    /**
     * This text and the title below configure the shared title bar; no right image is shown.
     */
    @Override
    protected String setRightText() {
        return "申诉";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    public String setTitleText() {
        return "订单详情";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    /**
     * Every id listed here also gets a debounced listener from the binder, and `view.getId()`
     * picks the action.
     */
    @OnClick({R.id.sent_ct_master, R.id.comment, R.id.contact_cline,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment:
                jumpComment();
                break;
            case R.id.sent_ct_master:
                // `objects` goes as a parcelable list, so its contents reflect the latest
                // `getData` response.
                Intent intent = new Intent(getApplicationContext(), ServiceMasterActivity.class);
                intent.putParcelableArrayListExtra("beanList", objects);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude",longitude);
                intent.putExtra("orderName",orderName);
                startActivity(intent);
                break;
            case R.id.contact_cline:
                jumpCallPhone();
                break;
            case R.id.tv_right:
                // An appeal opens `ExtensionActivity` with the order number and `isAppeal` set to
                // true.
                Intent intent1 = new Intent(getApplicationContext(),ExtensionActivity.class);
                intent1.putExtra("orderNum",odNum);
                intent1.putExtra("isAppeal",true);
                startActivity(intent1);
                break;
        }
    }

    //拨打电话
    @SuppressLint("CheckResult")
    private void jumpCallPhone() {
        // `ACTION_CALL` dials directly, which needs the `CALL_PHONE` runtime permission. If the
        // request is denied, nothing happens.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number is the one from the last detail response.
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
    }

    //评价
    private void jumpComment() {
        // The choice rests on the button text set in `initData`, not on the stored `type`.
        String textStr = comment.getText().toString().trim();
        if (textStr.equals("评价订单")) {
            Intent goPublish = new Intent(getApplicationContext(), PublishCommentActivity.class);
            goPublish.putExtra("orderSn", orderSn);
            goPublish.putExtra("portrait", portrait);
            goPublish.putExtra("orderNum", odNum);
            goPublish.putExtra("userServiceId", userServiceId);
            // Request code 123 is matched in `onActivityResult`.
            startActivityForResult(goPublish, 123);
        } else {
            showCreditDialog();
        }

    }

    //信用评分弹框
    private void showCreditDialog() {
        // The dialog is kept in `creditDialog`. Its listeners dismiss it through that field, which
        // is safe because they run only on a click, after the assignment here has completed.
        creditDialog = DialogUtil.showBottomToTopDialog(CommentOrderActivity.this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                // Declared final so the submit listener can read the score when it is clicked.
                final CommentTakeStartView starX = view.findViewById(R.id.credit_x);
                ImageView img = view.findViewById(R.id.credit_img);
                TextView submit = view.findViewById(R.id.credit_submit);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        creditDialog.dismiss();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // read the score chosen by the user at submit time
                        submitApply(starX.getScore());
                        creditDialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.credit_layout;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    //提交信用评分
    private void submitApply(int score) {
        // Posts the rating with `userNeedId`, the order number and the score as a string, for
        // example 4 becomes "4".
        RxHttp.postForm("/client/rating/masterRatingOrder")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.masterRatingOrder(userNeedId, odNum, score + ""))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(CommentOrderActivity.this))
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   // On success the screen closes, shows a toast and posts true
                                   // with the tag "refresh", so EventBus subscribers to that tag
                                   // can reload.
                                   CommentOrderActivity.this.finish();
                                   showSuccessToast("已评价");
                                   EventBus.getDefault().post(true, "refresh");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when both the request code and the result code are 123.
        if (requestCode == 123 && resultCode == 123) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog left showing when its activity is destroyed leaks its window, so it is
        // dismissed here and the reference dropped.
        if (creditDialog != null) {
            creditDialog.dismiss();
            creditDialog = null;
        }
    }
}
