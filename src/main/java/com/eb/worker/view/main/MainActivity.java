/*
 * Home screen for a worker. It shows a map, gets the device position, fetches the masters near
 * that position or near an area picked on another screen, and draws one marker per master; tapping
 * a marker opens a detail dialog. Shared fields carry the state: latitude/longitude hold the last
 * fix, selectCity with selectLatitude/selectLongitude the current search area, and data the master
 * list that each marker's period points into. Pushed orders arrive as local broadcasts and open an
 * order dialog, and EventBus events from other screens change the area, filter by class, close the
 * order dialog or refresh the notice count. onCreate binds views and creates the map before
 * setUpMap starts locating, and onDestroy unregisters the listeners before releasing the map and
 * location client.
 */
package com.eb.worker.view.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.ScoreStartView;
import com.eb.worker.R;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.service.ExampleUtil;
import com.eb.worker.service.NotificationUtil;
import com.eb.worker.service.NotificationsUtils;
import com.eb.worker.service.TagAliasOperatorHelper;
import com.eb.worker.view.factory.NaAreaActivity;
import com.eb.worker.view.factory.SkillActivity;
import com.eb.worker.view.factory.bean.AddressBean;
import com.eb.worker.view.info.InfoActivity;
import com.eb.worker.view.main.bean.MasterBean;
import com.eb.worker.view.main.bean.OrderBean;
import com.eb.worker.view.main.bean.TopClassBean;
import com.eb.worker.view.mine.MineActivity;
import com.eb.worker.view.mine.UserActivity;
import com.eb.worker.view.mine.certification.AddNameIdActivity;
import com.eb.worker.view.mine.order.SentConfirmedActivity;
import com.eb.worker.view.mine.order.SentServiceActivity;
import com.eb.worker.view.mine.order.WaitingOrderActivity;
import com.eb.worker.view.training.TrainingActivity;
import com.eb.worker.widge.GlideEngine;
import com.eb.worker.widge.MyButton;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so it can be read without an instance; set true in onResume and false in onPause.
     */
    public static boolean isForeground = false;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Code of the order in the most recently built order dialog. The detail button reads this
     * field when clicked, so a newer dialog changes the value an older open dialog routes by.
     */
    private String code;

    @Bind(R.id.main_location_title)
    TextView mainLocationTitle;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.main_my_btn)
    MyButton myButton;
    @Bind(R.id.main_head_layout)
    RelativeLayout mainHeadLayout;
    @Bind(R.id.main_filter)
    TextView mainFilter;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.people_layout)
    RelativeLayout peopleLayout;
    /**
     * Map controller taken from mapView in onCreate; every marker, the location layer and the map
     * listeners go through it.
     */
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private AMapLocationClient mLocationClient;
    /**
     * Last successful fix. Both stay 0 until the first fix, and showOrderDialog treats 0 in either
     * as no fix and hides the distance.
     */
    private double latitude = 0, longitude = 0;
    /**
     * One options object reused for every marker; requestData overwrites position, z-index, period
     * and icon before each addMarker.
     */
    private MarkerOptions markerOptions;
    /**
     * Masters from the latest nearby request, in reply order; a marker's period minus one indexes
     * into this list.
     */
    private List<MasterBean> data;
    /**
     * State of the master currently being turned into a marker, used to pick its icon.
     */
    private int userState = -1;
    private Dialog normalUserDialog;
    private Dialog punishUserDialog;
    /**
     * Current search area: province and city joined by a space, plus coordinates. It is set by a
     * location fix or by an area chosen elsewhere, and reused when a class filter arrives.
     */
    private String selectCity;
    private double selectLatitude, selectLongitude;
    /**
     * Class picked in myButton's top-class list; passed as pId to SkillActivity once the user
     * check passes.
     */
    private String classifyId;
    private int currentUserState;
    /**
     * Audit dialog, built on the first call that needs it and shown again on later calls.
     */
    private Dialog dialog;
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.eb.worker.view.main.MESSAGE_RECEIVED_ACTION";
    private NotificationUtil notificationUtils;
    /**
     * Picture adapter shared by all order dialogs, with orderPics below as its backing list; the
     * list is refilled per order and the adapter is kept.
     */
    private CommonAdapter<String> adapter;
    private List<String> orderPics = new ArrayList<>();
    /**
     * Latest order dialog, kept so the isPush event can dismiss it.
     */
    private Dialog orderDialog;
    @Bind(R.id.iv_pl)
    ImageView ivPl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        // Binding must follow setContentView, since it looks up ids in the inflated layout, and
        // precede every use of mapView or another bound field.
        ButterKnife.bind(this);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // The permission prompt answers later, so locating in setUpMap can start before permission
        // is granted; the location listener starts locating again after a failed fix.
        requestPermission();
        Animation mLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.balloonscale);
        ivPl.setAnimation(mLoadAnimation);
        mLoadAnimation.start();
        // The list must exist before any marker click or nearby reply, both of which use it.
        data = new ArrayList<>();
        //初始化地图控制器对象
        if (aMap == null) {
            // The map is taken after mapView.onCreate has run; setUpMap below needs it non-null.
            aMap = mapView.getMap();
        }
        setUpMap();
        showNoiceNum();
        Logger.e("地图缩放级别》" + aMap.getCameraPosition().zoom);
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                Logger.e("地图缩放级别》" + aMap.getCameraPosition().zoom);
            }
        });
        // Three callbacks open other screens. Choosing a class stores its id and reloads the user,
        // and showData decides what to open.
        myButton.setMyButtonOnClickListener(new MyButton.MyButtonOnClickListener() {
            @Override
            public void onClickMine() {
                startActivity(new Intent(getApplicationContext(), MineActivity.class));
            }

            @Override
            public void onClickTraining() {
                startActivity(new Intent(getApplicationContext(), TrainingActivity.class));
            }

            @Override
            public void onClickInfo() {
                startActivity(new Intent(getApplicationContext(), InfoActivity.class));
            }

            @Override
            public void onClickType(TopClassBean topClassBean) {
                // Stored before getUserData because showData reads this field when it starts
                // SkillActivity.
                classifyId = topClassBean.getClassifyId();
                getUserData();
            }
        });
        //注册广播消息
        registerMessageReceiver();
        notificationUtils = new NotificationUtil(this);
        // Fetches the top-level classes for myButton's list; a failure is ignored and the list
        // stays as it was.
        RxHttp.postForm("/getTopClassify")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(TopClassBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<TopClassBean>>() {
                    @Override
                    public void accept(List<TopClassBean> data) throws Exception {
                        myButton.setRvAdapterData(data);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {

                    }
                });
        JPushInterface.requestPermission(this);
        // Sets the push alias to the user's phone and a tag to its last four characters, using
        // those four as the request sequence. Example: a phone ending in 1234 gives tag "1234" and
        // sequence 1234. The phone needs at least four characters, and they must parse as an int
        // for Integer.valueOf.
        TagAliasOperatorHelper.TagAliasBean mTagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        mTagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        mTagAliasBean.alias = UserUtil.getInstanse().getUserPhone();
        String userPhone = UserUtil.getInstanse().getUserPhone();
        String tag = userPhone.substring(userPhone.length() - 4, userPhone.length());
        // getInPutTags gives null here when the four characters are not a valid tag.
        mTagAliasBean.tags = getInPutTags(tag);
        mTagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), Integer.valueOf(tag), mTagAliasBean);
        Logger.e("极光registrationID》》" + JPushInterface.getRegistrationID(getApplicationContext()) + "》》》状态》》" + JPushInterface.getConnectionState(getApplicationContext()));
        // Uses the same numeric sequence and tag as handleAction above, so both calls are keyed by
        // the last four digits.
        JPushInterface.checkTagBindState(getApplicationContext(), Integer.valueOf(tag), tag);
        // Resumes push delivery; the isFb handler makes the same call later.
        JPushInterface.resumePush(this);
    }

    /**
     * Fetches the notice count for masters. "0" hides peopleLayout, any other non-empty reply
     * shows it with that number, and an empty or null reply changes nothing. Example: "3" shows
     * the layout with 3. An error shows a toast.
     */
    private void showNoiceNum() {
        RxHttp.postForm("/client/order/getNoticeMasterNum")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        if (!TextUtils.isEmpty(data)) {
                            if (data.equals("0")) {
                                peopleLayout.setVisibility(View.GONE);
                                num.setText(data);
                            } else {
                                peopleLayout.setVisibility(View.VISIBLE);
                                num.setText(data);
                            }
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        ToastUtils.getInstanse().showErrorText(getApplicationContext(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Initialises push, keeps the three latest notifications, and sets the same phone alias and
     * four-character tag as onCreate, then queries the alias under the same sequence.
     */
    private void JpushData() {
        JPushInterface.init(this);
        JPushInterface.setLatestNotificationNumber(this, 3);
        Logger.e("rid??????>>>>>" + JPushInterface.getRegistrationID(this));
        TagAliasOperatorHelper.TagAliasBean mTagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        mTagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        mTagAliasBean.alias = UserUtil.getInstanse().getUserPhone();
        String userPhone = UserUtil.getInstanse().getUserPhone();
        String tag = userPhone.substring(userPhone.length() - 4, userPhone.length());
        mTagAliasBean.tags = getInPutTags(tag);
        mTagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), Integer.valueOf(tag), mTagAliasBean);
        JPushInterface.getAlias(getApplicationContext(), Integer.valueOf(tag));
    }

    /**
     * Splits a comma-separated string and keeps the entries ExampleUtil accepts, in first-seen
     * order without duplicates. Example: "ab,ab,x" keeps "ab" once and "x" if valid. Empty or null
     * input gives an empty set, while non-empty input with no valid entry gives null.
     */
    private Set<String> getInPutTags(String tags) {
        Set<String> set = new LinkedHashSet<String>();
        if (!TextUtils.isEmpty(tags)) {
            String[] tagNames = tags.split(",");
            for (String tagName : tagNames) {
                if (ExampleUtil.isValidTagAndAlias(tagName)) {
                    set.add(tagName);
                }
            }
            if (set.isEmpty()) {
                return null;
            }
        }
        return set;
    }

    /**
     * Asks for masters near a point, optionally filtered by class (an empty string for none), and
     * redraws the map from the reply. An error shows a toast and leaves the map and list as they
     * were.
     */
    @SuppressLint("CheckResult")
    private void requestData(String city, String classifyId, double latitude, double longitude) {
        RxHttp.postForm("/client/user/getNearMaster")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getNearMaster(city, classifyId, "", latitude, longitude))
                .asResponsePageList(MasterBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<MasterBean>>() {
                    @Override
                    public void accept(List<MasterBean> data) throws Exception {
                        // The request is bound to the activity lifecycle, so no result reaches the
                        // map and list after the activity is destroyed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This clears the field, not the reply parameter with the same
                                // name; the reply is copied in so marker clicks can index it.
                                MainActivity.this.data.clear();
                                aMap.addMarker(markerOptions);
                                // aMap.clear removes every marker on the map, so only this reply's
                                // markers remain.
                                aMap.clear();
                                if (data != null) {
                                    MainActivity.this.data.addAll(data);
                                    // i runs over the whole list, skipped masters included, so
                                    // each marker's period still points at its own master.
                                    // Example: the third master (i = 2) gets z-index 2 and period
                                    // 3, and a click reads data.get(2).
                                    for (int i = 0; i < MainActivity.this.data.size(); i++) {
                                        double longitude = MainActivity.this.data.get(i).getLongitude();
                                        double latitude = MainActivity.this.data.get(i).getLatitude();
                                        // A master with 0 in either coordinate gets no marker but
                                        // keeps its place in the list.
                                        if (latitude != 0 && longitude != 0) {
                                            markerOptions.draggable(false);//设置Marker不可拖动
                                            markerOptions.visible(true);
                                            markerOptions.zIndex(i);//设置marker的层级
                                            markerOptions.period(i + 1);//用period记录数据下标+1，点击时取回
                                            markerOptions.position(new LatLng(latitude, longitude));
                                            // A state other than 1 or 2 sets no icon, so that
                                            // marker takes whatever icon the shared options last
                                            // held.
                                            userState = data.get(i).getUserState();
                                            if (userState == 1) {//正常用户
                                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sy_gr_icon_dl)));
                                            } else if (userState == 2) {//处罚用户
                                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sy_gr_icon_mr)));
                                            }
                                            aMap.addMarker(markerOptions);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        ToastUtils.getInstanse().showErrorText(getApplicationContext(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Reloads the user. Only state 1 goes on to showData; any other state shows a tip and stops,
     * and an error shows a toast.
     */
    public void getUserData() {
        RxHttp.postForm("/client/user/getUser")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean data) {
                        String audit = data.getAudit();
                        currentUserState = data.getUserState();
                        if (currentUserState == 1) {
                            showData(audit, data);
                        } else {
                            ToastUtils.getInstanse().showTipText(getApplicationContext(), "该用户处于处罚状态");
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        ToastUtils.getInstanse().showErrorText(getApplicationContext(), error.getErrorMsg());
                    }
                });
    }

    /**
     * Shows a failed request's message as an error toast through the given activity's application
     * context.
     */
    static void showUserDataError(MainActivity activity, ErrorInfo error) {
        ToastUtils.getInstanse().showErrorText(activity.getApplicationContext(), error.getErrorMsg());
    }

    /**
     * Routes by audit. "1" with hasResident 1 opens SkillActivity for the chosen class, "1"
     * without it asks for the address, and any other value shows the audit dialog that leads to
     * AddNameIdActivity. audit must not be null, since equals is called on it.
     */
    private void showData(String audit, UserBean data) {
        if (audit.equals("1")) {//通过
            if (data.getHasResident() == 1) {
                startActivity(new Intent(getApplicationContext(), SkillActivity.class).putExtra("pId", classifyId));
            } else {
                showDialogAddress(data);
            }
        } else {
            // The first call builds the dialog through DialogUtil; later calls show the same
            // instance instead of building another.
            if (dialog == null) {
                dialog = DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
                    @Override
                    public void initView(Dialog dialog, View contentView) {
                        TextView addressView = contentView.findViewById(R.id.go_real_name);
                        TextView cancel = contentView.findViewById(R.id.cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        addressView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getApplicationContext(), AddNameIdActivity.class));
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.audit_layout;
                    }
                });
            } else {
                dialog.show();
            }
        }
    }

    /**
     * 完善地址
     */
    private void showDialogAddress(UserBean data) {
        // Each call builds a new dialog. Its confirm button opens UserActivity with the user's
        // profile fields so the address can be completed.
        DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                TextView addressView = contentView.findViewById(R.id.go_real_name);
                TextView cancel = contentView.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                addressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The address is city, area and building joined without separators, or an
                        // empty string when the user has no service address.
                        String address = "";
                        if (data.getServiceAddress() != null) {
                            UserBean.ServiceAddressBean serviceAddress = data.getServiceAddress();
                            String city = serviceAddress.getCity();
                            String area = serviceAddress.getArea();
                            String building = serviceAddress.getBuilding();
                            address = city + area + building;
                        }
                        Intent intent = new Intent(getApplicationContext(), UserActivity.class);
                        intent.putExtra("mImgUrl", data.getPortrait());
                        intent.putExtra("userName", data.getUserName());
                        intent.putExtra("realName", data.getRealName());
                        intent.putExtra("phone", data.getPhone());
                        intent.putExtra("building", address);
                        intent.putExtra("introduce", data.getIntroduce());
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.address_layout;
            }
        });

    }

    /**
     * Receives order pushes sent as local broadcasts; only codes "1" and "2" open the order
     * dialog, and other codes only log the order id.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any failure here, such as a missing bundle, order or code, is caught and logged, and
            // the broadcast is dropped.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    Bundle bundle = intent.getBundleExtra("message");
                    // The order arrives as a Parcelable under "orderBan", inside the bundle stored
                    // as the "message" extra.
                    OrderBean orderBean = bundle.getParcelable("orderBan");
                    Logger.e("推送消息ID》》》" + orderBean.getOrderId());
                    String code = orderBean.getCode();
                    if (code.equals("1") || code.equals("2")) {
                        showOrderDialog(orderBean);
                    }
                }
            } catch (Exception ex) {
                Logger.e("推送消息处理失败》》" + ex);
            }
        }
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app reach the
     * receiver; onDestroy unregisters the same instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        //注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Builds a new order dialog through DialogUtil with false as its touch-outside argument, fills
     * it from the order, and keeps it in orderDialog for the isPush event.
     */
    private void showOrderDialog(OrderBean orderBean) {
        orderDialog = DialogUtil.showTouchOutsideViewDialog(this, false, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                TextView projectView = contentView.findViewById(R.id.order_project);
                LinearLayout llMaster = contentView.findViewById(R.id.ll_master);
                TextView orderContentView = contentView.findViewById(R.id.order_content);
                TextView orderPriceView = contentView.findViewById(R.id.order_price);
                TextView periodView = contentView.findViewById(R.id.order_period);
                TextView orderDateView = contentView.findViewById(R.id.order_date);
                TextView addressView = contentView.findViewById(R.id.order_address);
                TextView orderKmView = contentView.findViewById(R.id.order_km);
                TextView noLikeView = contentView.findViewById(R.id.no_like);
                TextView lookDetailView = contentView.findViewById(R.id.look_detail);
                RecyclerView orderImgView = contentView.findViewById(R.id.order_img);
                code = orderBean.getCode();
                // Code "2" shows the ll_master section; every other code hides it.
                if (code.equals("2")) {
                    llMaster.setVisibility(View.VISIBLE);
                } else {
                    llMaster.setVisibility(View.GONE);
                }
                projectView.setText(orderBean.getProjectName());

                orderContentView.setText(orderBean.getOrderName());
                orderDateView.setText(orderBean.getSEndDate());
                addressView.setText(orderBean.getAddress());
                // The day count is followed by the character for days, e.g. 5 gives "5天".
                periodView.setText(orderBean.getPDays() + "天");
                double orderLatitude = orderBean.getLatitude();
                double orderLongitude = orderBean.getLongitude();
                // Distance shows only once this device has a fix. calculateLineDistance gives
                // metres, so 1500 m becomes "1.50km"; the number is formatted in the default
                // locale.
                if (latitude != 0 && longitude != 0) {
                    LatLng myLatLng = new LatLng(latitude, longitude);
                    LatLng orderLatLng = new LatLng(orderLatitude, orderLongitude);
                    orderKmView.setText(String.format("%.2f", AMapUtils.calculateLineDistance(myLatLng, orderLatLng) / 1000.0) + "km");
                    orderKmView.setVisibility(View.VISIBLE);
                } else {
                    orderKmView.setVisibility(View.GONE);
                }
                orderPriceView.setText("￥" + orderBean.getOrderPrice());
                List<String> pics = orderBean.getPics();
                // medias holds the same URLs as LocalMedia entries for the preview; each dialog's
                // click listener captures its own list.
                List<LocalMedia> medias = new ArrayList<>();
                // The adapter is built once over orderPics, so orderPics is refilled with this
                // order's pictures.
                orderPics.clear();
                if (pics != null) {
                    orderPics.addAll(pics);
                    for (String pic : pics) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(pic);
                        medias.add(localMedia);
                    }
                }

                // Only the first dialog builds the adapter; later ones notify it of the refilled
                // list. In both cases it is attached to this dialog's RecyclerView in three
                // columns.
                if (adapter == null) {
                    adapter = new CommonAdapter<String>(MainActivity.this, R.layout.img_layout3, orderPics) {
                        @Override
                        protected void convert(ViewHolder holder, String s, int position) {
                            ImageView imageView = holder.getView(R.id.iv_img);
                            ImageUtil.setImage(MainActivity.this, s, imageView, R.drawable.img_defaultimg);
                        }
                    };
                } else {
                    adapter.notifyDataSetChanged();
                }

                orderImgView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                orderImgView.setAdapter(adapter);

                // The listener is set again for every dialog so the preview opens this order's
                // pictures, starting at the tapped position.
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        PictureSelector.create(MainActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)
                                .loadImageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, medias);
                    }
                });

                noLikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();//不感兴趣
                    }
                });

                // Reads the shared code field at click time. "2" opens SentConfirmedActivity, "5"
                // opens SentServiceActivity, and anything else opens WaitingOrderActivity marked
                // as a push; each screen gets the order id as orderNum.
                lookDetailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (code.equals("2")) {
                            Intent intent = new Intent(getApplicationContext(), SentConfirmedActivity.class);
                            intent.putExtra("type", "sent");
                            intent.putExtra("orderState", "9");
                            intent.putExtra("orderNum", orderBean.getOrderId());
                            startActivity(intent);
                        } else if (code.equals("5")) {
                            Intent intent = new Intent(getApplicationContext(), SentServiceActivity.class);
                            intent.putExtra("type", "sent");
                            intent.putExtra("orderState", "2");
                            intent.putExtra("orderNum", orderBean.getOrderId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), WaitingOrderActivity.class);
                            intent.putExtra("type", "received");
                            intent.putExtra("isPush", true);
                            intent.putExtra("orderState", "1");
                            intent.putExtra("orderNum", orderBean.getOrderId());
                            startActivity(intent);
                        }
                    }
                });

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.order_item;
            }
        });
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        // The flag is set before super.onResume and cleared in onPause before super.onPause.
        isForeground = true;
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        JPushInterface.onResume(this);
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its state into the same bundle that a later onCreate passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // EventBus and the receiver are unregistered first so no event or push reaches this
        // activity after its views are unbound below.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Unbinding nulls every bound view field, so no code after this line may use them.
        ButterKnife.unbind(this);
        // Stops locating and releases the client, so no fix or retry reaches this screen any more.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        // The master dialogs are dismissed and dropped so they are not left showing over a
        // destroyed activity.
        if (normalUserDialog != null) {
            normalUserDialog.dismiss();
            normalUserDialog = null;
        }

        if (punishUserDialog != null) {
            punishUserDialog.dismiss();
            punishUserDialog = null;
        }
        // Hands this activity back to AppManager, matching addActivity in onCreate.
        AppManager.getAppManager().finishActivity(this);
        Logger.e("销毁MainActivity.class");
    }

    /**
     * Handles each fix. On success it updates the title and stores the coordinates here and in
     * UserUtil. It builds the area key, e.g. province "P" and city "C" give "P C", and asks for
     * nearby masters. A fix without province or city, or one with an error code, starts locating
     * again. A null location is ignored and starts no retry.
     */
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    String address = aMapLocation.getAddress();
                    String city = aMapLocation.getCity();
                    String province = aMapLocation.getProvince();
                    aMapLocation.getPoiName();
                    mainLocationTitle.setText(address);
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    // UserUtil keeps coordinates as strings, e.g. 22.5 becomes "22.5".
                    UserUtil.getInstanse().setLatitude(latitude + "");
                    UserUtil.getInstanse().setLongitude(longitude + "");
                    selectCity = province + " " + city;
                    selectLatitude = latitude;
                    selectLongitude = longitude;
                    if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                        // Each start gives one more fix, so this retries until province and city
                        // are both present.
                        mLocationClient.startLocation();
                    } else {
                        requestData(selectCity, "", latitude, longitude);
                    }
                } else {
                    Logger.e("定位失败》》" + aMapLocation.getErrorCode());
                    mLocationClient.startLocation();
                }
            }
        }
    };

    /**
     * Sets up the own-location layer, hides the zoom and locate buttons, and starts a
     * high-accuracy fix that may scan Wi-Fi and accepts mock locations. It also creates the shared
     * marker options and the marker click handler, so it must run before any requestData.
     */
    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置不显示缩放控件
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setWifiScan(true);
        option.setMockEnable(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode delivers one fix per startLocation; the listener calls startLocation again
        // when it needs another.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();

        markerOptions = new MarkerOptions();
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.getZIndex();
                // period holds the list index plus one, so period 3 gives index 2 in the list
                // requestData filled.
                int index = marker.getPeriod() - 1;
                Logger.e("总是1》》》" + data.size() + "选择第>>" + index);
                MasterBean masterBean = data.get(index);
                int userState = masterBean.getUserState();
                if (userState == 1) {//正常用户
                    showNormalUserDialog(masterBean);
                } else if (userState == 2) {//处罚用户
                    showPunishUserDialog(masterBean);
                }
                // Returning false reports the click as not consumed to the map.
                return false;
            }
        });
    }

    /**
     * Shows a state-1 master: portrait, name, distance from this device's last fix (from 0,0
     * before any fix), skill tag, credit stars and score. Space-separated labels fill a
     * three-column grid, and the grid is hidden when there are none. Example: labelName "a b"
     * gives two cells.
     */
    private void showNormalUserDialog(MasterBean masterBean) {
        String mImgUrl = masterBean.getPortrait();
        String master = masterBean.getRealName();
        int cPoint = masterBean.getCPoint();
        String skillTag = masterBean.getSkillTag();
        String labelName = masterBean.getLabelName();
        double masterLatitude = masterBean.getLatitude();
        double masterLongitude = masterBean.getLongitude();
        LatLng myLatLng = new LatLng(latitude, longitude);
        LatLng masterLatLng = new LatLng(masterLatitude, masterLongitude);
        // Metres divided by 1000 and formatted with two decimals, e.g. 800 m gives "0.80".
        final String km = String.format("%.2f", AMapUtils.calculateLineDistance(myLatLng, masterLatLng) / 1000.0);
        normalUserDialog = DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                RoundImageView masterImgView = contentView.findViewById(R.id.master_img);
                TextView masterNameView = contentView.findViewById(R.id.master_name);
                TextView masterKmView = contentView.findViewById(R.id.master_km);
                TextView masterSkillTagView = contentView.findViewById(R.id.master_skill_tag);
                TextView masterProjectView = contentView.findViewById(R.id.master_project);
                ScoreStartView creditScoreView = contentView.findViewById(R.id.credit_score);
                RecyclerView masterRlvAttitudeView = contentView.findViewById(R.id.master_rlv_attitude);
                TextView creditScoreNumView = contentView.findViewById(R.id.credit_score_num);
                TextView masterSureView = contentView.findViewById(R.id.master_sure);
                LinearLayout llService = contentView.findViewById(R.id.ll_service);
                ImageUtil.setImage(getApplicationContext(), mImgUrl, masterImgView, R.drawable.img_defaulthead);
                masterNameView.setText(master);
                masterKmView.setText(km + "km");
                masterSkillTagView.setText(skillTag);
                creditScoreView.refresh(cPoint);
                if (!TextUtils.isEmpty(labelName)) {
                    String[] split = labelName.split(" ");
                    List<String> data = Arrays.asList(split);
                    llService.setVisibility(View.VISIBLE);
                    CommonAdapter<String> adapter = new CommonAdapter<String>(MainActivity.this, R.layout.list_table, data) {
                        @Override
                        protected void convert(ViewHolder holder, String s, int position) {
                            holder.setText(R.id.tv_table, s);
                        }
                    };
                    masterRlvAttitudeView.setLayoutManager(new GridLayoutManager(MainActivity.this, 3));
                    masterRlvAttitudeView.setAdapter(adapter);
                } else {
                    llService.setVisibility(View.GONE);
                }
                // The integer score is shown with one decimal place, e.g. 4 gives "4.0".
                creditScoreNumView.setText(cPoint + ".0");
                masterSureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.normal_maseter;
            }
        });
    }

    /**
     * Shows a state-2 master in the punish_master layout, with only portrait, name, distance and a
     * close button; the distance is worked out as in showNormalUserDialog.
     */
    private void showPunishUserDialog(MasterBean masterBean) {
        String mImgUrl = masterBean.getPortrait();
        String master = masterBean.getRealName();
        masterBean.getCPoint();
        masterBean.getSkillTag();
        masterBean.getLabelName();
        double masterLatitude = masterBean.getLatitude();
        double masterLongitude = masterBean.getLongitude();
        LatLng myLatLng = new LatLng(latitude, longitude);
        LatLng masterLatLng = new LatLng(masterLatitude, masterLongitude);
        final String km = String.format("%.2f", AMapUtils.calculateLineDistance(myLatLng, masterLatLng) / 1000.0);
        punishUserDialog = DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                RoundImageView masterImgView = contentView.findViewById(R.id.master_img);
                TextView masterNameView = contentView.findViewById(R.id.master_name);
                TextView masterKmView = contentView.findViewById(R.id.master_km);
                TextView masterSureView = contentView.findViewById(R.id.master_sure);
                ImageUtil.setImage(getApplicationContext(), mImgUrl, masterImgView, R.drawable.img_defaulthead);
                masterNameView.setText(master);
                masterKmView.setText(km + "km");
                masterSureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public int getLayoutId() {
                return R.layout.punish_master;
            }
        });
    }

    /**
     * Asks for coarse and fine location; RxPermissions emits true only when both are granted. The
     * method then checks notifications and, when they are off, offers to open this app's settings
     * page.
     */
    @SuppressLint("CheckResult")
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A refusal asks again, so the prompt repeats until both permissions are
                        // granted.
                        if (!aBoolean) {
                            requestPermission();
                        }
                    }
                });
        boolean enabled = NotificationsUtils.isNotificationEnabled(this);
        if (!enabled) {
            DialogUtil.showDefaultDialog(this, "提示", "通知权限未打开", "取消", getResources().getColor(R.color.color_99), "前往打开", getResources().getColor(R.color.themeColor), new DialogUtil.DialogClickLisenter() {
                @Override
                public void confirm() {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From Gingerbread on, the app details screen is opened by action with a
                    // package URI; on Froyo and older, the settings class is named and the package
                    // passed as an extra.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                    }
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Called by the view binder's listeners. The title opens the area picker flagged as coming
     * from main, and the filter opens SkillActivity in filter mode.
     */
    @OnClick({R.id.main_location_title, R.id.main_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_location_title:
                Intent intent = new Intent(getApplicationContext(), NaAreaActivity.class);
                intent.putExtra("naArea", true);
                intent.putExtra("main", true);
                startActivity(intent);
                break;
            case R.id.main_filter:
                Intent skillIntent = new Intent(getApplicationContext(), SkillActivity.class);
                skillIntent.putExtra("filter", true);
                startActivity(skillIntent);
                break;
        }
    }

    /**
     * A true isPush event closes the last order dialog if one was built; false does nothing.
     */
    @Subscriber(tag = "isPush")
    public void isPush(boolean pus) {
        if (pus) {
            if (orderDialog != null) {
                orderDialog.dismiss();
            }
        }
    }

    /**
     * Loads masters around the chosen address. The city key is built the same way as in the
     * location listener, and the class filter then searches around this address too.
     */
    @Subscriber(tag = "isMainArea")
    public void getMainArea(AddressBean addressBean) {
        double latitude = addressBean.getLatitude();
        double longitude = addressBean.getLongitude();
        addressBean.getAddress();
        String building = addressBean.getBuilding();
        // The title shows the chosen building, where a location fix shows the full address.
        mainLocationTitle.setText(building);
        String city = addressBean.getCity();
        String province = addressBean.getProvince();
        Logger.e("mainActivity>>"+province+city);
        selectCity = province + " " + city;
        selectLatitude = latitude;
        selectLongitude = longitude;
        requestData(selectCity, "", latitude, longitude);
    }

    /**
     * A non-empty class id repeats the search for the current area with that filter; an empty one
     * is ignored. Before any fix or chosen area, selectCity is null and both coordinates are 0.
     */
    @Subscriber(tag = "classifyId")
    public void getClassifyId(String classifyId) {
        if (!TextUtils.isEmpty(classifyId)) {
            Logger.e("classifyId>>>>>>>" + classifyId);
            requestData(selectCity, classifyId, selectLatitude, selectLongitude);
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long exitTime = 0;

    /**
     * The back key goes to exit and never reaches super.onKeyDown; other keys keep the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Two presses no more than 2000 ms apart close every activity through AppManager. Example: a
     * press at 10000 shows the toast and stores 10000; a press at 11500 finishes all, while one at
     * 12500 would toast again and restart the window.
     */
    public void exit() {
        //双击退出
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            try {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishAllActivity();
        }
    }

    /**
     * A true isFb event refreshes the notice count and resumes push delivery; false does nothing.
     */
    @Subscriber(tag = "isFb")
    public void isFb(boolean isFb) {
        if (isFb) {
            showNoiceNum();
            JPushInterface.resumePush(this);
        }
    }

    /**
     * True for null, empty or whitespace-only input, e.g. "  " gives true and " a " gives false;
     * trim treats every character up to U+0020 as whitespace.
     */
    public static boolean isEmpty(String input) {
        if (input == null) {
            return true;
        }
        if (input.length() == 0) {
            return true;
        }
        if (input.trim().length() == 0) {
            return true;
        }

        return false;
    }

    private int sequence = 1;

}
