package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here (its IM cloud can't be
 * reached): the outcome of an asynchronous call (login, logout, sending a message), delivered on
 * the main thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
