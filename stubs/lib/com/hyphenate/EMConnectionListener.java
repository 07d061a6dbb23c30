package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here: connection to the chat
 * cloud made / lost (error code, e.g. EMError.USER_LOGIN_ANOTHER_DEVICE), on the main thread.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
