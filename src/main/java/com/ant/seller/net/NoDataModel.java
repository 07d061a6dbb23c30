/*
 * Reply with only a status code and a message, for requests that return no payload; toString lets
 * the whole reply be logged on one line.
 */
package com.ant.seller.net;

/**
 * 只有状态码和提示信息的返回结果
 */
public class NoDataModel {

    /**
     * code : 200
     * message : 成功
     */
    private int code;
    private String message;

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

    @Override
    public String toString() {
        return "NoDataModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
