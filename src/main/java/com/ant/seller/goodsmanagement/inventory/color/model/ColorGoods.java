/*
 * Holds the server's reply to adding a color: only a result code and a message, with no data
 * payload, so callers tell success from the code alone.
 */
package com.ant.seller.goodsmanagement.inventory.color.model;

/**
 * 添加颜色的结果(store_good/good_color_add):200 成功,4003 已存在,400 失败,4101 参数错误
 */
public class ColorGoods {
    private int code;
    private String message;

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
}
