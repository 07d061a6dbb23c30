/*
 * Grid of picked images where a long press lifts one image, dragging it over another reorders the
 * two, and releasing drops it; a drop outside the view deletes it. A shared DragTouchHelper
 * handles touch and draws the floating snapshot, and this class turns its callbacks into calls on
 * an adapter that implements DragGridBaseAdapter. setData sets how many leading cells can be
 * dragged, so cells past data.size(), such as an add cell, are refused. No drag can start until
 * both setAdapter (with such an adapter) and setData have been called.
 */
package com.ant.seller.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * 可拖动排序的图片 GridView：长按图片拿起，移到其他图片上交换位置，松手放下；
 * 拖到控件外松手则删除该图片。只有 setData 给出的图片能拖动(后面的添加格不能)。
 */
public class DragGridView extends GridView {

    /**
     * Null when the adapter does not implement the interface; canDrag then refuses, so the other
     * callbacks never reach a null adapter.
     */
    private DragGridBaseAdapter dragAdapter;
    /**
     * Only its size is read: each position below it can be dragged.
     */
    private ArrayList<TImage> data;
    private final DragTouchHelper dragTouchHelper = new DragTouchHelper(this, new DragTouchHelper.Callback() {
        @Override
        public boolean canDrag(int position) {
            // With 3 images and an add cell at position 3, positions 0 to 2 can be lifted and
            // swapped. Position 3 can be neither lifted nor used as a swap target, because the
            // helper also checks targets with canDrag.
            return dragAdapter != null && data != null && position < data.size();
        }

        @Override
        public void onDragStart(int position) {
            dragAdapter.setHideItem(position);
        }

        @Override
        public void onDragMove(int from, int to) {
            // Reorder first, then hide the new index, so the moved image shows only as the
            // floating snapshot and not in its new cell.
            dragAdapter.reorderItems(from, to);
            dragAdapter.setHideItem(to);
        }

        @Override
        public void onDragEnd(int start, int position, boolean outside) {
            // All cells show again before the delete or commit. The delete uses the final
            // position: an image lifted at 0, moved to 2 and dropped outside is removed with
            // deleteItem(2), because that is where it now sits.
            dragAdapter.setHideItem(-1);
            if (outside) {
                dragAdapter.deleteItem(position);
            } else {
                dragAdapter.setNewData(start, position);
            }
        }
    });

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        dragAdapter = adapter instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) adapter : null;
    }

    /**
     * 可拖动的图片
     */
    public void setData(ArrayList<TImage> data) {
        this.data = data;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper sees each event first. Once a drag is active it returns true, so the grid
        // stops scrolling and clicking and takes the rest of the gesture away from its children.
        return dragTouchHelper.onTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragTouchHelper.onTouch(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the snapshot stays on top of every cell.
        dragTouchHelper.draw(canvas);
    }

    /**
     * DragGridView 的适配器实现的拖动回调
     */
    public interface DragGridBaseAdapter {
        /** 把 oldPosition 的条目移到 newPosition */
        void reorderItems(int oldPosition, int newPosition);

        /** 隐藏拖动中的条目，-1 表示都显示 */
        void setHideItem(int hidePosition);

        /** 删除条目 */
        void deleteItem(int deletePosition);

        /** 一次拖动完成 */
        void setNewData(int oldPosition, int newPosition);
    }
}
