/*
 * Carries the membership payment result as just a numeric code and a message, with no data object
 * and no logic beyond accessors and toString.
 */
package com.ant.seller.fundmanage.model;

/**
 * 会员费用支付结果（capital/vip_buy_Y），只看code
 */
public class VipResultModel {
    private int code;
    private String message;

    @Override
    public String toString() {
        return "VipResultModel{" +
            "code=" + code +
            ", message='" + message + '\'' +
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
}
