/*
 * Carries the list of industrial belts: a status code, a message and a list of id and name pairs.
 * The field names repeat the keys of the sample reply above them.
 */
package com.ant.seller.register.model;

import java.util.List;

/**
 * 产业带列表
 */
public class IndustrialModel {

    /**
     * code : 200
     * message : 成功
     * data : [{"industrial_id":"1","industrial_name":"..."}]
     */
    private int code;
    private String message;
    private List<DataBean> data;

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

    /**
     * Returns the list exactly as set; it is null until setData is called, so callers must check
     * before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry. The id is a string such as "1" and the name is display text.
     */
    public static class DataBean {
        private String industrial_id;
        private String industrial_name;

        public String getIndustrial_id() {
            return industrial_id;
        }

        public void setIndustrial_id(String industrial_id) {
            this.industrial_id = industrial_id;
        }

        public String getIndustrial_name() {
            return industrial_name;
        }

        public void setIndustrial_name(String industrial_name) {
            this.industrial_name = industrial_name;
        }
    }
}
