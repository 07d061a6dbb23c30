package com.chad.library.adapter.base;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x, which the registry doesn't serve: the adapter
 * type used for a list whose rows are dragged. Its caller drags with its own ItemTouchHelper, so
 * it is a BaseQuickAdapter with the same rows.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
