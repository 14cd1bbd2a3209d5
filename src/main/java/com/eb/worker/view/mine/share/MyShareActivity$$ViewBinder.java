/*
 * Connects MyShareActivity to its layout. bind looks up five views in source and casts each into
 * the matching target field. The WebView gets no listener. The save, record, team and become-team
 * views each get a debounced listener that passes the clicked view to onViewClicked, which tells
 * them apart by id. unbind nulls all five fields.
 */
package com.eb.worker.view.mine.share;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.OptingView;
import com.eb.worker.R;

@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
public class MyShareActivity$$ViewBinder<T extends MyShareActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its description text if the id is missing from the layout or the
        // view's type differs from the field's, for example if share_img were not a WebView.
        target.shareImg = finder.castView(finder.findRequiredView(source, R.id.share_img, "field 'shareImg'"), R.id.share_img, "field 'shareImg'");
        view = finder.findRequiredView(source, R.id.share_save_img, "field 'shareSaveImg' and method 'onViewClicked'");
        target.shareSaveImg = finder.castView(view, R.id.share_save_img, "field 'shareSaveImg'");
        // The debouncing listener ignores clicks that follow another one too closely; the same
        // kind of listener is attached to each of the four clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share_record, "field 'shareRecord' and method 'onViewClicked'");
        target.shareRecord = finder.castView(view, R.id.share_record, "field 'shareRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share_team, "field 'shareTeam' and method 'onViewClicked'");
        target.shareTeam = finder.castView(view, R.id.share_team, "field 'shareTeam'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share_become_team, "field 'shareBecomeTeam' and method 'onViewClicked'");
        target.shareBecomeTeam = finder.castView(view, R.id.share_become_team, "field 'shareBecomeTeam'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the target's references to the views once unbinding is done.
        target.shareImg = null;
        target.shareSaveImg = null;
        target.shareRecord = null;
        target.shareTeam = null;
        target.shareBecomeTeam = null;
    }
}
