package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x, which the registry doesn't serve: an item of a
 * tree that is shown flattened in one list. getLevel() is its depth (0 = top); the adapter's
 * getParentPosition walks back to the nearest earlier item of a lower level.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
