/*
 * Models the moments list reply: a code, a message and a list of DataBean entries, one per post.
 * Each DataBean holds the post's id, text, media paths, type, time, store name and logo, like
 * state and count, forward count and comments, mostly as strings. DataBean is Serializable so a
 * post can travel in an Intent extra, as MomentsDetailActivity does when it forwards the bean to
 * the detail screen.
 */
package com.ant.seller.moments.model;

import com.ant.seller.moments.productdetail.model.CommentItem;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子列表（friend/friend_list）
 */
public class FriendCircleModel {
    private int code;
    private String message;
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        return "FriendCircleModel{" +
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
     * 一条圈子，放进Intent传给详情页，所以要Serializable
     */
    public static class DataBean implements Serializable {
        /**
         * Every field, including comment_list, must be serializable for the bean to go into an
         * Intent; CommentItem must therefore implement Serializable, or writing the extra fails.
         */
        private String friends_id;
        //图片路径，用;拼接，没有图片时为""
        private String friendsimg;
        //视频路径
        private String friendvideo;
        private String friendstitle;
        //0 普通 1 关联商品 2 店铺名片
        private String friendstype;
        /**
         * imgnum is a string kept apart from friendsimg; nothing here checks that it matches the
         * number of paths.
         */
        private String imgnum;
        //yyyy-MM-dd HH:mm:ss
        private String time;
        private String type;
        //转发数
        private String forward_count;
        private String store_name;
        private String store_logo;
        //1 已点赞 0 未点赞
        private int is_zan;
        //点赞数
        private String zan;
        //评论列表
        private List<CommentItem> comment_list;

        public String getFriends_id() {
            return friends_id;
        }

        public void setFriends_id(String friends_id) {
            this.friends_id = friends_id;
        }

        /**
         * Returns the raw joined string; split on ";" to get the paths, and note that "" splits
         * into one empty element, not zero.
         */
        public String getFriendsimg() {
            return friendsimg;
        }

        public void setFriendsimg(String friendsimg) {
            this.friendsimg = friendsimg;
        }

        public String getFriendvideo() {
            return friendvideo;
        }

        public void setFriendvideo(String friendvideo) {
            this.friendvideo = friendvideo;
        }

        public String getFriendstitle() {
            return friendstitle;
        }

        public void setFriendstitle(String friendstitle) {
            this.friendstitle = friendstitle;
        }

        public String getFriendstype() {
            return friendstype;
        }

        public void setFriendstype(String friendstype) {
            this.friendstype = friendstype;
        }

        public String getImgnum() {
            return imgnum;
        }

        public void setImgnum(String imgnum) {
            this.imgnum = imgnum;
        }

        /**
         * Returns the time text unparsed; parse it with the pattern noted on the field if a Date
         * is needed.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getForward_count() {
            return forward_count;
        }

        public void setForward_count(String forward_count) {
            this.forward_count = forward_count;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        /**
         * is_zan is the only int among the post fields; zan and forward_count are strings, so
         * counts need parsing before any arithmetic.
         */
        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        /**
         * Null until set; the stored list itself is returned, so changes to it show up in the
         * bean.
         */
        public List<CommentItem> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentItem> comment_list) {
            this.comment_list = comment_list;
        }
    }
}
