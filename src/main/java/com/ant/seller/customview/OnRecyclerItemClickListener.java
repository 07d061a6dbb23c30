/*
 * Turns taps and long presses on a RecyclerView into callbacks carrying the ViewHolder under the
 * finger; subclasses implement both. A GestureDetectorCompat sees every event. Interception always
 * returns false, so scrolling and the item views work as before.
 */
package com.ant.seller.customview;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目的单击和长按(长按可用来开始拖动)
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetectorCompat gestureDetector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector has to see events here too: because interception is refused, RecyclerView
        // does not pass this gesture on to onTouchEvent.
        gestureDetector.onTouchEvent(e);
        // False leaves the gesture with the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemClick(recyclerView.getChildViewHolder(child));
            }
            // A tap on empty space finds no child and calls nothing; the true result goes only to
            // the detector.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                // Reports the holder under the finger, for example so a subclass can start a drag;
                // a long press on empty space is ignored.
                onItemLongClick(recyclerView.getChildViewHolder(child));
            }
        }
    }
}
