/*
 * One spec's new price in the change-price submission, identified by product, color and size ids;
 * every value is a String, so the JSON written for ordergoods carries each one as a quoted string.
 */
package com.ant.seller.order.changeprice;

/**
 * 改价提交的一个规格（转成 json 数组放在 ordergoods 里）
 */
public class ChangePricePostModel {
    private String good_id;
    private String color_id;
    private String size_id;
    //该规格修改后的价格
    private String goodprice;

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getColor_id() {
        return color_id;
    }

    public void setColor_id(String color_id) {
        this.color_id = color_id;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    public String getGoodprice() {
        return goodprice;
    }

    public void setGoodprice(String goodprice) {
        this.goodprice = goodprice;
    }
}
