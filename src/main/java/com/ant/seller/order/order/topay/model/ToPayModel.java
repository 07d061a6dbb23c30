/*
 * Java beans for the order list response, shared by the pending-payment and awaiting-shipment
 * adapters. An envelope carries code, msg and a list of orders. Each order holds buyer, address
 * and price strings, a status timeline, and a tree of stores, products and size rows. Stores and
 * products extend AbstractExpandableItem, and with the size rows they report item types 0, 1 and 2
 * for a multi-type expandable list. Size rows also carry two transient local numbers used while a
 * price is being changed.
 */
package com.ant.seller.order.order.topay.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表（S_orders/get_border_list）：订单 → 店铺(ChildBeanXX) → 商品(ChildBeanX) → 规格(ChildBean)
 */
public class ToPayModel {
    /**
     * Status number from the server; it is an int, so it stays 0 if it is never set.
     */
    private int code;
    private String msg;
    /**
     * One DataBean per order; null until it is set.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned list change this
     * model.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, as is every nested class, so a whole order can go through Java serialization;
     * a field of a type that is not Serializable would make writing it throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        //订单号
        private String ordernumber;
        //买家昵称
        private String nickname;
        //收货人电话
        private String phone;
        //收货人
        private String name;
        //所在地区
        private String area;
        //详细地址
        private String area_desc;
        //买家留言
        private String liuy;
        //买家环信id
        private String huanxin;
        //买家头像
        private String headimg;
        //完成时间
        private String donetime;
        //订单金额（含运费）
        private String orderprice;
        //运费
        private String shipping_fee;
        //商品原价合计
        private String originalprice;
        //订单时间线：0下单 1付款 2发货 3收货
        private List<StlogBean> stlog;
        /**
         * Stores in this order, each holding its products.
         */
        private List<ChildBeanXX> child;

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea_desc() {
            return area_desc;
        }

        public void setArea_desc(String area_desc) {
            this.area_desc = area_desc;
        }

        public String getLiuy() {
            return liuy;
        }

        public void setLiuy(String liuy) {
            this.liuy = liuy;
        }

        public String getHuanxin() {
            return huanxin;
        }

        public void setHuanxin(String huanxin) {
            this.huanxin = huanxin;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getDonetime() {
            return donetime;
        }

        public void setDonetime(String donetime) {
            this.donetime = donetime;
        }

        /**
         * The amount strings are returned exactly as received; any arithmetic needs parsing first,
         * unlike numprice on the size rows, which is already a double.
         */
        public String getOrderprice() {
            return orderprice;
        }

        public void setOrderprice(String orderprice) {
            this.orderprice = orderprice;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getOriginalprice() {
            return originalprice;
        }

        public void setOriginalprice(String originalprice) {
            this.originalprice = originalprice;
        }

        /**
         * Timeline entries in list order; the index gives the stage, so reading stage 2 needs a
         * list of at least three entries.
         */
        public List<StlogBean> getStlog() {
            return stlog;
        }

        public void setStlog(List<StlogBean> stlog) {
            this.stlog = stlog;
        }

        public List<ChildBeanXX> getChild() {
            return child;
        }

        public void setChild(List<ChildBeanXX> child) {
            this.child = child;
        }

        /**
         * Holds only the time string; which stage it belongs to comes from its index in stlog.
         */
        public static class StlogBean implements Serializable {
            private String time;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * 店铺（第0级）
         */
        public static class ChildBeanXX extends AbstractExpandableItem<ChildBeanXX.ChildBeanX> implements MultiItemEntity, Serializable {
            private String sname;
            /**
             * This field is separate from the sub-item list that AbstractExpandableItem keeps; the
             * type parameter ChildBeanX only names what that inherited list may hold.
             */
            private List<ChildBeanX> child;

            public String getSname() {
                return sname;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public List<ChildBeanX> getChild() {
                return child;
            }

            public void setChild(List<ChildBeanX> child) {
                this.child = child;
            }

            /**
             * Item type 0 selects the store row in a multi-type list, and level 0 below makes a
             * store the top of the expandable tree.
             */
            @Override
            public int getItemType() {
                return 0;
            }

            @Override
            public int getLevel() {
                return 0;
            }

            /**
             * 商品（第1级），规格按颜色分组
             */
            public static class ChildBeanX extends AbstractExpandableItem<ChildBeanX.ChildBean> implements MultiItemEntity, Serializable {
                /**
                 * Product id and article number; the refund model's product level has neither.
                 */
                private String good_id;
                private String goodname;
                //货号
                private String goodcode;
                private String goodimg;
                /**
                 * Each inner list is one colour group of size rows, while the type parameter
                 * ChildBean names a single row, so walking every row takes two nested loops.
                 */
                private List<List<ChildBean>> child;

                public String getGood_id() {
                    return good_id;
                }

                public void setGood_id(String good_id) {
                    this.good_id = good_id;
                }

                public String getGoodname() {
                    return goodname;
                }

                public void setGoodname(String goodname) {
                    this.goodname = goodname;
                }

                public String getGoodcode() {
                    return goodcode;
                }

                public void setGoodcode(String goodcode) {
                    this.goodcode = goodcode;
                }

                public String getGoodimg() {
                    return goodimg;
                }

                public void setGoodimg(String goodimg) {
                    this.goodimg = goodimg;
                }

                public List<List<ChildBean>> getChild() {
                    return child;
                }

                public void setChild(List<List<ChildBean>> child) {
                    this.child = child;
                }

                /**
                 * Type and level 1 place a product one step under its store.
                 */
                @Override
                public int getItemType() {
                    return 1;
                }

                @Override
                public int getLevel() {
                    return 1;
                }

                /**
                 * 规格（第2级）：numprice 原价小计，subtotal 现价小计
                 */
                public static class ChildBean implements MultiItemEntity, Serializable {
                    /**
                     * Colour and size ids, kept beside their display names; the refund size row
                     * carries only the names.
                     */
                    private String color_id;
                    private String size_id;
                    private String color_name;
                    private String size_name;
                    /**
                     * Quantity kept as a string; it must be parsed before any arithmetic.
                     */
                    private String goodnum;
                    /**
                     * subtotal is a string while numprice is a double, so the two totals of a row
                     * need different handling when they are compared.
                     */
                    private String subtotal;
                    private double numprice;
                    //改价时本行的价格（本地）
                    private transient double changePrice;
                    //本行原价占商品原价合计的比例（本地）
                    private transient double proportion;

                    public String getColor_id() {
                        return color_id;
                    }

                    public void setColor_id(String color_id) {
                        this.color_id = color_id;
                    }

                    public String getSize_id() {
                        return size_id;
                    }

                    public void setSize_id(String size_id) {
                        this.size_id = size_id;
                    }

                    public String getColor_name() {
                        return color_name;
                    }

                    public void setColor_name(String color_name) {
                        this.color_name = color_name;
                    }

                    public String getSize_name() {
                        return size_name;
                    }

                    public void setSize_name(String size_name) {
                        this.size_name = size_name;
                    }

                    public String getGoodnum() {
                        return goodnum;
                    }

                    public void setGoodnum(String goodnum) {
                        this.goodnum = goodnum;
                    }

                    public String getSubtotal() {
                        return subtotal;
                    }

                    public void setSubtotal(String subtotal) {
                        this.subtotal = subtotal;
                    }

                    public double getNumprice() {
                        return numprice;
                    }

                    public void setNumprice(double numprice) {
                        this.numprice = numprice;
                    }

                    /**
                     * changePrice and proportion are transient: Java serialization skips them, so
                     * after an order is serialized and read back both are 0.0 and must be worked
                     * out again.
                     */
                    public double getChangePrice() {
                        return changePrice;
                    }

                    public void setChangePrice(double changePrice) {
                        this.changePrice = changePrice;
                    }

                    /**
                     * Starts at 0.0 until setProportion is called, so code that reads it must run
                     * after the proportions have been set.
                     */
                    public double getProportion() {
                        return proportion;
                    }

                    public void setProportion(double proportion) {
                        this.proportion = proportion;
                    }

                    /**
                     * Type 2 marks a size row; only getItemType is required, because this class
                     * does not extend AbstractExpandableItem and has no level.
                     */
                    @Override
                    public int getItemType() {
                        return 2;
                    }
                }
            }
        }
    }
}
