/*
 * Long-press drag reordering for any AbsListView. onTouch tracks the gesture and posts a Runnable
 * that starts the drag after the long-press timeout. While dragging, moveTo swaps the item with
 * the one under the finger and scrolls near the edges, and draw paints a snapshot of the item at
 * the finger. The owning view must send both onInterceptTouchEvent and onTouchEvent through
 * onTouch, and call draw after drawing its children. The Callback decides which positions may move
 * and what each move does; a non-null dragItem is the only sign that a drag is active.
 */
package com.ant.seller.customview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * DragListView、DragGridView 共用的拖动排序：长按条目后拿起(条目的截图跟随手指)，
 * 移到另一个条目上时与之交换，松手放下；列表上下边缘附近自动滚动。
 */
class DragTouchHelper {

    interface Callback {
        /** 该位置的条目能否拖动、能否被换走 */
        boolean canDrag(int position);

        void onDragStart(int position);

        /** 拖动的条目从 from 移到 to */
        void onDragMove(int from, int to);

        /** 放下：start 为拿起时的位置，position 为放下时的位置，outside 为是否在控件外松手 */
        void onDragEnd(int start, int position, boolean outside);
    }

    private final AbsListView view;
    private final Callback callback;
    private final int touchSlop;
    private int downX, downY, lastX, lastY;
    /**
     * Item under the finger at ACTION_DOWN; startDrag reads it when the long-press timer fires.
     */
    private int downPosition = AdapterView.INVALID_POSITION;
    /**
     * startPosition is where the drag began; dragPosition is where the dragged item sits now and
     * changes after each swap.
     */
    private int startPosition, dragPosition;
    /**
     * Example: a finger at (30, 40) on an item whose top-left is (0, 20) gives offsets (30, 20);
     * with the finger at (100, 200) the snapshot draws at (70, 180).
     */
    private int offsetX, offsetY;      // 手指在条目内的位置
    private DragItemInfo dragItem;     // 拖动中的条目，为 null 时没有拖动

    /**
     * Posted on the view, so it runs on the UI thread along with the touch handling.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag();
        }
    };

    DragTouchHelper(AbsListView view, Callback callback) {
        this.view = view;
        this.callback = callback;
        // Distance in pixels, scaled for the screen, that the finger may drift before the press
        // counts as a scroll.
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    /**
     * 处理触摸事件，返回 true 表示事件用于拖动(控件应消费并不再交给列表)
     */
    boolean onTouch(MotionEvent ev) {
        // Stored on every event so that draw and the outside test on release use the latest point.
        lastX = (int) ev.getX();
        lastY = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops any timer left from an earlier gesture.
                view.removeCallbacks(longPress);
                downX = lastX;
                downY = lastY;
                downPosition = view.pointToPosition(downX, downY);
                // Starts the timer only when no drag is active and the item under the finger can
                // be dragged. Returning false lets the list still run its normal press handling.
                if (dragItem == null && downPosition != AdapterView.INVALID_POSITION && callback.canDrag(downPosition)) {
                    view.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragItem != null) {
                    // During a drag every move goes to moveTo and is consumed.
                    moveTo(lastX, lastY);
                    return true;
                }
                // Moving more than the slop on either axis before the timer fires counts as a
                // scroll and cancels the pending drag; for example, with a slop of 16, moving 20
                // px down cancels it.
                if (Math.abs(lastX - downX) > touchSlop || Math.abs(lastY - downY) > touchSlop) {
                    view.removeCallbacks(longPress);
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.removeCallbacks(longPress);
                if (dragItem != null) {
                    // Only ACTION_UP can count as outside; CANCEL never does. Example: in a view
                    // 300 px wide, releasing at x = -5 or x = 301 is outside.
                    boolean outside = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (lastX < 0 || lastY < 0 || lastX > view.getWidth() || lastY > view.getHeight());
                    // Cleared before the callback, so the helper is idle and the snapshot is gone
                    // by the time the adapter changes.
                    dragItem = null;
                    view.invalidate();
                    callback.onDragEnd(startPosition, dragPosition, outside);
                    return true;
                }
                return false;
            default:
                // Other actions, such as extra pointers, are consumed only while dragging.
                return dragItem != null;
        }
    }

    private void startDrag() {
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted: first visible 5 and downPosition 7 give child 2. The child is null if the
        // row scrolled away before the timer fired, and then no drag starts.
        View item = view.getChildAt(downPosition - view.getFirstVisiblePosition());
        if (item == null) {
            return;
        }
        // 结束列表自己对这次按下的处理(按下状态、点击)，之后的事件都用于拖动
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        // In both owning views, onTouchEvent first calls onTouch with this CANCEL. dragItem is
        // still null at that point, so onTouch returns false and the list handles the cancel
        // itself. Creating dragItem before this call would make the helper swallow the cancel and
        // end the drag at once.
        view.onTouchEvent(cancel);
        cancel.recycle();
        dragItem = new DragItemInfo();
        dragItem.obj = view.getItemAtPosition(downPosition);
        dragItem.dragImgView = new ImageView(view.getContext());
        // An item of zero size gets no bitmap, so the snapshot is blank, but the drag still goes
        // ahead.
        if (item.getWidth() > 0 && item.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(bitmap));
            dragItem.dragImgView.setImageBitmap(bitmap);
            dragItem.dragImgView.setAlpha(0.8f);
        }
        // The ImageView is never attached to a parent, so it is measured and laid out by hand at
        // the item's size; otherwise it would have zero size and draw nothing.
        dragItem.dragImgView.measure(View.MeasureSpec.makeMeasureSpec(item.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(item.getHeight(), View.MeasureSpec.EXACTLY));
        dragItem.dragImgView.layout(0, 0, item.getWidth(), item.getHeight());
        offsetX = downX - item.getLeft();
        offsetY = downY - item.getTop();
        startPosition = dragPosition = downPosition;
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // The callback hides the lifted item, and invalidate then paints the snapshot in its
        // place.
        callback.onDragStart(dragPosition);
        view.invalidate();
    }

    private void moveTo(int x, int y) {
        // 靠近上下边缘时滚动列表
        int edge = view.getHeight() / 8;
        if (y < edge) {
            view.scrollListBy(-edge / 4);
        } else if (y > view.getHeight() - edge) {
            view.scrollListBy(edge / 4);
        }
        int position = view.pointToPosition(x, y);
        // Swaps only onto a different position that can be dragged; dragPosition changes after the
        // callback, so from is still the old slot.
        if (position != AdapterView.INVALID_POSITION && position != dragPosition && callback.canDrag(position)) {
            callback.onDragMove(dragPosition, position);
            dragPosition = position;
        }
        // Redraws on every move so the snapshot follows the finger even when no swap happens.
        view.invalidate();
    }

    /**
     * 在列表内容之上画出拖动中的条目
     */
    void draw(Canvas canvas) {
        if (dragItem != null) {
            canvas.save();
            // Places the snapshot's top-left at the finger minus the offset taken when the drag
            // began.
            canvas.translate(lastX - offsetX, lastY - offsetY);
            dragItem.dragImgView.draw(canvas);
            canvas.restore();
        }
    }
}
