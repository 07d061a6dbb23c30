/*
 * Carries only a title string, which FriendCircleDetileAdapter shows in each row.
 */
package com.ant.seller.moments.model;

/**
 * 旧版圈子列表里的一条圈子
 */
public class FriendCircleDetileModel {
    private String friendstitle;

    public String getFriendstitle() {
        return friendstitle;
    }

    public void setFriendstitle(String friendstitle) {
        this.friendstitle = friendstitle;
    }
}
