/*
 * Holds a two-level category response: a status code, a message, and a list of top-level
 * categories, each of which carries its own list of second-level entries. The classes are plain
 * mutable holders with no validation, so any field or list may be null until it is set. Each
 * toString embeds the toString of its child objects, which lets one log call print the whole tree.
 */
package com.ant.seller.goodsmanagement.type.model;

import java.util.List;

public class TypeModel {
    /**
     * TypePresenter compares this against 200, 400 and 4101 to choose what the view gets.
     */
    private int code;
    private String message;
    /**
     * The getter returns this same list reference, so changes made by callers show up here.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        return "TypeModel{" +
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One top-level category: its id and name, plus the second-level entries under it in gc2.
     */
    public static class DataBean {
        private String gc1_name;
        private String gc1_id;
        /**
         * Null or empty when this category has no second-level entries set.
         */
        private List<Gc2Bean> gc2;

        @Override
        public String toString() {
            return "DataBean{" +
                    "gc1_name='" + gc1_name + '\'' +
                    ", gc1_id='" + gc1_id + '\'' +
                    ", gc2=" + gc2 +
                    '}';
        }

        public String getGc1_name() {
            return gc1_name;
        }

        public void setGc1_name(String gc1_name) {
            this.gc1_name = gc1_name;
        }

        public String getGc1_id() {
            return gc1_id;
        }

        public void setGc1_id(String gc1_id) {
            this.gc1_id = gc1_id;
        }

        public List<Gc2Bean> getGc2() {
            return gc2;
        }

        public void setGc2(List<Gc2Bean> gc2) {
            this.gc2 = gc2;
        }

        /**
         * One second-level entry, with a selection flag that the holder of the object can toggle.
         */
        public static class Gc2Bean {
            private String gc2_id;
            private String gc2_name;
            /**
             * Starts false. The setter and isSelect follow the bean naming used for booleans.
             */
            private boolean isSelect;

            /**
             * isSelect is left out of this text, so logged output does not show selection state.
             */
            @Override
            public String toString() {
                return "Gc2Bean{" +
                        "gc2_id='" + gc2_id + '\'' +
                        ", gc2_name='" + gc2_name + '\'' +
                        '}';
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getGc2_id() {
                return gc2_id;
            }

            public void setGc2_id(String gc2_id) {
                this.gc2_id = gc2_id;
            }

            public String getGc2_name() {
                return gc2_name;
            }

            public void setGc2_name(String gc2_name) {
                this.gc2_name = gc2_name;
            }
        }
    }
}
