/*
 * Shows the details of one finished order and lets the user open the list of responding masters,
 * file an appeal or delete the order. initData reads the type, orderState and orderNum extras and
 * switches the screen between the "sent" layout (typeId "1") and the other layout (typeId "2"). It
 * then builds the horizontal picture strip and calls getData. getData posts the order number,
 * state and typeId to the detail endpoint and fills the views on the main thread. It also caches
 * the coordinates, order name and offer entries that onViewClicked later forwards. onViewClicked
 * depends on typeId from initData and on the values cached by getData.
 */
package com.eb.worker.view.mine.order;

import android.content.Intent;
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
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.bean.BaseBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.OrderDetailBean;
import com.eb.worker.widge.GlideEngine;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 已完成订单
 */
public class CompletedOrderActivity extends BaseActivity {


    @Bind(R.id.complete_state)
    OptingView completeState;
    @Bind(R.id.complete_offer)
    OptingView completeOffer;
    @Bind(R.id.complete_remarks)
    OptingView completeRemarks;
    @Bind(R.id.complete_project)
    OptingView completeProject;
    @Bind(R.id.complete_budget)
    OptingView completeBudget;
    @Bind(R.id.complete_duration)
    OptingView completeDuration;
    @Bind(R.id.complete_date)
    OptingView completeDate;
    @Bind(R.id.complete_time)
    OptingView completeTime;
    @Bind(R.id.complete_address)
    OptingView completeAddress;

    @Bind(R.id.sent_ct_master)
    OptingView sentCtMaster;
    @Bind(R.id.complete_phone)
    OptingView completePhone;
    @Bind(R.id.complete_describe)
    OptingView completeDescribe;
    @Bind(R.id.complete_img)
    RecyclerView completeImg;
    @Bind(R.id.complete_num)
    OptingView completeNum;
    @Bind(R.id.complete_quote_time)
    OptingView completeQuoteTime;
    @Bind(R.id.complete_receive_time)
    OptingView completeReceiveTime;
    @Bind(R.id.complete_start_time)
    OptingView completeStartTime;
    @Bind(R.id.complete_complete_time)
    OptingView completeCompleteTime;
    @Bind(R.id.complete_complete_time2)
    OptingView completeCompleteTime2;
    @Bind(R.id.delete)
    TextView delete;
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

    private CommonAdapter<OrderDetailBean.ProjectPicBean> imgAdapter;
    /**
     * Backing list handed to imgAdapter. The picture click handler also reads it to build the
     * preview list.
     */
    private List<OrderDetailBean.ProjectPicBean> imgData;
    private String odState;
    private String odNum;
    /**
     * orderName, latitude and longitude stay null until the detail response arrives, so a
     * master-list click before then forwards nulls.
     */
    private String orderName;
    private String latitude;
    private String longitude;
    /**
     * Set to "1" or "2" in initData. It is sent with the detail request and chooses the delete
     * endpoint.
     */
    private String typeId;

    /**
     * Offer entries from the latest detail response, passed whole to ServiceMasterActivity. It is
     * an ArrayList because putParcelableArrayListExtra takes that type.
     */
    private ArrayList<OrderDetailBean.TbOfferExtBean> objects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compeleted_order);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // Any type other than "sent" falls into the else branch and gets the typeId "2" layout.
        String type = getIntent().getStringExtra("type");
        completeState.setRightTextColor(getResources().getColor(R.color.themeColor));
        completeBudget.setRightTextColor(getResources().getColor(R.color.themeColor));
        completeOffer.setRightTextColor(getResources().getColor(R.color.themeColor));

        odState = getIntent().getStringExtra("orderState");
        odNum = getIntent().getStringExtra("orderNum");

        if (type.equals("sent")) {
            completeOffer.setVisibility(View.GONE);
            completeRemarks.setVisibility(View.GONE);
            completePhone.setVisibility(View.GONE);
            sentCtMaster.setVisibility(View.VISIBLE);
            sentCtMaster.setRightTextBg(getResources().getDrawable(R.drawable.r3_y));
            sentCtMaster.setRightTextColor(getResources().getColor(R.color.white));
            // These left labels are read back in getData to choose which timestamp is shown, so
            // they must be set before the request is sent.
            completeQuoteTime.setLeftText("下单时间");
            completeReceiveTime.setLeftText("支付时间");
            typeId = "1";
        } else {
            ivGo.setVisibility(View.GONE);
            completeOffer.setVisibility(View.VISIBLE);
            completeRemarks.setVisibility(View.VISIBLE);
            completePhone.setVisibility(View.VISIBLE);
            sentCtMaster.setVisibility(View.GONE);
            completeQuoteTime.setLeftText("报价时间");
            completeReceiveTime.setLeftText("接单时间");
            typeId = "2";
        }
        imgData = new ArrayList<>();
        // convert runs once per visible picture and loads that item's URL into the row's iv_img,
        // passing the default head drawable to ImageUtil.setImage.
        imgAdapter = new CommonAdapter<OrderDetailBean.ProjectPicBean>(getApplicationContext(), R.layout.img_layout, imgData) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.ProjectPicBean item, int position) {
                ImageView iv = holder.getView(R.id.iv_img);
                String ImgPath = item.getUrl();
                ImageUtil.setImage(getApplicationContext(), ImgPath, iv, R.drawable.img_defaulthead);
            }
        };
        //图片点击
        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The preview list is rebuilt from all of imgData so the viewer can page through
                // every picture and opens at the tapped one. For example, tapping the second of
                // three pictures opens index 1 of a three-item list.
                List<LocalMedia> list = new ArrayList<>();
                for (int i = 0; i < imgData.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgData.get(i).getUrl());
                    list.add(localMedia);
                }
                PictureSelector.create(CompletedOrderActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, list);

            }
        });

        // A horizontal manager lays the pictures out as a single scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        completeImg.setLayoutManager(manager);
        completeImg.setAdapter(imgAdapter);
        // Called last so that typeId and the time labels are already set when the request is built
        // and its response is applied.
        getData();
    }

    private void getData() {
        // The token header and the form built from odNum, odState and typeId go to the detail
        // endpoint. asDataParser maps the response data into OrderDetailBean. RxLife.asOnMain
        // delivers results on the main thread and ties the request to this activity's lifecycle,
        // so the callbacks below may touch views.
        RxHttp.postForm("/client/order/getOrderDetail")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getOrderDetail(odNum, odState, typeId))
                .asDataParser(OrderDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    String projectName = bean.getProjectName();
                    bean.getClassifyName();
                    double budgetDouble = bean.getBudget();
                    orderName = bean.getOrderName();
                    double orderPrice = bean.getOrderPrice();
                    String unit = bean.getChargeUnit();
                    int num = bean.getNum();
                    bean.getWorkerCount();
                    int day = bean.getPDays();
                    //开工时间
                    String sBeginDate = bean.getSBeginDate();
                    //结束时间
                    String sEndDate = bean.getSEndDate();
                    //预约时间
                    String sBeginTime = bean.getSBeginTime();
                    String sEndTime = bean.getSEndTime();
                    //  工作地址
                    String address = bean.getAddress();
                    //  订单备注
                    String projectNote = bean.getProjectNote();
                    //订单号
                    String orderSn = bean.getOrderSn();
                    //下单时间
                    String orderTime = bean.getOrderTime();
                    //支付时间
                    String payTime = bean.getPayTime();
                    //报价时间
                    String offerTime = bean.getOfferTime();
                    //开工时间
                    String orderStartTime = bean.getOrderStartTime();
                    //完工时间
                    String orderFinishTime = bean.getOrderFinishTime();
                    //服务费
                    String offerPrice = bean.getOfferPrice();
                    //报价备注
                    String offerNote = bean.getOfferNote();
                    //售后
                    String serviceFinishTime = bean.getServiceFinishTime();
                    //电话
                    String phone = bean.getPhone();
                    // Cached for the sentCtMaster click, which forwards them to
                    // ServiceMasterActivity.
                    latitude = bean.getLatitude();
                    longitude = bean.getLongitude();

                    List<OrderDetailBean.TbOfferExtBean> tbOfferExt = bean.getTbOfferExt();
                    // If the response carries no offer list, the entries from an earlier response
                    // are kept. Otherwise objects is replaced in full.
                    if (tbOfferExt != null) {
                        objects.clear();
                        for (OrderDetailBean.TbOfferExtBean tbOfferExtBean : tbOfferExt) {
                            objects.add(tbOfferExtBean);
                        }
                    }

                    List<OrderDetailBean.ProjectPicBean> imgBeans = bean.getProjectPic();
                    // Clearing and refilling keeps the adapter's list instance. An order without
                    // pictures may come without the list.
                    imgData.clear();
                    if (imgBeans != null) {
                        imgData.addAll(imgBeans);
                    }
                    if (imgAdapter != null) {
                        imgAdapter.notifyDataSetChanged();
                    }
                    //订单编号
                    completeNum.setRightText(orderSn);
                    //订单描述
                    completeDescribe.setRightText(projectNote);
                    //施工地址
                    completeAddress.setRightText(address);
                    // The day count is prefixed to "天", so 3 becomes "3天".
                    completeDuration.setRightText(day + "天");
                    completeTime.setRightText(sBeginTime + "至" + sEndTime);
                    completeDate.setRightText(sBeginDate + "至" + sEndDate);

                    pjNum.setText(num + "");
                    pjUnit.setText(unit);
                    // The unit price is derived in double arithmetic as total over count. For
                    // example, orderPrice 300.0 with num 3 shows "100.0".
                    pjPrice.setText(orderPrice/num + "");
                    pjName.setText(orderName);
                    // budgetDouble is concatenated as a double, so a budget of 1500 shows
                    // "￥1500.0".
                    completeBudget.setRightText("￥" + budgetDouble);
                    completeProject.setRightText(projectName);
                    completePhone.setRightText(phone);
                    // The left labels set in initData identify the layout here. "下单时间" means the
                    // "sent" layout, so the quote row shows orderTime; the other layout shows
                    // offerTime.
                    String quote = completeQuoteTime.getLeftText();
                    String receive = completeReceiveTime.getLeftText();
                    if (quote.equals("下单时间")) {
                        completeQuoteTime.setRightText(orderTime);
                    } else {
                        completeQuoteTime.setRightText(offerTime);
                    }
                    if (receive.equals("支付时间")) {
                        completeReceiveTime.setRightText(payTime);
                    } else {
                        completeReceiveTime.setRightText(payTime);
                    }
                    completeStartTime.setRightText(orderStartTime);
                    completeCompleteTime.setRightText(orderFinishTime);
                    completeCompleteTime2.setRightText(serviceFinishTime);

                    // 报价信息
                    if (TextUtils.isEmpty(offerPrice)) {
                        completeOffer.setRightText("￥0");
                    } else {
                        completeOffer.setRightText("￥" + offerPrice);
                    }
                    completeRemarks.setRightText(offerNote);
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Request or parse failures only show a toast, and views keep whatever
                        // they held before.
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * A single handler serves all three clickable views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.tv_right, R.id.delete, R.id.sent_ct_master})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sent_ct_master:
                //接单师傅列表
                Intent intent = new Intent(getApplicationContext(), ServiceMasterActivity.class);
                // The master list receives the offer entries, location and name as they stand at
                // click time, which is empty or null if the detail response has not arrived.
                intent.putParcelableArrayListExtra("beanList", objects);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("orderName", orderName);
                startActivity(intent);
                break;
            case R.id.tv_right:
                //申诉
                Intent intent1 = new Intent(getApplicationContext(), ExtensionActivity.class);
                // The appeal screen gets only the order number plus the isAppeal flag.
                intent1.putExtra("orderNum", odNum);
                intent1.putExtra("isAppeal", true);
                startActivity(intent1);
                break;
            case R.id.delete:
                // typeId "1" deletes through the user endpoint and any other value through the
                // master endpoint. Both requests send only odNum.
                if (typeId.equals("1")) {
                    deleteOrder("/client/order/userDeleteOrder");
                } else {
                    deleteOrder("/client/order/masterDeleteOrder");
                }
                break;
        }
    }

    /**
     * Sends the delete request with the token header. The reply is read as a raw string and parsed
     * with Gson into BaseBean.
     */
    private void deleteOrder(String path) {
        RxHttp.postForm(path)
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userDeleteOrder(odNum))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    // Any statues value other than "fail" counts as success.
                    if (!baseBean.getStatues().equals("fail")) {
                        showSuccessToast("订单已删除");
                        // The screen closes and a true event tagged "refresh" is posted so that
                        // listeners on that tag can reload their order lists.
                        finish();
                        EventBus.getDefault().post(true, "refresh");
                    } else {
                        showErrorToast(baseBean.getMsg());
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
    public String setTitleText() {
        return "订单详情";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    /**
     * Supplies "申诉" (appeal) as the right-hand title text, matching the tv_right case in
     * onViewClicked that opens the appeal screen.
     */
    @Override
    protected String setRightText() {
        return "申诉";
    }

}
