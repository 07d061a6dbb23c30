/*
 * Holds the membership response: a code, a message and a DataBean with the member flag, expiry,
 * fee and plan type. The member flag is an int while the rest are strings, so they are checked in
 * different ways.
 */
package com.ant.seller.fundmanage.model;

/**
 * 会员信息（capital/vip_view）
 */
public class VipModel {
    private int code;
    private String message;
    /**
     * Null until set, so check it before reading the membership.
     */
    private DataBean data;

    @Override
    public String toString() {
        return "VipModel{" +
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
     * 会员状态
     */
    public static class DataBean {
        //是否会员 0 否 1 是
        private int is_vip;
        //到期时间
        private String vip_out_time;
        //会员费用
        private String vip_money;
        //1 月会员 2 年费会员
        private String type;

        @Override
        public String toString() {
            return "DataBean{" +
                "is_vip=" + is_vip +
                ", vip_out_time='" + vip_out_time + '\'' +
                ", vip_money='" + vip_money + '\'' +
                ", type='" + type + '\'' +
                '}';
        }

        /**
         * An int, so if it is never set it reads 0, the same as not a member.
         */
        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * Expiry kept as text as sent; any date comparison needs parsing.
         */
        public String getVip_out_time() {
            return vip_out_time;
        }

        public void setVip_out_time(String vip_out_time) {
            this.vip_out_time = vip_out_time;
        }

        public String getVip_money() {
            return vip_money;
        }

        public void setVip_money(String vip_money) {
            this.vip_money = vip_money;
        }

        /**
         * Plan type "1" or "2" as text; compare with equals.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
