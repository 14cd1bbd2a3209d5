/*
 * Lists the orders for one status tab and opens a detail screen for a tapped order. initData turns
 * the title argument into an orderState filter and builds the row adapter, click handler and
 * refresh listener. It then starts an automatic refresh whose onRefresh calls requestData on the
 * sent or received path, chosen by type. requestData refills the shared data list and notifies the
 * adapter. Row labels come from each order's state code, and the click handler picks the screen by
 * that label text, so the strings in convert and in the click cases must stay in step.
 */
package com.eb.worker.view.mine.order.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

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
import com.eb.worker.view.mine.bean.SentOrderListBean;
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

/**
 * 订单列表，按标题筛选订单状态
 */
public class OrderListFragment extends BaseFragment {
    @Bind(R.id.order_list_rlv)
    RecyclerView orderListRlv;
    @Bind(R.id.order_list_srl)
    SmartRefreshLayout orderListSrl;
    /**
     * Tab title read from the arguments; it decides orderState, and only the five known titles
     * give a filter other than empty.
     */
    private String title;
    /**
     * Compared with "sent" to choose the list path and with "received" in convert, and forwarded
     * to every detail screen; both comparisons dereference it, so it needs a non-null argument.
     */
    private String type;
    /**
     * Given to the adapter when it is built; requestData clears and refills this same list object
     * rather than assigning a new one, and the click handler reads rows from it by position.
     */
    private List<SentOrderListBean.ContentBean> data;
    private CommonAdapter<SentOrderListBean.ContentBean> commonAdapter;
    /**
     * Status filter for requestData: empty for 全部 and for any title the switch does not match.
     */
    private String orderState = "";
    /**
     * Rewritten by convert for every bound row, so it holds the id of the row bound last.
     */
    private String orderId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initData() {
        // Without arguments, getArguments returns null and the catch only logs, leaving title and
        // type null; the switch below then throws, as any switch on a null String does.
        try {
            title = getArguments().getString("title");
            type = getArguments().getString("type");
        } catch (NullPointerException e) {
            Logger.e("OrderListFragment>>>>>>>>>>title>>>>>>NullPointerException");
        }

        // For example, the tab "待服务" sets orderState "2" and "待确定" sets "9", which requestData
        // passes to RequestParamUtils.getOrders.
        switch (title) {
            case "全部":
                orderState = "";
                break;
            case "待接单":
                orderState = "1";
                break;
            case "待确定":
                orderState = "9";
                break;
            case "待服务":
                orderState = "2";
                break;
            case "待评价":
                orderState = "3";
                break;
        }

        // A new list is made on every initData call, but an adapter that already exists is only
        // notified and is not given this new list.
        data = new ArrayList<>();
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<SentOrderListBean.ContentBean>(getActivity(), R.layout.order_list_item, data) {


                @Override
                protected void convert(ViewHolder holder, SentOrderListBean.ContentBean contentBean, int position) {
                    OptingView numOptingView = holder.getView(R.id.ov_num);
                    numOptingView.setRightTextColor(getResources().getColor(R.color.themeColor));
                    String orderNum = contentBean.getOrderSn();
                    // Setting orderId before the state switch is what gives requestIsOffer this
                    // row's id, since that method reads the field while building its request.
                    orderId = contentBean.getOrderId();
                    numOptingView.setLeftText(orderNum);
                    // Codes 0 and 8 both show 已关闭; a code outside 0 to 9 sets no label, so a
                    // recycled row keeps its previous label text.
                    int listStatus = contentBean.getOrderState();
                    switch (listStatus) {
                        // For received orders in state 9, the label depends on the isOffer reply
                        // and is set only when that reply arrives; until then a recycled row shows
                        // no label of its earlier order. Other types show "待确认" at once.
                        case 9://工人端需查询是否已报价
                            if (type.equals("received")){
                                numOptingView.setRightText("");
                                requestIsOffer(numOptingView);
                            }else {
                                numOptingView.setRightText("待确认");
                            }
                            break;
                        case 2://待服务
                            numOptingView.setRightText("待服务");
                            break;
                        case 4://已完成
                            numOptingView.setRightText("已完成");
                            break;
                        case 1://待接单
                            numOptingView.setRightText("待接单");
                            break;
                        case 8://已关闭   已取消
                            numOptingView.setRightText("已关闭");
                            break;
                        case 6://已退款
                            numOptingView.setRightText("已退款");
                            break;
                        case 3://待评价
                            numOptingView.setRightText("待评价");
                            break;
                        case 5://发起退款，退款中
                            numOptingView.setRightText("待退款");
                            break;
                        case 0://已关闭
                            numOptingView.setRightText("已关闭");
                            break;
                        case 7://拒绝退款
                            numOptingView.setRightText("拒绝退款");
                            break;
                        default:
                            break;
                    }

                    contentBean.getProjectName();
                    String serviceClassify = contentBean.getClassifyName();
                    String address = contentBean.getAddress();
                    int peopleCount = contentBean.getWorkerCount();
                    int pried = contentBean.getPDays();
                    holder.setText(R.id.tv_service, serviceClassify);
                    holder.setText(R.id.tv_address, address);
                    // For example, 3 workers and 5 days show as "3人" and "5天".
                    holder.setText(R.id.tv_people, peopleCount + "人");
                    holder.setText(R.id.tv_pried, pried + "天");

                }
            };

        } else {
            commonAdapter.notifyDataSetChanged();
        }
        commonAdapter.setEmptyLayoutId(R.layout.layout_empty);
        orderListRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderListRlv.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                OptingView numOptingView = holder.itemView.findViewById(R.id.ov_num);
                // The value sent under the "orderNum" extra is the order id from data, not the
                // order number shown in the row.
                String orderNum = data.get(position).getOrderId();
                switch (numOptingView.getRightText()) {
                    case "待确认":
                        Intent intent = new Intent(getActivity(), SentConfirmedActivity.class);
                            intent.putExtra("type", type);
                        intent.putExtra("orderState", "9");
                        intent.putExtra("orderNum", orderNum);
                        startActivity(intent);

                        break;
                    case "待服务":
                        Intent intent1 = new Intent(getActivity(), SentServiceActivity.class);
                            intent1.putExtra("type", type);
                        intent1.putExtra("orderState", "2");
                        intent1.putExtra("orderNum", orderNum);
                        startActivity(intent1);
                        break;
                    case "已完成":
                        Intent intent2 = new Intent(getActivity(), CompletedOrderActivity.class);
                            intent2.putExtra("type", type);
                        intent2.putExtra("orderState", "4");
                        intent2.putExtra("orderNum", orderNum);
                        startActivity(intent2);
                        break;
                    case "待接单":
                        Intent intent3 = new Intent(getActivity(), WaitingOrderActivity.class);
                            intent3.putExtra("type", type);
                        intent3.putExtra("orderState", "1");
                        intent3.putExtra("orderNum", orderNum);
                        startActivity(intent3);
                        break;
                    case "已关闭":
                        Intent intent4 = new Intent(getActivity(), ClosedOrderActivity.class);
                            intent4.putExtra("type", type);
                        intent4.putExtra("orderState", "8");
                        intent4.putExtra("orderNum", orderNum);
                        startActivity(intent4);
                        break;
                    case "待评价":
                        Intent intent5 = new Intent(getActivity(), CommentOrderActivity.class);
                            intent5.putExtra("type", type);
                        intent5.putExtra("orderState", "3");
                        intent5.putExtra("orderNum", orderNum);
                        startActivity(intent5);
                        break;
                    // 待退款 opens ClosedOrderActivity like 已关闭 but passes orderState "5" in place of
                    // "8".
                    case "待退款":
                        Intent intent7 = new Intent(getActivity(), ClosedOrderActivity.class);
                            intent7.putExtra("type", type);
                        intent7.putExtra("orderState", "5");
                        intent7.putExtra("orderNum", orderNum);
                        startActivity(intent7);
                        break;
                    default:
                        break;
                }
            }
        });

        // Load-more only stops its indicator; no further request is made.
        orderListSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                orderListSrl.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every type other than "sent" loads the received-orders path.
                if (type.equals("sent")) {
                    requestData("/client/order/getOrders");
                } else {
                    requestData("/client/order/myReceiveOrder");
                }

            }
        });
        // autoRefresh fires the onRefresh above, which makes the first request for this tab.
        orderListSrl.autoRefresh();
    }

    /**
     * The success text "该师傅已报价" sets "待确认". The error message "该师傅未报价" sets "待接单". Any other error
     * shows a toast, and any other success text leaves the label unchanged. A reply for a row whose
     * view now shows another order number leaves the label alone.
     */
    private void requestIsOffer(OptingView numOptingView) {
        // Read at request time and compared in both callbacks with the view's current left text.
        String orderNum = numOptingView.getLeftText();
        // The request sends the orderId field set just before in convert and the current user id;
        // RxLife delivers the reply on the main thread and ends it with this fragment's lifecycle.
        RxHttp.postForm("/client/order/isOffer")
                .add(RequestParamUtils.isOffer(orderId,UserUtil.getInstanse().getUserId()))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (s.equals("该师傅已报价") && orderNum.equals(numOptingView.getLeftText())){
                            numOptingView.setRightText("待确认");
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        String msg = error.getErrorMsg();
                        if (msg.equals("该师傅未报价")){
                            if (orderNum.equals(numOptingView.getLeftText())) {
                                numOptingView.setRightText("待接单");
                            }
                        }else {
                            showErrorToast(msg);
                        }

                    }
                });
    }

    /**
     * Runs for events posted with tag "refresh"; a true value restarts the refresh, and the null
     * check skips it while the refresh layout is not bound.
     */
    @Subscriber(tag = "refresh")
    public void setRefresh(boolean isRefresh) {
        if (isRefresh) {
            if (orderListSrl != null) {
                orderListSrl.autoRefresh();
            }
        }
    }

    /**
     * Sends the token header and a query built from orderState with the fixed arguments 10 and 1,
     * so every refresh makes the same request for a given tab.
     */
    private void requestData(String path) {
        RxHttp.postForm(path)
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add(RequestParamUtils.getOrders(10, orderState, 1))
                .asDataParser(SentOrderListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<SentOrderListBean>() {
                    @Override
                    public void accept(SentOrderListBean sentOrderListBean) throws Exception {
                        // The reply replaces the list content; a null reply leaves the list empty,
                        // and a reply whose getContent is null makes addAll throw.
                        orderListSrl.finishRefresh();
                        data.clear();
                        if (sentOrderListBean != null) {
                            data.addAll(sentOrderListBean.getContent());
                        }
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // On error the rows already shown stay, since data is not cleared.
                        orderListSrl.finishRefresh();
                        showErrorToast(error.getErrorMsg());
                    }
                });

    }
}
