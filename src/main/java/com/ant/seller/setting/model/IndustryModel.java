/*
 * Carries the list of main industries: a status code, a message and a list of industry_id and
 * industry_name pairs. The key names are the same as the industry fields of StoreEditModel.
 */
package com.ant.seller.setting.model;

import java.util.List;

/**
 * 主营行业列表
 */
public class IndustryModel {

    /**
     * code : 200
     * message : 成功
     * data : [{"industry_id":"1","industry_name":"..."}]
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
     * Returns the list exactly as set; it is null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One industry. Both the id and the name are strings, as in the sample "1".
     */
    public static class DataBean {
        private String industry_id;
        private String industry_name;

        public String getIndustry_id() {
            return industry_id;
        }

        public void setIndustry_id(String industry_id) {
            this.industry_id = industry_id;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public void setIndustry_name(String industry_name) {
            this.industry_name = industry_name;
        }
    }
}
