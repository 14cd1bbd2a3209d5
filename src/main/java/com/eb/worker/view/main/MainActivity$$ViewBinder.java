/*
 * Binds MainActivity's views for ButterKnife. bind finds each required view by resource id in the
 * source and casts it into the matching activity field. It gives the location title and the filter
 * click listeners that both call onViewClicked. unbind clears the same eight fields, so the fields
 * are only usable between the two calls.
 */
package com.eb.worker.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.eb.worker.R;
import com.eb.worker.widge.MyButton;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail with the given field description, so binding stops at
   * the first view the layout lacks.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.main_my_btn, "field 'myButton'");
    target.myButton = finder.castView(view, R.id.main_my_btn, "field 'myButton'");
    view = finder.findRequiredView(source, R.id.main_location_title, "field 'mainLocationTitle' and method 'onViewClicked'");
    target.mainLocationTitle = finder.castView(view, R.id.main_location_title, "field 'mainLocationTitle'");
    // The debouncing listener drops repeat clicks until it re-enables itself, so a quick double
    // tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_head_layout, "field 'mainHeadLayout'");
    target.mainHeadLayout = finder.castView(view, R.id.main_head_layout, "field 'mainHeadLayout'");
    view = finder.findRequiredView(source, R.id.main_filter, "field 'mainFilter' and method 'onViewClicked'");
    target.mainFilter = finder.castView(view, R.id.main_filter, "field 'mainFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.people_layout, "field 'peopleLayout'");
    target.peopleLayout = finder.castView(view, R.id.people_layout, "field 'peopleLayout'");
    view = finder.findRequiredView(source, R.id.iv_pl, "field 'ivPl'");
    target.ivPl = finder.castView(view, R.id.iv_pl, "field 'ivPl'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mapView = null;
    target.myButton = null;
    target.mainLocationTitle = null;
    target.mainHeadLayout = null;
    target.mainFilter = null;
    target.num = null;
    target.peopleLayout = null;
    target.ivPl = null;
  }
}
