package com.hyphenate.easeui;

/**
 * Stand-in for the EaseUI kit of the Hyphenate chat SDK (a source module, not served): the chat
 * constants; the app's message.chat.Constant extends it with its own keys.
 */
public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
}
