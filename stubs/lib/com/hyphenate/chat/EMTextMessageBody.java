package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here: a text message's
 * content.
 */
public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
