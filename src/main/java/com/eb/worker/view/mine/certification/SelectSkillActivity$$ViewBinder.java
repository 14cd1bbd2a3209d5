/*
 * Binds the required RecyclerView select_rlv into SelectSkillActivity.selectRlv when the activity
 * is bound, and sets it back to null on unbind. No click listeners are set here.
 */
package com.eb.worker.view.mine.certification;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.worker.R;

public class SelectSkillActivity$$ViewBinder<T extends SelectSkillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_rlv, "field 'selectRlv'");
    target.selectRlv = finder.castView(view, R.id.select_rlv, "field 'selectRlv'");
  }

  @Override
  public void unbind(T target) {
    target.selectRlv = null;
  }
}
