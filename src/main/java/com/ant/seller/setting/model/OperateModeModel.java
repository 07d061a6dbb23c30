/*
 * Carries the list of operating modes: a status code, a message and a list of bus_id and bus_name
 * pairs. The key names are the same as the bus fields of StoreEditModel.
 */
package com.ant.seller.setting.model;

import java.util.List;

/**
 * 经营模式列表
 */
public class OperateModeModel {

    /**
     * code : 200
     * message : 成功
     * data : [{"bus_id":"1","bus_name":"..."}]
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
     * One operating mode. Both the id and the name are strings, as in the sample "1".
     */
    public static class DataBean {
        private String bus_id;
        private String bus_name;

        public String getBus_id() {
            return bus_id;
        }

        public void setBus_id(String bus_id) {
            this.bus_id = bus_id;
        }

        public String getBus_name() {
            return bus_name;
        }

        public void setBus_name(String bus_name) {
            this.bus_name = bus_name;
        }
    }
}
