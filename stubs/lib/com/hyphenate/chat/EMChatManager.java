package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here: the logged-in user's
 * conversations (kept in the in-memory cloud of EMClient) and message listeners. sendMessage
 * stores the message in the conversation with its receiver and reports the status to the
 * message's callback on the main thread; a message from outside arrives through
 * EMClient.standInReceiveFromBuyer.
 */
public class EMChatManager {

    private final CopyOnWriteArrayList<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(final EMMessage message) {
        final String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (message.statusCallback != null) {
                EMClient.post(new Runnable() {
                    @Override
                    public void run() {
                        message.statusCallback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                    }
                });
            }
            return;
        }
        message.setFrom(user);
        message.setDirection(EMMessage.Direct.SEND);
        message.setUnread(false);
        message.setStatus(EMMessage.Status.INPROGRESS);
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.statusCallback != null) {
            EMClient.post(new Runnable() {
                @Override
                public void run() {
                    message.statusCallback.onSuccess();
                }
            });
        }
    }

    public EMConversation getConversation(String username) {
        return getConversation(username, EMConversation.EMConversationType.Chat, false);
    }

    /** The conversation with username, created when asked (single chats only); null when not logged in. */
    public EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        Map<String, EMConversation> mine = EMClient.conversationsOfCurrentUser();
        if (mine == null || username == null) return null;
        synchronized (mine) {
            EMConversation c = mine.get(username);
            if (c == null && createIfNotExists) {
                c = new EMConversation(username);
                mine.put(username, c);
            }
            return c;
        }
    }

    /** The logged-in user's conversations by the other party's id. */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = EMClient.conversationsOfCurrentUser();
        if (mine == null) return new LinkedHashMap<>();
        synchronized (mine) {
            return new LinkedHashMap<>(mine);
        }
    }

    void notifyReceived(final EMMessage message) {
        final List<EMMessage> list = Collections.singletonList(message);
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener l : listeners) l.onMessageReceived(list);
            }
        });
    }

    void clearListeners() {
        listeners.clear();
    }
}
