/*
 * Shows a small popup beside a tapped button with a like entry and a comment entry, and tells a
 * listener which one was clicked. The constructor inflates the layout, routes both entries to
 * onClick and seeds two ActionItems whose list index is the position later passed to the listener.
 * Only item 0's title is copied into the view, by update and by showPopupWindow, so callers edit
 * titles through getmActionItems and then show or update. Calling showPopupWindow while the popup
 * is up just closes it, so one button toggles it.
 */
package com.ant.seller.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.moments.productdetail.model.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈点赞、评论弹窗：显示在按钮左边，第 0 项为赞/取消，第 1 项为评论
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Public, and this class never changes it after the lookup, so outside code can reach the like
     * icon directly.
     */
    public ImageView imgZan;
    private final TextView tvZan;
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Reused buffer for the anchor's screen position, filled on each show.
     */
    private final int[] location = new int[2];

    public SnsPopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.sns_popup_window, null);
        imgZan = (ImageView) view.findViewById(R.id.img_zan);
        tvZan = (TextView) view.findViewById(R.id.tv_zan);
        view.findViewById(R.id.ll_zan).setOnClickListener(this);
        view.findViewById(R.id.tv_comment).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a non-null background, even a transparent
        // one, let a touch outside or the back key dismiss the popup on older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Order matters: onClick sends index 0 for the like entry and index 1 for comment.
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
    }

    /**
     * Returns the live list, not a copy, so edits change both what update shows and what onClick
     * passes on.
     */
    public List<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * 按 mActionItems 刷新显示的文字
     */
    @Override
    public void update() {
        tvZan.setText(mActionItems.get(0).mTitle);
        super.update();
    }

    /**
     * 在 anchor 左边显示(与其竖直居中)；已显示时关闭
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        tvZan.setText(mActionItems.get(0).mTitle);
        View content = getContentView();
        // Measured here because the content has not been laid out before the first show, so its
        // size would otherwise read as zero.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        anchor.getLocationOnScreen(location);
        // The right edge meets the anchor's left edge and the centers line up; e.g. an anchor at
        // (600, 400) that is 60 high with content 300 by 80 gives x = 300 and y = 400 + (60 - 80)
        // / 2 = 390.
        int x = location[0] - content.getMeasuredWidth();
        int y = location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the popup closes even when no listener is set.
        dismiss();
        if (mItemClickListener == null) {
            return;
        }
        if (v.getId() == R.id.ll_zan) {
            mItemClickListener.onItemClick(mActionItems.get(0), 0);
        } else if (v.getId() == R.id.tv_comment) {
            mItemClickListener.onItemClick(mActionItems.get(1), 1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
