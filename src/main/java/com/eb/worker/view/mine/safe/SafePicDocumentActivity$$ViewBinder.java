/*
 * Generated ButterKnife binder that finds the activity's two views by id, casts and stores them in
 * its fields, and connects the right title-bar text to onViewClicked; unbind clears the stored
 * fields.
 */
package com.eb.worker.view.mine.safe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class SafePicDocumentActivity$$ViewBinder<T extends SafePicDocumentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // without these views cannot bind.
    view = finder.findRequiredView(source, R.id.safe_img_rlv, "field 'safeImgRlv'");
    target.safeImgRlv = finder.castView(view, R.id.safe_img_rlv, "field 'safeImgRlv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_right is not stored in a field; it only gets a debounced click listener that forwards to
    // target.onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two bound fields are released; the click listener stays on the view.
    target.safeImgRlv = null;
    target.tvTitle = null;
  }
}
