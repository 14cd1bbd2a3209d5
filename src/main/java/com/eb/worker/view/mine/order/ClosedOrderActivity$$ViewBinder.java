/*
 * Connects ClosedOrderActivity's view fields to its layout and releases them again. bind looks up
 * each id in source through the finder, casts the view to the field's declared type and stores it
 * on target. Three of the views also get a click listener that forwards to target.onViewClicked,
 * so that one method handles all three taps. unbind clears the same fields so the target stops
 * holding the views. Every lookup is required, so bind can only succeed once a layout containing
 * all these ids is in place.
 */
package com.eb.worker.view.mine.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class ClosedOrderActivity$$ViewBinder<T extends ClosedOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup; it is read after the cast only for the three views that get
    // a click listener.
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from
    // source, so binding stops at the first absent view; the string is used only in that message.
    view = finder.findRequiredView(source, R.id.closed_state, "field 'closedState'");
    // castView checks the found view against the field's type (OptingView here) and fails with the
    // same kind of message on a mismatch.
    target.closedState = finder.castView(view, R.id.closed_state, "field 'closedState'");
    view = finder.findRequiredView(source, R.id.closed_offer, "field 'closedOffer'");
    target.closedOffer = finder.castView(view, R.id.closed_offer, "field 'closedOffer'");
    view = finder.findRequiredView(source, R.id.closed_remarks, "field 'closedRemarks'");
    target.closedRemarks = finder.castView(view, R.id.closed_remarks, "field 'closedRemarks'");
    view = finder.findRequiredView(source, R.id.closed_project, "field 'closedProject'");
    target.closedProject = finder.castView(view, R.id.closed_project, "field 'closedProject'");
    view = finder.findRequiredView(source, R.id.closed_budget, "field 'closedBudget'");
    target.closedBudget = finder.castView(view, R.id.closed_budget, "field 'closedBudget'");
    view = finder.findRequiredView(source, R.id.closed_duration, "field 'closedDuration'");
    target.closedDuration = finder.castView(view, R.id.closed_duration, "field 'closedDuration'");
    view = finder.findRequiredView(source, R.id.closed_date, "field 'closedDate'");
    target.closedDate = finder.castView(view, R.id.closed_date, "field 'closedDate'");
    view = finder.findRequiredView(source, R.id.closed_time, "field 'closedTime'");
    target.closedTime = finder.castView(view, R.id.closed_time, "field 'closedTime'");
    view = finder.findRequiredView(source, R.id.closed_address, "field 'closedAddress'");
    target.closedAddress = finder.castView(view, R.id.closed_address, "field 'closedAddress'");
    // The description names the method as well, so a missing view reports both the field and the
    // click handler that depend on it.
    view = finder.findRequiredView(source, R.id.sent_ct_master, "field 'sentCtMaster' and method 'onViewClicked'");
    target.sentCtMaster = finder.castView(view, R.id.sent_ct_master, "field 'sentCtMaster'");
    // DebouncingOnClickListener drops a click that follows too closely on an earlier debounced
    // click, so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onViewClicked tells the three wired views apart by
        // its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.closed_phone, "field 'closedPhone'");
    target.closedPhone = finder.castView(view, R.id.closed_phone, "field 'closedPhone'");
    view = finder.findRequiredView(source, R.id.closed_describe, "field 'closedDescribe'");
    target.closedDescribe = finder.castView(view, R.id.closed_describe, "field 'closedDescribe'");
    view = finder.findRequiredView(source, R.id.closed_img, "field 'closedImg'");
    target.closedImg = finder.castView(view, R.id.closed_img, "field 'closedImg'");
    view = finder.findRequiredView(source, R.id.closed_num, "field 'closedNum'");
    target.closedNum = finder.castView(view, R.id.closed_num, "field 'closedNum'");
    view = finder.findRequiredView(source, R.id.closed_quote_time, "field 'closedQuoteTime'");
    target.closedQuoteTime = finder.castView(view, R.id.closed_quote_time, "field 'closedQuoteTime'");
    view = finder.findRequiredView(source, R.id.closed_receive_time, "field 'closedReceiveTime'");
    target.closedReceiveTime = finder.castView(view, R.id.closed_receive_time, "field 'closedReceiveTime'");
    view = finder.findRequiredView(source, R.id.closed_refund_time, "field 'closedRefundTime'");
    target.closedRefundTime = finder.castView(view, R.id.closed_refund_time, "field 'closedRefundTime'");
    view = finder.findRequiredView(source, R.id.closed_refund_result, "field 'closedRefundResult'");
    target.closedRefundResult = finder.castView(view, R.id.closed_refund_result, "field 'closedRefundResult'");
    view = finder.findRequiredView(source, R.id.closed_reason, "field 'closedReason'");
    target.closedReason = finder.castView(view, R.id.closed_reason, "field 'closedReason'");
    // Wired the same way as sentCtMaster: a tap on delete reaches the shared onViewClicked, which
    // then sends the delete request.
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
    // tv_right is the third view routed to onViewClicked, where it opens the appeal screen.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_project, "field 'tabProject'");
    target.tabProject = finder.castView(view, R.id.tab_project, "field 'tabProject'");
    view = finder.findRequiredView(source, R.id.iv_go, "field 'ivGo'");
    target.ivGo = finder.castView(view, R.id.iv_go, "field 'ivGo'");
  }

  /**
   * Nulls every field that bind set. The click listeners stay on the views and reach the activity
   * through the captured target, not through these fields.
   */
  @Override
  public void unbind(T target) {
    target.closedState = null;
    target.closedOffer = null;
    target.closedRemarks = null;
    target.closedProject = null;
    target.closedBudget = null;
    target.closedDuration = null;
    target.closedDate = null;
    target.closedTime = null;
    target.closedAddress = null;
    target.sentCtMaster = null;
    target.closedPhone = null;
    target.closedDescribe = null;
    target.closedImg = null;
    target.closedNum = null;
    target.closedQuoteTime = null;
    target.closedReceiveTime = null;
    target.closedRefundTime = null;
    target.closedRefundResult = null;
    target.closedReason = null;
    target.delete = null;
    target.pjName = null;
    target.pjPrice = null;
    target.pjUnit = null;
    target.pjNum = null;
    target.tvRight = null;
    target.tabProject = null;
    target.ivGo = null;
  }
}
