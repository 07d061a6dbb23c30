package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EaseUI kit (the Hyphenate chat UI), which the registry doesn't serve: the list
 * of one conversation's messages, a ListView built in code whose adapter makes an EaseChatRow per
 * message (the app's custom rows first, else the kit's text row).
 */
public class EaseChatMessageList extends FrameLayout {
    protected ListView listView;
    protected EMConversation conversation;
    protected MessageAdapter messageAdapter;
    protected MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setId(R.id.list);
        listView.setDivider(null);
        listView.setBackgroundColor(0xFFF5F5F5);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the conversation with toChatUsername, drawing custom rows through the provider (may be null). */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider) {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EMConversation.EMConversationType.Chat, true);
        messageAdapter = new MessageAdapter(getContext(), customChatRowProvider);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    /** Re-reads the conversation's messages. */
    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    /** Re-reads the messages and scrolls to the newest. */
    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
            listView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    /** Clicks on a row's bubble; return true when handled, false to let the row act itself. */
    public interface MessageListItemClickListener {
        boolean onBubbleClick(EMMessage message);
    }

    /** View types: 0 received text, 1 sent text, then 1 + each custom type. */
    protected class MessageAdapter extends BaseAdapter {
        private final Context context;
        private final EaseCustomChatRowProvider customRowProvider;
        private List<EMMessage> messages = new ArrayList<>();

        MessageAdapter(Context context, EaseCustomChatRowProvider customRowProvider) {
            this.context = context;
            this.customRowProvider = customRowProvider;
        }

        void refresh() {
            messages = new ArrayList<>(conversation.getAllMessages());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2 + (customRowProvider == null ? 0 : customRowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
                return customRowProvider.getCustomChatRowType(message) + 1;
            }
            return message.direct() == EMMessage.Direct.SEND ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            if (convertView == null) {
                EaseChatRow row = null;
                if (customRowProvider != null) {
                    row = customRowProvider.getCustomChatRow(message, position, this);
                }
                if (row == null) {
                    row = new EaseChatRowText(context, message, position, this);
                }
                convertView = row;
            }
            ((EaseChatRow) convertView).setUpView(message, position, itemClickListener);
            return convertView;
        }
    }
}
