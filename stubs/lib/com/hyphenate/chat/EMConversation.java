package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here: the messages between
 * the logged-in user and one other party, oldest first, kept in memory.
 */
public class EMConversation {

    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    /** Stores a message locally only (nothing is sent), in time order. */
    public synchronized boolean insertMessage(EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        messages.add(i, message);
        return true;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.isUnread()) n++;
        return n;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) m.setUnread(false);
    }

    public synchronized void markMessageAsRead(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) m.setUnread(false);
        }
    }
}
