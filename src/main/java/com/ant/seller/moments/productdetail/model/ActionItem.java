/*
 * Carries only the display title of one entry in the like and comment popup.
 */
package com.ant.seller.moments.productdetail.model;

/**
 * 点赞评论弹窗里的一项（赞/取消、评论）
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
