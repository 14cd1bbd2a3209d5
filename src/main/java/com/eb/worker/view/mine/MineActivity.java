/*
 * Profile hub screen: on setup it fetches the signed-in user from the server and shows the name,
 * phone and portrait. It keeps other profile values in fields and passes them as extras when the
 * user opens a sub-screen. showData writes the shared fields after each load, and event-bus
 * handlers overwrite them when events tagged imgUrl, updateName, area1 or introduce are posted. A
 * refresh_2 event reloads the data and refresh_1 closes the screen. Clicks on the bound views all
 * arrive at onViewClicked, which maps the view id to the activity to launch.
 */
package com.eb.worker.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.ImageUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.RoundImageView;
import com.eb.worker.R;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.Url;
import com.eb.worker.view.factory.PublishAddressActivity;
import com.eb.worker.view.factory.bean.AddressBean;
import com.eb.worker.view.mine.accout.AccountActivity;
import com.eb.worker.view.mine.certification.CertificationActivity;
import com.eb.worker.view.mine.message.MessageActivity;
import com.eb.worker.view.mine.rating.RatingActivity;
import com.eb.worker.view.mine.safe.SafeActivity;
import com.eb.worker.view.mine.share.MyShareActivity;
import com.eb.worker.view.mine.system.ServiceActivity;
import com.eb.worker.view.mine.system.SystemActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class MineActivity extends BaseActivity {

    @Bind(R.id.mine_head)
    RoundImageView mineHead;
    @Bind(R.id.mine_name)
    TextView mineName;
    @Bind(R.id.mine_phone)
    TextView minePhone;
    @Bind(R.id.mine_user_layout)
    LinearLayout mineUserLayout;
    @Bind(R.id.mine_img)
    ImageView mineImg;
    @Bind(R.id.mine_data)
    TextView mineData;
    @Bind(R.id.mine_address)
    TextView mineAddress;
    @Bind(R.id.mine_message)
    TextView mineMessage;
    @Bind(R.id.mine_rating)
    TextView mineRating;
    @Bind(R.id.mine_safe)
    TextView mineSafe;
    @Bind(R.id.mine_share)
    TextView mineShare;
    @Bind(R.id.mine_certification)
    TextView mineCertification;
    @Bind(R.id.mine_account)
    TextView mineAccount;
    @Bind(R.id.mine_join)
    TextView mineJoin;
    @Bind(R.id.mine_system)
    TextView mineSystem;
    /**
     * Full portrait address: either the base URL plus the server's relative path after a load, or
     * the whole string from an imgUrl event.
     */
    private String mImgUrl;
    /**
     * building and introduce start as null and are only forwarded to UserActivity. building stays
     * unchanged when the response has no service address.
     */
    private String building, introduce;
    private String phone;
    /**
     * True only when the loaded pay-password string is non-empty. SystemActivity receives it as
     * the payPwd extra.
     */
    private boolean isPayPwd;
    private double cPoint;
    private int isSpread;
    private String realName, userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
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
        return null;
    }

    @Override
    public String setTitleText() {
        return "我的";
    }

    /**
     * Hides the base loading layout first, so the screen shows at once while getData's request is
     * in flight.
     */
    @Override
    protected void initData() {
        hideLoadingLayout();
        getData();
    }

    /**
     * Posts a form request with the stored token in the X-EB-Token header and parses the response
     * body into a UserBean. RxLife.asOnMain delivers the result on the main thread and ties the
     * subscription to this activity's lifecycle, so the callbacks can touch views directly. On
     * failure only an error toast appears, and the fields keep their earlier values.
     */
    public void getData() {
        RxHttp.postForm("/client/user/getUser")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(final UserBean data) {
                        showData(data);
                        // The audit state is also stored in UserUtil, where code outside this
                        // screen can read it.
                        int auditState = data.getAuditState();
                        UserUtil.getInstanse().setAuditState(auditState);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    static void showGetDataError(MineActivity activity, ErrorInfo error) {
        activity.showErrorToast(error.getErrorMsg());
    }

    /**
     * Copies the response into the fields that are later sent as intent extras, then updates the
     * three header views.
     */
    private void showData(UserBean data) {
        isSpread = data.getIsSpread();
        if (data.getServiceAddress() != null) {
            UserBean.ServiceAddressBean serviceAddress = data.getServiceAddress();
            String city = serviceAddress.getCity(); //所在城市
            String providerArea = serviceAddress.getArea(); //所在区
            String address = serviceAddress.getBuilding(); //地址
            // The parts are joined with no separator; for example, city "X", area "Y" and building
            // "Z 12" give "XYZ 12".
            building = city + providerArea + address;
        }
        phone = data.getPhone();
        introduce = data.getIntroduce();
        realName = data.getRealName();
        userName = data.getUserName();
        String payPwd = data.getPayPwd();
        if (TextUtils.isEmpty(payPwd)) {
            isPayPwd = false;
        } else {
            isPayPwd = true;
        }
        cPoint = data.getCPoint();
        String portrait = data.getPortrait();
        // An empty user name shows the 未设置 placeholder, and that text is what onViewClicked later
        // forwards as userName.
        if (TextUtils.isEmpty(userName)) {
            mineName.setText("未设置");
        } else {
            mineName.setText(userName);
        }
        minePhone.setText(phone);
        //设置图片
        mImgUrl = Url.baseUrl + portrait;
        ImageUtil.setImage(getApplicationContext(), mImgUrl, mineHead, R.drawable.img_defaulthead);
    }

    /**
     * Takes url as already complete, without adding Url.baseUrl, and reloads the head image from
     * it.
     */
    @Subscriber(tag = "imgUrl")
    public void getImgUrl(String url) {
        mImgUrl = url;
        ImageUtil.setImage(getApplicationContext(), mImgUrl, mineHead, R.drawable.img_defaulthead);
    }

    /**
     * Receives the name NickNameActivity posts after a successful save. Empty names are ignored,
     * so the header never goes blank from this event.
     */
    @Subscriber(tag = "updateName")
    public void updataInfo(String name) {
        if (!TextUtils.isEmpty(name))
            mineName.setText(name);
    }

    /**
     * Only the name of the posted address replaces building; a null bean leaves it unchanged.
     */
    @Subscriber(tag = "area1")
    public void getArea(AddressBean data) {
        if (data != null) {
            data.getAddress();
            building = data.getName();
            data.getLatitude();
            data.getLongitude();
        }
    }

    @Subscriber(tag = "introduce")
    public void updataintroduce(String data) {
        if (!TextUtils.isEmpty(data)) {
            introduce = data;
        }
    }

    @OnClick({R.id.mine_user_layout, R.id.mine_img, R.id.mine_data, R.id.mine_address, R.id.mine_message, R.id.mine_rating, R.id.mine_safe, R.id.mine_share, R.id.mine_certification, R.id.mine_account, R.id.mine_join, R.id.mine_system})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_user_layout:
            case R.id.mine_data:
                // Reads the name from the header text instead of the userName field. An updateName
                // event therefore shows up here, and an unset name sends the placeholder.
                String username = mineName.getText().toString().trim();

                Intent userIntent = new Intent(getApplicationContext(), UserActivity.class);
                userIntent.putExtra("mImgUrl", mImgUrl);
                userIntent.putExtra("userName", username);
                userIntent.putExtra("realName", realName);
                userIntent.putExtra("phone", phone);
                userIntent.putExtra("building", building);
                userIntent.putExtra("introduce", introduce);
                startActivity(userIntent);
                break;
            case R.id.mine_img:
                startActivity(new Intent(getApplicationContext(), OrderListActivity.class));
                break;
            case R.id.mine_address:
                Intent addressIntent = new Intent(getApplicationContext(), PublishAddressActivity.class);
                addressIntent.putExtra("editor", true);
                startActivity(addressIntent);
                break;
            case R.id.mine_message:
                startActivity(new Intent(getApplicationContext(), MessageActivity.class));
                break;
            case R.id.mine_rating:
                Intent ratingIntent = new Intent(getApplicationContext(), RatingActivity.class);
                ratingIntent.putExtra("cPoint", cPoint);
                startActivity(ratingIntent);
                break;
            case R.id.mine_safe:
                startActivity(new Intent(getApplicationContext(), SafeActivity.class));
                break;
            case R.id.mine_share:
                Intent intentShare = new Intent(getApplicationContext(), MyShareActivity.class);
                intentShare.putExtra("isSpread", isSpread);
                startActivity(intentShare);
                break;
            case R.id.mine_certification:
                startActivity(new Intent(getApplicationContext(), CertificationActivity.class));
                break;
            case R.id.mine_account:
                startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                break;
            case R.id.mine_join:
                Intent intentJoin = new Intent(getApplicationContext(), ServiceActivity.class);
                // ServiceActivity receives type as the string "6", not an int.
                intentJoin.putExtra("type", "6");
                startActivity(intentJoin);
                break;
            case R.id.mine_system:
                Intent intentSystem = new Intent(getApplicationContext(), SystemActivity.class);
                intentSystem.putExtra("payPwd", isPayPwd);
                startActivity(intentSystem);
                break;
        }
    }

    /**
     * Posts true tagged isFb before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().post(true, "isFb");
        super.onDestroy();
    }


    /**
     * A true refresh_1 event closes this screen; false is ignored.
     */
    @Subscriber(tag = "refresh_1")
    public void setRefresh1(boolean isRefresh) {
        if (isRefresh)
            finish();
    }

    /**
     * A true refresh_2 event repeats the server load, which rewrites the fields and header views.
     */
    @Subscriber(tag = "refresh_2")
    public void setRefresh2(boolean is_refresh) {
        if (is_refresh)
            getData();
    }
}
