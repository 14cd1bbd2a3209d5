/*
 * Binds the two certification rows of CertificationActivity. For each row, bind looks up the
 * required view, stores it in the target's field and sends its clicks through a
 * DebouncingOnClickListener to onViewClicked. unbind clears both fields.
 */
package com.eb.worker.view.mine.certification;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name_id, "field 'textNameId' and method 'onViewClicked'");
    target.textNameId = finder.castView(view, R.id.text_name_id, "field 'textNameId'");
    // Both rows share this one handler, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The second row is bound the same way as the first, and it fails the same way if the layout
    // lacks it.
    view = finder.findRequiredView(source, R.id.text_art_id, "field 'textArtId' and method 'onViewClicked'");
    target.textArtId = finder.castView(view, R.id.text_art_id, "field 'textArtId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textNameId = null;
    target.textArtId = null;
  }
}
