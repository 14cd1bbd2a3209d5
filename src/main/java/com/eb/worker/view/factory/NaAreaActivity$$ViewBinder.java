/*
 * Connects the views of the area-picking screen to the activity's fields after its layout is set.
 * bind looks up each required view by id in the source, casts it to the field's type and stores it
 * on the target. The title, right text and right container also send their clicks to the target's
 * onViewClicked. unbind clears the same eight fields so the activity no longer holds its views.
 */
package com.eb.worker.view.factory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class NaAreaActivity$$ViewBinder<T extends com.eb.worker.view.factory.NaAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each click listener is attached to the view
    // just found before the next lookup replaces it.
    View view;
    // A missing id makes the finder throw instead of returning null; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.area_map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.area_map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.area_input, "field 'areaInput'");
    target.areaInput = finder.castView(view, R.id.area_input, "field 'areaInput'");
    view = finder.findRequiredView(source, R.id.area_list, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.area_list, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap on
    // the confirm text does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
    target.rlRight = finder.castView(view, R.id.rl_right, "field 'rlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
  }

  @Override
  public void unbind(T target) {
    // These are the same eight fields bind filled; after this, callbacks that touch them must
    // first check that the activity is still alive.
    target.mapView = null;
    target.areaInput = null;
    target.addressList = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlRight = null;
    target.llHeader = null;
  }
}
