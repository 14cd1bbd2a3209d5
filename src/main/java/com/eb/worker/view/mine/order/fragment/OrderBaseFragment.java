/*
 * Builds the order screen's tab bar. Five status titles are paired with the same page class,
 * OrderListFragment. An adapter made from the child fragment manager gets both lists and the type
 * argument, and the view pager shows it. The tab layout is then tied to that pager.
 */
package com.eb.worker.view.mine.order.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.worker.R;
import com.eb.worker.view.mine.adapter.OrderBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单分类标签页
 */
public class OrderBaseFragment extends BaseFragment {
    @Bind(R.id.order_fragment_tab)
    XTabLayout orderFragmentTab;
    @Bind(R.id.order_fragment_vp)
    ViewPager orderFragmentVp;
    private List<Class> fragmentList;
    private List<String> titles;
    private OrderBaseAdapter orderBaseAdapter;
    private String type;

    /**
     * Stores type under the key "type", where initData reads it back.
     */
    public static OrderBaseFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        OrderBaseFragment fragment = new OrderBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initData() {
        // Without arguments, getArguments returns null and the empty catch leaves type null, which
        // is still passed to the adapter.
        try {
            type = getArguments().getString("type");
        } catch (NullPointerException e) {

        }
        fragmentList = new ArrayList();
        titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待接单");
        titles.add("待确定");
        titles.add("待服务");
        titles.add("待评价");
        for (int i = 0; i < titles.size(); i++) {
            fragmentList.add(OrderListFragment.class);
        }
        // On a repeat call the existing adapter is only notified and is not given the new title
        // and class lists.
        if (orderBaseAdapter == null) {
            orderBaseAdapter = new OrderBaseAdapter(getChildFragmentManager(), titles, fragmentList,type);
        } else {
            orderBaseAdapter.notifyDataSetChanged();
        }
        orderFragmentVp.setAdapter(orderBaseAdapter);
        orderFragmentTab.setupWithViewPager(orderFragmentVp, true);
        orderFragmentTab.setIndicatorMargin(65);
    }
}
