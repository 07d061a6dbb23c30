/*
 * Carries the list of intent categories: a status code, a message and a list of yx_id and yx_name
 * pairs. The field names repeat the keys of the sample reply.
 */
package com.ant.seller.register.sort.model;

import java.io.Serializable;
import java.util.List;

/**
 * 意向分类列表；选中的分类以ArrayList在页面间传递，所以DataBean可序列化
 */
public class SortModel {

    /**
     * code : 200
     * message : 成功
     * data : [{"yx_id":"1","yx_name":"..."}]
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
     * Both fields are Strings, which are serializable themselves, so an entry needs nothing more
     * to be written out.
     */
    public static class DataBean implements Serializable {
        private String yx_id;
        private String yx_name;

        public String getYx_id() {
            return yx_id;
        }

        public void setYx_id(String yx_id) {
            this.yx_id = yx_id;
        }

        public String getYx_name() {
            return yx_name;
        }

        public void setYx_name(String yx_name) {
            this.yx_name = yx_name;
        }
    }
}
