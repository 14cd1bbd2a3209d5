/*
 * Binds SafeActivity's two OptingView fields by id and sends clicks on either one to its
 * onViewClicked; unbind nulls both fields.
 */
package com.eb.worker.view.mine.safe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class SafeActivity$$ViewBinder<T extends SafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails with this description if the layout has no safe_photo view.
    view = finder.findRequiredView(source, R.id.safe_photo, "field 'safePhoto' and method 'onViewClicked'");
    target.safePhoto = finder.castView(view, R.id.safe_photo, "field 'safePhoto'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_document, "field 'safeDocument' and method 'onViewClicked'");
    target.safeDocument = finder.castView(view, R.id.safe_document, "field 'safeDocument'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Drops both view references once the activity is unbound.
    target.safePhoto = null;
    target.safeDocument = null;
  }
}
