/*
 * Binds the order-detail screen's views into the fields of a `CommentOrderActivity` and wires its
 * clickable views. `bind` looks up each id in `source`, casts the view to the field's type and
 * assigns the field. For four ids, the `sent_ct_master`, `contact_cline`, `comment` and `tv_right`
 * views, it also sets a debounced click listener that forwards to `target.onViewClicked`. `unbind`
 * clears only the fields; the listeners stay on the views.
 */
package com.eb.worker.view.mine.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

/**
 * Typed on `T` so the binder also serves subclasses of the activity. It writes the target's fields
 * directly, so those fields cannot be private.
 */
public class CommentOrderActivity$$ViewBinder<T extends CommentOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each `findRequiredView` call fails binding with its description text when `source` lacks the
   * id. A layout missing any of these views therefore stops here instead of leaving a null field
   * for later code.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup and cast come in pairs. The cast gives a clear error naming the field when the view's
    // class does not match the declared field type, for example an `OptingView` field bound to a
    // plain view.
    view = finder.findRequiredView(source, R.id.comment_state, "field 'commentState'");
    target.commentState = finder.castView(view, R.id.comment_state, "field 'commentState'");
    view = finder.findRequiredView(source, R.id.comment_offer, "field 'commentOffer'");
    target.commentOffer = finder.castView(view, R.id.comment_offer, "field 'commentOffer'");
    view = finder.findRequiredView(source, R.id.comment_remarks, "field 'commentRemarks'");
    target.commentRemarks = finder.castView(view, R.id.comment_remarks, "field 'commentRemarks'");
    view = finder.findRequiredView(source, R.id.comment_project, "field 'commentProject'");
    target.commentProject = finder.castView(view, R.id.comment_project, "field 'commentProject'");
    view = finder.findRequiredView(source, R.id.comment_budget, "field 'commentBudget'");
    target.commentBudget = finder.castView(view, R.id.comment_budget, "field 'commentBudget'");
    view = finder.findRequiredView(source, R.id.comment_duration, "field 'commentDuration'");
    target.commentDuration = finder.castView(view, R.id.comment_duration, "field 'commentDuration'");
    view = finder.findRequiredView(source, R.id.comment_date, "field 'commentDate'");
    target.commentDate = finder.castView(view, R.id.comment_date, "field 'commentDate'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
    target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
    view = finder.findRequiredView(source, R.id.comment_address, "field 'commentAddress'");
    target.commentAddress = finder.castView(view, R.id.comment_address, "field 'commentAddress'");
    // The description names both the field and the method because this view is used twice: once as
    // a field and once as a click target.
    view = finder.findRequiredView(source, R.id.sent_ct_master, "field 'sentCtMaster' and method 'onViewClicked'");
    target.sentCtMaster = finder.castView(view, R.id.sent_ct_master, "field 'sentCtMaster'");
    // ButterKnife's `DebouncingOnClickListener` drops a click that arrives while an earlier
    // debounced click is still being handled. A fast double tap therefore cannot, for example,
    // open two copies of the next screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_phone, "field 'commentPhone'");
    target.commentPhone = finder.castView(view, R.id.comment_phone, "field 'commentPhone'");
    view = finder.findRequiredView(source, R.id.comment_describe, "field 'commentDescribe'");
    target.commentDescribe = finder.castView(view, R.id.comment_describe, "field 'commentDescribe'");
    view = finder.findRequiredView(source, R.id.comment_img, "field 'commentImg'");
    target.commentImg = finder.castView(view, R.id.comment_img, "field 'commentImg'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.comment_quote_time, "field 'commentQuoteTime'");
    target.commentQuoteTime = finder.castView(view, R.id.comment_quote_time, "field 'commentQuoteTime'");
    view = finder.findRequiredView(source, R.id.comment_receive_time, "field 'commentReceiveTime'");
    target.commentReceiveTime = finder.castView(view, R.id.comment_receive_time, "field 'commentReceiveTime'");
    view = finder.findRequiredView(source, R.id.comment_start_time, "field 'commentStartTime'");
    target.commentStartTime = finder.castView(view, R.id.comment_start_time, "field 'commentStartTime'");
    view = finder.findRequiredView(source, R.id.comment_complete_time, "field 'commentCompleteTime'");
    target.commentCompleteTime = finder.castView(view, R.id.comment_complete_time, "field 'commentCompleteTime'");
    view = finder.findRequiredView(source, R.id.contact_cline, "field 'contactCline' and method 'onViewClicked'");
    target.contactCline = finder.castView(view, R.id.contact_cline, "field 'contactCline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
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
    // `tv_right` is wired only for clicks and has no field, so `unbind` has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Drops every view reference held in the target's fields. Any code in the activity that touches
   * these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.commentState = null;
    target.commentOffer = null;
    target.commentRemarks = null;
    target.commentProject = null;
    target.commentBudget = null;
    target.commentDuration = null;
    target.commentDate = null;
    target.commentTime = null;
    target.commentAddress = null;
    target.sentCtMaster = null;
    target.commentPhone = null;
    target.commentDescribe = null;
    target.commentImg = null;
    target.commentNum = null;
    target.commentQuoteTime = null;
    target.commentReceiveTime = null;
    target.commentStartTime = null;
    target.commentCompleteTime = null;
    target.contactCline = null;
    target.comment = null;
    target.pjName = null;
    target.pjPrice = null;
    target.pjUnit = null;
    target.pjNum = null;
    target.tabProject = null;
    target.ivGo = null;
  }
}
