/*
 * Carries the reply to an SMS code request: a status code, a message and the sent code itself.
 */
package com.ant.seller.register.model;

/**
 * 获取短信验证码的返回结果，data为发送的验证码
 */
public class CodeModel {

    /**
     * code : 200
     * message : 成功
     * data : 123456
     */
    private int code;
    private String message;
    /**
     * Held as an int, so a code with leading zeros such as 012345 reads back as 12345.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
