package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here: the content of a
 * message (text is the only kind the stand-in sends).
 */
public abstract class EMMessageBody {
}
