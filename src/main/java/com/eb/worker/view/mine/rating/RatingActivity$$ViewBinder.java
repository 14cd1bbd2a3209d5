/*
 * Wires a RatingActivity's five view fields to views looked up by id in the given source, and
 * routes clicks on the rule and time views to the target's single onViewClicked handler; unbind
 * clears the same five fields.
 */
package com.eb.worker.view.mine.rating;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class RatingActivity$$ViewBinder<T extends RatingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is absent, so a layout missing any
    // of these views fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.rating_score, "field 'ratingScore'");
    target.ratingScore = finder.castView(view, R.id.rating_score, "field 'ratingScore'");
    view = finder.findRequiredView(source, R.id.rating_rule, "field 'ratingRule' and method 'onViewClicked'");
    target.ratingRule = finder.castView(view, R.id.rating_rule, "field 'ratingRule'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares the rule view's handler; onViewClicked tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.rating_time, "field 'ratingTime' and method 'onViewClicked'");
    target.ratingTime = finder.castView(view, R.id.rating_time, "field 'ratingTime'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.rating_list, "field 'ratingList'");
    target.ratingList = finder.castView(view, R.id.rating_list, "field 'ratingList'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind set, so the activity holds no view references after unbinding.
    target.ratingScore = null;
    target.ratingRule = null;
    target.ratingTime = null;
    target.ll = null;
    target.ratingList = null;
  }
}
