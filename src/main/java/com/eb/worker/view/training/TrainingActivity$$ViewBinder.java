/*
 * Connects the three view fields of TrainingActivity to their layout views in bind and clears them
 * in unbind. findRequiredView fails with the quoted field description when an id is absent, and
 * castView converts each view to the field's declared type.
 */
package com.eb.worker.view.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eb.worker.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TrainingActivity$$ViewBinder<T extends TrainingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.leftListView = finder.castView((View) finder.findRequiredView(source, R.id.left_list, "field 'leftListView'"), R.id.left_list, "field 'leftListView'");
        target.rightListView = finder.castView((View) finder.findRequiredView(source, R.id.refresh_rlv, "field 'rightListView'"), R.id.refresh_rlv, "field 'rightListView'");
        target.refreshSrl = finder.castView((View) finder.findRequiredView(source, R.id.refresh_srl, "field 'refreshSrl'"), R.id.refresh_srl, "field 'refreshSrl'");
    }

    /**
     * Nulls the same three fields so the activity keeps no references to its views after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.leftListView = null;
        target.rightListView = null;
        target.refreshSrl = null;
    }
}
