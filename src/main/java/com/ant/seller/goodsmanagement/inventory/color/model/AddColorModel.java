/*
 * Response holder for the store's selectable colors: a status code, a message and a list of
 * DataBean, one per color. Besides the server's string fields, each DataBean carries a local
 * checked flag that the color picker sets and reads. Getters return the stored values unchanged.
 */
package com.ant.seller.goodsmanagement.inventory.color.model;

import java.util.List;

/**
 * 可选颜色列表(store_good/good_color)
 */
public class AddColorModel {
    private int code;
    private String message;
    /**
     * Null when the response has no data; AddColcorActivity.setData checks for that before
     * copying.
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
        private String colorid;
        private String color_name;
        private String colorvalue;//色值,如 "#ff0000"
        /**
         * Starts false on every bean, so a freshly loaded list shows nothing ticked until the
         * picker restores its ticks by colorid.
         */
        private boolean checked;//是否已选(本地)

        public String getColorid() {
            return colorid;
        }

        public void setColorid(String colorid) {
            this.colorid = colorid;
        }

        public String getColor_name() {
            return color_name;
        }

        public void setColor_name(String color_name) {
            this.color_name = color_name;
        }

        public String getColorvalue() {
            return colorvalue;
        }

        public void setColorvalue(String colorvalue) {
            this.colorvalue = colorvalue;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
