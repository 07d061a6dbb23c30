/*
 * Java bean for the tracking response: code and msg, the carrier name and waybill number at the
 * top level, and a list of entries that each pair a time with a tracking text.
 */
package com.ant.seller.orderdetail.express.model;

import java.util.List;

/**
 * 订单物流（S_orders/order_logistics）：物流公司、运单号和物流轨迹
 */
public class LookupExpressModel {
    private int code;
    private String msg;
    //物流公司名称
    private String express_name;
    //运单号
    private String express_code;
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
     * The carrier and waybill sit beside data rather than in each entry, so one response has
     * exactly one of each.
     */
    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_code() {
        return express_code;
    }

    public void setExpress_code(String express_code) {
        this.express_code = express_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One tracking entry; context here is the entry's text, not an Android Context.
     */
    public static class DataBean {
        //时间
        private String time;
        //物流信息
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
