/*
 * Wires ServiceActivity's two annotated fields to views in its layout: bind looks up the page view
 * and the title view by id, and unbind clears both fields.
 */
package com.eb.worker.view.mine.system;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.worker.R;
import com.eb.worker.widge.NestedScrollWebView;

public class ServiceActivity$$ViewBinder<T extends ServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error if the id is missing from the layout, so both views
        // must be present.
        target.webview = finder.castView((View) finder.findRequiredView(source, R.id.web, "field 'webview'"), R.id.web, "field 'webview'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
        target.tvTitle = null;
    }
}
