/*
 * Connects an InfoActivity to its layout: bind looks up each required view by id and stores it in
 * the matching field of the activity. For master and bankLayout it also routes clicks to
 * onViewClicked, and unbind clears all four fields again.
 */
package com.eb.worker.view.info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class InfoActivity$$ViewBinder<T extends InfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master, "field 'master' and method 'onViewClicked'");
    target.master = finder.castView(view, R.id.master, "field 'master'");
    // Clicks that arrive too soon after one already handled are dropped before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_layout, "field 'bankLayout' and method 'onViewClicked'");
    target.bankLayout = finder.castView(view, R.id.bank_layout, "field 'bankLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released, and it is what the activity's null check on
    // srl in setRefresh relies on once binding has ended.
    target.master = null;
    target.bankLayout = null;
    target.rvList = null;
    target.srl = null;
  }
}
