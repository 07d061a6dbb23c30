/*
 * Holds one fund detail record as a serializable bean of nine string fields with plain getters and
 * setters. FundDetailPresenter receives it wrapped in BaseDataMold and passes it unchanged to the
 * view through setData. Every value, money and deal_time included, stays as text, and nothing here
 * parses, validates or converts it.
 */
package com.ant.seller.fundmanage.model;

import java.io.Serializable;

public class FundDetailModel implements Serializable {

    private String detail_id;
    private String suid;
    private String buid;
    private String ordernumber;
    private String deal_time;
    /**
     * Kept as a String, so any arithmetic, rounding or currency formatting happens in the code
     * that reads it.
     */
    private String money;
    private String behavior;
    private String type;
    private String status;

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as the word null inside
        // quotes, e.g. money='null'.
        return "FundDetailModel{" +
                "detail_id='" + detail_id + '\'' +
                ", suid='" + suid + '\'' +
                ", buid='" + buid + '\'' +
                ", ordernumber='" + ordernumber + '\'' +
                ", deal_time='" + deal_time + '\'' +
                ", money='" + money + '\'' +
                ", behavior='" + behavior + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }

    public String getDetail_id() {
        return detail_id;
    }

    /**
     * Setters store the argument as given, with no checks, and null is accepted.
     */
    public void setDetail_id(String detail_id) {
        this.detail_id = detail_id;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
