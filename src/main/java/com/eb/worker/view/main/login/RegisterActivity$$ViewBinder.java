/*
 * Binds each view of the register screen to its field on a RegisterActivity and sends clicks on
 * five of those views to the activity's single onViewClicked handler. unbind clears the same
 * fields again. bind has to run after the activity's layout is set, because findRequiredView looks
 * each view up by id, and a missing id raises an error that quotes the field text passed with it.
 */
package com.eb.worker.view.main.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

/**
 * The type parameter lets bind assign the activity's package-private fields directly, with no
 * reflection.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view most
    // recently assigned to it.
    View view;
    view = finder.findRequiredView(source, R.id.register_phone, "field 'registerPhone'");
    target.registerPhone = finder.castView(view, R.id.register_phone, "field 'registerPhone'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'registerCode'");
    target.registerCode = finder.castView(view, R.id.register_code, "field 'registerCode'");
    // The text names both the field and the handler, so an error for this id reports the click
    // binding too.
    view = finder.findRequiredView(source, R.id.register_get_code, "field 'registerGetCode' and method 'onViewClicked'");
    target.registerGetCode = finder.castView(view, R.id.register_get_code, "field 'registerGetCode'");
    // The debouncing listener ignores clicks that follow one another too quickly, so a fast double
    // tap does not start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, because onViewClicked tells the buttons apart
        // only by their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_pwd, "field 'registerPwd'");
    target.registerPwd = finder.castView(view, R.id.register_pwd, "field 'registerPwd'");
    view = finder.findRequiredView(source, R.id.register_again_pwd, "field 'registerAgainPwd'");
    target.registerAgainPwd = finder.castView(view, R.id.register_again_pwd, "field 'registerAgainPwd'");
    view = finder.findRequiredView(source, R.id.register_agree, "field 'registerAgree' and method 'onViewClicked'");
    target.registerAgree = finder.castView(view, R.id.register_agree, "field 'registerAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_agree_caption, "field 'registerAgreeCaption' and method 'onViewClicked'");
    target.registerAgreeCaption = finder.castView(view, R.id.register_agree_caption, "field 'registerAgreeCaption'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_agree_caption2, "field 'registerAgreeCaption2' and method 'onViewClicked'");
    target.registerAgreeCaption2 = finder.castView(view, R.id.register_agree_caption2, "field 'registerAgreeCaption2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound as a field only, with no click listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.registerPhone = null;
    target.registerCode = null;
    target.registerGetCode = null;
    target.registerPwd = null;
    target.registerAgainPwd = null;
    target.registerAgree = null;
    target.registerAgreeCaption = null;
    target.registerAgreeCaption2 = null;
    target.tvTitle = null;
    target.registerBtn = null;
  }
}
