/*
 * Connects ForgetActivity's six annotated fields to their layout views and sends clicks on the
 * code and submit buttons to onViewClicked. bind must run before the activity uses those fields,
 * and unbind clears them again.
 */
package com.eb.worker.view.main.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the source,
    // so each field either gets its view or binding stops there.
    view = finder.findRequiredView(source, R.id.forget_phone, "field 'forgetPhone'");
    target.forgetPhone = finder.castView(view, R.id.forget_phone, "field 'forgetPhone'");
    view = finder.findRequiredView(source, R.id.forget_code, "field 'forgetCode'");
    target.forgetCode = finder.castView(view, R.id.forget_code, "field 'forgetCode'");
    view = finder.findRequiredView(source, R.id.forget_get_code, "field 'forgetGetCode' and method 'onViewClicked'");
    target.forgetGetCode = finder.castView(view, R.id.forget_get_code, "field 'forgetGetCode'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'forgetPwd'");
    target.forgetPwd = finder.castView(view, R.id.forget_pwd, "field 'forgetPwd'");
    view = finder.findRequiredView(source, R.id.forget_again_pwd, "field 'forgetAgainPwd'");
    target.forgetAgainPwd = finder.castView(view, R.id.forget_again_pwd, "field 'forgetAgainPwd'");
    view = finder.findRequiredView(source, R.id.forget_btn, "field 'forgetBtn' and method 'onViewClicked'");
    target.forgetBtn = finder.castView(view, R.id.forget_btn, "field 'forgetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each bound field without removing the click listeners from the views; the fields stay
   * unusable until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.forgetPhone = null;
    target.forgetCode = null;
    target.forgetGetCode = null;
    target.forgetPwd = null;
    target.forgetAgainPwd = null;
    target.forgetBtn = null;
  }
}
