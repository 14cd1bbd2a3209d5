/*
 * Lets the user pick an address on a map screen and then either reports it to other screens
 * through the event bus or saves it on the server. On create, a one-shot high-accuracy location
 * fix starts a POI keyword search and a geocode query. Their asynchronous answers, and searches
 * typed into the input box, each clear and refill one shared list shown by the adapter. Tapping a
 * row marks it as the only selected one. The confirm text then sends the selected entry onward
 * according to the boolean intent extras read in onCreate.
 */
package com.eb.worker.view.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.StatusBarUtil;
import com.eb.baselibrary.util.ToastUtils;
import com.eb.baselibrary.util.UserUtil;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.factory.bean.AddressBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public class NaAreaActivity extends Activity implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener,
        GeocodeSearch.OnGeocodeSearchListener {

    @Bind(R.id.area_map)
    MapView mapView;
    @Bind(R.id.area_input)
    EditText areaInput;
    @Bind(R.id.area_list)
    RecyclerView addressList;
    @Bind(R.id.rl_left)
    RelativeLayout rlLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;

    /**
     * Created once in initList over the data list; the callbacks change data in place and then
     * call notifyDataSetChanged.
     */
    private CommonAdapter<AddressBean> commonAdapter;
    /**
     * Only list behind the adapter, replaced by whichever search answer arrives last; each bean's
     * selected flag drives the check mark and the choice setResident sends.
     */
    private List<AddressBean> data = new ArrayList<>();
    private MyLocationStyle myLocationStyle;
    private AMap aMap;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    /**
     * When set, tapping a row does not post the "area" event; the selection is only used when
     * confirm is pressed.
     */
    private boolean naArea;
    /**
     * When set, the confirm text just closes the screen instead of running setResident.
     */
    private boolean addAddress;

    // 声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    /**
     * Sends a geocode query for the address text within the given city; the answer arrives in
     * onGeocodeSearched. It needs geocoderSearch, which setUpMap creates.
     */
    public void getLatlon(final String address, String city) {
        final GeocodeQuery query = new GeocodeQuery(address, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        Log.i("zzr", "" + query);
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    private LatLonPoint latLonPoint;

    /**
     * Asks for a reverse geocode of a point within a 1000 metre radius, using the AMAP coordinate
     * type; the answer goes to onRegeocodeSearched.
     */
    private void getAddress(LatLonPoint latLonPoint) {

        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, GeocodeSearch.AMAP);

        Logger.e("zzr", "" + query);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Only the keyword and city shape the query, at six results per page; the latitude and
     * longitude passed in are not used by it. Each call starts a new asynchronous search whose
     * answer arrives in onPoiSearched.
     */
    private void searchLocation(String text, double latitude, double longitude, String city) {
        PoiSearch.Query query = new PoiSearch.Query(text, "", city);
        //keyWord表示检索关键字，type表示poi搜索类型，city表示查询城市。
        query.setPageSize(6);
        PoiSearch poiSearch = new PoiSearch(NaAreaActivity.this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView, and before mapView is used, because
        // mapView is null until it is bound.
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.transparencyBarLight(this);
        setContentView(R.layout.activity_na_area);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The map view must get the saved state here, before getMap is called in setUpMap.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        // Three intent extras choose the behaviour: naArea and addAddress give the confirm text
        // the same label and theme colour, and main sends a confirmed choice by event instead of a
        // server request.
        naArea = getIntent().getBooleanExtra("naArea", false);
        isMain = getIntent().getBooleanExtra("main", false);
        addAddress = getIntent().getBooleanExtra("addAddress", false);
        if (naArea) {
            tvRight.setText("确定");
            tvRight.setTextColor(getResources().getColor(R.color.themeColor));
        }
        if (addAddress) {
            tvRight.setText("确定");
            tvRight.setTextColor(getResources().getColor(R.color.themeColor));
        }

        initList();

        // aMap is null at this point on every new instance, so setUpMap runs once per activity and
        // starts the location request.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        // The list stays hidden until a search answer fills it.
        addressList.setVisibility(View.GONE);
        areaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text, including deleting all of it, starts a new POI search
                // with an empty city; answers can arrive out of order, and the last one to arrive
                // fills the list.
                String keyWord = areaInput.getText().toString().trim();
                searchLocation(keyWord, latitude, longitude, "");
            }
        });
        tvTitle.setText("所在位置");
        rlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initList() {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<AddressBean>(getApplicationContext(), R.layout.area, data) {
                @Override
                protected void convert(ViewHolder holder, AddressBean addressBean, final int position) {
                    holder.setText(R.id.tv_name, addressBean.getName());
                    holder.setText(R.id.tv_address, addressBean.getAddress());
                    if (addressBean.isSslect()) {
                        holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.iv_select).setVisibility(View.GONE);
                    }
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(commonAdapter);
        // The click listener is set again each time initList runs; it reads the shared data list
        // at click time.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clears every other flag so that exactly one row is selected. For example, with
                // three rows, a tap on position 1 leaves rows 0 and 2 unselected and row 1
                // selected.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setSslect(true);
                        if (!naArea) {
                            // Unless naArea is set, the tapped bean is posted at once under the
                            // "area" tag, before confirm is pressed.
                            EventBus.getDefault().post(data.get(position), "area");
                        }
                    } else {
                        data.get(i).setSslect(false);
                    }
                }
                commonAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Shows the blue dot for the device's own position, while the zoom controls and the locate
        // button stay hidden.
        aMap.setMyLocationEnabled(true);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A one-shot fix delivers one result per startLocation, so the listener calls
        // startLocation again itself when it wants another fix.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
        // Created after startLocation, but the location callback is the only caller of getLatlon
        // here, and it uses this object when the fix arrives.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping the map hides the list; it shows again only when a search answer
                // arrives.
                addressList.setVisibility(View.GONE);
            }
        });
    }

    private GeocodeSearch geocoderSearch;

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must get each lifecycle call of the activity, or it does not resume and
        // pause its drawing.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Posted before teardown so that listeners of "isFb" hear of it while this activity still
        // exists.
        EventBus.getDefault().post(true, "isFb");
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // setUpMap always creates the client during onCreate, so it is not null here.
        mLocationClient.onDestroy();
        // Sets the bound view fields to null; search answers after this point are dropped by the
        // isDestroyed checks.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().finishActivity(this);
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Results are used only for code 1000; any other code leaves the list as it was. An answer
        // arriving after onDestroy unbound the views is dropped.
        if (rCode == 1000 && !isDestroyed()) {
            // A null result leaves the list as it was; a result with no POIs clears it and shows
            // it empty.
            if (poiResult != null) {
                addressList.setVisibility(View.VISIBLE);
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                data.clear();
                for (PoiItem poiItem : poiItems) {
                    AddressBean addressBean = new AddressBean();
                    String title = poiItem.getTitle();
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    String adName = poiItem.getAdName();
                    String cityName = poiItem.getCityName();
                    String provinceName = poiItem.getProvinceName();
                    String direction = poiItem.getDirection();
                    addressBean.setLatitude(latLonPoint.getLatitude());
                    addressBean.setLongitude(latLonPoint.getLongitude());
                    addressBean.setName(title);
                    // The display address joins province, city and district with spaces, for
                    // example "P C D"; the title becomes both the name and the building.
                    addressBean.setAddress(provinceName + " " + cityName + " " + adName);
                    addressBean.setProvince(provinceName);
                    addressBean.setCity(cityName);
                    addressBean.setDirection(direction);
                    addressBean.setArea(adName);
                    addressBean.setBuilding(title);
                    data.add(addressBean);
                }
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Turns a search-service point into the map's own LatLng type with the same latitude and
     * longitude.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    /**
     * The last fix's coordinates, stored by the location listener and passed on by the text
     * watcher.
     */
    private double latitude;
    private double longitude;
    private String city;
    private boolean isMain;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location asks for a new fix; a location with a non-zero error code is ignored
            // and no further fix is requested.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    int locationType = aMapLocation.getLocationType();
//可在其中解析amapLocation获取相应内容。
                    double latitude = aMapLocation.getLatitude();//纬度
                    double longitude = aMapLocation.getLongitude();//经度
                    float accuracy = aMapLocation.getAccuracy();//精度
                    String address = aMapLocation.getAddress();//详细地址(有些没有)
                    String country = aMapLocation.getCountry();//国家信息
                    String province = aMapLocation.getProvince();//省信息
                    // Stored on the activity's city field, not on a local variable.
                    city = aMapLocation.getCity();//城市信息
                    String district = aMapLocation.getDistrict();//城区信息
                    String street = aMapLocation.getStreet();//街道信息
                    String streetNum = aMapLocation.getStreetNum();//街道门牌号
                    String cityCode = aMapLocation.getCityCode();//城市code
                    String adCode = aMapLocation.getAdCode();//区域编码
                    String aoiName = aMapLocation.getAoiName();//获取当前定位点的AOI信息
                    String buildingId = aMapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    NaAreaActivity.this.latitude = aMapLocation.getLatitude();//纬度
                    NaAreaActivity.this.longitude = aMapLocation.getLongitude();//经度
                    // The fix starts two searches: a POI search on the detected address text with
                    // the city code, and a geocode of that address. Both answers replace the list,
                    // so which one is shown depends on which arrives last.
                    searchLocation(aMapLocation.getAddress(), NaAreaActivity.this.latitude, NaAreaActivity.this.longitude, cityCode);
                    // Without both an address and an area code the geocode cannot run, so another
                    // one-shot fix is requested.
                    if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(adCode)) {
                        getLatlon(address, adCode);
                    } else {
                        mLocationClient.startLocation();
                    }
                }
            } else {
                mLocationClient.startLocation();
            }

        }
    };

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Code 1000 refills the list from the tips; any other code logs it and hides the list.
        if (rCode == 1000) {
            addressList.setVisibility(View.VISIBLE);
            data.clear();
            for (Tip tip : list) {
                AddressBean addressBean = new AddressBean();
                String name = tip.getName();
                String address = tip.getAddress();
                String district = tip.getDistrict();
                String adcode = tip.getAdcode();
                LatLonPoint point = tip.getPoint();
                double latitude = point.getLatitude();
                double longitude = point.getLongitude();
                addressBean.setName(name);
                addressBean.setAddress(address);
                addressBean.setLatitude(latitude);
                addressBean.setLongitude(longitude);
                addressBean.setArea(district);
                // The tip's address fills both the address and the building; province and city
                // stay unset on these beans.
                addressBean.setBuilding(address);
                data.add(addressBean);
            }
            commonAdapter.notifyDataSetChanged();
        } else {
            Logger.e("onGetInputtips》》》" + rCode);
            addressList.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_right, R.id.tv_title, R.id.tv_right})
    public void onViewClicked(View view) {
        // Only the confirm text has a case here; clicks on the title and the right container reach
        // this method but do nothing.
        switch (view.getId()) {
            case R.id.tv_right:
                // With addAddress the screen closes without sending anything further; the choice
                // was already posted by the row tap.
                if (addAddress) {
                    finish();
                } else {
                    setResident();
                }
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void setResident() {
        // Acts on each selected bean; since a row tap leaves at most one selected, at most one is
        // sent. With no selection, confirm does nothing.
        for (AddressBean bean : data) {
            if (bean.isSslect()) {
                // With the main flag the bean is posted under "isMainArea" and the screen closes
                // without a server request.
                if (isMain) {
                    EventBus.getDefault().post(bean, "isMainArea");
                    finish();
                } else {
                    requestArea1(bean);
                }
            }
        }
    }

    private void requestArea1(AddressBean bean) {
        // The form post carries the user's token in a header; its location field is province and
        // city joined by a space, for example "P C".
        RxHttp.postForm("/client/address/setPermanent")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.setPermanent(bean.getAddress(), bean.getArea(), bean.getBuilding(), bean.getProvince() + " " + bean.getCity(), bean.getLatitude(), bean.getLongitude()))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(tvRight))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Only after the server accepts the address is the bean posted under
                        // "area1" and the screen closed.
                        EventBus.getDefault().post(bean, "area1");
                        finish();
                        ToastUtils.getInstanse().showSuccessText(getApplicationContext(), "设置成功");
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On failure the screen stays open with the selection kept, so the user
                        // can press confirm again.
                        ToastUtils.getInstanse().showErrorText(getApplicationContext(), error.getErrorMsg());
                    }
                });
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == 1000) {
            // The parts read here go only into local variables; the only visible effect is a toast
            // when the code is not 1000.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String province = regeocodeResult.getRegeocodeAddress().getProvince();
                String city = regeocodeResult.getRegeocodeAddress().getCity();
                String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                String building = regeocodeResult.getRegeocodeAddress().getBuilding();
            }
        } else {
            ToastUtils.getInstanse().showTipText(getApplicationContext(), "未搜索到位置");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == 1000 && !isDestroyed()) {
            // Beans here take their name from formatAddress, and province, city and area as the
            // POI beans do. An empty list shows a toast and leaves data untouched; codes other than
            // 1000, and answers arriving after onDestroy, do nothing.
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                // Clearing happens only when the list of results is non-empty, so a failed geocode
                // keeps whatever the POI search showed.
                data.clear();
                addressList.setVisibility(View.VISIBLE);
                Logger.e("总是》》》" + geocodeResult.getGeocodeAddressList().size());
                for (GeocodeAddress geocodeAddress : geocodeResult.getGeocodeAddressList()) {
                    AddressBean addressBean = new AddressBean();
                    String province = geocodeAddress.getProvince();
                    String city = geocodeAddress.getCity();
                    String district = geocodeAddress.getDistrict();
                    String building = geocodeAddress.getBuilding();
                    String formatAddress = geocodeAddress.getFormatAddress();
                    double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                    double longitude = geocodeAddress.getLatLonPoint().getLongitude();
                    //坐标经纬度
                    addressBean.setLatitude(latitude);
                    addressBean.setLongitude(longitude);
                    // The formatted address becomes the name, so the row's title shows the full
                    // text while its second line shows "province city district".
                    addressBean.setName(formatAddress);
                    addressBean.setBuilding(building);
                    addressBean.setAddress(province + " " + city + " " + district);
                    addressBean.setProvince(province);
                    addressBean.setCity(city);
                    addressBean.setArea(district);
                    data.add(addressBean);
                }
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                Logger.e("poi检索周边位置");

            } else {
                ToastUtils.getInstanse().showTipText(getApplicationContext(), "未搜索到位置");
            }

        }
    }
}
