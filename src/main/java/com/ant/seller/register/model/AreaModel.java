/*
 * Carries one level of the region list returned for a parent region id. It holds a status code, a
 * message and a list of id and name pairs. The field names repeat the keys of the sample reply.
 * Ids are strings such as "1", not numbers.
 */
package com.ant.seller.register.model;

import java.util.List;

/**
 * 地区列表（省、市、区），按上级地区id查询
 */
public class AreaModel {

    /**
     * code : 200
     * message : 成功
     * data : [{"area_id":"1","area_name":"北京市"}]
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
     * One region entry: a string id and a display name, both kept as received.
     */
    public static class DataBean {
        private String area_id;
        private String area_name;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
