package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here (its IM cloud can't be
 * reached and the served build loads native libraries). One in-memory "cloud" per process keeps
 * the accounts (name and password), who is logged in, and each user's conversations. login of an
 * unknown user fails with EMError.USER_NOT_FOUND (204), a wrong password with
 * USER_AUTHENTICATION_FAILED (202); createAccount of an existing name throws USER_ALREADY_EXIST
 * (203). State changes at once; callbacks and listeners run on the main looper.
 *
 * Stand-in only, for tests and tries (the other side of the chat is outside this app):
 * {@link #standInReceiveFromBuyer}, {@link #standInLoginElsewhere}, {@link #standInReset}.
 */
public class EMClient {

    private static final Object CLOUD = new Object();
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static final Map<String, Map<String, EMConversation>> CONVERSATIONS = new HashMap<>();
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final CopyOnWriteArrayList<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) instance = new EMClient();
        return instance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        synchronized (CLOUD) {
            if (ACCOUNTS.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist: " + username);
            }
            ACCOUNTS.put(username, password);
        }
    }

    public void login(String username, String password, final EMCallBack callback) {
        final int error;
        synchronized (CLOUD) {
            if (username == null || !ACCOUNTS.containsKey(username)) {
                error = EMError.USER_NOT_FOUND;
            } else if (!TextUtils.equals(ACCOUNTS.get(username), password)) {
                error = EMError.USER_AUTHENTICATION_FAILED;
            } else if (currentUser != null && !currentUser.equals(username)) {
                error = EMError.USER_ALREADY_LOGIN;
            } else {
                error = EMError.EM_NO_ERROR;
                currentUser = username;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (error != EMError.EM_NO_ERROR) {
                    if (callback != null) callback.onError(error, describe(error));
                    return;
                }
                if (callback != null) callback.onSuccess();
                for (EMConnectionListener l : connectionListeners) l.onConnected();
            }
        });
    }

    private static String describe(int error) {
        switch (error) {
            case EMError.USER_NOT_FOUND:
                return "user not found";
            case EMError.USER_AUTHENTICATION_FAILED:
                return "username or password is wrong";
            case EMError.USER_ALREADY_LOGIN:
                return "another user is already logged in";
            default:
                return "error " + error;
        }
    }

    /** Logs out at once; returns EMError.EM_NO_ERROR. */
    public int logout(boolean unbindToken) {
        currentUser = null;
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null) connectionListeners.addIfAbsent(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The logged-in user's conversations in the cloud, or null when nobody is logged in. */
    static Map<String, EMConversation> conversationsOfCurrentUser() {
        String user = getInstance().currentUser;
        if (user == null) return null;
        synchronized (CLOUD) {
            Map<String, EMConversation> mine = CONVERSATIONS.get(user);
            if (mine == null) {
                mine = new LinkedHashMap<>();
                CONVERSATIONS.put(user, mine);
            }
            return mine;
        }
    }

    /**
     * Stand-in only: a buyer (outside this app) sends the logged-in user a text message with
     * these extension attributes (e.g. "username", "userimage"). It is stored, unread, in the
     * conversation with the buyer, and every message listener's onMessageReceived gets it on the
     * main looper. Returns the message, or null when nobody is logged in.
     */
    public EMMessage standInReceiveFromBuyer(String buyer, String text, Map<String, String> attributes) {
        if (currentUser == null) return null;
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(buyer);
        message.setTo(currentUser);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (attributes != null) {
            for (Map.Entry<String, String> e : attributes.entrySet()) message.setAttribute(e.getKey(), e.getValue());
        }
        chatManager.getConversation(buyer, EMConversation.EMConversationType.Chat, true).appendMessage(message);
        chatManager.notifyReceived(message);
        return message;
    }

    /**
     * Stand-in only: the logged-in account logs in on another device. This client is logged out
     * and every connection listener gets onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE = 206)
     * on the main looper. Returns false when nobody was logged in.
     */
    public boolean standInLoginElsewhere() {
        if (currentUser == null) return false;
        currentUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener l : connectionListeners) l.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
            }
        });
        return true;
    }

    /**
     * Stand-in only: empties the cloud (accounts, conversations) and this client (login state,
     * listeners), e.g. between tests that share one JVM.
     */
    public static void standInReset() {
        synchronized (CLOUD) {
            ACCOUNTS.clear();
            CONVERSATIONS.clear();
        }
        EMClient client = getInstance();
        client.currentUser = null;
        client.connectionListeners.clear();
        client.chatManager.clearListeners();
    }
}
