/*
 * Binds the refund screen's views into the target activity's fields and wires its clicks. bind
 * looks up six required views by id, casts each into the matching field, and gives the reason row
 * and the submit button a DebouncingOnClickListener that routes both to the one onViewClicked
 * handler, which tells them apart by view id. unbind sets the same six fields back to null, so the
 * activity can read them only between bind and unbind.
 */
package com.eb.worker.view.mine.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;

public class RefundActivity$$ViewBinder<T extends RefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field
    // and method in that error message.
    view = finder.findRequiredView(source, R.id.refund_reason, "field 'refundReason' and method 'onViewClicked'");
    target.refundReason = finder.castView(view, R.id.refund_reason, "field 'refundReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refund_gold_num, "field 'refundGoldNum'");
    target.refundGoldNum = finder.castView(view, R.id.refund_gold_num, "field 'refundGoldNum'");
    view = finder.findRequiredView(source, R.id.refund_input_description, "field 'refundInputDescription'");
    target.refundInputDescription = finder.castView(view, R.id.refund_input_description, "field 'refundInputDescription'");
    view = finder.findRequiredView(source, R.id.apply_layout, "field 'applyLayout'");
    target.applyLayout = finder.castView(view, R.id.apply_layout, "field 'applyLayout'");
    view = finder.findRequiredView(source, R.id.refund_rlv_img, "field 'refundRlvImg'");
    target.refundRlvImg = finder.castView(view, R.id.refund_rlv_img, "field 'refundRlvImg'");
    view = finder.findRequiredView(source, R.id.refund_submit, "field 'refundSubmit' and method 'onViewClicked'");
    target.refundSubmit = finder.castView(view, R.id.refund_submit, "field 'refundSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on the
    // views.
    target.refundReason = null;
    target.refundGoldNum = null;
    target.refundInputDescription = null;
    target.applyLayout = null;
    target.refundRlvImg = null;
    target.refundSubmit = null;
  }
}
