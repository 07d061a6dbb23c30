/*
 * Holds the unread count reply: a status code and message, plus a DataBean whose single field
 * carries the count.
 */
package com.ant.seller.message.model;

/**
 * 消息中心的未读数量（msg/msg_initial）
 */
public class MessageCountModel {
    /**
     * Plain fields with getters and setters; toString prints all three for logging.
     */
    private int code;
    private String message;
    private DataBean data;

    @Override
    public String toString() {
        return "MessageCountModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //未读系统消息数
        private String count;

        @Override
        public String toString() {
            return "DataBean{" +
                    "count='" + count + '\'' +
                    '}';
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
