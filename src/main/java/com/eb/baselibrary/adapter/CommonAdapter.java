/*
 * Adapter with a single row layout, where subclasses implement convert to fill each row. Suppose
 * an empty layout id is set and the list is empty. The adapter then reports one row of its own
 * view type and inflates that layout with no click listener. Otherwise every row is inflated from
 * mLayoutId and wired through setListener to the item click listener in MultiItemTypeAdapter.
 */
package com.eb.baselibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * One layout for every row; convert fills row i from item i. With an empty layout set, an empty
 * list shows that layout as a single row that takes no clicks.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    /**
     * Uses -1 so the empty row never shares a type, or a recycled view, with normal rows, which
     * use 0.
     */
    private static final int TYPE_EMPTY = -1;
    protected int mLayoutId;
    private int mEmptyLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    public void setEmptyLayoutId(int layoutId) {
        mEmptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    /**
     * An id of 0 means no empty layout was set, so an empty list then shows zero rows.
     */
    private boolean showEmpty() {
        return mEmptyLayoutId != 0 && mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every real row returns 0, so all of them share one recycling pool.
        return showEmpty() ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(mEmptyLayoutId, parent, false));
        }
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The empty row has no item behind it, and mDatas.get(0) on the empty list would throw.
        if (holder.getItemViewType() != TYPE_EMPTY) {
            convert(holder, mDatas.get(position), position);
        }
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
