// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): an item whose
// sub-items BaseQuickAdapter.expand/collapse insert into / remove from the adapter data.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
