/*
 * Holds an order-creation response: a code, a message and a DataBean with the order number and
 * amount that the payment step uses. Both values are strings and nothing here checks them.
 */
package com.ant.seller.fundmanage.model;

/**
 * 下单结果（capital/credit_up、capital/vip_buy），支付时用订单号和金额
 */
public class PayResultModel {
    private int code;
    private String message;
    /**
     * Null until set; check it before reading the order number.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "PayResultModel{" +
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
     * 服务器生成的订单
     */
    public static class DataBean {
        //订单金额
        private String money;
        //订单号
        private String ordernumber;

        @Override
        public String toString() {
            return "DataBean{" +
                "money='" + money + '\'' +
                ", ordernumber='" + ordernumber + '\'' +
                '}';
        }

        /**
         * Amount as text; convert it before doing arithmetic.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * Order number as text, so leading zeros are kept.
         */
        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }
    }
}
