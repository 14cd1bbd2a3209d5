/*
 * Connects the add-card form's three inputs, their three row layouts and the submit button to the
 * AddCardActivity fields, and sends submit taps to onViewClicked. bind stores each looked-up view
 * on the target after casting it to the field's type. unbind sets all seven fields back to null.
 */
package com.eb.worker.view.mine.accout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class AddCardActivity$$ViewBinder<T extends AddCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.add_card_name, "field 'addCardName'");
    target.addCardName = finder.castView(view, R.id.add_card_name, "field 'addCardName'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.add_card_num, "field 'addCardNum'");
    target.addCardNum = finder.castView(view, R.id.add_card_num, "field 'addCardNum'");
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll_2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.add_card_phone, "field 'addCardPhone'");
    target.addCardPhone = finder.castView(view, R.id.add_card_phone, "field 'addCardPhone'");
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll3'");
    target.ll3 = finder.castView(view, R.id.ll_3, "field 'll3'");
    view = finder.findRequiredView(source, R.id.add_card_submit, "field 'addCardSubmit' and method 'onViewClicked'");
    target.addCardSubmit = finder.castView(view, R.id.add_card_submit, "field 'addCardSubmit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // From here the fields stay null until bind runs again.
    target.addCardName = null;
    target.ll1 = null;
    target.addCardNum = null;
    target.ll2 = null;
    target.addCardPhone = null;
    target.ll3 = null;
    target.addCardSubmit = null;
  }
}
