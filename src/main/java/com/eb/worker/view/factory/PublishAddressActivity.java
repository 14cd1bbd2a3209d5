/*
 * List screen of the user's service addresses, loaded from the server with the user's token and
 * shown in a RecyclerView. Started with the editor extra, it shows each row's edit marker and
 * opens NewsAddressActivity in edit mode for the tapped row. Otherwise a tap posts the row's bean
 * under the EventBus tag "selectAddress" and closes the screen. The right title text opens
 * NewsAddressActivity with no extras, so in create mode, and a true posted under "save" reloads
 * the list through getData.
 */
package com.eb.worker.view.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.view.factory.bean.AddressListBean;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class PublishAddressActivity extends BaseActivity {

    private CommonAdapter<AddressListBean> commonAdapter;
    /**
     * The one list the adapter was built on. showData refills it in place so the adapter keeps
     * seeing the current rows; assigning a new list here would leave the adapter on the old one.
     */
    private List<AddressListBean> data;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.pb_rlv)
    RecyclerView pbRlv;
    private boolean isEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_address);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        isEditor = getIntent().getBooleanExtra("editor", false);
        tvRight.setTextColor(getResources().getColor(R.color.themeColor));
        data = new ArrayList<>();
        // The adapter is built only while it is null; onDestroy sets it back to null.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<AddressListBean>(getApplicationContext(), R.layout.publish_item, data) {
                @Override
                protected void convert(ViewHolder holder, AddressListBean addressListBean, int position) {

                    if (isEditor) {
                        holder.getView(R.id.tv_edit).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.tv_edit).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.address_name, addressListBean.getName());
                    holder.setText(R.id.address_phone, addressListBean.getPhone());
                    // Area and address are joined with no separator, so area "A" and address "12"
                    // show as "A12".
                    holder.setText(R.id.address, addressListBean.getArea() + addressListBean.getAddress());
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        pbRlv.setLayoutManager(new LinearLayoutManager(this));
        pbRlv.setAdapter(commonAdapter);
        // getData delivers its result later, so the click listener set next is in place before any
        // rows arrive.
        getData();
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!isEditor) {
                    // position indexes data directly, which lines up with the adapter because both
                    // use the same list.
                    AddressListBean addressListBean = data.get(position);
                    EventBus.getDefault().post(addressListBean, "selectAddress");
                    finish();
                } else {
                    AddressListBean bean = data.get(position);
                    Intent intent = new Intent(getApplicationContext(), NewsAddressActivity.class);
                    final Bundle bundle = new Bundle();
                    // The bean goes in as a Parcelable inside a "bundle" extra, together with
                    // editor=true, in the layout that NewsAddressActivity reads in initData.
                    bundle.putParcelable("addressBean", bean);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("editor", isEditor);
                    startActivity(intent);
                    Logger.e("跳转编辑地址");
                }

            }
        });
    }

    /**
     * Fetches the page list of addresses. Success replaces all rows; failure only shows the
     * server's message and keeps the old rows.
     */
    private void getData() {
        RxHttp.postForm("/client/address/getAddresses")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asResponsePageList(AddressListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<List<AddressListBean>>() {
                    @Override
                    public void accept(List<AddressListBean> addressListBeans) throws Exception {
                        showData(addressListBeans);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showTipToast(error.getErrorMsg());
                    }
                });
    }


    @Override
    protected String setRightText() {
        return "新增地址";
    }

    private void showData(List<AddressListBean> addressListBeans) {
        data.clear();
        data.addAll(addressListBeans);
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public String setTitleText() {
        return "服务地址";
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        startActivity(new Intent(getApplicationContext(), NewsAddressActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commonAdapter != null) {
            commonAdapter = null;
        }
    }

    /**
     * Runs on the "save" event that NewsAddressActivity posts after an add, edit or delete; a
     * false value is ignored.
     */
    @Subscriber(tag = "save")
    public void getInfo(boolean isSaved) {
        if (isSaved) {
            getData();
        }
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return false;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected boolean showRightImg() {
        return false;
    }
}
