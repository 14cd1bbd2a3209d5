/*
 * Form screen for adding a service address or, when started with the editor extra, editing or
 * deleting one. initData fills the form in edit mode and starts a single high-accuracy location
 * fix. An AddressBean posted under the EventBus tag "area" reaches getArea, which fills the area
 * and detail fields and the coordinates that saveAddress sends. Save and delete post a form
 * request with the user's token; on success they finish the screen and post true under the tag
 * "save", which PublishAddressActivity uses to reload its list.
 */
package com.eb.worker.view.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.factory.bean.AddressBean;
import com.eb.worker.view.factory.bean.AddressListBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

/**
 * 新增地址
 */
public class NewsAddressActivity extends BaseActivity {
    /**
     * Filled only by the one-shot location callback. Until it fires, latitude and longitude stay
     * 0.0.
     */
    private String buildingId;
    private double latitude;
    private double longitude;
    private String addressName;

    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.na_contact)
    EditText naContact;
    @Bind(R.id.na_contact_ll)
    LinearLayout naContactLl;
    @Bind(R.id.na_phone)
    EditText naPhone;
    @Bind(R.id.na_phone_ll)
    LinearLayout naPhoneLl;
    @Bind(R.id.na_area)
    TextView naArea;
    @Bind(R.id.na_area_ll)
    LinearLayout naAreaLl;
    @Bind(R.id.na_address)
    EditText naAddress;
    @Bind(R.id.na_address_ll)
    LinearLayout naAddressLl;
    @Bind(R.id.na_save)
    TextView naSave;
    /**
     * Read once in initData from the "editor" extra. False, the default, means create mode, which
     * also makes saveAddress use the add endpoint.
     */
    private boolean isEditor;
    /**
     * These three are copied from the passed AddressListBean in edit mode. getArea sets the
     * coordinates to the picked area's, so a save sends the coordinates of the area shown.
     */
    private String addressId;
    private double addressLatitude;
    private double addressLongitude;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_address);
    }

    //声明定位回调监听器
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            // Stores the fix's coordinates and building id. initData sets this listener on the
            // client before startLocation, and with the once option the client delivers a single
            // result.
            latitude = amapLocation.getLatitude();

            longitude = amapLocation.getLongitude();

            //建筑ID
            buildingId = amapLocation.getBuildingId();
        }
    };
    private AMapLocationClient mLocationClient;

    @Override
    protected void initData() {
        hideLoadingLayout();


            tvRight.setTextColor(getResources().getColor(R.color.themeColor));
            // Edit mode requires a "bundle" extra holding a Parcelable "addressBean", as
            // PublishAddressActivity sends. Without it, bundle or addressBean is null and the next
            // lines throw a NullPointerException.
            isEditor = getIntent().getBooleanExtra("editor", false);
            // In edit mode the title and right text switch to edit and delete, and the four form
            // fields are prefilled. The bean's area goes to the area field, and its building, not
            // its address, goes to the detail field.
            if (isEditor) {
                tvTitle.setText("编辑地址");
                tvRight.setText("删除");
                final Bundle bundle = getIntent().getBundleExtra("bundle");
                AddressListBean addressBean = bundle.getParcelable("addressBean");
                String name = addressBean.getName();
                String phone = addressBean.getPhone();
                String area = addressBean.getArea();
                String address = addressBean.getBuilding();
                // addressId is what update and delete send. The coordinates are kept so that a
                // save without picking a new area sends the stored position again.
                addressId = addressBean.getAddressId();
                addressLatitude = addressBean.getLatitude();
                addressLongitude = addressBean.getLongitude();
                naContact.setText(name);
                naPhone.setText(phone);
                naArea.setText(area);
                naAddress.setText(address);
            }



        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
//该方法默认为false。
        mLocationOption.setOnceLocation(true);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();


    }


    @OnClick({R.id.na_area_ll, R.id.tv_right, R.id.na_save})
    public void onViewClicked(View view) {
        // The three views wired in the binder all land here and are told apart by id.
        switch (view.getId()) {
            case R.id.tv_right:
                deleteAddress();
                break;
            case R.id.na_area_ll:
                // No result is awaited here; the form changes only when getArea later receives an
                // AddressBean.
                startActivity(new Intent(getApplicationContext(), NaAreaActivity.class).putExtra("addAddress", true));
                break;
            case R.id.na_save:
                saveAddress();
                break;

        }
    }

    private void deleteAddress() {
        // Deletes by addressId, the id read from the bean in edit mode. On success the order is
        // toast, finish, then the "save" event, so the list screen reloads without this entry. On
        // failure only the server's error message is shown and the screen stays open.
        RxHttp.postForm("/client/address/deleteAddresses")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("addressId", addressId)
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        showSuccessToast("已删除");
                        finish();
                        EventBus.getDefault().post(true, "save");
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    private void saveAddress() {
        // Only the phone is trimmed. A name, area or detail made of spaces alone passes the check
        // below, while a phone of "  " becomes "" and stops the save with a tip.
        String usename = naContact.getText().toString();
        String phone = naPhone.getText().toString().trim();
        String area = naArea.getText().toString();
        String address = naAddress.getText().toString();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(area) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(usename)) {
            showTipToast("请填完整信息");
            return;
        }
        // Both branches handle the reply the same way as deleteAddress. asDataParser(String.class)
        // takes the reply's data as a String, which the success path ignores. RxLife.asOnMain
        // delivers on the main thread and ties the request to the activity's lifecycle.
        if (isEditor) {
            // Edit mode sends addressLatitude/addressLongitude: the bean's, or the picked area's.
            RxHttp.postForm("/client/address/updateAddresses")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.updateAddresses(address, addressId, area, address, addressLatitude, addressLongitude, usename, phone))
                    .asDataParser(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            showSuccessToast("编辑成功");
                            finish();
                            EventBus.getDefault().post(true, "save");
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    });
        } else {


            // Create mode sends the picked area's coordinates too; the area is required above.
            RxHttp.postForm("/client/address/addAddressNew")
                    .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                    .add(RequestParamUtils.addAddressNew(address, area, address, addressLatitude, addressLongitude, usename, phone))
                    .asDataParser(String.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            showSuccessToast("保存成功");
                            finish();
                            EventBus.getDefault().post(true, "save");
                        }
                    }, new OnError() {
                        @Override
                        public void onError(ErrorInfo error) throws Exception {
                            showErrorToast(error.getErrorMsg());
                        }
                    });
        }
    }

    /**
     * Receives the area picked in NaAreaActivity. Area text gets the bean's address and the detail
     * field gets its name. The bean's coordinates are kept for the save.
     */
    @Subscriber(tag = "area")
    public void getArea(AddressBean addressBean) {
        // A null bean is ignored. The picked bean overwrites both coordinates and the detail
        // field, so any detail typed earlier is replaced by the bean's name.
        if (addressBean != null) {
            String address = addressBean.getAddress();

            addressLatitude = addressBean.getLatitude();
            addressLongitude = addressBean.getLongitude();
            this.addressName = addressBean.getName();
            naArea.setText(address);
            naAddress.setText(addressName);

            Logger.e("NewsAddressActivity》》纬度" + addressLatitude + ">经度>" + addressLongitude);

        }

    }

    /**
     * Releases the location client started in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
    }

    /**
     * The overrides below only hand fixed values to BaseActivity. The edit-mode title and right
     * text come from initData setting the views directly.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    public String setTitleText() {
        return "新增地址";
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
