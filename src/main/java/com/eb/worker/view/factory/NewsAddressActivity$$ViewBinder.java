/*
 * Looks up the eleven views that NewsAddressActivity keeps as fields in the given source and
 * assigns each one. It then hooks three of them (the right title text, the area row and the save
 * button) to the activity's single onViewClicked(View) handler, which tells them apart by view id.
 * unbind clears the same eleven fields afterwards so the activity no longer refers to the views.
 */
package com.eb.worker.view.factory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class NewsAddressActivity$$ViewBinder<T extends NewsAddressActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field and method in that error. The same view is both cast into the field and given the
    // click listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // task has run on the main thread, which keeps a double tap from starting two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.naContact = finder.castView(finder.findRequiredView(source, R.id.na_contact, "field 'naContact'"), R.id.na_contact, "field 'naContact'");
    target.naContactLl = finder.castView(finder.findRequiredView(source, R.id.na_contact_ll, "field 'naContactLl'"), R.id.na_contact_ll, "field 'naContactLl'");
    target.naPhone = finder.castView(finder.findRequiredView(source, R.id.na_phone, "field 'naPhone'"), R.id.na_phone, "field 'naPhone'");
    target.naPhoneLl = finder.castView(finder.findRequiredView(source, R.id.na_phone_ll, "field 'naPhoneLl'"), R.id.na_phone_ll, "field 'naPhoneLl'");
    target.naArea = finder.castView(finder.findRequiredView(source, R.id.na_area, "field 'naArea'"), R.id.na_area, "field 'naArea'");
    view = finder.findRequiredView(source, R.id.na_area_ll, "field 'naAreaLl' and method 'onViewClicked'");
    target.naAreaLl = finder.castView(view, R.id.na_area_ll, "field 'naAreaLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.naAddress = finder.castView(finder.findRequiredView(source, R.id.na_address, "field 'naAddress'"), R.id.na_address, "field 'naAddress'");
    target.naAddressLl = finder.castView(finder.findRequiredView(source, R.id.na_address_ll, "field 'naAddressLl'"), R.id.na_address_ll, "field 'naAddressLl'");
    view = finder.findRequiredView(source, R.id.na_save, "field 'naSave' and method 'onViewClicked'");
    target.naSave = finder.castView(view, R.id.na_save, "field 'naSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.tvRight = null;
    target.tvTitle = null;
    target.naContact = null;
    target.naContactLl = null;
    target.naPhone = null;
    target.naPhoneLl = null;
    target.naArea = null;
    target.naAreaLl = null;
    target.naAddress = null;
    target.naAddressLl = null;
    target.naSave = null;
  }
}
