/*
 * Wires BankCardActivity's card list and its right-hand title text to views in the inflated
 * layout, and sends debounced taps on that text to onViewClicked. unbind nulls both fields so the
 * activity stops holding the views.
 */
package com.eb.worker.view.mine.accout;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time with this description if the id is absent, so the field
    // is never left null after bind.
    view = finder.findRequiredView(source, R.id.bank_card_list, "field 'bankCardList'");
    target.bankCardList = finder.castView(view, R.id.bank_card_list, "field 'bankCardList'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bankCardList = null;
    target.tvRight = null;
  }
}
