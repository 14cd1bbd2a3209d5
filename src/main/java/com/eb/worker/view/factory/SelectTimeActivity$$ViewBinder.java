/*
 * Binds the views of a SelectTimeActivity layout into its fields and sends clicks on the right
 * title-bar view to onViewClicked. unbind clears the same four fields.
 */
package com.eb.worker.view.factory;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

public class SelectTimeActivity$$ViewBinder<T extends SelectTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails with the given description if the id is not in the inflated
        // layout, so all four ids must exist there before bind runs.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'selectTime'");
        target.selectTime = (TextView) finder.castView(view, R.id.tv_title, "field 'selectTime'");

        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // The target is final so this listener can call onViewClicked on it; clicks reach that
        // method through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.plan_time_calender, "field 'reycycler'");
        target.reycycler = (RecyclerView) finder.castView(view, R.id.plan_time_calender, "field 'reycycler'");

        view = (View) finder.findRequiredView(source, R.id.plan_time_txt_month, "field 'plan_time_txt_month'");
        target.plan_time_txt_month = (TextView) finder.castView(view, R.id.plan_time_txt_month, "field 'plan_time_txt_month'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are nulled; the click listener on the tv_right view is left
        // attached to that view.
        target.selectTime = null;
        target.tvRight = null;
        target.reycycler = null;
        target.plan_time_txt_month = null;
    }
}
