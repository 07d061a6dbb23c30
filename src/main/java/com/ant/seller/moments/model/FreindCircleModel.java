/*
 * Wraps a list of FriendCircleDetileModel items for one row; the list stays null until set.
 */
package com.ant.seller.moments.model;

import java.util.List;

/**
 * 旧版圈子列表的一行，内含该行的圈子
 */
public class FreindCircleModel {
    private List<FriendCircleDetileModel> friendCircleDetileModels;

    public List<FriendCircleDetileModel> getFriendCircleDetileModels() {
        return friendCircleDetileModels;
    }

    public void setFriendCircleDetileModels(List<FriendCircleDetileModel> friendCircleDetileModels) {
        this.friendCircleDetileModels = friendCircleDetileModels;
    }
}
