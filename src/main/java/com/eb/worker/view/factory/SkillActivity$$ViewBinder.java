/*
 * Looks up four views of a SkillActivity by resource id, stores them in its fields and sends
 * clicks on the right-hand title text to its onViewClicked. bind must run after the layout is set,
 * because findRequiredView fails when a view is missing. unbind clears the same four fields.
 */
package com.eb.worker.view.factory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class SkillActivity$$ViewBinder<T extends SkillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skill_input, "field 'skillInput'");
    target.skillInput = finder.castView(view, R.id.skill_input, "field 'skillInput'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener drops rapid repeat taps, then passes the clicked view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.skill_rlv, "field 'skillRlv'");
    target.skillRlv = finder.castView(view, R.id.skill_rlv, "field 'skillRlv'");
  }

  @Override
  public void unbind(T target) {
    target.skillInput = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.skillRlv = null;
  }
}
