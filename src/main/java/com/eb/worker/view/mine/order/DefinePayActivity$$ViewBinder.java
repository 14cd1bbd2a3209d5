/*
 * Wires the order payment screen's views to the activity's fields and tears them down again. bind
 * looks up each view by id in the source through the finder, casts it to the field's declared type
 * and stores it on the target. The pay button also gets a click listener that forwards to the
 * activity's onViewClicked. unbind nulls the same thirteen fields so the target no longer holds
 * those views.
 */
package com.eb.worker.view.mine.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class DefinePayActivity$$ViewBinder<T extends DefinePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, so each of these layout ids must exist in the
    // source. The description text only appears in that error message.
    view = finder.findRequiredView(source, R.id.pay_project, "field 'payProject'");
    target.payProject = finder.castView(view, R.id.pay_project, "field 'payProject'");
    view = finder.findRequiredView(source, R.id.pay_budget, "field 'payBudget'");
    target.payBudget = finder.castView(view, R.id.pay_budget, "field 'payBudget'");
    view = finder.findRequiredView(source, R.id.pay_people, "field 'payPeople'");
    target.payPeople = finder.castView(view, R.id.pay_people, "field 'payPeople'");
    view = finder.findRequiredView(source, R.id.pay_duration, "field 'payDuration'");
    target.payDuration = finder.castView(view, R.id.pay_duration, "field 'payDuration'");
    view = finder.findRequiredView(source, R.id.pay_time, "field 'payTime'");
    target.payTime = finder.castView(view, R.id.pay_time, "field 'payTime'");
    view = finder.findRequiredView(source, R.id.pay_master_list, "field 'payMasterList'");
    target.payMasterList = finder.castView(view, R.id.pay_master_list, "field 'payMasterList'");
    view = finder.findRequiredView(source, R.id.pay_gold, "field 'payGold'");
    target.payGold = finder.castView(view, R.id.pay_gold, "field 'payGold'");
    // The description names both the field and the method because this single lookup serves both
    // the pay field and its click binding.
    view = finder.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on pay reaches onViewClicked once rather than twice.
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
  }

  @Override
  public void unbind(T target) {
    target.payProject = null;
    target.payBudget = null;
    target.payPeople = null;
    target.payDuration = null;
    target.payTime = null;
    target.payMasterList = null;
    target.payGold = null;
    target.pay = null;
    target.pjName = null;
    target.pjPrice = null;
    target.pjUnit = null;
    target.pjNum = null;
    target.tabProject = null;
  }
}
