/*
 * Holds the customer-service response: a numeric code and message envelope around a DataBean that
 * carries the phone number and the online service page address. Field names match the sample's
 * JSON keys exactly, so renaming one breaks that match. Nothing here checks the code, so a caller
 * has to do that before reading data.
 */
package com.ant.seller.account.model;

/**
 * 平台客服信息：客服电话和在线客服页面地址
 */
public class ServiceModel {

    /**
     * code : 200
     * message : 成功
     * data : {"customer_tel":"400...","customer_service":"http://..."}
     */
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
        //客服电话
        private String customer_tel;
        //在线客服页面
        private String customer_service;

        public String getCustomer_tel() {
            return customer_tel;
        }

        public void setCustomer_tel(String customer_tel) {
            this.customer_tel = customer_tel;
        }

        public String getCustomer_service() {
            return customer_service;
        }

        public void setCustomer_service(String customer_service) {
            this.customer_service = customer_service;
        }
    }
}
