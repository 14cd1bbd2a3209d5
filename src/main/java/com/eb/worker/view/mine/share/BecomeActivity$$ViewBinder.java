/*
 * Connects BecomeActivity to its layout. bind looks up four views in source, casts each to the
 * target's field type and stores it there, and makes the pay view's clicks call onViewClicked;
 * unbind clears the same four fields.
 */
package com.eb.worker.view.mine.share;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.worker.R;

@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
public class BecomeActivity$$ViewBinder<T extends BecomeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the description text if the id is missing, and castView
        // fails the same way if the view is not a TextView, so a layout mismatch shows up when
        // binding.
        view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
        // The debouncing listener ignores clicks that follow another one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvMOney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMOney'"), R.id.tv_money, "field 'tvMOney'");
        target.tvTipMoney = finder.castView(finder.findRequiredView(source, R.id.tv_tip_money, "field 'tvTipMoney'"), R.id.tv_tip_money, "field 'tvTipMoney'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the target's references to the views.
        target.tvPay = null;
        target.tvMOney = null;
        target.tvTipMoney = null;
        target.tvRight = null;
    }
}
