/*
 * Binds the master list RecyclerView into the masterList field of ServiceMasterActivity in bind,
 * failing if the view is absent, and clears that field in unbind.
 */
package com.eb.worker.view.mine.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eb.worker.R;

public class ServiceMasterActivity$$ViewBinder<T extends ServiceMasterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_list, "field 'masterList'");
    target.masterList = finder.castView(view, R.id.master_list, "field 'masterList'");
  }

  @Override
  public void unbind(T target) {
    target.masterList = null;
  }
}
