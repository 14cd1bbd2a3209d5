/*
 * Shows the signed-in user's messages as a paged, pull-to-refresh list and opens the matching
 * order screen when a message is tapped. initData wires the adapter and refresh listeners and
 * loads page 1. getData fetches ten messages per page into the list that backs the adapter;
 * onRefresh, onLoadMore, markRead and the "refresh" event all reach it after setting page. A tap
 * first stores the order direction and number in fields, then either starts a screen directly or,
 * for state 9, chains requestUserType and requestIsOffer, which read those fields again when their
 * replies arrive.
 */
package com.eb.worker.view.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.worker.R;
import com.eb.worker.bean.UserBean;
import com.eb.worker.http.ErrorInfo;
import com.eb.worker.http.OnError;
import com.eb.worker.http.RequestParamUtils;
import com.eb.worker.view.info.adapter.InfoListFragmentAdapter;
import com.eb.worker.view.info.adapter.MessageListAdapter;
import com.eb.worker.view.info.bean.MessageListBean;
import com.eb.worker.view.mine.OrderListActivity;
import com.eb.worker.view.mine.bean.MessageBean;
import com.eb.worker.view.mine.certification.CertificationActivity;
import com.eb.worker.view.mine.order.ClosedOrderActivity;
import com.eb.worker.view.mine.order.CommentOrderActivity;
import com.eb.worker.view.mine.order.CompletedOrderActivity;
import com.eb.worker.view.mine.order.SentConfirmedActivity;
import com.eb.worker.view.mine.order.SentServiceActivity;
import com.eb.worker.view.mine.order.WaitingOrderActivity;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rxhttp.wrapper.param.RxHttp;

public class InfoActivity extends BaseActivity  {

    /**
     * These four view fields are filled by InfoActivity$$ViewBinder.bind and set back to null by
     * its unbind.
     */
    @Bind(R.id.master)
    TextView master;
    @Bind(R.id.bank_layout)
    LinearLayout bankLayout;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl)
    SmartRefreshLayout srl;
    private List<Class> mFragmentList = new ArrayList<>();

    private InfoListFragmentAdapter infoListFragmentAdapter;
    private List<MessageBean.ContentBean> contentData;
    private MessageListAdapter commonAdapter;
    /**
     * Backing list handed to commonAdapter when it is created: getData clears and appends to it
     * and deleteMessage removes from it, each time followed by notifyDataSetChanged so the adapter
     * redraws.
     */
    private List<MessageListBean.ContentBean> data;
    /**
     * Page number sent to the server, starting at 1. onRefresh, markRead and the refresh event
     * reset it to 1, onLoadMore adds one, and a failed later page takes it back by one.
     */
    private int page = 1;
    /**
     * Set by the last tapped message to "sent" when its orderType is 1 and "received" otherwise,
     * and passed on as the type extra.
     */
    private String typeValue;
    /**
     * Order number of the last tapped message; it is read again in the callbacks of
     * requestUserType and requestIsOffer, so a new tap before a reply arrives changes which order
     * those screens open.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }

    //删除消息
    private void deleteMessage(int position,String messageId) {
        // The progress dialog is dismissed in both the success and the error callback.
        showProgressDialog();
        RxHttp.postForm("/client/message/delete")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("messageId",messageId)
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgressDialog();
                        // On success the row at position, the index the adapter reported at tap
                        // time, is removed locally instead of reloading, so page and the other
                        // rows stay as they are.
                        data.remove(position);
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        dismissProgressDialog();
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }


    @Override
    protected void initData() {
        // Builds the list, its listeners and the adapter, then loads the first page; page is still
        // 1 from its field initializer here.
        hideLoadingLayout();
        contentData = new ArrayList<>();
        data = new ArrayList<>();
        if (commonAdapter == null) {
            // The adapter is built over the same data list, so rows later added to or removed from
            // data appear after notifyDataSetChanged.
            commonAdapter = new MessageListAdapter(R.layout.message_list, data);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        commonAdapter.setEmptyView(R.layout.layout_empty, rvList);
        rvList.setAdapter(commonAdapter);
        commonAdapter.setDeleteSkillListener(new MessageListAdapter.DeleteSkillListener() {
            @Override
            public void onDeleteClick(int position, String messageId) {
                deleteMessage(position,messageId);
            }

            @Override
            public void onClickItem(int position) {
                // Looks up the tapped row in data: a message of type 1 opens the order list, and
                // any other type opens a detail screen chosen by the order's state.
                MessageListBean.ContentBean contentBean = data.get(position);
                if (contentBean.getType() == 1) {
                    Intent intent = new Intent(getApplicationContext(), OrderListActivity.class);
                    startActivity(intent);
                }else {
                    //跳转到详情页
                    if (contentBean.getOrderType() == 1) {
                        typeValue = "sent";
                    } else {
                        typeValue = "received";
                    }
                    orderId = contentBean.getOrderId();  //订单编号
                    // Each state picks a screen and is sent as a string extra next to type and
                    // orderNum. For example, orderType 2 with state 3 opens CommentOrderActivity
                    // with type "received" and orderState "3". States 0 and 8 share
                    // ClosedOrderActivity and differ only in that extra, and a state not listed
                    // starts no screen.
                    switch (contentBean.getOrderState()) {
                        case 0:
                            //客户关闭
                            Intent clientClose = new Intent(InfoActivity.this, ClosedOrderActivity.class);
                            clientClose.putExtra("type", typeValue);
                            clientClose.putExtra("orderState", "0");
                            clientClose.putExtra("orderNum",orderId);
                            startActivity(clientClose);
                            break;
                        case 1:
                            //等待报价
                            Intent askTheMaster = new Intent(InfoActivity.this, WaitingOrderActivity.class);
                            askTheMaster.putExtra("type", typeValue);
                            askTheMaster.putExtra("orderState", "1");
                            askTheMaster.putExtra("orderNum", orderId);
                            startActivity(askTheMaster);
                            break;
                        case 2:
                            //待工匠上门
                            Intent waitForTheMasterDoorToShow = new Intent(InfoActivity.this, SentServiceActivity.class);
                            waitForTheMasterDoorToShow.putExtra("type", typeValue);
                            waitForTheMasterDoorToShow.putExtra("orderState", "2");
                            waitForTheMasterDoorToShow.putExtra("orderNum",orderId);
                            startActivity(waitForTheMasterDoorToShow);
                            break;
                        case 3:
                            //等待评价
                            Intent waitForEvaluation = new Intent(InfoActivity.this, CommentOrderActivity.class);
                            waitForEvaluation.putExtra("type", typeValue);
                            waitForEvaluation.putExtra("orderState", "3");
                            waitForEvaluation.putExtra("orderNum",orderId);
                            startActivity(waitForEvaluation);
                            break;
                        case 4:
                            //订单完成
                            Intent completeOrder = new Intent(InfoActivity.this, CompletedOrderActivity.class);
                            completeOrder.putExtra("type", typeValue);
                            completeOrder.putExtra("orderState", "4");
                            completeOrder.putExtra("orderNum",orderId);
                            startActivity(completeOrder);
                            break;
                        case 8:
                            //平台关闭
                            Intent platformShutdown = new Intent(InfoActivity.this, ClosedOrderActivity.class);
                            platformShutdown.putExtra("type", typeValue);
                            platformShutdown.putExtra("orderState", "8");
                            platformShutdown.putExtra("orderNum",orderId);
                            startActivity(platformShutdown);
                            break;
                        case 9:
                            //待确认项目
                            requestUserType();
                            break;
                    }
                }
                // Runs after every tap whichever branch was taken, including when no screen is
                // started.
                markRead(contentBean);  //标记阅读
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page; because page is now above 1, getData appends the reply
                // instead of clearing data.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so getData clears data before adding the new rows.
                page = 1;
                getData();
            }


        });
        // Initial load of page 1.
        getData();
    }

    /**
     * Fetches the current user. userType 1 opens SentConfirmedActivity with state 9 right away,
     * and any other type goes on to requestIsOffer to choose between the confirm and waiting
     * screens. On failure only a toast is shown and no screen opens.
     */
    private void requestUserType() {
        RxHttp.postForm("/client/user/getUser")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .asDataParser(UserBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<UserBean>() {
                    @Override
                    public void accept(UserBean userBean) {
                        if (userBean.getUserType() == 1) {
                            //用户
                            Intent intent = new Intent(getApplicationContext(), SentConfirmedActivity.class);
                            intent.putExtra("type", typeValue);
                            intent.putExtra("orderState", "9");
                            intent.putExtra("orderNum",orderId);
                            startActivity(intent);
                        } else {
                            //工匠
                            requestIsOffer();//询问是否报价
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
     * Reports the message as read, then on success reloads from page 1 so the list shows the
     * server's current state. Rows loaded beyond the first page are dropped by that reload.
     */
    private void markRead(MessageListBean.ContentBean contentBean) {

        RxHttp.postForm("/client/message/read")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("messageId",contentBean.getMessageId())
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        InfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting page before getData makes the reply clear data, and it
                                // turns load-more back on if ten rows come back.
                                page = 1;
                                getData();
                            }
                        });
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        showErrorToast(error.getErrorMsg());
                    }
                });

    }

    /**
     * Requests page number page with ten rows per page and merges the reply into data; the initial
     * load, refresh, load-more, markRead and the refresh event all call it.
     */
    private void getData() {
        RxHttp.get("/client/message/getList")
                .addHeader("X-EB-Token", UserUtil.getInstanse().getToken())
                .add("page",page)
                .add("limit", 10)
                .asDataParser(MessageListBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<MessageListBean>() {
                    @Override
                    public void accept(MessageListBean messageListBean) throws Exception {
                        // Both finish calls run because either a refresh or a load-more may have
                        // started this request.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        // Page 1 replaces the list, while later pages are appended below it.
                        if (page == 1) {
                            data.clear();
                        }
                        // A page of fewer than ten rows is taken as the last one. With 23
                        // messages, pages 1 and 2 return 10 each and page 3 returns 3, so
                        // load-more is turned off. With exactly 20, page 3 returns none and turns
                        // it off then.
                        if (messageListBean.getContent().size() < 10) {
                            srl.setEnableLoadMore(false);
                        } else {
                            srl.setEnableLoadMore(true);
                        }
                        data.addAll(messageListBean.getContent());
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        // Both indicators are stopped on failure as on success, and data is left
                        // unchanged.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        // A failed later page is asked for again on the next load-more.
                        if (page > 1) {
                            page--;
                        }
                        showErrorToast(error.getErrorMsg());
                    }
                });
    }

    /**
     * Asks the server whether the master has quoted on orderId, sending the order number and the
     * current user id as form fields. The two answers are told apart only by fixed message text,
     * one on the success path and one on the error path.
     */
    private void requestIsOffer() {
        RxHttp.postForm("/client/order/isOffer")
                .add(RequestParamUtils.isOffer(orderId,UserUtil.getInstanse().getUserId()))
                .asDataParser(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Only the exact already-quoted text opens SentConfirmedActivity with
                        // state 9; any other success text opens nothing.
                        if (result.equals("该师傅已报价")) {
                            Intent intent = new Intent(getApplicationContext(), SentConfirmedActivity.class);
                            intent.putExtra("type", typeValue);
                            intent.putExtra("orderState", "9");
                            intent.putExtra("orderNum",orderId);
                            startActivity(intent);
                        }
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        String msg = error.getErrorMsg();
                        // The not-quoted answer arrives as an error and is turned into
                        // WaitingOrderActivity with state 1 instead of a toast; every other error
                        // message is shown as a toast.
                        if (msg.equals("该师傅未报价")) {
                            Intent intent = new Intent(getApplicationContext(), WaitingOrderActivity.class);
                            intent.putExtra("type", typeValue);
                            intent.putExtra("orderState", "1");
                            intent.putExtra("orderNum",orderId);
                            startActivity(intent);
                        } else {
                            showErrorToast(msg);
                        }
                    }
                });
    }

    /**
     * Bound to both views, but only master has a case, so a tap on bankLayout reaches the switch
     * and starts nothing.
     */
    @OnClick({R.id.bank_layout, R.id.master})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master:
                startActivity(new Intent(getApplicationContext(), CertificationActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Posts true under the "isFb" tag before the base class tears down, for any subscriber on
        // that tag.
        EventBus.getDefault().post(true, "isFb");
        super.onDestroy();
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscriber(tag = "refresh")
    public void setRefresh(boolean isRefresh) {
        // A true event on the "refresh" tag makes srl refresh, which goes through onRefresh and so
        // reloads page 1; false is ignored.
        if (isRefresh) {
            // srl is null after the binder's unbind, so events arriving then are skipped.
            if (srl != null) {
                srl.autoRefresh();
            }
        }
    }

    //关闭页面
    @Subscriber(tag = "refresh_1")
    public void setRefresh1(boolean isRefresh) {
        // A true event on "refresh_1" closes this screen; false leaves it open.
        if (isRefresh) {
            finish();
        }
    }

    /**
     * These overrides supply the base class's title settings: getIsGoneTitleBar and showRightImg
     * return false, the right text is null, the right image id is 0, and only the title text is
     * given.
     */
    @Override
    public boolean getIsGoneTitleBar() {
        return false;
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
    protected int setRightImg() {
        return 0;
    }

    @Override
    public String setTitleText() {
        return "信息中心";
    }
}
