/*
 * Shows the details of one order loaded from the server, and lets the user delete it, open the
 * master list or start an appeal. initData reads the order number, state and type from the
 * launching intent, decides which rows are visible, picks typeId and then calls getData. getData
 * posts those values, fills the rows and the picture strip, and stores the fields that the click
 * handler reads later. onViewClicked depends on that stored state: the master screen gets the last
 * loaded offers, location and order name, and delete picks its endpoint from typeId. A successful
 * delete closes the screen and posts a refresh event.
 */
package com.eb.worker.view.mine.order;

import android.content.Intent;
import android.os.Bundle;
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

public class ClosedOrderActivity extends BaseActivity {

    @Bind(R.id.closed_state)
    OptingView closedState;
    @Bind(R.id.closed_offer)
    OptingView closedOffer;
    @Bind(R.id.closed_remarks)
    OptingView closedRemarks;
    @Bind(R.id.closed_project)
    OptingView closedProject;
    @Bind(R.id.closed_budget)
    OptingView closedBudget;
    @Bind(R.id.closed_duration)
    OptingView closedDuration;
    @Bind(R.id.closed_date)
    OptingView closedDate;
    @Bind(R.id.closed_time)
    OptingView closedTime;
    @Bind(R.id.closed_address)
    OptingView closedAddress;
    @Bind(R.id.sent_ct_master)
    OptingView sentCtMaster;
    @Bind(R.id.closed_phone)
    OptingView closedPhone;
    @Bind(R.id.closed_describe)
    OptingView closedDescribe;
    @Bind(R.id.closed_img)
    RecyclerView closedImg;
    @Bind(R.id.closed_num)
    OptingView closedNum;
    @Bind(R.id.closed_quote_time)
    OptingView closedQuoteTime;
    @Bind(R.id.closed_receive_time)
    OptingView closedReceiveTime;
    @Bind(R.id.closed_refund_time)
    OptingView closedRefundTime;
    @Bind(R.id.closed_refund_result)
    OptingView closedRefundResult;
    @Bind(R.id.closed_reason)
    TextView closedReason;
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
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tab_project)
    LinearLayout tabProject;
    @Bind(R.id.iv_go)
    ImageView ivGo;
    /**
     * Order number from the "orderNum" extra. It is sent with the detail request and the delete
     * request, and passed on to the appeal screen.
     */
    private String odNum;
    /**
     * State from the "orderState" extra. The value "5" switches the rows to the refund layout, and
     * the state is also sent with the detail request.
     */
    private String odState;
    /**
     * Filled from the detail response and forwarded unchanged to ServiceMasterActivity; it stays
     * null until the first response arrives.
     */
    private String latitude;
    private String longitude;
    /**
     * Offer entries from the last response, handed to ServiceMasterActivity as a parcelable list;
     * it stays empty until a response carries them.
     */
    private ArrayList<OrderDetailBean.TbOfferExtBean> objects = new ArrayList<>();
    private String orderName;
    /**
     * Wraps imgData by reference, so changes to imgData show up after notifyDataSetChanged.
     */
    private CommonAdapter<OrderDetailBean.ProjectPicBean> imgAdapter;
    private ArrayList<OrderDetailBean.ProjectPicBean> imgData;
    /**
     * "1" when the intent type is "sent", otherwise "2". It is set in initData before any request,
     * sent with the detail request, and used to choose the delete endpoint.
     */
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; the row setup happens in initData, which works on the bound views.
        setContentView(R.layout.activity_colsed_order);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The "type" and "orderState" extras must both be present, because .equals is called on
        // them below and a missing extra throws NullPointerException.
        String type = getIntent().getStringExtra("type");
        odState = getIntent().getStringExtra("orderState");
        odNum = getIntent().getStringExtra("orderNum");
        // State "5" shows the pending-refund label and the refund rows, and hides delete and the
        // reason text; any other state keeps the layout's defaults.
        if (odState.equals("5")) {
            closedState.setRightText("待退款");
            delete.setVisibility(View.GONE);
            closedReason.setVisibility(View.GONE);
            closedRefundTime.setVisibility(View.VISIBLE);
            closedRefundResult.setVisibility(View.VISIBLE);
        }
        // Any type other than "sent", including an unknown value, takes the else branch.
        if (type.equals("sent")) {
            closedOffer.setVisibility(View.GONE);
            closedRemarks.setVisibility(View.GONE);
            closedPhone.setVisibility(View.GONE);
            sentCtMaster.setVisibility(View.VISIBLE);
            sentCtMaster.setRightTextBg(getResources().getDrawable(R.drawable.r3_y));
            sentCtMaster.setRightTextColor(getResources().getColor(R.color.white));
            // getData reads these left titles back to choose which time goes into the quote row,
            // so the two branches must keep distinct titles.
            closedQuoteTime.setLeftText("下单时间");
            closedReceiveTime.setLeftText("支付时间");
            
            typeId = "1";
        } else {
            ivGo.setVisibility(View.GONE);
            closedOffer.setVisibility(View.VISIBLE);
            closedRemarks.setVisibility(View.VISIBLE);
            closedPhone.setVisibility(View.VISIBLE);
            sentCtMaster.setVisibility(View.GONE);
            closedQuoteTime.setLeftText("报价时间");
            closedReceiveTime.setLeftText("接单时间");
            
            typeId = "2";
        }
        closedState.setRightTextColor(this.getResources().getColor(R.color.themeColor));
        closedBudget.setRightTextColor(this.getResources().getColor(R.color.themeColor));
        closedOffer.setRightTextColor(this.getResources().getColor(R.color.themeColor));

        // The list is created before the adapter, so the adapter and the click handler share this
        // one instance.
        imgData = new ArrayList<>();
        imgAdapter = new CommonAdapter<OrderDetailBean.ProjectPicBean>(getApplicationContext(), R.layout.img_layout, imgData) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.ProjectPicBean orderTypeBean, int position) {
                ImageView img = holder.getView(R.id.iv_img);
                String pic = orderTypeBean.getUrl();
                ImageUtil.setImage(getApplicationContext(), pic, img, R.drawable.img_defaulthead);
            }
        };
        // Tapping a picture previews the whole list from the tapped position. For example, a tap
        // on the second of three pictures opens the preview at index 1 with all three URLs.
        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                List<LocalMedia> choosePic = new ArrayList<>();
                // Each LocalMedia carries only the URL as its path, in the same order as the
                // strip.
                for (int i = 0; i < imgData.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgData.get(i).getUrl());
                    choosePic.add(localMedia);
                }
                PictureSelector.create(ClosedOrderActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, choosePic);
            }
        });
        // The horizontal orientation lays the pictures out as one scrolling row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        closedImg.setLayoutManager(linearLayoutManager);
        closedImg.setAdapter(imgAdapter);
        // Called last, so typeId and the left titles that getData relies on are already set.
        getData();
    }

    private void getData() {
        // Sends the order number, state and typeId, with the user token in the X-EB-Token header.
        // RxLife.asOnMain delivers the result on the main thread and ends the subscription with
        // the activity's lifecycle, so the views are not touched after the screen is gone.
        RxHttp.postForm("/client/order/getOrderDetail").addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getOrderDetail(odNum, odState, typeId))
                .asDataParser(OrderDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bean -> {
                    bean.getClassifyName();
                    String projectName = bean.getProjectName();
                    closedProject.setRightText(projectName);

                    double budget = bean.getBudget();
                    // Plain double concatenation, so a budget of 1500 shows as "￥1500.0".
                    closedBudget.setRightText("￥" + budget);
                    orderName = bean.getOrderName();
                    int num = bean.getNum();

                    pjName.setText(orderName);
                    double orderPrice = bean.getOrderPrice();
                    // The unit price is derived rather than sent: an orderPrice of 300 with num 3
                    // shows "100.0". With num 0 the double division gives Infinity or NaN instead
                    // of throwing.
                    pjPrice.setText(orderPrice / num + "");
                    String charge_unit = bean.getChargeUnit();
                    pjUnit.setText(charge_unit);
                    pjNum.setText(num + "");
                    bean.getWorkerCount();
                    int pDays = bean.getPDays();
                    closedDuration.setRightText(pDays + "天");
                    String sBeginDateStr = bean.getSBeginDate();
                    String sEndDateStr = bean.getSEndDate();

                    String sBeginTimeStr = bean.getSBeginTime();
                    String sEndTimeStr = bean.getSEndTime();
                    closedTime.setRightText(sBeginTimeStr+"至"+sEndTimeStr);

                    closedDate.setRightText(sBeginDateStr + "至" + sEndDateStr);
                    String address = bean.getAddress();
                    closedAddress.setRightText(address);
                    String projectNote = bean.getProjectNote();
                    closedDescribe.setRightText(projectNote);
                    String orderSn = bean.getOrderSn();
                    closedNum.setRightText(orderSn);
                    
                    String orderTime = bean.getOrderTime();
                    // First fill of the quote row; it is set again below, once the row's title has
                    // been checked.
                    closedQuoteTime.setRightText(orderTime);
                    
                    String payTime = bean.getPayTime();
                    closedReceiveTime.setRightText(payTime);
                    
                    bean.getOrderStartTime();
                    bean.getOrderFinishTime();
                    
                    latitude = bean.getLatitude();
                    longitude = bean.getLongitude();
                    List<OrderDetailBean.TbOfferExtBean> tbOfferExt = bean.getTbOfferExt();
                    // When the response has no offer list, objects keeps its earlier entries, so a
                    // reload without offers leaves the previous ones in place.
                    if (tbOfferExt != null) {
                        objects.clear();
                        for (OrderDetailBean.TbOfferExtBean tbOfferExtBean : tbOfferExt) {
                            objects.add(tbOfferExtBean);
                        }
                    }
                    List<OrderDetailBean.ProjectPicBean> projectPic = bean.getProjectPic();
                    // Clear first so a repeated load replaces the pictures instead of adding to
                    // them. An order without pictures may come without the list.
                    imgData.clear();
                    if (projectPic != null) {
                        imgData.addAll(projectPic);
                    }
                    if (imgAdapter != null) {
                        imgAdapter.notifyDataSetChanged();
                    }

                    String quote_title = closedQuoteTime.getLeftText();
                    String receiveTitle = closedReceiveTime.getLeftText();
                    String phone = bean.getPhone();
                    String offerTime = bean.getOfferTime();
                    String offerPrice = bean.getOfferPrice();
                    String offerNote = bean.getOfferNote();
                    // The title set in initData decides the content. Orders of type "sent" (title
                    // "下单时间") show the order time here, and all others show offerTime.
                    if (quote_title.equals("下单时间")){
                        closedQuoteTime.setRightText(orderTime);
                    }else {
                        closedQuoteTime.setRightText(offerTime);
                    }
                    
                    if (receiveTitle.equals("支付时间")){
                        closedReceiveTime.setRightText(payTime);
                    }else {
                        closedReceiveTime.setRightText(payTime);
                    }

                    closedPhone.setRightText(phone);
                    // The offer price arrives as a string and is shown behind the currency sign as
                    // it is.
                    closedOffer.setRightText("￥" + offerPrice);
                    closedRemarks.setRightText(offerNote);
                }, (OnError) error -> {
                    showErrorToast(error.getErrorMsg());
                });
    }

    /**
     * Keeps the base activity's title bar. The hooks below return its title, no right image, and
     * the right-side text.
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
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return "申诉";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }

    /**
     * One handler serves the three clickable views and tells them apart by id.
     */
    @OnClick({R.id.sent_ct_master, R.id.delete,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sent_ct_master:
                // Passes whatever getData last stored, so a tap before the response arrives sends
                // an empty list and a null location and name.
                Intent intent = new Intent(getApplicationContext(), ServiceMasterActivity.class);
                intent.putParcelableArrayListExtra("beanList", objects);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("orderName", orderName);
                startActivity(intent);

                break;
            case R.id.delete:
                // typeId "1" (type "sent") uses the user endpoint and anything else the master
                // endpoint; both requests send only the order number.
                if (typeId.equals("1")){
                    deleteOrder("/client/order/userDeleteOrder");
                }else {
                    deleteOrder("/client/order/masterDeleteOrder");
                }
                break;
            case R.id.tv_right:
                // Opens ExtensionActivity for this order with isAppeal set to true.
                Intent intent1 = new Intent(getApplicationContext(), ExtensionActivity.class);
                intent1.putExtra("orderNum", odNum);
                intent1.putExtra("isAppeal",true);
                startActivity(intent1);
                break;
        }
    }

    private void deleteOrder(String url) {
        // The response body is read as a plain string and not inspected, so any successful
        // response counts as a deletion.
        RxHttp.postForm(url).addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userDeleteOrder(odNum))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(str -> {
                    showSuccessToast("订单已删除");
                    // finish() only schedules the close, so the event below is still posted;
                    // subscribers registered for the "refresh" tag receive true.
                    finish();
                    EventBus.getDefault().post(true, "refresh");
                }, (OnError) error -> {
                    showErrorToast(error.getErrorMsg());
                });
    }
}
