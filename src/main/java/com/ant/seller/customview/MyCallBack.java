/*
 * ItemTouchHelper.Callback that reorders an image RecyclerView by drag only, with no swipe. The
 * drag is started from outside, because the long-press drag is turned off here. Each accepted move
 * shifts dragImages and originImages by the same from and to, then tells the adapter. The plus
 * cell, found by its originImages path containing the plus marker string, cannot move and cannot
 * be a target. During a drag it reports start and end through DragListener, and whether the item's
 * bottom has passed the list's bottom; acting on that delete state is left to the listener. When
 * the drag ends, a full rebind is posted.
 */
package com.ant.seller.customview;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.ant.seller.R;

import java.util.List;

/**
 * 发布图片的拖动排序：拖动的图片在 dragImages、originImages 中同步移动，加号格不能拖动、也不能被换走。
 * 拖动开始/结束通过 DragListener.dragState 通知，拖出列表底部时通过 deleteState(true) 通知。
 */
public class MyCallBack extends ItemTouchHelper.Callback {

    /**
     * Its positions must match the indices of both lists, since moves are applied to them by
     * adapter position.
     */
    private final RecyclerView.Adapter adapter;
    /**
     * Both lists must be in adapter order and are changed in place on each move.
     */
    private final List<String> dragImages;
    private final List<String> originImages;
    private DragListener dragListener;
    /**
     * Last delete state sent, so the listener hears only changes.
     */
    private boolean inDeleteArea;

    public MyCallBack(RecyclerView.Adapter adapter, List<String> dragImages, List<String> originImages) {
        this.adapter = adapter;
        this.dragImages = dragImages;
        this.originImages = originImages;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero flags tell ItemTouchHelper that the plus cell cannot be dragged.
        if (isPlus(recyclerView, viewHolder.getAdapterPosition())) {
            return 0;
        }
        // All four directions, so an image can move across the grid both sideways and between
        // rows.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // NO_POSITION means a holder is not bound to a current position; refusing such moves, and
        // moves onto the plus cell, keeps the lists unchanged.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || isPlus(recyclerView, to)) {
            return false;
        }
        // The data moves before the notify, so any rebind already sees the new order.
        moveData(from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    /**
     * 把 from 位置的数据移动到 to 位置
     */
    protected void moveData(int from, int to) {
        move(dragImages, from, to);
        move(originImages, from, to);
    }

    protected static <T> void move(List<T> list, int from, int to) {
        // Removing and then inserting shifts the items in between: A,B,C,D moved from 0 to 2
        // becomes B,C,A,D, and moved from 2 to 0 becomes C,A,B,D.
        list.add(to, list.remove(from));
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 由界面的长按调用 ItemTouchHelper.startDrag 开始拖动
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Drag start is a drag state with a holder; on release viewHolder is null, and clearView
        // handles the end.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView.setAlpha(0.7f);
            if (dragListener != null) {
                dragListener.dragState(true);
            }
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
            // The delete area is the item's bottom plus its drag offset past the list's height:
            // with a height of 600, a bottom of 500 and a dY of 120, 620 is past 600. It is
            // checked only while the finger is down, not during the settle animation.
            setDeleteArea(viewHolder.itemView.getBottom() + dY > recyclerView.getHeight());
        }
    }

    @Override
    public void clearView(final RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1f);
        // Resets the state so the next drag starts outside the delete area; the listener hears
        // false only if the state was true.
        setDeleteArea(false);
        if (dragListener != null) {
            dragListener.dragState(false);
        }
        // 拖动只移动了条目，重新绑定一次，使各条目的位置(删除按钮等)与数据一致
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setDeleteArea(boolean delete) {
        // Notifies only on a change, so repeated frames in the same area send nothing.
        if (delete != inDeleteArea) {
            inDeleteArea = delete;
            if (dragListener != null) {
                dragListener.deleteState(delete);
            }
        }
    }

    /**
     * 是否是加号格(路径以加号标记开头)
     */
    private boolean isPlus(RecyclerView recyclerView, int position) {
        // The bounds check keeps -1 and positions past originImages from being read; the plus cell
        // is any path containing the marker string.
        return position >= 0 && position < originImages.size()
                && originImages.get(position).contains(recyclerView.getContext().getString(R.string.glide_plus_icon_string));
    }

    public interface DragListener {
        /**
         * 拖动的图片是否在列表底部以下(删除区)
         */
        void deleteState(boolean delete);

        /**
         * 拖动开始(true)或结束(false)
         */
        void dragState(boolean start);
    }
}
