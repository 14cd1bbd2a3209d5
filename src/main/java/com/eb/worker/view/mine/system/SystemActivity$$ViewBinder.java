/*
 * Wires SystemActivity's nine annotated fields to their views and routes every click on those
 * views to onViewClicked. bind repeats the same three steps for each id in turn: fetch the view,
 * cast it into the matching field, and attach a debouncing listener that forwards the tapped view.
 * Because the tapped view is forwarded, onViewClicked can tell the rows apart by view id. unbind
 * nulls all nine fields so the activity keeps no view references once unbound.
 */
package com.eb.worker.view.mine.system;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.OptingView;
import com.eb.baselibrary.widget.SwitchXView;
import com.eb.worker.R;

public class SystemActivity$$ViewBinder<T extends SystemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each listener is set on the view found just before it.
        View view;
        // findRequiredView throws if the id is missing from the layout, naming both the field and
        // the method in its message, so all nine ids must be present.
        view = (View) finder.findRequiredView(source, R.id.system_order, "field 'systemOrder' and method 'onViewClicked'");
        // castView casts to the field's declared type (SwitchXView, OptingView or TextView). A
        // view of the wrong type makes binding fail, with the field name in the error.
        target.systemOrder = finder.castView(view, R.id.system_order, "field 'systemOrder'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable post has run. A fast double tap therefore opens one screen or flips a switch
        // once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself, which onViewClicked switches on by id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.system_message, "field 'systemMessage' and method 'onViewClicked'");
        target.systemMessage = finder.castView(view, R.id.system_message, "field 'systemMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.system_login_pwd, "field 'systemLoginPwd' and method 'onViewClicked'");
        target.systemLoginPwd = finder.castView(view, R.id.system_login_pwd, "field 'systemLoginPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.system_pay_pwd, "field 'systemPayPwd' and method 'onViewClicked'");
        target.systemPayPwd = finder.castView(view, R.id.system_pay_pwd, "field 'systemPayPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.system_help, "field 'systemHelp' and method 'onViewClicked'");
        target.systemHelp = finder.castView(view, R.id.system_help, "field 'systemHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.system_feedback, "field 'systemFeedback' and method 'onViewClicked'");
        target.systemFeedback = finder.castView(view, R.id.system_feedback, "field 'systemFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.system_about, "field 'systemAbout' and method 'onViewClicked'");
        target.systemAbout = finder.castView(view, R.id.system_about, "field 'systemAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.system_contact, "field 'systemContact' and method 'onViewClicked'");
        target.systemContact = finder.castView(view, R.id.system_contact, "field 'systemContact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The exit row is a plain TextView but is wired the same way as the other rows.
        view = (View) finder.findRequiredView(source, R.id.system_exit, "field 'systemExit' and method 'onViewClicked'");
        target.systemExit = finder.castView(view, R.id.system_exit, "field 'systemExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the fields in the order bind set them; after this, any code that reads them sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.systemOrder = null;
        target.systemMessage = null;
        target.systemLoginPwd = null;
        target.systemPayPwd = null;
        target.systemHelp = null;
        target.systemFeedback = null;
        target.systemAbout = null;
        target.systemContact = null;
        target.systemExit = null;
    }
}
