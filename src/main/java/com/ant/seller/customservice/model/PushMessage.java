/*
 * Two-field bean for a push message, holding title and content, with a toString that prints both
 * quoted. A field absent from the JSON stays null and prints as null.
 */
package com.ant.seller.customservice.model;

/**
 * 个推透传消息，payload 就是它的 json
 */
public class PushMessage {
    private String title;
    private String content;

    @Override
    public String toString() {
        return "PushMessage{" +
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
