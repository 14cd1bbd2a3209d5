/*
 * Shows one order's details either to the user who sent it ("sent") or to a worker who quoted on
 * it. Sent mode allows confirming a master, cancelling the order and paying. Quote mode allows
 * cancelling the quote. initData configures the screen from the intent, builds the offer list and
 * picture adapters, then calls getData. getData fills the views and the shared state
 * (userServiceId, extBean, objects, payBean) that the click handlers read later. Confirming or
 * cancelling a master posts a request and then calls getData again, so the screen is always
 * redrawn from a fresh server copy.
 */
package com.eb.worker.view.mine.order;

import android.app.Dialog;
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

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.mine.bean.OrderDetailBean;
import com.eb.worker.view.mine.bean.PayBean;
import com.eb.worker.widge.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * Fields bound by the generated binder come first; the private fields after them hold the state
 * that the latest detail load leaves for the click handlers.
 */
public class SentConfirmedActivity extends BaseActivity {
    @Bind(R.id.sent_define_state)
    OptingView sentDefineState;
    @Bind(R.id.sent_define_offer)
    OptingView sentDefineOffer;
    @Bind(R.id.sent_define_remarks)
    OptingView sentDefineRemarks;
    @Bind(R.id.sent_define_project)
    OptingView sentDefineProject;
    @Bind(R.id.sent_define_budget)
    OptingView sentDefineBudget;
    @Bind(R.id.sent_define_master)
    OptingView sentDefineMaster;
    @Bind(R.id.sent_define_master_list)
    RecyclerView sentDefineMasterList;
    @Bind(R.id.sent_define_duration)
    OptingView sentDefineDuration;
    @Bind(R.id.sent_define_date)
    OptingView sentDefineDate;
    @Bind(R.id.sent_define_time)
    OptingView sentDefineTime;
    @Bind(R.id.sent_define_address)
    OptingView sentDefineAddress;
    @Bind(R.id.sent_define_phone)
    OptingView sentDefinePhone;
    @Bind(R.id.sent_define_describe)
    OptingView sentDefineDescribe;
    @Bind(R.id.sent_define_img)
    RecyclerView sentDefineImg;
    @Bind(R.id.sent_define_num)
    OptingView sentDefineNum;
    @Bind(R.id.sent_define_lower_time)
    OptingView sentDefineLowerTime;
    @Bind(R.id.sent_define_cancel)
    TextView sentDefineCancel;
    @Bind(R.id.sent_define_pay)
    TextView sentDefinePay;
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
     * Read from the intent; "sent" selects the sender view, and any other value selects the quote
     * view.
     */
    private String type;
    private String odState;
    private String odNum;
    /**
     * "1" in sent mode and "2" otherwise; it is sent with every detail request.
     */
    private String typeId;
    /**
     * Backs the offer list adapter; it is cleared and refilled on each detail load, so the adapter
     * always shows the latest offers.
     */
    private List<OrderDetailBean.TbOfferExtBean> data;
    private CommonAdapter<OrderDetailBean.TbOfferExtBean> tbOfferExtBeanCommonAdapter;
    private CommonAdapter<OrderDetailBean.ProjectPicBean> imgAdapter;
    private ArrayList<OrderDetailBean.ProjectPicBean> imgData;
    /**
     * Offers whose user id equals userServiceId, rebuilt by getData; jumpMasterView passes this
     * list on, so it is empty until a master is confirmed.
     */
    private ArrayList<OrderDetailBean.TbOfferExtBean> objects = new ArrayList<>();
    private String latitude;
    private String longitude;
    /**
     * User id of the confirmed master from the last detail load. Empty means none is confirmed,
     * which enables the select dialog, hides the cancel icons and blocks payment.
     */
    private String userServiceId;
    private Dialog cancelDialog;

    /**
     * Wraps the latest OrderDetailBean so senType can hand it to the payment screen.
     */
    private PayBean payBean = new PayBean();
    private String orderName;
    /**
     * Set when the select dialog is confirmed or when getData finds the confirmed offer, then
     * passed to the payment screen.
     */
    private OrderDetailBean.TbOfferExtBean extBean;
    /**
     * Only read in senType; while false, paying requires a confirmed master.
     */
    private boolean isGoQuate = false;
    private Dialog selectMasterDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_confirmed);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        sentDefineState.setRightTextColor(getResources().getColor(R.color.themeColor));
        // The extras "type", "orderState" and "orderNum" must be supplied by the caller; the last
        // two are sent with every request.
        type = getIntent().getStringExtra("type");
        odState = getIntent().getStringExtra("orderState");
        odNum = getIntent().getStringExtra("orderNum");
        if (type.equals("sent")) {
            typeId = "1";
            sentDefineOffer.setVisibility(View.GONE);
            sentDefineRemarks.setVisibility(View.GONE);
            // The time row's left label also marks the mode. getData compares it with 下单时间 (order
            // time) to choose which timestamp to show, so changing these texts changes that
            // choice.
            sentDefineLowerTime.setLeftText("下单时间");
            sentDefineCancel.setVisibility(View.VISIBLE);
            sentDefinePay.setText("立即支付");
            sentDefineMaster.setVisibility(View.VISIBLE);
            sentDefineMasterList.setVisibility(View.VISIBLE);
        } else {
            typeId = "2";
            sentDefineOffer.setVisibility(View.VISIBLE);
            sentDefineRemarks.setVisibility(View.VISIBLE);
            sentDefineLowerTime.setLeftText("报价时间");
            sentDefineCancel.setVisibility(View.GONE);
            sentDefineMaster.setVisibility(View.GONE);
            sentDefineMasterList.setVisibility(View.GONE);
        }
        data = new ArrayList<>();
        // Each row shows one worker's offer: avatar, distance from the current user, name, price,
        // skill tag, score and at most one label.
        tbOfferExtBeanCommonAdapter = new CommonAdapter<OrderDetailBean.TbOfferExtBean>(getApplicationContext(),
                R.layout.master_item2, data) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.TbOfferExtBean tbBean, int position) {
                String labelName = tbBean.getLabelName();
                String portrait = tbBean.getPortrait();
                String orderPrice = tbBean.getOrderPrice();
                String skillsTag = tbBean.getSkillsTag();
                String userName = tbBean.getUserName();
                String cPoint = tbBean.getCPoint();
                double lat = tbBean.getLatitude();
                double lon = tbBean.getLongitude();
                String userId = tbBean.getUserId();
                holder.setText(R.id.master2_project, orderName);
                ImageView imjMaster2 = holder.getView(R.id.master2_img);
                ImageView imjMasterCancel = holder.getView(R.id.master2_cancel);
                // The cancel icon appears only on the offer of the confirmed master; with no
                // confirmed master, every icon is hidden.
                if (!TextUtils.isEmpty(userServiceId)) {
                    if (!TextUtils.isEmpty(userId)) {
                        if (userServiceId.equals(userId)) {
                            imjMasterCancel.setVisibility(View.VISIBLE);
                        } else {
                            imjMasterCancel.setVisibility(View.GONE);
                        }
                    }

                } else {
                    imjMasterCancel.setVisibility(View.GONE);
                }
                // A new listener is set on each bind, so a recycled row never keeps the previous
                // offer's position.
                imjMasterCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelMaster(position, tbBean);
                    }
                });

                ImageUtil.loadImg(getApplicationContext(), portrait, imjMaster2);

                // The user's position is stored as strings and parsed here. calculateLineDistance
                // returns metres, so 1234.5 m is shown as "1.23km".
                LatLng latLng = new LatLng(Double.valueOf(UserUtil.getInstanse().getLatitude()),
                        Double.valueOf(UserUtil.getInstanse().getLongitude()));
                LatLng latLngMaster = new LatLng(lat, lon);
                float distance = AMapUtils.calculateLineDistance(latLng, latLngMaster);
                holder.setText(R.id.master2_km, (String.format("%.2f", (distance / 1000))) + "km");
                holder.setText(R.id.master2_name, userName);
                holder.setText(R.id.master2_price, "￥" + orderPrice);
                holder.setText(R.id.master2_skill_tag, skillsTag);
                // The score is shown with a fixed suffix, so "4" becomes "4.0".
                holder.setText(R.id.master2_sv_num, cPoint + ".0");
                RecyclerView rlvService = holder.getView(R.id.master2_rlv_attitude);
                LinearLayout llService = holder.getView(R.id.ll_service);
                // The list holds the offer's label name when there is one; otherwise the service
                // row is hidden and the list stays empty.
                List<String> attList = new ArrayList<>();
                if (!TextUtils.isEmpty(labelName)) {
                    attList.add(labelName);
                    llService.setVisibility(View.VISIBLE);
                } else {
                    llService.setVisibility(View.GONE);
                }
                // Each bind creates a fresh horizontal adapter for that row's labels, so no label
                // state carries across recycled rows.
                CommonAdapter<String> adapter = new CommonAdapter<String>(getApplicationContext(), R.layout.master_attitude_item, attList) {
                    @Override
                    protected void convert(ViewHolder holder, String label, int position) {
                        holder.setText(R.id.master_attitude_text, label);
                    }
                };
                LinearLayoutManager labelLayoutManager = new LinearLayoutManager(getApplicationContext());
                labelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rlvService.setLayoutManager(labelLayoutManager);
                rlvService.setAdapter(adapter);
            }
        };
        sentDefineMasterList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        sentDefineMasterList.setAdapter(tbOfferExtBeanCommonAdapter);
        // An offer can be picked only while no master is confirmed; after that, a tap just shows
        // 已确认师傅 (master already confirmed).
        tbOfferExtBeanCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (TextUtils.isEmpty(userServiceId)) {
                    showSelectMasterDialog(position);
                } else {
                    showTipToast("已确认师傅");
                }


            }
        });

        imgData = new ArrayList<>();
        // Each picture loads from its URL, with a default image shown while loading or on failure.
        imgAdapter = new CommonAdapter<OrderDetailBean.ProjectPicBean>(getApplicationContext(), R.layout.img_layout, imgData) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.ProjectPicBean projectPicBean, int position) {
                ImageView imgView = holder.getView(R.id.iv_img);
                String url = projectPicBean.getUrl();
                ImageUtil.setImage(getApplicationContext(), url, imgView, R.drawable.img_defaulthead);
            }
        };
        imgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The preview gets every picture of the order, with the tapped position as the
                // starting page, so the user can swipe through them all.
                List<LocalMedia> localMedia = new ArrayList<>();
                for (int i = 0; i < imgData.size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(imgData.get(i).getUrl());
                    localMedia.add(media);
                }
                PictureSelector.create(SentConfirmedActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, localMedia);

            }

        });
        // Pictures scroll horizontally.
        LinearLayoutManager imgLayoutManager = new LinearLayoutManager(this);
        imgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sentDefineImg.setLayoutManager(imgLayoutManager);
        sentDefineImg.setAdapter(imgAdapter);
        // Runs last, after both adapters and their backing lists exist, because its callback
        // writes into those lists.
        getData();

    }

    /**
     * The position is captured when the dialog opens. The offer is read from data only when the
     * user confirms.
     */
    private void showSelectMasterDialog(int position) {
        selectMasterDialog = DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View v) {
                TextView tvCancel = v.findViewById(R.id.cancel);
                TextView tvSure = v.findViewById(R.id.cancel_sure);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If a refresh replaced data while the dialog was open, the confirm reads
                        // whatever offer now sits at that position.
                        extBean = data.get(position);
                        requestSelectMaster(dialog, extBean);
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.select_master_item;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 确认师傅
     */
    private void requestSelectMaster(Dialog dialog, OrderDetailBean.TbOfferExtBean extBean) {
        // Sends the order number with the chosen offer's price and user id.
        String orderPrice = extBean.getOrderPrice();
        String userId = extBean.getUserId();

        RxHttp.postForm("/client/need/selectServiceUser")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.selectServiceUser(odNum, orderPrice, userId))

                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        // On success, the dialog closes and objects briefly holds only the chosen
                        // offer. getData then rebuilds objects and extBean from the server's
                        // userServiceId.
                        dialog.dismiss();
                        objects.clear();
                        objects.add(extBean);
                        showSuccessToast("确认师傅成功,请前往支付");
                        getData();


                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void cancelMaster(int position, OrderDetailBean.TbOfferExtBean tbBean) {

        // The request carries only the order number; the row's position and offer do not affect
        // it.
        RxHttp.postForm("/client/need/cancelServiceUser")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userDeleteOrder(odNum))

                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        showSuccessToast("取消师傅成功");
                        // getData runs asynchronously, so the notify below only redraws the old
                        // list. The detail callback notifies again once the new offers arrive.
                        getData();
                        if (tbOfferExtBeanCommonAdapter != null) {
                            tbOfferExtBeanCommonAdapter.notifyDataSetChanged();
                        }

                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


    /**
     * Loads the order detail and refreshes every view and every shared field. Confirming or
     * cancelling a master calls it again.
     */
    private void getData() {

        RxHttp.postForm("/client/order/getOrderDetail")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getOrderDetail(odNum, odState, typeId))
                .asDataParser(OrderDetailBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<OrderDetailBean>() {
                    @Override
                    public void accept(OrderDetailBean orderDetailBean) throws Exception {
                        // State 2 marks the order paid: the pay button shows 已支付 (paid) and is
                        // disabled. In quote mode its text is later replaced, but it stays
                        // disabled.
                        if (orderDetailBean.getOrderState() == 2) {
                            sentDefinePay.setText("已支付");
                            sentDefinePay.setEnabled(false);

                        }
                        // Read once before the loop; it holds 下单时间 in sent mode and 报价时间 (quote
                        // time) otherwise.
                        String time = sentDefineLowerTime.getLeftText();
                        payBean.setBean(orderDetailBean);

                        String projectName = orderDetailBean.getProjectName();
                        //纬度
                        latitude = orderDetailBean.getLatitude();
                        //经度
                        longitude = orderDetailBean.getLongitude();
                        String classifyName = orderDetailBean.getClassifyName();
                        double budget = orderDetailBean.getBudget();
                        orderName = orderDetailBean.getOrderName();
                        double orderPrice = orderDetailBean.getOrderPrice();
                        String chargeUnit = orderDetailBean.getChargeUnit();
                        int num = orderDetailBean.getNum();
                        int workerCount = orderDetailBean.getWorkerCount();
                        int day = orderDetailBean.getPDays();
                        String beginDate = orderDetailBean.getSBeginDate();
                        String endDate = orderDetailBean.getSEndDate();
                        String beginTime = orderDetailBean.getSBeginTime();
                        String endTime = orderDetailBean.getSEndTime();
                        String address = orderDetailBean.getAddress();
                        String projectNote = orderDetailBean.getProjectNote();
                        List<OrderDetailBean.ProjectPicBean> projectPic = orderDetailBean.getProjectPic();
                        String orderSn = orderDetailBean.getOrderSn();
                        String orderTime = orderDetailBean.getOrderTime();
                        String payTime = orderDetailBean.getPayTime();
                        String offerTime = orderDetailBean.getOfferTime();
                        String offerPrice = orderDetailBean.getOfferPrice();
                        String offerNote = orderDetailBean.getOfferNote();
                        String orderStartTime = orderDetailBean.getOrderStartTime();
                        String orderFinishTime = orderDetailBean.getOrderFinishTime();
                        // Must be set before the loop, which uses it to find the confirmed offer.
                        userServiceId = orderDetailBean.getUserServiceId();
                        // Cleared so that repeated loads do not pile up duplicate copies of the
                        // confirmed offer.
                        objects.clear();
                        List<OrderDetailBean.TbOfferExtBean> tbOfferExt = orderDetailBean.getTbOfferExt();

                        // Each offer is checked twice. Once against the confirmed master, to fill
                        // objects and extBean. Once against the signed-in user, to show that
                        // user's own quote and remarks.
                        for (OrderDetailBean.TbOfferExtBean tbOfferExtBean : tbOfferExt) {
                            String userId = tbOfferExtBean.getUserId();
                            String quotedPrice = tbOfferExtBean.getOrderPrice();
                            String note = tbOfferExtBean.getNote();
                            String createTime = tbOfferExtBean.getCreateTime();
                            if (!TextUtils.isEmpty(userServiceId)) {
                                if (!TextUtils.isEmpty(userId)) {
                                    if (userServiceId.equals(userId)) {
                                        extBean = tbOfferExtBean;
                                        objects.add(tbOfferExtBean);
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(UserUtil.getInstanse().getUserId())) {
                                if (!TextUtils.isEmpty(userId)) {
                                    if (userId.equals(UserUtil.getInstanse().getUserId())) {
                                        sentDefineOffer.setRightText("￥" + quotedPrice);
                                        sentDefineRemarks.setRightText(note);
                                    }
                                    // In the offer view the current user's own offer writes its
                                    // createTime.
                                    if (!time.equals("下单时间") && userId.equals(UserUtil.getInstanse().getUserId())) {
                                        sentDefineLowerTime.setRightText(createTime);
                                    }
                                }
                            }
                        }
                        int size = tbOfferExt.size();
                        // The full offer list replaces the adapter's data, whether or not a master
                        // is confirmed.
                        data.clear();
                        data.addAll(tbOfferExt);

                        if (tbOfferExtBeanCommonAdapter != null) {
                            tbOfferExtBeanCommonAdapter.notifyDataSetChanged();
                        }

                        List<OrderDetailBean.ProjectPicBean> projectPic1 = orderDetailBean.getProjectPic();
                        // Cleared before refilling, so that pictures from an earlier load do not
                        // stay on screen.
                        imgData.clear();
                        // An order without pictures may come without the list.
                        if (projectPic1 != null) {
                            imgData.addAll(projectPic1);
                        }
                        if (imgAdapter != null) {
                            imgAdapter.notifyDataSetChanged();
                        }
                        sentDefineOffer.setRightTextColor(getResources().getColor(R.color.themeColor));

                        sentDefineProject.setRightText(projectName);
                        sentDefineNum.setRightText(orderSn);
                        sentDefineDescribe.setRightText(projectNote);
                        // These rows are overwritten on every load, so the latest server values
                        // always win.
                        sentDefineAddress.setRightText(address
                        );
                        // Days get the 天 (days) suffix. Dates and times are joined with 至 (to).
                        sentDefineDuration.setRightText(day + "天");
                        sentDefineDate.setRightText(beginDate + "至" + endDate);
                        sentDefineTime.setRightText(beginTime + "至" + endTime);
                        pjNum.setText(num + "");
                        pjUnit.setText(chargeUnit);
                        // Unit price is the total divided by quantity in double arithmetic, so
                        // 300.0 over 3 shows "100.0". A quantity of 0 shows "Infinity", or "NaN"
                        // when the total is also 0.
                        pjPrice.setText((orderPrice / num) + "");
                        pjName.setText(orderName);
                        // The budget is a double, so 500 is shown as "￥500.0".
                        sentDefineBudget.setRightText("￥" + budget);
                        sentDefineBudget.setRightTextColor(getResources().getColor(R.color.themeColor));
                        sentDefineProject.setRightText(projectName);
                        // Sent mode shows the order time here. Quote mode shows the user's own
                        // quote time, set in the loop above.
                        if (time.equals("下单时间")) {
                            sentDefineLowerTime.setRightText(orderTime);
                        }
                        if (!type.equals("sent")) {
                            // In quote mode the pay button turns into 取消报价 (cancel quote); senType
                            // chooses its action from this text.
                            sentDefinePay.setText("取消报价");
                        }


                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });

    }


    /**
     * A single handler for the four bound views, chosen by view id.
     */
    @OnClick({R.id.sent_define_cancel, R.id.sent_define_pay, R.id.sent_define_master, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sent_define_cancel:
                cancelOrder();
                break;
            case R.id.sent_define_pay:
                senType();
                break;
            case R.id.sent_define_master:
                jumpMasterView();
                break;
            // Opens the extension screen in appeal mode for this order.
            case R.id.tv_right:
                Intent intent = new Intent(getApplicationContext(), ExtensionActivity.class);
                intent.putExtra("orderNum", odNum);
                intent.putExtra("isAppeal", true);
                startActivity(intent);
        }
    }

    /**
     * Passes the confirmed offer list and the order's coordinates and name. The list is empty
     * before a master is confirmed.
     */
    private void jumpMasterView() {
        Intent intent = new Intent(getApplicationContext(), ServiceMasterActivity.class);
        intent.putParcelableArrayListExtra("beanList", objects);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("orderName", orderName);
        startActivity(intent);
    }

    /**
     * The action follows the button's current text. 立即支付 (pay now) leads to payment. Any other
     * text, which in quote mode is 取消报价, opens the cancel-quote dialog.
     */
    private void senType() {
        if (sentDefinePay.getText().toString().equals("立即支付")) {
            // Payment is refused while no master is confirmed, and the user sees 请确认师傅 (please
            // confirm a master).
            if (TextUtils.isEmpty(userServiceId) && !isGoQuate) {
                showTipToast("请确认师傅");
            } else {
                Intent intent = new Intent(getApplicationContext(), DefinePayActivity.class);
                Bundle bundle = new Bundle();
                // The payment screen receives the latest order detail and the chosen offer, which
                // is null if no offer has been selected or found yet.
                bundle.putParcelable("detailBean", payBean.getBean());
                bundle.putParcelable("selectMarster", extBean);
                intent.putExtra("bundle", bundle);
                intent.putExtra("type", type);
                intent.putExtra("orderNum", odNum);

                // Request code 15 is matched in onActivityResult.
                startActivityForResult(intent, 15);
            }
        } else {
            showCancelOfferDialog();
        }
    }

    private void showCancelOfferDialog() {
        cancelDialog = DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View v) {
                TextView tvSure = v.findViewById(R.id.cancel_sure);
                TextView tvCancel = v.findViewById(R.id.cancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses through the field holding the dialog returned by
                        // showViewDialog.
                        cancelDialog.dismiss();
                    }
                });
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is not dismissed here; when the request succeeds, the whole
                        // screen finishes.
                        requestCandle();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.cancel_order;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    private void requestCandle() {
        // Parses the reply as a plain string rather than through the data parser used by the
        // detail and master requests.
        RxHttp.postForm("/client/order/candleOfferToOrder")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userDeleteOrder(odNum))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showSuccessToast("已取消报价");
                        // finish only schedules the close, so the "refresh" event posted next is
                        // still sent and lets the list screens reload.
                        finish();
                        EventBus.getDefault().post(true, "refresh");
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Cancels the whole order and, on success, closes the screen and posts the same "refresh"
     * event as cancelling a quote.
     */
    private void cancelOrder() {
        RxHttp.postForm("/client/need/cancelOrder")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.userDeleteOrder(odNum))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 15 from the payment request closes this screen; any other result
        // keeps it open with its old data.
        if (requestCode == 15 && resultCode == 15) {
            finish();
        }
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        // Title-bar text on the right: 申诉 (appeal), shown as text because showRightImg returns
        // false.
        return "申诉";
    }

    @Override
    public String setTitleText() {
        return "订单详情";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }


    @Override
    protected boolean showRightImg() {
        return false;
    }
}
