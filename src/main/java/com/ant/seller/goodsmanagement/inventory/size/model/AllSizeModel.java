/*
 * Parses the list of sizes a seller can choose from: a result code, a message and the size
 * entries. Each entry also has a checked flag that the client uses to mark the sizes the user has
 * picked.
 */
package com.ant.seller.goodsmanagement.inventory.size.model;

import java.util.List;

/**
 * 可选尺码列表(store_good/good_size)
 */
public class AllSizeModel {
    private int code;
    private String message;
    /**
     * Stays null unless the reply supplies it or setData is called, so check it before iterating.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String sizeid;
        private String size_name;
        /**
         * Defaults to false, so freshly built sizes all start unchecked unless the reply itself
         * carries a checked value.
         */
        private boolean checked;//是否已选(本地)

        public String getSizeid() {
            return sizeid;
        }

        public void setSizeid(String sizeid) {
            this.sizeid = sizeid;
        }

        public String getSize_name() {
            return size_name;
        }

        public void setSize_name(String size_name) {
            this.size_name = size_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
