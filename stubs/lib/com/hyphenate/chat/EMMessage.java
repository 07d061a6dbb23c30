package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Hyphenate (Easemob) chat SDK, which can't be used here: one chat message with
 * its body, sender, receiver, time, direction, status and extension attributes (String / int).
 */
public class EMMessage {

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private static final AtomicLong SEQ = new AtomicLong();

    private final Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private String from;
    private String to;
    private final String msgId;
    private final long msgTime;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();
    EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
        this.msgId = msgTime + "-" + SEQ.incrementAndGet();
        this.unread = direct == Direct.RECEIVE;
    }

    static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMClient.getInstance().getCurrentUser();
        return m;
    }

    /** A text message from the logged-in user to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = createSendMessage(Type.TXT);
        m.addBody(new EMTextMessageBody(content));
        m.to = username;
        return m;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Called on the main thread when sendMessage succeeds or fails. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v instanceof String) return (String) v;
        throw missing(key, "String");
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v instanceof Integer) return (Integer) v;
        throw missing(key, "int");
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    private HyphenateException missing(String key, String kind) {
        return new HyphenateException(EMError.MESSAGE_INVALID, "attribute \"" + key + "\" has no " + kind + " value");
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
