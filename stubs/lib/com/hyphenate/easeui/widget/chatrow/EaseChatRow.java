package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList.MessageListItemClickListener;

/**
 * Stand-in for the EaseUI kit (the Hyphenate chat UI), which the registry doesn't serve: one row
 * of the chat message list. Built in code: the row is a horizontal LinearLayout that holds the
 * sender's avatar (userAvatarView) and whatever the subclass inflates or adds in onInflateView.
 * The list's adapter calls setUpView each time it shows a message in the row.
 */
public abstract class EaseChatRow extends LinearLayout {
    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected ImageView userAvatarView;
    protected MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        // A plain grey square stands for the avatar picture.
        userAvatarView = new ImageView(context);
        userAvatarView.setBackgroundColor(0xFFBDBDBD);
        addView(userAvatarView, new LayoutParams(dp(40), dp(40)));
        onInflateView();
        onFindViewById();
    }

    /** Shows a message in this row (the list's adapter calls it for every message it shows). */
    public void setUpView(EMMessage message, int position, MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        onSetUpView();
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Inflates or adds the row's own views (into this row). */
    protected abstract void onInflateView();

    /** Looks up the views that onInflateView made. */
    protected abstract void onFindViewById();

    /**
     * The kit's hook for a change of the message's send status. The stand-in's sends are done
     * before the list shows the message, so it has no such change to report.
     */
    protected abstract void onUpdateView();

    /** Fills the views from {@link #message}. */
    protected abstract void onSetUpView();

    /** The row's own action when the list's click listener does not handle a bubble click. */
    protected abstract void onBubbleClick();
}
