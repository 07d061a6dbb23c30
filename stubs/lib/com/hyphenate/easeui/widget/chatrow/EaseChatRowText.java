package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Stand-in for the EaseUI kit (the Hyphenate chat UI), which the registry doesn't serve: the
 * kit's own row for a text message. A received message shows avatar then bubble on the left; a
 * sent one shows bubble then avatar on the right.
 */
public class EaseChatRowText extends EaseChatRow {
    protected TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        boolean send = message.direct() == EMMessage.Direct.SEND;
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(VERTICAL);
        bubble.setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF323232);
        contentView.setBackgroundColor(send ? 0xFF9EEA6A : 0xFFFFFFFF);
        contentView.setPadding(dp(10), dp(8), dp(10), dp(8));
        bubble.addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = dp(8);
        lp.rightMargin = dp(8);
        if (send) {
            // The avatar is already the first child: the bubble goes before it.
            addView(bubble, 0, lp);
        } else {
            addView(bubble, lp);
        }
    }

    @Override
    protected void onFindViewById() {
        // The views were made in onInflateView.
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        if (message.getBody() instanceof EMTextMessageBody) {
            contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
        } else {
            contentView.setText("");
        }
    }

    @Override
    protected void onBubbleClick() {
        // A text bubble is not clickable.
    }
}
