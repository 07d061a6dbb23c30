/*
 * Makes a list row whose top child can be dragged left to uncover the child underneath, which
 * stays pinned to the right edge. Touches go to a ViewDragHelper; its callback captures only the
 * top child, clamps it between minus the hidden width and zero, and on release picks Open or Close
 * through setStatus. setStatus either animates, driven frame by frame by computeScroll, or jumps
 * straight to the target, and reports to the listener. The children are read in onFinishInflate,
 * so the hidden view must be declared first and the item second.
 */
package com.ant.seller.customview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可左滑的列表行：第一个子 View 是靠右放在下面的按钮区，第二个子 View 是盖在上面的条目。
 * 向左滑动条目露出按钮区(Open)，向右滑回(Close)。
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    private View hiddenView;
    private View itemView;
    /**
     * Read on each layout; it is both the drag range and how far left an open item sits.
     */
    private int hiddenViewWidth;
    /**
     * Kept across layouts; onLayout places the item from it, so a relayout does not snap an open
     * row shut.
     */
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    private final ViewDragHelper dragHelper;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hiddenView = getChildAt(0);
        itemView = getChildAt(1);
        // 关闭时按钮区不可见，点到条目上的触摸不会落到下面的按钮
        hiddenView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        hiddenViewWidth = hiddenView.getMeasuredWidth();
        int width = getWidth();
        // E.g. a row 1080 wide with a hidden view 300 wide puts that view at 780..1080.
        hiddenView.layout(width - hiddenViewWidth, 0, width, hiddenView.getMeasuredHeight());
        // With a hidden width of 300, an open row puts the item at left -300, uncovering the
        // hidden view on the right.
        int itemLeft = status == Status.Open ? -hiddenViewWidth : 0;
        itemView.layout(itemLeft, 0, itemLeft + itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
    }

    /**
     * 打开或关闭，smooth 为 true 时有滑动动画
     */
    public void setStatus(Status status, boolean smooth) {
        // The old status lets onStatusChanged fire only on a real change, while the start
        // callbacks fire on every call.
        Status old = this.status;
        this.status = status;
        int targetLeft;
        if (status == Status.Open) {
            // Made visible before the slide so it shows while the item moves away.
            hiddenView.setVisibility(VISIBLE);
            targetLeft = -hiddenViewWidth;
            if (listener != null) {
                listener.onStartOpenAnimation();
            }
        } else {
            targetLeft = 0;
            if (listener != null) {
                listener.onStartCloseAnimation();
            }
        }
        // If smooth is false or smoothSlideViewTo has no motion to run, the item is moved at once
        // by the offset still needed, e.g. +300 to go from -300 to 0; abort first stops any settle
        // in progress from moving it afterwards.
        if (smooth && dragHelper.smoothSlideViewTo(itemView, targetLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            ViewCompat.offsetLeftAndRight(itemView, targetLeft - itemView.getLeft());
            // Only the instant path hides it here; after an animated close, the idle state in
            // onViewDragStateChanged hides it.
            if (status == Status.Close) {
                hiddenView.setVisibility(INVISIBLE);
            }
        }
        if (old != status && listener != null) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the item one step per frame while settling; callbacks are deferred, so the idle
        // state is reported after this frame.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the top item can be dragged; the hidden view is never captured.
            return child == itemView;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // 横向拖动时不让外层列表拦截(滚动)
            getParent().requestDisallowInterceptTouchEvent(true);
            hiddenView.setVisibility(VISIBLE);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // An open row keeps its hidden view visible; only a settle that ends closed hides it.
            if (state == ViewDragHelper.STATE_IDLE && status == Status.Close) {
                hiddenView.setVisibility(INVISIBLE);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A positive range lets the helper treat horizontal moves over this child as drags.
            return hiddenViewWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With a hidden width of 300, a left of -450 clamps to -300 and 40 clamps to 0.
            return Math.max(-hiddenViewWidth, Math.min(0, left));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            // A fling faster than the helper's minimum speed decides by its direction; otherwise
            // passing half the width opens, e.g. -160 < -150 opens and -100 closes.
            if (xvel < -dragHelper.getMinVelocity()) {
                open = true;
            } else if (xvel > dragHelper.getMinVelocity()) {
                open = false;
            } else {
                open = itemView.getLeft() < -hiddenViewWidth / 2;
            }
            setStatus(open ? Status.Open : Status.Close, true);
        }
    }

    public interface OnSwipeStatusListener {
        /**
         * 状态改变(打开/关闭)
         */
        void onStatusChanged(Status status);

        /**
         * 开始关闭
         */
        void onStartCloseAnimation();

        /**
         * 开始打开
         */
        void onStartOpenAnimation();
    }
}
