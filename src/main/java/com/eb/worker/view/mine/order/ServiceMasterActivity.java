/*
 * Lists the masters who made offers on an order, from a parcelable list passed in the intent along
 * with the order's coordinates and name. Each row shows the master's phone, avatar, price, skill
 * tag, score, distance from the order's location and service labels. Tapping the phone area opens
 * a confirm dialog. Confirming requests the CALL_PHONE permission and places the call only when it
 * is granted.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.DialogUtil;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.baselibrary.widget.ScoreStartView;
import com.eb.worker.R;
import com.eb.worker.view.mine.bean.OrderDetailBean;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public class ServiceMasterActivity extends BaseActivity {
    @Bind(R.id.master_list)
    RecyclerView masterList;
    /**
     * Adapter for the master rows; its convert also reads the order fields below, which initData
     * sets before it creates the adapter.
     */
    private CommonAdapter<OrderDetailBean.TbOfferExtBean> commonAdapter;
    /**
     * Order coordinates as text from the intent; a row shows a distance only when both are
     * non-empty.
     */
    private String latitude;
    private String longitude;
    private String orderName;
    /**
     * The contact dialog currently shown, held so that its own buttons and onDestroy can dismiss
     * it.
     */
    private Dialog contactMasterDialog;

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
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_master);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        // The same list is passed to the adapter and read by the item click listener, at the same
        // positions.
        List<OrderDetailBean.TbOfferExtBean> beanList = getIntent().getParcelableArrayListExtra("beanList");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        orderName = getIntent().getStringExtra("orderName");
        Logger.e("地址》》");

        // Rows follow the order of beanList; convert reads each bean's fields once per bind and
        // writes them into that row's views.
        commonAdapter = new CommonAdapter<OrderDetailBean.TbOfferExtBean>(getApplicationContext(), R.layout.master_item, beanList) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailBean.TbOfferExtBean bean, int position) {

                String userName = bean.getUserName();
                double extLatitude = bean.getLatitude();
                double extLongitude = bean.getLongitude();
                String skillsTag = bean.getSkillsTag();
                String orderPrice = bean.getOrderPrice();
                String portrait = bean.getPortrait();
                String cPoint = bean.getCPoint();
                String labelName = bean.getLabelName();

                // Every row shows the same order name from the intent above the master's own
                // details.
                holder.setText(R.id.master_project, orderName);
                holder.setText(R.id.tv_master_phone, bean.getPhone());
                // The listener is set again on each bind, so a tap uses the phone of the bean
                // currently bound to this row.
                holder.getView(R.id.ll_phone).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        String phone = bean.getPhone();
                        showContactDialog(phone);
                    }
                });
                RoundImageView masterImg = holder.getView(R.id.master_img);
                ImageUtil.setImage(getApplicationContext(), portrait, masterImg, R.drawable.img_defaulthead);
                holder.setText(R.id.master_name, userName);
                // The price arrives as text and is shown unchanged after the currency sign, e.g.
                // "88" as "￥88".
                holder.setText(R.id.master_price, "￥" + orderPrice);
                holder.setText(R.id.master_skill_tag, skillsTag);
                ScoreStartView scoreStartView = holder.getView(R.id.sv);
                // A non-empty cPoint may be decimal text such as "4.5", which lights 4 stars. An
                // empty value shows "0.0" and leaves the stars unset.
                if (!TextUtils.isEmpty(cPoint)) {
                    scoreStartView.refresh(Double.valueOf(cPoint).intValue());
                    holder.setText(R.id.sv_num, cPoint);
                } else {
                    holder.setText(R.id.sv_num, "0.0");
                }
                double newLatitude;
                double newLongitude;
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    newLatitude = Double.valueOf(latitude);
                    newLongitude = Double.valueOf(longitude);
                    // The computed distance is divided by 1000 and printed with two decimals, e.g.
                    // 1534 becomes "1.53/km"; when either order coordinate is empty, master_km is
                    // not set here.
                    double distance = AMapUtils.calculateLineDistance(new LatLng(newLatitude, newLongitude), new LatLng(extLatitude, extLongitude));
                    distance = distance / 1000;
                    String format = String.format("%.2f", distance);
                    holder.setText(R.id.master_km, format + "/km");
                }
                RecyclerView attitudeRlv = holder.getView(R.id.master_rlv_attitude);
                LinearLayout llMasterLayout = holder.getView(R.id.ll_service);
                // Labels are comma separated, so "a,b,c" gives three items laid out four per row,
                // with a fresh adapter and grid built on each bind; with no labels the whole
                // service block is hidden.
                if (!TextUtils.isEmpty(labelName)) {
                    llMasterLayout.setVisibility(View.VISIBLE);
                    List<String> split = Arrays.asList(labelName.split(","));
                    CommonAdapter<String> mAdapter = new CommonAdapter<String>(getApplicationContext(), R.layout.master_attitude_item, split) {
                        @Override
                        protected void convert(ViewHolder holder, String s, int position) {
                            holder.setText(R.id.master_attitude_text, s);
                        }
                    };
                    attitudeRlv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                    attitudeRlv.setAdapter(mAdapter);
                } else {
                    llMasterLayout.setVisibility(View.GONE);
                }
            }
        };
        masterList.setLayoutManager(new LinearLayoutManager(this));
        masterList.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OrderDetailBean.TbOfferExtBean tbOfferExtBean = beanList.get(position);
                //扩展点击事件

            }
        });
    }

    @Override
    public String setTitleText() {
        return "服务师傅";
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    private void showContactDialog(String phone) {
        // Each call creates a new dialog and stores it in the field, replacing any earlier one.
        contactMasterDialog = DialogUtil.showViewDialog(this, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View view) {
                TextView cancel = view.findViewById(R.id.cancel);
                TextView cancelSure = view.findViewById(R.id.cancel_sure);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactMasterDialog.dismiss();
                    }
                });
                cancelSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or missing phone shows a tip instead of dialling; the dialog
                        // closes in both cases.
                        if (!TextUtils.isEmpty(phone)) {
                            jumpCallPhone(phone);
                        } else {
                            showTipToast("暂无师傅电话");
                        }
                        contactMasterDialog.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.contact_master;
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 跳转打电话界面
     *
     * @param phone 电话号码
     */
    @SuppressLint("CheckResult")
    private void jumpCallPhone(final String phone) {
        // request emits true only when CALL_PHONE is granted, and only then does ACTION_CALL dial
        // "tel:" plus the number; on false nothing happens.
        RxPermissions mRxPermissions = new RxPermissions(this);
        mRxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A contact dialog still showing when the activity is destroyed is dismissed here, so its
        // window does not outlive the activity.
        if (contactMasterDialog != null) {
            contactMasterDialog.dismiss();
            contactMasterDialog = null;
        }
    }

}
