/*
 * Holds the store's shipping-template response: a status code, a message and one DataBean with the
 * template's id and display name. Getters return fields unchanged, so missing keys read as null.
 */
package com.ant.seller.goodsmanagement.hit_goods.model;

/**
 * 店铺运费模板(store_good/good_fare)
 */
public class GoodsFare {
    private int code;
    private String message;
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

    /**
     * The data is a single object, not a list; its fare_id key has the same name as the fare_id in
     * the Goods response.
     */
    public static class DataBean {
        private String fare_id;
        private String fare_name;

        public String getFare_id() {
            return fare_id;
        }

        public void setFare_id(String fare_id) {
            this.fare_id = fare_id;
        }

        public String getFare_name() {
            return fare_name;
        }

        public void setFare_name(String fare_name) {
            this.fare_name = fare_name;
        }
    }
}
