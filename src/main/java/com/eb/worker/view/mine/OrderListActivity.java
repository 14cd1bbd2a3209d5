/*
 * Shows a screen with two tabs, sent orders and received orders, each backed by its own
 * OrderBaseFragment placed in the fragment_content container. initData shows the sent tab first. A
 * tab click restyles both tabs and then shows the matching fragment. Each fragment is created on
 * its first display and kept in a field, so later switches hide and show the existing instances
 * instead of recreating them. An event tagged refresh_1 that carries true closes the screen.
 */
package com.eb.worker.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.ArrowView;
import com.eb.worker.R;
import com.eb.worker.view.mine.order.fragment.OrderBaseFragment;

import org.simple.eventbus.Subscriber;

public class OrderListActivity extends BaseActivity {

    @Bind(R.id.back)
    ArrowView back;
    @Bind(R.id.order_list_sent)
    TextView orderListSent;
    @Bind(R.id.order_list_received)
    TextView orderListReceived;
    @Bind(R.id.fragment_content)
    FrameLayout fragmentContent;
    /**
     * Both fields stay null until their tab is first shown, and hideAllFragment relies on null
     * meaning the fragment was never created.
     */
    private OrderBaseFragment orderBaseFragment,receivedFragment;

    @Override
    protected boolean showRightImg() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
        showSentFragment();

    }

    @Override
    public String setTitleText() {
        return null;
    }

    @Override
    public boolean getIsGoneTitleBar() {
        return true;
    }

    @Override
    protected int setRightImg() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @OnClick({R.id.back, R.id.order_list_sent, R.id.order_list_received})
    public void onViewClicked(View view) {
        // The clicked tab gets select_order_bg with white text and the other tab gets
        // unselect_order_bg with themeColor text, so after each tab click exactly one tab looks
        // selected.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order_list_sent:
                orderListSent.setBackgroundResource(R.drawable.select_order_bg);
                orderListSent.setTextColor(getResources().getColor(R.color.white));
                orderListReceived.setBackgroundResource(R.drawable.unselect_order_bg);
                orderListReceived.setTextColor(getResources().getColor(R.color.themeColor));
                showSentFragment();
                break;
            case R.id.order_list_received:
                orderListReceived.setBackgroundResource(R.drawable.select_order_bg);
                orderListReceived.setTextColor(getResources().getColor(R.color.white));

                orderListSent.setBackgroundResource(R.drawable.unselect_order_bg);
                orderListSent.setTextColor(getResources().getColor(R.color.themeColor));
                showReceivedFragment();
                break;
        }
    }

    // 显示发布订单
    private void showSentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The field is assigned before hideAllFragment runs, so that call also hides this
        // fragment. The show below is committed in a later transaction, so it is applied after the
        // hide.
        if (orderBaseFragment == null) {
            orderBaseFragment = OrderBaseFragment.newInstance("sent");
            transaction.add(R.id.fragment_content, orderBaseFragment);
        }
        hideAllFragment();
        transaction.show(orderBaseFragment);
        transaction.commit();
    }

    // 显示接单
    private void showReceivedFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (receivedFragment == null) {
            receivedFragment = OrderBaseFragment.newInstance("received");
            transaction.add(R.id.fragment_content, receivedFragment);
        }
        // Follows the same order as showSentFragment: the hides go in their own transaction, which
        // is committed first, and then this transaction adds the fragment if needed and shows it.
        hideAllFragment();
        transaction.show(receivedFragment);
        transaction.commit();
    }

    // 隐藏Fragment界面
    private void hideAllFragment() {
        // Uses a transaction separate from its callers' and commits it at once. Any fragment whose
        // field is still null is skipped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (orderBaseFragment != null) {
            transaction.hide(orderBaseFragment);
        }
        if (receivedFragment != null) {
            transaction.hide(receivedFragment);
        }
        transaction.commit();
    }

    // 收到刷新事件时关闭页面
    @Subscriber(tag = "refresh_1")
    public void setRefresh1(boolean isRefresh) {
        // A false value is ignored and the screen stays open.
        if (isRefresh) {
            finish();
        }

    }

}
