/*
 * Wires AgreementActivity's web and btnAgree fields to views in its layout and sends clicks on
 * both to its single onViewClicked handler, which tells them apart by view id; unbind clears the
 * two fields.
 */
package com.eb.worker.view.main;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;
import com.eb.worker.widge.NestedScrollWebView;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found, and this description string names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.web, "field 'web' and method 'onViewClicked'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    // The debouncing listener ignores repeat clicks that arrive before the current one is let
    // through, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.web = null;
    target.btnAgree = null;
  }
}
