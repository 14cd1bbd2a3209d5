/*
 * Binds four annotated view fields of OrderListActivity to views found in the given source and
 * wires three of them to the activity's click handler. Every lookup is required, so bind must run
 * after the activity's layout is set. unbind nulls the same fields so the activity keeps no view
 * references after release.
 */
package com.eb.worker.view.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class OrderListActivity$$ViewBinder<T extends com.eb.worker.view.mine.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method in that failure.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, then passes
    // the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_list_sent, "field 'orderListSent' and method 'onViewClicked'");
    target.orderListSent = finder.castView(view, R.id.order_list_sent, "field 'orderListSent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_list_received, "field 'orderListReceived' and method 'onViewClicked'");
    target.orderListReceived = finder.castView(view, R.id.order_list_received, "field 'orderListReceived'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment container is only bound and gets no click listener.
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'");
    target.fragmentContent = finder.castView(view, R.id.fragment_content, "field 'fragmentContent'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.orderListSent = null;
    target.orderListReceived = null;
    target.fragmentContent = null;
  }
}
