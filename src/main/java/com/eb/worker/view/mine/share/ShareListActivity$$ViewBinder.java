/*
 * Looks up the list and title views in the given source and casts them into the activity's
 * shareList and tvTivel fields. unbind sets both fields back to null.
 */
package com.eb.worker.view.mine.share;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.worker.R;

public class ShareListActivity$$ViewBinder<T extends com.eb.worker.view.mine.share.ShareListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.share_list, "field 'shareList'");
    target.shareList = finder.castView(view, R.id.share_list, "field 'shareList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTivel'");
    target.tvTivel = finder.castView(view, R.id.tv_title, "field 'tvTivel'");
  }

  @Override public void unbind(T target) {
    target.shareList = null;
    target.tvTivel = null;
  }
}
