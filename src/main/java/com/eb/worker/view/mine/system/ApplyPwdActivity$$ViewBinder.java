/*
 * Binds the phone field, the code field, the two password fields, the get-code text and the submit
 * button of the password screen to the activity's fields. Only the get-code text and the submit
 * button get click listeners. Both pass the view to onViewClicked, which tells them apart by id.
 * unbind clears all six fields.
 */
package com.eb.worker.view.mine.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class ApplyPwdActivity$$ViewBinder<T extends com.eb.worker.view.mine.system.ApplyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_phone, "field 'applyPhone'");
    target.applyPhone = finder.castView(view, R.id.apply_phone, "field 'applyPhone'");
    view = finder.findRequiredView(source, R.id.apply_code, "field 'applyCode'");
    target.applyCode = finder.castView(view, R.id.apply_code, "field 'applyCode'");
    // The get-code view is both a field and a click target, and the field lets the countdown
    // change its text and enabled state.
    view = finder.findRequiredView(source, R.id.apply_get_code, "field 'applyGetCode' and method 'onViewClicked'");
    target.applyGetCode = finder.castView(view, R.id.apply_get_code, "field 'applyGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.apply_pwd, "field 'applyPwd'");
    target.applyPwd = finder.castView(view, R.id.apply_pwd, "field 'applyPwd'");
    view = finder.findRequiredView(source, R.id.apply_again_pwd, "field 'applyAgainPwd'");
    target.applyAgainPwd = finder.castView(view, R.id.apply_again_pwd, "field 'applyAgainPwd'");
    // The debouncing listener ignores fast repeat taps, so a double tap does not send two submit
    // requests.
    view = finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onViewClicked'");
    target.applyBtn = finder.castView(view, R.id.apply_btn, "field 'applyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.applyPhone = null;
    target.applyCode = null;
    target.applyGetCode = null;
    target.applyPwd = null;
    target.applyAgainPwd = null;
    target.applyBtn = null;
  }
}
