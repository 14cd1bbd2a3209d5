/*
 * Connects WaitingOrderActivity's view fields and its click handler to the inflated layout. bind
 * looks up each id in source through the ButterKnife finder, casts the view to the field's type
 * and stores it on the target. It also attaches debounced click listeners, all of which route to
 * the single onViewClicked method. unbind later nulls the same fields so the activity no longer
 * holds the views. bind needs the layout to be in place first, because every lookup is required.
 */
package com.eb.worker.view.mine.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;

/**
 * Generic over T so one binder serves WaitingOrderActivity and any subclass. ButterKnife finds it
 * from the activity's class name plus the $$ViewBinder suffix.
 */
public class WaitingOrderActivity$$ViewBinder<T extends WaitingOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, which throws with the quoted description if the id is
     * missing. A layout lacking any of these ids therefore fails here, rather than later with a
     * null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view variable is reused only for the two views that need both a field and a click
        // listener: order_state and quote.
        view = finder.findRequiredView(source, R.id.order_state, "field 'orderState' and method 'onViewClicked'");
        target.orderState = finder.castView(view, R.id.order_state, "field 'orderState'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each plain field is cast to the type it is declared with, and castView throws if the
        // layout view has a different class.
        target.orderProject = finder.castView((View) finder.findRequiredView(source, R.id.order_project, "field 'orderProject'"), R.id.order_project, "field 'orderProject'");
        target.orderBudget = finder.castView((View) finder.findRequiredView(source, R.id.order_budget, "field 'orderBudget'"), R.id.order_budget, "field 'orderBudget'");
        target.orderDuration = finder.castView((View) finder.findRequiredView(source, R.id.order_duration, "field 'orderDuration'"), R.id.order_duration, "field 'orderDuration'");
        target.orderDate = finder.castView((View) finder.findRequiredView(source, R.id.order_date, "field 'orderDate'"), R.id.order_date, "field 'orderDate'");
        target.orderTime = finder.castView((View) finder.findRequiredView(source, R.id.order_time, "field 'orderTime'"), R.id.order_time, "field 'orderTime'");
        target.orderAddress = finder.castView((View) finder.findRequiredView(source, R.id.order_address, "field 'orderAddress'"), R.id.order_address, "field 'orderAddress'");
        target.orderDescribe = finder.castView((View) finder.findRequiredView(source, R.id.order_describe, "field 'orderDescribe'"), R.id.order_describe, "field 'orderDescribe'");
        target.orderImg = finder.castView((View) finder.findRequiredView(source, R.id.order_img, "field 'orderImg'"), R.id.order_img, "field 'orderImg'");
        target.orderNum = finder.castView((View) finder.findRequiredView(source, R.id.order_num, "field 'orderNum'"), R.id.order_num, "field 'orderNum'");
        view = finder.findRequiredView(source, R.id.quote, "field 'quote' and method 'onViewClicked'");
        target.quote = finder.castView(view, R.id.quote, "field 'quote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sentOrderDuration = finder.castView((View) finder.findRequiredView(source, R.id.sent_order_duration, "field 'sentOrderDuration'"), R.id.sent_order_duration, "field 'sentOrderDuration'");
        target.sentLowerTime = finder.castView((View) finder.findRequiredView(source, R.id.sent_lower_time, "field 'sentLowerTime'"), R.id.sent_lower_time, "field 'sentLowerTime'");
        target.pjName = finder.castView((View) finder.findRequiredView(source, R.id.pj_name, "field 'pjName'"), R.id.pj_name, "field 'pjName'");
        target.pjPrice = finder.castView((View) finder.findRequiredView(source, R.id.pj_price, "field 'pjPrice'"), R.id.pj_price, "field 'pjPrice'");
        target.pjUnit = finder.castView((View) finder.findRequiredView(source, R.id.pj_unit, "field 'pjUnit'"), R.id.pj_unit, "field 'pjUnit'");
        target.pjNum = finder.castView((View) finder.findRequiredView(source, R.id.pj_num, "field 'pjNum'"), R.id.pj_num, "field 'pjNum'");
        target.tabProject = finder.castView((View) finder.findRequiredView(source, R.id.tab_project, "field 'tabProject'"), R.id.tab_project, "field 'tabProject'");
        ((View) finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // tv_right gets only this listener and is stored in no field, so unbind has nothing to
            // clear for it.
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls each of the 18 fields that bind assigned. The click listeners stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.orderState = null;
        target.orderProject = null;
        target.orderBudget = null;
        target.orderDuration = null;
        target.orderDate = null;
        target.orderTime = null;
        target.orderAddress = null;
        target.orderDescribe = null;
        target.orderImg = null;
        target.orderNum = null;
        target.quote = null;
        target.sentOrderDuration = null;
        target.sentLowerTime = null;
        target.pjName = null;
        target.pjPrice = null;
        target.pjUnit = null;
        target.pjNum = null;
        target.tabProject = null;
    }
}
