/*
 * Holds the trade rule reply: a code and message at the top level, with the rule title and HTML
 * body in the nested DataBean that ChatFragment shows in a dialog.
 */
package com.ant.seller.message.model;

/**
 * 交易规则（orders/stings_transaction_rule），聊天里点提示行时显示
 */
public class ChatRuleModel {
    /**
     * code and message are stored as given; nothing in this class interprets them.
     */
    private int code;
    private String message;
    private DataBean data;

    @Override
    public String toString() {
        return "ChatRuleModel{" +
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

    /**
     * The title becomes the dialog title; content goes through Html.fromHtml, and the caller
     * treats a null content as empty.
     */
    public static class DataBean {
        private String title;
        //规则正文（html）
        private String content;

        @Override
        public String toString() {
            return "DataBean{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
