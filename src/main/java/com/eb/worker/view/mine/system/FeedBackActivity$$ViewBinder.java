/*
 * Wires the feedback screen's six views into the activity's fields by resource id. Clicks on the
 * right-hand title text and on the submit button both go to the activity's single click handler,
 * and unbind clears the field references again.
 */
package com.eb.worker.view.mine.system;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		// Each findRequiredView call fails with the quoted description if the id is absent from
		// the layout, so every listed view must exist in the layout the activity inflates.
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
		target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
		// The debouncing listener drops rapid repeat taps. This view and the submit button share
		// one handler, which tells them apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
		target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
		view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
		target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
		view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
		target.submit = finder.castView(view, R.id.submit, "field 'submit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.tvTitle = null;
		target.tvRight = null;
		target.title = null;
		target.etInput = null;
		target.tvNum = null;
		target.submit = null;
	}
}
