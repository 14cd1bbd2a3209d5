/*
 * Shows one category's orders as a paged, pull-to-refresh list and opens the order screen that
 * matches each order's state. initData reads the classifyId argument, builds the adapter over the
 * data list, wires item clicks and refresh and load-more, then starts an automatic refresh.
 * Refresh and load-more both call requestData with the page counter, and the result replaces or
 * extends data. A "refresh" event on the event bus starts the same reload. For orders in state 9,
 * the code first asks the server whether this worker has already quoted, and only then picks a
 * screen.
 */
package com.eb.worker.view.info.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.info.bean.InfoListBean;
import com.eb.worker.view.mine.order.ClosedOrderActivity;
import com.eb.worker.view.mine.order.CommentOrderActivity;
import com.eb.worker.view.mine.order.CompletedOrderActivity;
import com.eb.worker.view.mine.order.SentConfirmedActivity;
import com.eb.worker.view.mine.order.SentServiceActivity;
import com.eb.worker.view.mine.order.WaitingOrderActivity;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class InfoListFragment extends BaseFragment {
    @Bind(R.id.refresh_rlv)
    RecyclerView refreshRlv;
    @Bind(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;
    /**
     * One-based page number sent with every request; onRefresh resets it to 1 and onLoadMore
     * advances it before requestData runs.
     */
    private int page = 1;
    private CommonAdapter<InfoListBean> commonAdapter;
    /**
     * Holds the rows shown by commonAdapter; it is cleared on page 1, appended to on later pages,
     * and read by position in the item click handler.
     */
    private List<InfoListBean> data;
    private String classifyId;
    /**
     * Set on each item click and read later by requestIsOffer's callbacks, so it holds the id of
     * the most recently tapped order.
     */
    private String orderId;

    @Override
    protected int setLayoutId() {
        return R.layout.refresh_layout;
    }

    @Override
    protected void initData() {
        try {
            // Missing arguments are caught and logged, which leaves classifyId null for the
            // requests that follow.
            classifyId = getArguments().getString("classifyId");
        } catch (NullPointerException nullPointerException) {
            Logger.e("InfoListFragment>>传值》》》NullPointerException");
        }
        data = new ArrayList<>();
        // The adapter is built once per fragment instance; on a later call the existing adapter is
        // kept and only notified.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<InfoListBean>(getActivity(), R.layout.infot_list, data) {
                // These hold the device coordinates between rows: if the stored latitude or
                // longitude is empty, the value parsed for an earlier row is used, or 0.0 if none
                // was parsed yet.
                private double mylg;
                private double mylt;

                @Override
                protected void convert(ViewHolder holder, InfoListBean bean, int position) {
                    OptingView info_price_km = holder.getView(R.id.info_price_km);
                    info_price_km.setLeftTextColor(getResources().getColor(R.color.themeColor));
                    info_price_km.setRightTextColor(getResources().getColor(R.color.themeColor));
                    info_price_km.setLeftText("￥" + bean.getTotalMoney());
                    double latitude = bean.getLatitude();
                    double longitude = bean.getLongitude();
                    String lat = UserUtil.getInstanse().getLatitude();
                    String lon = UserUtil.getInstanse().getLongitude();
                    if (!TextUtils.isEmpty(lat)) {
                        mylt = Double.valueOf(lat);
                    }
                    if (!TextUtils.isEmpty(lon)) {
                        mylg = Double.valueOf(lon);
                    }
                    // calculateLineDistance returns metres, so dividing by 1000 gives kilometres;
                    // 2345.6 m becomes 2.3456 and shows as "2.35km" after %.2f rounding.
                    double distance = AMapUtils.calculateLineDistance(new LatLng(mylt, mylg), new LatLng(latitude, longitude)) / 1000.0;
                    info_price_km.setRightText(String.format("%.2f", distance) + "km");
                    info_price_km.setLeftText("￥" + bean.getTotalMoney());

                    holder.setText(R.id.info_address, "服务地址:" + bean.getDetailAddress());
                    holder.setText(R.id.info_date, "服务日期:" + bean.getServerDate());
                    holder.setText(R.id.info_people_num, "所需人数:" + bean.getWorkerCount() + "人");
                    holder.setText(R.id.info_period, "服务工期:" + bean.getDays() + "天");
                    holder.setText(R.id.info_service, "服务项目:" + bean.getProjectName());
                }
            };
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        refreshRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRlv.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                InfoListBean infoListBean = data.get(position);
                orderId = infoListBean.getOrderId();
                Intent intent;
                // Each listed state opens its own screen with type "received", the state as a
                // string and the order id as orderNum; states not listed do nothing.
                switch (infoListBean.getOrderState()) {
                    case 1:
                        intent = new Intent(getActivity(), WaitingOrderActivity.class);
                        intent.putExtra("type", "received");
                        intent.putExtra("orderState", "1");
                        intent.putExtra("orderNum", orderId);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), SentServiceActivity.class);
                        intent.putExtra("type", "received");
                        intent.putExtra("orderState", "2");
                        intent.putExtra("orderNum", orderId);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), CommentOrderActivity.class);
                        intent.putExtra("type", "received");
                        intent.putExtra("orderState", "3");
                        intent.putExtra("orderNum", orderId);
                        startActivity(intent);
                        break;
                    case 4:
                        //已完成
                        intent = new Intent(getActivity(), CompletedOrderActivity.class);
                        intent.putExtra("type", "received");
                        intent.putExtra("orderState", "4");
                        intent.putExtra("orderNum", orderId);
                        startActivity(intent);
                        break;
                    case 8:
                        //已关闭
                        intent = new Intent(getActivity(), ClosedOrderActivity.class);
                        intent.putExtra("type", "received");
                        intent.putExtra("orderState", "8");
                        intent.putExtra("orderNum", orderId);
                        startActivity(intent);
                        break;
                    // State 9 opens no screen directly; requestIsOffer chooses between the
                    // quoted-order screen and the waiting screen.
                    case 9:
                        //点击条目，请求订单是否已经报价
                        requestIsOffer();
                        break;
                    default:
                        break;
                }
            }
        });
        refreshSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before requestData, so the request carries the next page
                // number.
                page++;
                requestData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestData();
            }
        });
        // autoRefresh fires onRefresh, so the first page loads through the same path as a
        // pull-down.
        refreshSrl.autoRefresh();
    }

    private void requestIsOffer() {
        // Posts the order id and the current user id and parses the response data as a String;
        // RxLife.asOnMain delivers the callbacks on the main thread and ties the subscription to
        // this fragment's lifecycle.
        RxHttp.postForm("/client/order/isOffer").add(RequestParamUtils.isOffer(orderId, UserUtil.getInstanse().getUserId())).asDataParser(String.class)
                .as(RxLife.asOnMain(this)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                Intent intent;
                // Only the server's already-quoted message opens SentConfirmedActivity with state
                // 9; any other successful result opens nothing.
                if(result.equals("该师傅已报价")){
                    intent = new Intent(getActivity(), SentConfirmedActivity.class);
                    intent.putExtra("type", "received");
                    intent.putExtra("orderState", "9");
                    intent.putExtra("orderNum", orderId);
                    startActivity(intent);
                }
            }
        }, new OnError() {
            @Override
            public void onError(ErrorInfo error) throws Exception {
                String errorMsg = error.getErrorMsg();
                Intent intent;
                // The not-quoted case arrives as an error. That one message is treated as a normal
                // outcome and opens WaitingOrderActivity with state 1, while every other error is
                // shown as a toast.
                if (errorMsg.equals("该师傅未报价")) {
                    intent = new Intent(getActivity(), WaitingOrderActivity.class);
                    intent.putExtra("type", "received");
                    intent.putExtra("orderState", "1");
                    intent.putExtra("orderNum", orderId);
                    startActivity(intent);
                } else {
                    showErrorToast(errorMsg);
                }
            }
        });
    }

    private void requestData() {
        // Sends the token header, classifyId, the fixed value "10" and the current page, and
        // parses the reply as a paged list of InfoListBean.
        RxHttp.get("/client/info/getOrder").addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getOrder(classifyId, "10", page)).asResponsePageList(InfoListBean.class)
                .as(RxLife.asOnMain(this)).subscribe(new Consumer<List<InfoListBean>>() {
            @Override
            public void accept(List<InfoListBean> infoListBeans) throws Exception {
                // Both spinners are stopped whichever action started the request; the null check
                // covers views already cleared by unbind.
                if (refreshSrl != null) {
                    refreshSrl.finishLoadMore();
                    refreshSrl.finishRefresh();
                }
                // keep earlier pages when loading more
                if (page == 1) {
                    data.clear();
                }
                data.addAll(infoListBeans);
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
            }
        }, new OnError() {
            @Override
            public void onError(ErrorInfo error) throws Exception {
                if (refreshSrl != null) {
                    refreshSrl.finishLoadMore();
                    refreshSrl.finishRefresh();
                }
                // A failed later page is asked for again on the next load-more.
                if (page > 1) {
                    page--;
                }
                showErrorToast(error.getErrorMsg());
            }
        });
    }

    /**
     * Handles the event bus "refresh" tag: a true flag reloads from page 1 through autoRefresh, a
     * false flag is ignored, and a null refreshSrl skips the reload.
     */
    @Subscriber(tag = "refresh")
    public void setRefresh(boolean flag) {
        if (flag) {
            if (refreshSrl != null) {
                refreshSrl.autoRefresh();
            }
        }
    }
}
