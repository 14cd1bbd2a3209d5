/*
 * Wires AddNameIdActivity's views by id into its fields and sends clicks on four of them to its
 * onViewClicked. bind looks up each required view and casts it into the matching field. For the
 * get-code, portrait, nation and submit views it also attaches a debouncing click listener. unbind
 * clears the same ten fields, so the activity no longer holds its views.
 */
package com.eb.worker.view.mine.certification;

import android.view.View;

import com.eb.worker.R;

public class AddNameIdActivity$$ViewBinder<T extends com.eb.worker.view.mine.certification.AddNameIdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a description naming the field, and the method where there
   * is one. That text goes into the error reported if the id is absent from source.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.inputNameActual = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.input_name_actual, "field 'inputNameActual'"), R.id.input_name_actual, "field 'inputNameActual'");
    target.inputIdNum = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.input_id_num, "field 'inputIdNum'"), R.id.input_id_num, "field 'inputIdNum'");
    target.inputPhone = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.input_phone, "field 'inputPhone'"), R.id.input_phone, "field 'inputPhone'");
    target.inputCode = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.input_code, "field 'inputCode'"), R.id.input_code, "field 'inputCode'");
    // view is reused for each clickable view, so the same instance is stored in the field and
    // given the listener. All four listeners call the single onViewClicked, which tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = finder.castView(view, R.id.get_code, "field 'getCode'");
    // DebouncingOnClickListener drops a tap that follows too closely on a previous one, so a quick
    // double tap cannot fire two code requests or two submissions.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.portrait, "field 'portrait' and method 'onViewClicked'");
    target.portrait = finder.castView(view, R.id.portrait, "field 'portrait'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nation, "field 'nation' and method 'onViewClicked'");
    target.nation = finder.castView(view, R.id.nation, "field 'nation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputContact = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.input_contact, "field 'inputContact'"), R.id.input_contact, "field 'inputContact'");
    target.inputContactInformation = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.input_contact_information, "field 'inputContactInformation'"), R.id.input_contact_information, "field 'inputContactInformation'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.inputNameActual = null;
    target.inputIdNum = null;
    target.inputPhone = null;
    target.inputCode = null;
    target.getCode = null;
    target.portrait = null;
    target.nation = null;
    target.inputContact = null;
    target.inputContactInformation = null;
    target.submit = null;
  }
}
