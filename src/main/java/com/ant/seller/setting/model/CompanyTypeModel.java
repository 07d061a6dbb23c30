/*
 * Carries the list of company types: a status code, a message and a list of comp_id and comp_name
 * pairs. The key names are the same as the comp_id and comp_name fields of StoreEditModel.
 */
package com.ant.seller.setting.model;

import java.util.List;

/**
 * 企业类型列表
 */
public class CompanyTypeModel {

    /**
     * code : 200
     * message : 成功
     * data : [{"comp_id":"1","comp_name":"..."}]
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
     * One company type. Both the id and the name are strings, as in the sample "1".
     */
    public static class DataBean {
        private String comp_id;
        private String comp_name;

        public String getComp_id() {
            return comp_id;
        }

        public void setComp_id(String comp_id) {
            this.comp_id = comp_id;
        }

        public String getComp_name() {
            return comp_name;
        }

        public void setComp_name(String comp_name) {
            this.comp_name = comp_name;
        }
    }
}
