/*
 * Holds the real-name check response: a code, a message and a DataBean with the company name and
 * business license number as strings. There are only accessors and toString, and unset fields stay
 * null.
 */
package com.ant.seller.fundmanage.model;

/**
 * 实名认证信息（capital/realname_s）
 */
public class RealNameModel {
    private int code;
    private String message;
    /**
     * Null until set, so check it before reading the names.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "RealNameModel{" +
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
     * 认证信息
     */
    public static class DataBean {
        //公司名称
        private String faname;
        //营业执照号
        private String license_number;

        /**
         * Prints both fields, including the license number, so logging this object writes it out
         * in full.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                "faname='" + faname + '\'' +
                ", license_number='" + license_number + '\'' +
                '}';
        }

        public String getFaname() {
            return faname;
        }

        public void setFaname(String faname) {
            this.faname = faname;
        }

        /**
         * License number as text, so leading zeros and letters are kept.
         */
        public String getLicense_number() {
            return license_number;
        }

        public void setLicense_number(String license_number) {
            this.license_number = license_number;
        }
    }
}
