/*
 * Shows one order that is waiting for service, shaped for either the ordering side or the master's
 * side. initData reads the intent extras, sets up the screen for the side, builds the horizontal
 * picture strip and then calls getData. getData posts the order number, state and side id to the
 * detail endpoint, fills the rows and sets confirmType from the start time. The confirm button
 * sends confirmType through confirmStartOFinish, which on success posts a refresh event and then
 * either reloads the order or closes the screen. The master row and the title-bar text open other
 * screens, passing data from the last load.
 */
package com.eb.worker.view.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.OrderDetailBean;
import com.eb.worker.widge.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * 待服务订单 (order state 2). Type "sent" is the ordering side (sees the chosen master); any other
 * type is the master's side, who confirms the start and then the finish of the work.
 */
public class SentServiceActivity extends BaseActivity {

    @Bind(R.id.service_state)
    OptingView serviceState;
    @Bind(R.id.service_offer)
    OptingView serviceOffer;
    @Bind(R.id.service_remarks)
    OptingView serviceRemarks;
    @Bind(R.id.service_project)
    OptingView serviceProject;
    @Bind(R.id.service_budget)
    OptingView serviceBudget;
    @Bind(R.id.service_duration)
    OptingView serviceDuration;
    @Bind(R.id.service_date)
    OptingView serviceDate;
    @Bind(R.id.service_time)
    OptingView serviceTime;
    @Bind(R.id.service_address)
    OptingView serviceAddress;
    @Bind(R.id.sent_ct_master)
    OptingView sentCtMaster;
    @Bind(R.id.service_phone)
    OptingView servicePhone;
    @Bind(R.id.service_describe)
    OptingView serviceDescribe;
    @Bind(R.id.service_img)
    RecyclerView serviceImg;
    @Bind(R.id.service_num)
    OptingView serviceNum;
    @Bind(R.id.service_quote_time)
    OptingView serviceQuoteTime;
    @Bind(R.id.service_receive_time)
    OptingView serviceReceiveTime;
    @Bind(R.id.service_start_time)
    OptingView serviceStartTime;
    @Bind(R.id.service_confirm)
    TextView serviceConfirm;
    @Bind(R.id.pj_name)
    TextView pjName;
    @Bind(R.id.pj_price)
    TextView pjPrice;
    @Bind(R.id.pj_unit)
    TextView pjUnit;
    @Bind(R.id.pj_num)
    TextView pjNum;

    /**
     * Backs the horizontal strip of project pictures. imgData is the list the adapter renders;
     * getData clears and refills it in place and then calls notifyDataSetChanged.
     */
    private CommonAdapter<OrderDetailBean.ProjectPicBean> imgAdapter;
    private List<OrderDetailBean.ProjectPicBean> imgData;
    /**
     * Intent extra "type". The value "sent" selects the ordering side's layout, and any other
     * value selects the master's side.
     */
    private String type;
    /**
     * Side id sent with the detail request: "1" for the ordering side and "2" for the master's
     * side. It is set in initData before getData first runs.
     */
    private String typeId;
    /**
     * Order state and number from the intent. Both go into the detail request, and odNum also goes
     * into the confirm request and to the appeal screen.
     */
    private String odState;
    private String odNum;
    /**
     * Set from the last detail that loaded and passed on to ServiceMasterActivity. Until the first
     * load succeeds, these fields are null.
     */
    private String orderName;
    private String latitude;
    private String longitude;
    /**
     * "1" confirms the start, "2" the finish; chosen by getData from orderStartTime.
     */
    private String confirmType;
    /**
     * Offers from the detail, handed to ServiceMasterActivity as a parcelable list. A reply
     * without tbOfferExt keeps the previous offers.
     */
    private ArrayList<OrderDetailBean.TbOfferExtBean> objects = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_service);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // type must be present, since it is compared with equals just below.
        type = getIntent().getStringExtra("type");
        odState = getIntent().getStringExtra("orderState");
        odNum = getIntent().getStringExtra("orderNum");
        serviceState.setRightTextColor(getResources().getColor(R.color.themeColor));
        serviceBudget.setRightTextColor(getResources().getColor(R.color.themeColor));
        serviceOffer.setRightTextColor(getResources().getColor(R.color.themeColor));
        // The left labels are read back in getData to pick the timestamps, as in the sibling
        // order screens.
        if (type.equals("sent")) {
            // The ordering side sees no offer, remarks or phone rows and no confirm button. It
            // sees a highlighted master row instead.
            serviceOffer.setVisibility(View.GONE);
            serviceRemarks.setVisibility(View.GONE);
            servicePhone.setVisibility(View.GONE);
            sentCtMaster.setVisibility(View.VISIBLE);
            sentCtMaster.setRightTextBg(getResources().getDrawable(R.drawable.r3_y));
            sentCtMaster.setRightTextColor(getResources().getColor(R.color.white));
            serviceQuoteTime.setLeftText("下单时间");
            serviceReceiveTime.setLeftText("支付时间");
            serviceConfirm.setVisibility(View.GONE);
            typeId = "1";
        } else {
            serviceOffer.setVisibility(View.VISIBLE);
            serviceRemarks.setVisibility(View.VISIBLE);
            servicePhone.setVisibility(View.VISIBLE);
            sentCtMaster.setVisibility(View.GONE);
            serviceQuoteTime.setLeftText("报价时间");
            serviceReceiveTime.setLeftText("接单时间");
            typeId = "2";
        }
        imgData = new ArrayList<>();
        // Each picture is its URL loaded into the cell, with the default-head drawable as a
        // placeholder.
        imgAdapter = new CommonAdapter<OrderDetailBean.ProjectPicBean>(getApplicationContext(), R.layout.img_layout, imgData) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.ProjectPicBean item, int position) {
                ImageView iv = holder.getView(R.id.iv_img);
                ImageUtil.setImage(getApplicationContext(), item.getUrl(), iv, R.drawable.img_defaulthead);
            }
        };
        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Each picture becomes a LocalMedia with only its path set. The preview can then
                // page through all of them, starting at the tapped position.
                List<LocalMedia> list = new ArrayList<>();
                for (int i = 0; i < imgData.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgData.get(i).getUrl());
                    list.add(localMedia);
                }
                PictureSelector.create(SentServiceActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, list);
            }
        });
        // Horizontal, so the pictures scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        serviceImg.setLayoutManager(manager);
        serviceImg.setAdapter(imgAdapter);
        // Runs last because the request needs typeId and the screen needs the adapter, both set
        // above.
        getData();
    }

    /**
     * Loads the order detail with the user's token. RxLife delivers the result on the main thread
     * and ties the subscription to this activity. An error only shows a toast and leaves the
     * values already on screen in place.
     */
    private void getData() {
        RxHttp.postForm("/client/order/getOrderDetail")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getOrderDetail(odNum, odState, typeId))
                .asDataParser(OrderDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    orderName = bean.getOrderName();
                    double orderPrice = bean.getOrderPrice();
                    int num = bean.getNum();
                    String orderStartTime = bean.getOrderStartTime();
                    String offerPrice = bean.getOfferPrice();
                    latitude = bean.getLatitude();
                    longitude = bean.getLongitude();

                    // A null offer list leaves the previous offers in place, while a null picture
                    // list empties the strip.
                    List<OrderDetailBean.TbOfferExtBean> tbOfferExt = bean.getTbOfferExt();
                    if (tbOfferExt != null) {
                        objects.clear();
                        objects.addAll(tbOfferExt);
                    }
                    imgData.clear();
                    if (bean.getProjectPic() != null) {
                        imgData.addAll(bean.getProjectPic());
                    }
                    imgAdapter.notifyDataSetChanged();

                    serviceNum.setRightText(bean.getOrderSn());
                    serviceDescribe.setRightText(bean.getProjectNote());
                    serviceAddress.setRightText(bean.getAddress());
                    // Spans and days are joined text. For example, 3 gives "3天", and a begin of
                    // 08:00 with an end of 18:00 gives "08:00至18:00".
                    serviceDuration.setRightText(bean.getPDays() + "天");
                    serviceTime.setRightText(bean.getSBeginTime() + "至" + bean.getSEndTime());
                    serviceDate.setRightText(bean.getSBeginDate() + "至" + bean.getSEndDate());
                    pjNum.setText(num + "");
                    pjUnit.setText(bean.getChargeUnit());
                    // Unit price is the total divided by the count, shown as a double. For
                    // example, 300.0 over 3 shows "100.0".
                    pjPrice.setText(orderPrice / num + "");
                    pjName.setText(orderName);
                    serviceBudget.setRightText("￥" + bean.getBudget());
                    serviceProject.setRightText(bean.getProjectName());
                    servicePhone.setRightText(bean.getPhone());
                    // The label set in initData chooses the timestamp: order time on the ordering
                    // side, offer time on the master's side.
                    if (serviceQuoteTime.getLeftText().equals("下单时间")) {
                        serviceQuoteTime.setRightText(bean.getOrderTime());
                    } else {
                        serviceQuoteTime.setRightText(bean.getOfferTime());
                    }
                    serviceReceiveTime.setRightText(bean.getPayTime());
                    serviceStartTime.setRightText(orderStartTime);
                    // TextUtils.isEmpty also covers null, so a missing offer price shows as "￥0".
                    if (TextUtils.isEmpty(offerPrice)) {
                        serviceOffer.setRightText("￥0");
                    } else {
                        serviceOffer.setRightText("￥" + offerPrice);
                    }
                    serviceRemarks.setRightText(bean.getOfferNote());

                    // No start time yet: the next step is to confirm the start, then the finish.
                    if (TextUtils.isEmpty(orderStartTime)) {
                        confirmType = "1";
                        serviceConfirm.setText("确认开始");
                    } else {
                        confirmType = "2";
                        serviceConfirm.setText("确认完成");
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Confirms the start ("1") or the finish ("2") of the work. After the start the order is
     * reloaded; after the finish it has left this state, so the screen closes.
     */
    private void confirmStartOFinish() {
        // Nothing is sent before the first detail load has set confirmType.
        if (TextUtils.isEmpty(confirmType)) {
            return;
        }
        // Copied so that the reply handling follows the step that was sent, even if a reload
        // changes confirmType in the meantime.
        final String doneType = confirmType;
        RxHttp.postForm("/client/order/confirmStartOFinish")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.confirmStartOFinish(odNum, doneType))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // Posts true under the "refresh" tag for any subscriber on that tag. It is
                    // sent after both steps.
                    EventBus.getDefault().post(true, "refresh");
                    if (doneType.equals("1")) {
                        showSuccessToast("已确认开始");
                        // Reloading lets getData read the new start time and, if one is present,
                        // turn the button into the finish step.
                        getData();
                    } else {
                        showSuccessToast("已确认完成");
                        finish();
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * tv_right is the title-bar text set by setRightText ("申诉").
     */
    @OnClick({R.id.sent_ct_master, R.id.service_confirm, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sent_ct_master:
                // Hands the loaded offers, coordinates and order name to ServiceMasterActivity.
                // Before a load, these are an empty list and nulls.
                Intent intent = new Intent(getApplicationContext(), ServiceMasterActivity.class);
                intent.putParcelableArrayListExtra("beanList", objects);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("orderName", orderName);
                startActivity(intent);
                break;
            case R.id.service_confirm:
                confirmStartOFinish();
                break;
            case R.id.tv_right:
                // Opens ExtensionActivity for this order with isAppeal set to true.
                Intent intent1 = new Intent(getApplicationContext(), ExtensionActivity.class);
                intent1.putExtra("orderNum", odNum);
                intent1.putExtra("isAppeal", true);
                startActivity(intent1);
                break;
        }
    }

    /**
     * The overrides below set up the BaseActivity title bar: it stays shown, has a title, and uses
     * the text "申诉" rather than a right image.
     */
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

    @Override
    protected String setRightText() {
        return "申诉";
    }
}
