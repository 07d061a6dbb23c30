/*
 * Data holder for the goods-detail response: a status code, a message and a DataBean with three
 * parts, which are the basic goods fields, the wholesale price rules and a color→size→stock tree.
 * Field names follow the response keys in snake_case, so if the object is filled by name-based
 * parsing, renaming a field changes which key fills it. Every getter returns the stored reference
 * unchanged and nothing is defaulted or validated, so missing keys stay null, or 0 for code.
 */
package com.ant.seller.goodsmanagement.hit_goods.model;

import java.util.List;

/**
 * 编辑商品时获取的商品信息(store_good/release_goods)
 */
public class Goods {
    /**
     * An int that stays 0 when the key is missing; the meaning of each value is decided by the
     * callers.
     */
    private int code;
    private String message;
    /**
     * Null when the response has no data object, so callers must check it before calling getGood
     * or any other nested getter.
     */
    private DataBean data;

    /**
     * Plain accessor; nothing here turns a non-success code into an error.
     */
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
     * Returns the same DataBean instance, so changes made through it change this response object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three parts of one goods item. Each part is independent and any of them may be
     * null.
     */
    public static class DataBean {
        private GoodBean good;//商品基本信息
        private GoodFickleBean good_fickle;//起批规则
        private List<GoodSpecificationBean> good_specification;//颜色尺码库存

        public GoodBean getGood() {
            return good;
        }

        public void setGood(GoodBean good) {
            this.good = good;
        }

        public GoodFickleBean getGood_fickle() {
            return good_fickle;
        }

        public void setGood_fickle(GoodFickleBean good_fickle) {
            this.good_fickle = good_fickle;
        }

        /**
         * One entry per color; the sizes and stock for that color are nested inside each entry.
         */
        public List<GoodSpecificationBean> getGood_specification() {
            return good_specification;
        }

        public void setGood_specification(List<GoodSpecificationBean> good_specification) {
            this.good_specification = good_specification;
        }

        /**
         * Every value is a String, including ids, weight and the mixed-batch flag, so callers
         * parse numbers themselves and must handle null or empty text.
         */
        public static class GoodBean {
            private String classone;//大类id
            private String classid;//小类id
            private String gc2_name;//小类名称
            private String name;
            private String number;//货号
            private String component;//成分
            private String details;//描述
            private String good_weight;//货品质量
            private String good_unit;//计价单位
            private String is_fickle;//混批 1是 0否
            /**
             * The list is held as given; a response with no images leaves it null rather than
             * empty.
             */
            private List<String> imgs;//图片(相对路径)
            private String key;//自定义分类 sgc_id
            private String fare_id;//运费模板id

            public String getClassone() {
                return classone;
            }

            public void setClassone(String classone) {
                this.classone = classone;
            }

            public String getClassid() {
                return classid;
            }

            public void setClassid(String classid) {
                this.classid = classid;
            }

            public String getGc2_name() {
                return gc2_name;
            }

            public void setGc2_name(String gc2_name) {
                this.gc2_name = gc2_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getComponent() {
                return component;
            }

            public void setComponent(String component) {
                this.component = component;
            }

            public String getDetails() {
                return details;
            }

            public void setDetails(String details) {
                this.details = details;
            }

            public String getGood_weight() {
                return good_weight;
            }

            public void setGood_weight(String good_weight) {
                this.good_weight = good_weight;
            }

            public String getGood_unit() {
                return good_unit;
            }

            public void setGood_unit(String good_unit) {
                this.good_unit = good_unit;
            }

            public String getIs_fickle() {
                return is_fickle;
            }

            public void setIs_fickle(String is_fickle) {
                this.is_fickle = is_fickle;
            }

            /**
             * Returns the live list, so adding or removing images through it edits this bean.
             */
            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getFare_id() {
                return fare_id;
            }

            public void setFare_id(String fare_id) {
                this.fare_id = fare_id;
            }
        }

        /**
         * The tiers are stored as three numbered pairs, rule1/money1 through rule3/money3, with no
         * field for how many tiers are used. A tier that is not set simply stays null.
         */
        public static class GoodFickleBean {
            private String fickle_rule1;//起批数
            private String fickle_rule2;
            private String fickle_rule3;
            private String fickle_money1;//起批价格
            private String fickle_money2;
            private String fickle_money3;

            public String getFickle_rule1() {
                return fickle_rule1;
            }

            public void setFickle_rule1(String fickle_rule1) {
                this.fickle_rule1 = fickle_rule1;
            }

            public String getFickle_rule2() {
                return fickle_rule2;
            }

            public void setFickle_rule2(String fickle_rule2) {
                this.fickle_rule2 = fickle_rule2;
            }

            public String getFickle_rule3() {
                return fickle_rule3;
            }

            public void setFickle_rule3(String fickle_rule3) {
                this.fickle_rule3 = fickle_rule3;
            }

            public String getFickle_money1() {
                return fickle_money1;
            }

            public void setFickle_money1(String fickle_money1) {
                this.fickle_money1 = fickle_money1;
            }

            public String getFickle_money2() {
                return fickle_money2;
            }

            public void setFickle_money2(String fickle_money2) {
                this.fickle_money2 = fickle_money2;
            }

            public String getFickle_money3() {
                return fickle_money3;
            }

            public void setFickle_money3(String fickle_money3) {
                this.fickle_money3 = fickle_money3;
            }
        }

        /**
         * One color of the goods: its id and name plus the list of sizes with their stock for that
         * color.
         */
        public static class GoodSpecificationBean {
            private String color_id;
            private String color_name;
            private List<SsBean> ss;//该颜色下的尺码和库存

            public String getColor_id() {
                return color_id;
            }

            public void setColor_id(String color_id) {
                this.color_id = color_id;
            }

            public String getColor_name() {
                return color_name;
            }

            public void setColor_name(String color_name) {
                this.color_name = color_name;
            }

            /**
             * May be null when a color has no sizes; the list is returned as stored.
             */
            public List<SsBean> getSs() {
                return ss;
            }

            public void setSs(List<SsBean> ss) {
                this.ss = ss;
            }

            /**
             * One size under one color. Stock is kept per color and size pair, so the same size_id
             * appears once under each color.
             */
            public static class SsBean {
                private String size_id;
                private String size_name;
                private String stock;

                public String getSize_id() {
                    return size_id;
                }

                public void setSize_id(String size_id) {
                    this.size_id = size_id;
                }

                public String getSize_name() {
                    return size_name;
                }

                public void setSize_name(String size_name) {
                    this.size_name = size_name;
                }

                /**
                 * Stock is a String, so empty or non-numeric text passes through unchanged.
                 */
                public String getStock() {
                    return stock;
                }

                public void setStock(String stock) {
                    this.stock = stock;
                }
            }
        }
    }
}
