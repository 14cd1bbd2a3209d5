/*
 * Binds seven annotated profile views of UserActivity from the given source and routes clicks from
 * five of them to onViewClicked. The image and phone views are bound without listeners, so they
 * only display values. unbind nulls all seven fields, undoing bind.
 */
package com.eb.worker.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class UserActivity$$ViewBinder<T extends com.eb.worker.view.mine.UserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes bind fail, with the
    // description string naming the field.
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_img_layout, "field 'userImgLayout' and method 'onViewClicked'");
    target.userImgLayout = finder.castView(view, R.id.user_img_layout, "field 'userImgLayout'");
    // Clicks on the image row, not on the image itself, reach onViewClicked, which opens the
    // picture picker for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_nick_name, "field 'userNickName' and method 'onViewClicked'");
    target.userNickName = finder.castView(view, R.id.user_nick_name, "field 'userNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This listener also forwards to onViewClicked, but that method's switch has no case for
    // user_full_name, so the tap has no effect.
    view = finder.findRequiredView(source, R.id.user_full_name, "field 'userFullName' and method 'onViewClicked'");
    target.userFullName = finder.castView(view, R.id.user_full_name, "field 'userFullName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'userLocation' and method 'onViewClicked'");
    target.userLocation = finder.castView(view, R.id.user_location, "field 'userLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The user_self id fills the field named userUself.
    view = finder.findRequiredView(source, R.id.user_self, "field 'userUself' and method 'onViewClicked'");
    target.userUself = finder.castView(view, R.id.user_self, "field 'userUself'");
    // Like the others, this listener is debounced, so quick repeated taps forward at most one
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.userImg = null;
    target.userImgLayout = null;
    target.userNickName = null;
    target.userFullName = null;
    target.userPhone = null;
    target.userLocation = null;
    target.userUself = null;
  }
}
