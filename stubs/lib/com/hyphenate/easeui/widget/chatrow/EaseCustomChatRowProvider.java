package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI kit (the Hyphenate chat UI), which the registry doesn't serve: lets an
 * app draw some messages with rows of its own. Custom types count from 1; 0 means "not custom".
 */
public interface EaseCustomChatRowProvider {
    /** How many custom row types the app has. */
    int getCustomChatRowTypeCount();

    /** The custom type (1..count) of this message, or 0 for the kit's own row. */
    int getCustomChatRowType(EMMessage message);

    /** The row for a message of a custom type, or null for the kit's own row. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
