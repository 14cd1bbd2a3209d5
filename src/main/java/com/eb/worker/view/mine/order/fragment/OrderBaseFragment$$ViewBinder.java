/*
 * Connects OrderBaseFragment's tab strip and view pager to its fields: bind looks each view up by
 * id and casts it into place, and unbind sets both fields back to null.
 */
package com.eb.worker.view.mine.order.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.worker.R;

public class OrderBaseFragment$$ViewBinder<T extends OrderBaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports a missing id using the field description passed as its last
        // argument.
        view = finder.findRequiredView(source, R.id.order_fragment_tab, "field 'orderFragmentTab'");
        target.orderFragmentTab = finder.castView(view, R.id.order_fragment_tab, "field 'orderFragmentTab'");
        view = finder.findRequiredView(source, R.id.order_fragment_vp, "field 'orderFragmentVp'");
        target.orderFragmentVp = finder.castView(view, R.id.order_fragment_vp, "field 'orderFragmentVp'");
    }

    @Override
    public void unbind(T target) {
        target.orderFragmentTab = null;
        target.orderFragmentVp = null;
    }
}
