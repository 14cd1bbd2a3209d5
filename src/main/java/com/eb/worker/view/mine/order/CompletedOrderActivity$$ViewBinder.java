/*
 * Connects CompletedOrderActivity's view fields and click handler to its inflated layout through
 * ButterKnife's Finder. bind looks up each required view by id, casts it to the field's declared
 * type and stores it on the target. It also routes clicks on three views to the target's single
 * onViewClicked. unbind later sets every stored field back to null, so the fields are readable
 * only between the two calls. The string passed with each lookup only names the field or method in
 * the error raised when a view cannot be found.
 */
package com.eb.worker.view.mine.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

/**
 * The bound type T may be CompletedOrderActivity or a subclass, because the binder only touches
 * fields and the method declared on CompletedOrderActivity.
 */
public class CompletedOrderActivity$$ViewBinder<T extends CompletedOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each result is consumed right away by the castView
        // call after it and, for clickable views, by setOnClickListener.
        View view;
        // findRequiredView fails rather than returning null when the layout lacks the id, so a
        // layout missing any of these views breaks at bind time instead of at a later field
        // access.
        view = finder.findRequiredView(source, R.id.complete_state, "field 'completeState'");
        target.completeState = finder.castView(view, R.id.complete_state, "field 'completeState'");
        view = finder.findRequiredView(source, R.id.complete_offer, "field 'completeOffer'");
        target.completeOffer = finder.castView(view, R.id.complete_offer, "field 'completeOffer'");
        view = finder.findRequiredView(source, R.id.complete_remarks, "field 'completeRemarks'");
        target.completeRemarks = finder.castView(view, R.id.complete_remarks, "field 'completeRemarks'");
        view = finder.findRequiredView(source, R.id.complete_project, "field 'completeProject'");
        target.completeProject = finder.castView(view, R.id.complete_project, "field 'completeProject'");
        view = finder.findRequiredView(source, R.id.complete_budget, "field 'completeBudget'");
        target.completeBudget = finder.castView(view, R.id.complete_budget, "field 'completeBudget'");
        view = finder.findRequiredView(source, R.id.complete_duration, "field 'completeDuration'");
        target.completeDuration = finder.castView(view, R.id.complete_duration, "field 'completeDuration'");
        view = finder.findRequiredView(source, R.id.complete_date, "field 'completeDate'");
        target.completeDate = finder.castView(view, R.id.complete_date, "field 'completeDate'");
        view = finder.findRequiredView(source, R.id.complete_time, "field 'completeTime'");
        target.completeTime = finder.castView(view, R.id.complete_time, "field 'completeTime'");
        view = finder.findRequiredView(source, R.id.complete_address, "field 'completeAddress'");
        target.completeAddress = finder.castView(view, R.id.complete_address, "field 'completeAddress'");
        // sentCtMaster is both a stored field and a click source, so the same looked-up view is
        // cast into the field and then given a listener.
        view = finder.findRequiredView(source, R.id.sent_ct_master, "field 'sentCtMaster' and method 'onViewClicked'");
        target.sentCtMaster = finder.castView(view, R.id.sent_ct_master, "field 'sentCtMaster'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap reaches onViewClicked once. All three listeners call the same method,
        // which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.complete_phone, "field 'completePhone'");
        target.completePhone = finder.castView(view, R.id.complete_phone, "field 'completePhone'");
        view = finder.findRequiredView(source, R.id.complete_describe, "field 'completeDescribe'");
        target.completeDescribe = finder.castView(view, R.id.complete_describe, "field 'completeDescribe'");
        view = finder.findRequiredView(source, R.id.complete_img, "field 'completeImg'");
        target.completeImg = finder.castView(view, R.id.complete_img, "field 'completeImg'");
        view = finder.findRequiredView(source, R.id.complete_num, "field 'completeNum'");
        target.completeNum = finder.castView(view, R.id.complete_num, "field 'completeNum'");
        view = finder.findRequiredView(source, R.id.complete_quote_time, "field 'completeQuoteTime'");
        target.completeQuoteTime = finder.castView(view, R.id.complete_quote_time, "field 'completeQuoteTime'");
        view = finder.findRequiredView(source, R.id.complete_receive_time, "field 'completeReceiveTime'");
        target.completeReceiveTime = finder.castView(view, R.id.complete_receive_time, "field 'completeReceiveTime'");
        view = finder.findRequiredView(source, R.id.complete_start_time, "field 'completeStartTime'");
        target.completeStartTime = finder.castView(view, R.id.complete_start_time, "field 'completeStartTime'");
        view = finder.findRequiredView(source, R.id.complete_complete_time, "field 'completeCompleteTime'");
        target.completeCompleteTime = finder.castView(view, R.id.complete_complete_time, "field 'completeCompleteTime'");
        view = finder.findRequiredView(source, R.id.complete_complete_time2, "field 'completeCompleteTime2'");
        target.completeCompleteTime2 = finder.castView(view, R.id.complete_complete_time2, "field 'completeCompleteTime2'");
        // delete, like sentCtMaster, is kept as a field and also wired for clicks; its handler
        // picks the delete endpoint from the activity's typeId.
        view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pj_name, "field 'pjName'");
        target.pjName = finder.castView(view, R.id.pj_name, "field 'pjName'");
        view = finder.findRequiredView(source, R.id.pj_price, "field 'pjPrice'");
        target.pjPrice = finder.castView(view, R.id.pj_price, "field 'pjPrice'");
        view = finder.findRequiredView(source, R.id.pj_unit, "field 'pjUnit'");
        target.pjUnit = finder.castView(view, R.id.pj_unit, "field 'pjUnit'");
        view = finder.findRequiredView(source, R.id.pj_num, "field 'pjNum'");
        target.pjNum = finder.castView(view, R.id.pj_num, "field 'pjNum'");
        view = finder.findRequiredView(source, R.id.tab_project, "field 'tabProject'");
        target.tabProject = finder.castView(view, R.id.tab_project, "field 'tabProject'");
        view = finder.findRequiredView(source, R.id.iv_go, "field 'ivGo'");
        target.ivGo = finder.castView(view, R.id.iv_go, "field 'ivGo'");
        // tv_right is looked up only to attach a listener and is never stored on the target, which
        // is why unbind has no field to clear for it.
        view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every field that bind stored, in the same order, so the target no longer holds
     * references to these views. The click listeners stay on the views themselves, and tv_right is
     * absent because it was never stored.
     */
    @Override
    public void unbind(T target) {
        target.completeState = null;
        target.completeOffer = null;
        target.completeRemarks = null;
        target.completeProject = null;
        target.completeBudget = null;
        target.completeDuration = null;
        target.completeDate = null;
        target.completeTime = null;
        target.completeAddress = null;
        target.sentCtMaster = null;
        target.completePhone = null;
        target.completeDescribe = null;
        target.completeImg = null;
        target.completeNum = null;
        target.completeQuoteTime = null;
        target.completeReceiveTime = null;
        target.completeStartTime = null;
        target.completeCompleteTime = null;
        target.completeCompleteTime2 = null;
        target.delete = null;
        target.pjName = null;
        target.pjPrice = null;
        target.pjUnit = null;
        target.pjNum = null;
        target.tabProject = null;
        target.ivGo = null;
    }
}
