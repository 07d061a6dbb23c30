/*
 * Holds the courier list response: a numeric code, a message and a list of companies, each with a
 * code and a display name. There are only accessors and toString and no checks, so any field left
 * unset stays null or 0.
 */
package com.ant.seller.fastsend.send.express.model;

import java.util.List;

/**
 * 物流公司列表（orders/express_list）
 */
public class ExpressModel {
    private int code;
    private String message;
    /**
     * Null until set, so check it before iterating.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        // Prints the list through each DataBean's toString.
        return "ExpressModel{" +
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One company; ExpressNewAdapter shows its e_name in each row.
     */
    public static class DataBean {
        //物流公司编码
        private String e_code;
        //物流公司名称
        private String e_name;

        @Override
        public String toString() {
            return "DataBean{" +
                    "e_code='" + e_code + '\'' +
                    ", e_name='" + e_name + '\'' +
                    '}';
        }

        public String getE_code() {
            return e_code;
        }

        public void setE_code(String e_code) {
            this.e_code = e_code;
        }

        public String getE_name() {
            return e_name;
        }

        public void setE_name(String e_name) {
            this.e_name = e_name;
        }
    }
}
