/*
 * Carries only the row type that the multi-item chat adapter switches on. The constants pair each
 * message kind with a value from 1 to 4 for the other party and 5 to 8 for the user's own, so
 * every own value is the matching other value plus 4.
 */
package com.ant.seller.message.chat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatModel implements MultiItemEntity {

    //纯文本                        文本
    public static final int OTHER_TEXT = 1;
    public static final int MY_TEXT = 5;

    //语音                         语音
    public static final int OTHER_VOICE = 2;
    public static final int MY_VOICE = 6;

    //图片                         图片
    public static final int OTHER_IMG = 3;
    public static final int MY_IMG = 7;

    //商品信息                         商品
    public static final int OTHER_PRODUCT = 4;
    public static final int My_PRODUCT = 8;

    /**
     * Set once in the constructor and never changed, since there is no setter.
     */
    private int itemType;

    public ChatModel(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
