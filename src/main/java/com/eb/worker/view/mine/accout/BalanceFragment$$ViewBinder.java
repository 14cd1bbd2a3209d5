/*
 * Connects BalanceFragment's date text, total text and record list to its fields, and routes taps
 * on the two texts to onViewClicked. unbind clears all three fields.
 */
package com.eb.worker.view.mine.accout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class BalanceFragment$$ViewBinder<T extends BalanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_time, "field 'accountTime' and method 'onViewClicked'");
    target.accountTime = finder.castView(view, R.id.account_time, "field 'accountTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance' and method 'onViewClicked'");
    target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_list, "field 'accountList'");
    target.accountList = finder.castView(view, R.id.account_list, "field 'accountList'");
  }

  @Override
  public void unbind(T target) {
    // The fields are null after this until bind runs again.
    target.accountTime = null;
    target.accountBalance = null;
    target.accountList = null;
  }
}
