/*
 * Binds the single web view of the message detail screen by id into messageDetail, failing if the
 * id is missing; unbind sets that field back to null.
 */
package com.eb.worker.view.mine.message;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.worker.R;
import com.eb.worker.widge.NestedScrollWebView;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.messageDetail = (NestedScrollWebView) finder.castView((View) finder.findRequiredView(source, R.id.message_detail, "field 'messageDetail'"), R.id.message_detail, "field 'messageDetail'");
  }

  @Override
  public void unbind(T target) {
    target.messageDetail = null;
  }
}
