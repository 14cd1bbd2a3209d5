/*
 * Connects SentServiceActivity's view fields to its layout and routes three clickable views to the
 * same onViewClicked handler. bind looks up each id with findRequiredView, casts the view to the
 * field's type with castView and, for the clickable views, attaches a DebouncingOnClickListener.
 * unbind nulls every field that bind set. bind must run after the layout is in place, because
 * every lookup is required and throws when the view is missing.
 */
package com.eb.worker.view.mine.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

/**
 * Wires the view fields and click handlers of SentServiceActivity to the views of its layout;
 * unbind clears the fields again.
 */
public class SentServiceActivity$$ViewBinder<T extends SentServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings appear only in the error thrown for a missing or wrongly typed view.
   * For example, "field 'serviceState'" names the field that failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if R.id.service_state is not in source. A layout without it fails at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.service_state, "field 'serviceState'");
    // Casts to the declared type of serviceState; a view of another class under this id throws
    // with the same description.
    target.serviceState = finder.castView(view, R.id.service_state, "field 'serviceState'");
    view = finder.findRequiredView(source, R.id.service_offer, "field 'serviceOffer'");
    target.serviceOffer = finder.castView(view, R.id.service_offer, "field 'serviceOffer'");
    view = finder.findRequiredView(source, R.id.service_remarks, "field 'serviceRemarks'");
    target.serviceRemarks = finder.castView(view, R.id.service_remarks, "field 'serviceRemarks'");
    view = finder.findRequiredView(source, R.id.service_project, "field 'serviceProject'");
    target.serviceProject = finder.castView(view, R.id.service_project, "field 'serviceProject'");
    view = finder.findRequiredView(source, R.id.service_budget, "field 'serviceBudget'");
    target.serviceBudget = finder.castView(view, R.id.service_budget, "field 'serviceBudget'");
    view = finder.findRequiredView(source, R.id.service_duration, "field 'serviceDuration'");
    target.serviceDuration = finder.castView(view, R.id.service_duration, "field 'serviceDuration'");
    view = finder.findRequiredView(source, R.id.service_date, "field 'serviceDate'");
    target.serviceDate = finder.castView(view, R.id.service_date, "field 'serviceDate'");
    view = finder.findRequiredView(source, R.id.service_time, "field 'serviceTime'");
    target.serviceTime = finder.castView(view, R.id.service_time, "field 'serviceTime'");
    view = finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'");
    target.serviceAddress = finder.castView(view, R.id.service_address, "field 'serviceAddress'");
    // sentCtMaster gets both a field and a click handler, hence the combined description.
    view = finder.findRequiredView(source, R.id.sent_ct_master, "field 'sentCtMaster' and method 'onViewClicked'");
    target.sentCtMaster = finder.castView(view, R.id.sent_ct_master, "field 'sentCtMaster'");
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled
    // and re-enabled by a post. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so onViewClicked can branch on its id. All three
        // listeners call this same method.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.service_phone, "field 'servicePhone'");
    target.servicePhone = finder.castView(view, R.id.service_phone, "field 'servicePhone'");
    view = finder.findRequiredView(source, R.id.service_describe, "field 'serviceDescribe'");
    target.serviceDescribe = finder.castView(view, R.id.service_describe, "field 'serviceDescribe'");
    view = finder.findRequiredView(source, R.id.service_img, "field 'serviceImg'");
    target.serviceImg = finder.castView(view, R.id.service_img, "field 'serviceImg'");
    view = finder.findRequiredView(source, R.id.service_num, "field 'serviceNum'");
    target.serviceNum = finder.castView(view, R.id.service_num, "field 'serviceNum'");
    view = finder.findRequiredView(source, R.id.service_quote_time, "field 'serviceQuoteTime'");
    target.serviceQuoteTime = finder.castView(view, R.id.service_quote_time, "field 'serviceQuoteTime'");
    view = finder.findRequiredView(source, R.id.service_receive_time, "field 'serviceReceiveTime'");
    target.serviceReceiveTime = finder.castView(view, R.id.service_receive_time, "field 'serviceReceiveTime'");
    view = finder.findRequiredView(source, R.id.service_start_time, "field 'serviceStartTime'");
    target.serviceStartTime = finder.castView(view, R.id.service_start_time, "field 'serviceStartTime'");
    // serviceConfirm is the second view that routes its clicks into onViewClicked.
    view = finder.findRequiredView(source, R.id.service_confirm, "field 'serviceConfirm' and method 'onViewClicked'");
    target.serviceConfirm = finder.castView(view, R.id.service_confirm, "field 'serviceConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pj_ lookups follow the service_ ones. The order decides only which missing view is
    // reported first.
    view = finder.findRequiredView(source, R.id.pj_name, "field 'pjName'");
    target.pjName = finder.castView(view, R.id.pj_name, "field 'pjName'");
    view = finder.findRequiredView(source, R.id.pj_price, "field 'pjPrice'");
    target.pjPrice = finder.castView(view, R.id.pj_price, "field 'pjPrice'");
    view = finder.findRequiredView(source, R.id.pj_unit, "field 'pjUnit'");
    target.pjUnit = finder.castView(view, R.id.pj_unit, "field 'pjUnit'");
    view = finder.findRequiredView(source, R.id.pj_num, "field 'pjNum'");
    target.pjNum = finder.castView(view, R.id.pj_num, "field 'pjNum'");
    // tv_right is bound for clicks only and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears every field set in bind. The click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.serviceState = null;
    target.serviceOffer = null;
    target.serviceRemarks = null;
    target.serviceProject = null;
    target.serviceBudget = null;
    target.serviceDuration = null;
    target.serviceDate = null;
    target.serviceTime = null;
    target.serviceAddress = null;
    // Only the field is cleared here; the listener set in bind keeps its reference to target.
    target.sentCtMaster = null;
    target.servicePhone = null;
    target.serviceDescribe = null;
    target.serviceImg = null;
    target.serviceNum = null;
    target.serviceQuoteTime = null;
    target.serviceReceiveTime = null;
    target.serviceStartTime = null;
    target.serviceConfirm = null;
    target.pjName = null;
    target.pjPrice = null;
    target.pjUnit = null;
    target.pjNum = null;
  }
}
