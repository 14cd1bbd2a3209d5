/*
 * Binds SkillListActivity's list RecyclerView and its right-hand title text view, and sends
 * debounced taps on tv_right to onViewClicked. unbind sets both fields back to null.
 */
package com.eb.worker.view.mine.certification;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class SkillListActivity$$ViewBinder<T extends SkillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_rlv, "field 'refreshRlv'");
    target.refreshRlv = finder.castView(view, R.id.refresh_rlv, "field 'refreshRlv'");
    // tv_right is required, so binding fails if the layout lacks it. It is the only view here
    // whose clicks are routed to the activity.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The debouncing listener drops rapid repeat taps, which keeps one burst of taps from opening
    // the add screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshRlv = null;
    target.tvRight = null;
  }
}
