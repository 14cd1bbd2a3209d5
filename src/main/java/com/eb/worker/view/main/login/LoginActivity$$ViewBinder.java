/*
 * Wires the login screen's layout views into LoginActivity's fields and routes their clicks to its
 * single click handler. bind looks up each id in the given source, casts the view to the field's
 * type and stores it on the target. It also attaches a debouncing click listener that forwards to
 * onViewClicked for every bound view except loginImg and loginType. unbind clears the same nine
 * fields, so the activity holds no view references after teardown, and bind must run again before
 * the fields are used.
 */
package com.eb.worker.view.main.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the layout lacks the id, and the quoted description names
   * the field and method in that error. The same local is reused, so each listener below attaches
   * to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_img, "field 'loginImg'");
    target.loginImg = finder.castView(view, R.id.login_img, "field 'loginImg'");
    view = finder.findRequiredView(source, R.id.login_quick, "field 'loginQuick' and method 'onViewClicked'");
    target.loginQuick = finder.castView(view, R.id.login_quick, "field 'loginQuick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. All seven
    // listeners in bind call the same onViewClicked, which tells the buttons apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd' and method 'onViewClicked'");
    target.loginPwd = finder.castView(view, R.id.login_pwd, "field 'loginPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_type, "field 'loginType'");
    target.loginType = finder.castView(view, R.id.login_type, "field 'loginType'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClicked'");
    target.loginRegister = finder.castView(view, R.id.login_register, "field 'loginRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onViewClicked'");
    target.loginForget = finder.castView(view, R.id.login_forget, "field 'loginForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wx, "field 'loginWx' and method 'onViewClicked'");
    target.loginWx = finder.castView(view, R.id.login_wx, "field 'loginWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_anger, "field 'tvAnger' and method 'onViewClicked'");
    target.tvAnger = finder.castView(view, R.id.tv_anger, "field 'tvAnger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the nine fields that bind assigns. The listeners are not removed, but they hold
   * the target only through the views.
   */
  @Override public void unbind(T target) {
    target.loginImg = null;
    target.loginQuick = null;
    target.loginPwd = null;
    target.loginType = null;
    target.loginBtn = null;
    target.loginRegister = null;
    target.loginForget = null;
    target.loginWx = null;
    target.tvAnger = null;
  }
}
