/*
 * Holds the funds summary response: a code, a message and a DataBean with the total, available and
 * frozen amounts. The amounts stay strings and nothing here does arithmetic on them, so sums or
 * comparisons need parsing by the caller.
 */
package com.ant.seller.fundmanage.model;

/**
 * 资金概况（capital/capital_initial）
 */
public class FundModel {
    private int code;
    private String message;
    /**
     * Null until set, so check it before reading amounts.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "FundModel{" +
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
     * 金额都是服务器给的字符串
     */
    public static class DataBean {
        //总余额
        private String count_money;
        //可用余额
        private String money;
        //冻结金额
        private String un_money;

        /**
         * A null amount prints as 'null' in quotes, because string concatenation turns null into
         * the text null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "count_money='" + count_money + '\'' +
                ", money='" + money + '\'' +
                ", un_money='" + un_money + '\'' +
                '}';
        }

        public String getCount_money() {
            return count_money;
        }

        public void setCount_money(String count_money) {
            this.count_money = count_money;
        }

        /**
         * Available balance as sent; the total is in getCount_money and the frozen part in
         * getUn_money.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getUn_money() {
            return un_money;
        }

        public void setUn_money(String un_money) {
            this.un_money = un_money;
        }
    }
}
