/*
 * Binds NickNameActivity's save text and name input by id, and unbind removes them again. Both
 * lookups are required, so the layout must hold tv_right and input_name. A click on the save text
 * goes through the debouncing listener, so rapid taps count once, and calls onViewClicked()
 * without the view.
 */
package com.eb.worker.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.input_name, "field 'inputName'");
    target.inputName = finder.castView(view, R.id.input_name, "field 'inputName'");
  }

  @Override
  public void unbind(T target) {
    target.tvRight = null;
    target.inputName = null;
  }
}
