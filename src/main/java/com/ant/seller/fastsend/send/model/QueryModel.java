/*
 * Carries a tracking-number query result as two strings with no logic; status is text, so it is
 * compared as a string, not as a number.
 */
package com.ant.seller.fastsend.send.model;

/**
 * 快递单号查询结果（query）：status 为 "200" 表示单号有效
 */
public class QueryModel {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
