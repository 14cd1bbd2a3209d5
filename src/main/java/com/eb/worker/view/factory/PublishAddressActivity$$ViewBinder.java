/*
 * Binds PublishAddressActivity's right title text and address list from the given source. Clicks
 * on the right text go to the no-argument onViewClicked through a debouncing listener, and unbind
 * clears both fields.
 */
package com.eb.worker.view.factory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class PublishAddressActivity$$ViewBinder<T extends PublishAddressActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pbRlv = finder.castView(finder.findRequiredView(source, R.id.pb_rlv, "field 'pbRlv'"), R.id.pb_rlv, "field 'pbRlv'");
  }

  @Override
  public void unbind(T target) {
    target.tvRight = null;
    target.pbRlv = null;
  }
}
