/*
 * A Hyphenate EaseChatRow for hint messages. It inflates a hint layout and shows a fixed notice
 * with an HTML-coloured span. Clicks go to the shared item click listener, and the local fallback
 * does nothing.
 */
package com.ant.seller.message.chat;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ant.seller.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class HintRowCall extends EaseChatRow {
    TextView tvMessage;

    public HintRowCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Inflates hint_row only when ChatFragmentHelper marks the message as a hint.
        if (ChatFragmentHelper.getInstance().isHint(message))
            inflater.inflate(R.layout.hint_row, this);
    }

    @Override
    protected void onFindViewById() {
        tvMessage = (TextView) findViewById(R.id.message);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        userAvatarView.setVisibility(GONE);
        // The notice text is fixed rather than taken from the message body. The font tag colours
        // the bracketed title once Html.fromHtml renders it.
        String source = "  请勿引导站外交易，一经查实将作违规处理，点击查看：<font color='#FF7515'>《关于引导站外交易的认定与实施细则》</font>";
        tvMessage.setText(Html.fromHtml(source));
        tvMessage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the item click listener returns false, the fallback runs; here it is an
                // empty method, so nothing further happens.
                if (!itemClickListener.onBubbleClick(message)) {
                    onBubbleClick();
                }
            }
        });
    }

    @Override
    protected void onBubbleClick() {
    }
}
