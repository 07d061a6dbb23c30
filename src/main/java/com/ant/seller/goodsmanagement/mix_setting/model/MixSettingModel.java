/*
 * Holds a store's mixed-batch settings as read from the server: whether the store takes part, plus
 * the minimum order amount and the minimum quantity, all kept as strings.
 */
package com.ant.seller.goodsmanagement.mix_setting.model;

/**
 * 店铺混批设置(store_fickle/getfickle)
 */
public class MixSettingModel {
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

    public static class DataBean {
        /**
         * The flag is a string, so match "1" and "0" literally, for example with
         * "1".equals(status), which also treats null as not taking part.
         */
        private String status;//0不参与混批 1参与
        /**
         * Both thresholds stay strings, so convert them before comparing them with an order total
         * or count.
         */
        private String request_money;//最低金额
        private String request_number;//最低数量

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRequest_money() {
            return request_money;
        }

        public void setRequest_money(String request_money) {
            this.request_money = request_money;
        }

        public String getRequest_number() {
            return request_number;
        }

        public void setRequest_number(String request_number) {
            this.request_number = request_number;
        }
    }
}
