/*
 * Binds AddSkillListActivity's RecyclerView by id into refreshRlv and clears that field on unbind.
 */
package com.eb.worker.view.mine.certification;

import com.eb.worker.R;

public class AddSkillListActivity$$ViewBinder<T extends com.eb.worker.view.mine.certification.AddSkillListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.refreshRlv = finder.castView((androidx.recyclerview.widget.RecyclerView) finder.findRequiredView(source, R.id.refresh_rlv, "field 'refreshRlv'"), R.id.refresh_rlv, "field 'refreshRlv'");
  }

  /**
   * Clears only the field; nothing on the view itself changes.
   */
  @Override public void unbind(T target) {
    target.refreshRlv = null;
  }
}
