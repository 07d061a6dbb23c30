/*
 * Reply shape for calls whose text arrives under msg rather than message; ChangePricePresneter
 * reads code 200 as success and shows msg otherwise.
 */
package com.ant.seller.net;

/**
 * 提示信息放在 msg 中的返回结果(改价、退款、关闭订单)
 */
public class MsgModel {

    /**
     * code : 200
     * msg : 成功
     */
    private int code;
    private String msg;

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
}
