/*
 * Binds the order-detail screen's view fields to the inflated layout and sends four views' clicks
 * to the screen's single click handler. bind looks up each view by id in source, casts it to the
 * field's declared type and stores it on target. The views that handle clicks also get a listener
 * that forwards to onViewClicked. unbind clears the same fields, so it must follow bind, and the
 * target must not read them afterwards.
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
 * The type parameter lets the binder serve SentConfirmedActivity and its subclasses. The fields it
 * writes are package-private on the activity, so this class has to sit in the same package.
 */
public class SentConfirmedActivity$$ViewBinder<T extends SentConfirmedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for the views that need both a typed field and a click listener, so each
    // lookup is done once.
    View view;
    target.sentDefineState = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_state, "field 'sentDefineState'"), R.id.sent_define_state, "field 'sentDefineState'");
    target.sentDefineOffer = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_offer, "field 'sentDefineOffer'"), R.id.sent_define_offer, "field 'sentDefineOffer'");
    target.sentDefineRemarks = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_remarks, "field 'sentDefineRemarks'"), R.id.sent_define_remarks, "field 'sentDefineRemarks'");
    target.sentDefineProject = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_project, "field 'sentDefineProject'"), R.id.sent_define_project, "field 'sentDefineProject'");
    target.sentDefineBudget = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_budget, "field 'sentDefineBudget'"), R.id.sent_define_budget, "field 'sentDefineBudget'");
    // The description names both the field and the method, so a missing id here points at both
    // bindings at once.
    view = (View) finder.findRequiredView(source, R.id.sent_define_master, "field 'sentDefineMaster' and method 'onViewClicked'");
    target.sentDefineMaster = (OptingView) finder.castView(view, R.id.sent_define_master, "field 'sentDefineMaster'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap reaches onViewClicked once. All four listeners forward to that same method,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sentDefineMasterList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_master_list, "field 'sentDefineMasterList'"), R.id.sent_define_master_list, "field 'sentDefineMasterList'");
    target.sentDefineDuration = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_duration, "field 'sentDefineDuration'"), R.id.sent_define_duration, "field 'sentDefineDuration'");
    target.sentDefineDate = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_date, "field 'sentDefineDate'"), R.id.sent_define_date, "field 'sentDefineDate'");
    target.sentDefineTime = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_time, "field 'sentDefineTime'"), R.id.sent_define_time, "field 'sentDefineTime'");
    target.sentDefineAddress = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_address, "field 'sentDefineAddress'"), R.id.sent_define_address, "field 'sentDefineAddress'");
    target.sentDefinePhone = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_phone, "field 'sentDefinePhone'"), R.id.sent_define_phone, "field 'sentDefinePhone'");
    target.sentDefineDescribe = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_describe, "field 'sentDefineDescribe'"), R.id.sent_define_describe, "field 'sentDefineDescribe'");
    target.sentDefineImg = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_img, "field 'sentDefineImg'"), R.id.sent_define_img, "field 'sentDefineImg'");
    target.sentDefineNum = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_num, "field 'sentDefineNum'"), R.id.sent_define_num, "field 'sentDefineNum'");
    target.sentDefineLowerTime = (OptingView) finder.castView((View) finder.findRequiredView(source, R.id.sent_define_lower_time, "field 'sentDefineLowerTime'"), R.id.sent_define_lower_time, "field 'sentDefineLowerTime'");
    view = (View) finder.findRequiredView(source, R.id.sent_define_cancel, "field 'sentDefineCancel' and method 'onViewClicked'");
    target.sentDefineCancel = (TextView) finder.castView(view, R.id.sent_define_cancel, "field 'sentDefineCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sent_define_pay, "field 'sentDefinePay' and method 'onViewClicked'");
    target.sentDefinePay = (TextView) finder.castView(view, R.id.sent_define_pay, "field 'sentDefinePay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pjName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pj_name, "field 'pjName'"), R.id.pj_name, "field 'pjName'");
    target.pjPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pj_price, "field 'pjPrice'"), R.id.pj_price, "field 'pjPrice'");
    target.pjUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pj_unit, "field 'pjUnit'"), R.id.pj_unit, "field 'pjUnit'");
    target.pjNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pj_num, "field 'pjNum'"), R.id.pj_num, "field 'pjNum'");
    target.tabProject = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_project, "field 'tabProject'"), R.id.tab_project, "field 'tabProject'");
    // tv_right gets a listener but no field, which is why unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sentDefineState = null;
    target.sentDefineOffer = null;
    target.sentDefineRemarks = null;
    target.sentDefineProject = null;
    target.sentDefineBudget = null;
    target.sentDefineMaster = null;
    target.sentDefineMasterList = null;
    target.sentDefineDuration = null;
    target.sentDefineDate = null;
    target.sentDefineTime = null;
    target.sentDefineAddress = null;
    target.sentDefinePhone = null;
    target.sentDefineDescribe = null;
    target.sentDefineImg = null;
    target.sentDefineNum = null;
    target.sentDefineLowerTime = null;
    target.sentDefineCancel = null;
    target.sentDefinePay = null;
    target.pjName = null;
    target.pjPrice = null;
    target.pjUnit = null;
    target.pjNum = null;
    target.tabProject = null;
  }
}
