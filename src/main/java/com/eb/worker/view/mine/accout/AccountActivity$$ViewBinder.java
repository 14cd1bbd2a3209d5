/*
 * Connects the account screen's layout views to the AccountActivity fields and sends taps on two
 * of them to its click handler. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. unbind clears the same six fields so the views are no
 * longer held.
 */
package com.eb.worker.view.mine.accout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the source has no view with this id, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance'");
    target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
    // The bank-card text and the withdraw image both forward to the one onViewClicked, which tells
    // them apart by the id of the view passed as p0.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_with_draw, "field 'accountWithDraw' and method 'onViewClicked'");
    target.accountWithDraw = finder.castView(view, R.id.account_with_draw, "field 'accountWithDraw'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_tab, "field 'accountTab'");
    target.accountTab = finder.castView(view, R.id.account_tab, "field 'accountTab'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.account_view_pager, "field 'accountViewPager'");
    target.accountViewPager = finder.castView(view, R.id.account_view_pager, "field 'accountViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Each bound field goes back to null, and bind must run again before the fields are used.
    target.accountBalance = null;
    target.tvRight = null;
    target.accountWithDraw = null;
    target.accountTab = null;
    target.ll = null;
    target.accountViewPager = null;
  }
}
