/*
 * List whose rows can be long-pressed, dragged over other rows to reorder, and dropped; it uses
 * the same DragTouchHelper as the grid. Each step of the order is applied through DragBaseAdapter
 * while the drag runs, so the finished order is read from the adapter's getData(). Unlike the
 * grid, a drop outside the view deletes nothing.
 */
package com.ant.seller.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ant.seller.base.DragBaseAdapter;

/**
 * 可拖动排序的 ListView：长按一行拿起，移到其他行上交换位置，松手放下。
 * 排序通过 DragBaseAdapter 完成，结果由 DragBaseAdapter.getData() 取得。
 */
public class DragListView extends ListView {

    /**
     * Null when the adapter is not a DragBaseAdapter; canDrag then refuses every position.
     */
    private DragBaseAdapter<?> dragAdapter;
    private final DragTouchHelper dragTouchHelper = new DragTouchHelper(this, new DragTouchHelper.Callback() {
        @Override
        public boolean canDrag(int position) {
            // Any row within the adapter's count can be lifted and can be a swap target.
            return dragAdapter != null && position < dragAdapter.getCount();
        }

        @Override
        public void onDragStart(int position) {
            dragAdapter.setHideItem(position);
        }

        @Override
        public void onDragMove(int from, int to) {
            dragAdapter.reorderItems(from, to);
            dragAdapter.setHideItem(to);
        }

        @Override
        public void onDragEnd(int start, int position, boolean outside) {
            // The order was already applied move by move, so ending the drag only shows the hidden
            // row again; outside drops are treated like inside ones.
            dragAdapter.setHideItem(-1);
        }
    });

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        dragAdapter = adapter instanceof DragBaseAdapter ? (DragBaseAdapter<?>) adapter : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper gets the event first; a true result during a drag keeps the list from
        // scrolling and takes the gesture away from the row views.
        return dragTouchHelper.onTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragTouchHelper.onTouch(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painted after the rows so the dragged snapshot stays above them.
        dragTouchHelper.draw(canvas);
    }
}
