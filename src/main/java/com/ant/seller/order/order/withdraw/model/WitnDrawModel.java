/*
 * Java beans for the refund list response: an envelope with code, msg and a list of refund
 * requests, each nesting stores, products and size rows. Stores and products extend
 * AbstractExpandableItem, and with the size rows they report item types 0, 1 and 2 for a
 * multi-type expandable list. WithDrawAdapter reads the status fields, both amounts and the nested
 * goodnum values, and uses the first product of the first store for the row.
 */
package com.ant.seller.order.order.withdraw.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 退款/售后列表（S_orders/border_refund_list）：退款单 → 店铺(ChildBeanXX) → 商品(ChildBeanX) → 规格(ChildBean)
 */
public class WitnDrawModel {
    private int code;
    private String msg;
    private List<DataBean> data;

    /**
     * Prints the envelope, and through each DataBean's toString only five summary fields per
     * refund.
     */
    @Override
    public String toString() {
        return "WitnDrawModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, like every nested level, so a whole refund request can go through Java
     * serialization; any new field type must be Serializable too, or writing it throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String ordernumber;
        //状态码：0拒绝退款 1退款中（待确认收货） 2待审核 3退款中 4已退款 5已取消退款
        private String statuscode;
        //状态文字
        private String status;
        //订单金额
        private String price;
        //退款金额
        private String refund_money;
        //退款类型
        private String giveup;
        //货物状态
        private String refund_type;
        //退款原因
        private String refund_reason;
        //申请时间
        private String refund_time;
        /**
         * Stores of this refund; WithDrawAdapter accepts null here but expects the child lists of
         * every store and product to be non-null.
         */
        private List<ChildBeanXX> child;

        /**
         * Leaves out giveup, refund_type, refund_reason, refund_time and child, so the printed
         * text carries no nested stores.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "ordernumber='" + ordernumber + '\'' +
                    ", statuscode='" + statuscode + '\'' +
                    ", status='" + status + '\'' +
                    ", price='" + price + '\'' +
                    ", refund_money='" + refund_money + '\'' +
                    '}';
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        /**
         * Returned as the server's string; WithDrawAdapter switches on it and acts only on "2" and
         * "3".
         */
        public String getStatuscode() {
            return statuscode;
        }

        public void setStatuscode(String statuscode) {
            this.statuscode = statuscode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * The amounts stay strings; WithDrawAdapter only joins them into display text.
         */
        public String getRefund_money() {
            return refund_money;
        }

        public void setRefund_money(String refund_money) {
            this.refund_money = refund_money;
        }

        public String getGiveup() {
            return giveup;
        }

        public void setGiveup(String giveup) {
            this.giveup = giveup;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(String refund_type) {
            this.refund_type = refund_type;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public void setRefund_reason(String refund_reason) {
            this.refund_reason = refund_reason;
        }

        public String getRefund_time() {
            return refund_time;
        }

        public void setRefund_time(String refund_time) {
            this.refund_time = refund_time;
        }

        public List<ChildBeanXX> getChild() {
            return child;
        }

        public void setChild(List<ChildBeanXX> child) {
            this.child = child;
        }

        /**
         * 店铺（第0级）
         */
        public static class ChildBeanXX extends AbstractExpandableItem<ChildBeanXX.ChildBeanX> implements MultiItemEntity, Serializable {
            private String sname;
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
             * Item type and level are both 0, which makes a store the top of the expandable tree.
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
                private String goodname;
                /**
                 * Unlike the pending-order product, this level carries a price string and has no
                 * id or article number.
                 */
                private String goodprice;
                private String goodimg;
                /**
                 * Each inner list is one colour group of size rows, so counting goods needs two
                 * loops below the product, as goodsCount does.
                 */
                private List<List<ChildBean>> child;

                public String getGoodname() {
                    return goodname;
                }

                public void setGoodname(String goodname) {
                    this.goodname = goodname;
                }

                public String getGoodprice() {
                    return goodprice;
                }

                public void setGoodprice(String goodprice) {
                    this.goodprice = goodprice;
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
                     * WithDrawAdapter parses this with Integer.valueOf, so it must hold a whole
                     * number.
                     */
                    private String goodnum;
                    private String color_name;
                    private String size_name;
                    private String subtotal;
                    /**
                     * A string here, whereas the pending-order size row holds numprice as a
                     * double.
                     */
                    private String numprice;

                    public String getGoodnum() {
                        return goodnum;
                    }

                    public void setGoodnum(String goodnum) {
                        this.goodnum = goodnum;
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

                    public String getSubtotal() {
                        return subtotal;
                    }

                    public void setSubtotal(String subtotal) {
                        this.subtotal = subtotal;
                    }

                    public String getNumprice() {
                        return numprice;
                    }

                    public void setNumprice(String numprice) {
                        this.numprice = numprice;
                    }

                    /**
                     * Type 2 marks a size row; only getItemType is needed, because this class does
                     * not extend AbstractExpandableItem.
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
