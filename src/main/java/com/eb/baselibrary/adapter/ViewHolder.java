/*
 * Caches child views per holder by id, so binding a recycled row reuses earlier lookups; setText
 * and setBackgroundRes both go through getView.
 */
package com.eb.baselibrary.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of CommonAdapter. Views found by id are cached, so each id is looked up once per row.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;

    public ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A null from findViewById is stored too, but get returns null for it, so a missing id is
        // searched again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong V fails with ClassCastException where the caller
        // assigns the result.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        // The view at viewId must be a TextView.
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
    }
}
