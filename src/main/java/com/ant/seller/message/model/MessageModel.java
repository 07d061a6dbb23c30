/*
 * One system message entry: id, title, content, link, time and read flag, all held as strings
 * exactly as received, with getters, setters and a toString that prints every field.
 */
package com.ant.seller.message.model;

/**
 * 系统消息列表的一条（msg/msg_list 返回的 data 元素）
 */
public class MessageModel {
    private String msg_id;
    private String msg_title;
    private String msg_content;
    /**
     * msg_link and msg_time are neither parsed nor checked here; empty or null values pass through
     * unchanged.
     */
    private String msg_link;
    private String msg_time;
    //是否已读 "0" 未读 "1" 已读
    private String is_read;

    @Override
    public String toString() {
        return "MessageModel{" +
                "msg_id='" + msg_id + '\'' +
                ", msg_title='" + msg_title + '\'' +
                ", msg_content='" + msg_content + '\'' +
                ", msg_link='" + msg_link + '\'' +
                ", msg_time='" + msg_time + '\'' +
                ", is_read='" + is_read + '\'' +
                '}';
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_link() {
        return msg_link;
    }

    public void setMsg_link(String msg_link) {
        this.msg_link = msg_link;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    /**
     * Returns the raw string; compare with "0".equals(getIs_read()) so a null flag does not throw.
     */
    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
