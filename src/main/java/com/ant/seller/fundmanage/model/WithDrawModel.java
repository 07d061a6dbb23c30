/*
 * Holds the withdrawal limits response: a code, a message and a DataBean with the single maximum,
 * single minimum and count, all strings. Nothing here compares or parses them, so checking an
 * entered amount against the limits needs conversion by the caller.
 */
package com.ant.seller.fundmanage.model;

/**
 * 提现信息（capital/postal_view）
 */
public class WithDrawModel {
    private int code;
    private String message;
    /**
     * Null until set, so check it before reading the limits.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "WithDrawModel{" +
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
     * 都是字符串，直接显示
     */
    public static class DataBean {
        //单笔最高提现金额
        private String postal_max;
        //单笔最低提现金额
        private String postal_min;
        //提现次数
        private String postal_num;

        /**
         * A null field prints as 'null' in quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "postal_max='" + postal_max + '\'' +
                ", postal_min='" + postal_min + '\'' +
                ", postal_num='" + postal_num + '\'' +
                '}';
        }

        /**
         * Upper limit as text; compare it only after parsing, since string order puts "100" before
         * "20".
         */
        public String getPostal_max() {
            return postal_max;
        }

        public void setPostal_max(String postal_max) {
            this.postal_max = postal_max;
        }

        public String getPostal_min() {
            return postal_min;
        }

        public void setPostal_min(String postal_min) {
            this.postal_min = postal_min;
        }

        public String getPostal_num() {
            return postal_num;
        }

        public void setPostal_num(String postal_num) {
            this.postal_num = postal_num;
        }
    }
}
