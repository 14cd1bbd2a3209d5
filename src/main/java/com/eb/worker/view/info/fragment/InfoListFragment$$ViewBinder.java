/*
 * Wires InfoListFragment's two view fields to refresh_rlv and refresh_srl found in the given
 * source, failing if either view is absent or has the wrong type. On unbind it clears both fields
 * so the fragment no longer holds the views.
 */
package com.eb.worker.view.info.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eb.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InfoListFragment$$ViewBinder<T extends InfoListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.refreshRlv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_rlv,
                "field 'refreshRlv'"), R.id.refresh_rlv, "field 'refreshRlv'");
        target.refreshSrl = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_srl,
                "field 'refreshSrl'"), R.id.refresh_srl, "field 'refreshSrl'");
    }

    @Override
    public void unbind(T target) {
        target.refreshRlv = null;
        target.refreshSrl = null;
    }
}
