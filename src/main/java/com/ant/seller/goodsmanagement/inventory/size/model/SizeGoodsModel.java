/*
 * Result of adding a size: code and message report the outcome, and data holds the id and name of
 * the size just created.
 */
package com.ant.seller.goodsmanagement.inventory.size.model;

/**
 * 添加尺码的结果(store_good/good_size_add),data 为新加的尺码
 */
public class SizeGoodsModel {
    private int code;
    private String message;
    /**
     * A single object, not a list as in AllSizeModel. Its DataBean has the same id and name fields
     * but no checked flag.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String sizeid;
        private String size_name;

        public String getSizeid() {
            return sizeid;
        }

        public void setSizeid(String sizeid) {
            this.sizeid = sizeid;
        }

        public String getSize_name() {
            return size_name;
        }

        public void setSize_name(String size_name) {
            this.size_name = size_name;
        }
    }
}
