package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here: a failed synchronous
 * call or a missing message attribute, with its EMError code.
 */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
