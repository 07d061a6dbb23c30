/*
 * Reply to the comment list request: a status code, a message and a list whose entries reuse every
 * CommentItem field through an empty subclass.
 */
package com.ant.seller.moments.productdetail.model;

import java.util.List;

/**
 * 评论列表（friend/friend_comment_list）
 */
public class FriendCircleCommentModel {
    private int code;
    private String message;
    private List<DataBean> data;

    @Override
    public String toString() {
        // Prints the list through List.toString, so each comment's own toString decides how it
        // appears in logs.
        return "FriendCircleCommentModel{" +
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一条评论，字段同CommentItem
     */
    public static class DataBean extends CommentItem {
    }
}
