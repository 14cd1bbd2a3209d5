// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): the members this
// app calls. A RecyclerView adapter over a caller-owned list (the list is kept, not copied) that
// inflates one layout per row and hands binding to convert(); an optional empty view is shown
// while the list is empty; expand/collapse insert or remove the sub-items of IExpandable rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    private static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    private final int mLayoutResId;
    private final List<T> mData;
    private int mEmptyLayoutResId;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(@NonNull K helper, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    private boolean showEmpty() {
        return mEmptyLayoutResId != 0 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layout = viewType == EMPTY_VIEW ? mEmptyLayoutResId : getLayoutId(viewType);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, mData.get(position));
        }
    }

    // ---- expandable rows ----

    public int expand(int position) {
        return expand(position, true);
    }

    public int expand(int position, boolean animate) {
        int count = expandItem(position);
        notifyExpandChange(position, count, animate, true);
        return count;
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    public int collapse(int position, boolean animate) {
        int count = collapseItem(position);
        notifyExpandChange(position, count, animate, false);
        return count;
    }

    /**
     * Expands every expandable row and, recursively, the sub-items it brings in. Rows are visited
     * from the end so that insertions never shift a row not yet visited.
     */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            expandDeep(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Position of the expandable row whose sub-items contain item, or -1.
     */
    public int getParentPosition(@NonNull T item) {
        int position = mData.indexOf(item);
        for (int i = position - 1; i >= 0; i--) {
            T candidate = mData.get(i);
            if (candidate instanceof IExpandable) {
                List<?> subItems = ((IExpandable<?>) candidate).getSubItems();
                if (subItems != null && subItems.contains(item)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void notifyExpandChange(int position, int count, boolean animate, boolean inserted) {
        if (!animate) {
            notifyDataSetChanged();
            return;
        }
        notifyItemChanged(position);
        if (count > 0) {
            if (inserted) {
                notifyItemRangeInserted(position + 1, count);
            } else {
                notifyItemRangeRemoved(position + 1, count);
            }
        }
    }

    private IExpandable<?> expandableAt(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        T item = mData.get(position);
        return item instanceof IExpandable ? (IExpandable<?>) item : null;
    }

    // Inserts the direct sub-items after the row; returns how many rows were added.
    @SuppressWarnings("unchecked")
    private int expandItem(int position) {
        IExpandable<?> expandable = expandableAt(position);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(true);
        List<T> subItems = (List<T>) expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        mData.addAll(position + 1, subItems);
        return subItems.size();
    }

    private void expandDeep(int position) {
        int count = expandItem(position);
        for (int i = count; i >= 1; i--) {
            expandDeep(position + i);
        }
    }

    // Removes the sub-items (and the rows of expanded sub-items) below the row; returns the count.
    private int collapseItem(int position) {
        IExpandable<?> expandable = expandableAt(position);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        expandable.setExpanded(false);
        List<?> subItems = expandable.getSubItems();
        if (subItems == null) {
            return 0;
        }
        int removed = 0;
        // once the earlier sub-items are collapsed, sub-item i sits right at position + 1 + i
        for (int i = 0; i < subItems.size(); i++) {
            removed += collapseItem(position + 1 + i);
        }
        mData.subList(position + 1, position + 1 + subItems.size()).clear();
        return removed + subItems.size();
    }
}
