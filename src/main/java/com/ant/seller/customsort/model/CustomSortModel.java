/*
 * Holds the parsed response that lists a store's custom categories: a result code, a message and a
 * DataBean payload. DataBean carries the first-level categories, each with its own second-level
 * ones, and a Sgc0Bean with the number of goods in no category. All three types are plain mutable
 * beans with no logic, and each toString joins every field for logging.
 */
package com.ant.seller.customsort.model;

import java.util.List;

/**
 * 店铺全部自定义分类(store_gc/sgc_initial)
 */
public class CustomSortModel {
    /**
     * Status code of the response; nothing in this class interprets it.
     */
    private int code;
    private String message;
    private DataBean data;

    @Override
    public String toString() {
        return "CustomSortModel{" +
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
     * Payload of the response; field and getter names keep their underscores as they stand
     * (getSgc_0).
     */
    public static class DataBean {
        /**
         * 一级分类,各自带二级分类;没有分类时可能为 null
         */
        private List<FirstSortModel> sgc;
        /**
         * 未分类的商品
         */
        private Sgc0Bean sgc_0;

        @Override
        public String toString() {
            return "DataBean{" +
                    "sgc=" + sgc +
                    ", sgc_0=" + sgc_0 +
                    '}';
        }

        /**
         * Can return null when the store has no categories, per the field's note, so callers must
         * check before iterating.
         */
        public List<FirstSortModel> getSgc() {
            return sgc;
        }

        public void setSgc(List<FirstSortModel> sgc) {
            this.sgc = sgc;
        }

        public Sgc0Bean getSgc_0() {
            return sgc_0;
        }

        public void setSgc_0(Sgc0Bean sgc_0) {
            this.sgc_0 = sgc_0;
        }

        /**
         * Wraps only the count of goods outside every category; the count stays 0 if it is never
         * set.
         */
        public static class Sgc0Bean {
            private int count;//未分类商品数

            @Override
            public String toString() {
                return "Sgc0Bean{" +
                        "count=" + count +
                        '}';
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
