/*
 * Finds the logo, the version text and three option rows of the about screen in the given source
 * and stores them in the activity's fields. Each option row also gets a click listener that passes
 * the clicked view to onViewClicked, which tells the rows apart by id. unbind nulls all five
 * fields and leaves the listeners on the views.
 */
package com.eb.worker.view.mine.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class AboutActivity$$ViewBinder<T extends com.eb.worker.view.mine.system.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    // The description names both the field and the method, so a missing view reports both in its
    // failure.
    view = finder.findRequiredView(source, R.id.ov_upload, "field 'ovUpload' and method 'onViewClicked'");
    target.ovUpload = finder.castView(view, R.id.ov_upload, "field 'ovUpload'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_services, "field 'ovServices' and method 'onViewClicked'");
    target.ovServices = finder.castView(view, R.id.ov_services, "field 'ovServices'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov_policy, "field 'ovPolicy' and method 'onViewClicked'");
    target.ovPolicy = finder.castView(view, R.id.ov_policy, "field 'ovPolicy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvVersion = null;
    target.ovUpload = null;
    target.ovServices = null;
    target.ovPolicy = null;
  }
}
