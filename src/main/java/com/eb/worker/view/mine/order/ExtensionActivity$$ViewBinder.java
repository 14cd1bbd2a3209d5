/*
 * Connects each bound field of the activity to its view in the layout, and sends clicks on the
 * reason row and the submit button to the activity's single click handler. bind must run after the
 * content view is set, because every lookup is required and ButterKnife throws when an id is
 * missing. unbind clears the same six fields that bind assigned, so the activity keeps no
 * references to old views.
 */
package com.eb.worker.view.mine.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;

public class ExtensionActivity$$ViewBinder<T extends ExtensionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so a failed lookup reports which
        // binding needed this view.
        view = finder.findRequiredView(source, R.id.extension_reason, "field 'extensionReason' and method 'onViewClicked'");
        target.extensionReason = finder.castView(view, R.id.extension_reason, "field 'extensionReason'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap opens the reason dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.extension_input_text, "field 'extensionInputText'");
        target.extensionInputText = finder.castView(view, R.id.extension_input_text, "field 'extensionInputText'");
        view = finder.findRequiredView(source, R.id.extension_input_num, "field 'extensionInputNum'");
        target.extensionInputNum = finder.castView(view, R.id.extension_input_num, "field 'extensionInputNum'");
        view = finder.findRequiredView(source, R.id.extension_rlv, "field 'extensionRlv'");
        target.extensionRlv = finder.castView(view, R.id.extension_rlv, "field 'extensionRlv'");
        // Shares the reason row's handler; the activity tells the two views apart by id.
        view = finder.findRequiredView(source, R.id.extension_submit, "field 'extensionSubmit' and method 'onViewClicked'");
        target.extensionSubmit = finder.castView(view, R.id.extension_submit, "field 'extensionSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind.
        target.extensionReason = null;
        target.tvTitle = null;
        target.extensionInputText = null;
        target.extensionInputNum = null;
        target.extensionRlv = null;
        target.extensionSubmit = null;
    }
}
