/*
 * Connects OrderListFragment's recycler view and refresh layout to its fields by id, casting each
 * view to the field's type. unbind sets both fields back to null.
 */
package com.eb.worker.view.mine.order.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eb.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_list_rlv, "field 'orderListRlv'");
        target.orderListRlv = finder.castView(view, R.id.order_list_rlv, "field 'orderListRlv'");
        view = finder.findRequiredView(source, R.id.order_list_srl, "field 'orderListSrl'");
        target.orderListSrl = finder.castView(view, R.id.order_list_srl, "field 'orderListSrl'");
    }

    /**
     * Clearing these fields is what lets the null check on orderListSrl in setRefresh see that the
     * views are gone.
     */
    @Override
    public void unbind(T target) {
        target.orderListRlv = null;
        target.orderListSrl = null;
    }
}
