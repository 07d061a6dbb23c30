/*
 * Serializable data holder for one comment, with a getter and setter per field and no other logic;
 * every field, ids, time and flags included, is a String.
 */
package com.ant.seller.moments.productdetail.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding,
 * removing or retyping a field makes earlier serialized instances unreadable.
 */
public class CommentItem implements Serializable {

    /**
     * content : 回复之后怎么显示昵称
     * friends_comment_id : 1
     * friends_id : 3
     * time : 1556687337
     * is_show : ture
     * uid_type : 1
     * to_uid_type : 1
     */

    private String content;
    private String friends_comment_id;
    private String friends_id;
    private String uid;
    private String to_uid;
    /**
     * time is kept as text even though the sample above shows a number, so any arithmetic or date
     * formatting needs parsing first.
     */
    private String time;
    /**
     * is_show is a String, not a boolean, so tests on it must compare text exactly as the data
     * holds it.
     */
    private String is_show;
    private String uid_type;
    private String to_uid_type;
    /**
     * name and to_name are absent from the sample above and stay null unless set.
     */
    private String name;
    private String to_name;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFriends_comment_id() {
        return friends_comment_id;
    }

    public void setFriends_comment_id(String friends_comment_id) {
        this.friends_comment_id = friends_comment_id;
    }

    public String getFriends_id() {
        return friends_id;
    }

    public void setFriends_id(String friends_id) {
        this.friends_id = friends_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getUid_type() {
        return uid_type;
    }

    public void setUid_type(String uid_type) {
        this.uid_type = uid_type;
    }

    public String getTo_uid_type() {
        return to_uid_type;
    }

    public void setTo_uid_type(String to_uid_type) {
        this.to_uid_type = to_uid_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }
}
