/*
 * Holds the deposit response: a code, a message and a DataBean of shop and deposit flags plus the
 * deposit amount. Every flag is a string such as "1" or "0", so callers compare text or parse it,
 * and a missing field stays null. There is no logic here beyond accessors and toString.
 */
package com.ant.seller.fundmanage.model;

/**
 * 保证金（capital/believe、believe_close、believe_buy_Y）
 */
public class PromiseModel {
    private int code;
    private String message;
    /**
     * Null until set, so check it before reading the flags.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "PromiseModel{" +
            "code=" + code +
            ", message='" + message + '\'' +
            ", data=" + data +
            '}';
    }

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
     * 状态都是字符串，用时再转成数字
     */
    public static class DataBean {
        //店铺状态 1 开启 0 关闭
        private String status;
        //店铺关闭时，1 仍可缴纳保证金
        private String believe_close;
        //0 不需要缴纳保证金
        private String long_believe;
        //是否已缴纳 0 未缴纳 1 已缴纳
        private String is_believe;
        //保证金金额
        private String believe_money;

        @Override
        public String toString() {
            return "DataBean{" +
                "status='" + status + '\'' +
                ", believe_close='" + believe_close + '\'' +
                ", long_believe='" + long_believe + '\'' +
                ", is_believe='" + is_believe + '\'' +
                ", believe_money='" + believe_money + '\'' +
                '}';
        }

        /**
         * Raw shop status string; Integer.parseInt would throw on null or on non-numeric text.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBelieve_close() {
            return believe_close;
        }

        public void setBelieve_close(String believe_close) {
            this.believe_close = believe_close;
        }

        /**
         * Only "0" has a stated meaning in the field note; other values come back unchanged.
         */
        public String getLong_believe() {
            return long_believe;
        }

        public void setLong_believe(String long_believe) {
            this.long_believe = long_believe;
        }

        /**
         * "0" or "1" as text; compare with equals, not ==, since these are strings.
         */
        public String getIs_believe() {
            return is_believe;
        }

        public void setIs_believe(String is_believe) {
            this.is_believe = is_believe;
        }

        /**
         * Deposit amount as text, to be shown or parsed by the caller.
         */
        public String getBelieve_money() {
            return believe_money;
        }

        public void setBelieve_money(String believe_money) {
            this.believe_money = believe_money;
        }
    }
}
