/*
 * Binds MoneyActivity's card selector row, submit button, checkbox, container layout and amount
 * input from the inflated layout. The selector, submit button and checkbox all forward taps to the
 * single onViewClicked(View), which tells them apart by view id. unbind nulls all five fields.
 */
package com.eb.worker.view.mine.accout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class MoneyActivity$$ViewBinder<T extends MoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_bank_card, "field 'selectBankCard' and method 'onViewClicked'");
    target.selectBankCard = finder.castView(view, R.id.select_bank_card, "field 'selectBankCard'");
    // DebouncingOnClickListener ignores a tap that follows too closely on one it has just handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_check, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = finder.castView(view, R.id.money_check, "field 'checkBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll and inputGold are bound only as fields; no click handling is attached to them.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.input_gold, "field 'inputGold'");
    target.inputGold = finder.castView(view, R.id.input_gold, "field 'inputGold'");
  }

  @Override
  public void unbind(T target) {
    target.selectBankCard = null;
    target.submit = null;
    target.checkBox = null;
    target.ll = null;
    target.inputGold = null;
  }
}
