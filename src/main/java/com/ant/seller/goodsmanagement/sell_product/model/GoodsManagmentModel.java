/*
 * Parses one page of the seller's goods list: a result code, a message and a list of goods rows.
 * Each row carries the display data as strings, plus a boolean that the list screens set locally
 * to mark rows for batch actions.
 */
package com.ant.seller.goodsmanagement.sell_product.model;

import java.util.List;

/**
 * 商品列表(store_good/getgoodlist)
 */
public class GoodsManagmentModel {
    private int code;
    private String message;
    private List<DataBean> data;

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

    public static class DataBean {
        private String goodid;
        private String name;
        /**
         * A range such as "10-20" arrives as one string and would have to be split on "-" to get
         * the low and high ends.
         */
        private String price;//价格区间,如 "10-20"
        private String shelvestime;//上架时间
        /**
         * This is a string flag, so test it with "1".equals(...) instead of parsing it; a null
         * value then reads as not mixed-batch.
         */
        private String is_fickle;//混批 1是 0否
        /**
         * This is a relative path, so the image base address must be put in front of it before
         * loading, as MessageCenterActivity does with NetClient.BASE_IMG_URL.
         */
        private String img1;//主图(相对路径)
        /**
         * The sold, stock and forward counts all arrive as strings and must be parsed before any
         * arithmetic.
         */
        private String out_stock;//已售
        private String stock;//库存
        private String forward_count;//转发数
        /**
         * Not part of the reply. It defaults to false, so every row of a freshly parsed page
         * starts unselected, and selections are not kept when new row objects replace the old
         * ones.
         */
        private boolean selected;//列表中是否勾选(本地)

        public String getGoodid() {
            return goodid;
        }

        public void setGoodid(String goodid) {
            this.goodid = goodid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShelvestime() {
            return shelvestime;
        }

        public void setShelvestime(String shelvestime) {
            this.shelvestime = shelvestime;
        }

        public String getIs_fickle() {
            return is_fickle;
        }

        public void setIs_fickle(String is_fickle) {
            this.is_fickle = is_fickle;
        }

        public String getImg1() {
            return img1;
        }

        public void setImg1(String img1) {
            this.img1 = img1;
        }

        public String getOut_stock() {
            return out_stock;
        }

        public void setOut_stock(String out_stock) {
            this.out_stock = out_stock;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getForward_count() {
            return forward_count;
        }

        public void setForward_count(String forward_count) {
            this.forward_count = forward_count;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
