/*
 * Binds the title, right title-bar text and ll container of a SelectsTimeActivity layout, and
 * sends tv_right clicks to onViewClicked. unbind clears those three fields.
 */
package com.eb.worker.view.factory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class SelectsTimeActivity$$ViewBinder<T extends SelectsTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // Each findRequiredView call fails with its description if the id is missing, so tv_title,
        // tv_right and ll must all exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'selectTime'");
        target.selectTime = (TextView) finder.castView(view, R.id.tv_title, "field 'selectTime'");

        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll, "field 'll'");
        target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set on tv_right stays on that view.
        target.selectTime = null;
        target.tvRight = null;
        target.ll = null;
    }
}
