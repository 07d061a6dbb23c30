/*
 * Mutable holder for the details of a comment being posted; FriendCircleDetailPresenter.addComment
 * reads friends_id, uid, to_uid, uid_type and to_uid_type from it to build the request.
 */
package com.ant.seller.moments.productdetail.model;

public class CommentConfig {
    public String friends_id;

    public String uid;

    public String to_uid;

    public String uid_type;

    public String to_uid_type;

    public String token;

    public String to_name;

    public int circlePosition;//动态的位置

    public int commentPosition;//评论或回复的位置

    public String name;

    public String time;

    public Type commentType;

    /**
     * Each constant carries a private string value, while an enum's own toString gives the
     * constant name, so commentType prints as PUBLIC or REPLY.
     */
    public enum Type {
        PUBLIC("public"),
        REPLY("reply");

        private String value;

        Type(String value) {
            this.value = value;
        }
    }

    /**
     * Prints every field except name and time.
     */
    @Override
    public String toString() {
        return "CommentConfig{" +
                "friends_id='" + friends_id + '\'' +
                ", uid='" + uid + '\'' +
                ", to_uid='" + to_uid + '\'' +
                ", uid_type='" + uid_type + '\'' +
                ", to_uid_type='" + to_uid_type + '\'' +
                ", token='" + token + '\'' +
                ", to_name='" + to_name + '\'' +
                ", circlePosition=" + circlePosition +
                ", commentPosition=" + commentPosition +
                ", commentType=" + commentType +
                '}';
    }
}
