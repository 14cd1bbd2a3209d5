/*
 * Binds the password form's three text inputs, the forgotten-password link and the confirm button
 * to the activity by resource id. The link and the button both forward clicks to one handler, and
 * unbind clears the five field references.
 */
package com.eb.worker.view.mine.system;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup fails with its quoted description when the id is missing from the layout,
		// and the cast to the field's widget type must match the view declared there.
		view = finder.findRequiredView(source, R.id.modify_old_pwd, "field 'modifyOldPwd'");
		target.modifyOldPwd = (EditText) finder.castView(view, R.id.modify_old_pwd, "field 'modifyOldPwd'");
		view = finder.findRequiredView(source, R.id.modify_new_pwd1, "field 'modifyNewPwd1'");
		target.modifyNewPwd1 = (EditText) finder.castView(view, R.id.modify_new_pwd1, "field 'modifyNewPwd1'");
		view = finder.findRequiredView(source, R.id.modify_new_pwd2, "field 'modifyNewPwd2'");
		target.modifyNewPwd2 = (EditText) finder.castView(view, R.id.modify_new_pwd2, "field 'modifyNewPwd2'");
		view = finder.findRequiredView(source, R.id.modify_forget_pwd, "field 'modifyForgetPwd' and method 'onViewClicked'");
		target.modifyForgetPwd = (TextView) finder.castView(view, R.id.modify_forget_pwd, "field 'modifyForgetPwd'");
		// Debounced so a quick double tap does not fire twice; the handler tells the link from the
		// button by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.forget_btn, "field 'forgetBtn' and method 'onViewClicked'");
		target.forgetBtn = (Button) finder.castView(view, R.id.forget_btn, "field 'forgetBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.modifyOldPwd = null;
		target.modifyNewPwd1 = null;
		target.modifyNewPwd2 = null;
		target.modifyForgetPwd = null;
		target.forgetBtn = null;
	}
}
