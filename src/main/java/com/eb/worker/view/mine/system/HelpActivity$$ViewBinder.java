/*
 * Binds the help screen's list view to the activity's helpLis field, failing with the quoted
 * description if the layout lacks it, and clears the field on unbind.
 */
package com.eb.worker.view.mine.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eb.worker.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.help_lis, "field 'helpLis'");
		target.helpLis = (RecyclerView) finder.castView(view, R.id.help_lis, "field 'helpLis'");
	}

	@Override
	public void unbind(T target) {
		target.helpLis = null;
	}
}
