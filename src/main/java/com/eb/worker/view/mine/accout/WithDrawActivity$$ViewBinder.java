/*
 * Binds the five OptingView rows of the withdrawal record screen to WithDrawActivity's fields:
 * state, amount, two account rows and time. No click handlers are attached. unbind nulls all five
 * fields.
 */
package com.eb.worker.view.mine.accout;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;

public class WithDrawActivity$$ViewBinder<T extends WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without any of these ids fails at bind time instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.apply_state, "field 'applyState'");
    target.applyState = finder.castView(view, R.id.apply_state, "field 'applyState'");
    view = finder.findRequiredView(source, R.id.apply_gold, "field 'applyGold'");
    target.applyGold = finder.castView(view, R.id.apply_gold, "field 'applyGold'");
    view = finder.findRequiredView(source, R.id.apply_account, "field 'applyAccount'");
    target.applyAccount = finder.castView(view, R.id.apply_account, "field 'applyAccount'");
    view = finder.findRequiredView(source, R.id.apply_account2, "field 'applyAccount2'");
    target.applyAccount2 = finder.castView(view, R.id.apply_account2, "field 'applyAccount2'");
    view = finder.findRequiredView(source, R.id.apply_time, "field 'applyTime'");
    target.applyTime = finder.castView(view, R.id.apply_time, "field 'applyTime'");
  }

  @Override
  public void unbind(T target) {
    target.applyState = null;
    target.applyGold = null;
    target.applyAccount = null;
    target.applyAccount2 = null;
    target.applyTime = null;
  }
}
