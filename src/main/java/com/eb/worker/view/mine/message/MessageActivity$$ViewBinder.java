/*
 * Looks up the three views of the message list screen by id in the given source and stores them in
 * the matching @Bind fields of MessageActivity; unbind sets the same fields back to null so the
 * activity stops holding the views.
 */
package com.eb.worker.view.mine.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eb.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so all three ids must exist there.
    target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.refreshRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_rlv, "field 'refreshRlv'"), R.id.refresh_rlv, "field 'refreshRlv'");
    target.refreshSrl = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_srl, "field 'refreshSrl'"), R.id.refresh_srl, "field 'refreshSrl'");
  }

  @Override
  public void unbind(T target) {
    target.tvRight = null;
    target.refreshRlv = null;
    target.refreshSrl = null;
  }
}
